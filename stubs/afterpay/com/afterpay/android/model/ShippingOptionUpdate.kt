// Stand-in for the Afterpay shipping option update model.
package com.afterpay.android.model

data class ShippingOptionUpdate(
    val id: String,
    val shippingAmount: Money,
    val orderAmount: Money,
    val taxAmount: Money?
)
