/*
 * Holds only a product name, read from the camel-case key productName rather than a snake_case
 * key.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * One recommended product of the basket recommendations.
 */
public class ProductBundle {
    @SerializedName("productName")
    private String productName;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
