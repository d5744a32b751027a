/*
 * One product hit with name and thumbnail URL; sku is a list because the JSON key holds an array.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AlgoliaProductHit {
    @SerializedName("name")
    private String name;
    /**
     * Null when the hit carries no sku key.
     */
    @SerializedName("sku")
    private ArrayList<String> sku;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    public String getName() {
        return name;
    }

    public ArrayList<String> getSku() {
        return sku;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
