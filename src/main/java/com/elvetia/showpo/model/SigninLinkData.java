/*
 * Holds a sign-in link token and its updated_at timestamp, both as plain strings. The timestamp is
 * not parsed, and the token is returned exactly as received.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class SigninLinkData {

    @SerializedName("signin_link_token")
    private String signinLinkToken;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getSigninLinkToken() {
        return signinLinkToken;
    }

    public void setSigninLinkToken(String signinLinkToken) {
        this.signinLinkToken = signinLinkToken;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
