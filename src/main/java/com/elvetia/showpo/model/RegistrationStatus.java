/*
 * One recursive type reads the registration reply. The outer object gives status, message and an
 * error map. Each element of its data list reuses the same type for the customer's names, contact
 * details, token and ids. Callers read getData() and take an element. The outer fields stay null
 * on that element, and the customer fields stay null on the outer object unless the JSON also
 * sends them there.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The registration reply and, in its data list, the registered customer.
 */
public class RegistrationStatus {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String messages;
    /**
     * A list, unlike the single data object in MAPILoginStatus. It may be null or empty, so check
     * it before taking an element.
     */
    @SerializedName("data")
    private ArrayList<RegistrationStatus> data;
    /**
     * Error texts keyed by name. The map is null when the reply has no error key.
     */
    @SerializedName("error")
    private HashMap<String, String> error;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("email")
    private String email;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("api_token")
    private String api_token;
    @SerializedName("entity_id")
    private String entity_id;
    @SerializedName("customer_no")
    private String customerNo;

    public String getStatus() {
        return status;
    }

    public String getMessages() {
        return messages;
    }

    public ArrayList<RegistrationStatus> getData() {
        return data;
    }

    public HashMap<String, String> getError() {
        return error;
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

    public String getCustomerNo() {
        return customerNo;
    }
}
