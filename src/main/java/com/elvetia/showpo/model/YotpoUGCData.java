/*
 * Holds one page of image results, a pagination block plus a list of image entries, bound by Gson
 * to the JSON keys in the annotations; the getters hand back the stored references as they are.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YotpoUGCData {
    @SerializedName("pagination")
    private YotpoCollection pagination;
    @SerializedName("images")
    private ArrayList<YotpoProductImageData> images;

    public YotpoCollection getPagination() {
        return pagination;
    }

    public void setPagination(YotpoCollection pagination) {
        this.pagination = pagination;
    }

    public ArrayList<YotpoProductImageData> getImages() {
        return images;
    }

    public void setImages(ArrayList<YotpoProductImageData> images) {
        this.images = images;
    }
}
