package com.elvetia.showpo.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.emarsys.Emarsys
import com.google.gson.Gson
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.UserMobileApi
import com.elvetia.showpo.model.MAPILoginStatus
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import java.util.UUID
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivityTest : AppCompatActivity(), View.OnClickListener {

    private lateinit var cache: Cache
    private lateinit var pDialog: ProgressDialogUtils
    private var isLoggedIn: Boolean = false

    private var email: String? = null
    private var password: String? = null
    private var firstname: String? = null
    private var lastname: String? = null
    private lateinit var mLoyaltySwitch: SwitchCompat

    private var subscribe: Boolean = false

    companion object {
        private val TAG = LoginActivityTest::class.java.simpleName
    }

    // Registers a new account; a Facebook sign-up gets a random password.
    // An unsuccessful response is retried up to three times.
    private fun register(fbId: String?, retryNumber: Int) {

        val params = HashMap<String, Any?>().apply {
            put("email", email)
            put("firstname", firstname)
            put("lastname", lastname)
            put("website_id", cache.getString("WEBSITE_ID"))
            put("subscribe_newsletter", subscribe)
            put("optin_loyalty", mLoyaltySwitch.isChecked)
            if (fbId!!.isEmpty()) {
                put("password", password)
                put("password_confirmation", password)
            } else {
                put("facebook_id", fbId)
                val rPwrd = UUID.randomUUID().toString()
                put("password", rPwrd)
                put("password_confirmation", rPwrd)
            }
            put("guest_token", cache.getString("API_TOKEN"))
        }

        pDialog.showpoDialog()

        Log.d(TAG, "registration params >> ${params - listOf("password", "password_confirmation", "guest_token")}")

        val apiService =
                ApiClient.getClient(this, "").create(UserMobileApi::class.java)
        apiService.register(params)
                .enqueue(object : Callback<MAPILoginStatus?> {
                    override fun onResponse(
                            call: Call<MAPILoginStatus?>,
                            response: Response<MAPILoginStatus?>
                    ) {
                        if (response.isSuccessful) {
                            val status = Gson().toJson(response.body()!!.status.trim())!!
                                    .replace("^\"|\"$".toRegex(), "")
                            Log.d(
                                    TAG,
                                    "REGISTER |SUCCESS| >> status >> $status"
                            )
                            Log.d(
                                    TAG,
                                    "REGISTER |SUCCESS| >> MESSAGE ${Gson().toJson(
                                            response.body()!!.messages
                                    )!!}"
                            )
                            Log.d(
                                    TAG,
                                    "REGISTER |SUCCESS| >> STATUS ${Gson().toJson(
                                            response.body()!!.status
                                    )!!}"
                            )

                            if (status == "error") {

                                pDialog.dismissShowpoDialogNew()
                                val message =
                                        if (response.body() != null) response.body()!!.messages
                                        else null
                                val title =
                                        if (response.body() != null && response.body()!!.error != null) response.body()!!.error!!.title as String
                                        else null

                                ShowpoApplication.getInstance()
                                        .createAlertDialog(title, message, this@LoginActivityTest)
                            } else if (status == "success") {

                                val data = response.body()!!.data

                                val cache_id =
                                        response.headers()
                                                .get("x-magento-cache-id")
                                if (!cache_id.isNullOrBlank()) {
                                    Log.e(
                                            "HEAD",
                                            response.headers()
                                                    .get("x-magento-cache-id")!!
                                    )
                                }
                                if (data.hashedLogin != null && !data.hashedLogin!!.isEmpty()) {
                                    cache.save("HASHED_LOGIN", data.hashedLogin)
                                }
                                //save user data
                                cache.save("FIRST_NAME", data.firstname)
                                cache.save("LAST_NAME", data.lastname)
                                cache.save("USER_EMAIL", data.email)
                                cache.save(
                                        "CLIENT_UUID",
                                        ""
                                )
                                cache.save("PASSWORD", password)
                                cache.save("API_TOKEN", data.api_token)
                                if (response.headers().get("x-magento-cache-id") != null) {
                                    val cache_id = response.headers().get("x-magento-cache-id")
                                    if (!cache_id.isNullOrBlank()) {
                                        cache.save(
                                                "Magento-Cache-ID",
                                                response.headers().get("x-magento-cache-id")!!
                                        )
                                    }
                                }
                                cache.save("user_id", data.api_token)

                                cache.save(
                                        "CUSTOMER_ID",
                                        data.entity_id
                                )
                                ShowpoApplication.getInstance().resetApiClient()
                                val customerNo = data.customerNo
                                val useEmarsys: Boolean =
                                        cache.getBooleanApplication("emarsysEngageSwitch2")
                                if (useEmarsys && !customerNo.isNullOrEmpty()) {
                                    cache.save("CUSTOMER_NO", customerNo)
                                    // Link the Emarsys contact by customer number.
                                    Emarsys.setContact(
                                            45665,
                                            customerNo
                                    ) { error ->
                                        error?.let {
                                            Log.e(TAG, error.message, error)
                                        } ?: run {
                                            // Contact use case triggered successfully.
                                            cache.saveApplication("LINKED_CONTACT", true)
                                        }
                                    }
                                }

                                isLoggedIn = true
                                isLoggedIn = cache.isLoggedIn

                                val eventInfo = HashMap<String, Any>()
                                eventInfo["First Name"] = data.firstname
                                eventInfo["Last Name"] = data.lastname
                                eventInfo["Email"] = data.email
                                eventInfo["Opt-in"] = false
                                eventInfo["Store ID"] = cache.getString("WEBSITE_ID")!!

                                val hm2: MutableMap<String, Any> = HashMap()

                                hm2.put("Name", data.firstname + " " + data.lastname)
                                hm2["Identity"] = data.entity_id!!
                                hm2["Email"] = data.email!!

                                if (data.mobile != null && !data.mobile!!.isEmpty()) {
                                    hm2["Phone"] = data.mobile!!
                                }

                                hm2["Opt-in"] = false
                                hm2["MSG-push"] = true

                                getCategories(0)

                                cache.saveApplication("SHOW_GREETING", true)

                                if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals(
                                                "release",
                                                ignoreCase = true
                                        )
                                ) {
                                    val bundle = Bundle()
                                    bundle.putString(
                                            "first_name",
                                            data.firstname
                                    )
                                    bundle.putString(
                                            "last_name",
                                            data.lastname
                                    )
                                    bundle.putString("email", data.email)
                                    bundle.putBoolean("opt-in", false)
                                    bundle.putString(
                                            "store_id",
                                            cache.getString("WEBSITE_ID")
                                    )
                                    bundle.putString("method", "mobile_app")
                                    ShowpoApplication.mFirebaseAnalytics
                                            .logEvent("sign_up", bundle)
                                }

                                pDialog.dismissShowpoDialogNew()
                                ResourceHelper.addCacheFavorites(this@LoginActivityTest)
                                finish()
                            }
                        } else if (retryNumber < 3) {
                            register(fbId,retryNumber + 1)
                        }
                    }

                    override fun onFailure(call: Call<MAPILoginStatus?>, t: Throwable) {
                        pDialog.dismissShowpoDialogNew()
                        Log.d(TAG, "REGISTRATION |FAILED| >> $t")

                        ShowpoApplication.getInstance()
                                .createAlertDialog("Technical Error", "", this@LoginActivityTest)
                    }
                })
    }



}
