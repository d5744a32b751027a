package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Reply of both payment-methods endpoints: data holds the Adyen paymentMethods JSON as a map.
 */
public class AdyentPaymentMethodResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private HashMap<String, Object> data;
    @SerializedName("adyenClientKey")
    private String adyenClientKey;

    public String getStatus() {
        return status;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public String getAdyenClientKey() {
        return adyenClientKey;
    }
}
