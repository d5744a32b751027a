/*
 * Carries only the status text of a reply, read from the status key.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class LocationStatus {
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
