/*
 * Wraps a status string and an AlgoliaProduct payload; data stays null when the key is absent.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class AlgoliaProductResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private AlgoliaProduct data;

    public String getStatus() {
        return status;
    }

    public AlgoliaProduct getData() {
        return data;
    }
}
