/*
 * Wraps the hits array of a search response as a list of AlgoliaProductHit; data stays null when
 * the JSON has no hits key.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AlgoliaProduct {
    @SerializedName("hits")
    private ArrayList<AlgoliaProductHit> data;

    public ArrayList<AlgoliaProductHit> getData() {
        return data;
    }

    public void setData(ArrayList<AlgoliaProductHit> data) {
        this.data = data;
    }
}
