/*
 * When an animation ends, hands the chosen reason's children to the view model as the new reason
 * list.
 */
package com.elvetia.showpo.returns

import android.view.animation.Animation

import com.elvetia.showpo.data.remote.model.ReasonObject

internal class ReasonObjectsAnimationListener(
    private val activity: ReasonForReturnsActivity2,
    private val rObject: ReasonObject
) : Animation.AnimationListener {
    /**
     * Start and repeat are ignored.
     */
    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        activity.viewModel.updateReasonObjects(rObject.children)
    }

    override fun onAnimationRepeat(animation: Animation) {

    }

}
