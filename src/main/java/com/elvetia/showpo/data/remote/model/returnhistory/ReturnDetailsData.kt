/*
 * Holds a return record that Gson decodes from a return-details payload, mapping each snake_case
 * key through SerializedName, with money amounts as Float and status as an integer code.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, and any key
 * missing from the JSON keeps its default, such as status staying -1.
 */
data class ReturnDetailsData (
    @SerializedName("request_id") val request_id: String = "",
    @SerializedName("return_number") val return_number: String = "",
    @SerializedName("date_requested") val date_requested: String = "",
    @SerializedName("total") val total: Float = 0F,
    @SerializedName("store_credit") val store_credit: Float = 0f,
    @SerializedName("cash") val cash: Float = 0f,
    @SerializedName("status") val status: Int = -1,
    @SerializedName("is_refundid") val isRefundid: Int = 0,
    @SerializedName("shipping_cost") val shippingCost: Float = 0f,
    @SerializedName("items") val items: List<ReturnDetailsItem> = emptyList(),
    @SerializedName("track_url") val track_url: String ="",
    @SerializedName("sub_total") val sub_total: Float =0f,
    @SerializedName("refund") val refund: Float =0f,
    @SerializedName("total_tax") val total_tax: Float =0f,
    @SerializedName("include_tax") val include_tax: Boolean = false
)
