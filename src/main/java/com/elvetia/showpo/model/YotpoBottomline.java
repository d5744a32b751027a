/*
 * Holds a review summary as Gson reads it: the total and organic review counts, their average
 * scores, and two maps holding the star distribution and the custom field summaries. It has only
 * getters and setters.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class YotpoBottomline {
    /**
     * Counts and scores are primitives, so a missing JSON key reads as 0 and cannot be told apart
     * from a real zero.
     */
    @SerializedName("total_review")
    private int total_review;

    @SerializedName("average_score")
    private float averageScore;

    @SerializedName("total_organic_reviews")
    private int totalOrganicReviews;

    @SerializedName("organic_average_score")
    private float organicAverageScore;

    /**
     * The values are typed Object, so Gson fills them with its generic types. JSON numbers arrive
     * as Double, and callers must cast each value themselves.
     */
    @SerializedName("star_distribution")
    private HashMap<String, Object> starDistribution;

    /**
     * Handled the same way as the star map: nested JSON objects come back as maps.
     */
    @SerializedName("custom_fields_bottomline")
    private HashMap<String, Object> customFieldsBottomline;

    public int getTotal_review() {
        return total_review;
    }

    public void setTotal_review(int total_review) {
        this.total_review = total_review;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(float averageScore) {
        this.averageScore = averageScore;
    }

    public int getTotalOrganicReviews() {
        return totalOrganicReviews;
    }

    public void setTotalOrganicReviews(int totalOrganicReviews) {
        this.totalOrganicReviews = totalOrganicReviews;
    }

    public float getOrganicAverageScore() {
        return organicAverageScore;
    }

    public void setOrganicAverageScore(float organicAverageScore) {
        this.organicAverageScore = organicAverageScore;
    }

    public HashMap<String, Object> getStarDistribution() {
        return starDistribution;
    }

    public void setStarDistribution(HashMap<String, Object> starDistribution) {
        this.starDistribution = starDistribution;
    }

    public HashMap<String, Object> getCustomFieldsBottomline() {
        return customFieldsBottomline;
    }

    public void setCustomFieldsBottomline(HashMap<String, Object> customFieldsBottomline) {
        this.customFieldsBottomline = customFieldsBottomline;
    }
}
