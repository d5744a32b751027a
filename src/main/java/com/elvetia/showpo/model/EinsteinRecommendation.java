/*
 * Holds one recommendation block from JSON: the recommender's title and name, an id string, a list
 * of products and a separate list of recommendation items. The two lists arrive independently, and
 * nothing here links or matches their entries.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EinsteinRecommendation {
    @SerializedName("recommender_title")
    private String recommenderTitle;
    @SerializedName("products")
    private ArrayList<ProductListData> products;
    /**
     * Copied as received from the key recoUUID, with no check on its format.
     */
    @SerializedName("recoUUID")
    private String recoUUID;
    @SerializedName("recs")
    private ArrayList<RecommendationItem> recommendations;
    @SerializedName("recommender_name")
    private String recommenderName;

    public EinsteinRecommendation() {

    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object. It is
     * null if the JSON had no recs key.
     */
    public ArrayList<RecommendationItem> getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(ArrayList<RecommendationItem> recommendations) {
        this.recommendations = recommendations;
    }

    public String getRecoUUID() {
        return recoUUID;
    }

    public void setRecoUUID(String recoUUID) {
        this.recoUUID = recoUUID;
    }

    public String getRecommenderName() {
        return recommenderName;
    }

    public void setRecommenderName(String recommenderName) {
        this.recommenderName = recommenderName;
    }

    public String getRecommenderTitle() {
        return recommenderTitle;
    }

    public void setRecommenderTitle(String recommenderTitle) {
        this.recommenderTitle = recommenderTitle;
    }

    public ArrayList<ProductListData> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ProductListData> products) {
        this.products = products;
    }

}
