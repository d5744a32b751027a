/*
 * Gson model of loyalty choices: available redemption options and unused rewards, both lists of
 * RedemptionOptions.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

data class LoyaltyOptionsData(
    @SerializedName("redemptionOptions") val redemptionOptions: List<RedemptionOptions> = emptyList(),
    @SerializedName("unusedRewards") val unusedRewards: List<RedemptionOptions> = emptyList()
)
