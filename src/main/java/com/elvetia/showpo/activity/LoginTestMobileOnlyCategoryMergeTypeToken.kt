/*
 * Gson type token for a list of nullable TopCategory entries, kept at runtime.
 */
package com.elvetia.showpo.activity

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.model.TopCategory

import java.util.ArrayList

class LoginTestMobileOnlyCategoryMergeTypeToken :
    TypeToken<ArrayList<TopCategory?>?>() {
}
