/*
 * Backs a sort spinner with plain strings, showing each one as the row text. A tick marks the row
 * whose text matches the string given to setSelected. Rows are inflated fresh on every call.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;

import java.util.ArrayList;

public class CustomSortSpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> sort;
    LayoutInflater inflater;
    Cache cache;
    /**
     * Holds the label text itself rather than an id; it stays empty until setSelected, so nothing
     * is ticked at first.
     */
    String selected = "";

    public CustomSortSpinnerAdapter(Context applicationContext, ArrayList sort) {
        this.context = applicationContext;
        this.sort = sort;
        this.inflater = LayoutInflater.from(applicationContext);
        this.cache = Cache.getInstance(applicationContext);
    }

    @Override
    public int getCount() {
        return sort.size();
    }

    @Override
    public Object getItem(int i) {
        return sort.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.custom_sort_spinner_item, null);
        ImageView selectedIcon = (ImageView) convertView.findViewById(R.id.selected_check);

        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        textView.setText(sort.get(i));

        // The comparison ignores case, so every entry equal to selected in that sense gets a tick,
        // including duplicates.
        if(selected.equalsIgnoreCase(sort.get(i))){
            selectedIcon.setVisibility(View.VISIBLE);
        } else {
            selectedIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Does not redraw; the new tick shows on the spinner's next getView calls.
     */
    public void setSelected(String selected){
        this.selected = selected;
    }
}
