/*
 * Shows filter categories in an expandable list, lets the user toggle filter values, and hands the
 * resulting state back to the calling screen as intent extras. onCreate copies price bounds, price
 * strings, two JSON payloads and a tab value from the launching intent. loadFilterAttributes
 * decodes one of the payloads into group and child collections and binds them to the adapter.
 * Child clicks flip selection flags on those same FilterAttribute objects, and saveFilters later
 * walks them to rebuild the JSON. The apply button returns the rebuilt selection, the clear button
 * returns the unfiltered payload after a short wait, and the close button cancels.
 */
package com.elvetia.showpo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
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
 * parentHeaderInformation and childItems are built once in loadFilterAttributes and shared by
 * reference with the adapter. onChildClick and saveFilters therefore see the same objects.
 */
public class HomeFilterActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ExpandableListView.OnChildClickListener {
    private Cache cache;
    private TextView mClear;
    private TextView mApplyFilterBtn;
    private ImageView mClose;
    /**
     * Holds only categories that have filters, in the order they appear in the decoded JSON.
     */
    private List<FilterCategory> parentHeaderInformation;
    /**
     * Keyed by category label. The price category maps to a one-element list holding the selected
     * min and max, and every other category maps to its sorted filter values.
     */
    private HashMap<String, List<FilterAttribute>> childItems;
    private ExpandableListView expandableListView;

    /**
     * Float bounds from the intent. They are used only when either price range string is missing.
     */
    private float minPrice = 0;
    private float maxPrice = 0;

    /**
     * The full, unfiltered category payload, returned unchanged on apply and copied into the
     * selection on clear.
     */
    private String mFilterAttributesJson = "";
    /**
     * The user's current selection as JSON; an empty string means no prior selection was passed
     * in.
     */
    private String mFilterSelectedJson = "";
    private ProgressDialog progressDialog;
    /**
     * The range strings bound the price control, while the selected strings hold the chosen
     * sub-range; an empty selected string means "use the range".
     */
    private String minPriceString = "", maxPriceString = "", minSelectedPrice = "", maxSelectedPrice = "";
    private String tab = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            // If reading the extra throws IllegalArgumentException, the bound falls back to 0.
            minPrice = this.getIntent().getExtras().getFloat("minPrice", 0);
        }catch(IllegalArgumentException e){
            minPrice = 0;
        }

        try{
            maxPrice = this.getIntent().getExtras().getFloat("maxPrice", 0);
        }catch(IllegalArgumentException e){
            maxPrice = 0;
        }

        // Each string extra falls back to an empty string rather than null, so the later isEmpty
        // checks never meet null.
        if(getIntent().getStringExtra("minPriceString") != null){
            minPriceString = getIntent().getStringExtra("minPriceString");
        }else{
            minPriceString = "";
        }

        if(getIntent().getStringExtra("maxPriceString") != null){
            maxPriceString = getIntent().getStringExtra("maxPriceString");
        }else{
            maxPriceString = "";
        }

        if(getIntent().getStringExtra("minSelectedPrice") != null){
            minSelectedPrice = getIntent().getStringExtra("minSelectedPrice");
        }else{
            minSelectedPrice = "";
        }

        if(getIntent().getStringExtra("maxSelectedPrice") != null){
            maxSelectedPrice = getIntent().getStringExtra("maxSelectedPrice");
        }else{
            maxSelectedPrice = "";
        }

        if(getIntent().getStringExtra("filterSelectedJson") != null){
            mFilterSelectedJson = getIntent().getStringExtra("filterSelectedJson");
        }else{
            mFilterSelectedJson = "";
        }

        if(getIntent().getStringExtra("filterAttributesJson") != null){
            mFilterAttributesJson = getIntent().getStringExtra("filterAttributesJson");
        }else{
            mFilterAttributesJson = "";
        }

        // tab is not used here; it is passed back untouched in both result paths.
        if(getIntent().getStringExtra("tab") != null){
            tab = getIntent().getStringExtra("tab");
        }

        cache = Cache.getInstance(this);

        this.setContentView(R.layout.activity_filter);
        Toolbar toolbar = this.findViewById(R.id.toolbar);

        mClose = this.findViewById(R.id.back_toolbar);
        expandableListView = this.findViewById(R.id.filter_elv);

        this.setSupportActionBar(toolbar);
        this.setTitle("");

        mClear = findViewById(R.id.remove_filter_btn);
        mApplyFilterBtn = findViewById(R.id.apply_filter_btn);

        // Must run after mClear and expandableListView are looked up, since it sets the clear
        // button's look and installs the adapter.
        loadFilterAttributes();

        mClear.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mApplyFilterBtn.setOnClickListener(this);
    }

    private void loadFilterAttributes(){
        parentHeaderInformation = new ArrayList<>();
        childItems = new HashMap<>();

        // A prior selection is preferred so reopening the screen shows earlier choices. On a first
        // open with no selection, the full attribute payload is used instead.
        String jsonFilterAttributes = (!mFilterSelectedJson.isEmpty()) ? mFilterSelectedJson : mFilterAttributesJson;
        Type type = new TypeToken<ArrayList<FilterCategory>>(){}.getType();

        ArrayList<FilterCategory> filterCategories = new ArrayList<>();
        // When Gson yields null, the empty list is kept and no groups are built.
        filterCategories = (new Gson().fromJson(jsonFilterAttributes, type) != null) ? new Gson().fromJson(jsonFilterAttributes, type) : filterCategories;

        // Latches to true at the first category whose getSelected() is true and is never reset. It
        // decides only the initial state of the clear button.
        Boolean hasChecked = false;

        for (FilterCategory category: filterCategories) {

            if(!hasChecked){
                hasChecked = category.getSelected();
            }

            // Categories without filters are left out of the list. They are therefore also absent
            // from the JSON that saveFilters produces.
            if(category.hasFilters()){

                if(category.getLabel().equalsIgnoreCase("Price")){ // price

                    parentHeaderInformation.add(category);
                    HashMap<String, FilterAttribute> filters = category.getFilters();

                    // If either range string is missing, both range and selected strings are
                    // rebuilt from the float bounds, overwriting any selected price passed in. For
                    // example, minPrice 10 and maxPrice 200 give "10.0" and "200.0" for all four.
                    if(minPriceString.isEmpty() || maxPriceString.isEmpty()){
                        minPriceString = String.valueOf(minPrice);
                        minSelectedPrice = String.valueOf(minPrice);
                        maxPriceString = String.valueOf(maxPrice);
                        maxSelectedPrice = String.valueOf(maxPrice);
                    }

                    // The price group's only child is a new FilterAttribute carrying just the
                    // selected bounds. After a clear, the selected strings are empty, so it falls
                    // back to the full range.
                    FilterAttribute theSeekers = new FilterAttribute();
                    theSeekers.setMinPrice((minSelectedPrice.isEmpty()) ? minPriceString : minSelectedPrice);
                    theSeekers.setMaxPrice((maxSelectedPrice.isEmpty()) ? maxPriceString : maxSelectedPrice);

                    ArrayList<FilterAttribute> filterAttributes = new ArrayList<>();
                    filterAttributes.add(theSeekers);
                    childItems.put(category.getLabel(), filterAttributes);
                }else{

                    HashMap<String, FilterAttribute> filters = category.getFilters();

                    parentHeaderInformation.add(category);

                    ArrayList<FilterAttribute> sortedList = new ArrayList<>(filters.values());
                    // Sorts by the first space-separated word of the value text. Numeric order
                    // applies when both words parse as floats, e.g. "8 cm" before "10 cm".
                    // Otherwise a case-insensitive text order applies, e.g. "l" before "M", and a
                    // mixed pair such as "10" and "S" is compared as text.
                    Collections.sort(sortedList, new Comparator<FilterAttribute>() {
                        @Override
                        public int compare(FilterAttribute s1, FilterAttribute s2) {

                            String val1 = s1.getValue_text().split(" ")[0];
                            String val2 = s2.getValue_text().split(" ")[0];

                            if(ResourceHelper.isFloat(val1) && ResourceHelper.isFloat(val2)){
                                return Float.compare(Float.valueOf(val1), Float.valueOf(val2));
                            }else{
                                return val1.compareToIgnoreCase(val2);
                            }
                        }
                    });

                    childItems.put(category.getLabel(), sortedList);
                }
            }
        }

        // The clear button is greyed out and disabled when nothing was selected in the loaded
        // data.
        if(!hasChecked){
            mClear.setEnabled(false);
            mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_f4_solid_deactivated));
            mClear.setTextColor(getResources().getColor(R.color.cloudy));
        }else{
            mClear.setEnabled(true);
            mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_black));
            mClear.setTextColor(getResources().getColor(R.color.solidblack));
        }

        // The adapter gets the same list and map instances plus the range strings, so selections
        // made through it reach saveFilters.
        HomeFilterExpandableListAdapter listAdapter = new HomeFilterExpandableListAdapter(this, parentHeaderInformation, childItems, minPriceString, maxPriceString);
        expandableListView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        expandableListView.setOnChildClickListener(this);
    }

    /**
     * Rewrites each category's filters map from its child list, keyed by getValue(), and then
     * serialises all categories into mFilterSelectedJson. For the price group, it first copies the
     * min and max from its single child into the selected price fields.
     */
    private void saveFilters(){
        ArrayList<FilterCategory> filterCategories = new ArrayList<>();
        String jsonFilterCategories = "";

        for (FilterCategory category: parentHeaderInformation) {
            if(category.getLabel().equalsIgnoreCase("price")){
                List<FilterAttribute> nameList = childItems.get(category.getLabel());
                // get price
                minSelectedPrice = nameList.get(0).getMinPrice();
                maxSelectedPrice = nameList.get(0).getMaxPrice();
            }

            HashMap<String, FilterAttribute> hashFilters = new HashMap<>();
            List<FilterAttribute> nameList = childItems.get(category.getLabel());

            // Values that share the same getValue() key collapse into one entry, with the later
            // attribute kept.
            for(FilterAttribute attribute: nameList){
                hashFilters.put(attribute.getValue(), attribute);
            }


            category.setFilters(hashFilters);
            filterCategories.add(category);
        }

        jsonFilterCategories = new Gson().toJson(filterCategories);

        mFilterSelectedJson = jsonFilterCategories;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onClick(View v) {
        Intent returnIntent;
        switch (v.getId()){
            // Closing returns RESULT_CANCELED with no extras.
            case R.id.back_toolbar:
                this.setResult(Activity.RESULT_CANCELED);
                this.finish();
                this.overridePendingTransition(R.anim.stay, R.anim.slide_down);
                break;
            case R.id.apply_filter_btn:
                // Must run before the extras are written so that filterSelectedJson and the
                // selected prices reflect the current list state.
                saveFilters();
                returnIntent = new Intent();
                returnIntent.putExtra("filterAttributesJson", mFilterAttributesJson);
                returnIntent.putExtra("filterSelectedJson", mFilterSelectedJson);
                returnIntent.putExtra("minPriceString", minPriceString);
                returnIntent.putExtra("maxPriceString", maxPriceString);
                returnIntent.putExtra("minSelectedPrice", minSelectedPrice);
                returnIntent.putExtra("maxSelectedPrice", maxSelectedPrice);
                returnIntent.putExtra("tab", tab);

                this.setResult(Activity.RESULT_OK, returnIntent);
                this.finish();
                this.overridePendingTransition(R.anim.stay, R.anim.slide_down);
                break;

            case R.id.remove_filter_btn:
                mClear.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.background_border_f4_solid));
                mClear.setTextColor(this.getResources().getColor(R.color.black));

                // Clearing resets the selection to the full payload and empties the selected
                // prices. A later load then falls back to the range strings, while minPriceString
                // and maxPriceString are kept.
                mFilterSelectedJson = mFilterAttributesJson;
                minSelectedPrice = "";
                maxSelectedPrice = "";

                // The result is delivered from the dialog's worker thread rather than here.
                progressBarDialog();

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Keeps the default back behaviour, then applies the same slide-down transition as the
        // close button.
        this.overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    /**
     * Shows a wait dialog, then a new thread sleeps about one second before dismissing it and
     * finishing with RESULT_OK. The extras match the apply path, but saveFilters is not called, so
     * filterSelectedJson carries the full payload set by the clear branch.
     */
    public void progressBarDialog(){

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setIcon(android.R.drawable.ic_dialog_info);
        progressDialog.show();

        new Thread(new Runnable() {
            public void run() {

                try {

                    // An interrupted sleep is ignored, and the result is still sent.
                    Thread.sleep(1000);

                } catch (Exception ignored) {
                }

                progressDialog.dismiss();

                Intent returnIntent = new Intent();
                returnIntent.putExtra("filterAttributesJson", mFilterAttributesJson);
                returnIntent.putExtra("filterSelectedJson", mFilterSelectedJson);
                returnIntent.putExtra("minPriceString", minPriceString);
                returnIntent.putExtra("maxPriceString", maxPriceString);
                returnIntent.putExtra("minSelectedPrice", minSelectedPrice);
                returnIntent.putExtra("maxSelectedPrice", maxSelectedPrice);
                returnIntent.putExtra("tab", tab);

                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                // This path uses a sideways transition instead of the slide-down used by apply and
                // close.
                overridePendingTransition(R.anim.to_right, R.anim.to_left);

            }

        }).start();
    }

    @Override
    public boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
        // Taps on the price group are consumed without toggling anything, because its only child
        // is the price range entry, not a selectable value.
        FilterCategory filterCategory = (FilterCategory)    listView.getExpandableListAdapter().getGroup(groupPosition);

        if(filterCategory.getLabel().equalsIgnoreCase("price")){
            return true;
        }

        FilterAttribute filterAttribute = (FilterAttribute) listView.getExpandableListAdapter().getChild(groupPosition, childPosition);


        // Toggles the tapped value in place. Selecting any value also enables the clear button.
        if(filterAttribute.getSelected()){
            filterAttribute.setSelected(false);
        }else{
            filterAttribute.setSelected(true);

            mClear.setEnabled(true);
            mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_black));
            mClear.setTextColor(getResources().getColor(R.color.solidblack));
        }

        filterCategory.setSelected();

        // After the toggle, the adapter is asked whether anything is still selected. Deselecting
        // the last value greys out the clear button again.
        if(!((HomeFilterExpandableListAdapter) listView.getExpandableListAdapter()).hasSelected()){
            mClear.setEnabled(false);
            mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_f4_solid_deactivated));
            mClear.setTextColor(getResources().getColor(R.color.cloudy));
        }

        ((HomeFilterExpandableListAdapter) listView.getExpandableListAdapter()).notifyDataSetChanged();

        // Returns false, reporting the click as not handled, unlike the true returned for price
        // taps.
        return false;
    }

    /**
     * The seek bar callbacks take no action here; the price bounds are read from the price group's
     * child in saveFilters instead.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
