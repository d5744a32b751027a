/*
 * Backs a reward-redemption spinner with RedemptionOptions entries. Each row's text comes from a
 * three-way choice: a "Choose reward" prompt, then a non-empty message, then a bold name followed
 * by the cost. A tick icon marks the entry whose id matches the string given to setSelected. Rows
 * are inflated fresh on every getView call.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.data.remote.model.RedemptionOptions;

import java.util.ArrayList;

public class CustomRedemptionOptionsAdapter extends BaseAdapter {
    Context context;
    ArrayList<RedemptionOptions> redemptionOption;
    LayoutInflater inflater;
    Cache cache;
    /**
     * Starts empty, so no row is ticked until setSelected runs; it is compared case-insensitively
     * against each item's id.
     */
    String selected = "";

    public CustomRedemptionOptionsAdapter(Context applicationContext, ArrayList redemptionOption) {
        this.context = applicationContext;
        this.redemptionOption = redemptionOption;
        this.inflater = LayoutInflater.from(applicationContext);
        this.cache = Cache.getInstance(applicationContext);
    }

    /**
     * Returns the held list itself, so callers see and can change the adapter's data directly.
     */
    public ArrayList<RedemptionOptions> getItems(){
        return redemptionOption;
    }

    @Override
    public int getCount() {
        return redemptionOption.size();
    }

    @Override
    public Object getItem(int i) {
        return redemptionOption.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.custom_redemption_spinner_item, null);
        ImageView selectedIcon = convertView.findViewById(R.id.selected_check);
        TextView textView = convertView.findViewById(R.id.textView);
        // An entry whose cost text equals "Choose reward" in any case is shown as a prompt, using
        // its cost text in the Jost description font.
        if(redemptionOption.get(i).getCost_text().equalsIgnoreCase("Choose reward")){
            textView.setText(redemptionOption.get(i).getCost_text());
            textView.setTypeface(ResourcesCompat.getFont(context, R.font.custom_jost_description));
        }

        else if(redemptionOption.get(i).getMessage() != null && !redemptionOption.get(i).getMessage().isEmpty()){
            textView.setText(redemptionOption.get(i).getMessage());
            textView.setTypeface(ResourcesCompat.getFont(context, R.font.custom_gt_america_regular));
        }else {
            // Otherwise builds HTML in legacy mode: a name "Tote" with cost "200 points" shows a
            // bold "Tote" followed by " (200 points)". The name and cost are inserted as markup
            // text, so any HTML they contain is interpreted.
            textView.setTypeface(ResourcesCompat.getFont(context, R.font.custom_gt_america_regular));
            textView.setText(Html.fromHtml("<b>" + redemptionOption.get(i).getName() + "</b> (" + redemptionOption.get(i).getCost_text() +")", Html.FROM_HTML_MODE_LEGACY));
        }
        // Only the icon's visibility changes; INVISIBLE keeps its space, so row text stays aligned
        // whether or not it is ticked.
        if(selected.equalsIgnoreCase(redemptionOption.get(i).getId())){
            selectedIcon.setVisibility(View.VISIBLE);
        } else {
            selectedIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Does not notify the adapter; the tick moves only when rows are next drawn.
     */
    public void setSelected(String selected){
        this.selected = selected;
    }
}
