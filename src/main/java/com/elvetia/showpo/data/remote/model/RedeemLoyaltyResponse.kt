/*
 * Top-level loyalty redemption reply: nested data plus message and status strings, each with an
 * empty default.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

data class RedeemLoyaltyResponse (
    @SerializedName("data") val data : RedeemLoyaltyData = RedeemLoyaltyData(),
    @SerializedName("message") val message : String = "",
    @SerializedName("status") val status : String = ""
)
