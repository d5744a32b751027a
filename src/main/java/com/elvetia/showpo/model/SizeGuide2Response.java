/*
 * Parses a size guide whose data holds a title, a note, a units list, a conversion chart and one
 * table set per unit. Each table is a list of SizeTableData columns.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Clothes size chart with units: sizes holds one table per unit, keyed by the unit label.
 */
public class SizeGuide2Response {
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
         * Nothing here ties units to the keys of sizes, so sizes.get(unit) can return null for a
         * listed unit.
         */
        @SerializedName("units")
        private ArrayList<String> units;
        /**
         * conversion_chart is a single table that is not keyed by unit.
         */
        @SerializedName("conversion_chart")
        private ArrayList<SizeTableData> conversionChart;
        @SerializedName("sizes")
        private HashMap<String, ArrayList<SizeTableData>> sizes;

        public String getTitle() {
            return title;
        }

        public String getNote() {
            return note;
        }

        public ArrayList<String> getUnits() {
            return units;
        }

        public ArrayList<SizeTableData> getConversionChart() {
            return conversionChart;
        }

        public HashMap<String, ArrayList<SizeTableData>> getSizes() {
            return sizes;
        }
    }
}
