package com.elvetia.showpo.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.LikeButton;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.DashboardRecyclerViewAdapter;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.SearchItem;
import com.elvetia.showpo.model.SortObject;
import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.widget.LockableNestedScrollView;
import com.visenze.visearch.android.ProductSearch;
import com.visenze.visearch.android.model.ProductType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Search screen with a "Search" tab (recent searches and suggestions) and a "Results" tab (product
 * grid). It also receives visual search results through ProductSearch.ResultListener.
 */
public class SearchActivity2 extends AppCompatActivity implements View.OnClickListener, ProductSearch.ResultListener {
    TabHost tabHost;
    Cache cache;
    private RecyclerView mRecyclerView;
    private ArrayList<SearchItem> mRecentSearches;
    private DashboardRecyclerViewAdapter mResultsGridAdapter;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    private int mPage;
    private String keyword;
    private String category;
    private String categoryName;
    private String hashedImage;
    private String productCount;
    private ProductType mProdType;
    private boolean isVisualSearch = false;

    private Boolean setup;
    private View searchSuggestionView;
    private View mToolbar, mBackButton, mBackButton2, mSearchIcon, mBlankContainer, mVSCamera;
    private ImageView mVisualThumbnail;
    private View mDashboardFragment, mShopFragment, mCartFragment, mFavoritesFragment, mAccountFragment;
    private View mTransparentBg, mRaiseRecycler, mClearIcon, mCategoryTitle, mKeywordTitle, mAddDialog;
    private LinearLayout mSuggestions, mSuggestionsKeyword, mSearchRedirectLayout;
    private RelativeLayout sortBtn;
    private Spinner sortSpinner;
    private LinearLayout filterBtn, mRecentItemsLayout, mRelatedLayout;
    private View mRecentSearchView, mTopResults, mClearRecents, mRelatedContainer;
    private TextView mShopNew, mTitle, mFilterCount;
    private EditText mSearchQuery;
    private TextWatcher mTextWatcher;
    private Timer timer;
    private String sorting;
    private ArrayList<SortObject> sortObjectArrayList;
    private TextView searchFor, mProductCount;
    private View mRecentlyViewed, mRecentlyViewedItems;
    private HorizontalScrollView mEmarsysScroller;

    private void setupTabHost() {
        //---------------- setup NAVIGATION TABS SEARCH-----------------------
        tabHost = (TabHost) findViewById(R.id.tabHost);
        // setup() must run before addTab when the TabHost is taken from the layout with
        // findViewById. The tabs get index 0 for "Search" and index 1 for "Results".
        tabHost.setup();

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
        // Raises the add dialog above its siblings so later layout children do not cover it.
        mAddDialog.bringToFront();
        mRecentlyViewed = findViewById(R.id.recently_viewed_title);
        mRecentlyViewedItems = findViewById(R.id.emarsys_scroll_view);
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

    /**
     * Binds the tutorial, the visual search controls, the results grid with paged loading, and the
     * search field. cache must be set before this runs.
     */
    private void setupSearchList() {
        // setup VS tutorial
        if (!cache.getBooleanApplication("DONT_SHOW_VISUAL_SEARCH_TUTORIAL")) {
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
        // With the visual search switch on, the camera icon is shown in its active state.
        // vs_layout_2 stays hidden in both branches.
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
        // Scrolling of the outer view is locked, so vertical scrolling is handled by the results
        // RecyclerView.
        nestedScrollView.setScrollingEnabled(false);
        mRaiseRecycler = findViewById(R.id.raise_recycler);
        mRaiseRecycler.setOnClickListener(this);

        mTransparentBg = findViewById(R.id.transparent_bg);
        // Returning false leaves touches unconsumed, so they reach the views beneath the
        // transparent background.
        mTransparentBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        ArrayList<ProductListData> productListDataList = new ArrayList<>();
        mResultsGridAdapter = new DashboardRecyclerViewAdapter(productListDataList, this,mRecyclerView,"",true);

        // Two columns. Product cells take one column, and the full-width view types take both.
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
                        return 1;
                }
            }
        });

        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore() {
                final double itemsPerPage = (double) 20;
                // Double.valueOf needs productCount to hold a numeric string before the first
                // load-more fires. For example, "45" products at 20 per page gives ceil(2.25) = 3
                // pages.
                int pageCount = (int) Math.ceil(Double.valueOf(productCount) / itemsPerPage);
                if (!isVisualSearch) {
                    // Handle normal search data scroll loading
                    if (pageCount >= mPage) {
                        getSearchResults(keyword, category, categoryName, mPage);
                    }
                } else {
                    // Handle Visual Search data loading
                    if (hashedImage != null && !hashedImage.isEmpty()) {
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
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Cancels the pending timer so its scheduled work does not run after the
                    // search has been submitted.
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

                        int duplicatePosition = -1;
                        // The duplicate check ignores case, so typing "Dress" after "dress"
                        // replaces the older entry instead of adding a second one.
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

                        // The list is capped at 5 entries, and the oldest entry at index 0 is
                        // dropped. Adding a sixth distinct query to [q1..q5] leaves [q2..q6].
                        if (mRecentSearches.size() > 5) {
                            mRecentSearches.remove(0);
                        }
                        // The whole list is written as JSON under "RECENT_SEARCHES" after every
                        // change, so the stored copy matches memory.
                        cache.saveApplication("RECENT_SEARCHES", new Gson().toJson(mRecentSearches));
                    }
                    // set sorting spinner to the default sort
                    setup = true;
                    // The default sort is looked up by the cached website ID. Its id is matched
                    // against the spinner options ignoring case.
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
                        // With no matching option, the first entry is used. This requires
                        // sortObjectArrayList to be non-empty.
                        if (!found) {
                            sortSpinner.setSelection(0);
                            sorting = sortObjectArrayList.get(0).getId();
                        }
                    } else {
                        sortSpinner.setSelection(0);
                    }
                    // A submitted query always starts a keyword search at page 1 with no category,
                    // even when the text is empty and nothing was saved.
                    getSearchResults(mSearchQuery.getText().toString(), "", "", 1);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shows the stored recent searches and wires each row to re-run its search, then loads the
     * recently viewed items.
     */
    private void getRecentSearches() {
        // The bottom image search bar follows the "enableVisenze" remote config flag each time
        // recent searches are rebuilt.
        if(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze")){
            findViewById(R.id.bottom_image_search).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.bottom_image_search).setVisibility(View.GONE);
        }
        mVSCamera.setBackground(getResources().getDrawable(R.drawable.icon_camera_black));
        findViewById(R.id.vs_layout_2).setVisibility(View.GONE);
        mBlankContainer.setVisibility(View.GONE);
        // Old rows are cleared first because this method rebuilds the list from scratch on every
        // call.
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
                        if (duplicatePosition != -1) {
                            mRecentSearches.remove(duplicatePosition);
                        }
                        mRecentSearches.add(item);
                        if (mRecentSearches.size() > 5) {
                            mRecentSearches.remove(0);
                        }
                        cache.saveApplication("RECENT_SEARCHES", new Gson().toJson(mRecentSearches));
                        // The category-selection event is logged only for entries that carry a
                        // non-empty search category. Plain keyword entries log nothing.
                        if (item.getSearchCategory() != null && !item.getSearchCategory().isEmpty()) {
                            BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                            Bundle bundle = new Bundle();
                            bundle.putString("category_name", item.getDisplayName());
                            bundle.putString("category_id", item.getSearchCategory());
                            bundle.putString("category_parent_name", item.getCategoryParent());
                            ShowpoApplication.mFirebaseAnalytics.logEvent("search_suggestion_select_category", bundle);
                        }
                        setup = true;
                        // Re-runs the stored search from page 1, using its own query, category and
                        // display name.
                        getSearchResults(item.getSearchQuery(), item.getSearchCategory(), item.getDisplayName(), 1);
                    }
                });
                // Inserting at index 0 reverses the list on screen, so the newest search (the end
                // of mRecentSearches) is shown first. Stored [a, b, c] is displayed as c, b, a.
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
     * Logged-in customers are checked against a cached JSON list of product id strings. Guests are
     * checked against the locally stored list of products, matched by entity id.
     */
    public void setFavoriteActive(String productId, LikeButton button) {
        String customerID = cache.getString("CUSTOMER_ID");
        if (customerID != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
            String favoriteItemListStr = cache.getString("FAVORITES_ITEM_LIST");
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            // Gson returns null for a null or empty JSON string, which the next check handles by
            // leaving the button unliked.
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
                    // Entity ids are turned into strings so they compare with the productId text.
                    if (productId.equals(String.valueOf(items.get(i).getEntity_id()))) {
                        button.setLiked(true);
                    }
                }
            }
        }
    }
}
