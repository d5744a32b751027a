/*
 * Wraps a ReviewOptionData under the JSON key data. getData returns null when that key is absent.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class ReviewOptionResponse {
    @SerializedName("data")
    private ReviewOptionData data;

    public ReviewOptionData getData() {
        return data;
    }
}
