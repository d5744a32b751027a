/*
 * Gson type token for deserializing a map from nullable string keys to nullable PostPurchaseConfig
 * values.
 */
package com.elvetia.showpo.fragment

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.data.remote.model.PostPurchaseConfig
import java.util.HashMap

internal class RewardsJsonAltTypeToken :
    TypeToken<HashMap<String?, PostPurchaseConfig?>?>()
