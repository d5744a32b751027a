/*
 * Nests the rate details one level down: the outer data holds a RatesInformation, whose own data
 * key holds the list of ShippingRates.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShippingRatesInformationResponse {
    @SerializedName("data")
    private RatesInformation data;

    public RatesInformation getData() {
        return data;
    }

    /**
     * Because it is static, it can be created without an outer instance. Location, delay message
     * and currency apply to the whole rate list.
     */
    public static class RatesInformation {
        @SerializedName("location")
        private String location;
        @SerializedName("delay_message")
        private String delayMessage;
        @SerializedName("currency")
        private String currency;
        /**
         * The key name data is reused at both levels; here it maps to the list.
         */
        @SerializedName("data")
        private ArrayList<ShippingRates> data;

        public String getLocation() {
            return location;
        }

        public String getDelayMessage() {
            return delayMessage;
        }

        public String getCurrency() {
            return currency;
        }

        public ArrayList<ShippingRates> getData() {
            return data;
        }
    }
}
