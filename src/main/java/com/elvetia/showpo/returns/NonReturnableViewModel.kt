/*
 * Row model for an order item that can't be returned: view type 1 uses the disabled layout, so the
 * button count skips it.
 */
package com.elvetia.showpo.returns

import com.elvetia.showpo.R

class NonReturnableViewModel(
    val productName: String,
    val size: String,
    val price: String,
    val image: String,
    val orderNumber: String
) : CreateReturnItemViewModel {

    override fun getLayoutId() = R.layout.item_create_return_disabled
    override fun getViewType() = 1
}
