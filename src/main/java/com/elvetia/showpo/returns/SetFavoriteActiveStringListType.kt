/*
 * Subclassing TypeToken keeps ArrayList<String> as a runtime type for Gson.
 */
package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken

class SetFavoriteActiveStringListType : TypeToken<ArrayList<String>>()
