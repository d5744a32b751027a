/*
 * Pairs the status string with the SearchSuggestion object under data. Both come straight from the
 * JSON with no checks.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class SearchSuggestionResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private SearchSuggestion data;

    public String getStatus() {
        return status;
    }

    public SearchSuggestion getData() {
        return data;
    }
}
