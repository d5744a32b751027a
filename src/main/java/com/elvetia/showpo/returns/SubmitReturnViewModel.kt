/*
 * Data-binding row model for a selected return item, exposing product text fields plus an
 * observable stroke colour and checkbox image. A click switches both to an unselected look,
 * notifies the bindings, then hands the item, order id and position to the supplied callback.
 */
package com.elvetia.showpo.returns

import android.graphics.Color
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.elvetia.showpo.BR
import com.elvetia.showpo.R
import com.elvetia.showpo.data.remote.model.ReturnItem

class SubmitReturnViewModel(
    val productName: String,
    val reason: String,
    val size: String,
    val price: String,
    val image: String,
    val orderId: String,
    val orderNumber: String,
    val position: Int,
    val rItem: ReturnItem,
    private val onItemClick: (ReturnItem, String, Int) -> Unit,
    strokeColor: Int = Color.BLACK,
    imageResource: Int = R.drawable.rounded_checkbox_active
) : CreateReturnItemViewModel, BaseObservable() {

    override fun getLayoutId() = R.layout.item_create_return_selected
    override fun getViewType() = 2

    @get:Bindable
    var strokeColor = strokeColor

    @get:Bindable
    var imageResource = imageResource

    fun onClick() {
        // notify data binding with the generated ids of the changed bindable properties
        strokeColor = 0xFFE0E0E0.toInt()
        notifyPropertyChanged(BR.strokeColor)
        imageResource = R.drawable.round_outline
        notifyPropertyChanged(BR.imageResource)
        onItemClick(rItem, orderId.toString(), position)
    }
}
