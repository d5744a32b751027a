/*
 * Holds one delivery option read from JSON: its code, display texts, price and whether it may be
 * chosen. Gson fills the fields through the keys in the annotations, and only price can be changed
 * afterwards.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class DeliveryMethodData {
    @SerializedName("code")
    private String code;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("sub_description")
    private String subDescription;
    @SerializedName("message")
    private String message;
    @SerializedName("price")
    private String price;
    @SerializedName("allowed")
    private boolean allowed;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public String getMessage() {
        return message;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isAllowed() {
        return allowed;
    }
}
