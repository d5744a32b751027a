/*
 * Gson type token for deserializing a single, possibly null, CustomerAddressData.
 */
package com.elvetia.showpo.fragment

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.model.CustomerAddressData

internal class CustomerAddressTypeToken : TypeToken<CustomerAddressData?>()
