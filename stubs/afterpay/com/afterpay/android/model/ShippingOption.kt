// Stand-in for the Afterpay shipping option model.
package com.afterpay.android.model

data class ShippingOption(
    val id: String,
    val name: String,
    val description: String,
    val shippingAmount: Money,
    val orderAmount: Money,
    val taxAmount: Money?
)
