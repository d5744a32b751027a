/*
 * Gson type token for a map from nullable string keys to nullable PostPurchaseConfig values, used
 * when deserializing JSON.
 */
package com.elvetia.showpo.fragment

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.data.remote.model.PostPurchaseConfig
import java.util.HashMap

internal class RewardsJsonTypeToken :
    TypeToken<HashMap<String?, PostPurchaseConfig?>?>()
