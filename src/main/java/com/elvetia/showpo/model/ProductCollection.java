/*
 * Holds a total count as text and the lowest and highest price as Float.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Paging and price range of a product list.
 */
public class ProductCollection {
    @SerializedName("total")
    private String total;
    /**
     * Boxed Float, so a missing key stays null rather than 0, and unboxing it without a check
     * throws.
     */
    @SerializedName("min_price")
    private Float minPrice;
    @SerializedName("max_price")
    private Float maxPrice;

    public String getTotal() {
        return total;
    }

    public Float getMinPrice() {
        return minPrice;
    }

    public Float getMaxPrice() {
        return maxPrice;
    }
}
