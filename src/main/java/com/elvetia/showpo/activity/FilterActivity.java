/*
 * Lets the user edit product filters that are kept as JSON in the shared cache.
 * loadFilterAttributes reads the saved selection, or the full attribute list when none is saved,
 * and builds a group list plus a child map keyed by category label; the price group gets one
 * synthetic child that holds the min and max. Tapping a child outside the price group toggles its
 * selection. Apply writes the groups and price range back through saveFilters. Clear resets the
 * cache to the full list and blank prices, then closes after a short delay, so the cache keys are
 * the state shared with the rest of the app.
 */
package com.elvetia.showpo.activity;

import android.app.ProgressDialog;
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
import com.elvetia.showpo.adapter.FilterExpandableListAdapter;
import com.elvetia.showpo.model.FilterAttribute;
import com.elvetia.showpo.model.FilterCategory;
import com.elvetia.showpo.utils.ResourceHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FilterActivity extends AppCompatActivity  implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ExpandableListView.OnChildClickListener {
    /**
     * Groups in display order; each group's children live in childItems under the group's label.
     */
    private List<FilterCategory> parentHeaderInformation;
    /**
     * Keyed by label, so two categories with the same label share one entry and the later one
     * replaces the earlier children.
     */
    private HashMap<String, List<FilterAttribute>> childItems;
    private ImageView mClose;
    private TextView mClear, mApplyFilterBtn;
    private Cache cache;
    private ProgressDialog progressDialog;
    private ExpandableListView expandableListView;
    /**
     * Full price range passed in by the caller; it is seeded into the cache only when either
     * stored range key is empty.
     */
    private float minPrice = 0;
    private float maxPrice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras; a missing price defaults to 0.
        minPrice = getIntent().getExtras().getFloat("minPrice",0);
        maxPrice = getIntent().getExtras().getFloat("maxPrice",0);
        cache = Cache.getInstance(this);
        setContentView(R.layout.activity_filter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        mClose =  findViewById(R.id.back_toolbar);
        expandableListView =  findViewById(R.id.filter_elv);
        setSupportActionBar(toolbar);
        setTitle("");
        mClear = findViewById(R.id.remove_filter_btn);
        mApplyFilterBtn = findViewById(R.id.apply_filter_btn);
        loadFilterAttributes();
        mClear.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mApplyFilterBtn.setOnClickListener(this);
    }

    private void loadFilterAttributes() {
        parentHeaderInformation = new ArrayList<>();
        childItems = new HashMap<>();
        String jsonData =cache.getString("FILTER_ATTRIBUTES");
        // A saved selection takes priority over the full attribute list, so the screen reopens
        // with the user's last applied choices.
        if(cache.getString("FILTER_SELECTED") != null && !cache.getString("FILTER_SELECTED").isEmpty() ){
            jsonData = cache.getString("FILTER_SELECTED");
        }

        Type listType = new TypeToken<ArrayList<FilterCategory>>() {}.getType();
        ArrayList<FilterCategory> list = new ArrayList<>();
        // Gson returns null for null or empty input, in which case the list stays empty and no
        // groups are shown.
        if(new Gson().fromJson(jsonData, listType) != null) {
            list = new Gson().fromJson(jsonData, listType);
        }
        // Becomes true once any category reports itself selected; it decides whether Clear is
        // enabled.
        Boolean isSelected = false;
        for(FilterCategory f: list){
            if(!isSelected){
                isSelected = f.getSelected();
            }
            // Categories without filters are neither shown nor added to parentHeaderInformation,
            // so saveFilters leaves them out of the saved selection.
            if(f.hasFilters()){
                if(f.getLabel().equalsIgnoreCase("Price")){
                    parentHeaderInformation.add(f);
                    f.getFilters();
                    // Seeds both the full range and the selected range from the intent values, so
                    // the first open shows the whole range as selected.
                    if(cache.getString("FILTER_MIN_PRICE").isEmpty() ||  cache.getString("FILTER_MAX_PRICE").isEmpty()){
                        cache.save("FILTER_MIN_PRICE",String.valueOf(minPrice));
                        cache.save("SELECTED_MIN_PRICE",String.valueOf(minPrice));
                        cache.save("FILTER_MAX_PRICE",String.valueOf(maxPrice));
                        cache.save("SELECTED_MAX_PRICE",String.valueOf(maxPrice));
                    }

                    FilterAttribute model = new FilterAttribute();
                    // A non-empty selected value wins over the full range; after Clear blanks the
                    // selected keys, a stored range of "0" to "200" is shown again as "0" to
                    // "200".
                    String min= cache.getString("SELECTED_MIN_PRICE").isEmpty() ?cache.getString("FILTER_MIN_PRICE"): cache.getString("SELECTED_MIN_PRICE");
                    String max= cache.getString("SELECTED_MAX_PRICE").isEmpty() ?cache.getString("FILTER_MAX_PRICE"): cache.getString("SELECTED_MAX_PRICE");
                    model.setMinPrice(min);
                    model.setMaxPrice(max);
                    ArrayList<FilterAttribute> items = new ArrayList<>();
                    items.add(model);
                    childItems.put(f.getLabel(), items);
                }else{
                    HashMap<String, FilterAttribute> filters= f.getFilters();
                    parentHeaderInformation.add(f);
                    ArrayList<FilterAttribute> filterValues = new ArrayList<>(filters.values());
                    // Orders the values by their first word. "8 AU" and "10 AU" compare 8 against
                    // 10, so 8 comes first even though plain text order would put "10" first.
                    Collections.sort(filterValues, new Comparator<FilterAttribute>() {
                        @Override
                        public int compare(FilterAttribute model1, FilterAttribute model2) {
                            // compare numerically when both leading words are numbers, otherwise alphabetically ignoring case
                            String val1=model1.getValue_text().split(" ")[0];
                            String val2=model2.getValue_text().split(" ")[0];

                            if(ResourceHelper.isFloat(val1) && ResourceHelper.isFloat(val2)){
                               return Float.compare(Float.valueOf(val1), Float.valueOf(val2));
                            }else {
                                return val1.compareToIgnoreCase(val2);
                            }

                        }
                    });

                    childItems.put(f.getLabel(),filterValues);
                }
            }
        }
        // With nothing selected, Clear is disabled and drawn in its inactive style.
        if(!isSelected){
            mClear.setEnabled(false);
            mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_f4_solid_deactivated));
            mClear.setTextColor(getResources().getColor(R.color.cloudy));
        }else{
            mClear.setEnabled(true);
            mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_black));
            mClear.setTextColor(getResources().getColor(R.color.solidblack));
        }
        // The adapter is given the same list and map objects that saveFilters later reads, so
        // changes it makes to these objects are what gets saved.
        FilterExpandableListAdapter mListAdapter = new FilterExpandableListAdapter(FilterActivity.this, parentHeaderInformation, childItems);
        // setting list adapter
        expandableListView.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
        expandableListView.setOnChildClickListener(this);
    }

     /**
      * Rebuilds each category's filters map from its current child list, keyed by each child's
      * value, so children that share a value collapse into one entry. For the price group it also
      * stores the selected min and max from the single synthetic child.
      */
     private void saveFilters(){
         ArrayList<FilterCategory> list = new ArrayList<>();
        for(FilterCategory name: parentHeaderInformation){
            if(name.getLabel().equalsIgnoreCase("price")){
                List<FilterAttribute> value = childItems.get(name.getLabel());
                cache.save("SELECTED_MIN_PRICE",value.get(0).getMinPrice());
                cache.save("SELECTED_MAX_PRICE",value.get(0).getMaxPrice());
            }
            HashMap<String, FilterAttribute> newMap = new HashMap<>();
            List<FilterAttribute> children = childItems.get(name.getLabel());
            for (FilterAttribute f : children) {
                newMap.put(f.getValue(),f);
            }
            name.setFilters(newMap);
            list.add(name);
        }
        // The next loadFilterAttributes call reads this key in place of the full attribute list.
        cache.save("FILTER_SELECTED",new Gson().toJson(list));

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
     public void onPause() {
         super.onPause();
     }

     @Override
     public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_toolbar:
                this.finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            // Clear restores the full attribute list as the selection and blanks the selected
            // prices, so the next load falls back to the full price range.
            case R.id.remove_filter_btn:
                mClear.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_border_f4_solid));
                mClear.setTextColor(getResources().getColor(R.color.black));
                cache.save("FILTER_SELECTED",cache.getString("FILTER_ATTRIBUTES"));
                cache.save("SELECTED_MIN_PRICE","");
                cache.save("SELECTED_MAX_PRICE","");
                 progressBarDialog();
                break;
            case R.id.apply_filter_btn:
                saveFilters();
                this.finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
        }
    }

    /**
     * Shows a progress dialog, waits about one second on a background thread, then closes the
     * dialog and finishes the activity from that same thread.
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
                    Thread.sleep(1000);
                } catch (Exception e) {

                }
                progressDialog.dismiss();
                FilterActivity.this.finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
            }
        }).start();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


    }

    /**
     * Children of the price group are consumed by returning true and are not toggled. For other
     * groups the tapped child flips its selected flag, then group.setSelected() is called and the
     * adapter is refreshed. Returning false leaves the list's default click handling in place.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        final FilterCategory group = (FilterCategory) parent.getExpandableListAdapter().getGroup(groupPosition);

        if(!group.getLabel().equalsIgnoreCase("price")){
            final FilterAttribute model = (FilterAttribute) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
            if(model.getSelected()){
                model.setSelected(false);
            }else{
                model.setSelected(true);
            }
            group.setSelected();
            ((FilterExpandableListAdapter) parent.getExpandableListAdapter()).notifyDataSetChanged();

        }else{
            return true;
        }
        return false;
    }



}
