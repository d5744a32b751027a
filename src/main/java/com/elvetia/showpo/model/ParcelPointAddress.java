/*
 * Holds one pick-up point from a results list: name, address lines, state, country, distance and
 * opening text. firstname, lastname and telephone have only setters. They are filled on the client
 * and serialised under their annotated keys with the rest.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * A pick-up point. The chosen one goes back to checkout as JSON with the customer's name and phone.
 */
public class ParcelPointAddress {
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    @SerializedName("city_state_postcode")
    private String cityStatePostcode;
    @SerializedName("state")
    private String state;
    @SerializedName("country")
    private String country;
    /**
     * Read as an int, so a fractional distance in the JSON makes Gson throw while parsing. It
     * stays 0 when the key is absent.
     */
    @SerializedName("distance")
    private int distanceInt;
    @SerializedName("open")
    private String open;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("telephone")
    private String telephone;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCityStatePostcode() {
        return cityStatePostcode;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Country has a setter, so the client can replace the value the reply gave.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public int getDistanceInt() {
        return distanceInt;
    }

    public String getOpen() {
        return open;
    }

    /**
     * The name and phone fields start null and stay null in the output unless these setters are
     * called.
     */
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
