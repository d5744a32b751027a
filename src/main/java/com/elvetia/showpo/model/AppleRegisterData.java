/*
 * Pairs a refresh token with the logged-in customer status, which Gson reads from
 * logged_in_customer into a MAPILoginStatus; either field is null when its key is missing from the
 * JSON.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class AppleRegisterData {
    @SerializedName("apple_refresh_token")
    private String appleRefreshToken;
    @SerializedName("logged_in_customer")
    private MAPILoginStatus loggedInCustomer;

    public MAPILoginStatus getLoggedInCustomer() {
        return loggedInCustomer;
    }

    public void setLoggedInCustomer(MAPILoginStatus loggedInCustomer) {
        this.loggedInCustomer = loggedInCustomer;
    }

    public String getAppleRefreshToken() {
        return appleRefreshToken;
    }

    public void setAppleRefreshToken(String appleRefreshToken) {
        this.appleRefreshToken = appleRefreshToken;
    }
}
