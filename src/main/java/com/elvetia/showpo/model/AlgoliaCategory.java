/*
 * Wraps the hits array of a search response as a list of AlgoliaCategoryHit; data stays null when
 * the JSON has no hits key.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AlgoliaCategory {
    @SerializedName("hits")
    private ArrayList<AlgoliaCategoryHit> data;

    public ArrayList<AlgoliaCategoryHit> getData() {
        return data;
    }

    public void setData(ArrayList<AlgoliaCategoryHit> data) {
        this.data = data;
    }
}
