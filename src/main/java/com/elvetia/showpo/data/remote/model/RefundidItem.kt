package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * One item of an order that already has a Refundid return.
 */
data class RefundidItem(
    @SerializedName("oms_order_item_id")
    val oms_order_item_id: String = ""
)
