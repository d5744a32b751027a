/*
 * code and dialCode start as empty strings and keep that value when their keys are absent. name
 * has no default, so it can be null.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class CountryModel {
    @SerializedName("code")
    private String code = "";
    @SerializedName("name")
    private String name;
    @SerializedName("dial_code")
    private String dialCode = "";

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }
}
