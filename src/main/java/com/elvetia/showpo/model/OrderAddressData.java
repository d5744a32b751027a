/*
 * Holds the street, city, region and postcode of an address, each as one text.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class OrderAddressData {
    /**
     * A single string here, whereas FinalizeAddressData sends street as a list of lines.
     */
    @SerializedName("street")
    private String street;
    @SerializedName("city")
    private String city;
    @SerializedName("region")
    private String region;
    @SerializedName("postcode")
    private String postcode;

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getPostcode() {
        return postcode;
    }
}
