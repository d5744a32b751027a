/*
 * Carries one line item together with its answers to return questions, mapped by Gson, with every
 * field read-only.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

import java.util.HashMap

/**
 * Unlike ReturnItem, price and qty are Strings here; questions maps a String key to a ReasonObject
 * and defaults to an empty HashMap, as every field has a default.
 */
data class ReturnItemWithReason(
    @SerializedName("omsOrderItemId")
    val omsOrderItemId: String = "",
    @SerializedName("externalOrderId")
    val externalOrderId: String = "",
    @SerializedName("omsOrderNumber")
    val omsOrderNumber: String = "",
    @SerializedName("productName")
    val productName: String = "",
    @SerializedName("sku")
    val sku: String = "",
    @SerializedName("price")
    val price: String = "",
    @SerializedName("size")
    val size: String = "",
    @SerializedName("qty")
    val qty: String = "",
    @SerializedName("returnOption")
    val returnOption: String = "",
    @SerializedName("isSCGCFullPayment")
    val isStoreCreditFullPayment: Boolean = false,
    @SerializedName("questions")
    val questions: HashMap<String,ReasonObject> = HashMap()
    )
