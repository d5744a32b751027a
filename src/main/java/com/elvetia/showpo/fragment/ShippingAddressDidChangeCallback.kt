/*
 * Turns a delivery-method response into shipping options for the Afterpay SDK. Each allowed method
 * becomes a ShippingOption whose price, total (cart parcel total plus that price) and tax are
 * rounded up to two decimals in the given currency. The collected list goes to
 * onProvideShippingOptions as a success result. A problem reading the response yields a
 * BAD_RESPONSE error result, and a transport failure yields a SERVICE_UNAVAILABLE one.
 */
package com.elvetia.showpo.fragment

import android.text.Html
import android.util.Log
import com.afterpay.android.model.Money
import com.afterpay.android.model.ShippingOption
import com.afterpay.android.model.ShippingOptionsError
import com.afterpay.android.model.ShippingOptionsErrorResult
import com.afterpay.android.model.ShippingOptionsResult
import com.afterpay.android.model.ShippingOptionsSuccessResult
import com.google.gson.Gson
import com.elvetia.showpo.model.DeliveryMethod
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * shippingOptions is appended to and never cleared here, so a list reused across calls keeps its
 * earlier entries.
 */
class ShippingAddressDidChangeCallback(
    private val onProvideShippingOptions: (ShippingOptionsResult) -> Unit,
    private val shippingOptions: MutableList<ShippingOption>,
    private val fragment: CartMainFragmentKotlin,
    private val currency: Currency
) : Callback<DeliveryMethod?> {

    override fun onResponse(
        call: Call<DeliveryMethod?>,
        response: Response<DeliveryMethod?>
    ) {
        // On any exception the error is logged and an error result is provided.
        try {
            // A null body makes the !! here throw, so the catch reports BAD_RESPONSE.
            Gson().toJson(response.body()!!.status.trim { it <= ' ' })

            // Only allowed delivery methods become Afterpay shipping options
            for (deliveryMethodData in response.body()!!.data!!) {
                if (deliveryMethodData!!.isAllowed) {
                    // Decimal sum, e.g. parcelTotal 50.0 + price "9.95" gives 59.95.
                    val shipping = BigDecimal(fragment.cartData!!.parcelTotal.toString()).add(BigDecimal(deliveryMethodData.price))
                    // Tax comes from the cart, so every option carries the same tax amount.
                    val taxAmount = fragment.cartData!!.tax
                    // Line-break tags become ". " before the HTML is stripped, so "Next
                    // day<br>Metro only" reads "Next day. Metro only".
                    val htmlDescription = Html.fromHtml(
                        deliveryMethodData.description
                            .replace("<br>", ". ")
                            .replace("</br>", ". ")
                            .replace("<br/>", ". "), Html.FROM_HTML_MODE_LEGACY
                    ).toString()

                    // CEILING rounds up, so a price of "9.951" becomes 9.96; the total and tax use
                    // the same scale and rounding.
                    shippingOptions.add(
                        ShippingOption(
                            deliveryMethodData.code,
                            deliveryMethodData.title,
                            htmlDescription,
                            Money(
                                BigDecimal(deliveryMethodData.price)
                                    .setScale(2, RoundingMode.CEILING), currency
                            ),
                            Money(
                                BigDecimal(shipping.toString())
                                    .setScale(2, RoundingMode.CEILING), currency
                            ),
                            Money(
                                BigDecimal(taxAmount)
                                    .setScale(2, RoundingMode.CEILING), currency
                            )
                        )
                    )
                }
            }

            // Reached only if every element was processed; an exception partway through leaves
            // earlier options in shippingOptions but reports an error.
            onProvideShippingOptions(ShippingOptionsSuccessResult(shippingOptions))
        } catch (e: Exception) {
            Log.e("Exception  ** ", "GET DELIVERY METHOD $e")
            onProvideShippingOptions(ShippingOptionsErrorResult(ShippingOptionsError.BAD_RESPONSE))
        }
    }

    /**
     * Failures are logged and an error result is provided to onProvideShippingOptions.
     */
    override fun onFailure(call: Call<DeliveryMethod?>, t: Throwable) {
        Log.e("TAG", "onFailure")
        Log.e("TAG", "error get delivery method >> $t")
        onProvideShippingOptions(ShippingOptionsErrorResult(ShippingOptionsError.SERVICE_UNAVAILABLE))
    }
}
