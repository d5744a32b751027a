/*
 * Backs a sort spinner with SortObject entries, showing each one's label and marking with a tick
 * the entry whose id matches the selected value. getSelectedPosition turns that selected id back
 * into a list index for the spinner. setSelected must run before rows are drawn.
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
import com.elvetia.showpo.model.SortObject;

import java.util.ArrayList;

public class CustomSortSpinnerAdapter2 extends BaseAdapter {
    Context context;
    ArrayList<SortObject> sort;
    LayoutInflater inflater;
    Cache cache;
    /**
     * Starts null, unlike the other spinner adapters; getView calls selected.equalsIgnoreCase, so
     * setSelected must be called before the first row is drawn.
     */
    String selected;

    public CustomSortSpinnerAdapter2(Context applicationContext, ArrayList sort) {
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
        // The label is what the user sees, while the id is what selection is matched against.
        textView.setText(sort.get(i).getLabel());

        if(selected.equalsIgnoreCase(sort.get(i).getId())){
            selectedIcon.setVisibility(View.VISIBLE);
        } else {
            selectedIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void setSelected(String selected){
        this.selected = selected;
    }

    /**
     * Scans in order and returns the index of the first id equal to selected, ignoring case. For
     * ids [new, price_asc, price_desc] and selected "PRICE_ASC", it returns 1. It returns 0 when
     * nothing matches, including a null selected, which cannot be told apart from a match on the
     * first entry.
     */
    public int getSelectedPosition(){
        int counter = 0;
        for(SortObject s : sort){
            if(s.getId().equalsIgnoreCase(selected)){
                return counter;
            }
            counter++;
        }
        return 0;
    }
}
