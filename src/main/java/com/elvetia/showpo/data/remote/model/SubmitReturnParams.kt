package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName
import java.util.HashMap

// ===== PARAMS REQUEST =====
data class SubmitReturnParams(
    @SerializedName("item")
    val items: List<SubmitReturnItem> = listOf(),
    @SerializedName("store_id")
    val store_id: String = "",
    @SerializedName("shipping_code")
    val shipping_code: String = "",
    @SerializedName("token")
    val token: String = "",
    @SerializedName("payment")
    val payment: HashMap<String, Any> = hashMapOf()
)
