package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the gift card, coupon, store credit and promotion calls.
 */
public class CouponCard {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String messages;
    @SerializedName("data")
    private CartListData data;

    public String getStatus() {
        return status;
    }

    public String getMessages() {
        return messages;
    }

    public CartListData getData() {
        return data;
    }
}
