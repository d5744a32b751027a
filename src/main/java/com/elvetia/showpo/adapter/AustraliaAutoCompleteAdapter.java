/*
 * Backs an address autocomplete field with AustraliaRegionObject entries, each shown by its
 * addressString. The adapter shows the list passed in, and a copy taken at construction is the
 * pool the filter searches, so each new query starts from every entry rather than from the last
 * narrowed result. The filter's background step collects case-insensitive substring matches. Its
 * UI step swaps them into the adapter and records them as the suggestions that getSuggestedObject
 * reads by position.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.model.AustraliaRegionObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Custom Autocomplete in Address
 */


public class AustraliaAutoCompleteAdapter extends ArrayAdapter<AustraliaRegionObject> {

    Context context;
    int resource, textViewResourceId;
    List<AustraliaRegionObject> items, tempItems, suggestions;

    public AustraliaAutoCompleteAdapter(Context context, int resource, int textViewResourceId, List<AustraliaRegionObject> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        // This is a copy, not an alias, because clear() in publishResults empties the list that
        // items and the superclass share; without the copy a second search would find nothing.
        tempItems = new ArrayList<AustraliaRegionObject>(items);
        suggestions = new ArrayList<AustraliaRegionObject>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_autocomplete, parent, false);
        }
        // Reads items, the list the superclass shares and the filter refills, so position lines up
        // with the rows currently shown.
        AustraliaRegionObject customObject = items.get(position);
        if (customObject != null) {
            TextView lblName = (TextView) view.findViewById(R.id.lbl_name);
            if (lblName != null)
                lblName.setText(customObject.addressString());
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * Positions refer to the last published match list, which is the same list added to the
     * adapter, so a dropdown row position maps to the object that row shows.
     */
    public AustraliaRegionObject getSuggestedObject(int position){
        return suggestions.get(position);
    }

    /**
     * Custom Filter implementation for custom suggestions we provide.
     */
    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((AustraliaRegionObject) resultValue).addressString();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint yields empty results (values null, count 0), which publishResults
            // handles by invalidating instead of clearing.
            if (constraint != null) {
                ArrayList<AustraliaRegionObject> matches = new ArrayList<AustraliaRegionObject>();
                for (AustraliaRegionObject testObject : tempItems) {
                    // Both sides are lowercased, so typing "syd" matches an address reading
                    // "Sydney NSW". The match may sit anywhere in the string.
                    if (testObject.addressString().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matches.add(testObject);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                filterResults.count = matches.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<AustraliaRegionObject> filterList = (ArrayList<AustraliaRegionObject>) results.values;
            // When there are no values, as with a null constraint, suggestions keeps its previous
            // contents.
            if (filterList != null) {
                suggestions = filterList;
            }
            // With zero matches the rows already shown are not cleared; the view is only told the
            // data is invalid.
            if (results != null && results.count > 0) {
                clear();
                addAll(filterList);
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };

}
