/*
 * Backs a size spinner with CartChildProduct entries. Sizes whose quantity is "0" are both
 * disabled and drawn in grey. The displayed name drops any bracketed suffix by keeping only the
 * first word. Every getView call inflates a new row.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.model.CartChildProduct;

import java.util.ArrayList;

public class CustomSizeSpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<CartChildProduct> sizes;
    LayoutInflater inflater;

    public CustomSizeSpinnerAdapter(Context applicationContext, ArrayList sizes) {
        this.context = applicationContext;
        this.sizes = sizes;
        this.inflater= LayoutInflater.from(applicationContext);
    }

    /**
     * Returning false makes the list check isEnabled for each row.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * A row is disabled only when its trimmed quantity is exactly "0": " 0 " is disabled, while
     * "00" stays enabled because the check compares text, not numbers.
     */
    @Override
    public boolean isEnabled(int position) {
        return !sizes.get(position).getQty().trim().equalsIgnoreCase("0");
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
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.custom_size_spinner_item, null);
        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        String name = sizes.get(i).getName();
        // A name containing either parenthesis shows only its first space-separated word, so "M
        // (10)" is displayed as "M".
        if(name.contains("(") || name.contains(")")){
            textView.setText(name.split(" ")[0]);
        } else {
            textView.setText(name);
        }
        // Greys out the same zero-stock rows that isEnabled disables, and uses the normal text
        // colour for the rest.
        if(sizes.get(i).getQty().trim().equalsIgnoreCase("0")){
            textView.setTextColor(context.getResources().getColor(R.color.label_grey));
        } else  {
            textView.setTextColor(context.getResources().getColor(R.color.black_33));
        }
        return convertView;
    }
}
