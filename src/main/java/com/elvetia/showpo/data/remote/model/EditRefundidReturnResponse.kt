/*
 * Gson model for the edit refundid return reply, with its status text.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * nextPage has no annotation, so Gson reads it from the JSON key "nextPage".
 */
data class EditRefundidReturnResponse(
    @SerializedName("data")
    val data: EditRefundidReturn,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("status")
    val status: String = "",
    val nextPage: Int? = null
)
