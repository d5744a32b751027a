/*
 * Gson fills status, message, the cart lines and a string-to-string error map from one body. Any
 * of these may be null when the server omits its key.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reply of every cart call: the cart lines, or an error map holding "title".
 */
public class CartProduct {
    @SerializedName("status")
    private String status;
    /**
     * The JSON key is message, while the field and its getter use messages.
     */
    @SerializedName("message")
    private String messages;
    @SerializedName("data")
    private ArrayList<CartListData> data;
    @SerializedName("error")
    private HashMap<String, String> error;

    public String getStatus() {
        return status;
    }

    public String getMessages() {
        return messages;
    }

    public ArrayList<CartListData> getData() {
        return data;
    }

    public HashMap<String, String> getError() {
        return error;
    }
}
