/*
 * Holds one error as three texts: title, message and name. OrderDetailsResponse, MAPILoginStatus
 * and NewsletterSubscriptionObject nest it.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class ErrorObject {
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("name")
    private String name;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }
}
