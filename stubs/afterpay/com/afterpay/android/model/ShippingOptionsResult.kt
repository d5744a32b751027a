// Stand-in for the Afterpay shipping options result.
package com.afterpay.android.model

sealed class ShippingOptionsResult

data class ShippingOptionsSuccessResult(val shippingOptions: List<ShippingOption>) : ShippingOptionsResult()

data class ShippingOptionsErrorResult(val error: ShippingOptionsError) : ShippingOptionsResult()

enum class ShippingOptionsError { SERVICE_UNAVAILABLE, BAD_RESPONSE }
