/*
 * Subclassing TypeToken keeps ArrayList<SubmitReturnItem> as a runtime type for Gson.
 */
package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.data.remote.model.SubmitReturnItem

class FinalizeGooglePayItemObjectsType : TypeToken<ArrayList<SubmitReturnItem>>()
