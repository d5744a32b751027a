/*
 * One category hit from a search: its name, its object id and the highlight entries for each
 * attribute.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AlgoliaCategoryHit {
    @SerializedName("name")
    private String name;
    @SerializedName("objectID")
    private String objectID;
    /**
     * Keyed by attribute name; each value carries that attribute's highlighted text.
     */
    @SerializedName("_highlightResult")
    private HashMap<String, AlgoliaKeywordQuery> _highlightResult;

    public String getName() {
        return name;
    }

    public String getObjectID() {
        return objectID;
    }

    public HashMap<String, AlgoliaKeywordQuery> get_highlightResult() {
        return _highlightResult;
    }
}
