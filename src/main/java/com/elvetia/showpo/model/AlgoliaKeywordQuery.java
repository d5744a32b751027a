package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * One highlighted value; matched words are wrapped in em tags.
 */
public class AlgoliaKeywordQuery {
    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }
}
