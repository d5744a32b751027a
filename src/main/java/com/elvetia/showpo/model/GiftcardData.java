/*
 * Carries the details of one gift card as Gson maps them from JSON: the amount, sender and
 * recipient names and emails, a message and a scheduled date. Every value, including the amount
 * and the date, is kept as a String with no parsing or checks, and each getter and setter passes
 * its field through unchanged.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class GiftcardData {
    /**
     * The amount is text, so turning it into a number and handling bad input is left to the
     * caller.
     */
    @SerializedName("giftcard_amount")
    private String giftcardAmount;

    @SerializedName("giftcard_sender_name")
    private String giftcardSenderName;

    @SerializedName("giftcard_sender_email")
    private String giftcardSenderEmail;

    @SerializedName("giftcard_recipient_name")
    private String giftcardRecipientName;

    @SerializedName("giftcard_recipient_email")
    private String giftcardRecipientEmail;

    @SerializedName("giftcard_message")
    private String giftcardMessage;

    /**
     * The scheduled date is stored exactly as received. Its format depends on the JSON, not on
     * this class.
     */
    @SerializedName("giftcard_scheduled_date")
    private String giftcardScheduledDate;

    /**
     * No-argument constructor for Gson, and every field starts null.
     */
    public GiftcardData() {

    }

    public String getGiftcardAmount() {
        return giftcardAmount;
    }

    public void setGiftcardAmount(String giftcardAmount) {
        this.giftcardAmount = giftcardAmount;
    }

    public String getGiftcardSenderName() {
        return giftcardSenderName;
    }

    public void setGiftcardSenderName(String giftcardSenderName) {
        this.giftcardSenderName = giftcardSenderName;
    }

    public String getGiftcardSenderEmail() {
        return giftcardSenderEmail;
    }

    public void setGiftcardSenderEmail(String giftcardSenderEmail) {
        this.giftcardSenderEmail = giftcardSenderEmail;
    }

    public String getGiftcardRecipientName() {
        return giftcardRecipientName;
    }

    public void setGiftcardRecipientName(String giftcardRecipientName) {
        this.giftcardRecipientName = giftcardRecipientName;
    }

    public String getGiftcardRecipientEmail() {
        return giftcardRecipientEmail;
    }

    public void setGiftcardRecipientEmail(String giftcardRecipientEmail) {
        this.giftcardRecipientEmail = giftcardRecipientEmail;
    }

    public String getGiftcardMessage() {
        return giftcardMessage;
    }

    public void setGiftcardMessage(String giftcardMessage) {
        this.giftcardMessage = giftcardMessage;
    }

    public String getGiftcardScheduledDate() {
        return giftcardScheduledDate;
    }

    public void setGiftcardScheduledDate(String giftcardScheduledDate) {
        this.giftcardScheduledDate = giftcardScheduledDate;
    }
}
