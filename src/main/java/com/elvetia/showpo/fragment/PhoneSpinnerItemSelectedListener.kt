package com.elvetia.showpo.fragment

import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elvetia.showpo.R
import com.elvetia.showpo.adapter.CountryPhoneSpinnerAdapter
import java.util.Locale

/**
 * Phone spinner item selected listener handles changing country when a country gets selected from the phone spinner
 */

internal class PhoneSpinnerItemSelectedListener(
    private val phoneAdapter: CountryPhoneSpinnerAdapter,
    private val activity: ExpressCheckoutConfirmationActivity
) : AdapterView.OnItemSelectedListener {

    /**
     * @param adapterView current Adapter View
     * @param view current View
     * @param position position of current view
     * @param id current id
     */
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A failure here is sent to Crashlytics with position, list size and device country
        // instead of crashing the screen.
        try {
            phoneAdapter.setSelected(position)
            val item = phoneAdapter.getItem(position)
            // Flags are looked up by the lowercased country code, e.g. "AU" becomes "au".
            val drawable =
                phoneAdapter.drawableWithFlag(activity, item.code.lowercase(Locale.ROOT))
            activity.findViewById<ImageView>(R.id.flag).setImageDrawable(drawable)
            activity.findViewById<TextView>(R.id.dial_code).text = item.dialCode
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().setCustomKey("position", position)
            // Records "empty" when phonecountryList is null or has no entries, otherwise its size.
            if (activity.phonecountryList != null && !activity.phonecountryList.isNullOrEmpty())
                FirebaseCrashlytics.getInstance()
                    .setCustomKey("adapter", "Size: " + activity.phonecountryList?.size)
            else FirebaseCrashlytics.getInstance().setCustomKey("adapter", "empty")
            FirebaseCrashlytics.getInstance().setCustomKey("Locale", Locale.getDefault().country)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * @param adapterView Adapter view
     */
    override fun onNothingSelected(adapterView: AdapterView<*>?) {
        //can be left empty
    }
}
