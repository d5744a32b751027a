/*
 * Holds the query object that Gson reads from a highlight result, which AlgoliaKeywordHit nests
 * under its _highlightResult key.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class AlgoliaKeywordHighlightResult {
    @SerializedName("query")
    private AlgoliaKeywordQuery query;

    public AlgoliaKeywordQuery getQuery() {
        return query;
    }

    public void setQuery(AlgoliaKeywordQuery query) {
        this.query = query;
    }
}
