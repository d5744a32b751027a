/*
 * Wraps a list of MyReviewObject entries under the data key. The list is null when the key is
 * missing.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyReviewResponse {
    @SerializedName("data")
    private ArrayList<MyReviewObject> data;

    public ArrayList<MyReviewObject> getData() {
        return data;
    }
}
