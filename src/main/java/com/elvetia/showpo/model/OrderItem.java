/*
 * Describes one line of an order as Gson fills it from snake_case JSON keys: product name, SKU,
 * quantity, totals, status, shipping details, attribute options and the nested parent product in
 * ParentData. Primitive fields fall back to 0, 0.0f or false when their key is absent, while
 * object fields fall back to null. Only getSku replaces null, with an empty string.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderItem {
    public boolean isReturnInitiated() {
        return isReturnInitiated;
    }

    public void setReturnInitiated(boolean returnInitiated) {
        isReturnInitiated = returnInitiated;
    }

    public boolean isRefunded() {
        return isRefunded;
    }

    public void setRefunded(boolean refunded) {
        isRefunded = refunded;
    }

    /**
     * Totals are float, so amounts with cents are held as binary approximations; for example
     * 19.99f is not exactly 19.99, and summing several lines can drift by a fraction of a cent.
     */
    public float getAdjustedlineTotal() {
        return adjustedlineTotal;
    }

    public void setAdjustedlineTotal(float adjustedlineTotal) {
        this.adjustedlineTotal = adjustedlineTotal;
    }

    public int getWarehouseID() {
        return warehouseID;
    }

    public void setWarehouseID(int warehouseID) {
        this.warehouseID = warehouseID;
    }

    public String getTrackingLink() {
        return trackingLink;
    }

    public void setTrackingLink(String trackingLink) {
        this.trackingLink = trackingLink;
    }

    public String getParcelName() {
        return parcelName;
    }

    public void setParcelName(String parcelName) {
        this.parcelName = parcelName;
    }

    @SerializedName("adjusted_line_total")
    private float adjustedlineTotal;

    @SerializedName("warehouse_id")
    private int warehouseID;

    @SerializedName("tracking_link")
    private String trackingLink;

    @SerializedName("parcel_name")
    private String parcelName;

   /**
    * The Java names carry an is prefix while the JSON keys do not; the annotation bridges the two,
    * and a missing key reads as false.
    */
   @SerializedName("refunded")
    private boolean isRefunded;

   @SerializedName("return_initiated")
    private boolean isReturnInitiated;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    @SerializedName("order_status")
    private String orderStatus;

    /**
     * Returns the stored list directly; it is null rather than empty when the response had no
     * attributes key.
     */
    public ArrayList<OptionObject> getAttributes() {
        return attributes;
    }

    public void setAttributes(ArrayList<OptionObject> attributes) {
        this.attributes = attributes;
    }

    @SerializedName("attributes")
    private ArrayList<OptionObject> attributes;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @SerializedName("created_at")
    private String createdAt;

    public float getLineTotal() {
        return lineTotal;
    }

    public void setLineTotal(float lineTotal) {
        this.lineTotal = lineTotal;
    }

    @SerializedName("line_total")
    private float lineTotal;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SerializedName("name")
    private String name;

    public ParentData getParentData() {
        return parentData;
    }

    public void setParentData(ParentData parentData) {
        this.parentData = parentData;
    }

    @SerializedName("parentData")
    private ParentData parentData;

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    @SerializedName("product_type")
    private String productType;

    /**
     * Defaults to 0 when qty is missing from the JSON, so a zero here does not by itself show that
     * the key was sent.
     */
    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    @SerializedName("qty")
    private int qty;

    /**
     * Never returns null: a missing or null sku yields "", so callers can use string methods on
     * the result without a check, while the field itself may still be null.
     */
    public String getSku() {
        return sku != null ? sku : "";
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    @SerializedName("sku")
    private String sku;
}
