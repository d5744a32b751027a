/*
 * Requests the next page of return history when the list scrolls near its end, using the
 * ViewModel's current paging metadata and tokens from the activity's cache.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import androidx.recyclerview.widget.LinearLayoutManager

import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener2

import kotlin.math.ceil

class ReturnHistoryScrollListener(manager: LinearLayoutManager,private val activity : ReturnHistoryActivity) : EndlessRecyclerOnScrollListener2(manager) {

    override fun onLoadMore() {
        val pageDouble = activity.viewModel.meta.value?.itemsPerPage?.toDouble()
        val itemCountDouble = activity.viewModel.meta.value?.totalCount?.toDouble()
        // Total number of pages, rounded up
        val count : Double? = pageDouble?.let { perPage ->
            itemCountDouble?.div(perPage)?.let {
                ceil(it)
            }
        }
        val refPage = activity.viewModel.meta.value?.page ?: 0
        // Needs a known page count and a nonzero current page below it; for example, totalCount 45
        // and itemsPerPage 20 give 3 pages, so page 2 requests page 3.
        if(count != null && refPage < count && refPage != 0){
            activity.viewModel.getReturnHistory(
                activity.cache.getString("API_TOKEN"),
                activity.cache.getString("WEBSITE_ID"),
                refPage + 1
            )
        }
    }
}
