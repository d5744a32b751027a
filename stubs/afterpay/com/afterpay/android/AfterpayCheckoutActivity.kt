// Plain stand-in for the Afterpay checkout screen: ends at once, cancelled with a request error (not paid).
package com.afterpay.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class AfterpayCheckoutActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(
            RESULT_CANCELED,
            Intent().putExtra(Afterpay.EXTRA_CANCELLATION_STATUS, CancellationStatus.REQUEST_ERROR.name)
        )
        finish()
    }
}
