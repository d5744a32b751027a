/*
 * Holds a status, a message, an OrderList under data and an error map.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class OrdersResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private OrderList data;
    /**
     * The values are untyped Object, unlike the text map in GeneralResponse, so nested error
     * details come back as maps or lists.
     */
    @SerializedName("error")
    private HashMap<String, Object> error;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public OrderList getData() {
        return data;
    }

    public HashMap<String, Object> getError() {
        return error;
    }
}
