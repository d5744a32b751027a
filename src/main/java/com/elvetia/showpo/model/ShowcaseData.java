/*
 * Carries a list of PanelObject panels plus a from_cache value, which arrives as a string rather
 * than a boolean and is returned unparsed.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShowcaseData {

    @SerializedName("panels")
    ArrayList<PanelObject> panels;
    @SerializedName("from_cache")
    private String fromCache;

    public String getFromCache() {
        return fromCache;
    }

    public void setFromCache(String fromCache) {
        this.fromCache = fromCache;
    }

    public ArrayList<PanelObject> getPanels() {
        return panels;
    }

    public void setPanels(ArrayList<PanelObject> panels) {
        this.panels = panels;
    }
}
