/*
 * Carries only a data map of untyped values, and readers cast each entry to what they expect.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class GeneralInformationResponse {
    @SerializedName("data")
    private HashMap<String, Object> data;

    public HashMap<String, Object> getData() {
        return data;
    }
}
