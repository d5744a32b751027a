/*
 * Maps the sections of a category landing response into lists and maps that Gson fills by key.
 * Five of the lists share the BridalCategoriesObject element type; the rest hold a banner, a
 * string map, website ids, staff reviews and nested lists. Each getter and setter passes its field
 * straight through, so a caller that edits a returned list edits this object's own data.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class BridalCategories {
    /**
     * Some field names differ from their keys: finishing fills finishings and category fills
     * categories, so search the JSON by the SerializedName value, not by the field name.
     */
    @SerializedName("finishing")
    private ArrayList<BridalCategoriesObject> finishings;
    @SerializedName("category")
    private ArrayList<BridalCategoriesObject> categories;
    @SerializedName("main_banner")
    private MainBannerObject mainBanner;
    /**
     * Both keys and values are read as strings, so a nested object as a value would not parse into
     * this map.
     */
    @SerializedName("oval")
    private HashMap<String,String> oval;
    @SerializedName("promotions")
    private ArrayList<BridalCategoriesObject> promotions;
    @SerializedName("shadow1")
    private ArrayList<BridalCategoriesObject> shadow1;
    @SerializedName("shadow2")
    private ArrayList<BridalCategoriesObject> shadow2;
    @SerializedName("website_ids")
    private ArrayList<String> websiteIds;
    @SerializedName("reviews")
    private ArrayList<StaffReviewObject> reviews;
    /**
     * A list of lists: each inner list is one group of InstagramObject entries, kept in the order
     * the JSON arrays give them.
     */
    @SerializedName("instagram")
    private ArrayList<ArrayList<InstagramObject>> instagram;


    /**
     * Getters return the stored list itself, not a copy, and setters store the reference they are
     * given.
     */
    public ArrayList<BridalCategoriesObject> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<BridalCategoriesObject> categories) {
        this.categories = categories;
    }

    public ArrayList<BridalCategoriesObject> getFinishings() {
        return finishings;
    }

    public void setFinishings(ArrayList<BridalCategoriesObject> finishings) {
        this.finishings = finishings;
    }

    public MainBannerObject getMainBanner() {
        return mainBanner;
    }

    public void setMainBanner(MainBannerObject mainBanner) {
        this.mainBanner = mainBanner;
    }

    public HashMap<String, String> getOval() {
        return oval;
    }

    public void setOval(HashMap<String, String> oval) {
        this.oval = oval;
    }

    public ArrayList<BridalCategoriesObject> getPromotions() {
        return promotions;
    }

    public void setPromotions(ArrayList<BridalCategoriesObject> promotions) {
        this.promotions = promotions;
    }

    public ArrayList<BridalCategoriesObject> getShadow1() {
        return shadow1;
    }

    public void setShadow1(ArrayList<BridalCategoriesObject> shadow1) {
        this.shadow1 = shadow1;
    }

    public ArrayList<BridalCategoriesObject> getShadow2() {
        return shadow2;
    }

    public void setShadow2(ArrayList<BridalCategoriesObject> shadow2) {
        this.shadow2 = shadow2;
    }

    public ArrayList<String> getWebsiteIds() {
        return websiteIds;
    }

    public void setWebsiteIds(ArrayList<String> websiteIds) {
        this.websiteIds = websiteIds;
    }

    public ArrayList<StaffReviewObject> getReviews() {
        return reviews;
    }

    public void setReviews(ArrayList<StaffReviewObject> reviews) {
        this.reviews = reviews;
    }

    public ArrayList<ArrayList<InstagramObject>> getInstagram() {
        return instagram;
    }

    public void setInstagram(ArrayList<ArrayList<InstagramObject>> instagram) {
        this.instagram = instagram;
    }
}
