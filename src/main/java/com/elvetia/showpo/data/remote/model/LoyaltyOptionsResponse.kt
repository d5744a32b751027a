/*
 * Wraps LoyaltyOptionsData with the reply's message and status.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * data defaults to an empty LoyaltyOptionsData, so both option lists start empty.
 */
data class LoyaltyOptionsResponse(
    @SerializedName("data") val data: LoyaltyOptionsData = LoyaltyOptionsData(),
    @SerializedName("message") val message: String = "",
    @SerializedName("status") val status: String = ""
)
