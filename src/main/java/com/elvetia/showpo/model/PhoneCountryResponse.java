/*
 * Envelope for a phone country code response: status and message as strings, plus the code list
 * under data, each null when absent.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class PhoneCountryResponse {
    @SerializedName("data")
    private PhoneCountryCode data;

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public PhoneCountryCode getData() {
        return data;
    }

    public void setData(PhoneCountryCode data) {
        this.data = data;
    }

    /**
     * The JSON key is message, singular, although the field and its accessors say messages.
     */
    @SerializedName("message")
    private String messages;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @SerializedName("status")
    private String status;

}
