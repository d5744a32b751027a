// Stand-in for the Afterpay shipping address model.
package com.afterpay.android.model

data class ShippingAddress(
    val name: String?,
    val address1: String?,
    val suburb: String?,
    val state: String?,
    val postcode: String?,
    val countryCode: String?,
    val phoneNumber: String?
)
