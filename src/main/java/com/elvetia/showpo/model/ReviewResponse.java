/*
 * Wraps the list of ReviewObject items under data. A missing key gives null, not an empty list.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReviewResponse {
    @SerializedName("data")
    private ArrayList<ReviewObject> data;

    public ArrayList<ReviewObject> getData() {
        return data;
    }
}
