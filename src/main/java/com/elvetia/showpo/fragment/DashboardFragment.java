/*
 * Shows a paged grid of products for the current store and category, with sort and filter
 * controls, loaded through a Retrofit search endpoint. Most state sits in the shared Cache under
 * string keys such as WEBSITE_ID, SELECTED_SORTING, SHOP_PRODUCT_COUNT and FILTER_LINK. The filter
 * selection is held as Gson JSON in mFilterSelectedJson. getSearchList loads a fresh first page
 * behind a progress dialog, while fetchFromAPI, driven by the endless scroll listener, adds later
 * pages; both save the page to the cache and call loadData, which moves it into the adapter. On
 * each return, onResume decides whether to reload, to turn a filter link into filter state through
 * fetchFilters, or to rebuild the sort spinner after a store change. The setup flag tells the
 * spinner listeners to ignore selections the code makes itself.
 */
package com.elvetia.showpo.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.CountrySelectionActivity;
import com.elvetia.showpo.activity.CountrySelectionRemoteConfigActivity;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.SearchActivity2;
import com.elvetia.showpo.adapter.CustomSortSpinnerAdapter2;
import com.elvetia.showpo.adapter.DashboardRecyclerViewAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.FilterAttribute;
import com.elvetia.showpo.model.FilterCategory;
import com.elvetia.showpo.model.ProductCollection;
import com.elvetia.showpo.model.ProductList;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.SortObject;
import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The TextWatcher callbacks are empty. The click listener serves the filter, sort and search
 * controls registered in onCreateView.
 */
public class DashboardFragment extends Fragment implements View.OnClickListener, TextWatcher {

    private static String TAG = DashboardFragment.class.getSimpleName();

    /**
     * Rows currently given to the adapter. loadData appends each fetched page here, and every
     * reset path clears it before a new first-page request.
     */
    private ArrayList<ProductListData> productListData = new ArrayList<>();
    /**
     * Page last decoded from the PRODUCT_LIST_DATA cache entry by loadData. It is only appended
     * when the cached page size is above zero, so an old decode left here is never added twice.
     */
    private ArrayList<ProductListData> tempData = new ArrayList<>();
    private Gson gson;
    /**
     * Price bounds from the last response details, or 0 when details are missing or a getter
     * fails. onClick hands both to the filter sheet.
     */
    private float minPrice = 0;
    private float maxPrice = 0;
    private DashboardRecyclerViewAdapter mProductGridAdapter;
    /**
     * Scratch list for one response page. Each callback clears it, fills it from the data array,
     * may sort it by min price and then serialises it to the cache for loadData.
     */
    private ArrayList<ProductListData> productList = new ArrayList<ProductListData>();
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Filter JSON that the last getSearchList response was built for. onResume compares it with
     * mFilterSelectedJson to tell whether the shown list is stale.
     */
    private String currentFilters = "";
    /**
     * True while the code itself changes the spinner selection; the spinner listeners skip their
     * reload when it is set and clear it after every call. It is set to true in onCreateView, so
     * the selection the spinner reports once its adapter is attached is ignored.
     */
    private boolean setup;
    private LinearLayout filterBtn;
    private RelativeLayout sortBtn;
    private ViewPager mDashboardPager;
    private LinearLayout mBannerLayout;
    private Context context;
    private Spinner sortSpinner;

    private RecyclerView mRecyclerView;
    private View mSearchIcon;
    private ProgressDialog progressDialog;
    /**
     * Every filter attribute the API offered, as JSON. It is taken from the first response while
     * empty, or from fetchFilters and filter results, and emptied by clearFilterVariables.
     */
    private String mFilterAttributesJson="";
    /**
     * The same FilterCategory list with the user's picks marked. Both request builders turn its
     * selected entries into query parameters.
     */
    private String mFilterSelectedJson="";
    /**
     * Known price bounds (the String fields) and the chosen range (the Selected fields). A price
     * parameter is only sent when both sides are non-empty and the chosen value differs from the
     * bound.
     */
    private String minPriceString="";
    private String maxPriceString="";
    private String minSelectedPrice="";
    private String maxSelectedPrice="";
    /**
     * Set from filter results; onClick still always passes "shop" to the sheet.
     */
    private String tab = "shop";
    private RelativeLayout mToolbar;
    private TextView mCategoryText;
    private View mBack;
    private View mLine;
    private TextView mProductCount;
    private TextView mFilterCount;
    private LinearLayoutManager mLayoutManager;
    private Cache cache;
    private ProgressBar itemProgressBar;
    private ProgressBar itemBottomProgressBar;
    /**
     * Inflated layout kept for the fragment's lifetime, so onCreateView wires views, listeners and
     * the adapter only once and returns the same view afterwards.
     */
    private View mView=null;
    /**
     * Next page for load-more. It is set to 1 by every reset and to the fetched page plus one
     * after each successful response.
     */
    private int mPage=1;

    /**
     * Empties the grid and loads page 1 through fetchFromAPI. Unlike getSearchList, there is no
     * progress dialog, no scroll to the top and no update of the filter count label.
     */
    Runnable filterTask = new Runnable() {
        @Override
        public void run() {
            productListData.clear();
            productList.clear();
            mProductGridAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
            mPage = 1;
            fetchFromAPI(1);
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A recreated fragment view reuses the saved layout, so none of the lookups, listeners or
        // the adapter below are created again for this instance.
        if(mView == null) {
            mView = inflater.inflate(R.layout.fragment_dashboard, container, false);

            // Raised before the spinner gets an adapter, so its first reported selection does not
            // start a reload.
            setup = true;
            gson = new Gson();
            cache = Cache.getInstance(getActivity());

            mSearchIcon = mView.findViewById(R.id.search_icn);
            mSearchIcon.setOnClickListener(this);

            filterBtn = (LinearLayout) mView.findViewById(R.id.filter_layout);
            sortBtn = (RelativeLayout) mView.findViewById(R.id.sort_layout);
            sortSpinner = (Spinner) mView.findViewById(R.id.sort_spinner);

            mDashboardPager = (ViewPager) mView.findViewById(R.id.bannerPager);
            mToolbar = (RelativeLayout) mView.findViewById(R.id.toolbar);
            mCategoryText = (TextView) mView.findViewById(R.id.category_text);
            mBack = mView.findViewById(R.id.back_button);
            mLine = mView.findViewById(R.id.line);
            mProductCount = (TextView) mView.findViewById(R.id.product_count);
            mFilterCount = (TextView) mView.findViewById(R.id.filter_count);
            // This container context is the one noResultAlertDialog builds its AlertDialog with.
            context = container.getContext();
            mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
            itemProgressBar = (ProgressBar) mView.findViewById(R.id.item_progress_bar);
            itemBottomProgressBar = (ProgressBar) mView.findViewById(R.id.item_bottom_progress_bar);
            mBannerLayout = (LinearLayout) mView.findViewById(R.id.banner_layout);

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait..");

            context = container.getContext();

            // The toolbar, with category title, back button and sort spinner, is only set up for
            // the Categories or Bridal tab. The banner pager is hidden on both paths.
            if ((cache.getString("TAB_SELECTED") != null) && (cache.getString("TAB_SELECTED").equals("TAB_CATEGORIES") || cache.getString("TAB_SELECTED").equals("TAB_BRIDAL"))) {
                mDashboardPager.setVisibility(View.GONE);

                // Without a selected category name, the toolbar and divider stay hidden and no
                // sort adapter is attached here.
                if ((cache.getString("SELECTED_CATEGORY") != null) && (!cache.getString("SELECTED_CATEGORY").isEmpty())) {
                    mCategoryText.setText(cache.getString("SELECTED_CATEGORY"));

                    // Leaves the listing for the screen it came from. With a bridal landing page
                    // cached, the bridalSwitch flag picks the bridal or the shop categories
                    // fragment. With a parent category cached, it opens shop categories, and
                    // otherwise the categories fragment. Filter state is cleared last, so the next
                    // listing starts without it.
                    mBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(getActivity() instanceof MainActivity) {
                                ((MainActivity)getActivity()).hideSimilar();
                            }

                            if((cache.getString("BRIDAL_LANDING_PAGE")!=null) && (!cache.getString("BRIDAL_LANDING_PAGE").isEmpty())){
                                if(cache.getBooleanApplication("bridalSwitch")){
                                    ((MainActivity) getActivity()).callBridalFragment();
                                }
                                else{
                                    ((MainActivity) getActivity()).callShopCategoriesFragment();
                                }
                            }else if((cache.getString("PARENT_CATEGORY") != null) && (!cache.getString("PARENT_CATEGORY").isEmpty())) {
                                ((MainActivity) getActivity()).callShopCategoriesFragment();
                            } else {
                                ((MainActivity) getActivity()).callCategoriesFragment();
                            }

                            clearFilterVariables();
                        }
                    });
                    mToolbar.setVisibility(View.VISIBLE);
                    mLine.setVisibility(View.VISIBLE);

                    // The store's default sorting becomes the cached selection each time the view
                    // is built, replacing any earlier choice. A null or empty default is saved as
                    // an empty string.
                    String sorting = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));

                    if((sorting != null) && (!sorting.isEmpty())) {
                        cache.save("SELECTED_SORTING", sorting);
                    } else {
                        cache.save("SELECTED_SORTING", "");
                    }

                    // SORT_OPTIONS holds the sort list as JSON in application-wide cache storage.
                    // With no entry, the spinner gets no adapter here.
                    String sortListDefaultJson = cache.getStringApplication("SORT_OPTIONS");
                    if ((sortListDefaultJson != null) && (!sortListDefaultJson.isEmpty())) {
                        Type listType = new TypeToken<ArrayList<SortObject>>() {
                        }.getType();
                        ArrayList<SortObject> sortList = new Gson().fromJson(sortListDefaultJson, listType);
                        if (sortList != null) {
                            final CustomSortSpinnerAdapter2 dataAdapter = new CustomSortSpinnerAdapter2(getActivity(), sortList);
                            // Preselects the cached sorting, else the first option, so the decoded
                            // list must hold at least one entry.
                            if (cache.getString("SELECTED_SORTING") != null && (!cache.getString("SELECTED_SORTING").isEmpty())) {
                                dataAdapter.setSelected(cache.getString("SELECTED_SORTING"));
                            } else {
                                dataAdapter.setSelected(sortList.get(0).getId());
                            }
                            sortSpinner.setAdapter(dataAdapter);
                            final ArrayList<SortObject> sortObjectList = sortList;
                            // A user pick clears the cached product count, records the new sort
                            // id, empties the grid and reloads page 1 through getSearchList. setup
                            // is cleared after every call, so only one selection after it was
                            // raised is skipped.
                            sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view,
                                                           int position, long id) {
                                    if(!setup) {
                                        cache.save("SHOP_PRODUCT_COUNT", "");
                                        dataAdapter.setSelected(sortObjectList.get(position).getId());
                                        cache.save("SELECTED_SORTING", sortObjectList.get(position).getId());

                                        productListData.clear();
                                        productList.clear();
                                        mProductGridAdapter.setData(productListData);
                                        mProductGridAdapter.notifyDataSetChanged();
                                        endlessRecyclerOnScrollListener.reset();

                                        getSearchList(1);
                                    }
                                    setup = false;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parentView) {
                                }

                            });
                        }
                    }

                } else {
                    mToolbar.setVisibility(View.GONE);
                    mLine.setVisibility(View.GONE);
                }

            } else {
                // Outside those tabs no category applies, so the category parameter sent with
                // requests is cleared.
                cache.save("FILTER_CATEGORY_SELECTED", "");

                mDashboardPager.setVisibility(View.GONE);
                mToolbar.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
            }

            ArrayList<ProductListData> data = new ArrayList<>();
            // two-column grid; view types 1 and 2 span the full width

            GridLayoutManager mStaggeredLayoutManager = new GridLayoutManager(getContext(), 2);
            // The lookup reads mProductGridAdapter, which is only assigned below. This works
            // because spans are queried at layout time, after setAdapter has run.
            mStaggeredLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){

                @Override
                public int getSpanSize(int position) {
                    int viewType = mProductGridAdapter.getItemViewType(position);
                    if(viewType == 1 || viewType == 2) {
                        return 2;
                    }
                    return 1;
                }

            });
            // Starts with an empty list; loadData later hands it productListData.
            mProductGridAdapter = new DashboardRecyclerViewAdapter(data, getActivity(), mRecyclerView, "SHOP", true);
            // A boolean from Firebase Remote Config decides whether the adapter offers the
            // similar-items action.
            mProductGridAdapter.setShowSimilar(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze"));
            // The in-grid banner shows only when a banner category id is configured and matches
            // the selected category, ignoring case. With no id configured, the adapter keeps its
            // own default.
            if ((ShowpoApplication.getBannerCategoryId() != null) && (!ShowpoApplication.getBannerCategoryId().isEmpty())) {
                if (cache.getString("FILTER_CATEGORY_SELECTED").equalsIgnoreCase(ShowpoApplication.getBannerCategoryId())) {
                    mProductGridAdapter.setShowBanner(true);
                } else {
                    mProductGridAdapter.setShowBanner(false);
                }
            }

            // Pages are counted as 20 products each from the cached total. For a total of 45,
            // ceil(45 / 20.0) = 3, so pages up to 3 are fetched and once mPage reaches 4 nothing
            // more is requested. With the count missing or not numeric, totalPages stays 0 and
            // nothing loads.
            endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mStaggeredLayoutManager){
                @Override
                public void onLoadMore() {
                    int totalPages = 0;
                    if(cache.getString("SHOP_PRODUCT_COUNT")!=null && ResourceHelper.isFloat(cache.getString("SHOP_PRODUCT_COUNT"))){
                        totalPages = (int) Math.ceil(Double.valueOf(cache.getString("SHOP_PRODUCT_COUNT"))/20);
                    }
                    if(totalPages>=mPage){
                        fetchFromAPI(mPage);
                        Log.d(TAG,"page >> "+mPage);
                    }

                }
            };
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(mStaggeredLayoutManager);
            mRecyclerView.setAdapter(mProductGridAdapter);
            mRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

            filterBtn.setOnClickListener(this);
            sortBtn.setOnClickListener(this);

            // Keeps the soft keyboard hidden when this window gets focus.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        }

        return mView;
    }

    /**
     * Reacts only when hosted by MainActivity. Filter and sort do nothing while the similar-items
     * view is shown.
     */
    @Override
    public void onClick(View view) {
        if(getActivity() instanceof MainActivity) {
            switch (view.getId()) {
                case R.id.filter_layout:
                    if(!((MainActivity) getActivity()).isSimilarShown()) {
                        // The filter and sort controls are greyed out while the sheet is open, and
                        // enableButtons(true) restores them.
                        enableButtons(false);

                        FilterBottomSheetFragment filterBottomSheetFragment = new FilterBottomSheetFragment();
                        // The sheet's height argument is the grid height plus the tab bar height.
                        int height = mRecyclerView.getHeight();
                        int tabsHeight = getActivity().findViewById(R.id.tabs_container).getHeight();
                        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                        // The sheet receives the whole filter state. runFilter and
                        // onActivityResult read the same keys back.
                        Bundle args = new Bundle();
                        args.putInt("height", height + tabsHeight);
                        args.putFloat("minPrice", minPrice);
                        args.putFloat("maxPrice", maxPrice);
                        args.putString("filterSelectedJson", mFilterSelectedJson);
                        args.putString("filterAttributesJson", mFilterAttributesJson);
                        args.putString("minSelectedPrice", minSelectedPrice);
                        args.putString("maxSelectedPrice", maxSelectedPrice);
                        args.putString("minPriceString", minPriceString);
                        args.putString("maxPriceString", maxPriceString);
                        args.putString("tab", "shop");

                        filterBottomSheetFragment.setArguments(args);

                        // Not cancelable, so back presses and outside touches do not dismiss the
                        // sheet; it has to close itself.
                        filterBottomSheetFragment.setCancelable(false);
                        filterBottomSheetFragment.show(getChildFragmentManager(), filterBottomSheetFragment.getTag());
                    }
                    break;
                case R.id.sort_layout:
                    if(!((MainActivity) getActivity()).isSimilarShown()) {
                        // Opening the spinner's dropdown routes the choice to the onItemSelected
                        // listener set for it.
                        sortSpinner.performClick();
                    }
                    break;
                case R.id.search_icn:
                    ((MainActivity) getActivity()).hideSimilar();
                    // Request code 5; onActivityResult here only acts on code 6.
                    startActivityForResult(new Intent(getActivity(), SearchActivity2.class), 5);
                    getActivity().overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                    break;
            }
        }
    }

    /**
     * Moves the page last saved by a fetch callback into the grid. PRODUCT_LIST_DATA holds that
     * page as JSON and the key "0" holds its size. The page is appended only while the grid holds
     * fewer rows than SHOP_PRODUCT_COUNT: with a count of 45 and 40 rows shown, a 5-row page is
     * added, but at 45 rows it is dropped. The adapter is refreshed either way.
     */
    private void loadData(){
        String response= cache.getString("PRODUCT_LIST_DATA");
        int jsonLength = cache.getInt(String.valueOf(0));
        Log.d(TAG,"total_count="+jsonLength);
        if(response!=null && jsonLength>0) {
            Type listType = new TypeToken<ArrayList<ProductListData>>() {
            }.getType();

            if(tempData!=null && tempData.size()>0){
                tempData.clear();
            }
            tempData = gson.fromJson(response, listType);
        }

        if ((tempData.size() != 0) &&
                (jsonLength  > 0)  &&
                (cache.getString("SHOP_PRODUCT_COUNT")!=null && (ResourceHelper.isFloat(cache.getString("SHOP_PRODUCT_COUNT")))) &&
                (productListData.size() < Integer.valueOf(cache.getString("SHOP_PRODUCT_COUNT")))) {

            Log.d(TAG,"tempData > "+tempData.size());

            productListData.addAll(tempData);

        }

        mProductGridAdapter.setData(productListData);
        mProductGridAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on every return to the fragment. It refreshes the top banner and category title,
     * reloads the list if the filter state changed, rebuilds sort and reloads after a store
     * change, and shows the cached counts.
     */
    @Override
    public void onResume() {
        // The country banner takes priority over the plain banner while its text is set and
        // showCountryBanner is on. Its text is rendered as legacy HTML.
        if(!ShowpoApplication.getInstance().getCountryBannerString().isEmpty() && cache.getBooleanApplication("showCountryBanner")) {
            ((TextView) mView.findViewById(R.id.new_banner_title)).setText(Html.fromHtml(ShowpoApplication.getInstance().getCountryBannerString(), Html.FROM_HTML_MODE_LEGACY));
            mView.findViewById(R.id.new_banner_layout).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.new_banner_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getActivity() instanceof MainActivity) {
                        Intent intent = new Intent(getActivity(), CountrySelectionActivity.class);
                        // enableCurrencyConfig picks the remote-config variant of the country
                        // selection screen.
                        if(cache.getBooleanApplication("enableCurrencyConfig")){
                            intent = new Intent(getActivity(), CountrySelectionRemoteConfigActivity.class);
                        }
                        intent.putExtra("disclaimer", true);
                        intent.putExtra("store_id", ShowpoApplication.getInstance().getCountryBannerStore());
                        startActivity(intent);

                        // Hiding the banner and saving showCountryBanner as false keeps it from
                        // coming back on the next resume.
                        mView.findViewById(R.id.new_banner_layout).setVisibility(View.GONE);
                        cache.saveApplication("showCountryBanner", false);
                    }
                }
            });
        }
        else{
            // The listener left by the country banner is removed, so the plain banner does nothing
            // when tapped.
            mView.findViewById(R.id.new_banner_layout).setOnClickListener(null);
            if(!ShowpoApplication.getInstance().getNewBannerString().isEmpty()) {
                ((TextView) mView.findViewById(R.id.new_banner_title)).setText(ShowpoApplication.getInstance().getNewBannerString());
                mView.findViewById(R.id.new_banner_layout).setVisibility(View.VISIBLE);
            }
            else {
                mView.findViewById(R.id.new_banner_layout).setVisibility(View.GONE);
            }
        }
        if ((cache.getString("SELECTED_CATEGORY") != null) && (!cache.getString("SELECTED_CATEGORY").isEmpty())) {
            mCategoryText.setText(cache.getString("SELECTED_CATEGORY"));
        }

        // Nothing is reloaded when the list was already fetched for the current selection and the
        // attributes are known. A new selection from the filter sheet, or the emptied attributes
        // after clearFilterVariables, fails this check.
        if(currentFilters.equalsIgnoreCase(mFilterSelectedJson) && !mFilterAttributesJson.isEmpty()) {

        } else {
            // A pending FILTER_LINK is turned into filter state by fetchFilters, which clears the
            // link and calls getSearchList itself once the attributes arrive. The grid is emptied
            // in the meantime.
            if((cache.getString("FILTER_LINK") != null) && !cache.getString("FILTER_LINK").isEmpty()) {
                mPage = 1;
                productListData.clear();
                productList.clear();
                fetchFilters(cache.getString("FILTER_LINK"), 0);
                mProductGridAdapter.setData(productListData);
                mProductGridAdapter.notifyDataSetChanged();
                endlessRecyclerOnScrollListener.reset();
            } else {
                mPage = 1;
                productListData.clear();
                productList.clear();
                mProductGridAdapter.setData(productListData);
                mProductGridAdapter.notifyDataSetChanged();
                endlessRecyclerOnScrollListener.reset();
                getSearchList(mPage);
            }
        }

        // A store change since the last load shows as WEBSITE_ID differing from
        // FILTER_COUNTRY_SELECTED. The sort spinner is rebuilt and page 1 requested again, and the
        // current store is then recorded, so this runs once per change.
        if((cache.getString("WEBSITE_ID")!=null) &&
                !cache.getString("WEBSITE_ID").equals(cache.getString("FILTER_COUNTRY_SELECTED"))){
            mPage = 1;
            setup = true;
            String sortListDefaultJson = cache.getStringApplication("SORT_OPTIONS");
            if ((sortListDefaultJson != null) && (!sortListDefaultJson.isEmpty())) {
                Type listType = new TypeToken<ArrayList<SortObject>>() {
                }.getType();
                ArrayList<SortObject> sortList = new Gson().fromJson(sortListDefaultJson, listType);
                if(sortList!=null) {
                    final CustomSortSpinnerAdapter2 dataAdapter = new CustomSortSpinnerAdapter2(getActivity(), sortList);
                    // A cached sorting equal to the most_popular string counts as no choice, and
                    // the first option is selected. Otherwise setup is raised around setSelection
                    // so the listener does not treat it as a user pick.
                    if(cache.getString("SELECTED_SORTING") != null && !cache.getString("SELECTED_SORTING").equalsIgnoreCase(getActivity().getResources().getString(R.string.most_popular))) {
                        dataAdapter.setSelected(cache.getString("SELECTED_SORTING"));
                        setup = true;
                        int pos = dataAdapter.getSelectedPosition();
                        sortSpinner.setSelection(pos);
                        setup = false;
                    } else {
                        dataAdapter.setSelected(sortList.get(0).getId());
                    }
                    sortSpinner.setAdapter(dataAdapter);
                    final ArrayList<SortObject> sortObjectList = sortList;
                    sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            if(!setup) {
                                cache.save("SHOP_PRODUCT_COUNT", "");
                                dataAdapter.setSelected(sortObjectList.get(position).getId());
                                cache.save("SELECTED_SORTING", sortObjectList.get(position).getId());

                                productListData.clear();
                                productList.clear();
                                mProductGridAdapter.setData(productListData);
                                mProductGridAdapter.notifyDataSetChanged();
                                endlessRecyclerOnScrollListener.reset();

                                getSearchList(1);
                            }
                            setup = false;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }

                    });
                }
            }
            // The list is emptied and reloaded for the new store before the store is recorded as
            // handled.
            productListData.clear();
            productList.clear();
            getSearchList(mPage);
            cache.save("FILTER_COUNTRY_SELECTED", cache.getString("WEBSITE_ID"));
            mProductGridAdapter.setData(productListData);
            mProductGridAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
        }

        // Counts come from the cache, so on resume they show what the last response or filter
        // build saved until a new response arrives.
        if ((cache.getString("SHOP_PRODUCT_COUNT") != null) && (!cache.getString("SHOP_PRODUCT_COUNT").isEmpty())) {
            mProductCount.setText(cache.getString("SHOP_PRODUCT_COUNT"));
        } else {
            mProductCount.setText("");
        }
        if((cache.getString("FILTER_COUNT") != null) && (!cache.getString("FILTER_COUNT").isEmpty())) {
            mFilterCount.setText(cache.getString("FILTER_COUNT"));
        }else {
            mFilterCount.setText("Filter");
        }

        super.onResume();
    }

    /**
     * Requests a page as a fresh result set. It scrolls the grid to the top, builds the request
     * from cache and filter state, shows the progress dialog and, on success, replaces
     * productListData with that page. It also updates the filter count label, product count, price
     * bounds and currentFilters. Sort, filter and store changes all reload through this method.
     */
    private void getSearchList(int pageNo) {
        LinearLayoutManager layoutManager;
        // The grid uses a GridLayoutManager, which extends LinearLayoutManager, so the cast holds.
        layoutManager = (LinearLayoutManager)
                mRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0, 0);
        Log.d(TAG,"productList >>> "+productList.size());

        final HashMap params = new HashMap();

        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("token", cache.getString("API_TOKEN"));
        params.put("page", String.valueOf(pageNo));
        params.put("limit", Integer.toString(ShowpoApplication.getInstance().getFetchLimit()));
        String sorting = cache.getString("SELECTED_SORTING");

        // A cached sorting that is not among the SORT_OPTIONS ids is dropped. With a cached
        // "newest" and options holding only "price-ascending" and "price-descending", sorting
        // becomes "". With no options stored, the cached value is sent unchecked.
        if(sorting != null) {
            String jsonString = cache.getStringApplication("SORT_OPTIONS");
            if ((jsonString != null) && (!jsonString.isEmpty())) {
                Type listType = new TypeToken<ArrayList<SortObject>>() {
                }.getType();
                boolean foundSort = false;
                for(SortObject sortObject: new Gson().<ArrayList<SortObject>>fromJson(jsonString, listType)) {
                    if (sorting.equalsIgnoreCase(sortObject.getId())) {
                        foundSort = true;
                    }
                }
                if(!foundSort)
                    sorting = "";
            }
        }

        // Without a valid choice, the store default is sent, saved and shown in the spinner. setup
        // is raised around setSelection so the spinner listener does not start another load.
        if(sorting != null && !sorting.isEmpty()) {
            params.put("sorting_option", sorting);
        } else {
            String defaultSorting = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
            params.put("sorting_option", defaultSorting);
            cache.save("SELECTED_SORTING", defaultSorting);
            if((defaultSorting != null) && (!defaultSorting.isEmpty())) {
                if(sortSpinner.getAdapter() instanceof  CustomSortSpinnerAdapter2) {
                    ((CustomSortSpinnerAdapter2) sortSpinner.getAdapter()).setSelected(defaultSorting);
                    setup = true;
                    int pos = ((CustomSortSpinnerAdapter2) sortSpinner.getAdapter()).getSelectedPosition();
                    sortSpinner.setSelection(pos);
                    setup = false;
                }
            }
        }

        // Each selected non-price category becomes one parameter: size as filter[size] with option
        // values, colors as colour with option value_text, and any other code as filter[code] with
        // option values. Chosen values are joined by commas and the trailing comma cut, so sizes 8
        // and 10 give filter[size]=8,10.
        final String FJStr = mFilterSelectedJson;
        if(!FJStr.isEmpty()) {
            Type listType = new TypeToken<ArrayList<FilterCategory>>() {
            }.getType();
            ArrayList<FilterCategory> filterSelectedList = new ArrayList<>();
            // count also includes a selected price category, so a price range plus one size shows
            // "Filter (2)".
            int count = 0;
            filterSelectedList = gson.fromJson(FJStr, listType);
            for (FilterCategory fc: filterSelectedList) {
                if(fc.getSelected()) {
                    count++;
                    if (!fc.getLabel().equalsIgnoreCase("price")) {
                        String key = "";
                        String values = "";
                        if(fc.getAttributeCode().equalsIgnoreCase("size")) {
                            key = "filter[size]";
                            for(String k : fc.getFilters().keySet()) {
                                if(fc.getFilters().get(k).getSelected()) {
                                    values += fc.getFilters().get(k).getValue()+",";
                                }
                            }
                        } else if (fc.getAttributeCode().equalsIgnoreCase("colors")) {
                            key = "colour";
                            for(String k : fc.getFilters().keySet()) {
                                if(fc.getFilters().get(k).getSelected()) {
                                    values += fc.getFilters().get(k).getValue_text()+",";
                                }
                            }
                        } else {
                            key = "filter["+fc.getAttributeCode()+"]";
                            for(String k : fc.getFilters().keySet()) {
                                if(fc.getFilters().get(k).getSelected()) {
                                    values += fc.getFilters().get(k).getValue()+",";
                                }
                            }
                        }
                        if(values.substring(values.length()-1).equalsIgnoreCase(",")){
                            values = values.substring(0, values.length() - 1);
                        }
                        params.put(key, values);
                    }
                }
            }
            if(count > 0) {
                cache.save("FILTER_COUNT", "Filter (" + count + ")");
                mFilterCount.setText(cache.getString("FILTER_COUNT"));
            } else {
                cache.save("FILTER_COUNT", "");
                mFilterCount.setText("Filter");
            }
            // Price limits go out only when the bound is known and the choice differs from it.
            // With bounds 0.0 to 150.0 and a chosen maximum of 80, only filter[price_below]=80 is
            // sent.
            if((!minSelectedPrice.isEmpty()) && (minPriceString != null) && (!minPriceString.isEmpty()) &&
                    (!minPriceString.equalsIgnoreCase(minSelectedPrice))) {
                params.put("filter[price_above]", minSelectedPrice);
            }
            if((!maxSelectedPrice.isEmpty()) && (maxPriceString != null) && (!maxPriceString.isEmpty()) &&
                    (!maxPriceString.equalsIgnoreCase(maxSelectedPrice))) {
                params.put("filter[price_below]", maxSelectedPrice);
            }
        }

        // The selected category narrows every request; a blank or whitespace value is left out.
        if(cache.getString("FILTER_CATEGORY_SELECTED") != null && !cache.getString("FILTER_CATEGORY_SELECTED").trim().equals(""))
            params.put("category", cache.getString("FILTER_CATEGORY_SELECTED"));

        // The progress dialog shown here is dismissed on failure, on a JSON error, or on a
        // successful response that is parsed to the end.
        ProgressDialogUtils.showpoDialog(getActivity());
        Log.d(TAG,"searchList params >> " + params);

        final ProductsApi apiService = ApiClient.getClient(getActivity(),"").create(ProductsApi.class);
        // A final copy of the sorting sent, for the callback's client-side sort.
        final String sortingValue = sorting;
        Call<ProductList> call = apiService.getSearchList(params);
        call.enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                // Only a successful response with a body is processed. In every other case this
                // callback only dismisses the progress dialog.
                if(response != null && response.body() != null) {
                    if (response.isSuccessful()) {
                        Log.d(TAG, "SEARCH LIST |SUCCESS| >> MESSAGE " + new Gson().toJson(response.message()));
                        Log.d(TAG, "SEARCH LIST |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                        String status = response.body().getStatus().trim();
                        ProductList productListResponse = response.body();
                        String jsonStr = new Gson().toJson(response.body());
                        Log.d(TAG, "jsonStr >> " + jsonStr);
                        try {
                            // Both lists are emptied, so this page replaces whatever was shown.
                            // loadData then refills productListData from the cache.
                            productList.clear();
                            productListData.clear();
                            ProductListData pListData;

                            JSONObject jsonObj = new JSONObject(jsonStr);
                            // Getting JSON Array node
                            JSONArray productArray = jsonObj.getJSONArray("data");
                            // looping through All Products
                            for (int i = 0; i < productArray.length(); i++) {

                                JSONObject c = productArray.getJSONObject(i);
                                pListData = new ProductListData();
                                // Each item is decoded again with Gson from the re-serialised
                                // body. Front and back image URLs are fetched into Picasso's cache
                                // while the fragment is attached.
                                pListData = new Gson().fromJson(c.toString(), ProductListData.class);
                                if (getActivity() != null) {
                                    if (pListData.getImage() != null && !pListData.getImage().isEmpty()) {
                                        ShowpoApplication.getInstance().getPicasso().get().load(pListData.getImage()).fetch();
                                    }
                                    if (pListData.getBackImage() != null && !pListData.getBackImage().isEmpty()) {
                                        ShowpoApplication.getInstance().getPicasso().get().load(pListData.getBackImage()).fetch();
                                    }
                                }
                                productList.add(pListData);
                            }

                            // Price sorts are applied again to this page alone, by min price: for
                            // min prices 30, 10 and 20, price-high-to-low gives 30, 20, 10. Other
                            // sort ids keep the server's order.
                            if (sortingValue != null) {
                                if ((getActivity() != null) &&
                                        (sortingValue.equalsIgnoreCase("price-high-to-low") || sortingValue.equalsIgnoreCase("price-descending"))) {
                                    Collections.sort(productList, new Comparator<ProductListData>() {
                                        @Override
                                        public int compare(ProductListData prod1, ProductListData prod2) {
                                            return Double.compare(prod2.getMin_price(), prod1.getMin_price());
                                        }
                                    });
                                } else if ((getActivity() != null) && (sortingValue.equalsIgnoreCase("price-low-to-high") || sortingValue.equalsIgnoreCase("price-ascending"))) {
                                    Collections.sort(productList, new Comparator<ProductListData>() {
                                        @Override
                                        public int compare(ProductListData prod1, ProductListData prod2) {
                                            return Double.compare(prod1.getMin_price(), prod2.getMin_price());
                                        }
                                    });
                                } else if (sortingValue.isEmpty() || sortingValue.equalsIgnoreCase("")) {
                                    if((productListResponse.getDefaultSortOptions() != null) && (!productListResponse.getDefaultSortOptions().isEmpty()) && productListResponse.getDefaultSortOptions().containsKey("id")) {
                                        cache.save("SELECTED_SORTING", (String) productListResponse.getDefaultSortOptions().get("id"));
                                        if((sortSpinner.getAdapter() instanceof  CustomSortSpinnerAdapter2)) {
                                            ((CustomSortSpinnerAdapter2) sortSpinner.getAdapter()).setSelected((String) productListResponse.getDefaultSortOptions().get("id"));
                                            setup = true;
                                            int pos = ((CustomSortSpinnerAdapter2) sortSpinner.getAdapter()).getSelectedPosition();
                                            sortSpinner.setSelection(pos);
                                            setup = false;
                                        }
                                    }
                                }

                            }

                            // Details give the total that onLoadMore and loadData page against.
                            // Without details, the count is blanked and both price bounds drop to
                            // 0.
                            ProductCollection productCollection = productListResponse.getDetails();
                            if (productCollection != null) {
                                String totalCount = productCollection.getTotal();
                                mProductCount.setText(totalCount);
                                cache.save("SHOP_PRODUCT_COUNT", totalCount);
                                // A failing getter, such as unboxing a null price, leaves the
                                // bound at 0 instead of aborting the page.
                                try {
                                    minPrice = productCollection.getMinPrice();
                                } catch (Exception e) {
                                    minPrice = 0;
                                }
                                try {
                                    maxPrice = productCollection.getMaxPrice();
                                } catch (Exception e) {
                                    maxPrice = 0;
                                }
                            } else {
                                mProductCount.setText("");
                                cache.save("SHOP_PRODUCT_COUNT", "");
                                minPrice = 0;
                                maxPrice = 0;
                            }

                            // Attributes are captured only while none are held. Later responses do
                            // not replace them until clearFilterVariables or a filter result sets
                            // new JSON.
                            if(mFilterAttributesJson.isEmpty()) {
                                String attributesJson = new Gson().toJson(productListResponse.getAttributes());
                                mFilterAttributesJson = attributesJson;
                            }

                            // With no selection yet, the attributes themselves become the
                            // selection. currentFilters then equals mFilterSelectedJson, so the
                            // next onResume does not reload.
                            if(mFilterSelectedJson!=null && !mFilterSelectedJson.isEmpty()) {
                                currentFilters = mFilterSelectedJson;
                            } else {
                                currentFilters = mFilterAttributesJson;
                                mFilterSelectedJson = currentFilters;
                            }

                            Log.d(TAG,"productList >>> "+productList.size());
                            // The page goes through the cache instead of straight to the adapter;
                            // loadData reads it back together with its size.
                            String json = new Gson().toJson(productList);
                            cache.save("PRODUCT_LIST_DATA", json);
                            int jsonLength = productArray.length();
                            // key "0" holds the size of the last fetched page
                            cache.save(String.valueOf(0),jsonLength);
                            // An empty page shows the no-result dialog, which also greys out the
                            // filter and sort controls.
                            if(jsonLength==0){
                                noResultAlertDialog();
                            }
                            loadData();

                            // A response with status "error" still has its page shown, followed by
                            // the server's title and message in an alert.
                            if (status.equals("error")) {
                                String message = null;
                                String title = null;
                                if (response.body() != null) {
                                    message = response.body().getMessages();
                                    if (response.body().getError() != null)
                                        title = response.body().getError().getTitle();
                                }
                                ShowpoApplication.getInstance().createAlertDialog(title, message, getActivity());
                            }
                            ProgressDialogUtils.dismissShowpoDialog();

                            // mPage moves past the page just shown, so the scroll listener's next
                            // load asks for the following one. params is reused for the prefetch
                            // with only the page changed.
                            mPage = pageNo+1;
                            params.put("page", String.valueOf(mPage));

                            // request the next page ahead of time; the response is not used here
                            Call<ProductList> prefetchCall = apiService.getSearchList(params);
                            prefetchCall.enqueue(new Callback<ProductList>() {
                                @Override
                                public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                                    Log.d(TAG, "Prefetch");
                                }
                                @Override
                                public void onFailure(Call<ProductList> call, Throwable t) {
                                    Log.d(TAG, "Prefetch");
                                }
                            });

                            if(getActivity() != null) {
                                // The quick-view hint shows until PLP_QUICKVIEW_ONBOARDING is set.
                                // Otherwise the see-similar hint shows once, its flag being saved
                                // before the post. Both are posted with a 500 ms delay.
                                if(cache.getBooleanApplication("PLP_QUICKVIEW_ONBOARDING")==false){
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mProductGridAdapter.showQuickViewOnboardingDialog();
                                        }
                                    }, 500);
                                }
                                else if(cache.getBooleanApplication("showSeeSimilarOnboarding")==true && cache.getBooleanApplication("showSeeSimilarOnboardingFlag")==false){
                                    cache.saveApplication("showSeeSimilarOnboardingFlag",true);
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mProductGridAdapter.showSeeSimilarOnboardingDialog();
                                        }
                                    }, 500);
                                }
                            }

                        } catch (JSONException e) {
                            // A body whose data node cannot be read as a JSON array ends with a
                            // generic error alert, and the grid keeps the lists emptied above.
                            ProgressDialogUtils.dismissShowpoDialog();
                            ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", getActivity());
                            Log.e(TAG, "Json parsing error: " + e.getMessage());
                        }
                    }
                } else {
                    ProgressDialogUtils.dismissShowpoDialog();
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                // Log error here since request failed
                ProgressDialogUtils.dismissShowpoDialog();
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", getActivity());
                Log.d(TAG, "onFailure");
                Log.d(TAG, "error >>" + t);
            }
        });
    }

    /**
     * Requests one more page for the scroll listener and filterTask. It builds the same parameters
     * as getSearchList but shows no dialog, does not scroll and leaves the filter count alone. It
     * keeps productListData, so loadData appends the page.
     */
    private void fetchFromAPI(final int pageNo) {
        final HashMap params = new HashMap();

        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("token", cache.getString("API_TOKEN"));
        params.put("page", String.valueOf(pageNo));
        params.put("limit", Integer.toString(ShowpoApplication.getInstance().getFetchLimit()));
        String sorting = cache.getString("SELECTED_SORTING");

        if(sorting != null) {
            String jsonString = cache.getStringApplication("SORT_OPTIONS");
            if ((jsonString != null) && (!jsonString.isEmpty())) {
                Type listType = new TypeToken<ArrayList<SortObject>>() {
                }.getType();
                boolean foundSort = false;
                for(SortObject sortObject: new Gson().<ArrayList<SortObject>>fromJson(jsonString, listType)) {
                    if (sorting.equalsIgnoreCase(sortObject.getId())) {
                        foundSort = true;
                    }
                }
                if(!foundSort)
                    sorting = "";
            }
        }

        if(sorting != null && !sorting.isEmpty()) {
            params.put("sorting_option", sorting);
        } else {
            String defaultSorting = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
            params.put("sorting_option", defaultSorting);
            cache.save("SELECTED_SORTING", defaultSorting);
            if((defaultSorting != null) && (!defaultSorting.isEmpty())) {
                if(sortSpinner.getAdapter() instanceof  CustomSortSpinnerAdapter2) {
                    ((CustomSortSpinnerAdapter2) sortSpinner.getAdapter()).setSelected(defaultSorting);
                    setup = true;
                    int pos = ((CustomSortSpinnerAdapter2) sortSpinner.getAdapter()).getSelectedPosition();
                    sortSpinner.setSelection(pos);
                    setup = false;
                }
            }
        }

        if(cache.getString("FILTER_CATEGORY_SELECTED") != null && !cache.getString("FILTER_CATEGORY_SELECTED").trim().equals(""))
            params.put("category", cache.getString("FILTER_CATEGORY_SELECTED"));

        final String FJStr = mFilterSelectedJson;
        if(!FJStr.isEmpty()) {
            Type listType = new TypeToken<ArrayList<FilterCategory>>() {
            }.getType();
            ArrayList<FilterCategory> filterSelectedList = gson.fromJson(FJStr, listType);
            for (FilterCategory fc: filterSelectedList) {
                // The same parameter rules as getSearchList, with the selected and non-price tests
                // combined and no count of selected categories kept.
                if(fc.getSelected() && !fc.getLabel().equalsIgnoreCase("price")) {
                    String key = "";
                    String values = "";
                    if(fc.getAttributeCode().equalsIgnoreCase("size")) {
                        key = "filter[size]";
                        for(String k : fc.getFilters().keySet()) {
                            if(fc.getFilters().get(k).getSelected()) {
                                values += fc.getFilters().get(k).getValue()+",";
                            }
                        }
                    } else if (fc.getAttributeCode().equalsIgnoreCase("colors")) {
                        key = "colour";
                        for(String k : fc.getFilters().keySet()) {
                            if(fc.getFilters().get(k).getSelected()) {
                                values += fc.getFilters().get(k).getValue_text()+",";
                            }
                        }
                    } else {
                        key = "filter["+fc.getAttributeCode()+"]";
                        for(String k : fc.getFilters().keySet()) {
                            if(fc.getFilters().get(k).getSelected()) {
                                values += fc.getFilters().get(k).getValue()+",";
                            }
                        }
                    }
                    if(values.substring(values.length()-1).equalsIgnoreCase(",")){
                        values = values.substring(0, values.length() - 1);
                    }
                    params.put(key, values);
                }
            }
            if((!minSelectedPrice.isEmpty()) && (minPriceString != null) && (!minPriceString.isEmpty()) &&
                    (!minPriceString.equalsIgnoreCase(minSelectedPrice))) {
                params.put("filter[price_above]", minSelectedPrice);
            }
            if((!maxSelectedPrice.isEmpty()) && (maxPriceString != null) && (!maxPriceString.isEmpty()) &&
                    (!maxPriceString.equalsIgnoreCase(maxSelectedPrice))) {
                params.put("filter[price_below]", maxSelectedPrice);
            }
        }

        Log.d(TAG,"fetchFromAPI params >> " + params);

        final ProductsApi apiService = ApiClient.getClient(getActivity(),"").create(ProductsApi.class);
        final String sortingValue = sorting;
        Call<ProductList> call = apiService.getSearchList(params);
        call.enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                // Responses arriving while the fragment has no activity are dropped, so nothing is
                // appended and mPage stays as it was.
                if(response != null && response.body() != null && getActivity() != null) {
                    Log.d(TAG, "FETCH FROM API |SUCCESS| >> MESSAGE " + new Gson().toJson(response.message()));
                    Log.d(TAG, "FETCH FROM API |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                    itemProgressBar.setVisibility(View.GONE);
                    itemBottomProgressBar.setVisibility(View.GONE);
                    String status = new Gson().toJson(response.body().getStatus().trim());
                    ProductList productListResponse = response.body();
                    String jsonStr = new Gson().toJson(response.body());
                    Log.d(TAG, "jsonStr >> " + jsonStr);
                    try {
                        // Only the scratch list is cleared. productListData keeps the earlier
                        // pages and loadData adds this one, up to the cached total.
                        productList.clear();
                        ProductListData pListData;

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        JSONArray productArray = jsonObj.getJSONArray("data");
                        // looping through All Products
                        for (int i = 0; i < productArray.length(); i++) {

                            JSONObject c = productArray.getJSONObject(i);
                            pListData = new ProductListData();
                            pListData = new Gson().fromJson(c.toString(), ProductListData.class);
                            if (getActivity() != null) {
                                if (pListData.getImage() != null && !pListData.getImage().isEmpty()) {
                                    ShowpoApplication.getInstance().getPicasso().get().load(pListData.getImage()).fetch();
                                }
                                if (pListData.getBackImage() != null && !pListData.getBackImage().isEmpty()) {
                                    ShowpoApplication.getInstance().getPicasso().get().load(pListData.getBackImage()).fetch();
                                }
                            }
                            productList.add(pListData);
                        }

                        // Same client-side price sort as getSearchList, but here it runs whether
                        // or not the fragment is attached.
                        if (sortingValue != null) {
                            if (sortingValue.equalsIgnoreCase("price-high-to-low") || sortingValue.equalsIgnoreCase("price-descending")) {
                                Collections.sort(productList, new Comparator<ProductListData>() {
                                    @Override
                                    public int compare(ProductListData prod1, ProductListData prod2) {
                                        return Double.compare(prod2.getMin_price(), prod1.getMin_price());
                                    }
                                });
                            } else if (sortingValue.equalsIgnoreCase("price-low-to-high") || sortingValue.equalsIgnoreCase("price-ascending")) {
                                Collections.sort(productList, new Comparator<ProductListData>() {
                                    @Override
                                    public int compare(ProductListData prod1, ProductListData prod2) {
                                        return Double.compare(prod1.getMin_price(), prod2.getMin_price());
                                    }
                                });
                            } else if (sortingValue.isEmpty() || sortingValue.equalsIgnoreCase("")) {
                                if((productListResponse.getDefaultSortOptions() != null) && (!productListResponse.getDefaultSortOptions().isEmpty()) && productListResponse.getDefaultSortOptions().containsKey("id")) {
                                    cache.save("SELECTED_SORTING", (String) productListResponse.getDefaultSortOptions().get("id"));
                                    if((sortSpinner.getAdapter() instanceof  CustomSortSpinnerAdapter2)) {
                                        ((CustomSortSpinnerAdapter2) sortSpinner.getAdapter()).setSelected((String) productListResponse.getDefaultSortOptions().get("id"));
                                        setup = true;
                                        int pos = ((CustomSortSpinnerAdapter2) sortSpinner.getAdapter()).getSelectedPosition();
                                        sortSpinner.setSelection(pos);
                                        setup = false;
                                    }
                                }
                            }
                        }

                        Log.d(TAG,"productList >>> "+productList.size());
                        String json = new Gson().toJson(productList);
                        cache.save("PRODUCT_LIST_DATA", json);
                        int jsonLength = productArray.length();
                        // key "0" holds the size of the last fetched page
                        cache.save(String.valueOf(0),jsonLength);
                        loadData();

                        if (status.equals("error")) {
                            String message = "";
                            String title = "";
                            if (response.body().getMessages() != null) {
                                message = response.body().getMessages();
                                if (response.body().getError() != null)
                                    title = response.body().getError().getTitle();
                            }
                            ShowpoApplication.getInstance().createAlertDialog(title, message, getActivity());
                        }

                        // The list passed is empty, so no rows are added beyond what loadData did.
                        // The call ends in one more adapter refresh.
                        appendToList(new ArrayList<ProductListData>(), false);

                        // mPage advances past the fetched page, as in getSearchList, and the
                        // prefetch uses the updated params.
                        mPage = pageNo+1;
                        params.put("page", String.valueOf(mPage));

                        // request the next page ahead of time; the response is not used here
                        Call<ProductList> prefetchCall = apiService.getSearchList(params);
                        prefetchCall.enqueue(new Callback<ProductList>() {
                            @Override
                            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                                Log.d(TAG, "Prefetch");
                            }
                            @Override
                            public void onFailure(Call<ProductList> call, Throwable t) {
                                Log.d(TAG, "Prefetch");
                            }
                        });

                    } catch (JSONException e) {
                        // On a parse error the alert shows the server's message with an empty
                        // title. mPage is not advanced, so the same page is asked for again.
                        ShowpoApplication.getInstance().createAlertDialog("", response.body().getMessages(), getActivity());
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                itemProgressBar.setVisibility(View.GONE);
                itemBottomProgressBar.setVisibility(View.GONE);
                // mPage stays on the failed page, so the next load-more requests it again.
                mPage = pageNo;
                Log.d(TAG, "onFailure");
                Log.d(TAG, "error >>" + t);
            }
        });
    }

    /**
     * Shows the custom loading-error dialog without a title bar. Both of its buttons only dismiss
     * it.
     */
    public void dialogShow() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_error_loading);

        TextView dialogCancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        TextView dialogOk = (TextView) dialog.findViewById(R.id.dialog_ok);
        // if button is clicked, close the custom dialog
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    private void hideKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput
                (InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * With clear set, productListData is emptied before the adapter's addAll.
     */
    private void appendToList(ArrayList<ProductListData> list, final boolean clear) {
        if(clear) {
            productListData.clear();
        }
        mProductGridAdapter.addAll(list);
        mProductGridAdapter.notifyDataSetChanged();

    }

    /**
     * Greys out the filter and sort controls, then blocks with an OK-only dialog built on the
     * container context.
     */
    private void noResultAlertDialog() {
        enableButtons(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("No result found.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Forgets all filter state. With mFilterAttributesJson empty, the next onResume reloads, and
     * the next response captures fresh attributes.
     */
    public void clearFilterVariables() {
        mFilterAttributesJson="";
        mFilterSelectedJson="";
        minPriceString="";
        maxPriceString="";
        minSelectedPrice="";
        maxSelectedPrice="";
    }

    @Override
    public void onPause() {
        // When analytics logging is enabled, logs a page_view event with the time spent on this
        // listing before pausing.
        if (BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue()) {
            Bundle params = new Bundle();
            params.putString("page_name","PLP");
            params.putLong("time_spent",ShowpoApplication.getInstance().getTimeSpent("PLP"));
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view",params);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
       super.onDestroy();
    }

    /**
     * Applies a filter result bundle, using the keys onClick sends to the sheet, and reloads from
     * page 1. The cached product count is blanked first, so the old total is discarded before the
     * new request stores one.
     */
    public void runFilter(Bundle bundle) {
        cache.save("SHOP_PRODUCT_COUNT", "");
        mFilterSelectedJson = bundle.getString("filterSelectedJson");
        mFilterAttributesJson = bundle.getString("filterAttributesJson");
        maxPriceString = bundle.getString("maxPriceString");
        minPriceString = bundle.getString("minPriceString");
        minSelectedPrice = bundle.getString("minSelectedPrice");
        maxSelectedPrice = bundle.getString("maxSelectedPrice");
        tab = bundle.getString("tab");
        mPage = 1;
        productListData.clear();
        productList.clear();
        mProductGridAdapter.setData(productListData);
        mProductGridAdapter.notifyDataSetChanged();
        endlessRecyclerOnScrollListener.reset();

        getSearchList(mPage);
    }

    /**
     * Request code 6 carries the same filter keys as runFilter but only stores them. No request is
     * made here; the reload comes from onResume's comparison of currentFilters with
     * mFilterSelectedJson.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if((requestCode == 6) && (resultCode == Activity.RESULT_OK)) {
            cache.save("SHOP_PRODUCT_COUNT", "");
            mFilterSelectedJson = data.getStringExtra("filterSelectedJson");
            mFilterAttributesJson = data.getStringExtra("filterAttributesJson");
            maxPriceString = data.getStringExtra("maxPriceString");
            minPriceString = data.getStringExtra("minPriceString");
            minSelectedPrice = data.getStringExtra("minSelectedPrice");
            maxSelectedPrice = data.getStringExtra("maxSelectedPrice");
            tab = data.getStringExtra("tab");
           }
    }

    /**
     * Enables or greys the filter and sort controls. The arrows and containers take the enabled
     * state, and the labels turn black or graphite. Colours are skipped when the fragment has no
     * context.
     */
    public void enableButtons(boolean enable) {
        TextView count = (TextView) filterBtn.findViewById(R.id.filter_count);
        TextView sort = (TextView) sortBtn.findViewById(R.id.sort_label);
        View filterView = filterBtn.findViewById(R.id.filter_arrow);
        View sortView = sortBtn.findViewById(R.id.sort_arrow);
        filterView.setEnabled(enable);
        sortView.setEnabled(enable);
        if(enable) {
            if(getContext() != null) {
                count.setTextColor(getResources().getColor(R.color.black));
                sort.setTextColor(getResources().getColor(R.color.black));
            }
        } else {
            if(getContext() != null) {
                count.setTextColor(getResources().getColor(R.color.graphite));
                sort.setTextColor(getResources().getColor(R.color.graphite));
            }
        }
        filterBtn.setEnabled(enable);
        sortBtn.setEnabled(enable);
    }

    /**
     * Turns a filter link into filter state and then a listing. The link's query gives the
     * category, also cached as FILTER_CATEGORY_SELECTED, and filter[...] values. A first page for
     * the category alone returns the attribute list. Matching options are marked selected before
     * the JSON is stored and getSearchList(1) runs with it.
     */
    public void fetchFilters(String url, int retryCount) {
        Uri uri = Uri.parse(url);
        Set<String> s = uri.getQueryParameterNames();
        final HashMap params = new HashMap();
        HashMap<String, ArrayList<String>> returnMap = new HashMap<>();
        ArrayList<String> list;
        String categoryId = "";
        // For ?category=12&filter[size]=8,10&filter[color]=red, returnMap becomes category=[12],
        // size=[8, 10], and colour, colors and color each=[red].
        for (String string : new ArrayList<String>(s)) {
            if(string.equalsIgnoreCase("category")) {
                list = new ArrayList<>();
                categoryId = uri.getQueryParameter(string);
                list.add(categoryId);
                cache.save("FILTER_CATEGORY_SELECTED", categoryId);
                returnMap.put(string, list);
            } else if(string.contains("filter")) {
                // The attribute code is the text between the first '[' and the first ']', so
                // filter[price_above] gives price_above.
                String filterKeyName = string.substring(string.indexOf("[")+1, string.indexOf("]"));
                // Colour values are stored under "colour", "colors" and "color", so an attribute
                // code in any of these spellings matches below.
                if(filterKeyName.equalsIgnoreCase("color")) {
                    list = new ArrayList<>(Arrays.asList(uri.getQueryParameter(string).split(",")));
                    returnMap.put("colour", list);
                    returnMap.put("colors", list);
                    returnMap.put(filterKeyName, list);
                } else {
                    // Values other than colour are decoded again with URLDecoder before being
                    // split on commas.
                    returnMap.put(filterKeyName,new ArrayList<>(Arrays.asList(URLDecoder.decode(uri.getQueryParameter(string)).split(","))));
                }
            }
        }
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("token", cache.getString("API_TOKEN"));
        // The request carries only store, token, page, limit and category, so the attributes come
        // from a query without sort or filters.
        params.put("page", "1");
        params.put("limit", Integer.toString(ShowpoApplication.getInstance().getFetchLimit()));
        params.put("category", categoryId);

        ProgressDialogUtils.showpoDialog(getActivity());

        ProductsApi apiService = ApiClient.getClient(getActivity(),"").create(ProductsApi.class);
        Call<ProductList> call = apiService.getSearchList(params);
        call.enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                if(response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    String status = new Gson().toJson(response.body().getStatus().trim());
                    if(!status.equalsIgnoreCase("error")) {
                        ProductList productListResponse = response.body();
                        // The upper bound is taken from the response, or 0 when the details have
                        // none, and kept as a string for the sheet.
                        if(response.body().getDetails().getMaxPrice() != null) {
                            maxPrice = response.body().getDetails().getMaxPrice();
                            maxPriceString = String.valueOf(maxPrice);
                        } else {
                            maxPrice = 0;
                            maxPriceString = String.valueOf(maxPrice);
                        }
                        String attributesJson = new Gson().toJson(productListResponse.getAttributes());
                        mFilterAttributesJson = attributesJson;

                        ArrayList<FilterCategory> attributes = productListResponse.getAttributes();
                        // Price is marked selected only when the link has both price_above and
                        // price_below. Its filters are replaced by one FilterAttribute holding the
                        // chosen range, with the bound used in place of an empty choice. For other
                        // attributes, each option whose key appears in the link's list for that
                        // code is marked selected.
                        for(FilterCategory fc : attributes) {
                            if(fc.getAttributeCode().equalsIgnoreCase("price")) {
                                if(returnMap.containsKey("price_above") && returnMap.containsKey("price_below")) {
                                    if(response.body().getDetails().getMinPrice() != null) {
                                        minPrice = response.body().getDetails().getMinPrice();
                                    } else {
                                        minPrice = 0;
                                    }
                                    minPriceString = String.valueOf(minPrice);
                                    minSelectedPrice = returnMap.get("price_above").get(0);
                                    maxPrice = response.body().getDetails().getMaxPrice();
                                    maxPriceString = String.valueOf(maxPrice);
                                    maxSelectedPrice = returnMap.get("price_below").get(0);
                                    FilterAttribute fa = new FilterAttribute();
                                    fa.setMinPrice(minSelectedPrice.isEmpty() ? minPriceString : minSelectedPrice);
                                    fa.setMaxPrice(maxSelectedPrice.isEmpty() ? maxPriceString : maxSelectedPrice);
                                    ArrayList<FilterAttribute> values = new ArrayList<FilterAttribute>();
                                    values.add(fa);
                                    HashMap<String, FilterAttribute> valuesHash = new HashMap<>();
                                    valuesHash.put(fa.getValue(), fa);
                                    fc.setFilters(valuesHash);
                                    fc.forceSelected(true);
                                }
                            } else {
                                if(returnMap.containsKey(fc.getAttributeCode())) {
                                    ArrayList<String> arrayList = returnMap.get(fc.getAttributeCode());
                                    Iterator<String> it = fc.getFilters().keySet().iterator();
                                    while(it.hasNext()) {
                                        String key = it.next();
                                        if(arrayList.contains(key)){
                                            fc.getFilters().get(key).setSelected(true);
                                            fc.setSelected();
                                        }
                                    }
                                }
                            }
                        }
                        // The marked attributes become the selection, and FILTER_LINK is cleared
                        // so onResume does not parse it again. The first page is then requested
                        // with the new filters.
                        mFilterSelectedJson = new Gson().toJson(attributes);
                        cache.save("FILTER_LINK", "");
                        getSearchList(1);
                        productListData.clear();
                        mProductGridAdapter.setData(new ArrayList<ProductListData>());
                        mProductGridAdapter.notifyDataSetChanged();
                        endlessRecyclerOnScrollListener.reset();

                    }
                } else {
                    // Up to three retries, so a link is tried at most four times before the error
                    // alert is shown and FILTER_LINK is dropped.
                    if (retryCount < 3) {
                        fetchFilters(url, retryCount + 1);
                    } else {
                        String status = response.body() != null ? response.body().getStatus().trim() : "";
                        if (status.equals("error")) {
                            String message = "";
                            String title = "";
                            if (response.body().getMessages() != null) {
                                message = response.body().getMessages();
                                if (response.body().getError() != null)
                                    title = response.body().getError().getTitle();
                            }
                            ShowpoApplication.getInstance().createAlertDialog(title, message, getActivity());
                        }
                        ProgressDialogUtils.dismissShowpoDialog();
                        cache.save("FILTER_LINK", "");
                    }
                }
            }

            // A network failure is not retried, and FILTER_LINK is kept, unlike on the
            // exhausted-retry path.
            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                // Log error here since request failed
                ProgressDialogUtils.dismissShowpoDialog();
                Log.d(TAG, "onFailure");
                Log.d(TAG, "error >>" + t);
            }
        });
    }

    /**
     * Rebuilds the sort spinner from the options JSON. It uses the same selection rule and
     * listener as onResume's store-change branch, without the setSelection call.
     */
    private void updateSortOptions(String sortListDefaultJson) {
        if ((sortListDefaultJson != null) && (!sortListDefaultJson.isEmpty())) {
            Type listType = new TypeToken<ArrayList<SortObject>>() {
            }.getType();
            ArrayList<SortObject> sortList = new Gson().fromJson(sortListDefaultJson, listType);
            if(sortList!=null) {
                final CustomSortSpinnerAdapter2 dataAdapter = new CustomSortSpinnerAdapter2(getActivity(), sortList);
                if(cache.getString("SELECTED_SORTING") != null && !cache.getString("SELECTED_SORTING").equalsIgnoreCase(getActivity().getResources().getString(R.string.most_popular))) {
                    dataAdapter.setSelected(cache.getString("SELECTED_SORTING"));
                } else {
                    dataAdapter.setSelected(sortList.get(0).getId());
                }
                sortSpinner.setAdapter(dataAdapter);
                final ArrayList<SortObject> sortObjectList = sortList;
                sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        if(!setup) {
                            cache.save("SHOP_PRODUCT_COUNT", "");
                            dataAdapter.setSelected(sortObjectList.get(position).getId());
                            cache.save("SELECTED_SORTING", sortObjectList.get(position).getId());

                            productListData.clear();
                            productList.clear();
                            mProductGridAdapter.setData(productListData);
                            mProductGridAdapter.notifyDataSetChanged();
                            endlessRecyclerOnScrollListener.reset();

                            getSearchList(1);
                        }
                        setup = false;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                });
            }
        }
    }
}
