/*
 * Gson TypeToken capturing SubmitReturnData, giving Gson a Type for fromJson or toJson.
 */
package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.data.remote.model.SubmitReturnData

class SubmitReturnDataToken : TypeToken<SubmitReturnData?>()
