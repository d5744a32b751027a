package com.elvetia.showpo.returns

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.like.LikeButton
import com.like.OnLikeListener
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.activity.ProductDetailActivity2
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.EinsteinRecommenderApi
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.model.DeeplinkResponse
import com.elvetia.showpo.model.EinsteinRecommendation
import com.elvetia.showpo.model.ProductListData
import com.elvetia.showpo.utils.ResourceHelper
import com.elvetia.showpo.utils.StringHelper
import com.visenze.datatracking.Tracker
import com.visenze.datatracking.data.Event
import com.visenze.visearch.android.ProductSearch
import com.visenze.visearch.android.ProductSearchByIdParams
import com.visenze.visearch.android.model.Product
import dagger.android.support.DaggerAppCompatActivity
import java.util.Calendar
import java.util.TimeZone
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Returns screen that fills a horizontal recommendation shelf, either from a Visenze search by
 * product id or from basket recommendations stored in the cache.
 */
class ReturnsActivity3 : DaggerAppCompatActivity(), View.OnClickListener {

    //Visenze related (you may also like)
    private val cache: Cache
    private var mTrackerYMLT: Tracker? = null

    /**
     * Rebuilt on every prepareRecommenderView call, together with the tracker made from it.
     */
    private var mProdSearchYMLT: ProductSearch? = null

    //EMarsys recommender
    var mEmarsysScroller: HorizontalScrollView? = null
    var track: Boolean = false


    /**
     * Logged-in customers are checked against the cached JSON list of favourite ids. Guests are
     * checked against the local list of ProductListData, matched by entity_id as a string.
     */
    fun setFavoriteActive(entityId: String, faveButton: LikeButton) {
        if (cache.getString("CUSTOMER_ID") != null && cache.getString("CUSTOMER_ID").isNotEmpty()) {
            val resultPref: String? = cache.getString("FAVORITES_ITEM_LIST")
            val listType = object : TypeToken<ArrayList<String>>() {}.type
            // Gson returns null for a null or empty string, so the null check below also covers a
            // customer with nothing stored.
            val favorites = Gson().fromJson<ArrayList<String>>(resultPref, listType)
            if (favorites != null && favorites.contains(entityId)) {
                faveButton.isLiked = true
            } else {
                faveButton.isLiked = false
            }
        } else {
            val result = ResourceHelper.getFavoriteList(this)
            if (result != null && result != "") {
                val type = object : TypeToken<ArrayList<ProductListData>>() {}.type
                val resultArray: ArrayList<ProductListData> =
                    Gson().fromJson(result, type)
                val favoriteList = ArrayList<ProductListData>()
                favoriteList.addAll(resultArray)

                // An empty or missing guest list leaves the button state as it is.
                var i = 0
                while (i < favoriteList.size) {
                    val favItem: ProductListData = favoriteList[i]
                    if (entityId == favItem.entity_id.toString()) {// It's on favorite list
                        faveButton.isLiked = true
                    }
                    i++
                }
            }
        }
    }

    private fun prepareRecommenderView(productId: String) {

        // Drops any scroll listener left by the stored-recommendation shelf, so its scroll event
        // cannot fire for this shelf.
        if (mEmarsysScroller != null) {
            mEmarsysScroller!!.setOnTouchListener(null);
        }

        //Get views
        val rvRecommender2: View = findViewById(R.id.recommender_layout)
        val rvRecommender3: LinearLayout = findViewById(R.id.recommender_list)

        val key1: String = ShowpoApplication.getInstance().firebaseRemoteConfig.getString("visenzeYMLTPlacementID");
        // Falls back to 3695 when the remote value is empty or is not an integer.
        val placementId: Int = if (key1.isNullOrEmpty() || !ResourceHelper.isInteger(key1)) 3695 else key1.toInt();
        var key2: String = ShowpoApplication.getInstance().firebaseRemoteConfig.getString("visenzeYMLTAppKey");
        if (key2.isNullOrEmpty())
            key2 = "YOUR_VISENZE_APP_KEY";

        //set up ProductSearch instance
        mProdSearchYMLT = ProductSearch.Builder(key2, placementId).build(this)
        // No tracker is made when the search instance is missing, and then no result-load event is
        // sent.
        mTrackerYMLT = if (mProdSearchYMLT != null) mProdSearchYMLT!!.newTracker() else null

        //Get your UTC offset
        val tz = Calendar.getInstance().timeZone
        // Epoch milliseconds plus the local zone offset, turned into seconds. For example, now =
        // 5,000,000 ms and offset = 3,600,000 ms gives 8,600 s.
        val now = Calendar.getInstance(TimeZone.getDefault()).time.time
        val offset = tz.getOffset(now).toLong();
        val nowPlusOffset = (now + offset) / 1000 // to get in seconds.

        //Add filter if required.
        val filters: MutableMap<String, String> = HashMap()

        // Only a remote value of exactly 1 switches to the availability filter. Any other value
        // limits results to items whose goLiveAt falls between 0 and the local "now" in seconds.
        if (ShowpoApplication.getInstance().firebaseRemoteConfig.getLong("vsFilter") == 1L) {
            filters.put("available", true.toString())
        } else {
            filters.put("goLiveAt", "0," + nowPlusOffset.toString())
        }

        // Any exception while building or sending the search hides the shelf rather than leaving
        // it half shown.
        try {
            val searchParams = ProductSearchByIdParams(productId)
            searchParams.page = 1
            searchParams.filters = filters
            // First page only, at most 25 base products.
            searchParams.limit = 25

            mProdSearchYMLT?.let {
                mProdSearchYMLT!!.searchById(searchParams) { response, err ->
                    if (err == null) {
                        //Send an impression of the items returned back to Visenze
                        if (mTrackerYMLT != null) {
                            // The result-load event ties the response request id to the product
                            // searched by.
                            val requestId: String = response.reqId
                            mTrackerYMLT!!.sendEvent(
                                Event.createResultLoadEvent(
                                    requestId,
                                    productId
                                )
                            )
                        }

                        //Collect the ids of the returned products
                        if (!response.products.isEmpty()) {
                            // Ordering example: base A with alternatives a1 and a2, and base B
                            // with b1, gives A, B, a1, b1, a2. Every base product comes before any
                            // alternative, and alternatives are interleaved by index.
                            val productIds: ArrayList<String> = ArrayList()
                            val products: List<Product> = response.products
                            //Base products come first, followed by their alternatives
                            var maxAlternatives = 0


                            //get the ProductIds from each product first, then append the associated ones
                            for (itemProd in products) {
                                //Get base product
                                productIds.add(itemProd.productId)
                                //Get the number of alternatives associated
                                if (itemProd.alternatives != null) {
                                    maxAlternatives = Math.max(
                                        maxAlternatives.toDouble(),
                                        itemProd.alternatives.size.toDouble()
                                    ).toInt()
                                }
                            }

                            //Add the alternatives by index, across all returned products
                            for (alternativeItem in 0 until maxAlternatives) {
                                for (itemProd in products) {
                                    if (itemProd != null && itemProd.alternatives != null && !itemProd.alternatives.isEmpty()) {
                                        // Products with fewer alternatives are skipped at higher
                                        // indices.
                                        if (alternativeItem < itemProd.alternatives.size) {
                                            productIds.add(itemProd.alternatives[alternativeItem].productId)
                                        }
                                    }
                                }
                            }


                            //Try load in actual product data
                            getBatchProductsYMLT(productIds);
                        } else {
                            //Hide the recommender view
                            rvRecommender2.visibility = View.GONE
                        }
                    } else {
                        //hide the recommender view
                        rvRecommender2.visibility = View.GONE
                    }
                }
            }

        } catch (e: Exception) {
            //hide recommender view
            rvRecommender2.visibility = View.GONE
        }

    }

    //Fall back to the stored basket recommendations
    private fun prepareEmptyView() {
        // Clears the previous listener before a new one is attached below, so repeated calls never
        // leave two listeners active.
        if (mEmarsysScroller != null) {
            mEmarsysScroller!!.setOnTouchListener(null);
        }

        //Get views
        val rvRecommender2: View = findViewById(R.id.recommender_layout)
        val rvRecommender3: LinearLayout = findViewById(R.id.recommender_list)
        var strRecoProducts: String? = cache.getStringApplication("BASKET_RECOMMENDATIONS")

        // Nothing stored means the shelf is left untouched and no view event is sent.
        if (strRecoProducts.isNullOrEmpty() || strRecoProducts == null) {
        } else {

            //Parse the stored Einstein recommendation
            var einsteinObj: EinsteinRecommendation =
                Gson().fromJson(strRecoProducts, EinsteinRecommendation::class.java)

            val productList: ArrayList<ProductListData> = einsteinObj.products
            val productIds: ArrayList<String> = ArrayList()

            //Now load the product data

            if (productList.isNotEmpty()) {
                // Clears tiles from an earlier call so repeated calls do not stack duplicates.
                rvRecommender3.removeAllViews()
                var recommender_title: TextView = findViewById(R.id.recommender_title)
                if (einsteinObj.getRecommenderTitle != null && einsteinObj.getRecommenderTitle
                        .isNotEmpty()
                ) {
                    recommender_title.setText(einsteinObj.getRecommenderTitle)
                } else {
                    // Used when the stored recommendation has no title or an empty one.
                    recommender_title.setText("You Might Like These")
                }

                var iCount: Int = 0
                for (item in productList) {
                    // Each tile is freshly inflated, so the price colour and strike-through are
                    // always set explicitly below.
                    var convertView: View = layoutInflater.inflate(
                        R.layout.item_gridview_product_einstein_2, null
                    )
                    //
                    val image = convertView.findViewById<View>(R.id.image_view)
                    val imageIV = image as ImageView
                    val description = convertView.findViewById<View>(R.id.prod_description) as TextView
                    val price = convertView.findViewById<View>(R.id.prod_price) as TextView
                    val salePrice = convertView.findViewById<View>(R.id.sale_price) as TextView

                    val favoriteBtn = convertView.findViewById<View>(R.id.fave_action) as LikeButton

                    description.setText(item.name)
                    ShowpoApplication.getInstance().loadImageFromUrlCategory(item.image, imageIV, 5)
                    //Set favourite button state
                    setFavoriteActive(item.entity_id, favoriteBtn)
                    favoriteBtn.setOnLikeListener(object : OnLikeListener {
                        override fun liked(likeButton: LikeButton) {
                            addItemToFavorites(item)
                        }

                        override fun unLiked(likeButton: LikeButton) {
                            removeItemFromFavorites(item)
                        }
                    })

                    val sign = StringHelper.getCurrency(item.currency)
                    // Two decimals, so a price of 49.5 shows as "49.50" after the currency sign
                    // and a space.
                    price.text = sign + " " + String.format("%.2f", item.price)
                    //condition when show special price
                    if (item.isOnSale) {
                        price.setTextColor(resources.getColor(R.color.dark_grey))
                        // Sets or clears only the strike-through bit and keeps the other paint
                        // flags.
                        price.paintFlags = price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        salePrice.text =
                            StringHelper.getCurrency(item.currency) + " " + String.format(
                                "%.2f",
                                item.specialPrice
                            )
                        salePrice.visibility = View.VISIBLE
                    } else {
                        price.setTextColor(resources.getColor(R.color.black))
                        price.paintFlags = price.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        salePrice.visibility = View.GONE
                    }

                    convertView.setOnClickListener {

                        // Track click for Einstein Recommend
                        // - when a recommended product is clicked from the Recommendation Shelf
                        // - logic to send the clickRecommendation POST event once user clicks on product
                        if (BuildConfig.BUILD_TYPE.equals("release", true)) {
                            sendClickRecommendation(
                                item.entity_id,
                                item.name,
                                einsteinObj.recoUUID,
                                einsteinObj.recommenderName
                            )
                        }
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", true)) {
                            var bundle = Bundle()
                            bundle.putString(
                                "recommendation_product_id",
                                item.entity_id
                            )
                            bundle.putString("recommendation_product_name", item.name)
                            bundle.putString(
                                "recommender_name",
                                einsteinObj.recommenderName
                            )
                            val codestr: String = "recommender_create_returns_click"
                            ShowpoApplication.mFirebaseAnalytics.logEvent(
                                codestr,
                                bundle
                            )
                        }
                        // Tracking is started before navigating, so it runs even though the screen
                        // is left straight away.
                        callProductDetail(item)
                    }
                    rvRecommender3.addView(convertView)
                    iCount++
                    productIds.add(item.entity_id)
                    // The loop breaks after the 8th tile is added, so 12 stored products give 8
                    // tiles and 8 ids in the view event.
                    if (iCount > 7) {
                        break
                    }
                }

                // Returning false lets the scroll view still handle the touch. The scroll event is
                // logged only while track is true and the view has moved right of 0, then track is
                // reset, so it fires at most once until track is set again.
                if (mEmarsysScroller != null) {
                    //Firebase event trigger on scroll
                    mEmarsysScroller!!.setOnTouchListener { view, event ->
                        val currentScrollPosition = view.scrollX

                        if (track && currentScrollPosition > 0) {
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", true)) {
                                var bundle: Bundle = Bundle()
                                bundle.putString("recommender_name", einsteinObj.recommenderName)
                                val codestr: String = "recommender_create_returns_scroll"
                                ShowpoApplication.mFirebaseAnalytics.logEvent(
                                    codestr,
                                    bundle
                                )
                            }
                            track = false
                        }
                        false
                    }
                }
                //show recommended product component
                rvRecommender2.visibility = View.VISIBLE
            } else {
                //hide recommender view
                rvRecommender2.visibility = View.GONE
            }
            // This runs for an empty product list too, in which case the view event carries an
            // empty id list.
            var productRecommendationList = ArrayList<String>()
            productRecommendationList.addAll(productIds)
            sendViewRecommendations(
                productRecommendationList,
                einsteinObj.recoUUID,
                einsteinObj.recommenderName
            )
        }

    }

    /**
     * Posts the collected ids, in their interleaved order, with the API token and store id. The
     * callback is given both views so it can fill or hide the shelf.
     */
    private fun getBatchProductsYMLT(productIds: ArrayList<String>) {

        //Get views
        val rvRecommender2: View = findViewById(R.id.recommender_layout)
        val rvRecommender3: LinearLayout = findViewById(R.id.recommender_list)

        val args = HashMap<String, Any>()
        args.apply {
            put("token", cache.getString("API_TOKEN"))
            put("store_id", cache.getString("WEBSITE_ID"))
            put("product_ids", productIds)
        }

        val apiClient = ApiClient.getClient(this, "")
            .create(ProductsApi::class.java)


        val call = apiClient.getBatchProductDetails(args)
        call.enqueue(ReturnsActivity3BatchProductsYmltCallback(rvRecommender2, rvRecommender3, this))

    }
    // Track click for Einstein Recommend
    // - when a recommended product is clicked from the Recommendation Shelf
    // - logic to send the clickRecommendation POST event once user clicks on product
    private fun sendClickRecommendation(
        productID: String,
        productName: String,
        recoUUID: String,
        recommenderName: String
    ) {

        val args = HashMap<String, Any>()
        args.apply {
            put("token", cache.getString("API_TOKEN"))
            put("store_id", cache.getString("WEBSITE_ID"))
            put("product_id", productID)
            put("recommender_name", recommenderName)
            put("reco_uuid", recoUUID)
            //add client uuid if available
            if (cache.getString("CLIENT_UUID") != null && cache.getString("CLIENT_UUID").isNotEmpty()) {
                put("client_uuid", cache.getString("CLIENT_UUID"))
            }
            //add hashed login if available
            if (cache.getString("HASHED_LOGIN") != null && cache.getString("HASHED_LOGIN").isNotEmpty()) {
                put("hashed_login", cache.getString("HASHED_LOGIN"))
            }
            put("device_type", "android")
        }

        val apiClient = ApiClient.getClient(this, "").create(EinsteinRecommenderApi::class.java)

        lateinit var call : Call<DeeplinkResponse>

        call = apiClient.postClickRecommendEvent(args)
        call.enqueue(object : Callback<DeeplinkResponse> {
            override fun onResponse(
                call: Call<DeeplinkResponse>,
                response: Response<DeeplinkResponse>
            ) {
                val result: DeeplinkResponse? = response.body()
                if (result?.data != null) {
                    // A non-empty uuid in the response replaces CLIENT_UUID, so later calls carry
                    // it. Basket recommendations are then refreshed whenever data is present, even
                    // without a uuid.
                    if (result.data!!.containsKey("uuid") && result.data!!.get("uuid")!!.length != 0) {
                        cache.save(
                            "CLIENT_UUID",
                            result.data!!.get("uuid")
                        )
                    }
                    getBasketRecommendation()
                }
            }

            // Failures are ignored, and navigation to the product does not depend on this call.
            override fun onFailure(
                call: Call<DeeplinkResponse>,
                t: Throwable
            ) {
            }
        })
    }

    /**
     * Opens product detail with entity_id under the "entityId" extra.
     */
    fun callProductDetail(list: ProductListData) {
        val intent = Intent(this, ProductDetailActivity2::class.java)
        intent.putExtra("entityId", list.entity_id)
        startActivity(intent)
        overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right)
    }

}
