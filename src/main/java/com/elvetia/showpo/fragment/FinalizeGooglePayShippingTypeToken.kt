/*
 * Gives Gson the CustomerAddressData type through a TypeToken subclass instance.
 */
package com.elvetia.showpo.fragment

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.model.CustomerAddressData

class FinalizeGooglePayShippingTypeToken : TypeToken<CustomerAddressData>()
