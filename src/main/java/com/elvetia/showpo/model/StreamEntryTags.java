/*
 * Holds a tag summary read from PascalCase JSON keys: a Count, a ProductCount, a
 * MissingCoordinates count, the TagItems list and a ModifiedTime string.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StreamEntryTags {

    /**
     * Gson matches keys case-sensitively, so these must arrive as Count, ProductCount and so on
     * exactly, and a missing key leaves 0. The counts are stored as sent and never checked against
     * the size of items.
     */
    @SerializedName("Count")
    private int count;
    @SerializedName("ProductCount")
    private int productCount;
    @SerializedName("MissingCoordinates")
    private int missingCoordinates;
    @SerializedName("Items")
    private ArrayList<TagItems> items;
    @SerializedName("ModifiedTime")
    private String modifiedTime;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getMissingCoordinates() {
        return missingCoordinates;
    }

    public void setMissingCoordinates(int missingCoordinates) {
        this.missingCoordinates = missingCoordinates;
    }

    public ArrayList<TagItems> getItems() {
        return items;
    }

    public void setItems(ArrayList<TagItems> items) {
        this.items = items;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }
}
