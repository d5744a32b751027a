/*
 * Gson TypeToken subclass capturing ArrayList<ProductListData> so the element type survives
 * erasure.
 */
package com.elvetia.showpo.returns

import com.google.gson.reflect.TypeToken
import com.elvetia.showpo.model.ProductListData
import java.util.ArrayList

class FavoriteProductListToken : TypeToken<ArrayList<ProductListData>>()
