package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps List<String> at runtime for Gson, despite generic erasure.
 */
class StringListTypeToken internal constructor() : TypeToken<List<String>>()
