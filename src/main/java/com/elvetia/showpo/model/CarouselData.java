/*
 * Decoded image, thumbnail, button text and category of one carousel entry. Every field comes from
 * its JSON key, but categoryName alone can also be written after decoding.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * One category carousel image. categoryName is also filled on the client from the owning category.
 */
public class CarouselData {
    @SerializedName("image_link")
    private String imageLink;
    @SerializedName("image_thumbnail")
    private String imageThumbnail;
    @SerializedName("button_text")
    private String buttonText;
    @SerializedName("category")
    private String category;
    /**
     * The setter overwrites whatever category_name decoded to, including null when the key was
     * missing.
     */
    @SerializedName("category_name")
    private String categoryName;

    public String getImageLink() {
        return imageLink;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
