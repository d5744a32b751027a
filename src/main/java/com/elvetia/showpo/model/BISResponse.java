/*
 * Status and message sit beside two untyped maps, so a success body and an error body both decode
 * into this one class. Either map is null when its key is absent.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Back-in-stock subscription reply.
 */
public class BISResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private HashMap<String, Object> data;
    /**
     * Gson decodes nested values into maps and numbers into Double.
     */
    @SerializedName("error")
    private HashMap<String, Object> error;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public HashMap<String, Object> getError() {
        return error;
    }
}
