/*
 * One sort option, held as an id and a label, both strings taken straight from the JSON.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class SortObject {
    @SerializedName("id")
    private String id;
    @SerializedName("label")
    private String label;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
