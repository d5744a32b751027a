/*
 * Gson TypeToken capturing ReturnBillingAddress, the same Java type as
 * FinalizeGooglePayAddressToken's.
 */
package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.data.remote.model.ReturnBillingAddress

class FinalizePaypalAddressToken : TypeToken<ReturnBillingAddress?>()
