/*
 * Holds paging metadata for the return history; the scroll listener reads totalCount, itemsPerPage
 * and page to decide whether another page exists.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import com.google.gson.annotations.SerializedName

data class ReturnHistoryMeta(
    @SerializedName("totalCount")
    val totalCount: Int = 0,

    @SerializedName("page")
    val page: Int = 0,

    @SerializedName("itemsPerPage")
    val itemsPerPage: Int = 0,

    @SerializedName("sortOrder")
    val sortOrder: String = "",

    @SerializedName("limit")
    val limit: Int = 0,

    @SerializedName("total")
    val total: Int = 0
)
