/*
 * Holds one sale campaign's display settings as Gson reads them from JSON, with each field bound
 * to the key in its @SerializedName rather than to its Java name. Dates, colours, texts and links
 * stay raw strings, with no parsing or checks here. Two getters add logic:
 * getCountDownTimerPreferences never returns null, and getBannerText1 rewrites its text into
 * HTML-friendly form on every call while the stored value stays as received.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class SFCCSaleParameterObject {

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
     * Filled from the JSON key banner_icon, not from a landing-page key. Renaming the field
     * changes nothing in parsing, but editing the annotation does.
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
    @SerializedName("sale_badge")
    private String saleBadgeText;
    /**
     * These two keys are camelCase, unlike the snake_case keys above, so the JSON must send
     * textColor and backgroundColor exactly.
     */
    @SerializedName("textColor")
    private String textColor;
    @SerializedName("backgroundColor")
    private String backgroundColor;
    @SerializedName("banner_text_1")
    private String bannerText1;
    @SerializedName("banner_text_2")
    private String bannerText2;
    /**
     * Starts as an empty CountdownPreferences, so a payload without countdownTimer still has one.
     * An explicit JSON null can still leave the field null, and the getter covers that case.
     */
    @SerializedName("countdownTimer")
    private CountdownPreferences countDownTimerPreferences = new CountdownPreferences();

    /**
     * Returns the stored preferences, or a new empty CountdownPreferences when the field is null.
     * That fallback is not stored, so each such call yields a separate object, and changes made to
     * it are not kept on this one.
     */
    public CountdownPreferences getCountDownTimerPreferences() {
        if(countDownTimerPreferences != null) {
            return countDownTimerPreferences;
        }
        else {
            return new CountdownPreferences();
        }
    }

    public void setCountDownTimerPreferences(CountdownPreferences countDownTimerPreferences) {
        this.countDownTimerPreferences = countDownTimerPreferences;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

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
     * Turns each run of carriage returns and line feeds into one <br>, then drops opening and
     * closing p tags along with their attributes. For example, "Hi\r\n\r\n<p class=\"a\">Sale</p>"
     * becomes "Hi<br>Sale". Null and empty text come back unchanged. The result is computed fresh
     * on each call and never written back, so the field and setBannerText1 keep the raw text.
     */
    public String getBannerText1() {
        if (bannerText1 != null && !bannerText1.isEmpty()) {
            return bannerText1.replaceAll("[\r\n]+", "<br>").replaceAll("</?p[^>]*>", "");
        }
        else {
            return bannerText1;
        }
    }

    public void setBannerText1(String bannerText1) {
        this.bannerText1 = bannerText1;
    }

    /**
     * Unlike bannerText1, this is returned exactly as stored, with no line-break or tag rewriting.
     */
    public String getBannerText2() {
        return bannerText2;
    }

    public void setBannerText2(String bannerText2) {
        this.bannerText2 = bannerText2;
    }
}
