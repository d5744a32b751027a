/*
 * Decoded Afterpay configuration reply. Every value, including maximum_amount, arrives as a
 * string, so callers must parse the amount themselves.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class AfterpayConfigResponse {
    @SerializedName("data")
    private AfterpayConfig data;

    public AfterpayConfig getData() {
        return data;
    }

    public static class AfterpayConfig {
        /**
         * Kept as text; a missing key leaves the field null.
         */
        @SerializedName("maximum_amount")
        private String maximum_amount;
        @SerializedName("currency")
        private String currency;
        /**
         * language_region, e.g. "en_AU".
         */
        @SerializedName("locale")
        private String locale;

        public String getMaximum_amount() {
            return maximum_amount;
        }

        public String getCurrency() {
            return currency;
        }

        public String getLocale() {
            return locale;
        }
    }
}
