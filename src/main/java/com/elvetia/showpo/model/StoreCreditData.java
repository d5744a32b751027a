/*
 * Wraps a StoreCredit under the JSON key store_credit. getCredit returns null if that key is
 * absent.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class StoreCreditData {

    @SerializedName("store_credit")
    private StoreCredit credit;

    public StoreCredit getCredit() {
        return credit;
    }

    public void setCredit(StoreCredit credit) {
        this.credit = credit;
    }
}
