/*
 * Holds one image source and the link it points to, read from the src and link keys.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class InstagramObject {
    @SerializedName("src")
    private String src;
    @SerializedName("link")
    private String link;

    public String getSrc() {
        return src;
    }

    public String getLink() {
        return link;
    }
}
