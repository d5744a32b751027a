/*
 * Wraps the cart count; getData is null when the key is missing.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class CartCountResponse {
    @SerializedName("data")
    private CartCount data;

    public CartCount getData() {
        return data;
    }
}
