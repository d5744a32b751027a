/*
 * Drives the home tab. It shows either a web home page or a native list of promotional panels, and
 * a tap on either switches it to a paged two-column product grid for one category, with filter and
 * sort controls. The field state records which screen is showing: 0 for the panels or web page, 1
 * for the grid. Every route into the grid ends in fetchFromAPI: panel taps, fetchFilters,
 * deeplink, applink and the web view's link handler. fetchFromAPI writes each reply page to the
 * Cache, and loadData appends that page to productListData for the adapter. A shared loadingCount
 * keeps one progress dialog open until every counted request has finished. onResume re-checks the
 * store, filters, banners, countdown and any pending deep link each time the tab returns.
 */
package com.elvetia.showpo.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.emarsys.Emarsys;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prof.rssparser.Article;
import com.prof.rssparser.OnTaskCompleted;
import com.prof.rssparser.Parser;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.CountrySelectionActivity;
import com.elvetia.showpo.activity.CountrySelectionRemoteConfigActivity;
import com.elvetia.showpo.activity.HomeWebviewActivity;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.SearchActivity2;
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
import com.elvetia.showpo.utils.StringHelper;
import com.elvetia.showpo.utils.ValidationUtils;
import com.elvetia.showpo.utils.WebClient;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Homepage layout with products list
 */

public class HomeFragmentWebView extends Fragment implements View.OnClickListener {

    /**
     * Created on first need by initWebViewLoad and kept across view rebuilds. Later calls move
     * this same instance into the new layout's container instead of creating another.
     */
    WebView mWebView;
    private static String TAG = "HomeFragmentWebView";
    private RecyclerView mRecyclerView;
    private View mSearchtext, mBack;
    private ImageView mSearchButton;
    private RelativeLayout mToolbar;
    private View mFragmentContainer, mPanelView;
    private LinearLayout mPanelLayout;
    private LinearLayout mTopPanelLayout;
    private LinearLayout mBottomPanelLayout;
    /**
     * mFilterCount reads "Filter", or "Filter (n)" where n is the number of selected filter
     * categories. fetchFromAPI sets it on each replacing fetch.
     */
    private TextView mCategoryText, mProductCount, mFilterCount, mFaveMessage;
    private TextView mCountdownTime;
    private LinearLayout filterBar, filterBtn;
    private RelativeLayout sortBtn;
    private View mSearchParentLayout;
    /**
     * Every product shown in the grid. loadData grows it one page at a time, and it is cleared
     * whenever a new category, sort or filter starts the grid over.
     */
    private ArrayList<ProductListData> productListData = new ArrayList<>();
    /**
     * Scratch list for the page read back from the Cache in loadData. It is replaced by the newly
     * parsed list rather than filled in place.
     */
    private ArrayList<ProductListData> tempData = new ArrayList<>();
    /**
     * Holds only the page from the latest reply. That page is sorted, then saved under
     * HOME_PRODUCT_LIST_DATA so that loadData can pick it up.
     */
    private ArrayList<ProductListData> productList = new ArrayList<>();
    private ProgressBar itemProgressBar, itemBottomProgressBar;
    ProgressBar mLoadingWeb;
    /**
     * Scroll listener that calls onLoadMore as the grid nears its end. It is reset every time the
     * grid restarts at page 1.
     */
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private DashboardRecyclerViewAdapter mProductGridAdapter;
    /**
     * Next page number to request. fetchFromAPI sets it to page + 1 after each reply or network
     * failure, and every route that restarts the grid puts it back to 1.
     */
    private int mPage = 1;
    private Cache cache;
    private View mLine, mLine2;
    /**
     * Price range of the whole current result set, taken from the details of a first-page reply
     * and handed to the filter sheet. Each bound is 0 when the reply lacks it or it cannot be
     * read.
     */
    private float minPrice = 0, maxPrice = 0;
    /**
     * Category whose products the grid requests, sent as the category parameter. It is set from a
     * panel, from the category query of a link, or from the category-id of a web view link.
     */
    private String categoryId;
    private Spinner sortSpinner;
    /**
     * Sort id sent as sorting_option. It starts as the first cached sort option. When it is null,
     * fetchFromAPI asks the application singleton for the store's default sort instead.
     */
    private String sorting;
    /**
     * Number of requests that opened the shared progress dialog and have not yet finished. The
     * dialog is dismissed only when this reaches zero or below, so overlapping requests share one
     * dialog.
     */
    private int loadingCount = 0;
    /**
     * 0 while the panels or web home page show, 1 while the product grid shows. Banner code uses
     * it to choose newBannerView (home) or newBannerView2 (grid).
     */
    private int state = 0;
    /**
     * JSON list of every filter category offered for the current category. An empty value means
     * the list must be taken from the next first-page reply.
     */
    private String mFilterAttributesJson = "";
    /**
     * JSON list of the same filter categories with the user's choices marked. fetchFromAPI turns
     * the selected entries into filter[...] request parameters.
     */
    private String mFilterSelectedJson = "";
    /**
     * Each range bound is kept as a string beside the bound the user chose. A chosen bound is sent
     * only when it is non-empty and differs from the range's own bound.
     */
    private String minPriceString = "";
    private String maxPriceString = "";
    private String minSelectedPrice = "";
    private String maxSelectedPrice = "";
    private String tab = "home";
    private Gson gson;
    /**
     * Set by a replacing fetch. It makes the scroll listener's next onLoadMore, which the jump to
     * the top can trigger, skip requesting page 1 a second time.
     */
    private boolean bypassRecycler = false;
    private Context context;
    private TextView newBannerMessage, newBannerMessage2;
    private View newBannerView, newBannerView2;
    /**
     * Live sale countdown. onResume starts it, and it is cancelled in onPause and before any
     * restart, so only one timer ever updates the banner.
     */
    private CountDownTimer mCountdownTimer;
    private View mOnboarding, mOnboarding1, mOnboarding2, mOnboarding3;
    private View mOnboarding2Done, mOnboarding3Skip, mOnboarding3Next;
    /**
     * True while the visual search onboarding overlay counts as on screen. MainActivity is told of
     * each change through onboardingLayout.
     */
    private boolean onboardingShown = false;
    /**
     * True from onCreateView until the sort spinner's first selection callback. The adapter fires
     * that callback on its own, and it must not trigger a refetch.
     */
    private boolean setup;
    private View mBannerLayout, mNewTimerLayout;
    private View mBagPopUp, mFavePopUp;
    private View mVisualSearch;
    /**
     * currentFilters holds the selection JSON that the last first page was fetched with. runFilter
     * and onResume compare mFilterSelectedJson against it to decide whether to refetch.
     */
    private String currentFilters, linkedFilters;
    private PanelObjectAdapter mPanelObjectAdapter;
    /**
     * Set when the web home page finishes loading, so onResume does not load it again.
     * onCreateView clears it for each new view.
     */
    private boolean isLoadedURL = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout and wires whichever views the homepageSwitch flag selects. It then sets
     * up sorting, the sale and top banners and the product grid, and builds the native footer when
     * the web home page is off. container must be non-null, because its context is kept for the
     * dialog built by noResultAlertDialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Marks the spinner's coming automatic selection callback so that the listener below
        // ignores it.
        setup = true;
        isLoadedURL = false;
        View view = inflater.inflate(R.layout.fragment_home_webview_2, container, false);

        gson = new Gson();
        // The shared key-value store holds flags, the API token, the store id, and the page that
        // fetchFromAPI hands to loadData.
        cache = Cache.getInstance(getActivity());

        newBannerView = view.findViewById(R.id.new_banner_layout);
        newBannerMessage = view.findViewById(R.id.new_banner_title);
        newBannerView2 = view.findViewById(R.id.new_banner_layout_2);
        newBannerMessage2 = view.findViewById(R.id.new_banner_title_2);
        mFragmentContainer = view.findViewById(R.id.fragment_container);
        mLoadingWeb = view.findViewById(R.id.loading_circle);
        mOnboarding = view.findViewById(R.id.onboarding_layout);

        mOnboarding2 = view.findViewById(R.id.onboarding_dialog);
        // Hides the visual search onboarding dialog when the remote config switch enableVisenze is
        // off.
        if (!ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze")) {
            mOnboarding2.setVisibility(View.GONE);
        }
        mOnboarding2Done = view.findViewById(R.id.done_button);
        filterBar = view.findViewById(R.id.filter_bar);
        filterBtn = view.findViewById(R.id.filter_layout);
        sortBtn = view.findViewById(R.id.sort_layout);
        sortSpinner = view.findViewById(R.id.sort_spinner);
        mToolbar = view.findViewById(R.id.toolbar);
        mProductCount = view.findViewById(R.id.product_count);
        mFilterCount = view.findViewById(R.id.filter_count);
        mCategoryText = view.findViewById(R.id.category_text);
        mSearchtext = view.findViewById(R.id.search_layout);
        mVisualSearch = view.findViewById(R.id.camera_vs);
        mSearchParentLayout = view.findViewById(R.id.search_layout_parent);
        mBack = view.findViewById(R.id.back_button);
        mLine = view.findViewById(R.id.line);
        mLine2 = view.findViewById(R.id.line2);
        mSearchButton = view.findViewById(R.id.search_icn);

        context = container.getContext();
        mRecyclerView = view.findViewById(R.id.recycler_view);

        // homepageSwitch picks the web home page container (top) over the native panel list
        // (panel_view). The banner and timer views below follow the same switch.
        if (cache.getBooleanApplication("homepageSwitch")) {
            mPanelView = view.findViewById(R.id.top);
        } else {
            mPanelView = view.findViewById(R.id.panel_view);
        }

        // The chosen home container always starts visible. Grid mode later hides it, and going
        // back shows it again.
        mPanelView.setVisibility(View.VISIBLE);
        mPanelLayout = view.findViewById(R.id.panel_layout);
        mTopPanelLayout = view.findViewById(R.id.top_panel);
        mBottomPanelLayout = view.findViewById(R.id.bottom_panel);
        itemProgressBar = view.findViewById(R.id.item_progress_bar);
        itemBottomProgressBar = view.findViewById(R.id.item_bottom_progress_bar);

        // The sale banner, its text and the boxed timer exist separately in the web and native
        // layouts, so each set is taken from the layout that matches homepageSwitch.
        if (cache.getBooleanApplication("homepageSwitch")) {
            mBannerLayout = view.findViewById(R.id.vwo_layout_web);
            mCountdownTime = view.findViewById(R.id.title_web);
            mNewTimerLayout = view.findViewById(R.id.timer_layout_web);
        } else {
            mBannerLayout = view.findViewById(R.id.vwo_layout);
            mCountdownTime = view.findViewById(R.id.title);
            mNewTimerLayout = view.findViewById(R.id.timer_layout);
        }

        mBagPopUp = view.findViewById(R.id.bag_pop_up);
        mFavePopUp = view.findViewById(R.id.fave_pop_up);
        mFaveMessage = view.findViewById(R.id.fave_message);

        context = container.getContext();
        //hide toolbar, line & filter_bar for the first screen
        mToolbar.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
        mLine2.setVisibility(View.GONE);
        filterBar.setVisibility(View.GONE);

        // Sort options arrive as a cached JSON list of SortObject. Without that list the spinner
        // gets no adapter and sorting stays null.
        String sortOptionsJsonString = cache.getStringApplication("SORT_OPTIONS");
        if (sortOptionsJsonString != null && !sortOptionsJsonString.isEmpty()) {
            Type objectList = new TypeToken<ArrayList<SortObject>>() {
            }.getType();
            ArrayList<SortObject> sortObjectList = new Gson().fromJson(sortOptionsJsonString, objectList);
            if (sortObjectList != null) {
                CustomSortSpinnerAdapter2 dataAdapter = new CustomSortSpinnerAdapter2(getActivity(), sortObjectList);
                // The first option becomes the starting sort and is marked as selected in the
                // adapter before the spinner is bound.
                sorting = sortObjectList.get(0).getId();
                dataAdapter.setSelected(sorting);
                sortSpinner.setAdapter(dataAdapter);

                sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The spinner reports its initial selection as soon as the adapter is set.
                        // Skipping that call keeps the first grid load from running twice. Later
                        // picks mark the new option, clear the grid and fetch page 1 with the new
                        // sort.
                        if (!setup) {
                            // set selected item
                            dataAdapter.setSelected(sortObjectList.get(position).getId());
                            sorting = sortObjectList.get(position).getId();

                            // Both the accumulated grid and the last page are dropped, so the new
                            // order starts from nothing instead of mixing with the old one.
                            productListData.clear();
                            productList.clear();
                            // fetchFromAPI is asynchronous, so the emptied list below reaches the
                            // adapter before the first page of the new sort arrives through
                            // loadData.
                            fetchFromAPI(1, true);

                            mProductGridAdapter.setData(productListData);
                            mProductGridAdapter.notifyDataSetChanged();
                            endlessRecyclerOnScrollListener.reset();
                        }

                        setup = false;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });
            }
        }

        // The sale banner shows only while a home sale is active. Its background and text colours
        // come from cached colour strings.
        if (ShowpoApplication.isSaleActive("home")) {
            mBannerLayout.setVisibility(View.VISIBLE);

            String backgroundColor = cache.getStringApplication("backgroundColor");
            String textColor = cache.getStringApplication("textColor");

            if (backgroundColor != null && !backgroundColor.isEmpty()) {
                //Gradient
                if (backgroundColor.contains(",")) {
                    // A comma means two colours for a top-to-bottom gradient: "#FF0000,#0000FF"
                    // gives red fading to blue. A value that Color.parseColor rejects is logged
                    // and leaves the default background in place.
                    try {
                        String[] bgcArray = backgroundColor.split(",");
                        int[] colors = {Color.parseColor(bgcArray[0]), Color.parseColor(bgcArray[1])};
                        GradientDrawable gd = new GradientDrawable(
                                GradientDrawable.Orientation.TOP_BOTTOM,
                                colors);

                        gd.setCornerRadius(0f);
                        mBannerLayout.setBackground(gd);
                    } catch (Exception e) {
                        Log.e("BGC Warning", e.getMessage());
                    }
                } else {
                    try {
                        mBannerLayout.setBackgroundColor(Color.parseColor(backgroundColor));
                    } catch (Exception e) {
                        Log.e("BGC Warning", e.getMessage());
                    }
                }
            }

            if (textColor != null && !textColor.isEmpty()) {
                try {
                    // The banner text colour is applied the same way: an unparsable value is only
                    // logged.
                    mCountdownTime.setTextColor(Color.parseColor(textColor));
                } catch (Exception e) {
                    Log.e("Text Color Warning", e.getMessage());
                }
            }

            // The banner is clickable only when a landing category or landing deep link is
            // configured. Otherwise its listener is removed.
            boolean hasCategory = ShowpoApplication.getLandingCategory() != null && !ShowpoApplication.getLandingCategory().isEmpty();
            boolean hasDeeplink = ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty();

            if (hasCategory || hasDeeplink) {
                mBannerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A landing deep link ending in /rewards or /rewards.html opens the
                        // rewards screen and stops there. Any other deep link is saved under
                        // FILTER_LINK, percent-encoded except for :/?&=, so that its query still
                        // splits into parameters.
                        if (ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty()) {
                            if (ShowpoApplication.getLandingDeeplink().endsWith("/rewards") || ShowpoApplication.getLandingDeeplink().endsWith("/rewards.html")) {
                                ShowpoApplication.getInstance().showMyRewards(getActivity());
                                return;
                            } else {
                                //encode deeplink string
                                String encodedDeeplink = Uri.encode(ShowpoApplication.getLandingDeeplink(), ":/?&=,");
                                cache.save("FILTER_LINK", encodedDeeplink);
                            }
                        }

                        // The tap then switches to the categories tab and selects the landing
                        // category. Earlier size, colour and path choices are cleared and the
                        // landing title is stored before the shop fragment is shown. The host must
                        // be MainActivity for these casts.
                        String landingCategory = ShowpoApplication.getLandingCategory();

                        ((MainActivity) getActivity()).callCategoriesFragment();
                        cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                        cache.save("FILTER_CATEGORY_SELECTED", landingCategory);
                        cache.save("FILTER_SIZE_SELECTED", "");
                        cache.save("FILTER_COLOUR_SELECTED", "");
                        cache.save("CATEGORY_PATH", "");
                        cache.save("SELECTED_CATEGORY", ShowpoApplication.getLandingTitle());
                        ((MainActivity) getActivity()).selectShopFragment();
                    }
                });
            } else {
                mBannerLayout.setOnClickListener(null);
            }
        } else {
            mBannerLayout.setVisibility(View.GONE);
        }

        // On a fresh instance state is 0, so the home banner slot is filled. A country banner
        // takes priority over the plain new-banner text. Tapping it opens country selection once
        // and turns the flag off.
        if (state == 0) {
            if (!ShowpoApplication.getInstance().getCountryBannerString().isEmpty() && cache.getBooleanApplication("showCountryBanner")) {
                // The country banner text is rendered as HTML. The plain new-banner text below is
                // set as given.
                newBannerMessage.setText(Html.fromHtml(ShowpoApplication.getInstance().getCountryBannerString(), Html.FROM_HTML_MODE_LEGACY));
                newBannerView.setVisibility(View.VISIBLE);
                newBannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() instanceof MainActivity) {
                            Intent i = new Intent(getActivity(), CountrySelectionActivity.class);

                            // enableCurrencyConfig switches to the remote-config version of the
                            // country picker. Both versions receive the disclaimer flag and the
                            // banner's store id.
                            if (cache.getBooleanApplication("enableCurrencyConfig")) {
                                i = new Intent(getActivity(), CountrySelectionRemoteConfigActivity.class);
                            }

                            i.putExtra("disclaimer", true);
                            i.putExtra("store_id", ShowpoApplication.getInstance().getCountryBannerStore());
                            startActivity(i);

                            // Hiding the banner and saving showCountryBanner as false keeps it
                            // hidden on later screens and resumes.
                            newBannerView.setVisibility(View.GONE);
                            cache.saveApplication("showCountryBanner", false);
                        }
                    }
                });
            } else {
                newBannerView.setOnClickListener(null);
                if (!ShowpoApplication.getInstance().getNewBannerString().isEmpty()) {
                    newBannerMessage.setText(ShowpoApplication.getInstance().getNewBannerString());
                    newBannerView.setVisibility(View.VISIBLE);
                } else {
                    newBannerView.setVisibility(View.GONE);
                }
            }
        } else {
            if (!ShowpoApplication.getInstance().getCountryBannerString().isEmpty() && cache.getBooleanApplication("showCountryBanner")) {
                newBannerMessage2.setText(Html.fromHtml(ShowpoApplication.getInstance().getCountryBannerString(), Html.FROM_HTML_MODE_LEGACY));
                newBannerView2.setVisibility(View.VISIBLE);
                newBannerView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() instanceof MainActivity) {
                            Intent i = new Intent(getActivity(), CountrySelectionActivity.class);

                            if (cache.getBooleanApplication("enableCurrencyConfig")) {
                                i = new Intent(getActivity(), CountrySelectionRemoteConfigActivity.class);
                            }

                            i.putExtra("disclaimer", true);
                            i.putExtra("store_id", ShowpoApplication.getInstance().getCountryBannerStore());
                            startActivity(i);

                            newBannerView2.setVisibility(View.GONE);
                            cache.saveApplication("showCountryBanner", false);
                        }
                    }
                });
            } else {
                newBannerView2.setOnClickListener(null);
                if (!ShowpoApplication.getInstance().getNewBannerString().isEmpty()) {
                    newBannerMessage2.setText(ShowpoApplication.getInstance().getNewBannerString());
                    newBannerView2.setVisibility(View.VISIBLE);
                } else {
                    newBannerView2.setVisibility(View.GONE);
                }
            }
        }

        // The adapter starts with an empty list. Products only ever arrive through loadData.
        ArrayList<ProductListData> initialData = new ArrayList<>();
        // Two columns. Each product takes one span, while the adapter's view types 1 and 2 take
        // both, as getSpanSize returns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // view types 1 and 2 take the full row
                switch (mProductGridAdapter.getItemViewType(i)) {
                    case 1:
                    case 2:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        // The adapter is bound to this RecyclerView with the HOME source label. Its item view
        // types drive the span lookup above.
        mProductGridAdapter = new DashboardRecyclerViewAdapter(
                initialData,
                getActivity(),
                mRecyclerView,
                "HOME", true);
        // "See similar" buttons follow the same enableVisenze remote config switch as visual
        // search.
        mProductGridAdapter.setShowSimilar(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze"));

        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore() {
                int pages;
                if (cache.getString("SHOP_PRODUCT_COUNT_HOME") != null && !cache.getString("SHOP_PRODUCT_COUNT_HOME").isEmpty()) {
                    // The page count assumes 20 products per page and rounds up. A stored total of
                    // "45" gives ceil(2.25) = 3, so pages 1 to 3 may be requested.
                    double ceilingParse = Math.ceil(Double.valueOf(cache.getString("SHOP_PRODUCT_COUNT_HOME")) / 20.0);
                    pages = (int) ceilingParse;
                } else {
                    // With no stored total, as before the first reply, the page count is 0 and no
                    // further page is requested.
                    pages = 0;
                }


                // Skips only the load-more that a replacing fetch triggers on page 1.
                // bypassRecycler is cleared after every call, so exactly one call is skipped.
                if ((pages >= mPage) && !(mPage == 1 && bypassRecycler)) {
                    Log.d(TAG, "page >> " + mPage);
                    fetchFromAPI(mPage, false);
                }

                bypassRecycler = false;
            }
        };


        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mProductGridAdapter);
        mRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        // One click handler serves the filter, sort, back, both search entries and the camera
        // button. See onClick.
        filterBtn.setOnClickListener(this);
        sortBtn.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);
        mSearchtext.setOnClickListener(this);
        mVisualSearch.setOnClickListener(this);

        if (cache.getBooleanApplication("visualSearchSwitchUpdate")) {
            mVisualSearch.setVisibility(View.VISIBLE);
        } else {
            mVisualSearch.setVisibility(View.GONE);
        }

        // A tap on the container matches no case in onClick, so it only runs onClick's first step,
        // removeOnboarding, which closes any onboarding or pop-up.
        mFragmentContainer.setOnClickListener(this);

        // Records the dashboard as the selected tab under TAB_SELECTED.
        cache.save("TAB_SELECTED", "TAB_DASHBOARD");

        // Keeps the soft keyboard closed when the home tab opens, even though the footer contains
        // an email field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The native footer (blog card, newsletter box and review badge) is built only for the
        // panel home page.
        if (!cache.getBooleanApplication("homepageSwitch")) {
            getFooter();
        }

        return view;
    }

    /**
     * Appends to productListData the page that fetchFromAPI just saved, then redraws the grid. The
     * int under key "1" is the size of that page. When it is 0 or the JSON is missing, nothing is
     * appended, so an empty page leaves the grid unchanged.
     */
    private void loadData() {
        String json = cache.getString("HOME_PRODUCT_LIST_DATA");
        int totalCount = cache.getInt(String.valueOf(1));
        Log.d(TAG, "total_count=" + totalCount);
        if ((json != null) && (totalCount > 0)) {
            Type objectList = new TypeToken<ArrayList<ProductListData>>() {
            }.getType();
            if (tempData != null && tempData.size() > 0) {
                tempData.clear();
            }

            tempData = gson.fromJson(json, objectList);
        }

        // tempData holds the fresh page only when both checks above passed. Repeating the
        // totalCount test keeps an older list from being appended a second time.
        if (tempData.size() != 0 && totalCount > 0) {
            Log.d(TAG, "tempData > " + tempData.size());
            // Appends rather than replaces, so pages build up in the order they were requested.
            productListData.addAll(tempData);

        }

        // Reveals the grid and its two divider lines the first time a page arrives while in grid
        // mode.
        if (mRecyclerView.getVisibility() == View.GONE && state == 1) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mLine2.setVisibility(View.VISIBLE);
        }

        // The adapter is given the whole accumulated list and told that everything changed, so
        // every row is rebound after each page.
        mProductGridAdapter.setData(productListData);
        mProductGridAdapter.notifyDataSetChanged();
    }

    /**
     * Closes the visual search onboarding, its dialog and both pop-ups, and tells MainActivity
     * that the overlay is gone. Under any other host it does nothing.
     */
    public void removeOnboarding() {
        if (getActivity() instanceof MainActivity) {
            onboardingShown = false;
            ((MainActivity) getActivity()).onboardingLayout(onboardingShown);

            mOnboarding.setVisibility(View.GONE);
            mOnboarding2.setVisibility(View.GONE);
            mBagPopUp.setVisibility(View.GONE);
            mFavePopUp.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most one pop-up per session, because SHOW_POP_UP_SESSION is consumed here. When
     * both are enabled and pending, the wishlist sale pop-up wins over the bag reminder.
     */
    public void showPopUp() {
        cache.saveApplication("showPushPrompt", true);
        if (cache.getBoolean("SHOW_POP_UP_SESSION", false)) {
            cache.save("SHOW_POP_UP_SESSION", false);
            boolean showBagPopUp = cache.getBoolean("SHOW_BAG_POP_UP", false);
            boolean showFavePopUp = cache.getBoolean("SHOW_FAVE_POP_UP", false);
            boolean basketPopUp = cache.getBooleanApplication("basketPopUp");
            boolean wishlistPopUp = cache.getBooleanApplication("wishlistPopUp");

            if (wishlistPopUp && showFavePopUp) {
                mOnboarding.setVisibility(View.VISIBLE);
                mOnboarding.setOnClickListener(this);
                View mOnboardingBg = mOnboarding.findViewById(R.id.onboarding_background);
                // A fully transparent background keeps the screen behind visible. The overlay
                // still takes taps, and onClick's removeOnboarding then closes it.
                mOnboardingBg.setBackgroundColor(Color.parseColor("#00000000"));

                // The count comes from FAVE_SALE_COUNT. With 3 stored, the text reads "3 of your
                // items are now on sale".
                String message = Integer.toString(cache.getInt("FAVE_SALE_COUNT"));
                mFavePopUp.setVisibility(View.VISIBLE);
                mFaveMessage.setText(message + " of your items are now on sale");
            } else if (basketPopUp && showBagPopUp) {
                // Refreshes the cart badge before the bag reminder appears. SHOW_BAG_POP_UP is
                // cleared so the reminder shows once.
                MainActivity.setupCartBadge();
                mOnboarding.setVisibility(View.VISIBLE);
                mOnboarding.setOnClickListener(this);
                View mOnboardingBg = mOnboarding.findViewById(R.id.onboarding_background);
                mOnboardingBg.setBackgroundColor(Color.parseColor("#00000000"));

                cache.save("SHOW_BAG_POP_UP", false);
                mBagPopUp.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the two pop-ups but leaves the overlay and the onboarding flags unchanged.
     */
    public void removePopUp() {
        mBagPopUp.setVisibility(View.GONE);
        mFavePopUp.setVisibility(View.GONE);
    }


    /**
     * Applies a filter state passed in a Bundle and restarts the grid from page 1. It does so only
     * when the selection differs from the one last fetched, or when no attribute list is known
     * yet. The bundle also overwrites the price strings and tab.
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

        // A null currentFilters, which is the case before any first page, counts as empty so the
        // comparison below can run.
        if (currentFilters == null) {
            currentFilters = "";
        }

        // The comparison ignores case. An identical selection JSON with a known attribute list
        // leaves the current grid and page untouched.
        if (!currentFilters.equalsIgnoreCase(mFilterSelectedJson) || mFilterAttributesJson.isEmpty()) {
            mPage = 1;

            productListData.clear();
            productList.clear();

            // mPage was just reset, so this requests page 1 and replaces the grid.
            fetchFromAPI(mPage, true);

            mProductGridAdapter.setData(productListData);
            mProductGridAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
        }
    }

    /**
     * Every click first closes onboarding and pop-ups, then acts on the view id. Filter, sort and
     * back do nothing while MainActivity is showing its similar-items view.
     */
    @Override
    public void onClick(View view) {

        removeOnboarding();

        switch (view.getId()) {
            case R.id.filter_layout:
                if (getActivity() instanceof MainActivity) {
                    if (!((MainActivity) getActivity()).isSimilarShown()) {
                        removeOnboarding();
                        // Greys out filter and sort while the sheet is open. The sheet cannot be
                        // cancelled, so it has to be closed through its own controls.
                        enableButtons(false);
                        FilterBottomSheetFragment filterBottomSheetFragment = new FilterBottomSheetFragment();

                        // The sheet receives the grid height plus the bottom tab bar height. For
                        // example, 1400 + 150 gives 1550 pixels.
                        int height1 = mRecyclerView.getHeight();
                        int height2 = getActivity().findViewById(R.id.tabs_container).getHeight();
                        Bundle bundle = new Bundle();
                        int finalHeight = height1 + height2;
                        bundle.putInt("height", finalHeight);
                        bundle.putFloat("minPrice", minPrice);
                        bundle.putFloat("maxPrice", maxPrice);
                        // The current selection, attribute list and price strings are passed in so
                        // the sheet opens with the existing choices applied.
                        bundle.putString("filterSelectedJson", mFilterSelectedJson);
                        bundle.putString("filterAttributesJson", mFilterAttributesJson);

                        bundle.putString("minSelectedPrice", minSelectedPrice);
                        bundle.putString("maxSelectedPrice", maxSelectedPrice);
                        bundle.putString("minPriceString", minPriceString);
                        bundle.putString("maxPriceString", maxPriceString);
                        bundle.putString("tab", "shop");

                        filterBottomSheetFragment.setArguments(bundle);
                        filterBottomSheetFragment.setCancelable(false);
                        filterBottomSheetFragment.show(getChildFragmentManager(), filterBottomSheetFragment.getTag());
                    }
                }
                break;
            case R.id.sort_layout:
                removeOnboarding();
                if (getActivity() instanceof MainActivity) {
                    if (!((MainActivity) getActivity()).isSimilarShown()) {
                        // Opens the spinner's dropdown. The selection listener set in onCreateView
                        // then performs the refetch.
                        sortSpinner.performClick();
                    }
                }
                break;
            case R.id.search_layout:
            case R.id.search_icn:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).hideSimilar();
                    removeOnboarding();
                    Intent i = new Intent(getActivity(), SearchActivity2.class);
                    // Opens the text search screen under request code 5 with a slide-in
                    // transition, after hiding the similar-items view.
                    startActivityForResult(i, 5);
                    getActivity().overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                }
                break;
            // The toolbar camera button and the onboarding camera button share this path to the
            // search screen, which is opened with the visual_search extra.
            case R.id.camera_vs:
            case R.id.onboarding_camera_layout:
                if (!onboardingShown) {
                    removeOnboarding();
                    Intent intent = new Intent(getActivity(), SearchActivity2.class);
                    intent.putExtra("visual_search", "visual_search");
                    startActivityForResult(intent, 5);
                    getActivity().overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                }
                break;
            case R.id.back_button:
                if (getActivity() instanceof MainActivity) {
                    if (!((MainActivity) getActivity()).isSimilarShown()) {
                        removeOnboarding();
                        // Returns from the grid to the home screen: state becomes 0, the panel and
                        // search bar show, and the grid, divider lines, toolbar, filter bar and
                        // bottom spinner hide. The loaded products stay in productListData until
                        // the next category starts over.
                        state = 0;
                        mPanelView.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        mLine.setVisibility(View.GONE);
                        mLine2.setVisibility(View.GONE);
                        mToolbar.setVisibility(View.GONE);
                        filterBar.setVisibility(View.GONE);
                        itemBottomProgressBar.setVisibility(View.GONE);
                        mSearchParentLayout.setVisibility(View.VISIBLE);

                        // In web home mode, the sale banner and the home banner slot are restored,
                        // because opening a category had hidden them.
                        if (cache.getBooleanApplication("homepageSwitch")) {
                            if (ShowpoApplication.isSaleActive("home")) {
                                mBannerLayout.setVisibility(View.VISIBLE);
                            } else {
                                mBannerLayout.setVisibility(View.GONE);
                            }

                            if (state == 0) {
                                newBannerView2.setVisibility(View.GONE);
                                if (!ShowpoApplication.getInstance().getCountryBannerString().isEmpty() && cache.getBooleanApplication("showCountryBanner")) {
                                    newBannerMessage.setText(Html.fromHtml(ShowpoApplication.getInstance().getCountryBannerString(), Html.FROM_HTML_MODE_LEGACY));
                                    newBannerView.setVisibility(View.VISIBLE);
                                    newBannerView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (getActivity() instanceof MainActivity) {
                                                Intent i = new Intent(getActivity(), CountrySelectionActivity.class);

                                                if (cache.getBooleanApplication("enableCurrencyConfig")) {
                                                    i = new Intent(getActivity(), CountrySelectionRemoteConfigActivity.class);
                                                }

                                                i.putExtra("disclaimer", true);
                                                i.putExtra("store_id", ShowpoApplication.getInstance().getCountryBannerStore());
                                                startActivity(i);

                                                newBannerView.setVisibility(View.GONE);
                                                cache.saveApplication("showCountryBanner", false);
                                            }
                                        }
                                    });
                                } else {
                                    newBannerView.setOnClickListener(null);
                                    if (!ShowpoApplication.getInstance().getNewBannerString().isEmpty()) {
                                        newBannerMessage.setText(ShowpoApplication.getInstance().getNewBannerString());
                                        newBannerView.setVisibility(View.VISIBLE);
                                    } else {
                                        newBannerView.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                newBannerView.setVisibility(View.GONE);
                                if (!ShowpoApplication.getInstance().getCountryBannerString().isEmpty() && cache.getBooleanApplication("showCountryBanner")) {
                                    newBannerMessage2.setText(Html.fromHtml(ShowpoApplication.getInstance().getCountryBannerString(), Html.FROM_HTML_MODE_LEGACY));
                                    newBannerView2.setVisibility(View.VISIBLE);
                                    newBannerView2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (getActivity() instanceof MainActivity) {
                                                Intent i = new Intent(getActivity(), CountrySelectionActivity.class);

                                                if (cache.getBooleanApplication("enableCurrencyConfig")) {
                                                    i = new Intent(getActivity(), CountrySelectionRemoteConfigActivity.class);
                                                }

                                                i.putExtra("disclaimer", true);
                                                i.putExtra("store_id", ShowpoApplication.getInstance().getCountryBannerStore());
                                                startActivity(i);

                                                newBannerView2.setVisibility(View.GONE);
                                                cache.saveApplication("showCountryBanner", false);
                                            }
                                        }
                                    });
                                } else {
                                    newBannerView2.setOnClickListener(null);
                                    if (!ShowpoApplication.getInstance().getNewBannerString().isEmpty()) {
                                        newBannerMessage2.setText(ShowpoApplication.getInstance().getNewBannerString());
                                        newBannerView2.setVisibility(View.VISIBLE);
                                    } else {
                                        newBannerView2.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        ((MainActivity) getActivity()).setToolbarVisibility(true);
                    }
                }
                break;
        }
    }

    /**
     * Refreshes everything that can change while the tab is away: the banners for the current
     * state, the sale countdown, the store, the filters, and any pending deep link, app link,
     * onboarding or pop-up. All of it runs only when the host is MainActivity.
     */
    @Override
    public void onResume() {
        if (getActivity() instanceof MainActivity) {
            // Records whether the onboarding overlay is still on screen before the steps below
            // change it.
            onboardingShown = (mOnboarding.getVisibility() == View.VISIBLE);

            // Only one top banner slot shows at a time: the home slot for state 0 and the grid
            // slot for state 1.
            if (state == 0) {
                newBannerView2.setVisibility(View.GONE);
                if (!ShowpoApplication.getInstance().getCountryBannerString().isEmpty() && cache.getBooleanApplication("showCountryBanner")) {
                    newBannerMessage.setText(Html.fromHtml(ShowpoApplication.getInstance().getCountryBannerString(), Html.FROM_HTML_MODE_LEGACY));
                    newBannerView.setVisibility(View.VISIBLE);
                    newBannerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity() instanceof MainActivity) {
                                Intent i = new Intent(getActivity(), CountrySelectionActivity.class);

                                if (cache.getBooleanApplication("enableCurrencyConfig")) {
                                    i = new Intent(getActivity(), CountrySelectionRemoteConfigActivity.class);
                                }

                                i.putExtra("disclaimer", true);
                                i.putExtra("store_id", ShowpoApplication.getInstance().getCountryBannerStore());
                                startActivity(i);

                                newBannerView.setVisibility(View.GONE);
                                cache.saveApplication("showCountryBanner", false);
                            }
                        }
                    });
                } else {
                    newBannerView.setOnClickListener(null);
                    if (!ShowpoApplication.getInstance().getNewBannerString().isEmpty()) {
                        newBannerMessage.setText(ShowpoApplication.getInstance().getNewBannerString());
                        newBannerView.setVisibility(View.VISIBLE);
                    } else {
                        newBannerView.setVisibility(View.GONE);
                    }
                }
            } else {
                newBannerView.setVisibility(View.GONE);
                if (!ShowpoApplication.getInstance().getCountryBannerString().isEmpty() && cache.getBooleanApplication("showCountryBanner")) {
                    newBannerMessage2.setText(Html.fromHtml(ShowpoApplication.getInstance().getCountryBannerString(), Html.FROM_HTML_MODE_LEGACY));
                    newBannerView2.setVisibility(View.VISIBLE);
                    newBannerView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity() instanceof MainActivity) {
                                Intent i = new Intent(getActivity(), CountrySelectionActivity.class);

                                if (cache.getBooleanApplication("enableCurrencyConfig")) {
                                    i = new Intent(getActivity(), CountrySelectionRemoteConfigActivity.class);
                                }

                                i.putExtra("disclaimer", true);
                                i.putExtra("store_id", ShowpoApplication.getInstance().getCountryBannerStore());
                                startActivity(i);

                                newBannerView2.setVisibility(View.GONE);
                                cache.saveApplication("showCountryBanner", false);
                            }
                        }
                    });
                } else {
                    newBannerView2.setOnClickListener(null);
                    if (!ShowpoApplication.getInstance().getNewBannerString().isEmpty()) {
                        newBannerMessage2.setText(ShowpoApplication.getInstance().getNewBannerString());
                        newBannerView2.setVisibility(View.VISIBLE);
                    } else {
                        newBannerView2.setVisibility(View.GONE);
                    }
                }
            }

            // countdownTime() is the remaining sale time in milliseconds. A positive value starts
            // a one-second ticker. Any earlier timer is cancelled first so that two timers never
            // update the same views.
            if (ShowpoApplication.countdownTime() > 0) {
                mCountdownTime.setVisibility(View.VISIBLE);

                if (mCountdownTimer != null) {
                    mCountdownTimer.cancel();
                    mCountdownTimer = null;
                }

                // A sale text containing the _COUNTDOWN_TIMER_ marker, or the useNewCountdownTimer
                // flag, selects a live countdown. Otherwise the banner shows static sale text.
                if (ShowpoApplication.getSaleText().contains("_COUNTDOWN_TIMER_") || cache.getBooleanApplication("useNewCountdownTimer")) {
                    if (cache.getBooleanApplication("useNewCountdownTimer")) {
                        if (mNewTimerLayout != null) {
                            // The digits use timerTextColor and the day, hour, minute and second
                            // labels use textColor. Each colour is applied only when its cached
                            // string is non-empty.
                            String textColor = cache.getStringApplication("timerTextColor");
                            if (textColor != null && !textColor.isEmpty()) {
                                int t = Color.parseColor(textColor);

                                TextView daysText = mNewTimerLayout.findViewById(R.id.days_text);
                                TextView hrsText = mNewTimerLayout.findViewById(R.id.hrs_text);
                                TextView minsText = mNewTimerLayout.findViewById(R.id.mins_text);
                                TextView secsText = mNewTimerLayout.findViewById(R.id.secs_text);

                                daysText.setTextColor(t);
                                hrsText.setTextColor(t);
                                minsText.setTextColor(t);
                                secsText.setTextColor(t);

                                if (cache.getStringApplication("textColor") != null && !cache.getStringApplication("textColor").isEmpty()) {
                                    int t2 = Color.parseColor(cache.getStringApplication("textColor"));

                                    TextView daysLabel = mNewTimerLayout.findViewById(R.id.days_label);
                                    TextView hrsLabel = mNewTimerLayout.findViewById(R.id.hrs_label);
                                    TextView minsLabel = mNewTimerLayout.findViewById(R.id.mins_label);
                                    TextView secsLabel = mNewTimerLayout.findViewById(R.id.secs_label);

                                    daysLabel.setTextColor(t2);
                                    hrsLabel.setTextColor(t2);
                                    minsLabel.setTextColor(t2);
                                    secsLabel.setTextColor(t2);
                                }
                            }

                            // A non-empty timerBackgroundColor colours the four digit boxes.
                            String bgColor = cache.getStringApplication("timerBackgroundColor");
                            if (bgColor != null && !bgColor.isEmpty()) {
                                int b = Color.parseColor(bgColor);

                                TextView daysText = mNewTimerLayout.findViewById(R.id.days_text);
                                TextView hrsText = mNewTimerLayout.findViewById(R.id.hrs_text);
                                TextView minsText = mNewTimerLayout.findViewById(R.id.mins_text);
                                TextView secsText = mNewTimerLayout.findViewById(R.id.secs_text);

                                daysText.setBackgroundColor(b);
                                hrsText.setBackgroundColor(b);
                                minsText.setBackgroundColor(b);
                                secsText.setBackgroundColor(b);
                            }

                            // The boxed timer shows only when its layout exists. mCountdownTime
                            // still receives the text form on every tick.
                            mNewTimerLayout.setVisibility(View.VISIBLE);
                        }

                        // Ticks every 1000 ms, counting down from the remaining sale time. Each
                        // tick updates both the four boxes and the text banner.
                        mCountdownTimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {
                            public void onTick(long millisUntilFinished) {
                                // The map returned by getCountdown is read under the keys days,
                                // hours, mins and secs, one per box.
                                HashMap<String, String> timeObj = ShowpoApplication.getCountdown(millisUntilFinished);

                                TextView daysText = mNewTimerLayout.findViewById(R.id.days_text);
                                TextView hrsText = mNewTimerLayout.findViewById(R.id.hrs_text);
                                TextView minsText = mNewTimerLayout.findViewById(R.id.mins_text);
                                TextView secsText = mNewTimerLayout.findViewById(R.id.secs_text);

                                daysText.setText(timeObj.get("days"));
                                hrsText.setText(timeObj.get("hours"));
                                minsText.setText(timeObj.get("mins"));
                                secsText.setText(timeObj.get("secs"));

                                mCountdownTime.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                            }

                            // When time runs out, the whole sale banner hides, not just the timer
                            // text.
                            public void onFinish() {
                                mBannerLayout.setVisibility(View.GONE);
                                mCountdownTime.setVisibility(View.GONE);
                            }
                        }.start();
                    } else {
                        // Text-only countdown: each second, mCountdownTime shows convertMillis of
                        // the remaining time, rendered as HTML.
                        mCountdownTimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {
                            public void onTick(long millisUntilFinished) {
                                mCountdownTime.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                            }

                            public void onFinish() {
                                mBannerLayout.setVisibility(View.GONE);
                                mCountdownTime.setVisibility(View.GONE);
                            }
                        }.start();
                    }
                } else {
                    // Static banner. A recognised landingIcon name (noun-bag, tag or announcement)
                    // puts that icon before the text. Any other name, or null, shows the text
                    // alone. With no sale text at all, the timer text's parent view hides.
                    if (ShowpoApplication.getSaleText() != null && !ShowpoApplication.getSaleText().isEmpty()) {
                        Drawable icon = null;
                        String landingIcon = ShowpoApplication.getLandingIcon();
                        if (landingIcon != null) {
                            if (landingIcon.equalsIgnoreCase("noun-bag")) {
                                icon = getActivity().getDrawable(R.drawable.noun_bag_3407682);
                            } else if (landingIcon.equalsIgnoreCase("tag")) {
                                icon = getActivity().getDrawable(R.drawable.tag);
                            } else if (landingIcon.equalsIgnoreCase("announcement")) {
                                icon = getActivity().getDrawable(R.drawable.announcement);
                            }
                        }

                        if (icon != null) {
                            String description = "i" + ShowpoApplication.getSaleText(); // leading placeholder character is replaced by the icon span
                            Spannable spannableString = new SpannableString(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
                            // ImageSpan draws the drawable within its bounds, so the bounds are
                            // set to its intrinsic size first.
                            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            ImageSpan span = new ImageSpan(icon);
                            // The span covers only the first character. For a sale text "Sale now
                            // on", the spanned string is "iSale now on", and the icon is drawn in
                            // place of the i.
                            spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mCountdownTime.setText(spannableString);
                        } else {
                            // Without an icon, the sale text is trimmed and rendered as HTML.
                            SpannableString titleSpannable = new SpannableString(Html.fromHtml(ShowpoApplication.getSaleText().trim(), Html.FROM_HTML_MODE_LEGACY));
                            mCountdownTime.setText(titleSpannable);
                        }
                    } else {
                        ((View) (mCountdownTime.getParent())).setVisibility(View.GONE);
                    }
                }
            } else {
                // No countdown. The banner follows isSaleActive and the timer text stays hidden.
                if (ShowpoApplication.isSaleActive("home")) {
                    mBannerLayout.setVisibility(View.VISIBLE);
                    mCountdownTime.setVisibility(View.GONE);
                } else {
                    mBannerLayout.setVisibility(View.GONE);
                    mCountdownTime.setVisibility(View.GONE);
                }
            }

            // When WEBSITE_ID differs from the store recorded the last time home loaded, the store
            // has changed, so home restarts at page 1 for the new store.
            if (cache.getString("WEBSITE_ID") != null && !cache.getString("WEBSITE_ID").equals(cache.getString("FILTER_COUNTRY_SELECTED_HOME"))) {
                mPage = 1;

                if (mPanelView.getVisibility() == View.VISIBLE) {
                    if (cache.getBooleanApplication("homepageSwitch")) {
                        isLoadedURL = false;
                        if (!isLoadedURL) {
                            // initWebViewLoad(false) only ensures the web view exists and sits in
                            // the current container. It loads nothing itself, so mWebView is
                            // non-null for the calls below.
                            initWebViewLoad(false);

                            // Blanking the page and clearing history first keeps the old store's
                            // page and back stack from showing. The new home URL then loads after
                            // 100 ms on the main thread, with the spinner shown.
                            mWebView.loadUrl("about:blank");
                            mWebView.clearHistory();

                            final Handler handler = new Handler();
                            String webID = cache.getString("WEBSITE_ID");
                            // The home URL is built from the store id through
                            // StringHelper.getStore. With no stored id, a fixed default site
                            // address is used.
                            final String homeUrl = webID != null ? ShowpoApplication.getInstance().getHomePageURL(StringHelper.getStore(webID)) : "https://www.shop.example/";
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.loadUrl(homeUrl);
                                    mLoadingWeb.setVisibility(View.VISIBLE);
                                }
                            }, 100);
                        }
                    } else {
                        // The native home fetches its panels again, starting from retry attempt 0.
                        getProductList(0);
                    }
                }

                // Records the store now shown, so the check above passes on the next resume unless
                // the store changes again.
                cache.save("FILTER_COUNTRY_SELECTED_HOME", cache.getString("WEBSITE_ID"));
            } else {
                if (mPanelView.getVisibility() == View.VISIBLE) {
                    if (cache.getBooleanApplication("homepageSwitch")) {
                        // Same store. The web page loads only if it has not finished loading in
                        // this view, and panels are fetched only when none are on screen.
                        if (!isLoadedURL) {
                            initWebViewLoad(true);
                        }
                    } else {
                        if (mTopPanelLayout.getChildCount() == 0) {
                            getProductList(0);
                        }
                    }
                } else if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    // In grid mode the grid refetches from page 1 when the filter selection has
                    // changed since the last first-page load, for example after onActivityResult
                    // stored new filters.
                    if (currentFilters == null) {
                        currentFilters = "";
                    }

                    if (!currentFilters.equalsIgnoreCase(mFilterSelectedJson) || mFilterAttributesJson.isEmpty()) {
                        mPage = 1;

                        productListData.clear();
                        productList.clear();

                        fetchFromAPI(mPage, true);

                        mProductGridAdapter.setData(productListData);
                        mProductGridAdapter.notifyDataSetChanged();
                        endlessRecyclerOnScrollListener.reset();
                    }
                }
            }

            // Closes any onboarding or pop-up left over from before the tab was left.
            removeOnboarding();

            //fetch deeplinks
            if (cache.getString("DEEPLINK_URL") != null && !cache.getString("DEEPLINK_URL").isEmpty()) {
                // A stored deep link takes priority, and deeplink clears DEEPLINK_URL itself so
                // the link runs once. An app link comes next and is cleared here after being
                // handed to applink.
                deeplink(cache.getString("DEEPLINK_URL"));
            } else if (cache.getString("APPLINK_URL") != null && !cache.getString("APPLINK_URL").isEmpty()) {
                applink(cache.getString("APPLINK_URL"));
                cache.save("APPLINK_URL", "");
            } else if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze") && cache.getBooleanApplication("VS_ONBOARDING_SHOWN") && cache.getStringApplication("SHOW_ONBOARDING_UPDATED").equalsIgnoreCase("show")) {
                // Visual search onboarding runs when the feature is on, VS_ONBOARDING_SHOWN is set
                // and SHOW_ONBOARDING_UPDATED reads show. Setting that marker to 0 makes it fire
                // once, and MainActivity is asked to show its push prompt.
                onboardingShown = true;
                ((MainActivity) getActivity()).onboardingLayout(onboardingShown);

                ((MainActivity) getActivity()).showPushPrompt();

                mOnboarding2Done.setOnClickListener(this);
                // The onboarding dialog itself stays hidden. Only MainActivity's overlay state and
                // its push prompt change here.
                mOnboarding2.setVisibility(View.GONE);
                cache.saveApplication("SHOW_ONBOARDING_UPDATED", "0");

                // SHOW_ONBOARDING_COUNT_2 counts these showings up to 3: missing becomes 1, 1
                // becomes 2, 2 becomes 3, and 3 stays 3.
                String showOnboardingCount = cache.getStringApplication("SHOW_ONBOARDING_COUNT_2");
                if (showOnboardingCount != null) {
                    if (!showOnboardingCount.equalsIgnoreCase("3")) {
                        if (showOnboardingCount.equalsIgnoreCase("1")) {
                            cache.saveApplication("SHOW_ONBOARDING_COUNT_2", "2");
                        } else if (showOnboardingCount.equalsIgnoreCase("2")) {
                            cache.saveApplication("SHOW_ONBOARDING_COUNT_2", "3");
                        }
                    }
                } else {
                    cache.saveApplication("SHOW_ONBOARDING_COUNT_2", "1");
                }
            } else {
                // With no link or onboarding pending, the session pop-up may show.
                showPopUp();
            }
        }

        super.onResume();
    }

    /**
     * Performs the same return to the home screen as the back button, but without the
     * similar-items check. The host must be MainActivity, as the unconditional cast shows.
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

        // In web home mode, the sale banner is restored by isSaleActive and the home banner slot
        // is filled again. The grid slot is hidden.
        if (cache.getBooleanApplication("homepageSwitch")) {
            if (ShowpoApplication.isSaleActive("home")) {
                mBannerLayout.setVisibility(View.VISIBLE);
            } else {
                mBannerLayout.setVisibility(View.GONE);
            }

            newBannerView2.setVisibility(View.GONE);
            if (!ShowpoApplication.getInstance().getCountryBannerString().isEmpty() && cache.getBooleanApplication("showCountryBanner")) {
                newBannerMessage.setText(Html.fromHtml(ShowpoApplication.getInstance().getCountryBannerString(), Html.FROM_HTML_MODE_LEGACY));
                newBannerView.setVisibility(View.VISIBLE);
                newBannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() instanceof MainActivity) {
                            Intent i = new Intent(getActivity(), CountrySelectionActivity.class);

                            if (cache.getBooleanApplication("enableCurrencyConfig")) {
                                i = new Intent(getActivity(), CountrySelectionRemoteConfigActivity.class);
                            }

                            i.putExtra("disclaimer", true);
                            i.putExtra("store_id", ShowpoApplication.getInstance().getCountryBannerStore());
                            startActivity(i);

                            newBannerView.setVisibility(View.GONE);
                            cache.saveApplication("showCountryBanner", false);
                        }
                    }
                });
            } else {
                newBannerView.setOnClickListener(null);
                if (!ShowpoApplication.getInstance().getNewBannerString().isEmpty()) {
                    newBannerMessage.setText(ShowpoApplication.getInstance().getNewBannerString());
                    newBannerView.setVisibility(View.VISIBLE);
                } else {
                    newBannerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Lets the host tell whether the grid (1) or the home screen (0) is showing.
     */
    public int getScreenState() {
        return state;
    }

    /**
     * Resolves a link that carries a redirect parameter through the deeplink API, then feeds the
     * answer back into deeplink as {"uriString": link}. Only the redirect value is sent, together
     * with the store id and token. Non-2xx replies retry.
     */
    private void getDeeplink(String link, int retryCount) {
        Uri uri = Uri.parse(link);
        HashMap<String, String> query = new HashMap<>();
        String redirectUrl = "";

        // Parameter names match redirect in any case. If more than one matches, the last one read
        // wins, and a link without one sends an empty redirect.
        List<String> queryList = new ArrayList<String>(uri.getQueryParameterNames());
        for (Iterator<String> queries = queryList.iterator(); queries.hasNext(); ) {
            String queryName = queries.next();
            if (queryName.equalsIgnoreCase("redirect")) {
                redirectUrl = uri.getQueryParameter(queryName);
            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("store_id", cache.getString("WEBSITE_ID"));
        map.put("token", cache.getString("API_TOKEN"));
        map.put("redirect", redirectUrl);

        CategoryApi apiService =
                ApiClient.getClient(getActivity(), "").create(CategoryApi.class);

        Call<DeeplinkResponse> call = apiService.getDeeplink(map);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                // A successful reply's data map supplies the resolved link, which becomes the next
                // link to open.
                if (response.isSuccessful()) {
                    HashMap<String, String> data = new HashMap<>();
                    String finalLink = response.body().getData().get("link");
                    data.put("uriString", finalLink);

                    // The JSON wrapper matches what deeplink reads under uriString, so the
                    // resolved link is handled as a category, a product or a further redirect. The
                    // title saved in set_title is used on that pass.
                    deeplink(new Gson().toJson(data));
                } else {
                    // retryCount values 0, 1 and 2 each retry, so the call runs at most four times
                    // in all.
                    if (retryCount < 3) {
                        getDeeplink(link, retryCount + 1);
                    }
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Rebuilds the footer below the panels: an optional blog card, then the newsletter box, then
     * the review badge. Calling removeAllViews first keeps repeated calls from stacking copies.
     */
    private void getFooter() {
        mBottomPanelLayout.removeAllViews();

        if (cache.getBooleanApplication("blogSwitch")) {
            View blog = getLayoutInflater().inflate(R.layout.item_blog, null);
            LinearLayout mListView = blog.findViewById(R.id.blog_listview);
            View mReadButton = blog.findViewById(R.id.read_blog);

            // The blog list is freshly inflated and still empty, so its feed loads here starting
            // at attempt 0.
            if (mListView.getChildCount() == 0) {
                getRSSFeed(mListView, 0);
            }

            mReadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = cache.getStringApplication("blogLink");
                    // Falls back to a fixed blog address when blogLink is not configured.
                    if (link == null || link.isEmpty()) {
                        link = "http://www.shop.example/edit";
                    }
                    ResourceHelper.openInBrowser(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), getActivity());
                }
            });

            mBottomPanelLayout.addView(blog);
        }

        View sub = getLayoutInflater().inflate(R.layout.item_subscription_box, null);
        EditText email = sub.findViewById(R.id.email);
        View sub_button = sub.findViewById(R.id.button);

        sub_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String emailText = email.getText().toString();
                // Empty input does nothing. A non-empty value must pass ValidationUtils.validEmail
                // before subscribing; otherwise a short toast reports the address as invalid.
                if ((emailText != null) && !(emailText.isEmpty())) {
                    if (ValidationUtils.validEmail(emailText)) {
                        subscribeToNewsletter(emailText);
                    } else {
                        Toast.makeText(getActivity(), "Invalid Email", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        mBottomPanelLayout.addView(sub);

        View review = getLayoutInflater().inflate(R.layout.webview_layout2, null);
        WebView reviewWebView = review.findViewById(R.id.webview);
        reviewWebView.clearFocus();
        reviewWebView.setVisibility(View.INVISIBLE);

        reviewWebView.setWebViewClient(new WebClient());
        reviewWebView.getSettings().setJavaScriptEnabled(true);
        reviewWebView.getSettings().setLoadWithOverviewMode(true);
        reviewWebView.getSettings().setUseWideViewPort(true);
        reviewWebView.setBackgroundColor(Color.WHITE);
        // Renders in software and starts at a scale of 10 percent. Together with overview mode and
        // a wide viewport, this shows the badge page zoomed out.
        reviewWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        reviewWebView.setInitialScale(10);
        reviewWebView.loadUrl("https://api.productreview.com.au/api/services/badge/v2/YOUR_BADGE_ID?width=480&resolution=hd&theme=light");

        reviewWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger on the badge opens the review listing in a browser activity.
                // Returning false leaves the touch to the web view as well.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    getActivity().startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.productreview.com.au/listings/example-store")));
                }

                return false;
            }
        });

        mBottomPanelLayout.addView(review);
    }

    /**
     * Posts the email with the store id and token and reports the outcome in a toast. The progress
     * dialog opened here is dismissed on every reply and on failure.
     */
    public void subscribeToNewsletter(String email) {
        HashMap<String, String> map = new HashMap<>();
        map.put("store_id", cache.getString("WEBSITE_ID"));
        map.put("token", cache.getString("API_TOKEN"));
        map.put("email", email);

        ProgressDialogUtils.showpoDialog(getActivity());

        UserApi apiService =
                ApiClient.getClient(getActivity(), "").create(UserApi.class);

        Call<NewsletterSubscriptionResponse> call = apiService.subscribeFromNewsletter(map);
        call.enqueue(new Callback<NewsletterSubscriptionResponse>() {
            @Override
            public void onResponse(Call<NewsletterSubscriptionResponse> call, Response<NewsletterSubscriptionResponse> response) {
                // Only a 200 reply is read. A non-empty message means success. Otherwise the first
                // entry under error is shown, cut to the text between its first pair of double
                // quotes: Error: "Already subscribed" shows Already subscribed, and a message
                // without quotes is shown whole.
                if (response.code() == 200) {
                    NewsletterSubscriptionObject data = response.body().getData();

                    if (data.getMessage() != null && !data.getMessage().isEmpty()) {
                        Toast.makeText(getActivity(), "Success! You are now subscribed to our newsletter.", Toast.LENGTH_SHORT).show();
                    } else if (data.getError() != null) {
                        HashMap<String, ArrayList<ErrorObject>> errorMap = data.getError();
                        if (errorMap.containsKey("error") && errorMap.get("error") != null) {
                            String message = errorMap.get("error").get(0).getMessage();
                            String[] tempArr = message.split("\"");
                            if (tempArr.length > 1) {
                                Toast.makeText(getActivity(), tempArr[1], Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), tempArr[0], Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // A 200 reply with neither a message nor an error shows a generic failure
                        // toast.
                        Toast.makeText(getActivity(), "An error was encountered while subscribing to the newsletter", Toast.LENGTH_SHORT).show();
                    }
                }

                ProgressDialogUtils.dismissShowpoDialog();
            }

            @Override
            public void onFailure(Call<NewsletterSubscriptionResponse> call, Throwable t) {
                Log.e("Error", t.getMessage());
                ProgressDialogUtils.dismissShowpoDialog();
            }
        });
    }

    /**
     * Loads the native home panels for the current store and builds one row per panel in
     * mTopPanelLayout. Non-2xx replies retry up to three more times. A failed call empties the
     * panels and offers a retry dialog, unless the error message mentions the token.
     */
    private void getProductList(int retryCount) {
        int total_count = cache.getInt(String.valueOf(1));
        String json = cache.getString("HOME_PRODUCT_LIST_DATA");
        Log.d(TAG, "total_count >>" + total_count);
        Log.d(TAG, "tempData >>" + json);

            try {
                Log.d(TAG, "Cache.WEBSITE_ID >>" + cache.getString("WEBSITE_ID"));
                HashMap<String, String> map = new HashMap<>();

                // A missing WEBSITE_ID falls back to store 1, so the request always carries a
                // store id.
                if (cache.getString("WEBSITE_ID") == null) {
                    map.put("store_id", "1");
                } else {
                    map.put("store_id", cache.getString("WEBSITE_ID"));
                }

                map.put("token", cache.getString("API_TOKEN"));

                // Counts this request against the shared dialog. Each way out below gives the
                // count back exactly once.
                loadingCount++;
                ProgressDialogUtils.showpoDialog(getActivity());

                Log.d(TAG, "getProductList");

                ProductsApi apiService =
                        ApiClient.getClient(getActivity(), "").create(ProductsApi.class);

                Call<ShowcaseResponse> call = apiService.getProductList(map);
                call.enqueue(new Callback<ShowcaseResponse>() {
                    @Override
                    public void onResponse(Call<ShowcaseResponse> call, Response<ShowcaseResponse> response) {

                        if (response.isSuccessful()) {
                            String jsonStr = new Gson().toJson(response.body());
                            ArrayList<PanelObject> panelObjectArrayList = new ArrayList<>();
                            Log.d(TAG, "jsonStr >> " + jsonStr);

                            // If the body cannot supply panels, the cached product page is wiped
                            // and its count set to 0. The list stays empty, so no panels are
                            // drawn.
                            try {
                                panelObjectArrayList = response.body().getData().getPanels();
                            } catch (Exception e) {
                                cache.save("HOME_PRODUCT_LIST_DATA", "");
                                cache.save(String.valueOf(1), 0);
                                Log.e(TAG, "Json parsing error2: " + e.getMessage());
                            }

                            loadingCount--;
                            if (loadingCount <= 0) {
                                ProgressDialogUtils.dismissShowpoDialog();
                            }

                            // Old panel rows are removed before new ones are added, so a reload
                            // does not duplicate them.
                            mTopPanelLayout.removeAllViews();

                            // One row per panel, in the order the reply lists them.
                            for (PanelObject fData : panelObjectArrayList) {
                                View mView = getLayoutInflater().inflate(R.layout.item_panel_layout, null);
                                ImageView image = mView.findViewById(R.id.image);
                                TextView label = mView.findViewById(R.id.label);
                                View button = mView.findViewById(R.id.button);

                                // Image source by priority: app image, then img, then image. A URL
                                // whose last three characters are gif, in any case (promo.GIF
                                // counts), goes to Glide so the animation plays. Other URLs go to
                                // Picasso, first from its offline cache.
                                if (fData.getAppImage() != null) {
                                    String gifCheck = fData.getAppImage();
                                    if (gifCheck.length() > 3 && gifCheck.substring(gifCheck.length() - 3).equalsIgnoreCase("gif")) {
                                        Glide.with(getActivity())
                                                .load(gifCheck)
                                                .placeholder(R.drawable.dashboard_image_holder_2)
                                                .fitCenter()
                                                .into(image);
                                    } else {
                                        ShowpoApplication.getInstance().getPicasso();
                                        Picasso.get().load(fData.getAppImage())
                                                .networkPolicy(NetworkPolicy.OFFLINE)
                                                .placeholder(R.drawable.square_placeholder)
                                                .fit()
                                                .centerInside()
                                                .into(image, new com.squareup.picasso.Callback() {
                                                    @Override
                                                    public void onSuccess() {

                                                    }

                                                    // On an offline-cache miss, the same image is
                                                    // requested again with the default network policy.
                                                    @Override
                                                    public void onError(Exception e) {
                                                        ShowpoApplication.getInstance().getPicasso();
                                                        Picasso.get().load(fData.getAppImage())
                                                                .placeholder(R.drawable.square_placeholder)
                                                                .fit()
                                                                .centerInside()
                                                                .into(image);
                                                    }
                                                });
                                    }
                                } else if (fData.getImg() != null) {
                                    String gifCheck = fData.getImg();
                                    if (gifCheck.length() > 3 && gifCheck.substring(gifCheck.length() - 3).equalsIgnoreCase("gif")) {
                                        Glide.with(getActivity())
                                                .load(gifCheck)
                                                .placeholder(R.drawable.dashboard_image_holder_2)
                                                .fitCenter()
                                                .into(image);
                                    } else {
                                        ShowpoApplication.getInstance().getPicasso();
                                        Picasso.get().load(fData.getImg())
                                                .networkPolicy(NetworkPolicy.OFFLINE)
                                                .placeholder(R.drawable.square_placeholder)
                                                .fit()
                                                .centerInside()
                                                .into(image, new com.squareup.picasso.Callback() {
                                                    @Override
                                                    public void onSuccess() {

                                                    }

                                                    @Override
                                                    public void onError(Exception e) {
                                                        ShowpoApplication.getInstance().getPicasso();
                                                        Picasso.get().load(fData.getImg())
                                                                .placeholder(R.drawable.square_placeholder)
                                                                .fit()
                                                                .centerInside()
                                                                .into(image);
                                                    }
                                                });
                                    }
                                } else {
                                    // Panels with neither an app image nor img load image straight
                                    // from the network, with one retry on error.
                                    ShowpoApplication.getInstance().getPicasso();
                                    Picasso.get().load(fData.getImage())
                                            .placeholder(R.drawable.square_placeholder)
                                            .fit()
                                            .centerInside()
                                            .into(image, new com.squareup.picasso.Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    ShowpoApplication.getInstance().getPicasso();
                                                    Picasso.get().load(fData.getImage())
                                                            .placeholder(R.drawable.square_placeholder)
                                                            .fit()
                                                            .centerInside()
                                                            .into(image);
                                                }
                                            });
                                }

                                label.setText(fData.getLabel());

                                // appShowButton equal to false hides the button but keeps its
                                // space, as INVISIBLE does. Label and image taps behave the same
                                // either way.
                                if (fData.getAppShowButton() != null && !fData.getAppShowButton().isEmpty() && fData.getAppShowButton().equalsIgnoreCase("false")) {
                                    button.setVisibility(View.INVISIBLE);
                                    label.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The label flashes a filled background for 200 ms,
                                            // then restores its border and opens the panel, so the
                                            // press is visible before the screen changes.
                                            label.setBackgroundResource(R.drawable.background_border_f0_solid);
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    label.setBackgroundResource(R.drawable.background_border_black);
                                                    onClickAtLabel(fData);
                                                }
                                            }, 200);
                                        }
                                    });
                                    image.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            onClickAtLabel(fData);
                                        }
                                    });
                                } else {
                                    button.setVisibility(View.VISIBLE);
                                    label.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            label.setBackgroundResource(R.drawable.background_border_f0_solid);
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    label.setBackgroundResource(R.drawable.background_border_black);
                                                    onClickAtLabel(fData);
                                                }
                                            }, 200);
                                        }
                                    });
                                    image.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            onClickAtLabel(fData);
                                        }
                                    });
                                }

                                mTopPanelLayout.addView(mView);
                            }
                        } else {
                            // Each retry gives back this request's count first, because the new
                            // call adds one, which keeps the dialog count balanced.
                            if (retryCount < 3) {
                                loadingCount--;

                                getProductList(retryCount + 1);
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
                        // A failed call clears any panels already on screen.
                        mTopPanelLayout.removeAllViews();

                        Log.d(TAG, "onFailure");
                        Log.d(TAG, "error >>" + t);

                        loadingCount--;
                        if (loadingCount <= 0) {
                            ProgressDialogUtils.dismissShowpoDialog();
                        }

                        // Errors whose message mentions the token get no retry dialog. Any other
                        // failure offers one.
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
     * Error dialog with cancel and try-again buttons. Try again starts a fresh panel load with its
     * retry count back at 0.
     */
    public void dialogShow() {
        final Dialog mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_custom_error_loading);

        TextView mCancelBtn = (TextView) mDialog.findViewById(R.id.dialog_cancel);
        TextView mTryBtn = (TextView) mDialog.findViewById(R.id.dialog_ok);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mTryBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog.dismiss();
                getProductList(0);
            }
        });

        mDialog.show();
    }

    /**
     * OK-only message shown when opening a panel's link throws. It uses the context captured from
     * the container in onCreateView.
     */
    private void noResultAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("No result found.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Adds verticalSpaceHeight pixels below every item except the last. With 5 items, positions 0
     * to 3 get the gap and position 4 does not.
     */
    public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int verticalSpaceHeight;

        public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
            this.verticalSpaceHeight = verticalSpaceHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = verticalSpaceHeight;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Drops the click listener and the field's reference to the container view, whose lifetime
        // ends with this view.
        mFragmentContainer.setOnClickListener(null);
        mFragmentContainer = null;
        super.onDestroyView();
    }

    /**
     * Request code 6 with RESULT_OK copies the returned filter state into the fields without
     * fetching. onResume's filter comparison then performs the refetch.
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
     * Requests one page of products for categoryId with the current sort and filters. With replace
     * true it is a new first page: the grid scrolls to the top, the filter label updates, the
     * request is counted for the dialog, and the reply's total, price range and filter lists are
     * stored. Each page is sorted, saved to the Cache and appended by loadData, and mPage moves to
     * page + 1.
     */
    private void fetchFromAPI(int page, boolean replace) {
        if (replace) {
            // Marks the load-more call that the jump to the top may trigger so that onLoadMore
            // skips it. The cast to LinearLayoutManager holds because GridLayoutManager extends
            // it.
            bypassRecycler = true;

            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).
                    scrollToPositionWithOffset(0, 0);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("store_id", cache.getString("WEBSITE_ID"));
        map.put("token", cache.getString("API_TOKEN"));
        map.put("page", String.valueOf(page));
        int limit = ShowpoApplication.getInstance().getFetchLimit();
        map.put("limit", Integer.toString(limit));
        // An unset sort falls back to the store's default sort id.
        if (sorting != null) {
            map.put("sorting_option", sorting);
        } else {
            map.put("sorting_option", ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID")));
        }
        itemBottomProgressBar.setVisibility(View.VISIBLE);

        map.put("category", categoryId);

        // An empty selection means no filters. The label resets to Filter, and only category, sort
        // and paging are sent.
        if (!mFilterSelectedJson.isEmpty()) {

            Type objectList = new TypeToken<ArrayList<FilterCategory>>() {
            }.getType();
            // The selection JSON is a list of FilterCategory, each with a selected flag and a map
            // of FilterAttribute options.
            ArrayList<FilterCategory> filterAttributeList = gson.fromJson(mFilterSelectedJson, objectList);
            int filterCount = 0;

            for (FilterCategory filterCategory : filterAttributeList) {
                // Each selected category adds one to the label count, Price included. Price values
                // are not sent as a filter[...] list but as price_above and price_below further
                // down.
                if (filterCategory.getSelected()) {
                    filterCount++;
                    if (filterCategory.getLabel().equalsIgnoreCase("Price")) {
                        continue;
                    }
                    String filters = "";
                    String filterName;

                    //creation of string params
                    if (filterCategory.getAttributeCode().equalsIgnoreCase("size")) {
                        //for size attribute
                        filterName = "filter[size]";
                        // Selected option values are joined with commas. A size category always
                        // uses the lowercase name filter[size]; any other uses filter[code] with
                        // its code as given.
                        for (String filterValue : filterCategory.getFilters().keySet()) {
                            FilterAttribute fa = filterCategory.getFilters().get(filterValue);
                            if (fa.getSelected()) {
                                filters = filters + fa.getValue() + ",";
                            }
                        }
                    } else {
                        //for other attributes
                        filterName = "filter[" + filterCategory.getAttributeCode() + "]";
                        for (String filterValue : filterCategory.getFilters().keySet()) {
                            FilterAttribute fa = filterCategory.getFilters().get(filterValue);
                            if (fa.getSelected()) {
                                filters = filters + fa.getValue() + ",";
                            }
                        }
                    }

                    // Removes the trailing comma: selected sizes 8 and 10 build "8,10," and are
                    // sent as filter[size]=8,10.
                    String val = filters.substring(filters.length() - 1);
                    if (val.equalsIgnoreCase(",")) {
                        filters = filters.substring(0, filters.length() - 1);
                    }
                    map.put(filterName, filters);
                }
            }

            if (replace) {
                if (filterCount > 0) {
                    // Two selected categories give the label "Filter (2)", which is also stored as
                    // FILTER_COUNT_HOME. Load-more pages leave the label as it is.
                    cache.save("FILTER_COUNT_HOME", "Filter (" + filterCount + ")");
                    mFilterCount.setText(cache.getString("FILTER_COUNT_HOME"));
                } else {
                    cache.save("FILTER_COUNT_HOME", "");
                    mFilterCount.setText("Filter");
                }
            }

            // A price bound is sent only when one was chosen and it differs from the range's own
            // bound. A range minimum of "10.0" with a chosen "25" sends filter[price_above]=25,
            // while a chosen "10.0" sends nothing.
            if (!minSelectedPrice.isEmpty() && minPriceString != null && !minPriceString.isEmpty() && !minPriceString.equalsIgnoreCase(minSelectedPrice)) {
                map.put("filter[price_above]", minSelectedPrice);
            }

            if (!maxSelectedPrice.isEmpty() && maxPriceString != null && !maxPriceString.isEmpty() && !maxPriceString.equalsIgnoreCase(maxSelectedPrice)) {
                map.put("filter[price_below]", maxSelectedPrice);
            }
        } else {
            //reset filter title to default
            cache.save("FILTER_COUNT_HOME", "");
            mFilterCount.setText("Filter");
        }

        if (replace) {
            // Only replacing fetches count toward the dialog. Load-more pages show the bottom
            // progress bar instead.
            loadingCount++;
            // Showing the dialog can throw once the activity is gone or finishing. The activity's
            // state is then recorded in Crashlytics together with the exception, instead of
            // crashing.
            try {
                ProgressDialogUtils.showpoDialog(getActivity());
            } catch (Exception e) {
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKey("ActivityNull", getActivity() != null);
                if (getActivity() != null) {
                    crashlytics.setCustomKey("ActivityFinishing", getActivity().isFinishing());
                    crashlytics.setCustomKey("ActivityDestroyed", getActivity().isDestroyed());
                }
                crashlytics.recordException(e);
            }
        }

        // Instrument to Specify the service method
        ProductsApi apiService =
                ApiClient.getClient(getActivity(), "").create(ProductsApi.class);

        // To call the method the above obtained url
        Call<ProductList> call = apiService.getSearchList(map);
        call.enqueue(new Callback<ProductList>() { //Tracking the response
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                // The callback can arrive after the fragment has left its activity. A non-2xx
                // reply, a null activity or body only releases the dialog and the progress bars.
                if (response.isSuccessful() && getActivity() != null && response != null && response.body() != null) {
                    Log.d(TAG, "FETCH FROM API |SUCCESS| >> MESSAGE " + new Gson().toJson(response.message()));
                    Log.d(TAG, "FETCH FROM API |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessages()));

                    itemProgressBar.setVisibility(View.GONE);

                    itemBottomProgressBar.setVisibility(View.GONE);

                    // An error status does not stop the page handling below. The page is still
                    // parsed and saved, and the alert follows afterwards.
                    String status = response.body().getStatus().trim();

                    ProductList result = response.body();

                    String jsonStr = new Gson().toJson(response.body());
                    Log.d(TAG, "jsonStr >> " + jsonStr);

                    try {
                        // productList holds only this reply's page. Earlier pages live in
                        // productListData.
                        productList.clear();

                        // The body is converted to JSON with Gson and read back with org.json to
                        // reach the raw data array. Each entry is then parsed into
                        // ProductListData.
                        JSONArray jsonArray = new JSONObject(jsonStr).getJSONArray("data");

                        ProductListData data;
                        JSONObject object;

                        for (int i = 0; i < jsonArray.length(); i++) {
                            object = jsonArray.getJSONObject(i);
                            data = new ProductListData();
                            data = new Gson().fromJson(object.toString(), ProductListData.class);

                            // Warms Picasso's cache with each product's medium image and back
                            // image, so the grid can draw them without waiting.
                            if (getActivity() != null) {
                                if ((data.getImage() != null) && !data.getImage().isEmpty()) {
                                    ShowpoApplication.getInstance().getPicasso();
                                    Picasso.get().load(data.getImage_app_medium()).fetch();
                                }

                                if ((data.getBackImage() != null) && !data.getBackImage().isEmpty()) {
                                    ShowpoApplication.getInstance().getPicasso();
                                    Picasso.get().load(data.getBackImage()).fetch();
                                }
                            }

                            productList.add(data);
                        }

                        // Price sorts are applied again within the page, on min_price: high-to-low
                        // puts 59.0 before 20.0, and low-to-high the reverse. Other sort ids keep
                        // the server's order. Only this page is sorted, not the whole grid.
                        if (sorting != null) {
                            if (sorting.equalsIgnoreCase("price-high-to-low") || sorting.equalsIgnoreCase("price-descending")) {
                                Collections.sort(productList, new Comparator<ProductListData>() {
                                    public int compare(ProductListData o1, ProductListData o2) {
                                        return Double.compare(o2.getMin_price(), o1.getMin_price());
                                    }
                                });
                            } else if (sorting.equalsIgnoreCase("price-low-to-high") || sorting.equalsIgnoreCase("price-ascending")) {
                                Collections.sort(productList, new Comparator<ProductListData>() {
                                    public int compare(ProductListData o1, ProductListData o2) {
                                        return Double.compare(o1.getMin_price(), o2.getMin_price());
                                    }
                                });
                            }
                        }

                        // Only a first page sets the totals the grid keeps. The total count is
                        // shown and stored as SHOP_PRODUCT_COUNT_HOME for onLoadMore, and the
                        // minimum and maximum prices are kept for the filter sheet, each 0 when
                        // missing or unreadable.
                        if (replace) {
                            // set min and max price and total count
                            ProductCollection collection = result.getDetails();

                            if (collection != null) {
                                mProductCount.setText(collection.getTotal());
                                cache.save("SHOP_PRODUCT_COUNT_HOME", collection.getTotal());
                                try {
                                    minPrice = collection.getMinPrice();
                                } catch (Exception e) {
                                    minPrice = 0;
                                }
                                try {
                                    maxPrice = collection.getMaxPrice();
                                } catch (Exception e) {
                                    maxPrice = 0;
                                }
                            } else {
                                mProductCount.setText("");
                                cache.save("SHOP_PRODUCT_COUNT_HOME", "");
                                minPrice = 0;
                                maxPrice = 0;
                            }

                            // The first reply after a reset fills the attribute list and, while
                            // there is no user choice yet, uses it as the selection too.
                            // currentFilters then records what this page was fetched with.
                            if (mFilterAttributesJson.isEmpty()) {
                                String filterString = new Gson().toJson(result.getAttributes());
                                mFilterAttributesJson = filterString;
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
                        // Hands this page to loadData through the Cache: the JSON goes under
                        // HOME_PRODUCT_LIST_DATA and its size under key "1".
                        String json = new Gson().toJson(productList);
                        cache.save("HOME_PRODUCT_LIST_DATA", json);
                        int count = jsonArray.length();
                        cache.save(String.valueOf(1), count);
                        loadData();

                        // With an error status, the parsed page is kept, and then an alert shows
                        // the reply's message and error title.
                        if (status.equals("error")) {
                            String message = "";
                            String title = "";

                            if (response.body().getMessages() != null) {
                                message = response.body().getMessages();
                                if (response.body().getError() != null) {
                                    title = response.body().getError().getTitle();
                                }
                            }

                            ShowpoApplication.getInstance().createAlertDialog(title, message, getActivity());
                        }

                        // Gives back this request's count. The dialog closes when no counted
                        // request remains.
                        if (replace) {
                            loadingCount--;
                        }
                        if (loadingCount <= 0) {
                            ProgressDialogUtils.dismissShowpoDialog();
                        }

                        appendToList(productListData, false);

                        // The next onLoadMore asks for the page after this one.
                        mPage = page + 1;

                        // After a page loads, the quick-view onboarding shows until
                        // PLP_QUICKVIEW_ONBOARDING is set. After that, the see-similar onboarding
                        // shows once, guarded by showSeeSimilarOnboardingFlag. Both wait 500 ms.
                        if (getActivity() != null) {
                            if (!cache.getBooleanApplication("PLP_QUICKVIEW_ONBOARDING")) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProductGridAdapter.showQuickViewOnboardingDialog();
                                    }
                                }, 500);
                            } else {
                                if (cache.getBooleanApplication("showSeeSimilarOnboarding") && !cache.getBooleanApplication("showSeeSimilarOnboardingFlag")) {
                                    cache.saveApplication("showSeeSimilarOnboardingFlag", true);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mProductGridAdapter.showSeeSimilarOnboardingDialog();
                                        }
                                    }, 500);
                                }
                            }
                        }
                    } catch (
                            JSONException e) {
                        // For a body without a readable data array, the request's count is
                        // released and the reply's message is shown as an alert.
                        if (replace) {
                            loadingCount--;
                        }
                        if (loadingCount <= 0) {
                            ProgressDialogUtils.dismissShowpoDialog();
                        }
                        ShowpoApplication.getInstance().createAlertDialog("", response.body().getMessages(), getActivity());
                        Log.e(TAG, "Json parsing error1: " + e.getMessage());
                    }

                    // Requests the following page straight away with the same parameters and only
                    // logs the outcome. nextPageMap is the same map object, so its page entry is
                    // overwritten in place.
                    HashMap<String, String> nextPageMap = map;
                    nextPageMap.put("page", String.valueOf(mPage));
                    apiService.getSearchList(nextPageMap).enqueue(new Callback<ProductList>() {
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
                    // mPage is not advanced on this path, so the next onLoadMore asks for the same
                    // page again.
                    if (replace) {
                        loadingCount--;
                    }
                    if (loadingCount <= 0) {
                        ProgressDialogUtils.dismissShowpoDialog();
                    }

                    itemProgressBar.setVisibility(View.GONE);

                    itemBottomProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                if (replace) {
                    loadingCount--;
                }
                if (loadingCount <= 0) {
                    ProgressDialogUtils.dismissShowpoDialog();
                }

                itemProgressBar.setVisibility(View.GONE);

                itemBottomProgressBar.setVisibility(View.GONE);

                // A network failure advances mPage just as a successful reply does.
                mPage = page + 1;

                Log.d(TAG, "onFailure");
                Log.d(TAG, "error >>" + t);
            }
        });
    }

    /**
     * Replaces the adapter's rows with results only when isFinal is true. With false it changes
     * nothing, and the grid is left to loadData.
     */
    private void appendToList(ArrayList<ProductListData> results, boolean isFinal) {
        if (isFinal) {
            productListData.clear();
            mProductGridAdapter.addAll(results);
            mProductGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns a category link into grid state. It reads category, filter[...] and title from the
     * link's query, then asks for page 1 of the category to learn its filter attributes. The
     * options the link names are marked as selected, and fetchFromAPI(1, true) loads the grid with
     * them. Non-2xx replies retry up to three more times.
     */
    public void fetchFilters(String link, int retryCount) {
        Uri uri = Uri.parse(link);
        HashMap<String, String> query = new HashMap<>();
        HashMap<String, ArrayList<String>> filter = new HashMap<>();

        List<String> queryList = new ArrayList<String>(uri.getQueryParameterNames());
        for (Iterator<String> queries = queryList.iterator(); queries.hasNext(); ) {
            String queryName = queries.next();
            // category sets categoryId. A name containing filter contributes the code between its
            // brackets, so filter[size]=8,10 becomes size mapped to [8, 10].
            if (queryName.equalsIgnoreCase("category")) {
                categoryId = uri.getQueryParameter(queryName);
                ArrayList<String> cat = new ArrayList<String>();
                cat.add(categoryId);
                filter.put(queryName, cat);
            } else if (queryName.contains("filter")) {
                String attributeCode = queryName.substring(queryName.indexOf("[") + 1, queryName.indexOf("]"));
                // A color filter is stored under both color and colour, so an attribute using
                // either code matches.
                if (attributeCode.equalsIgnoreCase("color")) {
                    String colourString = uri.getQueryParameter(queryName);
                    String[] filterArray = colourString.split(",");
                    ArrayList<String> colours = new ArrayList<String>(Arrays.asList(filterArray));
                    filter.put("colour", colours);
                    filter.put(attributeCode, colours);
                } else {
                    String tempString = uri.getQueryParameter(queryName);
                    String[] filterArray = tempString.split(",");
                    ArrayList<String> tempArray = new ArrayList<String>(Arrays.asList(filterArray));
                    filter.put(attributeCode, tempArray);
                }
            }
        }

        // A non-empty title parameter names the grid. Without a title parameter, the name is
        // looked up from the category id.
        if (queryList.contains("title")) {
            String title = uri.getQueryParameter("title");
            if (title != null && !title.isEmpty()) {
                mCategoryText.setText(title);
            }
        } else {
            String title = ResourceHelper.getCategoryNameFromId(categoryId, getActivity());
            mCategoryText.setText(title);
        }

        // This request sends no filters and no sort. It only fetches the category's full attribute
        // list and price range.
        query.put("store_id", cache.getString("WEBSITE_ID"));
        query.put("token", cache.getString("API_TOKEN"));
        query.put("page", "1");
        query.put("limit", Integer.toString(ShowpoApplication.getInstance().getFetchLimit()));
        query.put("category", categoryId);

        itemBottomProgressBar.setVisibility(View.VISIBLE);

        // Counted against the dialog. Every reply path below gives the count back once, including
        // just before each retry.
        loadingCount++;
        ProgressDialogUtils.showpoDialog(getActivity());
        ProductsApi apiService =
                ApiClient.getClient(getActivity(), "").create(ProductsApi.class);
        Call<ProductList> call = apiService.getSearchList(query);
        call.enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus().trim();

                    if (!status.equalsIgnoreCase("error")) {
                        ProductList result = response.body();

                        // The overall maximum price is always refreshed. The minimum is refreshed
                        // only when the link sets a price range.
                        maxPrice = response.body().getDetails().getMaxPrice();
                        maxPriceString = String.valueOf(maxPrice);

                        String filterString = new Gson().toJson(result.getAttributes());
                        mFilterAttributesJson = filterString;

                        ArrayList<FilterCategory> mFilterAttributesList = result.getAttributes();
                        for (FilterCategory filterCategory : mFilterAttributesList) {
                            if (filterCategory.getAttributeCode().equalsIgnoreCase("price")) {
                                // The price category is preselected only when the link gives both
                                // price_above and price_below, for example 20 and 50. Its options
                                // are then replaced by one FilterAttribute holding 20 and 50, and
                                // the category is forced to selected.
                                if (filter.containsKey("price_above") && filter.containsKey("price_below")) {
                                    // get min and max
                                    minPrice = response.body().getDetails().getMinPrice();
                                    minPriceString = String.valueOf(minPrice);

                                    minSelectedPrice = filter.get("price_above").get(0);

                                    // get min and max
                                    maxPrice = response.body().getDetails().getMaxPrice();
                                    maxPriceString = String.valueOf(maxPrice);

                                    maxSelectedPrice = filter.get("price_below").get(0);

                                    FilterAttribute fa = new FilterAttribute();
                                    // An empty bound in the link falls back to the category's own
                                    // bound string.
                                    fa.setMinPrice(minSelectedPrice.isEmpty() ? minPriceString : minSelectedPrice);
                                    fa.setMaxPrice(maxSelectedPrice.isEmpty() ? maxPriceString : maxSelectedPrice);
                                    ArrayList<FilterAttribute> newFilters = new ArrayList<>();
                                    newFilters.add(fa);

                                    HashMap<String, FilterAttribute> newFilterMap = new HashMap<>();
                                    newFilterMap.put(fa.getValue(), fa);

                                    // set sub filter
                                    filterCategory.setFilters(newFilterMap);

                                    // force select category if either max or min price is applied
                                    filterCategory.forceSelected(true);
                                }

                            } else {
                                // For other attributes, each option whose key is among the link's
                                // values is marked selected, and so is its category.
                                if (filter.containsKey(filterCategory.getAttributeCode())) {
                                    ArrayList<String> codes = filter.get(filterCategory.getAttributeCode());
                                    for (String key2 : filterCategory.getFilters().keySet()) {
                                        if (codes.contains(key2)) {
                                            FilterAttribute fa = filterCategory.getFilters().get(key2);
                                            fa.setSelected(true);
                                            filterCategory.setSelected();
                                        }
                                    }
                                }
                            }
                        }

                        // The marked list becomes the selection. Because mFilterAttributesJson is
                        // already set, the replacing fetch keeps both lists and records the
                        // selection in currentFilters.
                        String json = new Gson().toJson(mFilterAttributesList);
                        mFilterSelectedJson = json;

                        // The reply to this fetch arrives later on the main thread, so the grid
                        // emptied below is refilled by that reply rather than wiped after it.
                        fetchFromAPI(1, true);

                        // Grid mode hides the sale banner and the home banner slot, and fills the
                        // grid's banner slot instead.
                        mBannerLayout.setVisibility(View.GONE);

                        newBannerView.setVisibility(View.GONE);
                        if (!ShowpoApplication.getInstance().getCountryBannerString().isEmpty() && cache.getBooleanApplication("showCountryBanner")) {
                            newBannerMessage2.setText(Html.fromHtml(ShowpoApplication.getInstance().getCountryBannerString(), Html.FROM_HTML_MODE_LEGACY));
                            newBannerView2.setVisibility(View.VISIBLE);
                            newBannerView2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getActivity() instanceof MainActivity) {
                                        Intent i = new Intent(getActivity(), CountrySelectionActivity.class);

                                        if (cache.getBooleanApplication("enableCurrencyConfig")) {
                                            i = new Intent(getActivity(), CountrySelectionRemoteConfigActivity.class);
                                        }

                                        i.putExtra("disclaimer", true);
                                        i.putExtra("store_id", ShowpoApplication.getInstance().getCountryBannerStore());
                                        startActivity(i);

                                        newBannerView2.setVisibility(View.GONE);
                                        cache.saveApplication("showCountryBanner", false);
                                    }
                                }
                            });
                        } else {
                            newBannerView2.setOnClickListener(null);
                            if (!ShowpoApplication.getInstance().getNewBannerString().isEmpty()) {
                                newBannerMessage2.setText(ShowpoApplication.getInstance().getNewBannerString());
                                newBannerView2.setVisibility(View.VISIBLE);
                            } else {
                                newBannerView2.setVisibility(View.GONE);
                            }
                        }

                        // Empties the grid and resets paging so that the coming first page is the
                        // only data shown.
                        productListData.clear();
                        mProductGridAdapter.setData(new ArrayList<ProductListData>());
                        mProductGridAdapter.notifyDataSetChanged();
                        endlessRecyclerOnScrollListener.reset();
                    } else {
                        // An error status hides both spinners and shows an alert with the reply's
                        // message and error title.
                        if (status.equals("error")) {
                            itemProgressBar.setVisibility(View.GONE);

                            itemBottomProgressBar.setVisibility(View.GONE);

                            String message = "";
                            String title = "";
                            if (response.body().getMessages() != null) {
                                message = response.body().getMessages();
                                if (response.body().getError() != null) {
                                    title = response.body().getError().getTitle();
                                }
                            }

                            ShowpoApplication.getInstance().createAlertDialog(title, message, getActivity());
                        }
                    }

                    loadingCount--;
                    if (loadingCount <= 0) {
                        ProgressDialogUtils.dismissShowpoDialog();
                    }
                } else {
                    if (retryCount < 3) {
                        // A retry gives back this count first, because the next fetchFilters call
                        // adds one.
                        loadingCount--;

                        fetchFilters(link, retryCount + 1);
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

    public void displayGreetingDialog() {
    }

    /**
     * Fills the blog card from the feed cached under RSSFeed. With no cached articles it parses
     * the feed address, caches a non-empty result, and calls itself again with retryCount + 1 to
     * draw it. Parsing is started only while retryCount is below 3.
     */
    public void getRSSFeed(LinearLayout mListView, int retryCount) {
        ArrayList<Article> blogFeed = new ArrayList<>();
        if (cache.getStringApplication("RSSFeed") != null) {
            blogFeed = new Gson().fromJson(cache.getStringApplication("RSSFeed"), new TypeToken<ArrayList<Article>>() {
            }.getType());
            mListView.removeAllViews();
        }

        if (!blogFeed.isEmpty()) {
            // One card per cached article, appended in feed order.
            for (Article item : blogFeed) {
                String pubDate = item.getPubDate();
                String title = item.getTitle();
                TextView time, headline;
                ImageView mImageView;
                // Dates are parsed with the pattern EEE, dd MMM yyyy HH:mm:ss in the default
                // locale. A date that fails to parse keeps the current time, so the elapsed time
                // shown is measured from now.
                SimpleDateFormat inputFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss");
                Date date = new Date();
                try {
                    date = inputFormat.parse(pubDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                final Article blogData = item;

                View listItem = LayoutInflater.from(getActivity()).inflate(R.layout.list_single_card_article, null);
                mImageView = (ImageView) listItem.findViewById(R.id.itemImage);
                time = (TextView) listItem.findViewById(R.id.time_elapsed);
                headline = (TextView) listItem.findViewById(R.id.title);
                View mView = listItem.findViewById(R.id.card_view);
                // Elapsed time is given in minutes or coarser, so an article two hours old shows
                // as 2 hours ago.
                CharSequence mTimeElapsed = DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);

                // load the article's og:image in the background
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            try {
                                // Jsoup fetches the article page off the main thread and scans its
                                // meta tags for property og:image. Each match loads its content
                                // URL into the card's image on the UI thread. The host must be
                                // MainActivity.
                                Document doc = Jsoup.connect(blogData.getLink()).get();
                                Elements metaElems = doc.select("meta");

                                for (Element e : metaElems) {
                                    if (e.attr("property").equalsIgnoreCase("og:image")) {
                                        ((MainActivity) getActivity()).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ShowpoApplication.getInstance().loadImageFromUrlCategory(e.attr("content"), mImageView, 4);
                                            }
                                        });
                                    }
                                }
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                thread.start();

                time.setText(mTimeElapsed);
                headline.setText(title);

                // Tapping the card opens the article link in a browser activity.
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(blogData.getLink())));
                    }
                });
                //Adding the listitem to linearlayout.
                mListView.addView(listItem);
            }
        } else {
            if (retryCount < 3) {
                // The feed address comes from blogFeedLink, or from a fixed default when that is
                // unset.
                String blogFeedUrl = (cache.getStringApplication("blogFeedLink") != null) && (!cache.getStringApplication("blogFeedLink").isEmpty()) ? cache.getStringApplication("blogFeedLink") : "https://www.shop.example/edit/feed/";

                Parser parser = new Parser();
                // A parse error hides the whole blog card by hiding the list's parent.
                parser.onFinish(new OnTaskCompleted() {

                    @Override
                    public void onTaskCompleted(List<Article> list) {
                        // An empty parse result neither caches nor redraws, so the card stays
                        // empty.
                        ArrayList<Article> articleFeed = new ArrayList<Article>(list);
                        if (!articleFeed.isEmpty()) {
                            cache.saveApplication("RSSFeed", new Gson().toJson(articleFeed));
                            // The redraw is posted to the UI thread, where the views may be
                            // changed. With the feed now cached, the next call draws cards instead
                            // of parsing again.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getRSSFeed(mListView, retryCount + 1);
                                }
                            });
                        }
                    }

                    //What to do when the parsing has an error
                    @Override
                    public void onError(Exception e) {
                        ((View) (mListView.getParent())).setVisibility(View.GONE);
                    }
                });
                parser.execute(blogFeedUrl);
            }
        }
        mListView.setFocusable(false);
    }

    /**
     * Requests the approved entries tagged homepage from a fixed stream and shows them in
     * mListView as a horizontal list. An empty or failed reply leaves the list untouched.
     */
    public void getCandidStream(RecyclerView mListView) {
        HashMap<String, String> map = new HashMap<>();

        map.put("id", "YOUR_CANDID_STREAM_ID");
        map.put("tag", "homepage");
        map.put("approvalFilter", "Approved");

        CandidAPI apiService =
                CandidClient.getClient().create(CandidAPI.class);

        Call<CandidData> call = apiService.getCategoryList(map);
        call.enqueue(new Callback<CandidData>() {
            @Override
            public void onResponse(Call<CandidData> call, Response<CandidData> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getViews() != null) {
                        ArrayList<ViewsData> articleFeed = response.body().getViews();
                        if (articleFeed != null && !articleFeed.isEmpty()) {
                            LinearLayoutManager layoutManager
                                    = new LinearLayoutManager(getActivity());
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            mListView.setHasFixedSize(true);
                            mListView.setLayoutManager(layoutManager);
                            mListView.setAdapter(new CandidlRecyclerViewAdapter(getActivity(), articleFeed));
                            mListView.setFocusable(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CandidData> call, Throwable t) {

            }
        });
    }

    /**
     * Opens what a home panel points to. isVWO 1 does nothing, and 4 jumps to the shop tab's sale
     * category. Any other value switches this fragment to grid mode for the panel's category:
     * through its link, which fetchFilters reads for filters and title, or directly through
     * fetchFromAPI when there is no link.
     */
    public void onClickAtLabel(PanelObject fData) {
        if ((fData.isVWO() != 1)) {
            if (fData.isVWO() == 4) {
                boolean kidnamic = cache.getString("WEBSITE_ID").equalsIgnoreCase("1");
                // The sale category id is chosen by store id: stores 1 and 4 share one id, stores
                // 2 and 3 share another, and any other store gets an empty id.
                String categoryId = kidnamic ? "1713" : (cache.getString("WEBSITE_ID").equalsIgnoreCase("2") || cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) ? "1983" : cache.getString("WEBSITE_ID").equalsIgnoreCase("4") ? "1713" : "";
                ((MainActivity) getActivity()).callCategoriesFragment();
                cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                cache.save("FILTER_CATEGORY_SELECTED", categoryId);
                cache.save("FILTER_SIZE_SELECTED", "");
                cache.save("FILTER_COLOUR_SELECTED", "");
                cache.save("SELECTED_CATEGORY", "All Sale");
                ((MainActivity) getActivity()).selectShopFragment();
                return;
            }

            // Entering grid mode drops every filter and price choice from the previous category.
            state = 1;
            mFilterSelectedJson = "";
            mFilterAttributesJson = "";
            cache.save("FILTER_COUNT_HOME", "");
            maxPriceString = "";
            minPriceString = "";
            maxSelectedPrice = "";
            minSelectedPrice = "";

            // The panel's category replaces the field that fetchFromAPI and fetchFilters send.
            categoryId = fData.getCategoryId();

            //For Banner
            if (ShowpoApplication.getBannerCategoryId() != null && !ShowpoApplication.getBannerCategoryId().isEmpty()) {
                if (categoryId.equalsIgnoreCase(ShowpoApplication.getBannerCategoryId())) {
                    mProductGridAdapter.setShowBanner(true);
                } else {
                    mProductGridAdapter.setShowBanner(false);
                }
            }

            if (fData.getLink() != null) {
                String link = fData.getLink();

                try {
                    // Percent-encodes everything except :/?&=, so spaces and brackets are escaped
                    // but the query still splits. Uri decodes parameter names, so fetchFilters
                    // still sees filter[color].
                    String encodedLink = Uri.encode(link, ":/?&=,");
                    ((MainActivity) getActivity()).setToolbarVisibility(false);

                    mPage = 1;

                    fetchFilters(encodedLink, 0);

                    // The grid is cleared before the filter request's reply, which arrives later
                    // on the main thread, so the grid restarts empty.
                    productListData.clear();
                    mProductGridAdapter.setData(new ArrayList<ProductListData>());
                    mProductGridAdapter.notifyDataSetChanged();

                    mPanelView.setVisibility(View.GONE);
                    mToolbar.setVisibility(View.VISIBLE);
                    mSearchParentLayout.setVisibility(View.GONE);
                    mCategoryText.setText(fData.getLabel());
                    filterBar.setVisibility(View.VISIBLE);
                    endlessRecyclerOnScrollListener.reset();
                } catch (Exception e) {
                    // Any exception while opening the link returns to the home state, shows the
                    // main toolbar and reports no result.
                    state = 0;
                    ((MainActivity) getActivity()).setToolbarVisibility(true);
                    Log.e("Exception", e.toString());
                    noResultAlertDialog();
                }
            } else {
                ((MainActivity) getActivity()).setToolbarVisibility(false);

                mPage = 1;

                // Without a link, the grid loads page 1 of the category with no filters.
                fetchFromAPI(1, true);

                productListData.clear();
                mProductGridAdapter.setData(new ArrayList<ProductListData>());
                mProductGridAdapter.notifyDataSetChanged();
                mPanelView.setVisibility(View.GONE);
                mToolbar.setVisibility(View.VISIBLE);
                mSearchParentLayout.setVisibility(View.GONE);
                // A blank label falls back to the category name looked up from the id.
                if ((fData.getLabel() != null) && !(fData.getLabel().isEmpty())) {
                    mCategoryText.setText(fData.getLabel());
                } else {
                    mCategoryText.setText(ResourceHelper.getCategoryNameFromId(categoryId, getActivity()));
                }
                filterBar.setVisibility(View.VISIBLE);
                endlessRecyclerOnScrollListener.reset();
            }
        }
    }

    /**
     * Logs a page_view event with the time spent on home, then stops the countdown so it does not
     * tick while hidden. onResume starts a new one.
     */
    @Override
    public void onPause() {
        Bundle bundle = new Bundle();
        bundle.putString("page_name", "Home");
        bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Home"));
        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);

        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }

        super.onPause();
    }

    /**
     * Resolves an app link path through the deeplink API and routes the answer. Links with
     * category or product_id go to deeplink, and the rewards page opens rewards. Store root pages
     * leave home as it is, and any other page opens in HomeWebviewActivity using the full link
     * saved in APPLINK_FULL.
     */
    private void applink(String link) {
        HashMap<String, String> query = new HashMap<>();

        loadingCount++;
        ProgressDialogUtils.showpoDialog(getActivity());

        HashMap<String, String> map = new HashMap<>();
        map.put("store_id", cache.getString("WEBSITE_ID"));
        map.put("token", cache.getString("API_TOKEN"));
        map.put("redirect", link);

        // map "satin-sateen" links to "satin"
        if (link.contains("satin-sateen")) {
            map.put("redirect", link.replace("satin-sateen", "satin"));
        } else {
            map.put("redirect", link);
        }

        CategoryApi apiService =
                ApiClient.getClient(getActivity(), "").create(CategoryApi.class);

        Call<DeeplinkResponse> call = apiService.getDeeplink(map);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                // A reply without a link routes nothing, but the dialog count is still released
                // below.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().get("link") != null) {
                    HashMap<String, String> data = new HashMap<>();
                    String path = response.body().getData().get("path");
                    Uri uri = Uri.parse(response.body().getData().get("link"));

                    // A pending price range such as "20-50" in APPLINK_PRICE_FILTER is used once:
                    // it adds filter[price_above]=20 and filter[price_below]=50 to a category
                    // link.
                    if (uri.getQueryParameterNames().contains("category")) {
                        String filterPrice = cache.getString("APPLINK_PRICE_FILTER");
                        if (filterPrice != null && !filterPrice.isEmpty()) {
                            cache.save("APPLINK_PRICE_FILTER", "");
                            String[] priceArray = filterPrice.split("-");
                            uri = uri.buildUpon()
                                    .appendQueryParameter("filter[price_above]", priceArray[0])
                                    .appendQueryParameter("filter[price_below]", priceArray[1])
                                    .build();
                        }
                    }

                    // With emarsysEngageSwitch2 on, the category view is reported to Emarsys
                    // Predict by path, or by the link's title when no path came back.
                    if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                        if (path != null && !path.isEmpty()) {
                            Emarsys.getPredict().trackCategoryView(path);
                        } else {
                            Emarsys.getPredict().trackCategoryView(uri.getQueryParameter("title"));
                        }
                    }

                    // The link is URL-decoded here, and deeplink re-encodes it when parsing.
                    data.put("uriString", URLDecoder.decode(uri.toString()));
                    if (uri.getQueryParameterNames().contains("category") || uri.getQueryParameterNames().contains("product_id")) {
                        // parse link search params
                        String deeplinkJson = new Gson().toJson(data);
                        deeplink(deeplinkJson);
                    } else {
                        // load webview as external link
                        String fullLink = cache.getString("APPLINK_FULL");
                        if (fullLink != null && !fullLink.isEmpty()) {
                            try {
                                Uri deeplinkUri = Uri.parse(fullLink);
                                // The paths /, /us/, /eu/ and /nz/ are store home pages, so
                                // nothing opens and home stays on screen.
                                if (deeplinkUri.getPath().endsWith("/rewards") || deeplinkUri.getPath().endsWith("/rewards.html")) {
                                    ShowpoApplication.getInstance().showMyRewards(getActivity());
                                    return;
                                } else if (!(deeplinkUri.getPath().equalsIgnoreCase("/") || deeplinkUri.getPath().equalsIgnoreCase("/us/") || deeplinkUri.getPath().equalsIgnoreCase("/eu/") || deeplinkUri.getPath().equalsIgnoreCase("/nz/"))) {
                                    Intent i = new Intent(getActivity(), HomeWebviewActivity.class);
                                    i.putExtra("url", fullLink);
                                    startActivity(i);
                                    getActivity().overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                                }
                            } catch (Exception e) {
                                Log.e("Exception", "Link URL: " + fullLink);
                            }
                        }
                    }

                    // Clears the full link so that a later app link cannot reuse it.
                    cache.save("APPLINK_FULL", "");
                }

                loadingCount--;
                if (loadingCount <= 0) {
                    // Dismissing the dialog can throw once the activity is gone. That case is
                    // recorded in Crashlytics with the activity's state.
                    try {
                        ProgressDialogUtils.dismissShowpoDialog();
                    } catch (Exception e) {
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKey("ActivityNull", getActivity() != null);
                        if (getActivity() != null) {
                            crashlytics.setCustomKey("ActivityFinishing", getActivity().isFinishing());
                            crashlytics.setCustomKey("ActivityDestroyed", getActivity().isDestroyed());
                        }
                        crashlytics.recordException(e);
                    }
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
     * Makes sure the web home page view exists in the current layout. The first call creates the
     * WebView, configures it and installs a client that keeps every tapped link inside the app; a
     * true argument also loads the store's home URL. Later calls move the existing WebView from
     * its old parent into the current container, because a rebuilt view keeps mWebView.
     */
    private void initWebViewLoad(boolean isShowpo) {
        if (mWebView == null) {
            mWebView = new WebView(getActivity());
            mWebView.setVerticalScrollBarEnabled(true);
            RelativeLayout webContainer = mPanelView.findViewById(R.id.top_2);
            webContainer.addView(mWebView);
            mWebView.clearFocus();

            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public Bitmap getDefaultVideoPoster() {
                    // Returns a blank 50 by 50 bitmap as the default video poster, so a video
                    // without a poster draws an empty frame.
                    return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
                }
            });

            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setUseWideViewPort(false);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAllowContentAccess(true);
            mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
            mWebView.getSettings().setBlockNetworkLoads(false);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            mWebView.getSettings().setDomStorageEnabled(true);

            // The client extends the shared WebClient. It overrides page start and finish for the
            // spinner and link loading for in-app routing.
            mWebView.setWebViewClient(new WebClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // The spinner follows page loads. A finished page sets isLoadedURL, so
                    // onResume does not reload the page.
                    mLoadingWeb.setVisibility(View.VISIBLE);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    mLoadingWeb.setVisibility(View.GONE);
                    isLoadedURL = true;

                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Override visual search onboarding prompt if it was shown
                    ((MainActivity) getActivity()).onboardingLayout(false);

                    // Returning true below for every URL means the WebView never navigates on its
                    // own. Each link is handled here in one of three ways.
                    Uri uri = Uri.parse(url);
                    // A link with category-id opens that category in the grid within this
                    // fragment. Filters are reset, the grid's banner slot is used, the tap is
                    // logged as home_webview_tapped, and Emarsys tracking runs when enabled.
                    if (uri.getQueryParameterNames().contains("category-id")) {
                        // load within app navigation
                        Bundle bundle = new Bundle();
                        state = 1;
                        mFilterSelectedJson = "";
                        mFilterAttributesJson = "";
                        cache.save("FILTER_COUNT_HOME", "");
                        maxPriceString = "";
                        minPriceString = "";
                        maxSelectedPrice = "";
                        minSelectedPrice = "";

                        categoryId = uri.getQueryParameter("category-id");

                        //For Banner
                        if (ShowpoApplication.getBannerCategoryId() != null && !ShowpoApplication.getBannerCategoryId().isEmpty()) {
                            if (categoryId.equalsIgnoreCase(ShowpoApplication.getBannerCategoryId())) {
                                mProductGridAdapter.setShowBanner(true);
                            } else {
                                mProductGridAdapter.setShowBanner(false);
                            }
                        }

                        ((MainActivity) getActivity()).setToolbarVisibility(false);

                        // Resets paging and starts a replacing fetch. The grid is emptied below
                        // before the reply arrives.
                        mPage = 1;
                        fetchFromAPI(mPage, true);

                        mBannerLayout.setVisibility(View.GONE);

                        newBannerView.setVisibility(View.GONE);
                        if (!ShowpoApplication.getInstance().getCountryBannerString().isEmpty() && cache.getBooleanApplication("showCountryBanner")) {
                            newBannerMessage2.setText(Html.fromHtml(ShowpoApplication.getInstance().getCountryBannerString(), Html.FROM_HTML_MODE_LEGACY));
                            newBannerView2.setVisibility(View.VISIBLE);
                            newBannerView2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getActivity() instanceof MainActivity) {
                                        Intent i = new Intent(getActivity(), CountrySelectionActivity.class);

                                        if (cache.getBooleanApplication("enableCurrencyConfig")) {
                                            i = new Intent(getActivity(), CountrySelectionRemoteConfigActivity.class);
                                        }

                                        i.putExtra("disclaimer", true);
                                        i.putExtra("store_id", ShowpoApplication.getInstance().getCountryBannerStore());
                                        startActivity(i);

                                        newBannerView2.setVisibility(View.GONE);
                                        cache.saveApplication("showCountryBanner", false);
                                    }
                                }
                            });
                        } else {
                            newBannerView2.setOnClickListener(null);
                            if (!ShowpoApplication.getInstance().getNewBannerString().isEmpty()) {
                                newBannerMessage2.setText(ShowpoApplication.getInstance().getNewBannerString());
                                newBannerView2.setVisibility(View.VISIBLE);
                            } else {
                                newBannerView2.setVisibility(View.GONE);
                            }
                        }

                        productListData.clear();
                        mProductGridAdapter.setData(new ArrayList<ProductListData>());
                        mProductGridAdapter.notifyDataSetChanged();

                        mPanelView.setVisibility(View.GONE);
                        mToolbar.setVisibility(View.VISIBLE);
                        mSearchParentLayout.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);

                        // category-name, when present, titles the grid and is tracked by
                        // category-path if one is given. Otherwise the name is looked up from the
                        // id.
                        if (uri.getQueryParameterNames().contains("category-name")) {
                            String categoryName = uri.getQueryParameter("category-name");
                            String categoryPath = uri.getQueryParameter("category-path");

                            bundle.putString("category_name", categoryName);
                            mCategoryText.setText(categoryName);

                            if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                if (categoryPath != null && !categoryPath.isEmpty()) {
                                    Emarsys.getPredict().trackCategoryView(categoryPath);
                                } else {
                                    Emarsys.getPredict().trackCategoryView(categoryName);
                                }
                            }
                        } else {
                            bundle.putString("category_name", ResourceHelper.getCategoryNameFromId(categoryId, getActivity()));
                            mCategoryText.setText(ResourceHelper.getCategoryNameFromId(categoryId, getActivity()));

                            if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                Emarsys.getPredict().trackCategoryView(ResourceHelper.getCategoryNameFromId(categoryId, getActivity()));
                            }
                        }

                        bundle.putString("link", url);
                        bundle.putString("category_id", categoryId);
                        bundle.putString("type", "App Redirect");

                        ShowpoApplication.mFirebaseAnalytics.logEvent("home_webview_tapped", bundle);

                        // Shows the filter bar and resets the scroll listener so paging counts
                        // from page 1.
                        filterBar.setVisibility(View.VISIBLE);
                        endlessRecyclerOnScrollListener.reset();
                    } else if (uri.toString().startsWith("https://www.shop.example/") || uri.toString().startsWith("https://dev.shop.example")) {
                        // treat as internal link
                        String deeplinkQuery = uri.toString().substring(uri.toString().indexOf(uri.getPath()));

                        // deeplinkQuery is the URL from its path onward, query included. A leading
                        // region such as /us is dropped with its slash, so /us/new-in becomes
                        // new-in; otherwise only the leading slash goes, so /dresses becomes
                        // dresses. applinkFromWebView resolves the result.
                        if (deeplinkQuery.endsWith("/rewards") || deeplinkQuery.endsWith("/rewards.html")) {
                            ShowpoApplication.getInstance().showMyRewards(getActivity());
                            return true;
                        } else if (deeplinkQuery.toLowerCase().startsWith("/au") || deeplinkQuery.toLowerCase().startsWith("/us") || deeplinkQuery.toLowerCase().startsWith("/eu") || deeplinkQuery.toLowerCase().startsWith("/nz")) {
                            // A path of only a region, such as /au, makes no request, and the web
                            // page stays where it is.
                            if (deeplinkQuery.length() > 3) {
                                applinkFromWebView(deeplinkQuery.substring(4), uri.toString());
                            }
                        } else {
                            if (deeplinkQuery.length() > 0) {
                                applinkFromWebView(deeplinkQuery.substring(1), uri.toString());
                            } else {
                                applinkFromWebView(deeplinkQuery, uri.toString());
                            }
                        }
                    } else {
                        // treat as external link
                        Bundle bundle = new Bundle();
                        // Links to other sites are logged as External Link and open in
                        // HomeWebviewActivity.
                        bundle.putString("link", url);
                        bundle.putString("category_id", "");
                        bundle.putString("category_name", "");
                        bundle.putString("type", "External Link");

                        ShowpoApplication.mFirebaseAnalytics.logEvent("home_webview_tapped", bundle);

                        Intent i = new Intent(getActivity(), HomeWebviewActivity.class);
                        i.putExtra("url", uri.toString());
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                    }

                    return true;
                }
            });

            // Only a true argument loads the store home page here. The caller in onResume loads
            // the URL itself after blanking the page.
            if (isShowpo) {
                String webId = cache.getString("WEBSITE_ID");
                String homeUrl = webId != null ? ShowpoApplication.getInstance().getHomePageURL(StringHelper.getStore(webId)) : "https://www.shop.example/";
                mWebView.loadUrl(homeUrl);
            }
        } else {
            ((RelativeLayout) (mWebView.getParent())).removeView(mWebView);
            // Reattaches the kept WebView to the current layout's container after removing it from
            // its previous parent, since a view can have only one parent.
            RelativeLayout webContainer = mPanelView.findViewById(R.id.top_2);
            webContainer.addView(mWebView);
        }
    }

    /**
     * Resolves a site path tapped in the web home page. A reply link without query parameters is a
     * plain page, and it opens in HomeWebviewActivity, or in the rewards screen for rewards paths.
     * A reply with parameters goes through deeplink like an app link. The dialog count is released
     * for every reply.
     */
    private void applinkFromWebView(String link, String fullLink) {
        HashMap<String, String> query = new HashMap<>();

        loadingCount++;
        ProgressDialogUtils.showpoDialog(getActivity());

        HashMap<String, String> map = new HashMap<>();
        map.put("store_id", cache.getString("WEBSITE_ID"));
        map.put("token", cache.getString("API_TOKEN"));
        map.put("redirect", link);

        CategoryApi apiService =
                ApiClient.getClient(getActivity(), "").create(CategoryApi.class);

        Call<DeeplinkResponse> call = apiService.getDeeplink(map);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                if (response.isSuccessful()) {
                    HashMap<String, String> data = new HashMap<>();
                    String path = response.body().getData().get("path");
                    Uri uri = Uri.parse(response.body().getData().get("link"));

                    // No query parameters means a plain page. A non-empty path is opened at the
                    // site address for the current store, and an empty path opens the original
                    // full link.
                    if (uri.getQueryParameterNames().size() == 0) {
                        if ((link != null) && !(link.isEmpty())) {
                            String webId = cache.getString("WEBSITE_ID");
                            String webUrl = "https://www.shop.example/";
                            // Region prefix by store id: store 2 adds us/, 3 adds eu/, 4 adds nz/,
                            // and any other store uses the base address.
                            if (webId.equalsIgnoreCase("2")) {
                                webUrl += "us/";
                            } else if (webId.equalsIgnoreCase("3")) {
                                webUrl += "eu/";
                            } else if (webId.equalsIgnoreCase("4")) {
                                webUrl += "nz/";
                            }

                            // Store 2 with the path new-in gives the base address plus us/new-in.
                            webUrl += link;

                            // Paths ending in /rewards or /rewards.html open the rewards screen.
                            // Any other page opens in HomeWebviewActivity and is logged as
                            // Internal Link.
                            if (link.endsWith("/rewards") || link.endsWith("/rewards.html")) {
                                ShowpoApplication.getInstance().showMyRewards(getActivity());
                            } else {
                                Intent i = new Intent(getActivity(), HomeWebviewActivity.class);
                                i.putExtra("url", webUrl);
                                startActivity(i);
                                getActivity().overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);

                                Bundle bundle = new Bundle();
                                bundle.putString("link", webUrl);
                                bundle.putString("category_id", "");
                                bundle.putString("category_name", "");
                                bundle.putString("type", "Internal Link");

                                ShowpoApplication.mFirebaseAnalytics.logEvent("home_webview_tapped", bundle);
                            }
                        } else {
                            Intent i = new Intent(getActivity(), HomeWebviewActivity.class);
                            i.putExtra("url", fullLink);
                            startActivity(i);
                            getActivity().overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);

                            Bundle bundle = new Bundle();
                            bundle.putString("link", fullLink);
                            bundle.putString("category_id", "");
                            bundle.putString("category_name", "");
                            bundle.putString("type", "Internal Link");

                            ShowpoApplication.mFirebaseAnalytics.logEvent("home_webview_tapped", bundle);
                        }
                    } else {
                        // As in applink, a pending APPLINK_PRICE_FILTER is added once to a
                        // category link.
                        if (uri.getQueryParameterNames().contains("category")) {
                            String filterPrice = cache.getString("APPLINK_PRICE_FILTER");
                            if (filterPrice != null && !filterPrice.isEmpty()) {
                                cache.save("APPLINK_PRICE_FILTER", "");
                                String[] priceArray = filterPrice.split("-");
                                uri = uri.buildUpon()
                                        .appendQueryParameter("filter[price_above]", priceArray[0])
                                        .appendQueryParameter("filter[price_below]", priceArray[1])
                                        .build();
                            }
                        }

                        // Analytics records the full tapped link with the resolved category and
                        // title as an App Redirect. The title is also sent to Emarsys Predict when
                        // enabled, preferring the path.
                        Bundle bundle = new Bundle();
                        bundle.putString("link", fullLink);
                        bundle.putString("category_id", uri.getQueryParameter("category"));
                        if (uri.getQueryParameterNames().contains("title")) {
                            if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                if (path != null && !path.isEmpty()) {
                                    Emarsys.getPredict().trackCategoryView(path);
                                } else {
                                    Emarsys.getPredict().trackCategoryView(uri.getQueryParameter("title"));
                                }
                            }
                            bundle.putString("category_name", uri.getQueryParameter("title"));
                        } else {
                            bundle.putString("category_name", "");
                        }
                        bundle.putString("type", "App Redirect");

                        ShowpoApplication.mFirebaseAnalytics.logEvent("home_webview_tapped", bundle);

                        data.put("uriString", URLDecoder.decode(uri.toString()));

                        // Grid mode hides the sale banner and the home banner slot, and fills the
                        // grid's banner slot instead.
                        mBannerLayout.setVisibility(View.GONE);

                        newBannerView.setVisibility(View.GONE);
                        if (!ShowpoApplication.getInstance().getCountryBannerString().isEmpty() && cache.getBooleanApplication("showCountryBanner")) {
                            newBannerMessage2.setText(Html.fromHtml(ShowpoApplication.getInstance().getCountryBannerString(), Html.FROM_HTML_MODE_LEGACY));
                            newBannerView2.setVisibility(View.VISIBLE);
                            newBannerView2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (getActivity() instanceof MainActivity) {
                                        Intent i = new Intent(getActivity(), CountrySelectionActivity.class);

                                        if (cache.getBooleanApplication("enableCurrencyConfig")) {
                                            i = new Intent(getActivity(), CountrySelectionRemoteConfigActivity.class);
                                        }

                                        i.putExtra("disclaimer", true);
                                        i.putExtra("store_id", ShowpoApplication.getInstance().getCountryBannerStore());
                                        startActivity(i);

                                        newBannerView2.setVisibility(View.GONE);
                                        cache.saveApplication("showCountryBanner", false);
                                    }
                                }
                            });
                        } else {
                            newBannerView2.setOnClickListener(null);
                            if (!ShowpoApplication.getInstance().getNewBannerString().isEmpty()) {
                                newBannerMessage2.setText(ShowpoApplication.getInstance().getNewBannerString());
                                newBannerView2.setVisibility(View.VISIBLE);
                            } else {
                                newBannerView2.setVisibility(View.GONE);
                            }
                        }

                        // The decoded link is wrapped under uriString, which is where deeplink
                        // reads it.
                        String deeplinkJson = new Gson().toJson(data);
                        deeplink(deeplinkJson);
                    }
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
     * Opens a link given as JSON. It resets the grid's filters, clears DEEPLINK_URL so onResume
     * does not replay it, and reads the link from external_deeplink_1, or else from uriString. A
     * product_id opens that product, and a category opens the grid through fetchFilters. A
     * redirect is resolved by getDeeplink and comes back here; anything else shows the main
     * toolbar.
     */
    private void deeplink(String deeplinkJson) {
        state = 1;

        mFilterSelectedJson = "";
        mFilterAttributesJson = "";
        cache.save("FILTER_COUNT_HOME", "");
        minPriceString = "";
        maxPriceString = "";
        minSelectedPrice = "";
        maxSelectedPrice = "";

        cache.save("DEEPLINK_URL", "");

        if (deeplinkJson != null && !deeplinkJson.isEmpty()) {
            // The JSON is unescaped first, so an escaped payload still parses into a string map.
            String jsonStr = StringEscapeUtils.unescapeJson(deeplinkJson);

            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            HashMap<String, String> map = new Gson().fromJson(jsonStr, type);

            String link = map.get("external_deeplink_1");
            if (!map.containsKey("external_deeplink_1") && map.containsKey("uriString")) {
                link = map.get("uriString");
            }
            // Title priority: a title query parameter, then external_deeplink_title_1, then a
            // title saved under set_title by an earlier redirect pass (removed once used), and
            // finally Home.
            String title = "Home";

            if (map.get("external_deeplink_title_1") != null) {
                title = map.get("external_deeplink_title_1");
            } else if ((cache.getString("set_title") != null) && !(cache.getString("set_title").isEmpty())) {
                title = cache.getString("set_title");
                cache.remove("set_title");
            }

            if ((link != null) && !(link.isEmpty())) {
                try {
                    // Unescapes Java escapes, then re-encodes everything except :/?&=, so the
                    // query structure survives parsing.
                    String decodedUrl = StringEscapeUtils.unescapeJava(link);
                    String encodedUrl = Uri.encode(decodedUrl, ":/?&=,");
                    Uri uri = Uri.parse(encodedUrl);

                    List<String> queryList = new ArrayList<String>(uri.getQueryParameterNames());
                    if (queryList.contains("title")) {
                        title = uri.getQueryParameter("title");
                    }

                    // A product link opens that product through MainActivity, but only under a
                    // MainActivity host.
                    if (queryList.contains("product_id")) {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).callProductFromId(uri.getQueryParameter("product_id"), true);
                        }
                    } else if (queryList.contains("category")) {
                        ((MainActivity) getActivity()).setToolbarVisibility(false);

                        // Opening a category resets paging and shows the grid controls straight
                        // away. fetchFilters then fills in the title, filters and products.
                        mPage = 1;

                        fetchFilters(encodedUrl, 0);

                        mPanelView.setVisibility(View.GONE);
                        mToolbar.setVisibility(View.VISIBLE);
                        mSearchParentLayout.setVisibility(View.GONE);

                        filterBar.setVisibility(View.VISIBLE);
                    } else if (queryList.contains("redirect")) {
                        // The title is saved so that the second pass, fed by getDeeplink, can use
                        // it.
                        getDeeplink(encodedUrl, 0);
                        cache.save("set_title", title);
                    } else {
                        ((MainActivity) getActivity()).setToolbarVisibility(true);
                    }
                } catch (Exception e) {
                    // Malformed links are only logged.
                    Log.e("Exception", e.getMessage());
                }
            }
        }
    }

    /**
     * Enables or disables the filter and sort controls together. Their text turns black when
     * enabled and graphite when disabled.
     */
    public void enableButtons(boolean enable) {
        TextView filterCount = filterBtn.findViewById(R.id.filter_count);
        TextView sortLabel = sortBtn.findViewById(R.id.sort_label);
        View filterArrow = filterBtn.findViewById(R.id.filter_arrow);
        View sortArrow = sortBtn.findViewById(R.id.sort_arrow);

        // The arrows inside the two controls are enabled or disabled along with them.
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
}
