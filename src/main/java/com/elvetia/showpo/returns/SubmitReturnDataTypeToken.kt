/*
 * Gson type token describing SubmitReturnData for Gson deserialization calls.
 */
package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.data.remote.model.SubmitReturnData

class SubmitReturnDataTypeToken internal constructor() : TypeToken<SubmitReturnData>()
