/*
 * Carries a sale campaign's banner and landing-page settings parsed by Gson, with each field bound
 * to the JSON key named in its @SerializedName. It reads the same snake_case keys as
 * SFCCSaleParameterObject but has no colour fields or countdown timer preferences. Every getter
 * here returns the stored value as is, including bannerText1 with its raw line breaks and tags.
 * All values are strings, so dates, URLs and ids are neither parsed nor validated, and a key
 * missing from the JSON leaves its field null.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, so instances are filled by Gson or through the
 * setters, and any field not set stays null.
 */
public class SaleParameterObject {

    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("countdown_text")
    private String countdownText;
    @SerializedName("sale_text")
    private String saleText;
    @SerializedName("banner_image")
    private String bannerImage;
    /**
     * Bound to the key banner_icon even though the field is named for the landing page, so the
     * JSON must send banner_icon.
     */
    @SerializedName("banner_icon")
    private String landingPageIcon;
    @SerializedName("banner_category_id")
    private String bannerCategoryId;
    @SerializedName("landing_page_url")
    private String landingPageUrl;
    @SerializedName("landing_page_deeplink")
    private String landingPageDeeplink;
    @SerializedName("landing_page_category_id")
    private String landingPageCategoryId;
    @SerializedName("landing_page_title")
    private String landingPageTitle;
    @SerializedName("min_spend_text")
    private String minSpendText;
    /**
     * Read from the key sale_badge. The Text suffix on the Java name plays no part in parsing.
     */
    @SerializedName("sale_badge")
    private String saleBadgeText;
    @SerializedName("banner_text_1")
    private String bannerText1;
    @SerializedName("banner_text_2")
    private String bannerText2;

    public String getLandingPageIcon() {
        return landingPageIcon;
    }

    public void setLandingPageIcon(String landingPageIcon) {
        this.landingPageIcon = landingPageIcon;
    }

    public String getLandingPageDeeplink() {
        return landingPageDeeplink;
    }

    public void setLandingPageDeeplink(String landingPageDeeplink) {
        this.landingPageDeeplink = landingPageDeeplink;
    }


    /**
     * Start and end dates are plain strings, so no date format is enforced here.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCountdownText() {
        return countdownText;
    }

    public void setCountdownText(String countdownText) {
        this.countdownText = countdownText;
    }

    public String getSaleText() {
        return saleText;
    }

    public void setSaleText(String saleText) {
        this.saleText = saleText;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getBannerCategoryId() {
        return bannerCategoryId;
    }

    public void setBannerCategoryId(String bannerCategoryId) {
        this.bannerCategoryId = bannerCategoryId;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public String getLandingPageCategoryId() {
        return landingPageCategoryId;
    }

    public void setLandingPageCategoryId(String landingPageCategoryId) {
        this.landingPageCategoryId = landingPageCategoryId;
    }

    public String getLandingPageTitle() {
        return landingPageTitle;
    }

    public void setLandingPageTitle(String landingPageTitle) {
        this.landingPageTitle = landingPageTitle;
    }

    public String getMinSpendText() {
        return minSpendText;
    }

    public void setMinSpendText(String minSpendText) {
        this.minSpendText = minSpendText;
    }

    public String getSaleBadgeText() {
        return saleBadgeText;
    }

    public void setSaleBadgeText(String saleBadgeText) {
        this.saleBadgeText = saleBadgeText;
    }

    /**
     * Returns the text verbatim, so any newlines or p tags in the payload reach the caller
     * untouched.
     */
    public String getBannerText1() {
        return bannerText1;
    }

    public void setBannerText1(String bannerText1) {
        this.bannerText1 = bannerText1;
    }

    public String getBannerText2() {
        return bannerText2;
    }

    public void setBannerText2(String bannerText2) {
        this.bannerText2 = bannerText2;
    }
}
