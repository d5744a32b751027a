/*
 * Turns the cart returned after an Afterpay shipping option change into a
 * ShippingOptionUpdateResult for the SDK callback. Each returned cart becomes fragment.cartData
 * and is re-saved as JSON under CART_DATA_STRING, with its entity id copied to mCartEntityId. The
 * cart is then reported as shipping, grand total and tax Money in its quote currency, each rounded
 * up to two decimals. Failed calls dismiss the progress dialog and report SERVICE_UNAVAILABLE.
 */
package com.elvetia.showpo.fragment

import com.afterpay.android.model.Money
import com.afterpay.android.model.ShippingOption
import com.afterpay.android.model.ShippingOptionUpdate
import com.afterpay.android.model.ShippingOptionUpdateError
import com.afterpay.android.model.ShippingOptionUpdateErrorResult
import com.afterpay.android.model.ShippingOptionUpdateResult
import com.afterpay.android.model.ShippingOptionUpdateSuccessResult
import com.google.gson.Gson
import com.elvetia.showpo.model.CartProduct
import com.elvetia.showpo.utils.ProgressDialogUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import kotlin.text.toBigDecimalOrNull
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ShippingOptionUpdateCallback(
    private val fragment: CartMainFragmentKotlin,
    private val shippingOption: ShippingOption,
    private val onProvideShippingOptionUpdate: (ShippingOptionUpdateResult) -> Unit
) : Callback<CartProduct?> {
    override fun onResponse(call: Call<CartProduct?>, response: Response<CartProduct?>) {
        // A 502 code, a null body, an error status or null data sends an error result.
        if (response.code() != 502) {
            if (response.body() != null && !response.body()!!.status.equals("error", true)) {
                if (response.body()!!.data != null) {
                    val carts = response.body()!!.data
                    val cartCount = carts!!.size
                    // The update callback runs once per cart, so several carts give several
                    // results and leave the last one in fragment.cartData. An empty list gives no
                    // result and still returns without sending an error result.
                    for (i in 0 until cartCount) {
                        CartMainFragmentKotlin.cache!!.remove("CART_DATA_STRING")
                        fragment.cartData = carts?.get(i)
                        CartMainFragmentKotlin.cache!!.save(
                            "CART_DATA_STRING",
                            Gson().toJson(fragment.cartData)
                        )
                        fragment.mCartEntityId = fragment.cartData?.entity_id
                        val iso4217CurrencyCode = fragment.cartData!!.quote_currency_code
                        // Currency.getInstance throws IllegalArgumentException for a code that is
                        // not a valid ISO 4217 code.
                        val currency = Currency.getInstance(iso4217CurrencyCode)
                        // CEILING rounds any extra fraction up, so a tax of 10.001 becomes 10.01.
                        val tax = BigDecimal(fragment.cartData!!.tax).setScale(2, RoundingMode.CEILING)
                        // Going through toString builds the BigDecimal from the decimal text, so
                        // 0.1 stays 0.10. The exact binary expansion of 0.1 would round up to
                        // 0.11.
                        val total = BigDecimal(fragment.cartData!!.grand_total.toString()).setScale(
                            2,
                            RoundingMode.CEILING
                        )
                        // Shipping stays zero when the map is null, has no "cost" key, or its cost
                        // is null or not numeric; a cost of "12.345" gives 12.35.
                        var shipping: BigDecimal? = BigDecimal.ZERO
                        if (fragment.cartData!!.shipping != null) {
                            if (fragment.cartData!!.shipping.containsKey("cost")) {
                                val shipCost =
                                    fragment.cartData!!.shipping["cost"] as String?
                                shipping = shipCost?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                                shipping = shipping?.setScale(2, RoundingMode.CEILING)
                            }
                        }
                        onProvideShippingOptionUpdate(
                            ShippingOptionUpdateSuccessResult(
                                ShippingOptionUpdate(
                                    shippingOption.id,
                                    Money(shipping!!, currency),
                                    Money(total, currency),
                                    Money(tax, currency)
                                )
                            )
                        )
                    }
                    // Returning here keeps the error result below from also being sent.
                    return
                }
            }
        }
        onProvideShippingOptionUpdate(ShippingOptionUpdateErrorResult(ShippingOptionUpdateError.BAD_RESPONSE))
    }

    /**
     * On failure the progress dialog is dismissed and an error result is provided to
     * onProvideShippingOptionUpdate.
     */
    override fun onFailure(call: Call<CartProduct?>, t: Throwable) {
        ProgressDialogUtils.dismissShowpoDialog()
        onProvideShippingOptionUpdate(ShippingOptionUpdateErrorResult(ShippingOptionUpdateError.SERVICE_UNAVAILABLE))
    }
}
