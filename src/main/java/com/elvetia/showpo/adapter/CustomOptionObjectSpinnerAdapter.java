/*
 * Backs a spinner with OptionObject entries, showing each entry's label, or "Please select" when
 * the label is null or empty. The optional text_size argument picks the row layout: 1 uses the
 * height spinner item and any other value uses the size spinner item. Every getView call inflates
 * a fresh row instead of reusing convertView.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.model.OptionObject;

import java.util.ArrayList;

public class CustomOptionObjectSpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<OptionObject> option;
    LayoutInflater inflater;
    /**
     * 0 by default, which selects the size spinner item layout.
     */
    int text_size = 0;

    /**
     * The raw ArrayList is stored by reference without a type check; elements must be
     * OptionObject, or getView fails with ClassCastException when it reads a label.
     */
    public CustomOptionObjectSpinnerAdapter(Context applicationContext, ArrayList option) {
        this.context = applicationContext;
        this.option = option;
        this.inflater= LayoutInflater.from(applicationContext);
    }

    public CustomOptionObjectSpinnerAdapter(Context applicationContext, ArrayList option, int text_size) {
        this.context = applicationContext;
        this.option = option;
        this.inflater= LayoutInflater.from(applicationContext);
        this.text_size = text_size;
    }

    @Override
    public int getCount() {
        return option.size();
    }

    @Override
    public Object getItem(int i) {
        return option.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every entry reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.custom_size_spinner_item, null);
        // For text_size 1 the row just inflated is discarded and replaced by the height layout.
        if(text_size == 1){
            convertView = inflater.inflate(R.layout.custom_height_spinner_item, null);
        }
        TextView label = (TextView) convertView.findViewById(R.id.textView);
        // Null and empty labels both fall back to the placeholder text.
        if(option.get(i).getLabel() != null && !option.get(i).getLabel().isEmpty()){
            label.setText(option.get(i).getLabel());
        } else {
            label.setText("Please select");
        }
        return convertView;
    }
}
