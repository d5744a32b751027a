/*
 * Status, message, the list of addresses and an untyped error map. Any of these is null when its
 * key is absent, and Gson decodes numbers inside the error map as Double.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerAddress {
    @SerializedName("status")
    private String status;
    /**
     * The JSON key is message, while the field uses messages.
     */
    @SerializedName("message")
    private String messages;
    @SerializedName("data")
    private ArrayList<CustomerAddressData> data;
    @SerializedName("error")
    private HashMap<String, Object> error;

    public String getStatus() {
        return status;
    }

    public String getMessages() {
        return messages;
    }

    public ArrayList<CustomerAddressData> getData() {
        return data;
    }

    public HashMap<String, Object> getError() {
        return error;
    }
}
