/*
 * Feeds an autocomplete text field with Places AutocompletePrediction results held in its own
 * list. setData replaces that list and setQuery stores the typed text. getView shows each
 * prediction's full text with the first case-insensitive occurrence of the query in bold black.
 * getSuggestedObject returns the prediction behind a chosen row.
 */
package com.elvetia.showpo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.elvetia.showpo.R;

import java.util.ArrayList;
import java.util.List;

public class GooglePlacesAutoCompleteAdapter extends ArrayAdapter<AutocompletePrediction> {
    Context context;
    int resource;
    /**
     * getCount and getItem read this list instead of ArrayAdapter's internal storage, which is
     * never filled.
     */
    List<AutocompletePrediction> items;
    String query;

    public GooglePlacesAutoCompleteAdapter(Context context, int resource) {
        super(context, resource);
        this.context  = context;
        this.resource = resource;
        this.items    = new ArrayList<>();
    }

    /**
     * Copies into the held list but does not call notifyDataSetChanged, so the caller must do that
     * for the dropdown to refresh.
     */
    public void setData(List<AutocompletePrediction> items)
    {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return items.get(position);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Rows are recycled because every row uses the same layout.
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_autocomplete, parent, false);
        }
        AutocompletePrediction item = items.get(position);
        TextView lblName = (TextView) view.findViewById(R.id.lbl_name);

        if (item != null && lblName != null)
        {
            lblName.setText(item.getFullText(null));
        }

        // The highlight search runs on the plain full text, and a match replaces the text set
        // above with a styled copy.
        String val = item.getFullText(null).toString();
        if(query != null && !query.isEmpty()){
            // Case-insensitive search for the query: for "12 George Street" and the query "geo",
            // startPos is 3 and endPos is 6, so "Geo" is bolded. Only the first occurrence is
            // marked, and no span is added when indexOf returns -1.
            int startPos = val.toLowerCase().indexOf(query.toLowerCase());
            int endPos = startPos + query.length();
            if (startPos != -1) {
                Spannable spannable = new SpannableString(val);
                // For bold substring which was searched in list.
                ColorStateList blackColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{android.graphics.Color.BLACK});
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blackColor, null);
                spannable.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lblName.setText(spannable);
            }
        }

        return view;
    }

    /**
     * The query is read only in getView, so rows already on screen keep their old highlight until
     * they are drawn again.
     */
    public void setQuery(String query){
        this.query = query;
    }

    /**
     * Returns the same prediction as getItem for that position.
     */
    public AutocompletePrediction getSuggestedObject(int position){
        return items.get(position);
    }
}
