/*
 * Carries one body entry made of four text fields (number, title, description and note), which
 * Gson reads from snake_case JSON keys into camelCase fields through the annotations.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class rcBodyItem {

    /**
     * Kept as a String, so Gson stores a numeric JSON value as its text, and nothing here parses
     * or checks it as a number.
     */
    @SerializedName("body_number")
    private String bodyNumber;
    @SerializedName("body_title")
    private String bodyTitle;
    @SerializedName("body_description")
    private String bodyDescription;
    @SerializedName("body_note")
    private String bodyNote;

    public String getBodyNumber() {
        return bodyNumber;
    }

    public void setBodyNumber(String bodyNumber) {
        this.bodyNumber = bodyNumber;
    }

    public String getBodyTitle() {
        return bodyTitle;
    }

    public void setBodyTitle(String bodyTitle) {
        this.bodyTitle = bodyTitle;
    }

    public String getBodyDescription() {
        return bodyDescription;
    }

    public void setBodyDescription(String bodyDescription) {
        this.bodyDescription = bodyDescription;
    }

    public String getBodyNote() {
        return bodyNote;
    }

    public void setBodyNote(String bodyNote) {
        this.bodyNote = bodyNote;
    }
}
