/*
 * Wraps the single FinaliseOrder found under the JSON key order, which is null when that key is
 * absent.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class OrderObject {

    @SerializedName("order")
    FinaliseOrder order;

    public FinaliseOrder getOrder() {
        return order;
    }

    public void setOrder(FinaliseOrder order) {
        this.order = order;
    }

}
