/*
 * Pairs a label with two untyped payloads, products and data. Because they are declared as Object,
 * they take whatever shape Gson builds from the JSON, such as maps, lists, strings or Double
 * numbers, so callers must check the type before casting.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class SimpleData {
    @SerializedName("label")
    String label;
    @SerializedName("products")
    Object products;
    @SerializedName("data")
    Object data;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Object getProducts() {
        return products;
    }

    public void setProducts(Object products) {
        this.products = products;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
