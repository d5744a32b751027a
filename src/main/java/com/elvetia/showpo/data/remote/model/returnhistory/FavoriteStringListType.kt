/*
 * Captures the generic type ArrayList<String> as a Gson type token for deserializing string lists.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import com.google.gson.reflect.TypeToken

class FavoriteStringListType : TypeToken<ArrayList<String>>()
