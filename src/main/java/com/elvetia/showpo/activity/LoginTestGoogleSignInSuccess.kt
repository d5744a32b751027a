package com.elvetia.showpo.activity

import android.util.Log
import android.widget.Toast

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

internal class LoginTestGoogleSignInSuccess(private val activity: LoginActivityTest) : Function1<GoogleIdTokenCredential, Unit> {
    override fun invoke(credential: GoogleIdTokenCredential) {
        // The template prints the credential's display name field.
        Toast.makeText(activity, "Signed in as: ${credential.displayName}", Toast.LENGTH_SHORT).show()
        // Only the account id is logged, never the ID token
        Log.e("ID", "ID: ${credential.id}")
    }
}
