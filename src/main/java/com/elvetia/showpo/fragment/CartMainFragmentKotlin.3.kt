package com.elvetia.showpo.fragment

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.activity.MainActivity
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.model.CartListData
import com.elvetia.showpo.model.CartListItem
import com.elvetia.showpo.model.CartProduct
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import com.elvetia.showpo.utils.StringHelper
import java.util.Collections
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// This file shows part of the class CartMainFragmentKotlin. This part loads the cart list
// from the server, stores the results and refreshes the cart views and badge.
// Used here, declared in other parts:
//   private fun showAlertDialogLogout()
//   companion object Companion, with cache, mCartItemAdapter, totalItemPrice, totalItemTxt and TAG
class CartMainFragmentKotlin : Fragment(), View.OnClickListener {
	var cartData: CartListData? = null

	var mCartEntityId: String? = null
	private var content_ids = ""
	private var content_category = ""
	private var num_items = ""
	var appliedGC: ArrayList<String> = arrayListOf<String>()

	/**
	 * Reading this property starts a new cart request and shows the progress dialog each time; it
	 * yields no value.
	 */
	val cartList: Unit
		get() {
		val params = HashMap<String, String>()
		params["token"] = cache!!.getString("API_TOKEN")
		params["store_id"] = cache!!.getString("WEBSITE_ID")
		params["show_oos"] = "true"
		ProgressDialogUtils.showpoDialog(activity)
		// Subtracting the key logs every parameter except the API token.
		Log.d(TAG, "cartList params >> ${params - "token"}")
		val apiService = ApiClient.getClient(activity, "").create(ProductsApi::class.java)
		val call = apiService.getCartList(params)
		call.enqueue(object : Callback<CartProduct> {
			override fun onResponse(call: Call<CartProduct>, response: Response<CartProduct>) {
				try {
					Log.d(TAG, "CART LIST |SUCCESS| >> MESSAGE " + Gson().toJson(response.message()))
					Log.d(TAG, "CART LIST |SUCCESS| >> STATUS " + Gson().toJson(response.body()!!.status))
					Log.d(TAG, "CART LIST |SUCCESS| >> MESSAGE " + Gson().toJson(response.body()!!.messages))
					// The status is trimmed, JSON-encoded and then stripped of its surrounding quotes
					if (Gson().toJson(response.body()!!.status.trim { it <= ' ' }).replace("^\"|\"$".toRegex(), "").equals("success", ignoreCase = true)) {
						cache!!.remove("CART_DATA_STRING")
						mCartItemAdapter!!.removeAll()
						// Each data entry overwrites cartData, the cached cart and the stored
						// totals, so the last entry wins. The adapter is cleared once above, so
						// rows from all entries accumulate.
						for ((pos, cartData1) in response.body()!!.data!!.withIndex()) {
							cartData = cartData1
							// Cleared per entry, so only the last entry's gift card codes remain.
							appliedGC.clear()
							if (cartData?.giftCards != null && cartData?.giftCards!!.isEmpty().not()) {
								cartData?.giftCards?.forEach {
									appliedGC.add(it.code)
								}
							}
							cache!!.save("CART_DATA_STRING", Gson().toJson(cartData))
							mCartEntityId = cartData?.entity_id
							mCartItemAdapter!!.isVirtual = cartData!!.isVirtual
							val productArray = cartData!!.items
							// This reverses cartData.items in place. The cart was already
							// serialized above, so the cached string keeps server order.
							Collections.reverse(productArray)

							if (productArray.size > 0) {
								// After reversal, index 0 is the last item the server sent.
								content_category = productArray[0].parentData.attribute_set_name
								val productIds = mutableListOf<String?>()
								productArray.forEach {
									productIds.add(it.parentData.entity_id)
								}
								content_ids = TextUtils.join(",", productIds)
								num_items = cartData!!.items_qty
							}

							val cartPlaceholderMessage = ResourceHelper.freeShippingMessage(activity, cartData!!.parcelTotal!!.toFloat(), StringHelper.getCurrencySign(cartData!!.quote_currency_code))
							if (cartPlaceholderMessage != null && cartPlaceholderMessage.isNotEmpty()) {
								val placeHolder = CartListItem()
								// This row is added after reversal, so it is always the final row,
								// and only when the message is non-empty.
								placeHolder.item_id = "placeholder_2"
								placeHolder.name = cartPlaceholderMessage
								productArray.add(placeHolder)
							}
							mCartItemAdapter!!.addAll(productArray)
							mCartItemAdapter!!.notifyDataSetChanged()

							updateMinSpendBanner(cartData)

							// For example, a quantity of "2.5" becomes 3 and "2.0" becomes 2.
							val rounded_qty = Math.round(cartData!!.items_qty.toFloat())
							cache!!.save("CART_ITEM_COUNT", rounded_qty.toString())
							MainActivity.setupCartBadge()
							cache!!.save("CART_LIST_ITEM_COUNT", rounded_qty)

							if (cartData!!.subtotalIncludingTax != null)
								cache!!.save("CART_TOTAL_PRICE", cartData!!.productTotal.toString())
							else
								cache!!.save("CART_TOTAL_PRICE", "0.0")

							if (cartData!!.duties != null && !cartData!!.duties.isEmpty())
								cache!!.save("DUTIES", cartData!!.duties.toString())
							else
								cache!!.save("DUTIES", "0.0")

							cache!!.save("CART_QUOTE_CURRENCY_CODE", StringHelper.getCurrency(cartData!!.quote_currency_code))
							cache!!.save("CART_QUOTE_CURRENCY_ANALYTICS", cartData!!.quote_currency_code)
							cache!!.save("CART_GRAND_TOTAL_PRICE", cartData!!.grand_total.toString())
						}
						// With an empty data list nothing is saved above, so this reads the count
						// left by an earlier load.
						if (cache!!.getInt("CART_LIST_ITEM_COUNT") == 0) {
							showBlankContainer()
						} else {
							showCartContainer()
							// For example, a total of 120.00 with duties of 15.50 shows as 104.50.
							var cartPrice = cache!!.getString("CART_TOTAL_PRICE").toFloat()
							if (cache!!.getString("DUTIES") != null && !cache!!.getString("DUTIES").isEmpty()) {
								val duties = cache!!.getString("DUTIES").toFloat()
								cartPrice -= duties
							}
							totalItemPrice!!.text = cache!!.getString("CART_QUOTE_CURRENCY_CODE") + " " + String.format("%.2f", cartPrice)
							totalItemTxt!!.text = activity!!.resources.getString(R.string.total)
						}
					}
					if (Gson().toJson(response.body()!!.status.trim { it <= ' ' }).replace("^\"|\"$".toRegex(), "") == "error") {
						if (response.body()!!.error != null) {
							if (response.body()!!.error["name"] != null && (response.body()!!.error["name"] as String?).equals("InvalidTokenError", true)) {
								showAlertDialogLogout()
							} else {
								val temp_message: String = if (response.body()!!.messages != null) {
									response.body()!!.messages
								} else {
									""
								}

								var successMessageTitle: String? = ""
								if (response.body()!!.messages != null && response.body()!!.error != null) {
									if (response.body()!!.error.containsKey("title")) {
										successMessageTitle = response.body()!!.error["title"] as String?
									}
								}

								ShowpoApplication.getInstance().createAlertDialog(
									successMessageTitle,
									temp_message,
									activity
								)
							}
						} else {
							ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", activity)
						}
					} else if (Gson().toJson(response.body()!!.status.trim { it <= ' ' }).replace("^\"|\"$".toRegex(), "") == "success") {
						grandTotalPriceDisplay(cartData!!)
					}
					ProgressDialogUtils.dismissShowpoDialog()
				} catch (e: Exception) {
					ProgressDialogUtils.dismissShowpoDialog()
					cache!!.save("CART_ITEM_COUNT", "0")
					MainActivity.setupCartBadge()
					showBlankContainer()
				}
			}

			// A network failure only closes the dialog, and the cart views and cache keep their
			// previous state.
			override fun onFailure(call: Call<CartProduct>, t: Throwable) {
				ProgressDialogUtils.dismissShowpoDialog()
				Log.d(TAG, "onFailure")
				Log.d(TAG, "error >>$t")
			}
		})
	}

}
