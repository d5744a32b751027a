/*
 * One label and value text pair parsed by Gson.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

data class LineItemObject(
    @SerializedName("label")
    var label: String = "",
    @SerializedName("value")
    var value: String = ""
)
