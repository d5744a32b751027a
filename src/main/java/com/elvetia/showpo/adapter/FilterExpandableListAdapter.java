/*
 * Drives an expandable filter list where each group is a FilterCategory and its children are
 * FilterAttribute entries, looked up in a map by the category's label. Group rows show the label
 * with its selected count, an expand or collapse arrow, and a selection mark. A category labelled
 * "price" in any case renders its child as a range seek bar bounded by the minimum and maximum
 * prices stored in Cache. Moving that bar writes the new range back into the attribute and marks
 * the category selected when the range differs from those bounds. Other categories render each
 * child with either a check mark or an empty border.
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

public class FilterExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<FilterCategory> parentDataSource;
    /**
     * Keyed by category label, so two categories with the same label share one child list.
     */
    private HashMap<String, List<FilterAttribute>> childDataSource;
    private Cache cache;

    public FilterExpandableListAdapter(Context context, List<FilterCategory> parentDataSource,
                                 HashMap<String, List<FilterAttribute>> childDataSource ) {

        this.context = context;
        this.parentDataSource = parentDataSource;
        this.childDataSource = childDataSource;
        this.cache = Cache.getInstance(context);
    }


    @Override
    public int getGroupCount() {
        return this.parentDataSource.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A label missing from the map gives the group no children rather than failing.
        String label = parentDataSource.get(groupPosition).getLabel();
        if (childDataSource.get(label) != null)
            return this.childDataSource.get(label).size();
        else
            return 0;
    }

    @Override
    public Object getGroup(int position) {
        return this.parentDataSource.get(position);
    }

    @Override
    public Object getChild( int groupPosition,  int childPosition) {

        // Unlike getChildrenCount, this assumes the label is in the map; the list only asks for
        // children within the counts that method reported.
        String label = parentDataSource.get(groupPosition).getLabel();
        return this.childDataSource.get(label).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition,  int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,  View convertView,  ViewGroup parent) {

        // Group rows reuse convertView because every group uses the same layout.
        if (convertView == null) {
            LayoutInflater layoutInflater =
                    (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.filter_parent_layout, parent, false);
        }
        FilterCategory category = (FilterCategory) getGroup(groupPosition);
        String headerTitle = category.getLabel();
        TextView parentTextLabel = (TextView)convertView.findViewById(R.id.category_parent_text);
        ImageView groupIndicator = (ImageView)convertView.findViewById(R.id.group_indicator);
        ImageView groupSelectIndicator = (ImageView)convertView.findViewById(R.id.select_indicator);

        // For example, "Colour" with two selections reads "Colour( 2 )".
        parentTextLabel.setText(headerTitle + "( " + category.getSelectedCount() + " )");
        if (isExpanded) {
            groupIndicator.setImageResource(R.drawable.ic_expand_less_black_24dp);
        }else {
            groupIndicator.setImageResource(R.drawable.ic_expand_more_black_24dp);
        }
        if (category.getSelected()) {
            groupSelectIndicator.setVisibility(View.VISIBLE);
        }else {
            groupSelectIndicator.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition,  int childPosition,
                             boolean isLastChild,  View convertView, ViewGroup parent) {

        // Child rows are always inflated fresh, so a recycled view built from the other of the two
        // child layouts is never bound here.
        LayoutInflater layoutInflater =
                (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        FilterCategory category = ((FilterCategory) getGroup(groupPosition));
        if(category.getLabel().equalsIgnoreCase("price")){
            convertView = layoutInflater.inflate(R.layout.filter_price_layout, parent, false);
        } else {
            convertView = layoutInflater.inflate(R.layout.filter_child_layout_normal, parent, false);
        }

        // Repeats the label test above to choose between binding the seek bar and binding a check
        // row.
        if(((FilterCategory) getGroup(groupPosition)).getLabel().equalsIgnoreCase("price")){
            CrystalRangeSeekbar rangeSeekbar = convertView.findViewById(R.id.rangeSeekbar);
            TextView textMin = (TextView) convertView.findViewById(R.id.textMin1);
            TextView textMax = (TextView) convertView.findViewById(R.id.textMax1);

            final FilterAttribute price = ((FilterAttribute) getChild(groupPosition, childPosition));
            // The attribute's range and both Cache entries are parsed with Float.parseFloat, so
            // they must hold numeric strings.
            Float minPrice = Float.parseFloat(price.getMinPrice());
            Float maxPrice = Float.parseFloat(price.getMaxPrice());
            Float absoluteMin = Float.parseFloat(cache.getString("FILTER_MIN_PRICE"));
            Float absoluteMax = Float.parseFloat(cache.getString("FILTER_MAX_PRICE"));
            // The absolute bounds from Cache are applied first, then the attribute's current range
            // is applied as the starting thumb positions.
            rangeSeekbar.setMinValue(absoluteMin).setMaxValue(absoluteMax).apply();
            rangeSeekbar.setMinStartValue(minPrice).setMaxStartValue(maxPrice).apply();
            rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                @Override
                public void valueChanged(Number minValue, Number maxValue) {
                    // These labels are written only while the thumbs move, with a "$" prefix on
                    // each value.
                    textMin.setText("$"+minValue);
                    textMax.setText("$"+maxValue);
                }
            });

            rangeSeekbar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                @Override
                public void finalValue(Number minValue, Number maxValue) {
                    // Stores the final range back into the shared attribute as text, so later
                    // binds start the thumbs at these values.
                    price.setMinPrice(String.valueOf(minValue));
                    price.setMaxPrice(String.valueOf(maxValue));
                    // The category counts as selected when either end differs from the cached
                    // bound. The comparison is case-insensitive string equality, so equal numbers
                    // written differently also count as a change.
                    boolean selected = !cache.getString("FILTER_MIN_PRICE").equalsIgnoreCase(price.getMinPrice()) || !cache.getString("FILTER_MAX_PRICE").equalsIgnoreCase(price.getMaxPrice());
                    ((FilterCategory) getGroup(groupPosition)).forceSelected(selected);
                    // Redraws the rows so the group header shows or hides its selection mark.
                    notifyDataSetChanged();
                }
            });
        }else {
            final String valueText = ((FilterAttribute) getChild(groupPosition, childPosition)).getValue_text();
            TextView valueTextView = (TextView) convertView.findViewById(R.id.category_child_text);
            ImageView view = (ImageView) convertView.findViewById(R.id.check_indicator);
            ImageView indicator = (ImageView) convertView.findViewById(R.id.indicator_border);
            valueTextView.setText(valueText);
            // The check mark and the empty border are shown one at a time, so each row shows
            // exactly one of them.
            boolean selected = ((FilterAttribute) getChild(groupPosition, childPosition)).getSelected();
            if (selected) {
                view.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
                indicator.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child clicks reach the list's click listener.
        return true;
    }
}
