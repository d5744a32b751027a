/*
 * Describes one shipping rate band as Gson parses it: a price, a cart value range from and to, a
 * threshold, and two message strings, qualified and spend-more. Nothing here chooses between the
 * two messages.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class ShippingRateObject {

    @SerializedName("qualified_message")
    private String qualifiedMessage;
    @SerializedName("spend_more_message")
    private String spendMoreMessage;
    /**
     * The amounts are floats, so values like 0.1 are stored only approximately. A missing key
     * reads as 0 rather than null, which makes an absent bound look like a zero bound.
     */
    @SerializedName("threshold")
    private float threshold;
    @SerializedName("cart_value_from")
    private float cartValueFrom;
    @SerializedName("cart_value_to")
    private float cartValueTo;
    @SerializedName("price")
    private float price;

    public String getQualifiedMessage() {
        return qualifiedMessage;
    }

    public void setQualifiedMessage(String qualifiedMessage) {
        this.qualifiedMessage = qualifiedMessage;
    }

    public String getSpendMoreMessage() {
        return spendMoreMessage;
    }

    public void setSpendMoreMessage(String spendMoreMessage) {
        this.spendMoreMessage = spendMoreMessage;
    }

    public float getThreshold() {
        return threshold;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public float getCartValueFrom() {
        return cartValueFrom;
    }

    public void setCartValueFrom(float cartValueFrom) {
        this.cartValueFrom = cartValueFrom;
    }

    public float getCartValueTo() {
        return cartValueTo;
    }

    public void setCartValueTo(float cartValueTo) {
        this.cartValueTo = cartValueTo;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
