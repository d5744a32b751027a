package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of the SFCC token; customerData is itself a JSON string read as SFCCSubData.
 */
public class SFCCTokenData {
    @SerializedName("customerData")
    private String customerData;
    @SerializedName("exp")
    private long expiration;

    public String getCustomerData() {
        return customerData;
    }

    public long getExpiration() {
        return expiration;
    }
}
