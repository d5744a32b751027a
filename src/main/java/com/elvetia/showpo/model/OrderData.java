/*
 * Holds one order read from JSON: its numbers, totals, discounts, gift cards, two item lists,
 * shipping address and shipping details, plus two client-only header fields. Money values are
 * floats, except duties, which is text. getCDate turns the created_at string into a Date and falls
 * back to the current time. ShippingDetails nests the method title, its cost and its tracking
 * entries.
 */
package com.elvetia.showpo.model;

import com.elvetia.showpo.data.remote.model.LineItemObject;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One order of the order history and the order details reply. showHeader and headerString are set by
 * the list adapter.
 */
public class OrderData {
    @SerializedName("entity_id")
    private String entityId;
    /**
     * The increment_id key fills orderNumber, while entityId holds the separate entity_id key.
     */
    @SerializedName("increment_id")
    private String orderNumber;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("status_label")
    private String statusLabel;
    @SerializedName("has_details")
    private boolean has_details;
    /**
     * Floats default to 0 when their key is missing, so a zero here may mean either no charge or
     * no data.
     */
    @SerializedName("grand_total")
    private float grandTotal;
    @SerializedName("subtotal")
    private float subtotal;
    @SerializedName("tax")
    private float tax;
    @SerializedName("gst")
    private float gst;
    /**
     * Unlike the other amounts, duties is kept as text.
     */
    @SerializedName("duties")
    private String duties;
    @SerializedName("customer_balance_amount")
    private float customerBalanceAmount;
    /**
     * A single GiftCard read from the discount key, separate from the giftcards list.
     */
    @SerializedName("discount")
    private GiftCard discounts;
    @SerializedName("giftcards")
    private ArrayList<GiftCard> giftCards;
    /**
     * Two item lists are read: items as OrderItem and line_items as LineItemObject. Each is null
     * when its key is absent.
     */
    @SerializedName("items")
    private ArrayList<OrderItem> items;
    @SerializedName("line_items")
    private ArrayList<LineItemObject> lineItems;
    @SerializedName("shipping_address")
    private OrderAddressData shippingAddress;
    @SerializedName("shipping_details")
    private ShippingDetails shippingDetails;
    /**
     * Not transient, so Gson would still map these under their Java names. They start as false and
     * null.
     */
    private boolean showHeader;
    private String headerString;

    public String getEntityId() {
        return entityId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public boolean isHas_details() {
        return has_details;
    }

    public float getGrandTotal() {
        return grandTotal;
    }

    public float getSubtotal() {
        return subtotal;
    }

    public float getTax() {
        return tax;
    }

    public float getGst() {
        return gst;
    }

    public String getDuties() {
        return duties;
    }

    public float getCustomerBalanceAmount() {
        return customerBalanceAmount;
    }

    public GiftCard getDiscounts() {
        return discounts;
    }

    public ArrayList<GiftCard> getGiftCards() {
        return giftCards;
    }

    public ArrayList<OrderItem> getItems() {
        return items;
    }

    public ArrayList<LineItemObject> getLineItems() {
        return lineItems;
    }

    public OrderAddressData getShippingAddress() {
        return shippingAddress;
    }

    public ShippingDetails getShippingDetails() {
        return shippingDetails;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public String getHeaderString() {
        return headerString;
    }

    public void setHeaderString(String headerString) {
        this.headerString = headerString;
    }

    /**
     * createdAt as a date ("yyyy-MM-dd HH:mm:ss"); now when it does not parse.
     */
    public Date getCDate() {
        // The pattern is applied in the default time zone and locale. A new SimpleDateFormat is
        // made on each call because that class is not thread-safe.
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createdAt);
        } catch (Exception e) {
            // Any failure, including a null createdAt, returns the current time instead of
            // throwing. For example, a value using slashes instead of dashes yields now.
            return new Date();
        }
    }

    /**
     * A static nested type, so it needs no OrderData instance. cost defaults to 0 and tracking to
     * null when their keys are missing.
     */
    public static class ShippingDetails {
        @SerializedName("title")
        private String title;
        @SerializedName("cost")
        private float cost;
        @SerializedName("tracking")
        private ArrayList<TrackingObject> tracking;

        public String getTitle() {
            return title;
        }

        public float getCost() {
            return cost;
        }

        public ArrayList<TrackingObject> getTracking() {
            return tracking;
        }
    }
}
