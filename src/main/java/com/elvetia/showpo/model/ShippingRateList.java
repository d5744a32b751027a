/*
 * Groups shipping rates by method, standard and express. Each is a map from a string key to its
 * ShippingRateObject, and either map is null if its key is missing.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ShippingRateList {

    /**
     * Package-private, so classes in this package can read it without the getter.
     */
    @SerializedName("standard")
    HashMap<String, ShippingRateObject> standard;
    @SerializedName("express")
    HashMap<String, ShippingRateObject> express;

    public HashMap<String, ShippingRateObject> getExpress() {
        return express;
    }

    public void setExpress(HashMap<String, ShippingRateObject> express) {
        this.express = express;
    }

    public HashMap<String, ShippingRateObject> getStandard() {
        return standard;
    }

    public void setStandard(HashMap<String, ShippingRateObject> standard) {
        this.standard = standard;
    }
}
