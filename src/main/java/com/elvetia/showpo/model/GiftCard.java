package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * One applied gift card or discount; value is the amount taken off.
 */
public class GiftCard {
    @SerializedName("code")
    private String code;
    @SerializedName("value")
    private float value;
    @SerializedName("from_loyalty")
    private boolean fromLoyalty;

    public String getCode() {
        return code;
    }

    public float getValue() {
        return value;
    }

    public boolean getFromLoyalty() {
        return fromLoyalty;
    }
}
