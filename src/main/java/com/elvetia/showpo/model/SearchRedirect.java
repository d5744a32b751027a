/*
 * Holds one redirect rule: keywords, an action string, and as its target either a url or a
 * category id with a title. All fields are strings with setters, and nothing here checks which
 * target fields match the action.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * A keyword redirect rule of the search screen.
 */
public class SearchRedirect {
    /**
     * keywords is a single string; any splitting into separate words happens outside this class.
     */
    @SerializedName("keywords")
    private String keywords;
    @SerializedName("action")
    private String action;
    @SerializedName("url")
    private String url;
    @SerializedName("categoryID")
    private String categoryID;
    @SerializedName("categoryTitle")
    private String categoryTitle;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }
}
