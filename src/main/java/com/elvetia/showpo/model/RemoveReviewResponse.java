/*
 * Carries only a data map whose values are read as strings.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class RemoveReviewResponse {
    @SerializedName("data")
    private HashMap<String, String> data;

    public HashMap<String, String> getData() {
        return data;
    }
}
