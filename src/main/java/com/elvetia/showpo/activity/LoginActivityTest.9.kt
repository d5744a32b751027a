package com.elvetia.showpo.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.CategoryApi
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.model.CategoryResponse
import com.elvetia.showpo.model.ShippingRateList
import com.elvetia.showpo.model.ShippingRateResponse
import com.elvetia.showpo.model.TopCategory
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivityTest : AppCompatActivity(), View.OnClickListener {
    var pDialog: ProgressDialogUtils? = null
    private var cartTotal = ""

    private var fromSplash = false
    private var storeCredit = false
    private var storeID: String? = null
    private var isCheckout = false
    private var isExpress = false
    private var isGiftcard: Boolean? = null
    private var splitShipping = 0
    private var mTitle: String? = null
    private var testEnabled = false

    private var cache: Cache? = null

    /**
     * Fetches the mobile-only categories and rebuilds the CATEGORY_NAME_MAPPING link/id to name
     * map. On any status reply it continues to getUserInformation(). After four failed calls
     * (retryCount 0 to 3) it shows an error instead and the login chain stops there.
     */
    private fun getMobileOnlyCategory(retryCount: Int) {
        val params = HashMap<String, String>()
        params["store_id"] = cache!!.getString("WEBSITE_ID")
        val testCall = ApiClient.getClient(this@LoginActivityTest, "")
            .create(CategoryApi::class.java)
            .getMobileCategoryList(params)
        testCall.enqueue(object : Callback<CategoryResponse> {
            override fun onResponse(
                call: Call<CategoryResponse>,
                response: Response<CategoryResponse>
            ) {
                if (response.isSuccessful) {
                    if (response.body()!!.status.equals("success", true)
                    ) {

                        val mobileOnlyCategoryList: ArrayList<TopCategory> =
                            response.body()!!.data

                        val map =HashMap<String, String>()
                        if (cache!!.getStringApplication("Categories") != null && cache!!.getStringApplication(
                                "Categories"
                            ).isNotEmpty()) {
                            val categoryList: ArrayList<TopCategory> = Gson().fromJson(
                                cache!!.getStringApplication("Categories"),
                                object : TypeToken<ArrayList<TopCategory>>() {}.type
                            )
                            // The mobile-only entries go in at index 0, so they are processed
                            // first. A later category with the same key overwrites their map entry
                            // and their cached copy.
                            categoryList.addAll(0, mobileOnlyCategoryList)
                            //save  MOBILE ONLY CATEGORY
                            cache!!.saveApplication(
                                "MOBILE_ONLY_CATEGORY",
                                Gson().toJson(mobileOnlyCategoryList)
                            )
                            // Every top category is also cached on its own under its categoryId.
                            for (category in categoryList) { //store each top category
                                cache!!.saveApplication(
                                    category.categoryId,
                                    Gson().toJson(category)
                                )
                                // A top category is keyed by categoryLink whenever that link is
                                // non-null. A subcategory below uses its link only when the link
                                // is also non-empty, and otherwise uses its id.
                                if (category.categoryLink == null)
                                    map[category.categoryId] = category.categoryName
                                else map[category.categoryLink] = category.categoryName

                                if (category.childrenData != null && category.childrenData.isNotEmpty()) {
                                    for (subCategory in category.childrenData) {
                                        if (subCategory.categoryLink != null && subCategory.categoryLink.isNotEmpty())
                                            map[subCategory.categoryLink] = subCategory.name
                                        else map[subCategory.id] = subCategory.name
                                        // Deeper levels are added to the same map by
                                        // ResourceHelper.parseIdNameMapping. Entries it writes can
                                        // overwrite keys already set here.
                                        if (subCategory.data != null && subCategory.data.isNotEmpty()) {
                                            ResourceHelper.parseIdNameMapping(
                                                map,
                                                subCategory
                                            )
                                        }
                                    }
                                }
                            }
                            cache!!.saveApplication(
                                "CATEGORY_NAME_MAPPING",
                                Gson().toJson(map)
                            );
                        }
                        else {
                            cache!!.saveApplication(
                                "MOBILE_ONLY_CATEGORY",
                                Gson().toJson(mobileOnlyCategoryList)
                            )
                            for (category in mobileOnlyCategoryList) { //store top category for mobileOnly data
                                cache!!.saveApplication(
                                    category.categoryId,
                                    Gson().toJson(category)
                                )
                                if (category.categoryLink == null)
                                    map[category.categoryId] = category.categoryName
                                else map[category.categoryLink] = category.categoryName
                                if (category.childrenData != null && category.childrenData.isNotEmpty()) {
                                    for (subCategory in category.childrenData) {
                                        if (subCategory.categoryLink != null && subCategory.categoryLink.isNotEmpty())
                                            map[subCategory.categoryLink] = subCategory.name
                                        else map[subCategory.id] = subCategory.name
                                        if (subCategory.data != null && subCategory.data.isNotEmpty()) {
                                            ResourceHelper.parseIdNameMapping(
                                                map,
                                                subCategory
                                            )
                                        }
                                    }
                                }
                            }
                            cache!!.saveApplication(
                                "CATEGORY_NAME_MAPPING",
                                Gson().toJson(map)
                            );
                        }

                        getUserInformation()
                    } else {
                        // The reply status is not "success" here, so MOBILE_ONLY_CATEGORY keeps
                        // its previous value. The map is rebuilt from cached categories only. If
                        // nothing is cached, nothing is saved.
                        if (cache!!.getStringApplication("Categories") != null && cache!!.getStringApplication(
                                "Categories"
                            ).isNotEmpty()) {
                            val dataToSave = cache!!.getStringApplication("Categories")
                            val map =HashMap<String, String>()
                            val categoryList: ArrayList<TopCategory> = Gson().fromJson(
                                dataToSave,
                                object : TypeToken<ArrayList<TopCategory>>() {}.type
                            )
                            cache!!.saveApplication(
                                getString(R.string.categories),
                                Gson().toJson(categoryList)
                            )
                            for (category in categoryList) {
                                cache!!.saveApplication(
                                    category.categoryId,
                                    Gson().toJson(category)
                                )
                                if (category.categoryLink == null)
                                    map[category.categoryId] = category.categoryName
                                else map[category.categoryLink] = category.categoryName
                                if (category.childrenData != null && category.childrenData.isNotEmpty()) {
                                    for (subCategory in category.childrenData) {
                                        if (subCategory.categoryLink != null && subCategory.categoryLink.isNotEmpty())
                                            map[subCategory.categoryLink] = subCategory.name
                                        else map[subCategory.id] = subCategory.name
                                        if (subCategory.data != null && subCategory.data.isNotEmpty()) {
                                            ResourceHelper.parseIdNameMapping(
                                                map,
                                                subCategory
                                            )
                                        }
                                    }
                                }
                            }
                            cache!!.saveApplication(
                                "CATEGORY_NAME_MAPPING",
                                Gson().toJson(map)
                            );
                        }
                        getUserInformation()
                    }
                } else {
                    // An unsuccessful HTTP code is retried just like a transport failure, up to
                    // retryCount 3.
                    if (retryCount < 3) {
                        getMobileOnlyCategory(retryCount + 1)
                    } else {
                        // The dialog is dismissed only once retries are exhausted. Success paths
                        // leave it to the following steps.
                        pDialog!!.dismissShowpoDialogNew()
                        ShowpoApplication.getInstance().createAlertDialog(
                            "",
                            "Connection error please select again.",
                            this@LoginActivityTest
                        )
                    }
                }
            }

            override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
                if (retryCount < 3) {
                    getMobileOnlyCategory(retryCount + 1)
                } else {
                    pDialog!!.dismissShowpoDialogNew()
                    ShowpoApplication.getInstance().createAlertDialog(
                        "",
                        "Connection error please select again.",
                        this@LoginActivityTest
                    )
                }
            }
        })
    }

    /**
     * The branch order sets priority: checkout first, then express, then the Review and My Rewards
     * titles, then store credit, and finally a normal login that loads the cart.
     */
    private fun redirect() {
        val firebaseMessageToken: Task<String> = FirebaseMessaging.getInstance().token
        firebaseMessageToken.addOnSuccessListener { _: String? -> }
        if (isCheckout) {
            pDialog!!.dismissShowpoDialogNew()
            // testEnabled picks which checkout screen receives the cart extras.
            val cd: Intent = if(testEnabled){
                Intent(this@LoginActivityTest, CheckoutActivityA6::class.java)
            }else{
                Intent(this@LoginActivityTest, CheckoutActivityTest::class.java)
            }
            cd.putExtra("giftcard", isGiftcard)
            cd.putExtra("splitShipping", splitShipping)
            cd.putExtra("cart_total", cartTotal)
            startActivity(cd)
            finish()
        } else if (isExpress) {
            setResult(RESULT_OK)
            finish()
        } else if (mTitle != null && mTitle.equals("Review", true)) {
            pDialog!!.dismissShowpoDialogNew()
            startActivity(Intent(this@LoginActivityTest, MyProductreviewActivity::class.java))
            finish()
        } else if (mTitle != null && mTitle.equals("My Rewards", true)) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else if (storeCredit) {
            val intent = Intent(this@LoginActivityTest, MAPIStoreCreditActivity::class.java)
            // storeID is passed only when it is non-null and non-empty.
            if (!storeID.isNullOrEmpty()) {
                intent.putExtra("storeID", storeID)
            }
            startActivityForResult(intent, 4)
            overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right)
            finish()

        } else {
            // A normal login clears the recently viewed state before the cart is loaded.
            cache!!.save("CLEAR_RECENTLY_VIEWED", true)
            cache!!.save("RECENTLY_VIEWED_ITEMS", "")
            getCartList(0)
        }
    }

    /**
     * Loads shipping rates, then always continues to getMobileOnlyCategory(0), so a failed rates
     * fetch never blocks login. Requires cache to be set and to hold API_TOKEN and WEBSITE_ID.
     */
    private fun getShippingRates(retryCount: Int) {
        val params = HashMap<String, String>()
        params["token"] = cache!!.getString("API_TOKEN")
        params["store_id"] = cache!!.getString("WEBSITE_ID")
        val testCall = ApiClient.getClient(applicationContext, "")
            .create(ProductsApi::class.java)
            .getShippingRates(params)
        testCall.enqueue(object : Callback<ShippingRateResponse> {
            override fun onResponse(
                call: Call<ShippingRateResponse>,
                response: Response<ShippingRateResponse>
            ) {
                // A null body throws on the !! below and lands in the catch, which is handled the
                // same way as a non-success status.
                try {
                    // Trims the status, serializes it, then strips the surrounding quotes. For
                    // example " success " becomes "success", then "\"success\"", then "success"
                    // again. The match below is case-sensitive.
                    val status =
                        Gson().toJson(response.body()!!.status.trim { it <= ' ' })
                    // strip the quotes Gson puts around the serialized string
                    val regex = "^\"|\"$".toRegex()
                    val status1 = status.replace(regex, "")
                    val data: HashMap<String, HashMap<String, ShippingRateList>> = response.body()!!.data

                    if (status1 == "success") {
                        cache!!.saveApplication(
                            "SHIPPING_RATES",
                            Gson().toJson(data["rates"])
                        )
                        getMobileOnlyCategory(0)
                    } else {
                        // With a reply that is not a success, retries run while retryCount < 2, so
                        // there are at most three calls (0, 1, 2) before moving on without saving
                        // SHIPPING_RATES.
                        if (retryCount < 2) {
                            getShippingRates(retryCount + 1)
                        } else {
                            getMobileOnlyCategory(0)
                        }
                    }
                } catch (e: Exception) {
                    if (retryCount < 2) {
                        getShippingRates(retryCount + 1)
                    } else {
                        getMobileOnlyCategory(0)
                    }
                }
            }

            override fun onFailure(call: Call<ShippingRateResponse>, t: Throwable) {
                // A transport failure allows one more retry than a bad reply: calls 0 through 3,
                // four in total.
                if (retryCount < 3) {
                    getShippingRates(retryCount + 1)
                } else {
                    getMobileOnlyCategory(0)
                }
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Coming from My Rewards, back just closes this screen. Otherwise it reopens
        // SplashLoginActivity or MainActivity, depending on fromSplash.
        if (!(mTitle != null && mTitle.equals("My Rewards", true))) {
            if (fromSplash) {
                startActivity(Intent(applicationContext, SplashLoginActivity::class.java))
            } else {
                startActivity(Intent(applicationContext, MainActivity::class.java))
            }
        }
        finish()
    }
}
