/*
 * Status plus a list of ProductListData; the list is null, not empty, when data is missing.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BatchProductDetailsResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private ArrayList<ProductListData> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<ProductListData> getData() {
        return data;
    }
}
