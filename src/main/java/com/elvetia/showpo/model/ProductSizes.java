/*
 * Describes one size variant of a product as Gson reads it, with a stock quantity, a sort order
 * and an optional "value" map. getName and getName_id fill their fields lazily from that map's
 * "name" and "id" entries and keep the result, so later reads return the stored value.
 * ProductListData sorts these objects by order and parses their qty when deciding stock.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ProductSizes {
    @SerializedName("name")
    private String name;
    @SerializedName("name_id")
    private String name_id;
    /**
     * Primitive int, so a missing key leaves 0. Two sizes without an order therefore compare as
     * equal when ProductListData sorts them.
     */
    @SerializedName("order")
    private int order;
    @SerializedName("qty")
    private String qty;
    @SerializedName("size_id")
    private String size_id;
    @SerializedName("size_label")
    private String size_label;
    /**
     * Comes from the JSON key "value". Only its "name" and "id" entries are read here, as
     * fallbacks for the name fields.
     */
    @SerializedName("value")
    private HashMap<String, String> sizes;
    @SerializedName("children_id")
    private String children_id;
    @SerializedName("entity_id")
    private String entityId;
    @SerializedName("low_stock_message")
    private String low_stock_message;

    public String getLow_stock_message() {
        return low_stock_message;
    }

    public void setLow_stock_message(String low_stock_message) {
        this.low_stock_message = low_stock_message;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getChildrenId() {
        return children_id;
    }

    public void setChildrenId(String children_id) {
        this.children_id = children_id;
    }

    /**
     * Returns "" only when both the name and the map are null. A null name is taken from the map's
     * "name" entry and stored, so for example {"name":"M"} yields "M" now and on every later call.
     * If the map lacks that entry, the result is null.
     */
    public String getName() {
        if (name == null && sizes == null) {
            return "";
        }
        if (name == null) {
            name = sizes.get("name");
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Filled once from the map's "id" entry when the map exists. With no map, a null name_id is
     * returned as is.
     */
    public String getName_id() {
        if (name_id == null && sizes != null) {
            name_id = sizes.get("id");
        }
        return name_id;
    }

    public void setName_id(String name_id) {
        this.name_id = name_id;
    }

    /**
     * ProductListData.isOutOfStock trims and parses this value, so it is expected to hold numeric
     * text.
     */
    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getSize_id() {
        return size_id;
    }

    public void setSize_id(String size_id) {
        this.size_id = size_id;
    }

    public String getSize_label() {
        return size_label;
    }

    public void setSize_label(String size_label) {
        this.size_label = size_label;
    }

    public String getChildren_id() {
        return children_id;
    }

    public void setChildren_id(String children_id) {
        this.children_id = children_id;
    }

    public HashMap<String, String> getSizes() {
        return sizes;
    }

    public void setSizes(HashMap<String, String> sizes) {
        this.sizes = sizes;
    }
}
