/*
 * Runs product search in a TabHost with two tabs: a search tab (typeahead suggestions, recent
 * searches, recently viewed items and an image-search panel) and a results tab (a paged two-column
 * grid with sort and filter). Text searches start from the query box, a suggestion row or a recent
 * item and all reach getSearchResults, which builds a query map from keyword, category, sort id
 * and the filter JSON strings, then appends each page to productList. Image searches go from
 * camera or gallery through callVisualSearch to the ViSearch listener methods, and
 * getBatchProducts loads product details for the matched ids. Both flows share mPage,
 * isVisualSearch, setup, hashedImage and the filter fields with the endless-scroll listener, so
 * every first-page request has to reset them before later pages are loaded.
 */
package com.elvetia.showpo.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.transition.Fade;
import android.transition.Slide;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.emarsys.Emarsys;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.CustomSortSpinnerAdapter2;
import com.elvetia.showpo.adapter.DashboardRecyclerViewAdapter;
import com.elvetia.showpo.api.AjaxSearchClient;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.api.SearchApi;
import com.elvetia.showpo.fragment.FilterBottomSheetFragment;
import com.elvetia.showpo.model.BatchProductDetailsResponse;
import com.elvetia.showpo.model.CartListData;
import com.elvetia.showpo.model.CartProduct;
import com.elvetia.showpo.model.CatalogSearchResponse;
import com.elvetia.showpo.model.CategoryItem;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.FilterAttribute;
import com.elvetia.showpo.model.FilterCategory;
import com.elvetia.showpo.model.ObjectPoint;
import com.elvetia.showpo.model.ProductCollection;
import com.elvetia.showpo.model.ProductList;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.SearchItem;
import com.elvetia.showpo.model.SearchSuggestionResponse;
import com.elvetia.showpo.model.SortObject;
import com.elvetia.showpo.model.VisualSearchData;
import com.elvetia.showpo.model.VisualSearchResponse;
import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;
import com.elvetia.showpo.widget.LockableNestedScrollView;
import com.visenze.visearch.android.BaseSearchParams;
import com.visenze.visearch.android.ResultList;
import com.visenze.visearch.android.UploadSearchParams;
import com.visenze.visearch.android.ViSearch;
import com.visenze.visearch.android.model.Image;
import com.visenze.visearch.android.model.ImageResult;
import com.visenze.visearch.android.model.ProductType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every button wired in setupTabHost and setupSearchList, and as
 * the ViSearch result listener. onClick and onSearchResult are therefore the entry points for UI
 * taps and image-search callbacks.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener, ViSearch.ResultListener {
    /**
     * Tab index 0 is "Search" and index 1 is "Results", in the order setupTabHost adds them. Code
     * elsewhere switches with setCurrentTab(0) and setCurrentTab(1), and the change listener in
     * onCreate resets or resizes views on each switch.
     */
    TabHost tabHost;

    /**
     * Built in onCreate with a key read from the application cache. This activity is registered as
     * its listener, so every uploadSearch call reports back through onSearchResult, onSearchError
     * or onSearchCanceled.
     */
    private ViSearch mViSearch;
    private ImageView mVisualThumbnail;
    private View mTransparentBg;

    private View mClearIcon;
    /**
     * Progress dialog opened on each first-page request and closed by every response, failure and
     * error path below, and again in onDestroy.
     */
    private ProgressDialogUtils pDialog;
    private String TAG = "SEARCH ACTIVITY";

    /**
     * Endless-scroll listener on the results grid. Its onLoadMore override in setupSearchList
     * requests page mPage of whichever search mode is active.
     */
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    private RecyclerView mRecyclerView;
    private View mToolbar;
    private TextView mTitle;
    private TextView mProductCount;
    private TextView mFilterCount;
    private View mBackButton;
    private View mBackButton2;
    private View mDashboardFragment;
    private View mShopFragment;
    private View mCartFragment;
    private View mFavoritesFragment;
    private View mAccountFragment;
    private View mSearchIcon;
    private RelativeLayout sortBtn;
    private Spinner sortSpinner;
    private LinearLayout filterBtn;
    /**
     * Grid adapter for productList. Each request resets its visual-tracking and show-similar flags
     * so tracking matches the search mode that filled it.
     */
    private DashboardRecyclerViewAdapter mResultsGridAdapter;
    private EditText mSearchQuery;
    private LinearLayout mSuggestions;
    private View mCategoryTitle;
    private View mTopResults;
    private TextView mShopNew;

    /**
     * True when image search was started from the _3 buttons and false for the _2 buttons. It
     * chooses the analytics event name in requestVisualSearch and the path taken by the back
     * button on the results tab.
     */
    private Boolean fromSearch = false;

    /**
     * Results accumulated across pages. Each page-1 request clears it and each response appends to
     * it before handing it to the adapter. callProductDetail also reads it to build the list of
     * ids the detail screen can swipe through.
     */
    private ArrayList<ProductListData> productList = new ArrayList<>();

    /**
     * Lets the empty-state recommender scroll event be logged once. onResume sets it back to true
     * and the touch listener in prepareEmptyView sets it to false after logging.
     */
    private Boolean track = true;
    private String tab = "home";
    private int state = 0;

    private ImageView mVSI;
    /**
     * Set from Image.getScaleFactor when a bitmap is uploaded. Object box coordinates in a
     * ViSearch result are divided by it to map them back onto the bitmap that was sent.
     */
    private float mScaleFactor = 0;
    private float mScaleFactor2 = 0;

    private TextWatcher mTextWatcher;

    /**
     * Height given to the results list when the Results tab opens. The raise_recycler handle
     * scrolls the outer scroll view by twice this value in either direction.
     */
    private int mRecyclerHeight = 0;
    /**
     * keyword, category and categoryName hold the last page-1 text search. Sort changes, filter
     * results and load-more calls read them to repeat that search.
     */
    private String keyword;
    private String category;
    private String categoryName;
    private boolean isExpanded = false;

    /**
     * Objects detected on the first result for a new image, with their centre points in mPoints.
     * setPoints draws one marker for each entry in mProductTypes.
     */
    private ArrayList<ProductType> mProductTypes = new ArrayList<>();
    private ArrayList<ObjectPoint> mPoints = new ArrayList<>();

    /**
     * Price range from the last page-1 response details, or 0 when absent or unreadable. These
     * values are passed to the filter sheet as its slider bounds.
     */
    private float minPrice = 0;
    private float maxPrice = 0;
    private int filterCount = 0;
    /**
     * Total hit count kept as the server's string. onLoadMore divides it by 20 to decide whether
     * another text-search page exists; getBatchProducts sets it to "0".
     */
    private String productCount;
    /**
     * JSON lists of FilterCategory. The attributes string holds what the first page of a search
     * offered, and the selected string holds the user's choices with per-category and per-value
     * selected flags. When the selected string is empty, the next page-1 response seeds it from
     * the attributes. The Search tab listener clears both.
     */
    private String mFilterAttributesJson = "";
    private String mFilterSelectedJson = "";
    private String currentFilters;
    /**
     * Range bounds and the user's chosen bounds from the filter sheet. A price bound is sent only
     * when the chosen value differs from the matching range string.
     */
    private String minPriceString = "";
    private String maxPriceString = "";
    private String minSelectedPrice = "";
    private String maxSelectedPrice = "";

    Cache cache;
    /**
     * Id of the chosen sort option, sent as sorting_option. When it is null, which happens if no
     * sort options are cached, requests send sort_by=most-popular instead.
     */
    private String sorting;

    /**
     * True while a new search is starting. It makes the spinner's selection callback skip its own
     * refetch, and when it is still true as a non-empty page 1 arrives the text flow switches to
     * the Results tab. Every response sets it back to false.
     */
    private Boolean setup = true;
    private ArrayList<SortObject> sortObjectArrayList;
    private View mRelatedContainer;
    private TextView searchFor;
    private LinearLayout mRelatedLayout;

    /**
     * sentheight and sentwidth hold the size of the bitmap shown in the panel and sent for image
     * search. getBatchProducts divides the displayed ImageView size by them to place the object
     * markers.
     */
    private int sentheight;

    private int sentwidth;
    /**
     * Holds "use camera" or "upload photo" after a capture or pick. It is logged as search_type
     * when a single detected object is searched.
     */
    private String mVSType = "";
    /**
     * Detected object currently being searched. Null means the next result belongs to a new image
     * and should create markers. Once it is set, onSearchResult fetches product details and
     * getBatchProducts sends its request.
     */
    private ProductType mProdType;
    /**
     * Up to five SearchItems stored as JSON under RECENT_SEARCHES. The newest entry is at the end
     * of the list; getRecentSearches inserts each view at index 0 so the newest one is shown on
     * top.
     */
    private ArrayList<SearchItem> mRecentSearches;
    private View mRecentSearchView;
    private LinearLayout mRecentItemsLayout;
    private View mBlankContainer;
    private View searchSuggestionView;
    /**
     * hashedImage is the image id returned by the search service. Once it is set, later pages and
     * per-object searches reuse it rather than uploading the image again. Both it and base64Image
     * are cleared on entering the Search tab.
     */
    private String base64Image;
    private String hashedImage;
    /**
     * Next page to request. Each handled response sets it to page + 1, and onLoadMore reads it.
     */
    private int mPage;
    private View mRecentlyViewedItems;
    private int variation;
    private View mRecentlyViewed;
    private View mClearRecents;
    private View mVSCamera;
    /**
     * Marker currently running the pulse animation, kept so a tap on another marker can stop it
     * first.
     */
    private View mPulsingView;
    private View mAddDialog;
    private HorizontalScrollView mEmarsysScroller;
    /**
     * Lets onResume move focus to the query box only on the first resume after onCreate, which
     * sets it to true.
     */
    private boolean showFocus = true;

    private View mRaiseRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFocus = true;

        // Has to run before setContentView further down, because window features cannot be
        // requested once content has been set.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        // The exit transition slides toward the left edge, while enter and re-enter fade. Status
        // and navigation bar backgrounds are excluded so they stay still, and the fade also leaves
        // the bottom tabs container in place.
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

        // Shared elements are drawn inside the normal view hierarchy instead of the window overlay
        // during transitions.
        getWindow().setSharedElementsUseOverlay(false);

        pDialog = new ProgressDialogUtils(this);

        // The image-search key comes from the application cache. When nothing is stored, the
        // builder is given the fixed string shown in the else branch.
        cache = Cache.getInstance(this);
        String visualSearch = cache.getStringApplication("visualSearchKey");
        if (visualSearch != null && !visualSearch.isEmpty()) {
            mViSearch = new ViSearch.Builder(visualSearch)
                    .build(this);
        } else {
            mViSearch = new ViSearch.Builder("YOUR_VISEARCH_APP_KEY")
                    .build(this);
        }
        mViSearch.setListener(this);

        // Starts as an empty list so the add and remove logic has something to work on when
        // nothing is stored. Stored JSON replaces it when present.
        mRecentSearches = new ArrayList<>();
        if (cache.getStringApplication("RECENT_SEARCHES") != null && !cache.getStringApplication("RECENT_SEARCHES").isEmpty()) {
            Type type = new TypeToken<ArrayList<SearchItem>>() {
            }.getType();
            mRecentSearches = new Gson().fromJson(cache.getStringApplication("RECENT_SEARCHES"), type);
        }

        setContentView(R.layout.activity_search);
        // Hides the bottom tab bar while the soft keyboard is open and shows it again when the
        // keyboard closes.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    findViewById(R.id.tabs).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tabs).setVisibility(View.VISIBLE);
                }
            }
        });
        // An intent that opens image search keeps the keyboard down. Otherwise the keyboard is
        // forced up after a 500 ms delay.
        String visual = getIntent().getStringExtra("visual_search");
        if (visual != null) {
            hideKeyboard();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            }, 500);
        }

        // The order matters. setupTabHost and setupSearchList look up views such as sortSpinner,
        // mVSCamera, mBlankContainer and mRecentItemsLayout, and getRecentSearches and the
        // listeners below use them, so these setup calls must run first.
        setupBottomTabs();
        setupTabHost();
        setupSearchList();
        getRecentSearches();

        // Sort options come from cached JSON, and the first entry becomes the default both as the
        // adapter's highlighted item and as the initial sorting id. Without cached options the
        // spinner gets no adapter and sorting stays null.
        String sortOption = cache.getStringApplication("SORT_OPTIONS");
        if (sortOption != null && !sortOption.isEmpty()) {
            Type type = new TypeToken<ArrayList<SortObject>>() {
            }.getType();
            sortObjectArrayList = new Gson().fromJson(sortOption, type);
            if (sortObjectArrayList != null) {
                CustomSortSpinnerAdapter2 dataAdapter = new CustomSortSpinnerAdapter2(this, sortObjectArrayList);
                dataAdapter.setSelected(sortObjectArrayList.get(0).getId());
                sorting = sortObjectArrayList.get(0).getId();

                // attach data adapter to spinner
                sortSpinner.setAdapter(dataAdapter);
                // Each selection updates the highlight. While setup is true, as on the spinner's
                // initial selection or after a search reset, the callback only clears the flag.
                // Later user choices store the new sort id, reset to page 1 and rerun the text
                // search; an image search is not refetched here.
                sortSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                        dataAdapter.setSelected(sortObjectArrayList.get(i).getId());
                        if (!setup) {
                            sorting = sortObjectArrayList.get(i).getId();
                            // make another API call
                            mPage = 1;
                            if (!isVisualSearch) {
                                getSearchResults(keyword, category, categoryName, 1);
                            }
                        }

                        setup = false;
                    }
                    @Override
                    public void onNothingSelected(android.widget.AdapterView<?> adapterView) {

                    }
                });
            }
        }

        // Entering Search clears all filter state, the page and both image ids, then empties the
        // query box. The text watcher is detached around setText("") so clearing the box does not
        // schedule a suggestion lookup.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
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
                    mSuggestions.removeAllViews();
                    mSearchQuery.removeTextChangedListener(mTextWatcher);
                    mSearchQuery.setText("");
                    mSearchQuery.addTextChangedListener(mTextWatcher);
                    mTitle.setText("Search");
                    mTopResults.setVisibility(View.GONE);
                    mVisualThumbnail.setVisibility(View.GONE);
                    mToolbar.setVisibility(View.GONE);
                } else {

                    // Entering Results shows the toolbar and sizes the list according to the mode
                    // in force from the last search.
                    mToolbar.setVisibility(View.VISIBLE);
                    if (!isVisualSearch) {
                        findViewById(R.id.vs_layout).setVisibility(View.GONE);
                        // Text mode: the list height is the gap between the toolbar bottom and the
                        // bottom tabs, minus the forty_dp dimension. For example, a gap of 1600 px
                        // with forty_dp at 120 px gives 1480 px. The image panel and raise handle
                        // are hidden.
                        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
                        int displayHeight = getResources().getDisplayMetrics().heightPixels;
                        int newHeight = getDistanceBetweenViews(mToolbar, findViewById(R.id.tabs));
                        int minHeight = (int) getResources().getDimension(R.dimen.one_eight_two_dp_fixed);
                        mRecyclerHeight = newHeight - (int) getResources().getDimension(R.dimen.forty_dp);
                        params.height = mRecyclerHeight;
                        mRecyclerView.setLayoutParams(params);
                        mRecyclerView.scrollToPosition(0);
                        mSearchIcon.setVisibility(View.VISIBLE);
                        mRaiseRecycler.setVisibility(View.GONE);
                        mRaiseRecycler.findViewById(R.id.raise_arrow).setActivated(false);
                        mTransparentBg.setVisibility(View.GONE);
                        findViewById(R.id.shadow).setVisibility(View.GONE);
                    } else {
                        // Image mode: the list height is the screen height minus the
                        // one_seven_zero_dp_fixed dimension. The raise handle and transparent
                        // background are shown so the list can be slid up over the picture.
                        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
                        int displayHeight = getResources().getDisplayMetrics().heightPixels;
                        float freeze = getResources().getDimension(R.dimen.one_seven_zero_dp_fixed);
                        mRecyclerHeight = displayHeight - (int) freeze;
                        params.height = mRecyclerHeight;
                        mRecyclerView.setLayoutParams(params);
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
     * Returns the absolute vertical distance in pixels between the bottom of v1 and the top of v2,
     * using on-screen positions. v1 is measured with unspecified specs first so its measured
     * height can be read. For example, v1 at y=100 with height 56 and v2 at y=1800 gives |156 -
     * 1800| = 1644.
     */
    public static int getDistanceBetweenViews(View v1, View v2) {
        int heightToReturn = 0;
        int[] v1pos = new int[2];
        int[] v2pos = new int[2];
        v1.measure(0, 0);
        v1.getLocationOnScreen(v1pos);
        v2.getLocationOnScreen(v2pos);

        heightToReturn = v1pos[1] + v1.getMeasuredHeight() - v2pos[1];

        return Math.abs(heightToReturn);
    }

    /**
     * Switches the search tab into image-search mode. It marks the mode as visual, shows the
     * camera icon as active and the vs_layout_2 panel, and hides recents, suggestions and the
     * bottom image-search strip.
     */
    private void showVS() {
        findViewById(R.id.bottom_image_search).setVisibility(View.GONE);
        isVisualSearch = true;
        mVSCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera_black_active));
        findViewById(R.id.vs_layout_2).setVisibility(View.VISIBLE);
        findViewById(R.id.recent_searches_layout).setVisibility(View.GONE);
        mRecentSearchView.setVisibility(View.GONE);
        searchSuggestionView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        track = true;
        Intent intent = getIntent();
        // With the visualSearchSwitchUpdate flag on and a visual_search extra present, the image
        // panel opens.
        if (cache.getBooleanApplication("visualSearchSwitchUpdate")) {
            String showVS = intent.getStringExtra("visual_search");
            if (showVS != null) {
                showVS();
                // Removes the extra so a later resume of the same intent does not open the image
                // panel again.
                intent.removeExtra("visual_search");
            } else {
                // Otherwise focus moves to the query box 500 ms later, once per activity instance;
                // the focus listener then shows the keyboard.
                if (showFocus) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSearchQuery.requestFocus();
                        }
                    }, 500);

                    showFocus = false;
                }
            }
        } else {
            if (showFocus) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSearchQuery.requestFocus();
                    }
                }, 500);

                showFocus = false;
            }
        }

        // Recently viewed items reload only while the Search tab shows and the empty-results view
        // is hidden. The cart badge is refreshed on every resume.
        if (tabHost.getCurrentTab() == 0 && !mBlankContainer.isShown()) {
            getRecentlyViewed();
        }
        setupCartBadge();
        super.onResume();
    }

    private void setupTabHost() {
        tabHost = findViewById(R.id.tabHost);
        // setup() is needed before addTab when a TabHost is found by id. Tabs are then added in
        // index order, so "Search" is 0 and "Results" is 1.
        tabHost.setup();

        TabHost.TabSpec tabSpec = tabHost.newTabSpec("Search");
        tabSpec.setContent(R.id.tab1);
        tabSpec.setIndicator("search");
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("Results");
        tabSpec.setContent(R.id.tab2);
        tabSpec.setIndicator("results");
        tabHost.addTab(tabSpec);

        this.mEmarsysScroller = (HorizontalScrollView) findViewById(R.id.recommender_scrollview);
        this.mToolbar = findViewById(R.id.toolbar);
        this.mToolbar.setVisibility(View.GONE);
        this.mBackButton = findViewById(R.id.back_toolbar);
        this.mBackButton2 = findViewById(R.id.back_toolbar_2);
        this.mBlankContainer = findViewById(R.id.search_blank_container);
        this.searchSuggestionView = findViewById(R.id.search_suggestion_view);

        this.mShopNew = (TextView) findViewById(R.id.whats_new_btn);
        // Loads the bold font from the app's assets folder for the "what's new" button.
        Typeface font = Typeface.createFromAsset(getAssets(), "Montserrat_Bold.ttf");
        this.mShopNew.setTypeface(font);

        this.searchFor = (TextView) findViewById(R.id.search_for);
        this.mTitle = (TextView) findViewById(R.id.toolbar_text);
        this.mProductCount = (TextView) findViewById(R.id.product_count);
        this.mFilterCount = (TextView) findViewById(R.id.filter_count);
        this.mDashboardFragment = findViewById(R.id.tab_home);
        this.mShopFragment = findViewById(R.id.tab_categories);
        this.mCartFragment = findViewById(R.id.tab_cart);
        this.mFavoritesFragment = findViewById(R.id.tab_favorites);
        this.mAccountFragment = findViewById(R.id.tab_account);
        this.mSearchIcon = findViewById(R.id.search_icn);
        this.sortBtn = (RelativeLayout) findViewById(R.id.sort_layout);
        this.sortSpinner = findViewById(R.id.sort_spinner);
        this.filterBtn = (LinearLayout) findViewById(R.id.filter_layout);
        this.mRecentSearchView = findViewById(R.id.recent_search_view);
        this.mClearRecents = findViewById(R.id.clear_recents);
        this.mRecentItemsLayout = (LinearLayout) findViewById(R.id.recent_items_layout);
        this.mRelatedContainer = findViewById(R.id.related_products_container);
        this.mRelatedLayout = (LinearLayout) findViewById(R.id.related_products_layout);
        this.mAddDialog = findViewById(R.id.add_dialog);
        // Keeps the add-to-bag banner drawn above its sibling views.
        this.mAddDialog.bringToFront();
        mRecentlyViewed = findViewById(R.id.recently_viewed_title);
        mRecentlyViewedItems = findViewById(R.id.emarsys_scroll_view);

        // These _3 image-search buttons get listeners whatever the visualSearchSwitchUpdate flag
        // is; the _2 buttons are wired only when it is on.
        findViewById(R.id.use_photos_3).setOnClickListener(this);
        findViewById(R.id.open_camera_3).setOnClickListener(this);

        mBackButton.setOnClickListener(this);
        mBackButton2.setOnClickListener(this);
        mDashboardFragment.setOnClickListener(this);
        mShopFragment.setOnClickListener(this);
        mCartFragment.setOnClickListener(this);
        mFavoritesFragment.setOnClickListener(this);
        mAccountFragment.setOnClickListener(this);
        mSearchIcon.setOnClickListener(this);
        sortBtn.setOnClickListener(this);
        filterBtn.setOnClickListener(this);
        mShopNew.setOnClickListener(this);
        mClearRecents.setOnClickListener(this);
    }

    private void setupSearchList() {
        // The tutorial shows until close_tutorial stores DONT_SHOW_VISUAL_SEARCH_TUTORIAL, and the
        // welcome text changes to match.
        if (!cache.getBooleanApplication("DONT_SHOW_VISUAL_SEARCH_TUTORIAL")) {
            findViewById(R.id.tutorial).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.welcom_message)).setText("WELCOME TO IMAGE SEARCH!");
        } else {
            findViewById(R.id.tutorial).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.welcom_message)).setText("USE IMAGE SEARCH TO FIND THE PERFECT MATCH!");
        }

        findViewById(R.id.close_tutorial).setOnClickListener(this);

        // VS Layout
        this.mVSCamera = findViewById(R.id.camera_vs);
        this.mVisualThumbnail = findViewById(R.id.visual_thumbnail);

        View use2 = findViewById(R.id.use_photos_2);
        View open2 = findViewById(R.id.open_camera_2);
        View vsLayout = findViewById(R.id.vs_layout_2);

        // With the visualSearchSwitchUpdate flag off, the camera entry is hidden and the _2
        // buttons get no listeners. In both cases the panel starts hidden until showVS opens it.
        if (cache.getBooleanApplication("visualSearchSwitchUpdate")) {
            vsLayout.setVisibility(View.GONE);
            use2.setOnClickListener(this);
            open2.setOnClickListener(this);
            mVSCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera_black_active));
            mVSCamera.setVisibility(View.VISIBLE);
            mVSCamera.setOnClickListener(this);
        } else {
            mVSCamera.setVisibility(View.GONE);
            vsLayout.setVisibility(View.GONE);
        }

        findViewById(R.id.new_search).setOnClickListener(this);
        mVisualThumbnail.setOnClickListener(this);

        // results feed
        this.mRecyclerView = findViewById(R.id.recycler_view);
        // The outer scroll view is locked against user scrolling. It moves only through code, via
        // the raise handle's smoothScrollBy calls and the scrollTo(0, 0) in getBatchProducts.
        LockableNestedScrollView scrollView = findViewById(R.id.nested_scroll);
        scrollView.setScrollingEnabled(false);

        this.mRaiseRecycler = findViewById(R.id.raise_recycler);
        this.mRaiseRecycler.setOnClickListener(this);

        this.mTransparentBg = findViewById(R.id.transparent_bg);
        // Returns false, so the transparent background does not consume touches itself.
        this.mTransparentBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });


        // The adapter starts empty; getSearchResults, requestVisualSearch and getBatchProducts
        // later replace its data with productList.
        ArrayList<ProductListData> initialList = new ArrayList<>();
        this.mResultsGridAdapter = new DashboardRecyclerViewAdapter(initialList, this, mRecyclerView, "", true);

        // Two columns. Adapter view types 1 and 2 take both spans as full-width rows, and every
        // other type takes one.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = SearchActivity.this.mResultsGridAdapter.getItemViewType(position);
                return viewType == 1 || viewType == 2 ? 2 : 1;
            }
        });

        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {

                // Pages is ceil(productCount / 20). For example, 45 hits gives 3 pages, so mPage
                // values 2 and 3 load and mPage 4 stops. An empty or missing count gives 0 and
                // stops text paging.
                int pages = (productCount == null || productCount.isEmpty()) ? 0 : (int) Math.ceil(Double.valueOf(productCount) / 20);

                // Image mode pages on hashedImage with the currently selected object and no page
                // cap. It does nothing until a hashed image id is known.
                if (isVisualSearch) {
                    if (hashedImage != null && !hashedImage.isEmpty()) {
                        callVisualSearch(hashedImage, mPage, mProdType);
                    }
                } else {
                    if (pages >= mPage) {
                        getSearchResults(keyword, category, categoryName, mPage);
                    }
                }
            }
        };

        this.mRecyclerView.setHasFixedSize(false);
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.mRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        this.mRecyclerView.setAdapter(this.mResultsGridAdapter);
        this.mRecyclerView.setNestedScrollingEnabled(true);

        // setup suggestions and typeahead
        this.mTopResults = findViewById(R.id.top_results);
        this.mTopResults.setVisibility(View.GONE);
        this.mClearIcon = findViewById(R.id.clear_icon);
        this.mClearIcon.setOnClickListener(this);
        this.mClearIcon.setVisibility(View.INVISIBLE);
        this.mSuggestions = (LinearLayout) findViewById(R.id.suggestions_layout);
        this.mCategoryTitle = findViewById(R.id.category_results);
        this.mSearchQuery = findViewById(R.id.search_query);

        // Getting focus shows the keyboard for the box and hides the bottom tabs.
        this.mSearchQuery.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboard(view);
                }
            }
        });

        // mTextWatcher is already set here because the instance initializer block below runs
        // during construction, before onCreate.
        this.mSearchQuery.addTextChangedListener(mTextWatcher);

        mSearchQuery.setOnClickListener(this);

        mSearchQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action records the query in recents, resets sorting and runs
                // page 1 of a text search. It consumes the action; other editor actions are passed
                // on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Cancels the pending debounce so the delayed suggestion lookup cannot run
                    // after the search has started.
                    if (timer != null) {
                        timer.cancel();
                    }

                    hideKeyboard();

                    String query = mSearchQuery.getText().toString();

                    if (query != null && !query.isEmpty()) {
                        SearchItem searchItem = new SearchItem();
                        searchItem.setDisplayName(query);
                        searchItem.setSearchQuery(query);

                        // Duplicates are matched on display name, ignoring case. A match is
                        // removed and the new item appended, so it moves to the newest end. Beyond
                        // five items the oldest, at index 0, is dropped. For example, [a,b,c,d,e]
                        // plus "B" gives [a,c,d,e,B].
                        int index = -1;
                        for (SearchItem e : mRecentSearches) {
                            if (searchItem.getDisplayName().equalsIgnoreCase(e.getDisplayName())) {
                                index = mRecentSearches.indexOf(e);
                                break;
                            }
                        }

                        if (index != -1) {
                            mRecentSearches.remove(index);
                        }

                        mRecentSearches.add(searchItem);

                        if (mRecentSearches.size() > 5) {
                            mRecentSearches.remove(0);
                        }

                        cache.saveApplication("RECENT_SEARCHES", new Gson().toJson(mRecentSearches));
                    }

                    // send search refetch
                    setup = true;
                    sortSpinner.setSelection(0);
                    if (sortObjectArrayList != null) {
                        sorting = sortObjectArrayList.get(0).getId();
                    }

                    getSearchResults(mSearchQuery.getText().toString(), "", "", 1);

                    return true;
                }

                return false;
            }
        });

    }

    /**
     * Shared by the text watcher and the search, click and destroy paths. Each keystroke cancels
     * it and creates a new one, because a cancelled java.util.Timer cannot schedule more tasks.
     */
    private Timer timer = new Timer();
    // Text Watcher methods
    {
        // Instance initializer block. It runs during construction, after the timer field
        // initializer above, so both exist before setupSearchList attaches the watcher.
        this.mTextWatcher = new TextWatcher() {
            // Debounce window: only the last edit in any 1.5 s span triggers a lookup.
            private final long DELAY = 1500; // Milliseconds

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                // The clear icon follows the text at once. The lookup itself is debounced, and the
                // TimerTask runs on the timer's thread, so the UI work is posted back with
                // runOnUiThread.
                if (s.toString().length() > 0) {
                    mClearIcon.setVisibility(View.VISIBLE);
                } else {
                    mClearIcon.setVisibility(View.INVISIBLE);
                }

                timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               if (s != null && (!s.toString().isEmpty())) {

                                                   // Three or more characters fetch suggestions and
                                                   // grey out the image panel. Shorter or empty text
                                                   // shows recents instead. For example, pausing after
                                                   // "dre" requests suggestions for "dre", while
                                                   // pausing after "dr" shows recents.
                                                   if (s.toString().length() >= 3) {
                                                       mVSCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera_black));
                                                       mRecentSearchView.setVisibility(View.GONE);
                                                       findViewById(R.id.vs_layout_2).setVisibility(View.GONE);
                                                       searchSuggestionView.setVisibility(View.VISIBLE);
                                                       getSearchSuggestions(s.toString());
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
     * Rebuilds the recents list and shows it. It also resets the image-search panel to inactive,
     * hides the empty-results view and reloads recently viewed items.
     */
    private void getRecentSearches() {
        findViewById(R.id.bottom_image_search).setVisibility(View.VISIBLE);
        mVSCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera_black));
        findViewById(R.id.vs_layout_2).setVisibility(View.GONE);
        mBlankContainer.setVisibility(View.GONE);

        this.mRecentItemsLayout.removeAllViews();
        if (mRecentSearches.size() > 0) {
            for (SearchItem item : mRecentSearches) {
                // Each row is inserted at index 0, which reverses the list order so the newest
                // search appears first.
                View recentItemView = getLayoutInflater().inflate(R.layout.item_recents, null);
                TextView textView = recentItemView.findViewById(R.id.comment);
                textView.setText(item.getDisplayName());
                recentItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap moves this item to the newest end and trims the list to five, as
                        // the search action does. It then runs page 1 with the item's stored query
                        // and category; category items also log an analytics event. The sort
                        // spinner keeps its current choice here.
                        int index = mRecentSearches.indexOf(item);

                        if (index != -1) {
                            mRecentSearches.remove(index);
                        }

                        mRecentSearches.add(item);

                        if (mRecentSearches.size() > 5) {
                            mRecentSearches.remove(0);
                        }

                        cache.saveApplication("RECENT_SEARCHES", new Gson().toJson(mRecentSearches));

                        if (item.getSearchCategory() != null && !item.getSearchCategory().isEmpty()) {
                            Bundle params = new Bundle();
                            params.putString("category_name", item.getDisplayName());
                            params.putString("category_id", item.getSearchCategory());
                            params.putString("category_parent_name", item.getCategoryParent());

                            ShowpoApplication.mFirebaseAnalytics.logEvent("search_suggestion_select_category", params);
                        }

                        setup = true;

                        getSearchResults(item.getSearchQuery(), item.getSearchCategory(), item.getDisplayName(), 1);
                    }
                });

                this.mRecentItemsLayout.addView(recentItemView, 0);
            }

            findViewById(R.id.recent_searches_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.recent_searches_layout).setVisibility(View.GONE);
        }

        this.mRecentSearchView.setVisibility(View.VISIBLE);
        getRecentlyViewed();
    }

    public void addItemToFavorites(ProductListData item) {
        ResourceHelper.addToFavoriteList(item, this, false, false, null);
    }

    public void removeItemFromFavorites(ProductListData item) {
        ResourceHelper.removeFromFavorites(this, item, null, false);
    }

    /**
     * Signed-in customers, with CUSTOMER_ID set, are checked against the cached list of favourite
     * product ids. Guests are checked against the local favourites list by entity id compared as a
     * string. In the guest path a match sets the button liked, and otherwise the button is left as
     * it is.
     */
    public void setFavoriteActive(String productId, LikeButton btnFavorite) {
        if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
            String json = cache.getString("FAVORITES_ITEM_LIST");
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();

            ArrayList<String> favorites = new Gson().fromJson(json, type);
            if (favorites != null && favorites.contains(productId)) {
                btnFavorite.setLiked(true);
            } else {
                btnFavorite.setLiked(false);
            }
        } else {
            String favoritesJson = ResourceHelper.getFavoriteList(this);
            if (favoritesJson != null && !favoritesJson.equals("")) {
                Type type = new TypeToken<ArrayList<ProductListData>>() {
                }.getType();

                ArrayList<ProductListData> favoritesList = new Gson().fromJson(favoritesJson, type);

                ArrayList<ProductListData> favoritesCopy = new ArrayList<>();
                favoritesCopy.addAll(favoritesList);

                for (int i = 0; i < favoritesCopy.size(); i++) {
                    if (productId.equals(String.valueOf(favoritesCopy.get(i).getEntity_id()))) {
                        btnFavorite.setLiked(true);
                    }
                }
            }
        }
    }

    private void getRecentlyViewed() {
        // Without a hashed login, the cached list is cleared and showRecentlyViewed hides the
        // section.
        if (cache.getString("HASHED_LOGIN") == null ||  cache.getString("HASHED_LOGIN").isEmpty()) {
            cache.save("RECENTLY_VIEWED_ITEMS", "");
            showRecentlyViewed();
            return;
        }

        // Otherwise the recommender service is asked for recently viewed items. A success caches
        // the result as JSON and renders it; failure or a non-success status leaves the previous
        // cache and views unchanged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");

        Call<EinsteinResponse> call = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class).getRecentlyViewed(params);
        call.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {

                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    EinsteinRecommendation einsteinRecommendation = response.body().getData();
                    cache.save("RECENTLY_VIEWED_ITEMS", new Gson().toJson(einsteinRecommendation));
                    showRecentlyViewed();
                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Renders the cached recently viewed items as horizontal cards. An empty or missing cache
     * hides both the title and the strip.
     */
    private void showRecentlyViewed() {
        String recentlyViewedItems = cache.getString("RECENTLY_VIEWED_ITEMS");
        if (recentlyViewedItems != null && !recentlyViewedItems.isEmpty()) {
            EinsteinRecommendation einsteinRecommendation = new Gson().fromJson(recentlyViewedItems, EinsteinRecommendation.class);

            ArrayList<ProductListData> productListData = einsteinRecommendation.getProducts();
            ArrayList<String> productIds = new ArrayList<>();

            if (!productListData.isEmpty()) {
                LinearLayout layout = this.mRecentlyViewedItems.findViewById(R.id.emarsys_layout);
                layout.removeAllViews();
                int index = 0;
                for (ProductListData productListData1 : productListData) {
                    // The index is checked before it is incremented, so at most 12 cards are
                    // built. For example, 20 items produce cards for items 0 to 11.
                    if (index > 11) {
                        break;
                    }
                    index++;

                    productIds.add(productListData1.getEntity_id());

                    View productItemView = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_updated, null);
                    ImageView imageView = productItemView.findViewById(R.id.image_view);
                    TextView productDescriptionTextView = productItemView.findViewById(R.id.prod_description);
                    TextView productPriceTextView = productItemView.findViewById(R.id.prod_price);
                    TextView productSalePriceTextView = productItemView.findViewById(R.id.sale_price);
                    LikeButton btnFavorite = productItemView.findViewById(R.id.fave_action);

                    setFavoriteActive(productListData1.getEntity_id(), btnFavorite);
                    btnFavorite.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            addItemToFavorites(productListData1);
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            removeItemFromFavorites(productListData1);
                        }
                    });

                    // The price shows the currency symbol plus two decimals, for example 49.9 as
                    // "49.90". On sale, the regular price turns grey and is struck through, and
                    // the special price, a string parsed as float, is shown. Otherwise the strike
                    // flag is cleared explicitly because the paint flags are combined bit by bit.
                    productPriceTextView.setText(StringHelper.getCurrency(productListData1.getCurrency()) + String.format("%.2f", productListData1.getPrice()));

                    if (productListData1.isOnSale()) {
                        productPriceTextView.setTextColor(getResources().getColor(R.color.dark_grey));
                        productPriceTextView.setPaintFlags(productPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        productSalePriceTextView.setText(StringHelper.getCurrency(productListData1.getCurrency()) + String.format("%.2f", Float.valueOf(productListData1.getSpecialPrice())));
                        productSalePriceTextView.setVisibility(View.VISIBLE);
                    } else {
                        productPriceTextView.setTextColor(getResources().getColor(R.color.black));
                        productPriceTextView.setPaintFlags(productPriceTextView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        productSalePriceTextView.setVisibility(View.GONE);
                    }

                    ShowpoApplication.getInstance().loadImageFromUrlCategory(productListData1.getImage(), imageView, 5);

                    productDescriptionTextView.setText(productListData1.getName());

                    productItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle params = new Bundle();
                            params.putString("product_id", productListData1.getAnalyticsProductId());
                            params.putString("product_name", productListData1.getName());
                            ShowpoApplication.mFirebaseAnalytics.logEvent("search_recentlyviewed_clicked", params);

                            // Opens the detail screen; its swipe list comes from the current
                            // results, not from these cards.
                            callProductDetail(productListData1);
                        }
                    });

                    layout.addView(productItemView);
                }

                this.mRecentlyViewedItems.setVisibility(View.VISIBLE);
                this.mRecentlyViewed.setVisibility(View.VISIBLE);
            } else {
                this.mRecentlyViewedItems.setVisibility(View.GONE);
                this.mRecentlyViewed.setVisibility(View.GONE);
            }
        } else {
            this.mRecentlyViewedItems.setVisibility(View.GONE);
            this.mRecentlyViewed.setVisibility(View.GONE);
            ((LinearLayout )this.mRecentlyViewedItems.findViewById(R.id.emarsys_layout)).removeAllViews();
        }
    }

    private void getSearchSuggestions(String keyword) {
        // Hides every suggestion section before the request. On failure or a non-success status
        // they stay hidden.
        this.mBlankContainer.setVisibility(View.GONE);
        this.mCategoryTitle.setVisibility(View.GONE);
        this.mSuggestions.setVisibility(View.GONE);
        this.mRelatedContainer.setVisibility(View.GONE);
        this.mTopResults.setVisibility(View.GONE);
        HashMap<String, String> fetchList = new HashMap<>();
        try {
            fetchList.put("keyword", keyword);
            fetchList.put("store_id", cache.getString("WEBSITE_ID"));
            fetchList.put("token", cache.getString("API_TOKEN"));
            fetchList.put("limit", "5");
        } catch (Exception exc) {

        }

        Call<SearchSuggestionResponse> call = ApiClient.getClient(this, "").create(ProductsApi.class).getSearchSuggestions(fetchList);
        call.enqueue(new Callback<SearchSuggestionResponse>() {
            @Override
            public void onResponse(Call<SearchSuggestionResponse> call, Response<SearchSuggestionResponse> response) {
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    ArrayList<ProductListData> productListData = response.body().getData().getProductDetails();
                    ArrayList<CategoryItem> suggestions = response.body().getData().getCategorySuggestions().getCategories();

                    // Category suggestions fill mSuggestions and related products fill
                    // mRelatedLayout; each section shows only when its list is non-empty.
                    if (suggestions == null || suggestions.isEmpty()) {
                        mCategoryTitle.setVisibility(View.GONE);
                        mSuggestions.setVisibility(View.GONE);
                    } else {
                        mCategoryTitle.setVisibility(View.VISIBLE);
                        mSuggestions.setVisibility(View.VISIBLE);
                        mSuggestions.removeAllViews();

                        if (suggestions != null && !suggestions.isEmpty()) {
                            // Shows up to three categories. Each row has the name in bold,
                            // followed by its parent in grey unless the parent name contains
                            // "Storefront Catalog".
                            for (CategoryItem c : suggestions.subList(0, Math.min(suggestions.size(), 3))) {
                                View commentView = getLayoutInflater().inflate(R.layout.item_recents, null);
                                TextView textView = commentView.findViewById(R.id.comment);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                String html = "<b>" + c.getName() + "</b>";
                                if (!c.getParentCategoryName().contains("Storefront Catalog")) {
                                    html += " <font color=#8c8c8c>in " + c.getParentCategoryName() + "</font>";
                                }

                                Spanned comment = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
                                textView.setText(comment);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        hideKeyboard();

                                        // A category tap records the category in recents under its
                                        // name, with no query, and trims to five. It then resets
                                        // sorting and runs a page-1 search with an empty keyword,
                                        // so only the category id is sent.
                                        SearchItem searchItem = new SearchItem();
                                        searchItem.setDisplayName(c.getName());
                                        searchItem.setSearchCategory(c.getId());

                                        int index = -1;
                                        for (SearchItem e : mRecentSearches) {
                                            if (searchItem.getDisplayName().equalsIgnoreCase(e.getDisplayName())) {
                                                index = mRecentSearches.indexOf(e);
                                                break;
                                            }
                                        }

                                        if (index != -1) {
                                            mRecentSearches.remove(index);
                                        }

                                        mRecentSearches.add(searchItem);

                                        if (mRecentSearches.size() > 5) {
                                            mRecentSearches.remove(0);
                                        }

                                        cache.saveApplication("RECENT_SEARCHES", new Gson().toJson(mRecentSearches));

                                        setup = true;
                                        sortSpinner.setSelection(0);
                                        if (sortObjectArrayList != null) {
                                            sorting = sortObjectArrayList.get(0).getId();
                                        }

                                        // do search for equal category id
                                        mSearchQuery.removeTextChangedListener(mTextWatcher);
                                        mSearchQuery.addTextChangedListener(mTextWatcher);
                                        getSearchResults("", c.getId(), c.getName(), 1);

                                        // analytics
                                        Bundle params = new Bundle();
                                        params.putString("category_name", c.getName());
                                        params.putString("category_id", c.getId());
                                        params.putString("category_parent_name", c.getParentCategoryName());

                                        ShowpoApplication.mFirebaseAnalytics.logEvent("search_suggestion_select_category", params);
                                    }
                                });

                                mSuggestions.addView(commentView);
                            }
                        }
                    }

                    // Each related product becomes a small card with price, sale price, favourite
                    // toggle and a tap that opens the detail screen.
                    if (productListData == null || productListData.isEmpty()) {
                        mRelatedContainer.setVisibility(View.GONE);
                        mTopResults.setVisibility(View.GONE);
                    } else {
                        mRelatedLayout.removeAllViews();
                        mTopResults.setVisibility(View.VISIBLE);
                        for (ProductListData productListData1 : productListData) {
                            View productItemView = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein, null);
                            ImageView imageView = productItemView.findViewById(R.id.image_view);
                            TextView productDescriptionTextView = productItemView.findViewById(R.id.prod_description);
                            TextView productPriceTextView = productItemView.findViewById(R.id.prod_price);
                            TextView productSalePriceTextView = productItemView.findViewById(R.id.sale_price);
                            LikeButton btnFavorite = productItemView.findViewById(R.id.fave_action);

                            setFavoriteActive(productListData1.getEntity_id(), btnFavorite);
                            btnFavorite.setOnLikeListener(new OnLikeListener() {
                                @Override
                                public void liked(LikeButton likeButton) {
                                    addItemToFavorites(productListData1);
                                }

                                @Override
                                public void unLiked(LikeButton likeButton) {
                                    removeItemFromFavorites(productListData1);
                                }
                            });

                            productPriceTextView.setText(StringHelper.getCurrency(productListData1.getCurrency()) + "" + String.format("%.2f", productListData1.getPrice()));

                            if (productListData1.isOnSale()) {
                                productPriceTextView.setTextColor(getResources().getColor(R.color.dark_grey));
                                productPriceTextView.setPaintFlags(productPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                productSalePriceTextView.setText(StringHelper.getCurrency(productListData1.getCurrency()) + String.format("%.2f", Float.valueOf(productListData1.getSpecialPrice())));
                                productSalePriceTextView.setVisibility(View.VISIBLE);
                            } else {
                                productPriceTextView.setTextColor(getResources().getColor(R.color.black));
                                productPriceTextView.setPaintFlags(productPriceTextView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                productSalePriceTextView.setVisibility(View.GONE);
                            }

                            // The last argument differs from the 5 used by the recently viewed and
                            // empty-state cards.
                            ShowpoApplication.getInstance().loadImageFromUrlCategory(productListData1.getImage(), imageView, 1);
                            productDescriptionTextView.setText(productListData1.getName());
                            productItemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle params = new Bundle();
                                    params.putString("related_product_name", productListData1.getName());
                                    params.putString("related_product_id", productListData1.getEntity_id());
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("search_suggestion_select_related_product", params);

                                    callProductDetail(productListData1);
                                }
                            });

                            mRelatedLayout.addView(productItemView);
                        }

                        mRelatedContainer.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchSuggestionResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Sends two requests for the query. The first is a four-item most-popular search that only
     * toggles the top-results and suggestion sections. The second, sent only with
     * searchSuggestionSwitch on, returns suggestion strings whose rows run a keyword search when
     * tapped.
     */
    private void getSuggestions(String query) {
        // get product list without actually displaying it
        HashMap<String, String> fetchList = new HashMap<>();
        try {
            fetchList.put("q", query.trim());
            fetchList.put("limit", "4");
        } catch (Exception exc) {

        }

        HashMap<String, String> topResultsFetchList = new HashMap<>();
        try {
            topResultsFetchList.put("keyword", query);
            topResultsFetchList.put("store_id", cache.getString("WEBSITE_ID"));
            topResultsFetchList.put("token", cache.getString("API_TOKEN"));
            topResultsFetchList.put("page", String.valueOf(1));
            topResultsFetchList.put("limit", "4");
            topResultsFetchList.put("sort_by", "most-popular");
        } catch (Exception exc) {

        }

        Call<ProductList> topResultsCall = ApiClient.getClient(this, "").create(ProductsApi.class).getSearchList(topResultsFetchList);
        topResultsCall.enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                if (response != null && response.body() != null && response.isSuccessful()) {
                    ArrayList<ProductListData> productListData = response.body().getData();
                    if (productListData != null) {
                        if (!productListData.isEmpty()) {
                            mTopResults.setVisibility(View.VISIBLE);
                            int quantity = productListData.size();

                            mBlankContainer.setVisibility(View.GONE);
                            searchSuggestionView.setVisibility(View.VISIBLE);
                        } else {
                            mTopResults.setVisibility(View.GONE);
                        }
                    } else {
                        mTopResults.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {

            }
        });

        if (cache.getBooleanApplication("searchSuggestionSwitch")) {
            AjaxSearchClient.getClient().create(SearchApi.class).getSuggestionList(fetchList).enqueue(new Callback<CatalogSearchResponse>() {
                @Override
                public void onResponse(Call<CatalogSearchResponse> call, Response<CatalogSearchResponse> response) {
                    if (response.isSuccessful()) {
                        ArrayList<String> suggestions = response.body().getSuggestions();
                        response.body().getProducts();

                        mSuggestions.removeAllViews();
                        if (suggestions != null && !suggestions.isEmpty()) {
                            for (String comment : suggestions) {
                                View commentView = getLayoutInflater().inflate(R.layout.item_comment, null);
                                final TextView textView = (TextView) commentView.findViewById(R.id.comment);
                                textView.setText(comment);
                                // A tapped suggestion acts like the search key. It switches to
                                // Results at once, puts the text in the box with the watcher
                                // detached so no lookup is scheduled, and runs page 1.
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // simulate enter
                                        hideKeyboard();
                                        setup = true;
                                        sortSpinner.setSelection(0);
                                        SearchActivity.this.tabHost.setCurrentTab(1);
                                        if (sortObjectArrayList != null) {
                                            sorting = sortObjectArrayList.get(0).getId();
                                        }
                                        mSearchQuery.removeTextChangedListener(mTextWatcher);
                                        mSearchQuery.setText(textView.getText());
                                        mSearchQuery.addTextChangedListener(mTextWatcher);
                                        getSearchResults(textView.getText().toString(), "", "", 1);
                                    }
                                });
                                mSuggestions.addView(commentView);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CatalogSearchResponse> call, Throwable t) {
                    Log.e("Error", "Error: " + t.getMessage());
                    pDialog.dismissShowpoDialogNew();
                }
            });
        }

    }

    /**
     * Main text search. It marks the mode as text, builds the query map and, on page 1, resets the
     * list and remembers query and category for later pages. It encodes filters, sends the request
     * and, on response, appends products and advances mPage.
     */
    private void getSearchResults(String query, String category, String categoryName, int page) {
        isVisualSearch = false;
        mResultsGridAdapter.setVisualTracking(false);
        mResultsGridAdapter.setShowSimilar(false);

        HashMap<String, String> fetchList = new HashMap<>();
        try {
            // An empty keyword or category is left out of the map. A category tap sends only
            // category, and a typed search sends only keyword.
            if (query != null && !query.isEmpty()) {
                fetchList.put("keyword", query);
            }

            if (category != null && !category.isEmpty()) {
                fetchList.put("category", category);
            }
            fetchList.put("store_id", cache.getString("WEBSITE_ID"));
            fetchList.put("token", cache.getString("API_TOKEN"));
            fetchList.put("page", String.valueOf(page));
            fetchList.put("limit", Integer.toString(ShowpoApplication.getInstance().getFetchLimit()));
        } catch (Exception exc) {

        }

        endlessRecyclerOnScrollListener.loading();

        // Page 1 means a new search, a re-sort or a re-filter. The filter bar is shown and the
        // title reads the quoted keyword, or the category name when there is no keyword.
        if (page == 1) {
            this.sortBtn.setVisibility(View.VISIBLE);
            this.filterBtn.setVisibility(View.VISIBLE);
            findViewById(R.id.filter_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.line2).setVisibility(View.VISIBLE);
            findViewById(R.id.place_holder_line).setVisibility(View.GONE);

            pDialog.showpoDialog();
            keyword = query;
            this.category = category;
            this.categoryName = categoryName;

            if (query != null && !query.isEmpty()) {
                this.mTitle.setText("\"" + query + "\"");
                this.searchFor.setText("for: " + query);
            } else if (categoryName != null) {
                this.mTitle.setText(categoryName);
                this.searchFor.setText("search for: " + categoryName);
            }

            this.productList.clear();
            this.mResultsGridAdapter.setData(this.productList);
            this.mResultsGridAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
        }

        if (this.sorting != null) {
            fetchList.put("sorting_option", this.sorting);
        } else {
            fetchList.put("sort_by", "most-popular");
        }

        // Each selected category except price adds one entry. Size uses the key filter[size] and
        // others use filter[<attribute code>]. The values of selected attributes are joined with
        // commas in the filter map's key order. For example, colour with Red and Blue selected
        // gives filter[color]=Red,Blue. Price still counts toward the badge but is sent as bounds
        // below.
        if (!mFilterSelectedJson.isEmpty()) {
            Type type = new TypeToken<ArrayList<FilterCategory>>() {
            }.getType();

            ArrayList<FilterCategory> filterCategories = new Gson().fromJson(mFilterSelectedJson, type);
            int filterCount = 0;
            for (FilterCategory filterCategory : filterCategories) {
                if (filterCategory.getSelected()) {
                    filterCount++;
                    if (!filterCategory.getLabel().equalsIgnoreCase("price")) {
                        String label = "";
                        String filterAttributeValue = "";

                        if (filterCategory.getAttributeCode().equalsIgnoreCase("size")) {
                            label = "size";
                            for (String key : filterCategory.getFilters().keySet()) {
                                FilterAttribute filterAttribute = filterCategory.getFilters().get(key);
                                if (filterAttribute.getSelected()) {
                                    filterAttributeValue += filterAttribute.getValue() + ",";
                                }
                            }

                            label = "filter[" + label + "]";
                        } else {
                            label = filterCategory.getAttributeCode();

                            for (String key : filterCategory.getFilters().keySet()) {
                                FilterAttribute filterAttribute = filterCategory.getFilters().get(key);
                                if (filterAttribute.getSelected()) {
                                    filterAttributeValue += filterAttribute.getValue() + ",";
                                }
                            }

                            label = "filter[" + label + "]";
                        }

                        // Strips the trailing comma left by the join, so "S,M," becomes "S,M".
                        String str = filterAttributeValue.substring(filterAttributeValue.length() - 1);
                        if (str.equalsIgnoreCase(",")) {
                            filterAttributeValue = filterAttributeValue.substring(0, filterAttributeValue.length() - 1);
                        }

                        fetchList.put(label, filterAttributeValue);
                    }
                }
            }

            // The badge counts selected categories, price included, for example "Filter (2)". Only
            // page 1 updates it.
            if (page == 1) {
                if (filterCount > 0) {
                    mFilterCount.setText("Filter (" + filterCount + ")");
                } else {
                    mFilterCount.setText("Filter");
                }
            }

            // A bound is sent only when both strings are set and the chosen value differs from the
            // range value. For example, a range minimum "20" with "35" chosen sends
            // filter[price_above]=35, while "20" chosen sends nothing.
            if (!minSelectedPrice.isEmpty() && minPriceString != null && !minPriceString.isEmpty()) {
                if (!minPriceString.equalsIgnoreCase(minSelectedPrice)) {
                    fetchList.put("filter[price_above]", minSelectedPrice);
                }
            }

            if (!maxSelectedPrice.isEmpty() && maxPriceString != null && !maxPriceString.isEmpty()) {
                if (!maxPriceString.equalsIgnoreCase(maxSelectedPrice)) {
                    fetchList.put("filter[price_below]", maxSelectedPrice);
                }
            }

        } else {
            mFilterCount.setText("Filter");
        }

        Call<ProductList> call = ApiClient.getClient(this, "").create(ProductsApi.class).getSearchList(fetchList);
        call.enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                // A response without a body only closes the dialog; nothing is appended and mPage
                // is not advanced.
                if (SearchActivity.this != null && response != null && response.body() != null) {
                    try {

                        if (page == 1) {
                            if (SearchActivity.this != null) {
                                // Quick-view onboarding takes priority. The see-similar dialog
                                // appears only when its switch is on and its flag is unset, and
                                // the flag is saved before posting, so it shows once.
                                if (!cache.getBooleanApplication("PLP_QUICKVIEW_ONBOARDING")) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mResultsGridAdapter.showQuickViewOnboardingDialog();
                                        }
                                    }, 500);
                                } else if (cache.getBooleanApplication("showSeeSimilarOnboarding") && !cache.getBooleanApplication("showSeeSimilarOnboardingFlag")) {
                                    cache.saveApplication("showSeeSimilarOnboardingFlag", true);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mResultsGridAdapter.showSeeSimilarOnboardingDialog();
                                        }
                                    }, 500);

                                }
                            }

                            // Page-1 bookkeeping: log the search term to analytics, then record
                            // totals, price range and filter JSON for this search.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("Keyword", query);

                            Bundle params = new Bundle();
                            params.putString("search_term", query);
                            ShowpoApplication.mFirebaseAnalytics.logEvent("search", params);
                            ShowpoApplication.mFirebaseAnalytics.logEvent("view_search_results", params);

                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {

                            }

                            // track search term
                            if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                Emarsys.getPredict().trackSearchTerm(query);
                            }

                            ProductCollection detContainer = response.body().getDetails();
                            if (detContainer != null) {
                                mProductCount.setText(detContainer.getTotal());
                                ((View) mProductCount.getParent()).setVisibility(View.VISIBLE);
                                productCount = detContainer.getTotal();

                                // If a getter throws, for example on an unreadable value, the
                                // bound falls back to 0.
                                try {
                                    minPrice = detContainer.getMinPrice();
                                } catch (Exception exc) {
                                    minPrice = 0;
                                }

                                try {
                                    maxPrice = detContainer.getMaxPrice();
                                } catch (Exception exc) {
                                    maxPrice = 0;
                                }
                            } else {
                                mProductCount.setText("");
                                ((View) mProductCount.getParent()).setVisibility(View.INVISIBLE);
                                productCount = "";
                                minPrice = 0;
                                maxPrice = 0;
                            }

                            // Only the first response of a search seeds the available attributes,
                            // and the selection starts equal to them. Because only the Search tab
                            // listener, the filter result and runFilter replace these strings,
                            // later pages and re-sorts keep the user's selections.
                            if (mFilterAttributesJson.isEmpty()) {
                                mFilterAttributesJson = new Gson().toJson(response.body().getAttributes());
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

                        ArrayList<ProductListData> allProducts = response.body().getData();
                        // An empty first page switches to the empty state with basket
                        // recommendations and hides suggestions and recents. Non-empty pages are
                        // appended to the grid.
                        if (page == 1 && (allProducts == null || allProducts.isEmpty())) {
                            prepareEmptyView();

                            mBlankContainer.setVisibility(View.VISIBLE);
                            searchSuggestionView.setVisibility(View.GONE);
                            mRecentSearchView.setVisibility(View.GONE);
                        } else {
                            productList.addAll(response.body().getData());
                            mResultsGridAdapter.setData(productList);
                            mResultsGridAdapter.notifyDataSetChanged();
                        }

                        pDialog.dismissShowpoDialogNew();
                        // mPage advances only after a response with a body gets this far. Failures
                        // leave it unchanged, so the same page can be asked for again.
                        mPage = page + 1;

                        // Switches to Results only for a new search that found products. Re-sorts
                        // and later pages leave the current tab alone.
                        if (setup && allProducts != null && allProducts.size() > 0) {
                            tabHost.setCurrentTab(1);
                        }

                        setup = false;
                    } catch (Exception exc) {
                        pDialog.dismissShowpoDialogNew();
                        ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", SearchActivity.this);
                    }


                } else {
                    pDialog.dismissShowpoDialogNew();
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Server-side image search using a base64 JPEG, or the hashed image id once one is known.
     * Filters go in a nested "filter" map with plain keys such as size or price_above, rather than
     * the bracketed keys of text search. Page 1 also stores the image id, totals, price range and
     * filter JSON and logs analytics.
     */
    public void requestVisualSearch(String base64Image, int page) {
        endlessRecyclerOnScrollListener.loading();
        isVisualSearch = true;
        mResultsGridAdapter.setVisualTracking(true);

        if (page == 1) {
            pDialog.showpoDialog();
            this.base64Image = base64Image;
            this.productList.clear();
            this.mResultsGridAdapter.setData(this.productList);
            this.mResultsGridAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
        }

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("token", cache.getString("API_TOKEN"));
        headers.put("store_id", cache.getString("WEBSITE_ID"));

        HashMap<String, Object> fetchList = new HashMap<String, Object>();
        fetchList.put("limit", Integer.toString(ShowpoApplication.getInstance().getFetchLimit()));
        fetchList.put("token", cache.getString("API_TOKEN"));
        fetchList.put("store_id", cache.getString("WEBSITE_ID"));
        fetchList.put("page", Integer.toString(page));
        // A known hashed id is sent instead of the image data, so only the first request uploads
        // the picture.
        if (hashedImage != null && !hashedImage.isEmpty()) {
            fetchList.put("hashed_image", hashedImage);
        } else {
            // Sent as a JPEG data URI: the prefix followed by the base64 text.
            fetchList.put("image", "data:image/jpeg;base64," + base64Image);
        }

        HashMap<String, Object> filterMap = new HashMap<>();

        if (this.sorting != null) {
            fetchList.put("sorting_option", this.sorting);
        } else {
            fetchList.put("sort_by", "most-popular");
        }

        if (!mFilterSelectedJson.isEmpty()) {
            Type type = new TypeToken<ArrayList<FilterCategory>>() {
            }.getType();

            ArrayList<FilterCategory> filterCategories = new Gson().fromJson(mFilterSelectedJson, type);
            int filterCount = 0;
            for (FilterCategory filterCategory : filterCategories) {
                if (filterCategory.getSelected()) {
                    filterCount++;
                    if (!filterCategory.getLabel().equalsIgnoreCase("price")) {
                        String label = "";
                        String filterAttributeValue = "";

                        // Same value encoding as text search, but the key is the plain attribute
                        // code, because these entries are nested under "filter".
                        if (filterCategory.getAttributeCode().equalsIgnoreCase("size")) {
                            label = "size";
                            for (String key : filterCategory.getFilters().keySet()) {
                                FilterAttribute filterAttribute = filterCategory.getFilters().get(key);
                                if (filterAttribute.getSelected()) {
                                    filterAttributeValue += filterAttribute.getValue() + ",";
                                }
                            }
                        } else {
                            label = filterCategory.getAttributeCode();

                            for (String key : filterCategory.getFilters().keySet()) {
                                FilterAttribute filterAttribute = filterCategory.getFilters().get(key);
                                if (filterAttribute.getSelected()) {
                                    filterAttributeValue += filterAttribute.getValue() + ",";
                                }
                            }
                        }

                        String str = filterAttributeValue.substring(filterAttributeValue.length() - 1);
                        if (str.equalsIgnoreCase(",")) {
                            filterAttributeValue = filterAttributeValue.substring(0, filterAttributeValue.length() - 1);
                        }

                        filterMap.put(label, filterAttributeValue);
                    }
                }
            }

            if (page == 1) {
                if (filterCount > 0) {
                    mFilterCount.setText("Filter (" + filterCount + ")");
                } else {
                    mFilterCount.setText("Filter");
                }
            }

            if (!minSelectedPrice.isEmpty() && minPriceString != null && !minPriceString.isEmpty()) {
                if (!minPriceString.equalsIgnoreCase(minSelectedPrice)) {
                    filterMap.put("price_above", minSelectedPrice);
                }
            }

            if (!maxSelectedPrice.isEmpty() && maxPriceString != null && !maxPriceString.isEmpty()) {
                if (!maxPriceString.equalsIgnoreCase(maxSelectedPrice)) {
                    filterMap.put("price_below", maxSelectedPrice);
                }
            }

        } else {
            mFilterCount.setText("Filter");
        }

        if (!filterMap.isEmpty()) {
            fetchList.put("filter", filterMap);
        }

        Call<VisualSearchResponse> call = ApiClient.getClient(this, "").create(ProductsApi.class).postVisualSearch(headers, fetchList);
        call.enqueue(new Callback<VisualSearchResponse>() {
            @Override
            public void onResponse(Call<VisualSearchResponse> call, Response<VisualSearchResponse> response) {

                if (response.body() != null) {
                    VisualSearchData data = response.body().getData();
                    ProductCollection detContainer = response.body().getData().getDetails();
                    ArrayList<ProductListData> productList = response.body().getData().getProductList();

                    if (page == 1) {
                        hashedImage = data.getHashedImage();

                        if (detContainer != null) {
                            mProductCount.setText(detContainer.getTotal());
                            ((View) mProductCount.getParent()).setVisibility(View.VISIBLE);
                            productCount = detContainer.getTotal();

                            minPrice = detContainer.getMinPrice();
                            maxPrice = detContainer.getMaxPrice();
                        } else {
                            mProductCount.setText("");
                            ((View) mProductCount.getParent()).setVisibility(View.INVISIBLE);
                            productCount = "";
                            minPrice = 0;
                            maxPrice = 0;
                        }

                        if (mFilterAttributesJson.isEmpty()) {
                            mFilterAttributesJson = new Gson().toJson(response.body().getData().getAttributes());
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

                        Bundle params = new Bundle();
                        params.putBoolean("visual_search", true);

                        if (fromSearch) {
                            ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_from_search", params);
                        } else {
                            ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search", params);
                        }
                    }

                    // Price sorts are applied to the received page only, on the client. Descending
                    // compares the second product to the first; ascending does the reverse. For
                    // example, prices 30, 10, 20 become 30, 20, 10 for high-to-low. Earlier pages
                    // are not re-sorted.
                    if (sorting != null && SearchActivity.this != null && (sorting.equalsIgnoreCase("price-high-to-low") || sorting.equalsIgnoreCase("price-descending"))) {
                        Collections.sort(productList, new Comparator<ProductListData>() {
                            @Override
                            public int compare(ProductListData productListData, ProductListData t1) {
                                return Double.compare(t1.getPrice(), productListData.getPrice());
                            }
                        });
                    } else if (sorting != null && SearchActivity.this != null && (sorting.equalsIgnoreCase("price-low-to-high") || sorting.equalsIgnoreCase("price-ascending"))) {
                        Collections.sort(productList, new Comparator<ProductListData>() {
                            @Override
                            public int compare(ProductListData productListData, ProductListData t1) {
                                return Double.compare(productListData.getPrice(), t1.getPrice());
                            }
                        });
                    }

                    // An empty first page opens a blocking OK dialog rather than the empty-state
                    // view used by text search.
                    if (page == 1 && data.getProductList().isEmpty()) {
                        noResultAlertDialog();
                    } else {
                        SearchActivity.this.productList.addAll(productList);
                        mResultsGridAdapter.setData(SearchActivity.this.productList);
                        mResultsGridAdapter.notifyDataSetChanged();
                    }
                }

                // This runs for any response, even one without a body, so mPage advances whenever
                // the server answers.
                mPage = page + 1;
                setup = false;
                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<VisualSearchResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Non-cancelable, so only the OK button closes it.
     */
    private void noResultAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("No result found.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Highlights the bottom tab stored in TAB_SELECTED, which here can only be home or categories.
     * It sets the cart and favourites badges from cached counts, capped at 99 and hidden at 0. For
     * example, 120 shows "99". CART_ITEM_COUNT has to parse as an integer.
     */
    public void setupBottomTabs() {
        final ImageView accountImg = findViewById(R.id.account);
        if (accountImg != null) {
            ShowpoApplication.getInstance().setAccountImage(accountImg);
        }

        String tab = cache.getString("TAB_SELECTED");

        switch (tab) {
            case "TAB_DASHBOARD":
                findViewById(R.id.tab_home).setSelected(true);
                break;
            case "TAB_CATEGORIES":
                findViewById(R.id.tab_categories).setSelected(true);
                break;
        }

        TextView badge = findViewById(R.id.cart_badge);
        if (cache.getString("CART_ITEM_COUNT") != null) {
            int cartItems = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));
            if (badge != null) {
                if (cartItems == 0) {
                    if (badge.getVisibility() != View.GONE) {
                        badge.setVisibility(View.GONE);
                    }
                } else {
                    badge.setText(String.valueOf(Math.min(cartItems, 99)));
                    if (badge.getVisibility() != View.VISIBLE) {
                        badge.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if (badge.getVisibility() != View.GONE) {
                badge.setVisibility(View.GONE);
            }
        }

        int countfav = cache.getInt("FAVE_ITEM_COUNT");
        TextView badgeFavorite = findViewById(R.id.favorites_badge);

        if (badgeFavorite != null) {
            if (countfav <= 0) {
                if (badgeFavorite.getVisibility() != View.GONE) {
                    badgeFavorite.setVisibility(View.GONE);
                }
            } else {
                badgeFavorite.setText(String.valueOf(Math.min(countfav, 99)));
                if (badgeFavorite.getVisibility() != View.VISIBLE) {
                    badgeFavorite.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 6: result from the filter screen
        if (requestCode == 6 && resultCode == RESULT_OK) {
            mFilterSelectedJson = data.getStringExtra("filterSelectedJson");
            mFilterAttributesJson = data.getStringExtra("filterAttributesJson");
            maxPriceString = data.getStringExtra("maxPriceString");
            minPriceString = data.getStringExtra("minPriceString");
            minSelectedPrice = data.getStringExtra("minSelectedPrice");
            maxSelectedPrice = data.getStringExtra("maxSelectedPrice");

            if (!isVisualSearch) {
                getSearchResults(keyword, category, categoryName, 1);
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {

            try {
                // A new photo clears the previous image id, so the upload sends the picture
                // itself.
                hashedImage = "";
                Bitmap bp;
                int orientation = 0;
                // The EXIF orientation is read from the saved file path. It is applied only in the
                // pre-Q branch, where the MediaStore bitmap is rotated by 90, 180 or 270 degrees;
                // ImageDecoder is used from Q onward.
                ExifInterface exifInterface = new ExifInterface(photoPath);
                orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                ContentResolver cr = getContentResolver();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ImageDecoder.Source source = ImageDecoder.createSource(cr, photoUri);
                    // ResourceHelper.resize is given 1024 by 1024 as its bounds before the bitmap
                    // is shown or sent.
                    bp = ResourceHelper.resize(ImageDecoder.decodeBitmap(source), 1024, 1024);
                }
                else {

                    bp = MediaStore.Images.Media.getBitmap(cr, photoUri);
                    bp = ResourceHelper.resize(bp, 1024, 1024);

                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bp = rotateImage(bp, 90);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bp = rotateImage(bp, 180);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bp = rotateImage(bp, 270);
                            break;
                    }
                }

                // A new ImageView centred in its parent holds the photo.
                this.mVSI = new ImageView(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int h = dm.heightPixels;
                int w = dm.widthPixels;

                // vsHeight is 70% of screen height minus the one_eight_two_dp_fixed dimension, and
                // the image may be that minus the one_hundred_fifty_dp_fixed dimension tall. For
                // example, a 2000 px screen with those dimensions at 500 and 450 px gives vsHeight
                // 1050 and a max image height of 600.
                int minHeight = (int) getResources().getDimension(R.dimen.one_eight_two_dp_fixed);
                int vsHeight = (int) ((h - minHeight) * .7);
                mTransparentBg.getLayoutParams().height = vsHeight;

                int minSize = vsHeight - (int) getResources().getDimension(R.dimen.one_hundred_fifty_dp_fixed);
                findViewById(R.id.min_height_layout).getLayoutParams().height = minSize;

                this.mVSI.setMaxHeight(minSize);
                // Maximum width is the screen width minus twice the twenty_dp_fixed margin;
                // adjustViewBounds keeps the aspect ratio within both limits.
                this.mVSI.setMaxWidth((int) (w - getResources().getDimension(R.dimen.twenty_dp_fixed) * 2));
                this.mVSI.setAdjustViewBounds(true);
                this.mVSI.setLayoutParams(layoutParams);
                this.mVSI.setImageBitmap(bp);

                sentheight = bp.getHeight();
                sentwidth = bp.getWidth();

                RelativeLayout v = (RelativeLayout) findViewById(R.id.vs_image_layout);

                // Stops the previous markers' pulse animations before removing the old image and
                // all its markers.
                for (int i = 0; i < v.getChildCount(); i++) {
                    v.getChildAt(i).clearAnimation();
                }
                v.removeAllViews();

                v.addView(this.mVSI);

                mVSType = "use camera";
                // The upload is started first, and then mProdType and mProductTypes are cleared.
                // When the result reaches onSearchResult with mProdType null, it is handled as a
                // new image and markers are built.
                callVisualSearch(bp, 1);
                mProdType = null;
                mProductTypes.clear();

                // set visual thumbnail
                mVisualThumbnail.setImageBitmap(ThumbnailUtils.extractThumbnail(bp,150,150));
                mVisualThumbnail.setVisibility(View.GONE);
                findViewById(R.id.vs_layout).setVisibility(View.VISIBLE);

            } catch (Exception exception) {
                Log.e("Error", "Exception: " + exception.getMessage());
            }
        } else if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {

            try {
                // The gallery path matches the camera path, but reads the picked content URI and
                // applies no EXIF rotation in either version branch.
                hashedImage = "";
                Bitmap bp = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ImageDecoder.Source src = ImageDecoder.createSource(this.getContentResolver(), data.getData());
                    bp = ImageDecoder.decodeBitmap(src);
                }
                else {
                    bp = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                }
                bp = ResourceHelper.resize(bp, 1024, 1024);

                this.mVSI = new ImageView(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int h = dm.heightPixels;
                int w = dm.widthPixels;

                int hDp = (int) getResources().getDimension(R.dimen.one_eight_two_dp_fixed);
                // Same sizing as the camera branch: 70% of screen height minus the
                // one_eight_two_dp_fixed dimension, with the image limited to that minus the
                // one_hundred_fifty_dp_fixed dimension.
                int vsHeight = (int) ((h - hDp) * .7);
                mTransparentBg.getLayoutParams().height = vsHeight;
                int minSize = vsHeight - (int) getResources().getDimension(R.dimen.one_hundred_fifty_dp_fixed);

                findViewById(R.id.min_height_layout).getLayoutParams().height = minSize;

                this.mVSI.setMaxHeight(minSize);
                this.mVSI.setMaxWidth((int) (w - getResources().getDimension(R.dimen.twenty_dp_fixed) * 2));
                this.mVSI.setAdjustViewBounds(true);
                this.mVSI.setLayoutParams(layoutParams);
                this.mVSI.setImageBitmap(bp);

                sentheight = bp.getHeight();
                sentwidth = bp.getWidth();

                RelativeLayout v = (RelativeLayout) findViewById(R.id.vs_image_layout);

                for (int i = 0; i < v.getChildCount(); i++) {
                    v.getChildAt(i).clearAnimation();
                }
                v.removeAllViews();

                v.addView(this.mVSI);

                mVSType = "upload photo";
                callVisualSearch(bp, 1);
                mProdType = null;
                mProductTypes.clear();

                // set visual thumbnail
                mVisualThumbnail.setImageBitmap(ThumbnailUtils.extractThumbnail(bp,150,150));
                mVisualThumbnail.setVisibility(View.GONE);

                findViewById(R.id.vs_layout).setVisibility(View.VISIBLE);

            } catch (Exception exception) {
                Log.e("Error", "Exception: " + exception.getMessage());
            }
        }
        // Passed on to the superclass so fragments and other results still get their callbacks.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Any tap cancels a pending suggestion lookup, so it cannot fire after the tap has changed
        // the screen.
        if (timer != null) {
            timer.cancel();
        }
        Intent intent = new Intent();

        // Every target except new_search makes the outer scroll view visible again, since an empty
        // image search hides it.
        if (v.getId() != R.id.new_search) {
            findViewById(R.id.nested_scroll).setVisibility(View.VISIBLE);
        }

        switch (v.getId()) {

            case R.id.clear_icon:
                // Clears the box with the watcher detached, so no lookup is scheduled, and goes
                // back to recents.
                mClearIcon.setVisibility(View.INVISIBLE);
                this.mSuggestions.removeAllViews();
                mSearchQuery.removeTextChangedListener(mTextWatcher);
                mSearchQuery.setText("");
                mSearchQuery.addTextChangedListener(mTextWatcher);

                searchSuggestionView.setVisibility(View.GONE);
                getRecentSearches();
                break;
            case R.id.search_query:
                // Tapping the box brings back recents and text mode only while suggestions are not
                // on screen.
                if (searchSuggestionView.getVisibility() != View.VISIBLE) {
                    isVisualSearch = false;
                    getRecentSearches();
                }

                break;
            case R.id.search_icn:
                searchSuggestionView.setVisibility(View.GONE);
                mBlankContainer.setVisibility(View.GONE);
                getRecentSearches();
                this.tabHost.setCurrentTab(0);
                break;
        case R.id.new_search:
            showAlertDialogForNewSearch();
            break;

            case R.id.clear_recents:
                mRecentSearches.clear();
                cache.saveApplication("RECENT_SEARCHES", new Gson().toJson(mRecentSearches));
                getRecentSearches();
                break;
            case R.id.back_toolbar:
            case R.id.back_toolbar_2:
                // On the Search tab, the first back press closes the suggestions or empty view.
                // The next one finishes the activity with no transition.
                if (tabHost.getCurrentTab() != 1) {
                    if (searchSuggestionView.isShown() || mBlankContainer.isShown()) {
                        searchSuggestionView.setVisibility(View.GONE);
                        mBlankContainer.setVisibility(View.GONE);
                        getRecentSearches();
                    } else {
                        RelativeLayout toolbar = findViewById(R.id.test);
                        toolbar.setLayoutTransition(null);
                        findViewById(R.id.tabs).setVisibility(View.VISIBLE);
                        finish();
                        overridePendingTransition(0, 0);
                    }
                } else {

                    // On Results, back returns to the Search tab. For an image search started from
                    // the _2 panel, where fromSearch is false, the image panel reopens through
                    // showVS.
                    if (!fromSearch) {
                        if (isVisualSearch) {
                            searchSuggestionView.setVisibility(View.GONE);
                            mBlankContainer.setVisibility(View.GONE);
                            getRecentSearches();
                            this.tabHost.setCurrentTab(0);
                            showVS();
                        } else {
                            searchSuggestionView.setVisibility(View.GONE);
                            mBlankContainer.setVisibility(View.GONE);
                            getRecentSearches();
                            this.tabHost.setCurrentTab(0);
                        }
                    } else {
                        searchSuggestionView.setVisibility(View.GONE);
                        mBlankContainer.setVisibility(View.GONE);
                        getRecentSearches();
                        this.tabHost.setCurrentTab(0);
                    }
                }
                break;
            case R.id.use_photos_2:
                // fromSearch decides which analytics event and back behaviour apply to the image
                // search that follows.
                fromSearch = false;
                Bundle params2 = new Bundle();
                ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_upload", params2);
                usePhoto();
                break;
            case R.id.open_camera_2:
                fromSearch = false;
                Bundle params = new Bundle();
                ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_camera", params);
                openCamera();
                break;

            case R.id.use_photos_3:
                fromSearch = true;
                Bundle params3 = new Bundle();
                ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_upload_from_search", params3);
                usePhoto();
                break;
            case R.id.open_camera_3:
                fromSearch = true;
                Bundle params4 = new Bundle();
                ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_camera_from_search", params4);
                openCamera();
                break;
            case R.id.tab_home:
                // Bottom tab taps return the chosen tab name as the "tab" extra with RESULT_OK,
                // then finish without a transition.
                intent.putExtra("tab", "home");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            // Reopens the image panel on the Search tab, hiding suggestions and the empty view
            // first.
            case R.id.camera_vs:
                searchSuggestionView.setVisibility(View.GONE);
                mBlankContainer.setVisibility(View.GONE);
                getRecentSearches();
                this.tabHost.setCurrentTab(0);
                showVS();
                break;
            case R.id.tab_categories:
                intent.putExtra("tab", "shop");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.tab_cart:
                intent.putExtra("tab", "cart");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.tab_favorites:
                intent.putExtra("tab", "fave");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.tab_account:
                intent.putExtra("tab", "account");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.sort_layout:
                sortSpinner.performClick();
                break;
            case R.id.whats_new_btn:
                openWhatsNew();
                break;
            case R.id.filter_layout:
                // Sort and filter controls are greyed and disabled before the sheet opens.
                enableButtons(false);

                FilterBottomSheetFragment filterBottomSheetFragment = new FilterBottomSheetFragment();

                // The sheet gets the list height plus the tabs container height, the price range
                // and all current filter strings; runFilter reads the same keys back.
                int height = this.mRecyclerView.getHeight();
                int tabHeight = findViewById(R.id.tabs_container).getHeight();
                Bundle bundle = new Bundle();
                bundle.putInt("height", height + tabHeight);
                bundle.putFloat("minPrice", minPrice);
                bundle.putFloat("maxPrice", maxPrice);
                bundle.putString("filterSelectedJson", mFilterSelectedJson);
                bundle.putString("filterAttributesJson", mFilterAttributesJson);
                bundle.putString("minSelectedPrice", minSelectedPrice);
                bundle.putString("maxSelectedPrice", maxSelectedPrice);
                bundle.putString("minPriceString", minPriceString);
                bundle.putString("maxPriceString", maxPriceString);
                String tab = "shop";
                bundle.putString("tab", tab);
                filterBottomSheetFragment.setArguments(bundle);
                // setCancelable(false) keeps the sheet from being dismissed by back press or
                // outside touch.
                filterBottomSheetFragment.setCancelable(false);
                filterBottomSheetFragment.show(getSupportFragmentManager(), filterBottomSheetFragment.getTag());

                break;
            case R.id.close_tutorial:
                    findViewById(R.id.tutorial).setVisibility(View.GONE);
                    cache.saveApplication("DONT_SHOW_VISUAL_SEARCH_TUTORIAL", true);
                break;
            // Toggles the results list between lowered and raised by scrolling twice
            // mRecyclerHeight up or down. For example, 1200 px scrolls by 2400 px, and the scroll
            // view stops at its scroll range. The arrow's activated state records which way is
            // next.
            case R.id.raise_recycler:
                final NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.nested_scroll);
                View mRaiseArrow = findViewById(R.id.raise_arrow);
                if (mRaiseArrow.isActivated()) {
                    scrollView.smoothScrollBy(0, -2 * mRecyclerHeight);
                    mRaiseArrow.setActivated(false);
                } else {
                    scrollView.smoothScrollBy(0, 2 * mRecyclerHeight);
                    mRaiseArrow.setActivated(true);
                }

                break;
        }
    }

    /**
     * Same result as the home tab button: RESULT_OK with tab "home", then finish without a
     * transition.
     */
    public void openHome() {
        Intent intent = new Intent();
        intent.putExtra("tab", "home");
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Reports which recommended products were shown. When the response includes a uuid, it is
     * cached as CLIENT_UUID for later recommender calls.
     */
    private void sendViewRecommendations(ArrayList<String> productIds, String recoUUID, String recommenderName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_ids", productIds);
        params.put("recommender_name", recommenderName);
        params.put("reco_uuid", recoUUID);
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");

        Call<DeeplinkResponse> call = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class).postViewRecommendEvent(params);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                HashMap<String, String> data = response.body().getData();

                if (data != null && data.containsKey("uuid") && !data.get("uuid").isEmpty()) {
                    cache.save("CLIENT_UUID", data.get("uuid"));
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Asks for up to 8 basket recommendations and caches the result under BASKET_RECOMMENDATIONS.
     * prepareEmptyView renders from that cache, so a fetch changes the next empty state rather
     * than the current one.
     */
    private void getBasketRecommendation() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("max_count", 8);
        params.put("device_type", "android");

        Call<EinsteinResponse> call = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class).getBasketRecommendations(params);
        call.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {

                if (response.body().getStatus().equalsIgnoreCase("success")) {
                    EinsteinRecommendation einsteinRecommendation = response.body().getData();

                    cache.saveApplication("BASKET_RECOMMENDATIONS", new Gson().toJson(einsteinRecommendation));
                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the empty-results recommendation strip from cached basket recommendations. Without a
     * cache nothing is rebuilt and the recommender layout keeps its current visibility.
     */
    private void prepareEmptyView() {
        if (this.mEmarsysScroller != null) {
            // The old scroll-tracking listener is detached first, because a new one is attached
            // only when there are products to show.
            this.mEmarsysScroller.setOnTouchListener(null);
        }
        findViewById(R.id.bottom_image_search).setVisibility(View.GONE);
        findViewById(R.id.vs_layout_2).setVisibility(View.GONE);
        View recommenderView = findViewById(R.id.recommender_layout);
        LinearLayout recommenderLayout = (LinearLayout) findViewById(R.id.recommender_list);
        String basketRecommendations = cache.getStringApplication("BASKET_RECOMMENDATIONS");
        if (basketRecommendations != null && !basketRecommendations.isEmpty()) {
            EinsteinRecommendation einsteinRecommendation = new Gson().fromJson(basketRecommendations, EinsteinRecommendation.class);
            ArrayList<ProductListData> productListData = einsteinRecommendation.getProducts();
            ArrayList<String> productIds = new ArrayList<>();

            if (!productListData.isEmpty()) {
                recommenderLayout.removeAllViews();

                TextView recommenderTitle = (TextView) findViewById(R.id.recommender_title);
                // Uses the recommender's own title when there is one, otherwise "You Might Like
                // These".
                if (einsteinRecommendation.getRecommenderTitle() != null && !einsteinRecommendation.getRecommenderTitle().isEmpty()) {
                    recommenderTitle.setText(einsteinRecommendation.getRecommenderTitle());
                } else {
                    recommenderTitle.setText("You Might Like These");
                }

                int index = 0;
                for (ProductListData productListData1 : productListData) {
                    // The index is checked before it is incremented, so at most 8 cards are built.
                    if (index > 7) {
                        break;
                    }
                    index++;

                    productIds.add(productListData1.getEntity_id());

                    View productItemView = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein, null);
                    ImageView imageView = productItemView.findViewById(R.id.image_view);
                    TextView productDescriptionTextView = productItemView.findViewById(R.id.prod_description);
                    TextView productPriceTextView = productItemView.findViewById(R.id.prod_price);
                    TextView productSalePriceTextView = productItemView.findViewById(R.id.sale_price);
                    LikeButton btnFavorite = productItemView.findViewById(R.id.fave_action);

                    setFavoriteActive(productListData1.getEntity_id(), btnFavorite);
                    btnFavorite.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            addItemToFavorites(productListData1);
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            removeItemFromFavorites(productListData1);
                        }
                    });

                    productPriceTextView.setText(StringHelper.getCurrency(productListData1.getCurrency()) + String.format("%.2f", productListData1.getPrice()));

                    if (productListData1.isOnSale()) {
                        productPriceTextView.setTextColor(getResources().getColor(R.color.dark_grey));
                        productPriceTextView.setPaintFlags(productPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        productSalePriceTextView.setText(StringHelper.getCurrency(productListData1.getCurrency()) + String.format("%.2f", Float.valueOf(productListData1.getSpecialPrice())));
                        productSalePriceTextView.setVisibility(View.VISIBLE);
                    } else {
                        productPriceTextView.setTextColor(getResources().getColor(R.color.black));
                        productPriceTextView.setPaintFlags(productPriceTextView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        productSalePriceTextView.setVisibility(View.GONE);
                    }

                    ShowpoApplication.getInstance().loadImageFromUrlCategory(productListData1.getImage(), imageView, 5);

                    productDescriptionTextView.setText(productListData1.getName());
                    productItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A card tap reports the click, which also refreshes the cached basket
                            // recommendations, logs analytics and opens the product.
                            sendClickRecommendation(productListData1.getEntity_id(), productListData1.getName(), einsteinRecommendation.getRecoUUID(), einsteinRecommendation.getRecommenderName());
                            Bundle params = new Bundle();
                            params.putString("recommendation_product_id", productListData1.getEntity_id());
                            params.putString("recommendation_product_name", productListData1.getName());
                            params.putString("recommender_name", einsteinRecommendation.getRecommenderName());
                            ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_empty_SRP_click", params);
                            callProductDetail(productListData1);
                        }
                    });

                    recommenderLayout.addView(productItemView);
                }

                this.mEmarsysScroller.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // A positive horizontal scroll at touch time means the strip has been
                        // scrolled. That is logged once until the next onResume resets track.
                        // Returning false leaves normal scrolling intact.
                        if (track && view.getScrollX() > 0) {
                            Bundle params = new Bundle();
                            params.putString("recommender_name", einsteinRecommendation.getRecommenderName());
                            ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_empty_SRP_scroll", params);

                            track = false;
                        }
                        return false;
                    }
                });

                recommenderView.setVisibility(View.VISIBLE);
            } else {
                recommenderView.setVisibility(View.GONE);
            }

            // Impressions are reported for the ids collected above, even when the list was empty
            // and no cards were shown.
            sendViewRecommendations(productIds, einsteinRecommendation.getRecoUUID(), einsteinRecommendation.getRecommenderName());
        }
    }

    /**
     * Reports a click on a recommended product. On a response with data it stores any new
     * CLIENT_UUID and fetches fresh basket recommendations.
     */
    private void sendClickRecommendation(String productId, String productName, String recoUUID, String recommenderName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_id", productId);
        params.put("recommender_name", recommenderName);
        params.put("reco_uuid", recoUUID);
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");

        Call<DeeplinkResponse> call = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class).postClickRecommendEvent(params);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                HashMap<String, String> data = response.body().getData();

                if (data != null) {
                    if (data.containsKey("uuid") && !data.get("uuid").isEmpty()) {
                        cache.save("CLIENT_UUID", data.get("uuid"));
                    }

                    getBasketRecommendation();
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A granted permission reruns the action that asked for it, because openCamera and
        // usePhoto request permission themselves when it is missing. A denial shows an error
        // dialog.
        if (requestCode == MY_CAMERA_REQUEST_CODE) {

            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                final ShowpoApplication app = ShowpoApplication.getInstance();
                app.createAlertDialog("Error", "Camera Permission Denied.", this);
            }
        } else if (requestCode == MY_GALLERY_REQUEST_CODE) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                usePhoto();
            } else {
                final ShowpoApplication app = ShowpoApplication.getInstance();
                app.createAlertDialog("Error", "Gallery Permission Denied", this);
            }
        }
    }

    /**
     * Rotates the whole bitmap with a matrix and filtering on, so 90 and 270 swap its sides. For
     * example, 800 by 600 rotated by 90 becomes 600 by 800.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    // visual search by an already uploaded image id
    private void callVisualSearch(final String imageId, final int page) {
        if (page == 1) {
            pDialog.showpoDialog();
            Bundle bundle = new Bundle();
            bundle.putBoolean("visual_search", true);
            ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search", bundle);
        }

        // The time bound is local wall-clock seconds: UTC milliseconds plus the zone offset,
        // divided by 1000. For example, 1,000,000,000,000 ms with a +10 h offset of 36,000,000 ms
        // gives 1,000,036,000. The go_live_at range runs from 0 to that value.
        isVisualSearch = true;
        TimeZone tz = Calendar.getInstance().getTimeZone();
        long date = Calendar.getInstance(TimeZone
                .getDefault()).getTime().getTime();
        long offset = tz.getOffset(date);
        long now = (date + offset) / 1000L;

        BaseSearchParams baseSearchParams = new BaseSearchParams();
        Map<String, String> fq = new HashMap<String, String>();
        fq.put("go_live_at", "0," + now);
        baseSearchParams.setFq(fq);
        baseSearchParams.setGetAllFl(true);
        // Asks for all fields and 30 results per page; the product list is paged through the page
        // number.
        baseSearchParams.setLimit(30);
        baseSearchParams.setPage(page);

        UploadSearchParams uploadSearchParams = new UploadSearchParams();
        uploadSearchParams.setImId(imageId);
        uploadSearchParams.setBaseSearchParams(baseSearchParams);
        mViSearch.uploadSearch(uploadSearchParams);
    }

    /**
     * Searches one detected object in an image that is already uploaded. Page 1 logs the search
     * type and object type. The object's box, when present, limits matching to that region.
     */
    private void callVisualSearch(final String imageId, final int page, final ProductType productType) {
        if (page == 1) {
            pDialog.showpoDialog();
            Bundle bundle = new Bundle();
            bundle.putBoolean("visual_search", true);
            bundle.putString("search_type", mVSType);
            if (productType.getType() != null && !productType.getType().isEmpty()) {
                bundle.putString("object_type", productType.getType());
            } else {
                bundle.putString("object_type", "");
            }

            ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search", bundle);
        }

        isVisualSearch = true;
        TimeZone tz = Calendar.getInstance().getTimeZone();
        long date = Calendar.getInstance(TimeZone
                .getDefault()).getTime().getTime();
        long offset = tz.getOffset(date);
        long now = (date + offset) / 1000L;

        BaseSearchParams baseSearchParams = new BaseSearchParams();
        Map<String, String> fq = new HashMap<String, String>();
        fq.put("go_live_at", "0," + now);
        baseSearchParams.setFq(fq);
        baseSearchParams.setGetAllFl(true);
        baseSearchParams.setLimit(30);
        baseSearchParams.setPage(page);

        UploadSearchParams uploadSearchParams = new UploadSearchParams();
        uploadSearchParams.setImId(imageId);
        if (productType != null && productType.getBox() != null) {
            uploadSearchParams.setBox(productType.getBox());
        }

        uploadSearchParams.setBaseSearchParams(baseSearchParams);
        mViSearch.uploadSearch(uploadSearchParams);
    }

    /**
     * Uploads a bitmap for a new image search. It compresses to JPEG at quality 100, records the
     * sent size for marker placement and keeps the SDK image's scale factor, which later maps box
     * coordinates back onto the bitmap.
     */
    private void callVisualSearch(Bitmap bitmap, final int page) {
        pDialog.showpoDialog();
        isVisualSearch = true;
        TimeZone tz = Calendar.getInstance().getTimeZone();
        long date = Calendar.getInstance(TimeZone
                .getDefault()).getTime().getTime();
        long offset = tz.getOffset(date);
        long now = (date + offset) / 1000L;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        sentheight = bitmap.getHeight();
        sentwidth = bitmap.getWidth();
        byte[] imageBytes = baos.toByteArray();

        BaseSearchParams baseSearchParams = new BaseSearchParams();
        Map<String, String> fq = new HashMap<String, String>();
        fq.put("go_live_at", "0," + now);
        baseSearchParams.setFq(fq);
        baseSearchParams.setGetAllFl(true);
        baseSearchParams.setLimit(30);
        baseSearchParams.setPage(page);

        Image image = new Image(imageBytes);
        mScaleFactor = image.getScaleFactor();
        UploadSearchParams uploadSearchParams = new UploadSearchParams(image);
        uploadSearchParams.setBaseSearchParams(baseSearchParams);
        mViSearch.uploadSearch(uploadSearchParams);
    }

    /**
     * Takes the same filter keys the filter sheet is given. Text searches rerun from page 1, and
     * image searches are left as they are.
     */
    public void runFilter(Bundle bundle) {
        mFilterSelectedJson = bundle.getString("filterSelectedJson");
        mFilterAttributesJson = bundle.getString("filterAttributesJson");
        maxPriceString = bundle.getString("maxPriceString");
        minPriceString = bundle.getString("minPriceString");
        minSelectedPrice = bundle.getString("minSelectedPrice");
        maxSelectedPrice = bundle.getString("maxSelectedPrice");


        if (!isVisualSearch) {
            getSearchResults(keyword, category, categoryName, 1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On every finger-up, a touch outside the query box hides the keyboard and clears focus. A
        // touch inside runs the box's click handler, which can bring back recents. The event is
        // then dispatched as usual.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!isWithinEditTextBounds((int) event.getRawX(), (int) event.getRawY())) {
                hideKeyboard();
                if (this.mSearchQuery != null) {
                    this.mSearchQuery.clearFocus();
                }
            } else {
                this.mSearchQuery.callOnClick();
            }
        }


        return super.dispatchTouchEvent(event);
    }

    /**
     * Inclusive bounds in screen coordinates. For example, a box at (40, 200) sized 600 by 120
     * contains (640, 320) but not (641, 320).
     */
    boolean isWithinEditTextBounds(int x, int y) {
        int[] l = new int[2];
        mSearchQuery.getLocationOnScreen(l);
        int left = l[0];
        int top = l[1];
        int right = left + mSearchQuery.getWidth();
        int bottom = top + mSearchQuery.getHeight();
        boolean withinBounds = x >= left && x <= right && y >= top && y <= bottom;
        return withinBounds;
    }

    /**
     * Needs a focused view to get the window token; with no focus it does nothing.
     */
    private void hideKeyboard() {
        InputMethodManager imm;
        View view = getCurrentFocus();
        if (view != null) {
            imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * toggleSoftInput with SHOW_FORCED shows the keyboard when it is hidden. Called while the
     * keyboard is already up, it would hide it again.
     */
    private void showKeyboard() {
        findViewById(R.id.tabs).setVisibility(View.GONE);
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void showKeyboard(View view) {
        findViewById(R.id.tabs).setVisibility(View.GONE);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * Greys or restores the sort and filter labels and arrows and enables or disables both
     * buttons.
     */
    public void enableButtons(boolean enable) {
        TextView filterCount = filterBtn.findViewById(R.id.filter_count);
        TextView sortLabel = sortBtn.findViewById(R.id.sort_label);
        View filterArrow = filterBtn.findViewById(R.id.filter_arrow);
        View sortArrow = sortBtn.findViewById(R.id.sort_arrow);

        filterArrow.setEnabled(enable);
        sortArrow.setEnabled(enable);

        if (enable) {
            filterCount.setTextColor(getResources().getColor(R.color.black));
            sortLabel.setTextColor(getResources().getColor(R.color.black));
        } else {
            filterCount.setTextColor(getResources().getColor(R.color.graphite));
            sortLabel.setTextColor(getResources().getColor(R.color.graphite));
        }

        filterBtn.setEnabled(enable);
        sortBtn.setEnabled(enable);
    }

    /**
     * Highlights the bag tab while the banner grows upward from its bottom edge over 100 ms. After
     * 1 s the banner and the black cart background fade to 20% opacity over 500 ms, and when that
     * ends the cart icon, badge colours and label colour are restored.
     */
    public void displayAddDialog3() {
        ((TextView) mAddDialog.findViewById(R.id.add_dialog_text)).setText("It's in the bag");
        mAddDialog.setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.cart)).setImageDrawable(getResources().getDrawable(R.drawable.bag_test));
        findViewById(R.id.black_background_cart).setVisibility(View.VISIBLE);
        findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background_white));
        ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.black));
        ((TextView) findViewById(R.id.text_cart)).setTextColor(getResources().getColor(R.color.white));

        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.0f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f);

        scaleAnimation.setDuration(100);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAddDialog.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlphaAnimation fade = new AlphaAnimation(1.0f, 0.2f);
                        fade.setDuration(500);
                        AlphaAnimation fadeDialog = new AlphaAnimation(1.0f, 0.2f);
                        fadeDialog.setDuration(500);

                        fadeDialog.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mAddDialog.setVisibility(View.GONE);

                                ((ImageView) findViewById(R.id.cart)).setImageDrawable(getResources().getDrawable(R.drawable.custom_tab_cart));
                                findViewById(R.id.black_background_cart).setVisibility(View.GONE);
                                findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background));
                                ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.white));
                                ColorStateList color = ContextCompat.getColorStateList(SearchActivity.this, R.color.custom_text_color_cart);
                                ((TextView) findViewById(R.id.text_cart)).setTextColor(color);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        mAddDialog.startAnimation(fadeDialog);
                        findViewById(R.id.black_background_cart).startAnimation(fade);
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The animation is posted to run on a later turn of the message loop, after the current
        // work has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mAddDialog.startAnimation(animationSet);
            }
        });
    }

    /**
     * The fade is attached with setAnimation rather than started. Its start callback makes the
     * banner visible, and it is hidden 2 s after the fade ends.
     */
    public void displayAddDialog() {
        AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);
        fade.setInterpolator(new DecelerateInterpolator());
        fade.setDuration(500);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fade);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mAddDialog.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAddDialog.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mAddDialog.setAnimation(animationSet);
        mAddDialog.setVisibility(View.INVISIBLE);
    }

    // places a pulsing marker on the image for each detected object
    private void setPoints(ArrayList<ProductType> productTypes, float widthRatio, float heightRatio) {
        final RelativeLayout v = (RelativeLayout) findViewById(R.id.vs_image_layout);

        if (productTypes != null && !productTypes.isEmpty()) {
            // h marks the first marker. Only the first object is searched at once and pulses after
            // its first draw; the others wait for a tap.
            int h = 0;
            for (ProductType productType : productTypes) {
                View items = getLayoutInflater().inflate(R.layout.item_pulse_circle, v, false);
                final ImageView line = items.findViewById(R.id.line_circle);

                int lineSize = (int) this.getResources().getDimension(R.dimen.size_dp_fixed);
                RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(lineSize, lineSize);

                // Each marker is centred on its box. The box centre is divided by mScaleFactor to
                // reach bitmap coordinates, half the marker size is taken off, and the result is
                // scaled by the shown-to-sent ratio. For example, x 100 to 300, scale 2, marker 40
                // px and ratio 0.5 give ((200/2) - 10) * 0.5 = 45 as leftMargin.
                int offset = (int) (lineSize * 0.5 / mScaleFactor);
                int x = productType.getBox().getX1();
                int x2 = productType.getBox().getX2();
                int baseX = (int) ((x + x2) / 2 / mScaleFactor);

                int y = productType.getBox().getY1();
                int y2 = productType.getBox().getY2();
                int baseY = (int) ((y + y2) / 2 / mScaleFactor);

                lineParams.leftMargin = (int) ((baseX - offset) * widthRatio);
                lineParams.topMargin = (int) ((baseY - offset) * heightRatio);

                items.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Tapping a marker makes its object current, searches it from page 1 and
                        // moves the pulse to this marker.
                        mProdType = productType;
                        Bundle params = new Bundle();
                        params.putString("object_type", productType.getType());
                        ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_pin_selected", params);
                        callVisualSearch(hashedImage, 1, mProdType);
                        Animation pulse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shrink_to_middle);

                        if (mPulsingView != null) {
                            mPulsingView.clearAnimation();
                        }
                        mPulsingView = line;
                        line.startAnimation(pulse);
                    }
                });

                if (h== 0) {
                    mProdType = productType;
                    callVisualSearch(hashedImage, 1, mProdType);
                    line.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener is removed so it runs once. Returning false skips that
                            // single draw pass, and the pulse then starts on the next frame.
                            line.getViewTreeObserver().removeOnPreDrawListener(this);

                            Animation pulse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shrink_to_middle);
                            mPulsingView = line;
                            line.startAnimation(pulse);
                            return false;
                        }
                    });

                    h++;
                }

                v.addView(items, lineParams);
            }
        } else {
            // With no detected objects an empty ProductType is stored, so mProdType is no longer
            // null. The results area is replaced by the no-results view and a dialog offering a
            // new photo.
            mProdType = new ProductType();
            findViewById(R.id.nested_scroll).setVisibility(View.GONE);
            findViewById(R.id.no_visual_search_results).setVisibility(View.VISIBLE);
            showAlertDialogForEmptyNewSearch();
        }
    }

    /**
     * Offers camera or upload for a new image. The buttons exist only after show(), so their
     * layout params are changed afterwards; both buttons get the same params object with weight
     * 10.
     */
    private void showAlertDialogForNewSearch() {
        AlertDialog.Builder builder =  new AlertDialog.Builder(this);
        builder.setTitle("New Search");
        builder.setMessage("Select another image and we will try and find you a similar product that matches!");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Use camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        openCamera();
                    }
                });

        builder.setNegativeButton(
                "Upload photo",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        usePhoto();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();

        Button positiveButton = alert11.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alert11.getButton(AlertDialog.BUTTON_NEGATIVE);

        LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        positiveButtonLL.weight = 10;
        positiveButton.setLayoutParams(positiveButtonLL);
        negativeButton.setLayoutParams(positiveButtonLL);
    }

    /**
     * Closes the progress dialog, then offers the same camera or upload choice after an empty
     * result.
     */
    private void showAlertDialogForEmptyNewSearch() {
        pDialog.dismissShowpoDialogNew();

        AlertDialog.Builder builder =  new AlertDialog.Builder(this);
        builder.setTitle("No Search Result");
        builder.setMessage("Sorry, we can't find any matches for your selection. Please try again with another image.");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Use camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        openCamera();
                    }
                });

        builder.setNegativeButton(
                "Upload photo",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        usePhoto();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();

        Button positiveButton = alert11.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alert11.getButton(AlertDialog.BUTTON_NEGATIVE);

        LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        positiveButtonLL.weight = 10;
        positiveButton.setLayoutParams(positiveButtonLL);
        negativeButton.setLayoutParams(positiveButtonLL);
    }

    @Override
    public void onSearchResult(ResultList resultList) {

        // The returned image id is saved so later pages and per-object searches need no new
        // upload.
        this.hashedImage = resultList.getImId();

        // First page of a new image, with mProdType null: collect each detected object and its
        // centre point. getBatchProducts is then called with no ids; it sets up the results screen
        // and arranges marker placement, but sends no product request while mProdType is null.
        // setPoints then searches the first object, and that result comes back through the else
        // branch.
        if (resultList.getPage() <= 1 && mProdType == null) {
            if (!resultList.getProductTypes().isEmpty()) {
                this.mPoints.clear();
                this.mProductTypes.clear();
                for (ProductType productType : resultList.getProductTypes()) {
                    ObjectPoint point = new ObjectPoint();

                    point.setX((int) ((productType.getBox().getX1() + productType.getBox().getX2()) / 2 / mScaleFactor));
                    point.setY((int) ((productType.getBox().getY1() + productType.getBox().getY2()) / 2 / mScaleFactor));

                    mPoints.add(point);
                    mProductTypes.add(productType);
                }
            }

            getBatchProducts(new ArrayList<>(), resultList.getPage());
        } else {
            // fetch details for the matched products

            ArrayList<String> productList = new ArrayList<>();
            // Each result's image name is used as a product id for the batch details request.
            for (ImageResult imageResult : resultList.getImageList()) {
                productList.add(imageResult.getImageName());
            }
            getBatchProducts(productList, resultList.getPage());
        }
    }

    @Override
    public void onSearchError(String errorMessage) {
        // Errors and cancellations only close the dialog and log; mPage and the current results
        // stay as they are.
        pDialog.dismissShowpoDialogNew();
        Log.e("Image Search", "Error: " + errorMessage);
    }

    @Override
    public void onSearchCanceled() {

        pDialog.dismissShowpoDialogNew();
        Log.e("Image Search", "Search Cancelled");
    }

    /**
     * Loads product details for matched ids and shows them in the grid. Page 1 also switches the
     * screen to image results and, for a new image, waits for the image to be laid out before
     * placing the markers.
     */
    private void getBatchProducts(ArrayList<String> productIds, int page) {
        mResultsGridAdapter.setVisualTracking(isVisualSearch);
        mResultsGridAdapter.setShowSimilar(false);
        endlessRecyclerOnScrollListener.loading();

        if (page == 1) {
            this.sortBtn.setVisibility(View.VISIBLE);
            this.filterBtn.setVisibility(View.VISIBLE);
            findViewById(R.id.filter_bar).setVisibility(View.GONE);
            findViewById(R.id.place_holder_line).setVisibility(View.VISIBLE);
            findViewById(R.id.line2).setVisibility(View.GONE);

            this.mTitle.setText("IMAGE SEARCH RESULTS");
            this.searchFor.setText("for: Image Search Results");

            this.productList.clear();
            this.mResultsGridAdapter.setData(this.productList);
            this.mResultsGridAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
            this.tabHost.setCurrentTab(1);

            if (mProdType == null) {
                mVSI.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mVSI.getViewTreeObserver().removeOnPreDrawListener(this);

                        // The ratios are displayed size over sent size. For example, a view 540 px
                        // wide showing a 1080 px-wide bitmap gives 0.5.
                        float widthRatio = (float) mVSI.getWidth() / (float) sentwidth;
                        float heightRatio = (float) mVSI.getHeight() / (float) sentheight;
                        setPoints(mProductTypes, widthRatio, heightRatio);
                        ((NestedScrollView) findViewById(R.id.nested_scroll)).scrollTo(0, 0);
                        return true;
                    }
                });
            }


        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_ids", productIds);

        Call<BatchProductDetailsResponse> call = ApiClient.getClient(this, "").create(ProductsApi.class).getBatchProductDetails(params);

        // The request is sent only once an object is selected. The first call for a new image,
        // made with mProdType null, only prepares the screen.
        if (mProdType != null) {
            call.enqueue(new Callback<BatchProductDetailsResponse>() {
                @Override
                public void onResponse(Call<BatchProductDetailsResponse> call, Response<BatchProductDetailsResponse> response) {
                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                        ArrayList<ProductListData> productList = response.body().getData();

                        // Image results show no total; productCount is set to "0" and the price
                        // range to 0.
                        mProductCount.setText("");
                        ((View) mProductCount.getParent()).setVisibility(View.INVISIBLE);
                        productCount = "0";
                        minPrice = 0;
                        maxPrice = 0;

                        // An empty first page shows the empty state and the no-results view in
                        // place of the grid.
                        if (page == 1 && (productList == null || productList.isEmpty())) {
                            prepareEmptyView();

                            mBlankContainer.setVisibility(View.VISIBLE);
                            searchSuggestionView.setVisibility(View.GONE);
                            mRecentSearchView.setVisibility(View.GONE);

                            findViewById(R.id.nested_scroll).setVisibility(View.GONE);
                            findViewById(R.id.no_visual_search_results).setVisibility(View.VISIBLE);
                        } else {
                            SearchActivity.this.productList.addAll(response.body().getData());
                            mResultsGridAdapter.setData(SearchActivity.this.productList);
                            mResultsGridAdapter.notifyDataSetChanged();
                            findViewById(R.id.nested_scroll).setVisibility(View.VISIBLE);
                            findViewById(R.id.no_visual_search_results).setVisibility(View.GONE);
                        }

                        mPage = page + 1;
                    }

                    pDialog.dismissShowpoDialogNew();
                }

                @Override
                public void onFailure(Call<BatchProductDetailsResponse> call, Throwable t) {
                    pDialog.dismissShowpoDialogNew();
                }
            });
        }
    }

    /**
     * Same cart badge logic as setupBottomTabs: the count is capped at 99 and the badge is hidden
     * at 0. Nothing changes when no count is cached.
     */
    public void setupCartBadge() {
        String cnt = null;
        int cartItems = 0;
        if (this.cache.getString("CART_ITEM_COUNT") != null) {
            cartItems = Integer.parseInt(this.cache.getString("CART_ITEM_COUNT"));
            TextView badge = (TextView) findViewById(R.id.cart_badge);
            final Cache cache = this.cache;
            if (cache != null) {

                if (cache.getString("CART_ITEM_COUNT") != null) {
                    if (badge != null) {
                        if (cartItems == 0) {
                            if (badge.getVisibility() != View.GONE) {
                                badge.setVisibility(View.GONE);
                            }
                        } else {
                            cnt = String.valueOf(Math.min(cartItems, 99));
                            badge.setText(cnt);
                            if (badge.getVisibility() != View.VISIBLE) {
                                badge.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    if (badge.getVisibility() != View.GONE) {
                        badge.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    /**
     * Opens the detail screen for the tapped product with its entity id and the search mode. The
     * ids of the loaded results, with duplicates removed in order, go along as JSON swipe_ids; for
     * example, ids 12, 15, 12 become ["12","15"]. The key is left out when no results are loaded.
     */
    public void callProductDetail(ProductListData productListData) {
        // get all the product ids
        ArrayList<ProductListData> productListDataList = this.productList;
        ArrayList<String> productIds = new ArrayList<>();
        Intent intent = new Intent(this, ProductDetailActivity2.class);
        intent.putExtra("entityId", productListData.getEntity_id());
        intent.putExtra("isVisual", isVisualSearch);

        if (productListDataList != null && !productListDataList.isEmpty()) {
            for (ProductListData pItem : productListDataList) {
                if (!productIds.contains(pItem.getEntity_id())) {
                    productIds.add(pItem.getEntity_id());
                }
            }
        }

        if (!productIds.isEmpty()) {
            intent.putExtra("swipe_ids", new Gson().toJson(productIds));
        }

        startActivity(intent);

        overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
    }

    /**
     * Fetches the cart, stores an item count in CART_ITEM_COUNT and refreshes both this screen's
     * tabs and the main screen's badge. Any exception, such as a missing body, is logged and
     * closes the dialog.
     */
    public void getCartList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        Call<CartProduct> call = ApiClient.getClient(this, "").create(ProductsApi.class).getCartList(params);
        call.enqueue(new Callback<CartProduct>() {
            @Override
            public void onResponse(Call<CartProduct> call, Response<CartProduct> response) {

                ArrayList<CartListData> cartList = new ArrayList<>();

                try {
                    cartList = response.body().getData();

                    int totalCount = 0;
                    for (int i = 0; i < cartList.size(); i++) {
                        // Quantities arrive as decimal strings and are truncated to int; for
                        // example, "2.0000" becomes 2.
                        double double_count = Double.parseDouble(cartList.get(i).getItems_qty());
                        totalCount = (int) double_count;
                    }

                    String count= String.valueOf(totalCount);

                    cache.save("CART_ITEM_COUNT", count);
                    setupBottomTabs();
                    MainActivity.setupCartBadge();
                } catch (Exception e) {
                    pDialog.dismissShowpoDialogNew();
                    Log.e("Exception", e.toString());
                }
            }

            @Override
            public void onFailure(Call<CartProduct> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
                Log.d(TAG, "onFailure");
                Log.d(TAG, "error >>" + t);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Closes the dialog and cancels the debounce timer, so no pending suggestion task posts to
        // a finished activity.
        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }

        if (this.timer != null) {
            this.timer.cancel();
        }

        super.onDestroy();
    }

    // open the shop from the empty state
    private void openWhatsNew() {
        Bundle params = new Bundle();
        params.putString("screen", "search");
        params.putString("category_id", "whats_new");
        params.putString("category_name", "What's New");
        ShowpoApplication.mFirebaseAnalytics.logEvent("shop_from_empty_state", params);

        // Unlike the bottom tab buttons, which return a result to their caller, this starts the
        // main activity with tab "checkout_shop" and finishes this one.
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra("tab", "checkout_shop");
        startActivity(mainIntent);
        finish();
    }

    /**
     * Request codes 99 and 98 identify camera and gallery results in onActivityResult, and 6
     * identifies the filter screen. The permission codes 100 and 199 are separate.
     */
    private int REQUEST_IMAGE_CAPTURE = 99;
    private int PICK_IMAGE = 98;
    private boolean isVisualSearch = false;

    private String photoPath;
    private Uri photoUri;

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".png",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private static final int MY_GALLERY_REQUEST_CODE = 199;
    private void openCamera() {

        // When the camera permission is missing, it is requested, and onRequestPermissionsResult
        // calls back here once it is granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_DENIED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File

                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // Path and URI are stored so onActivityResult can read EXIF from the path and
                    // decode the photo from the URI. The FileProvider authority must match a
                    // provider declared by the app.
                    photoPath = photoFile.getAbsolutePath();
                    Uri photoURI = FileProvider.getUriForFile(this,
                            "com.elvetia.showpo",
                            photoFile);
                    photoUri = photoURI;
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        }

    }

    private void usePhoto() {
        // check whether the image read permission is granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                // setting type to select to be image
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);

                // starting activity to get image
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES}, MY_GALLERY_REQUEST_CODE);
            }
        } else {
            int readStoragePermission = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readStoragePermission == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                // setting type to select to be image
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);

                // starting activity to get image
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_GALLERY_REQUEST_CODE);
            }
        }
    }
}
