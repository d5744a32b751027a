/*
 * Backs a country spinner that shows each CountryModel by name. Rows whose code matches the
 * selected model, ignoring case, get a check mark, and one row index gets a divider. It follows
 * the phone spinner's structure without flags or dial codes.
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
import com.elvetia.showpo.model.CountryModel;

import java.util.ArrayList;

/**
 * Adapter for Country Spinner
 */


public class CountrySpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<CountryModel> country;
    Cache cache;
    LayoutInflater inflater;
    CountryModel selected_country = new CountryModel();
    /**
     * Defaults to 2, so the divider shows on the third row unless setSeperatorIndex changes it. A
     * value of 0 or less shows no divider.
     */
    int seperatorIndex = 2;


    public CountrySpinnerAdapter(Context applicationContext, ArrayList country) {
        this.context = applicationContext;
        this.country = country;
        inflater = (LayoutInflater.from(applicationContext));
        cache = Cache.getInstance(applicationContext);
    }


    public ArrayList<CountryModel> getCountry() {
        return country;
    }

    /**
     * Replaces the list without notifying. The selected model is kept, and its code still decides
     * which row is checked.
     */
    public void setCountry(ArrayList<CountryModel> country) {
        this.country = country;
    }

    public void setSeperatorIndex(int seperatorIndex) {
        this.seperatorIndex = seperatorIndex;
    }

    @Override
    public int getCount() {
        return country.size();
    }

    @Override
    public CountryModel getItem(int i) {
        return country.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public void setSelected(int i) {
        this.selected_country = getItem(i);
    }

    public CountryModel getSelected() {
        return this.selected_country;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A new row is inflated on every call, and the recycled view argument is overwritten.
        view = inflater.inflate(R.layout.custom_country_spinner_item, null);
        ImageView checkbox = (ImageView) view.findViewById(R.id.selected_check);


        TextView textView = (TextView) view.findViewById(R.id.textView);


        textView.setText(country.get(i).getName());

        if (seperatorIndex > 0 && seperatorIndex == i) {
            view.findViewById(R.id.seperator).setVisibility(View.VISIBLE);
        }

        // Codes are compared ignoring case, so more than one row is checked if codes repeat.
        if (country.get(i).getCode().equalsIgnoreCase(selected_country.getCode())) {
            checkbox.setVisibility(View.VISIBLE);
        } else {
            checkbox.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
