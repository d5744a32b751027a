/*
 * Wraps a SizeChartType under data whose only field is the type string. Callers compare that
 * string, and it is null if the key is absent.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Which kind of size chart a brand has.
 */
public class SizeGuide3Response {
    @SerializedName("data")
    private SizeChartType data;

    public SizeChartType getData() {
        return data;
    }

    public static class SizeChartType {
        @SerializedName("type")
        private String type;

        public String getType() {
            return type;
        }
    }
}
