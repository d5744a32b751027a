/*
 * Wraps the VisualSearchData object found under the JSON key data.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class VisualSearchResponse {
    @SerializedName("data")
    private VisualSearchData data;

    public VisualSearchData getData() {
        return data;
    }
}
