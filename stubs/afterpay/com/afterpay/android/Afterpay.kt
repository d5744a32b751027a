// Plain stand-in for the Afterpay SDK (afterpay-android, not served; payment is not rebuilt): its
// checkout screen always ends unpaid, and results are read from the returned intent.
package com.afterpay.android

import android.content.Context
import android.content.Intent
import java.util.Locale

object Afterpay {
    internal const val EXTRA_ORDER_TOKEN = "com.afterpay.android.ORDER_TOKEN"
    internal const val EXTRA_CANCELLATION_STATUS = "com.afterpay.android.CANCELLATION_STATUS"

    fun setConfiguration(
        minimumAmount: String?,
        maximumAmount: String?,
        currencyCode: String?,
        locale: Locale,
        environment: AfterpayEnvironment
    ) {
    }

    // The stand-in checkout never asks the handler for a token or shipping options.
    fun setCheckoutV2Handler(handler: AfterpayCheckoutV2Handler?) {
    }

    fun createCheckoutV2Intent(context: Context, options: AfterpayCheckoutV2Options): Intent =
        Intent(context, AfterpayCheckoutActivity::class.java)

    fun parseCheckoutSuccessResponse(intent: Intent): String? = intent.getStringExtra(EXTRA_ORDER_TOKEN)

    fun parseCheckoutCancellationResponse(intent: Intent): CancellationStatus? =
        intent.getStringExtra(EXTRA_CANCELLATION_STATUS)?.let { CancellationStatus.valueOf(it) }
}
