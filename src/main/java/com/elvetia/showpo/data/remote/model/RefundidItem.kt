package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * One item of an order that already has a Refundid return.
 */
data class RefundidItem(
    @SerializedName("oms_order_item_id")
    val oms_order_item_id: String = "",
    @SerializedName("rid")
    val rid: String = "",
    @SerializedName("returnNumber")
    val returnNumber: String = "",
    @SerializedName("items")
    val items: ArrayList<ReturnItem> = ArrayList(),
    @SerializedName("shippingLabelCost")
    val shippingLabelCost: Float = 0f,
    @SerializedName("redirectUrl")
    val redirectUrl: String = "",
    @SerializedName("refundidUrl")
    val refundidUrl: String = ""
)
