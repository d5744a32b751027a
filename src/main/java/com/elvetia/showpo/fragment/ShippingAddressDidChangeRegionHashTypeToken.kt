/*
 * Captures HashMap<String, RegionData> as a TypeToken so Gson keeps the generic types.
 */
package com.elvetia.showpo.fragment

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.model.RegionData

import java.util.HashMap

class ShippingAddressDidChangeRegionHashTypeToken : TypeToken<HashMap<String, RegionData>>()
