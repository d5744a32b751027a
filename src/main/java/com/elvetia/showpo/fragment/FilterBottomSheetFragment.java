/*
 * Shows product filters in a bottom sheet that a search screen or dashboard opens with an
 * arguments bundle of filter JSON, price range and tab. onCreateView copies those arguments into
 * fields. loadFilterAttributes then parses the selection, or else the full attribute set, into
 * group headers and child lists keyed by label, and turns price into one synthetic attribute
 * holding min and max. Taps in onChildClick toggle attributes in place; apply runs saveFilters to
 * serialize them back, while clear copies the full attribute JSON into the selection. Either way
 * the same bundle keys go back to the host's runFilter, and every dismissal re-enables the host's
 * buttons.
 */
package com.elvetia.showpo.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.DashActivity;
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

public class FilterBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ExpandableListView.OnChildClickListener {
    private ExpandableListView expandableListView;
    /**
     * Group rows in display order; each label also keys its children in childItems.
     */
    private List<FilterCategory> parentHeaderInformation;
    private HashMap<String, List<FilterAttribute>> childItems;
    private Cache cache;
    private ProgressDialog progressDialog;
    /**
     * Full attribute JSON from the host; clear copies it into the selection.
     */
    private String mFilterAttributesJson = "";
    /**
     * Current selection JSON; when non-empty it is shown instead of the full set.
     */
    private String mFilterSelectedJson = "";
    /**
     * Price bounds as strings: the String pair is the available range, the Selected pair is the
     * chosen one, and empty means not set.
     */
    private String minPriceString = "";
    private String maxPriceString = "";
    private String minSelectedPrice = "";
    private String maxSelectedPrice = "";
    /**
     * Numeric range from the arguments, used only when a range string is missing.
     */
    private float minPrice = 0;
    private float maxPrice = 0;
    /**
     * Passed through unchanged to the host in the result bundle.
     */
    private String tab = "";
    private ImageView mClose;
    private TextView mClear;
    private TextView mApplyFilterBtn;
    private int offsetHeight;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // No dimming, so the screen behind stays fully visible.
            window.setDimAmount(0);
        }

        final View view = getView();
        // Posted so it runs after layout, when the toolbar and button bar heights are measured;
        // before layout, getHeight returns 0.
        view.post(() -> {
            View parent = (View) view.getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
            BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
            behavior.setDraggable(false);
            // With fitToContents off, the expanded offset set next decides where the sheet stops
            // from the top, and with dragging disabled it stays there.
            behavior.setFitToContents(false);
            // For example, a 150 px toolbar and a 170 px button bar place the expanded sheet 320
            // px from the top.
            behavior.setExpandedOffset(view.findViewById(R.id.toolbar_layout).getHeight() + view.findViewById(R.id.filter_button_layout).getHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint({"ResourceType", "ClickableViewAccessibility"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A missing value defaults to 0. getArguments() itself must not be null, since these reads
        // come before the null check further down.
        try {
            minPrice = getArguments().getFloat("minPrice", 0);
        } catch (IllegalArgumentException ex) {
            minPrice = 0;
        }
        try {
            maxPrice = getArguments().getFloat("maxPrice", 0);
        } catch (IllegalArgumentException ex) {
            maxPrice = 0;
        }
        // Each string argument falls back to empty when it is absent; tab keeps its empty default.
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
        View view = inflater.inflate(R.layout.activity_filter2, container, false);
        View filterList = view.findViewById(R.id.filter_elv);


        Toolbar mToolbar = view.findViewById(R.id.toolbar);
        mClose = view.findViewById(R.id.back_toolbar);
        expandableListView = view.findViewById(R.id.filter_elv);
        // The clear button must be found before loadFilterAttributes runs, because that method
        // sets its enabled state.
        FilterBottomSheetFragment.this.mClear = view.findViewById(R.id.remove_filter_btn);
        FilterBottomSheetFragment.this.mApplyFilterBtn = view.findViewById(R.id.apply_filter_btn);


        // With a height argument, the list gets that height minus two fixed dimensions. For
        // example, 2000 px with those dimensions resolving to 330 px and 60 px leaves 1610 px.
        if (getArguments() != null && getArguments().getInt("height") != 0) {

            offsetHeight = (int) (getResources().getDimension(R.dimen.one_dp_fixed) * 130);
            ViewGroup.LayoutParams layoutParams = filterList.getLayoutParams();

            layoutParams.height = getArguments().getInt("height") - (int) getActivity().getResources().getDimension(R.dimen.one_hundred_ten_fixed) - (int) getActivity().getResources().getDimension(R.dimen.twenty_dp_fixed);
        } else {
            // Without a height, fixed pixel values are used in place of the dimension-based ones.
            offsetHeight = 375;
            ViewGroup.LayoutParams layoutParams = filterList.getLayoutParams();
            layoutParams.height = 1200;
        }


        loadFilterAttributes();
        mClear.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mApplyFilterBtn.setOnClickListener(this);


        return view;
    }


    //Sets Up Expandable List View
    private void loadFilterAttributes() {
        String json;
        // Both collections are rebuilt from scratch, so each call replaces the previous groups and
        // children.
        parentHeaderInformation = new ArrayList<>();
        childItems = new HashMap<>();
        // A previous selection, when one is passed in, wins over the full attribute set so earlier
        // choices stay ticked.
        if (!mFilterSelectedJson.isEmpty()) {
            json = mFilterSelectedJson;
        } else {
            json = mFilterAttributesJson;
        }
        Type filterCategoryType = new TypeToken<ArrayList<FilterCategory>>() {
        }.getType();
        ArrayList<FilterCategory> mList = new ArrayList<>();
        // When the JSON parses to null, as an empty string does, the list stays empty and the
        // sheet has no groups.
        if (new Gson().fromJson(json, filterCategoryType) != null) {
            mList = new Gson().fromJson(json, filterCategoryType);
        }
        // Latches to true at the first category that reports a selection; later categories cannot
        // reset it.
        Boolean hasSelected = false;
        for (FilterCategory filterCategory : mList) {
            if (!hasSelected) {
                hasSelected = filterCategory.getSelected();
            }
            // Categories without filters get no group row at all.
            if (filterCategory.hasFilters()) {
                // The label match ignores case, so both Price and price take the price branch.
                if (!filterCategory.getLabel().equalsIgnoreCase("Price")) {
                    HashMap<String, FilterAttribute> filterMap = filterCategory.getFilters();
                    parentHeaderInformation.add(filterCategory);
                    ArrayList<FilterAttribute> mAttributeList = new ArrayList<>(filterMap.values());
                    // Sorts by the first word of each value_text: numerically when both words are
                    // floats, otherwise as text ignoring case. For example, 8 AU sorts before 10
                    // AU, while 10 sorts before XS by text.
                    Collections.sort(mAttributeList, new Comparator<FilterAttribute>() {
                        @Override
                        public int compare(FilterAttribute filterAttribute1, FilterAttribute filterAttribute2) {
                            String val1 = filterAttribute1.getValue_text().split(" ")[0];
                            String val2 = filterAttribute2.getValue_text().split(" ")[0];
                            if (ResourceHelper.isFloat(val1) && ResourceHelper.isFloat(val2)) {
                                Float float1 = Float.valueOf(val1);
                                Float float2 = Float.valueOf(val2);
                                return Float.compare(float1, float2);
                            } else {
                                return val1.compareToIgnoreCase(val2);
                            }

                        }
                    });
                    // Labels key the map, so two categories with the same label share the later
                    // list.
                    childItems.put(filterCategory.getLabel(), mAttributeList);
                } else {
                    parentHeaderInformation.add(filterCategory);
                    filterCategory.getFilters();
                    // If either range string is missing, all four strings are rebuilt from the
                    // float arguments, including any selection passed in; for example, 10f and 80f
                    // give 10.0 and 80.0.
                    if (minPriceString.isEmpty() || maxPriceString.isEmpty()) {
                        minPriceString = String.valueOf(minPrice);
                        minSelectedPrice = String.valueOf(minPrice);
                        maxPriceString = String.valueOf(maxPrice);
                        maxSelectedPrice = String.valueOf(maxPrice);
                    }

                    // Price gets one synthetic child holding the selected bounds, or the range
                    // bounds where no selection is set; saveFilters reads it back at index 0.
                    FilterAttribute mAttribute = new FilterAttribute();
                    mAttribute.setMinPrice(minSelectedPrice.isEmpty() ? minPriceString : minSelectedPrice);
                    mAttribute.setMaxPrice(maxSelectedPrice.isEmpty() ? maxPriceString : maxSelectedPrice);
                    ArrayList<FilterAttribute> mAttributeList = new ArrayList<>();
                    mAttributeList.add(mAttribute);

                    childItems.put(filterCategory.getLabel(), mAttributeList);
                }
            }
        }
        // The clear button is active only if some category in the parsed JSON reported a
        // selection.
        if (!hasSelected) {
            mClear.setEnabled(false);
            mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_f4_solid_deactivated));
            mClear.setTextColor(getResources().getColor(R.color.cloudy));
        } else {
            mClear.setEnabled(true);
            mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_black));
            mClear.setTextColor(getResources().getColor(R.color.solidblack));
        }
        // The adapter receives the range strings separately from the child that holds the selected
        // bounds.
        HomeFilterExpandableListAdapter adapter = new HomeFilterExpandableListAdapter(getActivity(), parentHeaderInformation, childItems, minPriceString, maxPriceString);
        expandableListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        expandableListView.setOnChildClickListener(this);

    }

    /**
     * Writes the in-place edits back into each category and serializes all groups into
     * mFilterSelectedJson, copying the price child's bounds into the selected prices on the way.
     */
    private void saveFilters() {
        List<FilterCategory> mFilters = new ArrayList<>();
        for (FilterCategory category : parentHeaderInformation) {
            if (category.getLabel().equalsIgnoreCase("price")) {
                // The price group's only child carries the bounds the user set.
                List<FilterAttribute> mAdapterFilter = childItems.get(category.getLabel());
                minSelectedPrice = mAdapterFilter.get(0).getMinPrice();
                maxSelectedPrice = mAdapterFilter.get(0).getMaxPrice();
            }

            // Each group's filters are rebuilt as a map keyed by value, so attributes sharing a
            // value collapse to the last one.
            HashMap<String, FilterAttribute> filters = new HashMap<>();
            List<FilterAttribute> mAdapterFilters = childItems.get(category.getLabel());
            for (FilterAttribute filterAttribute : mAdapterFilters) {
                filters.put(filterAttribute.getValue(), filterAttribute);
            }
            category.setFilters(filters);
            mFilters.add(category);
        }
        mFilterSelectedJson = new Gson().toJson(mFilters);
    }

    //Dismisses the sheet and passes the filter state to the host
    public void sendFiltersToHost() {
        // Uses the same keys as the apply path; the host's runFilter reads them back.
        Bundle mBundle = new Bundle();
        mBundle.putString("filterAttributesJson", mFilterAttributesJson);
        mBundle.putString("filterSelectedJson", mFilterSelectedJson);
        mBundle.putString("minPriceString", minPriceString);
        mBundle.putString("maxPriceString", maxPriceString);
        mBundle.putString("minSelectedPrice", minSelectedPrice);
        mBundle.putString("maxSelectedPrice", maxSelectedPrice);
        mBundle.putString("tab", tab);

       // The sheet is dismissed before the host runs the filter.
       dismiss();

        // The host is found by activity type, and under MainActivity or DashActivity it is the
        // parent fragment. If no host matches, the bundle is dropped.
        if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).runFilter(mBundle);
        } else if (getActivity() instanceof SearchActivity2) {
            ((SearchActivity2) getActivity()).runFilter(mBundle);
        } else if (getActivity() instanceof MainActivity) {
            if (getParentFragment() instanceof DashboardFragment) {
                ((DashboardFragment) getParentFragment()).runFilter(mBundle);
            } else if (getParentFragment() instanceof HomeFragmentWebView) {
                ((HomeFragmentWebView) getParentFragment()).runFilter(mBundle);
            }
        } else if (getActivity() instanceof DashActivity) {
            if (getParentFragment() instanceof DashboardFragment2) {
                ((DashboardFragment2) getParentFragment()).runFilter(mBundle);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Bundle mBundle;
        switch (view.getId()) {

            case R.id.back_toolbar:
                dismiss();
                break;
            case R.id.remove_filter_btn:
                // Clear makes the selection equal to the full attribute JSON the sheet was opened
                // with and drops any price choice. It then reports to the host at once, without
                // waiting for apply.
                mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_f4_solid));
                mClear.setTextColor(getResources().getColor(R.color.black));
                mFilterSelectedJson = mFilterAttributesJson;
                minSelectedPrice = "";
                maxSelectedPrice = "";
                sendFiltersToHost();
                break;
            case R.id.apply_filter_btn:
                // Must run before the bundle is built, because it updates mFilterSelectedJson and
                // the selected prices. The keys below must match sendFiltersToHost and what the
                // host reads.
                saveFilters();
                mBundle = new Bundle();
                mBundle.putString("filterAttributesJson", mFilterAttributesJson);
                mBundle.putString("filterSelectedJson", mFilterSelectedJson);
                mBundle.putString("minPriceString", minPriceString);
                mBundle.putString("maxPriceString", maxPriceString);
                mBundle.putString("minSelectedPrice", minSelectedPrice);
                mBundle.putString("maxSelectedPrice", maxSelectedPrice);
                mBundle.putString("tab", tab);

                dismiss();

                // This dispatch matches the one in sendFiltersToHost.
                if (getActivity() instanceof SearchActivity) {
                    ((SearchActivity) getActivity()).runFilter(mBundle);
                } else if (getActivity() instanceof SearchActivity2) {
                    ((SearchActivity2) getActivity()).runFilter(mBundle);
                } else if (getActivity() instanceof MainActivity) {
                    if (getParentFragment() instanceof DashboardFragment) {
                        ((DashboardFragment) getParentFragment()).runFilter(mBundle);
                    } else if (getParentFragment() instanceof HomeFragmentWebView) {
                        ((HomeFragmentWebView) getParentFragment()).runFilter(mBundle);
                    }
                } else if (getActivity() instanceof DashActivity) {
                    if (getParentFragment() instanceof DashboardFragment2) {
                        ((DashboardFragment2) getParentFragment()).runFilter(mBundle);
                    }
                }
                break;
        }


    }

    /**
     * Runs on every dismissal, whether by close, clear or apply. It logs a PLP Filter page_view
     * with its time spent, then calls enableButtons(true) on the same host that runFilter would
     * reach.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
        Bundle bundle = new Bundle();
        bundle.putString("page_name", "PLP Filter");
        bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("PLP Filter"));
        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
        super.onDismiss(dialog);
        if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).enableButtons(true);
        } else if (getActivity() instanceof SearchActivity2) {
            ((SearchActivity2) getActivity()).enableButtons(true);
        } else if (getActivity() instanceof MainActivity) {
            if (getParentFragment() instanceof DashboardFragment) {
                ((DashboardFragment) getParentFragment()).enableButtons(true);
            } else if (getParentFragment() instanceof HomeFragmentWebView) {
                ((HomeFragmentWebView) getParentFragment()).enableButtons(true);
            }
        } else if (getActivity() instanceof DashActivity) {
            if (getParentFragment() instanceof DashboardFragment2) {
                ((DashboardFragment2) getParentFragment()).enableButtons(true);
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Toggles a non-price attribute in place and keeps the clear button in step. Price rows
        // return true, so the tap is consumed without any toggle.
        FilterCategory header = (FilterCategory) parent.getExpandableListAdapter().getGroup(groupPosition);

        if (!header.getLabel().equalsIgnoreCase("price")) {

            FilterAttribute subItem = (FilterAttribute) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);


            // Selecting always enables clear; deselecting leaves that to the adapter check below.
            if (subItem.getSelected()) {

                subItem.setSelected(false);


            } else {


                subItem.setSelected(true);
                mClear.setEnabled(true);
                mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_black));
                mClear.setTextColor(getResources().getColor(R.color.solidblack));
            }
            header.setSelected();

            // After the toggle, clear is disabled again if the adapter reports that nothing is
            // selected.
            if (!((HomeFilterExpandableListAdapter) parent.getExpandableListAdapter()).hasSelected()) {
                mClear.setEnabled(false);
                mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_f4_solid_deactivated));
                mClear.setTextColor(getResources().getColor(R.color.cloudy));
            }
            ((HomeFilterExpandableListAdapter) parent.getExpandableListAdapter()).notifyDataSetChanged();
            // Returning false leaves the list's default child-click handling in place.
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
