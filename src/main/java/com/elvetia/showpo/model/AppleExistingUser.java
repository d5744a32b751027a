/*
 * Holds the four string fields of a sign-in lookup response, each filled by Gson from its
 * snake_case key and passed through unchanged by its accessors.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class AppleExistingUser {
    /**
     * fb_login and existing_customer are kept as strings here, whereas AppleSignInData reads the
     * same keys as booleans, so any check on these two is a text comparison.
     */
    @SerializedName("fb_login")
    private String fbLogin;
    @SerializedName("existing_customer")
    private String existingCustomer;
    @SerializedName("email")
    private String email;
    @SerializedName("apple_refresh_token")
    private String appleRefreshToken;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExistingCustomer() {
        return existingCustomer;
    }

    public void setExistingCustomer(String existingCustomer) {
        this.existingCustomer = existingCustomer;
    }

    public String getFbLogin() {
        return fbLogin;
    }

    public void setFbLogin(String fbLogin) {
        this.fbLogin = fbLogin;
    }

    public String getAppleRefreshToken() {
        return appleRefreshToken;
    }

    public void setAppleRefreshToken(String appleRefreshToken) {
        this.appleRefreshToken = appleRefreshToken;
    }
}
