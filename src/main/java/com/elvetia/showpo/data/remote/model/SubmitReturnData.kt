package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

// ===== DATA =====
data class SubmitReturnData(
    @SerializedName("responseId")
    val responseId: String = "",
    @SerializedName("requestId")
    val requestId: String = "",
    @SerializedName("returnId")
    val returnId: String = "",
    @SerializedName("returnNumber")
    val returnNumber: String = "",
    @SerializedName("refundType")
    val refundType: String = "",
    @SerializedName("refundidUrl")
    val refundidUrl: String = "",
    @SerializedName("redirectUrl")
    val redirectUrl: String = "",
    @SerializedName("details")
    val details: ReturnDetails = ReturnDetails(),
)
