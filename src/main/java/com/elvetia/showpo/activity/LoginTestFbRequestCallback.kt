/*
 * Handles the Facebook Graph profile response by copying the id, names and email onto the
 * LoginActivityTest. It packs them with the provider name into a JSON map, Base64-encodes that
 * JSON and hands it to fbLogin. Any failure while reading the profile shows an error dialog
 * instead of logging in.
 */
package com.elvetia.showpo.activity

import android.util.Base64
import android.util.Log

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.google.gson.Gson

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.HashMap

import org.json.JSONObject

internal class LoginTestFbRequestCallback(private val activity: LoginActivityTest) : GraphRequest.GraphJSONObjectCallback {
    override fun onCompleted(`object`: JSONObject?, response: GraphResponse?) {
        Log.i("LoginActivity", response.toString())

        try {
            // Fails fast: a null object or a missing id throws before any activity field is
            // assigned, and control lands in the outer catch.
            `object`!!.getString("id")
            activity.fbId = `object`!!.getString("id")
            activity.firstname = `object`.getString("first_name")
            if ((activity.firstname == null) || activity.firstname!!.isEmpty()) {
                activity.firstname = ""
            }

            activity.lastname = `object`.getString("last_name")
            if ((activity.lastname == null) || (activity.lastname!!.isEmpty())) {
                activity.lastname = ""
            }
            activity.email_add = ""
            // Email may be absent from the profile; a dialog then appears, but the login still
            // proceeds with an empty email.
            if (`object`.has("email")) {
                activity.email_add = `object`.getString("email")
            } else {
                activity.errorAlertDialog("Email could not be retrieved")
            }

            val jsonFbLogin: MutableMap<String, String?> = HashMap()
            jsonFbLogin["oauthProviderID"] = "Facebook"
            jsonFbLogin["id"] = activity.fbId
            jsonFbLogin["first_name"] = activity.firstname
            jsonFbLogin["last_name"] = activity.lastname
            jsonFbLogin["email"] = activity.email_add
            val json = Gson().toJson(jsonFbLogin)

            // The login payload is sent as Base64-encoded JSON
            var base64 = ""
            try {
                val data = json.toByteArray(Charset.forName("UTF-8"))
                // The DEFAULT flag inserts line breaks into the encoded text, so the payload can
                // contain newlines.
                base64 = Base64.encodeToString(data, Base64.DEFAULT)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            activity.fbLogin(base64)
        } catch (e: Exception) {
            e.printStackTrace()
            activity.errorAlertDialog("Facebook profile could not be retrieved")
        }


    }
}
