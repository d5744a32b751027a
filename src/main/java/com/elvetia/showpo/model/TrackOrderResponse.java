/*
 * Parses order tracking: a status string and, under data, a Tracking with courier, tracking number
 * and checkpoints.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrackOrderResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private Tracking data;

    public String getStatus() {
        return status;
    }

    public Tracking getData() {
        return data;
    }

    /**
     * Because it is static, it can be created without an outer TrackOrderResponse instance.
     */
    public static class Tracking {
        @SerializedName("courier")
        private String courier;
        @SerializedName("tracking_number")
        private String trackingNumber;
        /**
         * Checkpoints stay in JSON order with no sorting here, and the list is null when its key
         * is absent.
         */
        @SerializedName("checkpoints")
        private ArrayList<CheckpointObject> checkpoints;

        public String getCourier() {
            return courier;
        }

        public String getTrackingNumber() {
            return trackingNumber;
        }

        public ArrayList<CheckpointObject> getCheckpoints() {
            return checkpoints;
        }
    }
}
