/*
 * Wraps a BridalCategories payload that sits under data.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class BridalShowcaseResponse {
    @SerializedName("data")
    private BridalCategories data;

    public BridalCategories getData() {
        return data;
    }
}
