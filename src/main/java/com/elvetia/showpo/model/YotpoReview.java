/*
 * Holds one review as parsed from JSON, plus two mutable fields with setters, expanded and
 * lineCount, which start at false and 0.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One Yotpo review. expanded and lineCount are list state and carry no annotation.
 */
public class YotpoReview {
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    /**
     * score is a double here, unlike the string rating of ReviewObject.
     */
    @SerializedName("score")
    private double score;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * The JSON key verified_buyer maps to verifiedUser, and the getter follows the field name.
     */
    @SerializedName("verified_buyer")
    private boolean verifiedUser;
    /**
     * user is an untyped map, so values come back as Gson's general types: numbers arrive as
     * Double and nested objects as maps.
     */
    @SerializedName("user")
    private HashMap<String, Object> user;
    @SerializedName("images_data")
    private ArrayList<YotpoImageData> imagesData;
    private boolean expanded;
    /**
     * lineCount starts at 0 and then holds whatever count setLineCount last stored.
     */
    private int lineCount;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public double getScore() {
        return score;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isVerifiedUser() {
        return verifiedUser;
    }

    public HashMap<String, Object> getUser() {
        return user;
    }

    public ArrayList<YotpoImageData> getImagesData() {
        return imagesData;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }
}
