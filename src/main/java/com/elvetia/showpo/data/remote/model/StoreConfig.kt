/*
 * Carries one store's settings decoded by Gson: website id, url, header, name, currency and its
 * display form, server, image url and country code.
 */
package com.elvetia.showpo.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with no default, so any key absent from the JSON stays null; website_id,
 * url and header are var and can be reassigned.
 */
class StoreConfig (
    @SerializedName("website_id")
    var website_id: String?,
    @SerializedName("url")
    var url: String?,
    @SerializedName("header")
    var header: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("server")
    val server: String?,
    @SerializedName("currency_display")
    val currency_display: String?,
    @SerializedName("image_url")
    val image_url: String?,
    @SerializedName("country_code")
    val country_code: String?
)
