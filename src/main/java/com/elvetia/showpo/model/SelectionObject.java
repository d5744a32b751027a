/*
 * Holds the list of OptionObject entries under options, which is null if the key is missing.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SelectionObject {
    @SerializedName("options")
    private ArrayList<OptionObject> options;

    public ArrayList<OptionObject> getOptions() {
        return options;
    }
}
