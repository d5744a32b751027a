/*
 * Holds one delivery estimate as Gson maps it from JSON: the destination country, state and
 * postcode, warehouse details, cutoff and ETA text, metro flags and the estimated delivery date in
 * several forms. Each getter returns its field unchanged and each setter overwrites it. Nothing
 * here derives or checks a value, so a key missing from the JSON leaves its String or object field
 * null and its boolean false.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class ETAData {
    @SerializedName("cutoff_hour_text")
    private String cutoffHourText;
    @SerializedName("delivery_country")
    private String deliveryCountry;
    /**
     * The day count arrives as text and is kept as text. Nothing here parses it, so a caller that
     * needs a number must convert it and handle non-numeric text itself.
     */
    @SerializedName("delivery_eta_days")
    private String deliveryEtaDays;
    @SerializedName("delivery_eta_text")
    private String deliveryEtaText;
    @SerializedName("delivery_postcode")
    private String deliveryPostcode;
    @SerializedName("delivery_state")
    private String deliveryState;
    /**
     * The estimated delivery date comes in four string forms plus an object, each filled
     * separately from its own key. Nothing keeps them in step, so setting one leaves the others as
     * they were.
     */
    @SerializedName("estimated_delivery_date")
    private String estimatedDeliveryDate;
    @SerializedName("estimated_delivery_date_formatted")
    private String estimatedDeliveryDateFormatted;
    @SerializedName("estimated_delivery_date_long")
    private String estimatedDeliveryDateLong;
    /**
     * Gson builds this from the nested JSON object under its key, and it stays null when that key
     * is absent.
     */
    @SerializedName("estimated_delivery_date_object")
    private EstimatedDeliveryObject estimatedDeliveryDateObject;
    @SerializedName("estimated_delivery_date_short")
    private String estimatedDeliveryDateShort;
    /**
     * The four metro flags are primitive booleans, so an absent key and an explicit false read the
     * same.
     */
    @SerializedName("is_adelaide_metro")
    private boolean isAdelaideMetro;
    @SerializedName("is_brisbane_metro")
    private boolean isBrisbaneMetro;
    @SerializedName("is_melbourne_metro")
    private boolean isMelbourneMetro;
    @SerializedName("is_sydney_metro")
    private boolean isSydneyMetro;
    /**
     * The field and its accessors keep the JSON key's underscore spelling instead of camel case.
     */
    @SerializedName("shipping_description")
    private String shipping_description;
    @SerializedName("warehouse_dispatch_country")
    private String warehouseDispatchCountry;
    /**
     * The warehouse id is held as a string, so ids with leading zeros or letters keep their exact
     * text.
     */
    @SerializedName("warehouse_id")
    private String warehouseID;
    @SerializedName("warehouse_name")
    private String warehouseName;

    /**
     * No-argument constructor that Gson can use to create instances before filling the fields.
     */
    public ETAData() {

    }

    public String getCutoffHourText() {
        return cutoffHourText;
    }

    public void setCutoffHourText(String cutoffHourText) {
        this.cutoffHourText = cutoffHourText;
    }

    public String getDeliveryCountry() {
        return deliveryCountry;
    }

    public void setDeliveryCountry(String deliveryCountry) {
        this.deliveryCountry = deliveryCountry;
    }

    public String getDeliveryEtaDays() {
        return deliveryEtaDays;
    }

    public void setDeliveryEtaDays(String deliveryEtaDays) {
        this.deliveryEtaDays = deliveryEtaDays;
    }

    public String getDeliveryEtaText() {
        return deliveryEtaText;
    }

    public void setDeliveryEtaText(String deliveryEtaText) {
        this.deliveryEtaText = deliveryEtaText;
    }

    public String getDeliveryPostcode() {
        return deliveryPostcode;
    }

    public void setDeliveryPostcode(String deliveryPostcode) {
        this.deliveryPostcode = deliveryPostcode;
    }

    public String getDeliveryState() {
        return deliveryState;
    }

    public void setDeliveryState(String deliveryState) {
        this.deliveryState = deliveryState;
    }

    public String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    public String getEstimatedDeliveryDateFormatted() {
        return estimatedDeliveryDateFormatted;
    }

    public void setEstimatedDeliveryDateFormatted(String estimatedDeliveryDateFormatted) {
        this.estimatedDeliveryDateFormatted = estimatedDeliveryDateFormatted;
    }

    public String getEstimatedDeliveryDateLong() {
        return estimatedDeliveryDateLong;
    }

    public void setEstimatedDeliveryDateLong(String estimatedDeliveryDateLong) {
        this.estimatedDeliveryDateLong = estimatedDeliveryDateLong;
    }

    public EstimatedDeliveryObject getEstimatedDeliveryDateObject() {
        return estimatedDeliveryDateObject;
    }

    public void setEstimatedDeliveryDateObject(EstimatedDeliveryObject estimatedDeliveryDateObject) {
        this.estimatedDeliveryDateObject = estimatedDeliveryDateObject;
    }

    public String getEstimatedDeliveryDateShort() {
        return estimatedDeliveryDateShort;
    }

    public void setEstimatedDeliveryDateShort(String estimatedDeliveryDateShort) {
        this.estimatedDeliveryDateShort = estimatedDeliveryDateShort;
    }

    /**
     * The boolean setters drop the "is" prefix, but Gson maps by field and annotation, so renaming
     * these methods does not change the JSON keys.
     */
    public boolean isAdelaideMetro() {
        return isAdelaideMetro;
    }

    public void setAdelaideMetro(boolean adelaideMetro) {
        isAdelaideMetro = adelaideMetro;
    }

    public boolean isBrisbaneMetro() {
        return isBrisbaneMetro;
    }

    public void setBrisbaneMetro(boolean brisbaneMetro) {
        isBrisbaneMetro = brisbaneMetro;
    }

    public boolean isMelbourneMetro() {
        return isMelbourneMetro;
    }

    public void setMelbourneMetro(boolean melbourneMetro) {
        isMelbourneMetro = melbourneMetro;
    }

    public boolean isSydneyMetro() {
        return isSydneyMetro;
    }

    public void setSydneyMetro(boolean sydneyMetro) {
        isSydneyMetro = sydneyMetro;
    }

    public String getShipping_description() {
        return shipping_description;
    }

    public void setShipping_description(String shipping_description) {
        this.shipping_description = shipping_description;
    }

    public String getWarehouseDispatchCountry() {
        return warehouseDispatchCountry;
    }

    public void setWarehouseDispatchCountry(String warehouseDispatchCountry) {
        this.warehouseDispatchCountry = warehouseDispatchCountry;
    }

    public String getWarehouseID() {
        return warehouseID;
    }

    public void setWarehouseID(String warehouseID) {
        this.warehouseID = warehouseID;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }
}
