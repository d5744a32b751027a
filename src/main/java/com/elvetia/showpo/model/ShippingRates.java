package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Describes one shipping option: its type, description, cutoff and cutoff description, plus its
 * ShippingCost lines.
 */
public class ShippingRates {
    @SerializedName("type")
    private String type;
    @SerializedName("description")
    private String description;
    /**
     * The cutoff is kept as the raw string; no time parsing happens here.
     */
    @SerializedName("cutoff")
    private String cutoff;
    @SerializedName("cutoff_description")
    private String cutoffDescription;
    /**
     * One option can carry several cost lines, kept in the order the JSON lists them.
     */
    @SerializedName("shipping_cost")
    private ArrayList<ShippingCost> shippingCost;

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getCutoff() {
        return cutoff;
    }

    public String getCutoffDescription() {
        return cutoffDescription;
    }

    public ArrayList<ShippingCost> getShippingCost() {
        return shippingCost;
    }
}
