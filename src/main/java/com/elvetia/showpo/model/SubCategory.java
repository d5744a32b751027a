/*
 * Models one node of a category tree parsed by Gson, whose children are further SubCategory nodes,
 * each with naming, linking, thumbnail and carousel data. The copy constructor builds a shallow
 * copy through the getters, so a copy shares its child and carousel lists with its source.
 * getCarouselData writes the node's current name into each carousel item every time it is called.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubCategory {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String nameString;
    @SerializedName("category_link")
    private String categoryLink;
    @SerializedName("link_path")
    private String linkPath;
    @SerializedName("urlLink")
    private String urlLink;
    @SerializedName("category_key")
    private String categoryKey;
    /**
     * Read from the key heading_only. It is boxed, so it is null when the key is absent.
     */
    @SerializedName("heading_only")
    private Boolean heading;
    @SerializedName("children")
    private ArrayList<SubCategory> childrenData;
    @SerializedName("carousel")
    private ArrayList<CarouselData> carousel;
    /**
     * Being transient, this field is skipped by Gson under its default exclusion rules, so its
     * value comes only from setSpotlightImage.
     */
    @SerializedName("spotlight_image")
    private transient String spotlightImage;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("plp_title")
    private String plpTitle;

    public String getCategoryPath() {
        return categoryPath;
    }

    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath;
    }

    /**
     * Declared after its accessors, which Java allows. It is bound to the JSON key path.
     */
    @SerializedName("path")
    private String categoryPath;

    public String getUrlLink() {
        return urlLink;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Takes ten values in a fixed order, with several adjacent Strings, so swapped arguments still
     * compile. linkPath, urlLink and spotlightImage are not parameters and start null.
     */
    public SubCategory(ArrayList<SubCategory> childrenData, String nameString, String categoryKey, String id, ArrayList<CarouselData> carousel, Boolean heading, String thumbnail, String categoryLink, String plpTitle, String categoryPath) {
        this.childrenData = childrenData;
        this.nameString = nameString;
        this.categoryKey = categoryKey;
        this.id = id;
        this.carousel = carousel;
        this.heading = heading;
        this.thumbnail = thumbnail;
        this.categoryLink = categoryLink;
        this.plpTitle = plpTitle;
        this.categoryPath = categoryPath;
    }

    /**
     * Copies through the getters, so the child and carousel lists are the same objects as the
     * source's. The call to getCarouselData first stamps the source's name onto those shared
     * items. linkPath, urlLink and spotlightImage are not copied and stay null.
     */
    public SubCategory(SubCategory category) {
        this.childrenData = category.getData();
        this.nameString = category.getName();
        this.categoryKey = category.getCategoryKey();
        this.id = category.getId();
        this.carousel = category.getCarouselData();
        this.heading = category.getHeading();
        this.thumbnail = category.getThumbnail();
        this.categoryLink = category.getCategoryLink();
        this.plpTitle = category.getPlpTitle();
        this.categoryPath = category.getCategoryPath();
    }

    public String getCategoryLink() {
        return categoryLink;
    }

    public void setCategoryLink(String categoryLink) {
        this.categoryLink = categoryLink;
    }

    public String getName() {
        return nameString;
    }

    public void setName(String nameString) {
        this.nameString = nameString;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getHeading() {
        return heading;
    }

    public void setHeading(Boolean heading) {
        this.heading = heading;
    }

    public void setData(ArrayList<SubCategory> childrenData) {
        this.childrenData = childrenData;
    }

    public ArrayList<SubCategory> getData() {
        return childrenData;
    }

    public void setCarouselData(ArrayList<CarouselData> carousel) {
        this.carousel = carousel;
    }

    /**
     * Each call sets every item's category name to this node's current name, then returns the list
     * itself rather than a copy. For example, after setName("Dresses") the next call relabels all
     * items as Dresses. A null list gives null, and an empty list comes back empty.
     */
    public ArrayList<CarouselData> getCarouselData() {
        if(carousel != null) {
            for (CarouselData data : carousel) {
                data.setCategoryName(nameString);
            }
            return carousel;
        }
        else {
            return null;
        }
    }

    public String getSpotlightImage() {
        return spotlightImage;
    }

    public void setSpotlightImage(String spotlightImage) {
        this.spotlightImage = spotlightImage;
    }
}
