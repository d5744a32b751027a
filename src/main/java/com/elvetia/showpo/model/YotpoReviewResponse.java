/*
 * Pairs status and message strings with the YotpoReviewData under data. The status is not checked
 * before data is returned.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class YotpoReviewResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private YotpoReviewData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public YotpoReviewData getData() {
        return data;
    }
}
