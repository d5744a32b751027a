/*
 * Lists countries from a string array, each with an icon picked by position from the icon_id_array
 * resource. The selected row gets a check mark. The optional StoreConfig list is only handed back
 * through getConfig and does not change how rows look.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.data.remote.model.StoreConfig;

import java.util.ArrayList;

/**
 * Adapter for Country Selection
 */

public class CountrySelectionAdapter extends ArrayAdapter<String> {
    private final Context context;
    private ArrayList<StoreConfig> configValues = new ArrayList<>();
    private final String[] values;
    /**
     * One-based, matching the check in getView; 0 checks no row.
     */
    private int selected;

    public CountrySelectionAdapter(Context context, String[] values) {
        super(context, R.layout.item_country, values);
        this.context = context;
        this.values = values;
    }

    public CountrySelectionAdapter(Context context, String[] values, ArrayList<StoreConfig> configs) {
        super(context, R.layout.item_country, values);
        this.context = context;
        this.values = values;
        this.configValues = configs;
    }

    public StoreConfig getConfig(int i) {
        return configValues.get(i);
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.item_country, parent, false);
        TextView countryText = (TextView) rowView.findViewById(R.id.country_text);
        ImageView iconView = (ImageView) rowView.findViewById(R.id.icon);
        ImageView checkIcon = (ImageView) rowView.findViewById(R.id.selected);


        // For example, selected = 1 checks the first row, position 0.
        if (position + 1 == this.selected) {
            checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.rounded_checkbox_active));
        } else {
            checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.rounded_checkbox_inactive));
        }
        TypedArray icons = context.getResources().obtainTypedArray(R.array.icon_id_array);
        countryText.setText(values[position]);
        // Icons wrap when there are more rows than icons: with 5 icons, position 7 uses icon 2. An
        // entry that is not a resource yields -1 as the id.
        iconView.setImageResource(icons.getResourceId(position % icons.length(), -1));
        // The TypedArray is recycled before returning because getView obtains a new one on every
        // call.
        icons.recycle();
        return rowView;
    }
}
