/*
 * Has the same shape as SizeColumn: a header text and its row strings. SizeGuide2Response uses it
 * as one column of a table.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SizeTableData {
    @SerializedName("headerText")
    private String headerText;
    @SerializedName("rows")
    private ArrayList<String> rows;

    public String getHeaderText() {
        return headerText;
    }

    public ArrayList<String> getRows() {
        return rows;
    }
}
