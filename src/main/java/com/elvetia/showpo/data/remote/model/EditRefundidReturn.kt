/*
 * Holds a list of return items, the server's status and message, and an optional next page number.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

data class EditRefundidReturn(
    @SerializedName("items") val items: List<ReturnItem> = emptyList(),
    @SerializedName("message") val message: String = "",
    @SerializedName("status") val status: String = "",
    val nextPage: Int? = null
)
