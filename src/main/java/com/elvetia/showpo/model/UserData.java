/*
 * Holds the customer fields read from JSON: names, email, mobile, two country codes, date of birth
 * and a map of flags.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The customer's profile.
 */
public class UserData {
    @SerializedName("firstname")
    private String firstName;
    @SerializedName("lastname")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("mobile")
    private String mobile;
    /**
     * country_code and phone_country_code are separate keys held in separate fields, so either can
     * be set without the other.
     */
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("phone_country_code")
    private String phoneCountryCode;
    /**
     * dob is kept as the raw string; no date parsing happens here.
     */
    @SerializedName("dob")
    private String dateOfBirth;
    /**
     * Values are Boolean objects, so a get on a missing key returns null rather than false, and
     * unboxing that straight into a boolean throws.
     */
    @SerializedName("loyalty_created_by_store")
    private HashMap<String, Boolean> loyaltyCreatedByStore;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public HashMap<String, Boolean> getLoyaltyCreatedByStore() {
        return loyaltyCreatedByStore;
    }
}
