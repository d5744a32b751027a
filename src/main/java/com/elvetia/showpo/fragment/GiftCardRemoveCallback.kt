/*
 * Handles one step of removing applied gift cards from last to first. On a "success" status it
 * removes appliedGC[count - 1] through the fragment and passes count - 1 on. At zero it clears
 * appliedGC and starts store credit removal, carrying onTokenLoaded through.
 */
package com.elvetia.showpo.fragment

import android.util.Log
import com.elvetia.showpo.model.CouponCard
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class GiftCardRemoveCallback(
    private val count: Int, private val fragment: CartMainFragmentKotlin,
    private val onTokenLoaded: ((Result<String>) -> Unit)?
) : Callback<CouponCard?> {
    override fun onResponse(call: Call<CouponCard?>, response: Response<CouponCard?>) {
        try {
            if (response.body()!!.status.equals("success", ignoreCase = true)) {
                if (count > 0) {
                    val gc = fragment.appliedGC[count - 1]
                    fragment.removeGiftCard(gc!!, count - 1, onTokenLoaded)
                } else {
                    fragment.appliedGC.clear()
                    fragment.removeStoreCredit(onTokenLoaded)
                }
            }
        } catch (e: Exception) {
            // A null body or a missing card ends the chain with only a log entry.
            Log.e("ERROR", e.message ?: "")
        }
    }

    override fun onFailure(call: Call<CouponCard?>, t: Throwable) {
    }
}
