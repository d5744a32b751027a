/*
 * One review image with two URL strings, a thumbnail and the original, read from thumb_url and
 * original_url.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class YotpoImageData {
    @SerializedName("thumb_url")
    private String thumbUrl;
    @SerializedName("original_url")
    private String originalUrl;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }
}
