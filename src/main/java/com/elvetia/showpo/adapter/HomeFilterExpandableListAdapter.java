/*
 * Drives an expandable filter list in which each group is a FilterCategory and its children are
 * the FilterAttribute list stored in childDataSource under that category's label. Group rows show
 * the label, the selected count when it is above zero, and an up or down arrow for the expanded
 * state. Children of the group labelled "price" (any case) render a range seekbar bounded by the
 * minPrice and maxPrice given at construction, while children of every other group render a text
 * row with a check mark. When the user releases the seekbar, the chosen bounds are written back
 * into the shared attribute, the category's selected flag is forced, and the list is refreshed so
 * the header updates. hasSelected lets callers ask whether any category is selected.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.model.FilterAttribute;
import com.elvetia.showpo.model.FilterCategory;

import java.util.HashMap;
import java.util.List;

public class HomeFilterExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<FilterCategory> parentDataSource;
    /**
     * Keyed by FilterCategory label, so two categories with the same label share one child list.
     */
    private HashMap<String, List<FilterAttribute>> childDataSource;
    private Cache cache;
    /**
     * Outer price bounds as text; getChildView parses both with Float.parseFloat, so they must
     * hold numbers, and they are also compared as text with the attribute's prices to decide
     * selection.
     */
    private String minPrice = "";
    private String maxPrice = "";
    public HomeFilterExpandableListAdapter(Context c, List<FilterCategory> parent, HashMap<String, List<FilterAttribute>> child, String minPrice, String maxPrice) {
        context = c;
        parentDataSource = parent;
        childDataSource = child;
        cache = Cache.getInstance(context);
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;

    }

    @Override
    public int getGroupCount() {
        return parentDataSource.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A label with no entry in the map, or a null list, yields zero children rather than an
        // exception.
        String key = parentDataSource.get(groupPosition).getLabel();
        if (childDataSource.get(key) != null)
            return childDataSource.get(key).size();
        else
            return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentDataSource.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String key = parentDataSource.get(groupPosition).getLabel();
        return childDataSource.get(key).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; with hasStableIds false the list does not rely on them staying
        // the same across data changes.
        return groupPosition;

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within their group, since each is just the child's position.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a new row is inflated.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.filter_parent_layout, parent, false);
        }

        FilterCategory category = (FilterCategory) getGroup(groupPosition);
        String parentTitle = category.getLabel();
        TextView titleTextView = convertView.findViewById(R.id.category_parent_text);
        ImageView pointImageView = convertView.findViewById(R.id.group_indicator);
        ImageView selectImageView = convertView.findViewById(R.id.select_indicator);
        // For example, a "Size" category with 2 selected values shows "Size (2)".
        if (category.getSelectedCount() > 0) {
            titleTextView.setText(parentTitle + " (" + category.getSelectedCount() + ")");
        } else {
            titleTextView.setText(parentTitle);
        }

        if (isExpanded)
            pointImageView.setImageResource(R.drawable.point_up);
        else
            pointImageView.setImageResource(R.drawable.point_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row; the layout depends on whether
        // the group is the price group.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;
        TextView valueTextView;
        if (((FilterCategory) getGroup(groupPosition)).getLabel().equalsIgnoreCase("price")) {
            rowView = inflater.inflate(R.layout.filter_price_layout, parent, false);

        } else {
            rowView = inflater.inflate(R.layout.filter_child_layout_normal, parent, false);
        }
        if (((FilterCategory) getGroup(groupPosition)).getLabel().equalsIgnoreCase("price")) {
            final CrystalRangeSeekbar rangeSeekbar = (CrystalRangeSeekbar) rowView.findViewById(R.id.rangeSeekbar);
            final TextView tvMin = (TextView) rowView.findViewById(R.id.textMin1);
            final TextView tvMax = (TextView) rowView.findViewById(R.id.textMax1);
            final FilterAttribute price = (FilterAttribute) getChild(groupPosition, childPosition);
            // The attribute holds the currently chosen range as strings, which must parse as
            // floats.
            Float minVal = Float.parseFloat(price.getMinPrice());
            Float maxVal = Float.parseFloat(price.getMaxPrice());
            // The outer bounds are set and applied before the thumb start values.
            rangeSeekbar.setMinValue(Float.parseFloat(minPrice)).setMaxValue(Float.parseFloat(maxPrice)).apply();
            rangeSeekbar.setMinStartValue(minVal).setMaxStartValue(maxVal).apply();
            rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                @Override
                public void valueChanged(Number minValue, Number maxValue) {
                    // Labels update live while the thumbs move, e.g. "$25" for a minimum of 25.
                    tvMin.setText("$" + minValue);
                    tvMax.setText("$" + maxValue);
                }
            });
            rangeSeekbar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                @Override
                public void finalValue(Number minValue, Number maxValue) {
                    // The bounds are written back as text, and the category is marked selected
                    // unless both strings equal minPrice and maxPrice exactly, so the comparison
                    // is textual: a bound of "50" against a reported value whose string is "50.0"
                    // still counts as selected.
                    price.setMinPrice(String.valueOf(minValue));
                    price.setMaxPrice(String.valueOf(maxValue));
                    ((FilterCategory) getGroup(groupPosition)).forceSelected(!(minPrice.equalsIgnoreCase(price.getMinPrice()) && maxPrice.equalsIgnoreCase(price.getMaxPrice())));
                    // Redraws the groups so the header count reflects the new selection.
                    notifyDataSetChanged();
                }
            });
        } else {
            String valueText = ((FilterAttribute) getChild(groupPosition, childPosition)).getValue_text();
            valueTextView = rowView.findViewById(R.id.category_child_text);
            ImageView checkImageView = rowView.findViewById(R.id.check_indicator);
            ImageView checkImageBorder = rowView.findViewById(R.id.indicator_border);
            valueTextView.setText(valueText);
            // A selected value shows the check and hides the empty border; an unselected one shows
            // the reverse.
            if (((FilterAttribute) getChild(groupPosition, childPosition)).getSelected()) {
                checkImageView.setVisibility(View.VISIBLE);
                checkImageBorder.setVisibility(View.INVISIBLE);
            } else {
                checkImageView.setVisibility(View.INVISIBLE);
                checkImageBorder.setVisibility(View.VISIBLE);
            }

        }
        return rowView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Stops at the first category whose getSelected is true; an empty category list gives false.
     */
    public boolean hasSelected() {
        for (FilterCategory category : parentDataSource) {
            if (category.getSelected())
                return true;
        }
        return false;

    }
}
