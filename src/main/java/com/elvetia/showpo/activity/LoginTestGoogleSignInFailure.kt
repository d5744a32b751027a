package com.elvetia.showpo.activity

import android.util.Log
import android.widget.Toast

internal class LoginTestGoogleSignInFailure(private val test: LoginActivityTest) : Function1<Exception, Unit> {
    override fun invoke(exception: Exception) {
        // A null message shows as the text "null".
        Toast.makeText(test, "Sign-in failed: ${exception.message}", Toast.LENGTH_SHORT).show()
        Log.e("TEST", "Sign-in failed: ${exception.message}")
    }
}
