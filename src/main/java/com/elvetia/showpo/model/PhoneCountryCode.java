/*
 * Holds the list of CountryModel entries that Gson reads from the phoneCountryCodes key; the list
 * is null if the key is absent.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PhoneCountryCode {
    @SerializedName("phoneCountryCodes")
    private ArrayList<CountryModel> phoneCountryCodes;

    public ArrayList<CountryModel> getPhoneCountryCodes() {
        return phoneCountryCodes;
    }

    public void setPhoneCountryCodes(ArrayList<CountryModel> phoneCountryCodes) {
        this.phoneCountryCodes = phoneCountryCodes;
    }
}
