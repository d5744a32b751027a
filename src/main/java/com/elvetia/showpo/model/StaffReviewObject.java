package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * One staff review of the bridal page, shown as a page of the staff review pager.
 */
public class StaffReviewObject {
    @SerializedName("image")
    private String image;
    @SerializedName("name")
    private String name;
    @SerializedName("detail")
    private String detail;
    @SerializedName("quote")
    private String quote;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getQuote() {
        return quote;
    }
}
