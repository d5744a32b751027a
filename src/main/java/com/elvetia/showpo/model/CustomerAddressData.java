/*
 * Carries one customer address as Gson maps it from JSON, and defines when two addresses count as
 * the same. equals compares region, country, postcode, city and the joined street lines, ignoring
 * case, and hashCode folds those same five values the same way, so equal addresses share a hash
 * bucket. The region, country and city getters turn null into an empty string, and equals reads
 * the other address through those getters, so a null there on the other side compares as empty
 * text. The two default flags are stored as strings and read back as 1 or 0. Names, phone, company
 * and ids play no part in equality.
 */
package com.elvetia.showpo.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills the fields straight from the annotated keys, and the no-argument constructor leaves
 * every field null until then.
 */
public class CustomerAddressData {

    @SerializedName("address2")
    private String address2;
    @SerializedName("address_id")
    private String addressID;
    @SerializedName("city")
    private String city;
    @SerializedName("company")
    private String company;
    @SerializedName("country_id")
    private String country_id;
    @SerializedName("entity_id")
    private String entity_id;
    @SerializedName("firstname")
    private String firstname;
    /**
     * The default flags are kept as raw text because the JSON may send them in different forms,
     * and only their getters turn them into 1 or 0.
     */
    @SerializedName("is_default_billing")
    private String is_default_billing;
    @SerializedName("is_default_shipping")
    private String is_default_shipping;
    @SerializedName("lastname")
    private String lastname;
    /**
     * The phone country code and dial code are held apart from telephone, and getTelephone returns
     * only the telephone field.
     */
    @SerializedName("phone_country_code")
    private String phoneCountryCode;
    @SerializedName("phone_country_dial_code")
    private String phoneCountryDialCode;
    @SerializedName("postcode")
    private String postcode;
    @SerializedName("region")
    private String region;
    /**
     * Street lines arrive as a JSON array and may be null. In that case equals returns false
     * unless both references are the same object.
     */
    @SerializedName("street")
    private String[] street;
    @SerializedName("telephone")
    private String telephone;

    public CustomerAddressData() {

    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    public String getPhoneCountryDialCode() {
        return phoneCountryDialCode;
    }

    public void setPhoneCountryDialCode(String phoneCountryDialCode) {
        this.phoneCountryDialCode = phoneCountryDialCode;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public String getCity() {
        // Null becomes "", so when this address is the argument to another address's equals, a
        // missing city compares as empty text.
        return city != null ? city : "";
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryId() {
        return country_id != null ? country_id : "";
    }

    public void setCountryId(String country_id) {
        this.country_id = country_id;
    }

    public String getEntityId() {
        return entity_id;
    }

    public void setEntityId(String entity_id) {
        this.entity_id = entity_id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public int getIsDefaultBilling() {
        // Trims the stored text before comparing, so " TRUE " and "1" both give 1, while "0",
        // "false", "yes" or any other text gives 0.
        String trimmed = this.is_default_billing.trim();
        return (trimmed.equalsIgnoreCase("true") || trimmed.equalsIgnoreCase("1")) ? 1 : 0;
    }

    public void setIsDefaultBilling(int defaultBilling) {
        // Only 1 round-trips as 1. Any other int, such as 2, is stored as "2" and read back as 0.
        this.is_default_billing = Integer.toString(defaultBilling);
    }

    public int getIsDefaultShipping() {
        // Reads the shipping flag the same lenient way as getIsDefaultBilling.
        String trimmed = this.is_default_shipping.trim();
        return (trimmed.equalsIgnoreCase("true") || trimmed.equalsIgnoreCase("1")) ? 1 : 0;
    }

    public void setIsDefaultShipping(int defaultShipping) {
        this.is_default_shipping = Integer.toString(defaultShipping);
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getRegion() {
        return region != null ? region : "";
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String[] getStreet() {
        return street;
    }

    public void setStreet(String[] street) {
        this.street = street;
    }

    public String getTelephone() {
        // Null and an empty string both come back as "", so callers never get null from this
        // getter.
        return telephone != null && !telephone.isEmpty() ? telephone : "";
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    @Override
    public boolean equals(Object addressToCheck) {
        if (addressToCheck == this) {
            return true;
        } else if (!(addressToCheck instanceof CustomerAddressData)) {
            return false;
        } else {
            CustomerAddressData checkingAddress = (CustomerAddressData) addressToCheck;
            // Each field of this address is tested for null directly, while the other address is
            // read through its getters. Region, country and city getters never return null, so in
            // effect this address needs all five fields set and the other needs postcode and
            // street, or the result is false.
            if (this.region != null && checkingAddress.getRegion() != null) {
                // The fields are checked in the order region, country, postcode, city, street, and
                // the first mismatch returns false.
                if (!this.region.equalsIgnoreCase(checkingAddress.getRegion())) {
                    return false;
                } else if (this.country_id != null && checkingAddress.getCountryId() != null) {
                    if (!this.country_id.equalsIgnoreCase(checkingAddress.getCountryId())) {
                        return false;
                    } else if (this.postcode != null && checkingAddress.getPostcode() != null) {
                        if (!this.postcode.equalsIgnoreCase(checkingAddress.getPostcode())) {
                            return false;
                        } else if (this.city != null && checkingAddress.getCity() != null) {
                            if (!this.city.equalsIgnoreCase(checkingAddress.getCity())) {
                                return false;
                            } else if (this.street != null && checkingAddress.getStreet() != null) {
                                // Both street arrays are joined with single spaces before the
                                // ignore-case check, so {"1 Main St", "Unit 2"} matches {"1 main
                                // st unit 2"}.
                                String currentAddressStreets = TextUtils.join(" ", this.street);
                                String checkingAddressStreets = TextUtils.join(" ", checkingAddress.getStreet());

                                if (!currentAddressStreets.equalsIgnoreCase(checkingAddressStreets)) {
                                    return false;
                                } else {
                                    return true;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Hashes the fields that equals compares, folding case the same way, so equal addresses share
     * a hash.
     */
    @Override
    public int hashCode() {
        // A null field hashes to 0, the same as "", which keeps the hash in step with equals
        // reading the other side's null region, country or city as "".
        int result = caseInsensitiveHash(region);
        result = 31 * result + caseInsensitiveHash(country_id);
        result = 31 * result + caseInsensitiveHash(postcode);
        result = 31 * result + caseInsensitiveHash(city);
        result = 31 * result + caseInsensitiveHash(street != null ? TextUtils.join(" ", street) : null);
        return result;
    }

    /**
     * Uses the same 31-multiplier loop as String.hashCode, but each char is passed through
     * toUpperCase then toLowerCase first. For "Ab" this gives 97, then 31*97 + 98 = 3105, and "aB"
     * gives 3105 too.
     */
    private static int caseInsensitiveHash(String value) {
        int hash = 0;
        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(value.charAt(i)));
            }
        }
        return hash;
    }
}
