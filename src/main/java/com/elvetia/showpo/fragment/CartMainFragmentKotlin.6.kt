package com.elvetia.showpo.fragment

import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.Cache
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.ProductsApi
import com.elvetia.showpo.model.CustomerAddressData
import com.elvetia.showpo.model.FinalizeAddressData
import com.elvetia.showpo.model.RegionData
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.widget.ExpressDialogBox
import android.view.View

class CartMainFragmentKotlin : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Shared by all instances and must be set before finalizeGooglePay runs.
         */
        var cache: Cache? = null
    }

    private var mCartEntityId: String? = null
    private var expressDialog: ExpressDialogBox? = null

    // Builds the parameters for a Google Pay order finalisation: it reads the saved session values,
    // converts the shipping address, attaches UTM tracking data and sends the request.
    fun finalizeGooglePay(googlePayToken: String, cardDetails: String?, retryCount: Int) {
        val finalizeOrderParams = HashMap<String, Any>()

        // A cart ID from the express dialog replaces the stored one. mCartEntityId must be
        // non-null by the next step or the call throws.
        if (expressDialog != null) mCartEntityId = expressDialog!!.returnCartID()

        finalizeOrderParams["token"] = cache!!.getString("API_TOKEN")
        finalizeOrderParams["store_id"] = cache!!.getString("WEBSITE_ID")
        finalizeOrderParams["cart_entity_id"] = mCartEntityId!!
        finalizeOrderParams["express_payment"] = true

        val customerAddressString = cache!!.getString("express_address")
        val shippingMethod = cache!!.getString("express_shipping")

        // With no saved express address, neither shipping_address nor billing_address is sent.
        if (!customerAddressString.isNullOrBlank()) {
            val customerAddress: CustomerAddressData =
                Gson().fromJson(customerAddressString, object : TypeToken<CustomerAddressData>() {}.type)

            // Regions are only remapped when a region map is cached under this country ID.
            // Otherwise the name is sent unchanged.
            if (cache!!.getStringApplication(customerAddress.countryId) != null) {
                val regionMap = Gson().fromJson<HashMap<String, RegionData>>(
                    cache!!.getStringApplication(customerAddress.countryId),
                    object : TypeToken<HashMap<String, RegionData>>() {}.type
                )

                val regionIdsMap: HashMap<String, String> = HashMap()
                regionMap?.let {
                    for (data in it.values) {
                        // Keyed by name, so a later entry with a duplicate name overwrites the
                        // earlier code. A null name or code throws.
                        regionIdsMap[data.name!!] = data.code!!
                    }
                }

                // Swaps the stored region name for its code. A name missing from the map sets
                // region to null.
                customerAddress.region = regionIdsMap[customerAddress.region]
            }

            val address = FinalizeAddressData()
            address.convertAddressData(customerAddress)
            finalizeOrderParams["shipping_address"] = address
            // The same address object is sent as both shipping and billing.
            finalizeOrderParams["billing_address"] = address
        }

        finalizeOrderParams["customer_ip"] = ShowpoApplication.getInstance().getIPAddress(true)

        val payment = HashMap<String, Any>()
        payment["googlepay"] = googlePayToken
        finalizeOrderParams["payment"] = payment

        val utmData = HashMap<String, Any>()
        val referrer = cache!!.getStringApplication("sessionReferrer")
        // Missing values are sent as "", so utm_data always carries all nine keys.
        utmData["utm_referrer"] = if (referrer.isNullOrEmpty()) "" else referrer

        val land_time = cache!!.getStringApplication("RanLandingTime")
        utmData["landTime"] = if (land_time.isNullOrEmpty()) "" else land_time

        val ranSiteID = cache!!.getStringApplication("RanSiteID")
        utmData["siteID"] = if (ranSiteID.isNullOrEmpty()) "" else ranSiteID

        val ranMerchantID = cache!!.getStringApplication("RanMerchantID")
        utmData["merchantID"] = if (ranMerchantID.isNullOrEmpty()) "" else ranMerchantID

        val source = cache!!.getStringApplication("sessionSource")
        utmData["utm_source"] = if (source.isNullOrEmpty()) "" else source

        val medium = cache!!.getStringApplication("sessionMedium")
        utmData["utm_medium"] = if (medium.isNullOrEmpty()) "" else medium

        val campaign = cache!!.getStringApplication("sessionCampaign")
        utmData["utm_campaign"] = if (campaign.isNullOrEmpty()) "" else campaign

        val term = cache!!.getStringApplication("sessionTerm")
        utmData["utm_term"] = if (term.isNullOrEmpty()) "" else term

        val content = cache!!.getStringApplication("sessionContent")
        utmData["utm_content"] = if (content.isNullOrEmpty()) "" else content

        finalizeOrderParams["utm_data"] = utmData

        // Shown before the request is queued.
        ProgressDialogUtils.showpoDialog(activity)
        val client = ApiClient.getClient(activity, "")
        client.create(ProductsApi::class.java)
            .finaliseOrder(finalizeOrderParams)
            .enqueue(FinalizeCallback(retryCount, this, customerAddressString, googlePayToken, cardDetails))
    }
}
