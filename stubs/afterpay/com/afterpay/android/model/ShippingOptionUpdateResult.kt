// Stand-in for the Afterpay shipping option update result.
package com.afterpay.android.model

sealed class ShippingOptionUpdateResult

data class ShippingOptionUpdateSuccessResult(val shippingOptionUpdate: ShippingOptionUpdate) : ShippingOptionUpdateResult()
