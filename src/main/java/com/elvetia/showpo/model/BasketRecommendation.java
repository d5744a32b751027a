package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The basket recommendations; results is null when there are none.
 */
public class BasketRecommendation {
    @SerializedName("results")
    private ArrayList<ProductBundle> results;

    public ArrayList<ProductBundle> getResults() {
        return results;
    }
}
