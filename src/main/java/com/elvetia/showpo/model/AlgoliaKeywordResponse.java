/*
 * Wraps a status string and an AlgoliaKeyword payload; data stays null when the key is absent.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class AlgoliaKeywordResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private AlgoliaKeyword data;

    public String getStatus() {
        return status;
    }

    public AlgoliaKeyword getData() {
        return data;
    }
}
