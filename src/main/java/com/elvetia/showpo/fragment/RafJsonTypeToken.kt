/*
 * Gson type token for deserializing a map of nullable string keys and values.
 */
package com.elvetia.showpo.fragment

import com.google.gson.reflect.TypeToken
import java.util.HashMap

internal class RafJsonTypeToken : TypeToken<HashMap<String?, String?>?>()
