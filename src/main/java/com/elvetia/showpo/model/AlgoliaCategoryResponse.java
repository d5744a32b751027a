/*
 * Wraps a status string and an AlgoliaCategory payload; data stays null when the key is absent.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class AlgoliaCategoryResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private AlgoliaCategory data;

    public String getStatus() {
        return status;
    }

    public AlgoliaCategory getData() {
        return data;
    }
}
