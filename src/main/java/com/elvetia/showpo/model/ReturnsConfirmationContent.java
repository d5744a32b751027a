/*
 * Holds the returns confirmation page's header, sub-header, body title and body list. Gson fills
 * each field from the JSON key named in its annotation, and the class offers getters only.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Copy of the returns confirmation page, read from remote config.
 */
public class ReturnsConfirmationContent {
    @SerializedName("header")
    private String header;
    @SerializedName("sub_header")
    private String subHeader;
    @SerializedName("body_title")
    private String bodyTitle;
    /**
     * The JSON key is body. A missing key leaves the list null, so callers check it before
     * iterating.
     */
    @SerializedName("body")
    private ArrayList<rcBodyItem> bodyList;

    public String getHeader() {
        return header;
    }

    public String getSubHeader() {
        return subHeader;
    }

    public String getBodyTitle() {
        return bodyTitle;
    }

    public ArrayList<rcBodyItem> getBodyList() {
        return bodyList;
    }
}
