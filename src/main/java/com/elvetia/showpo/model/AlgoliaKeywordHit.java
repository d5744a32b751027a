/*
 * Holds one keyword hit from a search response: two counts, the query text, its objectID, and a
 * nested highlight result that Gson fills from the key _highlightResult. Every accessor passes its
 * value straight through.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class AlgoliaKeywordHit {
    /**
     * Integer rather than int, so a missing nb_words or popularity key leaves null instead of 0; a
     * caller that unboxes these to int must check for null first.
     */
    @SerializedName("nb_words")
    private Integer nb_words;
    @SerializedName("popularity")
    private Integer popularity;
    @SerializedName("query")
    private String query;
    @SerializedName("objectID")
    private String objectID;

    @SerializedName("_highlightResult")
    private AlgoliaKeywordHighlightResult _highlightResult;

    public Integer getNb_words() {
        return nb_words;
    }

    public void setNb_words(Integer nb_words) {
        this.nb_words = nb_words;
    }

    public Integer getPopularity() {
        return popularity;
    }

    public void setPopularity(Integer popularity) {
        this.popularity = popularity;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public AlgoliaKeywordHighlightResult get_highlightResult() {
        return _highlightResult;
    }

    public void set_highlightResult(AlgoliaKeywordHighlightResult _highlightResult) {
        this._highlightResult = _highlightResult;
    }
}
