/*
 * Customer details read by Gson from customer_id and guest. guest is a boxed Boolean, so it stays
 * null, rather than false, when the key is missing.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class SFCCCustomerInfo {
    @SerializedName("customer_id")
    private String customerId;

    @SerializedName("guest")
    private Boolean guest;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Boolean getGuest() {
        return guest;
    }

    public void setGuest(Boolean guest) {
        this.guest = guest;
    }
}
