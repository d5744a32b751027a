/*
 * At the end of the animation, sends a create-returns request through the activity's view model.
 * Before sending, it fills the shared params map with the cached store id, the token and the order
 * item ids.
 */
package com.elvetia.showpo.returns

import android.view.animation.Animation
import com.elvetia.showpo.Cache

class  PostCreateReturnsAnimationListener internal constructor(private val orderId: String?, private val orderIds: ArrayList<String>, private val params: HashMap<String, Any?>, private val cache: Cache, private val activity: ReasonForReturnsActivity) :
    Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        // With no order id, nothing is sent and the params map is left unchanged.
        if (orderId != null) {
            // The membership check keeps an id from being added twice to the shared list.
            if (orderId !in orderIds) orderIds.add(orderId)
            params["store_id"] = cache.getString("WEBSITE_ID")
            params["token"] = cache.getString("API_TOKEN")
            params["order_item_ids"] = orderIds
            activity.viewModel.clearSelectedReason()
            activity.viewModel.postCreateReturns(params)
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationStart(animation: Animation) {}
}
