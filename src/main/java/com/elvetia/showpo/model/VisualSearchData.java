/*
 * Holds a visual search response as Gson reads it: an error flag, a total kept as text, the
 * matched products in a map keyed by numeric strings, and the collection details and filter
 * attributes. getProductList turns that map into a list ordered by key and converts each
 * VSProductListData through convertToProductListData.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class VisualSearchData {
    @SerializedName("error")
    private boolean error;

    /**
     * Stored as text, not a number. Nothing here checks it against the size of the product map.
     */
    @SerializedName("total")
    private String total;

    @SerializedName("products")
    private HashMap<String, VSProductListData> product;

    @SerializedName("hashed_image")
    private String hashedImage;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("collection")
    private ProductCollection details;

    @SerializedName("attributes")
    private ArrayList<FilterCategory> attributes;

    public ArrayList<FilterCategory> getAttributes() {
        return attributes;
    }

    public void setAttributes(ArrayList<FilterCategory> attributes) {
        this.attributes = attributes;
    }

    public ProductCollection getDetails() {
        return details;
    }

    public void setDetails(ProductCollection details) {
        this.details = details;
    }

    public String getHashedImage() {
        return hashedImage;
    }

    public void setHashedImage(String hashedImage) {
        this.hashedImage = hashedImage;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public HashMap<String, VSProductListData> getProduct() {
        return product;
    }

    public void setProduct(HashMap<String, VSProductListData> product) {
        this.product = product;
    }

    /**
     * Requires a non-null product map and builds a new list on each call. A null map throws
     * NullPointerException at keySet, and a null map value throws when it is converted.
     */
    public ArrayList<ProductListData> getProductList(){
        ArrayList<ProductListData> productList = new ArrayList<>();

        // Product keys are numeric strings; order them by numeric value
        ArrayList<String> keys = new ArrayList<>(product.keySet());
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Compares the parsed integers, so keys 10, 2 and 9 come out as 2, 9, 10 rather
                // than the string order 10, 2, 9. A key that is not an integer throws
                // NumberFormatException and stops the whole call.
                return Double.compare(Integer.valueOf(o1),Integer.valueOf(o2));
            }
        });

        for (String key : keys) {
            productList.add(product.get(key).convertToProductListData());
        }

        return productList;
    }
}
