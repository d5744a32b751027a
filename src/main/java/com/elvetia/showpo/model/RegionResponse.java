/*
 * Holds a status, a message and a data map of untyped values.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class RegionResponse {
    @SerializedName("status")
    private String status;
    /**
     * The key is message, while the field and getter say messages.
     */
    @SerializedName("message")
    private String messages;
    @SerializedName("data")
    private HashMap<String, Object> data;

    public String getStatus() {
        return status;
    }

    public String getMessages() {
        return messages;
    }

    public HashMap<String, Object> getData() {
        return data;
    }
}
