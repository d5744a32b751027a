/*
 * Lets Gson read a JSON array into an ArrayList of StoreConfig values.
 */
package com.elvetia.showpo.activity

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.data.remote.model.StoreConfig

import java.util.ArrayList

class CountrySelectionOnCreateTypeToken : TypeToken<ArrayList<StoreConfig?>?>() {
}
