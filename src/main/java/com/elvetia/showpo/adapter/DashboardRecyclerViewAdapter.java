package com.elvetia.showpo.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.emarsys.Emarsys;
import com.emarsys.predict.api.model.PredictCartItem;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnomex.loopingviewpager.widget.LoopingViewPager;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.DashActivity;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.SearchActivity;
import com.elvetia.showpo.activity.SearchActivity2;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.CartListData;
import com.elvetia.showpo.model.CartListItem;
import com.elvetia.showpo.model.CartProduct;
import com.elvetia.showpo.model.ProductImageData;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.ProductSizes;
import com.elvetia.showpo.model.Promotions;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;
import com.elvetia.showpo.widget.CustomRatingBar;
import com.elvetia.showpo.widget.NoScrollViewPager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.visenze.visearch.android.ProductSearch;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Implements OnLikeListener so that every card's LikeButton reports to this one adapter. liked and
 * unLiked only record the new state in isLiked, and the overlay click handlers read that field
 * right after calling performClick on the heart, so they depend on the callback having run by
 * then.
 */
public class DashboardRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnLikeListener {

    /**
     * Log tag for the add-to-cart request and response logs written below.
     */
    private final String TAG = "GRIDVIEW";
    /**
     * The caller's list, not a copy: the header placeholder, setData's reordering and addAll's
     * appends all change the object the caller passed in. It has package access, so other classes
     * in the package can reach it too.
     */
    ArrayList<ProductListData> productList;
    /**
     * Host context. The many instanceof checks below cast it to MainActivity, DashActivity,
     * SearchActivity or SearchActivity2 to open detail pages, refresh badges, reload the cart or
     * navigate; the bottom sheet casts it to Activity.
     */
    private Context mContext;
    private RecyclerView recyclerView;
    private ProductSearch mProdSearch;
    private String mQueryID = "";
    /**
     * App-wide key-value store from Cache.getInstance. It holds session values such as
     * CUSTOMER_ID, WEBSITE_ID and API_TOKEN, the filter keys written by the header click, the
     * sensitive-content consent, and the cart and favourite counts. The getStringApplication,
     * getBooleanApplication and saveApplication calls are used for banner colours, remote switches
     * and onboarding flags.
     */
    private Cache cache;
    // favorites
    private ArrayList<ProductListData> tempFaveList = new ArrayList<ProductListData>();
    /**
     * Guest favourites list as last parsed from storage; its items are copied into tempFaveList
     * rather than used directly.
     */
    private ArrayList<ProductListData> tempFaveCachedList = new ArrayList<>();
    private ArrayList<ProductListData> tempProdList = new ArrayList<ProductListData>();
    private ArrayList<ProductListData> tempProdCachedList = new ArrayList<>();
    /**
     * JSON of one product, used only to build a fresh ProductListData through a Gson round trip
     * before it is appended as a guest favourite.
     */
    private String str_temp_fave_list = "";
    /**
     * JSON of the whole guest favourites list as last written back through
     * ResourceHelper.saveFavoriteList.
     */
    private String str_saved_fave_list = "";
    /**
     * Raw guest favourites JSON from ResourceHelper.getFavoriteList, re-read on every product bind
     * and on every favourite toggle.
     */
    private String str_fave_list_from_cache = "";
    /**
     * Cached product-list JSON picked per screen key on each product bind: HOME_PRODUCT_LIST_DATA
     * for "HOME", PRODUCT_LIST_DATA2 for "Dash2", PRODUCT_LIST_DATA for anything else.
     */
    private String str_prod_list_from_cache = "";
    /**
     * Screen key from the constructor. An empty value means no sale header is ever inserted;
     * "HOME" leaves the category out of add-to-cart analytics; "Dash2" selects the 2-suffixed
     * cache keys; any other value uses the unsuffixed keys. It must not be null, since isEmpty and
     * equalsIgnoreCase are called on it.
     */
    private String fragment;
    /**
     * Shared by all rows: it holds the result of the most recent like or unlike from any card, not
     * the state of one product. Per-row state is kept in each holder's liked field.
     */
    private boolean isLiked = false;
    /**
     * Set through setVisualTracking. When true, the brand line is hidden, the see_similar_ event
     * names are not used, and visual_search events are logged in addition to the plain ones.
     */
    private boolean isVisual;
    private Boolean actionCancel = false;
    /**
     * True from the moment an add-to-cart request is enqueued until its onResponse or onFailure
     * runs. The click handlers and addToCart check it, so taps made on cards while a request is
     * pending send nothing.
     */
    private boolean processing;
    /**
     * When true and the application supplies a non-empty banner image URL, the header row shows
     * that image; set with setShowBanner.
     */
    private boolean showBanner = false;
    /**
     * True unless the caller passes or sets false. With true and a MainActivity host each card
     * shows the see-similar icon; with false, and isVisual also false, product views, wishlist
     * adds and cart adds are logged under the see_similar_ event names.
     */
    private boolean showSimilar = true;
    /**
     * When false, the brand line is hidden on every card whatever the product's brand is.
     */
    private boolean showBrand = true;
    /**
     * Handed to ResourceHelper when a signed-in user adds or removes a favourite here; stays null
     * until setFaveAdapter is called.
     */
    private FavoritesRecyclerAdapter mFaveAdapter = null;
    /**
     * The onboarding pager dialog last built by showQuickViewOnboardingPagerDialog; while it is
     * showing, further calls return without building another one.
     */
    private Dialog mQuickViewOnboarding;
    /**
     * The sensitive-content dialog last shown. While it is showing, requests from other adult
     * products bound in the same pass are ignored, so a screen full of them yields one dialog.
     */
    private Dialog mDialog;
    /**
     * Parity of the number of regular in-stock items placed by the last setData or addAll: 1 means
     * the final pair is still open with one item, 0 means it is complete. addAll starts its
     * counter from this value so that pairing continues across pages.
     */
    private int lastSpan = 0;
    /**
     * Read once from remote config in the constructor. When true, a product with real sizes gets
     * one add-to-bag button that opens the size bottom sheet instead of a row of size chips.
     */
    boolean isVariant = false;
    /**
     * The countdown driving the header row. It is cancelled before a new one starts and when the
     * header holder is recycled, so rebinding does not leave an earlier timer writing to the same
     * views.
     */
    private CountDownTimer mCountdownTimer;

    /**
     * Keeps the caller's list by reference. When fragment is non-empty and the "plp" sale is
     * active, it inserts a header placeholder at index 0 of that list, so getItemCount counts it
     * and position 0 binds as the banner. isVariant is fixed here, so later remote config changes
     * reach only a newly built adapter.
     */
    public DashboardRecyclerViewAdapter(ArrayList<ProductListData> productList, Context mContext, RecyclerView recyclerView, String fragment, boolean showSimilar) {
        this.productList = productList;
        this.mContext = mContext;
        cache = Cache.getInstance(mContext);
        this.fragment = fragment;
        this.showSimilar = showSimilar;
        this.recyclerView = recyclerView;

        // Only named screens get a header; an adapter built with an empty fragment key shows
        // products only, both here and in setData.
        if (!fragment.isEmpty()) {
            if (ShowpoApplication.isSaleActive("plp")) {
                ProductListData data = new ProductListData();
                data.setHeader(true);
                // The placeholder gets an empty, non-null id so that add(), which calls equals on
                // every row's id, can walk past it.
                data.setEntity_id("");
                this.productList.add(0, data);
            }
        }
        isVariant = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enablePLPCTAAddToBag");
    }

    /**
     * Supplies the favourites list adapter that ResourceHelper is given when a signed-in user adds
     * or removes a favourite from this grid.
     */
    public void setFaveAdapter(FavoritesRecyclerAdapter mFaveAdapter) {
        this.mFaveAdapter = mFaveAdapter;
    }

    /**
     * Affects later binds and analytics only; no notify is issued, so rows already on screen keep
     * their see-similar icon until they are rebound.
     */
    public void setShowSimilar(boolean showSimilar) {
        this.showSimilar = showSimilar;
    }

    /**
     * Like setShowSimilar, this takes effect on the next bind of each row.
     */
    public void setShowBrand(boolean showBrand) {
        this.showBrand = showBrand;
    }

    /**
     * Maps view types to layouts: 2 gets the sale banner, 0 the regular card and 1 the plus-size
     * card. The test for 2 must come first, because 2 % 2 == 0 would otherwise send the banner to
     * the regular card layout.
     */
    private RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vwo_banner_plp, parent, false); // Row defined as XML file
            return new ViewHolder3(view);
        } else if (viewType % 2 == 0) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_gridview_dashboard, parent, false); // Row defined as XML file
            return new ViewHolder(view);
        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_gridview_dashboard_2, parent, false); // Row defined as XML file
            return new ViewHolder2(view);
        }
    }

    /**
     * Cancels and drops the countdown when the holder being recycled is the banner at position 0,
     * so the timer stops writing to views that RecyclerView is about to reuse. Other holders pass
     * through with the timer untouched.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // stop animation
        if (holder.getAdapterPosition() == 0 && holder.getItemViewType() == 2 && mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Delegates to createHolder, which picks the layout from the type that getItemViewType
     * returned for the position.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        return createHolder(parent, viewType);
    }

    /**
     * Binds by view type. The banner branch styles the header from cached colours and starts or
     * replaces the countdown. The two product branches repeat the same steps for ratings,
     * promotion badge, favourite state, size chips or add-to-bag button, price, image and click
     * targets, differing in layouts, image handling and the order of a few steps. Each product
     * branch rebuilds the size area from scratch, since the holder may have shown another product
     * before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
        // Header row with three states: a positive countdownTime shows the label and either starts
        // a timer or shows static sale text; an active "plp" sale with no time left shows only the
        // coloured strip; otherwise both parts are hidden while the row itself stays at position
        // 0.
        if (getItemViewType(position) == 2) {//countdown
            final ViewHolder3 holder = (ViewHolder3) mHolder;
            final TextView label = holder.label;
            final View timerLayout = holder.timer;

            if (ShowpoApplication.countdownTime() > 0) {
                label.setVisibility(View.VISIBLE);
                // backgroundColor holds one colour or two comma-separated colours; for example
                // "#FF0000,#0000FF" becomes a red-to-blue gradient from top to bottom, and any
                // parts after the second are ignored. A value that Color.parseColor rejects
                // throws, is logged, and leaves the previous background in place.
                String bgc = cache.getStringApplication("backgroundColor");

                if ((bgc != null) && (!bgc.isEmpty())) {
                    if (bgc.contains(",")) {
                        try {
                            GradientDrawable gradient = new GradientDrawable(
                                    GradientDrawable.Orientation.TOP_BOTTOM, // set your angle here
                                    new int[]{
                                            Color.parseColor(bgc.split(",")[0]), Color.parseColor(bgc.split(",")[1])
                                    }
                            );

                            gradient.setCornerRadius(00.0f);

                            holder.clickable_layout.setBackground(gradient);
                        } catch (Exception e) {
                            Log.e("BGC Warning", e.getMessage());
                            //no handling
                        }

                    } else {
                        try {
                            holder.clickable_layout.setBackgroundColor(Color.parseColor(bgc));
                        } catch (Exception e) {
                            Log.e("BGC Warning", e.getMessage());
                            //no handling
                        }
                    }
                }
                // Made visible again on every bind, because a reused holder may have been hidden
                // by an earlier state or by a finished timer.
                holder.layout.setVisibility(View.VISIBLE);

                // The banner image appears only when setShowBanner(true) was called and the
                // application has a non-empty banner URL; in every other case it is GONE.
                if (showBanner) {
                    if ((ShowpoApplication.getBannerImage() != null) && (!ShowpoApplication.getBannerImage().isEmpty())) {
                        ShowpoApplication.getInstance().getPicasso();
                        // The first load reads Picasso's disk cache only (NetworkPolicy.OFFLINE)
                        // and skips the fade. onError repeats the load with network access, so a
                        // cached banner appears at once and an uncached one is still fetched.
                        Picasso.get().load(ShowpoApplication.getBannerImage()).networkPolicy(NetworkPolicy.OFFLINE).fit().centerInside().placeholder(R.drawable.category_placeholder).noFade().into(holder.banner, new Callback() {

                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(Exception e) {
                                ShowpoApplication.getInstance().getPicasso();
                                Picasso.get().load(ShowpoApplication.getBannerImage()).fit().centerInside().placeholder(R.drawable.category_placeholder).into(holder.banner);
                            }
                        });
                        holder.banner.setVisibility(View.VISIBLE);
                    } else {
                        holder.banner.setVisibility(View.GONE);
                    }
                } else {
                    holder.banner.setVisibility(View.GONE);
                }

                // The previous timer is cancelled first; without this, each rebind of the header
                // would add another timer ticking the same label.
                if (mCountdownTimer != null) {
                    mCountdownTimer.cancel();
                    mCountdownTimer = null;
                }


                // A countdown runs when the sale text contains the _COUNTDOWN_TIMER_ token or the
                // useNewCountdownTimer switch is on. The switch selects the boxed days, hours,
                // minutes and seconds layout; the token alone only updates the label.
                if (ShowpoApplication.getSaleText().contains("_COUNTDOWN_TIMER_") || cache.getBooleanApplication("useNewCountdownTimer")) {
                    if (cache.getBooleanApplication("useNewCountdownTimer")) {
                        if (timerLayout != null) {
                            // timerTextColor colours the four digit boxes, and only when it is set
                            // does textColor colour their four captions. timerBackgroundColor
                            // fills the boxes independently of both.
                            String color = cache.getStringApplication("timerTextColor");
                            if ((color != null) && (!color.isEmpty())) {
                                int disabledEventTextColor = Color.parseColor(color);
                                ((TextView) timerLayout.findViewById(R.id.days_text)).setTextColor(disabledEventTextColor);
                                ((TextView) timerLayout.findViewById(R.id.hrs_text)).setTextColor(disabledEventTextColor);
                                ((TextView) timerLayout.findViewById(R.id.mins_text)).setTextColor(disabledEventTextColor);
                                ((TextView) timerLayout.findViewById(R.id.secs_text)).setTextColor(disabledEventTextColor);
                                if ((cache.getStringApplication("textColor") != null) && (!cache.getStringApplication("textColor").isEmpty())) {
                                    int textColor = Color.parseColor(cache.getStringApplication("textColor"));
                                    ((TextView) timerLayout.findViewById(R.id.days_label)).setTextColor(textColor);
                                    ((TextView) timerLayout.findViewById(R.id.hrs_label)).setTextColor(textColor);
                                    ((TextView) timerLayout.findViewById(R.id.mins_label)).setTextColor(textColor);
                                    ((TextView) timerLayout.findViewById(R.id.secs_label)).setTextColor(textColor);
                                }
                            }

                            String bgcolor = cache.getStringApplication("timerBackgroundColor");
                            if ((bgcolor != null) && (!bgcolor.isEmpty())) {
                                int disabledEventBackgroundColor = Color.parseColor(bgcolor);
                                ((TextView) timerLayout.findViewById(R.id.days_text)).setBackgroundColor(disabledEventBackgroundColor);
                                ((TextView) timerLayout.findViewById(R.id.hrs_text)).setBackgroundColor(disabledEventBackgroundColor);
                                ((TextView) timerLayout.findViewById(R.id.mins_text)).setBackgroundColor(disabledEventBackgroundColor);
                                ((TextView) timerLayout.findViewById(R.id.secs_text)).setBackgroundColor(disabledEventBackgroundColor);

                            }
                            // The boxed timer is revealed only when the inflated banner actually
                            // contains the timer layout.
                            timerLayout.setVisibility(View.VISIBLE);
                        }

                        // Counts down from countdownTime() in 1000 ms ticks. Each tick asks the
                        // application for the days, hours, mins and secs parts of the remaining
                        // milliseconds, writes them into the four boxes, and refreshes the HTML
                        // label too.
                        mCountdownTimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {
                            public void onTick(long millisUntilFinished) {
                                HashMap<String, String> map = ShowpoApplication.getCountdown(millisUntilFinished);
                                ((TextView) timerLayout.findViewById(R.id.days_text)).setText(map.get("days"));
                                ((TextView) timerLayout.findViewById(R.id.hrs_text)).setText(map.get("hours"));
                                ((TextView) timerLayout.findViewById(R.id.mins_text)).setText(map.get("mins"));
                                ((TextView) timerLayout.findViewById(R.id.secs_text)).setText(map.get("secs"));
                                label.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                            }

                            // When time runs out, the header hides itself and removes element 0 of
                            // the list, relying on the header placeholder being the first element;
                            // the full notify then rebinds every row at its shifted position.
                            public void onFinish() {
                                holder.layout.setVisibility(View.GONE);
                                label.setVisibility(View.GONE);
                                productList.remove(0);
                                notifyDataSetChanged();
                            }
                        }.start();
                    } else {
                        // Token-only variant: the same one-second timer without digit boxes,
                        // writing the formatted remaining time into the label.
                        mCountdownTimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {
                            public void onTick(long millisUntilFinished) {
                                label.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                            }

                            public void onFinish() {
                                holder.layout.setVisibility(View.GONE);
                                label.setVisibility(View.GONE);
                                productList.remove(0);
                                notifyDataSetChanged();
                            }
                        }.start();
                    }
                } else {
                    // No countdown: the sale text is shown once as HTML, with an icon in front
                    // when the landing icon name is one of three known values. An empty or null
                    // sale text hides the label's parent view instead.
                    if ((ShowpoApplication.getSaleText() != null) && (!ShowpoApplication.getSaleText().isEmpty())) {

                        Drawable icon = null;
                        String landingIcon = ShowpoApplication.getLandingIcon();

                        // Names are matched ignoring case, so "TAG" and "tag" both choose the tag
                        // drawable; any other name leaves icon null and the text is shown without
                        // one.
                        if (landingIcon != null) {
                            if (landingIcon.equalsIgnoreCase("noun-bag")) {
                                //create drawable from resource
                                icon = mContext.getDrawable(R.drawable.noun_bag_3407682);

                            } else if (landingIcon.equalsIgnoreCase("tag")) {
                                //create drawable from resource
                                icon = mContext.getDrawable(R.drawable.tag);
                            } else if (landingIcon.equalsIgnoreCase("announcement")) {
                                icon = mContext.getDrawable(R.drawable.announcement);
                            }
                        }

                        if (icon != null) {
                            // A one-character "i" is placed before the HTML so that characters 0
                            // to 1 of the result can be covered by the ImageSpan; for example,
                            // sale text "<b>20% off</b>" gives "i20% off" with the icon drawn over
                            // the "i".
                            Spannable span = new SpannableString(Html.fromHtml("i" + ShowpoApplication.getSaleText(), Html.FROM_HTML_MODE_LEGACY));
                            int left = 0;
                            int right = 1;
                            // A drawable's bounds start empty, and an ImageSpan draws within them,
                            // so they are set to the intrinsic size before the span is built.
                            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            ImageSpan imageSpan = new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM);
                            span.setSpan(imageSpan, left, right, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            label.setText(span);
                        } else {
                            // Without an icon the converted text is trimmed of surrounding
                            // whitespace.
                            label.setText(new SpannableString(Html.fromHtml(ShowpoApplication.getSaleText().trim(), Html.FROM_HTML_MODE_LEGACY)));
                        }


                    } else {
                        ((View) (label.getParent())).setVisibility(View.GONE);
                    }
                }
            } else if (ShowpoApplication.isSaleActive("plp")) {
                // Sale active but no countdown time: the background follows the same colour rule
                // as above, the header strip is shown and the label stays hidden.
                String bgc = cache.getStringApplication("backgroundColor");

                if ((bgc != null) && (!bgc.isEmpty())) {
                    if (bgc.contains(",")) {
                        try {
                            GradientDrawable gradient = new GradientDrawable(
                                    GradientDrawable.Orientation.TOP_BOTTOM, // set your angle here
                                    new int[]{
                                            Color.parseColor(bgc.split(",")[0]), Color.parseColor(bgc.split(",")[1])
                                    }
                            );

                            gradient.setCornerRadius(00.0f);

                            holder.clickable_layout.setBackground(gradient);
                        } catch (Exception e) {
                            Log.e("BGC Warning", e.getMessage());
                            //no handling
                        }

                    } else {
                        try {
                            holder.clickable_layout.setBackgroundColor(Color.parseColor(bgc));
                        } catch (Exception e) {
                            Log.e("BGC Warning", e.getMessage());
                            //no handling
                        }
                    }
                }

                holder.layout.setVisibility(View.VISIBLE);
                label.setVisibility(View.GONE);
            } else {
                // Neither countdown nor active sale, so both header parts are hidden.
                holder.layout.setVisibility(View.GONE);
                label.setVisibility(View.GONE);
            }

            // The header becomes a link when the application has a landing category or a landing
            // deeplink. The same getters are read again at click time, so the values current at
            // the tap are the ones used.
            boolean isCategory = (ShowpoApplication.getLandingCategory() != null) && (!ShowpoApplication.getLandingCategory().isEmpty());
            boolean isDeeplink = (ShowpoApplication.getLandingDeeplink() != null) && (!ShowpoApplication.getLandingDeeplink().isEmpty());

            if (isCategory || isDeeplink) {
                // link to category
                holder.clickable_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // MainActivity and DashActivity take the same steps but write different
                        // filter keys: MainActivity uses the plain names and DashActivity the
                        // names ending in 2, so the two hosts keep separate filter state. Any
                        // other host ignores the tap.
                        if (mContext instanceof MainActivity) {
                            String category = ShowpoApplication.getLandingCategory();
                            String deeplink = null;
                            // A deeplink ending in /rewards or /rewards.html opens rewards and
                            // returns before any filter key is written. Any other deeplink is
                            // percent-encoded except for : / ? & = and comma, e.g. "/sale
                            // items?sort=new" becomes "/sale%20items?sort=new", and saved as
                            // FILTER_LINK. Without a deeplink, FILTER_LINK is not written at all.
                            if ((ShowpoApplication.getLandingDeeplink() != null) && (!ShowpoApplication.getLandingDeeplink().isEmpty())) {
                                //open deeplink
                                if (ShowpoApplication.getLandingDeeplink().endsWith("/rewards") || ShowpoApplication.getLandingDeeplink().endsWith("/rewards.html")) {
                                    ShowpoApplication.getInstance().showMyRewards((MainActivity) mContext);
                                    return;
                                } else {
                                    String encoded = Uri.encode(ShowpoApplication.getLandingDeeplink(), ":/?&=,");
                                    deeplink = encoded;
                                    if (deeplink != null) {
                                        cache.save("FILTER_LINK", deeplink);
                                    }
                                }
                            }

                            ((MainActivity) mContext).callCategoriesFragment();
                            // The filter keys are written after callCategoriesFragment and before
                            // selectShopFragment: the categories tab, the landing category as the
                            // selected filter, cleared size, colour and path values, and the
                            // landing title as the selected category.
                            String path = "";
                            cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                            cache.save("FILTER_CATEGORY_SELECTED", category);
                            cache.save("FILTER_SIZE_SELECTED", "");
                            cache.save("FILTER_COLOUR_SELECTED", "");
                            cache.save("CATEGORY_PATH", path);
                            cache.save("SELECTED_CATEGORY", ShowpoApplication.getLandingTitle());
                            ((MainActivity) mContext).selectShopFragment();
                        } else if (mContext instanceof DashActivity) {
                            String category = ShowpoApplication.getLandingCategory();
                            String deeplink = null;
                            if ((ShowpoApplication.getLandingDeeplink() != null) && (!ShowpoApplication.getLandingDeeplink().isEmpty())) {
                                //open deeplink
                                if (ShowpoApplication.getLandingDeeplink().endsWith("/rewards") || ShowpoApplication.getLandingDeeplink().endsWith("/rewards.html")) {
                                    ShowpoApplication.getInstance().showMyRewards((DashActivity) mContext);
                                    return;
                                } else {
                                    String encoded = Uri.encode(ShowpoApplication.getLandingDeeplink(), ":/?&=,");
                                    deeplink = encoded;
                                    if (deeplink != null) {
                                        cache.save("FILTER_LINK", deeplink);
                                    }
                                }
                            }

                            ((DashActivity) mContext).callCategoriesFragment();
                            String path = "";
                            cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                            // Same sequence as for MainActivity, using the 2-suffixed keys.
                            cache.save("FILTER_CATEGORY_SELECTED2", category);
                            cache.save("FILTER_SIZE_SELECTED2", "");
                            cache.save("FILTER_COLOUR_SELECTED2", "");
                            cache.save("CATEGORY_PATH2", path);
                            cache.save("SELECTED_CATEGORY2", ShowpoApplication.getLandingTitle());
                            ((DashActivity) mContext).selectShopFragment();
                        }
                    }
                });
            } else {
                // Cleared so that a reused banner holder does not keep a tap target from an
                // earlier landing configuration.
                holder.clickable_layout.setOnClickListener(null);
            }
        } else if (getItemViewType(position) == 0) { // regular PLP
            // Regular product card. Holders are reused, so the visibility of each optional part is
            // set on every bind.
            final ViewHolder holder = (ViewHolder) mHolder;
            final ProductListData pData = productList.get(position);
            // The cached list string is reloaded on each bind from the key that matches the
            // screen.
            str_prod_list_from_cache = "";
            if (fragment.equalsIgnoreCase("HOME")) {
                str_prod_list_from_cache = cache.getString("HOME_PRODUCT_LIST_DATA");
            } else if (fragment.equalsIgnoreCase("Dash2")) {
                str_prod_list_from_cache = cache.getString("PRODUCT_LIST_DATA2");
            } else {
                str_prod_list_from_cache = cache.getString("PRODUCT_LIST_DATA");
            }

            // Guest favourites JSON, parsed below to decide the heart's state.
            str_fave_list_from_cache = ResourceHelper.getFavoriteList(mContext);

            // The rating block appears only when ratingSummary parses as a float. The score is
            // shown with one decimal and a trailing space, so "4.5" shows "4.5 " and the bar is
            // filled to 4.5.
            if (pData.getRatingSummary() != null && !pData.getRatingSummary().isEmpty()) {
                Float ratingSum = 0f;
                if (ResourceHelper.isFloat(pData.getRatingSummary())) {
                    ratingSum = Float.valueOf(pData.getRatingSummary());

                    holder.reviewScore.setText(String.format("%.1f", ratingSum) + " ");
                    holder.ratingBar.setCurrentValue(ratingSum);
                    holder.ratingBarLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.ratingBarLayout.setVisibility(View.GONE);
                }

            } else {
                holder.ratingBarLayout.setVisibility(View.GONE);
            }

            // The review-count check runs second and overrides the rating's visibility. A summary
            // of "4.5" with a count of "0" ends hidden; a positive integer count such as "12"
            // shows "(12)" and makes the block visible even when the summary was blank or not a
            // float.
            if (pData.getReviewCount() != null && !pData.getReviewCount().isEmpty()) {

                if (ResourceHelper.isInteger(pData.getReviewCount())) {
                    if (Integer.valueOf(pData.getReviewCount()) > 0) {
                        holder.reviewCount.setText("(" + pData.getReviewCount() + ")");
                        holder.ratingBarLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.ratingBarLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.ratingBarLayout.setVisibility(View.GONE);
                }
            } else {
                holder.ratingBarLayout.setVisibility(View.GONE);
            }

            final Promotions promotion = pData.getPromotion();
            // The more-colours marker needs getHasMoreColor to be exactly 1.
            if (pData.getHasMoreColor() == 1) {
                holder.more_colors.setVisibility(View.VISIBLE);
            } else {
                holder.more_colors.setVisibility(View.GONE);
            }

            // The PLP badge needs a promotion with a non-empty badge message. In the other cases
            // it is made INVISIBLE, which keeps its space in the card, rather than GONE.
            if (promotion != null) {
                if (promotion.getBadgePLPMessage() != null && !promotion.getBadgePLPMessage().isEmpty()) {
                    // The badge background follows the same single-colour or two-colour gradient
                    // rule as the header; parse failures are logged and the old background stays.
                    String bgc = promotion.getBadgeBackgroundColor();
                    String tc = promotion.getBadgeTextColor();

                    if (bgc != null && !bgc.isEmpty()) {
                        if (bgc != null && !bgc.isEmpty()) {
                            if (bgc.contains(",")) {
                                try {
                                    GradientDrawable gradient = new GradientDrawable(
                                            GradientDrawable.Orientation.TOP_BOTTOM, // set your angle here
                                            new int[]{
                                                    Color.parseColor(bgc.split(",")[0]), Color.parseColor(bgc.split(",")[1])
                                            }
                                    );

                                    gradient.setCornerRadius(00.0f);

                                    holder.promo_banner.setBackground(gradient);
                                } catch (Exception e) {
                                    Log.e("Warning", e.getMessage());
                                    //no handling
                                }

                            } else {
                                try {
                                    holder.promo_banner.setBackgroundColor(Color.parseColor(bgc));
                                } catch (Exception e) {
                                    Log.e("Warning", e.getMessage());
                                    //no handling
                                }
                            }
                        }
                    }

                    // The badge text colour is applied only to values shaped like "#RRGGBB" or
                    // "#AARRGGBB", that is a leading # and a length of 7 or 9 characters; other
                    // values leave the previous colour.
                    if (tc != null && !tc.isEmpty() && tc.startsWith("#") && (tc.length() == 7 || tc.length() == 9)) {
                        holder.promo_code.setTextColor(Color.parseColor(tc));
                    }

                    holder.promo_banner.setVisibility(View.VISIBLE);
                    // The badge message is HTML, so markup in it is rendered rather than shown as
                    // text.
                    holder.promo_code.setText(Html.fromHtml(promotion.getBadgePLPMessage(), Html.FROM_HTML_MODE_LEGACY));

                } else {
                    holder.promo_banner.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.promo_banner.setVisibility(View.INVISIBLE);
            }

            Timber.d("DashboardRecyclerView FAVORITES_ITEM_LIST >> " + str_fave_list_from_cache);
            // Refreshes tempFaveList from storage: a non-empty string replaces its contents, null
            // empties it, and an empty string leaves whatever the previous bind put there.
            if (str_fave_list_from_cache != null) {
                if (str_fave_list_from_cache.equals("")) {
                    //new user; save nothing to send to server yet
                } else { // if saved favorites are available
                    Type type = new TypeToken<ArrayList<ProductListData>>() {
                    }.getType();
                    tempFaveCachedList = new Gson().fromJson(str_fave_list_from_cache, type);
                    tempFaveList.clear();
                    tempFaveList.addAll(tempFaveCachedList);
                }
            } else {
                tempFaveList.clear();
            }

            // Any stored favourite whose id differs from this product turns the heart off. With an
            // empty guest list, or one holding only this product, the heart keeps its earlier
            // state until the checks below.
            for (int i = 0; i < tempFaveList.size(); i++) {
                String tempProdId = String.valueOf(tempFaveList.get(i).getEntity_id());
                String prodId = pData.getEntity_id();
                if (!prodId.equals(tempProdId)) {
                    holder.prod_fave_icon.setLiked(false);
                    holder.liked = false;
                }
            }

            //then update favorites icon per request
            if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
                // Signed-in users: FAVORITES_ITEM_LIST is a JSON array of product id strings, and
                // the heart is on exactly when it contains this product's entity id. A missing
                // value parses to null and leaves the heart off.
                String prodString = cache.getString("FAVORITES_ITEM_LIST");
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                ArrayList<String> prodList = new Gson().fromJson(prodString, type);

                if (prodList != null) {
                    if (prodList.contains(pData.getEntity_id())) {
                        holder.prod_fave_icon.setLiked(true);
                        holder.liked = true;
                    } else {
                        holder.prod_fave_icon.setLiked(false);
                        holder.liked = false;
                    }
                } else {
                    holder.prod_fave_icon.setLiked(false);
                    holder.liked = false;
                }
            } else {
                // Guests: the heart is turned on when any stored favourite has this product's id.
                // It is not turned off in this loop; the loop above does that.
                for (int i = 0; i < tempFaveList.size(); i++) {
                    String tempProdId = String.valueOf(tempFaveList.get(i).getEntity_id());
                    String prodId = pData.getEntity_id();
                    if (prodId.equals(tempProdId)) {
                        holder.prod_fave_icon.setLiked(true);
                        holder.liked = true;
                    }
                }
            }

            // A copy of the children (size) list. It is null when the product has no children
            // data, which routes the card to the single add-to-bag button further down.
            ArrayList<ProductSizes> prodSize = (pData.getChildrenData() != null) ? new ArrayList(pData.getChildrenData()) : null;

            // Cleared first because a reused holder still holds the previous product's chips or
            // button.
            holder.size_layout.removeAllViews();

            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // A new flexbox that wraps and centres the size chips. It is attached only when there
            // are sizes, and its chips are trimmed after layout further down.
            final FlexboxLayout flexbox = new FlexboxLayout(mContext);
            flexbox.setLayoutParams(lp);
            flexbox.setFlexDirection(FlexDirection.ROW);
            flexbox.setFlexWrap(FlexWrap.WRAP);
            flexbox.setJustifyContent(JustifyContent.CENTER);
            flexbox.setAlignContent(AlignContent.CENTER);
            flexbox.setAlignItems(AlignItems.CENTER);

            if (prodSize != null && !prodSize.isEmpty()) {
                holder.size_layout.addView(flexbox);

                // Sizes are handled in order. A NoSize or OneSize entry, or the first sized entry
                // when isVariant is on, ends the loop with break; chips added before that point
                // stay.
                for (final ProductSizes pSize : prodSize) {

                    // A single-size product gets one add-to-bag button placed directly in the size
                    // area, outside the flexbox, that adds that child's id. Gift-card SKUs,
                    // recognised by "giftcard" in the sku, get no button.
                    if (pSize.getName().equalsIgnoreCase("NoSize") || pSize.getName().equalsIgnoreCase("OneSize")) {
                        //no sizes
                        if (!pData.getSku().contains("giftcard")) {
                            final View addToBag = LayoutInflater.from(mContext).inflate(R.layout.add_to_bag_layout, null);
                            View atb = addToBag.findViewById(R.id.add_to_bag);
                            atb.setBackground(ShowpoApplication.getInstance().getATB());
                            holder.size_layout.addView(addToBag);
                            atb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The button takes the pressed colour now, and addToCart puts
                                    // the normal background back once the response arrives.
                                    if (!processing) {
                                        ((TextView) addToBag.findViewById(R.id.add_to_bag)).setBackgroundColor(ShowpoApplication.getInstance().getATBColor());

                                        addToCart(pSize.getChildrenId(), pData.getName(), addToBag, pData);
                                    }
                                }
                            });
                        }
                        break;
                    } else {
                        // isVariant: one add-to-bag button opens the bottom sheet listing every
                        // size of the product, except for gift-card SKUs.
                        if (isVariant) {

                            if (pData != null && pData.getSku() != null && !(pData.getSku().contains("giftcard"))) {
                                final View addToBag = LayoutInflater.from(mContext).inflate(R.layout.add_to_bag_layout, null);
                                View atb = addToBag.findViewById(R.id.add_to_bag);
                                atb.setBackground(ShowpoApplication.getInstance().getATB());
                                holder.size_layout.addView(addToBag);
                                atb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showBottomSheet(pData, mContext);
                                    }
                                });
                            }
                            break;
                        } else {
                            // Names of three or more characters without brackets use the wide chip
                            // showing the whole name, such as "XXL". The others use the round chip
                            // showing the text before the first space: "8 (S)" shows "8" and "S"
                            // shows "S".
                            if (pSize.getName().length() >= 3 && !pSize.getName().contains("(") && !pSize.getName().contains(")")) {
                                // 3+ letter size
                                View sizeItem = LayoutInflater.from(mContext).inflate(R.layout.size_item_2, null);
                                final TextView size = (TextView) sizeItem.findViewById(R.id.size_number);
                                size.setText(pSize.getName().trim());
                                flexbox.addView(sizeItem);
                                // A quantity of exactly "0" greys the chip and attaches no click
                                // listener; any other quantity string, numeric or not, leaves it
                                // tappable.
                                if (
                                        pSize.getQty().equalsIgnoreCase("0")
                                ) {
                                    ((RelativeLayout) size.getParent()).setBackground(null);
                                    size.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                                } else {
                                    sizeItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Tapping a chip while no request is pending paints it
                                            // selected and adds that child id; addToCart restores
                                            // the chip's style once the response comes back.
                                            if (!processing) {
                                                ((RelativeLayout) size.getParent()).setBackground(ShowpoApplication.getInstance().getBCSplp());
                                                size.setTextColor(mContext.getResources().getColor(R.color.white));
                                                //      add to cart here
                                                addToCart(pSize.getChildrenId(), pData.getName(), size, pData);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // short size or has brackets
                                View sizeItem = LayoutInflater.from(mContext).inflate(R.layout.size_item, null);
                                final TextView size = (TextView) sizeItem.findViewById(R.id.size_number);

                                // split(" ") keeps only the first token, so a bracketed label such
                                // as "10 (M)" shows just "10".
                                String[] sizes = pSize.getName().split(" ");
                                size.setText(sizes[0].trim());
                                flexbox.addView(sizeItem);
                                if (
                                        pSize.getQty().equalsIgnoreCase("0")
                                ) {
                                    ((RelativeLayout) size.getParent()).setBackground(null);
                                    size.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                                } else {
                                    sizeItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (!processing) {
                                                ((RelativeLayout) size.getParent()).setBackground(ShowpoApplication.getInstance().getBCSplp());
                                                size.setTextColor(mContext.getResources().getColor(R.color.white));
                                                //    add to cart here
                                                addToCart(pSize.getChildrenId(), pData.getName(), size, pData);
                                            }
                                        }
                                    });
                                }


                            }
                        }
                    }
                }

                if (pData.isOutOfStock()) {
                    holder.prod_brb.setVisibility(View.GONE);
                } else {
                    holder.prod_brb.setVisibility(View.GONE);
                }
            } else {
                // No size data: an out-of-stock, non-gift-card product gets a disabled add-to-bag
                // layout with no handler, and an in-stock one gets a button that adds the parent
                // entity id itself.
                if (pData.isOutOfStock()) {
                    if (pData != null & pData.getSku() != null) {
                        if (!pData.getSku().contains("giftcard")) {
                            //display add to bag - no button
                            holder.prod_brb.setVisibility(View.GONE);
                            View addToBag = LayoutInflater.from(mContext).inflate(R.layout.add_to_bag_layout_disabled, null);
                            holder.size_layout.addView(addToBag);
                        }
                    }

                } else {
                    // display add to bag button
                    holder.prod_brb.setVisibility(View.GONE);
                    if (pData != null && pData.getSku() != null) {
                        if (!pData.getSku().contains("giftcard")) {
                            final View addToBag = LayoutInflater.from(mContext).inflate(R.layout.add_to_bag_layout, null);
                            View atb = addToBag.findViewById(R.id.add_to_bag);
                            atb.setBackground(ShowpoApplication.getInstance().getATB());
                            holder.size_layout.addView(addToBag);

                            atb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!pData.getSku().contains("giftcard")) {
                                        if (!processing) {
                                            ((TextView) addToBag.findViewById(R.id.add_to_bag)).setBackgroundColor(ShowpoApplication.getInstance().getATBColor());
                                            addToCart(pData.getEntity_id(), pData.getName(), addToBag, pData);
                                        }
                                    } else {
                                        if (mContext instanceof MainActivity) {
                                            ((MainActivity) mContext).callProductDetail(pData, productList);
                                        } else if (mContext instanceof SearchActivity) {
                                            ((SearchActivity) mContext).callProductDetail(pData);
                                        } else if (mContext instanceof SearchActivity2) {
                                            ((SearchActivity2) mContext).callProductDetail(pData);
                                        } else if (mContext instanceof DashActivity) {
                                            ((DashActivity) mContext).callProductDetail(pData);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }

            }
            // Runs after the flexbox has been laid out, since a new flexbox has no flex lines
            // before that. When the chips need more than two lines, the last chip of line two and
            // everything after it are removed and a plus icon takes their place. For example,
            // lines of 5, 5 and 3 chips give startingIndex 5 + 5 − 1 = 9 and sizeToRemove 1 + 3 =
            // 4, leaving 9 chips and the plus.
            flexbox.post(new Runnable() {
                public void run() {

                    if (flexbox.getFlexLines().size() > 2) {
                        int startingIndex = flexbox.getFlexLines().get(1).getFirstIndex()
                                + flexbox.getFlexLines().get(1).getItemCount() - 1;
                        int sizeToRemove = 1; // start at 1
                        for (int i = 2; i < flexbox.getFlexLines().size(); i++) {
                            sizeToRemove += flexbox.getFlexLines().get(i).getItemCount();
                        }
                        flexbox.removeViews(startingIndex, sizeToRemove);

                        // The plus icon reuses the wide chip layout, with the circle background
                        // removed, the plus drawable set and no text.
                        View sizeItem = LayoutInflater.from(mContext).inflate(R.layout.size_item_2, null);
                        sizeItem.findViewById(R.id.circle_layout).setBackground(null);
                        sizeItem.findViewById(R.id.circle_bg).setBackground(mContext.getDrawable(R.drawable.icon_plp_plus_black));

                        ((TextView) sizeItem.findViewById(R.id.size_number)).setText("");
                        flexbox.addView(sizeItem);
                    }
                }
            });

            // The name is shown as given, with no trimming or fallback.
            holder.prod_description.setText(pData.getName());

            // The brand shows only when brands are enabled, the adapter is not in visual-search
            // mode, and the brand is neither null nor "No Brand" in any letter case.
            if (showBrand && !isVisual) {
                if (pData.getBrand() != null && !pData.getBrand().equalsIgnoreCase("No Brand")) {
                    holder.prod_brand.setText(pData.getBrand());
                    holder.prod_brand.setVisibility(View.VISIBLE);
                } else {
                    holder.prod_brand.setVisibility(View.GONE);
                }
            } else {
                holder.prod_brand.setVisibility(View.GONE);
            }



            // Gift cards show a fixed starting price, "From " plus the currency symbol plus
            // "10.00". Other products show their price with two decimals, so 49.5 becomes "49.50".
            if (pData.getSku() != null && pData.getSku().contains("giftcard")) {
                holder.prod_price.setText("From " + StringHelper.getCurrency(pData.getCurrency()) + String.format("%.2f", 10.00));
            } else {
                holder.prod_price.setText(StringHelper.getCurrency(pData.getCurrency()) + String.format("%.2f", pData.getPrice()));
            }

            int specialVisibility;

            // On sale, the regular price is greyed and struck through and the special price
            // appears beside it. Off sale, the strike flag is removed with & ~, so a reused holder
            // does not keep it.
            if (pData.isOnSale()) {
                specialVisibility = TextView.VISIBLE;
                holder.prod_price.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
                holder.prod_price.setPaintFlags(holder.prod_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                Double dd = 0.0;
                try {
                    // A special price that does not parse as a number is shown as it is, trimmed,
                    // after the currency symbol instead of being formatted.
                    dd = Double.parseDouble(pData.getSpecialPrice());
                    holder.special_price.setText(StringHelper.getCurrency(pData.getCurrency()) + "" + String.format("%.2f", dd));
                } catch (NumberFormatException e) {
                    Log.e("Dashboard Exception", "Exception: " + e.getMessage());
                    holder.special_price.setText(StringHelper.getCurrency(pData.getCurrency()) + pData.getSpecialPrice().trim());
                }
            } else {
                specialVisibility = TextView.GONE;
                holder.prod_price.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.prod_price.setPaintFlags(holder.prod_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            holder.special_price.setVisibility(specialVisibility);

            //set item click listener for removal option
            holder.prod_fave_icon.setOnLikeListener(this);

            //PICASSO
            String imageUrl = pData.getImage_app_medium();
            // Sets the card width to half the screen minus a fixed margin, using integer halving;
            // e.g. 1080 px with a 45 px margin gives 540 − 45 = 495 px.
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int width = (int) ((dm.widthPixels / 2) - mContext.getResources().getDimension(R.dimen.fifteen_dp_fixed));

            holder.grid_layout.getLayoutParams().width = width;

            // An adult product shown before the user has consented (SENSITIVE_CONTENT false) opens
            // the sensitive-content dialog instead of loading its image and setting its tap
            // handlers. After consent, the dialog rebinds all rows and this else branch runs.
            if (!cache.getBoolean("SENSITIVE_CONTENT") && pData.getAdultProduct()) {
                showSensitiveProductDialog();
            } else {
                // Image order: the medium image from cache and then from the network, then the
                // back image the same way, then the placeholder. The tag is set to the medium URL
                // in the first case and to "" in the last.
                if ((imageUrl != null) && (!imageUrl.isEmpty())) {
                    ShowpoApplication.getInstance().getPicasso();
                    Picasso.get().load(imageUrl).networkPolicy(NetworkPolicy.OFFLINE).fit().placeholder(R.drawable.dashboard_image_holder_2).noFade().into(holder.prod_img, new Callback() {

                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                            ShowpoApplication.getInstance().getPicasso();
                            Picasso.get().load(pData.getImage_app_medium()).fit().placeholder(R.drawable.dashboard_image_holder_2).into(holder.prod_img);
                        }
                    });
                    holder.prod_img.setTag(pData.getImage_app_medium());
                } else {
                    if ((pData.getBackImageAppMedium() != null) && (!pData.getBackImageAppMedium().isEmpty())) {
                        ShowpoApplication.getInstance().getPicasso();
                        Picasso.get().load(pData.getBackImageAppMedium()).networkPolicy(NetworkPolicy.OFFLINE).fit().placeholder(R.drawable.dashboard_image_holder_2).noFade().into(holder.prod_img, new Callback() {

                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(Exception e) {
                                ShowpoApplication.getInstance().getPicasso();
                                Picasso.get().load(pData.getBackImageAppMedium()).fit().placeholder(R.drawable.dashboard_image_holder_2).into(holder.prod_img);
                            }
                        });
                    } else {
                        ShowpoApplication.getInstance().getPicasso();
                        Picasso.get().load(R.drawable.dashboard_image_holder_2).fit().placeholder(R.drawable.dashboard_image_holder_2).into(holder.prod_img);
                        holder.prod_img.setTag("");
                    }
                }

                //Product Detail on click
                holder.clickable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the product detail page in the host activity; MainActivity also
                        // receives the whole list, the other hosts only the product.
                        if (mContext instanceof MainActivity) {
                            ((MainActivity) mContext).callProductDetail(pData, productList);
                        } else if (mContext instanceof SearchActivity) {
                            ((SearchActivity) mContext).callProductDetail(pData);
                        } else if (mContext instanceof SearchActivity2) {
                            ((SearchActivity2) mContext).callProductDetail(pData);
                        } else if (mContext instanceof DashActivity) {
                            ((DashActivity) mContext).callProductDetail(pData);
                        }

                        // The see_similar_view_item event is logged only when showSimilar and
                        // isVisual are both false, and only in builds with
                        // ENABLE_FIREBASE_LOGGING.
                        if (!showSimilar && !isVisual) {
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                Bundle params = new Bundle();
                                params.putString("product_name", pData.getName());
                                params.putString("product_id", pData.getAnalyticsProductId());
                                ShowpoApplication.mFirebaseAnalytics.logEvent("see_similar_view_item", params);
                            }
                        }

                    }
                });
                // A long press opens the quick view with this card's overlay and heart state, so a
                // favourite toggled inside the dialog runs through this card's overlay handler.
                // Returning true keeps the press from also counting as a tap.
                holder.clickable.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showQuickViewDialog(pData, holder.prod_transparent_bg, holder.liked);
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                            Bundle params = new Bundle();
                            params.putString("product_name", pData.getName());
                            params.putString("product_id", pData.getAnalyticsProductId());
                            ShowpoApplication.mFirebaseAnalytics.logEvent("quick_view_launch", params);
                        }

                        return true;
                    }
                });
            }

            // The see-similar icon works only in a MainActivity host. It passes the visual-search
            // id when there is one, otherwise the entity id.
            if (showSimilar && (mContext instanceof MainActivity)) {
                holder.prod_see_similar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mContext instanceof MainActivity) {
                            if (pData.getVisenzeID() != null && !pData.getVisenzeID().isEmpty()) {
                                ((MainActivity) mContext).showSimilar(pData.getVisenzeID(), null);
                            } else {
                                ((MainActivity) mContext).showSimilar(pData.getEntity_id(), null);
                            }

                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                Bundle params = new Bundle();
                                params.putString("product_name", pData.getName());
                                params.putString("product_id", pData.getAnalyticsProductId());
                                ShowpoApplication.mFirebaseAnalytics.logEvent("see_similar_selected", params);
                            }
                        }
                    }
                });
                holder.prod_see_similar.setVisibility(View.VISIBLE);
            } else {
                holder.prod_see_similar.setVisibility(View.GONE);
            }

            //Add removal option to Faves
            holder.prod_transparent_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay tap toggles the heart by clicking it; isLiked must hold the new
                    // state once performClick returns, and holder.liked copies it for the quick
                    // view.
                    holder.prod_fave_icon.performClick();
                    holder.liked = isLiked;
                    // Signed-in users, with a non-empty CUSTOMER_ID, hand the change to
                    // ResourceHelper; for guests the list is kept locally by the code below.
                    String customer_id = cache.getString("CUSTOMER_ID");
                    Timber.d("DashboardRecyclerView isLiked >> " + isLiked);
                    if (isLiked) { //add to favorites
                        // The guest list is read again from storage before appending, so the new
                        // entry joins what is stored now rather than what tempFaveList holds from
                        // the last bound row.
                        str_fave_list_from_cache = ResourceHelper.getFavoriteList(mContext);
                        if (str_fave_list_from_cache != null && !str_fave_list_from_cache.trim().equals("")) {
                            // if saved favorites are available
                            Type type = new TypeToken<ArrayList<ProductListData>>() {
                            }.getType();
                            tempFaveCachedList = new Gson().fromJson(str_fave_list_from_cache, type);
                            tempFaveList.clear();
                            tempFaveList.addAll(tempFaveCachedList);
                        } else {
                            tempFaveList.clear();
                        }
                        if (customer_id != null && !customer_id.isEmpty()) {
                            ResourceHelper.addToFavoriteList(pData, mContext, isVisual, (!showSimilar && !isVisual), mFaveAdapter);
                        } else {
                            //save item in favorites from cache temporarily for guest user
                            ProductListData toSaveListData = new ProductListData();
                            // A Gson round trip builds a separate ProductListData with the same
                            // field values, so the list gets its own object rather than the row's.
                            str_temp_fave_list = new Gson().toJson(pData);
                            toSaveListData = new Gson().fromJson(str_temp_fave_list, ProductListData.class);

                            tempFaveList.add(toSaveListData);

                            // The whole list is written back and FAVE_ITEM_COUNT set to its size;
                            // a stored list of 3 favourites becomes 4 after this add.
                            str_saved_fave_list = new Gson().toJson(tempFaveList);
                            ResourceHelper.saveFavoriteList(mContext, str_saved_fave_list);

                            cache.save("FAVE_ITEM_COUNT", tempFaveList.size());

                            // The host refreshes its favourites indicator: updateFavoriteBadge in
                            // MainActivity and DashActivity, a full setupBottomTabs in the two
                            // search activities.
                            if (mContext instanceof MainActivity) {
                                ((MainActivity) mContext).updateFavoriteBadge();
                            } else if (mContext instanceof SearchActivity) {
                                ((SearchActivity) mContext).setupBottomTabs();
                            } else if (mContext instanceof SearchActivity2) {
                                ((SearchActivity2) mContext).setupBottomTabs();
                            } else if (mContext instanceof DashActivity) {
                                ((DashActivity) mContext).updateFavoriteBadge();
                            }


                            //facebook tracker
                            Bundle params = new Bundle();
                            // Guest adds are reported through the Facebook AppEventsLogger as
                            // fb_mobile_add_to_wishlist with the analytics product id.
                            params.putString("product_id", pData.getAnalyticsProductId());
                            AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
                            if (logger != null) {
                                logger.logEvent("fb_mobile_add_to_wishlist", params);
                            }

                            HashMap<String, Object> setProps = new HashMap<>();
                            setProps.put("Product Name", pData.getName());
                            setProps.put("Product ID", pData.getEntity_id());
                            setProps.put("Amount", pData.getPrice());


                            // One bundle is built. With showSimilar and isVisual both false it
                            // goes to see_similar_add_to_wishlist, otherwise to add_to_wishlist;
                            // in visual mode the visual_search flag is then added and a third
                            // event logged with it.
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                Bundle bundle = new Bundle();
                                bundle.putString("item_name", pData.getName());
                                bundle.putString("item_id", pData.getAnalyticsProductId());
                                bundle.putDouble("price", pData.getPrice());
                                bundle.putString("currency", pData.getCurrency());
                                if (!showSimilar && !isVisual) {
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("see_similar_add_to_wishlist", bundle);
                                } else {
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("add_to_wishlist", bundle);
                                }

                                if (isVisual) {
                                    bundle.putBoolean("visual_search", true);
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_add_to_wishlist", bundle);
                                }
                            }

                        }
                    } else { //remove from favs
                        // Signed-in removals go through ResourceHelper with this product and the
                        // favourites adapter.
                        if (customer_id != null && !customer_id.isEmpty()) {
                            ResourceHelper.removeFromFavorites(mContext, pData, mFaveAdapter, false);
                        } else {
                            ProductListData toSaveListData = new ProductListData();
                            String jsonString = new Gson().toJson(pData);
                            toSaveListData = new Gson().fromJson(jsonString, ProductListData.class);

                            // The id to remove is read from a Gson copy of the product and
                            // compared as a string.
                            String tempProdId = String.valueOf(toSaveListData.getEntity_id());
                            str_fave_list_from_cache = ResourceHelper.getFavoriteList(mContext);
                            // A guest removal is written and reported only when a non-blank list
                            // is stored; with nothing stored, only the heart changes.
                            if (str_fave_list_from_cache != null && !str_fave_list_from_cache.trim().equals("")) {
                                // if saved favorites are available
                                Type type = new TypeToken<ArrayList<ProductListData>>() {
                                }.getType();
                                tempFaveCachedList = new Gson().fromJson(str_fave_list_from_cache, type);
                                tempFaveList.clear();
                                tempFaveList.addAll(tempFaveCachedList);

                                // Every entry with this id is removed, not just the first.
                                // Stepping i back after each removal re-checks the element that
                                // moved into slot i, so ids [7, 3, 7] lose both 7s and leave [3].
                                for (int i = 0; i < tempFaveList.size(); i++) {
                                    String prodId = String.valueOf(tempFaveList.get(i).getEntity_id());
                                    if (prodId.equals(tempProdId)) {
                                        tempFaveList.remove(i);
                                        i--;
                                    }
                                }


                                // The shorter list is saved, the count updated, the host indicator
                                // refreshed and remove_from_wishlist logged in logging builds.
                                str_saved_fave_list = new Gson().toJson(tempFaveList);
                                ResourceHelper.saveFavoriteList(mContext, str_saved_fave_list);

                                cache.save("FAVE_ITEM_COUNT", tempFaveList.size());

                                if (mContext instanceof MainActivity) {
                                    ((MainActivity) mContext).updateFavoriteBadge();
                                } else if (mContext instanceof SearchActivity) {
                                    ((SearchActivity) mContext).setupBottomTabs();
                                } else if (mContext instanceof SearchActivity2) {
                                    ((SearchActivity2) mContext).setupBottomTabs();
                                } else if (mContext instanceof DashActivity) {
                                    ((DashActivity) mContext).updateFavoriteBadge();
                                }

                                HashMap<String, Object> setProps = new HashMap<>();
                                setProps.put("Product Name", pData.getName());
                                setProps.put("Product ID", pData.getEntity_id());
                                setProps.put("Amount", pData.getPrice());
                                setProps.put("Quantity", 1);


                                if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("item_name", pData.getName());
                                    bundle.putString("item_id", pData.getAnalyticsProductId());
                                    bundle.putDouble("price", pData.getPrice());
                                    bundle.putString("currency", pData.getCurrency());

                                    ShowpoApplication.mFirebaseAnalytics.logEvent("remove_from_wishlist", bundle);
                                }
                            }

                        }
                    }
                }
            });


        } else if (getItemViewType(position) == 1) { // plus PLP
            // Plus-size card: the same steps as the regular card with its own layouts, no width
            // adjustment, a second model image, and the promotion badge handled after the size
            // chips.
            final ViewHolder2 holder = (ViewHolder2) mHolder;
            final ProductListData pData = productList.get(position);
            str_prod_list_from_cache = "";
            if (fragment.equalsIgnoreCase("HOME")) {
                str_prod_list_from_cache = cache.getString("HOME_PRODUCT_LIST_DATA");
            } else if (fragment.equalsIgnoreCase("Dash2")) {
                str_prod_list_from_cache = cache.getString("PRODUCT_LIST_DATA2");
            } else {
                str_prod_list_from_cache = cache.getString("PRODUCT_LIST_DATA");
            }

            str_fave_list_from_cache = ResourceHelper.getFavoriteList(mContext);

            // Same rating and review-count rules as the regular card; the count check runs last
            // and sets the final visibility.
            if (pData.getRatingSummary() != null && !pData.getRatingSummary().isEmpty()) {
                Float ratingSum = 0f;
                if (ResourceHelper.isFloat(pData.getRatingSummary())) {
                    ratingSum = Float.valueOf(pData.getRatingSummary());

                    holder.reviewScore.setText(String.format("%.1f", ratingSum) + " ");
                    holder.ratingBar.setCurrentValue(ratingSum);
                    holder.ratingBarLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.ratingBarLayout.setVisibility(View.GONE);
                }

            } else {
                holder.ratingBarLayout.setVisibility(View.GONE);
            }

            if (pData.getReviewCount() != null && !pData.getReviewCount().isEmpty()) {

                if (ResourceHelper.isInteger(pData.getReviewCount())) {
                    if (Integer.valueOf(pData.getReviewCount()) > 0) {
                        holder.reviewCount.setText("(" + pData.getReviewCount() + ")");
                        holder.ratingBarLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.ratingBarLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.ratingBarLayout.setVisibility(View.GONE);
                }
            } else {
                holder.ratingBarLayout.setVisibility(View.GONE);
            }

            if (pData.getHasMoreColor() == 1) {
                holder.more_colors.setVisibility(View.VISIBLE);
            } else {
                holder.more_colors.setVisibility(View.GONE);
            }

            // Same refresh of the guest list and the same heart rules as for regular cards.
            Timber.d("DashboardRecyclerView FAVORITES_ITEM_LIST >> " + str_fave_list_from_cache);
            if (str_fave_list_from_cache != null) {
                if (str_fave_list_from_cache.equals("")) {
                    //new user; save nothing to send to server yet
                } else { // if saved favorites are available
                    Type type = new TypeToken<ArrayList<ProductListData>>() {
                    }.getType();
                    tempFaveCachedList = new Gson().fromJson(str_fave_list_from_cache, type);
                    tempFaveList.clear();
                    tempFaveList.addAll(tempFaveCachedList);
                }
            } else {
                tempFaveList.clear();
            }

            for (int i = 0; i < tempFaveList.size(); i++) {
                String tempProdId = String.valueOf(tempFaveList.get(i).getEntity_id());
                String prodId = pData.getEntity_id();
                if (!prodId.equals(tempProdId)) {
                    holder.prod_fave_icon.setLiked(false);
                    holder.liked = false;
                }
            }

            //then update favorites icon per request
            if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
                String prodString = cache.getString("FAVORITES_ITEM_LIST");
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                ArrayList<String> prodList = new Gson().fromJson(prodString, type);

                if (prodList != null) {
                    if (prodList.contains(pData.getEntity_id())) {
                        holder.prod_fave_icon.setLiked(true);
                        holder.liked = true;
                    } else {
                        holder.prod_fave_icon.setLiked(false);
                        holder.liked = false;
                    }
                } else {
                    holder.prod_fave_icon.setLiked(false);
                    holder.liked = false;
                }
            } else {
                for (int i = 0; i < tempFaveList.size(); i++) {
                    String tempProdId = String.valueOf(tempFaveList.get(i).getEntity_id());
                    String prodId = pData.getEntity_id();
                    if (prodId.equals(tempProdId)) {
                        holder.prod_fave_icon.setLiked(true);
                        holder.liked = true;
                    }
                }
            }

            ArrayList<ProductSizes> prodSize = (pData.getChildrenData() != null) ? new ArrayList(pData.getChildrenData()) : null;

            // Cleared so that the previous product's chips or button do not remain in a reused
            // holder.
            holder.size_layout.removeAllViews();

            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            final FlexboxLayout flexbox = new FlexboxLayout(mContext);
            flexbox.setLayoutParams(lp);
            flexbox.setFlexDirection(FlexDirection.ROW);
            flexbox.setFlexWrap(FlexWrap.WRAP);
            flexbox.setJustifyContent(JustifyContent.CENTER);
            flexbox.setAlignContent(AlignContent.CENTER);
            flexbox.setAlignItems(AlignItems.CENTER);

            if (prodSize != null && !prodSize.isEmpty()) {
                holder.size_layout.addView(flexbox);


                for (final ProductSizes pSize : prodSize) {

                    // Single-size and isVariant buttons use add_to_bag_layout_2 here; chips follow
                    // the same three-character and quantity "0" rules as the regular card.
                    if (pSize.getName().equalsIgnoreCase("NoSize") || pSize.getName().equalsIgnoreCase("OneSize")) {
                        //no sizes
                        if (!pData.getSku().contains("giftcard")) {
                            final View addToBag = LayoutInflater.from(mContext).inflate(R.layout.add_to_bag_layout_2, null);
                            View atb = addToBag.findViewById(R.id.add_to_bag);
                            atb.setBackground(ShowpoApplication.getInstance().getATB());
                            holder.size_layout.addView(addToBag);
                            atb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!processing) {
                                        // change color of button
                                        ((TextView) addToBag.findViewById(R.id.add_to_bag)).setBackgroundColor(ShowpoApplication.getInstance().getATBColor());

                                        addToCart(pSize.getChildrenId(), pData.getName(), addToBag, pData);
                                    }
                                }
                            });
                        }
                        break;
                    } else {

                        if (isVariant) {

                            if (pData != null && pData.getSku() != null && !(pData.getSku().contains("giftcard"))) {
                                final View addToBag = LayoutInflater.from(mContext).inflate(R.layout.add_to_bag_layout_2, null);
                                View atb = addToBag.findViewById(R.id.add_to_bag);
                                atb.setBackground(ShowpoApplication.getInstance().getATB());
                                holder.size_layout.addView(addToBag);
                                atb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showBottomSheet(pData, mContext);
                                    }
                                });
                            }
                            break;
                        } else {

                            if (pSize.getName().length() >= 3 && !pSize.getName().contains("(") && !pSize.getName().contains(")")) {
                                // 3+ letter size
                                View sizeItem = LayoutInflater.from(mContext).inflate(R.layout.size_item_2, null);
                                final TextView size = (TextView) sizeItem.findViewById(R.id.size_number);
                                size.setText(pSize.getName().trim());
                                flexbox.addView(sizeItem);
                                if (pSize.getQty().equalsIgnoreCase("0")) {
                                    ((RelativeLayout) size.getParent()).setBackground(null);
                                    size.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                                } else {
                                    sizeItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (!processing) {
                                                ((RelativeLayout) size.getParent()).setBackground(ShowpoApplication.getInstance().getBCSplp());
                                                size.setTextColor(mContext.getResources().getColor(R.color.white));
                                                //    add to cart here
                                                addToCart(pSize.getChildrenId(), pData.getName(), size, pData);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // short size or has brackets
                                View sizeItem = LayoutInflater.from(mContext).inflate(R.layout.size_item, null);
                                final TextView size = (TextView) sizeItem.findViewById(R.id.size_number);

                                String[] sizes = pSize.getName().split(" ");
                                size.setText(sizes[0].trim());
                                flexbox.addView(sizeItem);
                                if (pSize.getQty().equalsIgnoreCase("0")) {
                                    ((RelativeLayout) size.getParent()).setBackground(null);
                                    size.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                                } else {
                                    sizeItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (!processing) {
                                                ((RelativeLayout) size.getParent()).setBackground(ShowpoApplication.getInstance().getBCSplp());
                                                size.setTextColor(mContext.getResources().getColor(R.color.white));
                                                //    add to cart here
                                                addToCart(pSize.getChildrenId(), pData.getName(), size, pData);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }

                if (pData.isOutOfStock()) {
                    holder.prod_brb.setVisibility(View.GONE);
                } else {
                    holder.prod_brb.setVisibility(View.GONE);
                }
            } else {
                // No size data: the disabled layout when out of stock, otherwise a button adding
                // the parent entity id, both only for non-gift-card SKUs.
                if (pData.isOutOfStock()) {
                    if (!pData.getSku().contains("giftcard")) {
                        //display add to bag - no button
                        holder.prod_brb.setVisibility(View.GONE);
                        View addToBag = LayoutInflater.from(mContext).inflate(R.layout.add_to_bag_layout_disabled, null);
                        holder.size_layout.addView(addToBag);
                    }
                } else {
                    // display add to bag button
                    holder.prod_brb.setVisibility(View.GONE);
                    if (!pData.getSku().contains("giftcard")) {
                        final View addToBag = LayoutInflater.from(mContext).inflate(R.layout.add_to_bag_layout_2, null);
                        View atb = addToBag.findViewById(R.id.add_to_bag);
                        atb.setBackground(ShowpoApplication.getInstance().getATB());
                        holder.size_layout.addView(addToBag);

                        atb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!pData.getSku().contains("giftcard")) {
                                    if (!processing) {
                                        // change color of button
                                        ((TextView) addToBag.findViewById(R.id.add_to_bag)).setBackgroundColor(ShowpoApplication.getInstance().getATBColor());

                                        addToCart(pData.getEntity_id(), pData.getName(), addToBag, pData);
                                    }
                                } else {
                                    if (mContext instanceof MainActivity) {
                                        ((MainActivity) mContext).callProductDetail(pData, productList);
                                    } else if (mContext instanceof SearchActivity) {
                                        ((SearchActivity) mContext).callProductDetail(pData);
                                    } else if (mContext instanceof SearchActivity2) {
                                        ((SearchActivity2) mContext).callProductDetail(pData);
                                    } else if (mContext instanceof DashActivity) {
                                        ((DashActivity) mContext).callProductDetail(pData);
                                    }
                                }
                            }
                        });
                    }
                }

            }

            // Same two-line trimming as on the regular card; lines of 4, 4 and 2 chips give
            // startingIndex 7 and sizeToRemove 3, leaving 7 chips and the plus.
            flexbox.post(new Runnable() {
                public void run() {
                    if (flexbox.getFlexLines().size() > 2) {
                        int startingIndex = flexbox.getFlexLines().get(1).getFirstIndex()
                                + flexbox.getFlexLines().get(1).getItemCount() - 1;
                        int sizeToRemove = 1; // start at 1
                        for (int i = 2; i < flexbox.getFlexLines().size(); i++) {
                            sizeToRemove += flexbox.getFlexLines().get(i).getItemCount();
                        }
                        flexbox.removeViews(startingIndex, sizeToRemove);

                        View sizeItem = LayoutInflater.from(mContext).inflate(R.layout.size_item_2, null);
                        sizeItem.findViewById(R.id.circle_layout).setBackground(null);
                        sizeItem.findViewById(R.id.circle_bg).setBackground(mContext.getDrawable(R.drawable.icon_plp_plus_black));

                        ((TextView) sizeItem.findViewById(R.id.size_number)).setText("");
                        flexbox.addView(sizeItem);
                    }
                }
            });

            // Badge with the same message and colour rules as the regular card.
            final Promotions promotion = pData.getPromotion();

            if (promotion != null) {
                if (promotion.getBadgePLPMessage() != null && !promotion.getBadgePLPMessage().isEmpty()) {
                    String bgc = promotion.getBadgeBackgroundColor();
                    String tc = promotion.getBadgeTextColor();

                    if (bgc != null && !bgc.isEmpty()) {
                        if (bgc != null && !bgc.isEmpty()) {
                            if (bgc.contains(",")) {
                                try {
                                    GradientDrawable gradient = new GradientDrawable(
                                            GradientDrawable.Orientation.TOP_BOTTOM, // set your angle here
                                            new int[]{
                                                    Color.parseColor(bgc.split(",")[0]), Color.parseColor(bgc.split(",")[1])
                                            }
                                    );

                                    gradient.setCornerRadius(00.0f);

                                    holder.promo_banner.setBackground(gradient);
                                } catch (Exception e) {
                                    Log.e("Warning", e.getMessage());
                                    //no handling
                                }

                            } else {
                                try {
                                    holder.promo_banner.setBackgroundColor(Color.parseColor(bgc));
                                } catch (Exception e) {
                                    Log.e("Warning", e.getMessage());
                                    //no handling
                                }
                            }
                        }
                    }
                    if (tc != null && !tc.isEmpty() && tc.startsWith("#") && (tc.length() == 7 || tc.length() == 9)) {
                        holder.promo_code.setTextColor(Color.parseColor(tc));
                    }

                    holder.promo_banner.setVisibility(View.VISIBLE);
                    holder.promo_code.setText(Html.fromHtml(promotion.getBadgePLPMessage(), Html.FROM_HTML_MODE_LEGACY));

                } else {
                    holder.promo_banner.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.promo_banner.setVisibility(View.INVISIBLE);
            }

            holder.prod_description.setText(pData.getName());

            if (showBrand && !isVisual) {
                if (pData.getBrand() != null && !pData.getBrand().equalsIgnoreCase("No Brand")) {
                    holder.prod_brand.setText(pData.getBrand());
                    holder.prod_brand.setVisibility(View.VISIBLE);
                } else {
                    holder.prod_brand.setVisibility(View.GONE);
                }
            } else {
                holder.prod_brand.setVisibility(View.GONE);
            }

            // Same pricing rules as the regular card: a fixed "From" price for gift cards,
            // otherwise two decimals.
            if (pData.getSku().contains("giftcard")) {
                holder.prod_price.setText("From " + StringHelper.getCurrency(pData.getCurrency()) + String.format("%.2f", 10.00));
            } else {
                holder.prod_price.setText(StringHelper.getCurrency(pData.getCurrency()) + String.format("%.2f", pData.getPrice()));
            }
            int specialVisibility;

            // Same sale styling: a struck-through grey original price plus the special price, or
            // the flag removed when not on sale.
            if (pData.isOnSale()) {
                specialVisibility = TextView.VISIBLE;
                holder.prod_price.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
                holder.prod_price.setPaintFlags(holder.prod_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                Double dd = 0.0;
                try {
                    dd = Double.parseDouble(pData.getSpecialPrice());
                    holder.special_price.setText(StringHelper.getCurrency(pData.getCurrency()) + "" + String.format("%.2f", dd));
                } catch (NumberFormatException e) {
                    Log.e("Dashboard Exception", "Exception: " + e.getMessage());
                    holder.special_price.setText(StringHelper.getCurrency(pData.getCurrency()) + pData.getSpecialPrice().trim());
                }
            } else {
                specialVisibility = TextView.GONE;
                holder.prod_price.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.prod_price.setPaintFlags(holder.prod_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            holder.special_price.setVisibility(specialVisibility);

            //set item click listener for removal option
            holder.prod_fave_icon.setOnLikeListener(this);

            //PICASSO
            String imageUrl = pData.getImage_app_medium();

            // Same consent rule as the regular card; without consent, no images or tap handlers
            // are set in this bind.
            if (!cache.getBoolean("SENSITIVE_CONTENT") && pData.getAdultProduct()) {
                showSensitiveProductDialog();
            } else {

                // The front image has no back-image fallback here: without a medium URL the
                // placeholder is loaded, and no tag is set.
                if ((imageUrl != null) && (!imageUrl.isEmpty())) {
                    ShowpoApplication.getInstance().getPicasso();
                    Picasso.get().load(imageUrl).networkPolicy(NetworkPolicy.OFFLINE).fit().placeholder(R.drawable.dashboard_image_holder_2).noFade().into(holder.prod_img, new Callback() {

                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                            ShowpoApplication.getInstance().getPicasso();
                            Picasso.get().load(imageUrl).fit().placeholder(R.drawable.dashboard_image_holder_2).into(holder.prod_img);
                        }
                    });
                } else {
                    ShowpoApplication.getInstance().getPicasso();
                    Picasso.get().load(R.drawable.dashboard_image_holder_2).fit().placeholder(R.drawable.dashboard_image_holder_2).into(holder.prod_img);
                }

                // The plus-size model image goes into the second image view, from cache first and
                // from the network on error, only when its URL is non-empty.
                if ((pData.getPlusImageAppMedium() != null) && (!pData.getPlusImageAppMedium().isEmpty())) {
                    ShowpoApplication.getInstance().getPicasso();
                    Picasso.get().load(pData.getPlusImageAppMedium()).networkPolicy(NetworkPolicy.OFFLINE).fit().placeholder(R.drawable.dashboard_image_holder_2).noFade().into(holder.prod_img2, new Callback() {

                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                            ShowpoApplication.getInstance().getPicasso();
                            Picasso.get().load(pData.getPlusImageAppMedium()).fit().placeholder(R.drawable.dashboard_image_holder_2).into(holder.prod_img2);
                        }
                    });
                }

                //Product Detail on click
                holder.clickable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContext instanceof MainActivity) {
                            ((MainActivity) mContext).callProductDetail(pData, productList);
                        } else if (mContext instanceof SearchActivity) {
                            ((SearchActivity) mContext).callProductDetail(pData);
                        } else if (mContext instanceof SearchActivity2) {
                            ((SearchActivity2) mContext).callProductDetail(pData);
                        } else if (mContext instanceof DashActivity) {
                            ((DashActivity) mContext).callProductDetail(pData);
                        }

                        if (!showSimilar && !isVisual) {
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                Bundle params = new Bundle();
                                params.putString("product_name", pData.getName());
                                params.putString("product_id", pData.getAnalyticsProductId());
                                ShowpoApplication.mFirebaseAnalytics.logEvent("see_similar_view_item", params);
                            }
                        }
                    }
                });
                holder.clickable.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Same quick view as the regular card, passing this card's overlay and
                        // heart state.
                        showQuickViewDialog(pData, holder.prod_transparent_bg, holder.liked);

                        if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                            Bundle params = new Bundle();
                            params.putString("product_name", pData.getName());
                            params.putString("product_id", pData.getAnalyticsProductId());
                            ShowpoApplication.mFirebaseAnalytics.logEvent("quick_view_launch", params);
                        }

                        return true;
                    }
                });
            }


            // Same see-similar rule: shown only with showSimilar true and a MainActivity host.
            if (showSimilar && (mContext instanceof MainActivity)) {
                holder.prod_see_similar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mContext instanceof MainActivity) {
                            if (pData.getVisenzeID() != null && !pData.getVisenzeID().isEmpty()) {
                                ((MainActivity) mContext).showSimilar(pData.getVisenzeID(), null);
                            } else {
                                ((MainActivity) mContext).showSimilar(pData.getEntity_id(), null);
                            }

                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                Bundle params = new Bundle();
                                params.putString("product_name", pData.getName());
                                params.putString("product_id", pData.getAnalyticsProductId());
                                ShowpoApplication.mFirebaseAnalytics.logEvent("see_similar_selected", params);
                            }
                        }
                    }
                });
                holder.prod_see_similar.setVisibility(View.VISIBLE);
            } else {
                holder.prod_see_similar.setVisibility(View.GONE);
            }

            //Add removal option to Faves
            holder.prod_transparent_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.prod_fave_icon.performClick();
                    holder.liked = isLiked;
                    String customer_id = cache.getString("CUSTOMER_ID");
                    Timber.d("DashboardRecyclerView isLiked >> " + isLiked);
                    // For guests, the new favourite is appended to tempFaveList as the latest bind
                    // or toggle left it, without reading storage again first.
                    if (isLiked) { //add to favorites
                        if (customer_id != null && !customer_id.isEmpty()) {
                            ResourceHelper.addToFavoriteList(pData, mContext, isVisual, (!showSimilar && !isVisual), mFaveAdapter);
                        } else {

                            ProductListData toSaveListData = new ProductListData();
                            str_temp_fave_list = new Gson().toJson(pData);
                            toSaveListData = new Gson().fromJson(str_temp_fave_list, ProductListData.class);

                            tempFaveList.add(toSaveListData);
                            str_saved_fave_list = new Gson().toJson(tempFaveList);
                            ResourceHelper.saveFavoriteList(mContext, str_saved_fave_list);
                            cache.save("FAVE_ITEM_COUNT", tempFaveList.size());

                            if (mContext instanceof MainActivity) {
                                ((MainActivity) mContext).updateFavoriteBadge();
                            } else if (mContext instanceof SearchActivity) {
                                ((SearchActivity) mContext).setupBottomTabs();
                            } else if (mContext instanceof SearchActivity2) {
                                ((SearchActivity2) mContext).setupBottomTabs();
                            } else if (mContext instanceof DashActivity) {
                                ((DashActivity) mContext).updateFavoriteBadge();
                            }

                            //facebook tracker
                            Bundle params = new Bundle();
                            params.putString("product_id", pData.getAnalyticsProductId());
                            AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
                            if (logger != null) {
                                logger.logEvent("fb_mobile_add_to_wishlist", params);
                            }
                            HashMap<String, Object> setProps = new HashMap<>();
                            setProps.put("Product Name", pData.getName());
                            setProps.put("Product ID", pData.getEntity_id());
                            setProps.put("Amount", pData.getPrice());


                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                Bundle bundle = new Bundle();
                                bundle.putString("item_name", pData.getName());
                                bundle.putString("item_id", pData.getAnalyticsProductId());
                                bundle.putDouble("price", pData.getPrice());
                                bundle.putString("currency", pData.getCurrency());
                                if (!showSimilar && !isVisual) {
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("see_similar_add_to_wishlist", bundle);
                                } else {
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("add_to_wishlist", bundle);
                                }
                                if (isVisual) {
                                    bundle.putBoolean("visual_search", true);
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_add_to_wishlist", bundle);
                                }
                            }
                        }
                    } else { //remove from favs
                        // Removal follows the regular card: ResourceHelper for signed-in users,
                        // and for guests every stored entry with this id is dropped.
                        if (customer_id != null && !customer_id.isEmpty()) {
                            ResourceHelper.removeFromFavorites(mContext, pData, mFaveAdapter, false);
                        } else {
                            ProductListData toSaveListData = new ProductListData();
                            String jsonString = new Gson().toJson(pData);
                            toSaveListData = new Gson().fromJson(jsonString, ProductListData.class);

                            String tempProdId = String.valueOf(toSaveListData.getEntity_id());
                            str_fave_list_from_cache = ResourceHelper.getFavoriteList(mContext);
                            if (str_fave_list_from_cache != null && !str_fave_list_from_cache.trim().equals("")) {
                                // if saved favorites are available
                                Type type = new TypeToken<ArrayList<ProductListData>>() {
                                }.getType();
                                tempFaveCachedList = new Gson().fromJson(str_fave_list_from_cache, type);
                                tempFaveList.clear();
                                tempFaveList.addAll(tempFaveCachedList);

                                // Removes all matches; stepping back re-checks the shifted
                                // element, so [5, 5, 2] with id 5 becomes [2].
                                for (int i = 0; i < tempFaveList.size(); i++) {
                                    String prodId = String.valueOf(tempFaveList.get(i).getEntity_id());
                                    if (prodId.equals(tempProdId)) {
                                        tempFaveList.remove(i);
                                        i--;
                                    }
                                }

                                str_saved_fave_list = new Gson().toJson(tempFaveList);
                                ResourceHelper.saveFavoriteList(mContext, str_saved_fave_list);
                                cache.save("FAVE_ITEM_COUNT", tempFaveList.size());

                                if (mContext instanceof MainActivity) {
                                    ((MainActivity) mContext).updateFavoriteBadge();
                                } else if (mContext instanceof SearchActivity) {
                                    ((SearchActivity) mContext).setupBottomTabs();
                                } else if (mContext instanceof SearchActivity2) {
                                    ((SearchActivity2) mContext).setupBottomTabs();
                                } else if (mContext instanceof DashActivity) {
                                    ((DashActivity) mContext).updateFavoriteBadge();
                                }

                                HashMap<String, Object> setProps = new HashMap<>();
                                setProps.put("Product Name", pData.getName());
                                setProps.put("Product ID", pData.getEntity_id());
                                setProps.put("Amount", pData.getPrice());
                                setProps.put("Quantity", 1);

                                if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("item_name", pData.getName());
                                    bundle.putString("item_id", pData.getAnalyticsProductId());
                                    bundle.putDouble("price", pData.getPrice());
                                    bundle.putString("currency", pData.getCurrency());

                                    ShowpoApplication.mFirebaseAnalytics.logEvent("remove_from_wishlist", bundle);
                                }
                            }

                        }
                    }
                }
            });

        }
    }


    /**
     * Records that a heart was switched on; the overlay handlers read isLiked right after clicking
     * the heart.
     */
    @Override
    public void liked(LikeButton likeButton) {
        Timber.d("DashboardRecyclerView >>liked!");
        isLiked = true;
    }

    /**
     * Records that a heart was switched off.
     */
    @Override
    public void unLiked(LikeButton likeButton) {
        Timber.d("DashboardRecyclerView >>unLiked!");
        isLiked = false;
    }


    /**
     * Counts the header placeholder when it is present, so product positions start at 1 in that
     * case.
     */
    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Turns visual-search mode on or off for later binds and analytics.
     */
    public void setVisualTracking(boolean isVisual) {
        this.isVisual = isVisual;
    }

    /**
     * Replaces the whole content: drops out-of-stock products and orders the rest so that
     * plus-size items sit only after a complete pair of regular items. It then puts the header
     * back and notifies. For example R1, P1, R2, R3, P2 becomes R1, R2, P1, P2, R3 with lastSpan
     * 1.
     */
    public void setData(final ArrayList<ProductListData> products) {
        ArrayList<ProductListData> toDisplayList = new ArrayList<>();
        lastSpan = 0;

        ArrayList<ProductListData> plusSize = new ArrayList<>();
        ArrayList<ProductListData> regularSize = new ArrayList<>();
        int counter = 0;
        // Plus-size items, marked by isPlusSize "1", wait in plusSize until a pair boundary;
        // counter numbers the regular items 1, 2, 3 and so on.
        for (ProductListData data : products) {
            if (!data.isOutOfStock()) {
                if (data.getIsPlusSize() != null && !data.getIsPlusSize().isEmpty() && data.getIsPlusSize().equalsIgnoreCase("1")) {
                    plusSize.add(data);
                } else {
                    counter++;

                    // On an even regular item the pair is complete, so waiting plus items follow
                    // it; on an odd one they go in front of it, which is also right after the last
                    // complete pair.
                    if (counter % 2 == 0) {
                        regularSize.add(data);
                        if (!plusSize.isEmpty()) {
                            regularSize.addAll(plusSize);
                            plusSize.clear();
                        }
                    } else {
                        if (!plusSize.isEmpty()) {
                            regularSize.addAll(plusSize);
                            plusSize.clear();
                        }

                        regularSize.add(data);
                    }
                    // Parity of the regular count so far; it changes only when a regular item is
                    // placed.
                    lastSpan = counter % 2;
                }
            }
        }

        // Plus items left over go last when the pairs are complete. When one regular item is
        // unpaired, it is moved after them, like R3 in the example above; lastSpan 1 means at
        // least one regular item was placed, so the list is not empty here.
        if (!plusSize.isEmpty()) {
            if (lastSpan % 2 == 0) {
                regularSize.addAll(plusSize);
                plusSize.clear();
            } else {
                // switch to last item
                ProductListData temp = regularSize.get(regularSize.size() - 1);
                regularSize.remove(regularSize.size() - 1);
                regularSize.addAll(plusSize);
                plusSize.clear();

                regularSize.add(temp);
            }
        }

        toDisplayList = regularSize;

        // The caller's list is cleared and refilled in place; the header goes back at index 0
        // under the same conditions as in the constructor.
        productList.clear();
        if (!fragment.isEmpty()) {
            if (ShowpoApplication.isSaleActive("plp")) {
                // add header
                ProductListData data = new ProductListData();
                data.setHeader(true);
                data.setEntity_id("");
                productList.add(0, data);
            }
        }
        productList.addAll(toDisplayList);

        // A full notify, since positions and view types may all have changed.
        notifyDataSetChanged();
    }

    public void setmQueryID(String mQueryID) {
        this.mQueryID = mQueryID;
    }

    /**
     * Header banner switch; it takes effect on the next bind of the header.
     */
    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    /**
     * Replaces the row with the same entity id where it stands, or inserts the product at index 0
     * when no row matches. In that case the loop has left i equal to the list size. The adapter is
     * not notified here.
     */
    public void add(final ProductListData product) {
        // use existing position if already existing
        int i;
        for (i = 0; i < productList.size(); i++) {
            if (productList.get(i).getEntity_id().equals(product.getEntity_id())) {
                productList.set(i, product);
                break;
            }
        }

        if (i == productList.size()) {
            productList.add(0, product);
        }
    }

    /**
     * Appends a further page with the same plus-size ordering as setData, starting the counter
     * from lastSpan so that a regular item left unpaired by the previous page pairs with the first
     * regular item here. With lastSpan 1, a page R4, P3, R5 gives R4, P3, R5 and lastSpan stays 1.
     */
    public void addAll(final ArrayList<ProductListData> products) {
        int counter = lastSpan;
        ArrayList<ProductListData> toAdd = new ArrayList<>();
        ArrayList<ProductListData> plusSize = new ArrayList<>();
        ArrayList<ProductListData> regularSize = new ArrayList<>();

        for (ProductListData data : products) {
            if (!data.isOutOfStock()) {
                if (data.getIsPlusSize() != null && !data.getIsPlusSize().isEmpty() && data.getIsPlusSize().equalsIgnoreCase("1")) {
                    plusSize.add(data);
                } else {
                    counter++;

                    if (counter % 2 == 0) {
                        regularSize.add(data);
                        if (!plusSize.isEmpty()) {
                            regularSize.addAll(plusSize);
                            plusSize.clear();
                        }
                    } else {
                        if (!plusSize.isEmpty()) {
                            regularSize.addAll(plusSize);
                            plusSize.clear();
                        }

                        regularSize.add(data);
                    }

                    lastSpan = counter % 2;
                }
            }
        }

        if (!plusSize.isEmpty()) {
            // regularSize can be empty here when the page holds only plus-size items and the
            // previous page left lastSpan at 1; the plus items are then appended without the swap.
            if (lastSpan % 2 == 0 || regularSize.isEmpty()) {
                regularSize.addAll(plusSize);
                plusSize.clear();
            } else {
                // switch to last item
                ProductListData temp = regularSize.get(regularSize.size() - 1);
                regularSize.remove(regularSize.size() - 1);
                regularSize.addAll(plusSize);
                plusSize.clear();

                regularSize.add(temp);
            }
        }
        toAdd = regularSize;

        // Each new product goes through add(): an id already in the list is replaced where it
        // stands, and an unseen one, which add() places at index 0, is moved to the end. Nothing
        // is notified here.
        for (ProductListData data : toAdd) {
            if (!data.isOutOfStock()) {
                // The size before add() tells the two cases apart, since only an insert makes the
                // list grow.
                int sizeBefore = productList.size();
                add(data);
                // add() puts an unseen id at index 0; a further page belongs at the end.
                if (productList.size() > sizeBefore) {
                    productList.remove(0);
                    productList.add(data);
                }
            }
        }
    }


    /**
     * Positions include the header placeholder when it is present.
     */
    public ProductListData getItem(int position) {
        return productList.get(position);
    }

    /**
     * Shows a non-draggable bottom sheet with one row per child size. Rows for sizes in stock add
     * that size to the cart and then close the sheet.
     */
    public void showBottomSheet(final ProductListData pData, final Context context) {

        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // The unit is the fifteen_dp_fixed dimension in pixels. Each row counts as 4 units and the
        // padding as 8, against a ceiling of 75% of the screen height. With a 2400 px screen and a
        // 45 px unit, that gives 1800 − 360 = 1440 px for rows of 180 px, so 9 sizes (1620 px) cap
        // the scroll view at 1440 px while 8 sizes (1440 px) do not.
        int margin_5dp = r.getDimensionPixelSize(R.dimen.fifteen_dp_fixed);

        // getChildrenData must be non-null; the isVariant button that opens this sheet is only
        // created for products with children.
        int children = pData.getChildrenData().size();
        int max_height = (int) (metrics.heightPixels * .75f);
        int childHeight = 4 * margin_5dp;

        int childrenHeightTotal = children * childHeight;
        int padding = 8 * margin_5dp;

        int listHeight = max_height - padding;

        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.MyBottomSheetDialogTheme);

        dialog.setContentView(R.layout.cart_bottom_size);

        // set draggable to false
        dialog.getBehavior().setDraggable(false);
        // Fit-to-contents and the expanded state make the sheet open at full height without
        // dragging.
        dialog.getBehavior().setFitToContents(true);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

        ScrollView sv = (ScrollView) dialog.findViewById(R.id.scroll_view_dialog);
        LinearLayout sizes = (LinearLayout) dialog.findViewById(R.id.comment_selection);

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        sizes.removeAllViews();

        if (childrenHeightTotal > listHeight) {
            // set limit
            sv.getLayoutParams().height = listHeight;
        }

        for (final ProductSizes product : pData.getChildrenData()) {

            // The context is cast to Activity for its inflater, so the sheet can only be opened
            // from an Activity context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View listItem = inflater.inflate(R.layout.item_size_bs, null);
            String size = product.getName();

            final ImageView selector = (ImageView) listItem.findViewById(R.id.select_indicator);
            selector.setBackgroundResource(R.drawable.round_outline);

            // Tapping a row marks it checked and sends the child id to addToCart with no view to
            // restore. The sheet closes 100 ms later, so the check is on screen for that moment.
            listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selector.setBackgroundResource(R.drawable.round_check);

                    // dismiss and run add to cart method
                    addToCart(product.getChildrenId(), product.getName(), null, pData);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 100);
                }
            });

            // A quantity that does not parse defaults to 1 and counts as in stock. Zero or less
            // greys the row, shows the out-of-stock marker and removes the click listener set
            // above.
            float qty = 1;
            try {
                qty = Float.parseFloat(product.getQty());
            } catch (Exception e) {
            }

            TextView tv = (TextView) listItem.findViewById(R.id.comment);

            if (qty > 0) {
                // in stock
                listItem.findViewById(R.id.oos).setVisibility(View.INVISIBLE);
                tv.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                // oos
                listItem.findViewById(R.id.oos).setVisibility(View.VISIBLE);
                tv.setTextColor(context.getResources().getColor(R.color.graphite));
                listItem.setOnClickListener(null);
            }

            // Region label from WEBSITE_ID: "1" AU, "2" US, "3" EU, "4" NZ, anything else AU.
            // WEBSITE_ID must be non-null, since equalsIgnoreCase is called on it.
            String currency = cache.getString("WEBSITE_ID").equalsIgnoreCase("1") ? "AU" : cache.getString("WEBSITE_ID").equalsIgnoreCase("2") ? "US" : cache.getString("WEBSITE_ID").equalsIgnoreCase("3") ? "EU" : (cache.getString("WEBSITE_ID").equalsIgnoreCase("4") ? "NZ" : "AU");
            // Bracketed names keep only the first space-separated token, and a numeric token gets
            // the region prefix: "8 (S)" on site "2" shows "US 8", while "S" shows "S".
            String r_size = (product.getName().contains("(") || product.getName().contains(")")) ? product.getName().split(" ")[0] : product.getName();
            if (ResourceHelper.isInteger(r_size) || ResourceHelper.isFloat(r_size)) {
                tv.setText(currency + " " + r_size);
            } else {
                tv.setText(r_size);
            }



            sizes.addView(listItem);
        }

        dialog.show();

    }

    /**
     * Adds one unit to the cart. size is sent as product_id: a child id from chips and the sheet,
     * or the entity id for products without size data. parent_id is the card's entity id. The body
     * also carries WEBSITE_ID as store_id and API_TOKEN as token. While a request is pending
     * nothing is sent, and sizeView, when given, gets its normal style back once a response
     * arrives.
     */
    private void addToCart(final String size, String productName, final View sizeView, final ProductListData pData) {

        try {
            //add to cart post params
            HashMap<String, Object> product = new HashMap();
            product.put("product_id", size);
            product.put("parent_id", pData.getEntity_id());
            product.put("qty", "1");

            HashMap<String, Object> param = new HashMap();
            param.put("store_id", cache.getString("WEBSITE_ID"));
            param.put("token", cache.getString("API_TOKEN"));
            param.put("product", product);

            Log.d(TAG, "addToCart params >> " + product);
            // The call is built before the pending check, but it is only enqueued when no other
            // request is in flight.
            Call<CartProduct> addCall = ApiClient.getClient(mContext, "").create(ProductsApi.class).add(param);
            if (!processing) {
                processing = true;
                // The progress dialog opens here; the response and failure paths both dismiss it.
                ProgressDialogUtils.showpoDialog(mContext);
                addCall.enqueue(new retrofit2.Callback<CartProduct>() {

                    @Override
                    public void onResponse(Call<CartProduct> call, Response<CartProduct> response) {
                        // Cleared before the body is examined, so the user can add again as soon
                        // as any response arrives, whatever its status.
                        processing = false;
                        ProgressDialogUtils.dismissShowpoDialog();
                        if (response.body() != null) {
                            Log.d(TAG, "ADD TO CART |SUCCESS| >> " + new Gson().toJson(response.body().getData()));
                            Log.d(TAG, "ADD TO CART |SUCCESS| >> MESSAGE " + new Gson().toJson(response.message()));
                            Log.d(TAG, "ADD TO CART |SUCCESS| >> STATUS " + new Gson().toJson(response.body().getStatus()));
                            Log.d(TAG, "ADD TO CART |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                            // The status is trimmed, turned into a JSON string and stripped of its
                            // outer quotes, so " success " becomes "success". Only "error" and
                            // "success" are acted on; any other status, or a null body, only
                            // restores the view below.
                            String success = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                            String bodyToString = new Gson().toJson(response.body());
                            Log.d(TAG, "ADD TO CART |SUCCESS| >> success " + success);
                            Log.d(TAG, "ADD TO CART |SUCCESS| >> success condition " + success.equals("success"));

                            // An error shows the server's messages in an alert, titled from the
                            // "title" entry of the error map when there is one, or in a toast when
                            // the context is not an Activity.
                            if (success.equals("error")) {
                                ProgressDialogUtils.dismissShowpoDialog();

                                if (mContext instanceof Activity) {
                                    String message = "";
                                    String title = "";
                                    if (response.body().getMessages() != null) {
                                        message = response.body().getMessages();
                                        title = (response.body().getError() != null && response.body().getError().containsKey("title")) ? (String) response.body().getError().get("title") : "";
                                    }

                                    ShowpoApplication.getInstance().createAlertDialog(title, message, (Activity) mContext);
                                } else {
                                    Toast.makeText(mContext, response.body().getMessages(), Toast.LENGTH_SHORT).show();
                                }


                            } else if (success.equals("success")) {
                                ProgressDialogUtils.dismissShowpoDialog();
                                CartProduct cp = response.body();

                                // CART_ITEM_COUNT is saved from items_qty truncated to an int, so
                                // "3.0000" saves "3"; with several data entries, the last one is
                                // the value kept.
                                if (cp.getData() != null) {
                                    for (CartListData data : cp.getData()) {
                                        String itemQty = String.valueOf((int) Double.parseDouble(data.getItems_qty()));
                                        cache.save("CART_ITEM_COUNT", itemQty);

                                        // emarsys item bought event
                                        if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                            // With the remote switch on, the cart is reported to
                                            // Emarsys Predict with unit prices computed as line
                                            // total over quantity, so 59.90 over 2 gives 29.95.
                                            // Any parse failure is logged and skips the report for
                                            // that entry.
                                            try {
                                                if (data.getItems().size() > 0) {
                                                    List<PredictCartItem> cartItems = new ArrayList<>();
                                                    for (CartListItem item : data.getItems()) {
                                                        double lineTotal = Double.parseDouble(item.getLine_total());
                                                        double qty = Double.parseDouble(item.getQty());

                                                        cartItems.add(new PredictCartItem(item.getSku(), lineTotal / qty, qty));
                                                    }

                                                    Emarsys.getPredict().trackCart(cartItems);
                                                }
                                            } catch (Exception e) {
                                                Log.e("Track CartException", e.getMessage());
                                            }
                                        }
                                    }
                                }

                                // Set to true after every successful add.
                                cache.save("SHOW_BAG_POP_UP", true);

                                if (cp.getData() != null && !cp.getData().isEmpty()) {
                                    CartListData cartData = cp.getData().get(0);
                                    // The free-shipping message uses the first cart entry and is
                                    // shown only when the store config's server is "MAPI" in any
                                    // letter case.
                                    if (ShowpoApplication.getInstance().getStoreConfig().getServer().equalsIgnoreCase("MAPI")) {
                                        ResourceHelper.freeShippingMessage(mContext, cartData.getParcelTotal(), StringHelper.getCurrencySign(cartData.getQuote_currency_code()));
                                    }
                                }

                                // The host shows its added-to-bag dialog and reloads the cart on
                                // the UI thread; MainActivity and DashActivity get a 0 argument,
                                // the search activities none.
                                if (mContext instanceof MainActivity) {
                                    ((MainActivity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((MainActivity) mContext).displayAddDialog();
                                            ((MainActivity) mContext).getCartList(0);
                                        }
                                    });
                                } else if (mContext instanceof SearchActivity) {
                                    ((SearchActivity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((SearchActivity) mContext).displayAddDialog();
                                            ((SearchActivity) mContext).getCartList();
                                        }
                                    });
                                } else if (mContext instanceof SearchActivity2) {
                                    ((SearchActivity2) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((SearchActivity2) mContext).displayAddDialog();
                                            ((SearchActivity2) mContext).getCartList();
                                        }
                                    });
                                } else if (mContext instanceof DashActivity) {
                                    ((DashActivity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((DashActivity) mContext).displayAddDialog();
                                            ((DashActivity) mContext).getCartList(0);
                                        }
                                    });
                                }

                                // SENDEINSTEIN GOAL ADD TO CART
                                ResourceHelper.sendAddToCartEinstein(size, "1", mContext);

                                //facebook tracker
                                Bundle params = new Bundle();
                                // params feed the Facebook event and bundle feeds the Firebase
                                // events.
                                AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
                                HashMap<String, Object> setProps = new HashMap<>();
                                Bundle bundle = new Bundle();
                                setProps.put("Product Name", pData.getName());
                                setProps.put("Product ID", pData.getEntity_id());
                                bundle.putString("item_name", pData.getName());
                                bundle.putString("item_id", pData.getAnalyticsProductId());
                                bundle.putString("sku", pData.getSku());
                                bundle.putString("currency", pData.getCurrency());
                                // The category is the product's attribute set name, or else the
                                // category saved for the screen: SELECTED_CATEGORY2 for "Dash2"
                                // and SELECTED_CATEGORY otherwise. The HOME screen sends none.
                                if (pData.getAttribute_set_name() != null && !pData.getAttribute_set_name().isEmpty()) {
                                    params.putString("category", pData.getAttribute_set_name());
                                    bundle.putString("item_category", pData.getAttribute_set_name());
                                } else {
                                    if (!fragment.equalsIgnoreCase("HOME")) {
                                        if (fragment.equalsIgnoreCase("Dash2")) {
                                            params.putString("category", cache.getString("SELECTED_CATEGORY2"));
                                            bundle.putString("item_category", cache.getString("SELECTED_CATEGORY2"));
                                        } else {
                                            params.putString("category", cache.getString("SELECTED_CATEGORY"));
                                            bundle.putString("item_category", cache.getString("SELECTED_CATEGORY"));
                                        }
                                    }
                                }
                                params.putString("currency", pData.getCurrency());
                                params.putString("currencyCode", pData.getCurrency());
                                params.putString("id", pData.getSku());
                                params.putString("product_id", pData.getAnalyticsProductId());
                                params.putString("name", pData.getName());

                                // Colour and model from the tracking attributes become the variant
                                // and dimension8 parameters when present and non-empty.
                                if (pData.getTrackingAttributes() != null) {
                                    String color = (String) pData.getTrackingAttributes().get("color");
                                    if (color != null && !color.isEmpty()) {
                                        params.putString("variant", color);
                                    }

                                    String model = (String) pData.getTrackingAttributes().get("model");
                                    if (model != null && !model.isEmpty()) {
                                        params.putString("dimension8", model);
                                    }


                                    // Amount and price are added only when tracking attributes
                                    // exist. On sale with a numeric special price, that price is used.
                                    if (pData.isOnSale() && ResourceHelper.isFloat(pData.getSpecialPrice())) {
                                        setProps.put("Amount", Float.valueOf(pData.getSpecialPrice()));
                                        bundle.putDouble("price", Double.valueOf(pData.getSpecialPrice()));
                                    } else {
                                        setProps.put("Amount", (float) pData.getPrice());
                                        bundle.putDouble("price", pData.getPrice());
                                    }

                                }

                                if (logger != null) {
                                    logger.logEvent("fb_mobile_add_to_cart", params);
                                }

                                // With showSimilar and isVisual both false,
                                // see_similar_add_to_cart is logged. Otherwise add_to_cart and
                                // add_to_cart_from_plp are logged, plus visual_search_add_to_cart
                                // carrying the flag in visual mode, all only in logging builds.
                                if (!showSimilar && !isVisual) {
                                    if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("see_similar_add_to_cart", bundle);
                                    }
                                } else {
                                    if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("add_to_cart", bundle);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("add_to_cart_from_plp", bundle);
                                        if (isVisual) {
                                            bundle.putBoolean("visual_search", true);
                                            ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_add_to_cart", bundle);
                                        }
                                    }
                                }

                            }
                        }
                        // Runs for every response, including errors and empty bodies. A TextView
                        // is a size chip and gets its circle background and black text back; any
                        // other view is the add-to-bag layout, whose button gets its normal
                        // background. The bottom sheet passes null, so nothing is restored for it.
                        if (sizeView != null) {
                            if (sizeView instanceof TextView) {
                                ((RelativeLayout) sizeView.getParent()).setBackground(mContext.getResources().getDrawable(R.drawable.background_circle_size));
                                ((TextView) sizeView).setTextColor(mContext.getResources().getColor(R.color.black));
                            } else {
                                sizeView.findViewById(R.id.add_to_bag).setBackground(ShowpoApplication.getInstance().getATB());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CartProduct> call, Throwable t) {
                        // On a transport failure the flag is cleared, the dialog dismissed and a
                        // generic error shown, as an alert for Activity contexts or a toast
                        // otherwise.
                        processing = false;

                        Log.d(TAG, "|FAILED| >> " + t.toString());

                        ProgressDialogUtils.dismissShowpoDialog();

                        if (mContext instanceof Activity) {
                            ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", (Activity) mContext);
                        } else {
                            Toast.makeText(mContext, "Failed adding product to cart.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {

                // a request is already in flight
            }
        } catch (Exception e) {
            // An exception thrown while building or enqueuing the request shows the same generic
            // error.
            if (mContext instanceof Activity) {
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", (Activity) mContext);
            } else {
                Toast.makeText(mContext, "Failed to add.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Quick-view version of addToCart with the same request body, cart-count updates and host
     * callbacks. It opens the bag progress dialog before the pending check, animates the quick
     * view dialog away on success, shows the free-shipping message without a server check, and
     * logs quick_view_add_to_bag instead of the grid events.
     */
    private void addToCartFromQuickView(final String size, String productName, final View sizeView, final ProductListData pData, final Dialog dialog) {

        try {
            //add to cart post params
            HashMap<String, Object> product = new HashMap();
            product.put("product_id", size);
            product.put("parent_id", pData.getEntity_id());
            product.put("qty", "1");

            HashMap<String, Object> param = new HashMap();
            param.put("store_id", cache.getString("WEBSITE_ID"));
            param.put("token", cache.getString("API_TOKEN"));
            param.put("product", product);

            ProgressDialogUtils.showpoBagDialog(mContext);

            Log.d(TAG, "addToCart params >> " + product);
            Call<CartProduct> addCall = ApiClient.getClient(mContext, "").create(ProductsApi.class).add(param);
            if (!processing) {
                processing = true;

                addCall.enqueue(new retrofit2.Callback<CartProduct>() {

                    @Override
                    public void onResponse(Call<CartProduct> call, Response<CartProduct> response) {
                        // Cleared first, as in addToCart, whatever the status of the response.
                        processing = false;
                        if (response.body() != null) {
                            Log.d(TAG, "ADD TO CART |SUCCESS| >> " + new Gson().toJson(response.body().getData()));
                            Log.d(TAG, "ADD TO CART |SUCCESS| >> MESSAGE " + new Gson().toJson(response.message()));
                            Log.d(TAG, "ADD TO CART |SUCCESS| >> STATUS " + new Gson().toJson(response.body().getStatus()));
                            Log.d(TAG, "ADD TO CART |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                            // Same status normalisation as in addToCart: trimmed, JSON-quoted,
                            // then unquoted before the comparison.
                            String success = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                            String bodyToString = new Gson().toJson(response.body());
                            Log.d(TAG, "ADD TO CART |SUCCESS| >> success " + success);
                            Log.d(TAG, "ADD TO CART |SUCCESS| >> success condition " + success.equals("success"));

                            if (success.equals("error")) {
                                ProgressDialogUtils.dismissShowpoBagDialog();

                                String message = "";
                                String title = "";
                                if (mContext instanceof Activity) {

                                    if (response.body().getMessages() != null) {
                                        message = response.body().getMessages();
                                        title = (response.body().getError() != null && response.body().getError().containsKey("title")) ? (String) response.body().getError().get("title") : "";
                                    }

                                    ShowpoApplication.getInstance().createAlertDialog(title, message, (Activity) mContext);
                                } else {
                                    Toast.makeText(mContext, response.body().getMessages(), Toast.LENGTH_SHORT).show();
                                }


                            } else if (success.equals("success")) {
                                // On success the window background is made transparent, so only
                                // the animated content is seen as it slides down, and the dialog
                                // is dismissed when the animation ends.
                                ProgressDialogUtils.dismissShowpoBagDialog();

                                // wrap dialog animation at end
                                Animation shrinkAnim = android.view.animation.AnimationUtils.loadAnimation(mContext, R.anim.slide_down_minimize);
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                shrinkAnim.setAnimationListener(new Animation.AnimationListener() {

                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Dismissal is posted to the main thread's queue instead
                                        // of being done inside the animation callback, so it runs
                                        // after that callback has returned.
                                        new Handler().post(new Runnable() {
                                            public void run() {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                });

                                ((ViewGroup) dialog.getWindow().getDecorView()).getChildAt(0).startAnimation(shrinkAnim);

                                CartProduct cp = response.body();

                                if (cp.getData() != null) {
                                    for (CartListData data : cp.getData()) {
                                        String itemQty = String.valueOf((int) Double.parseDouble(data.getItems_qty()));
                                        cache.save("CART_ITEM_COUNT", itemQty);

                                        // emarsys item bought event
                                        if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                            try {
                                                if (data.getItems().size() > 0) {
                                                    List<PredictCartItem> cartItems = new ArrayList<>();
                                                    for (CartListItem item : data.getItems()) {
                                                        double lineTotal = Double.parseDouble(item.getLine_total());
                                                        double qty = Double.parseDouble(item.getQty());

                                                        cartItems.add(new PredictCartItem(item.getSku(), lineTotal / qty, qty));
                                                    }

                                                    Emarsys.getPredict().trackCart(cartItems);
                                                }
                                            } catch (Exception e) {
                                                Log.e("Track CartException", e.getMessage());
                                            }
                                        }
                                    }
                                }

                                cache.save("SHOW_BAG_POP_UP", true);

                                // Uses the first cart entry for the free-shipping message.
                                if (cp.getData() != null && !cp.getData().isEmpty()) {
                                    CartListData cartData = cp.getData().get(0);
                                    ResourceHelper.freeShippingMessage(mContext, cartData.getParcelTotal(), StringHelper.getCurrencySign(cartData.getQuote_currency_code()));
                                }

                                if (mContext instanceof MainActivity) {
                                    ((MainActivity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((MainActivity) mContext).displayAddDialog();
                                            ((MainActivity) mContext).getCartList(0);
                                        }
                                    });
                                } else if (mContext instanceof SearchActivity) {
                                    ((SearchActivity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((SearchActivity) mContext).displayAddDialog();
                                            ((SearchActivity) mContext).getCartList();
                                        }
                                    });
                                } else if (mContext instanceof SearchActivity2) {
                                    ((SearchActivity2) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((SearchActivity2) mContext).displayAddDialog();
                                            ((SearchActivity2) mContext).getCartList();
                                        }
                                    });
                                } else if (mContext instanceof DashActivity) {
                                    ((DashActivity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((DashActivity) mContext).displayAddDialog();
                                            ((DashActivity) mContext).getCartList(0);
                                        }
                                    });
                                }

                                // SENDEINSTEIN GOAL ADD TO CART
                                ResourceHelper.sendAddToCartEinstein(size, "1", mContext);

                                //facebook tracker
                                Bundle params = new Bundle();
                                AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
                                HashMap<String, Object> setProps = new HashMap<>();
                                Bundle bundle = new Bundle();
                                setProps.put("Product Name", pData.getName());
                                setProps.put("Product ID", pData.getEntity_id());
                                bundle.putString("item_name", pData.getName());
                                bundle.putString("item_id", pData.getAnalyticsProductId());
                                bundle.putString("sku", pData.getSku());
                                bundle.putString("currency", pData.getCurrency());
                                if (pData.getAttribute_set_name() != null && !pData.getAttribute_set_name().isEmpty()) {
                                    params.putString("category", pData.getAttribute_set_name());
                                    bundle.putString("item_category", pData.getAttribute_set_name());
                                } else {
                                    if (!fragment.equalsIgnoreCase("HOME")) {
                                        if (fragment.equalsIgnoreCase("Dash2")) {
                                            params.putString("category", cache.getString("SELECTED_CATEGORY2"));
                                            bundle.putString("item_category", cache.getString("SELECTED_CATEGORY2"));
                                        } else {
                                            params.putString("category", cache.getString("SELECTED_CATEGORY"));
                                            bundle.putString("item_category", cache.getString("SELECTED_CATEGORY"));
                                        }

                                    }
                                }
                                params.putString("currency", pData.getCurrency());
                                params.putString("currencyCode", pData.getCurrency());
                                params.putString("id", pData.getSku());
                                params.putString("product_id", pData.getAnalyticsProductId());
                                params.putString("name", pData.getName());

                                if (pData.getTrackingAttributes() != null) {
                                    String color = (String) pData.getTrackingAttributes().get("color");
                                    if (color != null && !color.isEmpty()) {
                                        params.putString("variant", color);
                                    }

                                    String model = (String) pData.getTrackingAttributes().get("model");
                                    if (model != null && !model.isEmpty()) {
                                        params.putString("dimension8", model);
                                    }
                                }
                                // Here the amount and price are set whether or not tracking
                                // attributes exist; the special price is used when the product is
                                // on sale and the value is numeric.
                                if (pData.isOnSale() && ResourceHelper.isFloat(pData.getSpecialPrice())) {
                                    setProps.put("Amount", Float.valueOf(pData.getSpecialPrice()));
                                    bundle.putDouble("price", Double.valueOf(pData.getSpecialPrice()));
                                } else {
                                    setProps.put("Amount", (float) pData.getPrice());
                                    bundle.putDouble("price", pData.getPrice());
                                }

                                if (logger != null) {
                                    logger.logEvent("fb_mobile_add_to_cart", params);
                                }


                                // A single Firebase event, quick_view_add_to_bag, in logging
                                // builds.
                                if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("quick_view_add_to_bag", bundle);
                                }
                            }
                        }

                        // Runs for every response. Quick view callers always pass a
                        // non-null view.
                        ProgressDialogUtils.dismissShowpoBagDialog();
                        if (sizeView instanceof TextView) {
                            ((RelativeLayout) sizeView.getParent()).setBackground(mContext.getResources().getDrawable(R.drawable.background_circle_size));
                            ((TextView) sizeView).setTextColor(mContext.getResources().getColor(R.color.black));
                        } else {
                            sizeView.findViewById(R.id.add_to_bag).setBackground(ShowpoApplication.getInstance().getATB());
                        }
                    }

                    // Same failure handling as addToCart, dismissing the bag dialog instead.
                    @Override
                    public void onFailure(Call<CartProduct> call, Throwable t) {
                        processing = false;

                        Log.d(TAG, "|FAILED| >> " + t.toString());

                        ProgressDialogUtils.dismissShowpoBagDialog();

                        if (mContext instanceof Activity) {
                            ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", (Activity) mContext);
                        } else {
                            Toast.makeText(mContext, "Failed adding product to cart.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                processing = false;
            }
        } catch (Exception e) {
            // Same generic error for exceptions thrown before the request is enqueued.
            if (mContext instanceof Activity) {
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", (Activity) mContext);
            } else {
                Toast.makeText(mContext, "Failed to add.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Returns 2 for the header placeholder while the "plp" sale is active, 1 for items with
     * isPlusSize "1", and 0 for the rest. Once the sale ends, the header row falls through to the
     * later checks.
     */
    @Override
    public int getItemViewType(int position) {
        if (ShowpoApplication.isSaleActive("plp") && getItem(position).isHeader()) {
            return 2;
        } else if (getItem(position).getIsPlusSize() != null && !getItem(position).getIsPlusSize().isEmpty() && getItem(position).getIsPlusSize().equalsIgnoreCase("1")) {
            // Plus-size rows get type 1, which createHolder maps to the plus card because 1 is
            // odd.
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Uses the position itself as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Header holder. It is an inner class so that it can read the adapter's cache; it applies the
     * banner background and text colours once when created, and onBindViewHolder applies the
     * background again on every bind.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        public TextView label;
        public View timer;
        public View layout;
        public View clickable_layout;
        public ImageView banner;

        public ViewHolder3(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.title);
            timer = view.findViewById(R.id.timer_layout);
            layout = view.findViewById(R.id.vwo_layout);
            clickable_layout = view.findViewById(R.id.vwo_layout2);
            banner = (ImageView) view.findViewById(R.id.banner_image);

            // Same colour rule as the bind: one colour, or two comma-separated colours forming a
            // top-to-bottom gradient.
            String bgc = cache.getStringApplication("backgroundColor");
            String tc = cache.getStringApplication("textColor");

            if ((bgc != null) && (!bgc.isEmpty())) {
                if (bgc.contains(",")) {
                    try {
                        GradientDrawable gradient = new GradientDrawable(
                                GradientDrawable.Orientation.TOP_BOTTOM, // set your angle here
                                new int[]{
                                        Color.parseColor(bgc.split(",")[0]), Color.parseColor(bgc.split(",")[1])
                                }
                        );

                        gradient.setCornerRadius(00.0f);

                        clickable_layout.setBackground(gradient);
                    } catch (Exception e) {
                        Log.e("BGC Warning", e.getMessage());
                        //no handling
                    }

                } else {
                    try {
                        clickable_layout.setBackgroundColor(Color.parseColor(bgc));
                    } catch (Exception e) {
                        Log.e("BGC Warning", e.getMessage());
                        //no handling
                    }
                }
            }

            // textColor sets the label's colour; a value that does not parse is logged and
            // ignored.
            if ((tc != null) && (!tc.isEmpty())) {
                try {
                    label.setTextColor(Color.parseColor(tc));
                } catch (Exception e) {
                    Log.e("Text Color Warning", e.getMessage());
                    //no handling
                }
            }

            // Starts visible; each bind then shows or hides it according to the sale state.
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the views of a regular product card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ratingBarLayout;
        public CustomRatingBar ratingBar;
        public TextView reviewCount;
        public TextView reviewScore;
        public TextView prod_description;
        public TextView prod_brand;
        public ImageView prod_transparent_bg;
        public ImageView prod_img;
        public LikeButton prod_fave_icon;
        public TextView prod_price;
        public TextView special_price;
        public LinearLayout size_layout;
        public View clickable;
        public View prod_brb;
        /**
         * The heart's state for this row, set on bind and after each overlay tap, and passed to
         * showQuickViewDialog to preset the dialog's heart.
         */
        public boolean liked = false;
        /**
         * Its width is set on each bind to half the screen minus a margin.
         */
        public LinearLayout grid_layout;
        public View promo_banner;
        public TextView promo_code;
        public View prod_see_similar;
        public View more_colors;

        public ViewHolder(View view) {
            super(view);
            ratingBarLayout = (LinearLayout) view.findViewById(R.id.rating_bar_layout);
            ratingBar = (CustomRatingBar) view.findViewById(R.id.rating_bar);
            reviewCount = (TextView) view.findViewById(R.id.review_count);
            reviewScore = (TextView) view.findViewById(R.id.review_score);
            clickable = view.findViewById(R.id.clickable_part);
            more_colors = view.findViewById(R.id.more_colors);
            prod_description = (TextView) view.findViewById(R.id.prod_description);
            prod_brand = (TextView) view.findViewById(R.id.brand_name);
            prod_img = (ImageView) view.findViewById(R.id.image_view);
            prod_fave_icon = (LikeButton) view.findViewById(R.id.fave_action);
            prod_transparent_bg = (ImageView) view.findViewById(R.id.transparent_bg);
            prod_price = (TextView) view.findViewById(R.id.prod_price);
            special_price = (TextView) view.findViewById(R.id.sale_price);
            size_layout = (LinearLayout) view.findViewById(R.id.sizes_layout);
            prod_brb = view.findViewById(R.id.brb_banner);
            grid_layout = (LinearLayout) view.findViewById(R.id.grid_layout);
            promo_banner = view.findViewById(R.id.promo_banner);
            promo_code = (TextView) view.findViewById(R.id.promo_code);
            prod_see_similar = view.findViewById(R.id.see_similar_icon);
        }
    }

    /**
     * Plus-size card views: the regular card's fields plus a second image view and its container,
     * without grid_layout.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public LinearLayout ratingBarLayout;
        public CustomRatingBar ratingBar;
        public TextView reviewCount;
        public TextView reviewScore;
        public TextView prod_description;
        public TextView prod_brand;
        public ImageView prod_transparent_bg;
        public ImageView prod_img;
        /**
         * Receives the plus-size model image when the product has one.
         */
        public ImageView prod_img2;
        public View prod_imag_layout;
        public LikeButton prod_fave_icon;
        public TextView prod_price;
        public TextView special_price;
        public LinearLayout size_layout;
        public View clickable;
        public View prod_brb;
        /**
         * Same per-row heart state as the regular holder, used to preset the quick view's heart.
         */
        public boolean liked = false;
        public View promo_banner;
        public TextView promo_code;
        public View prod_see_similar;
        public View more_colors;

        public ViewHolder2(View view) {
            super(view);
            ratingBarLayout = (LinearLayout) view.findViewById(R.id.rating_bar_layout);
            ratingBar = (CustomRatingBar) view.findViewById(R.id.rating_bar);
            reviewCount = (TextView) view.findViewById(R.id.review_count);
            reviewScore = (TextView) view.findViewById(R.id.review_score);
            clickable = view.findViewById(R.id.clickable_part);
            more_colors = view.findViewById(R.id.more_colors);
            prod_description = (TextView) view.findViewById(R.id.prod_description);
            prod_brand = (TextView) view.findViewById(R.id.brand_name);
            prod_img = (ImageView) view.findViewById(R.id.image_view);
            prod_img2 = (ImageView) view.findViewById(R.id.image_view2);
            prod_imag_layout = view.findViewById(R.id.image_layout);
            prod_fave_icon = (LikeButton) view.findViewById(R.id.fave_action);
            prod_transparent_bg = (ImageView) view.findViewById(R.id.transparent_bg);
            prod_price = (TextView) view.findViewById(R.id.prod_price);
            special_price = (TextView) view.findViewById(R.id.sale_price);
            size_layout = (LinearLayout) view.findViewById(R.id.sizes_layout);
            prod_brb = view.findViewById(R.id.brb_banner);
            promo_banner = view.findViewById(R.id.promo_banner);
            promo_code = (TextView) view.findViewById(R.id.promo_code);
            prod_see_similar = view.findViewById(R.id.see_similar_icon);
        }
    }

    /**
     * Shows one non-cancellable consent dialog for adult products. Continue stores
     * SENSITIVE_CONTENT true and rebinds every row, which then loads the images. Close leaves the
     * screen according to the host: MainActivity switches to categories and then the dashboard,
     * the search activities go home and DashActivity finishes.
     */
    public void showSensitiveProductDialog() {
        if ((mDialog == null) || (!mDialog.isShowing())) {

            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_sensitive_content);
            dialog.setCancelable(false);
            TextView close = dialog.findViewById(R.id.dialog_cancel);
            TextView continue_ = dialog.findViewById(R.id.dialog_ok);

            continue_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cache.save("SENSITIVE_CONTENT", true);
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mContext instanceof MainActivity) {
                        ((MainActivity) mContext).callCategoriesFragment();
                        ((MainActivity) mContext).callDashboardFragment();
                    } else if (mContext instanceof SearchActivity) {
                        ((SearchActivity) mContext).openHome();
                    } else if (mContext instanceof SearchActivity2) {
                        ((SearchActivity2) mContext).openHome();
                    } else if (mContext instanceof DashActivity) {
                        ((DashActivity) mContext).finish();
                    }
                    dialog.dismiss();
                }
            });

            // Stored before show, so binds of other adult rows see it showing and skip.
            mDialog = dialog;
            dialog.show();
        }
    }

    /**
     * Shows the see-similar onboarding popup. The dismiss control stays invisible until the
     * fade-in, started 200 ms after the popup is built, has finished; the window wraps its
     * content, has a transparent background and plays the pop_out animation.
     */
    public void showSeeSimilarOnboardingDialog() {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_see_similar);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        View close = dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        View dismiss = dialog.findViewById(R.id.dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        dismiss.setVisibility(View.INVISIBLE);
        final Animation mFadeIn = AnimationUtils.loadAnimation(mContext, R.anim.fade_in_pop);
        // setFillAfter keeps the popup in its faded-in end state after the animation.
        mFadeIn.setFillAfter(true);
        mFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        final View popup = dialog.findViewById(R.id.see_similar_dialog);

        popup.postDelayed(new Runnable() {
            @Override
            public void run() {
                popup.startAnimation(mFadeIn);
            }
        }, 200);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The wrap-content size is applied right after show, and then the background and the
        // pop_out animation.
        dialog.show();
        dialog.getWindow().setAttributes(lp);

        Animation shrinkAnim = android.view.animation.AnimationUtils.loadAnimation(mContext, R.anim.pop_out);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((ViewGroup) dialog.getWindow().getDecorView()).getChildAt(0).startAnimation(shrinkAnim);
    }

    /**
     * Shows the quick-view onboarding popup; both controls record PLP_QUICKVIEW_ONBOARDING. Close
     * also sets showSeeSimilarOnboardingFlag, so the see-similar popup is not opened later from
     * these onboarding paths. Dismiss opens it once, provided the showSeeSimilarOnboarding switch
     * is on and the flag is not yet set, and then sets the flag.
     */
    public void showQuickViewOnboardingDialog() {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_qv_onboarding);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        View close = dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cache.saveApplication("PLP_QUICKVIEW_ONBOARDING", true);
                dialog.dismiss();
                cache.saveApplication("showSeeSimilarOnboardingFlag", true);

                if (cache.getBooleanApplication("showSeeSimilarOnboarding") && (!cache.getBooleanApplication("showSeeSimilarOnboardingFlag"))) {
                    cache.saveApplication("showSeeSimilarOnboardingFlag", true);
                }

            }
        });
        View dismiss = dialog.findViewById(R.id.dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cache.saveApplication("PLP_QUICKVIEW_ONBOARDING", true);
                dialog.dismiss();

                if (cache.getBooleanApplication("showSeeSimilarOnboarding") && (!cache.getBooleanApplication("showSeeSimilarOnboardingFlag"))) {
                    showSeeSimilarOnboardingDialog();
                    cache.saveApplication("showSeeSimilarOnboardingFlag", true);
                }
            }
        });

        // Hidden until the fade-in ends, so the popup cannot be dismissed before it has appeared.
        dismiss.setVisibility(View.INVISIBLE);
        final Animation mFadeIn = AnimationUtils.loadAnimation(mContext, R.anim.fade_in_pop);
        mFadeIn.setFillAfter(true);
        mFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        final View popup = dialog.findViewById(R.id.see_similar_dialog);

        popup.postDelayed(new Runnable() {
            @Override
            public void run() {
                popup.startAnimation(mFadeIn);
            }
        }, 200);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // show() runs only with a non-null context.
        if (mContext != null) {
            dialog.show();
        }
        dialog.getWindow().setAttributes(lp);

        Animation shrinkAnim = android.view.animation.AnimationUtils.loadAnimation(mContext, R.anim.pop_out);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((ViewGroup) dialog.getWindow().getDecorView()).getChildAt(0).startAnimation(shrinkAnim);
    }

    /**
     * Builds the onboarding pager dialog with a single page, unless one is already showing. Next
     * and close both record PLP_QUICKVIEW_ONBOARDING and may chain to the see-similar popup under
     * the same switch and flag.
     */
    public void showQuickViewOnboardingPagerDialog() {
        if ((mQuickViewOnboarding == null) || (!mQuickViewOnboarding.isShowing())) {
            Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_onboarding);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            final NoScrollViewPager mPager = (NoScrollViewPager) dialog.findViewById(R.id.onboarding_pager);
            final TextView mNext = (TextView) dialog.findViewById(R.id.next_button);

            View close = dialog.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cache.saveApplication("PLP_QUICKVIEW_ONBOARDING", true);
                    dialog.dismiss();
                    if (cache.getBooleanApplication("showSeeSimilarOnboarding") && (!cache.getBooleanApplication("showSeeSimilarOnboardingFlag"))) {
                        showSeeSimilarOnboardingDialog();
                        cache.saveApplication("showSeeSimilarOnboardingFlag", true);
                    }
                }
            });

            final Animation mFadeIn = AnimationUtils.loadAnimation(mContext, R.anim.fade_in_pop);
            mFadeIn.setFillAfter(true);
            mFadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mNext.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // A single entry, so the pager has one page.
            ArrayList<String> array = new ArrayList<>();
            array.add("1");

            mPager.setAdapter(new QuickViewOnboardingPagerAdapter(mContext, array));

            final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };

            mPager.addOnPageChangeListener(pageChangeListener);
            mNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On page 0, the only page here, Next dismisses and records the onboarding; on
                    // any other page it returns to page 0 and relabels itself GOT IT.
                    if (mPager.getCurrentItem() != 0) {
                        mPager.setCurrentItem(0);
                        mNext.setText("GOT IT");
                    } else {
                        dialog.dismiss();
                        cache.saveApplication("PLP_QUICKVIEW_ONBOARDING", true);
                        if (cache.getBooleanApplication("showSeeSimilarOnboarding") && (!cache.getBooleanApplication("showSeeSimilarOnboardingFlag"))) {
                            showSeeSimilarOnboardingDialog();
                            cache.saveApplication("showSeeSimilarOnboardingFlag", true);
                        }
                    }
                }
            });

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.show();
            dialog.getWindow().setAttributes(lp);

            Animation shrinkAnim = android.view.animation.AnimationUtils.loadAnimation(mContext, R.anim.pop_out);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            ((ViewGroup) dialog.getWindow().getDecorView()).getChildAt(0).startAnimation(shrinkAnim);

            mQuickViewOnboarding = dialog;
            // Once the pager has been laid out, the page listener is called for the starting page.
            mPager.post(new Runnable() {
                @Override
                public void run() {
                    pageChangeListener.onPageSelected(mPager.getCurrentItem());
                }
            });

            mQuickViewOnboarding = dialog;
        }
    }

    /**
     * Long-press quick view: a dialog with the main image and the gallery in a looping pager with
     * dots, size chips or a button that add through addToCartFromQuickView, and a heart preset
     * from the card. Tapping the heart area clicks the card's own overlay, so the card's handler
     * stores the favourite, and then flips the dialog's heart to match.
     */
    public void showQuickViewDialog(final ProductListData pData, final View holder_transparent_bg, final boolean enableLike) {
        // The main image comes first, then each gallery image's small version; getGalleryData must
        // be non-null.
        ArrayList<String> images = new ArrayList<>();
        images.add(pData.getImage());

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_quick_view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView prod_name = (TextView) dialog.findViewById(R.id.prod_name);
        TabLayout tab_layout = (TabLayout) dialog.findViewById(R.id.tab_dots);
        LoopingViewPager pager = (LoopingViewPager) dialog.findViewById(R.id.viewpager);
        LinearLayout size_layout = (LinearLayout) dialog.findViewById(R.id.sizes_layout);
        View close = dialog.findViewById(R.id.close);
        View view_more_details = dialog.findViewById(R.id.view_more_details);
        TextView size_message = dialog.findViewById(R.id.size_message);
        View transparent_bg = dialog.findViewById(R.id.transparent_bg);
        final LikeButton fave_icon = dialog.findViewById(R.id.fave_action_dialog);

        fave_icon.setLiked(enableLike);

        // The size hint names the region from WEBSITE_ID: "2" US, "3" EU, "4" NZ, anything else
        // AU. It is hidden when a single add-to-bag button replaces the chips.
        size_message.setText(cache.getString("WEBSITE_ID").equals("2") ? "SELECT US SIZE TO ADD TO BAG" : (cache.getString("WEBSITE_ID").equals("3") ? "SELECT EU SIZE TO ADD TO BAG" : (cache.getString("WEBSITE_ID").equals("4") ? "SELECT NZ SIZE TO ADD TO BAG" : "SELECT AU SIZE TO ADD TO BAG")));

        view_more_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mContext instanceof MainActivity) {
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                        Bundle params = new Bundle();
                        params.putString("product_name", pData.getName());
                        params.putString("product_id", pData.getAnalyticsProductId());
                        ShowpoApplication.mFirebaseAnalytics.logEvent("quick_view_more_details", params);
                    }
                    ((MainActivity) mContext).callProductDetail(pData);
                } else if (mContext instanceof SearchActivity) {
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                        Bundle params = new Bundle();
                        params.putString("product_name", pData.getName());
                        params.putString("product_id", pData.getAnalyticsProductId());
                        ShowpoApplication.mFirebaseAnalytics.logEvent("quick_view_more_details", params);
                    }
                    ((SearchActivity) mContext).callProductDetail(pData);
                } else if (mContext instanceof SearchActivity2) {
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                        Bundle params = new Bundle();
                        params.putString("product_name", pData.getName());
                        params.putString("product_id", pData.getAnalyticsProductId());
                        ShowpoApplication.mFirebaseAnalytics.logEvent("quick_view_more_details", params);
                    }
                    ((SearchActivity2) mContext).callProductDetail(pData);
                } else if (mContext instanceof DashActivity) {
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                        Bundle params = new Bundle();
                        params.putString("product_name", pData.getName());
                        params.putString("product_id", pData.getAnalyticsProductId());
                        ShowpoApplication.mFirebaseAnalytics.logEvent("quick_view_more_details", params);
                    }
                    ((DashActivity) mContext).callProductDetail(pData);
                }
                // The dialog closes in every case, after the detail page has been requested from
                // one of the four known hosts.
                dialog.dismiss();

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        transparent_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card's overlay handler toggles the card's heart and stores the change; the
                // dialog's own heart is clicked afterwards so that both hearts agree.
                holder_transparent_bg.performClick();
                fave_icon.performClick();
            }
        });

        for (final ProductImageData pImage : pData.getGalleryData()) {
            images.add(pImage.getSmall());
        }


        ArrayList<ProductSizes> prodSize = (pData.getChildrenData() != null) ? new ArrayList(pData.getChildrenData()) : null;
        size_layout.removeAllViews();

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        final FlexboxLayout flexbox = new FlexboxLayout(mContext);
        flexbox.setLayoutParams(lp);
        flexbox.setFlexDirection(FlexDirection.ROW);
        flexbox.setFlexWrap(FlexWrap.WRAP);
        flexbox.setJustifyContent(JustifyContent.CENTER);
        flexbox.setAlignContent(AlignContent.CENTER);
        flexbox.setAlignItems(AlignItems.CENTER);

        if (prodSize != null && !prodSize.isEmpty()) {
            size_layout.addView(flexbox);

            for (final ProductSizes pSize : prodSize) {

                // A single-size product gets one add-to-bag button and the size hint is hidden;
                // break ends the loop.
                if (pSize.getName().equalsIgnoreCase("NoSize") || pSize.getName().equalsIgnoreCase("OneSize")) {
                    //no sizes
                    if (!pData.getSku().contains("giftcard")) {
                        final View addToBag = LayoutInflater.from(mContext).inflate(R.layout.add_to_bag_layout_qv, null);
                        View atb = addToBag.findViewById(R.id.add_to_bag);
                        atb.setBackground(ShowpoApplication.getInstance().getATB());
                        size_layout.addView(addToBag);
                        size_message.setVisibility(View.GONE);
                        atb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!processing) {
                                    // change color of button
                                    ((TextView) addToBag.findViewById(R.id.add_to_bag)).setBackgroundColor(ShowpoApplication.getInstance().getATBColor());
                                    addToCartFromQuickView(pSize.getChildrenId(), pData.getName(), addToBag, pData, dialog);
                                }
                            }
                        });
                    }
                    break;
                } else {

                    // Here sizes with quantity "0" are styled but never added to the flexbox, so
                    // only available sizes appear, and in the wide-chip case the name is set only
                    // for available sizes.
                    if (pSize.getName().length() >= 3 && !pSize.getName().contains("(") && !pSize.getName().contains(")")) {
                        // 3+ letter size
                        View sizeItem = LayoutInflater.from(mContext).inflate(R.layout.size_item_2, null);
                        final TextView size = (TextView) sizeItem.findViewById(R.id.size_number);
                        if (pSize.getQty().equalsIgnoreCase("0")) {
                            ((RelativeLayout) size.getParent()).setBackground(null);
                            size.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                        } else {
                            size.setText(pSize.getName().trim());
                            flexbox.addView(sizeItem);
                            sizeItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!processing) {
                                        // change color of button
                                        ((RelativeLayout) size.getParent()).setBackground(ShowpoApplication.getInstance().getBCSplp());
                                        size.setTextColor(mContext.getResources().getColor(R.color.white));

                                        //    add to cart here
                                        addToCartFromQuickView(pSize.getChildrenId(), pData.getName(), size, pData, dialog);
                                    }
                                }
                            });
                        }
                    } else {
                        // short size or has brackets
                        View sizeItem = LayoutInflater.from(mContext).inflate(R.layout.size_item, null);
                        final TextView size = (TextView) sizeItem.findViewById(R.id.size_number);
                        String[] sizes = pSize.getName().split(" ");
                        size.setText(sizes[0].trim());

                        if (pSize.getQty().equalsIgnoreCase("0")) {
                            ((RelativeLayout) size.getParent()).setBackground(null);
                            size.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                        } else {
                            flexbox.addView(sizeItem);
                            sizeItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!processing) {
                                        // change color of button
                                        ((RelativeLayout) size.getParent()).setBackground(ShowpoApplication.getInstance().getBCSplp());
                                        size.setTextColor(mContext.getResources().getColor(R.color.white));

                                        //    add to cart here
                                        addToCartFromQuickView(pSize.getChildrenId(), pData.getName(), size, pData, dialog);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } else {
            // No size data: a disabled button when out of stock, otherwise a button adding the
            // parent entity id; both apply only to non-gift-card SKUs and hide the size hint.
            if (pData.isOutOfStock()) {
                if (pData != null & pData.getSku() != null) {
                    if (!pData.getSku().contains("giftcard")) {
                        //display add to bag - no button
                        View addToBag = LayoutInflater.from(mContext).inflate(R.layout.add_to_bag_layout_disabled_qv, null);
                        size_layout.addView(addToBag);

                        size_message.setVisibility(View.GONE);
                    }
                }
            } else {
                // display add to bag button

                if (pData != null && pData.getSku() != null) {
                    if (!pData.getSku().contains("giftcard")) {
                        final View addToBag = LayoutInflater.from(mContext).inflate(R.layout.add_to_bag_layout_qv, null);
                        View atb = addToBag.findViewById(R.id.add_to_bag);
                        atb.setBackground(ShowpoApplication.getInstance().getATB());
                        size_layout.addView(addToBag);
                        size_message.setVisibility(View.GONE);
                        atb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (!pData.getSku().contains("giftcard")) {
                                    if (!processing) {
                                        // change color of button
                                        ((TextView) addToBag.findViewById(R.id.add_to_bag)).setBackgroundColor(ShowpoApplication.getInstance().getATBColor());
                                        addToCartFromQuickView(pData.getEntity_id(), pData.getName(), addToBag, pData, dialog);
                                    }
                                } else {
                                    if (mContext instanceof MainActivity) {
                                        ((MainActivity) mContext).callProductDetail(pData, productList);
                                    } else if (mContext instanceof SearchActivity) {
                                        ((SearchActivity) mContext).callProductDetail(pData);
                                    } else if (mContext instanceof SearchActivity2) {
                                        ((SearchActivity2) mContext).callProductDetail(pData);
                                    } else if (mContext instanceof DashActivity) {
                                        ((DashActivity) mContext).callProductDetail(pData);
                                    }
                                }
                            }
                        });
                    }
                }
            }

        }

        // Same two-line trimming with a trailing plus icon as on the cards.
        flexbox.post(new Runnable() {
            public void run() {
                if (flexbox.getFlexLines().size() > 2) {
                    int startingIndex = flexbox.getFlexLines().get(1).getFirstIndex()
                            + flexbox.getFlexLines().get(1).getItemCount() - 1;
                    int sizeToRemove = 1; // start at 1
                    for (int i = 2; i < flexbox.getFlexLines().size(); i++) {
                        sizeToRemove += flexbox.getFlexLines().get(i).getItemCount();
                    }
                    flexbox.removeViews(startingIndex, sizeToRemove);

                    View sizeItem = LayoutInflater.from(mContext).inflate(R.layout.size_item_2, null);
                    sizeItem.findViewById(R.id.circle_layout).setBackground(null);
                    sizeItem.findViewById(R.id.circle_bg).setBackground(mContext.getDrawable(R.drawable.icon_plp_plus_black));

                    ((TextView) sizeItem.findViewById(R.id.size_number)).setText("");
                    flexbox.addView(sizeItem);
                }
            }
        });

        prod_name.setText(pData.getName());

        final LoopingViewPager mViewpager = pager;
        // The pager adapter receives the image list, the gift-card flag, a true flag, the product
        // name and the entity id; the tab layout then draws one dot per page.
        mViewpager.setAdapter(new ProductPagerAdapter(mContext, images, pData.isGiftCard(), true, pData.getName(), pData.getEntity_id()));

        // setup viewpager to show dots
        tab_layout.setupWithViewPager(mViewpager, true);
        WindowManager.LayoutParams lp2 = new WindowManager.LayoutParams();
        lp2.copyFrom(dialog.getWindow().getAttributes());

        lp2.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp2.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The wrap-content size is applied after show; then the window background is made
        // transparent and the content plays the pop_out animation.
        dialog.show();
        dialog.getWindow().setAttributes(lp2);

        Animation shrinkAnim = android.view.animation.AnimationUtils.loadAnimation(mContext, R.anim.pop_out);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((ViewGroup) dialog.getWindow().getDecorView()).getChildAt(0).startAnimation(shrinkAnim);
    }
}
