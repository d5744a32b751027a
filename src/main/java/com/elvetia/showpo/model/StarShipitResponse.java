package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds the valid flag and a list of suggested StarShipitAddress entries. valid defaults to false
 * when its key is missing.
 */
public class StarShipitResponse {
    @SerializedName("valid")
    private boolean valid;
    @SerializedName("suggestions")
    private ArrayList<StarShipitAddress> suggestions;

    public boolean isValid() {
        return valid;
    }

    public ArrayList<StarShipitAddress> getSuggestions() {
        return suggestions;
    }
}
