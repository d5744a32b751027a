package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * One size option of a cart line; qty is the stock left as a string.
 */
public class CartChildProduct {
    @SerializedName("entity_id")
    private String entity_id;
    @SerializedName("name")
    private String name;
    @SerializedName("qty")
    private String qty;
    @SerializedName("low_stock_message")
    private String low_stock_message;

    public String getEntity_id() {
        return entity_id;
    }

    public String getName() {
        return name;
    }

    public String getQty() {
        return qty;
    }

    public String getLow_stock_message() {
        return low_stock_message;
    }
}
