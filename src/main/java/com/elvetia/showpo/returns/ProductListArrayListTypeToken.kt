/*
 * Gson type token that keeps ArrayList<ProductListData> generics for deserializing product lists.
 */
package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.model.ProductListData

import java.util.ArrayList

class ProductListArrayListTypeToken internal constructor() : TypeToken<ArrayList<ProductListData>>()
