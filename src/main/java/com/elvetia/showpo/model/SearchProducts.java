/*
 * Describes one product in search results. entity_id, price and every other field stay the strings
 * sent, so price must be parsed before any arithmetic or sorting.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class SearchProducts {
    @SerializedName("entity_id")
    private String entityId;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private String price;
    @SerializedName("img")
    private String img;
    @SerializedName("sku")
    private String sku;

    public String getEntityId() {
        return entityId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }

    public String getSku() {
        return sku;
    }
}
