/*
 * Describes one reason option as Gson maps it from JSON, nested as a tree through the children
 * map, which holds further ReasonObject nodes under string keys.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * Unlike the redemption models, no field here has a default value, and the allow_ fields are Int
 * rather than Boolean.
 */
class ReasonObject (
    @SerializedName("id") val id: String,
    @SerializedName("type") val type : String,
    @SerializedName("option_text") val option_text : String,
    @SerializedName("child_question") val child_question : String,
    @SerializedName("allow_comment") val allow_comment: Int,
    @SerializedName("allow_upload") val allow_upload: Int,
    @SerializedName("allow_refund") val allow_refund: Int,
    @SerializedName("trigger_ticket_creation") val trigger_ticket_creation : String,
    @SerializedName("option_css") val option_css : String,
    @SerializedName("children") val children : HashMap<String, ReasonObject>
)
