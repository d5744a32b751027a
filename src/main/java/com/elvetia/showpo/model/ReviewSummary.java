/*
 * Holds the average rating and the review count, both kept as strings, so callers parse them
 * before doing any arithmetic.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class ReviewSummary {
    @SerializedName("rating_average")
    private String ratingAverage;
    @SerializedName("review_count")
    private String reviewCount;

    public String getRatingAverage() {
        return ratingAverage;
    }

    public String getReviewCount() {
        return reviewCount;
    }
}
