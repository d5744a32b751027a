/*
 * Holds one return request parsed by Gson, plus two mutable fields, showHeader and headerString,
 * that carry no JSON names, and derives a request date and a total net of shipping.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import com.google.gson.annotations.SerializedName

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

data class ReturnHistoryData(
    @SerializedName("request_id")
    val request_id: String = "",

    @SerializedName("return_number")
    val return_number: String = "",

    @SerializedName("date_requested")
    val date_requested: String = "",

    @SerializedName("is_refundid")
    val isRefundid: Int = 0,

    @SerializedName("shipping_cost")
    val shippingCost: Float = 0f,

    @SerializedName("total_amount")
    val total_amount: Double = 0.0,

    @SerializedName("status")
    val status: Int = 0,

    @SerializedName("track_url")
    val trackUrl: String = "",

    @SerializedName("items")
    val items: List<ReturnHistoryItem> = listOf(),

    var showHeader: Boolean = false,

    var headerString : String? = ""
){
    /**
     * Parsed afresh on each access in the default locale and time zone; a string not in that
     * pattern prints the stack trace and yields null.
     */
    val cDate: Date? get() {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return try {
            formatter.parse(
                date_requested
            )
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }
    fun getNewTotal() : Float{
        // Subtracts in Double, then narrows: total 59.95 and shipping 10.0 give about 49.95f.
        return (total_amount - shippingCost).toFloat()
    }
}
