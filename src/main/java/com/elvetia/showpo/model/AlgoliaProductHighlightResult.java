/*
 * Reuses AlgoliaKeywordQuery for a product highlight result, but fills it from the JSON key name
 * rather than from query.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class AlgoliaProductHighlightResult {
    @SerializedName("name")
    private AlgoliaKeywordQuery query;

    public AlgoliaKeywordQuery getQuery() {
        return query;
    }

    public void setQuery(AlgoliaKeywordQuery query) {
        this.query = query;
    }
}
