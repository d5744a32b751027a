/*
 * Wraps the hits array of a search response as a list of AlgoliaKeywordHit; data stays null when
 * the JSON has no hits key.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AlgoliaKeyword {
    @SerializedName("hits")
    private ArrayList<AlgoliaKeywordHit> data;

    public ArrayList<AlgoliaKeywordHit> getData() {
        return data;
    }

    public void setData(ArrayList<AlgoliaKeywordHit> data) {
        this.data = data;
    }
}
