/*
 * Gives Gson the full ReturnBillingAddress type through a reusable token.
 */
package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.data.remote.model.ReturnBillingAddress

class ReturnBillingAddressToken : TypeToken<ReturnBillingAddress>()
