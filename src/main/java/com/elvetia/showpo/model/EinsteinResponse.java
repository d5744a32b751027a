/*
 * Wraps a status text and a data object that Gson reads into an EinsteinRecommendation.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class EinsteinResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private EinsteinRecommendation data;

    public String getStatus() {
        return status;
    }

    public EinsteinRecommendation getData() {
        return data;
    }
}
