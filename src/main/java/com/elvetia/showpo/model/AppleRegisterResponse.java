/*
 * Registration reply carrying status, a message and an AppleRegisterData payload; each field is
 * null when its key is missing.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class AppleRegisterResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private AppleRegisterData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public AppleRegisterData getData() {
        return data;
    }
}
