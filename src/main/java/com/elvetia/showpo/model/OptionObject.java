/*
 * Pairs a display label with the value it stands for, read from the label and value keys.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class OptionObject {
    @SerializedName("label")
    private String label;
    @SerializedName("value")
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
