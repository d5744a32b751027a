/*
 * When an animation ends, builds the create-returns request from cached store and token values and
 * asks the view model to post it.
 */
package com.elvetia.showpo.returns

import android.view.animation.Animation

import com.elvetia.showpo.Cache

internal class ReturnOrderAnimationListener(
    private val orderId: String?,
    private val orderIds: ArrayList<String>,
    private val params: HashMap<String, Any?>,
    private val cache: Cache,
    private val activity: ReasonForReturnsActivity2
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        // With a null order ID, nothing is added or posted.
        if (orderId != null) {
            // Appends to the caller's list, so each end adds another copy of the ID.
            orderIds.add(orderId)
            params["store_id"] = cache.getString("WEBSITE_ID")
            params["token"] = cache.getString("API_TOKEN")
            params["order_item_ids"] = orderIds
            activity.viewModel.clearSelectedReason()
            activity.viewModel.postCreateReturns(params)
        }
    }

    override fun onAnimationRepeat(animation: Animation) {

    }

}
