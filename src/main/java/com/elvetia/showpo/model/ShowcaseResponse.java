/*
 * Wraps the ShowcaseData object found under the JSON key data.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class ShowcaseResponse {
    @SerializedName("data")
    private ShowcaseData data;

    public ShowcaseData getData() {
        return data;
    }
}
