/*
 * Gson reads status and message into this class; missing keys keep empty strings.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

data class RefundidCancelResponse(
    @SerializedName("status")
    val status: String = "",
    @SerializedName("message")
    val message: String = ""
)
