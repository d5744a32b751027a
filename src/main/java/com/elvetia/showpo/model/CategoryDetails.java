/*
 * Category name only.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class CategoryDetails {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
