/*
 * Holds a customer's store credit: a double amount that reads as 0.0 when absent, a list of
 * CreditHistoryItem entries that stays null when absent, and an expiry kept as an unparsed string.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoreCredit {

    @SerializedName("amount")
    private double amount;
    @SerializedName("history")
    private ArrayList<CreditHistoryItem> history;
    @SerializedName("expiry")
    private String expiry;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public ArrayList<CreditHistoryItem> getHistory() {
        return history;
    }

    public void setHistory(ArrayList<CreditHistoryItem> history) {
        this.history = history;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }
}
