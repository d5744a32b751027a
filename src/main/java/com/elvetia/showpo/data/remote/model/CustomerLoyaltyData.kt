/*
 * Gson maps a customer's loyalty account JSON onto this flat model. Every constructor parameter
 * has a default, so Kotlin emits a no-argument constructor, and keys missing from the JSON keep
 * these defaults: zero counts, null strings and true flags. Timestamps and credit balances stay as
 * raw strings and are not parsed here.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Spend is held as whole cents in an Int, and has_store_account and opt_in read as true when their
 * keys are missing. The birth day is read from either "birth_day" or "birthday_day", but it is
 * written back only as "birth_day".
 */
data class CustomerLoyaltyData(
    @SerializedName("total_spend_cents") val total_spend_cents: Int = 0,
    @SerializedName("total_purchases") val total_purchases: Int = 0,
    @SerializedName("perks_redeemed") val perks_redeemed: Int = 0,
    @SerializedName("last_purchase_at") val last_purchase_at: String? = null,
    @SerializedName("first_name") val first_name: String? = null,
    @SerializedName("last_name") val last_name: String? = null,
    @SerializedName("phone_number") val phone_number: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("points_balance") val points_balance: Int = 0,
    @SerializedName("points_earned") val points_earned: Int = 0,
    @SerializedName("last_seen_at") val last_seen_at: String? = null,
    @SerializedName("thirty_party_id") val thirty_party_id: String? = null,
    @SerializedName("pos_account_id") val pos_account_id: String? = null,
    @SerializedName("has_store_account") val has_store_account: Boolean = true,
    @SerializedName("credit_balance") val credit_balance: String? = null,
    @SerializedName("credit_balance_in_customer_currency") val credit_balance_in_customer_currency: String? = null,
    @SerializedName("opt_in") val opt_in: Boolean = true,
    @SerializedName("opted_in_at") val opted_in_at: String? = null,
    @SerializedName("points_expire_at") val points_expire_at: String? = null,
    @SerializedName("birthday_month") val birthday_month: Int = 0,
    @SerializedName(value = "birth_day", alternate = ["birthday_day"]) val birth_day: Int = 0,
    @SerializedName("birthday_year") val birthday_year: Int = 0
)
