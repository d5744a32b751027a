/*
 * Wraps one OrderData under data, together with a message and an ErrorObject. Either data or error
 * may be null, so check both before reading the order.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class OrderDetailsResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private OrderData data;
    @SerializedName("error")
    private ErrorObject error;

    public String getMessage() {
        return message;
    }

    public OrderData getData() {
        return data;
    }

    public ErrorObject getError() {
        return error;
    }
}
