/*
 * Pairs a filter value with its display text. Setters let the client mark the option chosen or
 * attach a price range to it.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * One filter option. selected and the price range are client state and carry no annotation.
 */
public class FilterAttribute {
    @SerializedName("value")
    private String value;
    @SerializedName("value_text")
    private String value_text;
    /**
     * Starts false. The field is not transient, so Gson would still read or write it under the key
     * selected.
     */
    private boolean selected;
    /**
     * The bounds are kept as text and stay null until their setters are called.
     */
    private String minPrice;
    private String maxPrice;

    public String getValue() {
        return value;
    }

    public String getValue_text() {
        return value_text;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }
}
