/*
 * Captures HashMap<String, RegionData> as a Gson TypeToken, keeping generics past erasure.
 */
package com.elvetia.showpo.fragment

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.model.RegionData

import java.util.HashMap

class FinalizeGooglePayRegionHashTypeToken : TypeToken<HashMap<String, RegionData>>()
