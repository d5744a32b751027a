/*
 * When the animation ends, passes the chosen reason's child reasons to the activity's view model
 * so the next level of reasons is shown. Start and repeat events are ignored.
 */
package com.elvetia.showpo.returns

import android.view.animation.Animation
import com.elvetia.showpo.data.remote.model.ReasonObject

class  ChildReasonsAnimationListener internal constructor(private val activity: ReasonForReturnsActivity, private val rObject: ReasonObject) :
    Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        activity.viewModel.updateReasonObjects(rObject.children)
    }

    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationStart(animation: Animation) {}
}
