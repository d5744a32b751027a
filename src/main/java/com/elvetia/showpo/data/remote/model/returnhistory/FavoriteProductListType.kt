/*
 * Captures the generic type ArrayList<ProductListData> so Gson can deserialize product lists.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.model.ProductListData

class FavoriteProductListType : TypeToken<ArrayList<ProductListData>>()
