package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Billing address in the shape Adyen takes it; sent as "billingAddress" with return payments.
 */
data class ReturnBillingAddress(
    @SerializedName("street")
    val street: String = "",
    @SerializedName("houseNumberOrName")
    val houseNumberOrName: String = "",
    @SerializedName("city")
    val city: String = "",
    @SerializedName("postalCode")
    val postalCode: String = "",
    @SerializedName("stateOrProvince")
    val stateOrProvince: String = "",
    @SerializedName("country")
    val country: String = ""
)
