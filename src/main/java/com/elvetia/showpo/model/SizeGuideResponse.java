/*
 * Parses a size guide whose data holds a title, a note and the column list under sizes.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Shoe size chart: one SizeColumn per column.
 */
public class SizeGuideResponse {
    @SerializedName("data")
    private SizeGuide data;

    public SizeGuide getData() {
        return data;
    }

    public static class SizeGuide {
        @SerializedName("title")
        private String title;
        @SerializedName("note")
        private String note;
        /**
         * Unlike SizeGuide2Response, sizes here is a plain list of SizeColumn rather than a map
         * keyed by unit, so there is only one table.
         */
        @SerializedName("sizes")
        private ArrayList<SizeColumn> sizes;

        public String getTitle() {
            return title;
        }

        public String getNote() {
            return note;
        }

        public ArrayList<SizeColumn> getSizes() {
            return sizes;
        }
    }
}
