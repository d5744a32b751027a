/*
 * Shows a bottom-sheet filter panel. It reads price bounds and two JSON lists of filter categories
 * from its arguments, shows each category with its choices in an expandable list, and lets the
 * user toggle choices, clear them or apply them. onCreateView reads the arguments and calls
 * loadFilterAttributes, which fills parentHeaderInformation and childItems (keyed by category
 * label) and gives both to the list adapter. On apply, saveFilters writes the choices in
 * childItems back into mFilterSelectedJson. Apply and clear then pack every string into a Bundle,
 * dismiss the sheet and pass the Bundle to runFilter on the hosting activity or parent fragment.
 */
package com.elvetia.showpo.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.SearchActivity;
import com.elvetia.showpo.activity.SearchActivity2;
import com.elvetia.showpo.adapter.HomeFilterExpandableListAdapter;
import com.elvetia.showpo.model.FilterAttribute;
import com.elvetia.showpo.model.FilterCategory;
import com.elvetia.showpo.utils.ResourceHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Listens for clicks on the close, clear and apply views and for child clicks in the expandable
 * list.
 */
public class BagSizeBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ExpandableListView.OnChildClickListener {


    private ExpandableListView expandableListView;
    /**
     * Categories in display order; filled by loadFilterAttributes and read again by saveFilters.
     */
    private List<FilterCategory> parentHeaderInformation;
    /**
     * Choices keyed by category label, so two categories with the same label would share one
     * entry, and the later category's list would replace the earlier one.
     */
    private HashMap<String, List<FilterAttribute>> childItems;

    private TextView mClear, mApplyFilterBtn;
    private ImageView mClose;
    private Cache cache;

    /**
     * Taken from the arguments (0 when absent) and used only to fill the price strings when either
     * range string is empty.
     */
    private float minPrice = 0, maxPrice = 0;
    /**
     * The full category list from the host; clearing copies it back over the selection.
     */
    private String mFilterAttributesJson = "";
    /**
     * The current selection; when non-empty it is parsed instead of the full list, and saveFilters
     * overwrites it.
     */
    private String mFilterSelectedJson = "";
    private String minPriceString = "";
    private String maxPriceString = "";
    /**
     * Selected price bounds; when empty, the matching range string is used instead.
     */
    private String minSelectedPrice = "";
    private String maxSelectedPrice = "";
    /**
     * Passed back to the host unchanged.
     */
    private String tab = "";
    private ProgressDialog progressDialog;
    /**
     * Pixel gap between the top of the screen and the expanded sheet; set in onCreateView and
     * applied in onStart.
     */
    private int offsetHeight;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null)
            dialog.getWindow().setDimAmount(0);
        final View view = getView();
        // Posted so it runs once the view is attached; only then does getParent return the sheet
        // container whose layout params carry the BottomSheetBehavior.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior<?> behavior = params.getBehavior();
                BottomSheetBehavior<?> bottomSheetBehavior = (BottomSheetBehavior<?>) behavior;
                bottomSheetBehavior.setDraggable(false);
                // setExpandedOffset only takes effect when fitToContents is false, so this call
                // must stay before it; with dragging off, the sheet opens straight to the offset
                // and cannot be dragged.
                bottomSheetBehavior.setFitToContents(false);
                bottomSheetBehavior.setExpandedOffset(offsetHeight);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // A missing key returns the default 0.
            minPrice = getArguments().getFloat("minPrice",0);
        }
        catch (IllegalArgumentException ignore) {
            minPrice = 0;
        }
        try{
            maxPrice = getArguments().getFloat("maxPrice",0);
        }
        catch (IllegalArgumentException ignore){
            maxPrice = 0;
        }

        // Each string argument falls back to "", so later isEmpty checks never meet null; tab
        // keeps its initial "" when absent.
        if (getArguments().getString("minPriceString") != null) {
            minPriceString = getArguments().getString("minPriceString");
        } else {
            minPriceString = "";
        }

        if (getArguments().getString("maxPriceString") != null) {
            maxPriceString = getArguments().getString("maxPriceString");
        } else {
            maxPriceString = "";
        }

        if (getArguments().getString("minSelectedPrice") != null) {
            minSelectedPrice = getArguments().getString("minSelectedPrice");
        } else {
            minSelectedPrice = "";
        }

        if (getArguments().getString("maxSelectedPrice") != null) {
            maxSelectedPrice = getArguments().getString("maxSelectedPrice");
        } else {
            maxSelectedPrice = "";
        }

        if (getArguments().getString("filterSelectedJson") != null) {
            mFilterSelectedJson = getArguments().getString("filterSelectedJson");
        } else {
            mFilterSelectedJson = "";
        }

        if (getArguments().getString("filterAttributesJson") != null) {
            mFilterAttributesJson = getArguments().getString("filterAttributesJson");
        } else {
            mFilterAttributesJson = "";
        }

        if (getArguments().getString("tab") != null) {
            tab = getArguments().getString("tab");
        }

        cache = Cache.getInstance(getActivity());
        View v = inflater.inflate(R.layout.activity_filter2, container, false);
        View filterList = v.findViewById(R.id.filter_elv);

        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        Toolbar toolbar = v.findViewById(R.id.toolbar);
        mClose = v.findViewById(R.id.back_toolbar);
        expandableListView = v.findViewById(R.id.filter_elv);
        mClear = v.findViewById(R.id.remove_filter_btn);
        mApplyFilterBtn = v.findViewById(R.id.apply_filter_btn);

        // Example: a screen 2400 px tall and a height argument of 1500 give offsetHeight 900. The
        // list then gets 1500 minus the two fixed dimensions, e.g. 1500 − 330 − 60 = 1110 if they
        // resolve to those pixel values.
        if(getArguments() != null && getArguments().getInt("height") != 0) {
            offsetHeight = displayMetrics.heightPixels - getArguments().getInt("height");
            filterList.getLayoutParams().height = getArguments().getInt("height") - (int)getActivity().getResources().getDimension(R.dimen.one_hundred_ten_fixed) - (int)getActivity().getResources().getDimension(R.dimen.twenty_dp_fixed);
        }
        else {
            // Without a height argument, fixed pixel values are used whatever the screen density.
            offsetHeight = 375;
            filterList.getLayoutParams().height = 1200;
        }
        // Needs mClear and expandableListView, because it styles the first and sets the adapter on
        // the second, so it must run after the findViewById calls.
        loadFilterAttributes();

        mClear.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mApplyFilterBtn.setOnClickListener(this);

        return v;
    }

    /**
     * Builds the list data from the JSON and sets mClear's state from whether any category is
     * already selected.
     */
    private void loadFilterAttributes() {
        parentHeaderInformation = new ArrayList<>();
        childItems = new HashMap<>();

        String attributeJson = "";

        // Preferring the saved selection means reopening the sheet with its earlier Bundle
        // restores the user's choices.
        if (!mFilterSelectedJson.isEmpty()) {
            attributeJson = mFilterSelectedJson;
        } else {
            attributeJson = mFilterAttributesJson;
        }

        Type filterCategoriesType = new TypeToken<ArrayList<FilterCategory>>() {
        }.getType();
        ArrayList<FilterCategory> filterCategories = new ArrayList<>();

        // Gson returns null for an empty string, so empty input keeps the empty list and the list
        // shows nothing. Malformed JSON throws here.
        if (new Gson().fromJson(attributeJson, filterCategoriesType) != null) {
            filterCategories = new Gson().fromJson(attributeJson, filterCategoriesType);
        }

        // Once one category reports selected, the flag stays true and later categories are not
        // checked.
        Boolean hasAtLeastOneSelected = false;

        for (FilterCategory category : filterCategories) {

            if (!hasAtLeastOneSelected) {
                hasAtLeastOneSelected = category.getSelected();
            }

            // Categories without filters are left out of both the headers and childItems.
            if (category.hasFilters()) {

                // Price is matched case-insensitively and handled in the else branch.
                if (!category.getLabel().equalsIgnoreCase("Price")) {

                    HashMap<String, FilterAttribute> filterAttributeHashMap = category.getFilters();

                    parentHeaderInformation.add(category);
                    // HashMap values come in no set order, so the sort fixes the display order.
                    ArrayList<FilterAttribute> filterAttributes = new ArrayList<>(filterAttributeHashMap.values());
                    // Sort numerically by the leading token when both are numbers, otherwise alphabetically
                    Collections.sort(filterAttributes, new Comparator<FilterAttribute>() {
                        @Override
                        public int compare(FilterAttribute o1, FilterAttribute o2) {
                            // Only the first space-separated word is compared. "10 AU" and "8 AU"
                            // compare as floats 10 and 8, so 8 comes first. "S" and "M" compare as
                            // text, so M comes first. In a mixed pair such as "8" and "S", text
                            // comparison is used.
                            String compare1 = o1.getValue_text().split(" ")[0];
                            String compare2 = o2.getValue_text().split(" ")[0];
                            if (ResourceHelper.isFloat(compare1) && ResourceHelper.isFloat(compare2)) {
                                return Float.compare(Float.valueOf(compare1), Float.valueOf(compare2));
                            } else {
                                return compare1.compareToIgnoreCase(compare2);
                            }
                        }
                    });

                    childItems.put(category.getLabel(), filterAttributes);
                } else {

                    // The price category's own filters are replaced by one built attribute that
                    // carries the min and max.
                    parentHeaderInformation.add(category);

                    category.getFilters();

                    // If either range string is empty, all four strings are reset from the floats.
                    // For example, 0 and 250 give "0.0" and "250.0", which also overwrites any
                    // selected bounds.
                    if (minPriceString.isEmpty() || maxPriceString.isEmpty()) {
                            minPriceString = String.valueOf(minPrice);
                            minSelectedPrice = String.valueOf(minPrice);
                            maxPriceString = String.valueOf(maxPrice);
                            maxSelectedPrice = String.valueOf(maxPrice);


                    }

                    // A selected bound wins over the range bound.
                    FilterAttribute attribute = new FilterAttribute();
                    attribute.setMinPrice(minSelectedPrice.isEmpty() ? minPriceString : minSelectedPrice);
                    attribute.setMaxPrice(maxSelectedPrice.isEmpty() ? maxPriceString : maxSelectedPrice);

                    ArrayList<FilterAttribute> priceFilter = new ArrayList<>();
                    priceFilter.add(attribute);
                    childItems.put(category.getLabel(), priceFilter);

                }
            }

        }

        // The clear button starts disabled and greyed unless some category was already selected.
        if (!hasAtLeastOneSelected) {
            mClear.setEnabled(false);
            mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_f4_solid_deactivated));
            mClear.setTextColor(getResources().getColor(R.color.cloudy));
        } else {
            mClear.setEnabled(true);
            mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_black));
            mClear.setTextColor(getResources().getColor(R.color.solidblack));
        }

        // The range strings go to the adapter for the price row.
        HomeFilterExpandableListAdapter filterExpandableListAdapter = new HomeFilterExpandableListAdapter(getActivity(), parentHeaderInformation, childItems, minPriceString, maxPriceString);
        expandableListView.setAdapter(filterExpandableListAdapter);
        filterExpandableListAdapter.notifyDataSetChanged();

        expandableListView.setOnChildClickListener(this);

    }

    /**
     * Rebuilds each category's filter map from childItems and serializes the whole list into
     * mFilterSelectedJson. Every header has a childItems entry, because loadFilterAttributes adds
     * both together.
     */
    private void saveFilters() {
        ArrayList<FilterCategory> updatedFilter = new ArrayList<>();

        for (FilterCategory category : parentHeaderInformation) {
            // Reads the price row's only attribute, so the selected bounds the adapter stored
            // there reach the Bundle.
            if (category.getLabel().equalsIgnoreCase("price")) {
                List<FilterAttribute> priceFilters = childItems.get(category.getLabel());
                minSelectedPrice = priceFilters.get(0).getMinPrice();
                maxSelectedPrice = priceFilters.get(0).getMaxPrice();
            }
            HashMap<String, FilterAttribute> categoryFilter = new HashMap<>();

            List<FilterAttribute> attributes = childItems.get(category.getLabel());
            for (FilterAttribute attribute : attributes){
                // Keyed by getValue(), so attributes that share a value collapse into the last
                // one.
                categoryFilter.put(attribute.getValue(), attribute);
            }
            category.setFilters(categoryFilter);
            updatedFilter.add(category);
        }

        mFilterSelectedJson = new Gson().toJson(updatedFilter);
    }

    /**
     * The Bundle keys match the argument keys, so the host can reopen the sheet with the same
     * Bundle.
     */
    public void sendFiltersToHost() {
        Bundle data = new Bundle();
        data.putString("filterAttributesJson", mFilterAttributesJson);
        data.putString("filterSelectedJson", mFilterSelectedJson);
        data.putString("minPriceString", minPriceString);
        data.putString("maxPriceString", maxPriceString);
        data.putString("minSelectedPrice", minSelectedPrice);
        data.putString("maxSelectedPrice", maxSelectedPrice);
        data.putString("tab", tab);


        // The host check runs after dismiss. SearchActivity and SearchActivity2 are served
        // directly. Under MainActivity, only a DashboardFragment or HomeFragmentWebView parent
        // receives the data, and any other host gets nothing.
        dismiss();
        if (getActivity() instanceof SearchActivity)
            ((SearchActivity) getActivity()).runFilter(data);
        else if (getActivity() instanceof SearchActivity2)
            ((SearchActivity2) getActivity()).runFilter(data);
        else if (getActivity() instanceof com.elvetia.showpo.activity.MainActivity) {

            if (this.getParentFragment() instanceof DashboardFragment) {
                ((DashboardFragment) this.getParentFragment()).runFilter(data);
            } else if (this.getParentFragment() instanceof HomeFragmentWebView) {
                ((HomeFragmentWebView) this.getParentFragment()).runFilter(data);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Close only dismisses. Clear and apply both hand a Bundle to the host.
        switch (view.getId()) {
            case R.id.back_toolbar:
                dismiss();
                break;
            case R.id.remove_filter_btn:
                mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_f4_solid));
                mClear.setTextColor(getResources().getColor(R.color.black));

                // Clearing resets the selection to the full list and blanks the selected prices,
                // so the next open shows the range bounds again.
                mFilterSelectedJson = mFilterAttributesJson;
                minSelectedPrice = "";
                maxSelectedPrice = "";

                sendFiltersToHost();

                break;
            case R.id.apply_filter_btn:
                // Must run before the Bundle is built so it carries the updated selection JSON and
                // price bounds. The Bundle and host dispatch repeat sendFiltersToHost.
                saveFilters();
                Bundle data = new Bundle();
                data.putString("filterAttributesJson", mFilterAttributesJson);
                data.putString("filterSelectedJson", mFilterSelectedJson);
                data.putString("minPriceString", minPriceString);
                data.putString("maxPriceString", maxPriceString);
                data.putString("minSelectedPrice", minSelectedPrice);
                data.putString("maxSelectedPrice", maxSelectedPrice);
                data.putString("tab", tab);

                dismiss();
                if (getActivity() instanceof SearchActivity)
                    ((SearchActivity) getActivity()).runFilter(data);
                else if (getActivity() instanceof SearchActivity2)
                    ((SearchActivity2) getActivity()).runFilter(data);
                else if (getActivity() instanceof com.elvetia.showpo.activity.MainActivity) {

                    if (this.getParentFragment() instanceof DashboardFragment) {
                        ((DashboardFragment) this.getParentFragment()).runFilter(data);
                    } else if (this.getParentFragment() instanceof HomeFragmentWebView) {
                        ((HomeFragmentWebView) this.getParentFragment()).runFilter(data);
                    }
                }
                break;
        }

    }

    /**
     * Runs on every dismissal, whether from close, clear or apply, and re-enables the host's
     * buttons through the same host checks as sendFiltersToHost.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof SearchActivity)
            ((SearchActivity) getActivity()).enableButtons(true);
        else if (getActivity() instanceof SearchActivity2)
            ((SearchActivity2) getActivity()).enableButtons(true);
        else if (getActivity() instanceof com.elvetia.showpo.activity.MainActivity) {

            if (this.getParentFragment() instanceof DashboardFragment) {
                ((DashboardFragment) this.getParentFragment()).enableButtons(true);
            } else if (this.getParentFragment() instanceof HomeFragmentWebView) {
                ((HomeFragmentWebView) this.getParentFragment()).enableButtons(true);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Toggles one filter choice and keeps the clear button's state matching whether anything is
     * selected.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        FilterCategory category = (FilterCategory) parent.getExpandableListAdapter().getGroup(groupPosition);

        // Price rows are not toggled here; returning true reports the click as handled.
        if (!category.getLabel().equalsIgnoreCase("price")) {
            FilterAttribute filter = (FilterAttribute) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);

            // Selecting a choice enables the clear button at once; deselecting relies on the
            // adapter check below.
            if (filter.getSelected()) {
                filter.setSelected(false);
            } else {
                filter.setSelected(true);

                mClear.setEnabled(true);
                mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_black));
                mClear.setTextColor(getResources().getColor(R.color.solidblack));
            }

            // Called after every toggle, so the category reflects its choices before the adapter
            // is asked.
            category.setSelected();

            // When the adapter reports no selection left, the clear button is disabled and greyed
            // again.
            if (!((HomeFilterExpandableListAdapter) parent.getExpandableListAdapter()).hasSelected()) {
                mClear.setEnabled(false);
                mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_f4_solid_deactivated));
                mClear.setTextColor(getResources().getColor(R.color.cloudy));
            }
            ((HomeFilterExpandableListAdapter) parent.getExpandableListAdapter()).notifyDataSetChanged();

            // Returning false leaves the click to the list's default handling.
            return false;
        }
        return true;
    }
}
