/*
 * Holds a single image string read from the small key.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class ProductImageData {
    @SerializedName("small")
    private String small;

    public String getSmall() {
        return small;
    }
}
