/*
 * Holds a status, a message, a description and a map of errors.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsletterSubscriptionObject {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("description")
    private String description;
    /**
     * Each error key maps to a list of ErrorObject, so one key can carry several errors. The map
     * is null when no error key is sent.
     */
    @SerializedName("error")
    private HashMap<String, ArrayList<ErrorObject>> error;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }

    public HashMap<String, ArrayList<ErrorObject>> getError() {
        return error;
    }
}
