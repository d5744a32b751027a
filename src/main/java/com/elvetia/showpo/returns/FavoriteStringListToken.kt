/*
 * Gson TypeToken capturing an ArrayList of String for generic list deserialisation.
 */
package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class FavoriteStringListToken : TypeToken<ArrayList<String?>?>()
