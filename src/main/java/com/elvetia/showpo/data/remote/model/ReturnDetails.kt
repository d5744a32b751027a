/*
 * Holds one return request parsed from JSON by Gson, with its money amounts as Float and its
 * returned products as a nested list of ReturnDetailsItem.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use; a
 * key absent from the JSON keeps its default, such as 0F or an empty items list.
 */
data class ReturnDetails(
    @SerializedName("request_id")
    val request_id: String = "",

    @SerializedName("return_number")
    val return_number: String = "",

    @SerializedName("date_requested")
    val date_requested: String = "",

    @SerializedName("total")
    val total: Float = 0F,

    @SerializedName("sub_total")
    val  sub_total: Float = 0F,

    @SerializedName("total_tax")
    val total_tax: Float = 0F,

    @SerializedName("include_tax")
    val include_tax: Boolean = false,

    @SerializedName("cash")
    val cash: Float = 0F,

    @SerializedName("store_credit")
    val store_credit: Float = 0F,

    @SerializedName("refund")
    val refund: Float = 0F,

    @SerializedName("status")
    val status: Int = 0,

    @SerializedName("track_url")
    val track_url: String = "",

    @SerializedName("is_refundid")
    val is_refundid: Int = 0,

    @SerializedName("shipping_cost")
    val shipping_cost: Float = 0F,

    @SerializedName("items")
    val items: List<ReturnDetailsItem> = emptyList()
)
