/*
 * Gson TypeToken capturing the interface type List<String>, unlike the ArrayList-based tokens.
 */
package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken

class StringListToken : TypeToken<List<String?>>()
