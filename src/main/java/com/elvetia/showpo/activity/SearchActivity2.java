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
import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import com.elvetia.showpo.api.AjaxSearchClient;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.api.SearchApi;
import com.elvetia.showpo.fragment.FilterBottomSheetFragment;
import com.elvetia.showpo.model.AlgoliaCategoryHit;
import com.elvetia.showpo.model.AlgoliaCategoryResponse;
import com.elvetia.showpo.model.AlgoliaKeywordHit;
import com.elvetia.showpo.model.AlgoliaKeywordResponse;
import com.elvetia.showpo.model.AlgoliaProductHit;
import com.elvetia.showpo.model.AlgoliaProductResponse;
import com.elvetia.showpo.model.BatchProductDetailsResponse;
import com.elvetia.showpo.model.CartListData;
import com.elvetia.showpo.model.CartProduct;
import com.elvetia.showpo.model.CatalogSearchResponse;
import com.elvetia.showpo.model.CategoryItem;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.FilterCategory;
import com.elvetia.showpo.model.ProductCollection;
import com.elvetia.showpo.model.ProductList;
import com.elvetia.showpo.model.SearchSuggestionResponse;
import com.elvetia.showpo.model.VisualSearchData;
import com.elvetia.showpo.model.VisualSearchResponse;
import com.elvetia.showpo.model.WordPrediction;
import com.elvetia.showpo.widget.LockableNestedScrollView;
import com.emarsys.Emarsys;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.visenze.datatracking.data.Event;
import com.visenze.visearch.android.BaseSearchParams;
import com.visenze.visearch.android.ProductSearchByImageParams;
import com.visenze.visearch.android.model.ErrorData;
import com.visenze.visearch.android.model.Image;
import com.visenze.visearch.android.model.Product;
import com.visenze.visearch.android.model.ProductResponse;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search screen combining keyword search with debounced suggestions, recent searches, sort
 * options, per-store keyword redirects and image-based visual search through ProductSearch, whose
 * results arrive through the ResultListener callbacks.
 *
 * Search screen with a "Search" tab (recent searches and suggestions) and a "Results" tab (product
 * grid). It also receives visual search results through ProductSearch.ResultListener.
 *
 * Search screen. Typing fills suggestion panels (redirects, keywords or word predictions,
 * categories and products), and tapping one records it in the recent searches and starts a search.
 *
 * Search screen: loads typed-in suggestions and fetches product results with filters,
 * sorting and price limits.
 *
 * Search screen activity, including visual search requests, bottom tab and cart
 * badge updates, cart fetching, and image rotation and submission to the visual
 * search service.
 *
 * Search screen that handles taps on its views, including the recent searches, the visual search
 * entry points, the filter sheet and the recommender strip shown for empty results.
 *
 * Image search results screen. Visual search results arrive through onSearchResult: the first page
 * places one pin per detected object, and later responses load product details for the selected
 * object into the grid.
 */
public class SearchActivity2 extends AppCompatActivity implements View.OnClickListener,
        ProductSearch.ResultListener {
    /**
     * Log tag used by getCartList's failure logging.
     */
    private final String TAG = "SEARCH ACTIVITY";
    /**
     * True when image search was started from the buttons inside the search panel (the
     * use_photos_3 and open_camera_3 cases of onClick), and false for the other image buttons.
     * requestVisualSearch picks its analytics event name from it. The Results-tab back button uses
     * it to decide whether to return to plain search or to reopen the image panel.
     */
    private Boolean fromSearch = false;
    /**
     * mScaleFactor comes from Image.getScaleFactor when a bitmap is submitted in
     * callVisualSearch(Bitmap, int). Box coordinates returned by the search are divided by it in
     * onSearchResult and setPoints to map them back into pixels of the bitmap that was sent. It
     * starts at zero and changes only when a bitmap is submitted.
     */
    private float mScaleFactor = 0.0f, mScaleFactor2 = 0.0f;
    /**
     * mPulsingView holds the pin whose pulse animation is running, so a tap on another pin in
     * setPoints can clear the old animation before starting the new one. mBlankContainer is the
     * empty-results panel, whose visibility onResume and the back button both test. mRaiseRecycler
     * is the arrow button that scrolls the image-result grid up or down.
     */
    private View mSearchIcon, mKeywordTitle, mCategoryTitle, mClearRecents, mVSCamera, mClearIcon, mViewAll,
            mPulsingView, mRecentlyViewed, mBackButton, mAccountFragment, mCartFragment,
            mFavoritesFragment, mShopFragment, mDashboardFragment, mToolbar, mBackButton2, mRecentlyViewedItems,
            mRaiseRecycler, mTransparentBg, mTopResults, mRecentSearchView, mBlankContainer, mRelatedContainer,
            mAddDialog;
    private ImageView mVSI, mVisualThumbnail;
    private EditText mSearchQuery;
    private TextView mProductCount, mFilterCount, mShopNew, mTitle;
    private LinearLayout mSuggestions, mSuggestionsKeyword, mRelatedLayout, mRecentItemsLayout;
    /**
     * mPage is the next page number to request: every handled search response sets it to the
     * answered page plus one, and onLoadMore passes it on. mRecyclerHeight is the grid height last
     * set in onTabChanged, and the raise_recycler button scrolls by twice that amount.
     */
    private int mPage, mRecyclerHeight = 0;
    /**
     * Built once in onCreate and reused for every image query; searchByImage reports back through
     * this activity's onSearchResult.
     */
    private ProductSearch mProdSearch;
    private HorizontalScrollView mEmarsysScroller;
    /**
     * The detected object that the current image search is limited to. Null marks a freshly
     * submitted image whose objects are not yet known. In that case onSearchResult collects the
     * detected objects, getBatchProducts skips its product request and places pins instead, and
     * setPoints assigns the first object here.
     */
    private ProductType mProdType;
    /**
     * Objects detected in the last submitted image. They are rebuilt from each new image's first
     * result and turned into pins by setPoints.
     */
    private ArrayList<ProductType> mProductTypes = new ArrayList<>();
    private boolean isExpanded = false;
    /**
     * Box centre of each detected object in bitmap pixels, rebuilt alongside mProductTypes in
     * onSearchResult.
     */
    private ArrayList<ObjectPoint> mPoints = new ArrayList<>();
    /**
     * How the current image was obtained, "use camera" or "upload photo"; callVisualSearch(String,
     * int, ProductType) logs it as search_type.
     */
    private String mVSType = "";
    /**
     * Recent searches in order of use, oldest at index 0 and newest at the end; getRecentSearches
     * draws them reversed so the newest sits on top. Every change is saved straight back to the
     * RECENT_SEARCHES cache entry as JSON.
     */
    private ArrayList<SearchItem> mRecentSearches;
    /**
     * Tracker created from mProdSearch; onSearchResult sends a result-load event with each
     * answer's request ID through it.
     */
    private Tracker mTracker;
    /**
     * Name of the screen state now shown, used for page_view analytics. Each transition first logs
     * the old name with the time spent from the application's getTimeSpent, then stores the new
     * name; starting a keyword search, for example, turns "PLP Search" into "PLP".
     */
    private String pageName = "";
    /**
     * Progress dialog shown while a first page loads; each response and failure handler dismisses
     * it.
     */
    private ProgressDialogUtils pDialog;
    private RecyclerView mRecyclerView;
    private DashboardRecyclerViewAdapter mResultsGridAdapter;
    /**
     * Paging listener shared by keyword and image search. Each request calls loading() on it, and
     * first pages call reset(). Its onLoadMore override in setupSearchList chooses the request
     * type from isVisualSearch.
     */
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private LinearLayout mSearchRedirectLayout, filterBtn;
    /**
     * One entry per single keyword. onCreate builds the list by splitting each configured
     * redirect's comma-separated keywords, and getSearchSuggestions scans it on every debounced
     * change.
     */
    private ArrayList<SearchRedirect> mSearchRedirectList;
    /**
     * Redirect lists keyed by store, parsed from the searchRedirectsPerStore remote config value.
     */
    private HashMap<String, ArrayList<SearchRedirect>> mSearchRedirects;
    /**
     * The sort ID in use, plus the keyword, category ID and category title of the current search.
     * getSearchResults stores the last three on page 1, so later pages, sort changes and filter
     * changes can repeat the same query.
     */
    private String sorting, categoryName, keyword, category;
    /**
     * True while the next sort spinner selection is being made by code. In that state
     * onItemSelected only clears the flag instead of searching, and a non-empty first page
     * arriving while it is still set switches to the Results tab. Each search response handler
     * clears it.
     */
    private Boolean setup;
    private RelativeLayout sortBtn;
    /**
     * Sort choices parsed from the SORT_OPTIONS cache entry. It stays null when that entry is
     * empty; sort resets then only move the spinner to position 0.
     */
    private ArrayList<SortObject> sortObjectArrayList;
    /**
     * Tab 0 is the "Search" tab and tab 1 the "Results" tab, in the order setupTabHost adds them;
     * code switches between them by index.
     */
    TabHost tabHost;
    /**
     * Debounce timer for typed text. A java.util.Timer cannot be scheduled again once cancelled,
     * so mTextWatcher replaces it on every change. Taps, search actions and onDestroy cancel it so
     * a pending suggestion fetch does not redraw over the new state.
     */
    private Timer timer;
    /**
     * Request codes for the camera and the gallery picker; onActivityResult tells the two results
     * apart by them.
     */
    private int REQUEST_IMAGE_CAPTURE = 99, PICK_IMAGE = 98;
    /**
     * True while the grid shows image-search results. It decides whether onLoadMore pages by
     * keyword or by image, and whether sort and filter changes trigger a new keyword query.
     */
    private boolean isVisualSearch = false;
    /**
     * productCount holds the server's total as text; onLoadMore uses it to work out how many pages
     * exist. currentFilters mirrors the selected filter JSON after each first page.
     */
    private String productCount, currentFilters;
    /**
     * Price range of the current results, taken from the first page's details and handed to the
     * filter sheet; zero when no details came back.
     */
    private float minPrice = 0.0f, maxPrice = 0.0f;
    /**
     * JSON list of every filter attribute returned by the first page of a search. It is captured
     * only while empty, and switching to the Search tab clears it.
     */
    private String mFilterAttributesJson = "";
    /**
     * JSON list in the same shape that holds the user's selections. Empty means no filter state
     * exists yet, and the next first page then seeds it from mFilterAttributesJson.
     */
    private String mFilterSelectedJson = "";
    /**
     * Bounds of the available price range and the user's selected bounds, all kept as text as the
     * filter sheet returns them. A bound is sent only when the selection differs from the range.
     */
    private String minPriceString = "";
    private String maxPriceString = "";
    private String minSelectedPrice = "";
    private String maxSelectedPrice = "";
    /**
     * Content URI and file path of the file the camera writes to. openCamera sets both before
     * launching; onActivityResult decodes pixels from the URI and reads EXIF orientation from the
     * path.
     */
    private Uri photoUri;
    private String photoPath;
    /**
     * Identifier of an image already uploaded to the search service. While it is set,
     * requestVisualSearch sends it instead of the image data, and onLoadMore can load further
     * image-result pages. A new image or the Search tab clears it, and onSearchResult sets it from
     * getImId.
     */
    private String hashedImage;
    private int filterCount;
    /**
     * Encoded image most recently passed to requestVisualSearch on page 1.
     */
    private String base64Image;
    private TextView searchFor;
    /**
     * Same values as the literal request codes that openCamera and usePhoto pass to
     * requestPermissions and that onRequestPermissionsResult checks.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private static final int MY_GALLERY_REQUEST_CODE = 199;
    private String tab;
    /**
     * Allows one recommender_empty_SRP_scroll event per resume: onResume sets it, and the
     * recommender strip's touch listener clears it after logging.
     */
    private Boolean track;
    /**
     * Focus is requested on the search box only on the first resume that does not open image
     * search; onResume clears this flag afterwards.
     */
    private boolean showFocus;
    private Spinner sortSpinner;
    Cache cache;
    /**
     * Backing list of the result grid. First pages clear it before the request, each response
     * appends to it, and callProductDetail derives the swipe order from it.
     */
    private ArrayList<ProductListData> productList;
    /**
     * Created in the constructor and attached in setupSearchList. It is detached around every
     * setText made by code, so those changes do not start the debounce.
     */
    private TextWatcher mTextWatcher;
    /**
     * sentheight and sentwidth are the pixel size of the bitmap last submitted for image search;
     * getBatchProducts divides the on-screen image size by them to scale pin positions.
     */
    private int state, sentheight, sentwidth;
    /**
     * Container for the suggestion panels. Its visibility also tells onClick whether a tap on the
     * search box should redraw recent searches.
     */
    private View searchSuggestionView;

    /**
     * Field defaults are set here rather than in onCreate. The watcher created below refers to
     * views, but it only runs after setupSearchList has attached it, by which time those views
     * exist.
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
        // The watcher updates only the clear button right away; everything else waits for the
        // debounce to expire.
        mTextWatcher = new TextWatcher() {
            // Quiet period in milliseconds: suggestions load only after 1.5 seconds without
            // further typing.
            private final long DELAY = 1500;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // The clear button is made INVISIBLE rather than GONE when the box is empty, so it
                // keeps its place in the layout.
                if (editable.toString().length() > 0) {
                    mClearIcon.setVisibility(View.VISIBLE);
                } else {
                    mClearIcon.setVisibility(View.INVISIBLE);
                }
                // Each change cancels the pending task and starts a fresh Timer, because a
                // cancelled Timer rejects new tasks. Typing "dre" and then "dres" within 1.5
                // seconds therefore runs one lookup, for "dres".
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask runs on the timer's own background thread, and views
                                // may only be changed on the UI thread, so the work is posted
                                // there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (editable != null && !editable.toString().isEmpty()) {
                                            // Fewer than three characters fall back to recent
                                            // searches. "dr" redraws the recents list, while "dre"
                                            // hides recents and the image panel and asks
                                            // getSearchSuggestions for matches.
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
     * Returns the vertical gap in pixels between the bottom of v1 and the top of v2, from their
     * on-screen positions. Example: v1 at y = 100 with measured height 150 and v2 at y = 1800
     * gives |100 + 150 - 1800| = 1550. measure(0, 0) passes unspecified specs, so the height used
     * is v1's natural content height rather than its laid-out height. Static; it reads no activity
     * state.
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
        // Window features have to be requested before setContentView adds content, so this call
        // comes first.
        this.getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        // Entering or returning to this screen fades it in; leaving slides it out toward the left
        // edge. The status and navigation bar backgrounds are excluded from both transitions, and
        // the fade also excludes tabs_container, so those parts do not animate.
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
        // During transitions, shared elements are drawn inside the activity's own view hierarchy
        // instead of the window overlay.
        getWindow().setSharedElementsUseOverlay(false);
        pDialog = new ProgressDialogUtils(this);
        cache = Cache.getInstance(SearchActivity2.this);
        // The app key and placement ID for ProductSearch come from the application cache. A
        // missing or empty key is replaced by a fixed string. The placement ID keeps its default
        // of 279 unless the cached value passes ResourceHelper.isInteger, so "abc" leaves 279 and
        // "300" gives 300.
        String visenzeAppKey = cache.getStringApplication("visenzeVisualSearchAppKey");
        if (visenzeAppKey == null || visenzeAppKey.isEmpty()) {
            visenzeAppKey = "YOUR_VISENZE_APP_KEY";
        }
        String visenzeID = cache.getStringApplication("visenzeVisualSearchPlacementID");
        int visenzeInt = 279;
        if (visenzeID != null && !visenzeID.isEmpty() && ResourceHelper.isInteger(visenzeID)) {
            visenzeInt = Integer.parseInt(visenzeID);
        }
        mProdSearch =
                new ProductSearch.Builder(visenzeAppKey,
                        visenzeInt).build(this);
        mTracker = mProdSearch.newTracker();
        mRecentSearches = new ArrayList<>();
        // Saved recent searches are restored from JSON. With no saved entry the list stays empty,
        // never null, so later code can always add to it.
        if (cache.getStringApplication("RECENT_SEARCHES") != null && !cache.getStringApplication("RECENT_SEARCHES").isEmpty()) {
            Type recentSearchesType = new TypeToken<ArrayList<SearchItem>>() {
            }.getType();
            mRecentSearches = new Gson().fromJson(cache.getStringApplication("RECENT_SEARCHES"), recentSearchesType);
        }

        setContentView(R.layout.activity_search);
        // The bottom tab bar is hidden while the soft keyboard is open and shown again when it
        // closes.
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
        // When launched with a visual_search extra the keyboard stays down; otherwise it is opened
        // half a second later.
        if (getIntent().getStringExtra("visual_search") != null) {
            hideKeyboard();
        } else {
            new Handler().postDelayed(() -> showKeyboard(), 500);
        }

        // Redirect rules for the current store are flattened into one entry per keyword. A rule
        // with keywords "dress,dresses" becomes two entries, "dress" and "dresses", each carrying
        // the rule's action, URL, category ID and category title.
        String searchRedirects = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("searchRedirectsPerStore");
        if (searchRedirects != null) {
            try {
                Type redirectsType = new TypeToken<HashMap<String, ArrayList<SearchRedirect>>>() {
                }.getType();
                mSearchRedirects = new Gson().fromJson(searchRedirects, redirectsType);
                mSearchRedirectList = new ArrayList<>();
                // If the current store has no key in the map, get returns null and the for-each
                // loop throws. The catch then leaves both collections empty, as it does for
                // malformed JSON.
                if (mSearchRedirects != null && !mSearchRedirects.isEmpty())
                    for (SearchRedirect searchRedirect : mSearchRedirects.get(StringHelper.getStore(cache.getString("WEBSITE_ID")))) {
                        for (String keyword : searchRedirect.getKeywords().split(",")) {
                            SearchRedirect keywordRedirect = new SearchRedirect();
                            keywordRedirect.setKeywords(keyword);
                            keywordRedirect.setAction(searchRedirect.getAction());
                            keywordRedirect.setUrl(searchRedirect.getUrl());
                            keywordRedirect.setCategoryID(searchRedirect.getCategoryID());
                            keywordRedirect.setCategoryTitle(searchRedirect.getCategoryTitle());
                            mSearchRedirectList.add(keywordRedirect);
                        }
                    }
            } catch (Exception e) {
                mSearchRedirects = new HashMap<>();
                mSearchRedirectList = new ArrayList<>();
            }
        }
        // Order matters. setupTabHost finds sortSpinner and the recents views, and setupSearchList
        // finds mVSCamera; getRecentSearches and the sort setup below need all of them.
        setupBottomTabs();
        setupTabHost();
        setupSearchList();
        getRecentSearches();
        // The first sort option becomes the initial sorting, and its ID is marked as selected in
        // the adapter.
        String sort = cache.getStringApplication("SORT_OPTIONS");
        if (sort != null && !sort.isEmpty()) {
            Type collectionType = new TypeToken<ArrayList<SortObject>>() {
            }.getType();
            sortObjectArrayList = new Gson().fromJson(sort, collectionType);
            if (sortObjectArrayList != null) {
                CustomSortSpinnerAdapter2 dataAdapter = new CustomSortSpinnerAdapter2(SearchActivity2.this, sortObjectArrayList);
                sorting = sortObjectArrayList.get(0).getId();
                dataAdapter.setSelected(sorting);
                sortSpinner.setAdapter(dataAdapter);
                sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The adapter's marked option follows every selection, including
                        // selections made by code.
                        dataAdapter.setSelected(sortObjectArrayList.get(i).getId());
                        // A Spinner reports its initial selection once the adapter is set, and
                        // setSelection calls made by code can report too; while setup is true such
                        // an event only clears the flag. A real user choice stores the new sort ID
                        // and reloads keyword results from page 1.
                        if (!setup) {
                            sorting = sortObjectArrayList.get(i).getId();
                            mPage = 1;
                            // In image-search mode only the stored sort ID changes;
                            // requestVisualSearch reads it on its next call.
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
                // Returning to the Search tab resets the session. Filter JSON and price bounds are
                // cleared so the next search captures fresh attributes, paging restarts at 1, and
                // the uploaded image identifier and encoded image are dropped.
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
                    // Removing before adding keeps exactly one copy of the watcher registered. A
                    // TextView keeps every listener added, so a plain add could make each
                    // keystroke schedule twice.
                    mSearchQuery.removeTextChangedListener(mTextWatcher);
                    mSearchQuery.addTextChangedListener(mTextWatcher);
                    mTitle.setText("Search");
                    mTopResults.setVisibility(View.GONE);
                    mVisualThumbnail.setVisibility(View.GONE);
                    mToolbar.setVisibility(View.GONE);
                } else {
                    mToolbar.setVisibility(View.VISIBLE);
                    // For keyword results the grid fills the gap between the toolbar and the
                    // bottom tabs, less forty_dp; for example, a 1550-pixel gap minus a 120-pixel
                    // forty_dp gives a 1430-pixel grid. The raise arrow, translucent background
                    // and shadow are hidden.
                    if (!isVisualSearch) {
                        findViewById(R.id.vs_layout).setVisibility((View.GONE));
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
                        // For image results the grid height is the screen height less
                        // one_seven_zero_dp_fixed. The raise arrow, translucent background and
                        // shadow are shown, and the arrow is reset to its inactive state.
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
     * Switches the Search tab into image-search mode. It logs the current page's view time, names
     * the page "Visual Search", sets isVisualSearch, highlights the camera icon, hides the bottom
     * image-search bar, and swaps the recents and suggestion panels for vs_layout_2. No search
     * starts here; that waits for a camera or gallery result.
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
        // Re-arms the one-time recommender scroll event for this visit.
        track = true;
        Intent intent = getIntent();
        // With image search enabled, a visual_search extra opens the image panel once; removing
        // the extra keeps later resumes from reopening it. Otherwise focus moves to the search box
        // half a second after the first resume only.
        if (cache.getBooleanApplication("visualSearchSwitchUpdate")) {
            if (intent.getStringExtra("visual_search") != null) {
                showVS();
                intent.removeExtra("visual_search");
            } else {
                if (showFocus) {
                    pageName = "PLP Search";
                    new Handler().postDelayed(() -> {
                        mSearchQuery.requestFocus();
                    }, 500);
                    showFocus = false;
                }
            }
        } else {
            // With image search switched off, both image-search panels are forced hidden on every
            // resume.
            if (showFocus) {
                pageName = "PLP Search";
                new Handler().postDelayed(() -> {
                    mSearchQuery.requestFocus();
                }, 500);
                showFocus = false;
            }
            findViewById(R.id.vs_layout_2).setVisibility((View.GONE));
            findViewById(R.id.bottom_image_search).setVisibility((View.GONE));
        }
        // Recently viewed products are refreshed only while the Search tab is current and the
        // empty-results panel is not on screen.
        if (tabHost.getCurrentTab() == 0 && !mBlankContainer.isShown()) {
            getRecentlyViewed();
        }
        // The cart badge is redrawn from the cached count, in case it changed while another screen
        // was in front.
        setupCartBadge();
        super.onResume();
    }

    private void setupTabHost() {
        //---------------- setup NAVIGATION TABS SEARCH-----------------------
        tabHost = (TabHost) findViewById(R.id.tabHost);
        // TabHost.setup() must run before tabs are added when the host is not inside a
        // TabActivity.
        tabHost.setup();

        // onTabChanged compares against the tags "Search" and "Results", while everything else
        // switches tabs by index 0 and 1, so the order of these two addTab calls matters.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("Search");
        tabSpec.setContent(R.id.tab1);
        tabSpec.setIndicator("search");
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("Results");
        tabSpec.setContent(R.id.tab2);
        tabSpec.setIndicator("results");
        tabHost.addTab(tabSpec);

        mEmarsysScroller = findViewById(R.id.recommender_scrollview);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.GONE);
        mBackButton = findViewById(R.id.back_toolbar);
        mBackButton2 = findViewById(R.id.back_toolbar_2);
        mBlankContainer = findViewById(R.id.search_blank_container);
        searchSuggestionView = findViewById(R.id.search_suggestion_view);
        mShopNew = findViewById(R.id.whats_new_btn);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Montserrat_Bold.ttf");
        mShopNew.setTypeface(typeface);
        searchFor = findViewById(R.id.search_for);
        mTitle = findViewById(R.id.toolbar_text);
        mProductCount = findViewById(R.id.product_count);
        mFilterCount = findViewById(R.id.filter_count);
        mDashboardFragment = findViewById(R.id.tab_home);
        mShopFragment = findViewById(R.id.tab_categories);
        mCartFragment = findViewById(R.id.tab_cart);
        mFavoritesFragment = findViewById(R.id.tab_favorites);
        mAccountFragment = findViewById(R.id.tab_account);
        mSearchIcon = findViewById(R.id.search_icn);
        sortBtn = findViewById(R.id.sort_layout);
        sortSpinner = findViewById(R.id.sort_spinner);
        filterBtn = findViewById(R.id.filter_layout);
        mRecentSearchView = findViewById(R.id.recent_search_view);
        mClearRecents = findViewById(R.id.clear_recents);
        mRecentItemsLayout = findViewById(R.id.recent_items_layout);
        mRelatedContainer = findViewById(R.id.related_products_container);
        mRelatedLayout = findViewById(R.id.related_products_layout);
        mAddDialog = findViewById(R.id.add_dialog);
        // Raised above its siblings so the add-to-bag banner draws over the rest of the layout.
        mAddDialog.bringToFront();
        mRecentlyViewed = findViewById(R.id.recently_viewed_title);
        mRecentlyViewedItems = findViewById(R.id.emarsys_scroll_view);
        // Every clickable view below shares this activity as its listener; onClick dispatches on
        // the view ID.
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
        // setup VS tutorial
        if (!cache.getBooleanApplication("DONT_SHOW_VISUAL_SEARCH_TUTORIAL")) {
            // The tutorial stays visible until close_tutorial sets
            // DONT_SHOW_VISUAL_SEARCH_TUTORIAL, and the welcome text differs depending on whether
            // it is still showing.
            findViewById(R.id.tutorial).setVisibility(View.VISIBLE);
            TextView welcomeMessage = findViewById(R.id.welcom_message);
            welcomeMessage.setText("WELCOME TO IMAGE SEARCH!");
        } else {
            findViewById(R.id.tutorial).setVisibility(View.GONE);
            TextView welcomeMessage = findViewById(R.id.welcom_message);
            welcomeMessage.setText("USE IMAGE SEARCH TO FIND THE PERFECT MATCH!");
        }
        findViewById(R.id.close_tutorial).setOnClickListener(this);

        // setup bottom search query
        mVSCamera = findViewById(R.id.camera_vs);
        mVisualThumbnail = findViewById(R.id.visual_thumbnail);
        findViewById(R.id.new_search).setOnClickListener(this);
        mVisualThumbnail.setOnClickListener(this);
        View usePhotos = findViewById(R.id.use_photos_2);
        View openCamera = findViewById(R.id.open_camera_2);
        View vsLayout2 = findViewById(R.id.vs_layout_2);
        // The camera icon in the search box is shown and wired only when visualSearchSwitchUpdate
        // is set. In both cases vs_layout_2 starts hidden until showVS opens it.
        if(this.cache.getBooleanApplication("visualSearchSwitchUpdate")) {
            vsLayout2.setVisibility(View.GONE);
            usePhotos.setOnClickListener(this);
            openCamera.setOnClickListener(this);
            mVSCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera_black_active));
            mVSCamera.setVisibility(View.VISIBLE);
            mVSCamera.setOnClickListener(this);
        } else {
            mVSCamera.setVisibility(View.GONE);
            vsLayout2.setVisibility(View.GONE);
        }
        // setup recycler results
        mRecyclerView = findViewById(R.id.recycler_view);
        LockableNestedScrollView nestedScrollView = findViewById(R.id.nested_scroll);
        // User scrolling of the outer scroll view is switched off; the raise_recycler button moves
        // it with smoothScrollBy instead.
        nestedScrollView.setScrollingEnabled(false);
        mRaiseRecycler = findViewById(R.id.raise_recycler);
        mRaiseRecycler.setOnClickListener(this);

        mTransparentBg = findViewById(R.id.transparent_bg);
        // Returning false reports every touch as unconsumed, so the view's normal touch handling
        // still runs.
        mTransparentBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        ArrayList<ProductListData> productListDataList = new ArrayList<>();
        mResultsGridAdapter = new DashboardRecyclerViewAdapter(productListDataList, this,mRecyclerView,"",true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 1 and 2 span the full row
                switch (mResultsGridAdapter.getItemViewType(position)) {
                    case 1:
                    case 2:
                        return 2;
                    default:
                        // Every other item type takes one of the two columns, so product cards sit
                        // two per row.
                        return 1;
                }
            }
        });

        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore() {
                final double itemsPerPage = (double) 20;
                // A missing or empty productCount gives no pages. For example, "45" products at
                // 20 per page gives ceil(2.25) = 3 pages.
                int pageCount = (productCount == null || productCount.isEmpty()) ? 0 : (int) Math.ceil(Double.valueOf(productCount) / itemsPerPage);
                if (!isVisualSearch) {
                    // Handle normal search data scroll loading
                    if (pageCount >= mPage) {
                        // Pages keep loading while pageCount is at least mPage. With 45 products,
                        // page 3's response sets mPage to 4 and 3 >= 4 fails, so further scrolling
                        // requests nothing.
                        getSearchResults(keyword, category, categoryName, mPage);
                    }
                } else {
                    // Handle Visual Search data loading
                    if (hashedImage != null && !hashedImage.isEmpty()) {
                            // Image results page through the uploaded image's identifier and the
                            // currently selected object, so nothing loads until onSearchResult has
                            // stored hashedImage.
                            callVisualSearch(hashedImage, mPage, mProdType);
                    }
                }
            }
        };

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        mRecyclerView.setAdapter(mResultsGridAdapter);
        mRecyclerView.setNestedScrollingEnabled(true);
        // setup BOLD TOP search title
        mTopResults = findViewById(R.id.top_results);
        mTopResults.setVisibility(View.GONE);
        mClearIcon = findViewById(R.id.clear_icon);
        mClearIcon.setOnClickListener(this);
        mClearIcon.setVisibility(View.INVISIBLE);
        mSuggestions = findViewById(R.id.suggestions_layout);
        mSuggestionsKeyword = findViewById(R.id.keyword_suggestions_layout);
        mSearchRedirectLayout = findViewById(R.id.search_redirect_layout);
        mCategoryTitle = findViewById(R.id.category_results);
        mKeywordTitle = findViewById(R.id.keyword_results);
        // setup search query
        mSearchQuery = findViewById(R.id.search_query);
        // Gaining focus opens the keyboard and hides the bottom tabs through showKeyboard(View).
        mSearchQuery.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    showKeyboard(view);
                }
            }
        });
        mSearchQuery.addTextChangedListener(mTextWatcher);
        mSearchQuery.setOnClickListener(this);
        mSearchQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false for other
                // actions leaves their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // The pending debounce is cancelled so a late suggestion fetch cannot redraw
                    // suggestion panels over the results.
                    if (timer != null) {
                        timer.cancel();
                    }
                    // hide keyboard on search
                    hideKeyboard();
                    // save the query to the recent searches, moving a duplicate to the end
                    String queryString = mSearchQuery.getText().toString();
                    if (queryString != null && !queryString.isEmpty()) {
                        SearchItem searchObject = new SearchItem();
                        searchObject.setDisplayName(queryString);
                        searchObject.setSearchQuery(queryString);

                        // Matching ignores case, so searching "Dress" after "dress" removes the
                        // older entry; only the first match is removed.
                        int duplicatePosition = -1;
                        for (SearchItem searchItem : mRecentSearches) {
                            if (searchObject.getDisplayName().equalsIgnoreCase(searchItem.getDisplayName())) {
                                duplicatePosition = mRecentSearches.indexOf(searchItem);
                                break;
                            }
                        }
                        if (duplicatePosition != -1) {
                            mRecentSearches.remove(duplicatePosition);
                        }
                        mRecentSearches.add(searchObject);

                        // The list never grows past five: adding a sixth entry drops index 0, the
                        // oldest. [a, b, c, d, e] plus a new f becomes [b, c, d, e, f].
                        if (mRecentSearches.size() > 5) {
                            mRecentSearches.remove(0);
                        }
                        cache.saveApplication("RECENT_SEARCHES", new Gson().toJson(mRecentSearches));
                    }
                    // set sorting spinner to the default sort
                    setup = true;
                    // setup = true tells onItemSelected that the coming selection is made by code,
                    // so it does not start its own search, and it lets the first page of results
                    // switch to the Results tab. The store's default sort ID is selected if it is
                    // among the options, otherwise the first option is used. Without any options,
                    // only the spinner position is reset and sorting keeps its value.
                    String defaultSortById = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
                    if (sortObjectArrayList != null && defaultSortById != null) {
                        int position = 0;
                        boolean found = false;
                        for (SortObject so : sortObjectArrayList) {
                            if (so.getId().equalsIgnoreCase(defaultSortById)) {
                                sortSpinner.setSelection(position);
                                sorting = sortObjectArrayList.get(position).getId();
                                found = true;
                                break;
                            }
                            position++;
                        }
                        if (!found) {
                            sortSpinner.setSelection(0);
                            sorting = sortObjectArrayList.get(0).getId();
                        }
                    } else {
                        sortSpinner.setSelection(0);
                    }
                    // A typed search is by keyword only, with no category, and starts at page 1.
                    getSearchResults(mSearchQuery.getText().toString(), "", "", 1);
                    return true;
                }
                return false;
            }
        });
    }

    private void getRecentSearches() {
        // The bottom image-search bar follows the enableVisenze remote config flag every time
        // recents are shown.
        if(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze")){
            findViewById(R.id.bottom_image_search).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.bottom_image_search).setVisibility(View.GONE);
        }
        // Showing recents also resets the image panel: the camera icon turns inactive, and
        // vs_layout_2 and the empty-results panel are hidden.
        mVSCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera_black));
        findViewById(R.id.vs_layout_2).setVisibility(View.GONE);
        mBlankContainer.setVisibility(View.GONE);
        // Rows are rebuilt from scratch. Each is inserted at index 0, so the list appears newest
        // first: [a, b, c] is drawn as c, b, a.
        mRecentItemsLayout.removeAllViews();
        if (mRecentSearches.size() > 0) {
            for (final SearchItem item : mRecentSearches) {
                View recentsItem = getLayoutInflater().inflate(R.layout.item_recents, null);
                final TextView title = recentsItem.findViewById(R.id.comment);
                title.setText(item.getDisplayName());
                recentsItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // move this query to the end of mRecentSearches
                        // find the position of this query if already in the list
                        int duplicatePosition = mRecentSearches.indexOf(item);
                        // The tapped item is the same object held in the list, so indexOf finds
                        // it, and the remove-then-add moves it to the end; the five-entry cap
                        // still applies. The drawn rows are not rebuilt here.
                        if (duplicatePosition != -1) {
                            mRecentSearches.remove(duplicatePosition);
                        }
                        mRecentSearches.add(item);
                        if (mRecentSearches.size() > 5) {
                            mRecentSearches.remove(0);
                        }
                        cache.saveApplication("RECENT_SEARCHES", new Gson().toJson(mRecentSearches));
                        // Category entries log a category-selection event with their stored parent
                        // name; keyword entries skip it.
                        if (item.getSearchCategory() != null && !item.getSearchCategory().isEmpty()) {
                            BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                            Bundle bundle = new Bundle();
                            bundle.putString("category_name", item.getDisplayName());
                            bundle.putString("category_id", item.getSearchCategory());
                            bundle.putString("category_parent_name", item.getCategoryParent());
                            ShowpoApplication.mFirebaseAnalytics.logEvent("search_suggestion_select_category", bundle);
                        }
                        // The search reuses the item's query, category ID and display name, so a
                        // category entry searches by category with its name as the title.
                        setup = true;
                        getSearchResults(item.getSearchQuery(), item.getSearchCategory(), item.getDisplayName(), 1);
                    }
                });
                mRecentItemsLayout.addView(recentsItem, 0);
            }
            findViewById(R.id.recent_searches_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.recent_searches_layout).setVisibility(View.GONE);
        }
        mRecentSearchView.setVisibility(View.VISIBLE);
        getRecentlyViewed();
    }

    public void addItemToFavorites(final ProductListData product) {
        ResourceHelper.addToFavoriteList(product, SearchActivity2.this, false, false, null);
    }

    public void removeItemFromFavorites(ProductListData product) {
        ResourceHelper.removeFromFavorites(SearchActivity2.this, product, null, false);
    }

    /**
     * Marks a product's like button from locally stored favorites. A signed-in customer's
     * favorites come from the FAVORITES_ITEM_LIST cache entry as a JSON list of IDs. A guest's
     * favorites come from ResourceHelper.getFavoriteList as full products, compared by entity ID
     * as text. The guest path only ever switches the button on; every caller passes a freshly
     * inflated button.
     */
    public void setFavoriteActive(String productId, LikeButton button) {
        String customerID = cache.getString("CUSTOMER_ID");
        if (customerID != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
            String favoriteItemListStr = cache.getString("FAVORITES_ITEM_LIST");
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> favoriteItmlistarray = new Gson().fromJson(favoriteItemListStr, type);
            if ((favoriteItmlistarray != null) && favoriteItmlistarray.contains(productId)) {
                button.setLiked(true);
            } else {
                button.setLiked(false);
            }
        } else {
            String response = ResourceHelper.getFavoriteList(this);
            if (response != null && !response.equals("")) {
                Type type = new TypeToken<ArrayList<ProductListData>>() {
                }.getType();
                ArrayList<ProductListData> favoritesItem = new Gson().fromJson(response, type);
                ArrayList<ProductListData> items = new ArrayList<ProductListData>();
                items.addAll(favoritesItem);
                for (int i = 0; i < items.size(); i++) {
                    if (productId.equals(String.valueOf(items.get(i).getEntity_id()))) {
                        button.setLiked(true);
                    }
                }
            }
        }
    }

    /**
     * Refreshes the recently viewed strip. With a hashed login, it posts token, store, optional
     * client UUID and hashed login to the recommender API; on a success status it caches the
     * returned recommendation as JSON under RECENTLY_VIEWED_ITEMS and draws it. Without a login it
     * clears that entry, so showRecentlyViewed hides the strip. A failed or unsuccessful call
     * leaves the previous cache and strip unchanged.
     */
    private void getRecentlyViewed() {

        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            HashMap<String, Object> body = new HashMap<>();
            body.put("token", cache.getString("API_TOKEN"));
            body.put("store_id", cache.getString("WEBSITE_ID"));
            if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
                body.put("client_uuid", cache.getString("CLIENT_UUID"));
            }
            if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
                body.put("hashed_login", cache.getString("HASHED_LOGIN"));
            }
            body.put("device_type", "android");


            ApiClient.getClient(this, "")
                    .create(EinsteinRecommenderApi.class)
                    .getRecentlyViewed(body)
                    .enqueue(new Callback<EinsteinResponse>() {
                        @Override
                        public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                            if (response.body() == null || !response.body().getStatus().equalsIgnoreCase("success")) {
                                return;
                            }

                            EinsteinRecommendation data = response.body().getData();
                            cache.save("RECENTLY_VIEWED_ITEMS", new Gson().toJson(data));
                            showRecentlyViewed();
                        }

                        @Override
                        public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                        }
                    });

        } else {
            cache.save("RECENTLY_VIEWED_ITEMS", "");
            showRecentlyViewed();
        }
    }

    /**
     * Draws the strip from the cached RECENTLY_VIEWED_ITEMS JSON, not from a response, so it shows
     * whatever the last successful fetch stored. An empty entry or an empty product list hides the
     * title and the strip.
     */
    private void showRecentlyViewed() {
        String recentlyViewed = cache.getString("RECENTLY_VIEWED_ITEMS");

        if (recentlyViewed != null && !recentlyViewed.isEmpty()) {
            EinsteinRecommendation einsteinRecommendation = new Gson().fromJson(recentlyViewed, EinsteinRecommendation.class);

            final ArrayList<ProductListData> productList = einsteinRecommendation.getProducts();

            final ArrayList<String> ids = new ArrayList<>();

            if (!productList.isEmpty()) {

                LinearLayout placeholder = (LinearLayout) mRecentlyViewedItems.findViewById(R.id.emarsys_layout);

                placeholder.removeAllViews();

                int i = 0;

                for (ProductListData item:productList) {
                    // show at most 12 recently viewed products
                    if (i > 11) {
                        break;
                    }

                    i++;

                    ids.add(item.getEntity_id());

                    View lnr = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_updated, null);
                    ImageView imageView = (ImageView) lnr.findViewById(R.id.image_view);
                    TextView prod_desc = (TextView) lnr.findViewById(R.id.prod_description);
                    TextView prod_price = (TextView) lnr.findViewById(R.id.prod_price);
                    TextView mSalePrice = (TextView) lnr.findViewById(R.id.sale_price);

                    LikeButton mFaveAction = (LikeButton) lnr.findViewById(R.id.fave_action);
                    setFavoriteActive(item.getEntity_id(), mFaveAction);

                    mFaveAction.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            addItemToFavorites(item);
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            removeItemFromFavorites(item);
                        }
                    });

                    // Prices show the currency symbol from StringHelper followed by two decimals,
                    // so a price of 59.9 is shown as 59.90 after the symbol.
                    prod_price.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", item.getPrice()));

                    // Sale items show the regular price in grey with a strike-through and the
                    // special price beside it. Other items clear the strike-through bit and hide
                    // the sale price. The flag is combined with the existing paint flags, so other
                    // text styling is kept.
                    if (item.isOnSale()) {
                        prod_price.setTextColor(getResources().getColor(R.color.dark_grey));
                        prod_price.setPaintFlags(prod_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        mSalePrice.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                        mSalePrice.setVisibility(View.VISIBLE);
                    } else {
                        prod_price.setTextColor(getResources().getColor(R.color.black));
                        prod_price.setPaintFlags(prod_price.getPaintFlags() &(~ Paint.STRIKE_THRU_TEXT_FLAG));

                        mSalePrice.setVisibility(View.GONE);
                    }

                    ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), imageView, 5);
                    prod_desc.setText(item.getName());

                    // A tap logs search_recentlyviewed_clicked and opens the product. The swipe
                    // list passed along comes from the result grid, not from this strip.
                    lnr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Bundle bundle = new Bundle();
                            bundle.putString("product_id", item.getAnalyticsProductId());
                            bundle.putString("product_name", item.getName());

                            ShowpoApplication.mFirebaseAnalytics.logEvent("search_recentlyviewed_clicked", bundle);

                            callProductDetail(item);

                        }
                    });
                    placeholder.addView(lnr);
                }

                mRecentlyViewedItems.setVisibility(View.VISIBLE);
                mRecentlyViewed.setVisibility(View.VISIBLE);
            } else {
                mRecentlyViewedItems.setVisibility(View.GONE);
                mRecentlyViewed.setVisibility(View.GONE);
            }

        } else {
            mRecentlyViewedItems.setVisibility(View.GONE);
            mRecentlyViewed.setVisibility(View.GONE);

            LinearLayout placeholder = (LinearLayout) mRecentlyViewedItems.findViewById(R.id.emarsys_layout);
            placeholder.removeAllViews();
        }

    }

    private void getSearchSuggestions2(String query) {

        mBlankContainer.setVisibility(View.GONE);

        mCategoryTitle.setVisibility(View.GONE);
        mKeywordTitle.setVisibility(View.GONE);
        mSuggestions.setVisibility(View.GONE);
        mSuggestionsKeyword.setVisibility(View.GONE);
        mSearchRedirectLayout.setVisibility(View.GONE);

        mRelatedContainer.setVisibility(View.GONE);
        mTopResults.setVisibility(View.GONE);

        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("keyword", query);
            params.put("store_id", cache.getString("WEBSITE_ID"));

            params.put("token", cache.getString("API_TOKEN"));
            params.put("limit", "5");
        } catch (Exception e) {

        }

        ApiClient.getClient(this, "").create(ProductsApi.class)
                .getSearchSuggestions(params).enqueue(new Callback<SearchSuggestionResponse>() {
            @Override
            public void onResponse(Call<SearchSuggestionResponse> call, Response<SearchSuggestionResponse> response) {
                if (response.body() == null || !response.body().getStatus().equalsIgnoreCase("success")) {
                    return;
                }

                ArrayList<ProductListData> einsteinProducts = response.body().getData().getProductDetails();


                View lnr;

                ArrayList<CategoryItem> categories = response.body().getData().getCategorySuggestions().getCategories();

                if (categories == null || categories.isEmpty()) {
                    mCategoryTitle.setVisibility(View.GONE);
                    mSuggestions.setVisibility(View.GONE);
                } else {

                    mCategoryTitle.setVisibility(View.VISIBLE);
                    mSuggestions.setVisibility(View.VISIBLE);

                    mSuggestions.removeAllViews();

                    if (categories != null && !categories.isEmpty()) {
                        for (CategoryItem category:categories.subList(0, Math.min(categories.size(), 3))) {
                            lnr = getLayoutInflater().inflate(R.layout.item_recents, null);
                            TextView mTextView = (TextView) lnr.findViewById(R.id.comment);
                            mTextView.setTextColor(getResources().getColor(R.color.black));
                            final String txt =  ("<b>" + category.getName() + "</b>" + ((category.getParentCategoryName().contains("Storefront Catalog")) ? "" : (" <font color=#8c8c8c>in " + category.getParentCategoryName() + "</font>") ));
                            mTextView.setText(Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY));

                            mTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hideKeyboard();


                                    SearchItem searchItem = new SearchItem();
                                    searchItem.setDisplayName(category.getName());
                                    searchItem.setSearchCategory(category.getId());

                                    int index = -1;

                                    for (SearchItem item : mRecentSearches) {
                                        if (searchItem.getDisplayName().equalsIgnoreCase(item.getDisplayName())) {
                                            index = mRecentSearches.indexOf(item);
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

                                    if (sortObjectArrayList != null) {
                                        String sort = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
                                        int i = 0;
                                        for (SortObject sortObject:sortObjectArrayList) {
                                            if (sortObject.getId().equalsIgnoreCase(sort)) {
                                                sortSpinner.setSelection(i);
                                                sorting = sortObjectArrayList.get(i).getId();
                                                break;
                                            }
                                            i++;
                                        }

                                        // no sort option matches the default: fall back to the first one
                                        if (i >= sortObjectArrayList.size()) {
                                            sortSpinner.setSelection(0);
                                            sorting = sortObjectArrayList.get(0).getId();
                                        }
                                    } else {
                                        sortSpinner.setSelection(0);
                                    }

                                    mSearchQuery.removeTextChangedListener(mTextWatcher);

                                    mSearchQuery.addTextChangedListener(mTextWatcher);


                                    getSearchResults("", category.getId(), category.getName(), 1);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("category_name", category.getName());
                                    bundle.putString("category_id", category.getId());
                                    bundle.putString("category_parent_name", category.getParentCategoryName());

                                    ShowpoApplication.mFirebaseAnalytics.logEvent("search_suggestion_select_category", bundle);

                                }
                            });

                            mSuggestions.addView(lnr);
                        }
                    }
                }


                if (einsteinProducts == null || einsteinProducts.isEmpty()) {
                    mRelatedContainer.setVisibility(View.GONE);

                    mTopResults.setVisibility(View.GONE);
                } else {
                    mRelatedLayout.removeAllViews();

                    mTopResults.setVisibility(View.VISIBLE);

                    for (final ProductListData item : einsteinProducts) {
                        lnr = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein, null);
                        ImageView imageView = (ImageView) lnr.findViewById(R.id.image_view);
                        TextView prod_desc = (TextView) lnr.findViewById(R.id.prod_description);
                        TextView prod_price = (TextView) lnr.findViewById(R.id.prod_price);
                        TextView mSalePrice = (TextView) lnr.findViewById(R.id.sale_price);

                        LikeButton mFaveAction = (LikeButton) lnr.findViewById(R.id.fave_action);
                        setFavoriteActive(item.getEntity_id(), mFaveAction);

                        mFaveAction.setOnLikeListener(new OnLikeListener() {
                            @Override
                            public void liked(LikeButton likeButton) {
                                addItemToFavorites(item);
                            }

                            @Override
                            public void unLiked(LikeButton likeButton) {
                                removeItemFromFavorites(item);
                            }
                        });

                        prod_price.setText(StringHelper.getCurrency(item.getCurrency()) + "" + String.format("%.2f", item.getPrice()));

                        if (item.isOnSale()) {
                            prod_price.setTextColor(getResources().getColor(R.color.dark_grey));
                            prod_price.setPaintFlags(prod_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            mSalePrice.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                            mSalePrice.setVisibility(View.VISIBLE);
                        } else {
                            prod_price.setTextColor(getResources().getColor(R.color.black));
                            prod_price.setPaintFlags(prod_price.getPaintFlags() &(~ Paint.STRIKE_THRU_TEXT_FLAG));

                            mSalePrice.setVisibility(View.GONE);
                        }

                        ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), imageView, 1);
                        prod_desc.setText(item.getName());

                        lnr.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Bundle bundle = new Bundle();
                                bundle.putString("related_product_name", item.getName());
                                bundle.putString("related_product_id", item.getEntity_id());

                                ShowpoApplication.mFirebaseAnalytics.logEvent("search_suggestion_select_related_product", bundle);

                                callProductDetail(item);

                            }
                        });
                        mRelatedLayout.addView(lnr);
                    }

                    mRelatedContainer.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<SearchSuggestionResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Rebuilds every suggestion panel for the typed text. All panels are hidden first and local
     * redirects are matched at once; remote suggestions then fill in asynchronously. Store "5"
     * sends three separate product, category and keyword requests keyed by query. Other stores
     * send one request keyed by keyword that returns word predictions, categories and products
     * together. Each remote panel is shown only once its own response has content.
     */
    private void getSearchSuggestions(String search) {
        mBlankContainer.setVisibility(View.GONE);
        mCategoryTitle.setVisibility(View.GONE);
        mKeywordTitle.setVisibility(View.GONE);
        mSuggestions.setVisibility(View.GONE);
        mSuggestionsKeyword.setVisibility(View.GONE);
        mSearchRedirectLayout.setVisibility(View.GONE);
        mRelatedContainer.setVisibility(View.GONE);
        mTopResults.setVisibility(View.GONE);

        // Redirect rows are cleared and rebuilt on every call, matched with a case-sensitive
        // contains: typing "dres" matches the entry "dress", but "Dres" does not.
        mSearchRedirectLayout.removeAllViews();
        for (SearchRedirect srItem:mSearchRedirectList){
            if(srItem.getKeywords().contains(search)) {
                View parent_layout = getLayoutInflater().inflate(R.layout.item_recents, null);
                TextView recentName = (TextView) parent_layout.findViewById(R.id.comment);
                recentName.setTextColor(getResources().getColor(R.color.black));
                // The entry text is rendered as HTML with any <em> markers turned into bold.
                recentName.setText(Html.fromHtml(srItem.getKeywords().replaceAll("<em>", "<b>").replaceAll("</em>", "</b>"), Html.FROM_HTML_MODE_LEGACY));
                recentName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // open-url entries open the URL in HomeWebviewActivity unless its path is
                        // a bare site root. A path of "/" or "/us/" does nothing, while "/us/sale"
                        // opens. A URL whose parsing or path lookup throws is only logged.
                        if(srItem.getAction().equalsIgnoreCase("open-url")){
                            if (timer != null) {
                                timer.cancel();
                            }
                            SearchActivity2.this.hideKeyboard();
                            try {
                                Uri uri = Uri.parse(srItem.getUrl()); // get only path portion of the url
                                if (!uri.getPath().equalsIgnoreCase("/") && !uri.getPath().equalsIgnoreCase("/us/") && !uri.getPath().equalsIgnoreCase("/eu/")  && !uri.getPath().equalsIgnoreCase("/nz/") ) {
                                    Intent intent = new Intent(SearchActivity2.this, HomeWebviewActivity.class);
                                    intent.putExtra("url", srItem.getUrl());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                                }
                            }catch (Exception e){
                                Log.e("Exception", "Link URL: "+srItem.getUrl());
                            }
                        } else if (srItem.getAction().equalsIgnoreCase("open-category")){
                            // open-category entries record the category title as a recent search
                            // when there is one, restore the default sort, and search that
                            // category from page 1 with an empty keyword.
                            if (timer != null) {
                                timer.cancel();
                            }
                            SearchActivity2.this.hideKeyboard();
                            if(srItem.getCategoryTitle()!=null && !srItem.getCategoryTitle().isEmpty()){
                                SearchItem rs = new SearchItem();
                                rs.setDisplayName(srItem.getCategoryTitle());
                                rs.setSearchCategory(srItem.getCategoryID());
                                int pos = -1;
                                for (SearchItem item : mRecentSearches) {
                                    if (rs.getDisplayName().equalsIgnoreCase(item.getDisplayName())) { //if exists item
                                        pos = mRecentSearches.indexOf(item);
                                        break;
                                    }
                                }

                                if (pos != -1) {
                                    mRecentSearches.remove(pos);
                                }

                                mRecentSearches.add(rs);
                                // The same five-entry cap, written as a negation: a size not below
                                // 6 means a sixth entry was just added, so the oldest goes.
                                if (!(mRecentSearches.size() < 6)) {
                                    mRecentSearches.remove(0);
                                }
                                Gson gson = new Gson();
                                cache.saveApplication("RECENT_SEARCHES", gson.toJson(mRecentSearches));
                            }
                            setup = true;
                            if (sortObjectArrayList != null){
                                String currentStore = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
                                int j = 0;
                                // pos stays 0 when no option matches, so a missing default and a
                                // default at index 0 both select the first option.
                                int pos = 0;
                                for(SortObject sort: sortObjectArrayList){
                                    if(sort.getId().equalsIgnoreCase(currentStore)) {
                                        pos = j;
                                        break;
                                    }
                                    j++;
                                }
                                if(pos ==0){
                                    sortSpinner.setSelection(0);
                                    sorting = sortObjectArrayList.get(0).getId();
                                }else {
                                    sortSpinner.setSelection(pos);
                                    sorting = sortObjectArrayList.get(pos).getId();
                                }
                            }else{
                                sortSpinner.setSelection(0);
                            }
                            // The watcher is removed and re-added so exactly one copy stays
                            // registered.
                            SearchActivity2.this.mSearchQuery.removeTextChangedListener(mTextWatcher);
                            SearchActivity2.this.mSearchQuery.addTextChangedListener(mTextWatcher);
                            getSearchResults("", srItem.getCategoryID(), srItem.getCategoryTitle(), 1);
                        }
                    }
                });
                mSearchRedirectLayout.addView(parent_layout);
                mSearchRedirectLayout.setVisibility(View.VISIBLE);
            }
        }
        // Store "5" uses three parallel requests with a query parameter. Their responses can
        // arrive in any order, and each touches only its own panel: products, categories or
        // keywords.
        if (cache.getString("WEBSITE_ID").equalsIgnoreCase("5")) {
            HashMap<String, String> params = new HashMap<>();
            try {
                params.put("query", search);
                params.put("store_id", cache.getString("WEBSITE_ID"));
                params.put("token", cache.getString("API_TOKEN"));
                params.put("limit", "5");
            } catch (Exception ignored) {

            }
            ProductsApi productsApi = ApiClient.getClient(this, "").create(ProductsApi.class);
            Call<AlgoliaProductResponse> call = productsApi.getSearchSuggestionsProduct(params);
            call.enqueue(new Callback<AlgoliaProductResponse>() {
                @Override
                public void onResponse(Call<AlgoliaProductResponse> call, Response<AlgoliaProductResponse> response) {
                    // Product hits show only a thumbnail and a name; price, sale price and like
                    // button are hidden. A tap opens the product using just the first SKU as its
                    // entity ID.
                    if (response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            ArrayList<AlgoliaProductHit> productDetails = response.body().getData().getData();
                            if (productDetails == null || productDetails.isEmpty()) {
                                mRelatedContainer.setVisibility(View.GONE);
                                mTopResults.setVisibility(View.GONE);
                            } else {
                                mRelatedLayout.removeAllViews();
                                mTopResults.setVisibility(View.VISIBLE);

                                for (AlgoliaProductHit item : productDetails) {
                                    View parent_layout = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein, null);
                                    ImageView image_view = (ImageView) parent_layout.findViewById(R.id.image_view);
                                    TextView prod_description = (TextView) parent_layout.findViewById(R.id.prod_description);
                                    TextView prod_price = (TextView) parent_layout.findViewById(R.id.prod_price);
                                    TextView sale_price = (TextView) parent_layout.findViewById(R.id.sale_price);
                                    LikeButton fave_action = (LikeButton) parent_layout.findViewById(R.id.fave_action);
                                    fave_action.setVisibility(View.GONE);
                                    sale_price.setVisibility(View.GONE);
                                    prod_price.setVisibility(View.GONE);
                                    ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getThumbnailUrl(), image_view, 1);
                                    prod_description.setText(item.getName());

                                    parent_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("related_product_name", item.getName());
                                                bundle.putString("related_product_id", item.getSku().get(0));
                                                ShowpoApplication.mFirebaseAnalytics.logEvent("search_suggestion_select_related_product", bundle);
                                            }
                                            ProductListData pro = new ProductListData();
                                            pro.setEntity_id(item.getSku().get(0));
                                            callProductDetail(pro);
                                        }
                                    });

                                    mRelatedLayout.addView(parent_layout);
                                }
                                mRelatedContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<AlgoliaProductResponse> call, Throwable t) {
                    Log.e("Failure", new Gson().toJson(t.toString()));
                }
            });

            Call<AlgoliaCategoryResponse> callCategory = productsApi.getSearchSuggestionsCategory(params);
            callCategory.enqueue(new Callback<AlgoliaCategoryResponse>() {
                @Override
                public void onResponse(Call<AlgoliaCategoryResponse> call, Response<AlgoliaCategoryResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            ArrayList<AlgoliaCategoryHit> categoryDetails = response.body().getData().getData();
                            // Category hits replace the category rows; at most five are shown,
                            // each with the highlighted name from the response turned from <em>
                            // into bold.
                            mSuggestions.removeAllViews();
                            if (categoryDetails == null || categoryDetails.isEmpty()) {
                                mCategoryTitle.setVisibility(View.GONE);
                                mSuggestions.setVisibility(View.GONE);
                            } else {
                                mCategoryTitle.setVisibility(View.VISIBLE);
                                mSuggestions.setVisibility(View.VISIBLE);
                                if (categoryDetails != null && !categoryDetails.isEmpty()) {
                                    List<AlgoliaCategoryHit> categoryList = categoryDetails.subList(0, Math.min(categoryDetails.size(), 5));
                                    for (final AlgoliaCategoryHit category : categoryList) {
                                        View parent_layout = getLayoutInflater().inflate(R.layout.item_recents, null);
                                        TextView recentName = (TextView) parent_layout.findViewById(R.id.comment);
                                        recentName.setTextColor(getResources().getColor(R.color.black));
                                        String name = category.get_highlightResult().get("name").getValue();
                                        recentName.setText(Html.fromHtml(name.replaceAll("<em>", "<b>").replaceAll("</em>", "</b>"), Html.FROM_HTML_MODE_LEGACY));
                                        recentName.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                SearchActivity2.this.hideKeyboard();
                                                SearchItem rs = new SearchItem();
                                                rs.setDisplayName(category.getName());
                                                rs.setSearchCategory(category.getObjectID());
                                                int pos = -1;
                                                for (SearchItem item : mRecentSearches) {
                                                    if (rs.getDisplayName().equalsIgnoreCase(item.getDisplayName())) { //if exists item
                                                        pos = mRecentSearches.indexOf(item);
                                                        break;
                                                    }
                                                }

                                                if (pos != -1) {
                                                    mRecentSearches.remove(pos);
                                                }

                                                mRecentSearches.add(rs);
                                                if (!(mRecentSearches.size() < 6)) {
                                                    mRecentSearches.remove(0);
                                                }
                                                Gson gson = new Gson();
                                                cache.saveApplication("RECENT_SEARCHES", gson.toJson(mRecentSearches));
                                                setup = true;
                                                if (sortObjectArrayList != null){
                                                    String currentStore = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
                                                    int j = 0;
                                                    int pos2 = 0;
                                                    for(SortObject sort: sortObjectArrayList){
                                                        if(sort.getId().equalsIgnoreCase(currentStore)) {
                                                            pos2 = j;
                                                            break;
                                                        }
                                                        j++;
                                                    }
                                                    if(pos2 ==0){
                                                        sortSpinner.setSelection(0);
                                                        sorting = sortObjectArrayList.get(0).getId();
                                                    }else {
                                                        sortSpinner.setSelection(pos2);
                                                        sorting = sortObjectArrayList.get(pos2).getId();
                                                    }
                                                }else{
                                                    sortSpinner.setSelection(0);
                                                }
                                                SearchActivity2.this.mSearchQuery.removeTextChangedListener(mTextWatcher);
                                                SearchActivity2.this.mSearchQuery.addTextChangedListener(mTextWatcher);
                                                getSearchResults("", category.getObjectID(), category.getName(), 1);
                                                if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("category_name", category.getName());
                                                    bundle.putString("category_id", category.getObjectID());
                                                    bundle.putString("category_parent_name", category.getName());
                                                    ShowpoApplication.mFirebaseAnalytics.logEvent("search_suggestion_select_category", bundle);
                                                }
                                            }
                                        });
                                        mSuggestions.addView(parent_layout);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<AlgoliaCategoryResponse> call, Throwable t) {

                }
            });

            Call<AlgoliaKeywordResponse> callKeyword = productsApi.getSearchSuggestionsKeyword(params);
            callKeyword.enqueue(new Callback<AlgoliaKeywordResponse>() {
                @Override
                public void onResponse(Call<AlgoliaKeywordResponse> call, Response<AlgoliaKeywordResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            ArrayList<AlgoliaKeywordHit> keywordDetails = response.body().getData().getData();
                            // Every keyword hit is listed with highlighted text. Choosing one
                            // searches its object ID as the keyword and, when the ID is non-empty,
                            // records it as a recent search.
                            mSuggestionsKeyword.removeAllViews();
                            if (keywordDetails == null || keywordDetails.isEmpty()) {
                                mKeywordTitle.setVisibility(View.GONE);
                                mSuggestionsKeyword.setVisibility(View.GONE);
                            } else {
                                for (final AlgoliaKeywordHit keyword_hit : keywordDetails) {
                                    View parent_layout = getLayoutInflater().inflate(R.layout.item_recents, null);
                                    TextView recentName = (TextView) parent_layout.findViewById(R.id.comment);
                                    recentName.setTextColor(getResources().getColor(R.color.black));
                                    recentName.setText(Html.fromHtml(keyword_hit.get_highlightResult().getQuery().getValue().replaceAll("<em>", "<b>").replaceAll("</em>", "</b>"), Html.FROM_HTML_MODE_LEGACY));
                                    recentName.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (timer != null) {
                                                timer.cancel();
                                            }
                                            SearchActivity2.this.hideKeyboard();
                                            String title = keyword_hit.getObjectID();
                                            if (title != null && !title.isEmpty()) {
                                                SearchItem rs = new SearchItem();
                                                rs.setDisplayName(title);
                                                rs.setSearchQuery(title);
                                                int pos = -1;
                                                for (SearchItem item : mRecentSearches) {
                                                    if (rs.getDisplayName().equalsIgnoreCase(item.getDisplayName())) { //if exists item
                                                        pos = mRecentSearches.indexOf(item);
                                                        break;
                                                    }
                                                }

                                                if (pos != -1) {
                                                    mRecentSearches.remove(pos);
                                                }

                                                mRecentSearches.add(rs);
                                                if (!(mRecentSearches.size() < 6)) {
                                                    mRecentSearches.remove(0);
                                                }
                                                Gson gson = new Gson();
                                                cache.saveApplication("RECENT_SEARCHES", gson.toJson(mRecentSearches));
                                            }
                                            setup = true;
                                            if (sortObjectArrayList != null){
                                                String currentStore = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
                                                int j = 0;
                                                int pos = 0;
                                                for(SortObject sort: sortObjectArrayList){
                                                    if(sort.getId().equalsIgnoreCase(currentStore)) {
                                                        pos = j;
                                                        break;
                                                    }
                                                    j++;
                                                }
                                                if(pos ==0){
                                                    sortSpinner.setSelection(0);
                                                    sorting = sortObjectArrayList.get(0).getId();
                                                }else {
                                                    sortSpinner.setSelection(pos);
                                                    sorting = sortObjectArrayList.get(pos).getId();
                                                }
                                            }else{
                                                sortSpinner.setSelection(0);
                                            }
                                            getSearchResults(keyword_hit.getObjectID(), "", "", 1);
                                        }
                                    });

                                    mSuggestionsKeyword.addView(parent_layout);
                                    mSuggestionsKeyword.setVisibility(View.VISIBLE);
                                    mKeywordTitle.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A non-success status or a missing body hides the keyword panel; a
                            // failed call leaves it as getSearchSuggestions left it, hidden.
                            mKeywordTitle.setVisibility(View.GONE);
                            mSuggestionsKeyword.setVisibility(View.GONE);
                        }
                    } else {
                        mKeywordTitle.setVisibility(View.GONE);
                        mSuggestionsKeyword.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<AlgoliaKeywordResponse> call, Throwable t) {

                }
            });
        }else{
            // Other stores use a single request whose response carries word predictions, category
            // suggestions and product details.
            HashMap<String, String> params = new HashMap<>();
            try {
                params.put("keyword", search);
                params.put("store_id", cache.getString("WEBSITE_ID"));
                params.put("token", cache.getString("API_TOKEN"));
                params.put("limit", "5");
            } catch (Exception ignored) {

            }
            ProductsApi productsApi = ApiClient.getClient(this, "").create(ProductsApi.class);
            Call<SearchSuggestionResponse> call = productsApi.getSearchSuggestions(params);
            call.enqueue(new Callback<SearchSuggestionResponse>() {
                @Override
                public void onResponse(Call<SearchSuggestionResponse> call, Response<SearchSuggestionResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            ArrayList<ProductListData> productDetails = response.body().getData().getProductDetails();
                            ArrayList<WordPrediction> wordPredictions = response.body().getData().getWordPredictions();
                            // Word predictions and category rows share the mSuggestions container.
                            // It is emptied once, predictions are added as bold rows, and up to
                            // three categories follow them.
                            mSuggestions.removeAllViews();
                            if (wordPredictions != null && !wordPredictions.isEmpty()) {
                                for (final WordPrediction predict_keyword : wordPredictions) {
                                    View parent_layout = getLayoutInflater().inflate(R.layout.item_word_suggestion, null);
                                    TextView recentName = (TextView) parent_layout.findViewById(R.id.comment);
                                    recentName.setTextColor(getResources().getColor(R.color.black));
                                    recentName.setText(Html.fromHtml("<b>" + predict_keyword.getTitle() + "</b>", Html.FROM_HTML_MODE_LEGACY));
                                    recentName.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (timer != null) {
                                                timer.cancel();
                                            }
                                            SearchActivity2.this.hideKeyboard();
                                            String title = predict_keyword.getTitle();
                                            if (title != null && !title.isEmpty()) {
                                                SearchItem rs = new SearchItem();
                                                rs.setDisplayName(title);
                                                rs.setSearchQuery(title);
                                                int pos = -1;
                                                for (SearchItem item : mRecentSearches) {
                                                    if (rs.getDisplayName().equalsIgnoreCase(item.getDisplayName())) { //if exists item
                                                        pos = mRecentSearches.indexOf(item);
                                                        break;
                                                    }
                                                }

                                                if (pos != -1) {
                                                    mRecentSearches.remove(pos);
                                                }

                                                mRecentSearches.add(rs);
                                                if (!(mRecentSearches.size() < 6)) {
                                                    mRecentSearches.remove(0);
                                                }
                                                Gson gson = new Gson();
                                                cache.saveApplication("RECENT_SEARCHES", gson.toJson(mRecentSearches));
                                            }
                                            setup = true;
                                            if (sortObjectArrayList != null) {
                                                String currentStore = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
                                                int j = 0;
                                                int pos = 0;
                                                for (SortObject sort : sortObjectArrayList) {
                                                    if (sort.getId().equalsIgnoreCase(currentStore)) {
                                                        pos = j;
                                                        break;
                                                    }
                                                    j++;
                                                }
                                                if (pos == 0) {

                                                    sortSpinner.setSelection(0);
                                                    sorting = sortObjectArrayList.get(0).getId();
                                                } else {
                                                    sortSpinner.setSelection(pos);
                                                    sorting = sortObjectArrayList.get(pos).getId();
                                                }
                                            } else {
                                                sortSpinner.setSelection(0);
                                            }
                                            getSearchResults(predict_keyword.getTitle(), "", "", 1);
                                        }
                                    });
                                    mSuggestions.addView(parent_layout);
                                    mSuggestions.setVisibility(View.VISIBLE);
                                }
                            }
                            if (response.body().getData().getCategorySuggestions() != null) {
                                ArrayList<CategoryItem> categoryDetails = response.body().getData().getCategorySuggestions().getCategories();
                                if (categoryDetails == null || categoryDetails.isEmpty()) {
                                    mCategoryTitle.setVisibility(View.GONE);
                                    mSuggestions.setVisibility(View.GONE);
                                } else {
                                    mCategoryTitle.setVisibility(View.VISIBLE);
                                    mSuggestions.setVisibility(View.VISIBLE);
                                    if (categoryDetails != null && !categoryDetails.isEmpty()) {
                                        List<CategoryItem> categoryList = categoryDetails.subList(0, Math.min(categoryDetails.size(), 3));
                                        for (final CategoryItem category : categoryList) {
                                            View parent_layout = getLayoutInflater().inflate(R.layout.item_recents, null);
                                            TextView recentName = (TextView) parent_layout.findViewById(R.id.comment);
                                            recentName.setTextColor(getResources().getColor(R.color.black));
                                            String name = "<b>" + category.getName() + "</b>";
                                            String parent = "";
                                            // The parent is added in grey as "in <parent>" unless
                                            // the parent name contains "Storefront Catalog"; a
                                            // category Dresses under Clothing reads "Dresses in
                                            // Clothing".
                                            if (!category.getParentCategoryName().contains("Storefront Catalog")) {
                                                //add parent
                                                parent += " <font color=#8c8c8c>in " + category.getParentCategoryName() + "</font>";
                                            }
                                            recentName.setText(Html.fromHtml(name + parent, Html.FROM_HTML_MODE_LEGACY));
                                            recentName.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    SearchActivity2.this.hideKeyboard();
                                                    SearchItem rs = new SearchItem();
                                                    rs.setDisplayName(category.getName());
                                                    rs.setSearchCategory(category.getId());
                                                    int pos = -1;
                                                    for (SearchItem item : mRecentSearches) {
                                                        if (rs.getDisplayName().equalsIgnoreCase(item.getDisplayName())) { //if exists item
                                                            pos = mRecentSearches.indexOf(item);
                                                            break;
                                                        }
                                                    }

                                                    if (pos != -1) {
                                                        mRecentSearches.remove(pos);
                                                    }

                                                    mRecentSearches.add(rs);
                                                    if (!(mRecentSearches.size() < 6)) {
                                                        mRecentSearches.remove(0);
                                                    }
                                                    Gson gson = new Gson();
                                                    cache.saveApplication("RECENT_SEARCHES", gson.toJson(mRecentSearches));
                                                    setup = true;
                                                    if (sortObjectArrayList != null) {
                                                        String currentStore = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
                                                        int j = 0;
                                                        int pos2 = 0;
                                                        for (SortObject sort : sortObjectArrayList) {
                                                            if (sort.getId().equalsIgnoreCase(currentStore)) {
                                                                pos2 = j;
                                                                break;
                                                            }
                                                            j++;
                                                        }
                                                        if (pos2 == 0) {
                                                            sortSpinner.setSelection(0);
                                                            sorting = sortObjectArrayList.get(0).getId();
                                                        } else {
                                                            sortSpinner.setSelection(pos2);
                                                            sorting = sortObjectArrayList.get(pos2).getId();
                                                        }
                                                    } else {
                                                        sortSpinner.setSelection(0);
                                                    }
                                                    SearchActivity2.this.mSearchQuery.removeTextChangedListener(mTextWatcher);
                                                    SearchActivity2.this.mSearchQuery.addTextChangedListener(mTextWatcher);
                                                    getSearchResults("", category.getId(), category.getName(), 1);
                                                    if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("category_name", category.getName());
                                                        bundle.putString("category_id", category.getId());
                                                        bundle.putString("category_parent_name", category.getParentCategoryName());
                                                        ShowpoApplication.mFirebaseAnalytics.logEvent("search_suggestion_select_category", bundle);
                                                    }
                                                }
                                            });

                                            mSuggestions.addView(parent_layout);
                                        }
                                    }
                                }
                            }

                            // Product details fill the top-results strip with prices, sale state
                            // and like buttons; an empty list hides the strip.
                            if (productDetails == null || productDetails.isEmpty()) {
                                mRelatedContainer.setVisibility(View.GONE);
                                mTopResults.setVisibility(View.GONE);
                            } else {
                                mRelatedLayout.removeAllViews();
                                mTopResults.setVisibility(View.VISIBLE);

                                for (final ProductListData item : productDetails) {
                                    View parent_layout = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein, null);
                                    ImageView image_view = (ImageView) parent_layout.findViewById(R.id.image_view);
                                    TextView prod_description = (TextView) parent_layout.findViewById(R.id.prod_description);
                                    TextView prod_price = (TextView) parent_layout.findViewById(R.id.prod_price);
                                    TextView sale_price = (TextView) parent_layout.findViewById(R.id.sale_price);
                                    LikeButton fave_action = (LikeButton) parent_layout.findViewById(R.id.fave_action);
                                    setFavoriteActive(item.getEntity_id(), fave_action); //set like/unlike
                                    fave_action.setOnLikeListener(new OnLikeListener() {
                                        @Override
                                        public void liked(LikeButton likeButton) {
                                            addItemToFavorites(item);
                                        }

                                        @Override
                                        public void unLiked(LikeButton likeButton) {
                                            removeItemFromFavorites(item);
                                        }
                                    });

                                    prod_price.setText(StringHelper.getCurrency(item.getCurrency()) + "" + String.format("%.2f", item.getPrice()));
                                    if (item.isOnSale()) {
                                        prod_price.setTextColor(getResources().getColor(R.color.dark_grey));
                                        prod_price.setPaintFlags(prod_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        sale_price.setText(StringHelper.getCurrency(item.getCurrency()) + "" + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                                        sale_price.setVisibility(View.VISIBLE);
                                    } else {
                                        prod_price.setTextColor(getResources().getColor(R.color.black));
                                        prod_price.setPaintFlags(prod_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                        sale_price.setVisibility(View.GONE);
                                    }
                                    ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), image_view, 1);
                                    prod_description.setText(item.getName());
                                    parent_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("related_product_name", item.getName());
                                                bundle.putString("related_product_id", item.getEntity_id());
                                                ShowpoApplication.mFirebaseAnalytics.logEvent("search_suggestion_select_related_product", bundle);
                                            }
                                            callProductDetail(item);
                                        }
                                    });

                                    mRelatedLayout.addView(parent_layout);
                                }
                                mRelatedContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SearchSuggestionResponse> call, Throwable t) {

                }
            });
        }
    }

    private void getSuggestions(String keyword) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("q", keyword.trim());
            params.put("limit", "4");
        } catch (Exception ignore) {

        }
        HashMap<String, String> secondParams = new HashMap<String, String>();
        try {
            secondParams.put("keyword", keyword);
            secondParams.put("store_id", cache.getString("WEBSITE_ID"));
            secondParams.put("token", cache.getString("API_TOKEN"));
            secondParams.put("page", String.valueOf(1));
            secondParams.put("limit", "4");
            secondParams.put("sort_by", "most-popular");
        } catch (Exception e) {

        }
        ApiClient.getClient(SearchActivity2.this, "").create(ProductsApi.class).getSearchList(secondParams).enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                if (response != null && response.body() != null && response.isSuccessful()) {
                    ArrayList<ProductListData> mResultsList = response.body().getData();

                    if (mResultsList != null) {
                        if (mResultsList.isEmpty()) {
                            mTopResults.setVisibility(View.GONE);
                        } else {
                            mTopResults.setVisibility(View.VISIBLE);
                            mBlankContainer.setVisibility(View.GONE);
                            searchSuggestionView.setVisibility(View.VISIBLE);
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
            AjaxSearchClient.getClient().create(SearchApi.class).getSuggestionList(params).enqueue(new Callback<CatalogSearchResponse>() {
                @Override
                public void onResponse(Call<CatalogSearchResponse> call, Response<CatalogSearchResponse> response) {
                    if (response.isSuccessful()) {
                        ArrayList<String> suggestions = response.body().getSuggestions();
                        mSuggestions.removeAllViews();
                        if (suggestions != null && !suggestions.isEmpty()) {
                            for (final String suggestion : suggestions) {
                                View v = getLayoutInflater().inflate(R.layout.item_comment, null);
                                final TextView name = (TextView) v.findViewById(R.id.comment);
                                name.setText(suggestion);
                                name.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        hideKeyboard();
                                        setup = true;
                                        int position = 0;
                                        if (sortObjectArrayList != null) {
                                            String defaultSorting = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
                                            for (SortObject sortObject : sortObjectArrayList) {
                                                if (sortObject.getId().equalsIgnoreCase(defaultSorting)) {
                                                    sortSpinner.setSelection(position);
                                                    sorting = sortObjectArrayList.get(position).getId();
                                                    break;
                                                }
                                                position++;
                                            }
                                            if (position == sortObjectArrayList.size()) {
                                                sortSpinner.setSelection(0);
                                                sorting = sortObjectArrayList.get(0).getId();
                                            }
                                        } else {
                                            sortSpinner.setSelection(0);
                                        }
                                        tabHost.setCurrentTab(1);
                                        mSearchQuery.removeTextChangedListener(mTextWatcher);
                                        mSearchQuery.setText(name.getText());
                                        mSearchQuery.addTextChangedListener(mTextWatcher);
                                        getSearchResults(name.getText().toString(), "", "", 1);
                                    }
                                });
                                mSuggestions.addView(v);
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
     * Loads one page of keyword or category results. Page 1 starts a new result set: it records
     * the query for later pages, retitles the screen, clears the grid and shows the progress
     * dialog. Any other page appends. Sort and selected filters come from the shared fields, and
     * the response updates counts, filter JSON and mPage.
     */
    private void getSearchResults(final String keyword, String category, final String categoryName, final int page) {
        // Any keyword or category request takes the grid out of image-search mode.
        isVisualSearch = false;
        mResultsGridAdapter.setVisualTracking(false);
        mResultsGridAdapter.setShowSimilar(false);
        HashMap<String, String> params = new HashMap<>();
        try {
            // Empty parts are left out, so a category search sends only category and a typed
            // search sends only keyword.
            if (keyword != null && !keyword.isEmpty()) {
                params.put("keyword", keyword);
            }
            if (category != null && !category.isEmpty()) {
                params.put("category", category);
            }
            params.put("store_id", cache.getString("WEBSITE_ID"));
            params.put("token", cache.getString("API_TOKEN"));
            params.put("page", String.valueOf(page));
            // Page size comes from the application's fetch limit; image searches send the same
            // limit.
            params.put("limit", Integer.toString(ShowpoApplication.getInstance().getFetchLimit()));
        } catch (Exception ignore) {

        }
        endlessRecyclerOnScrollListener.loading();
        if (page == 1) {
            // The time spent on the previous page is logged under its old name before the page
            // becomes "PLP".
            if (pageName != null && !pageName.isEmpty()) {
                Bundle previousDetail = new Bundle();
                previousDetail.putString("page_name", pageName);
                previousDetail.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
                ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", previousDetail);
            }
            pageName = "PLP";
            sortBtn.setVisibility(View.VISIBLE);
            filterBtn.setVisibility(View.VISIBLE);
            findViewById(R.id.filter_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.line2).setVisibility(View.VISIBLE);
            findViewById(R.id.place_holder_line).setVisibility(View.GONE);
            pDialog.showpoDialog();
            this.keyword = keyword;
            this.category = category;
            this.categoryName = categoryName;
            // A keyword is shown in quotes as the title; without a keyword, the category name is
            // used, such as a redirect's category title.
            if (keyword != null && !keyword.isEmpty()) {
                mTitle.setText("\"" + keyword + "\"");
                searchFor.setText("for: " + keyword);
            }
            else if (categoryName != null) {
                mTitle.setText(categoryName);
                searchFor.setText("search for: " + categoryName);
            }
            // The grid is emptied before the request, so stale results never appear under the new
            // title, and the endless-scroll state starts over.
            productList.clear();
            mResultsGridAdapter.setData(productList);
            mResultsGridAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
        }

        // Set sorting option
        if (this.sorting != null) {
            // sorting is null only when no sort options were cached; the store's default sort is
            // sent then.
            params.put("sorting_option", this.sorting);
        } else {
            params.put("sorting_option", ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID")));
        }

        // Set filters
        if (!mFilterSelectedJson.isEmpty()) {
            // Each selected attribute other than price becomes a parameter filter[code] holding
            // its selected values joined by commas. A colour attribute with values 12 and 15
            // selected sends filter[colour]=12,15.
            Type itemList = new TypeToken<ArrayList<FilterCategory>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList<FilterCategory> attributes = gson.fromJson(mFilterSelectedJson, itemList);
            if (attributes != null && !attributes.isEmpty()) {
                String filter = "";
                int selectedAttributesCount = 0;
                for (FilterCategory attribute : attributes) {
                    if (attribute.getSelected()) {
                        // The counter runs before the price check, so a selected price attribute
                        // still counts toward the "Filter (n)" label.
                        ++selectedAttributesCount;
                        if (attribute.getLabel().equalsIgnoreCase("price")) {
                            continue;
                        }
                        String attributecode = "filter[" + attribute.getAttributeCode() + "]";
                        filter = "";
                        // A size code in any letter case, such as "Size", is sent under the
                        // lower-case key filter[size].
                        if (attribute.getAttributeCode().equalsIgnoreCase("size")) {
                            attributecode = "filter[size]";
                            if (attribute.getFilters() != null) {
                                if (attribute.getFilters().keySet() != null) {
                                    for (String filterItem : attribute.getFilters().keySet()) {
                                        if (attribute.getFilters().get(filterItem).getSelected()) {
                                            filter = filter + attribute.getFilters().get(filterItem).getValue() + ",";
                                        }
                                    }
                                }
                            }
                        } else {
                            if (attribute.getFilters() != null && attribute.getFilters().keySet() != null) {
                                for (String filterItem : attribute.getFilters().keySet()) {
                                    if (attribute.getFilters().get(filterItem).getSelected()) {
                                        filter = filter + attribute.getFilters().get(filterItem).getValue() + ",";
                                    }
                                }
                            }
                        }
                        // The trailing comma is trimmed, so "12,15," becomes "12,15"; with nothing
                        // selected the value stays empty.
                        if (filter.endsWith(",")) {
                            filter = filter.substring(0, filter.length() - 1);
                        }
                        params.put(attributecode, filter);
                    }
                }
                // The label is redrawn only for first pages, so appended pages cannot change it.
                if (page == 1) {
                    if (selectedAttributesCount > 0) {
                        mFilterCount.setText("Filter (" + selectedAttributesCount + ")");
                    } else {
                        mFilterCount.setText("Filter");
                    }
                }
                // A price bound is sent only when it differs from the available range. With a
                // range minimum of "10" and a selected "25", filter[price_above]=25 is added; a
                // selected "10" adds nothing.
                if (!this.minSelectedPrice.isEmpty()) {
                    if (!(this.minPriceString == null || this.minPriceString.isEmpty())) {
                        if (!this.minPriceString.equalsIgnoreCase(this.minSelectedPrice)) {
                            params.put("filter[price_above]", this.minSelectedPrice);
                        }
                    }
                }
                if (!this.maxSelectedPrice.isEmpty()) {
                    if (!(this.maxPriceString == null || this.maxPriceString.isEmpty())) {
                        if (!this.maxPriceString.equalsIgnoreCase(this.maxSelectedPrice)) {
                            params.put("filter[price_below]", this.maxSelectedPrice);
                        }
                    }
                }
            } else {
                mFilterCount.setText("Filter");
            }
        } else {
            mFilterCount.setText("Filter");
        }

        // Retrofit's enqueue on Android delivers both callbacks on the main thread, so the
        // handlers below touch views directly.
        ApiClient.getClient(SearchActivity2.this, "").create(ProductsApi.class).getSearchList(params).enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                if (SearchActivity2.this != null && response != null && response.body() != null) {
                    try {
                        // First-page responses may show onboarding half a second later: the
                        // quick-view dialog while PLP_QUICKVIEW_ONBOARDING is false; otherwise,
                        // when showSeeSimilarOnboarding is on, the see-similar dialog once.
                        // showSeeSimilarOnboardingFlag is saved before that dialog shows, so it
                        // never appears again.
                        if (page == 1) {
                            boolean showOnboarding = SearchActivity2.this != null;
                            if (showOnboarding) {
                                boolean quickviewOnboarding = SearchActivity2.this.cache.getBooleanApplication("PLP_QUICKVIEW_ONBOARDING");
                                if (!quickviewOnboarding) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            mResultsGridAdapter.showQuickViewOnboardingDialog();
                                        }
                                    }, 500);
                                } else if (SearchActivity2.this.cache.getBooleanApplication("showSeeSimilarOnboarding")) {
                                    boolean showSeeSimilarOnboardingFlag = SearchActivity2.this.cache.getBooleanApplication("showSeeSimilarOnboardingFlag");
                                    if (!showSeeSimilarOnboardingFlag) {
                                        SearchActivity2.this.cache.saveApplication("showSeeSimilarOnboardingFlag", true);
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                mResultsGridAdapter.showSeeSimilarOnboardingDialog();
                                            }
                                        }, 500);
                                    }
                                }
                            }

                            HashMap<String, String> eventDetails = new HashMap<>();
                            eventDetails.put("Keyword", keyword);
                            Bundle selectContent = new Bundle();
                            selectContent.putString("search_term", keyword);
                            // Each first page logs search and view_search_results with the keyword
                            // as search_term, and sends the keyword to Emarsys when
                            // emarsysEngageSwitch2 is on.
                            ShowpoApplication.mFirebaseAnalytics.logEvent("search", selectContent);
                            ShowpoApplication.mFirebaseAnalytics.logEvent("view_search_results", selectContent);
                            if (SearchActivity2.this.cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                Emarsys.getPredict().trackSearchTerm(keyword);
                            }
                            ProductCollection details = response.body().getDetails();
                            // The total and price range come from the response details; if reading
                            // a bound throws, that bound becomes 0. Missing details clear the
                            // count, hide its row and zero both bounds.
                            if (details != null) {
                                mProductCount.setText(details.getTotal());
                                ((View) mProductCount.getParent()).setVisibility(View.VISIBLE);
                                productCount = details.getTotal();
                                try {
                                    minPrice = details.getMinPrice();
                                } catch (Exception e) {
                                    minPrice = 0f;
                                }
                                try {
                                    maxPrice = details.getMaxPrice();
                                } catch (Exception e) {
                                    maxPrice = 0f;
                                }
                            } else {
                                mProductCount.setText("");
                                ((View) mProductCount.getParent()).setVisibility(View.INVISIBLE);
                                productCount = "";
                                minPrice = 0f;
                                maxPrice = 0f;
                            }

                            // Filter attributes are captured from the first response after a reset
                            // and kept for later searches until the Search tab clears them; the
                            // selection starts as a copy of them.
                            if (mFilterAttributesJson.isEmpty()) {
                                Gson gson = new Gson();
                                String json = gson.toJson(response.body().getAttributes());
                                mFilterAttributesJson = json;
                            }

                            if (mFilterSelectedJson.isEmpty()) {
                                mFilterSelectedJson = mFilterAttributesJson;
                            }

                            if (mFilterSelectedJson == null || mFilterSelectedJson.isEmpty()) {
                                currentFilters = mFilterAttributesJson;
                                mFilterSelectedJson = currentFilters;
                            } else {
                                currentFilters = mFilterSelectedJson;
                            }

                        }

                        ArrayList<ProductListData> mResultsList = response.body().getData();
                        // An empty first page shows the empty-results panel with basket
                        // recommendations instead of the grid. An empty later page adds nothing.
                        if (page == 1 && (mResultsList == null || mResultsList.isEmpty())) {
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
                        // mPage moves to the page after the one answered, whether or not that page
                        // had items.
                        mPage = page + 1;
                        // Only a non-empty first page of a search started while setup was true
                        // moves the user to the Results tab.
                        if (setup && mResultsList != null && mResultsList.size() > 0) {
                            tabHost.setCurrentTab(1);
                        }
                        setup = false;
                    } catch (Exception e) {
                        pDialog.dismissShowpoDialogNew();
                        ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", SearchActivity2.this);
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
     * Requests one page of image-search results from ProductsApi.postVisualSearch rather than from
     * ProductSearch. The image travels as a JPEG data URI until a hashed image ID is known, after
     * which only that ID is sent. Sort and filters go in the body, with filters as a nested map
     * under "filter". Page 1 resets the grid and stores the returned ID, total, price range and
     * filter attributes.
     */
    public void requestVisualSearch(final String base64Image, final int page) {
        endlessRecyclerOnScrollListener.loading();
        isVisualSearch = true;
        mResultsGridAdapter.setVisualTracking(true);

        if (page == 1) {
            pDialog.showpoDialog();
            this.base64Image = base64Image;
            productList.clear();
            mResultsGridAdapter.setData(productList);
            mResultsGridAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
        }

        final HashMap<String, String> BodyHeader = new HashMap<>();
        BodyHeader.put("token", cache.getString("API_TOKEN"));
        BodyHeader.put("store_id", cache.getString("WEBSITE_ID"));
        final HashMap<String, Object> BodyParameters = new HashMap<>();
        BodyParameters.put("limit", Integer.toString(ShowpoApplication.getInstance().getFetchLimit()));
        BodyParameters.put("token", cache.getString("API_TOKEN"));
        BodyParameters.put("store_id", cache.getString("WEBSITE_ID"));
        BodyParameters.put("page", Integer.toString(page));
        // The first page of a new image carries the pixels; the page 1 response sets hashedImage,
        // so later requests send only hashed_image.
        if (this.hashedImage == null || this.hashedImage.isEmpty()) {
            BodyParameters.put("image", "data:image/jpeg;base64," + base64Image);
        } else {
            BodyParameters.put("hashed_image", this.hashedImage);
        }
        final HashMap<String, String> FilterParams = new HashMap<>();
        if (sorting != null) {
            BodyParameters.put("sorting_option", sorting);
        } else {
            BodyParameters.put("sorting_option", ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID")));
        }
        // Filters use the same selection rules as getSearchResults but with plain keys: a selected
        // size becomes size=12,15 inside the filter map, and price bounds become price_above and
        // price_below.
        if (!mFilterSelectedJson.isEmpty()) {
            Type selectedFilterType = new TypeToken<ArrayList<FilterCategory>>() {
            }.getType();
            ArrayList<FilterCategory> filterSelected = new Gson().fromJson(mFilterSelectedJson, selectedFilterType);
            int selectedFilters = 0;
            for (FilterCategory fc : filterSelected) {
                if (fc.getSelected()) {
                    selectedFilters++;
                    if (!fc.getLabel().equalsIgnoreCase("price")) {
                        String selection = "";
                        String searchType = "";
                        if (fc.getAttributeCode().equalsIgnoreCase("size")) {
                            searchType = "size";
                            for (String fi : fc.getFilters().keySet()) {
                                if (fc.getFilters().get(fi).getSelected())
                                    selection += fc.getFilters().get(fi).getValue() + ",";
                            }
                        } else {
                            searchType = fc.getAttributeCode();
                            for (String fi : fc.getFilters().keySet()) {
                                if (fc.getFilters().get(fi).getSelected())
                                    selection += fc.getFilters().get(fi).getValue() + ",";
                            }
                        }
                        if (selection.substring(selection.length() - 1).equalsIgnoreCase(",")) {
                            selection = selection.substring(0, selection.length() - 1);
                        }
                        FilterParams.put(searchType, selection);
                    }
                }
            }
            if (page == 1) {
                if (selectedFilters > 0) {
                    mFilterCount.setText("Filter (" + selectedFilters + ")");
                } else {
                    mFilterCount.setText("Filter");
                }
            }

            if (!this.minSelectedPrice.isEmpty() && this.minPriceString != null && !this.minPriceString.isEmpty()) {
                if (!this.minPriceString.equalsIgnoreCase(this.minSelectedPrice)) {
                    FilterParams.put("price_above", this.minSelectedPrice);
                }
            }
            if (!this.maxSelectedPrice.isEmpty() && this.maxPriceString != null && !this.maxPriceString.isEmpty()) {
                if (!this.maxPriceString.equalsIgnoreCase(this.maxSelectedPrice)) {
                    FilterParams.put("price_below", this.maxSelectedPrice);
                }
            }
        } else {
            mFilterCount.setText("Filter");
        }
        // The filter map is added to the body only when it has entries.
        if (!FilterParams.isEmpty())
            BodyParameters.put("filter", FilterParams);

        ApiClient.getClient(this, "")
                .create(ProductsApi.class).postVisualSearch(BodyHeader, BodyParameters)
                .enqueue(new Callback<VisualSearchResponse>() {
                    @Override
                    public void onResponse(Call<VisualSearchResponse> call, Response<VisualSearchResponse> response) {

                        if (response.body() != null) {
                            final VisualSearchData data = response.body().getData();
                            final ProductCollection productCollection = response.body().getData().getDetails();
                            final ArrayList<ProductListData> products = response.body().getData().getProductList();
                            if (page == 1) {
                                // The server's hashed image ID is kept for the requests that
                                // follow.
                                hashedImage = data.getHashedImage();
                                if (productCollection != null) {
                                    mProductCount.setText(productCollection.getTotal());
                                    ((View) mProductCount.getParent()).setVisibility(View.VISIBLE);
                                    productCount = productCollection.getTotal();
                                    minPrice = productCollection.getMinPrice();
                                    maxPrice = productCollection.getMaxPrice();

                                } else {
                                    mProductCount.setText("");
                                    ((View) mProductCount.getParent()).setVisibility(View.INVISIBLE);
                                    productCount = "";
                                    minPrice = 0.0F;
                                    maxPrice = 0.0F;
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
                                final Bundle params = new Bundle();
                                params.putBoolean("visual_search", true);
                                // The event name records whether image search was started from
                                // inside the search panel.
                                if (fromSearch) {
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_from_search", params);
                                } else {
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search", params);
                                }
                            }

                            // Price sorts are applied on the device, to each page on its own. High
                            // to low turns prices 20, 50, 35 into 50, 35, 20; pages are not merged
                            // before sorting.
                            if (sorting != null && SearchActivity2.this != null) {
                                if (sorting.equalsIgnoreCase("price-high-to-low") || sorting.equalsIgnoreCase("price-descending")) {
                                    // price high to low option
                                    Collections.sort(products, new Comparator<ProductListData>() {
                                        @Override
                                        public int compare(ProductListData product1, ProductListData product2) {

                                            return Double.compare(product2.getPrice(), product1.getPrice());
                                        }
                                    });
                                } else if (SearchActivity2.this != null && sorting.equalsIgnoreCase("price-low-to-high") || sorting.equalsIgnoreCase("price-ascending")) {
                                    // price low to high option
                                    Collections.sort(products, new Comparator<ProductListData>() {
                                        @Override
                                        public int compare(ProductListData product1, ProductListData product2) {

                                            double prodListPrice = product1.getPrice();
                                            return Double.compare(prodListPrice, product2.getPrice());
                                        }
                                    });
                                }
                            }
                            // An empty first page shows a modal "No result found." dialog and
                            // leaves the grid empty.
                            if (page == 1 && (data.getProductList().isEmpty())) {
                                noResultAlertDialog();
                            } else {
                                productList.addAll(products);
                                mResultsGridAdapter.setData(productList);
                                mResultsGridAdapter.notifyDataSetChanged();
                            }
                        }

                        // mPage and setup are updated and the dialog is closed even when the body
                        // is null.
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
     * Modal notice for an empty image search. Tapping outside does not dismiss it; only the OK
     * button closes it.
     */
    private void noResultAlertDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
     * Highlights the bottom tab saved in TAB_SELECTED, defaulting to home, and draws the cart and
     * favorites badges from cached counts.
     */
    public void setupBottomTabs() {
        final ImageView accountImageTemp = findViewById(R.id.account);
        if (accountImageTemp != null)
            ShowpoApplication.getInstance().setAccountImage(accountImageTemp);

        if (cache.getString("TAB_SELECTED") != null && !cache.getString("TAB_SELECTED").isEmpty()) {
            String tabSelected = cache.getString("TAB_SELECTED");
            // Any saved value other than the dashboard or categories tab highlights home.
            switch (tabSelected) {
                case "TAB_DASHBOARD":
                    findViewById(R.id.tab_home).setSelected(true);
                    break;
                case "TAB_CATEGORIES":
                    findViewById(R.id.tab_categories).setSelected(true);
                    break;
                default:
                    findViewById(R.id.tab_home).setSelected(true);
                    break;
            }
        } else {
            findViewById(R.id.tab_home).setSelected(true);
        }

        TextView cartBadge = findViewById(R.id.cart_badge);
        if (cache.getString("CART_ITEM_COUNT") != null) {
            // The cart count is cached as text and parsed as an integer. Zero hides the badge, and
            // larger counts show at most 99, so 150 items display as "99".
            int numCart = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));
            if (cartBadge != null) {
                if (numCart == 0) {
                    if (cartBadge.getVisibility() != View.GONE)
                        cartBadge.setVisibility(View.GONE);
                } else {
                    cartBadge.setText(String.valueOf(Math.min(numCart, 99)));
                    if (cartBadge.getVisibility() != View.VISIBLE)
                        cartBadge.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (cartBadge.getVisibility() != View.GONE)
                cartBadge.setVisibility(View.GONE);
        }
        // Favorites follow the same rule with an integer cache entry, hiding the badge for zero or
        // negative counts.
        int favoriteItemCount = cache.getInt("FAVE_ITEM_COUNT");
        TextView favoriteBadge = findViewById(R.id.favorites_badge);
        if (favoriteBadge != null) {
            if (favoriteItemCount <= 0) {
                if (favoriteBadge.getVisibility() != View.GONE)
                    favoriteBadge.setVisibility(View.GONE);
            } else {
                favoriteBadge.setText(String.valueOf(Math.min(favoriteItemCount, 99)));
                if (favoriteBadge.getVisibility() != View.VISIBLE)
                    favoriteBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the product screen for the given entity ID, flags whether the grid shows image
     * results, and passes the grid's product IDs as JSON so the detail screen can swipe through
     * them. Duplicates are dropped while first-occurrence order is kept: [A, B, A, C] becomes [A,
     * B, C]. An empty grid sends no swipe_ids extra.
     */
    public void callProductDetail(ProductListData productListData) {
        ArrayList<String> swipeProductIds = new ArrayList<>();
        Intent intent;
        intent = new Intent(this, ProductDetailActivity2.class);

        intent.putExtra("entityId", productListData.getEntity_id());
        intent.putExtra("isVisual", isVisualSearch);
        if (productList != null && !productList.isEmpty()) {
            for (ProductListData product : productList) {
                if (!swipeProductIds.contains(product.getEntity_id())) {
                    swipeProductIds.add(product.getEntity_id());
                }
            }
        }
        if (!swipeProductIds.isEmpty()) {
            intent.putExtra("swipe_ids", new Gson().toJson(swipeProductIds));
        }
        startActivity(intent);
        this.overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
    }

    /**
     * Redraws only the cart badge from CART_ITEM_COUNT, with the same zero-hides and 99-cap rules
     * as setupBottomTabs. With no cached count it leaves the badge untouched.
     */
    public void setupCartBadge() {
        if (cache.getString("CART_ITEM_COUNT") != null) {
            int numCart = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));

            TextView cartBadge = findViewById(R.id.cart_badge);

            if (cache != null) {
                if (cache.getString("CART_ITEM_COUNT") != null) {
                    if (cartBadge != null) {
                        if (numCart == 0) {
                            if (cartBadge.getVisibility() != View.GONE)
                                cartBadge.setVisibility(View.GONE);
                        } else {
                            cartBadge.setText(String.valueOf(Math.min(numCart, 99)));
                            if (cartBadge.getVisibility() != View.VISIBLE)
                                cartBadge.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (cartBadge.getVisibility() != View.GONE)
                        cartBadge.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fetches the cart, stores its item count under CART_ITEM_COUNT, and redraws this screen's
     * badges and MainActivity's through its static setupCartBadge.
     */
    public void getCartList() {
        final HashMap<String, String> BodyHeader = new HashMap<>();
        BodyHeader.put("token", cache.getString("API_TOKEN"));
        BodyHeader.put("store_id", cache.getString("WEBSITE_ID"));

        final Call<CartProduct> cartproductCall = ApiClient.getClient(this, "")
                .create(ProductsApi.class).getCartList(BodyHeader);
        cartproductCall.enqueue(new Callback<CartProduct>() {
            @Override
            public void onResponse(Call<CartProduct> call, Response<CartProduct> response) {
                try {

                    final ArrayList<CartListData> cartList = response.body().getData();

                    int cartCount = 0;

                    for (int i = 0; i < cartList.size(); i++) {
                        // items_qty arrives as text that may hold a decimal; "3.0" parses to 3.0
                        // and is truncated to 3.
                        cartCount = (int) Double.parseDouble(cartList.get(i).getItems_qty());
                    }
                    final String cartCountStr = String.valueOf(cartCount);
                    cache.save("CART_ITEM_COUNT", cartCountStr);

                    setupBottomTabs();
                    MainActivity.setupCartBadge();
                } catch (final Exception e) {
                    // A missing body or an unparsable quantity ends here, closing the progress
                    // dialog and logging the exception.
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

    /**
     * Returns a new bitmap rotated clockwise by angle degrees. The rotated bounds set the size, so
     * 90 degrees turns an 800×600 image into 600×800, and filtering smooths the resampling. The
     * source bitmap is not changed.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Repeats an image search on an already uploaded image, by its ID, limited to one detected
     * object's box. Page 1 shows the progress dialog and logs visual_search with the search type
     * and object type. Results arrive through onSearchResult; an exception thrown while sending is
     * recorded in Crashlytics instead of being thrown on.
     */
    private void callVisualSearch(String imId, final int page, ProductType productType) {
        if (page == 1) {
            pDialog.showpoDialog();
            final Bundle params = new Bundle();
            params.putBoolean("visual_search", true);
            params.putString("search_type", this.mVSType);
            if (productType.getType() != null && !productType.getType().isEmpty()) {
                params.putString("object_type", productType.getType());
            } else {
                params.putString("object_type", "");
            }
            ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search", params);
        }
        isVisualSearch = true;
        // epoch is the current time shifted by the default zone's offset, in seconds. At UTC+10
        // the offset adds 36,000,000 ms, so the value is 36,000 larger than the plain Unix
        // seconds.
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        Calendar mydate = Calendar.getInstance(TimeZone.getDefault());
        long t = mydate.getTime().getTime();
        Date myDate = new Date(t + tz.getOffset(t));
        long epoch = myDate.getTime() / 1000;
        BaseSearchParams baseParams = new BaseSearchParams();
        Map<String, String> filters = new HashMap<>();

        // The vsFilter remote config value selects the product filter: 1 keeps only available
        // products, and any other value keeps products whose goLiveAt lies between 0 and epoch.
        if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("vsFilter") == 1) {
            filters.put("available", "true");
        } else {
            filters.put("goLiveAt", "0," + epoch);
        }

        ProductSearchByImageParams params = new ProductSearchByImageParams();
        params.setImId(imId);
        params.setFilters(filters);
        // Up to 30 products per page are requested, searching across all detected objects.
        params.setLimit(30);
        params.setPage(page);
        params.setSearchAllObjects(true);

        // With a box, the search is limited to that region of the uploaded image.
        if (productType != null && productType.getBox() != null) {
            params.setBox(productType.getBox().getX1(), productType.getBox().getY1(), productType.getBox().getX2(), productType.getBox().getY2());
        }

        try {
            mProdSearch.searchByImage(params, this);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().setCustomKey("Visenze", "visual_search");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Submits a new bitmap to ProductSearch for its first page. It shows the progress dialog,
     * encodes the bitmap as quality-100 JPEG, records its size in sentwidth and sentheight, and
     * keeps the Image's scale factor so returned boxes can be mapped back to bitmap pixels.
     * Filters follow the same vsFilter rule as the ID-based search.
     */
    private void callVisualSearch(Bitmap bitmap, final int page) {
        pDialog.showpoDialog();
        isVisualSearch = true;
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        Calendar mydate = Calendar.getInstance(TimeZone.getDefault());
        long t = mydate.getTime().getTime();
        Date myDate = new Date(t + tz.getOffset(t));
        long epoch = myDate.getTime() / 1000;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        sentheight = bitmap.getHeight();
        sentwidth = bitmap.getWidth();

        byte[] imageByte = stream.toByteArray();
        BaseSearchParams baseParams = new BaseSearchParams();
        Map<String, String> filters = new HashMap<>();

        if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("vsFilter") == 1) {
            filters.put("available", "true");
        } else {
            filters.put("goLiveAt", "0," + epoch);
        }
        Image image = new Image(imageByte);
        this.mScaleFactor = image.getScaleFactor();
        ProductSearchByImageParams params = new ProductSearchByImageParams(image);
        params.setFilters(filters);
        params.setLimit(30);
        params.setPage(page);

        try {
            mProdSearch.searchByImage(params, this);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().setCustomKey("Visenze", "see_similar");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Takes filter state from a bundle with the same keys onClick hands to the filter sheet and
     * stores it. For keyword results it then reloads from page 1, so counts and filters reflect
     * the choice; image results keep the new state without an immediate reload.
     */
    public void runFilter(Bundle bundle){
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
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 6 returns the same filter state as runFilter, in intent extras, and is
        // handled the same way.
        if (requestCode == 6 && resultCode == RESULT_OK){
            mFilterSelectedJson = intent.getStringExtra("filterSelectedJson");
            mFilterAttributesJson = intent.getStringExtra("filterAttributesJson");
            maxPriceString = intent.getStringExtra("maxPriceString");
            minPriceString = intent.getStringExtra("minPriceString");
            minSelectedPrice = intent.getStringExtra("minSelectedPrice");
            maxSelectedPrice = intent.getStringExtra("maxSelectedPrice");
            if (!isVisualSearch) {
                getSearchResults(keyword, category, categoryName, 1);
            }
        }
        else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            try {
                // A new photo makes the previous upload's ID meaningless, so hashedImage is
                // cleared before anything else.
                hashedImage = "";
                // EXIF orientation is read from the file path. Only the decode path for API levels
                // below 29 rotates by it, after the bitmap has passed through
                // ResourceHelper.resize with 1024 by 1024.
                ExifInterface ei = new ExifInterface(photoPath);
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                ContentResolver contentResolver = getContentResolver();
                Bitmap imageBitmap;
                if (Build.VERSION.SDK_INT >= 29) {
                    ImageDecoder.Source source = ImageDecoder.createSource(contentResolver, photoUri);
                    imageBitmap = ImageDecoder.decodeBitmap(source);
                    imageBitmap = ResourceHelper.resize(imageBitmap, 1024, 1024);
                } else {
                    imageBitmap = MediaStore.Images.Media.getBitmap(contentResolver, photoUri);
                    imageBitmap = ResourceHelper.resize(imageBitmap, 1024, 1024);

                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            imageBitmap = rotateImage(imageBitmap, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            imageBitmap = rotateImage(imageBitmap, 270);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            imageBitmap = rotateImage(imageBitmap, 180);
                            break;
                    }
                }


                // Visual Search Image Inflater
                mVSI = new ImageView(this);
                // A fresh ImageView shows the photo centred in vs_image_layout, with adjusted view
                // bounds so the aspect ratio is kept within the maximum sizes set below.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int displayHeight = metrics.heightPixels;
                int displayWidth = metrics.widthPixels;

                // Reset visual search dialog height
                displayHeight -= (int)getResources().getDimension(R.dimen.one_eight_two_dp_fixed);
                // Box sizes: the screen height less one_eight_two_dp_fixed, 70 percent of that for
                // the translucent background, and that less one_hundred_fifty_dp_fixed for the
                // image. A 2000-pixel screen with a 500-pixel first deduction gives 1050 for the
                // background; a 400-pixel second deduction then leaves 650 for the image.
                int boxHeight = (int) (displayHeight * 0.7);
                mTransparentBg.getLayoutParams().height = boxHeight;

                // Set box height to hold image
                boxHeight -= (int)getResources().getDimension(R.dimen.one_hundred_fifty_dp_fixed);
                findViewById(R.id.min_height_layout).getLayoutParams().height = boxHeight;

                mVSI.setMaxHeight(boxHeight);
                // Width is capped at the screen width less twenty_dp_fixed on each side.
                float padding = getResources().getDimension(R.dimen.twenty_dp_fixed) * 2;
                mVSI.setMaxWidth((int)(displayWidth - padding));
                mVSI.setAdjustViewBounds(true);
                mVSI.setLayoutParams(layoutParams);
                mVSI.setImageBitmap(imageBitmap);

                sentheight = imageBitmap.getHeight();
                sentwidth = imageBitmap.getWidth();
                RelativeLayout mVSIRelatiiveLayout = findViewById(R.id.vs_image_layout);
                // Pins from a previous image may still be animating; their animations are cleared
                // before the views are removed, and the new image becomes the only child.
                int childCount = mVSIRelatiiveLayout.getChildCount();
                for ( int i=0; i < childCount; i++) {
                    (mVSIRelatiiveLayout.getChildAt(i)).clearAnimation();
                }
                mVSIRelatiiveLayout.removeAllViews();
                mVSIRelatiiveLayout.addView(mVSI);

                mVSType = "use camera";

                // The search starts first. mProdType and mProductTypes are then reset, so the
                // coming onSearchResult treats this as a new image and rebuilds the pins.
                callVisualSearch(imageBitmap, 1);
                mProdType = null;
                mProductTypes.clear();
                // A 150 by 150 centre-cropped thumbnail is prepared but left hidden.
                mVisualThumbnail.setImageBitmap(ThumbnailUtils.extractThumbnail(imageBitmap, 150, 150));
                mVisualThumbnail.setVisibility(View.GONE);
                findViewById(R.id.vs_layout).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("Error", "Exception: " + e.getMessage());
            }

        } else if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            try {
                // Gallery images go through the same steps as camera images, except that no EXIF
                // rotation is applied.
                hashedImage = "";
                Bitmap bitmap;
                if (Build.VERSION.SDK_INT >= 29) {
                    ContentResolver contentResolver = getContentResolver();
                    ImageDecoder.Source source = ImageDecoder.createSource(contentResolver, intent.getData());
                    bitmap = ImageDecoder.decodeBitmap(source);
                } else {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getData());
                }
                bitmap = ResourceHelper.resize(bitmap, 1024, 1024);

                // Visual Search Image Inflater
                mVSI = new ImageView(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int displayHeight = metrics.heightPixels;
                int displayWidth = metrics.widthPixels;

                // Reset visual search dialog height
                displayHeight -= (int)getResources().getDimension(R.dimen.one_eight_two_dp_fixed);
                int boxHeight = (int) (displayHeight * 0.7);
                mTransparentBg.getLayoutParams().height = boxHeight;

                // Set box height to hold image
                boxHeight -= (int)getResources().getDimension(R.dimen.one_hundred_fifty_dp_fixed);
                findViewById(R.id.min_height_layout).getLayoutParams().height = boxHeight;

                mVSI.setMaxHeight(boxHeight);
                float padding = getResources().getDimension(R.dimen.twenty_dp_fixed) * 2;
                mVSI.setMaxWidth((int)(displayWidth - padding));
                mVSI.setAdjustViewBounds(true);
                mVSI.setLayoutParams(layoutParams);
                mVSI.setImageBitmap(bitmap);

                sentheight = bitmap.getHeight();
                sentwidth = bitmap.getWidth();
                RelativeLayout mVSIRelatiiveLayout = findViewById(R.id.vs_image_layout);
                int childCount = mVSIRelatiiveLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    (mVSIRelatiiveLayout.getChildAt(i)).clearAnimation();
                }
                mVSIRelatiiveLayout.removeAllViews();
                mVSIRelatiiveLayout.addView(mVSI);

                mVSType = "upload photo";

                callVisualSearch(bitmap, 1);
                mProdType = null;
                mProductTypes.clear();
                mVisualThumbnail.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap, 150, 150));
                mVisualThumbnail.setVisibility(View.GONE);
                findViewById(R.id.vs_layout).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("Error", "Exception: " + e.getMessage());
            }

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Hides the soft keyboard using whichever view holds focus; with nothing focused it does
     * nothing.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the bottom tabs and toggles the soft keyboard without a target view; onCreate uses it
     * for the delayed opening.
     */
    private void showKeyboard() {
        findViewById(R.id.tabs).setVisibility(View.GONE);

        InputMethodManager inputMethodManager = (InputMethodManager)  getSystemService(
                INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(2,0);
    }

    /**
     * Hides the bottom tabs and asks the input method to show the keyboard for the given focused
     * view.
     */
    private void showKeyboard(View view) {
        findViewById(R.id.tabs).setVisibility(View.GONE);

        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(
                INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * Plays the add-to-bag banner. The cart tab switches to its dark style and the banner grows
     * upward over 100 ms. After one second, the banner and the dark backdrop fade to 20 percent
     * over 500 ms. The banner is then hidden, and the cart tab's normal icon, badge and text
     * colours are restored.
     */
    public void displayAddDialog3() {
        TextView mDialogText = mAddDialog.findViewById(R.id.add_dialog_text);
        mDialogText.setText("It's in the bag");
        mAddDialog.setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.cart)).setImageDrawable(getResources().getDrawable(R.drawable.bag_test));
        findViewById(R.id.black_background_cart).setVisibility(View.VISIBLE);

        findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background_white));
        ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.black));
        ((TextView) findViewById(R.id.text_cart)).setTextColor(getResources().getColor(R.color.white));

        // Only the height scales, from 0 to 1, with the pivot at the view's own bottom edge, so
        // the banner rises from its lower edge.
        Animation pop = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        pop.setDuration(100);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(pop);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                mAddDialog.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        AlphaAnimation fadeBlack = new AlphaAnimation(1.0f, 0.2f);
                        fadeBlack.setDuration(500);

                        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.2f);
                        fadeOut.setDuration(500);
                        fadeOut.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationEnd(Animation animation) {
                                mAddDialog.setVisibility(View.GONE);
                                ((ImageView) findViewById(R.id.cart)).setImageDrawable(getResources().getDrawable(R.drawable.custom_tab_cart));
                                findViewById(R.id.black_background_cart).setVisibility(View.GONE);

                                findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background));
                                ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.white));
                                ColorStateList default_color = ContextCompat.getColorStateList(SearchActivity2.this, R.color.custom_text_color_cart);
                                ((TextView) findViewById(R.id.text_cart)).setTextColor(default_color);
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationStart(Animation animation) {
                            }
                        });
                        mAddDialog.startAnimation(fadeOut);
                        findViewById(R.id.black_background_cart).startAnimation(fadeBlack);
                    }
                }, 1000);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        new Handler().post(new Runnable() {
            public void run() {
                mAddDialog.startAnimation(animationSet);
            }
        });
    }

    /**
     * A simpler banner: a 500 ms decelerating fade-in that makes the banner visible when it starts
     * and hides it two seconds after it ends.
     */
    public void displayAddDialog() {
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeIn);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mAddDialog.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                mAddDialog.setVisibility(View.VISIBLE);
            }
        });
        mAddDialog.setAnimation(animationSet);
        mAddDialog.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates an empty file in the app's external Pictures directory for the camera to write into.
     * createTempFile inserts random digits between the timestamped prefix and the suffix, so
     * several captures in the same second still get distinct names.
     */
    private File createImageFile() throws IOException {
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

    /**
     * Empty-results shortcut: logs shop_from_empty_state, opens MainActivity on its checkout_shop
     * tab and closes this screen.
     */
    private void openWhatsNew() {
        Bundle bundle = new Bundle();
        bundle.putString("screen", "search");
        bundle.putString("category_id", "whats_new");
        bundle.putString("category_name", "What's New");
        ShowpoApplication.mFirebaseAnalytics.logEvent("shop_from_empty_state", bundle);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tab", "checkout_shop");
        startActivity(intent);
        finish();
    }

    /**
     * Starts the camera once the permission is held. A missing permission triggers a request with
     * code 100, and a grant calls this method again from onRequestPermissionsResult.
     */
    private void openCamera() {
        int hasCameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        if (hasCameraPermission == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.CAMERA}, 100);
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
                    // The path and content URI are stored before launching because the result
                    // handler needs both, and with EXTRA_OUTPUT the camera writes to the file
                    // instead of returning pixels. The authority string has to match a
                    // FileProvider declared in the manifest, or getUriForFile throws.
                    photoPath = photoFile.getAbsolutePath();
                    photoUri = FileProvider.getUriForFile(SearchActivity2.this,
                            "com.elvetia.showpo",
                            photoFile);

                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        }
    }

    /**
     * Opens a picker for any image type once read access is granted. API 33 and above need
     * READ_MEDIA_IMAGES, and lower levels need READ_EXTERNAL_STORAGE. Without it the permission is
     * requested with code 199, and a grant calls this method again.
     */
    private void usePhoto() {
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 199);

            }
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 199);
            }
        }
    }

    /**
     * Logs a page_view with time spent for the current page name on every pause. The name itself
     * is kept, so pausing again later logs it again.
     */
    @Override
    public void onPause() {
        if (pageName != null && !pageName.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("page_name", pageName);
            bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
        }
        super.onPause();
    }

    /**
     * Closes the progress dialog and cancels the debounce timer, so no pending task touches views
     * after the activity is gone.
     */
    @Override
    public void onDestroy() {
        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

	/**
	 * Single click dispatcher for the screen. Every tap first cancels pending suggestion lookups,
	 * and every tap except new_search makes the results scroll view visible again, undoing the
	 * hidden state an empty image search leaves.
	 */
	@Override
	public void onClick(View v) {

		if (timer != null) {
			timer.cancel();
		}

		Intent returnIntent = new Intent();

		if (v.getId() != R.id.new_search) {
			findViewById(R.id.nested_scroll).setVisibility(View.VISIBLE);
		}
		switch (v.getId()) {
			case R.id.use_photos_3:
				// Image search started from inside the search panel sets fromSearch; the _2
				// buttons below clear it. Both routes then go through the same permission flow.
				fromSearch = true;
				{

					Bundle bundle = new Bundle();

					ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_upload_from_search", bundle);
				}
				// Use photo
				usePhoto();
				break;
			case R.id.open_camera_3:
				fromSearch = true;
				{

					Bundle bundle = new Bundle();

					ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_camera_from_search", bundle);
				}
				// Open camera
				openCamera();
				break;
			case R.id.use_photos_2:
				fromSearch = false;
				{

					Bundle bundle = new Bundle();

					ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_upload", bundle);
				}
				// Use photo
				usePhoto();
				break;
			case R.id.open_camera_2:
				fromSearch = false;
				{

					Bundle bundle = new Bundle();

					ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_camera", bundle);
				}
				// Open camera
				openCamera();
				break;
			case R.id.sort_layout:
				// The sort row forwards its tap to sortSpinner, which opens its list; the choice
				// comes back through onItemSelected.
				sortSpinner.performClick();
				break;
			case R.id.clear_recents:
				// Clearing recents saves the empty list and redraws the panel at once.
				mRecentSearches.clear();
				cache.saveApplication("RECENT_SEARCHES", new Gson().toJson(mRecentSearches));
				getRecentSearches();
				break;
			case R.id.new_search:
				showAlertDialogForNewSearch();
				break;
			// The search icon returns to the Search tab with recents showing. The camera icon does
			// the same and then switches to the image panel.
			case R.id.search_icn:
				searchSuggestionView.setVisibility(View.GONE);
				mBlankContainer.setVisibility(View.GONE);
				getRecentSearches();
				tabHost.setCurrentTab(0);
				break;
			case R.id.camera_vs:
				searchSuggestionView.setVisibility(View.GONE);
				mBlankContainer.setVisibility(View.GONE);
				getRecentSearches();
				tabHost.setCurrentTab(0);
				showVS();
				break;
			case R.id.whats_new_btn:
				openWhatsNew();
				break;
			case R.id.search_query:
				// A tap on the search box, which dispatchTouchEvent also triggers for every
				// touch-up inside it, redraws recents only while no suggestions are showing; it
				// logs the page view and leaves image mode.
				if (searchSuggestionView.getVisibility() != View.VISIBLE) {
					{

						Bundle bundle = new Bundle();

						bundle.putString("page_name", pageName);
						bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));

						ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
					}
					pageName = "PLP Search";
					isVisualSearch = false;
					getRecentSearches();
				}
				break;
			case R.id.close_tutorial:
				findViewById(R.id.tutorial).setVisibility(View.GONE);
				// Once this flag is saved, the tutorial stays dismissed across launches.
				cache.saveApplication("DONT_SHOW_VISUAL_SEARCH_TUTORIAL", Boolean.valueOf(true));
				break;
			case R.id.tab_home:
				// Bottom tabs finish this screen with a "tab" result extra naming the tab for the
				// caller, without a transition animation.
				returnIntent.putExtra("tab", "home");
				setResult(RESULT_OK, returnIntent);
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.tab_categories:
				returnIntent.putExtra("tab", "shop");
				setResult(RESULT_OK, returnIntent);
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.tab_cart:
				returnIntent.putExtra("tab", "cart");
				setResult(RESULT_OK, returnIntent);
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.tab_favorites:
				returnIntent.putExtra("tab", "fave");
				setResult(RESULT_OK, returnIntent);
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.tab_account:
				returnIntent.putExtra("tab", "account");
				setResult(RESULT_OK, returnIntent);
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.clear_icon:
				// The watcher is detached while the box is emptied, so clearing does not schedule
				// a lookup; recents are shown straight away instead.
				mClearIcon.setVisibility(View.INVISIBLE);
				mSuggestions.removeAllViews();
                mSuggestionsKeyword.removeAllViews();
                mSearchRedirectLayout.removeAllViews();
				mSearchQuery.removeTextChangedListener(mTextWatcher);
				mSearchQuery.setText("");
				mSearchQuery.addTextChangedListener(mTextWatcher);
				searchSuggestionView.setVisibility(View.GONE);
				getRecentSearches();
				break;
			case R.id.back_toolbar:
			case R.id.back_toolbar_2:
				// On the Search tab, back first closes suggestions or the empty panel and closes
				// the screen only when neither is shown. On the Results tab, back returns to the
				// Search tab and reopens the image panel for image searches that were not started
				// from the search panel.
				if (tabHost.getCurrentTab() != 1) {
					if (searchSuggestionView.isShown() || mBlankContainer.isShown()) {
						{

							Bundle bundle = new Bundle();

							bundle.putString("page_name", pageName);
							bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));

							ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
						}
						pageName = "PLP Search";
						searchSuggestionView.setVisibility(View.GONE);
						mBlankContainer.setVisibility(View.GONE);
						mSearchQuery.removeTextChangedListener(mTextWatcher);
						mSearchQuery.setText("");
						mSearchQuery.addTextChangedListener(mTextWatcher);
						getRecentSearches();
					} else {
						RelativeLayout layout = findViewById(R.id.test);
						// Layout transitions on the root are removed and the tabs restored before
						// finishing, so no layout change animates while the screen closes.
						layout.setLayoutTransition(null);
						findViewById(R.id.tabs).setVisibility(View.VISIBLE);
						finish();
						overridePendingTransition(0, 0);
					}
				} else {
					if (fromSearch || !isVisualSearch) {
						{

							Bundle bundle = new Bundle();

							bundle.putString("page_name", pageName);
							bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));

							ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
						}
						pageName = "PLP Search";
						mBlankContainer.setVisibility(View.GONE);
						tabHost.setCurrentTab(0);
					} else {
						searchSuggestionView.setVisibility(View.GONE);
						mBlankContainer.setVisibility(View.GONE);
						getRecentSearches();
						tabHost.setCurrentTab(0);
						showVS();
					}
				}
				break;
			case R.id.raise_recycler:
				NestedScrollView scroller = (NestedScrollView) findViewById(R.id.nested_scroll);
				View raiseArrow = findViewById(R.id.raise_arrow);
				// The raise arrow's activated state records which way the last scroll went. Each
				// tap scrolls by twice mRecyclerHeight, 1800 pixels for a 900-pixel grid, down
				// when activating and up when deactivating.
				if (raiseArrow.isActivated()) {
					scroller.smoothScrollBy(0, mRecyclerHeight * -2);
					raiseArrow.setActivated(false);
				} else {
					scroller.smoothScrollBy(0, mRecyclerHeight * 2);
					raiseArrow.setActivated(true);
				}
				break;
			case R.id.filter_layout:
				// Sort and filter are greyed out while the sheet is open. The sheet receives a
				// height of grid plus tab container, the price range, and all the filter JSON and
				// price strings, and it cannot be cancelled by tapping outside or pressing back.
				enableButtons(false);
//				Product Filter
				FilterBottomSheetFragment filterBottomSheetFragment = new FilterBottomSheetFragment();
				int heightRecycler = mRecyclerView.getHeight();
				int tabContainerHeight = findViewById(R.id.tabs_container).getHeight();
				Bundle args = new Bundle();
				args.putInt("height", heightRecycler + tabContainerHeight);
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

				filterBottomSheetFragment.setCancelable(false);
				filterBottomSheetFragment.show(getSupportFragmentManager(), filterBottomSheetFragment.getTag());
		}
	}

	/**
	 * Finishes with a "tab" result of home, the same as tapping the home tab.
	 */
	public void openHome() {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("tab", "home");
		setResult(RESULT_OK, returnIntent);
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * Reports that a set of recommended products was shown, together with the recommender name and
	 * its reco UUID. If the response carries a non-empty uuid, it replaces CLIENT_UUID so later
	 * recommender calls identify the same client.
	 */
	private void sendViewRecommendations(ArrayList<String> productIds, String uuid, String recommenderName) {
		HashMap<String, Object> body = new HashMap<>();
		body.put("token", cache.getString("API_TOKEN"));
		body.put("store_id", cache.getString("WEBSITE_ID"));
		body.put("product_ids", productIds);
		body.put("recommender_name", recommenderName);
		body.put("reco_uuid", uuid);

		if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
			body.put("client_uuid", cache.getString("CLIENT_UUID"));
		}

		if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
			body.put("hashed_login", cache.getString("HASHED_LOGIN"));
		}

		body.put("device_type", "android");

		Call<DeeplinkResponse> call = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class).
				postViewRecommendEvent(body);
		call.enqueue(new Callback<DeeplinkResponse>() {
			@Override
			public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
				if (response.body() == null) {
					return;
				}
				HashMap<String, String> data = response.body().getData();
				if (data != null) {
					if (data.containsKey("uuid")) {
						if (!data.get("uuid").isEmpty()) {
							cache.save("CLIENT_UUID", data.get("uuid"));
						}
					}
				}
			}

			@Override
			public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

			}
		});
	}

	/**
	 * Fetches up to eight basket recommendations and stores them application-wide under
	 * BASKET_RECOMMENDATIONS. prepareEmptyView reads that entry the next time results are empty,
	 * so this call redraws nothing itself.
	 */
	private void getBasketRecommendation() {
		HashMap<String, Object> body = new HashMap<>();
		body.put("token", cache.getString("API_TOKEN"));
		body.put("store_id", cache.getString("WEBSITE_ID"));

		if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
			body.put("client_uuid", cache.getString("CLIENT_UUID"));
		}

		if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
			body.put("hashed_login", cache.getString("HASHED_LOGIN"));
		}

		body.put("max_count", 8);
		body.put("device_type", "android");

		Call<EinsteinResponse> call = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class).
				getBasketRecommendations(body);
		call.enqueue(new Callback<EinsteinResponse>() {
			@Override
			public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
				if (response.body() == null) {
					return;
				}
				if (response.body().getStatus().equalsIgnoreCase("success")) {
					EinsteinRecommendation data = response.body().getData();
					cache.saveApplication("BASKET_RECOMMENDATIONS", new Gson().toJson(data));
				}
			}

			@Override
			public void onFailure(Call<EinsteinResponse> call, Throwable t) {

			}
		});
	}

	/**
	 * Fills the empty-results recommendation strip from cached basket recommendations; nothing is
	 * fetched here, so an absent cache leaves the strip as it was. At most eight products are
	 * shown. A view event listing their IDs is sent whenever cached data exists, even when the
	 * list is empty.
	 */
	private void prepareEmptyView() {
		if(mEmarsysScroller != null){
			// The previous touch listener is dropped first, because it captured the previous
			// recommendation data.
			mEmarsysScroller.setOnTouchListener(null);
		}
		findViewById(R.id.bottom_image_search).setVisibility(View.GONE);
		findViewById(R.id.vs_layout_2).setVisibility(View.GONE);
		View searchRecommendation = findViewById(R.id.recommender_layout);
		LinearLayout listLayout = (LinearLayout) findViewById(R.id.recommender_list);

		String recommendationsString = cache.getStringApplication("BASKET_RECOMMENDATIONS");
		if (recommendationsString != null && !recommendationsString.isEmpty()) {
			EinsteinRecommendation data = (new Gson()).fromJson(recommendationsString, EinsteinRecommendation.class);
			ArrayList<ProductListData> products = data.getProducts();
			ArrayList<String> productIds = new ArrayList<>();
			if (!products.isEmpty()) {
				listLayout.removeAllViews();
				TextView title = (TextView) findViewById(R.id.recommender_title);
				// The recommender's own title is used when present; otherwise a fixed heading is
				// shown.
				if (data.getRecommenderTitle() != null && !data.getRecommenderTitle().isEmpty()) {
					title.setText(data.getRecommenderTitle());
				} else {
					title.setText("You Might Like These");
				}
				int inc = 0;

				for (ProductListData item : products) {
					// inc counts the items shown; the ninth item stops the loop, so at most eight
					// appear.
					if (inc > 7) {
						break;
					}
					inc++;
					productIds.add(item.getEntity_id());
					View childLayout = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein, null);

					ImageView prodImage = (ImageView) childLayout.findViewById(R.id.image_view);
					TextView prodName = (TextView) childLayout.findViewById(R.id.prod_description);
					TextView prodPrice = (TextView) childLayout.findViewById(R.id.prod_price);
					TextView salePrice = (TextView) childLayout.findViewById(R.id.sale_price);

					LikeButton favButton = (LikeButton) childLayout.findViewById(R.id.fave_action);
					setFavoriteActive(item.getEntity_id(), favButton);
					favButton.setOnLikeListener(new OnLikeListener() {
						@Override
						public void liked(LikeButton likeButton) {
							addItemToFavorites(item);
						}

						@Override
						public void unLiked(LikeButton likeButton) {
							removeItemFromFavorites(item);
						}
					});
					prodPrice.setText(StringHelper.getCurrency(item.getCurrency()) + (String.format("%.2f", item.getPrice())));

					if (item.isOnSale()) {
						prodPrice.setTextColor(getResources().getColor(R.color.dark_grey));
						prodPrice.setPaintFlags(prodPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
						salePrice.setText(StringHelper.getCurrency(item.getCurrency()) + (String.format("%.2f", Float.valueOf(item.getSpecialPrice()))));
						salePrice.setVisibility(View.VISIBLE);
					} else {
						prodPrice.setTextColor(getResources().getColor(R.color.black));
						prodPrice.setPaintFlags(prodPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
						salePrice.setVisibility(View.GONE);
					}

					ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), prodImage, 5);

					prodName.setText(item.getName());
					childLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// A tap reports the click to the recommender API, logs
							// recommender_empty_SRP_click and opens the product.
							sendClickRecommendation(item.getEntity_id(), item.getName(), data.getRecoUUID(), data.getRecommenderName());

							{
								Bundle bundle = new Bundle();
								bundle.putString("recommendation_product_id", item.getEntity_id());
								bundle.putString("recommendation_product_name", item.getName());
								bundle.putString("recommender_name", data.getRecommenderName());

								ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_empty_SRP_click", bundle);
							}

							callProductDetail(item);
						}
					});

					listLayout.addView(childLayout);
				}
				mEmarsysScroller.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
//						Initial scroll position is 0, getScrollX increases when scrolling to the right.
						if (track && view.getScrollX() > 0) {
							{
								Bundle bundle = new Bundle();
								bundle.putString("recommender_name", data.getRecommenderName());
								ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_empty_SRP_scroll", bundle);
							}
							// track is cleared after the first logged scroll, so the event fires
							// once per resume.
							track = false;
						}
						return false;
					}
				});
				searchRecommendation.setVisibility(View.VISIBLE);
			} else {
				searchRecommendation.setVisibility(View.GONE);
			}
			// The view event lists only the IDs actually drawn, in display order.
			sendViewRecommendations(productIds, data.getRecoUUID(), data.getRecommenderName());
		}
	}

	/**
	 * Reports a click on a recommended product. When the response carries data, a non-empty uuid
	 * replaces CLIENT_UUID and the basket recommendations are fetched again, so the next
	 * empty-results strip reflects the click.
	 */
	private void sendClickRecommendation(String productId, String title, String recoUUID, String recommenderName) {
		HashMap<String, Object> body = new HashMap<>();
		body.put("token", cache.getString("API_TOKEN"));
		body.put("store_id", cache.getString("WEBSITE_ID"));
		body.put("product_id", productId);
		body.put("recommender_name", recommenderName);
		body.put("reco_uuid", recoUUID);

		if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
			body.put("client_uuid", cache.getString("CLIENT_UUID"));
		}

		if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
			body.put("hashed_login", cache.getString("HASHED_LOGIN"));
		}

		body.put("device_type", "android");

		Call<DeeplinkResponse> call = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class).
				postClickRecommendEvent(body);
		call.enqueue(new Callback<DeeplinkResponse>() {
			@Override
			public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
				if (response.body() == null) {
					return;
				}
				HashMap<String, String> data = response.body().getData();
				if (data != null) {
					if (data.containsKey("uuid")) {
						if (!data.get("uuid").isEmpty()) {
							cache.save("CLIENT_UUID", data.get("uuid"));
						}
					}
					getBasketRecommendation();
				}
			}

			@Override
			public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

			}
		});
	}

    /**
     * Retries the camera (code 100) or the gallery (code 199) when the permission was granted.
     * After a denial, it shows a plain explanation if the system would still show a rationale;
     * otherwise it offers a dialog whose Open settings button opens this app's details page in
     * system settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
            else {

                // After a denial, shouldShowRequestPermissionRationale returns false once the user
                // has chosen not to be asked again, which is when only the settings page can grant
                // access.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ShowpoApplication.getInstance().createAlertDialog("Error", "Camera Permission Denied. Please allow the app to access the camera to be able to use the image search feature.", this);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Error");
                    builder.setMessage("Gallery Permission has been denied. Please enable the camera permission to use the image search feature.")
                            .setCancelable(false)
                            .setPositiveButton("Open settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, 1111);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //Action for "Cancel".
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = builder.create();
                    // The dialog is skipped while the activity is finishing, because showing it
                    // needs a live window.
                    if (!isFinishing()) {
                        alert.show();
                    }
                }
            }
        }
        else if(requestCode == 199){
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                usePhoto();
            } else {
                // Gallery denials pick the permission by API level, the same split as usePhoto,
                // with wording that matches the system's name for that permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                        ShowpoApplication.getInstance().createAlertDialog("Error", "Gallery Permission Denied. Please allow the app to access photos to be able to use the image search feature.", this);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Error");
                        builder.setMessage("Gallery Permission has been denied. Please enable the Photos and videos permission to use the image search feature.")
                                .setCancelable(false)
                                .setPositiveButton("Open settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivityForResult(intent, 1111);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        //Action for "Cancel".
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        if (!isFinishing()) {
                            alert.show();
                        }
                    }
                }
                else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ShowpoApplication.getInstance().createAlertDialog("Error", "Gallery Permission Denied. Please allow the app to access files and media to be able to use the image search feature.", this);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Error");
                        builder.setMessage("Gallery Permission has been denied. Please enable the files and media permission to use the image search feature.")
                                .setCancelable(false)
                                .setPositiveButton("Open settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivityForResult(intent, 1111);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        //Action for "Cancel".
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        if (!isFinishing()) {
                            alert.show();
                        }
                    }
                }
            }

        }
    }

    /**
     * Loads product details for image-search result IDs into the grid. On page 1 it logs the
     * previous page view, switches to the Results tab under the image-results title and clears the
     * grid; for a new image (mProdType null) it waits for the image view's layout and then places
     * pins. The details request is sent only once an object is selected, so the first call for a
     * new image only sets up pins, and setPoints then starts the search for the first object.
     */
    private void getBatchProducts(final ArrayList<String> productIDs, final int page, final String queryID) {

        mResultsGridAdapter.setVisualTracking(isVisualSearch);
        mResultsGridAdapter.setShowSimilar(false);
        endlessRecyclerOnScrollListener.loading();
        if (page == 1) {
            BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
            Bundle bundle = new Bundle();
            bundle.putString("page_name", pageName);
            bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
            pageName = "Visual Search Results";

                // Sort and filter buttons stay visible, but the filter bar row is swapped for a
                // placeholder line.
                sortBtn.setVisibility(View.VISIBLE);
                filterBtn.setVisibility(View.VISIBLE);
                findViewById(R.id.filter_bar).setVisibility(View.GONE);
                findViewById(R.id.place_holder_line).setVisibility(View.VISIBLE);
                findViewById(R.id.line2).setVisibility(View.GONE);

            mTitle.setText("IMAGE SEARCH RESULTS");
            searchFor.setText("for: Image Search Results");
            productList.clear();
            mResultsGridAdapter.setData(productList);
            mResultsGridAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();

            tabHost.setCurrentTab(1);

            if (mProdType == null) {
                // The pre-draw listener removes itself, so it runs once, when mVSI has its
                // on-screen size. diffX and diffY scale bitmap pixels to screen pixels: a
                // 1024-pixel-wide bitmap shown 540 pixels wide gives diffX of about 0.527.
                mVSI.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mVSI.getViewTreeObserver().removeOnPreDrawListener(this);

                        // Create points for image view
                        float diffX = (float) mVSI.getWidth() / sentwidth;
                        float diffY = (float) mVSI.getHeight() / sentheight;
                        setPoints(mProductTypes, diffX, diffY);
                        NestedScrollView scrollview = findViewById(R.id.nested_scroll);
                        scrollview.scrollTo(0, 0);
                        return true;
                    }
                });
            }
        }

        HashMap<String, Object> inputMap = new HashMap<>();
        inputMap.put("token", cache.getString("API_TOKEN"));
        inputMap.put("store_id", cache.getString("WEBSITE_ID"));
        inputMap.put("product_ids", productIDs);

        ProductsApi productsApi = ApiClient.getClient(this, "").create(ProductsApi.class);
        Call<BatchProductDetailsResponse> call = productsApi.getBatchProductDetails(inputMap);
        if(mProdType != null) {
            call.enqueue(new Callback<BatchProductDetailsResponse>() {
                @Override
                public void onResponse(Call<BatchProductDetailsResponse> call, Response<BatchProductDetailsResponse> response) {
                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                        ArrayList<ProductListData> productListArray = response.body().getData();

                        // Image results carry no total, so the count row is hidden and
                        // productCount, minPrice and maxPrice are zeroed; image paging relies on
                        // hashedImage instead.
                        mProductCount.setText("");
                        ((View)mProductCount.getParent()).setVisibility(View.INVISIBLE);

                        productCount = "0";
                        minPrice = 0;
                        maxPrice = 0;

                        // An empty first page shows the empty-results panel and the
                        // no_visual_search_results message in place of the grid. Otherwise the
                        // details are appended and the adapter receives the request ID for
                        // tracking.
                        if (page == 1 && (productListArray == null || productListArray.isEmpty())) {
                            prepareEmptyView();
                            mBlankContainer.setVisibility(View.VISIBLE);
                            searchSuggestionView.setVisibility(View.GONE);
                            mRecentSearchView.setVisibility(View.GONE);

                            ((LockableNestedScrollView) findViewById(R.id.nested_scroll)).setVisibility(View.GONE);
                            findViewById(R.id.no_visual_search_results).setVisibility(View.VISIBLE);
                        }
                        else {
                            productList.addAll(response.body().getData());
                            mResultsGridAdapter.setmQueryID(queryID);
                            mResultsGridAdapter.setData(productList);
                            mResultsGridAdapter.notifyDataSetChanged();
                            ((LockableNestedScrollView) findViewById(R.id.nested_scroll)).setVisibility(View.VISIBLE);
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
     * Draws one pulsing pin per detected object over the displayed image and selects the first
     * one. With no objects, a blank ProductType is stored so later calls treat an object as
     * chosen, and the no-results state and a new-search dialog are shown instead.
     */
    private void setPoints(ArrayList<ProductType> productTypes, float diffX, float diffY) {
        RelativeLayout mainCover = findViewById(R.id.vs_image_layout);

        if (productTypes == null || productTypes.isEmpty()) {
            // Create fake product just as a result for "nothing found"
            mProdType = new ProductType();

            ((LockableNestedScrollView) findViewById(R.id.nested_scroll)).setVisibility(View.GONE);
            findViewById(R.id.no_visual_search_results).setVisibility(View.VISIBLE);
            showAlertDialogForEmptyNewSearch();
        }
        else {
            int i = 0;
            for (final ProductType prodType : productTypes) {
                View v = getLayoutInflater().inflate(R.layout.item_pulse_circle, mainCover, false);
                final ImageView pv = v.findViewById(R.id.line_circle);

                // Pin position: l is the pin size, halved and divided by mScaleFactor to give an
                // offset in bitmap pixels. The box centre is also divided by mScaleFactor, and the
                // difference is multiplied by diffX or diffY. With size 60, scale 0.5, a box from
                // x = 100 to 300 and diffX 0.5, the offset is 60, the centre 400, and leftMargin
                // (400 - 60) × 0.5 = 170.
                int l = (int) getResources().getDimension(R.dimen.size_dp_fixed);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(l, l);

                l = (int) (0.5 * l / mScaleFactor);
                int objectX = (int) (((prodType.getBox().getX1() + prodType.getBox().getX2()) / 2) / mScaleFactor);
                int objectY = (int) (((prodType.getBox().getY1() + prodType.getBox().getY2()) / 2) / mScaleFactor);

                layoutParams.leftMargin = (int) ((objectX - l) * diffX);
                layoutParams.topMargin = (int) ((objectY - l) * diffY);
                // Tapping a pin selects its object, logs visual_search_pin_selected, searches that
                // object from page 1, and moves the pulse animation to this pin after clearing the
                // previous one.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mProdType = prodType;
                        Bundle bundle = new Bundle();
                        bundle.putString("object_type", prodType.getType());
                        ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_pin_selected", bundle);
                        callVisualSearch(hashedImage, 1, prodType);

                        Animation growMiddleToNormal = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.shrink_to_middle);

                        if (mPulsingView != null) {
                            mPulsingView.clearAnimation();
                        }

                        mPulsingView = pv;

                        pv.startAnimation(growMiddleToNormal);
                    }
                });

                // The first object is selected automatically and its search starts at once; its
                // pin animation begins just before the pin is first drawn. Returning false skips
                // that one drawing pass, and because the listener has already removed itself, the
                // next pass draws normally.
                if (i == 0) {
                    mProdType = prodType;
                    callVisualSearch(hashedImage, 1, prodType);
                    pv.getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    pv.getViewTreeObserver().removeOnPreDrawListener(this);

                                    Animation growMiddleToNormal = AnimationUtils.loadAnimation(getApplicationContext(),
                                            R.anim.shrink_to_middle);

                                    mPulsingView = pv;

                                    pv.startAnimation(growMiddleToNormal);

                                    return false;
                                }
                            });
                }
                i++;
                mainCover.addView(v, layoutParams);
            }
        }
    }

    /**
     * Offers a new image from the camera or the gallery. The dialog's buttons exist only once it
     * is shown, so their layout is adjusted afterwards. Both share one LayoutParams with weight
     * 10, which gives them equal widths.
     */
    private void showAlertDialogForNewSearch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("New Search");
        builder.setMessage("Select another image and we will try and find you a similar product that matches!");
        builder.setCancelable(true);

        builder.setPositiveButton("Use camera",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        openCamera();
                    }
                });

        builder.setNegativeButton("Upload photo",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        usePhoto();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        layoutParams.weight = 10;
        positiveButton.setLayoutParams(layoutParams);
        negativeButton.setLayoutParams(layoutParams);
    }

    /**
     * Offers the same choice as the new-search dialog, shown when an image has no detected
     * objects. The progress dialog is closed first because no product request follows.
     */
    private void showAlertDialogForEmptyNewSearch() {
        pDialog.dismissShowpoDialogNew();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No Search Result");
        builder.setMessage("Sorry, we can't find any matches for your selection. Please try again with another image.");
        builder.setCancelable(true);

        builder.setPositiveButton("Use camera",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        openCamera();
                    }
                });

        builder.setNegativeButton("Upload photo",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        usePhoto();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        layoutParams.weight = 10;
        positiveButton.setLayoutParams(layoutParams);
        negativeButton.setLayoutParams(layoutParams);
    }

    /**
     * Watches every finger lift on the screen before normal dispatch. Lifting outside the search
     * box hides the keyboard and clears the box's focus; lifting inside runs the box's click
     * handling. The event always continues to super, so views still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if(!isWithinEditTextBounds((int) event.getRawX(), (int) event.getRawY())) {
                hideKeyboard();
                if(mSearchQuery != null)
                    mSearchQuery.clearFocus();
            }
            else{
                mSearchQuery.callOnClick();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Tests a raw screen point against the search box's on-screen rectangle, edges included. Both
     * use screen coordinates, so with the box at (40, 200) and a size of 1000 by 120, points with
     * x from 40 to 1040 and y from 200 to 320 count as inside.
     */
    boolean isWithinEditTextBounds(int x, int y){
        int[] l = new int[2];

        int w, h;
        mSearchQuery.getLocationOnScreen(l);
        int left = l[0];
        int top = l[1];
        w = mSearchQuery.getWidth();
        h = mSearchQuery.getHeight();
        if(x >= left && x <= left+w && y >= top && y <= top+h)
            return true;

        return false;
    }

    /**
     * Enables or disables the sort and filter rows and their arrows together; labels are black
     * when enabled and graphite when disabled.
     */
    public void enableButtons(boolean isEnabled){
        TextView filterText = (TextView)filterBtn.findViewById(R.id.filter_count);
        TextView sortText = (TextView)sortBtn.findViewById(R.id.sort_label);

        View filterArrow = filterBtn.findViewById(R.id.filter_arrow);
        View sortArrow = sortBtn.findViewById(R.id.sort_arrow);

        filterArrow.setEnabled(isEnabled);
        sortArrow.setEnabled(isEnabled);

        if(isEnabled) {
            filterText.setTextColor(getResources().getColor(R.color.black));
            sortText.setTextColor(getResources().getColor(R.color.black));
        }
        else {
            filterText.setTextColor(getResources().getColor(R.color.graphite));
            sortText.setTextColor(getResources().getColor(R.color.graphite));
        }


        filterBtn.setEnabled(isEnabled);
        sortBtn.setEnabled(isEnabled);
    }

    /**
     * ProductSearch callback for every image query. A success sends a result-load event, keeps the
     * response's image ID as hashedImage, and then either records the detected objects of a new
     * image or collects product IDs for getBatchProducts.
     */
    @Override
    public void onSearchResult(ProductResponse productResponse, ErrorData errorData) {
        // On error, the event is logged and the progress dialog is closed.
        if (errorData != null) {
            pDialog.dismissShowpoDialogNew();
            Log.e("Visenze", "Error Message: " + errorData.getMessage());
            Log.e("Visenze", "Error Code: " + errorData.getCode());
        }
        else {
            if (mTracker != null)
                mTracker.sendEvent(Event.createResultLoadEvent(productResponse.getReqId(), ""));

            // Later pages and pin taps reuse this ID instead of uploading the image again.
            hashedImage = productResponse.getImId();

            // A first page while no object is chosen is a new image. Each detected type and its
            // box centre in bitmap pixels are stored, and getBatchProducts receives an empty ID
            // list, which draws the pins. Any other answer is a product list for the chosen
            // object.
            if (productResponse.getPage() <= 1 && mProdType == null) {
                if (!productResponse.getProductTypes().isEmpty()) {
                    mPoints.clear();
                    mProductTypes.clear();
                    for (ProductType type : productResponse.getProductTypes()) {
                        ObjectPoint point = new ObjectPoint();
                        point.setX((int) (((type.getBox().getX1() + type.getBox().getX2()) / 2) / mScaleFactor));
                        point.setY((int) (((type.getBox().getY1() + type.getBox().getY2()) / 2) / mScaleFactor));
                        mPoints.add(point);
                        mProductTypes.add(type);
                    }
                }
                getBatchProducts(new ArrayList<String>(), productResponse.getPage(), productResponse.getReqId());
            } else {
                ArrayList<String> productIDs = new ArrayList<>();
                // Product IDs keep the service's order and go to getBatchProducts with the
                // response's page and request ID.
                for (Product item : productResponse.getProducts()) {
                    productIDs.add(item.getProductId());
                }

                getBatchProducts(productIDs, productResponse.getPage(), productResponse.getReqId());
            }
        }
    }
}
