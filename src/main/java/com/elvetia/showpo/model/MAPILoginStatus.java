/*
 * One self-nesting type reads every level of the log-in reply. The outer object supplies status,
 * message and error. Its data holds the refresh and reset tokens and a logged_in_customer, and
 * that customer object supplies names, contact details and ids. Callers walk getData() and then
 * getLoggedInCustomer(). At each level, Gson leaves null any field whose key is absent there.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Log-in reply. The same type serves the envelope (status, message, data), the data
 * (loggedInCustomer, tokens) and the customer inside it.
 */
public class MAPILoginStatus {
    @SerializedName("status")
    private String status;
    /**
     * The JSON key is message, although the field and getter say messages.
     */
    @SerializedName("message")
    private String messages;
    /**
     * Same type as this object. It is null when the reply has no data key, so check it before
     * reading tokens or the customer.
     */
    @SerializedName("data")
    private MAPILoginStatus data;
    @SerializedName("error")
    private ErrorObject error;
    /**
     * Filled at whichever level sends the logged_in_customer key. Every other level leaves it
     * null.
     */
    @SerializedName("logged_in_customer")
    private MAPILoginStatus loggedInCustomer;
    /**
     * The field name uses a lower-case t, unlike appleRefreshToken. Only the annotated key decides
     * what Gson reads.
     */
    @SerializedName("google_refresh_token")
    private String googleRefreshtoken;
    @SerializedName("apple_refresh_token")
    private String appleRefreshToken;
    @SerializedName("reset_token")
    private String reset_token;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("email")
    private String email;
    @SerializedName("mobile")
    private String mobile;
    /**
     * Like the other customer fields, it is only set on the object whose JSON carries the key.
     */
    @SerializedName("api_token")
    private String api_token;
    @SerializedName("entity_id")
    private String entity_id;
    @SerializedName("website_id")
    private String website_id;
    @SerializedName("customer_no")
    private String customerNo;
    @SerializedName("hashed_login")
    private String hashedLogin;

    public String getStatus() {
        return status;
    }

    public String getMessages() {
        return messages;
    }

    public MAPILoginStatus getData() {
        return data;
    }

    public ErrorObject getError() {
        return error;
    }

    public MAPILoginStatus getLoggedInCustomer() {
        return loggedInCustomer;
    }

    public String getGoogleRefreshtoken() {
        return googleRefreshtoken;
    }

    public String getAppleRefreshToken() {
        return appleRefreshToken;
    }

    public String getReset_token() {
        return reset_token;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getApi_token() {
        return api_token;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public String getWebsite_id() {
        return website_id;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public String getHashedLogin() {
        return hashedLogin;
    }
}
