package com.elvetia.showpo.activity

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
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
import com.elvetia.showpo.model.ShippingRateResponse
import com.elvetia.showpo.model.TopCategory
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import java.io.Serializable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Chains the post-login requests (shipping rates, then mobile-only categories, then user
 * information) and picks the next screen from the flags below.
 */
class LoginActivity : AppCompatActivity(), View.OnClickListener {
    var pDialog: ProgressDialogUtils? = null

    private var cache: Cache? = null

    private var fromSplash = false

    private var isCheckout = false
    private var storeCredit = false
    private var isExpress = false
    private var testEnabled = false
    private var cartTotal = ""
    private var isGiftcard: Boolean? = false

    private var mTitle: String? = null
    private var storeID: String? = null
    private var splitShipping = 0

    private fun getMobileOnlyCategory(retry_count: Int) {
        val params = HashMap<String, String?>()
        val website_id = cache!!.getString("WEBSITE_ID")
        params["store_id"] = website_id

        val request = ApiClient.getClient(this, "").create(CategoryApi::class.java)
        request.getMobileCategoryList(params)
            .enqueue(object : Callback<CategoryResponse?> {
                override fun onResponse(call: Call<CategoryResponse?>, response: Response<CategoryResponse?>) {
                    if (response.isSuccessful) {
                        if(response.body()!!.status.equals("success",true)){
                            val data = response.body()!!.data
                            val CATEGORY_ID_NAME_MAPPING = HashMap<String,String>()



                            // With no cached "Categories", only the mobile-only list is stored and
                            // mapped. Otherwise the branch below maps it merged with the cached
                            // list.
                            if (cache!!.getStringApplication("Categories") == null || cache!!.getStringApplication("Categories").isEmpty()) {
                                cache!!.saveApplication("MOBILE_ONLY_CATEGORY",Gson().toJson(data))
                                for (topCategory in data) {
                                    // Each top category is also cached by its own categoryId, and
                                    // a later one with the same id overwrites it.
                                    cache!!.saveApplication(topCategory.categoryId,Gson().toJson(topCategory))
                                    // The map key is categoryLink when present, else the id. Top
                                    // level falls back only on null, while second level below also
                                    // falls back on an empty link. On duplicate keys the last put
                                    // wins.
                                    if (topCategory.categoryLink == null) {
                                        CATEGORY_ID_NAME_MAPPING.put(topCategory.categoryId!!,topCategory.categoryName!!)
                                    } else {
                                        CATEGORY_ID_NAME_MAPPING.put(topCategory.categoryLink!!,topCategory.categoryName!!)
                                    }
                                    if(topCategory.childrenData==null || topCategory.childrenData!!.isEmpty()){continue}
                                    for (topCategory2nd in topCategory.childrenData!!) {
                                        if(topCategory2nd.categoryLink.isNullOrEmpty())
                                            CATEGORY_ID_NAME_MAPPING.put(topCategory2nd.id!!,topCategory2nd.name!!)
                                        else CATEGORY_ID_NAME_MAPPING.put(topCategory2nd.categoryLink!!,topCategory2nd.name!!)
                                        // Deeper levels are handed to parseIdNameMapping only when
                                        // this child has a non-empty data list.
                                        if(topCategory2nd.data==null || topCategory2nd.data!!.isEmpty()){continue}
                                        ResourceHelper.parseIdNameMapping(CATEGORY_ID_NAME_MAPPING, topCategory2nd)
                                    }
                                }
                                cache!!.saveApplication("CATEGORY_NAME_MAPPING",Gson().toJson(CATEGORY_ID_NAME_MAPPING))
                                getUserInformation()

                            } else {
                                if (cache!!.getStringApplication("Categories") != null && !cache!!.getStringApplication("Categories").isEmpty()) {

                                    val topList = Gson().fromJson<ArrayList<TopCategory>>(cache!!.getStringApplication("Categories"), object : TypeToken<ArrayList<TopCategory?>?>() {}.type)
                                    // The mobile-only categories are prepended, so in the merged
                                    // list they come before the cached ones.
                                    topList.addAll(0, data)
                                    // Only the mobile-only list is saved under this key, never the
                                    // merged one.
                                    cache!!.saveApplication("MOBILE_ONLY_CATEGORY",Gson().toJson(data))
                                    for (topCategory in topList) {
                                        cache!!.saveApplication(topCategory.categoryId,Gson().toJson(topCategory))
                                        if (topCategory.categoryLink == null) {

                                            CATEGORY_ID_NAME_MAPPING.put(topCategory.categoryId!!,topCategory.categoryName!!)
                                        } else {
                                            CATEGORY_ID_NAME_MAPPING.put(topCategory.categoryLink!!,topCategory.categoryName!!)
                                        }
                                        if(topCategory.childrenData==null || topCategory.childrenData!!.isEmpty()){continue}
                                        for (topCategory2nd in topCategory.childrenData!!) {
                                            if(topCategory2nd.categoryLink.isNullOrEmpty())
                                                CATEGORY_ID_NAME_MAPPING.put(topCategory2nd.id!!,topCategory2nd.name!!)
                                            else CATEGORY_ID_NAME_MAPPING.put(topCategory2nd.categoryLink!!,topCategory2nd.name!!)
                                            if(topCategory2nd.data==null || topCategory2nd.data!!.isEmpty()){continue}
                                            ResourceHelper.parseIdNameMapping(CATEGORY_ID_NAME_MAPPING, topCategory2nd)
                                        }
                                    }
                                    cache!!.saveApplication("CATEGORY_NAME_MAPPING",Gson().toJson(CATEGORY_ID_NAME_MAPPING))
                                    getUserInformation()

                                } else {
                                    getUserInformation()
                                }

                            }

                        }else{
                            // With a non-success status the mapping is rebuilt from cached
                            // "Categories" alone, without the mobile-only list. When nothing is
                            // cached, nothing is written. getUserInformation runs either way.
                            if(cache!!.getStringApplication("Categories") == null || cache!!.getStringApplication("Categories").isEmpty()){

                            }else{
                                if(cache!!.getStringApplication("Categories") != null && cache!!.getStringApplication("Categories").isNotEmpty()){
                                    val _data = cache!!.getStringApplication("Categories")
                                    val CATEGORY_ID_NAME_MAPPING = HashMap<String,String>()
                                    val _topList = Gson().fromJson<ArrayList<TopCategory>>(_data, object : TypeToken<ArrayList<TopCategory?>?>() {}.type)
                                    // Re-saves the parsed cached list under the key from
                                    // R.string.categories.
                                    cache!!.saveApplication(getString(R.string.categories), Gson().toJson(_topList))
                                    for (topCategory in _topList) {
                                        cache!!.saveApplication(topCategory.categoryId,Gson().toJson(topCategory))
                                        if (topCategory.categoryLink == null) {
                                            CATEGORY_ID_NAME_MAPPING.put(topCategory.categoryId!!,topCategory.categoryName!!)
                                        } else {
                                            CATEGORY_ID_NAME_MAPPING.put(topCategory.categoryLink!!,topCategory.categoryName!!)
                                        }
                                        if(topCategory.childrenData==null || topCategory.childrenData!!.isEmpty()){continue}
                                        for (topCategory2nd in topCategory.childrenData!!) {
                                            if(topCategory2nd.categoryLink.isNullOrEmpty())
                                                CATEGORY_ID_NAME_MAPPING.put(topCategory2nd.id!!,topCategory2nd.name!!)
                                            else
                                                CATEGORY_ID_NAME_MAPPING.put(topCategory2nd.categoryLink!!,topCategory2nd.name!!)
                                            if(topCategory2nd.data==null || topCategory2nd.data!!.isEmpty()){continue}
                                            ResourceHelper.parseIdNameMapping(CATEGORY_ID_NAME_MAPPING, topCategory2nd)
                                        }
                                    }
                                    cache!!.saveApplication("CATEGORY_NAME_MAPPING",Gson().toJson(CATEGORY_ID_NAME_MAPPING))
                                }
                            }
                            getUserInformation()
                        }

                    } else {
                        // A bad response retries until retry_count reaches 3, so up to four calls
                        // in all. After that the dialog is dismissed, an alert is shown and
                        // getUserInformation is never reached.
                        if (retry_count < 3) {
                            getMobileOnlyCategory(retry_count + 1)
                        } else {
                            pDialog!!.dismissShowpoDialogNew()
                            ShowpoApplication.getInstance()
                                .createAlertDialog("", "Connection error please select again.", this@LoginActivity)
                        }
                    }
                }

                override fun onFailure(call: Call<CategoryResponse?>, t: Throwable) {
                    if (retry_count < 3) {
                        getMobileOnlyCategory(retry_count + 1)
                    } else {
                        pDialog!!.dismissShowpoDialogNew()
                        ShowpoApplication.getInstance()
                            .createAlertDialog("", "Connection error please select again.", this@LoginActivity)
                    }
                }
            })
    }

    private fun redirect() {
        val task = FirebaseMessaging.getInstance().token
        task.addOnSuccessListener { }
        // Precedence: checkout first, then express, then the title checks, then storeCredit, then
        // the default cart load.
        if (isCheckout) {
            pDialog!!.dismissShowpoDialogNew()
            // testEnabled true opens CheckoutActivityA6, and false opens CheckoutActivityTest.
            val i = if (testEnabled) Intent(this@LoginActivity, CheckoutActivityA6::class.java) else Intent(this@LoginActivity, CheckoutActivityTest::class.java)
            // isGiftcard is Boolean?, and Intent has no nullable Boolean overload, so the cast
            // selects the Serializable one.
            i.putExtra("giftcard", isGiftcard as Serializable?)
            i.putExtra("splitShipping", splitShipping)
            i.putExtra("cart_total", cartTotal)
            startActivity(i)
            finish()
        } else if (isExpress) {
            // Express hands RESULT_OK back to the caller instead of starting a screen.
            setResult(RESULT_OK)
            finish()
        }else {
            // Title matches are case-insensitive, so "review" also matches.
            if (mTitle != null && mTitle.equals("Review", ignoreCase = true)) {
                pDialog!!.dismissShowpoDialogNew()
                startActivity(Intent(this@LoginActivity, MyProductreviewActivity::class.java))
                finish()
            } else if (mTitle != null && mTitle.equals("My Rewards", ignoreCase = true)) {
                val returnIntent = Intent()
                setResult(RESULT_OK, returnIntent)
                finish()
            } else if (storeCredit) {
                val i1 = Intent(this@LoginActivity, MAPIStoreCreditActivity::class.java)
                // The storeID extra is added only when it is non-null and non-empty.
                if (storeID != null && !storeID!!.isEmpty()) i1.putExtra("storeID", storeID)
                startActivityForResult(i1, 4)
                overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right)
                finish()
            } else {
                // The default path marks recently viewed items for clearing and empties their list
                // before loading the cart from attempt 0.
                cache!!.save("CLEAR_RECENTLY_VIEWED", true)
                cache!!.save("RECENTLY_VIEWED_ITEMS","")
                getCartList(0)
            }
        }
    }


    private fun getShippingRates(retry_count: Int){
        val params = HashMap<String, String?>()
        val token = cache!!.getString("API_TOKEN")
        params["token"] = token
        val website_id = cache!!.getString("WEBSITE_ID")
        params["store_id"] = website_id
        val request = ApiClient.getClient(applicationContext, "").create(ProductsApi::class.java)
        request.getShippingRates(params)
            .enqueue(object : Callback<ShippingRateResponse?> {
                override fun onResponse(call: Call<ShippingRateResponse?>, response: Response<ShippingRateResponse?>) {
                    // The !! on the body and the rates lookup can throw. Any exception takes the
                    // same retry path as a non-success status.
                    try{
                        val gson = Gson()
                        // Serializing the trimmed status as JSON wraps it in quotes, and the regex
                        // strips one leading and one trailing quote. For example " success "
                        // becomes "success", then "\"success\"", then "success".
                        val status = gson.toJson(response.body()!!.status.trim { it <= ' ' })
                            .replace("^\"|\"$".toRegex(), "")
                        val data = response.body()!!.data
                        if(status=="success"){
                            cache!!.saveApplication("SHIPPING_RATES",Gson().toJson(data.get("rates")))
                            getMobileOnlyCategory(0)
                        }else{
                            // A non-success status or an exception allows attempts 0 to 2, while a
                            // network failure allows attempts 0 to 3. Either way the flow moves on
                            // to getMobileOnlyCategory, so a shipping-rate failure never blocks
                            // it.
                            if(retry_count < 2){
                                getShippingRates(retry_count+1)
                            }else{
                                getMobileOnlyCategory(0)
                            }
                        }
                    }catch (ex: Exception){
                        if(retry_count < 2){
                            getShippingRates(retry_count+1)
                        }else{
                            getMobileOnlyCategory(0)
                        }
                    }
                }

                override fun onFailure(call: Call<ShippingRateResponse?>, t: Throwable) {
                    if(retry_count< 3){
                        getShippingRates(retry_count+1)
                    }else{
                        getMobileOnlyCategory(0)
                    }
                }
            })
    }
    override fun onBackPressed() {
        // From "My Rewards" the activity just closes. Otherwise it returns to SplashLoginActivity
        // when opened from the splash, else to MainActivity.
        if (!(mTitle != null && mTitle.equals("My Rewards", ignoreCase = true))) {
            if (fromSplash) startActivity(Intent(applicationContext, SplashLoginActivity::class.java)) else startActivity(Intent(applicationContext, MainActivity::class.java))
        }
        finish()
    }

}
