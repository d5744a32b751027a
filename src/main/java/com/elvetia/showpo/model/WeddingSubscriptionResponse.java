/*
 * Wraps a Subscription under data whose success value is a string, not a boolean, so callers
 * compare its text.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class WeddingSubscriptionResponse {
    @SerializedName("data")
    private Subscription data;

    public Subscription getData() {
        return data;
    }

    public static class Subscription {
        @SerializedName("success")
        private String success;

        public String getSuccess() {
            return success;
        }
    }
}
