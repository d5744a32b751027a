/*
 * Matches UserInformationResponse but also carries a message string alongside the status and the
 * UserData under data.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class UserInformationResponse2 {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private UserData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserData getData() {
        return data;
    }
}
