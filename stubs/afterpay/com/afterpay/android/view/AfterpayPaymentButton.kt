// Plain stand-in for the Afterpay payment button: a button that says "Afterpay".
package com.afterpay.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class AfterpayPaymentButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {
    init {
        if (text.isNullOrEmpty()) {
            text = "Afterpay"
        }
    }
}
