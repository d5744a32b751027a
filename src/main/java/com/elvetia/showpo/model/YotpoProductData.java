/*
 * Describes one product's review data: a domain key, a name and an image URL, plus a numeric score
 * and a review count.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class YotpoProductData {
    @SerializedName("domain_key")
    private String domainKey;
    @SerializedName("name")
    private String name;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * score is a double and reviews_count an int, so both read as 0 when missing rather than null.
     */
    @SerializedName("score")
    private double score;
    @SerializedName("reviews_count")
    private int reviewsCount;

    public String getDomainKey() {
        return domainKey;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getScore() {
        return score;
    }

    public int getReviewsCount() {
        return reviewsCount;
    }
}
