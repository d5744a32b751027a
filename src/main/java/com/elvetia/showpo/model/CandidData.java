/*
 * Holds a list of ViewsData read from the capitalised key Views, and a Settings value typed as
 * plain Object, so Gson fills it with whatever generic maps, lists, strings or numbers the JSON
 * holds there.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CandidData {
    @SerializedName("Views")
    private ArrayList<ViewsData> views;
    @SerializedName("Settings")
    private Object settings;

    public ArrayList<ViewsData> getViews() {
        return views;
    }

    public void setViews(ArrayList<ViewsData> views) {
        this.views = views;
    }

    public Object getSettings() {
        return settings;
    }

    public void setSettings(Object settings) {
        this.settings = settings;
    }
}
