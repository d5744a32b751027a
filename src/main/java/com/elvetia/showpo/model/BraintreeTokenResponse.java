/*
 * Reply whose client token is nested under data.token. getData returns null when data is absent,
 * so check it before calling getToken.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class BraintreeTokenResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private Token data;

    public String getStatus() {
        return status;
    }

    public Token getData() {
        return data;
    }

    public static class Token {
        @SerializedName("token")
        private String token;

        public String getToken() {
            return token;
        }
    }
}
