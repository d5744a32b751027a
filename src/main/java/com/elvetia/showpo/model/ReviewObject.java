/*
 * Carries one review as Gson fills it. Every server field, rating included, is kept as a String,
 * and only expanded can change after parsing.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * One product review. expanded is list state and carries no annotation.
 */
public class ReviewObject {
    @SerializedName("title")
    private String title;
    @SerializedName("detail")
    private String detail;
    @SerializedName("nickname")
    private String nickname;
    /**
     * The rating arrives as text, so any numeric use must parse it and handle a null or malformed
     * value.
     */
    @SerializedName("rating")
    private String rating;
    /**
     * created_at is kept as the raw string and is not parsed here.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("height")
    private String height;
    @SerializedName("size")
    private String size;
    /**
     * Starts false on each newly parsed object, until setExpanded changes it.
     */
    private boolean expanded;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRating() {
        return rating;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getHeight() {
        return height;
    }

    public String getSize() {
        return size;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * This is the only setter, so this flag is the object's one mutable value.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
