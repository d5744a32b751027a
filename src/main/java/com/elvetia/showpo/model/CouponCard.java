package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the gift card, coupon, store credit and promotion calls. data is the cart, which the
 * caller reads back through JSON as CartListData.
 */
public class CouponCard {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String messages;
    @SerializedName("data")
    private Object data;

    public String getStatus() {
        return status;
    }

    public String getMessages() {
        return messages;
    }

    public Object getData() {
        return data;
    }
}
