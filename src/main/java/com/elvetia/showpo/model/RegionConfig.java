/*
 * Region settings read by Gson: a show_all_regions flag and a country code list from
 * regions_required.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RegionConfig {
    @SerializedName("show_all_regions")
    private boolean show_all_regions;

    public boolean isShowAllRegions() {
        return show_all_regions;
    }

    public void setShowAllRegions(boolean show_all_regions) {
        this.show_all_regions = show_all_regions;
    }

    /**
     * The regions_required key fills this list, which is null when the key is absent.
     */
    @SerializedName("regions_required")
    private ArrayList<String> country_codes;

    public ArrayList<String> getCountryCodes() {
        return country_codes;
    }

    public void setCountryCodes(ArrayList<String> country_codes) {
        this.country_codes = country_codes;
    }
}
