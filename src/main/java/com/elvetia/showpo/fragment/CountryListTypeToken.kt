/*
 * Gson type token for deserializing a list of nullable CountryModel entries.
 */
package com.elvetia.showpo.fragment

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.model.CountryModel
import java.util.ArrayList

internal class CountryListTypeToken : TypeToken<ArrayList<CountryModel?>?>()
