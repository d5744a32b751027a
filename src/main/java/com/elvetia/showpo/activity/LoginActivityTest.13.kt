package com.elvetia.showpo.activity

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.gson.Gson
import com.elvetia.showpo.Cache
import com.elvetia.showpo.model.AppleUser
import com.elvetia.showpo.utils.ProgressDialogUtils

class LoginActivityTest : AppCompatActivity(), View.OnClickListener {

    private var cache: Cache? = null
    private var mDialog: Dialog? = null
    private var pDialog: ProgressDialogUtils? = null

    /**
     * Web view client for the Apple sign-in page; handles the "showpo-app" redirect.
     */
    private inner class AppleWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Runs for every page start, including the redirect, so the dialog shows during each
            // load.
            pDialog!!.showpoDialog()
        }

        override fun onPageFinished(view: WebView, url: String) {
            val uri = Uri.parse(url)
            // A "showpo-app" URL is handled in shouldOverrideUrlLoading, so the progress dialog is
            // left open for it here.
            if (uri.scheme != "showpo-app") {
                pDialog!!.dismissShowpoDialogNew()
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)

            val activity = "showpo-app"
            if (Uri.parse(url).scheme == activity) {
                val parametersList = uri.queryParameterNames
                // On an error redirect no sign-in is attempted; the dialogs are dismissed only
                // when mDialog has been set.
                if (parametersList.contains("error")) {
                    if (mDialog != null) {
                        mDialog!!.dismiss()
                        pDialog!!.dismissShowpoDialogNew()
                    }
                } else {
                    // Each missing parameter becomes an empty string, so the cache and
                    // signInWithApple get "" for it.
                    val encryptedCode = if (parametersList.contains("encrypted_code")) {
                        uri.getQueryParameter("encrypted_code")
                    } else {
                        ""
                    }

                    val appleID = if (parametersList.contains("apple_id")) {
                        uri.getQueryParameter("apple_id")
                    } else {
                        ""
                    }

                    val email = if (parametersList.contains("email")) {
                        uri.getQueryParameter("email")
                    } else {
                        ""
                    }
                    cache!!.save("APPLE_EMAIL", email)

                    // Both name keys are always written on this path, with "" when the user JSON
                    // or a name is absent, so no name from an earlier sign-in stays in the cache.
                    if (parametersList.contains("user")) {
                        val userStr = uri.getQueryParameter("user")
                        // The "user" parameter holds JSON that maps to AppleUser.
                        val appleUser = Gson().fromJson(userStr, AppleUser::class.java)

                        if (appleUser.name.firstName != null && !appleUser.name.firstName.isEmpty()) {
                            cache!!.save("APPLE_FIRST_NAME", appleUser.name.firstName)
                        } else {
                            cache!!.save("APPLE_FIRST_NAME", "")
                        }
                        if (appleUser.name.lastName != null && !appleUser.name.lastName.isEmpty()) {
                            cache!!.save("APPLE_LAST_NAME", appleUser.name.lastName)
                        } else {
                            cache!!.save("APPLE_LAST_NAME", "")
                        }
                    } else {
                        cache!!.save("APPLE_FIRST_NAME", "")
                        cache!!.save("APPLE_LAST_NAME", "")
                    }

                    signInWithApple(appleID, encryptedCode, email)
                }
                // Returning true stops the WebView from loading the custom-scheme URL after the
                // app has handled it; other URLs load normally.
                return true
            } else {
                return false
            }
        }
    }

    companion object {
    }

    object GoogleSignInManager {
        private lateinit var credentialManager: CredentialManager

        suspend fun googleSignIn(
            context: Context,
            apiKey : String,
            filterByAuthorizedAccounts: Boolean,
            doOnSuccess : (GoogleIdTokenCredential) -> Unit,
            doOnError : (e :Exception) -> Unit
        ) {
            // The manager is created on the first call with that call's context and reused for
            // later calls.
            if(!::credentialManager.isInitialized){
                credentialManager = CredentialManager.create(context)
            }

            val googleIdOption = GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(filterByAuthorizedAccounts) // If true -> Only previously authorized Google accounts will be shown.
                .setServerClientId(apiKey)
                .setAutoSelectEnabled(false) // If true -> If only one Google account is available it will be selected automatically.
                .build()

            val request = GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build()

            // Sign-in results come back only through doOnSuccess or doOnError, never through a
            // return value or a thrown exception.
            requestSignIn(
                context,
                request,
                apiKey,
                filterByAuthorizedAccounts,
                doOnSuccess,
                doOnError
            )
        }

        private suspend fun requestSignIn(
            context: Context,
            request: GetCredentialRequest,
            apiKey : String,
            filterByAuthorizedAccounts: Boolean,
            doOnSuccess : (GoogleIdTokenCredential) -> Unit,
            doOnError : (e :Exception) -> Unit
        ) {
            try {
                val result = credentialManager.getCredential(
                    context = context,
                    request = request,
                )

                val credential = result.credential

                val googleIdTokenCredential = handleCredentials(credential)

                // A null result covers both non-Google credentials and unparsable tokens; both are
                // reported as "Invalid user".
                if (googleIdTokenCredential != null) {
                    doOnSuccess(googleIdTokenCredential)
                } else {
                    doOnError(Exception("Invalid user"))
                }
            } catch (e: Exception) {
                if (e is NoCredentialException && filterByAuthorizedAccounts) {
                    // Trying again but without `filterByAuthorizedAccounts` setting.
                    Log.e("1","1")
                    // Retries at most once: the retry passes false, so a second
                    // NoCredentialException goes to doOnError instead of recursing again.
                    googleSignIn(
                        context,
                        apiKey,
                        false,
                        doOnSuccess,
                        doOnError
                    )
                } else {
                    doOnError(e)
                }
            }
        }


        /**
         * Returns null for any credential that is not a Google ID token or cannot be parsed, and
         * logs the reason instead of throwing.
         */
        private fun handleCredentials(credential: Credential) : GoogleIdTokenCredential?{
            if (credential is CustomCredential) {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        return GoogleIdTokenCredential
                            .createFrom(credential.data)
                    } catch (e: GoogleIdTokenParsingException) {
                        println("Received an invalid google id token response $e")
                        return null
                    }
                } else {
                    // Catch any unrecognized credential type here.
                    println("Unexpected type of credential")
                    return null
                }
            } else {
                println("Unexpected type of credential")
                return null
            }
        }
    }

}
