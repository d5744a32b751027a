/*
 * Wraps the pick-up points found under results. The list is null when the key is missing.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ParcelPointResponse {
    @SerializedName("results")
    private ArrayList<ParcelPointAddress> results;

    public ArrayList<ParcelPointAddress> getResults() {
        return results;
    }
}
