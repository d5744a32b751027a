/*
 * When the animation ends, switches the screen from choosing a reason to the reason form. It
 * enables the continue button and hides the item list, the three image layouts and the reason
 * selection area. It then shows the page and reason forms and prepares the comment and upload
 * section for the chosen reason.
 */
package com.elvetia.showpo.returns

import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import com.elvetia.showpo.R
import com.elvetia.showpo.data.remote.model.ReasonObject

class  ShowReasonFormAnimationListener internal constructor(private val activity: ReasonForReturnsActivity, private val itemsLayout: LinearLayout, private val rObject: ReasonObject) :
    Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        activity.findViewById<View>(R.id.continue_btn).isEnabled = true
        itemsLayout.visibility = View.GONE
        activity.findViewById<View>(R.id.image_layout_1).visibility = View.GONE
        activity.findViewById<View>(R.id.image_layout_2).visibility = View.GONE
        activity.findViewById<View>(R.id.image_layout_3).visibility = View.GONE
        activity.findViewById<View>(R.id.reason_selection).visibility = View.GONE
        activity.findViewById<View>(R.id.page_form).visibility = View.VISIBLE
        activity.findViewById<View>(R.id.reason_form).visibility = View.VISIBLE
        // This call comes last, after the form views have been made visible, and receives the
        // reason object that was picked.
        activity.prepareCommentAndUpload(rObject)
    }

    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationStart(animation: Animation) {}
}
