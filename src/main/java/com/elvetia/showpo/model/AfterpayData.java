/*
 * Holds two strings that Gson reads from the JSON keys order_token and redirect_url. The getters
 * and setters only read and write those fields, with no checks or defaults.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class AfterpayData {
    @SerializedName("order_token")
    private String orderToken;
    @SerializedName("redirect_url")
    private String redirectUrl;

    public String getOrderToken() {
        return orderToken;
    }

    public void setOrderToken(String orderToken) {
        this.orderToken = orderToken;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
