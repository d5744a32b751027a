/*
 * Gson maps the return-history JSON reply here; the "collection" key fills meta, and nextPage has
 * no annotation, so it is matched by its own field name.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import com.google.gson.annotations.SerializedName

data class ReturnHistoryResponse (
    @SerializedName("collection")
    val meta : ReturnHistoryMeta,
    @SerializedName("data")
    val data : List<ReturnHistoryData>,
    @SerializedName("message")
    val message : String = "",
    @SerializedName("status")
    val status : String = "",
    @SerializedName("error")
    val error : HashMap<String, Any> = HashMap(),
    val nextPage : Int? = null
)
