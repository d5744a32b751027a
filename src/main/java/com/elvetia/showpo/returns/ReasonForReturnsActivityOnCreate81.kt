package com.elvetia.showpo.returns

import android.view.animation.Animation
import com.elvetia.showpo.Cache
import kotlin.jvm.internal.Ref

class  ReasonForReturnsActivityOnCreate81 internal constructor(private val orderId: String?, private val orderIds: Ref.ObjectRef<ArrayList<String?>>, private val params: Ref.ObjectRef<HashMap<String?, Any?>>, private val cache: Cache, private val activity: ReasonForReturnsActivity) :
    Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        // A null orderId leaves the id list and params untouched, and no request is posted.
        if (orderId != null) {
            orderIds.element.add(orderId)
            params.element["store_id"] = cache.getString("WEBSITE_ID")
            params.element["token"] = cache.getString("API_TOKEN")
            params.element["order_item_ids"] = orderIds.element
            // The selected reason is cleared before posting the return with the store id, token
            // and item ids.
            activity.viewModel.clearSelectedReason()
            activity.viewModel.postCreateReturns(params.element)
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationStart(animation: Animation) {}
}
