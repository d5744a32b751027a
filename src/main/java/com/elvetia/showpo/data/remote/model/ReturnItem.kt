/*
 * Holds one order line item for a return flow, mapped by Gson with each @SerializedName fixing the
 * JSON key. The reason text, selection flag and both option objects (keys options_selected and
 * returnOptionsSelected) are vars, changed in place on the same instance.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and a key missing from
 * the JSON keeps its default, such as true for isReturnable or a new ReturnOptionsSelectedObject.
 */
data class ReturnItem(
    @SerializedName("omsOrderItemId")
    val omsOrderItemId: String = "",
    @SerializedName("omsOrderNumber")
    val omsOrderNumber: String = "",
    @SerializedName("productName")
    val productName: String = "",
    @SerializedName("sku")
    val sku: String = "",
    @SerializedName("colorwayName")
    val colorwayName: String = "",
    @SerializedName("colorwayCode")
    val colorwayCode: String = "",
    @SerializedName("orderDate")
    val orderDate: String = "",
    @SerializedName("price")
    val price: Float = 0f,
    @SerializedName("size")
    val size: String = "",
    @SerializedName("qty")
    val qty: Int = 0,
    @SerializedName("position")
    val position: Int = 0,
    @SerializedName("image")
    val image: String = "",
    @SerializedName("reason_text")
    var reasonText: String = "",
    //Whether the product is selected to be returned by the customer or not.
    @SerializedName("selected")
    var selected: Boolean = false,
    @SerializedName("is_returnable")
    val isReturnable: Boolean = true,
    @SerializedName("options_selected")
    var optionsSelected: ReturnOptionsSelectedObject = ReturnOptionsSelectedObject(),
    @SerializedName("isSCGCFullPayment")
    val isStoreCreditFullPayment: Boolean = false,
    @SerializedName("returnOptionsSelected")
    var returnOptionsSelected: ReturnOptionsSelectedObject = ReturnOptionsSelectedObject()
)
