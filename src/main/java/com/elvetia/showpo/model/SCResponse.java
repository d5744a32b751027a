/*
 * Wraps the StoreCredit found under the JSON key data and exposes it through getData.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class SCResponse {
    @SerializedName("data")
    private StoreCredit data;

    public StoreCredit getData() {
        return data;
    }
}
