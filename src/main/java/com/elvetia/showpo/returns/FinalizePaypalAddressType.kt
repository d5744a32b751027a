/*
 * Subclassing TypeToken keeps ReturnBillingAddress as a runtime type for Gson.
 */
package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.data.remote.model.ReturnBillingAddress

class FinalizePaypalAddressType : TypeToken<ReturnBillingAddress>()
