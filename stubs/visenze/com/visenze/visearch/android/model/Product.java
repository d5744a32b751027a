// Stand-in for ViSenze's matched product (not served; the stand-in never returns one).
package com.visenze.visearch.android.model;

import java.util.List;

public class Product {
    private String productId;
    private List<Product> alternatives;

    public String getProductId() {
        return productId;
    }

    public List<Product> getAlternatives() {
        return alternatives;
    }
}
