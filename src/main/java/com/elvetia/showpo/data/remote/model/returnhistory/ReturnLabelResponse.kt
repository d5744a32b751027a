/*
 * Carries ReturnLabelData under data plus status and message strings, each keeping its default
 * when its key is absent.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import com.google.gson.annotations.SerializedName

data class ReturnLabelResponse(
    @SerializedName("data")
    val data: ReturnLabelData = ReturnLabelData(),
    @SerializedName("status")
    val status: String = "",
    @SerializedName("message")
    val message: String = ""
)
