/*
 * Wraps a JSON response holding a list of OrderData under orders and a string-to-string map under
 * collection. Gson fills both, and either stays null when its key is absent.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderList {
    @SerializedName("orders")
    private ArrayList<OrderData> orders;

    @SerializedName("collection")
    private HashMap<String, String> collection;

    public ArrayList<OrderData> getOrders() {
        return orders;
    }


    public void setOrders(ArrayList<OrderData> orders) {
        this.orders = orders;
    }

    public HashMap<String, String> getCollection() {
        return collection;
    }

    public void setCollection(HashMap<String, String> collection) {
        this.collection = collection;
    }
}
