/*
 * Gson model that pairs return items with refundid items from one reply.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin gives Gson a no-arg constructor and absent keys keep
 * these values.
 */
data class GetItemResponse(
    @SerializedName("data")
    val data: ArrayList<ReturnItem> = ArrayList(),
    @SerializedName("refundid_items")
    val refundid_items: ArrayList<RefundidItem> = ArrayList(),
    @SerializedName("message")
    val message: String = "",
    @SerializedName("status")
    val status: String = "",
    val nextPage: Int? = null
)
