/*
 * Holds the customer_info object. The field and its getter keep the JSON key's underscore.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class SFCCSubData {
    @SerializedName("customer_info")
    private SFCCCustomerInfo customer_info;

    public SFCCCustomerInfo getCustomer_info() {
        return customer_info;
    }
}
