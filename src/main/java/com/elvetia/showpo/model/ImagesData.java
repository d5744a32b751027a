/*
 * Groups three picture variants of one image, read by Gson from the capitalised keys Thumbnail,
 * LowResolution and StandardResolution. Any variant missing from the JSON stays null, and the
 * accessors pass them through unchanged.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class ImagesData {
    /**
     * The annotations keep the capitalised JSON keys while the fields use camel case.
     */
    @SerializedName("Thumbnail")
    private PictureObject thumbnail;

    @SerializedName("LowResolution")
    private PictureObject lowResolution;

    @SerializedName("StandardResolution")
    private PictureObject standardResolution;

    public ImagesData() {}

    public PictureObject getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(PictureObject thumbnail) {
        this.thumbnail = thumbnail;
    }

    public PictureObject getLowResolution() {
        return lowResolution;
    }

    public void setLowResolution(PictureObject lowResolution) {
        this.lowResolution = lowResolution;
    }

    public PictureObject getStandardResolution() {
        return standardResolution;
    }

    public void setStandardResolution(PictureObject standardResolution) {
        this.standardResolution = standardResolution;
    }
}
