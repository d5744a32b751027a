/*
 * Wraps a CategoryDetails payload that sits under data.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class CategoryDetailsResponse {
    @SerializedName("data")
    private CategoryDetails data;

    public CategoryDetails getData() {
        return data;
    }
}
