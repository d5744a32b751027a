/*
 * Search reply with plain suggestion strings and product entries; each list is null when its key
 * is missing.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CatalogSearchResponse {
    @SerializedName("suggestions")
    private ArrayList<String> suggestions;
    @SerializedName("products")
    private ArrayList<SearchProducts> products;

    public ArrayList<String> getSuggestions() {
        return suggestions;
    }

    public ArrayList<SearchProducts> getProducts() {
        return products;
    }
}
