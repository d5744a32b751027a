/*
 * Stores one search entry: a display name, plus either a query or a category with its parent, all
 * as strings. It has setters, so entries can be built in code as well as parsed, and each
 * annotation key matches its field name.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * One recent search: typed text or a picked category. Kept on the client only.
 */
public class SearchItem {
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("searchQuery")
    private String searchQuery;
    /**
     * searchCategory and categoryParent serve the category case. The class does not enforce that
     * only one of query or category is set.
     */
    @SerializedName("searchCategory")
    private String searchCategory;
    @SerializedName("categoryParent")
    private String categoryParent;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public String getSearchCategory() {
        return searchCategory;
    }

    public void setSearchCategory(String searchCategory) {
        this.searchCategory = searchCategory;
    }

    public String getCategoryParent() {
        return categoryParent;
    }

    public void setCategoryParent(String categoryParent) {
        this.categoryParent = categoryParent;
    }
}
