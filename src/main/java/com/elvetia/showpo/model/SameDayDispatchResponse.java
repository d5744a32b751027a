/*
 * Pairs the status string with the SameDayDispatchObject under data. Either may be null if its key
 * is absent from the JSON.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class SameDayDispatchResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private SameDayDispatchObject data;

    public String getStatus() {
        return status;
    }

    public SameDayDispatchObject getData() {
        return data;
    }
}
