package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Holds a status and a two-level map under data. data.get(a).get(b) yields a ShippingRateList, and
 * either get may return null.
 */
public class ShippingRateResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private HashMap<String, HashMap<String, ShippingRateList>> data;

    public String getStatus() {
        return status;
    }

    public HashMap<String, HashMap<String, ShippingRateList>> getData() {
        return data;
    }
}
