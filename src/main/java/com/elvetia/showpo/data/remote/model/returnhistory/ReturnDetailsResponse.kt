/*
 * Wraps a return record with the message, status text and error map sent beside it.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import com.google.gson.annotations.SerializedName

/**
 * nextPage has no SerializedName, so Gson matches it by its field name.
 */
data class ReturnDetailsResponse (
    @SerializedName("data") val data: ReturnDetailsData,
    @SerializedName("message") val message: String = "",
    @SerializedName("status") val status: String = "",
    @SerializedName("error") val error: HashMap<String, Any> = hashMapOf(),
    val nextPage: Int? = null
)
