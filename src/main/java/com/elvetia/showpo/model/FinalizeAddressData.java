/*
 * Holds an address in the key layout of the finalize request and builds it from a
 * CustomerAddressData. convertAddressData copies each field across. It maps getCountryId and
 * getPhoneCountryCode onto the snake_case fields and turns the source street into a new list. Each
 * field then serialises under its annotated key.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An address in the shape finalize-order takes, copied from a saved address.
 */
public class FinalizeAddressData {
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("company")
    private String company;
    /**
     * A list rather than a single string, built from the source street by convertAddressData.
     */
    @SerializedName("street")
    private ArrayList<String> street;
    @SerializedName("city")
    private String city;
    @SerializedName("region")
    private String region;
    @SerializedName("postcode")
    private String postcode;
    @SerializedName("country_id")
    private String country_id;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("phone_country_code")
    private String phone_country_code;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getCompany() {
        return company;
    }

    public ArrayList<String> getStreet() {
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

    public String getCountry_id() {
        return country_id;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getPhone_country_code() {
        return phone_country_code;
    }

    /**
     * Overwrites every field with the matching value of data, so data must not be null. Fields
     * whose source value is null become null here.
     */
    public void convertAddressData(CustomerAddressData data) {
        firstname = data.getFirstname();
        lastname = data.getLastname();
        company = data.getCompany();
        // A fresh list on each call means repeated conversions never pile up street lines, and any
        // list a caller already holds is left untouched.
        street = new ArrayList<>();
        // A null source street leaves an empty list instead of null, so the key serialises as an
        // empty array.
        if (data.getStreet() != null) {
            street.addAll(Arrays.asList(data.getStreet()));
        }
        city = data.getCity();
        region = data.getRegion();
        postcode = data.getPostcode();
        country_id = data.getCountryId();
        telephone = data.getTelephone();
        phone_country_code = data.getPhoneCountryCode();
    }
}
