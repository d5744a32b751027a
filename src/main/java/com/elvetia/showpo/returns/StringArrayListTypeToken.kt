/*
 * Gson type token preserving the ArrayList<String> element type for deserialization.
 */
package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class StringArrayListTypeToken internal constructor() : TypeToken<ArrayList<String>>()
