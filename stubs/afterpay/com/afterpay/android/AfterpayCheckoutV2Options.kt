// Stand-in for the Afterpay checkout options.
package com.afterpay.android

data class AfterpayCheckoutV2Options(
    val pickup: Boolean? = null,
    val buyNow: Boolean? = null,
    val shippingOptionRequired: Boolean? = null
)
