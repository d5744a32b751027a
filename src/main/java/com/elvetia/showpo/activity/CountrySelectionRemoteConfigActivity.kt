/*
 * Lets the user pick a store from a list built from a remote-config JSON array. After a change of
 * store, it reloads the store-specific data and then hands off to the main screen. A tap either
 * reapplies the current store and navigates at once, or saves the new store and points both API
 * clients at its URL; when the switch involves a non-MAPI store, it also logs out and logs back in
 * with the saved credentials. From there a chain of Retrofit callbacks runs in order: categories,
 * shipping rates, mobile-only categories, sort options, country lists, cart count, sale banner and
 * recently viewed items. Every step reads store_id and the token from the shared Cache, so
 * WEBSITE_ID must be saved before the chain starts.
 */
package com.elvetia.showpo.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.emarsys.Emarsys
import com.facebook.login.LoginManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.adapter.CountryConfigSelectionAdapter
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.CategoryApi
import com.elvetia.showpo.api.EinsteinRecommenderApi
import com.elvetia.showpo.api.MobileApiClient
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.api.UserMobileApi
import com.elvetia.showpo.data.remote.model.StoreConfig
import com.elvetia.showpo.model.CartCount
import com.elvetia.showpo.model.CartCountResponse
import com.elvetia.showpo.model.CartProduct
import com.elvetia.showpo.model.CategoryResponse
import com.elvetia.showpo.model.CountryModel
import com.elvetia.showpo.model.CountryResponse
import com.elvetia.showpo.model.EinsteinRecommendation
import com.elvetia.showpo.model.EinsteinResponse
import com.elvetia.showpo.model.MAPILoginStatus
import com.elvetia.showpo.model.PhoneCountryResponse
import com.elvetia.showpo.model.ProductList
import com.elvetia.showpo.model.SFCCSaleParameterResponse
import com.elvetia.showpo.model.ShippingRateResponse
import com.elvetia.showpo.model.SubCategory
import com.elvetia.showpo.model.TopCategory
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements OnItemClickListener itself, so onCreate registers this activity as the list's click
 * handler instead of creating a separate listener object.
 */
class CountrySelectionRemoteConfigActivity : AppCompatActivity(), AdapterView.OnItemClickListener {

    private var mBack: View? = null
    /**
     * Set in onCreate before any other method can run; every later method dereferences it with !!,
     * so it must stay assigned for the life of the activity.
     */
    private var cache: Cache? = null
    /**
     * lateinit: both branches of the remote-config parse assign it, and the bundle and selection
     * steps that follow in onCreate need it to exist already.
     */
    private lateinit var mAdapter: CountryConfigSelectionAdapter
    /**
     * Shown when a store change starts its network work; dismissed by whichever step ends the
     * chain or fails, and once more in onDestroy.
     */
    private var pDialog: ProgressDialogUtils? = null
    /**
     * Read from the launching intent. When true, onItemClick and getCategories skip their own
     * navigation, and the final steps of the chain start MainActivity instead.
     */
    private var showDisclaimer: Boolean = false
    /**
     * Receives the time spent reported by the application just before the page_view event is
     * logged in onDestroy.
     */
    private var activityTime: Long = 0
    /**
     * Parsed store configs, handed to the adapter together with the names built from them in the
     * same order.
     */
    private var mStoreConfigs: ArrayList<StoreConfig> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pDialog = ProgressDialogUtils(this)
        setContentView(R.layout.activity_country_selection)

        mBack = findViewById(R.id.back_button)
        mBack?.setOnClickListener { onBackPressed() }
        cache = Cache.getInstance(this)

        // Remote config key holding a JSON array of StoreConfig objects; each entry becomes one
        // row of the list.
        val jsonInString: String? = ShowpoApplication.getInstance().firebaseRemoteConfig.getString("currencyConfigJSON")

        jsonInString?.let {
            // The TypeToken captures the generic ArrayList<StoreConfig> type that Gson needs,
            // since a plain class literal would lose the element type to erasure.
            val listType = object : TypeToken<ArrayList<StoreConfig>>() {}.type
            mStoreConfigs = Gson().fromJson(it, listType)
            // Names are collected in list order, so row i shows the name of mStoreConfigs[i].
            val storeNames = ArrayList<String?>()
            for (config in mStoreConfigs) {
                storeNames.add(config?.name)
            }
            mAdapter = CountryConfigSelectionAdapter(this, storeNames.toTypedArray(), mStoreConfigs)
        } ?: run {
            // Fallback when the remote string is null: the rows come from the bundled
            // country_array resource, and no StoreConfig list is passed.
            mAdapter = CountryConfigSelectionAdapter(this, resources.getStringArray(R.array.country_array))
        }

        // Parse bundle
        if (intent != null && intent.extras != null) {
            // getBoolean returns false when the key is absent, so a missing extra means the normal
            // post-selection navigation runs.
            showDisclaimer = intent.extras!!.getBoolean("disclaimer")
            if (intent.extras!!.containsKey("store_id")) {
                // The store id passed by the launching screen goes to setBold on the adapter.
                mAdapter.setBold(intent.extras!!.getString("store_id"))
            }
        }

        // Check if we have selected a country before
        if (cache?.getString("WEBSITE_ID") != null) {
            // A saved store is preselected only after the first run. For example, WEBSITE_ID "3"
            // with isFirstRun false calls setSelected(3), while a non-numeric id fails isInteger
            // and skips setSelected entirely.
            if (!cache?.getBooleanApplication("isFirstRun")!!) {
                if (ResourceHelper.isInteger(cache?.getString("WEBSITE_ID"))) {
                    mAdapter.setSelected(cache?.getString("WEBSITE_ID")!!.toInt())
                }
            } else {
                // The first run and a missing store id both pass the same fixed value 99 to
                // setSelected.
                mAdapter.setSelected(99)
            }
        } else {
            mAdapter.setSelected(99)
        }

        // Get and Set our country list
        findViewById<ListView>(R.id.country_listview).also {
            // The adapter is attached after setSelected, so the first draw of the list already
            // reflects the preselection.
            it.adapter = mAdapter
            it.onItemClickListener = this
        }
    }

    /**
     * Handles a row tap. It marks the first run as over, records the selection, and then either
     * reapplies the current store locally or switches store through the network chain.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {

        // Cleared on every tap, so the next onCreate preselects from WEBSITE_ID instead of using
        // the first-run value.
        cache!!.saveApplication("isFirstRun", false)
        // The selection passed here is the row position plus one: tapping the first row (position
        // 0) passes 1.
        mAdapter.setSelected(position + 1)
        // Any stored LOYALTY_GC value is blanked before either outcome below.
        cache!!.save("LOYALTY_GC", "")

        val config = mAdapter.getConfig(position)
        // Sets the check image on the tapped row directly for instant feedback;
        // notifyDataSetChanged at the end then redraws all rows from the adapter state.
        view.findViewById<ImageView>(R.id.selected).setImageDrawable(resources.getDrawable(R.drawable.rounded_checkbox_active))

        // Check if we selected the store that we're already on
        if (config.website_id.equals(cache!!.getString("WEBSITE_ID"), true)) {
            // The config is saved and applied again even for the same store, so the cached
            // StoreConfig matches this row's current remote-config entry.
            cache!!.save("WEBSITE_ID", config.website_id)
            cache!!.saveApplication("StoreConfig", Gson().toJson(config))
            ShowpoApplication.getInstance().setStoreConfig()

            FirebaseAnalytics.getInstance(this).setUserProperty("current_store_id", config.website_id)
            ShowpoApplication.getInstance().setCurrencyParam(config.website_id)

            // With the disclaimer flag the activity only finishes. Otherwise it picks onboarding,
            // then the main screen, then the login splash, in that priority.
            if (!showDisclaimer) {
                if (cache!!.getStringApplication("SHOW_ONBOARDING_UPDATED").equals("1", true)) {
                    val passIntent = Intent(applicationContext, OnboardingActivity::class.java)
                    startActivity(passIntent)
                } else {
                    // Show login page on startup
                    if (cache!!.isLoggedIn() || cache!!.getBooleanApplication("DONT_SHOW_LOGIN_SPLASH")) {
                        startActivity(Intent(applicationContext, MainActivity::class.java))
                    } else {
                        startActivity(Intent(applicationContext, SplashLoginActivity::class.java))
                    }
                }
            }
            // Finishes after both navigation outcomes, so this screen does not stay on the back
            // stack.
            finish()

        } else {
            // Evaluated before the new config is saved and applied, so the left side reads the
            // store config currently in use and the right side reads the tapped one. Only a move
            // between two MAPI stores skips logout and login.
            if (ShowpoApplication.getInstance().storeConfig.server.equals("MAPI") && config.server.equals("MAPI")) {
                pDialog!!.showpoDialog()
                // WEBSITE_ID is written before any request starts, because every call in the chain
                // reads store_id from the cache rather than from config.
                cache!!.save("WEBSITE_ID", config.website_id)
                cache!!.saveApplication("StoreConfig", Gson().toJson(config))
                ShowpoApplication.getInstance().setStoreConfig()
                // Both API clients are repointed at the new store's URL before getCategories
                // builds its service.
                ApiClient.setBaseUrl(config.url)
                MobileApiClient.setBaseUrl(config.url)
                // The empty token makes getCategories fall back to the cached API_TOKEN, or to a
                // freshly generated guest token if none is cached.
                getCategories(websiteID = config.website_id,"")

            }else {
                pDialog!!.showpoDialog()
                cache!!.save("WEBSITE_ID", config.website_id)
                cache!!.saveApplication("StoreConfig", Gson().toJson(config))
                ShowpoApplication.getInstance().setStoreConfig()
                ApiClient.setBaseUrl(config.url)
                MobileApiClient.setBaseUrl(config.url)
                // Recent searches are reset to an empty JSON array ("[]") whenever the switch
                // involves a non-MAPI store.
                val recentSearches = ArrayList<String>()
                val recentSearchData = Gson().toJson(recentSearches)
                cache!!.saveApplication("RECENT_SEARCHES",recentSearchData)

                // The credentials are read before logout, because logout clears the cache and
                // restores only WEBSITE_ID and TAB_SELECTED.
                val mEmail : String? = cache!!.getString("USER_EMAIL")
                val mPassword : String? = cache!!.getString("PASSWORD")
                logout()
                // normalLogin calls getCategories in every outcome, including network failure, so
                // the store switch continues whether or not the login succeeds.
                normalLogin(website_id = config.website_id, mEmail, mPassword)
            }
            
        }


        // Runs synchronously on every path, before any network reply arrives, so the list shows
        // the new selection at once.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Fetches shipping rates for the cached store and stores the rates entry under SHIPPING_RATES.
     * Only the first attempt (count 0) starts getMobileOnlyCategory, so retries refetch the rates
     * without starting the rest of the chain a second time.
     */
    private fun getShippingRates(count: Int) {

        // The next step is started before this request is sent, so the two run side by side and
        // neither waits on the other.
        if (count == 0) getMobileOnlyCategory(0)

        val params = HashMap<String, Any>()
        val token: String = cache!!.getString("API_TOKEN")
        params["token"] = token
        val storeID: String = cache!!.getString("WEBSITE_ID")
        params["store_id"] = storeID
        ApiClient.getClient(applicationContext, "").create(ProductsApi::class.java).getShippingRates(params).enqueue(object : Callback<ShippingRateResponse?> {
            override fun onResponse(call: Call<ShippingRateResponse?>, response: Response<ShippingRateResponse?>) {

                try {
                    val gson = Gson()
                    // Gson turns the trimmed status into a quoted JSON string, and the regex
                    // strips the outer quotes. For example, " success " becomes "success" after
                    // trim, "\"success\"" after toJson, and "success" again after the replace.
                    val mStatus = gson.toJson(response.body()!!.status.trim { it <= ' ' })
                        .replace("^\"|\"$".toRegex(), "")
                    val mData = response.body()!!.data
                    if (mStatus == "success") {
                        // Only the rates entry of the data map is cached, serialized back to JSON.
                        cache!!.saveApplication("SHIPPING_RATES", Gson().toJson(mData["rates"]))
                    } else {
                        // A non-success status retries while count < 2, which allows at most three
                        // attempts (counts 0, 1 and 2).
                        if (count < 2) {
                            getShippingRates(count + 1)
                        }
                    }

                } catch (e: Exception) {
                    // Any exception here, including a null body reached through !!, is handled
                    // like a non-success status and retried under the same limit.
                    if (count < 2) {
                        getShippingRates(count + 1)
                    }
                }

            }

            override fun onFailure(call: Call<ShippingRateResponse?>, error: Throwable) {
                // Network failures retry while count < 3, which allows up to four attempts in
                // total (counts 0 to 3).
                if (count < 3) {
                    getShippingRates(count + 1)
                }
            }
        })
    }

    /**
     * Fetches mobile-only categories and merges them with the website categories cached earlier,
     * rebuilding CATEGORY_NAME_MAPPING. Its first attempt starts getSortOptions before sending,
     * the same way getShippingRates starts this step.
     */
    private fun getMobileOnlyCategory(count: Int) {
        if (count == 0) getSortOptions(0)
        val params = HashMap<String, Any>()
        val storeID: String = cache!!.getString("WEBSITE_ID")
        params["store_id"] = storeID

        ApiClient.getClient(this, "").create(CategoryApi::class.java).getMobileCategoryList(params)
            .enqueue(object : Callback<CategoryResponse?> {
                override fun onResponse(call: Call<CategoryResponse?>, response: Response<CategoryResponse?>) {

                    if (response.isSuccessful) {
                        // An HTTP success with a non-success status falls to the else branch
                        // below. That branch rebuilds the mapping from the website categories
                        // alone and does not retry.
                        if (response.body()!!.status.equals("success", true)) {
                            val categoryList = response.body()!!.data
                            val pageHashMap = HashMap<String, String>()

                            // When website categories are cached, the mobile-only ones are placed
                            // in front of them and the mapping covers both lists.
                            if (cache!!.getStringApplication("Categories") != null && cache!!.getStringApplication("Categories")
                                            .length != 0
                            ) {


                                //Retrieve website categories
                                val gson = Gson()
                                val json = cache!!.getStringApplication("Categories")
                                val listType = object : TypeToken<ArrayList<TopCategory?>?>() {}.type
                                val array: ArrayList<TopCategory> = gson.fromJson(json, listType)
                                // addAll at index 0 puts the mobile entries first: mobile [M1] and
                                // website [W1, W2] give [M1, W1, W2]. Only the mobile list itself
                                // is written to MOBILE_ONLY_CATEGORY.
                                array.addAll(0, categoryList)

                                cache!!.saveApplication("MOBILE_ONLY_CATEGORY", Gson().toJson(categoryList))

                                //mobile_only page mapping
                                for (categ in array) {
                                    // Each top category is cached as JSON under its own categoryId
                                    // key, overwriting any entry getCategories wrote for the same
                                    // id.
                                    cache!!.saveApplication(
                                            categ.categoryId,
                                            Gson().toJson(categ)
                                    )
                                    // Top categories are keyed by link when the link is not null,
                                    // and by id otherwise. For example, a link "sale" with name
                                    // "Sale" maps "sale" to "Sale".
                                    if (categ.categoryLink == null) {
                                        pageHashMap[categ.categoryId] = categ.categoryName
                                    } else {
                                        pageHashMap[categ.categoryLink] = categ.categoryName
                                    }
                                    if (categ.childrenData != null) {
                                        val data: ArrayList<SubCategory?> = categ.childrenData
                                        if (!data.isEmpty()) {
                                            for (sub in data) {
                                                // Subcategories fall back to the id when the link is
                                                // empty as well as when it is null, which is
                                                // stricter than the top-level check.
                                                if (sub!!.categoryLink != null && sub.categoryLink.isNotEmpty()) {
                                                    pageHashMap[sub.categoryLink] = sub.name
                                                } else {
                                                    pageHashMap[sub.id] = sub.name
                                                }
                                                if (sub.data != null) {
                                                    if (!sub.data.isEmpty()) {
                                                        // Deeper levels are added by parseIdNameMapping,
                                                        // which writes into the same map.
                                                        ResourceHelper.parseIdNameMapping(pageHashMap, sub)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Replaces the id-only mapping written by getCategories with this
                                // link-aware one.
                                cache!!.saveApplication("CATEGORY_NAME_MAPPING", Gson().toJson(pageHashMap))

                            } else {
                                //Website category not found
                                cache!!.saveApplication("MOBILE_ONLY_CATEGORY", Gson().toJson(categoryList))

                                // With no website categories cached, only the mobile-only list is
                                // stored and mapped, using the same link-or-id keying rules.
                                for (categ in categoryList) {
                                    cache!!.saveApplication(
                                            categ.categoryId,
                                            Gson().toJson(categ)
                                    )
                                    if (categ.categoryLink == null) {
                                        pageHashMap[categ.categoryId] = categ.categoryName
                                    } else {
                                        pageHashMap[categ.categoryLink] = categ.categoryName
                                    }
                                    if (categ.childrenData != null) {
                                        val data: ArrayList<SubCategory?> = categ.childrenData
                                        if (!data.isEmpty()) {
                                            for (sub in data) {
                                                if (sub!!.categoryLink != null && sub.categoryLink.isNotEmpty()) {
                                                    pageHashMap[sub.categoryLink] = sub.name
                                                } else {
                                                    pageHashMap[sub.id] = sub.name
                                                }
                                                if (sub.data != null) {
                                                    if (!sub.data.isEmpty()) {
                                                        ResourceHelper.parseIdNameMapping(pageHashMap, sub)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                cache!!.saveApplication("CATEGORY_NAME_MAPPING", Gson().toJson(pageHashMap))

                            }

                        } else {
                            //Error showing of mobile category, continue process it to show only website category
                            if ((cache!!.getStringApplication("Categories") != null) && (cache!!.getStringApplication("Categories")
                                            .length != 0)) {
                                // A non-success status gives no mobile-only data. The website list
                                // is written back under the categories resource key and mapped
                                // with the same link-or-id rules.
                                val json = cache!!.getStringApplication("Categories")

                                val pageHashMap = HashMap<String, String>()
                                val gson = Gson()
                                val listType = object : TypeToken<ArrayList<TopCategory?>?>() {}.type
                                val siteCategoryList: ArrayList<TopCategory> = gson.fromJson(json, listType)

                                cache!!.saveApplication(getString(R.string.categories), Gson().toJson(siteCategoryList))
                                for (categ in siteCategoryList) {

                                    cache!!.saveApplication(
                                            categ.categoryId,
                                            Gson().toJson(categ)
                                    )
                                    if (categ.categoryLink == null) {
                                        pageHashMap[categ.categoryId] = categ.categoryName
                                    } else {
                                        pageHashMap[categ.categoryLink] = categ.categoryName
                                    }
                                    if (categ.childrenData != null) {
                                        val data: ArrayList<SubCategory?> = categ.childrenData
                                        if (!data.isEmpty()) {
                                            for (sub in data) {
                                                if (sub!!.categoryLink != null && sub.categoryLink.isNotEmpty()) {
                                                    pageHashMap[sub.categoryLink] = sub.name
                                                } else {
                                                    pageHashMap[sub.id] = sub.name
                                                }
                                                if (sub.data != null) {
                                                    if (!sub.data.isEmpty()) {
                                                        ResourceHelper.parseIdNameMapping(pageHashMap, sub)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                cache!!.saveApplication(
                                        "CATEGORY_NAME_MAPPING",
                                        Gson().toJson(pageHashMap)
                                )
                            }
                        }
                    } else {
                        // HTTP errors retry while count < 3, allowing four attempts in total.
                        // After that the dialog is dismissed and the user is asked to select
                        // again. getSortOptions already started on the first attempt, so the rest
                        // of the chain still runs.
                        if (count < 3) {
                            getMobileOnlyCategory(count + 1)
                        } else {
                            pDialog!!.dismissShowpoDialogNew()
                            ShowpoApplication.getInstance().createAlertDialog("", "Connection error please select again.", this@CountrySelectionRemoteConfigActivity)
                        }
                    }

                }

                override fun onFailure(call: Call<CategoryResponse?>, t: Throwable) {
                    if (count < 3) {
                        getMobileOnlyCategory(count + 1)
                    } else {
                        pDialog!!.dismissShowpoDialogNew()
                        ShowpoApplication.getInstance().createAlertDialog("", "Connection error please select again.", this@CountrySelectionRemoteConfigActivity)
                    }
                }
            })


    }

    /**
     * Takes sort options from the application's per-store config for the cached store instead of
     * the network, so count plays no part. It then starts the country list step and, for MAPI
     * stores, a basket recommendation request next to it.
     */
    private fun getSortOptions(count: Int) {
        cache!!.saveApplication("SORT_OPTIONS", Gson().toJson(ShowpoApplication.getInstance().getSortOptionsConfig(cache!!.getString("WEBSITE_ID"))))
        Log.e("Sort", "Sort:" + ShowpoApplication.getInstance().getSortOptionsConfig(cache!!.getString("WEBSITE_ID")))

        callCountryListAPI(0)

        // This comparison ignores case, while the cart, banner and item-click checks use a
        // case-sensitive equals.
        if (ShowpoApplication.getInstance().storeConfig.server.equals("MAPI", true)) {
            getBasketRecommendation()
        }

    }

    private fun getSortOptions2(count: Int) {
        val params = HashMap<String, String>()
        val token: String = cache!!.getString("API_TOKEN")
        params["token"] = token
        val storeID: String = cache!!.getString("WEBSITE_ID")
        params["store_id"] = storeID
        params["page"] = "1"
        params["limit"] = "1"
        ApiClient.getClient(this, cache!!.getString("API_TOKEN")).create(ProductsApi::class.java).getSearchList(params)
            .enqueue(object : Callback<ProductList?> {
                override fun onResponse(call: Call<ProductList?>, response: Response<ProductList?>) {
                    if (response.isSuccessful) {

                        if (response.body()!!.status.equals("success", true)) {
                            val sortOptions = response.body()!!.sort_options
                            cache!!.saveApplication("SORT_OPTIONS", Gson().toJson(sortOptions))

                            callCountryListAPI(0)


                            if (ShowpoApplication.getInstance().storeConfig.server.equals("MAPI", true)) {
                                getBasketRecommendation()
                            }
                        }
                    } else {
                        if (count < 3) {
                            getSortOptions(count + 1)
                        } else {
                            val intent = Intent(this@CountrySelectionRemoteConfigActivity, MainActivity::class.java)
                            intent.putExtra("tab", "TAB_ACCOUNT")
                            startActivity(intent)
                            finish()
                        }
                    }
                }

                override fun onFailure(call: Call<ProductList?>, t: Throwable) {
                    if (count < 3) {
                        getSortOptions(count + 1)
                    } else {
                        val intent = Intent(this@CountrySelectionRemoteConfigActivity, MainActivity::class.java)
                        intent.putExtra("tab", "TAB_ACCOUNT")
                        startActivity(intent)
                        finish()
                    }
                }
            })
    }

    /**
     * Requests up to eight basket recommendations for the cached store and caches the result.
     * Failures are ignored, and no step of the chain waits on this call.
     */
    private fun getBasketRecommendation() {
        val params = HashMap<String, Any>()
        val token: String = cache!!.getString("API_TOKEN")
        params["token"] = token

        val storeID: String = cache!!.getString("WEBSITE_ID")
        params["store_id"] = storeID

        // client_uuid and hashed_login are added only when non-empty, so a guest with neither
        // sends just token, store_id, max_count and device_type.
        if (cache!!.getString("CLIENT_UUID") != null && cache!!.getString("CLIENT_UUID").length != 0) {
            val clientUUID: String = cache!!.getString("CLIENT_UUID")
            params["client_uuid"] = clientUUID
        }

        if (cache!!.getString("HASHED_LOGIN") != null && cache!!.getString("HASHED_LOGIN").length != 0) {
            val hashedLogin: String = cache!!.getString("HASHED_LOGIN")
            params["hashed_login"] = hashedLogin
        }

        params["max_count"] = 8
        params["device_type"] = "android"

        ApiClient.getClient(this, "").create(EinsteinRecommenderApi::class.java).getBasketRecommendations(params)
            .enqueue(object : Callback<EinsteinResponse?> {
                override fun onResponse(call: Call<EinsteinResponse?>, response: Response<EinsteinResponse?>) {

                    // The ?. call yields null for a null body, and a null receiver compared with
                    // "success" gives false, so nothing is stored.
                    if (response.body()?.status.equals("success", true)) {
                        val mData: EinsteinRecommendation? = response.body()!!.data
                        val sharedpreferences = Gson().toJson(mData)
                        cache!!.saveApplication("BASKET_RECOMMENDATIONS", sharedpreferences)
                        // On success the free-shipping message and flag are also blanked.
                        cache!!.save("FREE_SHIPPING_MESSAGE", "")
                        cache!!.save("FREE_SHIPPING_SHOW", false)
                    }
                }

                override fun onFailure(call: Call<EinsteinResponse?>, error: Throwable) {

                }
            })
    }

    /**
     * Reads the cart count for a logged-in user and stores CART_ITEM_COUNT, then moves on whether
     * or not that worked. The next step is the sale banner when the store's sale switch is on,
     * recently viewed items for a MAPI store, or finish otherwise. Each failure path retries up to
     * count 3; once the retries run out it takes that same next step without saving a count.
     */
    private fun getCartList(count: Int) {
        val params = HashMap<String, String>()
        val token: String = cache!!.getString("API_TOKEN")
        params["token"] = token
        val storeID: String = cache!!.getString("WEBSITE_ID")
        params["store_id"] = storeID

        ApiClient.getClient(applicationContext, "").create(ProductsApi::class.java).getCartCount(params).enqueue(object : Callback<CartCountResponse?> {
            override fun onResponse(call: Call<CartCountResponse?>, response: Response<CartCountResponse?>) {
                if (response.isSuccessful) {
                    if (response.body() != null) {

                        try {
                            val cartCount: CartCount = response.body()!!.data
                            // A positive count sets the bag pop-up flag; a zero count leaves
                            // SHOW_BAG_POP_UP as it was.
                            if (cartCount.count > 0) {
                                cache!!.save("SHOW_BAG_POP_UP", true)
                            }
                            val qty = cartCount.count
                            cache!!.save("CART_ITEM_COUNT", qty.toString())
                            // The favourites count is also reset to 0 on each successful read.
                            cache!!.save("FAVE_ITEM_COUNT", 0)

                            // Static call on MainActivity to refresh its cart badge.
                            MainActivity.setupCartBadge()

                            // Go to MainActivity
                            val saleParameter: Boolean = ShowpoApplication.getInstance().getSaleParameterSwitch(cache!!.getString("WEBSITE_ID"))
                            // Sale banner first if enabled, then recently viewed on MAPI,
                            // otherwise finish. getSiteWideBanner in turn continues to recently
                            // viewed for MAPI stores.
                            if (saleParameter) {
                                getSiteWideBanner(0)
                            } else if (ShowpoApplication.getInstance().storeConfig.server.equals("MAPI")) {
                                getRecentlyViewed()
                            } else {

                                val intent = Intent(this@CountrySelectionRemoteConfigActivity, MainActivity::class.java)
                                intent.putExtra("tab", "TAB_ACCOUNT")
                                // Without the disclaimer flag, getCategories already started
                                // MainActivity, so here the activity only finishes.
                                if (showDisclaimer) startActivity(intent)
                                finish()
                            }

                        } catch (e: Exception) {
                            // A parse error, such as a body without data, is retried. The fourth
                            // failure takes the same next step as success, just without storing a
                            // count.
                            if (count < 3) {
                                getCartList(count + 1)
                            } else {
                                MainActivity.setupCartBadge()

                                // Go to MainActivity
                                val saleParameter: Boolean = ShowpoApplication.getInstance().getSaleParameterSwitch(cache!!.getString("WEBSITE_ID"))
                                if (saleParameter) {
                                    getSiteWideBanner(0)
                                } else if (ShowpoApplication.getInstance().storeConfig.server.equals("MAPI")) {
                                    getRecentlyViewed()
                                } else {

                                    val intent = Intent(this@CountrySelectionRemoteConfigActivity, MainActivity::class.java)
                                    intent.putExtra("tab", "TAB_ACCOUNT")
                                    if (showDisclaimer) startActivity(intent)
                                    finish()
                                }
                            }
                        }
                    } else {
                        if (count < 3) {
                            getCartList(count + 1)
                        } else {
                            MainActivity.setupCartBadge()

                            // Go to MainActivity
                            val saleParameter: Boolean = ShowpoApplication.getInstance().getSaleParameterSwitch(cache!!.getString("WEBSITE_ID"))
                            if (saleParameter) {
                                getSiteWideBanner(0)
                            } else if (ShowpoApplication.getInstance().storeConfig.server.equals("MAPI")) {
                                getRecentlyViewed()
                            } else {

                                val intent = Intent(this@CountrySelectionRemoteConfigActivity, MainActivity::class.java)
                                intent.putExtra("tab", "TAB_ACCOUNT")
                                if (showDisclaimer) startActivity(intent)
                                finish()
                            }
                        }
                    }

                } else {
                    // Non-2xx responses follow the same retry-then-continue rule, so the chain
                    // always reaches its end.
                    if (count < 3) {
                        getCartList(count + 1)
                    } else {
                        MainActivity.setupCartBadge()

                        // Go to MainActivity
                        val saleParameter: Boolean = ShowpoApplication.getInstance().getSaleParameterSwitch(cache!!.getString("WEBSITE_ID"))
                        if (saleParameter) {
                            getSiteWideBanner(0)
                        } else if (ShowpoApplication.getInstance().storeConfig.server.equals("MAPI")) {
                            getRecentlyViewed()
                        } else {

                            val intent = Intent(this@CountrySelectionRemoteConfigActivity, MainActivity::class.java)
                            intent.putExtra("tab", "TAB_ACCOUNT")
                            if (showDisclaimer) startActivity(intent)
                            finish()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<CartCountResponse?>, t: Throwable) {
                if (count < 3) {
                    getCartList(count + 1)
                } else {
                    MainActivity.setupCartBadge()

                    // Go to MainActivity
                    val saleParameter: Boolean = ShowpoApplication.getInstance().getSaleParameterSwitch(cache!!.getString("WEBSITE_ID"))
                    if (saleParameter) {
                        getSiteWideBanner(0)
                    } else if (ShowpoApplication.getInstance().storeConfig.server.equals("MAPI")) {
                        getRecentlyViewed()
                    } else {

                        val intent = Intent(this@CountrySelectionRemoteConfigActivity, MainActivity::class.java)
                        intent.putExtra("tab", "TAB_ACCOUNT")
                        if (showDisclaimer) startActivity(intent)
                        finish()
                    }
                }
            }
        })
    }

    /**
     * Derives the cart quantity from the full cart list instead of the count endpoint, and shows
     * any error from the response in a dialog. On success it refreshes the badge and continues
     * like getCartList, except that its last branch starts MainActivity whatever the disclaimer
     * flag. HTTP errors retry up to count 3; network failures and exceptions only dismiss the
     * dialog.
     */
    fun getCartList2(count: Int) {

        val params = HashMap<String, String>()
        val token: String = cache!!.getString("API_TOKEN")
        params["token"] = token

        val storeID: String = cache!!.getString("WEBSITE_ID")
        params["store_id"] = storeID

        ApiClient.getClient(this, "").create(ProductsApi::class.java).getCartList(params).enqueue(object : Callback<CartProduct?> {
            override fun onResponse(call: Call<CartProduct?>, response: Response<CartProduct?>) {
                if (response.isSuccessful) {

                    try {

                        val gson = Gson()
                        val json: String? = gson.toJson(response.body()!!.messages)
                        // An error map in the body produces an alert built from its title and the
                        // messages, and processing still continues to the status check below.
                        if (response.body()!!.error != null) {
                            if (response.body()!!.error!!["name"] != null && response.body()!!.error!!["name"]!!.equals("InvalidTokenError", true)) {
                                val messages: String = (if (response.body()!!.messages != null) response.body()!!.messages else "").toString()
                                // The title is used only when messages is non-null and the error
                                // map has a "title" key; otherwise it is empty.
                                val title: String? = if (response.body()!!.messages != null && response.body()!!.error != null && response.body()!!.error!!.containsKey("title")) response.body()!!.error!!["title"] else ""
                                ShowpoApplication.getInstance().createAlertDialog(title, messages, this@CountrySelectionRemoteConfigActivity)
                            } else {
                                val messages: String = (if (response.body()!!.messages != null) response.body()!!.messages else "").toString()
                                val title: String? = if (response.body()!!.messages != null && response.body()!!.error != null && response.body()!!.error!!.containsKey("title")) response.body()!!.error!!["title"] else ""
                                ShowpoApplication.getInstance().createAlertDialog(title, messages, this@CountrySelectionRemoteConfigActivity)
                            }
                            pDialog!!.dismissShowpoDialogNew()
                        }

                        if (response.body()!!.status.equals("success", true)) {

                            val productList = response.body()!!.data

                            var qty = 0

                            for (i in productList.indices) {
                                val productGroup = productList[i]

                                if(productGroup.items_qty != null){
                                    qty = productGroup.items_qty.toDouble().toInt()
                                } else {
                                    qty = 0
                                }

                            }

                            val cc = qty.toString()
                            if (qty > 0) {
                                cache!!.save("SHOW_BAG_POP_UP", true)
                            }
                            cache!!.save("CART_ITEM_COUNT", cc)
                            cache!!.save("FAVE_ITEM_COUNT", 0)
                        }

                        MainActivity.setupCartBadge()

                        // Go to MainActivity
                        val saleParameter: Boolean = ShowpoApplication.getInstance().getSaleParameterSwitch(cache!!.getString("WEBSITE_ID"))
                        if (saleParameter) {
                            getSiteWideBanner(0)
                        } else if (ShowpoApplication.getInstance().storeConfig.server.equals("MAPI")) {
                            getRecentlyViewed()
                        } else {
                            val intent = Intent(this@CountrySelectionRemoteConfigActivity, MainActivity::class.java)
                            intent.putExtra("tab", "TAB_ACCOUNT")
                            startActivity(intent)
                            finish()
                        }

                    } catch (e: Exception) {
                        // An exception stops the flow here: the dialog is dismissed, no next step
                        // starts, and the activity stays open.
                        pDialog!!.dismissShowpoDialogNew()
                        Log.e("Exception", e.toString())
                    }

                } else {
                    if (count < 3) {
                        getCartList2(count + 1)
                    } else {
                        pDialog!!.dismissShowpoDialogNew()
                    }
                }
            }

            override fun onFailure(call: Call<CartProduct?>, t: Throwable) {
                pDialog!!.dismissShowpoDialogNew()
            }
        })
    }

    /**
     * Fetches the store's sale parameters and hands the data to parseSFCCSaleParams, then goes to
     * recently viewed for MAPI stores or finishes. A null body or a network failure retries up to
     * count 3 and then takes the same next step.
     */
    fun getSiteWideBanner(count: Int) {

        val params = HashMap<String, String>()
        val token: String = cache!!.getString("API_TOKEN")
        params["token"] = token

        val storeID: String = cache!!.getString("WEBSITE_ID")
        params["store_id"] = storeID

        ApiClient.getClient(this, "").create(CategoryApi::class.java).getSiteWideBanner(params)
            .enqueue(object : Callback<SFCCSaleParameterResponse?> {
                override fun onResponse(call: Call<SFCCSaleParameterResponse?>, response: Response<SFCCSaleParameterResponse?>) {

                    if (response.body() != null) {
                        val gson = Gson()
                        val mStatus = gson.toJson(response.body()!!.status.trim { it <= ' ' })
                            .replace("^\"|\"$".toRegex(), "")

                        // Parse errors are only logged, so a malformed payload still lets the flow
                        // continue to the next step.
                        try {
                            ShowpoApplication.parseSFCCSaleParams(response.body()!!.data)
                        } catch (e: java.lang.Exception) {
                            Log.e("TAG", "Json parsing error1: " + e.message)
                        }

                        if (ShowpoApplication.getInstance().storeConfig.server.equals("MAPI")) {
                            getRecentlyViewed()
                        } else {
                            val intent = Intent(this@CountrySelectionRemoteConfigActivity, MainActivity::class.java)
                            intent.putExtra("tab", "TAB_ACCOUNT")
                            if (showDisclaimer) startActivity(intent)
                            finish()
                        }
                    } else {
                        if (count < 3) {
                            getSiteWideBanner(count + 1)
                        } else {
                            if (ShowpoApplication.getInstance().storeConfig.server.equals("MAPI")) {
                                getRecentlyViewed()
                            } else {
                                val intent = Intent(this@CountrySelectionRemoteConfigActivity, MainActivity::class.java)
                                intent.putExtra("tab", "TAB_ACCOUNT")
                                if (showDisclaimer) startActivity(intent)
                                finish()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<SFCCSaleParameterResponse?>, t: Throwable) {
                    if (count < 3) {
                        getSiteWideBanner(count + 1)
                    } else {
                        if (ShowpoApplication.getInstance().storeConfig.server.equals("MAPI")) {
                            getRecentlyViewed()
                        } else {
                            val intent = Intent(this@CountrySelectionRemoteConfigActivity, MainActivity::class.java)
                            intent.putExtra("tab", "TAB_ACCOUNT")
                            if (showDisclaimer) startActivity(intent)
                            finish()
                        }
                    }
                }
            })

    }

    /**
     * Final step for MAPI stores. It fetches recently viewed items for a user with a hashed login
     * and stores them; in every outcome it dismisses the dialog and finishes.
     */
    private fun getRecentlyViewed() {
        // Without a hashed login no request is made: RECENTLY_VIEWED_ITEMS is blanked and the
        // method returns before building any parameters.
        if (cache!!.getString("HASHED_LOGIN") == null || cache!!.getString("HASHED_LOGIN").length == 0) {
            pDialog!!.dismissShowpoDialogNew()
            cache!!.save("RECENTLY_VIEWED_ITEMS", "")

            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("tab", "TAB_ACCOUNT")
            if (showDisclaimer) startActivity(intent)
            finish()
            return
        }
        val params = HashMap<String, Any>()
        val token: String = cache!!.getString("API_TOKEN")
        params["token"] = token
        val storeID: String = cache!!.getString("WEBSITE_ID")
        params["store_id"] = storeID

        if (cache!!.getString("CLIENT_UUID") != null && cache!!.getString("CLIENT_UUID").length != 0) {
            val clientUUID: String = cache!!.getString("CLIENT_UUID")
            params["client_uuid"] = clientUUID
        }
        // The early return above guarantees a non-empty hashed login by this point, so
        // hashed_login is always added here.
        if (cache!!.getString("HASHED_LOGIN") != null && cache!!.getString("HASHED_LOGIN").length != 0) {
            val hashedLogin: String = cache!!.getString("HASHED_LOGIN")
            params["hashed_login"] = hashedLogin
        }

        params["device_type"] = "android"

        ApiClient.getClient(this, "").create(EinsteinRecommenderApi::class.java).getRecentlyViewed(params)
            .enqueue(object : Callback<EinsteinResponse?> {
                override fun onResponse(call: Call<EinsteinResponse?>, response: Response<EinsteinResponse?>) {

                    // A non-success status keeps whatever RECENTLY_VIEWED_ITEMS held before, while
                    // onFailure below blanks it.
                    if (response.body()?.status.equals("success", true)) {
                        val mData: EinsteinRecommendation? = response.body()!!.data
                        val sharedpreferences = Gson().toJson(mData)
                        cache!!.save("RECENTLY_VIEWED_ITEMS", sharedpreferences)
                    }
                    pDialog!!.dismissShowpoDialogNew()

                    val intent = Intent(this@CountrySelectionRemoteConfigActivity, MainActivity::class.java)
                    intent.putExtra("tab", "TAB_ACCOUNT")
                    if (showDisclaimer) startActivity(intent)
                    finish()
                }

                override fun onFailure(call: Call<EinsteinResponse?>, error: Throwable) {
                    pDialog!!.dismissShowpoDialogNew()
                    cache!!.save("RECENTLY_VIEWED_ITEMS", "")

                    val intent = Intent(this@CountrySelectionRemoteConfigActivity, MainActivity::class.java)
                    intent.putExtra("tab", "TAB_ACCOUNT")
                    if (showDisclaimer) startActivity(intent)
                    finish()
                }
            })
    }

    /**
     * Resets and refetches the country and phone-country lists, and decides how the chain ends:
     * logged-in users continue to getCartList, while others finish here. Both list requests are
     * sent whenever an API token exists, and their callbacks only write to the cache.
     */
    private fun callCountryListAPI(count: Int) {

        // Reset country locale cache
        cache!!.saveApplication("countryListJSON", "")

        // Guests have no cart to count, so their chain ends with finish. The list requests below
        // are still sent after that call.
        if (cache!!.isLoggedIn()) {

            getCartList(0)

        } else {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("tab", "TAB_ACCOUNT")
            if (showDisclaimer) startActivity(intent)
            finish()
        }

        val mApiToken = cache!!.getString("API_TOKEN")
        // Without a token both list requests are skipped, and countryListJSON keeps the blank
        // value set above.
        if (mApiToken != null && mApiToken.isNotEmpty()) {
            val params = HashMap<String, String>()
            params["token"] = mApiToken
            val storeID: String = cache!!.getString("WEBSITE_ID")
            params["store_id"] = storeID
            params["allow_duplicates"] = "1"

            val mService = ApiClient.getClient(applicationContext, "").create(CategoryApi::class.java)
            mService.getCountryJson(params).enqueue(object : retrofit2.Callback<CountryResponse?> {
                override fun onResponse(call: Call<CountryResponse?>, response: Response<CountryResponse?>) {
                    if (response.isSuccessful) {
                        if (response.body()!!.data != null && !response.body()!!.status.equals("error", true)) {

                            val countryArray: ArrayList<CountryModel> = response.body()!!.data
                            // A blank CountryModel is inserted at index 0 before saving, so 50
                            // countries from the response are cached as 51 entries.
                            countryArray.add(0, CountryModel())
                            val serializedCountryList: String = Gson().toJson(countryArray)
                            cache!!.saveApplication("countryListJSON", serializedCountryList)


                            if (countryArray.isNotEmpty()) {
                                val mCountries = HashMap<String, String>()
                                for (country: CountryModel in countryArray) {
                                    // The code-to-name map includes the blank first entry, and a
                                    // later country with the same code replaces an earlier one.
                                    mCountries[country.code] = country.name
                                }
                                ShowpoApplication.getInstance().setCountryText(mCountries)
                            }

                        }
                    }
                }

                // A failure leaves countryListJSON blank from the reset at the top.
                override fun onFailure(call: Call<CountryResponse?>, error: Throwable) {
                }
            })

            mService.getPhoneCountryJson(params).enqueue(object : retrofit2.Callback<PhoneCountryResponse?> {
                override fun onResponse(call: Call<PhoneCountryResponse?>, response: Response<PhoneCountryResponse?>) {
                    if (response.isSuccessful) {
                        if (response.body()!!.data != null && !response.body()!!.status.equals("error", true)) {

                            val countryArray: ArrayList<CountryModel?> = response.body()!!.data.phoneCountryCodes
                            // Phone codes get the same blank leading entry and are stored under
                            // phoneCountryListJSON. This key is not reset first, so a failure
                            // keeps the previous list.
                            countryArray.add(0, CountryModel())
                            val serializedCountryList: String = Gson().toJson(countryArray)
                            cache!!.saveApplication("phoneCountryListJSON", serializedCountryList)

                        }
                    }
                }

                override fun onFailure(call: Call<PhoneCountryResponse?>, error: Throwable) {
                }
            })
        }
    }

    /**
     * Clears the session but keeps the chosen store and tab: both are read before cache.clear()
     * and written back afterwards. It also unregisters the FCM token, logs out of Facebook, clears
     * the Emarsys contact when that switch is on, and blanks filters and favourites. Finally it
     * has the application create a guest token and reset its API client.
     */
    fun logout() {

        val country = cache!!.getString("WEBSITE_ID")
        val mTab = cache!!.getString("TAB_SELECTED")

        // Unregistered before clear(), and only when a non-empty token is stored.
        if (cache?.getStringApplication("TokenFCM") != null && cache!!.getStringApplication("TokenFCM").length != 0) {

            ShowpoApplication.getInstance().unregisterFCMToken(cache?.getStringApplication("TokenFCM"))
        }
        cache!!.clear()
        LoginManager.getInstance().logOut()

        // The Emarsys contact is cleared, and LINKED_CONTACT set to false, only when the
        // emarsysEngageSwitch2 flag is on.
        if (cache!!.getBooleanApplication("emarsysEngageSwitch2")) {
            Emarsys.clearContact()
            cache!!.saveApplication("LINKED_CONTACT", false)
        }
        cache!!.saveApplication("DONT_SHOW_LOGIN_SPLASH", false)
        cache!!.save("FILTER_SIZE_SELECTED", "")
        cache!!.save("FILTER_COLOUR_SELECTED", "")
        cache!!.save("FILTER_CATEGORY_SELECTED", "")
        cache!!.save("FILTER_TYPED_TEXT", "")
        cache!!.save("CLIENT_UUID", "")

        ResourceHelper.clearFavoriteList(this)
        cache!!.save("FAVE_ITEM_COUNT", 0)
        // Restores the values read at the top, so onItemClick still sees the newly selected store
        // after calling logout.
        cache!!.save("WEBSITE_ID", country)
        cache!!.save("TAB_SELECTED", mTab)

        // Runs after WEBSITE_ID and TAB_SELECTED are restored.
        ShowpoApplication.getInstance().generateGuestToken()
        ShowpoApplication.getInstance().resetApiClient()
        MainActivity.setupCartBadge()
        (ShowpoApplication.getInstance()).setTestParameters()
    }

    /**
     * Logs in again on the newly selected store with the credentials captured before logout, and
     * saves the returned profile and token. Every outcome ends in getCategories: with the new
     * token when login succeeded, and with an empty token otherwise.
     */
    private fun normalLogin(website_id: String?, email: String?, password: String?) {

        val params = HashMap<String, String?>()
        params["email"] = email
        params["password"] = password
        // store_id and guest_token are read from the cache after logout, so they hold the new
        // store id and whatever token logout left in API_TOKEN.
        params["store_id"] = cache!!.getString("WEBSITE_ID")
        params["guest_token"] = cache!!.getString("API_TOKEN")

        pDialog!!.showpoDialog()

        val mService: UserMobileApi = ApiClient.getClient(this, "").create(UserMobileApi::class.java)
        mService.login(params).enqueue(object : Callback<MAPILoginStatus?> {
            override fun onResponse(call: Call<MAPILoginStatus?>, response: Response<MAPILoginStatus?>) {
                Log.d("Login", "LOGIN - onResponse: " + response.code())
                // Stays empty unless the success branch reaches the token line. getCategories then
                // falls back to the cached token or a new guest token.
                var resetToken = ""
                if (response.body() != null) {
                    val profile: MAPILoginStatus? = response.body()!!.data

                    val gson = Gson()
                    val mStatus = gson.toJson(response.body()!!.status.trim { it <= ' ' })
                        .replace("^\"|\"$".toRegex(), "")
                    // Only a status equal to "error" (ignoring case) takes the failure branch; any
                    // other status goes through profile saving.
                    if (!mStatus.equals("error", true)) {
                        try {

                            // HASHED_LOGIN is saved only when the value is non-null and non-empty;
                            // otherwise the key stays as logout left it.
                            profile!!.hashedLogin?.apply {
                                if (profile.hashedLogin.isNotEmpty()) {
                                    cache!!.save("HASHED_LOGIN", profile.hashedLogin)
                                }
                            }

                            // FIRST & LAST NAME IS NULLABLE
                            val mFirstName = if (profile.firstname.isNullOrEmpty()) "" else profile.firstname
                            val mLastName = if (profile.lastname.isNullOrEmpty()) "" else profile.lastname

                            val mEmail = profile.email
                            val mWebsiteId = profile.website_id
                            val mToken = profile.api_token
                            val mCustomerId = profile.entity_id

                            cache!!.save("FIRST_NAME", mFirstName)
                            cache!!.save("LAST_NAME", mLastName)
                            // Login Details
                            cache!!.save("USER_EMAIL", mEmail)
                            cache!!.save("PASSWORD", password)
                            // CLIENT_UUID is blanked for the logged-in session, so later
                            // recommendation requests leave out client_uuid.
                            cache!!.save("CLIENT_UUID", "")

                            if (profile.mobile != null && !profile.mobile.isEmpty()) {
                                cache!!.save("TELEPHONE", profile.mobile)
                            }

                            cache!!.save("API_TOKEN", mToken)
                            // Copies the new token for the getCategories call below, turning a
                            // null token into an empty string.
                            resetToken = if (mToken.isNullOrEmpty()) "" else mToken

                            // The same token is also stored under M2Token and user_id.
                            cache!!.save("M2Token", mToken)
                            cache!!.save("user_id", mToken)
                            cache!!.save("CUSTOMER_ID", mCustomerId)

                            // Setup Emarsys Engage Tracking
                            val customerNo = profile.customerNo
                            // The Emarsys contact is set only when the switch is on and the
                            // customer number is non-empty. LINKED_CONTACT becomes true only when
                            // the callback reports no error.
                            if (cache!!.getBooleanApplication("emarsysEngageSwitch2") && customerNo != null && customerNo.isNotEmpty()) {
                                cache!!.save("CUSTOMER_NO", customerNo)
                                Emarsys.setContact(45665, customerNo) { e: Exception? ->
                                    if (e != null) {
                                        Log.e("LoginActivity.TAG", e.message, e)
                                    } else {
                                        cache!!.saveApplication("LINKED_CONTACT", true)
                                    }
                                }
                            }

                            // The API client is reset after API_TOKEN already holds the new token.
                            ShowpoApplication.getInstance().resetApiClient()

                            Log.d("LoginActivity.TAG", "NORMAL LOGIN |SUCCESS| >> FIRST NAME $mFirstName")
                            Log.d("LoginActivity.TAG", "NORMAL LOGIN |SUCCESS| >> LAST NAME $mLastName")
                            Log.d("LoginActivity.TAG", "NORMAL LOGIN |SUCCESS| >> WEBSITE_ID $mWebsiteId")
                            Log.d("LoginActivity.TAG", "NORMAL LOGIN |SUCCESS| >> EMAIL $mEmail")
                            Log.d("LoginActivity.TAG", "NORMAL LOGIN |SUCCESS| >> API TOKEN " + if (mToken.isNullOrEmpty()) "empty" else "set")
                            Log.d("LoginActivity.TAG", "NORMAL LOGIN |SUCCESS| >> CUSTOMER ID $mCustomerId")
                            Log.d("LoginActivity.TAG", cache!!.getString("TAB_SELECTED"))
                            cache!!.saveApplication("SHOW_GREETING", true)

                            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", true)) {
                                val bundle = Bundle()
                                bundle.putString(FirebaseAnalytics.Param.METHOD, "mobile_app")
                                ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
                            }

                        } catch (e: java.lang.Exception) {

                            // A parse error is only logged. The flow still reaches getCategories,
                            // with resetToken set only if the token line ran before the error.
                            Log.e("LoginActivity.TAG", "Json parsing error: " + e.message)

                        }

                        mStatus == "success"

                    } else {
                        // Each error branch calls logout again, leaving a guest session; the
                        // branch without a reset token also dismisses the dialog first.
                        if (profile != null) {
                            if (profile.reset_token != null && profile.reset_token.isNotEmpty()) {
                                logout()
                            } else {
                                pDialog!!.dismissShowpoDialogNew()
                                logout()
                            }
                        } else {
                            logout()
                        }

                    }

                } else {
                    logout()
                }


                // Runs after both success and every error case, so the store switch completes even
                // when login fails.
                getCategories(
                        websiteID = website_id,
                        api_token = resetToken
                )
            }

            override fun onFailure(call: Call<MAPILoginStatus?>, t: Throwable) {
                Log.d("LoginActivity.TAG", "|FAILED| >> $t")
                getCategories(
                        websiteID = website_id,
                        api_token = ""
                )
            }

        })
    }

    /**
     * Applies store-level settings for websiteID, then loads the category tree for the cached
     * store. A non-empty list is cached along with an id-to-name mapping, category navigation
     * state is cleared, the method navigates unless the disclaimer flag is set, and
     * getShippingRates starts. Any other result dismisses the dialog and asks the user to select
     * again.
     */
    fun getCategories(websiteID: String?, api_token: String?) {

        // The Afterpay config is cleared before it is fetched for the new store.
        ShowpoApplication.getInstance().clearAfterpayConfig()
        ShowpoApplication.getInstance().getAfterpayConfig(websiteID, true)
        FirebaseAnalytics.getInstance(this).setUserProperty("current_store_id", websiteID)
        ShowpoApplication.getInstance().setCurrencyParam(websiteID)

        val params = HashMap<String, String>()
        // API TOKEN NEED TOKEN
        when {
            // Token priority is a non-blank argument, then a non-blank cached API_TOKEN, otherwise
            // a new guest token read back from the cache. On the MAPI-to-MAPI path the argument is
            // empty, so the cached token is used.
            !api_token.isNullOrBlank() -> {
                params["token"] = api_token
            }
            !cache!!.getString("API_TOKEN").isNullOrBlank() -> {
                params["token"] = cache!!.getString("API_TOKEN")
            }
            else -> {
                ShowpoApplication.getInstance().generateGuestToken()
                params["token"] = cache!!.getString("API_TOKEN")
            }
        }
        // store_id comes from the cache, not from websiteID; onItemClick saves WEBSITE_ID before
        // either path reaches this point.
        val storeID: String = cache!!.getString("WEBSITE_ID")
        params["store_id"] = storeID
        val mService = ApiClient.getClient(this, "").create(CategoryApi::class.java)
        mService.getCategoryList(params).enqueue(object : Callback<CategoryResponse?> {
            override fun onResponse(call: Call<CategoryResponse?>, response: Response<CategoryResponse?>) {
                if (response.isSuccessful) {
                    val categoryList = response.body()!!.data

                    if (categoryList != null && categoryList.isNotEmpty()) {
                        //Store category id to name mapping
                        val categories = HashMap<String, String>()
                        // The full list is saved as JSON under the categories resource key, and
                        // each top category under its own id.
                        cache!!.saveApplication(getString(R.string.categories), Gson().toJson(response.body()!!.data))
                        for (categ in categoryList) {
                            cache!!.saveApplication(categ.categoryId, Gson().toJson(categ))
                            // This mapping is keyed by id only; getMobileOnlyCategory later
                            // rewrites CATEGORY_NAME_MAPPING with link keys where links exist.
                            categories[categ.categoryId] = categ.categoryName
                            if (categ.childrenData != null) {
                                val subCategories = categ.childrenData
                                if (!subCategories.isEmpty()) {
                                    for (sub in subCategories) {
                                        categories[sub.id] = sub.name
                                        if (sub.data != null) {
                                            if (!sub.data.isEmpty()) {
                                                ResourceHelper.parseIdNameMapping(categories, sub)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        cache!!.saveApplication("CATEGORY_NAME_MAPPING", Gson().toJson(categories))
                        // Category path and selection keys are blanked once the new tree is saved.
                        cache!!.save("CATEGORY_PATH", "")
                        cache!!.save("SELECTED_CATEGORY", "")
                        cache!!.save("PARENT_CATEGORY", "")
                        // Navigation happens here, before the rest of the chain finishes. The
                        // later steps then start MainActivity only in the disclaimer case.
                        // Onboarding takes priority when SHOW_ONBOARDING_UPDATED is "1".
                        if (!showDisclaimer) {
                            if (cache!!.getStringApplication("SHOW_ONBOARDING_UPDATED").equals("1", true)) {
                                val passIntent = Intent(applicationContext, OnboardingActivity::class.java)
                                startActivity(passIntent)
                            } else {
                                startActivity(Intent(applicationContext, MainActivity::class.java))
                            }
                        }

                        // Starts the background chain of shipping rates, mobile-only categories,
                        // sort options, country lists, cart and banner; this activity finishes at
                        // the end of that chain.
                        getShippingRates(0)


                        cache!!.save("CLEAR_RECENTLY_VIEWED", true)

                    } else {
                        // An empty or null list is handled as a connection error: the dialog is
                        // dismissed and the user can tap a store again.
                        pDialog!!.dismissShowpoDialogNew()
                        ShowpoApplication.getInstance().createAlertDialog("", "Connection error please select again.", this@CountrySelectionRemoteConfigActivity)
                    }
                } else {
                    pDialog!!.dismissShowpoDialogNew()
                    ShowpoApplication.getInstance().createAlertDialog("", "Connection error please select again.", this@CountrySelectionRemoteConfigActivity)
                }
            }

            override fun onFailure(call: Call<CategoryResponse?>, error: Throwable) {
                Log.e("Error", "Error: " + error.message)
                pDialog!!.dismissShowpoDialogNew()
                ShowpoApplication.getInstance().createAlertDialog("", "Connection error please select again.", this@CountrySelectionRemoteConfigActivity)
            }
        })
    }


    /**
     * Logs a page_view event with the time spent on this screen. It then dismisses the progress
     * dialog so the dialog does not outlive the activity, before calling super.
     */
    override fun onDestroy() {

        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", true)) {
            val bundle = Bundle()
            bundle.putString("page_name", "Store Selection")
            activityTime = ShowpoApplication.getInstance().getTimeSpent("Store Selection")
            bundle.putLong("time_spent", activityTime)
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
        }

        if (pDialog != null) {
            pDialog!!.dismissShowpoDialogNew()
        }
        super.onDestroy()
    }

}
