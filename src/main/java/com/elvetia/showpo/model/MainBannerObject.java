/*
 * Holds one banner's text, its link and a separate mobile value, each read as plain text from the
 * key of the same name.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class MainBannerObject {
    @SerializedName("text")
    private String text;
    @SerializedName("link")
    private String link;
    @SerializedName("mobile")
    private String mobile;

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public String getMobile() {
        return mobile;
    }
}
