/*
 * Records a change of payment methods read from JSON. It keeps the switch date as a raw string and
 * the method names before and after as two string lists, each null when its key is absent.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentMethodItem {

    public String getSwitchDate() {
        return switchDate;
    }

    public void setSwitchDate(String switchDate) {
        this.switchDate = switchDate;
    }

    @SerializedName("switch_date")
    private String switchDate;

    public ArrayList<String> getUpdatedPaymentMethods() {
        return updatedPaymentMethods;
    }

    public void setUpdatedPaymentMethods(ArrayList<String> updatedPaymentMethods) {
        this.updatedPaymentMethods = updatedPaymentMethods;
    }

    @SerializedName("updated_payment_methods")
    private ArrayList<String> updatedPaymentMethods;

    /**
     * The old and updated lists are independent; nothing here compares them or checks that they
     * differ.
     */
    public ArrayList<String> getOldPaymentMethods() {
        return oldPaymentMethods;
    }

    public void setOldPaymentMethods(ArrayList<String> oldPaymentMethods) {
        this.oldPaymentMethods = oldPaymentMethods;
    }

    @SerializedName("old_payment_methods")
    private ArrayList<String> oldPaymentMethods;




}
