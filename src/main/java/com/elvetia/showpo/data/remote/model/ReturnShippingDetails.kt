/*
 * Describes one return shipping choice as read from JSON by Gson, with a code, country code,
 * title, subtitle and two image paths to show, plus prices for each refund route.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * price, sc_price and refundid_price are kept as text as received, while the three final prices
 * are Floats that default to 0.0. The key store_credit_final_price is exposed as sc_final_price.
 */
data class ReturnShippingDetails (
    @SerializedName("code")
    val code: String = "",
    @SerializedName("country_code")
    val country_code: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("subtitle")
    val subtitle: String = "",
    @SerializedName("fullImagePath")
    val fullImagePath: String = "",
    @SerializedName("imagePath")
    val imagePath: String = "",
    @SerializedName("price")
    val price: String = "",
    @SerializedName("sc_price")
    val sc_price: String = "",
    @SerializedName("refundid_price")
    val refundid_price: String = "",
    @SerializedName("store_credit_final_price")
    val sc_final_price: Float = 0.00f,
    @SerializedName("full_refund_final_price")
    val full_refund_final_price: Float = 0.00f,
    @SerializedName("refundid_shipping_price")
    val refundid_shipping_price: Float = 0.00f
)
