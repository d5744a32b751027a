/*
 * Nullable image URLs and texts for post-purchase rewards prompts, read by Gson.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

class PostPurchaseConfig(
    @field:SerializedName("joinRewardsImageURL")
    var joinRewardsImageURL: String?,
    @field:SerializedName("rewardsPointsImageURL")
    var rewardsPointsImageURL: String?,
    @field:SerializedName("joinRewardsText")
    var joinRewardsText: String?,
    @field:SerializedName("rewardsPointsText")
    val rewardsPointsText: String?
)
