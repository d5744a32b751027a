/*
 * Lists store choices for a country selector, one row per entry in values. Where a StoreConfig
 * exists at the same position, the row shows its name parsed as HTML and loads its flag image. The
 * name is bold when its website id matches the id given to setBold. Rows past the end of the
 * config list show the plain string, and the checkmark follows a one-based selected index set from
 * outside.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.data.remote.model.StoreConfig;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for Country Selection
 */

public class CountryConfigSelectionAdapter extends ArrayAdapter<String> {
    private final Context context;
    private ArrayList<StoreConfig> configValues = new ArrayList<>();
    private final String[] values;
    /**
     * One-based: the row at position p is checked when selected equals p + 1, so the default 0
     * checks no row.
     */
    private int selected;
    /**
     * Holds the website id of the row to show bold, compared ignoring case; clearBold resets it.
     */
    private String bold = "";

    public CountryConfigSelectionAdapter(Context context, String[] values) {
        super(context, R.layout.item_country, values);
        this.context = context;
        this.values = values;
    }

    public CountryConfigSelectionAdapter(Context context, String[] values, ArrayList<StoreConfig> configs) {
        super(context, R.layout.item_country, values);
        this.context = context;
        this.values = values;
        this.configValues = configs;
    }

    public void setBold(String id) {
        this.bold = id;
    }

    public void clearBold(){
        this.bold = "";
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
        // A fresh row is inflated on every call; convertView is not reused.
        View rowView = inflater.inflate(R.layout.item_country, parent, false);
        TextView countryText = (TextView) rowView.findViewById(R.id.country_text);
        ImageView iconView = (ImageView) rowView.findViewById(R.id.icon);
        ImageView checkIcon = (ImageView) rowView.findViewById(R.id.selected);
        // Rows beyond the config list get null here and fall back to the plain string from values.
        StoreConfig storeConfig = position < configValues.size() ? configValues.get(position) : null;

        // With selected = 3, the row at position 2 gets the active checkbox and all others the
        // inactive one.
        if (position + 1 == this.selected) {
            checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.rounded_checkbox_active));
        } else {
            checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.rounded_checkbox_inactive));
        }

        if (storeConfig == null) {
            countryText.setText(values[position]);
            return rowView;
        }

        if(bold.equalsIgnoreCase(storeConfig.getWebsite_id())){
            // Names go through Html.fromHtml, so markup in a name is rendered.
            countryText.setText(Html.fromHtml("<b>" + storeConfig.getName() + "</b>",Html.FROM_HTML_MODE_LEGACY));
        }else{
            countryText.setText(Html.fromHtml(storeConfig.getName(),Html.FROM_HTML_MODE_LEGACY));
        }


        ShowpoApplication.getInstance().getPicasso();
        // The first load is limited to what Picasso already has cached (NetworkPolicy.OFFLINE).
        // Only if that fails does onError load the same URL again over the network.
        Picasso.get().load(configValues.get(position).getImage_url()).networkPolicy(NetworkPolicy.OFFLINE)
                .fit()
                .placeholder(R.drawable.account_flag_placeholder)
                .noFade()
                .into(iconView, new Callback() {

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        ShowpoApplication.getInstance().getPicasso();
                        // Retries without the offline policy and without noFade, keeping the
                        // placeholder while the image downloads.
                        Picasso.get().load(configValues.get(position).getImage_url())
                                .fit()
                                .placeholder(R.drawable.account_flag_placeholder)
                                .into(iconView);

                    }
                });




        return rowView;
    }
}
