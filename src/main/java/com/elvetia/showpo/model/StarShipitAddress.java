/*
 * Holds one suggested address: street, suburb, city, state, postcode, country and country code,
 * all as strings from the JSON.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class StarShipitAddress {
    @SerializedName("street")
    private String street;
    @SerializedName("suburb")
    private String suburb;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    /**
     * post_code keeps its underscore in the field and getter, unlike countryCode, which the
     * annotation renames.
     */
    @SerializedName("post_code")
    private String post_code;
    @SerializedName("country")
    private String country;
    @SerializedName("country_code")
    private String countryCode;

    public String getStreet() {
        return street;
    }

    public String getSuburb() {
        return suburb;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPost_code() {
        return post_code;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
