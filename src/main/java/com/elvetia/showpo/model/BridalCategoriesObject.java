/*
 * One bridal category tile with an image, a link and the link's label text, all kept as raw
 * strings.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class BridalCategoriesObject {
    @SerializedName("image")
    private String image;
    @SerializedName("link")
    private String link;
    @SerializedName("link_text")
    private String linkText;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getLinkText() {
        return linkText;
    }
}
