/*
 * List of suggested categories; null when the key is missing.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategorySuggestion {
    @SerializedName("categories")
    private ArrayList<CategoryItem> categories;

    public ArrayList<CategoryItem> getCategories() {
        return categories;
    }
}
