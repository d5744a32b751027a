/*
 * Maps a product listing response from JSON through Gson: status, error and message, the listed
 * products as ProductListData, filter categories, collection details, and the default and
 * available sort options. Each field is a plain getter and setter pair with no checks, so any key
 * missing from the response leaves its field null.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductList {

    @SerializedName("status")
    private String status;

    @SerializedName("error")
    private ErrorObject error;

    /**
     * The JSON key is the singular "message", even though the field and its accessors use the
     * plural name.
     */
    @SerializedName("message")
    private String messages;

    @SerializedName("data")
    private ArrayList<ProductListData> data;

    @SerializedName("attributes")
    private ArrayList<FilterCategory> attributes;

    @SerializedName("collection")
    private ProductCollection details;

    /**
     * A string-to-string map read as-is from "default_sort_option". This class does not check it
     * against sort_options.
     */
    @SerializedName("default_sort_option")
    private HashMap<String, String> defaultSortOptions;

    @SerializedName("sorting_options")
    private ArrayList<SortObject> sort_options;
    public HashMap<String, String> getDefaultSortOptions() {
        return defaultSortOptions;
    }

    public void setDefaultSortOptions(HashMap<String, String> defaultSortOptions) {
        this.defaultSortOptions = defaultSortOptions;
    }

    public ErrorObject getError() {
        return error;
    }

    public void setError(ErrorObject error) {
        this.error = error;
    }

    public ArrayList<SortObject> getSort_options() {
        return sort_options;
    }

    public void setSort_options(ArrayList<SortObject> sort_options) {
        this.sort_options = sort_options;
    }

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public ArrayList<ProductListData> getData() {
        return data;
    }

    public void setData(ArrayList<ProductListData> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<FilterCategory> getAttributes() {
        return attributes;
    }

    public void setAttributes(ArrayList<FilterCategory> attributes) {
        this.attributes = attributes;
    }

    public ProductCollection getDetails() {
        return details;
    }

    public void setDetails(ProductCollection details) {
        this.details = details;
    }
}
