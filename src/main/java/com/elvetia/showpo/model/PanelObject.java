/*
 * Holds one panel: label, link, two image keys, an app image, a show-button value and a category
 * id, plus two fields set only on the client.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * One home page panel. vwo and vwoTitle are set on the client for the promo panels.
 */
public class PanelObject {
    @SerializedName("label")
    private String label;
    @SerializedName("link")
    private String link;
    /**
     * img and image are separate keys. Nothing here chooses between them.
     */
    @SerializedName("img")
    private String img;
    @SerializedName("image")
    private String image;
    @SerializedName("app_image")
    private String appImage;
    /**
     * Kept as text rather than boolean, so compare it as a string.
     */
    @SerializedName("app_show_button")
    private String appShowButton;
    @SerializedName("category_id")
    private String categoryId;
    /**
     * Not transient, so Gson would still map it under the key vwo. It starts at 0.
     */
    private int vwo;
    private String vwoTitle;

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }

    public String getImage() {
        return image;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getAppShowButton() {
        return appShowButton;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Returns an int despite the is prefix, and gives 0 unless setVWO was called.
     */
    public int isVWO() {
        return vwo;
    }

    public void setVWO(int vwo) {
        this.vwo = vwo;
    }

    public String getVwoTitle() {
        return vwoTitle;
    }

    public void setVwoTitle(String vwoTitle) {
        this.vwoTitle = vwoTitle;
    }
}
