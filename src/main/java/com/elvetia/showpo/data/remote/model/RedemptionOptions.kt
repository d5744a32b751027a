/*
 * Describes one redemption option as Gson builds it from a JSON object, each @SerializedName
 * naming the key a property reads. Because every constructor parameter has a default, Kotlin emits
 * a no-argument constructor, so keys missing from the JSON keep these defaults instead of becoming
 * null.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

data class RedemptionOptions(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("icon")
    val icon: String = "",
    @SerializedName("cost_text")
    var cost_text: String = "",
    @SerializedName("amount")
    val amount: Float = 0f,
    @SerializedName("applies_to_product_type")
    val applies_to_product_type: String = "",
    @SerializedName("duration")
    val duration: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("discount_amount_cents")
    val discount_amount_cents: Int = 0,
    @SerializedName("discount_rate_cents")
    val discount_rate_cents:  String = "",
    @SerializedName("discount_percentage")
    val discount_percentage: String = "",
    @SerializedName("discount_type")
    val discount_type: String = "",
    @SerializedName("discount_value_cents")
    val discount_value_cents: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("unrendered_name")
    val unrendered_name: String = "",
    @SerializedName("unrendered_description")
    val unrendered_description: String = "",
    @SerializedName("code")
    val code: String = "",
    @SerializedName("masked_code")
    val masked_code: String = "",
    @SerializedName("message")
    val message: String = "",
    @SerializedName("balance_text")
    val balance_text: String = "",
    @SerializedName("status")
    val status: Int = 1,
    @SerializedName("balance")
    val balance: Float = 0f,
    @SerializedName("is_partial_redeemed")
    val is_partial_redeemed: Boolean = false,
    var selected: Boolean = false,
    var isGC: Boolean = false

)
