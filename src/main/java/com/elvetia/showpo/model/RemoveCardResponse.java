/*
 * Holds a message and a data map of untyped values, in which nested objects become maps and
 * numbers become doubles.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class RemoveCardResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private HashMap<String, Object> data;

    public String getMessage() {
        return message;
    }

    public HashMap<String, Object> getData() {
        return data;
    }
}
