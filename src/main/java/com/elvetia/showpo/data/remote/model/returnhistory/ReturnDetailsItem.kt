/*
 * Describes one entry of a return record's items list, keeping every value as a String, including
 * qty and price, so callers must parse them.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, absent keys decode to empty strings rather than null.
 */
data class ReturnDetailsItem(
    @SerializedName("name") val name: String ="",
    @SerializedName("order_number") val order_number: String = "",
    @SerializedName("url_key") val url_key: String = "",
    @SerializedName("qty") val qty: String = "",
    @SerializedName("price") val price: String = "",
    @SerializedName("size") val size: String = "",
    @SerializedName("colorwayName") val colorwayName: String = "",
    @SerializedName("id") val id: String = "",
    @SerializedName("image") val image: String = "",
    @SerializedName("parent_id") val parent_id :String = ""

)
