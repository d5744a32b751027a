/*
 * Starts ReasonForReturnsActivity for an order id and returns the string that activity sends back,
 * or null when there is none.
 */
package com.elvetia.showpo.returns

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

const val CONTRACT_OUTPUT = "PostActivity.TITLE"
private const val CONTRACT_INPUT = "order_id"

class CreateReturnContract : ActivityResultContract<Int, String?>(){

    override fun createIntent(context: Context, input: Int): Intent {
        return Intent(context, ReasonForReturnsActivity::class.java).apply {
            // The int id is sent as a string, so the receiving activity must read it as a string
            // extra.
            putExtra(CONTRACT_INPUT, input.toString())
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        val title = intent?.getStringExtra(CONTRACT_OUTPUT)
        // A cancelled result and a missing extra both give null.
        return if (resultCode == Activity.RESULT_OK && title != null) {
            title
        } else {
            null
        }
    }
}
