/*
 * Data-binding adapters for the return-creation screen load product images, set background
 * drawables, fill the item list and label the continue button. The list adapter is created once
 * and then reused, so later rebinds only swap the items it shows.
 */
package com.elvetia.showpo.returns

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.elvetia.showpo.ShowpoApplication

@BindingAdapter("imageUrl")
fun loadImage(view: ImageView, imageUrl: String?) {
    // A null or blank URL loads a fixed placeholder image instead, and the third argument is the
    // same in both branches.
    if (imageUrl.isNullOrBlank())
        ShowpoApplication.getInstance().loadImageFromUrlIntoView("https://www.shop.example/images/noimagelarge.png", view, 1)
    else
        ShowpoApplication.getInstance().loadImageFromUrlIntoView(imageUrl, view, 1)

}

@BindingAdapter("imageBackground")
fun loadImage(view: ImageView, drawableID: Int) {

    view.setBackgroundResource(drawableID)

}

@BindingAdapter("itemViewModels")
fun bindItemViewModels(
    recyclerView: RecyclerView,
    itemViewModels: List<CreateReturnItemViewModel>?
) {
    // The adapter is attached before the empty check, so the RecyclerView has one even while it is
    // hidden.
    val adapter = getOrCreateAdapter(recyclerView)
    if (!itemViewModels.isNullOrEmpty()) {
        recyclerView.visibility = View.VISIBLE
        adapter.updateItems(itemViewModels)
    } else {
        // On a null or empty list the view is only hidden, and the adapter keeps showing its
        // previous items.
        recyclerView.visibility = View.GONE
    }
}

@BindingAdapter("enableButton")
fun bindItemViewModels(
    button: TextView,
    itemViewModels: List<CreateReturnItemViewModel>?
) {
    // only items of view type 2 count towards the return
    val count = itemViewModels?.filter { it.getViewType() == 2 }?.size ?: 0
    button.isEnabled = count > 0
    // For example, two type-2 items give "(2 items)" and an enabled button, while none give "(0
    // items)" and a disabled button.
    val buttonText = when (count) {
        1 -> {
            "CONTINUE TO CREATE RETURN ($count item)"
        }
        else -> {
            "CONTINUE TO CREATE RETURN ($count items)"
        }
    }
    button.text = buttonText
}

private fun getOrCreateAdapter(recyclerView: RecyclerView): CreateReturnsAdapter {
    // Reusing the attached adapter keeps its recorded view-type layouts and avoids resetting the
    // list on every rebind.
    return if (recyclerView.adapter is CreateReturnsAdapter) {
        recyclerView.adapter as CreateReturnsAdapter
    } else {
        val adapter = CreateReturnsAdapter()
        recyclerView.adapter = adapter
        adapter
    }
}
