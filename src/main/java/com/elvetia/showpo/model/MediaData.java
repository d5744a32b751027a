/*
 * Holds one media entry as Gson reads it from JSON. Gson fills each field from the capitalised key
 * named in its annotation, not through the setters. Counts such as likes, comments, retweets and
 * views are kept as strings, the nested images go to ImagesData, and the user entry has no fixed
 * type. Fields absent from the JSON stay null, and nothing here validates or converts them.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MediaData {
    @SerializedName("Source")
    private String source;

    @SerializedName("Id")
    private String id;

    @SerializedName("Caption")
    private String caption;

    /**
     * Timestamps stay as the raw JSON strings; no date parsing happens in this class, so any
     * formatting is left to the caller.
     */
    @SerializedName("CreatedTime")
    private String createdTime;

    @SerializedName("ModifiedTime")
    private String modifiedTime;


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    /**
     * Returns the list object itself, not a copy, so a caller adding or removing tags changes this
     * entry; null when the JSON had no Tags key.
     */
    public ArrayList<String> getTags() {
        return Tags;
    }

    public void setTags(ArrayList<String> tags) {
        Tags = tags;
    }

    public String getOriginalLink() {
        return originalLink;
    }

    public void setOriginalLink(String originalLink) {
        this.originalLink = originalLink;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInsightId() {
        return insightId;
    }

    public void setInsightId(String insightId) {
        this.insightId = insightId;
    }

    public ImagesData getImages() {
        return images;
    }

    public void setImages(ImagesData images) {
        this.images = images;
    }

    /**
     * Typed as Object, so Gson builds a generic value from whatever the User key holds, such as a
     * map for a JSON object, or null when absent; callers must check the runtime type before
     * casting.
     */
    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    /**
     * Likes arrives as a string, so arithmetic or numeric sorting needs an explicit parse; for
     * example the string "9" sorts after "10" when compared as text.
     */
    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getRetweets() {
        return retweets;
    }

    public void setRetweets(String retweets) {
        this.retweets = retweets;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getLikesDisplay() {
        return likesDisplay;
    }

    public void setLikesDisplay(String likesDisplay) {
        this.likesDisplay = likesDisplay;
    }

    /**
     * Gson matches by the annotated key, not by declaration order, so these fields placed after
     * the accessors behave the same as those declared above them.
     */
    @SerializedName("Tags")
    private ArrayList<String> Tags;

    @SerializedName("OriginalLink")
    private String originalLink;

    @SerializedName("Type")
    private String type;

    @SerializedName("InsightId")
    private String insightId;

    @SerializedName("Images")
    private ImagesData images;

    @SerializedName("User")
    private Object user;

    @SerializedName("Likes")
    private String likes;

    @SerializedName("Comments")
    private String comments;

    @SerializedName("Retweets")
    private String retweets;

    @SerializedName("ViewCount")
    private String viewCount;

    @SerializedName("LikesDisplay")
    private String likesDisplay;
}
