/*
 * Backs a spinner with a list of strings, shown as they are. The optional text_size value 1
 * switches rows to the height layout instead of the size layout. Each getView call inflates a new
 * row.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetia.showpo.R;

import java.util.ArrayList;

public class CustomStringSpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> qty;
    LayoutInflater inflater;
    /**
     * 0 by default, which selects the size spinner item layout.
     */
    int text_size = 0;

    public CustomStringSpinnerAdapter(Context applicationContext, ArrayList qty) {
        this.context = applicationContext;
        this.qty = qty;
        this.inflater= LayoutInflater.from(applicationContext);
    }

    public CustomStringSpinnerAdapter(Context applicationContext, ArrayList qty, int text_size) {
        this.context = applicationContext;
        this.qty = qty;
        this.inflater= LayoutInflater.from(applicationContext);
        this.text_size = text_size;
    }

    @Override
    public int getCount() {
        return qty.size();
    }

    @Override
    public Object getItem(int i) {
        return qty.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.custom_size_spinner_item, null);
        if(text_size == 1){
            // For text_size 1 the first inflated row is replaced by the height layout.
            convertView = inflater.inflate(R.layout.custom_height_spinner_item, null);
        }
        TextView textView = convertView.findViewById(R.id.textView);
        // A position past the end shows the last entry instead, so with three items, position 5
        // shows index 2. An empty list leaves the layout's own text in place.
        if(i < qty.size()){
            textView.setText(qty.get(i));
        } else if(qty.size() > 0){
            textView.setText(qty.get(qty.size() - 1));
        }
        return convertView;
    }
}
