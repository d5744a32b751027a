/*
 * Status plus a list of CountryModel entries; the list is null when data is absent.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountryResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private ArrayList<CountryModel> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<CountryModel> getData() {
        return data;
    }
}
