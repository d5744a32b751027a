/*
 * Shows a paged two-column product grid from the product search API, with a sort spinner, a filter
 * bottom sheet and an optional banner, and keeps its list and filter state across resumes.
 * getSearchList replaces the grid with a fresh first page, while fetchFromAPI, driven by the
 * scroll listener, adds later pages. Both write each page to the cache under PRODUCT_LIST_DATA2
 * and its size under key "0", and loadData then reads that page back and appends it to the shown
 * list. onResume picks a refresh path by comparing the filter JSON of the last search with the
 * current selection and by checking for a pending filter link, which fetchFilters turns into
 * selections. runFilter and onActivityResult feed new filter state in, and the cache keys ending
 * in 2 carry sort, count and category between methods and screens.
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
import com.elvetia.showpo.activity.DashActivity;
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
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment2 extends Fragment implements View.OnClickListener, TextWatcher {

    /**
     * Created with its message in onCreateView; the loading indicator the requests show and
     * dismiss is the one from ProgressDialogUtils.
     */
    private ProgressDialog progressDialog;
    private RecyclerView mRecyclerView;
    private ViewPager mDashboardPager;
    private Context context;
    private DashboardRecyclerViewAdapter mProductGridAdapter;
    private TextView mProductCount, mFilterCount;
    /**
     * Accumulated list across pages that is handed to the adapter; loadData appends to it and
     * every full reload clears it.
     */
    private ArrayList<ProductListData> productListData = new ArrayList<>();
    /**
     * Page most recently read back from the cache by loadData; each read replaces it rather than
     * merging.
     */
    private ArrayList<ProductListData> tempData = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private Gson gson;
    /**
     * Price bounds from the last response details, or 0 when absent or unreadable; passed to the
     * filter sheet as floats.
     */
    private float minPrice = 0;
    private float maxPrice = 0;
    /**
     * Holds only the page from the latest response, sorted and then serialised into the cache;
     * cleared at the start of each response.
     */
    private ArrayList<ProductListData> productList = new ArrayList<>();
    private static String TAG = "DashboardFragment2";
    /**
     * Selection JSON as of the last completed first-page search; onResume treats equality with
     * mFilterSelectedJson as meaning the filters are unchanged.
     */
    private String currentFilters = "";
    /**
     * JSON list of every filter category from a response; getSearchList fills it only while it is
     * empty, and fetchFilters, runFilter and onActivityResult overwrite it.
     */
    private String mFilterAttributesJson = "";
    /**
     * Same JSON shape as mFilterAttributesJson but with the user's choices marked; both search
     * methods parse it into request parameters, and an empty string means no filter parameters are
     * sent.
     */
    private String mFilterSelectedJson = "";
    /**
     * Overall minimum and maximum price as strings, used to decide whether a chosen price differs
     * from the full range.
     */
    private String minPriceString = "";
    private String maxPriceString = "";
    /**
     * Price range the user picked; each bound is sent only when it differs from the matching
     * overall bound string.
     */
    private String minSelectedPrice = "";
    private String maxSelectedPrice = "";
    private RelativeLayout sortBtn;
    private Cache cache;
    private LinearLayout filterBtn;
    private RelativeLayout mToolbar;
    private TextView mCategoryText;
    private View mBack;
    private View mLine;
    private Spinner sortSpinner;
    /**
     * True while a spinner adapter has just been set, so the next onItemSelected callback is
     * swallowed instead of reloading the grid.
     */
    private boolean setup;
    private String tab = "shop";
    /**
     * Root view kept across onCreateView calls, so inflation and listener wiring happen once per
     * fragment instance and the lists survive view re-creation.
     */
    private View mView = null;
    private ProgressBar itemProgressBar, itemBottomProgressBar;
    private LinearLayout mBannerLayout;
    /**
     * Next page to request; set to page + 1 after each successful response and back to 1 on each
     * full reload.
     */
    private int mPage = 1;
    private View mSearchIcon;

    // Clears the list and reloads the first page
    Runnable filterTask = new Runnable() {
        @Override
        public void run() {
            // Both lists are cleared and the scroll listener reset before asking for page 1, so
            // fetchFromAPI's append through loadData starts from an empty grid; unlike
            // getSearchList this path neither scrolls to the top nor shows a blocking dialog.
            productListData.clear();
            productList.clear();
            mProductGridAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
            mPage = 1;
            fetchFromAPI(1);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires the views; later calls return the same view, so
        // nothing in this block runs again when the view is re-created.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_dashboard, container, false);
            setup = true;

            gson = new Gson();
            cache = Cache.getInstance(getActivity());
            mSearchIcon = mView.findViewById(R.id.search_icn);
            mSearchIcon.setOnClickListener(this);
            filterBtn = mView.findViewById(R.id.filter_layout);
            sortBtn = mView.findViewById(R.id.sort_layout);
            sortSpinner = mView.findViewById(R.id.sort_spinner);
            mDashboardPager = mView.findViewById(R.id.bannerPager);
            mToolbar = mView.findViewById(R.id.toolbar);
            mCategoryText = mView.findViewById(R.id.category_text);
            mBack = mView.findViewById(R.id.back_button);
            mLine = mView.findViewById(R.id.line);
            mProductCount = mView.findViewById(R.id.product_count);
            mFilterCount = mView.findViewById(R.id.filter_count);

            context = container.getContext();
            mRecyclerView = mView.findViewById(R.id.recycler_view);
            itemProgressBar = mView.findViewById(R.id.item_progress_bar);
            itemBottomProgressBar = mView.findViewById(R.id.item_bottom_progress_bar);

            mBannerLayout = mView.findViewById(R.id.banner_layout);
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait..");
            context = container.getContext();
            // The categories and bridal tabs show a toolbar with the category title, back button
            // and sort spinner when a category name is cached; any other tab blanks the cached
            // category so searches run without one.
            if (cache.getString("TAB_SELECTED") != null && (cache.getString("TAB_SELECTED").equals("TAB_CATEGORIES") || cache.getString("TAB_SELECTED").equals("TAB_BRIDAL"))) {
                // Clear dashboard
                mDashboardPager.setVisibility(View.GONE);
                if (cache.getString("SELECTED_CATEGORY2") != null && !cache.getString("SELECTED_CATEGORY2").isEmpty()) {
                    mCategoryText.setText(cache.getString("SELECTED_CATEGORY2"));
                    mBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // hideSimilar is called only when the host is a DashActivity.
                            if (getActivity() instanceof DashActivity) {
                                ((DashActivity) getActivity()).hideSimilar();
                            }

                            // Back clears every cache key holding this screen's category, filter,
                            // count and price state, and also the in-memory filter fields, so the
                            // next listing starts with no leftover selection once the activity
                            // finishes.
                            cache.save("BRIDAL_LANDING_PAGE", "");
                            cache.save("PARENT_CATEGORY", "");
                            cache.save("CATEGORY_PATH2", "");
                            cache.save("SELECTED_CATEGORY2", "");
                            cache.save("CAROUSEL_DATA", "");
                            cache.save("FILTER_SELECTED2", "");
                            cache.save("FILTER_ATTRIBUTES2", "");
                            cache.save("SHOP_PRODUCT_COUNT2", "");
                            cache.save("FILTER_COUNT2", "");
                            cache.save("FILTER_MAX_PRICE2", "");
                            cache.save("FILTER_MIN_PRICE2", "");
                            cache.save("SELECTED_MAX_PRICE2", "");
                            cache.save("SELECTED_MIN_PRICE2", "");
                            clearFilterVariables();
                            getActivity().finish();
                        }
                    });
                    mToolbar.setVisibility(View.VISIBLE);
                    mLine.setVisibility(View.VISIBLE);
                    // Each time the view is built the cached sort resets to the store's default
                    // from the application, or to an empty string when there is none.
                    String sortOption = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
                    if (sortOption != null && !sortOption.isEmpty()) {
                        cache.save("SELECTED_SORTING2", sortOption);
                    } else {
                        cache.save("SELECTED_SORTING2", "");
                    }

                    // Sort options come from the application-level cache as JSON and are
                    // deserialised into SortObject entries; with none cached the spinner gets no
                    // adapter here.
                    String temp = cache.getStringApplication("SORT_OPTIONS");
                    if (temp != null && !temp.isEmpty()) {
                        Type listType = new TypeToken<ArrayList<SortObject>>() {
                        }.getType();
                        ArrayList<SortObject> sortOptions = new Gson().fromJson(temp, listType);
                        if (sortOptions != null) {
                            final CustomSortSpinnerAdapter2 dataAdapter = new CustomSortSpinnerAdapter2(getActivity(), sortOptions);
                            // A cached sort other than the most-popular label string is marked as
                            // selected; otherwise the first option is, so an empty cached sort
                            // marks sortOptions.get(0).
                            if (cache.getString("SELECTED_SORTING2") != null && !cache.getString("SELECTED_SORTING2").equalsIgnoreCase(getActivity().getResources().getString(R.string.most_popular))) {
                                dataAdapter.setSelected(cache.getString("SELECTED_SORTING2"));
                            } else {
                                dataAdapter.setSelected(sortOptions.get(0).getId());
                            }
                            sortSpinner.setAdapter(dataAdapter);
                            sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                                    // While setup is true the callback only clears it. Later picks
                                    // save the option's id, blank the cached count, empty both
                                    // lists, reset paging and reload page 1 with the new sort.
                                    if (!setup) {
                                        // Set selected sort option
                                        cache.save("SHOP_PRODUCT_COUNT2", "");
                                        dataAdapter.setSelected(sortOptions.get(position).getId());
                                        cache.save("SELECTED_SORTING2", sortOptions.get(position).getId());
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
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    }

                } else {
                    mToolbar.setVisibility(View.GONE);
                    mLine.setVisibility(View.GONE);
                }
            } else {
                // Outside those tabs the cached category is blanked, so later requests leave out
                // the category parameter.
                cache.save("FILTER_CATEGORY_SELECTED2", "");
                mDashboardPager.setVisibility(View.GONE);
                mToolbar.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
            }

            ArrayList<ProductListData> list = new ArrayList<>();
            // Two columns per row. The lookup reads mProductGridAdapter at layout time, after the
            // assignment below, and gives view types 1 and 2 both columns and every other type
            // one.
            mLayoutManager = new GridLayoutManager(getContext(), 2);
            ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // View types 1 and 2 span the full row
                    int viewType = mProductGridAdapter.getItemViewType(position);
                    if (viewType != 1 && viewType != 2) {
                        return 1;
                    }
                    return 2;
                }
            });
            // Starts with an empty list; rows arrive through setData from loadData after the first
            // response.
            mProductGridAdapter = new DashboardRecyclerViewAdapter(list, getActivity(), mRecyclerView, "SHOP", true);
            mProductGridAdapter.setShowSimilar(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze"));
            // The banner shows only when a banner category id is configured and equals the
            // selected category, compared ignoring case.
            if (ShowpoApplication.getBannerCategoryId() != null && !ShowpoApplication.getBannerCategoryId().isEmpty()) {
                if (cache.getString("FILTER_CATEGORY_SELECTED2").equalsIgnoreCase(ShowpoApplication.getBannerCategoryId())) {
                    mProductGridAdapter.setShowBanner(true);
                } else {
                    mProductGridAdapter.setShowBanner(false);
                }
            }
            endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener((GridLayoutManager) mLayoutManager) {
                @Override
                public void onLoadMore() {
                    // The page count is the cached total divided by 20 and rounded up. A total of
                    // "45" gives ceil(2.25) = 3, so pages up to 3 are requested; a missing or
                    // non-numeric total gives 0, and no page is fetched.
                    int totalPage = cache.getString("SHOP_PRODUCT_COUNT2") != null && ResourceHelper.isFloat(cache.getString("SHOP_PRODUCT_COUNT2")) ? (int) Math.ceil(Double.valueOf(cache.getString("SHOP_PRODUCT_COUNT2")) / 20) : 0;
                    // mPage already points at the next page because each successful response sets
                    // it to page + 1.
                    if (totalPage >= mPage) {
                        fetchFromAPI(mPage);
                        Log.d(TAG, "page >> " + mPage);
                    }
                }
            };
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mProductGridAdapter);
            mRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

            filterBtn.setOnClickListener(this);
            sortBtn.setOnClickListener(this);
            // Keeps the soft keyboard hidden for the host window.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        return mView;
    }

    /**
     * Reads back the page the last response wrote to the cache, appends it to the shown list, then
     * pushes the whole list to the adapter.
     */
    private void loadData() {
        String temp = cache.getString("PRODUCT_LIST_DATA2");
        // Item count of the last page, stored under the key "0" by both response handlers.
        int total_count = cache.getInt(String.valueOf(0));
        Log.d(TAG, "total_count=" + total_count);

        // With no cached page or a zero count, tempData keeps its earlier contents, but the append
        // below is still skipped because it also needs a positive count.
        if (temp != null && total_count > 0) {
            Type listType = new TypeToken<ArrayList<ProductListData>>() {
            }.getType();

            if (tempData != null && tempData.size() > 0) {
                tempData.clear();
            }
            tempData = gson.fromJson(temp, listType);
        }
        // Appends only while the shown list is smaller than the cached total. With a total of 45
        // and 40 shown, the last page of 5 is appended; a second call with 45 shown appends
        // nothing.
        if (tempData.size() != 0 && total_count > 0 && cache.getString("SHOP_PRODUCT_COUNT2") != null && ResourceHelper.isFloat(cache.getString("SHOP_PRODUCT_COUNT2")) && productListData.size() < Integer.valueOf(cache.getString("SHOP_PRODUCT_COUNT2"))) {
            Log.d(TAG, "tempData > " + tempData.size());
            productListData.addAll(tempData);
        }
        // The adapter gets the same accumulated list each time and is told that everything
        // changed.
        mProductGridAdapter.setData(productListData);
        mProductGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Clicks are handled only when the host is a DashActivity.
        if (getActivity() instanceof DashActivity) {
            switch (v.getId()) {
                case R.id.filter_layout:
                    // Ignored while the similar-items view is shown; otherwise the filter and sort
                    // buttons are greyed out before the sheet opens.
                    if (!((DashActivity) getActivity()).isSimilarShown()) {
                        enableButtons(false);
                        final FilterBottomSheetFragment modalbottomSheetFilter = new FilterBottomSheetFragment();
                        int height = mRecyclerView.getHeight();
                        int height2 = ((DashActivity) getActivity()).findViewById(R.id.tabs_container).getHeight();
                        // The sheet position is the recycler height plus the tab container height,
                        // passed under "height".
                        int posY = height + height2;

                        // These bundle keys match the ones runFilter reads, so the sheet can hand
                        // back the edited state in the same form.
                        Bundle mBundle_filter = new Bundle();
                        mBundle_filter.putInt("height", posY);
                        mBundle_filter.putFloat("minPrice", minPrice);
                        mBundle_filter.putFloat("maxPrice", maxPrice);
                        mBundle_filter.putString("filterSelectedJson", mFilterSelectedJson);
                        mBundle_filter.putString("filterAttributesJson", mFilterAttributesJson);
                        mBundle_filter.putString("minSelectedPrice", minSelectedPrice);
                        mBundle_filter.putString("maxSelectedPrice", maxSelectedPrice);
                        mBundle_filter.putString("minPriceString", minPriceString);
                        mBundle_filter.putString("maxPriceString", maxPriceString);
                        mBundle_filter.putString("tab", "shop");
                        modalbottomSheetFilter.setArguments(mBundle_filter);

                        // Not cancelable, so it closes only through its own controls.
                        modalbottomSheetFilter.setCancelable(false);
                        modalbottomSheetFilter.show(getChildFragmentManager(), modalbottomSheetFilter.getTag());
                    }
                    break;
                case R.id.sort_layout:
                    if (!((DashActivity) getActivity()).isSimilarShown()) {
                        // The sort button opens the spinner's dropdown; the spinner's listener
                        // does the reload.
                        sortSpinner.performClick();
                    }
                    break;
                case R.id.search_icn:
                    ((DashActivity) getActivity()).hideSimilar();
                    // Search opens with request code 5, a code onActivityResult does not act on.
                    startActivityForResult(new Intent(getActivity(), SearchActivity2.class), 5);
                    getActivity().overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                    break;
            }
        }
    }

    @Override
    public void onResume() {

        // New banner config for country redirect
        if (!ShowpoApplication.getInstance().getCountryBannerString().isEmpty() && cache.getBooleanApplication("showCountryBanner")) {
            ((TextView) mView.findViewById(R.id.new_banner_title)).setText(Html.fromHtml(ShowpoApplication.getInstance().getCountryBannerString(), Html.FROM_HTML_MODE_LEGACY));
            // The country banner text is HTML and takes precedence over the plain banner while its
            // flag is set. Tapping it opens country selection only when the host is a
            // MainActivity.
            mView.findViewById(R.id.new_banner_layout).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.new_banner_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof MainActivity) {
                        Intent intent = new Intent(getActivity(), CountrySelectionActivity.class);
                        // enableCurrencyConfig swaps in the remote-config variant of the country
                        // selection screen.
                        if (cache.getBooleanApplication("enableCurrencyConfig")) {
                            intent = new Intent(getActivity(), CountrySelectionRemoteConfigActivity.class);
                        }
                        intent.putExtra("disclaimer", true);
                        intent.putExtra("store_id", ShowpoApplication.getInstance().getCountryBannerStore());
                        startActivity(intent);

                        // After a tap the banner is hidden and its flag cleared, so it does not
                        // come back on later resumes.
                        mView.findViewById(R.id.new_banner_layout).setVisibility(View.GONE);
                        cache.saveApplication("showCountryBanner", false);
                    }
                }
            });
        } else {
            // The listener is removed so the plain banner is not clickable; the banner is hidden
            // when its string is empty.
            mView.findViewById(R.id.new_banner_layout).setOnClickListener(null);
            if (!ShowpoApplication.getInstance().getNewBannerString().isEmpty()) {
                ((TextView) mView.findViewById(R.id.new_banner_title)).setText(ShowpoApplication.getInstance().getNewBannerString());
                mView.findViewById(R.id.new_banner_layout).setVisibility(View.VISIBLE);
            } else {
                mView.findViewById(R.id.new_banner_layout).setVisibility(View.GONE);
            }
        }


        if (cache.getString("SELECTED_CATEGORY2") != null && !cache.getString("SELECTED_CATEGORY2").isEmpty()) {
            mCategoryText.setText(cache.getString("SELECTED_CATEGORY2"));
        }

        // Three refresh paths. If the filters are unchanged since the last search and attributes
        // are loaded, the grid is reloaded only when the store id differs from the one recorded at
        // the last store change; otherwise a pending filter link is applied; otherwise page 1 is
        // fetched. On the first resume both filter strings are empty but so are the attributes, so
        // the first path is skipped.
        if (currentFilters.equalsIgnoreCase(mFilterSelectedJson) && !mFilterAttributesJson.isEmpty()) {
            if (cache.getString("WEBSITE_ID") != null && !cache.getString("WEBSITE_ID").equals(cache.getString("FILTER_COUNTRY_SELECTED"))) { // Check country come back from country selection
                mPage = 1;
                // setup is raised again because the spinner gets a new adapter below, and its next
                // callback must not trigger a second reload.
                setup = true;
                String temp = cache.getStringApplication("SORT_OPTIONS");
                if (temp != null && !temp.isEmpty()) {
                    Type listType = new TypeToken<ArrayList<SortObject>>() {
                    }.getType();
                    ArrayList<SortObject> sortOptions = new Gson().fromJson(temp, listType);
                    if (sortOptions != null) {
                        final CustomSortSpinnerAdapter2 dataAdapter = new CustomSortSpinnerAdapter2(getActivity(), sortOptions);
                        if (cache.getString("SELECTED_SORTING2") != null && !cache.getString("SELECTED_SORTING2").equalsIgnoreCase(getActivity().getResources().getString(R.string.most_popular))) {
                            dataAdapter.setSelected(cache.getString("SELECTED_SORTING2"));
                        } else {
                            dataAdapter.setSelected(sortOptions.get(0).getId());
                        }
                        sortSpinner.setAdapter(dataAdapter);
                        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                                if (!setup) {
                                    // Set selected sort option
                                    cache.save("SHOP_PRODUCT_COUNT2", "");
                                    dataAdapter.setSelected(sortOptions.get(position).getId());
                                    cache.save("SELECTED_SORTING2", sortOptions.get(position).getId());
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
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }

                // The lists are emptied before the request returns; the response clears them
                // again, so rows from the old store never mix with the new ones.
                productListData.clear();
                productList.clear();
                getSearchList(mPage);
                // Recording the store id means the next resume with the same store keeps the
                // current grid.
                cache.save("FILTER_COUNTRY_SELECTED", cache.getString("WEBSITE_ID"));
                mProductGridAdapter.setData(productListData);
                mProductGridAdapter.notifyDataSetChanged();
                endlessRecyclerOnScrollListener.reset();
            }
        } else if (cache.getString("FILTER_LINK2") != null && !cache.getString("FILTER_LINK2").isEmpty()) {
            // A cached filter link is turned into selections and a reload by fetchFilters, which
            // starts its retry count at 0.
            mPage = 1;
            productListData.clear();
            productList.clear();
            fetchFilters(cache.getString("FILTER_LINK2"), 0);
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

        // The labels show the cached values; a pending first-page request overwrites the product
        // count when it returns.
        if (cache.getString("SHOP_PRODUCT_COUNT2") != null && !cache.getString("SHOP_PRODUCT_COUNT2").isEmpty()) {
            mProductCount.setText(cache.getString("SHOP_PRODUCT_COUNT2"));
        } else {
            mProductCount.setText("");
        }
        if (cache.getString("FILTER_COUNT2") != null && !cache.getString("FILTER_COUNT2").isEmpty()) {
            mFilterCount.setText(cache.getString("FILTER_COUNT2"));
        } else {
            mFilterCount.setText("Filter");
        }

        super.onResume();
    }

    /**
     * Loads a page as a fresh result set: the response clears both lists, updates the count, price
     * range, filter JSON and filter label, then requests the next page ahead. The scroll-to-top
     * cast holds because GridLayoutManager extends LinearLayoutManager.
     */
    private void getSearchList(final int page) {
        // scroll to top
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);

        Log.d(TAG, "productList >>> " + productList.size());
        final HashMap<String, String> params = new HashMap<>();
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("token", cache.getString("API_TOKEN"));

        // Append custom params
        params.put("page", String.valueOf(page));
        params.put("limit", Integer.toString(ShowpoApplication.getInstance().getFetchLimit()));

        // A cached sort missing from the SORT_OPTIONS ids is treated as empty, so a saved "newest"
        // that is not in the list becomes ""; with no options cached the sort is kept as it is.
        String sort = cache.getString("SELECTED_SORTING2");
        // Validate available sort
        if (sort != null) {
            String temp = cache.getStringApplication("SORT_OPTIONS");
            if (temp != null && !temp.isEmpty()) {
                Type listType = new TypeToken<ArrayList<SortObject>>() {
                }.getType();
                ArrayList<SortObject> sortOptions = new Gson().fromJson(temp, listType);
                Boolean exists = false;
                for (SortObject option : sortOptions) {
                    if (sort.equalsIgnoreCase(option.getId())) {
                        exists = true;
                    }
                }
                if (!exists) {
                    sort = "";
                }
            }
        }

        if (sort != null && !sort.isEmpty()) {
            params.put("sorting_option", sort);
        } else {
            // An empty or null sort falls back to the store default, which is cached and marked in
            // the spinner so the UI and the request agree.
            String sortOption = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
            params.put("sorting_option", sortOption);
            cache.save("SELECTED_SORTING2", sortOption);
            if (sortSpinner.getAdapter() instanceof CustomSortSpinnerAdapter2)
                ((CustomSortSpinnerAdapter2) sortSpinner.getAdapter()).setSelected(sortOption);
        }

        // Every selected category counts toward the label, price included. Price is skipped in the
        // key and value step because it is sent as price_above and price_below further down.
        int filterCount = 0;
        if (!mFilterSelectedJson.isEmpty()) {
            Type listType = new TypeToken<ArrayList<FilterCategory>>() {
            }.getType();
            ArrayList<FilterCategory> list = gson.fromJson(mFilterSelectedJson, listType);
            for (FilterCategory category : list) {
                if (category.getSelected()) {
                    filterCount++;
                    if (category.getLabel().equalsIgnoreCase("price")) {
                        continue;
                    }
                    String key = "";
                    String value = "";
                    // Size and any other code send the value of each selected option under
                    // filter[code]; colors send value_text under "colour". Values are comma-joined
                    // and the trailing comma dropped, so sizes 8 and 10 give filter[size]=8,10, in
                    // map iteration order.
                    if (category.getAttributeCode().equalsIgnoreCase("size")) {
                        key = "filter[size]";
                        for (String id : category.getFilters().keySet()) {
                            if (category.getFilters().get(id).getSelected()) {
                                value += category.getFilters().get(id).getValue() + ",";
                            }
                        }
                    } else if (category.getAttributeCode().equalsIgnoreCase("colors")) {
                        key = "colour";
                        for (String id : category.getFilters().keySet()) {
                            if (category.getFilters().get(id).getSelected()) {
                                value += category.getFilters().get(id).getValue_text() + ",";
                            }
                        }
                    } else {
                        key = "filter[" + category.getAttributeCode() + "]";
                        for (String id : category.getFilters().keySet()) {
                            if (category.getFilters().get(id).getSelected()) {
                                value += category.getFilters().get(id).getValue() + ",";
                            }
                        }
                    }
                    if (value.substring(value.length() - 1).equalsIgnoreCase(",")) {
                        value = value.substring(0, value.length() - 1);
                    }
                    params.put(key, value);
                }

            }
            if (filterCount > 0) {
                // Two selected categories save and show "Filter (2)"; none saves an empty string
                // and shows "Filter".
                cache.save("FILTER_COUNT2", "Filter" + " (" + filterCount + ")");
                mFilterCount.setText(cache.getString("FILTER_COUNT2"));
            } else {
                cache.save("FILTER_COUNT2", "");
                mFilterCount.setText("Filter");
            }
            // price_above is sent only when a minimum was picked and differs from the overall
            // minimum string. With an overall "10.0" and a chosen "25", 25 is sent; equal strings
            // mean the full range and nothing is sent. The maximum works the same way.
            if (!minSelectedPrice.isEmpty() && minPriceString != null && !minPriceString.isEmpty()) {
                if (!minPriceString.equalsIgnoreCase(minSelectedPrice)) {
                    String key = "filter[price_above]";
                    params.put(key, minSelectedPrice);
                }
            }
            if (!maxSelectedPrice.isEmpty() && maxPriceString != null && !maxPriceString.isEmpty()) {
                if (!maxPriceString.equalsIgnoreCase(maxSelectedPrice)) {
                    String key = "filter[price_below]";
                    params.put(key, maxSelectedPrice);
                }
            }
        }

        // Category comes from the cache and is skipped when blank after trimming.
        if (cache.getString("FILTER_CATEGORY_SELECTED2") != null && !cache.getString("FILTER_CATEGORY_SELECTED2").trim().equals("")) {
            params.put("category", cache.getString("FILTER_CATEGORY_SELECTED2"));
        }

        // A blocking progress dialog stays up until the response or failure handler dismisses it.
        ProgressDialogUtils.showpoDialog(getActivity());
        Log.d(TAG, "searchList params >> " + params);
        // finalSort is captured so the callback sorts by the option that was actually requested.
        final String finalSort = sort;
        final ProductsApi apiService =
                ApiClient.getClient(getActivity(), "").create(ProductsApi.class);
        Call<ProductList> searchList = apiService.getSearchList(params);
        searchList.enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {

                // Success needs a 2xx response with a body; anything else shows a generic error.
                if (response != null && response.body() != null && response.isSuccessful()) {
                    Log.d(TAG, "SEARCH LIST |SUCCESS| >> MESSAGE " + new Gson().toJson(response.message()));
                    Log.d(TAG, "SEARCH LIST |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                    String status = response.body().getStatus().trim();
                    ProductList productResponse = response.body();
                    // The body is serialised back to JSON with Gson, and its "data" array is
                    // parsed entry by entry into ProductListData.
                    String jsonStr = new Gson().toJson(response.body());
                    Log.d(TAG, "jsonStr >> " + jsonStr);

                    try {

                        // First-page semantics: both lists are emptied so loadData appends to an
                        // empty grid.
                        productList.clear();
                        productListData.clear();
                        JSONObject obj = new JSONObject(jsonStr);
                        JSONArray data = obj.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject json = data.getJSONObject(i);
                            ProductListData productData = new ProductListData();
                            productData = new Gson().fromJson(json.toString(), ProductListData.class);
                            if (getActivity() != null) {
                                // While attached, the front and back images are fetched into
                                // Picasso's cache ahead of display; the front uses the medium-size
                                // URL.
                                if (productData.getImage() != null && !productData.getImage().isEmpty()) {
                                    ShowpoApplication.getInstance().getPicasso();
                                    Picasso.get().load(productData.getImage_app_medium()).fetch();
                                }
                                if (productData.getBackImage() != null && !productData.getBackImage().isEmpty()) {
                                    ShowpoApplication.getInstance().getPicasso();
                                    Picasso.get().load(productData.getBackImage()).fetch();
                                }
                            }
                            productList.add(productData);
                        }

                        if (finalSort != null) {
                            // Price sorts reorder only this page by minimum price. Descending
                            // turns [20, 55, 30] into [55, 30, 20]; any other sort id keeps the
                            // server order.
                            if (getActivity() != null && (finalSort.equalsIgnoreCase("price-high-to-low") || finalSort.equalsIgnoreCase("price-descending"))) {
                                Collections.sort(productList, new Comparator<ProductListData>() {
                                    @Override
                                    public int compare(ProductListData o1, ProductListData o2) {
                                        return Double.compare(o2.getMin_price(), o1.getMin_price());
                                    }
                                });
                            } else if (getActivity() != null && (finalSort.equalsIgnoreCase("price-low-to-high") || finalSort.equalsIgnoreCase("price-ascending"))) {
                                Collections.sort(productList, new Comparator<ProductListData>() {
                                    @Override
                                    public int compare(ProductListData o1, ProductListData o2) {
                                        return Double.compare(o1.getMin_price(), o2.getMin_price());
                                    }
                                });
                            } else if (finalSort.isEmpty() || finalSort.equalsIgnoreCase("")) {
                                // With an empty sort, the response's default option id is saved
                                // and marked in the spinner.
                                if (productResponse.getDefaultSortOptions() != null && !productResponse.getDefaultSortOptions().isEmpty() && productResponse.getDefaultSortOptions().containsKey("id")) {
                                    cache.save("SELECTED_SORTING2", productResponse.getDefaultSortOptions().get("id"));
                                    if (sortSpinner.getAdapter() instanceof CustomSortSpinnerAdapter2)
                                        ((CustomSortSpinnerAdapter2) sortSpinner.getAdapter()).setSelected(productResponse.getDefaultSortOptions().get("id"));
                                }
                            }
                        }

                        // The total is shown and cached, and that cached value caps loadData's
                        // appends and sets onLoadMore's page count. A price that cannot be read,
                        // such as a null unboxed into a float, becomes 0.
                        final ProductCollection details = productResponse.getDetails();
                        if (details != null) {
                            mProductCount.setText(details.getTotal());
                            cache.save("SHOP_PRODUCT_COUNT2", details.getTotal());
                            try {
                                minPrice = details.getMinPrice();
                            } catch (Exception e) {
                                minPrice = 0;
                            }

                            try {
                                maxPrice = details.getMaxPrice();
                            } catch (Exception e) {
                                maxPrice = 0;
                            }
                        } else {
                            mProductCount.setText("");
                            cache.save("SHOP_PRODUCT_COUNT2", "");
                            minPrice = 0;
                            maxPrice = 0;
                        }

                        // Attributes are captured only while empty, so later filtered searches do
                        // not replace the full category list.
                        if (mFilterAttributesJson.isEmpty()) {
                            mFilterAttributesJson = new Gson().toJson(productResponse.getAttributes());
                        }

                        // With no selection yet, the selection starts as the full attribute list,
                        // so both fields equal currentFilters and onResume takes its first path
                        // next time.
                        if (mFilterSelectedJson != null && !mFilterSelectedJson.isEmpty()) {
                            currentFilters = mFilterSelectedJson;
                        } else {
                            currentFilters = mFilterAttributesJson;
                            mFilterSelectedJson = currentFilters;
                        }
                        Log.d(TAG, "productList >>> " + productList.size());
                        // The page is written to the cache before loadData runs, because loadData
                        // reads the page only from the cache.
                        String temp = new Gson().toJson(productList);
                        cache.save("PRODUCT_LIST_DATA2", temp);
                        int total_count = data.length();
                        cache.save(String.valueOf(0), total_count);

                        // An empty page shows the no-result dialog; loadData still runs and pushes
                        // the empty list.
                        if (total_count == 0) {
                            noResultAlertDialog();
                        }
                        loadData();

                        // A status of "error" shows the server's message and title, after the list
                        // has already been updated.
                        if (status.equals("error")) {
                            String errorMsg = null, errorTitle = null;
                            if (response.body() != null) {
                                errorMsg = response.body().getMessages();
                                if (response.body().getError() != null) {
                                    errorTitle = response.body().getError().getTitle();
                                }
                            }
                            ShowpoApplication.getInstance().createAlertDialog(errorTitle, errorMsg, getActivity());
                        } else if (status.equals("success")) {
                        }
                        ProgressDialogUtils.dismissShowpoDialog();

                        // Prefetch next page
                        mPage = page + 1;
                        // mPage moves to the next page and the same parameters are sent again for
                        // it with the result only logged; the next load-more then requests mPage
                        // itself.
                        params.put("page", String.valueOf(mPage));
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

                        // Check quick view, onboarding dialog
                        if (getActivity() != null) {
                            // Quick-view onboarding comes first until its flag is set; see-similar
                            // onboarding shows once because its flag is saved before posting. Both
                            // wait 500 ms.
                            if (!cache.getBooleanApplication("PLP_QUICKVIEW_ONBOARDING")) {
                                new Handler().postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                mProductGridAdapter.showQuickViewOnboardingDialog();
                                            }
                                        }, 500);
                            } else if (cache.getBooleanApplication("showSeeSimilarOnboarding") && !cache.getBooleanApplication("showSeeSimilarOnboardingFlag")) {
                                cache.saveApplication("showSeeSimilarOnboardingFlag", true);
                                new Handler().postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                mProductGridAdapter.showSeeSimilarOnboardingDialog();
                                            }
                                        }, 500);
                            }
                        }

                    } catch (JSONException e) {
                        // A parse failure dismisses the dialog and shows a generic technical
                        // error.
                        ProgressDialogUtils.dismissShowpoDialog();
                        ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", getActivity());
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                    }
                } else {
                    ProgressDialogUtils.dismissShowpoDialog();
                    ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", getActivity());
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
     * Load-more request for a later page: no scroll, no blocking dialog and no filter label
     * update, and the response keeps productListData so loadData appends the new page to what is
     * shown.
     */
    private void fetchFromAPI(final int page) {

        // API for fetching more after init
        final HashMap<String, String> params = new HashMap<>();
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("token", cache.getString("API_TOKEN"));

        // Append custom params
        params.put("page", String.valueOf(page));
        params.put("limit", Integer.toString(ShowpoApplication.getInstance().getFetchLimit()));

        String sort = cache.getString("SELECTED_SORTING2");
        // Validate available sort
        if (sort != null) {
            String temp = cache.getStringApplication("SORT_OPTIONS");
            if (temp != null && !temp.isEmpty()) {
                Type listType = new TypeToken<ArrayList<SortObject>>() {
                }.getType();
                ArrayList<SortObject> sortOptions = new Gson().fromJson(temp, listType);
                Boolean exists = false;
                for (SortObject option : sortOptions) {
                    if (sort.equalsIgnoreCase(option.getId())) {
                        exists = true;
                    }
                }
                if (!exists) {
                    sort = "";
                }
            }
        }

        if (sort != null && !sort.isEmpty()) {
            params.put("sorting_option", sort);
        } else {
            String sortOption = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
            params.put("sorting_option", sortOption);
            cache.save("SELECTED_SORTING2", sortOption);
            if (sortSpinner.getAdapter() instanceof CustomSortSpinnerAdapter2)
                ((CustomSortSpinnerAdapter2) sortSpinner.getAdapter()).setSelected(sortOption);
        }

        if (cache.getString("FILTER_CATEGORY_SELECTED2") != null && !cache.getString("FILTER_CATEGORY_SELECTED2").trim().equals("")) {
            params.put("category", cache.getString("FILTER_CATEGORY_SELECTED2"));
        }

        // Uses the same filter encoding as getSearchList, without counting categories or updating
        // the label.
        if (!mFilterSelectedJson.isEmpty()) {
            Type listType = new TypeToken<ArrayList<FilterCategory>>() {
            }.getType();
            ArrayList<FilterCategory> list = gson.fromJson(mFilterSelectedJson, listType);
            for (FilterCategory category : list) {
                if (category.getSelected()) {
                    if (category.getLabel().equalsIgnoreCase("price")) {
                        continue;
                    }
                    String key = "";
                    String value = "";
                    if (category.getAttributeCode().equalsIgnoreCase("size")) {
                        key = "filter[size]";
                        for (String id : category.getFilters().keySet()) {
                            if (category.getFilters().get(id).getSelected()) {
                                value += category.getFilters().get(id).getValue() + ",";
                            }
                        }
                    } else if (category.getAttributeCode().equalsIgnoreCase("colors")) {
                        key = "colour";
                        for (String id : category.getFilters().keySet()) {
                            if (category.getFilters().get(id).getSelected()) {
                                value += category.getFilters().get(id).getValue_text() + ",";
                            }
                        }
                    } else {
                        key = "filter[" + category.getAttributeCode() + "]";
                        for (String id : category.getFilters().keySet()) {
                            if (category.getFilters().get(id).getSelected()) {
                                value += category.getFilters().get(id).getValue() + ",";
                            }
                        }
                    }
                    if (value.substring(value.length() - 1).equalsIgnoreCase(",")) {
                        value = value.substring(0, value.length() - 1);
                    }
                    params.put(key, value);
                }

            }

            if (!minSelectedPrice.isEmpty() && minPriceString != null && !minPriceString.isEmpty()) {
                if (!minPriceString.equalsIgnoreCase(minSelectedPrice)) {
                    String key = "filter[price_above]";
                    params.put(key, minSelectedPrice);
                }
            }
            if (!maxSelectedPrice.isEmpty() && maxPriceString != null && !maxPriceString.isEmpty()) {
                if (!maxPriceString.equalsIgnoreCase(maxSelectedPrice)) {
                    String key = "filter[price_below]";
                    params.put(key, maxSelectedPrice);
                }
            }
        }

        Log.d(TAG, "fetchFromAPI params >> " + params);
        final String finalSort = sort;
        final ProductsApi apiService =
                ApiClient.getClient(getActivity(), "").create(ProductsApi.class);

        Call<ProductList> searchList = apiService.getSearchList(params);
        searchList.enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {

                // There is no status-code check; any body that arrives while attached is
                // processed, and both progress bars are hidden first.
                if (response != null && response.body() != null && getActivity() != null) {
                    Log.d(TAG, "FETCH FROM API |SUCCESS| >> MESSAGE " + new Gson().toJson(response.message()));
                    Log.d(TAG, "FETCH FROM API |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                    itemProgressBar.setVisibility(View.GONE);
                    itemBottomProgressBar.setVisibility(View.GONE);
                    String status = response.body().getStatus().trim();
                    ProductList productResponse = response.body();
                    String jsonStr = new Gson().toJson(response.body());
                    Log.d(TAG, "jsonStr >> " + jsonStr);

                    try {

                        // Only the page list is cleared; productListData keeps earlier pages so
                        // loadData appends to them.
                        productList.clear();
                        JSONObject obj = new JSONObject(jsonStr);
                        JSONArray data = obj.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject json = data.getJSONObject(i);
                            ProductListData productData = new ProductListData();
                            productData = new Gson().fromJson(json.toString(), ProductListData.class);
                            if (getActivity() != null) {
                                if (productData.getImage() != null && !productData.getImage().isEmpty()) {
                                    ShowpoApplication.getInstance().getPicasso();
                                    Picasso.get().load(productData.getImage_app_medium()).fetch();
                                }
                                if (productData.getBackImage() != null && !productData.getBackImage().isEmpty()) {
                                    ShowpoApplication.getInstance().getPicasso();
                                    Picasso.get().load(productData.getBackImage()).fetch();
                                }
                            }
                            productList.add(productData);
                        }

                        // Same per-page price ordering as getSearchList; the outer check has
                        // already ensured the fragment is attached.
                        if (finalSort != null) {
                            if (finalSort.equalsIgnoreCase("price-high-to-low") || finalSort.equalsIgnoreCase("price-descending")) {
                                Collections.sort(productList, new Comparator<ProductListData>() {
                                    @Override
                                    public int compare(ProductListData o1, ProductListData o2) {
                                        return Double.compare(o2.getMin_price(), o1.getMin_price());
                                    }
                                });
                            } else if (finalSort.equalsIgnoreCase("price-low-to-high") || finalSort.equalsIgnoreCase("price-ascending")) {
                                Collections.sort(productList, new Comparator<ProductListData>() {
                                    @Override
                                    public int compare(ProductListData o1, ProductListData o2) {
                                        return Double.compare(o1.getMin_price(), o2.getMin_price());
                                    }
                                });
                            } else if (finalSort.isEmpty() || finalSort.equalsIgnoreCase("")) {
                                if (productResponse.getDefaultSortOptions() != null && !productResponse.getDefaultSortOptions().isEmpty() && productResponse.getDefaultSortOptions().containsKey("id")) {
                                    cache.save("SELECTED_SORTING2", productResponse.getDefaultSortOptions().get("id"));
                                    if (sortSpinner.getAdapter() instanceof CustomSortSpinnerAdapter2)
                                        ((CustomSortSpinnerAdapter2) sortSpinner.getAdapter()).setSelected(productResponse.getDefaultSortOptions().get("id"));
                                }
                            }
                        }

                        Log.d(TAG, "productList >>> " + productList.size());
                        String temp = new Gson().toJson(productList);
                        cache.save("PRODUCT_LIST_DATA2", temp);
                        int total_count = data.length();
                        cache.save(String.valueOf(0), total_count);

                        loadData();

                        // For an error status, the title and message default to empty strings when
                        // the body lacks them.
                        if (status.equals("error")) {
                            String errorMsg = "", errorTitle = "";
                            if (response.body().getMessages() != null) {
                                errorMsg = response.body().getMessages();
                                if (response.body().getError() != null) {
                                    errorTitle = response.body().getError().getTitle();
                                }
                            }
                            ShowpoApplication.getInstance().createAlertDialog(errorTitle, errorMsg, getActivity());
                        }

                        // loadData has already handed the accumulated list to the adapter, so
                        // nothing more is added here; the adapter is only refreshed.
                        appendToList(new ArrayList<ProductListData>(), false);

                        // Prefetch next page
                        mPage = page + 1;
                        // mPage moves to page + 1 and the next page is requested ahead with its
                        // result only logged.
                        params.put("page", String.valueOf(mPage));
                        Call<ProductList> call2 = apiService.getSearchList(params);
                        call2.enqueue(new Callback<ProductList>() {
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
                        // A parse failure shows the body's messages in a dialog with an empty
                        // title.
                        ShowpoApplication.getInstance().createAlertDialog("", response.body().getMessages(), getActivity());
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                // Log error here since request failed
                itemProgressBar.setVisibility(View.GONE);
                itemBottomProgressBar.setVisibility(View.GONE);
                // mPage stays on the failed page, so the next load-more requests it again.
                mPage = page;
                Log.d(TAG, "onFailure");
                Log.d(TAG, "error >>" + t);
            }

        });

    }

    /**
     * Generic dialog built from a custom layout; both buttons only dismiss it.
     */
    public void dialogShow() {
        final Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_error_loading);

        TextView dialog_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        TextView dialog_ok = (TextView) dialog.findViewById(R.id.dialog_ok);

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void hideKeyboard() {
        // Toggles the soft keyboard through the input method service of the host activity.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

    /**
     * The TextWatcher callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    // Append data to dataList
    private void appendToList(ArrayList<ProductListData> moreData, boolean forceNew) {
        // forceNew empties productListData before adding; the only call in this file passes false
        // and an empty list, so it just refreshes the adapter.
        if (forceNew) {
            productListData.clear();
        }

        mProductGridAdapter.addAll(moreData);
        mProductGridAdapter.notifyDataSetChanged();
    }

    private void noResultAlertDialog() {
        // The filter and sort buttons are greyed out and disabled when the dialog opens; its OK
        // button only cancels the dialog.
        enableButtons(false);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // set dialog message
        alertDialogBuilder
                .setMessage("No result found.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show alert
        alertDialog.show();
    }

    /**
     * @ description: Reset filter
     */
    public void clearFilterVariables() {
        // Empty strings switch filtering off: both search methods then send no filter parameters,
        // and the next first-page response seeds the attributes again.
        mFilterAttributesJson = "";
        mFilterSelectedJson = "";
        minPriceString = "";
        maxPriceString = "";
        minSelectedPrice = "";
        maxSelectedPrice = "";
    }

    @Override
    public void onPause() {
        boolean firebaseLoggingEnabled = BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
        Bundle bundle = new Bundle();
        bundle.putString("page_name", "PLP");
        bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("PLP"));
        // Logs a page_view for "PLP" with the time reported by the application on every pause
        // when Firebase logging is enabled.
        if (firebaseLoggingEnabled) {
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Applies the state handed back by the filter sheet under the same keys onClick put in its
     * bundle, then clears the cached count, resets paging and reloads page 1.
     */
    public void runFilter(Bundle args) {
        cache.save("SHOP_PRODUCT_COUNT2", "");
        mFilterSelectedJson = args.getString("filterSelectedJson");
        mFilterAttributesJson = args.getString("filterAttributesJson");
        maxPriceString = args.getString("maxPriceString");
        minPriceString = args.getString("minPriceString");
        minSelectedPrice = args.getString("minSelectedPrice");
        maxSelectedPrice = args.getString("maxSelectedPrice");
        tab = args.getString("tab");
        mPage = 1;
        productListData.clear();
        productList.clear();
        mProductGridAdapter.setData(productListData);
        mProductGridAdapter.notifyDataSetChanged();
        endlessRecyclerOnScrollListener.reset();
        getSearchList(mPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_FILTER
        if (requestCode == 6) {
            // On request code 6 with RESULT_OK, the filter state is copied without reloading;
            // onResume then finds currentFilters different from the new selection and fetches page
            // 1, unless a filter link is pending.
            if (resultCode == Activity.RESULT_OK) {
                cache.save("SHOP_PRODUCT_COUNT2", "");
                mFilterSelectedJson = data.getStringExtra("filterSelectedJson");
                mFilterAttributesJson = data.getStringExtra("filterAttributesJson");
                maxPriceString = data.getStringExtra("maxPriceString");
                minPriceString = data.getStringExtra("minPriceString");
                minSelectedPrice = data.getStringExtra("minSelectedPrice");
                maxSelectedPrice = data.getStringExtra("maxSelectedPrice");
                tab = data.getStringExtra("tab");
            }
        }
    }

    /**
     * Enables or disables both buttons and their arrows, with black labels when enabled and
     * graphite when disabled.
     */
    public void enableButtons(boolean flag) {
        TextView filterCount = (TextView) filterBtn.findViewById(R.id.filter_count);
        TextView sortCount = (TextView) sortBtn.findViewById(R.id.sort_label);
        View filterArrow = filterBtn.findViewById(R.id.filter_arrow);
        View sortArrow = sortBtn.findViewById(R.id.sort_arrow);

        filterArrow.setEnabled(flag);
        sortArrow.setEnabled(flag);

        if (flag) {
            filterCount.setTextColor(getResources().getColor(R.color.black));
            sortCount.setTextColor(getResources().getColor(R.color.black));
        } else {
            filterCount.setTextColor(getResources().getColor(R.color.graphite));
            sortCount.setTextColor(getResources().getColor(R.color.graphite));
        }

        filterBtn.setEnabled(flag);
        sortBtn.setEnabled(flag);
    }

    /**
     * @description: Fetch results with search link
     */
    public void fetchFilters(String url, final int count) {
        // API call & store categories with filter object
        Uri uri = Uri.parse(url);
        // Turns a search link's query into filter selections, then loads the grid with them; the
        // link is kept so a failed attempt can be retried with it.
        final String link = url;
        final HashMap<String, String> params = new HashMap<>();
        final HashMap<String, ArrayList<String>> filters = new HashMap<>();

        String category = "";
        List<String> parameters = new ArrayList<>(uri.getQueryParameterNames());
        for (String key : parameters) {
            // The category is cached as the selected category and is the only filter sent with the
            // attribute request.
            if (key.equalsIgnoreCase("category")) {
                category = uri.getQueryParameter(key);
                ArrayList<String> v = new ArrayList<>();
                v.add(category);
                cache.save("FILTER_CATEGORY_SELECTED2", category);
                filters.put(key, v);
            } else if (key.contains("filter")) {
                // The bracket text becomes the filter key and the value is split on commas, so
                // filter[size]=8,10 gives "size" mapped to ["8", "10"].
                String filterCategory = key.substring(key.indexOf("[") + 1, key.indexOf("]"));
                if (filterCategory.equalsIgnoreCase("color")) {
                    ArrayList<String> filterList = (new ArrayList<>(Arrays.asList(uri.getQueryParameter(key).split(","))));
                    filters.put("colour", filterList);
                    // Colour values are stored under "colour", "colors" and the raw key, so an
                    // attribute code in any of these spellings matches below.
                    filters.put("colors", filterList);
                    filters.put(filterCategory, filterList);
                } else {
                    ArrayList<String> filterList = (new ArrayList<>(Arrays.asList(URLDecoder.decode(uri.getQueryParameter(key)).split(","))));
                    filters.put(filterCategory, filterList);
                }

            }
        }

        // This request carries only store, token, page 1, limit and category; its response
        // supplies the attribute list and price range, not the products shown.
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("token", cache.getString("API_TOKEN"));
        params.put("page", "1");
        params.put("limit", Integer.toString(ShowpoApplication.getInstance().getFetchLimit()));
        params.put("category", category);
        ProgressDialogUtils.showpoDialog(getActivity());
        final ProductsApi apiService =
                ApiClient.getClient(getActivity(), "").create(ProductsApi.class);
        Call<ProductList> searchList = apiService.getSearchList(params);
        searchList.enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {

                // Anything other than a successful "success" response retries while count is below
                // 3, so there are at most four requests, counts 0 to 3.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    String status = new Gson().toJson(response.body().getStatus().trim());
                    if (status.equalsIgnoreCase("error")) {
                    } else {
                        ProductList productResponse = response.body();
                        // The maximum price and the full attribute JSON are refreshed from this
                        // response before selections are marked.
                        maxPrice = response.body().getDetails().getMaxPrice();
                        maxPriceString = String.valueOf(maxPrice);
                        mFilterAttributesJson = new Gson().toJson(productResponse.getAttributes());

                        ArrayList<FilterCategory> attributes = productResponse.getAttributes();
                        for (FilterCategory filterCategory : attributes) {
                            if (filterCategory.getAttributeCode().equalsIgnoreCase("price")) {
                                // Price is marked only when the link has both bounds. The chosen
                                // bounds come from the link, a single attribute holding them
                                // replaces the category's options, and the category is forced to
                                // selected.
                                if (filters.containsKey("price_above") && filters.containsKey("price_below")) {
                                    minPrice = response.body().getDetails().getMinPrice() != null ? response.body().getDetails().getMinPrice() : 0;
                                    minPriceString = String.valueOf(minPrice);
                                    minSelectedPrice = filters.get("price_above").get(0);

                                    maxPrice = response.body().getDetails().getMaxPrice();
                                    maxPriceString = String.valueOf(maxPrice);
                                    maxSelectedPrice = filters.get("price_below").get(0);

                                    FilterAttribute priceAttribute = new FilterAttribute();
                                    priceAttribute.setMinPrice(minSelectedPrice.isEmpty() ? minPriceString : minSelectedPrice);
                                    priceAttribute.setMaxPrice(maxSelectedPrice.isEmpty() ? maxPriceString : maxSelectedPrice);
                                    ArrayList<FilterAttribute> priceAttributes = new ArrayList<>();
                                    priceAttributes.add(priceAttribute);

                                    HashMap<String, FilterAttribute> priceFilters = new HashMap<String, FilterAttribute>();
                                    priceFilters.put(priceAttribute.getValue(), priceAttribute);

                                    filterCategory.setFilters(priceFilters);
                                    filterCategory.forceSelected(true);
                                }
                            } else {
                                // Other categories mark each option whose id appears in the link's
                                // list; a colors list of ["12", "15"] marks options keyed "12" and
                                // "15" and selects the category.
                                if (filters.containsKey(filterCategory.getAttributeCode())) {
                                    ArrayList<String> temp = filters.get(filterCategory.getAttributeCode());
                                    for (String id : filterCategory.getFilters().keySet()) {
                                        if (temp.contains(id)) {
                                            filterCategory.getFilters().get(id).setSelected(true);
                                            filterCategory.setSelected();
                                        }
                                    }
                                }
                            }
                        }
                        // The marked attributes become the selection JSON, and the link is cleared
                        // so the next resume does not apply it again.
                        mFilterSelectedJson = new Gson().toJson(attributes);

                        cache.save("FILTER_LINK2", "");
                        // Load data
                        getSearchList(1);
                        // getSearchList is asynchronous, so this clearing runs before its
                        // response, which clears the lists again.
                        productListData.clear();
                        mProductGridAdapter.setData(new ArrayList<ProductListData>());
                        mProductGridAdapter.notifyDataSetChanged();
                        endlessRecyclerOnScrollListener.reset();
                    }
                } else if (count < 3) {
                    // Retries with the same link and the next count.
                    fetchFilters(link, count + 1);
                } else {

                    // After the last attempt, an error status shows the server's message, and the
                    // link is cleared either way so the next resume does not retry it.
                    if (response.body() != null && response.body().getStatus().trim().equals("error")) {
                        String errorMsg = "", errorTitle = "";
                        if (response.body().getMessages() != null) {
                            errorMsg = response.body().getMessages();
                            if (response.body().getError() != null) {
                                errorTitle = response.body().getError().getTitle();
                            }
                        }
                        ShowpoApplication.getInstance().createAlertDialog(errorTitle, errorMsg, getActivity());
                        ProgressDialogUtils.dismissShowpoDialog();
                    }

                    cache.save("FILTER_LINK2", "");
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                // Log error here since request failed
                ProgressDialogUtils.dismissShowpoDialog();
                // A network failure dismisses the dialog without retrying and leaves the link
                // cached, so the next resume applies it again.
                Log.d(TAG, "onFailure");
                Log.d(TAG, "error >>" + t);
            }

        });
    }

}
