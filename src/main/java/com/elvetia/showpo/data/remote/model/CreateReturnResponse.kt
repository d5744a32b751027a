/*
 * Gson model of the create-return reply: the returned item, plus a message and status that default
 * to empty.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

data class CreateReturnResponse(
        @SerializedName("data")
        val data: ReasonForReturnItem,

        @SerializedName("message")
        val message: String = "",

        @SerializedName("status")
        val status: String = "",

        val nextPage: Int? = null
)
