package com.elvetia.showpo.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.emarsys.Emarsys
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.firebase.analytics.FirebaseAnalytics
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
import java.util.Arrays
import java.util.HashMap
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivityTest : AppCompatActivity(), View.OnClickListener {

    private var mEmail: EditText? = null
    private var mPassword: EditText? = null
    private var mFirstName: EditText? = null
    private var mLastName: EditText? = null

    private var state: Int = 0

    private var isLoggedIn = false

    var pDialog: ProgressDialogUtils? = null

    private var cache: Cache? = null

    private var callbackManager: CallbackManager? = null

    private var email: String? = null
    private var password: String? = null
    private var firstname: String? = null
    private var lastname: String? = null
    private var accessToken: String? = null

    private var fbloginButton: LoginButton? = null

    companion object {
        private lateinit var TAG: String
    }


    private fun normalLogin() {
        val params = HashMap<String, String?>()
        params["email"] = email
        params["password"] = password
        params["store_id"] = cache!!.getString("WEBSITE_ID")
        params["guest_token"] = cache!!.getString("API_TOKEN")

        pDialog!!.showpoDialog()

        Log.d(TAG, "normal login params >> ${params.keys}")
        ApiClient.getClient(this, "").create(UserMobileApi::class.java)
            .login(params).enqueue(object : Callback<MAPILoginStatus> {
                override fun onResponse(call: Call<MAPILoginStatus>, response: Response<MAPILoginStatus>) {
                    Log.d(TAG, "LOGIN - onResponse: ${response.code()}")
                    if (response.body() != null) {
                        val status = response.body()
                        val data = status!!.data
                        if (!response.headers()["x-magento-cache-id"].isNullOrBlank()) {
                            Log.e("HEAD", response.headers()["x-magento-cache-id"]!!)
                        }
                        val statusJson  = Gson().toJson(status.status.trim())
                        if (!statusJson.replace("^\"|\"$".toRegex(), "").equals("error", ignoreCase = true)) {
                            try {
                                if (!data!!.hashedLogin.isNullOrEmpty()) {
                                    cache!!.save("HASHED_LOGIN", data.hashedLogin)
                                }

                                val fname = if (data.firstname.isNullOrEmpty()) "" else data.firstname
                                val lname = if (data.lastname.isNullOrEmpty()) "" else data.lastname
                                val emailCampaign = data.email
                                val websiteID = data.website_id
                                val m2Token = data.api_token
                                val customerID = data.entity_id

                                cache!!.save("FIRST_NAME", fname)
                                cache!!.save("LAST_NAME", lname)
                                cache!!.save("USER_EMAIL", emailCampaign)
                                cache!!.save("PASSWORD", password)
                                cache!!.save("CLIENT_UUID", "")

                                if (!data.mobile.isNullOrEmpty()) {
                                    cache!!.save("TELEPHONE", data.mobile)
                                }

                                cache!!.save("API_TOKEN", m2Token)

                                if (response.headers()["x-magento-cache-id"] != null &&
                                    !response.headers()["x-magento-cache-id"].isNullOrBlank()) {
                                    cache!!.save(
                                        "Magento-Cache-ID",
                                        response.headers()["x-magento-cache-id"]!!
                                    )
                                }

                                cache!!.save("M2Token", m2Token)
                                cache!!.save("user_id", m2Token)
                                cache!!.save("CUSTOMER_ID", customerID)
                                val customerNo = data.customerNo
                                val conf = cache!!.getBooleanApplication("emarsysEngageSwitch2")
                                val configID = 45665
                                if (conf && !customerNo.isNullOrEmpty()) {
                                    cache!!.save("CUSTOMER_NO", customerNo)
                                    Emarsys.setContact(configID, customerNo) { err ->
                                        if (err != null) {
                                            Log.e(TAG, err.message, err)
                                        } else {
                                            cache!!.saveApplication("LINKED_CONTACT", true)
                                        }
                                    }
                                }

                                ShowpoApplication.getInstance().resetApiClient()

                                Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> FIRST NAME $fname")
                                Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> LAST NAME $lname")
                                Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> WEBSITE_ID $websiteID")
                                Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> EMAIL $emailCampaign")
                                Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> API TOKEN ${if (m2Token.isNullOrEmpty()) "missing" else "present"}")
                                Log.d(TAG, "NORMAL LOGIN |SUCCESS| >> CUSTOMER ID $customerID")
                                Log.d(TAG, cache!!.getString("TAB_SELECTED"))

                                cache!!.saveApplication("SHOW_GREETING", true)

                                if (BuildConfig.ENABLE_FIREBASE_LOGGING || BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
                                    //Firebase Analytics Logging "login" event
                                    val bundle = Bundle()
                                    bundle.putString("method", "mobile_app")
                                    ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
                                }
                            } catch (e: Exception){
                                Log.e(TAG, "Json parsing error: " + e.message)
                            }
                        } else {
                            if (data != null) {
                                val resetToken = data.reset_token
                                if (!resetToken.isNullOrEmpty()) {
                                    AlertsDialogue(this@LoginActivityTest, resetToken, email)
                                } else {
                                    var createAlertDialog: String? = null
                                    val messages: String?
                                    pDialog!!.dismissShowpoDialogNew()
                                    Log.e("Error", "ERROR: ${Gson().toJson(status.error)}")
                                    when {
                                        response.body() != null -> {
                                            messages = status.messages
                                            if (status.error != null) {
                                                createAlertDialog = status.error.title as String
                                            }
                                        }
                                        else -> messages = null
                                    }

                                    ShowpoApplication.getInstance().createAlertDialog(createAlertDialog, messages, this@LoginActivityTest)
                                    state = 0
                                    prepareState()
                                }
                            } else {
                                pDialog!!.dismissShowpoDialogNew()
                                var createAlertDialog: String? = null
                                var subTitle = "Technical Error"
                                if (response.body() != null) {
                                    createAlertDialog = status.messages as String
                                    if (status.error != null) {
                                        if (status.error.title != null) {
                                            subTitle = status.error.title as String
                                        }
                                    }
                                }

                                ShowpoApplication.getInstance().createAlertDialog(subTitle, createAlertDialog, this@LoginActivityTest)
                                state = 0
                                prepareState()
                            }

                            return
                        }
                        if (statusJson.replace("^\"|\"$".toRegex(), "") == "success") {
                            isLoggedIn = true

                            isLoggedIn = cache!!.isLoggedIn
                            Log.d(TAG, "normal login isLoggedIn >> $isLoggedIn")

                            hideKeyboard()
                            getCategories(0)

                            ResourceHelper.addCacheFavorites(this@LoginActivityTest)
                        }

                    } else {
                        pDialog!!.dismissShowpoDialogNew()
                    }
                }
                override fun onFailure(call: Call<MAPILoginStatus>, t: Throwable) {
                    Log.d(TAG, "|FAILED| >> $t")
                    pDialog!!.dismissShowpoDialogNew()
                    ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", this@LoginActivityTest)
                }
            })

    }


    private fun fbCallback() {
        fbloginButton!!.setReadPermissions(Arrays.asList("email"))
        fbloginButton!!.registerCallback(
            callbackManager!!, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    println("onSuccess")

                    setAccessToken(loginResult.accessToken.token)
                    Log.i("accessToken", "token received (${getAccessToken()!!.length} chars)")

                    val request = GraphRequest.newMeRequest(loginResult.accessToken) { jsonObject, response ->
                        Log.i("LoginActivity", response.toString())
                        try {
                            var fbEmail: String? = null
                            try {
                                fbEmail = response?.jsonObject?.getString("email")
                            } catch (e: Exception) {
                                // the email field may be missing from the response
                            }

                            val id = jsonObject?.optString("id")

                            firstname = getFirstname()?.trim()
                            lastname = getLastname()?.trim()

                            if (getFirstname()?.length == 0 || getFirstname().isNullOrBlank()) {
                                firstname = ""
                            }
                            if (getLastname()?.length == 0 || getLastname().isNullOrBlank()) {
                                lastname = ""

                            }

                            Log.i(
                                "LoginActivity", "Id > $id \n First name > " + getFirstname() + "\n Last name > " + getLastname()
                                        + "\n Email < $id")
                            Log.e("JSObject", fbEmail!!)

                            if (Profile.getCurrentProfile() == null) {
                                val mProfileTracker = object : ProfileTracker() {
                                    override fun onCurrentProfileChanged(
                                        oldProfile: Profile?,
                                        currentProfile: Profile?
                                    ) {
                                        firstname = currentProfile?.firstName
                                        currentProfile?.lastName?.let { lastname = it }
                                        stopTracking()
                                    }
                                }
                                mProfileTracker.startTracking()
                            } else {
                                val profile = Profile.getCurrentProfile()
                                firstname = profile?.firstName
                                lastname = profile?.lastName
                            }

                            val firebaseLogging = BuildConfig.ENABLE_FIREBASE_LOGGING

                            if (firebaseLogging || BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
                                //Firebase Analytics Logging "login" event
                                val bundle = Bundle()
                                bundle.putString("method", "facebook")
                                ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
                            }

                            if (cache!!.isLoggedIn) {
                                LoginManager.getInstance().logOut()
                                val createAlertDialog = StringBuilder("Signed in as already exists.")
                                val message = StringBuilder("Perhaps you created a Brightmoor account using your email address?")
                                createAlertDialog.appendLine().appendLine()
                                message.appendLine().appendLine()
                                createAlertDialog.append("If you want to sign in with Facebook, you need to:")
                                createAlertDialog.appendLine().appendLine()
                                createAlertDialog.append("1.")
                                    .append(" Log out of your $email account")
                                    .append(" (You're already logged in as $email)")
                                createAlertDialog.appendLine().appendLine()
                                createAlertDialog.append("2.")
                                    .append(" Log in with Facebook to view or redeem your in-app store credit on this device.")
                                createAlertDialog.appendLine().appendLine()

                                message.append("You can still re-create this account using a different email address it you want.")
                                ShowpoApplication.getInstance().createAlertDialog(createAlertDialog.toString(),
                                    message.toString(), this@LoginActivityTest)

                            } else {
                                val params = java.util.HashMap<String, String?>()
                                if (fbEmail.isNullOrBlank() || fbEmail == "null" || fbEmail.isEmpty()) {
                                    if (id.isNullOrBlank() || id == "null" || id.isEmpty()) {
                                        pDialog?.dismissShowpoDialogNew()
                                    } else {
                                        params["check_email"] = id
                                    }
                                } else {
                                    params["check_email"] = fbEmail
                                }
                                checkPasswordFB(params, fbEmail)

                            }

                        } catch (e: JSONException) {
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

        var isValid = true

        when (state) {
            0 -> {
                val emailText = mEmail!!.text.toString()
                if (emailText.isEmpty() || !ValidationUtils.validEmail(emailText)) {
                    isValid = false
                }
            }
            1 -> {
                val validPassword = mPassword!!.text.toString().length >= 8
                if (!validPassword) {
                    isValid = false
                }
            }
            2 -> {
                var isError = 0
                if (mPassword!!.text.toString().length < 8) {
                    isError += 1
                }
                if (mFirstName!!.text.toString().trim().isEmpty() || !ValidationUtils.validName(mFirstName!!.text.toString().trim())) {
                    isError += 1
                }
                if (mLastName!!.text.toString().trim().isEmpty() || !ValidationUtils.validName(mLastName!!.text.toString().trim())) {
                    isError += 1
                }
                if (isError > 0) {
                    isValid = false
                }

            }
            4 -> {
                var isError = 0
                val emailText = mEmail!!.text.toString()

                if (emailText.isEmpty() || !ValidationUtils.validEmail(emailText)) {
                    isError += 1
                }
                if (mFirstName!!.text.toString().trim().isEmpty() || !ValidationUtils.validName(mFirstName!!.text.toString().trim())) {
                    isError += 1
                }
                if (mLastName!!.text.toString().trim().isEmpty() || !ValidationUtils.validName(mLastName!!.text.toString().trim())) {
                    isError += 1
                }
                if (isError > 0) {
                    isValid = false
                }
            }
        }

        return isValid

    }

}
