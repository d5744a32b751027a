/*
 * Wraps one customer loyalty payload with the server's status, message and optional error object.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName
import com.elvetia.showpo.model.ErrorObject

/**
 * Both data and error stay null when their keys are absent.
 */
data class CustomerLoyaltyResponse(
    @SerializedName("data") val data: CustomerLoyaltyData? = null,
    @SerializedName("message") val message: String = "",
    @SerializedName("status") val status: String = "",
    @SerializedName("error") val error: ErrorObject? = null
)
