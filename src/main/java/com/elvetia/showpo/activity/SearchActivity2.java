package com.elvetia.showpo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Fade;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.CustomSortSpinnerAdapter2;
import com.elvetia.showpo.adapter.DashboardRecyclerViewAdapter;
import com.elvetia.showpo.model.ObjectPoint;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.SearchItem;
import com.elvetia.showpo.model.SearchRedirect;
import com.elvetia.showpo.model.SortObject;
import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;
import com.visenze.datatracking.Tracker;
import com.visenze.visearch.android.ProductSearch;
import com.visenze.visearch.android.model.ProductType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * Search screen combining keyword search with debounced suggestions, recent searches, sort
 * options, per-store keyword redirects and image-based visual search through ProductSearch, whose
 * results arrive through the ResultListener callbacks.
 */
public class SearchActivity2 extends AppCompatActivity implements View.OnClickListener,
        ProductSearch.ResultListener {
    private final String TAG = "SEARCH ACTIVITY";
    private Boolean fromSearch = false;
    private float mScaleFactor = 0.0f, mScaleFactor2 = 0.0f;
    private View mSearchIcon, mKeywordTitle, mCategoryTitle, mClearRecents, mVSCamera, mClearIcon, mViewAll,
            mPulsingView, mRecentlyViewed, mBackButton, mAccountFragment, mCartFragment,
            mFavoritesFragment, mShopFragment, mDashboardFragment, mToolbar, mBackButton2, mRecentlyViewedItems,
            mRaiseRecycler, mTransparentBg, mTopResults, mRecentSearchView, mBlankContainer, mRelatedContainer,
            mAddDialog;
    private ImageView mVSI, mVisualThumbnail;
    private EditText mSearchQuery;
    private TextView mProductCount, mFilterCount, mShopNew, mTitle;
    private LinearLayout mSuggestions, mSuggestionsKeyword, mRelatedLayout, mRecentItemsLayout;
    private int mPage, mRecyclerHeight = 0;
    private ProductSearch mProdSearch;
    private HorizontalScrollView mEmarsysScroller;
    private ProductType mProdType;
    private ArrayList<ProductType> mProductTypes = new ArrayList<>();
    private boolean isExpanded = false;
    private ArrayList<ObjectPoint> mPoints = new ArrayList<>();
    private String mVSType = "";
    private ArrayList<SearchItem> mRecentSearches;
    private Tracker mTracker;
    private String pageName = "";
    private ProgressDialogUtils pDialog;
    private RecyclerView mRecyclerView;
    private DashboardRecyclerViewAdapter mResultsGridAdapter;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private LinearLayout mSearchRedirectLayout, filterBtn;
    private ArrayList<SearchRedirect> mSearchRedirectList;
    private HashMap<String, ArrayList<SearchRedirect>> mSearchRedirects;
    private String sorting, categoryName, keyword, category;
    private Boolean setup;
    private RelativeLayout sortBtn;
    private ArrayList<SortObject> sortObjectArrayList;
    TabHost tabHost;
    private Timer timer;
    private int REQUEST_IMAGE_CAPTURE = 99, PICK_IMAGE = 98;
    private boolean isVisualSearch = false;
    private String productCount, currentFilters;
    private float minPrice = 0.0f, maxPrice = 0.0f;
    private String mFilterAttributesJson = "";
    private String mFilterSelectedJson = "";
    private String minPriceString = "";
    private String maxPriceString = "";
    private String minSelectedPrice = "";
    private String maxSelectedPrice = "";
    private Uri photoUri;
    private String photoPath;
    private String hashedImage;
    private int filterCount;
    private String base64Image;
    private TextView searchFor;
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private static final int MY_GALLERY_REQUEST_CODE = 199;
    private String tab;
    private Boolean track;
    private boolean showFocus;
    private Spinner sortSpinner;
    Cache cache;
    private ArrayList<ProductListData> productList;
    private TextWatcher mTextWatcher;
    private int state, sentheight, sentwidth;
    private View searchSuggestionView;

    /**
     * Defaults are set here, so they are in place before onCreate. The text watcher built below
     * touches view fields that are assigned only after setContentView, so it must not be attached
     * before then.
     */
    public SearchActivity2() {
        track = true;
        tab = "home";
        showFocus = true;
        productList = new ArrayList<>();
        setup = true;
        filterCount = 0;
        timer = new Timer();
        state = 0;
        mTextWatcher = new TextWatcher() {
            private final long DELAY = 1500;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The clear icon uses INVISIBLE rather than GONE so it keeps its space in the layout
            // and the query field does not shift as text appears.
            @Override
            public void afterTextChanged(final Editable editable) {
                if (editable.toString().length() > 0) {
                    mClearIcon.setVisibility(View.VISIBLE);
                } else {
                    mClearIcon.setVisibility(View.INVISIBLE);
                }
                // Debounce: each edit cancels the pending lookup, and only the last edit in a 1500
                // ms quiet period triggers one. A cancelled Timer cannot schedule again, so a new
                // one is created every time.
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask runs on the Timer's background thread, and views may
                                // only be changed on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (editable != null && !editable.toString().isEmpty()) {
                                            // Three or more characters fetch suggestions. One or
                                            // two characters, or an empty field, fall back to the
                                            // recent searches list.
                                            if (editable.toString().length() >= 3) {
                                                mVSCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera_black));
                                                mRecentSearchView.setVisibility(View.GONE);
                                                findViewById(R.id.vs_layout_2).setVisibility(View.GONE);
                                                searchSuggestionView.setVisibility(View.VISIBLE);
                                                getSearchSuggestions(editable.toString());
                                            } else {
                                                searchSuggestionView.setVisibility(View.GONE);
                                                getRecentSearches();
                                            }
                                        } else {
                                            searchSuggestionView.setVisibility(View.GONE);
                                            getRecentSearches();
                                        }
                                    }
                                });
                            }
                        },
                        DELAY
                );
            }
        };
    }

    /**
     * Returns the vertical gap, in pixels, between the bottom of v1 and the top of v2 on screen.
     * The absolute value makes the order of the two views irrelevant. Example: v1 top 100,
     * measured height 56, v2 top 1800 gives |100 + 56 - 1800| = 1644.
     */
    public static int getDistanceBetweenViews(View v1, View v2) {
        int[] loc1 = new int[2];
        int[] loc2 = new int[2];
        // Measure first so that getMeasuredHeight() returns a usable value
        v1.measure(0, 0);
        v1.getLocationOnScreen(loc1);
        v2.getLocationOnScreen(loc2);

        int distance = Math.abs(loc1[1] + v1.getMeasuredHeight() - loc2[1]);
        return distance;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFocus = true;
        // Window features must be requested before setContentView further down, or the framework
        // throws.
        this.getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);
        Fade fade = new Fade();
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        fade.excludeTarget(R.id.tabs_container, true);
        getWindow().setEnterTransition(fade);
        getWindow().setReenterTransition(fade);
        getWindow().setExitTransition(slide);
        getWindow().setSharedElementsUseOverlay(false);
        pDialog = new ProgressDialogUtils(this);
        cache = Cache.getInstance(SearchActivity2.this);
        // Missing cached values fall back to built-in defaults, so the builder always receives a
        // key and a placement ID.
        String visenzeAppKey = cache.getStringApplication("visenzeVisualSearchAppKey");
        if (visenzeAppKey == null || visenzeAppKey.isEmpty()) {
            visenzeAppKey = "YOUR_VISENZE_APP_KEY";
        }
        String visenzeID = cache.getStringApplication("visenzeVisualSearchPlacementID");
        int visenzeInt = 279;
        // The isInteger check keeps a non-numeric cached value from making parseInt throw. In that
        // case 279 is kept.
        if (visenzeID != null && !visenzeID.isEmpty() && ResourceHelper.isInteger(visenzeID)) {
            visenzeInt = Integer.parseInt(visenzeID);
        }
        mProdSearch =
                new ProductSearch.Builder(visenzeAppKey,
                        visenzeInt).build(this);
        mTracker = mProdSearch.newTracker();
        mRecentSearches = new ArrayList<>();
        // Recent searches are stored as a JSON list of SearchItem. With nothing stored, the list
        // stays empty.
        if (cache.getStringApplication("RECENT_SEARCHES") != null && !cache.getStringApplication("RECENT_SEARCHES").isEmpty()) {
            Type collectionType2 = new TypeToken<ArrayList<SearchItem>>() {
            }.getType();
            mRecentSearches = new Gson().fromJson(cache.getStringApplication("RECENT_SEARCHES"), collectionType2);
        }

        setContentView(R.layout.activity_search);
        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        if (isOpen) {
                            findViewById(R.id.tabs).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.tabs).setVisibility(View.VISIBLE);
                        }
                    }
                });
        // When the screen opens for visual search the keyboard stays hidden. Otherwise it is shown
        // after 500 ms.
        if (getIntent().getStringExtra("visual_search") != null) {
            hideKeyboard();
        } else {
            new Handler().postDelayed(() -> showKeyboard(), 500);
        }

        String searchRedirects = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("searchRedirectsPerStore");
        if (searchRedirects != null) {
            // Remote config maps a store ID to its redirect rules. Each rule's comma-separated
            // keywords are expanded into one entry per keyword, each copying the rule's action,
            // URL and category. Example: keywords "a,b" produce two entries. Any exception while
            // parsing or walking the rules, including a store with no entry (null list), leaves
            // both collections empty.
            try {
                Type hashmap = new TypeToken<HashMap<String, ArrayList<SearchRedirect>>>() {
                }.getType();
                mSearchRedirects = new Gson().fromJson(searchRedirects, hashmap);
                mSearchRedirectList = new ArrayList<>();
                if (mSearchRedirects != null && !mSearchRedirects.isEmpty())
                    for (SearchRedirect searchRedirect : mSearchRedirects.get(StringHelper.getStore(cache.getString("WEBSITE_ID")))) {
                        for (String keyword : searchRedirect.getKeywords().split(",")) {
                            SearchRedirect searchRedirect1 = new SearchRedirect();
                            searchRedirect1.setKeywords(keyword);
                            searchRedirect1.setAction(searchRedirect.getAction());
                            searchRedirect1.setUrl(searchRedirect.getUrl());
                            searchRedirect1.setCategoryID(searchRedirect.getCategoryID());
                            searchRedirect1.setCategoryTitle(searchRedirect.getCategoryTitle());
                            mSearchRedirectList.add(searchRedirect1);
                        }
                    }
            } catch (Exception e) {
                mSearchRedirects = new HashMap<>();
                mSearchRedirectList = new ArrayList<>();
            }
        }
        setupBottomTabs();
        setupTabHost();
        setupSearchList();
        getRecentSearches();
        String sort = cache.getStringApplication("SORT_OPTIONS");
        if (sort != null && !sort.isEmpty()) {
            Type collectionType = new TypeToken<ArrayList<SortObject>>() {
            }.getType();
            sortObjectArrayList = new Gson().fromJson(sort, collectionType);
            if (sortObjectArrayList != null) {
                CustomSortSpinnerAdapter2 dataAdapter = new CustomSortSpinnerAdapter2(SearchActivity2.this, sortObjectArrayList);
                // The first sort option is the default.
                sorting = sortObjectArrayList.get(0).getId();
                dataAdapter.setSelected(sorting);
                sortSpinner.setAdapter(dataAdapter);
                sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        dataAdapter.setSelected(sortObjectArrayList.get(i).getId());
                        // Setting the adapter makes the Spinner report an initial selection. The
                        // setup flag makes that first callback only mark the sort as set up, with
                        // no fetch. Later picks restart at page 1 and refetch, except during
                        // visual search.
                        if (!setup) {
                            sorting = sortObjectArrayList.get(i).getId();
                            mPage = 1;
                            if (!isVisualSearch)
                                getSearchResults(keyword, category, categoryName, mPage);
                        }
                        setup = false;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Returning to the Search tab clears filters, price ranges, paging and the stored
                // image, so the next search starts fresh.
                if (tabId.equalsIgnoreCase("Search")) {
                    mFilterAttributesJson = "";
                    mFilterSelectedJson = "";
                    minPriceString = "";
                    maxPriceString = "";
                    minSelectedPrice = "";
                    maxSelectedPrice = "";
                    mPage = 1;
                    mResultsGridAdapter.setVisualTracking(isVisualSearch);
                    hashedImage = "";
                    base64Image = "";
                    // Removing before adding keeps exactly one watcher attached. Adding twice
                    // would run every debounce twice.
                    mSearchQuery.removeTextChangedListener(mTextWatcher);
                    mSearchQuery.addTextChangedListener(mTextWatcher);
                    mTitle.setText("Search");
                    mTopResults.setVisibility(View.GONE);
                    mVisualThumbnail.setVisibility(View.GONE);
                    mToolbar.setVisibility(View.GONE);
                } else {
                    mToolbar.setVisibility(View.VISIBLE);
                    if (!isVisualSearch) {
                        findViewById(R.id.vs_layout).setVisibility((View.GONE));
                        // Text results fill the space from the toolbar's bottom to the tabs' top,
                        // less forty_dp. Example: a 1500 px gap and forty_dp = 120 px gives 1380
                        // px.
                        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
                        int size = getResources().getDisplayMetrics().heightPixels;
                        int topHeight = getDistanceBetweenViews(mToolbar, findViewById(R.id.tabs));
                        int recyclerHeight = (int) getResources().getDimension(R.dimen.one_eight_two_dp_fixed);
                        mRecyclerHeight = topHeight - (int) getResources().getDimension(R.dimen.forty_dp);
                        layoutParams.height = mRecyclerHeight;
                        mRecyclerView.setLayoutParams(layoutParams);
                        mRecyclerView.scrollToPosition(0);
                        mSearchIcon.setVisibility(View.VISIBLE);
                        mRaiseRecycler.setVisibility(View.GONE);
                        mRaiseRecycler.findViewById(R.id.raise_arrow).setActivated(false);
                        mTransparentBg.setVisibility(View.GONE);
                        findViewById(R.id.shadow).setVisibility(View.GONE);
                    } else {
                        // Visual results use the full screen height less one_seven_zero_dp_fixed.
                        // Example: 2000 px - 510 px = 1490 px.
                        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
                        int size = getResources().getDisplayMetrics().heightPixels - (int) getResources().getDimension(R.dimen.one_seven_zero_dp_fixed);
                        mRecyclerHeight = size;
                        layoutParams.height = mRecyclerHeight;
                        mRecyclerView.setLayoutParams(layoutParams);
                        mRecyclerView.scrollToPosition(0);
                        mSearchIcon.setVisibility(View.GONE);
                        mRaiseRecycler.setVisibility(View.VISIBLE);
                        mRaiseRecycler.findViewById(R.id.raise_arrow).setActivated(false);
                        mTransparentBg.setVisibility(View.VISIBLE);
                        findViewById(R.id.shadow).setVisibility(View.VISIBLE);
                    }

                }
            }

        });

    }

    /**
     * The page_view for the previous page is logged before pageName changes, so its time spent is
     * not attributed to Visual Search.
     */
    private void showVS() {
        if (pageName != null && !pageName.isEmpty()) {
            BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
            Bundle bundle = new Bundle();
            bundle.putString("page_name", pageName);
            bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
        }
        pageName = "Visual Search";
        findViewById(R.id.bottom_image_search).setVisibility((View.GONE));
        isVisualSearch = true;
        mVSCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera_black_active));
        findViewById(R.id.vs_layout_2).setVisibility((View.VISIBLE));
        findViewById(R.id.recent_searches_layout).setVisibility((View.GONE));
        mRecentSearchView.setVisibility(View.GONE);
        searchSuggestionView.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        track = true;
        Intent intent = getIntent();
        // With the visual search switch on, the visual_search extra opens visual search once.
        // Removing it stops a later resume from reopening visual search.
        if (cache.getBooleanApplication("visualSearchSwitchUpdate")) {
            if (intent.getStringExtra("visual_search") != null) {
                showVS();
                intent.removeExtra("visual_search");
            } else {
                // showFocus is reset to true in onCreate, so the delayed focus request runs once
                // per creation, not on every resume.
                if (showFocus) {
                    pageName = "PLP Search";
                    new Handler().postDelayed(() -> {
                        mSearchQuery.requestFocus();
                    }, 500);
                    showFocus = false;
                }
            }
        } else {
            if (showFocus) {
                pageName = "PLP Search";
                new Handler().postDelayed(() -> {
                    mSearchQuery.requestFocus();
                }, 500);
                showFocus = false;
            }
            // With the switch off, the visual search entry points are hidden even if the intent
            // asked for visual search.
            findViewById(R.id.vs_layout_2).setVisibility((View.GONE));
            findViewById(R.id.bottom_image_search).setVisibility((View.GONE));
        }
        // Recently viewed items are refreshed only on the first tab while the blank container is
        // not showing.
        if (tabHost.getCurrentTab() == 0 && !mBlankContainer.isShown()) {
            getRecentlyViewed();
        }
        setupCartBadge();
        super.onResume();
    }


}
