/*
 * Gson type token for a map from nullable string keys to nullable Booleans.
 */
package com.elvetia.showpo.fragment

import com.google.gson.reflect.TypeToken
import java.util.HashMap

internal class LoyaltyMapTypeToken : TypeToken<HashMap<String?, Boolean?>?>()
