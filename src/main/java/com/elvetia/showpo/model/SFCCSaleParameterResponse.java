/*
 * Pairs a status string with a SFCCSaleParameterObject under data. The status is returned as
 * given, with no check made against data.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class SFCCSaleParameterResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private SFCCSaleParameterObject data;

    public String getStatus() {
        return status;
    }

    public SFCCSaleParameterObject getData() {
        return data;
    }
}
