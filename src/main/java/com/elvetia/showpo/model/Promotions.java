/*
 * Holds a callout text plus a badge text with its background and text colours.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class Promotions {
    @SerializedName("callout_msg")
    private String calloutMsg;
    @SerializedName("badge_plp_message")
    private String badgePLPMessage;
    /**
     * Colours are kept as the raw strings from the reply, so parse them before use and expect null
     * when a key is absent.
     */
    @SerializedName("badge_background_color")
    private String badgeBackgroundColor;
    @SerializedName("badge_text_color")
    private String badgeTextColor;

    public String getCalloutMsg() {
        return calloutMsg;
    }

    public String getBadgePLPMessage() {
        return badgePLPMessage;
    }

    public String getBadgeBackgroundColor() {
        return badgeBackgroundColor;
    }

    public String getBadgeTextColor() {
        return badgeTextColor;
    }
}
