/*
 * Holds one returned product within ReturnDetails.items, filled by Gson from the JSON key named in
 * each @SerializedName.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Quantity and weight arrive as String rather than numbers, so arithmetic on them needs parsing
 * first; only return_item_price is numeric, and any key absent from the JSON keeps its default
 * through the no-argument constructor.
 */
data class ReturnDetailsItem(
    @SerializedName("name")
    val name: String = "",

    @SerializedName("order_number")
    val order_number: String = "",

    @SerializedName("qty")
    val qty: String = "",

    @SerializedName("url_key")
    val url_key: String = "",

    @SerializedName("size")
    val size: String = "",

    @SerializedName("colorwayName")
    val colorwayName: String = "",

    @SerializedName("return_item_id")
    val return_item_id: String = "",

    @SerializedName("order_id")
    val order_id: String = "",

    @SerializedName("sku")
    val sku: String = "",

    @SerializedName("parent_sku")
    val parent_sku: String = "",

    @SerializedName("return_item_price")
    val return_item_price: Float = 0F,

    @SerializedName("weight")
    val weight: String = "",
)
