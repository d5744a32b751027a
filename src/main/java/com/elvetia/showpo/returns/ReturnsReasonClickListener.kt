/*
 * Forwards a click on a return-reason card to the activity's handleReasonClick.
 */
package com.elvetia.showpo.returns

import android.view.View
import android.widget.TextView

import com.google.android.material.card.MaterialCardView
import com.elvetia.showpo.data.remote.model.ReasonForReturnItem
import com.elvetia.showpo.data.remote.model.RefundOptionsObject

/**
 * The card, refund options, label and reason are captured at construction; the clicked view is
 * passed last.
 */
class ReturnsReasonClickListener(private val activity: ReturnsActivity3, private val cardView: MaterialCardView, private val refundOptions: RefundOptionsObject, private val label: TextView, private val reason: ReasonForReturnItem) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.handleReasonClick(cardView, refundOptions, label, reason, v)
    }
}
