/*
 * Holds the summary of a placed order as Gson maps it from JSON: customer identity, totals, tax,
 * item counts, shipping and payment choices, gift cards applied and two reference strings. Most
 * accessors pass fields through, but two read loosely shaped data. getEmailSent turns whatever
 * type the email_sent key held into an int, and getTaxAmount returns the larger of the tax and
 * tax_amount values, so the caller gets one tax figure whichever key was filled.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FinaliseOrder {
    /**
     * Most fields have package access, so other classes in this package can read them directly and
     * skip the conversions in getEmailSent and getTaxAmount.
     */
    @SerializedName("adyenDonationToken")
    String adyenDonationToken;
    @SerializedName("adyenPSPReference")
    String adyenPSPReference;
    @SerializedName("customer_email")
    String customerEmail;
    @SerializedName("customer_firstname")
    String customerFirstName;
    @SerializedName("customer_id")
    String customerId;
    @SerializedName("customer_lastname")
    String customerLastName;
    /**
     * Declared as Object so the key can hold a number or a boolean. Gson reads a JSON number into
     * an Object field as a Double, so 1 becomes 1.0 and getEmailSent returns 1.
     */
    @SerializedName("email_sent")
    Object emailSent;
    @SerializedName("entity_id")
    String entityId;
    @SerializedName("grand_total")
    float grandTotal;
    /**
     * A list of GiftCard entries, null when the key is absent.
     */
    @SerializedName("giftcards")
    private ArrayList<GiftCard> giftCards;
    /**
     * Starts at 0 and stays 0 when the key is missing, because the no-argument constructor runs
     * this initializer before Gson fills the fields.
     */
    @SerializedName("store_credit_used")
    float storeCreditUsed = 0;
    @SerializedName("increment_id")
    String incrementId;
    @SerializedName("payment_method")
    String paymentMethod;
    @SerializedName("shipping_description")
    String shippingDescription;
    @SerializedName("shipping_method")
    String shippingMethod;
    @SerializedName("store_id")
    String storeId;
    @SerializedName("subtotal")
    float subtotal;
    /**
     * Has no getter or setter of its own and is read only by getTaxAmount.
     */
    @SerializedName("tax")
    float tax;
    @SerializedName("tax_amount")
    float taxAmount;
    /**
     * The item count is an int while the total quantity ordered is a float, so a fractional
     * quantity keeps its fraction.
     */
    @SerializedName("total_item_count")
    int totalItemCount;
    @SerializedName("total_qty_ordered")
    float totalQtyOrdered;
    /**
     * No-argument constructor that Gson can use, so the field initializers apply.
     */
    public FinaliseOrder() {

    }

    public String getAdyenPSPReference() {
        return adyenPSPReference;
    }

    public void setAdyenPSPReference(String adyenPSPReference) {
        this.adyenPSPReference = adyenPSPReference;
    }

    public String getAdyenDonationToken() {
        return adyenDonationToken;
    }

    public void setAdyenDonationToken(String adyenDonationToken) {
        this.adyenDonationToken = adyenDonationToken;
    }

    public ArrayList<GiftCard> getGiftCards() {
        return giftCards;
    }

    public void setGiftCards(ArrayList<GiftCard> giftCards) {
        this.giftCards = giftCards;
    }

    public float getStoreCreditUsed() {
        return storeCreditUsed;
    }

    public void setStoreCreditUsed(float storeCreditUsed) {
        this.storeCreditUsed = storeCreditUsed;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getCustomerFirstName() {
        return customerFirstName;
    }

    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerLastName() {
        return customerLastName;
    }

    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }

    /**
     * A number is returned as its int value, and a Boolean becomes 1 for true or 0 for false.
     * Null and any other type give 0.
     */
    public int getEmailSent() {
        if(this.emailSent instanceof Number) {
            return ((Number) this.emailSent).intValue();
        }else if(this.emailSent instanceof Boolean){
            return (boolean) this.emailSent ? 1 : 0;
        }
        return 0;
    }

    public void setEmailSent(int emailSent) {
        // Stores an Integer through autoboxing, which getEmailSent reads back through its Number
        // branch.
        this.emailSent = emailSent;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public float getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(float grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getIncrementId() {
        return incrementId;
    }

    public void setIncrementId(String incrementId) {
        this.incrementId = incrementId;
    }

    public String getShippingDescription() {
        return shippingDescription;
    }

    public void setShippingDescription(String shippingDescription) {
        this.shippingDescription = shippingDescription;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public float getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(float subtotal) {
        this.subtotal = subtotal;
    }

    public float getTaxAmount() {
        // Picks the larger of the two tax fields. Tax 0 with tax_amount 9.09 gives 9.09, and tax
        // 9.09 with tax_amount 0 also gives 9.09. setTaxAmount writes only taxAmount, so a larger
        // tax value still wins afterwards.
        return this.tax > this.taxAmount ? this.tax : this.taxAmount;
    }

    public void setTaxAmount(float taxAmount) {
        this.taxAmount = taxAmount;
    }

    public int getTotalItemCount() {
        return totalItemCount;
    }

    public void setTotalItemCount(int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    public float getTotalQtyOrdered() {
        return totalQtyOrdered;
    }

    public void setTotalQtyOrdered(float totalQtyOrdered) {
        this.totalQtyOrdered = totalQtyOrdered;
    }
}
