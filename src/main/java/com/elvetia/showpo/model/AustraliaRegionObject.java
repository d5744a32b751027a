package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * One Australian suburb of the bundled autocomplete list. Fields start empty, so an unmatched
 * lookup shows a blank address rather than "null".
 */
public class AustraliaRegionObject {
    @SerializedName("city")
    private String city ="";
    @SerializedName("state")
    private String state ="";
    @SerializedName("postcode")
    private String postalCode ="";

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String addressString() {
        return city + ", " + state + " " + postalCode;
    }
}
