/*
 * Gson model of the reason-for-return reply: items with reasons, shipping details, billing
 * address, faulty and regular refund option lists, and a note.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * billingAddress is the only parameter without a default, so any direct construction must pass it.
 */
data class ReasonForReturnItem(
    @SerializedName("items") 
    val items: ArrayList<ReturnItemWithReason> = ArrayList(),

    @SerializedName("shipping") 
    val shippingDetails: ArrayList<ReturnShippingDetails> = ArrayList(),

    @SerializedName("billing_address") 
    val billingAddress: ReturnBillingAddress,

    @SerializedName("faulty_refund_options") 
    val faulty_refund_options: ArrayList<RefundOptionsObject> = ArrayList(),

    @SerializedName("regular_refund_options") 
    val regular_refund_options: ArrayList<RefundOptionsObject> = ArrayList(),

    @SerializedName("note") 
    val note: String = ""
    
)
