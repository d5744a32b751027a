/*
 * Carries the type of a nullable list of nullable SubmitReturnItem for Gson.
 */
package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.data.remote.model.SubmitReturnItem

import java.util.ArrayList

class SubmitReturnItemListToken : TypeToken<ArrayList<SubmitReturnItem?>?>()
