/*
 * Row models in the returns list implement this: the layout id picks the inflated layout, and the
 * view type defaults to 0.
 */
package com.elvetia.showpo.returns

import androidx.annotation.LayoutRes

interface CreateReturnItemViewModel {
    @LayoutRes
    fun getLayoutId(): Int

    fun getViewType() = 0
}
