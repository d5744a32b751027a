/*
 * Sign-in reply carrying status, a message and an AppleSignInData payload; each field is null when
 * its key is missing.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class AppleSignInResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private AppleSignInData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public AppleSignInData getData() {
        return data;
    }
}
