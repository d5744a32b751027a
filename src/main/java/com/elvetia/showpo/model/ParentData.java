/*
 * Carries a parent product as Gson reads it from JSON: names, descriptions, several image strings,
 * SKU, currency, a price, colour labels, a size name and a map of child products keyed by string.
 * Fields keep the JSON key spelling, and only price and childrenData use Java names that differ
 * from their keys. Accessors simply read and write the fields, apart from getSku, which
 * substitutes an empty string for null.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ParentData {
    @SerializedName("attribute_set_id")
    private String attribute_set_id;

    @SerializedName("attribute_set_name")
    private String attribute_set_name;

    @SerializedName("currency")
    private String currency;

    @SerializedName("description")
    private String description;

    @SerializedName("entity_id")
    private String entity_id;

    @SerializedName("image")
    private String image;

    @SerializedName("image_app_large")
    private String image_app_large;

    @SerializedName("image_app_medium")
    private String image_app_medium;

    @SerializedName("children_id")
    private String children_id;

    @SerializedName("name")
    private String name;

    /**
     * Filled from min_price, not from a key called price, so getPrice and setPrice read and write
     * that value; a missing key leaves 0.0.
     */
    @SerializedName("min_price")
    private double price;

    @SerializedName("short_description")
    private String short_description;


    @SerializedName("sku")
    private String sku;

    @SerializedName("small_image")
    private String small_image;

    @SerializedName("small_image_app_large")
    private String small_image_app_large;

    @SerializedName("small_image_app_medium")
    private String small_image_app_medium;

    /**
     * Array declared in C style; Gson fills it from a JSON array of strings, and it stays null,
     * not empty, when colors_label is absent.
     */
    @SerializedName("colors_label")
    private String colors_label[];

    @SerializedName("size_name")
    private String size_name;

    public void setAttribute_set_id(String attribute_set_id) {
        this.attribute_set_id = attribute_set_id;
    }

    public void setAttribute_set_name(String attribute_set_name) {
        this.attribute_set_name = attribute_set_name;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_app_large(String image_app_large) {
        this.image_app_large = image_app_large;
    }

    public void setImage_app_medium(String image_app_medium) {
        this.image_app_medium = image_app_medium;
    }

    public void setChildren_id(String children_id) {
        this.children_id = children_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }


    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public void setSmall_image_app_large(String small_image_app_large) {
        this.small_image_app_large = small_image_app_large;
    }

    public void setSmall_image_app_medium(String small_image_app_medium) {
        this.small_image_app_medium = small_image_app_medium;
    }

    public void setColors_label(String[] colors_label) {
        this.colors_label = colors_label;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    /**
     * A HashMap, so iterating the children gives no defined order and does not follow the JSON
     * order; look entries up by key, or sort them, when order matters.
     */
    @SerializedName("childProducts")
    private HashMap<String, ProductSizes> childrenData;

    public HashMap<String, ProductSizes> getChildrenData() {
        return childrenData;
    }

    public void setChildrenData(HashMap<String, ProductSizes> childrenData) {
        this.childrenData = childrenData;
    }

    /**
     * Integer.parseInt throws for null, blank, decimal and out-of-range text, and the catch turns
     * that into false. For example, "42" gives true, "4.2" gives false, and "2147483648" exceeds
     * the int range so it also gives false.
     */
    private boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException nfe) {
            return false;
        }
        return true;
    }

    public String getAttribute_set_id() {
        return attribute_set_id;
    }

    public String getAttribute_set_name() {
        return attribute_set_name;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public String getImage() {
        return image;
    }

    public String getImage_app_large() {
        return image_app_large;
    }

    public String getImage_app_medium() {
        return image_app_medium;
    }

    public String getChildren_id() {
        return children_id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getShort_description() {
        return short_description;
    }


    /**
     * Substitutes "" for a null sku, as OrderItem.getSku does, so callers can compare or
     * concatenate without a null check.
     */
    public String getSku() {
        return sku != null ? sku : "";
    }

    public String getSmall_image() {
        return small_image;
    }

    public String getSmall_image_app_large() {
        return small_image_app_large;
    }

    public String getSmall_image_app_medium() {
        return small_image_app_medium;
    }

    /**
     * Returns the array itself, so writing into it changes this object; the result may be null.
     */
    public String[] getColors_label() {
        return colors_label;
    }

    public String getSize_name() {
        return size_name;
    }



}
