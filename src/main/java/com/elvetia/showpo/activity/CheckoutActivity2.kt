package com.elvetia.showpo.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Checkout screen that receives the delivery comment picked in CommentDialogBox.
 */
abstract class CheckoutActivity2 : AppCompatActivity() {
    abstract fun setComment(comment: String)
}
