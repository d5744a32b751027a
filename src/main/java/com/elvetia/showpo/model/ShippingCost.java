/*
 * One cost line. cost and desc are both strings, so the cost is not parsed into a number here.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class ShippingCost {
    @SerializedName("cost")
    private String cost;
    @SerializedName("desc")
    private String desc;

    public String getCost() {
        return cost;
    }

    public String getDesc() {
        return desc;
    }
}
