// Stand-in for ViSenze's product-search response (not served): always no match.
package com.visenze.visearch.android.model;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ProductResponse {
    /**
     * A random id here; ViSenze returns the server's request id.
     */
    private final String reqId = UUID.randomUUID().toString();
    private final String imId;
    private final int page;

    public ProductResponse(String imId, Integer page) {
        this.imId = imId;
        this.page = page == null ? 1 : page;
    }

    /**
     * Always empty here.
     */
    public List<Product> getProducts() {
        return new ArrayList<>();
    }

    public List<ProductType> getProductTypes() {
        return new ArrayList<>();
    }

    public String getReqId() {
        return reqId;
    }

    public String getImId() {
        return imId;
    }

    public int getPage() {
        return page;
    }
}
