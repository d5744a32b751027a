/*
 * Holds page and total as ints. Each is 0 when its key is absent, since Gson leaves primitives at
 * their default.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Paging of a Yotpo list.
 */
public class YotpoCollection {
    @SerializedName("page")
    private int page;
    @SerializedName("total")
    private int total;

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }
}
