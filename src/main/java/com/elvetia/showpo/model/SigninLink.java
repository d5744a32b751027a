/*
 * Models a response envelope with a status string, a message and a SigninLinkData payload under
 * the key data.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class SigninLink {

    /**
     * Read from the singular key message, despite the plural field name.
     */
    @SerializedName("message")
    private String messages;
    @SerializedName("data")
    private SigninLinkData data;
    @SerializedName("status")
    private String status;

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public SigninLinkData getData() {
        return data;
    }

    public void setData(SigninLinkData data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
