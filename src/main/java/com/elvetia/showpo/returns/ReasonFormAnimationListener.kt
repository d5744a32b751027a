/*
 * When an animation finishes, switches the returns screen from picking a reason to the reason
 * form, then starts comment and upload setup for the chosen reason.
 */
package com.elvetia.showpo.returns

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.Animation
import android.widget.LinearLayout

import com.elvetia.showpo.R
import com.elvetia.showpo.data.remote.model.ReasonObject

internal class ReasonFormAnimationListener(
    private val activity: ReasonForReturnsActivity2,
    private val itemsLayout: LinearLayout,
    private val rObject: ReasonObject
) : Animation.AnimationListener {

    /**
     * Nothing happens at start or on repeat, so all work waits for the end.
     */
    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        // Re-enables continue, then hides the item list, all three image layouts and the reason
        // selection.
        activity.findViewById<View>(R.id.continue_btn).isEnabled = true
        itemsLayout.visibility = GONE
        activity.findViewById<View>(R.id.image_layout_1).visibility = GONE
        activity.findViewById<View>(R.id.image_layout_2).visibility = GONE
        activity.findViewById<View>(R.id.image_layout_3).visibility = GONE
        activity.findViewById<View>(R.id.reason_selection).visibility = GONE
        activity.findViewById<View>(R.id.page_form).visibility = VISIBLE
        activity.findViewById<View>(R.id.reason_form).visibility = VISIBLE
        // Runs last, after the form views are visible.
        activity.prepareCommentAndUpload(rObject)
    }

    override fun onAnimationRepeat(animation: Animation) {

    }

}
