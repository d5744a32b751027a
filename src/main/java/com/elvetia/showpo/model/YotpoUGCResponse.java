package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds a list of YotpoProductImageData under data plus paging details in a YotpoCollection.
 */
public class YotpoUGCResponse {
    @SerializedName("data")
    private ArrayList<YotpoProductImageData> data;
    /**
     * The JSON key pagination maps to the field collection, which holds page and total.
     */
    @SerializedName("pagination")
    private YotpoCollection collection;

    public ArrayList<YotpoProductImageData> getData() {
        return data;
    }

    public YotpoCollection getCollection() {
        return collection;
    }
}
