/*
 * Holds one returned item's id and image, each defaulting to empty.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import com.google.gson.annotations.SerializedName

data class ReturnHistoryItem(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("image")
    val image: String = ""
)
