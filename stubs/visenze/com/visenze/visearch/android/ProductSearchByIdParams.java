// Stand-in for ViSenze's product search-by-id parameters (not served).
package com.visenze.visearch.android;

public class ProductSearchByIdParams extends BaseProductSearchParams {
    public ProductSearchByIdParams(String productId) {
    }
}
