/*
 * One prediction, holding only the title string from the JSON.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class WordPrediction {
    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
