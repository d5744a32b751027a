/*
 * Holds the result of a sign-in call: the logged-in customer status, two flags, the email and a
 * refresh token, all filled by Gson from snake_case keys and passed through unchanged by the
 * accessors.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class AppleSignInData {
    @SerializedName("logged_in_customer")
    private MAPILoginStatus loggedInCustomer;
    /**
     * Primitive booleans, so an absent fb_login or existing_customer key reads as false and cannot
     * be told apart from an explicit false; AppleExistingUser keeps these same keys as strings
     * instead.
     */
    @SerializedName("fb_login")
    private boolean fbLogin;
    @SerializedName("existing_customer")
    private boolean existingCustomer;
    @SerializedName("email")
    private String email;
    @SerializedName("apple_refresh_token")
    private String appleRefreshToken;

    public MAPILoginStatus getLoggedInCustomer() {
        return loggedInCustomer;
    }

    public void setLoggedInCustomer(MAPILoginStatus loggedInCustomer) {
        this.loggedInCustomer = loggedInCustomer;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isExistingCustomer() {
        return existingCustomer;
    }

    public void setExistingCustomer(boolean existingCustomer) {
        this.existingCustomer = existingCustomer;
    }

    public boolean isFbLogin() {
        return fbLogin;
    }

    public void setFbLogin(boolean fbLogin) {
        this.fbLogin = fbLogin;
    }

    public String getAppleRefreshToken() {
        return appleRefreshToken;
    }

    public void setAppleRefreshToken(String appleRefreshToken) {
        this.appleRefreshToken = appleRefreshToken;
    }
}
