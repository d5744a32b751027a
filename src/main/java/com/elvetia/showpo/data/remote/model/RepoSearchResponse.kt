/*
 * Holds total_count as total, which is zero when the JSON omits it.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

data class RepoSearchResponse(
    @SerializedName("total_count")
    val total: Int = 0
)
