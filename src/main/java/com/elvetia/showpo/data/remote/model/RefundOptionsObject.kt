/*
 * Holds one refund option parsed by Gson, with empty, zero or false defaults for any key the JSON
 * omits.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * multiplier is the only var property, so callers can change it after parsing.
 */
data class RefundOptionsObject(

    @SerializedName("refund_type_code")
    val refundTypeCode: String = "",
    @SerializedName("refund_type_id")
    val refundTypeId: String = "",
    @SerializedName("refund_message")
     val refund_message: String  = "",
    @SerializedName("multiplier")
    var multiplier: Float = 0f,
    @SerializedName("require_account")
    val require_account: Boolean = false,
    @SerializedName("shipping_payment_enabled")
    val shipping_payment_enabled: Boolean = false
)
