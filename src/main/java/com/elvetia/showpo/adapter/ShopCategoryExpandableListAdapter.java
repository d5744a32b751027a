/*
 * Feeds an ExpandableListView with SubCategory groups and finds each group's children in a map
 * keyed by the group's name. Heading groups are drawn as grey rows without an indicator and use
 * their own child layout. Normal groups show an expand or collapse arrow only when they have
 * children. Separate group and child view types keep heading rows and normal rows apart, so a
 * recycled view is only reused for a row of the same kind.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.model.SubCategory;

import java.util.HashMap;
import java.util.List;

public class ShopCategoryExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<SubCategory> parentDataSource;
    /**
     * Because the key is the SubCategory name, two groups with the same name share one child list.
     */
    private HashMap<String, List<SubCategory>> childDataSource;

    public ShopCategoryExpandableListAdapter(Context context, List<SubCategory> parentDataSource, HashMap<String, List<SubCategory>> childDataSource) {
        this.context = context;
        this.parentDataSource = parentDataSource;
        this.childDataSource = childDataSource;
    }

    @Override
    public int getGroupCount() {
        return parentDataSource.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A group with no entry in the map reports zero children, so the list never asks getChild
        // for one of its rows.
        if (childDataSource.get(parentDataSource.get(groupPosition).getName()) != null)
            return childDataSource.get(parentDataSource.get(groupPosition).getName()).size();
        else
            return 0;
    }


    @Override
    public Object getGroup(int groupPosition) {
        return parentDataSource.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childDataSource.get(parentDataSource.get(groupPosition).getName()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list does not rely on ids
        // across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.category_parent_layout, parent, false);
        }

        String headerTitle = ((SubCategory) getGroup(groupPosition)).getName();
        TextView categoryParent = (TextView) convertView.findViewById(R.id.category_parent_text);
        ImageView indicator = (ImageView) convertView.findViewById(R.id.group_indicator);
        categoryParent.setText(headerTitle);
        indicator.setImageResource(isExpanded ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp);
        // Only heading rows get the grey background. getGroupType keeps heading views apart from
        // normal groups, so recycling does not carry that background onto a normal row.
        if(((SubCategory) getGroup(groupPosition)).getHeading()) {
            indicator.setVisibility(View.INVISIBLE);
            convertView.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        else {
        	// The tag records whether the group is a leaf, true when it has no children, for any
        	// code that reads the view later. Heading rows are not tagged here.
        	if (getChildrenCount(groupPosition)==0) {
		        indicator.setVisibility(View.INVISIBLE);
		        convertView.setTag(true);
	        }else {
		        indicator.setVisibility(View.VISIBLE);
		        convertView.setTag(false);
	        }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is only chosen when a new view is inflated. Reuse still gets the right
            // layout because getChildType returns only convertViews that were inflated for the
            // same heading flag.
            if (((SubCategory) getGroup(groupPosition)).getHeading() == true)
                convertView = infalInflater.inflate(R.layout.category_child_layout_heading_only, parent, false);
            else
                convertView = infalInflater.inflate(R.layout.category_child_layout_normal, parent, false);

        }
        String childTitle = ((SubCategory) getChild(groupPosition, childPosition)).getName();

        TextView child = (TextView) convertView.findViewById(R.id.category_child_text);
        child.setText(childTitle);

        return convertView;
    }

    @Override
    public int getGroupTypeCount() {
        // There are two group types: 1 for heading groups and 0 for the rest, and getChildType
        // uses the same split.
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return ((SubCategory) getGroup(groupPosition)).getHeading() ? 1 : 0;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return ((SubCategory) getGroup(groupPosition)).getHeading() ? 1 : 0;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
