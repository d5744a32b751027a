/*
 * Captures the generic type so Gson can deserialize a list of TopCategory.
 */
package com.elvetia.showpo.activity

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.model.TopCategory

import java.util.ArrayList

class CountrySelectionMobileOnlyCategoryFallbackTypeToken :
    TypeToken<ArrayList<TopCategory?>?>() {
}
