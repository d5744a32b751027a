/*
 * Backs a phone country-code spinner, with one row per CountryModel showing name, flag and dial
 * code. The flag comes from a drawable resource named after the lowercased country code, falling
 * back to a default drawable when no such resource exists. A check mark shows on each row whose
 * code equals, ignoring case, the code of the model chosen through setSelected. An optional
 * divider marks one row index.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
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
import java.util.Locale;

public class CountryPhoneSpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<CountryModel> country;
    Cache cache;
    LayoutInflater inflater;
    /**
     * Stores the model itself, not the index, so after setCountry the check follows the code
     * rather than a position.
     */
    CountryModel selected_country = new CountryModel();
    /**
     * Zero means no divider row, since getView requires an index above 0.
     */
    int seperatorIndex=0;


    public CountryPhoneSpinnerAdapter(Context applicationContext, ArrayList country) {
        this.context = applicationContext;
        this.country = country;
        inflater = (LayoutInflater.from(applicationContext));
        cache = Cache.getInstance(applicationContext);
    }


    public ArrayList<CountryModel> getCountry() {
        return country;
    }

    public void setCountry(ArrayList<CountryModel> country) {
        this.country = country;
    }

    public void setSeperatorIndex(int seperatorIndex){
        this.seperatorIndex=seperatorIndex;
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
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public void setSelected(int i){
        this.selected_country=getItem(i);
    }

    public CountryModel getSelected(){
        return this.selected_country;
    }

    public Drawable drawableWithFlag(Context context, String language) {
        Resources res = context.getResources();
        // "do" is a Java keyword and cannot be a resource name, so that code's flag is looked up
        // as "_do".
        if(language.equalsIgnoreCase("do")){
            language="_do";
        }
        // getIdentifier returns 0 for an unknown name. getDrawable(0) then throws, and the catch
        // leaves the default drawable in place.
        int flagId = res.getIdentifier(language, "drawable", context.getPackageName());
        Drawable drawable = context.getDrawable(R.drawable.xx);
        try {
            drawable = res.getDrawable(flagId);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // Inflated fresh with a null parent each time, so the passed-in view is never reused.
        view = inflater.inflate(R.layout.custom_country_phone_spinner_item, null);
        ImageView checkbox = (ImageView) view.findViewById(R.id.selected_check);

        ImageView flag = (ImageView) view.findViewById(R.id.country_flag);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        TextView countryText=(TextView) view.findViewById(R.id.countryTextView);


        countryText.setText(country.get(i).getName());

        Drawable d = drawableWithFlag(context,country.get(i).getCode().toLowerCase(Locale.ROOT));

        // An empty code clears the flag even though drawableWithFlag already ran for it.
        if(country.get(i).getCode().isEmpty()){
            flag.setImageDrawable(null);
        }else{
            flag.setImageDrawable(d);
        }

        // Only the row at seperatorIndex makes its divider visible; other rows keep the layout's
        // default.
        if(seperatorIndex>0 && seperatorIndex==i){
            view.findViewById(R.id.seperator).setVisibility(View.VISIBLE);
        }

        textView.setText(country.get(i).getDialCode());

        if (selected_country.getCode().equalsIgnoreCase(country.get(i).getCode())) {
            checkbox.setVisibility(View.VISIBLE);
        } else {
            checkbox.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
