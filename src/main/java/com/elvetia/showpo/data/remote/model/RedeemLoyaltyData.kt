/*
 * Wraps one redemption, defaulting to an empty RedemptionData.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

data class RedeemLoyaltyData (
    @SerializedName("redemption") val redemption : RedemptionData = RedemptionData()
)
