/*
 * Reply to an address call carrying only a status and a message.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class CreateAddressM2 {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
