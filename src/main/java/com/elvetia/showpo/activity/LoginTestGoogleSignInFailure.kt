/*
 * Reports a failed Google sign-in with a short toast and an error log; a missing message prints as
 * null.
 */
package com.elvetia.showpo.activity

import android.util.Log
import android.widget.Toast

internal class LoginTestGoogleSignInFailure(private val activity: LoginActivityTest) : Function1<Exception, Unit> {
    override fun invoke(exception: Exception) {
        Toast.makeText(activity, "Sign-in failed: ${exception.message}", Toast.LENGTH_SHORT).show()
        Log.e("TEST", "Sign-in failed: ${exception.message}")
    }
}
