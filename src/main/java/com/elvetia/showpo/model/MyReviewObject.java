/*
 * Holds one review with the product it belongs to, its title and detail, rating, date, status and
 * photos.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyReviewObject {
    @SerializedName("review_id")
    private String reviewId;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("product_name")
    private String productName;
    @SerializedName("product_image")
    private String productImage;
    @SerializedName("title")
    private String title;
    @SerializedName("detail")
    private String detail;
    /**
     * The rating arrives as text, so parse it before comparing or adding.
     */
    @SerializedName("rating")
    private String rating;
    /**
     * Kept as the raw string from the reply, with no date format applied here.
     */
    @SerializedName("review_date")
    private String reviewDate;
    /**
     * review_status and status_id are separate keys, and nothing here keeps the two consistent.
     */
    @SerializedName("review_status")
    private String reviewStatus;
    @SerializedName("status_id")
    private String statusId;
    /**
     * Null when the key is missing, so test it before iterating. An empty JSON array gives an
     * empty list.
     */
    @SerializedName("photos")
    private ArrayList<String> photos;

    public String getReviewId() {
        return reviewId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getRating() {
        return rating;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public String getStatusId() {
        return statusId;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }
}
