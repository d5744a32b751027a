/*
 * A bindable list row for one returnable product. onClick turns its outline black, shows the
 * active checkbox icon and notifies data binding of both properties. It then passes image,
 * orderId, position and price to the callback given at construction.
 */
package com.elvetia.showpo.returns

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.elvetia.showpo.BR
import com.elvetia.showpo.R

class ReturnableViewModel(
    val productName: String,
    val size: String,
    val price: String,
    val image: String,
    val orderId: String,
    val orderNumber: String,
    val position: Int,
    private val onItemClick: (image: String, orderId: String, position: Int, price: String) -> Unit,
    @get:Bindable var strokeColor: Int = 0xFFE3E3E3.toInt(),
    @get:Bindable var imageResource: Int = R.drawable.round_outline
) : BaseObservable(), CreateReturnItemViewModel {
    /**
     * Every row of this type reports view type 0 and the item_create_return layout.
     */
    override fun getViewType() = 0
    override fun getLayoutId() = R.layout.item_create_return

    fun onClick() {
        strokeColor = 0xFF000000.toInt()
        notifyPropertyChanged(BR.strokeColor)
        imageResource = R.drawable.rounded_checkbox_active
        notifyPropertyChanged(BR.imageResource)
        onItemClick(image, orderId, position, price)
    }
}
