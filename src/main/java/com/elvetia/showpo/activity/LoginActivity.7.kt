package com.elvetia.showpo.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.emarsys.Emarsys
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.gson.Gson
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.UserMobileApi
import com.elvetia.showpo.model.MAPILoginStatus
import com.elvetia.showpo.utils.AlertsDialogue
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import com.elvetia.showpo.utils.ValidationUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : AppCompatActivity(), View.OnClickListener {

    private var isLoggedIn = false
    var pDialog: ProgressDialogUtils? = null
    private var cache: Cache? = null
    private var mEmail: EditText? = null
    private var mPassword: EditText? = null
    private var callbackManager: CallbackManager? = null
    private var fbloginButton: LoginButton? = null
    private var mFirstName: EditText? = null
    private var mLastName: EditText? = null
    private var state = 0
    var accessToken: String? = null
    private var email: String? = null
    private var password: String? = null
    var firstname: String? = null
        private set
    var lastname: String? = null
        private set


    private fun normalLogin() {
        val params = HashMap<String, String?>()
        params["email"] = email
        params["password"] = password
        params["store_id"] = cache!!.getString("WEBSITE_ID")
        params["guest_token"] = cache!!.getString("API_TOKEN")
        pDialog!!.showpoDialog()
        Log.d(TAG, "normal login params >> ${params.keys}")
        val apiService = ApiClient.getClient(this, "").create(UserMobileApi::class.java)
        val call = apiService.login(params)
        call.enqueue(object : Callback<MAPILoginStatus> {
            override fun onResponse(call: Call<MAPILoginStatus>, response: Response<MAPILoginStatus>) {
                Log.d(TAG, "LOGIN - onResponse: " + response.code())
                if ((response.body() != null)) {
                    val loginObject = response.body()!!
                    val loginData = loginObject.data
                    val cachedId: String?
                    if(response.headers().get("x-magento-cache-id") != null &&
                            !response.headers().get("x-magento-cache-id")!!.isBlank()){
                        cachedId = response.headers().get("x-magento-cache-id")!!
                        Log.e('H'+"EAD", cachedId)
                    }
                    if (Gson().toJson(response.body()!!.status.trim { it <= ' ' }).replace("^\"|\"$".toRegex(), "").equals("error", ignoreCase = true)) {
                        if (loginData != null) {
                            if (loginData.reset_token != null && loginData.reset_token!!.isNotEmpty()) {
                                AlertsDialogue(this@LoginActivity, loginData.reset_token!!, email)
                                return
                            } else {
                                pDialog!!.dismissShowpoDialogNew()
                                val gson = Gson()
                                Log.e("Error", "ERROR: ${gson.toJson(response.body()!!.error)}")
                                val msg = if ((response.body() != null)) response.body()!!.messages
                                         else null
                                val title = if ((response.body() != null )
                                                    && (response.body()!!.error != null)) response.body()!!.error!!.title as String
                                            else null
                                ShowpoApplication.getInstance()
                                        .createAlertDialog(title, msg, this@LoginActivity)
                            }
                        } else {
                            pDialog!!.dismissShowpoDialogNew()
                            var msg: String? = null
                            var title = "Technical Error"
                            if (response.body() != null) {
                                msg = response.body()!!.messages as String
                                if (response.body()!!.error != null && response.body()!!.error!!.title != null) {
                                    title = response.body()!!.error!!.title as String
                                }
                            }
                            ShowpoApplication.getInstance()
                                    .createAlertDialog(title, msg, this@LoginActivity)
                        }
                        state = 0
                        prepareState()
                    }

                    else {
                        try {
                            if (loginData!!.hashedLogin != null && loginData.hashedLogin!!.isNotEmpty()) {
                                cache!!.save("HASHED_LOGIN",loginData.hashedLogin!!)
                            }
                            var firstname = loginData.firstname
                            if (firstname.isNullOrEmpty()) {
                                firstname = ""
                            }

                            var lastname = loginData.lastname
                            if (lastname.isNullOrEmpty()) {
                                lastname = ""
                            }

                            val email = loginData.email
                            val storeId = loginData.website_id
                            val token = loginData.api_token
                            val id = loginData.entity_id
                            cache!!.save("FIRST_NAME", firstname!!)
                            cache!!.save("LAST_NAME", lastname!!)
                            cache!!.save("USER_EMAIL", email)
                            cache!!.save("PASSWORD", password)
                            cache!!.save("CLIENT_UUID", "")

                            if (loginData.mobile != null && loginData.mobile!!.isNotEmpty()) {
                                val mobile = loginData.mobile!!
                                cache!!.save("TELEPHONE", mobile)
                            }

                            cache!!.save("API_TOKEN", token)
                            if(response.headers().get("x-magento-cache-id") != null &&
                                    !response.headers().get("x-magento-cache-id")!!.isBlank()){
                                val cacheId = response.headers().get("x-magento-cache-id")!!
                                cache!!.save("Magento-Cache-ID", cacheId)
                            }
                            cache!!.save("M2Token", token)
                            cache!!.save("user_id", token)
                            cache!!.save("CUSTOMER_ID", id)

                            val customerNo = loginData.customerNo
                            val linkContactEnabled = cache!!.getBooleanApplication("emarsysEngageSwitch2")

                            if (linkContactEnabled && customerNo != null && customerNo.isNotEmpty()) {
                                cache!!.save("CUSTOMER_NO", customerNo)
                                Emarsys.setContact(45665, customerNo) { e: Throwable? ->
                                    if (e != null) {
                                        Log.e(TAG, e.message, e)
                                    } else {
                                        cache!!.saveApplication("LINKED_CONTACT", true)
                                    }
                                }
                            }

                            ShowpoApplication.getInstance().resetApiClient()

                            Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> FIRST NAME " + firstname!!)
                            Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> LAST NAME " + lastname!!)
                            Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> WEBSITE_ID $storeId")
                            Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> EMAIL $email")
                            Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> API TOKEN " + (if (token.isNullOrEmpty()) "missing" else "received"))
                            Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> CUSTOMER ID $id")
                            Log.d(TAG, cache!!.getString("TAB_SELECTED"))
                            cache!!.saveApplication("SHOW_GREETING", true)
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                                val firebaseBundle = Bundle()
                                firebaseBundle.putString("method", "mobile_app")
                                ShowpoApplication.mFirebaseAnalytics.logEvent("login", firebaseBundle)
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "Json parsing error: " + e.message)
                        }
                        if (Gson().toJson(response.body()!!.status.trim { it <= ' ' }).replace("^\"|\"$".toRegex(), "") == "success") {
                            isLoggedIn = true
                            isLoggedIn = cache!!.isLoggedIn()
                            Log.d(TAG, "normal login isLoggedIn >> $isLoggedIn")
                            hideKeyboard()
                            getCategories(0)
                            ResourceHelper.addCacheFavorites(this@LoginActivity)
                        }
                    }
                }
                else {
                    pDialog!!.dismissShowpoDialogNew()
                }
            }

            override fun onFailure(call: Call<MAPILoginStatus>, t: Throwable) {
                Log.d(TAG, "|FAILED| >> $t")
                pDialog!!.dismissShowpoDialogNew()
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", this@LoginActivity)
            }
        })
    }

    /*
     * Facebook callback
     */
    private fun fbCallback() {
        fbloginButton!!.setReadPermissions(listOf("email"))
        // Callback registration
        fbloginButton!!.registerCallback(callbackManager!!, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                println("onSuccess")
                accessToken = loginResult.accessToken.token
                Log.i("accessToken", if (accessToken!!.isEmpty()) "empty" else "received")
                val request = GraphRequest.newMeRequest(
                        loginResult.accessToken
                ) { `object`, response ->
                    try {
                        accessToken?.let { ResourceHelper.socialLogin(this@LoginActivity) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val parameters = Bundle()
                parameters.putString("fields", "id,first_name,last_name,email")
                request.parameters = parameters
                request.executeAsync()
            }

            override fun onCancel() {
                println("onCancel")
            }

            override fun onError(exception: FacebookException) {
                println("onError")
                Log.e("LoginActivity", "Error: $exception")
            }
        })
    }

    private fun isButtonEnabled(): Boolean {
        when (state) {
            0 -> {
                val email = mEmail!!.text.toString()
                return (email.isNotEmpty() && ValidationUtils.validEmail(email))
            }
            1 -> return mPassword!!.text.toString().length >= 8
            2 -> {
                val password = mPassword!!.text.toString()
                val firstName = mFirstName!!.text.toString().trim()
                val lastName = mLastName!!.text.toString().trim()
                var invalidForm = 0
                if (password.length < 8) {
                    invalidForm++
                }

                if (TextUtils.isEmpty(firstName) || !ValidationUtils.validName(firstName)) {
                    invalidForm++
                }
                if (TextUtils.isEmpty(lastName) || !ValidationUtils.validName(lastName)) {
                    invalidForm++
                }
                return invalidForm <= 0
            }
            4 -> {
                val firstName = mFirstName!!.text.toString().trim()
                val lastName = mLastName!!.text.toString().trim()
                val email = mEmail!!.text.toString()

                var invalidFrom = 0
                if (email.isEmpty() || !ValidationUtils.validEmail(email)) {
                    invalidFrom++
                }
                if (TextUtils.isEmpty(firstName) || !ValidationUtils.validName(firstName)) {
                    invalidFrom++
                }
                if (TextUtils.isEmpty(lastName) || !ValidationUtils.validName(lastName)) {
                    invalidFrom++
                }
                return invalidFrom <= 0
            }
            else -> return true
        }
    }

    companion object {
        private val TAG: String = LoginActivity::class.java.simpleName
    }
}
