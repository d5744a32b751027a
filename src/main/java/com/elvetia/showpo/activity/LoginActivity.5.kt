package com.elvetia.showpo.activity

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.emarsys.Emarsys
import com.google.firebase.analytics.FirebaseAnalytics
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

class LoginActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        private lateinit var TAG: String
    }

    private var mLoyaltySwitch: SwitchCompat? = null
    private var firstname: String? = null
    private var lastname: String? = null
    private var email: String? = null
    private var subscribe: Boolean = false
    private var password: String? = null

    private var cache: Cache? = null
    var pDialog: ProgressDialogUtils? = null
    private var isLoggedIn: Boolean = false

    private fun register(facebookId: String?, retryCount: Int) {
        val regParams = HashMap<String, Any?>()
        regParams["email"] = email
        regParams["firstname"] = firstname
        regParams["lastname"] = lastname
        regParams["website_id"] = cache!!.getString("WEBSITE_ID")
        regParams["subscribe_newsletter"] = subscribe
        regParams["optin_loyalty"] = mLoyaltySwitch!!.isChecked
        if (facebookId!!.isEmpty()) {
            regParams["password"] = password
            regParams["password_confirmation"] = password
        } else {
            regParams["facebook_id"] = facebookId
            // Facebook sign-ups get a random password
            val autoGenereatedPassword = UUID.randomUUID()
                .toString()
            regParams["password"] = autoGenereatedPassword
            regParams["password_confirmation"] = autoGenereatedPassword
        }
        regParams["guest_token"] = cache!!.getString("API_TOKEN")
        pDialog!!.showpoDialog()

        Log.d(TAG, "registration params >> ${regParams.keys}")
        val apiClient = ApiClient.getClient(this@LoginActivity, "").create(UserMobileApi::class.java)
        (apiClient.register(regParams)).enqueue(object : Callback<MAPILoginStatus?> {
            override fun onResponse(
                call: Call<MAPILoginStatus?>,
                response: Response<MAPILoginStatus?>
            ) {
                if (response.isSuccessful) {
                    val gson = Gson()
                    val status = gson.toJson(response.body()!!.status!!.trim())
                        .replace("^\"|\"$".toRegex(), "")
                    Log.d(TAG, "REGISTER |SUCCESS| >> status >> $status")
                    Log.d(TAG, "REGISTER |SUCCESS| >> MESSAGE " + gson.toJson(response.body()!!.messages))
                    Log.d(TAG, "REGISTER |SUCCESS| >> STATUS " + gson.toJson(response.body()!!.status))
                    when (status) {
                        "error" -> {
                            pDialog!!.dismissShowpoDialogNew()

                            val statusMsg: String? = response.body()?.messages
                            var errorTitle: String? = null
                            if (response.body() != null) {
                                if (response.body()!!.error != null) {
                                    errorTitle = response.body()!!.error.title as String
                                }
                            }
                            ShowpoApplication.getInstance().createAlertDialog(errorTitle, statusMsg, this@LoginActivity)
                        }
                        "success" -> {
                            val user = response.body()!!.data
                            var head = ""
                            if (response.headers().get("x-magento-cache-id") != null) {
                                if (!response.headers().get("x-magento-cache-id")!!.isNullOrBlank()) {
                                    head = response.headers().get("x-magento-cache-id")!!
                                    Log.e("HEAD", head)
                                }
                            }
                            if (user!!.hashedLogin != null) {
                                if (user.hashedLogin!!.isNotEmpty()) {
                                    cache!!.save("HASHED_LOGIN", user.hashedLogin)
                                }
                            }
                            cache!!.save("FIRST_NAME", user.firstname)
                            cache!!.save("LAST_NAME", user.lastname)
                            cache!!.save("USER_EMAIL", user.email)
                            cache!!.save("CLIENT_UUID", "")
                            cache!!.save("PASSWORD", password)
                            cache!!.save("API_TOKEN", user.api_token)
                            if (response.headers().get("x-magento-cache-id") != null) {
                                if (!response.headers().get("x-magento-cache-id").isNullOrBlank()) {
                                    cache!!.save("Magento-Cache-ID", response.headers().get("x-magento-cache-id")!!)
                                }
                            }
                            cache!!.save("user_id", user.api_token)
                            cache!!.save("CUSTOMER_ID", user.entity_id)
                            ShowpoApplication.getInstance().resetApiClient()
                            val customerNo: String? = user.customerNo
                            val engageSwitch: Boolean = cache!!.getBooleanApplication("emarsysEngageSwitch2")
                            if (engageSwitch && !customerNo.isNullOrEmpty()) {
                                cache!!.save("CUSTOMER_NO", customerNo)
                                Emarsys.setContact(45665, customerNo) { error: Throwable? ->
                                    if (error != null) {
                                        Log.e(TAG, error.message, error)
                                    } else {
                                        cache!!.saveApplication("LINKED_CONTACT", true)
                                    }
                                }
                            }
                            isLoggedIn = true
                            isLoggedIn = cache!!.isLoggedIn
                            val optInFalseContact: MutableMap<String, Any> = HashMap()
                            optInFalseContact["First Name"] = user.firstname!!
                            optInFalseContact["Last Name"] = user.lastname!!
                            optInFalseContact["Email"] = user.email!!
                            optInFalseContact["Opt-in"] = false
                            optInFalseContact["Store ID"] = cache!!.getString("WEBSITE_ID")
                            val emarsEngageRegister: MutableMap<String, Any> = HashMap()
                            emarsEngageRegister["Name"] = user.firstname + " " + user.lastname
                            emarsEngageRegister["Identity"] = user.entity_id!!
                            emarsEngageRegister["Email"] = user.email!!
                            if (user.mobile != null) {
                                if (user.mobile!!.isNotEmpty()) {
                                    emarsEngageRegister["Phone"] = user.mobile!!
                                }
                            }
                            emarsEngageRegister["Opt-in"] = false
                            emarsEngageRegister["MSG-push"] = true
                            getCategories(0)
                            cache!!.saveApplication("SHOW_GREETING", true)
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(BuildConfig.BUILD_TYPE, true)) {
                                val params = Bundle()
                                params.putString("first_name", user.firstname)
                                params.putString("last_name", user.lastname)
                                params.putString("email", user.email)
                                params.putBoolean("opt-in", false)
                                params.putString("store_id", cache!!.getString("WEBSITE_ID"))
                                params.putString("method", "mobile_app")
                                ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params)
                            }
                            pDialog!!.dismissShowpoDialogNew()
                            ResourceHelper.addCacheFavorites(this@LoginActivity as Context)
                            finish()
                        }
                    }
                } else {
                    if (retryCount < 3) { register(facebookId, retryCount + 1) }
                }
            }

            override fun onFailure(call: Call<MAPILoginStatus?>, t: Throwable) {
                pDialog!!.dismissShowpoDialogNew()
                Log.d(TAG, "REGISTRATION |FAILED| >> $t")
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", this@LoginActivity)
            }
        })
    }

}
