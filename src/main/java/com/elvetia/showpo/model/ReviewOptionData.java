/*
 * Review form choices read by Gson. The options object becomes SelectionObject values keyed by
 * their JSON keys, ratings maps each key to a list of OptionObject, and sizes is a flat
 * OptionObject list. The getters return the stored collections directly.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class ReviewOptionData {
    @SerializedName("options")
    private HashMap<String, SelectionObject> selections;

    @SerializedName("ratings")
    private HashMap<String, ArrayList<OptionObject>> ratings;

    @SerializedName("sizes")
    private ArrayList<OptionObject> sizes;

    public HashMap<String, SelectionObject> getSelections() {
        return selections;
    }

    public void setSelections(HashMap<String, SelectionObject> selections) {
        this.selections = selections;
    }

    public HashMap<String, ArrayList<OptionObject>> getRatings() {
        return ratings;
    }

    public void setRatings(HashMap<String, ArrayList<OptionObject>> ratings) {
        this.ratings = ratings;
    }

    public ArrayList<OptionObject> getSizes() {
        return sizes;
    }

    public void setSizes(ArrayList<OptionObject> sizes) {
        this.sizes = sizes;
    }
}
