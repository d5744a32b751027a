/*
 * Shows a filter screen whose categories arrive as JSON in the launching intent, lets the user
 * toggle filter values, and hands the result back through setResult. onCreate copies the intent
 * extras into fields. loadFilterAttributes then parses the selected-filters JSON, or the full
 * attributes JSON when that is empty, into category headers and per-label child lists for an
 * expandable list adapter. onChildClick flips selection on the tapped value and keeps the clear
 * button's look in step. The apply button runs saveFilters to serialise the categories back to
 * JSON before returning, while the clear button returns the unfiltered JSON after a one-second
 * progress dialog.
 */
package com.elvetia.showpo.activity;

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

public class HomeFilterFragment extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        ExpandableListView.OnChildClickListener {
    private ImageView mClose;

    private ExpandableListView expandableListView;
    private ProgressDialog progressDialog;
    /**
     * Price bounds from the intent, used only to seed the four price strings when either range
     * string arrives empty.
     */
    private float minPrice = 0;
    private float maxPrice = 0;
    /**
     * Both strings hold a JSON list of FilterCategory; the selected one, when non-empty, takes
     * precedence on load and is overwritten by saveFilters or by clearing.
     */
    private String mFilterAttributesJson = "";
    private String mFilterSelectedJson = "";
    /**
     * Range strings bound the price control; the selected strings hold the chosen min and max, and
     * an empty selected string means fall back to the range value.
     */
    private String minPriceString = "";
    private String maxPriceString = "";
    private String minSelectedPrice = "";
    private String maxSelectedPrice = "";
    private String tab="";

    /**
     * Group list and label-to-children map fed to the adapter; each category's label is the key
     * that links a group to its children here and in saveFilters.
     */
    private List<FilterCategory> parentHeaderInformation ;
    private HashMap<String, List<FilterAttribute>> childItems;

    private TextView mApplyFilterBtn;

    private TextView mClear;

    private Cache cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when reading the extra throws IllegalArgumentException.
        try {
            minPrice = getIntent().getExtras().getFloat("minPrice", 0);
        } catch (IllegalArgumentException e) {
            minPrice = 0;
        }

        try {
            maxPrice = getIntent().getExtras().getFloat("maxPrice", 0);
        } catch (IllegalArgumentException e) {
            maxPrice = 0;
        }

        // Missing string extras are stored as empty strings, so later isEmpty checks need no null
        // guards.
        if(getIntent().getStringExtra("minPriceString")!=null){
            minPriceString = getIntent().getStringExtra("minPriceString");
        } else{
            minPriceString = "";
        }

        if(getIntent().getStringExtra("maxPriceString")!=null){
            maxPriceString = getIntent().getStringExtra("maxPriceString");
        } else{
            maxPriceString = "";
        }

        if(getIntent().getStringExtra("minSelectedPrice")!=null){
            minSelectedPrice = getIntent().getStringExtra("minSelectedPrice");
        } else{
            minSelectedPrice = "";
        }

        if(getIntent().getStringExtra("maxSelectedPrice")!=null){
            maxSelectedPrice = getIntent().getStringExtra("maxSelectedPrice");
        } else{
            maxSelectedPrice = "";
        }

        if(getIntent().getStringExtra("filterSelectedJson")!=null){
            mFilterSelectedJson = getIntent().getStringExtra("filterSelectedJson");
        } else{
            mFilterSelectedJson = "";
        }

        if(getIntent().getStringExtra("filterAttributesJson")!=null){
            mFilterAttributesJson = getIntent().getStringExtra("filterAttributesJson");
        } else{
            mFilterAttributesJson = "";
        }
        // tab is not used here except to be echoed back unchanged in every result intent.
        if(getIntent().getStringExtra("tab")!=null){
            tab = getIntent().getStringExtra("tab");
        }
        cache = Cache.getInstance(this);
        // The layout must be set before the view lookups below, and loadFilterAttributes needs
        // mClear and expandableListView already bound since it styles one and sets the adapter on
        // the other.
        setContentView(R.layout.activity_filter);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        mClose = findViewById(R.id.back_toolbar);
        expandableListView = findViewById(R.id.filter_elv);

        setSupportActionBar(myToolbar);
        setTitle(""); //dont show actionbar title
        mClear = findViewById(R.id.remove_filter_btn);
        mApplyFilterBtn = findViewById(R.id.apply_filter_btn);

        loadFilterAttributes();

        mClear.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mApplyFilterBtn.setOnClickListener(this);
    }

    /**
     * Rebuilds both adapter collections from JSON on every call, so nothing from a previous load
     * survives.
     */
    private void loadFilterAttributes(){
        parentHeaderInformation = new ArrayList<>();
        childItems = new HashMap<>();

        //sort received data: if there are selected filters load them
        String loadFrom = !mFilterSelectedJson.isEmpty() ? mFilterSelectedJson : mFilterAttributesJson;

        // Retrieve variables
        Type listType = new TypeToken<ArrayList<FilterCategory>>() {}.getType();
        ArrayList<FilterCategory> filters = new ArrayList<>();
        // Gson returns null for an empty string, so with both JSON extras empty the list stays
        // empty and the screen shows no groups.
        if (new Gson().fromJson(loadFrom,listType) != null){
            filters = new Gson().fromJson(loadFrom, listType);
        }

        // if has selected enable the "clear all" button
        Boolean hasSelected = false;
        // Once any category reports selected, later ones are not consulted, so hasSelected ends
        // true if at least one category is selected.
        for (FilterCategory filter: filters) {
            if (!hasSelected) {
                hasSelected = filter.getSelected();
            }
        }

        for (FilterCategory filter: filters) { //loop thru parents eg: size, brand etc
            //loop thru their values
            if (filter.hasFilters()) {
                // Price is matched case-insensitively and gets a single synthetic child carrying
                // min and max strings instead of its own attribute map.
                if(filter.getLabel().equalsIgnoreCase("Price")) {

                    parentHeaderInformation.add(filter);
                    //get filter values from filter
                    HashMap<String, FilterAttribute> childInfos = filter.getFilters();

                    //add header and child to child items
                    if(minPriceString.isEmpty()||maxPriceString.isEmpty()) {
                        minPriceString = String.valueOf(minPrice);
                        minSelectedPrice = String.valueOf(minPrice);
                        maxPriceString = String.valueOf(maxPrice);
                        maxSelectedPrice = String.valueOf(maxPrice);
                    }
                    FilterAttribute priceAttribute = new FilterAttribute();
                    // A non-empty selection wins, otherwise the range bound is used, e.g.
                    // minSelectedPrice "" with minPriceString "20.0" yields "20.0".
                    priceAttribute.setMinPrice(minSelectedPrice.isEmpty() ? minPriceString : minSelectedPrice);
                    priceAttribute.setMaxPrice(maxSelectedPrice.isEmpty() ? maxPriceString : maxSelectedPrice);

                        ArrayList<FilterAttribute> priceArray = new ArrayList<>();
                        priceArray.add(priceAttribute);

                    childItems.put(filter.getLabel(),priceArray);

                }else {
                    //get filter values from filter
                    HashMap<String, FilterAttribute> childValues = filter.getFilters();

                    //add header and child to child items
                    parentHeaderInformation.add(filter);

                    // Children are copied out of the category's HashMap, whose iteration order is
                    // unspecified, and sorted below.
                    ArrayList<FilterAttribute> children = new ArrayList<FilterAttribute>(childValues.values());

                    // Sorts on the first space-separated word of value_text: when
                    // ResourceHelper.isFloat accepts both words they compare numerically, so "8
                    // AU" precedes "10 AU", otherwise case-insensitively as text, so "m" precedes
                    // "S".
                    Collections.sort(children, new Comparator<FilterAttribute>() {
                        @Override
                        public int compare(FilterAttribute lhs, FilterAttribute rhs) {
                            String lhsV = lhs.getValue_text().split(" ")[0];
                            String rhsV = rhs.getValue_text().split(" ")[0];

                            if(ResourceHelper.isFloat(lhsV) && ResourceHelper.isFloat(rhsV)){
                                return Float.compare(Float.valueOf(lhsV), Float.valueOf(rhsV));
                            } else{
                                return lhsV.compareToIgnoreCase(rhsV);
                            }
                        }
                    });

                    childItems.put(filter.getLabel(), children);
                }
            }
        }
        // The clear button's enabled state and colours mirror whether the loaded JSON had any
        // category selected.
        if (!hasSelected){
            // if nothing is selected disable the "clear all" button
            mClear.setEnabled(false);
            mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_f4_solid_deactivated));
            mClear.setTextColor(getResources().getColor(R.color.cloudy));
        } else {
            // if anything  is selected enable the "clear all" button
            mClear.setEnabled(true);
            mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_black));
            mClear.setTextColor(getResources().getColor(R.color.solidblack));
        }

        // pass data to the adapter
        HomeFilterExpandableListAdapter mAdapter = new HomeFilterExpandableListAdapter(this, parentHeaderInformation, childItems, minPriceString, maxPriceString);
        expandableListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        expandableListView.setOnChildClickListener(this);
    }

    /**
     * Serialises the current groups into mFilterSelectedJson, replacing each category's attribute
     * map with one rebuilt from its child list keyed by getValue; for the price category that map
     * holds only the synthetic price attribute.
     */
    private void saveFilters(){
        // write the current filter state back into the selected filters json
        ArrayList<FilterCategory> filters = new ArrayList<>();
        for (FilterCategory filter: parentHeaderInformation) {
            // The price child's min and max are read back into the selected price fields so the
            // result intent carries them.
            if(filter.getLabel().equalsIgnoreCase("price")) {
                List<FilterAttribute> mChild = childItems.get(filter.getLabel());
                minSelectedPrice = mChild.get(0).getMinPrice();
                maxSelectedPrice = mChild.get(0).getMaxPrice();
            }
            HashMap<String, FilterAttribute> map = new HashMap<>();
            // Attributes sharing the same getValue collapse to the last one put.
            for (FilterAttribute attribute : childItems.get(filter.getLabel())) {
                map.put(attribute.getValue(), attribute);
            }
            filter.setFilters(map);

            filters.add(filter);
        }

        mFilterSelectedJson = new Gson().toJson(filters);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Apply saves first so the result intent carries the freshly serialised selection.
        if(id == R.id.apply_filter_btn) {
            saveFilters();

            Intent i = new Intent();
            i.putExtra("filterAttributesJson", mFilterAttributesJson);
            i.putExtra("filterSelectedJson", mFilterSelectedJson);
            i.putExtra("minPriceString", minPriceString);
            i.putExtra("maxPriceString", maxPriceString);
            i.putExtra("minSelectedPrice", minSelectedPrice);
            i.putExtra("maxSelectedPrice", maxSelectedPrice);
            i.putExtra("tab", tab);
            setResult(RESULT_OK, i);

            finish();
            // Called after finish so the closing animation replaces the default one.
            overridePendingTransition(R.anim.stay, R.anim.slide_down);
        } else if (id == R.id.remove_filter_btn) {
            mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_f4_solid));
            mClear.setTextColor(getResources().getColor(R.color.black));
            // on clear reset filters and clear selected jsons
            mFilterSelectedJson = mFilterAttributesJson;
            minSelectedPrice = "";
            maxSelectedPrice = "";
            progressBarDialog();
        } else if (id == R.id.back_toolbar){
            setResult(RESULT_CANCELED);
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_down);
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes without setting a result, then applies the same slide-down transition as
        // close.
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Shows a dialog, then on a background thread waits one second and returns the current filter
     * fields as RESULT_OK; within this class it is called only from the clear button, so those
     * fields hold the reset values.
     */
    public void progressBarDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setIcon(android.R.drawable.ic_dialog_info);
        progressDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // show the dialog for 1 sec before returning the cleared filters
                    Thread.sleep(1 * 1000);
                } catch (Exception e) {
                }
                progressDialog.dismiss();

                Intent i = new Intent();
                i.putExtra("filterAttributesJson", mFilterAttributesJson);
                i.putExtra("filterSelectedJson", mFilterSelectedJson);
                i.putExtra("minPriceString", minPriceString);
                i.putExtra("maxPriceString", maxPriceString);
                i.putExtra("minSelectedPrice", minSelectedPrice);
                i.putExtra("maxSelectedPrice", maxSelectedPrice);
                i.putExtra("tab", tab);
                setResult(RESULT_OK, i);

                finish();
                // Uses a different transition from the apply and close paths.
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
            }
        }).start();
    }

    /**
     * Toggles the tapped value in any group except price; returning false lets the list apply its
     * default child-click handling, while true consumes taps in the price group without change.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        FilterCategory parentInfo = (FilterCategory) parent.getExpandableListAdapter().getGroup(groupPosition);
        if(!parentInfo.getLabel().equalsIgnoreCase("price")) {
            FilterAttribute childInfo = (FilterAttribute) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);

            if (childInfo.getSelected()) {
                childInfo.setSelected(false);
            } else {
                // Selecting a value means something is selected, so the clear button is enabled at
                // once.
                childInfo.setSelected(true);
                mClear.setEnabled(true);
                mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_black));
                mClear.setTextColor(getResources().getColor(R.color.solidblack));
            }
            // update parent selected state
            parentInfo.setSelected();
            // Deselecting may leave nothing selected anywhere, as the adapter reports, so the
            // button is disabled again; no enabling branch is needed here because the select path
            // already did it.
            boolean hasSelected = ((HomeFilterExpandableListAdapter) parent.getExpandableListAdapter()).hasSelected();
            if (!hasSelected){
                // if nothing is selected disable the "clear all" button
                mClear.setEnabled(false);
                mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_f4_solid_deactivated));
                mClear.setTextColor(getResources().getColor(R.color.cloudy));
            }
            ((HomeFilterExpandableListAdapter) parent.getExpandableListAdapter()).notifyDataSetChanged();
            return false;
        }
        return true;
    }
}
