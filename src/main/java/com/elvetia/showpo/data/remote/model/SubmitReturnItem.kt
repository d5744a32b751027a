package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

// ===== ITEM =====
data class SubmitReturnItem(
    @SerializedName("omsOrderItemId")
    val omsOrderItemId: String = "",
    @SerializedName("omsOrderNumber")
    val externalOrderId: String = "",
    @SerializedName("qty")
    val omsOrderNumber: String = "",
    @SerializedName("returnOptionsSelected")
    val productName: ReturnOptionsSelectedObject = ReturnOptionsSelectedObject()
)
