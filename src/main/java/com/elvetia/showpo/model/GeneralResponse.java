/*
 * A catch-all reply with a status, a message, a data field typed as Object and an error map of
 * text. Because data is Object, Gson builds maps, lists or primitives for it, so callers must
 * check its shape before use.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class GeneralResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Object data;
    @SerializedName("error")
    private HashMap<String, String> error;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public HashMap<String, String> getError() {
        return error;
    }
}
