/*
 * Retrofit callback that fills the returns screen's recommendation strip from a batch product
 * response. When the body's status matches "success" ignoring case, it clears the layout and
 * inflates up to eight product cards with price, sale price, image, like button and click
 * tracking. It then sets a scroll analytics listener on the activity's scroller and shows the
 * container. An empty product list hides the container instead, and a missing body or any other
 * status leaves the views untouched.
 */
package com.elvetia.showpo.returns

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.like.LikeButton
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.model.BatchProductDetailsResponse
import com.elvetia.showpo.model.ProductListData
import com.elvetia.showpo.utils.StringHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BatchProductsCallback internal constructor(
  private val mEmarsysContainer: View,
  private val mEmarsysLayout: LinearLayout,
  private val returnsActivity: ReturnsActivity3
) : Callback<BatchProductDetailsResponse> {
  override fun onResponse(
    call: Call<BatchProductDetailsResponse>,
    response: Response<BatchProductDetailsResponse>
  ) {
    response.body()?.let { batchProductsResponse ->
      if (batchProductsResponse.status.equals("success", true)) {
        if (!batchProductsResponse.data.isEmpty()) {

          // VISENZE
          fun trackItemClick(data: ProductListData) {
            // Logs the click to Firebase Analytics only when Firebase logging is enabled or the
            // build type is release, then opens the product detail through the activity either
            // way.
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE, true)) {
              val bundle = Bundle()
              bundle.putString("recommendation_product_id", data.entity_id)
              bundle.putString("recommendation_product_name", data.name)
              bundle.putString("recommender_name", "visenze")
              ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_create_returns_click", bundle)
            }
            returnsActivity.callProductDetail(data)
          }

          // Clearing first keeps a repeated response from appending a second set of cards.
          mEmarsysLayout.removeAllViews()
          returnsActivity.findViewById<TextView>(R.id.recommender_title).text = "You Might Like These"

          // LIMIT to display 8 items only
          for ((count, product) in batchProductsResponse.data.withIndex()) {
            // count is the zero-based index, so indices 0 to 7 pass: a response of 12 products
            // yields 8 cards.
            if (count > 7) {
              break
            }

            val itemView: View = returnsActivity.layoutInflater.inflate(R.layout.item_gridview_product_einstein_2, null)

            val img = itemView.findViewById<ImageView>(R.id.image_view)

            val desc = itemView.findViewById<TextView>(R.id.prod_description)

            val prodPrice = itemView.findViewById<TextView>(R.id.prod_price)

            val saleprod = itemView.findViewById<TextView>(R.id.sale_price)

            val button = itemView.findViewById<LikeButton>(R.id.fave_action)
            // Sets the like button's initial state from the activity before attaching the listener
            // for this product.
            returnsActivity.setFavoriteActive(product.entity_id, button)
            button.setOnLikeListener(BatchProductLikeListener(returnsActivity, product))

              var currency_new_arrivals = StringHelper.getCurrency(product.currency)
              // Two decimals are always shown, so a price of 49.5 reads as the currency text
              // followed by 49.50.
              var prod_price_new_arrivals = String.format("%.2f", product.price)
              prodPrice.text = "$currency_new_arrivals $prod_price_new_arrivals"

              // For sale items the regular price turns dark grey and struck through, while the
              // special price, converted to Float before formatting, fills the sale label.
              if (product.isOnSale) {
                prodPrice.setTextColor(returnsActivity.resources.getColor(R.color.dark_grey))
                prodPrice.paintFlags = prodPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                var currency_sale = StringHelper.getCurrency(product.currency)
                var prod_price_sale = String.format("%.2f", product.specialPrice.toFloat())
                saleprod.text = "$currency_sale $prod_price_sale"
                saleprod.visibility = View.VISIBLE
              } else {
                prodPrice.setTextColor(returnsActivity.resources.getColor(R.color.black))
                // ANDing with the inverted flag clears only the strike-through bit and leaves any
                // other paint flags set.
                prodPrice.paintFlags = prodPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                saleprod.visibility = View.GONE
              }

              ShowpoApplication.getInstance().loadImageFromUrlCategory(product.image, img, 5)

            desc.text = product.name

            itemView.setOnClickListener {
              trackItemClick(product)
            }
            mEmarsysLayout.addView(itemView)
          }

          // log the first horizontal scroll of the recommendations only once
          returnsActivity.mEmarsysScroller?.setOnTouchListener { scroller, _ ->
            if (returnsActivity.track && scroller.scrollX > 0) {
              if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE, true)) {
                val bundle = Bundle()
                bundle.putString("recommender_name", "visenze")
                ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_create_returns_scroll", bundle)
              }
              // track lives on the activity, so clearing it after the first logged touch with the
              // scroller moved past 0 keeps the scroll event from logging again.
              returnsActivity.track = false
            }
            // Returning false leaves the touch unconsumed, so the scroller still scrolls normally.
            false
          }

          mEmarsysContainer.visibility = View.VISIBLE
        } else {
          mEmarsysContainer.visibility = View.GONE
        }
      }
    }
  }

  override fun onFailure(call: Call<BatchProductDetailsResponse>, t: Throwable) {
    TODO("Not yet implemented")
  }
}
