/*
 * Gson TypeToken capturing ArrayList<SubmitReturnItem>, the same Java type as
 * FinalizeGooglePayItemsToken's.
 */
package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.data.remote.model.SubmitReturnItem
import java.util.ArrayList

class FinalizePaypalItemsToken : TypeToken<ArrayList<SubmitReturnItem?>?>()
