/*
 * Holds a status text and a data map of untyped values. Inside the map, Gson turns nested objects
 * into maps and numbers into doubles.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class GiftBalanceResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private HashMap<String, Object> data;

    public String getStatus() {
        return status;
    }

    public HashMap<String, Object> getData() {
        return data;
    }
}
