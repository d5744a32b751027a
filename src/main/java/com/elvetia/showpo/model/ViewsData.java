/*
 * Holds one media stream entry that Gson reads from capitalized JSON keys such as Media,
 * StreamEntry and CaptionHtml. It pairs a MediaData and a StreamEntry with a created time, an age
 * and caption text.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class ViewsData {
    @SerializedName("Media")
    private MediaData media;

    @SerializedName("StreamEntry")
    private StreamEntry streamEntry;

    /**
     * Created time and age stay as the raw strings from the response. Nothing here parses them, so
     * any formatting happens in callers.
     */
    @SerializedName("CreatedTime")
    private String createdTime;

    @SerializedName("Age")
    private String age;

    @SerializedName("CaptionHtml")
    private String captionHtml;

    public MediaData getMedia() {
        return media;
    }

    public void setMedia(MediaData media) {
        this.media = media;
    }

    public StreamEntry getStreamEntry() {
        return streamEntry;
    }

    public void setStreamEntry(StreamEntry streamEntry) {
        this.streamEntry = streamEntry;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCaptionHtml() {
        return captionHtml;
    }

    public void setCaptionHtml(String captionHtml) {
        this.captionHtml = captionHtml;
    }
}
