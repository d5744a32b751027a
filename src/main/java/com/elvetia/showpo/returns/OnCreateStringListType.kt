/*
 * Subclassing TypeToken keeps List<String> as a runtime type for Gson.
 */
package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken

class OnCreateStringListType : TypeToken<List<String>>()
