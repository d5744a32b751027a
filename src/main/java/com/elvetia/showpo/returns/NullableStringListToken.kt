package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken

// Gson type token for a list of strings

class  NullableStringListToken internal constructor() : TypeToken<List<String?>?>()
