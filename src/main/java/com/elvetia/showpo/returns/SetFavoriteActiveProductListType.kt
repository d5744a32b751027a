/*
 * Subclassing TypeToken keeps ArrayList<ProductListData> as a runtime type for Gson.
 */
package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.model.ProductListData

class SetFavoriteActiveProductListType : TypeToken<ArrayList<ProductListData>>()
