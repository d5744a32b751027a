/*
 * Inflates a data-binding layout for each view type and binds each row's model to its
 * itemViewModel variable. getItemViewType records each type's layout id, and onCreateViewHolder
 * reads it back, relying on RecyclerView asking for the type before it creates a holder.
 */
package com.elvetia.showpo.returns

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.elvetia.showpo.BR

class CreateReturnsAdapter
    : RecyclerView.Adapter<CreateReturnsAdapter.BindableViewHolder>() {

    var itemViewModels: List<CreateReturnItemViewModel> = emptyList()
    private val viewTypeToLayoutId = mutableMapOf<Int, Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Reads the layout that getItemViewType recorded for this type.
        val layoutId = viewTypeToLayoutId[viewType] ?: 0

        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            layoutId,
            parent,
            false
        )
        return BindableViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindableViewHolder, position: Int) {
        holder.bind(itemViewModels[position])
    }

    override fun getItemViewType(position: Int): Int {
        val itemViewModel = itemViewModels[position]

        // The first item seen with a given view type fixes that type's layout, and later items of
        // the same type reuse it.
        if (!viewTypeToLayoutId.containsKey(itemViewModel.getViewType())) {
            viewTypeToLayoutId[itemViewModel.getViewType()] = itemViewModel.getLayoutId()
        }
        return itemViewModel.getViewType()
    }

    fun updateItems(items: List<CreateReturnItemViewModel>?) {
        itemViewModels = items ?: emptyList()
        // The whole list is redrawn, with no per-item diffing.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = itemViewModels.size

    class BindableViewHolder(private val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(itemViewModel: CreateReturnItemViewModel) {
            // Each layout must declare a variable named itemViewModel for this call to reach it.
            binding.setVariable(BR.itemViewModel, itemViewModel)
        }
    }
}
