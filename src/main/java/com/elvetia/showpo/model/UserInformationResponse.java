/*
 * Pairs the status string with the customer's UserData under data, both taken straight from the
 * JSON.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class UserInformationResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private UserData data;

    public String getStatus() {
        return status;
    }

    public UserData getData() {
        return data;
    }
}
