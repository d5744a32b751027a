package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName
import java.util.HashMap

// ===== ROOT RESPONSE =====
data class SubmitReturnResponse(
    @SerializedName("data")
    val data: SubmitReturnData,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("error")
    val error: HashMap<String, Any> = hashMapOf(),
    val nextPage: Int? = null
)
