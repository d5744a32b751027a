/*
 * Status plus a string-to-string data map; a nested object value under data fails to decode.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class DeeplinkResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private HashMap<String, String> data;

    public String getStatus() {
        return status;
    }

    public HashMap<String, String> getData() {
        return data;
    }
}
