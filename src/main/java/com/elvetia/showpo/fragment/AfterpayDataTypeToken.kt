/*
 * Subclassing TypeToken lets Gson read the AfterpayData type at runtime.
 */
package com.elvetia.showpo.fragment

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.model.AfterpayData

class AfterpayDataTypeToken : TypeToken<AfterpayData>()
