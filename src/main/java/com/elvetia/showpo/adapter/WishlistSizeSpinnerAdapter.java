/*
 * Backs a spinner with a list of ProductSizes, showing each name in custom_size_spinner_item and
 * deciding for each row whether it can be selected from its quantity text. BaseAdapter's
 * getDropDownView falls back to getView, so the dropdown rows get the same colouring.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.model.ProductSizes;

import java.util.ArrayList;

/** The sizes of a wishlist item for its size spinner; sold-out sizes are greyed and can't be picked. */
public class WishlistSizeSpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<ProductSizes> sizes;
    LayoutInflater inflater;

    public WishlistSizeSpinnerAdapter(Context context, ArrayList<ProductSizes> sizes) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.sizes = sizes != null ? sizes : new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only a quantity that trims to exactly "0" disables a row. For example, " 0 " is
        // disabled, while null, "" and "00" all stay enabled.
        return !"0".equals(sizes.get(position).getQty() == null ? null : sizes.get(position).getQty().trim());
    }

    @Override
    public int getCount() {
        return sizes.size();
    }

    @Override
    public Object getItem(int i) {
        return sizes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call; the passed convertView is not reused.
        convertView = inflater.inflate(R.layout.custom_size_spinner_item, parent, false);
        TextView textView = convertView.findViewById(R.id.textView);
        textView.setText(sizes.get(i).getName());
        textView.setTextColor(context.getResources().getColor(isEnabled(i) ? R.color.black_33 : R.color.label_grey));
        return convertView;
    }
}
