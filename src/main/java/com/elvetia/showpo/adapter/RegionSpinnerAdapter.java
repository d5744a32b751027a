/*
 * Supplies region names to a spinner and shows a check mark on the row whose index was passed to
 * setSelectedState. getView inflates a fresh row on every call and ignores the recycled view, so a
 * changed selection shows the next time rows are requested.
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
import com.elvetia.showpo.model.RegionData;

import java.util.ArrayList;

public class RegionSpinnerAdapter extends BaseAdapter {


    Context context;
    ArrayList<RegionData> state;
    LayoutInflater inflater;
    /**
     * -1 matches no row, because row indices start at 0.
     */
    int selected = -1;
    Cache cache;

    /**
     * Accepts a raw ArrayList. Its elements must be RegionData, or reading names in getView fails
     * with ClassCastException.
     */
    public RegionSpinnerAdapter(Context context, ArrayList state) {
        this.context = context;
        this.state = state;
        inflater = LayoutInflater.from(context);
        cache = Cache.getInstance(context);
    }

    public ArrayList<RegionData> getStates() {
        return state;
    }

    public void setSelectedState(int index) {
        this.selected = index;
    }
    @Override
    public int getCount() {
        return state.size();
    }

    @Override
    public Object getItem(int i) {
        return state.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view,final ViewGroup viewGroup) {

        view = inflater.inflate(R.layout.custom_region_spinner_item, null);
        final ImageView isSelected = (ImageView) view.findViewById(R.id.selected_check);
        TextView selectedTxt = (TextView) view.findViewById(R.id.region_name);
        selectedTxt.setText(state.get(i).getName());
        if (i == selected) {
            isSelected.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so the names stay aligned.
            isSelected.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
