/*
 * One credit history entry. change is a double, so a missing key gives 0.0, while date stays a
 * string.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class CreditHistoryItem {
    @SerializedName("change")
    private double change;
    @SerializedName("date")
    private String date;
    @SerializedName("message")
    private String message;

    public double getChange() {
        return change;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }
}
