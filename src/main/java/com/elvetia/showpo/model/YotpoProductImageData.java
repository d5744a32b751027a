/*
 * Holds one media item as Gson reads it: its source and ids, the product it belongs to plus any
 * tagged products, its media type, an index, a media URL and several image URLs at different
 * resolutions. Each URL is a separate field read from its own key, with no fallback from one size
 * to another, so a getter returns null when the response lacks that key.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YotpoProductImageData {
    @SerializedName("source")
    private String source;

    @SerializedName("image_id")
    private String imageId;

    @SerializedName("external_media_id")
    private String externalMediaId;

    /**
     * The main product for this item. Tagged products are kept apart in their own list.
     */
    @SerializedName("product")
    private YotpoProductData product;

    /**
     * Starts empty so callers can iterate over it before any response is read. setTaggedProducts
     * can replace it with null.
     */
    @SerializedName("tagged_products")
    private ArrayList<YotpoProductData> taggedProducts = new ArrayList<>();

    @SerializedName("media_type")
    private String mediaType;

    /**
     * image_url, thumbnail_url and the resolution variants below are independent strings. Callers
     * choose which one to use.
     */
    @SerializedName("image_url")
    private String image_url;

    @SerializedName("thumbnail_url")
    private String thumbnail_url;

    @SerializedName("low_resolution_image_url")
    private String low_resolution_image_url;

    @SerializedName("standard_resolution_url")
    private String standard_resolution_url;

    @SerializedName("medium_image_url")
    private String medium_image_url;

    @SerializedName("original_image_url")
    private String original_image_url;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Primitive int, so a response without an index reads as 0, the same as an explicit 0. The
     * getter and setter above work on this field.
     */
    @SerializedName("index")
    private int index;

    /**
     * A separate URL from the image URL fields above. Nothing here links the two.
     */
    @SerializedName("media_url")
    private String media_url;

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getExternalMediaId() {
        return externalMediaId;
    }

    public void setExternalMediaId(String externalMediaId) {
        this.externalMediaId = externalMediaId;
    }

    public YotpoProductData getProduct() {
        return product;
    }

    public void setProduct(YotpoProductData product) {
        this.product = product;
    }

    public ArrayList<YotpoProductData> getTaggedProducts() {
        return taggedProducts;
    }

    public void setTaggedProducts(ArrayList<YotpoProductData> taggedProducts) {
        this.taggedProducts = taggedProducts;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getLow_resolution_image_url() {
        return low_resolution_image_url;
    }

    public void setLow_resolution_image_url(String low_resolution_image_url) {
        this.low_resolution_image_url = low_resolution_image_url;
    }

    public String getStandard_resolution_url() {
        return standard_resolution_url;
    }

    public void setStandard_resolution_url(String standard_resolution_url) {
        this.standard_resolution_url = standard_resolution_url;
    }

    public String getMedium_image_url() {
        return medium_image_url;
    }

    public void setMedium_image_url(String medium_image_url) {
        this.medium_image_url = medium_image_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getOriginal_image_url() {
        return original_image_url;
    }

    public void setOriginal_image_url(String original_image_url) {
        this.original_image_url = original_image_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }
}
