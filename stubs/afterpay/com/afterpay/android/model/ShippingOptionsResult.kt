// Stand-in for the Afterpay shipping options result.
package com.afterpay.android.model

sealed class ShippingOptionsResult

data class ShippingOptionsSuccessResult(val shippingOptions: List<ShippingOption>) : ShippingOptionsResult()
