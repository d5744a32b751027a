/*
 * Wraps a top-level message and a data object of type NewsletterSubscriptionObject, which holds
 * the status and any errors.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class NewsletterSubscriptionResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private NewsletterSubscriptionObject data;

    public String getMessage() {
        return message;
    }

    public NewsletterSubscriptionObject getData() {
        return data;
    }
}
