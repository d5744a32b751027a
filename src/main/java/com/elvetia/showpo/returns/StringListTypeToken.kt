/*
 * The subclass keeps the List<String> type argument available to Gson at runtime.
 */
package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken : TypeToken<List<String>>()
