/*
 * Number of items in the cart; a missing count decodes as 0.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class CartCount {
    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }
}
