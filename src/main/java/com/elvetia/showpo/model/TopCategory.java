/*
 * Holds one top-level category that Gson fills from JSON, taking each field from the key named in
 * its @SerializedName annotation. The children list links to SubCategory records. getCarouselData
 * walks that list one and two levels deep and gathers their carousel entries into one flat list,
 * kept apart from this category's own carousel list. getSubCategories/setSubCategories and
 * getChildrenData/setChildrenData read and replace the same children list.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopCategory {

    @SerializedName("name")
    private String categoryName;

    @SerializedName("category_key")
    private String categoryKey;

    @SerializedName("id")
    private String categoryId;

    @SerializedName("path")
    private String categoryPath;

    @SerializedName("link_path")
    private String linkPath;

    @SerializedName("plp_title")
    private String plpTitle;

    public String getCategoryPath() {
        return categoryPath;
    }

    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public String getPlpTitle() {
        return plpTitle;
    }

    public void setPlpTitle(String plpTitle) {
        this.plpTitle = plpTitle;
    }

    public String getCategoryLink() {
        return categoryLink;
    }

    public void setCategoryLink(String categoryLink) {
        this.categoryLink = categoryLink;
    }

    @SerializedName("category_link")
    private String categoryLink;

    @SerializedName("thumbnail")
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSubCategories(ArrayList<SubCategory> subCategories) {
        this.childrenData = subCategories;
    }
    public ArrayList<SubCategory> getSubCategories() {
        return childrenData;
    }

    /**
     * Starts empty so getCarouselData can loop before anything is set. Passing null to either
     * setter makes that loop throw NullPointerException.
     */
    @SerializedName("children")
    private ArrayList<SubCategory> childrenData = new ArrayList<>();

    /**
     * Builds a new list on each call. For every child it adds the carousel entries of each of that
     * child's own children first, then the child's own entries, and skips null lists. Example:
     * child A holding B (2 entries) and C (1 entry), plus 1 entry of its own, yields B, B, C, A.
     * Deeper levels and this object's images list are not read.
     */
    public ArrayList<CarouselData> getCarouselData() {
        ArrayList<CarouselData> dataList = new ArrayList<>();

        for (SubCategory subCategory : childrenData) {
            if (subCategory.getData() != null)
                for (SubCategory childData : subCategory.getData()) {
                    if (childData.getCarouselData() != null)
                        dataList.addAll(childData.getCarouselData());
                }

            if (subCategory.getCarouselData() != null)
                dataList.addAll(subCategory.getCarouselData());
        }

        return dataList;
    }

    public void setImages(ArrayList<CarouselData> images) {
        this.images = images;
    }

    public ArrayList<CarouselData> getImages() {
        return images;
    }

    @SerializedName("carousel")
    private ArrayList<CarouselData> images = new ArrayList<>();

    public ArrayList<SubCategory> getChildrenData() {
        return childrenData;
    }

    public void setChildrenData(ArrayList<SubCategory> childrenData) {
        this.childrenData = childrenData;
    }

    /**
     * Gson skips transient fields when reading or writing JSON, so this annotation has no effect.
     * The field only gets a value through setSpotlightImage.
     */
    @SerializedName("spotlight_image")
    private transient String spotlightImage;

    public String getSpotlightImage() {
        return spotlightImage;
    }

    public void setSpotlightImage(String spotlightImage) {
        this.spotlightImage = spotlightImage;
    }
}
