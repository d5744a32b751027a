/*
 * Lets Gson deserialize a JSON array into an ArrayList of strings.
 */
package com.elvetia.showpo.activity

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class LoginTestOnCreateTypeToken : TypeToken<ArrayList<String?>?>() {
}
