/*
 * Holds one return option chosen by a customer, read and written as JSON by Gson under the
 * SerializedName keys: photo paths, the picked reason ids and their texts, a comment and the
 * refund type.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also builds a no-argument constructor. multiplier
 * (starting at 1.0) and refundTypeCode have no SerializedName, so Gson keys them by property name.
 * refundTypeId, multiplier and refundTypeCode are var and can be changed later.
 */
data class ReturnOptionsSelectedObject(
    @SerializedName("images")
    val images: List<String> = emptyList(),
    @SerializedName("reasonId")
    val reasonId: String = "",
    @SerializedName("comment")
    val comment: String = "",
    @SerializedName("refundTypeId")
    var refundTypeId: String = "",
    @SerializedName("trigger_ticket_creation")
    val triggerTicket: String = "",
    @SerializedName("level1ReasonId")
    val parentReasonId: String? = "",
    var multiplier: Float = 1.0f,
    var refundTypeCode: String = "",
    @SerializedName("level1ReasonIdText")
    val parentReasonIdText: String? = "",
    @SerializedName("reasonIdText")
    val reasonIdText: String? = ""
)
