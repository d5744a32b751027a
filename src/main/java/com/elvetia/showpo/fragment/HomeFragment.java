/*
 * Runs the home tab, which has two screens: a column of promotional panels (state 0) and a
 * two-column product grid with sort, filter and a category title (state 1). A panel tap goes
 * through onClickAtLabel, and a deep or app link goes through deeplink. Either path ends in
 * fetchFilters, which turns link query parameters into selected-filter JSON, or goes straight to
 * fetchFromAPI, which pages products 20 at a time through the cache into productListData by way of
 * loadData. Filter, sort and price state sits in fields that are shared with HomeFilterActivity
 * through intent extras and onActivityResult. loadingCount counts requests that opened the
 * progress dialog, and the dialog is dismissed once the count falls to zero.
 */
package com.elvetia.showpo.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prof.rssparser.Article;
import com.prof.rssparser.OnTaskCompleted;
import com.prof.rssparser.Parser;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.HomeFilterActivity;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.SearchActivity;
import com.elvetia.showpo.adapter.CandidlRecyclerViewAdapter;
import com.elvetia.showpo.adapter.CustomSortSpinnerAdapter2;
import com.elvetia.showpo.adapter.DashboardRecyclerViewAdapter;
import com.elvetia.showpo.adapter.PanelObjectAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.CandidAPI;
import com.elvetia.showpo.api.CandidClient;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.api.UserApi;
import com.elvetia.showpo.model.CandidData;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.ErrorObject;
import com.elvetia.showpo.model.FilterAttribute;
import com.elvetia.showpo.model.FilterCategory;
import com.elvetia.showpo.model.NewsletterSubscriptionObject;
import com.elvetia.showpo.model.NewsletterSubscriptionResponse;
import com.elvetia.showpo.model.PanelObject;
import com.elvetia.showpo.model.ProductCollection;
import com.elvetia.showpo.model.ProductList;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.ShowcaseResponse;
import com.elvetia.showpo.model.SortObject;
import com.elvetia.showpo.model.ViewsData;
import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.ValidationUtils;
import com.elvetia.showpo.utils.WebClient;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click listener for the sort, filter, search, visual search, back,
 * onboarding, container and greeting views, and dispatches on view id in onClick.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    private View mBack, mOnboarding, mOnboarding1, mOnboarding2, mSearchtext, mVisualSearch, mSearchParentLayout,
            mLine, mLine2, mFragmentContainer, mGreetingDialog;
    private RelativeLayout mToolbar;
    private TextView mProductCount, mCategoryText, mFilterCount, mGreetingText;
    private LinearLayout filterBar;
    private ImageView mSearchButton;
    private LinearLayout filterBtn;
    private RelativeLayout sortBtn;
    private Spinner sortSpinner;
    /**
     * Id of the chosen sort option, sent as sorting_option. It stays null when no sort options
     * were cached, and fetchFromAPI then sends sort_by=most-popular instead. The value also picks
     * local price ordering inside each page.
     */
    private String sorting;
    private RecyclerView mRecyclerView;
    private LinearLayout mPanelLayout, mTopPanelLayout, mBottomPanelLayout;
    private ScrollView mPanelView;
    /**
     * Every product shown in the grid across all loaded pages. loadData appends to it, and fresh
     * loads (sort change, filter change, panel tap) clear it.
     */
    private ArrayList<ProductListData> productListData = new ArrayList<>();
    /**
     * The last page decoded back from cache by loadData, before it is appended to productListData.
     */
    private ArrayList<ProductListData> tempData = new ArrayList<>();
    /**
     * The page just parsed by fetchFromAPI. It is sorted locally and then written to cache for
     * loadData to read.
     */
    private ArrayList<ProductListData> productList = new ArrayList<>();
    private DashboardRecyclerViewAdapter mProductGridAdapter;
    private PanelObjectAdapter mPanelObjectAdapter;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Next page number to request. It is set to page + 1 after each response, including a network
     * failure, and reset to 1 whenever a fresh list is loaded.
     */
    private int mPage = 1;
    private ProgressBar itemProgressBar;
    private Context context;
    private static String TAG = "HomeFragment";
    private float minPrice = 0;
    private float maxPrice = 0;
    /**
     * Number of requests that called showpoDialog and have not finished yet. Each finishing path
     * decrements it and dismisses the dialog only at zero or below, so overlapping requests share
     * one dialog.
     */
    private int loadingCount = 0;
    /**
     * True from view creation until the spinner's first onItemSelected. That first callback fires
     * when the adapter is attached, and it must not trigger a reload.
     */
    private boolean setup;
    /**
     * 0 while the panel column is shown and 1 while the product grid is shown. loadData reads it,
     * and getScreenState exposes it.
     */
    private int state = 0;
    /**
     * Every filter category the server returned for the current category, as JSON. It is filled on
     * the first clearing fetch and emptied whenever a new panel or link is opened.
     */
    private String mFilterAttributesJson = "";
    /**
     * The same category list as mFilterSelectedJson, but with the user's selections marked. It is
     * passed to and received from HomeFilterActivity and decoded by fetchFromAPI to build filter
     * parameters.
     */
    private String mFilterSelectedJson = "";
    /**
     * Full price range and selected price bounds as strings. fetchFromAPI sends a bound only when
     * the selected value differs from the full-range value.
     */
    private String minPriceString = "";
    private String maxPriceString = "";
    private String minSelectedPrice = "";
    private String maxSelectedPrice = "";
    private String tab = "home";
    private Cache cache;
    private String linkedFilters;
    private Gson gson;
    private View mBannerLayout;
    private TextView mCountdownTime;
    /**
     * Snapshot of mFilterSelectedJson taken at the last clearing fetch. onResume compares it with
     * the current selection to detect edits made in HomeFilterActivity.
     */
    private String currentFilters;
    private CountDownTimer mCountdownTimer;
    /**
     * Set by a clearing fetch so that the endless scroll listener's next onLoadMore does not
     * request page 1 a second time. onLoadMore clears it on every call.
     */
    private boolean bypassRecycler = false;
    /**
     * Category id sent with every product request. It is set from the tapped panel or from the
     * link's category parameter.
     */
    private String categoryId;
    private ProgressBar itemBottomProgressBar;

    public HomeFragment() {
        // Required empty public constructor
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset on each view creation so that the spinner callback fired by setAdapter below is
        // ignored.
        setup = true;
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        gson = new Gson();
        cache = Cache.getInstance(getActivity());
        mFragmentContainer = view.findViewById(R.id.fragment_container);
        mOnboarding = view.findViewById(R.id.onboarding_layout);
        mOnboarding1 = view.findViewById(R.id.onboarding_camera_layout);
        mOnboarding2 = view.findViewById(R.id.onboarding_dialog);
        filterBar = (LinearLayout) view.findViewById(R.id.filter_bar);
        filterBtn = (LinearLayout) view.findViewById(R.id.filter_layout);
        sortBtn = (RelativeLayout) view.findViewById(R.id.sort_layout);
        sortSpinner  = (Spinner)view.findViewById(R.id.sort_spinner);
        mToolbar = (RelativeLayout) view.findViewById(R.id.toolbar);
        mProductCount = (TextView) view.findViewById(R.id.product_count);
        mFilterCount = (TextView) view.findViewById(R.id.filter_count);
        mCategoryText = (TextView) view.findViewById(R.id.category_text);
        mSearchtext = view.findViewById(R.id.search_layout);
        mVisualSearch = view.findViewById(R.id.camera_vs);
        mSearchParentLayout = view.findViewById(R.id.search_layout_parent);
        mBack = view.findViewById(R.id.back_button);
        mLine = view.findViewById(R.id.line);
        mLine2 = view.findViewById(R.id.line2);
        mSearchButton = (ImageView) view.findViewById(R.id.search_icn);
        context = container.getContext();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mPanelView = (ScrollView) view.findViewById(R.id.panel_view);
        mPanelLayout = (LinearLayout) view.findViewById(R.id.panel_layout);
        mTopPanelLayout = (LinearLayout) view.findViewById(R.id.top_panel);
        mBottomPanelLayout = (LinearLayout) view.findViewById(R.id.bottom_panel);
        itemProgressBar = (ProgressBar) view.findViewById(R.id.item_progress_bar);
        itemBottomProgressBar = (ProgressBar) view.findViewById(R.id.item_bottom_progress_bar);
        mGreetingDialog = view.findViewById(R.id.greeeting_dialog);
        mGreetingText = (TextView) view.findViewById(R.id.greeting_text);
        mBannerLayout = view.findViewById(R.id.vwo_layout);
        mCountdownTime = (TextView) view.findViewById(R.id.title);

        context = container.getContext();

        // The view starts on the panel screen, so the grid toolbar, divider lines and filter bar
        // stay hidden until a panel or link opens a category.
        mToolbar.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
        mLine2.setVisibility(View.GONE);
        filterBar.setVisibility(View.GONE);

        // Sort options come from a JSON list cached at application level. When it is missing or
        // empty the spinner gets no adapter and sorting stays null.
        String jsonSort = cache.getStringApplication("SORT_OPTIONS");
        if (jsonSort != null && !jsonSort.isEmpty()) {
            Type type = new TypeToken<ArrayList<SortObject>>() {
            }.getType();
            final ArrayList<SortObject> sortObjectList = new Gson().fromJson(jsonSort, type);
            if (sortObjectList != null) {
                final CustomSortSpinnerAdapter2 dataAdapter = new CustomSortSpinnerAdapter2(getActivity(), sortObjectList);
                sortSpinner.setDropDownVerticalOffset(getActivity().getResources().getDimensionPixelOffset(R.dimen.sort_vertical_offset));
                // The first cached option is the default. For example, with a cached list [A, B],
                // sorting starts as A's id and A is shown as selected.
                sorting = sortObjectList.get(0).getId();
                dataAdapter.setSelected(sorting);
                sortSpinner.setAdapter(dataAdapter);
                sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // After setup, choosing an option records its id, empties both product
                        // lists and runs a clearing fetch of page 1. It then resets the scroll
                        // listener so paging restarts from the top. The first callback only flips
                        // setup to false.
                        if (!setup) {
                            dataAdapter.setSelected(sortObjectList.get(i).getId());
                            sorting = sortObjectList.get(i).getId();
                            productListData.clear();
                            productList.clear();
                            fetchFromAPI(1, true);
                            endlessRecyclerOnScrollListener.reset();
                        }
                        setup = false;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }

        // The sale banner is shown only while a home sale is active. The optional cached
        // background colour string is passed to Color.parseColor.
        if (ShowpoApplication.isSaleActive("home")) {
            mBannerLayout.setVisibility(View.VISIBLE);
            String bcolor = cache.getStringApplication("backgroundColor");
            if (bcolor != null && !bcolor.isEmpty()) {
                mBannerLayout.setBackgroundColor(Color.parseColor(bcolor));
            }
            // Tapping the banner opens the landing category in the shop tab. It switches the
            // activity to the categories fragment, stores the category and its title in the cache,
            // clears the size and colour filter selections, and then selects the shop fragment.
            mBannerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String landingId = ShowpoApplication.getLandingCategory();
                    ((MainActivity) getActivity()).callCategoriesFragment();
                    cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                    cache.save("FILTER_CATEGORY_SELECTED", landingId);
                    cache.save("FILTER_SIZE_SELECTED", "");
                    cache.save("FILTER_COLOUR_SELECTED", "");
                    cache.save("SELECTED_CATEGORY", ShowpoApplication.getLandingTitle());
                    ((MainActivity) getActivity()).selectShopFragment();
                }
            });
        } else {
            mBannerLayout.setVisibility(View.GONE);
        }

        // The adapter starts empty, and rows arrive later through setData in loadData.
        final ArrayList<ProductListData> items = new ArrayList<>();
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getContext(), 2);

        // The grid has two columns. Rows whose view type is 1 or 2 span both columns, and every
        // other row takes one, so ordinary products sit two to a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // mProductGridAdapter is assigned a few lines below this lookup. That works
                // because the lookup only runs at layout time, after the adapter has been set.
                int viewType = mProductGridAdapter.getItemViewType(position);
                // view types 1 and 2 take the full row width
                switch(viewType) {
                    case 1:
                    case 2:
                        return 2;
                }
                return 1;
            }
        });
        mProductGridAdapter = new DashboardRecyclerViewAdapter(items, getActivity(), mRecyclerView, "HOME", true);
        // A Firebase Remote Config boolean decides whether the adapter shows its similar-items
        // option.
        mProductGridAdapter.setShowSimilar(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze"));
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore() {
                // Pages are counted at 20 products each, matching the "limit" sent by
                // fetchFromAPI. For example, 45 products gives ceil(2.25) = 3 pages, so loading
                // stops once mPage reaches 4. An empty or missing count loads no more pages. While
                // bypassRecycler is set and mPage is still 1, page 1 has already been requested by
                // a clearing fetch, so this callback does not request it again.
                String productCount = cache.getString("SHOP_PRODUCT_COUNT_HOME");
                if (productCount != null && !productCount.isEmpty() &&
                        (int) Math.ceil(Double.valueOf(productCount) / 20) >= mPage &&
                        (mPage != 1 || !bypassRecycler)) {
                    Log.d(TAG, "page >> " + mPage);
                    fetchFromAPI(mPage, false);
                }
                // Cleared on every call, so the page-1 skip applies at most once per clearing
                // fetch.
                bypassRecycler = false;
            }
        };
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mProductGridAdapter);
        mRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        filterBtn.setOnClickListener(this);
        sortBtn.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);
        mSearchtext.setOnClickListener(this);
        mVisualSearch.setOnClickListener(this);

        // The visual search button appears only when the application-level visualSearchSwitch flag
        // is true.
        if (cache.getBooleanApplication("visualSearchSwitch")) {
            mVisualSearch.setVisibility(View.VISIBLE);
        } else {
            mVisualSearch.setVisibility(View.GONE);
        }

        mFragmentContainer.setOnClickListener(this);
        mGreetingDialog.setOnClickListener(this);

        // Records the home tab as the selected tab in the shared cache.
        cache.save("TAB_SELECTED", "TAB_DASHBOARD");

        // Keeps the soft keyboard hidden when this screen opens.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );

        // Builds the blog, newsletter and review badge footer once per view creation.
        getFooter();

        return view;
    }

    /**
     * Appends the page most recently cached by fetchFromAPI to productListData and pushes the
     * whole list to the adapter. The page is read back from HOME_PRODUCT_LIST_DATA, and its item
     * count is stored under the key "1". A count of 0 means nothing is appended. For example,
     * after page 2 returns 20 items, the grid grows from 20 to 40 rows.
     */
    private void loadData() {
        String jsonString = cache.getString("HOME_PRODUCT_LIST_DATA");
        int total_count = cache.getInt(String.valueOf(1));
        Log.d(TAG, "total_count=" + total_count);

        if (jsonString != null && total_count > 0) {
            Type type = new TypeToken<ArrayList<ProductListData>>() {
            }.getType();
            if (tempData != null && tempData.size() > 0) {
                tempData.clear();
            }
            tempData = gson.fromJson(jsonString, type);
        }

        // Appends only when the decoded page is non-empty and the cached count is positive, so an
        // empty page adds nothing.
        if (tempData.size() != 0 && total_count > 0) {
            Log.d(TAG, "tempData > " + tempData.size());
            productListData.addAll(tempData);

        }


        // The grid is revealed only in state 1. A response that arrives after the user went back
        // to the panels leaves the grid hidden.
        if (mRecyclerView.getVisibility() == View.GONE && state == 1) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mLine2.setVisibility(View.VISIBLE);
        }

        // The adapter receives the full accumulated list, and notifyDataSetChanged redraws every
        // row.
        mProductGridAdapter.setData(productListData);
        mProductGridAdapter.notifyDataSetChanged();
    }

    /**
     * Hides all three onboarding overlays. It runs before each click action and on every resume.
     */
    private void removeOnboarding() {
        mOnboarding.setVisibility(View.GONE);
        mOnboarding1.setVisibility(View.GONE);
        mOnboarding2.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Any click this listener handles dismisses the greeting first.
        mGreetingDialog.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.sort_layout:
                removeOnboarding();
                // The sort row opens the spinner's dropdown programmatically. Selection is then
                // handled by the spinner listener set in onCreateView.
                sortSpinner.performClick();
                break;
            case R.id.search_layout:
            case R.id.search_icn:
                removeOnboarding();
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Search uses request code 5, which visual search also uses. onActivityResult
                // reads only code 6, so no result from search is processed here.
                startActivityForResult(intent, 5);
                break;
            case R.id.onboarding_layout:
                removeOnboarding();
                break;
            case R.id.filter_layout:
                removeOnboarding();
                // The filter screen receives the current price range, the filter JSON and the
                // selected price bounds. Its result comes back under request code 6 and is stored
                // in onActivityResult, and onResume then decides whether to reload.
                Intent filterIntent = new Intent(getActivity(), HomeFilterActivity.class);
                filterIntent.putExtra("minPrice", minPrice);
                filterIntent.putExtra("maxPrice", maxPrice);
                filterIntent.putExtra("filterSelectedJson", mFilterSelectedJson);
                filterIntent.putExtra("filterAttributesJson", mFilterAttributesJson);
                filterIntent.putExtra("minSelectedPrice", minSelectedPrice);
                filterIntent.putExtra("maxSelectedPrice", maxSelectedPrice);
                filterIntent.putExtra("minPriceString", minPriceString);
                filterIntent.putExtra("maxPriceString", maxPriceString);
                filterIntent.putExtra("tab", tab);
                startActivityForResult(filterIntent, 6);
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
                break;
            // Returns to the panel screen. It is the same as goBack, except that it also hides
            // onboarding.
            case R.id.back_button:
                removeOnboarding();
                state = 0;
                mPanelView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
                mLine2.setVisibility(View.GONE);
                mToolbar.setVisibility(View.GONE);
                filterBar.setVisibility(View.GONE);
                itemBottomProgressBar.setVisibility(View.GONE);
                mSearchParentLayout.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).setToolbarVisibility(true);
                break;
            case R.id.camera_vs:
                removeOnboarding();
                Intent intentVS = new Intent(getActivity(), SearchActivity.class);
                // The extra tells SearchActivity to open in visual search mode.
                intentVS.putExtra("visual_search", "visual_search");
                startActivityForResult(intentVS, 5);
                break;
            default:
                break;
        }
    }


    /**
     * Refreshes the sale banner and countdown, reloads content if the store changed or the filters
     * were edited, then handles at most one pending deep link, app link or onboarding overlay, and
     * shows the one-time greeting.
     */
    public void onResume() {
        // With a positive countdown, the sale text decides the display. If it contains the
        // _COUNTDOWN_TIMER_ token, a one-second timer renders convertMillis output as HTML. If
        // not, static HTML sale text is shown, and with no text the countdown's parent is hidden.
        if (ShowpoApplication.countdownTime() > 0) {
            mCountdownTime.setVisibility(View.VISIBLE);
            // set countdown timer
            if (mCountdownTimer != null) {
                mCountdownTimer.cancel();
                mCountdownTimer = null;
            }
            if (ShowpoApplication.getSaleText().contains("_COUNTDOWN_TIMER_")) {
                mCountdownTimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {

                    public void onTick(long millisUntilFinished) {
                        mCountdownTime.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                    }

                    // When the countdown ends, the banner and the countdown text are hidden.
                    public void onFinish() {
                        mBannerLayout.setVisibility(View.GONE);
                        mCountdownTime.setVisibility(View.GONE);
                    }
                }.start();
            } else if (ShowpoApplication.getSaleText() != null && !ShowpoApplication.getSaleText().isEmpty()) {
                mCountdownTime.setText(Html.fromHtml(ShowpoApplication.getSaleText(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                ((View)mCountdownTime.getParent()).setVisibility(View.GONE);
            }
        } else {
            // With no countdown running, the banner follows isSaleActive and the countdown text
            // stays hidden.
            if (ShowpoApplication.isSaleActive("home")) {
                mBannerLayout.setVisibility(View.VISIBLE);
                mCountdownTime.setVisibility(View.GONE);
            } else {
                mBannerLayout.setVisibility(View.GONE);
                mCountdownTime.setVisibility(View.GONE);
            }
        }
        // A store switch is detected when WEBSITE_ID differs from the last store seen. For
        // example, with WEBSITE_ID "2" and a saved value of "1", the page resets and the panels
        // reload if they are visible, then "2" is saved. While the grid is visible, only mPage is
        // reset here.
        if (cache.getString("WEBSITE_ID") != null && !cache.getString("WEBSITE_ID").equals(cache.getString("FILTER_COUNTRY_SELECTED"))) {
            mPage = 1;
            if (mPanelView.getVisibility() == View.VISIBLE){
                getProductList(0);
            }
            cache.save("FILTER_COUNTRY_SELECTED", cache.getString("WEBSITE_ID"));
        } else {
            // For the same store, panels load only when the top panel is still empty. A visible
            // grid reloads from page 1 when the selected-filter JSON differs from the snapshot of
            // the last clearing fetch, or when no attributes have been loaded yet.
            if (mPanelView.getVisibility() == View.VISIBLE) {
                if (mTopPanelLayout.getChildCount() == 0) {
                    getProductList(0);
                }
            } else if (mRecyclerView.getVisibility() == View.VISIBLE) {
                if (!currentFilters.equalsIgnoreCase(mFilterSelectedJson) ||
                        mFilterAttributesJson.isEmpty()) {
                    mPage = 1;
                    productListData.clear();
                    productList.clear();
                    fetchFromAPI(mPage, true);
                    endlessRecyclerOnScrollListener.reset();
                }
            }
        }

        removeOnboarding();
        // A deep link takes priority over an app link. deeplink clears DEEPLINK_URL itself, while
        // the app link key is cleared here right after its request is started. The app link is
        // URL-encoded before it is sent.
        if (cache.getString("DEEPLINK_URL") != null && !cache.getString("DEEPLINK_URL").isEmpty()) {
            deeplink(cache.getString("DEEPLINK_URL"));
        } else if (cache.getString("APPLINK_URL") != null && !cache.getString("APPLINK_URL").isEmpty()) {
            applink(URLEncoder.encode(cache.getString("APPLINK_URL")));
            cache.save("APPLINK_URL", "");
        } else {
            // Onboarding is shown once: the flag changes from "show" to "0" as soon as the
            // overlays appear. Tapping the overlay dismisses it through onClick.
            if (cache.getStringApplication("SHOW_ONBOARDING_UPDATED").equalsIgnoreCase("show")) {
                mOnboarding.setOnClickListener(this);
                mOnboarding.setVisibility(View.VISIBLE);
                mOnboarding1.setVisibility(View.VISIBLE);
                mOnboarding2.setVisibility(View.VISIBLE);
                cache.saveApplication("SHOW_ONBOARDING_UPDATED", "0");
            }
        }

        // The greeting needs the application flag and a cached first name. The flag is then
        // switched off so it appears once.
        if (cache.getBooleanApplication("SHOW_GREETING") && cache.getString("FIRST_NAME") != null && !cache.getString("FIRST_NAME").isEmpty()) {
            displayGreetingDialog();
            mGreetingText.setText("Hello " + cache.getString("FIRST_NAME"));
            cache.saveApplication("SHOW_GREETING", false);
        }

        super.onResume();
    }

    public void displayGreetingDialog() {
        mGreetingDialog.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the panel screen (state 0), hides the grid, toolbar, filter bar and bottom progress
     * bar, and shows the activity toolbar again.
     */
    public void goBack() {
        state = 0;
        mPanelView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
        mLine2.setVisibility(View.GONE);
        mToolbar.setVisibility(View.GONE);
        filterBar.setVisibility(View.GONE);
        mSearchParentLayout.setVisibility(View.VISIBLE);
        itemBottomProgressBar.setVisibility(View.GONE);
        ((MainActivity) getActivity()).setToolbarVisibility(true);
    }

    /**
     * Returns 0 for the panel screen and 1 for the product grid.
     */
    public int getScreenState() {
        return state;
    }

    /**
     * Resolves a link that carries a redirect query parameter. The redirect value is sent with the
     * store id and token to the getDeeplink endpoint, and the returned link is wrapped as a
     * uriString JSON map and passed back into deeplink. An unsuccessful HTTP response retries
     * while retry is below 3, so up to four requests are made in total. Network failures end the
     * attempt.
     */
    private void getDeeplink(String link, final int retry) {
        Uri sourceUri = Uri.parse(link);
        HashMap<String, Object> params = new HashMap<>();
        String redirectLink = "";
        List<String> paramsList = new ArrayList<String>(sourceUri.getQueryParameterNames());
        // Parameter names are matched case-insensitively, so the value under "Redirect" or
        // "redirect" is used. If several match, the last one wins.
        for (String param : paramsList) {
            if (param.equalsIgnoreCase("redirect")) {
                redirectLink = sourceUri.getQueryParameter(param);
            }
        }
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("store_id", cache.getString("WEBSITE_ID"));
        params2.put("token", cache.getString("API_TOKEN"));
        params2.put("redirect", redirectLink);
        CategoryApi apiService = ApiClient.getClient(getActivity(), "").create(CategoryApi.class);
        apiService.getDeeplink(params2).enqueue(new Callback<DeeplinkResponse>() {

            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                if (response.isSuccessful()) {
                    HashMap<String, String> params = new HashMap<>();
                    // Wraps the resolved link under uriString, the key deeplink reads when no
                    // external_deeplink_1 entry exists.
                    params.put("uriString", response.body().getData().get("link"));
                    deeplink(new Gson().toJson(params));
                } else {
                    if (retry < 3) {
                        getDeeplink(link, retry + 1);
                    }
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Rebuilds the bottom panel in a fixed order: the optional blog list, then the newsletter box,
     * then the review badge. removeAllViews runs first so that repeated calls replace the footer
     * instead of stacking copies.
     */
    private void getFooter() {
        mBottomPanelLayout.removeAllViews();

        // The blog section is added only when the application flag blogSwitch is true. Its list is
        // filled by getRSSFeed when it has no children yet.
        if (cache.getBooleanApplication("blogSwitch")) {
            View blogLayout = getLayoutInflater().inflate(R.layout.item_blog, null);

            LinearLayout mListView = (LinearLayout) blogLayout.findViewById(R.id.blog_listview);
            View readBlogButton = blogLayout.findViewById(R.id.read_blog);

            if (mListView.getChildCount() == 0) {
                getRSSFeed(mListView, 0);
            }


            readBlogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the cached blogLink in a browser, or a fixed blog address when none is
                    // cached.
                    String link = cache.getStringApplication("blogLink");
                    if (link != null && !link.isEmpty()) {
                        ResourceHelper.openInBrowser(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(link)), getActivity());
                    } else {
                        ResourceHelper.openInBrowser(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.fashionstore.example/blog")), getActivity());
                    }
                }
            });

            mBottomPanelLayout.addView(blogLayout);
        }
        View subscribeLayout = getLayoutInflater().inflate(R.layout.item_subscription_box, null);
        final EditText emailbox = (EditText) subscribeLayout.findViewById(R.id.email);
        View subscribeButton = subscribeLayout.findViewById(R.id.button);
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is ignored without a message. A non-empty address that fails
                // ValidationUtils.validEmail shows a toast and is not sent.
                String email = emailbox.getText().toString();
                if (email != null && !email.isEmpty()) {
                    if (ValidationUtils.validEmail(email)) {
                        subscribeToNewsletter(email);
                    } else {
                        Toast.makeText(getActivity(), "Invalid Email", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        mBottomPanelLayout.addView(subscribeLayout);

        // ProductReview webview
        View webview = getLayoutInflater().inflate(R.layout.webview_layout2, null);
        // The badge page loads into a WebView kept INVISIBLE, which still reserves its layout
        // space. JavaScript is on, overview mode with a wide viewport and an initial scale of 10
        // shrinks the page to fit, and drawing uses a software layer.
        final WebView mWebview = (WebView) webview.findViewById(R.id.webview);
        mWebview.clearFocus();
        mWebview.setVisibility(View.INVISIBLE);
        mWebview.setWebViewClient(new WebClient());
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.setBackgroundColor(Color.WHITE);
        mWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebview.setInitialScale(10);
        mWebview.loadUrl("https://api.productreview.com.au/api/services/badge/v2/YOUR_BADGE_ID?width=480&resolution=hd&theme=light");

        // On finger-up the listing page opens in an external viewer. Returning false lets the
        // WebView still receive the touch.
        mWebview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.productreview.com.au/listings/fashionstore"));
                    getActivity().startActivity(intent);
                }
                return false;
            }
        });

        mBottomPanelLayout.addView(webview);
    }

    /**
     * Sends the email with the store id and token to the subscription endpoint. The progress
     * dialog here is not counted in loadingCount and is dismissed after any response or failure.
     * On HTTP 200, a non-empty message gives the success toast, an error map shows its first
     * "error" entry, and otherwise a generic error toast appears. Other status codes show nothing.
     */
    public void subscribeToNewsletter(String email) {
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("token", cache.getString("API_TOKEN"));
        params.put("email", email);

        ProgressDialogUtils.showpoDialog(getActivity());
        UserApi apiService = ApiClient.getClient(getActivity(), "").create(UserApi.class);
        apiService.subscribeFromNewsletter(params).enqueue(new Callback<NewsletterSubscriptionResponse>() {
            @Override
            public void onFailure(Call<NewsletterSubscriptionResponse> call, Throwable t) {
                Log.e("Error", t.getMessage());
                ProgressDialogUtils.dismissShowpoDialog();

            }

            @Override
            public void onResponse(Call<NewsletterSubscriptionResponse> call, Response<NewsletterSubscriptionResponse> response) {
                if (response.code() == 200) {
                    NewsletterSubscriptionObject object = response.body().getData();
                    if (object.getMessage() != null && !object.getMessage().isEmpty()) {
                        Toast.makeText(getActivity(), "Success! You are now subscribed to our newsletter.", Toast.LENGTH_SHORT).show();
                    } else if (object.getError() != null) {
                        HashMap<String, ArrayList<ErrorObject>> error = object.getError();
                        if (error.containsKey("error")) {
                            if (error.get("error") != null) {
                                String errorMessage = error.get("error").get(0).getMessage();
                                // Splitting on double quotes shows only the first quoted part when
                                // one exists. For example, 'Error: "Already subscribed"' becomes
                                // ["Error: ", "Already subscribed"], and the toast reads Already
                                // subscribed. A message without quotes is shown whole.
                                String[] errorBefore = errorMessage.split("\"");
                                if (errorBefore.length > 1) {
                                    Toast.makeText(getActivity(), errorBefore[1], Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), errorBefore[0], Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "An error was encountered while subscribing to the newsletter", Toast.LENGTH_SHORT).show();
                    }
                }
                ProgressDialogUtils.dismissShowpoDialog();
            }
        });
    }

    /**
     * Loads the showcase panels and draws one row per panel, with image, label and optional
     * button, into mTopPanelLayout. An unsuccessful response retries while retry is below 3. A
     * network failure clears the panels and offers a retry dialog unless the failure message
     * mentions token.
     */
    private void getProductList(final int retry) {
        int total_count = cache.getInt(String.valueOf(1));
        String jsonString = cache.getString("HOME_PRODUCT_LIST_DATA");

        Log.d(TAG, "total_count >>" + total_count);
        Log.d(TAG, "tempData >>" + jsonString);
        try {

            Log.d(TAG, "Cache.WEBSITE_ID >>" + cache.getString("WEBSITE_ID"));
            HashMap<String, String> params = new HashMap<>();
            // Falls back to store id "1" when no store is cached.
            if (cache.getString("WEBSITE_ID") == null) {
                params.put("store_id", "1");
            } else {
                params.put("store_id", cache.getString("WEBSITE_ID"));
            }
            params.put("token", cache.getString("API_TOKEN"));

            // Counted before the dialog opens. Each path below decrements exactly once, including
            // the retry path, whose recursive call counts itself again.
            loadingCount++;
            ProgressDialogUtils.showpoDialog(getActivity());
            Log.d(TAG, "getProductList");
            ProductsApi apiService = ApiClient.getClient(getActivity(), "").create(ProductsApi.class);
            apiService.getProductList(params).enqueue(new Callback<ShowcaseResponse>() {

                @Override
                public void onResponse(Call<ShowcaseResponse> call, Response<ShowcaseResponse> response) {
                    if (response.isSuccessful()) {

                        String json = new Gson().toJson(response.body());
                        ArrayList<PanelObject> object = new ArrayList<>();
                        Log.d(TAG, "jsonStr >> " + json);
                        // A body without data makes this lookup throw. The cached product page and
                        // its count are then reset, and no panels are drawn.
                        try {
                            object = response.body().getData().getPanels();
                        } catch (Exception e) {
                            cache.save("HOME_PRODUCT_LIST_DATA", "");
                            cache.save(String.valueOf(1), 0);
                            object = new ArrayList<PanelObject>();
                            Log.e(TAG, "Json parsing error: " + e.getMessage());
                        }
                        loadingCount--;
                        if (loadingCount <= 0) {
                            ProgressDialogUtils.dismissShowpoDialog();
                        }

                        // Old panels are removed first, so a reload replaces them rather than
                        // appending.
                        mTopPanelLayout.removeAllViews();

                        for(final PanelObject panel : object) {
                            View panelObjectContainer = getLayoutInflater().inflate(R.layout.item_panel_layout, null);
                            final ImageView holderImage = (ImageView) panelObjectContainer.findViewById(R.id.image);
                            final TextView holderLabel = (TextView) panelObjectContainer.findViewById(R.id.label);
                            View holderButton = panelObjectContainer.findViewById(R.id.button);


                            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Montserrat_Bold.ttf");

                            // Image source priority is the app image, then img, then image. A URL
                            // ending in "gif" (case-insensitive, longer than 3 characters) goes
                            // through Glide. Any other URL goes through Picasso, trying the
                            // offline cache first and falling back to a network load on error. For
                            // example, "x/banner.GIF" loads with Glide.
                            if (panel.getAppImage() != null) {
                                String img = panel.getAppImage();
                                if (img.length() > 3 && img.substring(img.length() - 3).equalsIgnoreCase("gif")) {
                                    Glide.with(getActivity()).load(img)
                                            .placeholder(R.drawable.dashboard_image_holder_2)
                                            .fitCenter()
                                            .into((holderImage));
                                } else {
                                    ShowpoApplication.getInstance().getPicasso();
                                    Picasso.get().load(panel.getAppImage())
                                            .networkPolicy(NetworkPolicy.OFFLINE)
                                            .placeholder(R.drawable.square_placeholder)
                                            .fit()
                                            .centerInside()
                                            .into((holderImage), new com.squareup.picasso.Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    ShowpoApplication.getInstance().getPicasso();
                                                    Picasso.get().load(panel.getAppImage())
                                                            .placeholder(R.drawable.square_placeholder)
                                                            .fit()
                                                            .centerInside()
                                                            .into(holderImage);
                                                }
                                            });
                                }
                            } else if (panel.getImg() != null) {
                                String img = panel.getImg();
                                if (img.length() > 3 && img.substring(img.length() - 3).equalsIgnoreCase("gif")) {
                                    Glide.with(getActivity()).load(img)
                                            .placeholder(R.drawable.dashboard_image_holder_2)
                                            .fitCenter()
                                            .into((holderImage));
                                } else {
                                    ShowpoApplication.getInstance().getPicasso();
                                    Picasso.get().load(panel.getImg())
                                            .networkPolicy(NetworkPolicy.OFFLINE)
                                            .placeholder(R.drawable.square_placeholder)
                                            .fit()
                                            .centerInside()
                                            .into((holderImage), new com.squareup.picasso.Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    ShowpoApplication.getInstance().getPicasso();
                                                    Picasso.get().load(panel.getImg())
                                                            .placeholder(R.drawable.square_placeholder)
                                                            .fit()
                                                            .centerInside()
                                                            .into(holderImage);
                                                }
                                            });
                                }
                            } else {
                                ShowpoApplication.getInstance().getPicasso();
                                Picasso.get().load(panel.getImage())
                                        .placeholder(R.drawable.square_placeholder)
                                        .fit()
                                        .centerInside()
                                        .into(holderImage, new com.squareup.picasso.Callback() {
                                            @Override
                                            public void onSuccess() {

                                            }

                                            @Override
                                            public void onError(Exception e) {
                                                ShowpoApplication.getInstance().getPicasso();
                                                Picasso.get().load(panel.getImage())
                                                        .placeholder(R.drawable.square_placeholder)
                                                        .fit()
                                                        .centerInside()
                                                        .into(holderImage);
                                            }
                                        });
                            }

                            holderLabel.setTypeface(font);
                            holderLabel.setText(panel.getLabel());

                            // An app_show_button value of "false" hides the button with INVISIBLE,
                            // which keeps its space. Both branches attach the same label and image
                            // listeners.
                            if (panel.getAppShowButton() != null &&
                                    !panel.getAppShowButton().isEmpty() &&
                                    panel.getAppShowButton().equalsIgnoreCase("false")) {
                                holderButton.setVisibility(View.INVISIBLE);
                                holderLabel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The label shows a solid background for 200 ms before the
                                        // border is restored and the panel opens, which gives
                                        // visible feedback for the press.
                                        holderLabel.setBackgroundResource(R.drawable.background_border_f0_solid);

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                holderLabel.setBackgroundResource(R.drawable.background_border_black);

                                                onClickAtLabel(panel);
                                            }
                                        }, 200);
                                    }
                                });
                                holderImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        onClickAtLabel(panel);
                                    }
                                });
                            } else {
                                holderButton.setVisibility(View.VISIBLE);
                                holderLabel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        holderLabel.setBackgroundResource(R.drawable.background_border_f0_solid);

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                holderLabel.setBackgroundResource(R.drawable.background_border_black);

                                                onClickAtLabel(panel);
                                            }
                                        }, 200);
                                    }
                                });
                                holderImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        onClickAtLabel(panel);
                                    }
                                });
                            }
                            mTopPanelLayout.addView(panelObjectContainer);

                        }
                        // The greeting is hidden on the first scroll of the panel column. The
                        // listener removes itself after that first call.
                        mPanelView.getViewTreeObserver().addOnScrollChangedListener(
                                new ViewTreeObserver.OnScrollChangedListener() {
                                    @Override
                                    public void onScrollChanged() {
                                        mGreetingDialog.setVisibility(View.GONE);
                                        mPanelView.getViewTreeObserver().removeOnScrollChangedListener(this);
                                    }
                                });
                    } else {
                        // Retries decrement first because the recursive call increments again, so
                        // the count stays balanced. After the last retry the dialog is dismissed
                        // if nothing else is pending.
                        if (retry < 3) {
                            loadingCount--;
                            getProductList(retry + 1);
                        } else {
                            loadingCount--;
                            if (loadingCount <= 0) {
                                ProgressDialogUtils.dismissShowpoDialog();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ShowcaseResponse> call, Throwable t) {
                    mTopPanelLayout.removeAllViews();
                    Log.d(TAG, "onFailure");
                    Log.d(TAG, "error >>" + t);
                    loadingCount--;
                    if (loadingCount <= 0) {
                        ProgressDialogUtils.dismissShowpoDialog();
                    }
                    // A failure whose message contains "token" skips the retry dialog.
                    if (!t.getMessage().contains("token")) {
                        dialogShow();
                    }
                }
            });
        } catch (Exception e) {
            loadingCount--;
            if (loadingCount <= 0) {
                ProgressDialogUtils.dismissShowpoDialog();
            }
            Log.e("Exception", e.toString());
        }
    }


    /**
     * Shows the loading error dialog. Cancel only closes it, while OK closes it and restarts
     * getProductList with a fresh retry budget.
     */
    public void dialogShow() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_error_loading);
        TextView cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        TextView okay = (TextView) dialog.findViewById(R.id.dialog_ok);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getProductList(0);
            }
        });

        dialog.show();
    }


    private void noResultAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setMessage("No result found.").setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });

        AlertDialog mAlertDialog = alertDialogBuilder.create();
        mAlertDialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only a RESULT_OK from the filter screen (request code 6) is read. It replaces the filter
     * JSON and price strings. The actual reload happens in onResume, which runs after this and
     * compares the new selection with currentFilters.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            mFilterSelectedJson = data.getStringExtra("filterSelectedJson");
            mFilterAttributesJson = data.getStringExtra("filterAttributesJson");
            maxPriceString = data.getStringExtra("maxPriceString");
            minPriceString = data.getStringExtra("minPriceString");
            minSelectedPrice = data.getStringExtra("minSelectedPrice");
            maxSelectedPrice = data.getStringExtra("maxSelectedPrice");
        }
    }

    /**
     * Requests one page of 20 products for categoryId with the current sort and selected filters.
     * With clear set, it loads a fresh first page: it scrolls to the top, sets bypassRecycler,
     * opens the counted dialog, refreshes the filter label, and on success updates the total
     * count, price range and filter JSON. Each successful page is cached, appended through
     * loadData, and advances mPage to page + 1.
     */
    private void fetchFromAPI(final int page, boolean clear) {
        if (clear) {
            bypassRecycler = true;
            ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("token", cache.getString("API_TOKEN"));
        params.put("page", String.valueOf(page));
        params.put("limit", "20");
        if (sorting != null) {
            params.put("sorting_option", sorting);
        } else {
            params.put("sort_by", "most-popular");
        }
        itemBottomProgressBar.setVisibility(View.VISIBLE);

        params.put("category", categoryId);

        // Each selected category counts toward the filter label. Price is counted but skipped
        // here, since its bounds are sent separately. For any other category, the selected values
        // are comma-joined under filter[code]. For example, colour with red and blue selected
        // gives filter[colour]=red,blue, in the order the map keys iterate.
        String filters = mFilterSelectedJson;
        if (!filters.isEmpty()) {
            Type filterOptionType = new TypeToken<ArrayList<FilterCategory>>() {
            }.getType();
            ArrayList<FilterCategory> filterCategoryList = gson.fromJson(filters, filterOptionType);
            int filterCount = 0;
            for (FilterCategory filterCategory : filterCategoryList) {
                if (filterCategory.getSelected()) {
                    filterCount++;
                    String key = filterCategory.getLabel();
                    if (key.equalsIgnoreCase("price")) {
                        continue;
                    }
                    String selected = "";
                    String name = "";
                    if (filterCategory.getAttributeCode().equalsIgnoreCase("size")) {
                        name = "filter[size]";
                        for (String attributeKey : filterCategory.getFilters().keySet()) {
                            if (filterCategory.getFilters().get(attributeKey).getSelected())
                                selected += filterCategory.getFilters().get(attributeKey).getValue() + ",";
                        }
                    } else {
                        name = "filter[" + filterCategory.getAttributeCode() + "]";
                        for (String attributeKey : filterCategory.getFilters().keySet()) {
                            if (filterCategory.getFilters().get(attributeKey).getSelected())
                                selected += filterCategory.getFilters().get(attributeKey).getValue() + ",";
                        }
                    }
                    // Drops the trailing comma left by the join loop, so "8,10," becomes "8,10".
                    if (selected.substring(selected.length() - 1).equalsIgnoreCase(",")) {
                        selected = selected.substring(0, selected.length() - 1);
                    }
                    params.put(name, selected);
                }
            }
            // The label is updated only on clearing fetches. Two selected categories give "Filter
            // (2)", and none gives "Filter".
            if (clear) {
                if (filterCount > 0) {
                    cache.save("FILTER_COUNT_HOME", "Filter (" + filterCount + ")");
                    mFilterCount.setText(cache.getString("FILTER_COUNT_HOME"));
                } else {
                    cache.save("FILTER_COUNT_HOME", "");
                    mFilterCount.setText("Filter");
                }
            }
            // A price bound is sent only when it was selected and differs from the full-range
            // value. For example, with a range minimum of "10.0" and "25" selected, price_above=25
            // is sent. If "10.0" is selected, the bound is omitted.
            if (!minSelectedPrice.isEmpty() && minPriceString != null && !minPriceString.isEmpty() && !minPriceString.equalsIgnoreCase(minSelectedPrice))
                params.put("filter[price_above]", minSelectedPrice);
            if (!maxSelectedPrice.isEmpty() && maxPriceString != null && !maxPriceString.isEmpty() && !maxPriceString.equalsIgnoreCase(maxSelectedPrice))
                params.put("filter[price_below]", maxSelectedPrice);
        } else {
            cache.save("FILTER_COUNT_HOME", "");
            mFilterCount.setText("Filter");
        }
        // Only clearing fetches open the counted dialog. Paging fetches show just the bottom
        // progress bar.
        if (clear) {
            loadingCount++;
            ProgressDialogUtils.showpoDialog(getActivity());
        }
        final ProductsApi apiService = ApiClient.getClient(getActivity(), "").create(ProductsApi.class);
        apiService.getSearchList(params).enqueue(new Callback<ProductList>() {

            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                // The activity check keeps a response that arrives after the fragment detached
                // from touching the UI.
                if (response.isSuccessful() && getActivity() != null && response != null && response.body() != null) {
                    Log.d(TAG, "FETCH FROM API |SUCCESS| >> MESSAGE " + new Gson().toJson(response.message()));
                    Log.d(TAG, "FETCH FROM API |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                    itemProgressBar.setVisibility(View.GONE);
                    itemBottomProgressBar.setVisibility(View.GONE);

                    String status = response.body().getStatus().trim();
                    ProductList productListResponse = response.body();

                    String json = new Gson().toJson(response.body());
                    Log.d(TAG, "jsonStr >> " + json);
                    try {
                        productList.clear();
                        // The body is serialised back to JSON and its data array is walked item by
                        // item, each item being decoded into a ProductListData.
                        JSONArray array = new JSONObject(json).getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject object = array.getJSONObject(i);
                            ProductListData productListData = new ProductListData();
                            productListData = new Gson().fromJson(object.toString(), ProductListData.class);
                            // Each product's medium image and back image are fetched into
                            // Picasso's cache ahead of display.
                            if (getActivity() != null) {
                                if (productListData.getImage() != null && !productListData.getImage().isEmpty()) {
                                    ShowpoApplication.getInstance().getPicasso();
                                    Picasso.get().load(productListData.getImage_app_medium()).fetch();
                                }
                                if (productListData.getBackImage() != null && !productListData.getBackImage().isEmpty()) {
                                    ShowpoApplication.getInstance().getPicasso();
                                    Picasso.get().load(productListData.getBackImage()).fetch();
                                }
                            }
                            productList.add(productListData);
                        }
                        // Price sorts are applied to this page only, by min price. For example,
                        // prices 30, 10, 20 under price-low-to-high become 10, 20, 30. The order
                        // across pages comes from the server.
                        if (sorting != null) {
                            if (sorting.equalsIgnoreCase("price-high-to-low") || sorting.equalsIgnoreCase("price-descending")) {
                                Collections.sort(productList, new Comparator<ProductListData>() {

                                    public int compare(ProductListData c1, ProductListData c2) {
                                        return Double.compare(c2.getMin_price(), c1.getMin_price());
                                    }
                                });
                            } else if (sorting.equalsIgnoreCase("price-low-to-high") || sorting.equalsIgnoreCase("price-ascending")) {
                                Collections.sort(productList, new Comparator<ProductListData>() {

                                    public int compare(ProductListData c1, ProductListData c2) {
                                        return Double.compare(c1.getMin_price(), c2.getMin_price());
                                    }
                                });
                            }
                        }
                        // On a fresh load, the total count is shown and cached. onLoadMore uses it
                        // to stop paging. The min and max price fall back to 0 if reading them
                        // throws.
                        if (clear) {
                            final ProductCollection productCollection = productListResponse.getDetails();
                            if (productCollection != null) {
                                mProductCount.setText((productCollection.getTotal()));
                                cache.save("SHOP_PRODUCT_COUNT_HOME", productCollection.getTotal());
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
                                cache.save("SHOP_PRODUCT_COUNT_HOME", "");
                                minPrice = 0;
                                maxPrice = 0;
                            }
                            // Attributes are filled only when empty, so later clearing fetches
                            // keep the user's selections. The selection defaults to the attribute
                            // list itself, and currentFilters records it for onResume's
                            // comparison.
                            if (mFilterAttributesJson.isEmpty()) {
                                String filterData = new Gson().toJson(productListResponse.getAttributes());
                                mFilterAttributesJson = filterData;
                            }
                            if (mFilterSelectedJson.isEmpty()) {
                                mFilterSelectedJson = mFilterAttributesJson;
                            }
                            if (mFilterSelectedJson != null && !mFilterSelectedJson.isEmpty()) {
                                currentFilters = mFilterSelectedJson;
                            } else {
                                currentFilters = mFilterAttributesJson;
                                mFilterSelectedJson = currentFilters;
                            }
                        }

                        Log.d(TAG, "productList >>> " + productList.size());
                        // The page is written to cache with its size under the key "1", and
                        // loadData then reads it back and appends it.
                        String jsonString = new Gson().toJson(productList);
                        cache.save("HOME_PRODUCT_LIST_DATA", jsonString);
                        int total_count = array.length();
                        cache.save(String.valueOf(1), total_count);
                        loadData();

                        if (status.equals("error")) {
                            Toast.makeText(getActivity().getApplicationContext(), response.body().getMessages(), Toast.LENGTH_SHORT).show();
                        }
                        // Only clearing fetches incremented loadingCount, so only they decrement
                        // it here.
                        if (clear) loadingCount--;
                        if (loadingCount <= 0) {
                            ProgressDialogUtils.dismissShowpoDialog();
                        }
                        appendToList(productListData, false);
                        mPage = page + 1;
                    } catch (JSONException e) {
                        if (clear) loadingCount--;
                        if (loadingCount <= 0) {
                            ProgressDialogUtils.dismissShowpoDialog();
                        }
                        Toast.makeText(getActivity().getApplicationContext(), response.body().getMessages(), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                    }
                    // A request for the following page is sent with the same parameters. Its
                    // response is only logged.
                    params.put("page", String.valueOf(mPage));
                    apiService.getSearchList(params).enqueue(new Callback<ProductList>() {
                        @Override
                        public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                            Log.d(TAG, "Pre-fetched data");
                        }

                        @Override
                        public void onFailure(Call<ProductList> call, Throwable t) {
                            Log.d(TAG, "Failed to pre-fetch data");
                        }
                    });
                } else {
                    if (clear) loadingCount--;
                    if (loadingCount <= 0) {
                        ProgressDialogUtils.dismissShowpoDialog();
                    }
                    itemProgressBar.setVisibility(View.GONE);
                    itemBottomProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                if (clear) loadingCount--;
                if (loadingCount <= 0) {
                    ProgressDialogUtils.dismissShowpoDialog();
                }
                itemProgressBar.setVisibility(View.GONE);
                itemBottomProgressBar.setVisibility(View.GONE);
                // A failed request still advances mPage, so the next scroll asks for the page
                // after the one that failed.
                mPage = page + 1;
                Log.d(TAG, "onFailure");
                Log.d(TAG, "error >>" + t);
            }
        });
    }

    private void appendToList(ArrayList<ProductListData> items, boolean replace) {
        if (replace) {
            productListData.clear();
            mProductGridAdapter.addAll(items);
            mProductGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns a category link into filter state before products load. The category parameter sets
     * categoryId. Any parameter whose name contains "filter" adds the key between its brackets
     * with its comma-split values. Page 1 is then requested to get the attribute list, matching
     * values are marked selected, the list is stored in mFilterSelectedJson, and a clearing
     * fetchFromAPI runs.
     */
    public void fetchFilters(String link, final int retry) {
        Uri sourceUri = Uri.parse(link);
        HashMap<String, String> params2 = new HashMap<>();
        final HashMap<String, List<String>> params = new HashMap<>();
        List<String> paramsList = new ArrayList<String>(sourceUri.getQueryParameterNames());
        for (String param : paramsList) {
            if (param.equalsIgnoreCase("category")) {
                categoryId = sourceUri.getQueryParameter(param);
                List<String> ids = new ArrayList<>();
                ids.add(categoryId);
                params.put(param, ids);
            } else if (param.contains("filter")) {
                // For example, filter[size]=8,10 gives size → [8, 10].
                String key = param.substring(param.indexOf("[") + 1, param.indexOf("]"));
                // Colour values are stored under both colour and color, so either attribute code
                // matches.
                if (key.equalsIgnoreCase("color")) {
                    List<String> colours = new ArrayList<>(Arrays.asList(sourceUri.getQueryParameter(param).split(",")));
                    params.put("colour", colours);
                    params.put(key, colours);
                } else {
                    params.put(key, new ArrayList<>(Arrays.asList(sourceUri.getQueryParameter(param).split(","))));
                }
            }
        }
        // A title parameter in the link names the screen. Without one, the name is looked up from
        // the category id.
        if (paramsList.contains("title")) {
            String title = sourceUri.getQueryParameter("title");
            if (title != null && !title.isEmpty()) {
                mCategoryText.setText(title);
            }
        } else {
            mCategoryText.setText(ResourceHelper.getCategoryNameFromId(categoryId, getActivity()));
        }
        params2.put("store_id", cache.getString("WEBSITE_ID"));
        params2.put("token", cache.getString("API_TOKEN"));
        params2.put("page", "1");
        params2.put("limit", "20");
        params2.put("category", categoryId);

        // This request is counted separately from the clearing fetch it starts, so the dialog
        // stays open until both finish.
        itemBottomProgressBar.setVisibility(View.VISIBLE);
        loadingCount++;
        ProgressDialogUtils.showpoDialog(getActivity());

        final ProductsApi apiService = ApiClient.getClient(getActivity(), "").create(ProductsApi.class);
        apiService.getSearchList(params2).enqueue(new Callback<ProductList>() {

            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus().trim();
                    if (!status.equalsIgnoreCase("error")) {
                        ProductList productListResponse = response.body();
                        maxPrice = response.body().getDetails().getMaxPrice();
                        maxPriceString = String.valueOf(maxPrice);
                        String filterData = new Gson().toJson(productListResponse.getAttributes());
                        mFilterAttributesJson = filterData;
                        ArrayList<FilterCategory> filterCategories = productListResponse.getAttributes();
                        for (FilterCategory filterCategory : filterCategories) {
                            // The price category is preselected only when the link has both
                            // price_above and price_below. Its filters are replaced by one
                            // FilterAttribute holding the selected bounds, or the full range when
                            // a bound is empty, and the category is forced to selected.
                            if (filterCategory.getAttributeCode().equalsIgnoreCase("price")) {
                                if (params.containsKey("price_above") && params.containsKey("price_below")) {
                                    minPrice = response.body().getDetails().getMinPrice();
                                    minPriceString = String.valueOf(minPrice);
                                    minSelectedPrice = params.get("price_above").get(0);
                                    maxPrice = response.body().getDetails().getMaxPrice();
                                    maxPriceString = String.valueOf(maxPrice);
                                    maxSelectedPrice = params.get("price_below").get(0);
                                    FilterAttribute filterAttribute = new FilterAttribute();
                                    filterAttribute.setMinPrice(minSelectedPrice.isEmpty() ? minPriceString : minSelectedPrice);
                                    filterAttribute.setMaxPrice(maxSelectedPrice.isEmpty() ? maxPriceString : maxSelectedPrice);
                                    ArrayList<FilterAttribute> filterAttributes = new ArrayList<FilterAttribute>();
                                    filterAttributes.add(filterAttribute);
                                    HashMap<String, FilterAttribute> stringFilterAttributeMap = new HashMap<>();
                                    stringFilterAttributeMap.put(filterAttribute.getValue(), filterAttribute);
                                    filterCategory.setFilters(stringFilterAttributeMap);
                                    filterCategory.forceSelected(true);
                                }
                            } else {
                                // Other categories are matched by exact map key. For example, link
                                // sizes [8, 10] against keys 6, 8 and 10 select 8 and 10 and mark
                                // the category as selected.
                                if (params.containsKey(filterCategory.getAttributeCode())) {
                                    List<String> selectedFilters = params.get(filterCategory.getAttributeCode());
                                    for (String key : filterCategory.getFilters().keySet()) {
                                        if (selectedFilters.contains(key)) {
                                            filterCategory.getFilters().get(key).setSelected(true);
                                            filterCategory.setSelected();
                                        }
                                    }
                                }
                            }
                        }
                        mFilterSelectedJson = new Gson().toJson(filterCategories);

                        // The fetch is only enqueued here, so clearing the list and the adapter
                        // right after still happens before its page is appended.
                        fetchFromAPI(1, true);
                        productListData.clear();
                        mProductGridAdapter.setData(new ArrayList<>());
                        mProductGridAdapter.notifyDataSetChanged();
                        endlessRecyclerOnScrollListener.reset();
                    } else {
                        if (status.equals("error")) {
                            Toast.makeText(getActivity().getApplicationContext(), response.body().getMessages(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    loadingCount--;
                    if (loadingCount <= 0) {
                        ProgressDialogUtils.dismissShowpoDialog();
                    }
                } else {
                    // Retries while retry is below 3, decrementing first because the recursive
                    // call counts itself again.
                    if (retry < 3) {
                        loadingCount--;
                        fetchFilters(link, retry + 1);
                    } else {
                        loadingCount--;
                        if (loadingCount <= 0) {
                            ProgressDialogUtils.dismissShowpoDialog();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                loadingCount--;
                if (loadingCount <= 0) {
                    ProgressDialogUtils.dismissShowpoDialog();
                }
                itemProgressBar.setVisibility(View.GONE);
                itemBottomProgressBar.setVisibility(View.GONE);
                Log.d(TAG, "onFailure");
                Log.d(TAG, "error >>" + t);
            }
        });
    }

    /**
     * Fills the blog list from articles cached at application level under RSSFeed. When none are
     * cached and retry is below 3, the feed (cached blogFeedLink or a default address) is parsed.
     * A non-empty result is cached, and this method runs again on the UI thread to draw from
     * cache. A parse error hides the list's parent.
     */
    public void getRSSFeed(final LinearLayout mListView, final int retry) {
        ArrayList<Article> list = new ArrayList<>();
        if (cache.getStringApplication("RSSFeed") != null) {
            list = new Gson().fromJson(cache.getStringApplication("RSSFeed"), new TypeToken<ArrayList<Article>>() {
            }.getType());
            mListView.removeAllViews();
        }

        if (!list.isEmpty()) {
            for (final Article blogData : list) {
                String create_date = blogData.getPubDate();
                String blogTitle = blogData.getTitle();

                // The publish date is parsed without a time zone. If parsing fails, startDate
                // stays at the current time, so the card shows a span of about zero minutes.
                SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss");
                Date startDate = new Date();
                try {
                    startDate = formatter.parse(blogData.getPubDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                View singleCardView = LayoutInflater.from(getActivity()).inflate(R.layout.list_single_card_article, null);

                final ImageView imageView = (ImageView) singleCardView.findViewById(R.id.itemImage);
                TextView blogTime = (TextView) singleCardView.findViewById(R.id.time_elapsed);
                TextView blogDesc = (TextView) singleCardView.findViewById(R.id.title);
                View singleCard = singleCardView.findViewById(R.id.card_view);

                // The relative span has minute resolution, for example "3 hours ago" for an
                // article published three hours earlier.
                CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(startDate.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);

                // The thumbnail comes from the article page's og:image meta tag. The page is
                // fetched on a background thread because Android forbids network access on the
                // main thread, and the image load is posted back to the UI thread.
                Thread webThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            try {
                                // use the article's og:image meta tag as its thumbnail
                                for (final Element e : Jsoup.connect(blogData.getLink()).get().select("meta")) {
                                    if (e.attr("property").equalsIgnoreCase("og:image")) {
                                        ((MainActivity) getActivity()).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ShowpoApplication.getInstance().loadImageFromUrlCategory(e.attr("content"), imageView, 4);
                                            }
                                        });
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                webThread.start();

                blogTime.setText(timeAgo);
                blogDesc.setText(blogTitle);
                singleCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(blogData.getLink())));
                    }
                });
                mListView.addView(singleCardView);
            }
        } else {
            if (retry < 3) {
                String blogLink = "";
                if (cache.getStringApplication("blogFeedLink") != null && !cache.getStringApplication("blogFeedLink").isEmpty()) {
                    blogLink = cache.getStringApplication("blogFeedLink");
                } else {
                    blogLink = "https://www.fashionstore.example/blog/feed/";
                }
                Parser parser = new Parser();
                parser.onFinish(new OnTaskCompleted() {

                    @Override
                    public void onTaskCompleted(List<Article> list) {
                        ArrayList<Article> articleList = new ArrayList<>(list);
                        if (!articleList.isEmpty()) {
                            cache.saveApplication("RSSFeed", new Gson().toJson(articleList));
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getRSSFeed(mListView, retry + 1);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ((View)mListView.getParent()).setVisibility(View.GONE);
                    }
                });
                parser.execute(blogLink);
            }
        }

        // Keeps the blog list from taking focus.
        mListView.setFocusable(false);
    }

    /**
     * Requests views tagged homepage with the approval filter Approved. A non-empty result is
     * shown in a horizontal list, while failures and empty results leave the list untouched.
     */
    public void getCandidStream(final RecyclerView mListView) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "YOUR_CANDID_ID");
        params.put("tag", "homepage");
        params.put("approvalFilter", "Approved");
        CandidAPI apiService = CandidClient.getClient().create(CandidAPI.class);
        apiService.getCategoryList(params).enqueue(new Callback<CandidData>() {
            @Override
            public void onResponse(Call<CandidData> call, Response<CandidData> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getViews() != null) {
                    ArrayList<ViewsData> candidList = response.body().getViews();
                    if (candidList != null && !candidList.isEmpty()) {
                        LinearLayoutManager myLayoutManager = new LinearLayoutManager(getActivity());
                        myLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        mListView.setHasFixedSize(true);
                        mListView.setLayoutManager(myLayoutManager);
                        mListView.setAdapter(new CandidlRecyclerViewAdapter(getActivity(), candidList));
                        mListView.setFocusable(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<CandidData> call, Throwable t) {

            }
        });
    }

    /**
     * Routes a panel tap by isVWO. A value of 1 does nothing. A value of 4 opens the categories
     * tab with a fixed category id chosen by store and titled All Sale. Any other value switches
     * to the grid, clears all filter state, takes the panel's category, and loads through
     * fetchFilters when the panel has a link, otherwise through fetchFromAPI.
     */
    public void onClickAtLabel(PanelObject panel) {
        mGreetingDialog.setVisibility(View.GONE);
        if (panel.isVWO() != 1) {
            if (panel.isVWO() == 4) {
                String id = "";
                // Store "1" or "4" maps to 1713 and store "2" or "3" maps to 1983. Any other store
                // leaves the id empty.
                if (cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
                    id = "1713";
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2") ||
                        cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
                    id = "1983";
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
                    id = "1713";
                }
                ((MainActivity) getActivity()).callCategoriesFragment();
                cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                cache.save("FILTER_CATEGORY_SELECTED", id);
                cache.save("FILTER_SIZE_SELECTED", "");
                cache.save("FILTER_COLOUR_SELECTED", "");
                cache.save("SELECTED_CATEGORY", "All Sale");
                ((MainActivity) getActivity()).selectShopFragment();
            } else {
                state = 1;
                mFilterSelectedJson = "";
                mFilterAttributesJson = "";
                cache.save("FILTER_COUNT_HOME", "");
                maxPriceString = "";
                minPriceString = "";
                maxSelectedPrice = "";
                minSelectedPrice = "";
                categoryId = panel.getCategoryId();
                // The adapter's banner flag changes only when a banner category id is configured.
                // It is on when the tapped category matches that id and off otherwise.
                if (ShowpoApplication.getBannerCategoryId() != null && !ShowpoApplication.getBannerCategoryId().isEmpty()) {
                    if (categoryId.equalsIgnoreCase(ShowpoApplication.getBannerCategoryId())) {
                        mProductGridAdapter.setShowBanner(true);
                    } else {
                        mProductGridAdapter.setShowBanner(false);
                    }
                }
                if (panel.getLink() != null) {
                    String link = panel.getLink();
                    try {
                        // Keeps : / ? & = and , as they are so the link structure survives, while
                        // other characters are percent-encoded. For example, the brackets in
                        // filter[size] become %5B and %5D, and Uri decodes them again when
                        // fetchFilters reads parameter names.
                        link = Uri.encode(link, ":/?&=,");
                        ((MainActivity) getActivity()).setToolbarVisibility(false);
                        mPage = 1;
                        fetchFilters(link, 0);
                        productListData.clear();
                        mProductGridAdapter.setData(new ArrayList<>());
                        mProductGridAdapter.notifyDataSetChanged();
                        mPanelView.setVisibility(View.GONE);
                        mToolbar.setVisibility(View.VISIBLE);
                        mSearchParentLayout.setVisibility(View.GONE);
                        mCategoryText.setText(panel.getLabel());
                        filterBar.setVisibility(View.VISIBLE);
                        endlessRecyclerOnScrollListener.reset();
                    } catch (Exception e) {
                        goBack();
                    }
                } else {
                    ((MainActivity) getActivity()).setToolbarVisibility(false);
                    mPage = 1;
                    fetchFromAPI(mPage, true);
                    productListData.clear();
                    mProductGridAdapter.setData(new ArrayList<>());
                    mProductGridAdapter.notifyDataSetChanged();
                    mPanelView.setVisibility(View.GONE);
                    mToolbar.setVisibility(View.VISIBLE);
                    mSearchParentLayout.setVisibility(View.GONE);
                    if (panel.getLabel() != null && !panel.getLabel().isEmpty()) {
                        mCategoryText.setText(panel.getLabel());
                    } else {
                        mCategoryText.setText(ResourceHelper.getCategoryNameFromId(categoryId, getActivity()));
                    }
                    filterBar.setVisibility(View.VISIBLE);
                    endlessRecyclerOnScrollListener.reset();
                }
            }
        }
    }

    /**
     * Adds verticalSpaceHeight pixels below every item except the last adapter position. With
     * three items, positions 0 and 1 get the gap and position 2 does not.
     */
    public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int verticalSpaceHeight;

        public VerticalSpaceItemDecoration (int verticalSpaceHeight) {
            this.verticalSpaceHeight = verticalSpaceHeight;
        }

        @Override
        public void getItemOffsets (Rect outRect, View view,
                                    RecyclerView parent, RecyclerView.State state) {
            int p      = parent.getChildAdapterPosition(view);
            int n = parent.getAdapter().getItemCount() - 1;
            if(p != n)
                outRect.bottom = verticalSpaceHeight;
        }
    }

    /**
     * The countdown timer is cancelled while paused, and onResume builds a new one from the
     * remaining time.
     */
    @Override
    public void onPause() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        super.onPause();
    }

    /**
     * Resolves a URL-encoded app link through the getDeeplink endpoint under the counted dialog.
     * "satin-sateen" in the link is replaced by "satin" before sending. On success the returned
     * link is decoded and passed to deeplink as uriString. Failures only close out the count.
     */
    private void applink(String link) {
        HashMap<String, String> params = new HashMap<>();
        loadingCount++;
        ProgressDialogUtils.showpoDialog(getActivity());
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("store_id", cache.getString("WEBSITE_ID"));
        params2.put("token", cache.getString("API_TOKEN"));
        if (link.contains("satin-sateen")) {
            params2.put("redirect", link.replace("satin-sateen", "satin"));
        } else {
            params2.put("redirect", link);
        }
        CategoryApi apiService = ApiClient.getClient(getActivity(), "").create(CategoryApi.class);
        apiService.getDeeplink(params2).enqueue(new Callback<DeeplinkResponse>() {

            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                if (response.isSuccessful()) {
                    HashMap<String, String> params = new HashMap<>();
                    Uri builtUri = Uri.parse(response.body().getData().get("link"));

                    // For category links, a cached APPLINK_PRICE_FILTER in the form "min-max" is
                    // appended as price bounds and then cleared. For example, "20-50" adds
                    // filter[price_above]=20 and filter[price_below]=50.
                    if (builtUri.getQueryParameterNames().contains("category")) {
                        String priceRange = cache.getString("APPLINK_PRICE_FILTER");
                        if (priceRange != null && !priceRange.isEmpty()) {
                            cache.save("APPLINK_PRICE_FILTER", "");
                            String[] prices = priceRange.split("-");
                            builtUri = builtUri.buildUpon()
                                    .appendQueryParameter("filter[price_above]", prices[0])
                                    .appendQueryParameter("filter[price_below]", prices[1])
                                    .build();
                        }
                    }
                    params.put("uriString", URLDecoder.decode(builtUri.toString()));
                    deeplink(new Gson().toJson(params));
                }
                loadingCount--;
                if (loadingCount <= 0) {
                    ProgressDialogUtils.dismissShowpoDialog();
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {
                loadingCount--;
                if (loadingCount <= 0) {
                    ProgressDialogUtils.dismissShowpoDialog();
                }
            }
        });
    }

    /**
     * Opens a link given as a JSON string map. It first sets state 1, clears all filter and price
     * state, and empties DEEPLINK_URL so the link is handled once. A product_id link opens the
     * product screen, a category link opens the grid through fetchFilters, a redirect link is
     * resolved by getDeeplink, and anything else shows the activity toolbar.
     */
    private void deeplink(String jsonParams) {
        state = 1;
        mFilterSelectedJson = "";
        mFilterAttributesJson = "";
        cache.save("FILTER_COUNT_HOME", "");
        minPriceString = "";
        maxPriceString = "";
        minSelectedPrice = "";
        maxSelectedPrice = "";
        cache.save("DEEPLINK_URL", "");
        if (jsonParams != null && !jsonParams.isEmpty()) {
            // The JSON text is unescaped before Gson reads it as a string map.
            String link = StringEscapeUtils.unescapeJson(jsonParams);
            Type sizeType = new TypeToken<HashMap<String, String>>() {
            }.getType();
            HashMap<String, String> deeplink = new Gson().fromJson(link, sizeType);
            String href = "";
            String title = "Home";

            // The href comes from external_deeplink_1, otherwise uriString. The title comes from
            // external_deeplink_title_1, otherwise a saved set_title (removed once read),
            // otherwise Home. A title parameter in the link overrides all of these.
            if (deeplink.containsKey("external_deeplink_1")) {
                href = deeplink.get("external_deeplink_1");
            } else if (deeplink.containsKey("uriString")) {
                href = deeplink.get("uriString");
            }
            if (deeplink.get("external_deeplink_title_1") != null) {
                title = deeplink.get("external_deeplink_title_1");
            } else if (cache.getString("set_title") != null && !cache.getString("set_title").isEmpty()) {
                title = cache.getString("set_title");
                cache.remove("set_title");
            }

            if (href != null && !href.isEmpty()) {
                try {
                    // Java escapes in the href are undone, then the link is encoded with the same
                    // reserved characters as panel links so that its query parameters parse.
                    String linkyEscaped = Uri.encode(StringEscapeUtils.unescapeJava(href), ":/?&=,");
                    Uri sourceUri = Uri.parse(linkyEscaped);
                    List<String> paramsList = new ArrayList<String>(sourceUri.getQueryParameterNames());

                    if (paramsList.contains("title")) {
                        title = sourceUri.getQueryParameter("title");
                    }
                    if (paramsList.contains("product_id")) {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).callProductFromId(sourceUri.getQueryParameter("product_id"), true);
                        }
                    } else if (paramsList.contains("category")) {
                        ((MainActivity) getActivity()).setToolbarVisibility(false);
                        mPage = 1;
                        fetchFilters(linkyEscaped, 0);
                        mPanelView.setVisibility(View.GONE);
                        mToolbar.setVisibility(View.VISIBLE);
                        mSearchParentLayout.setVisibility(View.GONE);
                        filterBar.setVisibility(View.VISIBLE);
                    } else if (paramsList.contains("redirect")) {
                        // The title is saved under set_title so that the second pass, when
                        // getDeeplink calls deeplink with only uriString, still shows it.
                        getDeeplink(linkyEscaped, 0);
                        cache.save("set_title", title);
                    } else {
                        ((MainActivity) getActivity()).setToolbarVisibility(true);
                    }
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage());
                }
            }
        }
    }
}
