/*
 * Holds one shipment tracking entry that Gson reads from the keys tracking_number, tracking_code,
 * tracking_link and type, with a getter and setter for each string.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class TrackingObject {
    /**
     * The fields have package access, so other classes in this package can read or change them
     * without the accessors.
     */
    @SerializedName("tracking_number")
    String trackingNumber;
    @SerializedName("tracking_code")
    String trackingCode;
    @SerializedName("tracking_link")
    String trackingLink;
    @SerializedName("type")
    String type;

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public String getTrackingLink() {
        return trackingLink;
    }

    public void setTrackingLink(String trackingLink) {
        this.trackingLink = trackingLink;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
