/*
 * Holds one review response split into pagination, a bottomline summary and a list of reviews,
 * filled by Gson from the JSON keys named in each annotation; the accessors only read or swap the
 * stored references.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YotpoReviewData {
    @SerializedName("pagination")
    private YotpoCollection pagination;
    @SerializedName("bottomline")
    private YotpoBottomline bottomline;
    /**
     * Left null, not empty, when the JSON has no "reviews" key.
     */
    @SerializedName("reviews")
    private ArrayList<YotpoReview> reviews;

    public YotpoCollection getPagination() {
        return pagination;
    }

    public void setPagination(YotpoCollection pagination) {
        this.pagination = pagination;
    }

    public YotpoBottomline getBottomline() {
        return bottomline;
    }

    public void setBottomline(YotpoBottomline bottomline) {
        this.bottomline = bottomline;
    }

    public ArrayList<YotpoReview> getReviews() {
        return reviews;
    }

    public void setReviews(ArrayList<YotpoReview> reviews) {
        this.reviews = reviews;
    }
}
