/*
 * Holds the fields of one loyalty redemption as Gson reads them, with defaults for every field, so
 * a no-argument instance can be built, as RedeemLoyaltyData does for its default.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only amount and third_party_rule_id are nullable and default to null; every other field falls
 * back to an empty string or false.
 */
data class RedemptionData (
    @SerializedName("id") val id : String = "",
    @SerializedName("created_at") val created_at : String = "",
    @SerializedName("updated_at") val updated_at : String = "",
    @SerializedName("reward_text") val reward_text : String = "",
    @SerializedName("approved") val approved : Boolean = false,
    @SerializedName("approved_at") val approved_at : String = "",
    @SerializedName("is_admin") val is_admin : Boolean = false,
    @SerializedName("is_pos") val is_pos : Boolean = false,
    @SerializedName("at_checkout") val at_checkout : Boolean = false,
    @SerializedName("amount") val amount : String? = null,
    @SerializedName("token") val token : String = "",
    @SerializedName("third_party_id") val third_party_id : String = "",
    @SerializedName("third_party_rule_id") val third_party_rule_id : String? = null
)
