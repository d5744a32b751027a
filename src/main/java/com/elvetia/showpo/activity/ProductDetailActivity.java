/*
 * Shows one product detail page and rebuilds its whole layout in place whenever another product is
 * loaded. onCreate reads the launch extras and calls getProductDetails. Its response picks the
 * gift card or regular layout through setupContentView, fills prices, sizes, colours, accordions,
 * reviews and the sale banner, and starts the recommendation, visual-search and analytics requests
 * that fill up to three product carousels. Colour swatches, carousel cards and in-page links push
 * the shown id onto productHistory before reloading, and back pops that stack before leaving the
 * screen. Add-to-bag, gift card update and back-in-stock requests read product_id, which a size
 * tap or a product without sizes sets.
 */
package com.elvetia.showpo.activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.transition.Fade;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.model.GiftcardData;
import com.elvetia.showpo.model.ProductDetailsData;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.SimpleProductData;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.widget.CustomRatingBar;
import com.elvetia.showpo.widget.CustomViewPager;
import com.visenze.visearch.android.ViSearch;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.adapter.ProductPagerAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.BatchProductDetailsResponse;
import com.elvetia.showpo.model.CartListData;
import com.elvetia.showpo.model.CartListItem;
import com.elvetia.showpo.model.CartProduct;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.GeneralResponse;
import com.elvetia.showpo.model.ProductImageData;
import com.elvetia.showpo.model.ProductSizes;
import com.elvetia.showpo.model.Promotions;
import com.elvetia.showpo.model.ReviewSummary;
import com.elvetia.showpo.model.SimpleData;
import com.elvetia.showpo.utils.MyBoldHandler;
import com.elvetia.showpo.utils.MyLinkHandler;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.ShowpoHtmlSpanner;
import com.elvetia.showpo.utils.StringHelper;
import com.elvetia.showpo.utils.ValidationUtils;
import com.emarsys.Emarsys;
import com.emarsys.predict.api.model.PredictCartItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.visenze.visearch.android.BaseSearchParams;
import com.visenze.visearch.android.IdSearchParams;
import com.visenze.visearch.android.ResultList;
import com.visenze.visearch.android.model.ImageResult;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import me.saket.bettermovementmethod.BetterLinkMovementMethod;
import net.nightwhistler.htmlspanner.HtmlSpanner;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Product detail screen for both regular products and gift cards. The activity itself receives
 * clicks, like events, visual search results and amount text changes.
 *
 * The product detail screen. It loads one product at a time into a single layout and reloads in
 * place when another colour is picked. It also receives visual-search results and text changes.
 *
 * Product detail screen. It handles clicks, likes on its own cards, visual-search callbacks and
 * text edits.
 */
@SuppressWarnings("ResourceType")
public class ProductDetailActivity extends AppCompatActivity implements View.OnClickListener , OnLikeListener, ViSearch.ResultListener, TextWatcher {

    private static String TAG = "ProductDetailActivity";
    /**
     * Products viewed before this one. When this list is not empty, the toolbar label reads
     * "back". Entity ids of products left by tapping another colour, in the order they were left;
     * the last element is the most recent.
     */
    ArrayList<String> productHistory = new ArrayList<>();
    /**
     * Colour variants of the shown product, parsed from the related product group keyed
     * "allColours". Its order matches the swatch row and the colour spinner, so selectedColor is
     * an index into it; each load that has that group replaces it.
     */
    ArrayList<SimpleProductData> simpleProductArray = new ArrayList<>();
    ArrayList<ProductDetailsData> upsellProductArray = new ArrayList<>();
    /**
     * Guest favourites parsed from the locally stored favourite JSON list. setFavoriteActive fills
     * tempFaveList from this list with addAll on every call and only uses it to compare entity ids
     * against the shown product.
     */
    private ArrayList<ProductListData> tempFaveCachedList = new ArrayList<>();
    private ArrayList<ProductListData> tempFaveList = new ArrayList<>();
    private ProgressDialogUtils pDialog;
    /**
     * The product from the last response that parsed as a JSON object. Each successful load
     * replaces it, and the click handlers, the size bottom sheet, the share text and the
     * add-to-cart analytics read it later, so they describe whatever product is on screen at the
     * time.
     */
    private ProductDetailsData pData = new ProductDetailsData();
    /**
     * Entity id of the product on screen, copied from each parsed response. A colour swatch whose
     * id equals it, ignoring case, does nothing when tapped instead of reloading the same product.
     */
    private String selectId = "";
    /**
     * Index within simpleProductArray of the colour being shown. It is reset to 0 and recomputed
     * on every load that has colours, then passed to the spinner as its selection.
     */
    private int selectedColor = 0;
    /**
     * List-item form of the shown product. It starts as the product parsed from the listdata extra
     * and is rebuilt from every response with convertToProductListData; the no-argument favourite
     * methods and the review screen use it.
     */
    private ProductListData productList;
    /**
     * Raw listdata JSON from the launching intent. Each add-to-bag tap that gets past the size
     * check appends it to arrayListProduct before that list is written to the cache.
     */
    String string_productDetails;
    /**
     * Accordion section names in display order, parsed from the cached pdpAccordionSections JSON
     * array in onCreate. It stays null when that entry is missing or empty, and then no accordion
     * rows are built for any product.
     */
    private ArrayList<String> pdpAccordion;
    private Cache cache;
    /**
     * Grows by one string_productDetails entry on every add-to-bag tap that has a product_id. The
     * whole list is saved under ITEM_PRODUCT_DETAILS as its toString form, e.g. "[a, b]" after two
     * taps.
     */
    ArrayList<String> arrayListProduct = new ArrayList<>();
    /**
     * Add-to-bag variant read once in onCreate. Value 0 uses the main add button, whose visibility
     * follows stock and size taps; 1 shows the sticky_1 bar with the price; 2 shows the sticky_2
     * button whose label carries the price. Other values show no sticky bar.
     */
    private int variation;
    private String str_fave_list_from_cache = "";
    /**
     * Id of the product being loaded or shown. getProductDetails sets it as soon as a request
     * starts, before the response arrives, and history pushes, favourite checks, shop-the-look
     * requests and analytics read it.
     */
    private String entityId = "";
    /**
     * Name of the shown product, sent as source_product_name with every carousel view, scroll and
     * click event.
     */
    private String entityName = "";
    /**
     * Cart line id of a gift card being edited, taken from the itemId extra; updateGiftcard sends
     * it as item_id so the existing line is changed.
     */
    private String itemId = "";
    /**
     * Id sent by the cart and notify requests: a size's child id after a size tap, or the entity
     * id for gift cards and for in-stock products without sizes. Every load empties it, and while
     * it is empty the add buttons show the size warning or size sheet instead of adding.
     */
    String product_id = "";
    String product_name = "";
    String product_price = "";
    String product_attribute = "";
    /**
     * Size label of the chosen size: the whole name, or the part before the first space when the
     * name has brackets, so "8 (S)" stores "8". It also appears in the prompt and the hurry text.
     */
    String product_size = "";
    /**
     * Image URLs for the pager: the main image first, then the small URL of each gallery image in
     * gallery order. The sensitive content dialog reads it when consent is given.
     */
    ArrayList<String> productImages;
    String selected_category = "";
    /**
     * True when the screen was reached through visual search. Add-to-cart and view analytics then
     * add visual_search events; carousel and deep-link reloads pass false, while colour taps and
     * back pass the current value on.
     */
    private boolean isVisual = false;
    /**
     * Saved gift card form values from the giftcardData extra. When present, every gift card load
     * prefills the form with them and relabels the add button to "Update Giftcard".
     */
    GiftcardData giftcardDetails;
    /**
     * True when the attribute set name contains "shoes", compared case-sensitively; the size guide
     * link uses it to choose the shoe guide.
     */
    private boolean isShoe = false;
    /**
     * Date chosen for gift card delivery. It starts at the current time and the picker writes the
     * chosen year, month and day into it.
     */
    private Calendar myCalendar;
    /**
     * Sale banner countdown. Every place that starts one cancels the stored one first, so at most
     * one is tracked, and onPause cancels it.
     */
    private CountDownTimer mCountdownTimer;
    /**
     * Last sensitive content dialog shown; showSensitiveContent checks it so a reload does not
     * open a second one over it.
     */
    private Dialog mDialog;
    private View mDeliveryHeading, mFabricCareHeading, mSizeFitHeading, mBridalDetailHeading, mFAQHeading, mStylistNotesHeading, mReviewLayout;
    private RelativeLayout mDetailsHeading, mDetailsLayout;
    private View mVideoLayout;
    private View mDeliveryLayout, mFabricCareLayout, mSizeFitLayout, mBridalDetailLayout, mFAQLayout, mStylistNotesLayout;
    private TextView mDeliveryText, mFabricCareText, mDetailsText, mBridalDetailText, mFAQText;
    private WebView mSizeFitText;
    private TextView mSizeGuide;
    private TextView mStylistNotesText;
    private View mDeliveryIndicator, mFabricCareIndicator, mSizeFitIndicator, mBridalDetailIndicator, mFAQIndicator, mStylistNotesIndicator;
    private ImageView mDetailsIndicator;
    private ImageView mAfterpayImage;
    /**
     * Scroll listeners that log one view event per carousel: the first for the main
     * recommendations, the second for style-with, the third for similar products. Each removes
     * itself after logging, and both a new load and onDestroy remove the stored ones.
     */
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener2;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener3;
    private RecyclerView mCandidListView;
    private LinearLayout mCandidContainer;
    private HorizontalScrollView mEmarsysScroller, mEmarsysScroller2, mEmarsysScroller3;
    private LinearLayout mEmarsysLayout, mEmarsysLayout2, mEmarsysLayout3, mEmarsysContainer, mEmarsysContainer2, mEmarsysContainer3;
    private TextView mProductName, mOutOfStockBtn, mPrice, mAddToCartBtn, mSalePrice, mPriceDes, mFinalSaleText;
    private TabLayout mTabLayout;
    private LinearLayout mAddDialog;
    private View mWarningDialog, mShopFragment, mDashboardFragment, mFavoritesFragment, mCartFragment, mAccountFragment, mAfterpayLayout, mKlarnaLayout;
    /**
     * priceButton holds the gift card preset amount button that is currently highlighted;
     * setupContentView sets it to the 50 button and onTextChanged deselects it when the amount
     * text changes.
     */
    private View mPlay1, mPlay2, mBackBtn, mNotify, mAmountError, mSenderNameError, mSenderEmailError, mRecipientEmailError, mRecipientNameError, mMoreInfo, mMoreInfo2, mShareButton, mShippingAndReturns, priceButton, mColorExpandImage, mColorContainer, mSizeContainer;
    private TextView mToolbarText;
    private String toolbarText;
    private ScrollView mActivityScroller;
    private LinearLayout mSizeLayout;
    private CustomRatingBar mReviewBar;
    /**
     * Average rating parsed from the review summary and passed to the review screen; it is
     * assigned only when the review count is not "0.0".
     */
    private Double reviewRating;
    private LikeButton mFaveBtn, mFaveBtn1, mFaveBtn2;
    private TextView mReviewScore, mReviewCount, mSelectedSize,mLowStock, mShippingAndReturnsTitle;
    private EditText mAmount, mSenderName, mSenderEmail, mRecipientName, mRecipientEmail, mMessage;
    /**
     * Text of the highlighted size chip, or null when none is chosen. Before a new in-stock chip
     * is highlighted, this chip's default circle and black text are restored.
     */
    private TextView mCurrentSize;
    private Spinner mColorSpinner;
    private CustomViewPager mPager;
    private ViSearch mViSearch;
    /**
     * Gift card send date field. It shows "Today" or a dd-MM-yyyy date from the picker, and
     * addToCart and updateGiftcard turn "Today" or empty text into the current date.
     */
    private EditText edittext;
    private TextView mAmountErrorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per screen; in-place reloads keep the same variant, so every product in one
        // visit uses the same add-to-bag layout.
        variation = ShowpoApplication.getInstance().getVariationRecommender();
        // Window features have to be requested before any content is set, so the transition setup
        // comes before both setContentView calls.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        // New screens slide in from the right. The status bar, navigation bar and the bottom tab
        // container are excluded so they stay still while the content moves.
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.RIGHT);
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);
        slide.excludeTarget(R.id.tabs_container, true);
        // Exit and return use a fade with the same three fixed areas excluded, so leaving does not
        // slide the tab bar.
        Fade fade = new Fade();
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        fade.excludeTarget(R.id.tabs_container, true);
        getWindow().setExitTransition(fade);
        getWindow().setReturnTransition(fade);
        getWindow().setEnterTransition(slide);
        // Shared elements are drawn inside the layout rather than in the window overlay during the
        // transition.
        getWindow().setSharedElementsUseOverlay(false);
        // One progress dialog serves every request on this screen; each request shows it and its
        // callbacks dismiss it.
        pDialog = new ProgressDialogUtils(ProductDetailActivity.this);
        cache = Cache.getInstance(ProductDetailActivity.this);
        // The visual search key comes from the application-level cache entry visualSearchKey; a
        // cached non-empty key is used when present.
        String securedData = cache.getStringApplication("visualSearchKey");
        if (securedData != null && !securedData.isEmpty()) {
            mViSearch = new ViSearch.Builder(securedData)
                    .build(this);
        } else {
            // Fallback key when none is cached
            mViSearch = new ViSearch.Builder("YOUR_VISEARCH_APP_KEY")
                    .build(this);
        }

        // Registering this activity routes idSearch results to onSearchResult, onSearchError and
        // onSearchCanceled, which fill or hide the similar-products panel.
        mViSearch.setListener(this);

        // The section list is parsed once here; every load builds its accordion rows in this
        // order.
        if (cache.getStringApplication("pdpAccordionSections") != null && !cache.getStringApplication("pdpAccordionSections").isEmpty()) {
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            pdpAccordion = new Gson().fromJson(this.cache.getStringApplication("pdpAccordionSections"), listType);
        }
        cache.getStringApplication("pdpAccordionSections");

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle("");

        // Placeholder layout shown until the first response, when setupContentView replaces it
        // with the gift card or regular product layout.
        setContentView(R.layout.activity_product_detail_2);

        ImageView mAccountImage = findViewById(R.id.account);
        if (mAccountImage != null) {
            ShowpoApplication.getInstance().setAccountImage(mAccountImage);
        }

        View mCartLayout = findViewById(R.id.cart_badge_bg);
        View mFavoritesLayout = findViewById(R.id.favorites_badge_bg);

        // Badge backgrounds start hidden; setupBottomTabs shows them later only for non-zero
        // counts.
        mCartLayout.setVisibility(View.INVISIBLE);
        mFavoritesLayout.setVisibility(View.INVISIBLE);

        // A product passed as list JSON gives the first entity id. A non-empty entityId extra,
        // checked right after, overrides it, so that extra wins when both are present.
        if (getIntent().getStringExtra("listdata") != null) {
            string_productDetails = getIntent().getStringExtra("listdata");
            Log.d(TAG, string_productDetails);
            productList = new Gson().fromJson(string_productDetails, ProductListData.class);
            entityId = productList.getEntity_id();
        }

        // Passed on to the first load and, through the field, to add-to-cart and view analytics.
        isVisual = getIntent().getBooleanExtra("isVisual", false);

        if (getIntent().getStringExtra("entityId") != null && !getIntent().getStringExtra("entityId").isEmpty()) {
            entityId = getIntent().getStringExtra("entityId");
        }

        // Category of the launching list, kept only when the extra is non-empty; otherwise it
        // stays an empty string.
        if (getIntent().getStringExtra("category") != null && !getIntent().getStringExtra("category").isEmpty()) {
            selected_category = getIntent().getStringExtra("category");
        }

        // Gift card edit data is only parsed here; it is applied to the form once the gift card
        // layout is bound by the first response.
        if (getIntent().getStringExtra("giftcardData") != null && !getIntent().getStringExtra("giftcardData").isEmpty()) {
            giftcardDetails = new Gson().fromJson(getIntent().getStringExtra("giftcardData"), GiftcardData.class);
        }
        // Cart line id for editing a gift card; an empty or missing extra leaves it empty.
        if (getIntent().getStringExtra("itemId") != null && !getIntent().getStringExtra("itemId").isEmpty()) {
            itemId = getIntent().getStringExtra("itemId");

        }


        // Starts the first load with retry count 0; everything else on screen is filled from its
        // response.
        getProductDetails(entityId, 0, isVisual);

    }

    /**
     * Replaces the whole view tree with the gift card or regular layout and rebinds every view
     * field, so it must run before any value of the new product is written to a view.
     * getProductDetails calls it at the start of each successful load, so views and listeners from
     * the previous product are dropped with the old tree.
     */
    private void setupContentView(boolean isGiftCard) {
        if (isGiftCard) {
            setContentView(R.layout.activity_product_detail_giftcard);
        } else {
            setContentView(R.layout.activity_product_detail);
        }

        if (isGiftCard) {
            View amount10Btn, amount30Btn, amount50Btn, amount100Btn, amount300Btn;

            // The gift card form fields and their error views are found together here so each
            // field can be validated against its own error view.
            mAmount = (EditText) findViewById(R.id.amount);
            mSenderName = (EditText) findViewById(R.id.sender_name);
            mSenderEmail = (EditText) findViewById(R.id.sender_email);
            mRecipientName = (EditText) findViewById(R.id.recipient_name);
            mRecipientEmail = (EditText) findViewById(R.id.recipient_email);
            mMessage = (EditText) findViewById(R.id.message);
            mAmountErrorText = (TextView) findViewById(R.id.amount_error_text);

            mAmountError = findViewById(R.id.amount_error);
            mSenderNameError = findViewById(R.id.sender_name_error);
            mSenderEmailError = findViewById(R.id.sender_email_error);
            mRecipientNameError = findViewById(R.id.recipient_name_error);
            mRecipientEmailError = findViewById(R.id.recipient_email_error);

            edittext = (EditText) findViewById(R.id.send_date);
            amount10Btn = findViewById(R.id.ten_dollars);
            amount30Btn = findViewById(R.id.thirty_dollars);
            amount50Btn = findViewById(R.id.fifty_dollars);
            amount100Btn = findViewById(R.id.one_hundred_dollars);
            amount300Btn = findViewById(R.id.three_hundred_dollars);

            amount10Btn.setOnClickListener(this);
            amount30Btn.setOnClickListener(this);
            amount50Btn.setOnClickListener(this);
            amount100Btn.setOnClickListener(this);
            amount300Btn.setOnClickListener(this);

            // The default amount of 50 is written before the text watcher is registered a few
            // lines below, so setting it does not trigger onTextChanged and the 50 button stays
            // highlighted.
            mAmount.setText("50");
            priceButton = amount50Btn;
            amount50Btn.setBackgroundResource(R.drawable.custom_border_price_selected);

            // Validates the default amount straight away so its error view matches the starting
            // text.
            ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);

            myCalendar = Calendar.getInstance();
            // The picker's choice is stored in myCalendar and shown as dd-MM-yyyy in US format;
            // monthOfYear is zero-based, so index 2 prints as 03.
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    edittext.setText(sdf.format(myCalendar.getTime()));
                }

            };

            // The field reads "Today" until a date is picked. It is not focusable, so a tap opens
            // the date picker instead of the keyboard.
            edittext.setText("Today");
            edittext.setFocusable(false);
            edittext.setClickable(true);
            edittext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens on the last chosen date; cancelable false means only its
                    // own buttons close it.
                    DatePickerDialog dialog = new DatePickerDialog(ProductDetailActivity.this, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));

                    dialog.setCancelable(false);
                    dialog.show();
                }
            });

            // Removing before adding keeps at most one registration of this activity on the amount
            // field.
            mAmount.removeTextChangedListener(ProductDetailActivity.this);
            mAmount.addTextChangedListener(ProductDetailActivity.this);

            // Error text with the allowed amount range for the regional website; ids other than 1
            // to 4 keep the layout's default text.
            switch (cache.getString("WEBSITE_ID")) {
                case "1":
                    mAmountErrorText.setText("Please input an amount between AU$10 - AU$300");
                    break;
                case "2":
                    mAmountErrorText.setText("Please input an amount between US$8 - US$231");
                    break;
                case "3":
                    mAmountErrorText.setText("Please input an amount between €8 - €213");
                    break;
                case "4":
                    mAmountErrorText.setText("Please input an amount between NZ$11 - NZ$321");
                    break;
            }
            // Each form field gets focus-based validation with the same field, error view and mode
            // pairs that the add buttons check on submit.
            ValidationUtils.setOnFocusValidationListener(mAmount, mAmountError, 2, this);
            ValidationUtils.setOnFocusValidationListener(mSenderName, mSenderNameError, 0, this);
            ValidationUtils.setOnFocusValidationListener(mSenderEmail, mSenderEmailError, 1, this);
            ValidationUtils.setOnFocusValidationListener(mRecipientName, mRecipientNameError, 0, this);
            ValidationUtils.setOnFocusValidationListener(mRecipientEmail, mRecipientEmailError, 1, this);


        } else {

            // Regular product branch: every optional section starts hidden, and getProductDetails
            // reveals a section only when the response has content for it.
            mLowStock = (TextView) findViewById(R.id.low_stock_message);

            mVideoLayout = findViewById(R.id.video_layout);
            mPlay1 = findViewById(R.id.play_1);
            mPlay2 = findViewById(R.id.play_2);
            mVideoLayout.setVisibility(View.GONE);
            mPlay1.setVisibility(View.GONE);
            mPlay2.setVisibility(View.GONE);


            // Bridal accordion rows for size and fit, fabric care, FAQ and stylist notes start
            // hidden; their headings toggle their layouts through onClick.
            mSizeFitHeading = findViewById(R.id.size_fit_heading);
            mSizeFitLayout = findViewById(R.id.size_fit_layout);
            mSizeFitIndicator = findViewById(R.id.size_fit_indicator);
            mSizeFitText = (WebView) findViewById(R.id.size_fit_text);

            mSizeFitHeading.setVisibility(View.GONE);
            mSizeFitLayout.setVisibility(View.GONE);
            mSizeFitHeading.setOnClickListener(this);

            mFabricCareHeading = findViewById(R.id.fabric_care_heading);
            mFabricCareLayout = findViewById(R.id.fabric_care_layout);
            mFabricCareIndicator = findViewById(R.id.fabric_care_indicator);
            mFabricCareText = (TextView) findViewById(R.id.fabric_care_text);

            mFabricCareHeading.setVisibility(View.GONE);
            mFabricCareLayout.setVisibility(View.GONE);
            mFabricCareHeading.setOnClickListener(this);

            mFAQHeading = findViewById(R.id.faq_heading);
            mFAQLayout = findViewById(R.id.faq_layout);
            mFAQIndicator = findViewById(R.id.faq_indicator);
            mFAQText = (TextView) findViewById(R.id.faq_text);

            mFAQHeading.setVisibility(View.GONE);
            mFAQLayout.setVisibility(View.GONE);
            mFAQHeading.setOnClickListener(this);

            mStylistNotesHeading = findViewById(R.id.stylist_notes_heading);
            mStylistNotesLayout = findViewById(R.id.stylist_notes_layout);
            mStylistNotesIndicator = findViewById(R.id.stylist_notes_indicator);
            mStylistNotesText = (TextView) findViewById(R.id.stylist_notes_text);

            mStylistNotesHeading.setVisibility(View.GONE);
            mStylistNotesLayout.setVisibility(View.GONE);
            mStylistNotesHeading.setOnClickListener(this);

            mAfterpayLayout = findViewById(R.id.afterpay_layout);
            mKlarnaLayout = findViewById(R.id.klarna_layout);

            // Container for the size chips; each load empties it before adding the chips of the
            // new product.
            mSizeLayout = (LinearLayout) findViewById(R.id.sizes_layout);

            mNotify = findViewById(R.id.notify_button);
            mWarningDialog = findViewById(R.id.select_size_warning);
            mSelectedSize = (TextView) findViewById(R.id.size_text);
            mSalePrice = (TextView) findViewById(R.id.sale_price);
            mPriceDes = (TextView) findViewById(R.id.price_des);
            mFinalSaleText = (TextView) findViewById(R.id.final_sale_text);
            mSizeGuide = (TextView) findViewById(R.id.size_guide);
            mOutOfStockBtn = (TextView) findViewById(R.id.out_of_stock_button);
            mCandidListView = (RecyclerView) findViewById(R.id.candid_listview);
            // The candid list scrolls horizontally and keeps a fixed size; its container is hidden
            // for every regular product load.
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mCandidListView.setHasFixedSize(true);
            mCandidListView.setLayoutManager(horizontalLayoutManager);

            mColorContainer = findViewById(R.id.color_container);
            mSizeContainer = findViewById(R.id.size_container);

            mColorSpinner = (Spinner) findViewById(R.id.color_spinner);

            mReviewLayout = findViewById(R.id.review_details_heading);
            mReviewCount = (TextView) findViewById(R.id.review_count);
            mReviewScore = (TextView) findViewById(R.id.review_score);
            mReviewBar = (CustomRatingBar) findViewById(R.id.review_bar);

            // The Afterpay and Klarna info buttons open their guide dialogs through onClick.
            mMoreInfo = findViewById(R.id.payment_type_info);
            mMoreInfo2 = findViewById(R.id.payment_type_klarna);
            mMoreInfo.setOnClickListener(this);
            mMoreInfo2.setOnClickListener(this);
            mSizeGuide.setOnClickListener(this);
            mReviewLayout.setOnClickListener(this);
            mNotify.setOnClickListener(this);
            mNotify.setVisibility(View.GONE);
            mWarningDialog.bringToFront();

            // The reviews row follows an application-level switch read on every layout change.
            if (ShowpoApplication.getProductReviewSwitch()) {
                mReviewLayout.setVisibility(View.VISIBLE);
            } else {
                mReviewLayout.setVisibility(View.GONE);
            }

            TextView mColorText = findViewById(R.id.color_label);

            // Payment options and colour label depend on the regional website
            switch (cache.getString("WEBSITE_ID")) {

                // Sites 1 and 2 show Afterpay and PayPal, hide the Afterpay info button and wire
                // the payment row and PayPal button to their guide dialogs; they differ only in
                // the colour label spelling.
                case "1":
                    mAfterpayLayout.setVisibility(View.VISIBLE);
                    mKlarnaLayout.setVisibility(View.GONE);
                    mMoreInfo.setVisibility(View.GONE);
                    findViewById(R.id.payment_type).setOnClickListener(this);
                    findViewById(R.id.paypal_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.payment_type_paypal_1).setVisibility(View.VISIBLE);
                    findViewById(R.id.payment_type_paypal_1).setOnClickListener(this);
                    mColorText.setText("Colour: ");
                    break;

                case "2":
                    mAfterpayLayout.setVisibility(View.VISIBLE);
                    mKlarnaLayout.setVisibility(View.GONE);
                    mMoreInfo.setVisibility(View.GONE);
                    findViewById(R.id.payment_type).setOnClickListener(this);
                    findViewById(R.id.paypal_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.payment_type_paypal_1).setVisibility(View.VISIBLE);
                    findViewById(R.id.payment_type_paypal_1).setOnClickListener(this);
                    mColorText.setText("Color: ");
                    break;

                // Site 3 shows Klarna instead of Afterpay and wires no PayPal row.
                case "3":
                    mAfterpayLayout.setVisibility(View.GONE);
                    mKlarnaLayout.setVisibility(View.VISIBLE);
                    mColorText.setText("Colour: ");
                    break;

                // Site 4 shows Afterpay with its info button and hides the PayPal row.
                case "4":
                    mAfterpayLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.paypal_layout).setVisibility(View.GONE);
                    mMoreInfo.setVisibility(View.VISIBLE);
                    mKlarnaLayout.setVisibility(View.GONE);
                    mColorText.setText("Colour: ");
                    break;
            }


        }

        // Label for the toolbar back text from the launching screen, defaulting to "back"; the
        // value "home" makes leaving the screen open the dashboard first.
        toolbarText = getIntent().getStringExtra("backButton");

        if (toolbarText == null) {
            toolbarText = "back";
        }

        mShareButton = findViewById(R.id.share_button);
        mPrice = (TextView) findViewById(R.id.product_price);

        mToolbarText = (TextView) findViewById(R.id.toolbar_text);
        // After an in-place reload the label reads "back", because back then returns to the
        // previous product rather than the launching screen.
        if (productHistory.size() > 0) {
            mToolbarText.setText("back");

        } else {

            mToolbarText.setText(toolbarText);
        }

        mToolbarText.setVisibility(View.VISIBLE);
        mToolbarText.setOnClickListener(this);

        mPager = (CustomViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_dots);
        mAddDialog = (LinearLayout) findViewById(R.id.add_dialog);

        // The sale banner starts hidden; the response shows it only when a PDP sale is active.
        View vwoLayout = findViewById(R.id.vwo_layout);
        vwoLayout.setVisibility(View.GONE);

        mProductName = (TextView) findViewById(R.id.product_description);
        mBackBtn = findViewById(R.id.backToolbar);
        mAddToCartBtn = (TextView) findViewById(R.id.add_to_cart_button);
        mFaveBtn = (LikeButton) findViewById(R.id.fave_button);
        mFaveBtn1 = (LikeButton) findViewById(R.id.sticky_fave_button_1);
        mFaveBtn2 = (LikeButton) findViewById(R.id.sticky_fave_button_2);

        mCandidContainer = (LinearLayout) findViewById(R.id.candid_layout);
        mEmarsysContainer = (LinearLayout) findViewById(R.id.emarsys_layout);
        mEmarsysLayout = (LinearLayout) findViewById(R.id.emarsys_picture_layout);
        mEmarsysScroller = (HorizontalScrollView) findViewById(R.id.emarsys_scroll_view);
        mEmarsysContainer2 = (LinearLayout) findViewById(R.id.emarsys_layout_2);
        mEmarsysLayout2 = (LinearLayout) findViewById(R.id.emarsys_picture_layout_2);
        mEmarsysScroller2 = (HorizontalScrollView) findViewById(R.id.emarsys_scroll_view_2);
        mEmarsysContainer3 = (LinearLayout) findViewById(R.id.emarsys_layout_3);
        mEmarsysLayout3 = (LinearLayout) findViewById(R.id.emarsys_picture_layout_3);
        mEmarsysScroller3 = (HorizontalScrollView) findViewById(R.id.emarsys_scroll_view_3);

        mActivityScroller = (ScrollView) findViewById(R.id.activity_scroller);
        mActivityScroller.setFocusableInTouchMode(true);
        mActivityScroller.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);


        // Both back controls, the main add button and both sticky add buttons all go through
        // onClick.
        mBackBtn.setOnClickListener(this);
        mAddToCartBtn.setOnClickListener(this);
        findViewById(R.id.add_to_bag_sticky_1).setOnClickListener(this);
        findViewById(R.id.add_to_bag_sticky_2).setOnClickListener(this);

        // All three favourite buttons report to liked and unLiked, which keep them in the same
        // state.
        mFaveBtn.setOnLikeListener(this);
        mFaveBtn1.setOnLikeListener(this);
        mFaveBtn2.setOnLikeListener(this);
        mShareButton.setOnClickListener(this);

        // Carousels stay hidden until their own requests return products.
        mCandidContainer.setVisibility(View.GONE);
        mEmarsysContainer.setVisibility(View.GONE);

        mEmarsysContainer2.setVisibility(View.GONE);
        mEmarsysContainer3.setVisibility(View.GONE);
        mAddDialog.bringToFront();

        // Favourite state and badges are read from the cache after the new views are found,
        // because both write to the freshly bound views.
        setFavoriteActive();
        setupBottomTabs();

    }

    /**
     * Wires the five bottom tabs to onClick, marks the saved tab as selected and redraws the cart
     * and favourites badges from cached counts. addToCart and getCartList call it again after
     * saving a new cart count.
     */
    public void setupBottomTabs() {
        ImageView mAccountTab = findViewById(R.id.account);
        if (mAccountTab != null) ShowpoApplication.getInstance().setAccountImage(mAccountTab);
        mDashboardFragment = findViewById(R.id.tab_home);
        mShopFragment = findViewById(R.id.tab_categories);
        mCartFragment = findViewById(R.id.tab_cart);
        mFavoritesFragment = findViewById(R.id.tab_favorites);
        mAccountFragment = findViewById(R.id.tab_account);
        mDashboardFragment.setOnClickListener(this);
        mShopFragment.setOnClickListener(this);
        mCartFragment.setOnClickListener(this);
        mFavoritesFragment.setOnClickListener(this);
        mAccountFragment.setOnClickListener(this);


        // Only the home and categories tabs can be marked as selected here; any other saved value
        // leaves no tab selected.
        if (cache.getString("TAB_SELECTED") != null) {
            switch (cache.getString("TAB_SELECTED")) {
                case "TAB_DASHBOARD":
                    findViewById(R.id.tab_home).setSelected(true);
                    break;
                case "TAB_CATEGORIES":
                    findViewById(R.id.tab_categories).setSelected(true);
                    break;
            }
        }


        TextView cartBadge = findViewById(R.id.cart_badge);

        // Counts above 99 show as 99, e.g. 150 shows "99", and zero hides both the badge and its
        // background. The cached count is parsed as an int, so it must be a whole number string
        // such as "3".
        if (cache.getString("CART_ITEM_COUNT") != null) {
            int cartItems = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));
            if (cartBadge != null) {
                if (cartItems == 0) {
                    if (cartBadge.getVisibility() != View.GONE) {
                        ((View) cartBadge.getParent()).setVisibility(View.INVISIBLE);
                        cartBadge.setVisibility(View.GONE);
                    }
                } else {
                    cartBadge.setText(String.valueOf(Math.min(cartItems, 99)));
                    if (cartBadge.getVisibility() != View.VISIBLE) {
                        ((View) cartBadge.getParent()).setVisibility(View.VISIBLE);
                        cartBadge.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if (cartBadge.getVisibility() != View.GONE) {
                ((View) cartBadge.getParent()).setVisibility(View.INVISIBLE);
                cartBadge.setVisibility(View.GONE);
            }
        }

        // A favourite count of zero or less hides the badge and its background, and larger counts
        // are capped at 99 like the cart badge.
        int faveCount = cache.getInt("FAVE_ITEM_COUNT");
        TextView favoritesBadge = findViewById(R.id.favorites_badge);
        if (favoritesBadge != null) {
            if (faveCount <= 0) {
                if (favoritesBadge.getVisibility() != View.GONE) {
                    ((View) favoritesBadge.getParent()).setVisibility(View.INVISIBLE);
                    favoritesBadge.setVisibility(View.GONE);
                }
            } else {
                favoritesBadge.setText(String.valueOf(Math.min(faveCount, 99)));
                if (favoritesBadge.getVisibility() != View.VISIBLE) {
                    ((View) favoritesBadge.getParent()).setVisibility(View.VISIBLE);
                    favoritesBadge.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Sets the three favourite buttons for the shown product. Guests, meaning no CUSTOMER_ID, are
     * matched by entity id against the locally stored favourite list and the buttons are only ever
     * switched on; signed-in users are matched against the cached FAVORITES_ITEM_LIST id array,
     * which also switches them off when there is no match.
     */
    public void setFavoriteActive() {
        if (cache.getString("CUSTOMER_ID") == null || cache.getString("CUSTOMER_ID").isEmpty()) {
            str_fave_list_from_cache = ResourceHelper.getFavoriteList(ProductDetailActivity.this) ;
            if (str_fave_list_from_cache != null && !str_fave_list_from_cache.equals("")) {
                tempFaveCachedList = new Gson().fromJson(str_fave_list_from_cache, new TypeToken<ArrayList<ProductListData>>() {
                }.getType());
                tempFaveList.addAll(tempFaveCachedList);
                for (int i = 0; i < tempFaveList.size(); i++) {
                    String item_id = String.valueOf(tempFaveList.get(i).getEntity_id());
                    if(entityId.equals(item_id)){
                        mFaveBtn.setLiked(true);
                        mFaveBtn1.setLiked(true);
                        mFaveBtn2.setLiked(true);
                    }
                }
            }
        } else {
            // A missing cached list makes Gson return null, which counts as not favourited.
            String str_fav_list = cache.getString("FAVORITES_ITEM_LIST");
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> isFavArray = new Gson().fromJson(str_fav_list, listType);
            if (isFavArray != null && isFavArray.contains(entityId)) {
                mFaveBtn.setLiked(true);
                mFaveBtn1.setLiked(true);
                mFaveBtn2.setLiked(true);
            } else {
                mFaveBtn.setLiked(false);
                mFaveBtn1.setLiked(false);
                mFaveBtn2.setLiked(false);
            }
        }

    }

    /**
     * Favourite toggles for a carousel card's own product; the no-argument versions below act on
     * the shown product instead.
     */
    public void addItemToFavorites(ProductListData productListData){
        ResourceHelper.addToFavoriteList(productListData, ProductDetailActivity.this, false, false, null);
    }

    public void removeItemFromFavorites(ProductListData productListData){
        ResourceHelper.removeFromFavorites(ProductDetailActivity.this, productListData, null, false);
    }

    /**
     * Sets one carousel card's heart and stores the result as a Boolean tag, using the same guest
     * and signed-in sources as setFavoriteActive. In the guest path the tag starts false and
     * becomes true on a match; when no guest list is stored, neither tag nor heart is touched.
     */
    public void setFavoriteActiveItem(String entityId, LikeButton mFaveBtn){
        if (cache.getString("CUSTOMER_ID") == null || cache.getString("CUSTOMER_ID").isEmpty()) {
            String str_fave_list_from_cache = ResourceHelper.getFavoriteList(ProductDetailActivity.this);
            if (str_fave_list_from_cache != null && !str_fave_list_from_cache.equals("")) {
                ArrayList<ProductListData> tempFaveCachedList = new Gson().fromJson(str_fave_list_from_cache, new TypeToken<ArrayList<ProductListData>>() {
                }.getType());
                ArrayList<ProductListData> tempFaveList = new ArrayList<>();
                tempFaveList.addAll(tempFaveCachedList);
                mFaveBtn.setTag(false);
                for (int i = 0; i < tempFaveList.size(); i++) {
                    String item_id = String.valueOf(tempFaveList.get(i).getEntity_id());
                    if(entityId.equals(item_id)){
                        mFaveBtn.setTag(true);
                        mFaveBtn.setLiked(true);
                    }
                }
            }
        } else {
            String str_fav_list = cache.getString("FAVORITES_ITEM_LIST");
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> isFavArray = new Gson().fromJson(str_fav_list, listType);
            if (isFavArray != null && isFavArray.contains(entityId)) {
                mFaveBtn.setTag(true);
                mFaveBtn.setLiked(true);
            } else {
                mFaveBtn.setTag(false);
                mFaveBtn.setLiked(false);
            }
        }
    }

    /**
     * Adds the shown product, passing isVisual through so a visual-search origin goes along with
     * it.
     */
    public void addItemToFavorites(){
        ResourceHelper.addToFavoriteList(productList, ProductDetailActivity.this, isVisual, false, null);
    }

    public void removeItemFromFavorites(){
        ResourceHelper.removeFromFavorites(ProductDetailActivity.this, productList, null, false);
    }

    /**
     * Drops trailing whitespace only: end moves left while the character before it is whitespace,
     * and start never moves. For "Soft cotton\n\n" with start 0 and end 13 the result is "Soft
     * cotton"; an all-whitespace input returns an empty sequence.
     */
    public static CharSequence HtmlTrim(CharSequence input, int start, int end) {
        while (end > start && Character.isWhitespace(input.charAt(end - 1))) {
            end--;
        }
        return input.subSequence(start, end);
    }

    /**
     * Loads one product and rebuilds the page from it. retry counts earlier attempts: a network
     * failure, an unsuccessful HTTP status or an empty body calls again with retry + 1 until retry
     * reaches 3, so at most four attempts, and only then closes the progress dialog. Colour taps,
     * history, carousels and deep links all reload through here.
     */
    public void getProductDetails(String entity_id, int retry, boolean isVisual) {
        // The caller's flag replaces the field, so later add-to-cart analytics describe how this
        // product was reached.
        this.isVisual = isVisual;
        HashMap<String, String> map = new HashMap<>();
        map.put("product_entity_id", entity_id);
        map.put("store_id", cache.getString("WEBSITE_ID"));
        map.put("token", cache.getString("API_TOKEN"));

        // Set before the response arrives, so anything that reads entityId while loading, such as
        // a carousel tap, already sees the requested id.
        entityId = entity_id;

        pDialog.showpoDialog();

        ProductsApi api = ApiClient.getClient(this, "").create(ProductsApi.class);
        Call<GeneralResponse> call = api.getProduct(map);

        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Data is serialized back to JSON so it can be parsed as
                        // ProductDetailsData; missing data gives an empty string, which fails the
                        // object check below and leaves the page unchanged.
                        String json = response.body().getData() != null ? new Gson().toJson(response.body().getData()) : "";
                        // An error status shows the server message, with the error map's title
                        // when one is given, through createAlertDialogFinish; the title is read
                        // only when a message exists.
                        if (response.body().getStatus().equalsIgnoreCase("error")) {
                            String message = "";
                            String title = "";
                            if (response.body().getMessage() != null) {
                                message = response.body().getMessage();
                                if (response.body().getError() != null && response.body().getError().containsKey("title")) {
                                    title = response.body().getError().get("title");
                                }
                            }
                            ShowpoApplication.getInstance().createAlertDialogFinish(title, message, ProductDetailActivity.this);
                        } else {
                            // Only a JSON object is parsed into a product; arrays or empty data
                            // skip the whole rebuild.
                            if (json.startsWith("{")) {
                                ProductDetailsData pData = new Gson().fromJson(json, ProductDetailsData.class);

                                ProductDetailActivity.this.pData = pData;

                                // A product without a name is treated as not found: the progress
                                // dialog closes and nothing is redrawn.
                                if (ProductDetailActivity.this.pData.getName() != null) {
                                    // The layout is swapped first, so every view field used below
                                    // points at the new tree.
                                    setupContentView(ProductDetailActivity.this.pData.isGiftCard());
                                    mLowStock.setVisibility(View.GONE);

                                    // Carousel scroll and touch listeners registered for the
                                    // previous product are removed before this product's carousels
                                    // register their own.
                                    if (mActivityScroller != null && mVisibilityListener != null) {
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener);
                                    }
                                    if (mActivityScroller != null && mVisibilityListener2 != null) {
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener2);
                                    }
                                    if (mActivityScroller != null && mVisibilityListener3 != null) {
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener3);
                                    }

                                    if (mEmarsysScroller != null) {
                                        mEmarsysScroller.setOnTouchListener(null);
                                    }
                                    if (mEmarsysScroller2 != null) {
                                        mEmarsysScroller2.setOnTouchListener(null);
                                    }
                                    if (mEmarsysScroller3 != null) {
                                        mEmarsysScroller3.setOnTouchListener(null);
                                    }

                                    // From here on favourites and the review screen use the loaded
                                    // product, not the one passed at launch.
                                    productList = pData.convertToProductListData();
                                    selectId = pData.getEntity_id();

                                    // Cleared so no size or product id left from the previous
                                    // product can be added to the bag.
                                    product_id = "";
                                    product_size = "";

                                    HashMap<String, SimpleData> relatedProduct = pData.getRelated_products();

                                    product_name = pData.getName();
                                    // Price is the currency prefix plus two decimals, e.g. 59.9
                                    // becomes "59.90" after the prefix.
                                    product_price = StringHelper.getCurrency(pData.getCurrency()) + String.format("%.2f", pData.getPrice());
                                    product_attribute = pData.getAttribute_set_name();

                                    mProductName.setText(pData.getName());
                                    entityName = pData.getName();

                                    // The brand line is hidden when the brand is missing or equals
                                    // "No Brand" in any letter case.
                                    if (pData.getBrand() != null && !pData.getBrand().equalsIgnoreCase("No Brand")) {
                                        ((TextView) findViewById(R.id.brand_name)).setText(pData.getBrand());
                                        ((TextView) findViewById(R.id.brand_name)).setVisibility(View.VISIBLE);
                                    } else {
                                        ((TextView) findViewById(R.id.brand_name)).setVisibility(View.GONE);
                                    }

                                    productImages = new ArrayList<>();
                                    productImages.add(pData.getImage());
                                    for (ProductImageData imageData : pData.getGalleryData()) {
                                        productImages.add(imageData.getSmall());
                                    }

                                    // Adult products wait for consent: until SENSITIVE_CONTENT is
                                    // saved true the pager stays empty, and the dialog's OK button
                                    // loads the images.
                                    if (!cache.getBoolean("SENSITIVE_CONTENT") && pData.getAdultProduct()) {
                                        showSensitiveContent();
                                    } else {
                                        mPager.setAdapter(new ProductPagerAdapter(ProductDetailActivity.this, productImages, pData.isGiftCard(), false));
                                        mTabLayout.setupWithViewPager(mPager, true);
                                    }

                                    LinearLayout mAccordionLayout = findViewById(R.id.accordion_layout);
                                    // Rows from the previous product are removed, then one row per
                                    // configured section is inflated.
                                    mAccordionLayout.removeAllViews();

                                    if (pdpAccordion != null && !pdpAccordion.isEmpty()) {
                                        // Known section names map to product fields, compared
                                        // ignoring case: shipping, bridalShipping, description,
                                        // bridalDescription and FAQ. Any other name leaves the
                                        // text empty, so no row is added for it.
                                        for (String accordion : pdpAccordion) {
                                            String text = "";
                                            String title = "";
                                            if (accordion.equalsIgnoreCase("shipping")) {
                                                text = pData.getShippingAndReturns();
                                                // A missing or empty shipping title falls back to
                                                // "Shipping & Returns".
                                                title = pData.getShippingAndReturnsTitle() != null && !pData.getShippingAndReturnsTitle().isEmpty() ? pData.getShippingAndReturnsTitle() : "Shipping & Returns";
                                            } else if (accordion.equalsIgnoreCase("bridalShipping")) {
                                                text = pData.getShowpoBridalDeliveryReturn();
                                            } else if (accordion.equalsIgnoreCase("description")) {
                                                text = pData.getDescription();
                                                title = "Description";
                                            } else if (accordion.equalsIgnoreCase("bridalDescription")) {
                                                text = pData.getShowpoBridalDescription();
                                                title = "Description";
                                            } else if (accordion.equalsIgnoreCase("FAQ")) {
                                                text = pData.getFaq();
                                                title = "FAQ";
                                            }

                                            View mAccordion = getLayoutInflater().inflate(R.layout.item_product_detail, null);

                                            TextView item_details_text = mAccordion.findViewById(R.id.item_details_text);
                                            TextView item_details_title = mAccordion.findViewById(R.id.item_details_title);
                                            ImageView item_details_indicator = mAccordion.findViewById(R.id.item_details_indicator);
                                            View item_text_layout = mAccordion.findViewById(R.id.item_details_layout);
                                            View clickable_layout = mAccordion.findViewById(R.id.item_details_heading);

                                            item_details_title.setText(title);

                                            // Each row gets its own spanner whose ul, strong, b
                                            // and a handlers are replaced with the app's handlers
                                            // before parsing.
                                            final HtmlSpanner spanner = new HtmlSpanner();

                                            spanner.unregisterHandler("ul");
                                            spanner.unregisterHandler("strong");
                                            spanner.unregisterHandler("b");
                                            spanner.unregisterHandler("a");

                                            spanner.registerHandler("ul", new ShowpoHtmlSpanner());
                                            spanner.registerHandler("strong", new MyBoldHandler());
                                            spanner.registerHandler("b", new MyBoldHandler());
                                            spanner.registerHandler("a", new MyLinkHandler());

                                            // Only HTML comments on a single line are removed,
                                            // because . does not match a line break. The lazy .*?
                                            // stops each match at the first "-->". A null text
                                            // becomes an empty string.
                                            String htmlText = text != null ? text.replaceAll("<!--.*?-->", "") : "";
                                            CharSequence mTextDes = HtmlTrim(spanner.fromHtml(htmlText), 0, spanner.fromHtml(htmlText).length());
                                            // Link taps are handled here: deep-link handling is
                                            // switched to the disabled state, which onPause
                                            // switches back, and the link path is resolved by
                                            // getDeeplink. Returning true tells the movement
                                            // method the click was handled, and a bad URL is
                                            // swallowed.
                                            item_details_text.setMovementMethod(BetterLinkMovementMethod.newInstance().setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                                                @Override
                                                public boolean onClick(TextView textView, String url) {
                                                    ResourceHelper.setDeepLinkingState(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, ProductDetailActivity.this);
                                                    try {
                                                        getDeeplink(Uri.parse(url).getPath(), url);
                                                    } catch (Exception e) {}
                                                    return true;
                                                }
                                            }));
                                            item_details_text.setText(mTextDes);

                                            // Toggles the row open and closed, swapping the arrow
                                            // drawable and the heading background to match the
                                            // state.
                                            clickable_layout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (item_text_layout.getVisibility() == View.VISIBLE) {
                                                        item_text_layout.setVisibility(View.GONE);
                                                        item_details_indicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                                                        clickable_layout.setBackground(getResources().getDrawable(R.drawable.white_row_bottom_line_selector));
                                                    } else {
                                                        item_text_layout.setVisibility(View.VISIBLE);
                                                        item_details_indicator.setBackground(getResources().getDrawable(R.drawable.point_up));
                                                        clickable_layout.setBackground(getResources().getDrawable(R.drawable.white_row_bottom_line_selector_2));
                                                    }
                                                }
                                            });

                                            // Rows start collapsed, and only sections with
                                            // non-empty text after comment removal are added to
                                            // the page.
                                            item_text_layout.setVisibility(View.GONE);
                                            if (htmlText != null && !htmlText.isEmpty()) {
                                                mAccordionLayout.addView(mAccordion);
                                            }
                                        }
                                    }

                                    // Regular product path; the else branch further down handles
                                    // gift cards.
                                    if (!pData.isGiftCard()) {

                                        findViewById(R.id.hurry_text).setVisibility(View.GONE);

                                        // The size prompt shows the regional store label in grey
                                        // until a size tap appends the chosen size in black.
                                        mSelectedSize.setText(Html.fromHtml("<font color=#8c8c8c>SELECT " + StringHelper.getStore(cache.getString("WEBSITE_ID")) + " SIZE: </font>", Html.FROM_HTML_MODE_LEGACY));

                                        // Bridal sections are filled only for bridal products;
                                        // other products keep the hidden state set by
                                        // setupContentView.
                                        if (pData.getIsBridalProduct()) {

                                            boolean hasVideo1 = pData.getVideo1() != null && !pData.getVideo1().isEmpty();
                                            boolean hasVideo2 = pData.getVideo2() != null && !pData.getVideo2().isEmpty();

                                            // The video row needs both video URLs; with only one,
                                            // or none, the row stays hidden.
                                            if (hasVideo1 && hasVideo2) {

                                                mVideoLayout.setVisibility(View.VISIBLE);
                                                mPlay1.setVisibility(View.VISIBLE);
                                                mPlay1.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        pDialog.showpoDialog();
                                                    }
                                                });

                                                mPlay2.setVisibility(View.VISIBLE);
                                                mPlay2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        pDialog.showpoDialog();
                                                    }
                                                });
                                            } else {
                                                mVideoLayout.setVisibility(View.GONE);
                                            }

                                            if (pData.getFabricCare() != null && !pData.getFabricCare().isEmpty()) {
                                                mFabricCareHeading.setVisibility(View.VISIBLE);
                                                String htmlText = pData.getFabricCare();
                                                // Fabric care HTML is converted with the legacy mode
                                                // and its trailing whitespace trimmed before
                                                // display.
                                                CharSequence mTextDes = HtmlTrim(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY), 0, Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY).length());
                                                mFabricCareText.setText(mTextDes);
                                            } else {
                                                mFabricCareHeading.setVisibility(View.GONE);
                                                mFabricCareLayout.setVisibility(View.GONE);
                                            }

                                            if (pData.getSizeFit() != null && !pData.getSizeFit().isEmpty()) {
                                                mSizeFitHeading.setVisibility(View.VISIBLE);
                                                String html = "";
                                                // The size table's font depends on screen density:
                                                // above 2, e.g. 3.0, uses small; 2.0 or lower uses
                                                // xx-small. The table CSS is put in front of the
                                                // product's HTML, which is loaded with no base URL.
                                                if (getResources().getDisplayMetrics().density > 2) {
                                                    html += "<style>table{ width: 100%;table-layout: auto;font-size: small }</style>";
                                                } else {
                                                    html += "<style>table{ width: 100%;table-layout: auto;font-size: xx-small }</style>";
                                                }
                                                html += pData.getSizeFit();
                                                mSizeFitText.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                            } else {
                                                mSizeFitHeading.setVisibility(View.GONE);
                                                mSizeFitLayout.setVisibility(View.GONE);
                                            }

                                            if (pData.getFaq() != null && !pData.getFaq().isEmpty()) {
                                                mFAQHeading.setVisibility(View.VISIBLE);
                                                String htmlText = pData.getFaq();
                                                mFAQText.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
                                            } else {
                                                mFAQHeading.setVisibility(View.GONE);
                                                mFAQLayout.setVisibility(View.GONE);
                                            }

                                            if (pData.getStyleNotes() != null && !pData.getStyleNotes().isEmpty()) {
                                                mStylistNotesHeading.setVisibility(View.VISIBLE);
                                                mStylistNotesText.setText(Html.fromHtml(pData.getStyleNotes(), Html.FROM_HTML_MODE_LEGACY));
                                            } else {
                                                mStylistNotesHeading.setVisibility(View.GONE);
                                                mStylistNotesLayout.setVisibility(View.GONE);
                                            }
                                        }

                                        // The instalment text is a quarter of the price, e.g.
                                        // 80.00 shows 20.00 after the currency prefix; an on-sale
                                        // product recomputes it from the special price.
                                        String priceDes = StringHelper.getCurrency(pData.getCurrency()) + String.format("%.2f", (pData.getPrice() / 4));

                                        mPrice.setText(product_price);

                                        // No size chip is highlighted after a load.
                                        mCurrentSize = null;

                                        // On sale: the regular price is struck through in grey and
                                        // the special price, parsed from its string, is shown
                                        // beside it, and the sticky variants show the sale price
                                        // instead of the regular one.
                                        if (pData.isOnSale()) {

                                            mPrice.setTextColor(getResources().getColor(R.color.graphite));
                                            mPrice.setPaintFlags(mPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


                                            String salePrice = StringHelper.getCurrency(pData.getCurrency()) + String.format("%.2f", Double.parseDouble(pData.getSpecialPrice()));
                                            priceDes = StringHelper.getCurrency(pData.getCurrency()) + "" + String.format("%.2f", (Double.parseDouble(pData.getSpecialPrice()) / 4));

                                            mSalePrice.setText(salePrice);
                                            mSalePrice.setVisibility(View.VISIBLE);
                                            if (variation == 1) {
                                                ((TextView) findViewById(R.id.sticky_1_price)).setText(salePrice);
                                                findViewById(R.id.sticky_1).setVisibility(View.VISIBLE);
                                            } else if (variation == 2) {
                                                ((TextView) findViewById(R.id.add_to_bag_sticky_2)).setText("ADD TO BAG " + salePrice);
                                                findViewById(R.id.sticky_2).setVisibility(View.VISIBLE);
                                            }

                                        } else {
                                            mPrice.setTextColor(getResources().getColor(R.color.solidblack));
                                            mPrice.setPaintFlags(mPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

                                            if (variation == 1) {
                                                ((TextView) findViewById(R.id.sticky_1_price)).setText(product_price);
                                                findViewById(R.id.sticky_1).setVisibility(View.VISIBLE);
                                            } else if (variation == 2) {
                                                ((TextView) findViewById(R.id.add_to_bag_sticky_2)).setText("ADD TO BAG " + product_price);
                                                findViewById(R.id.sticky_2).setVisibility(View.VISIBLE);
                                            }

                                            mSalePrice.setVisibility(View.GONE);
                                        }

                                        // The final sale message shows only when getRefundable is
                                        // exactly true; null or false hides it.
                                        if (pData.getRefundable() != null && pData.getRefundable()) {
                                            mFinalSaleText.setVisibility(View.VISIBLE);
                                            mFinalSaleText.setText(Html.fromHtml(pData.getFinalSaleMessage(), Html.FROM_HTML_MODE_LEGACY));
                                        } else {
                                            mFinalSaleText.setVisibility(View.GONE);
                                        }

                                        // The same instalment text goes to both the Afterpay and
                                        // the Klarna rows.
                                        mPriceDes.setText(priceDes);
                                        ((TextView) findViewById(R.id.price_des_klarna)).setText(priceDes);

                                        mSizeLayout.removeAllViews();

                                        // Products with sizes get one chip per child; the add
                                        // buttons then rely on a size tap to set product_id.
                                        if (pData.getChildrenData().size() > 0) {
                                            mSizeContainer.setVisibility(View.VISIBLE);
                                            // In variant 0 the main button first follows overall
                                            // stock, before any size is tapped.
                                            if (variation == 0) {
                                                if (pData.isOutOfStock()) {
                                                    mAddToCartBtn.setVisibility(View.GONE);
                                                    mOutOfStockBtn.setVisibility(View.VISIBLE);
                                                } else {
                                                    mAddToCartBtn.setVisibility(View.VISIBLE);
                                                    mOutOfStockBtn.setVisibility(View.GONE);
                                                }
                                            }

                                            for (final ProductSizes size : pData.getChildrenData()) {
                                                View mItemView = getLayoutInflater().inflate(R.layout.product_size_item, null);
                                                TextView mTextView = mItemView.findViewById(R.id.size_number);
                                                final String name = size.getSizes().get("name");

                                                // Short names under three characters and names with
                                                // brackets use the compact chip, with brackets
                                                // removed and spaces turned into line breaks, so "8
                                                // (S)" shows "8" over "S". Longer plain names such
                                                // as "ONE SIZE" use the wider chip.
                                                if (name.length() < 3 || name.contains("(") || name.contains(")")) {
                                                    mTextView.setText(name.replace("(", "").replace(")", "").replace(" ", "\n"));
                                                } else {
                                                    mItemView = getLayoutInflater().inflate(R.layout.product_size_item_2, null);
                                                    mTextView = mItemView.findViewById(R.id.size_number);
                                                    mTextView.setText(name);
                                                }

                                                final TextView mItemText = mTextView;
                                                final TextView hurryText = findViewById(R.id.hurry_text);

                                                // Stock is compared as a float parsed from the qty
                                                // string, so "0.0000" counts as out of stock.
                                                if (Float.valueOf(size.getQty()) > 0) {
                                                    mItemText.setTextColor(getResources().getColor(R.color.black));
                                                    ((RelativeLayout) mItemText.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                                                    // Tapping an in-stock chip makes that child the cart
                                                    // product, highlights it and restores the previous
                                                    // chip held in mCurrentSize.
                                                    mItemView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // Variant 0 shows the main add button; the sticky
                                                            // variants keep it hidden because their own bar adds
                                                            // to the bag.
                                                            if (variation == 0) {
                                                                mAddToCartBtn.setVisibility(View.VISIBLE);
                                                            } else {
                                                                mAddToCartBtn.setVisibility(View.GONE);
                                                            }
                                                            mOutOfStockBtn.setVisibility(View.GONE);
                                                            product_id = size.getChildrenId();
                                                            if (!name.contains("(") && !name.contains(")")) {
                                                                product_size = name;
                                                            } else {
                                                                product_size = name.split(" ")[0];
                                                            }
                                                            if (mCurrentSize != null) {
                                                                ((RelativeLayout) mCurrentSize.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                                                                mCurrentSize.setTextColor(getResources().getColor(R.color.black));
                                                            }
                                                            mCurrentSize = mItemText;
                                                            mSelectedSize.setText(Html.fromHtml("<font color=#8c8c8c>SELECT " + StringHelper.getStore(cache.getString("WEBSITE_ID")) + " SIZE: </font><font color=#000000>" + product_size + "</font>", Html.FROM_HTML_MODE_LEGACY));
                                                            ((RelativeLayout) mCurrentSize.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_add));
                                                            mItemText.setTextColor(getResources().getColor(R.color.white));

                                                            if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
                                                                mNotify.setVisibility(View.GONE);
                                                            }

                                                            // The hurry line appears when 2 or fewer are left,
                                                            // using the whole part of qty, e.g. "2.0000" gives
                                                            // "Only 2 left".
                                                            if (Float.valueOf(size.getQty()) > 2) {
                                                                hurryText.setVisibility(View.GONE);
                                                            } else {
                                                                hurryText.setVisibility(View.VISIBLE);
                                                                hurryText.setText("Hurry! Only " + size.getQty().split("\\.")[0] + " left in stock for size " + product_size + ".");
                                                            }

                                                            // A size's own low stock message replaces the
                                                            // current one; a size without one clears and hides
                                                            // it.
                                                            if (size.getLow_stock_message() != null && !size.getLow_stock_message().isEmpty()) {
                                                                mLowStock.setText(size.getLow_stock_message());
                                                                mLowStock.setVisibility(View.VISIBLE);
                                                            } else {
                                                                mLowStock.setText("");
                                                                mLowStock.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    mItemText.setTextColor(getResources().getColor(R.color.filter_button_deactivated));
                                                    ((RelativeLayout) mItemText.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_deactivated));

                                                    // Out-of-stock chips are tappable only in variant 0.
                                                    // A tap still records the child id, shows the
                                                    // out-of-stock button instead of add and updates the
                                                    // prompt, and it restores the previous highlight
                                                    // without highlighting this chip or updating
                                                    // mCurrentSize.
                                                    if (variation == 0) {
                                                        mItemView.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                mAddToCartBtn.setVisibility(View.GONE);
                                                                mOutOfStockBtn.setVisibility(View.VISIBLE);
                                                                product_id = size.getChildrenId();
                                                                if (!name.contains("(") && !name.contains(")")) {
                                                                    product_size = name;
                                                                } else {
                                                                    product_size = name.split(" ")[0];
                                                                }
                                                                if (mCurrentSize != null) {
                                                                    ((RelativeLayout) mCurrentSize.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                                                                    mCurrentSize.setTextColor(getResources().getColor(R.color.black));
                                                                }
                                                                mSelectedSize.setText(Html.fromHtml("<font color=#8c8c8c>SELECT " + StringHelper.getStore(cache.getString("WEBSITE_ID")) + " SIZE: </font><font color=#000000>" + product_size + "</font>", Html.FROM_HTML_MODE_LEGACY));

                                                                if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
                                                                    mNotify.setVisibility(View.GONE);
                                                                }

                                                                if (size.getLow_stock_message() != null && !size.getLow_stock_message().isEmpty()) {
                                                                    mLowStock.setText(size.getLow_stock_message());
                                                                    mLowStock.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    mLowStock.setText("");
                                                                    mLowStock.setVisibility(View.GONE);
                                                                }
                                                            }
                                                        });
                                                    }
                                                }

                                                mSizeLayout.addView(mItemView);
                                            }
                                        } else {
                                            // Without sizes, the product-level low stock message
                                            // applies.
                                            if (pData.getLow_stock_message() != null && !pData.getLow_stock_message().isEmpty()) {
                                                mLowStock.setText(pData.getLow_stock_message());
                                                mLowStock.setVisibility(View.VISIBLE);
                                            } else {
                                                mLowStock.setText("");
                                                mLowStock.setVisibility(View.GONE);
                                            }

                                            mSizeContainer.setVisibility(View.GONE);

                                            // A configurable product without children has nothing
                                            // to add, so it shows as out of stock. An in-stock
                                            // simple product becomes addable at once by taking its
                                            // own entity id as product_id.
                                            if (pData.getType_id().equalsIgnoreCase("configurable")) {
                                                mAddToCartBtn.setVisibility(View.GONE);
                                                mOutOfStockBtn.setVisibility(View.VISIBLE);
                                            } else if (pData.isOutOfStock()) {
                                                mOutOfStockBtn.setVisibility(View.VISIBLE);
                                                mAddToCartBtn.setVisibility(View.GONE);
                                            } else {
                                                if (variation == 0) {
                                                    mAddToCartBtn.setVisibility(View.VISIBLE);
                                                } else {
                                                    mAddToCartBtn.setVisibility(View.GONE);
                                                }
                                                mOutOfStockBtn.setVisibility(View.GONE);

                                                product_id = pData.getEntity_id();
                                            }
                                        }

                                        // Review data goes through JSON to become a ReviewSummary.
                                        // A count of exactly "0.0" shows the empty review layout;
                                        // otherwise the whole part of the count is shown in
                                        // brackets, e.g. "12.0" gives "(12)".
                                        String rData = new Gson().toJson(pData.getReviews().getData());
                                        ReviewSummary reviewSummary = new Gson().fromJson(rData, ReviewSummary.class);

                                        if (reviewSummary.getReviewCount().equalsIgnoreCase("0.0")) {
                                            findViewById(R.id.no_review_layout).setVisibility(View.VISIBLE);
                                            findViewById(R.id.has_review_layout).setVisibility(View.GONE);
                                        } else {
                                            mReviewCount.setText("(" + reviewSummary.getReviewCount().split("\\.")[0] + ")");

                                            mReviewScore.setText(reviewSummary.getRatingAverage());

                                            // The average is parsed as a double for the rating bar
                                            // and kept for the review screen.
                                            reviewRating = Double.valueOf(reviewSummary.getRatingAverage());
                                            mReviewBar.setCurrentValue(reviewRating);

                                            findViewById(R.id.no_review_layout).setVisibility(View.GONE);
                                            findViewById(R.id.has_review_layout).setVisibility(View.VISIBLE);
                                        }

                                        // The colour row comes from the related product group
                                        // "allColours"; without that group, or without related
                                        // products, the colour section is hidden.
                                        if (relatedProduct != null) {
                                            if (relatedProduct.get("allColours") != null) {
                                                String simpleData = new Gson().toJson(relatedProduct.get("allColours").getProducts());
                                                Type type = new TypeToken<ArrayList<SimpleProductData>>() {
                                                }.getType();

                                                simpleProductArray = new Gson().fromJson(simpleData, type);
                                                ArrayList<SimpleProductData> simpleProductArrayTemp = new ArrayList<>();

                                                ArrayList<String> spinnerArray = new ArrayList<>();
                                                HorizontalScrollView mColorway = findViewById(R.id.colorway_scrollview);
                                                mColorway.setVisibility(View.VISIBLE);

                                                LinearLayout mColorwayLayout = findViewById(R.id.colorway_layout);
                                                mColorwayLayout.removeAllViews();
                                                // The swatch of the shown product gets a graphite
                                                // background and its index becomes the spinner
                                                // selection; three colours with the shown one second
                                                // give selectedColor 1.
                                                selectedColor = 0;
                                                int count = 0;
                                                for (final SimpleProductData simpleProduct : simpleProductArray) {
                                                    View mColorItem = getLayoutInflater().inflate(R.layout.item_colorway, null);
                                                    ImageView mItem = mColorItem.findViewById(R.id.colorway_image);
                                                    if (pData.getEntity_id().equalsIgnoreCase(simpleProduct.getEntity_id())) {
                                                        mItem.setBackgroundColor(getResources().getColor(R.color.graphite));
                                                        selectedColor = count;
                                                    }
                                                    spinnerArray.add(simpleProduct.getColor());
                                                    simpleProductArrayTemp.add(simpleProduct);

                                                    ShowpoApplication.getInstance().loadImageFromUrlIntoView(simpleProduct.getImage(), mItem, 1);
                                                    mColorItem.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // Tapping another colour pushes this load's
                                                            // entity_id, the shown product, onto the history
                                                            // stack and reloads in place, keeping the
                                                            // visual-search flag.
                                                            if (!selectId.equalsIgnoreCase(simpleProduct.getEntity_id())) {
                                                                productHistory.add(entity_id);
                                                                getProductDetails(simpleProduct.getEntity_id(), 0, ProductDetailActivity.this.isVisual);
                                                            }
                                                        }
                                                    });
                                                    mColorwayLayout.addView(mColorItem);
                                                    count++;
                                                }

                                                // The spinner lists colour names in the same order
                                                // as the swatches.
                                                ArrayAdapter<String> adapter = new ArrayAdapter<>(ProductDetailActivity.this, R.layout.color_spinner_item, spinnerArray);
                                                adapter.setDropDownViewResource(R.layout.color_spinner_dropdown_item);
                                                mColorSpinner.setAdapter(adapter);
                                                mColorSpinner.setSelection(selectedColor);
                                                mColorContainer.setVisibility(View.VISIBLE);

                                                if (spinnerArray.size() > 1) {
                                                    mColorSpinner.setEnabled(false);
                                                } else {
                                                    mColorSpinner.setEnabled(false);
                                                }
                                            } else {
                                                mColorContainer.setVisibility(View.GONE);
                                            }
                                        } else {
                                            mColorContainer.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // Gift cards are added by their own entity id, and the
                                        // price line shows the allowed amount range of the
                                        // regional site, e.g. site 1 shows 10 to 300 with the
                                        // currency prefix.
                                        product_id = pData.getEntity_id();
                                        switch (cache.getString("WEBSITE_ID")) {
                                            case "1":
                                                mPrice.setText(StringHelper.getCurrency(pData.getCurrency()) + "10 - " + StringHelper.getCurrency(pData.getCurrency()) + "300");
                                                break;
                                            case "2":
                                                mPrice.setText(StringHelper.getCurrency(pData.getCurrency()) + "8 - " + StringHelper.getCurrency(pData.getCurrency()) + "231");
                                                break;
                                            case "3":
                                                mPrice.setText(StringHelper.getCurrency(pData.getCurrency()) + "8 - " + StringHelper.getCurrency(pData.getCurrency()) + "213");
                                                break;
                                            case "4":
                                                mPrice.setText(StringHelper.getCurrency(pData.getCurrency()) + "11 - " + StringHelper.getCurrency(pData.getCurrency()) + "321");
                                                break;
                                        }
                                    }

                                    if (!pData.isGiftCard()) {
                                        mCandidContainer.setVisibility(View.GONE);
                                    }

                                    // The progress dialog closes before the follow-up requests,
                                    // which fill their carousels without it.
                                    pDialog.dismissShowpoDialogNew();

                                    if (!ProductDetailActivity.this.pData.isGiftCard()) {
                                        // recommenderSwitch starts the view event call that goes
                                        // on to load the main and style-with carousels; without it
                                        // the main carousel stays hidden.
                                        if (cache.getBooleanApplication("recommenderSwitch")) {
                                            sendViewProduct(entity_id);
                                        } else {
                                            mEmarsysContainer.setVisibility(View.GONE);
                                        }

                                        if (cache.getBooleanApplication("visuallySimilarPDP")) {
                                            // The go_live_at filter keeps results from 0 up to
                                            // now, where now is epoch seconds shifted by the
                                            // device zone offset: with a +10 h offset, 36,000,000
                                            // ms are added before dividing by 1000.
                                            TimeZone tz = Calendar.getInstance().getTimeZone();  // get default timezone
                                            Calendar c1 = Calendar.getInstance(TimeZone.getDefault());
                                            long gmtTime = c1.getTime().getTime();
                                            long local = gmtTime + tz.getOffset(gmtTime);

                                            local /= 1000;

                                            IdSearchParams params = new IdSearchParams(entity_id);
                                            BaseSearchParams baseSearchParams = new BaseSearchParams();

                                            Map<String, String> fq = new HashMap<>();
                                            fq.put("go_live_at", "0," + String.valueOf(local));

                                            baseSearchParams.setFq(fq);
                                            // At most 12 similar results are requested;
                                            // onSearchResult receives them.
                                            baseSearchParams.setLimit(12);
                                            params.setBaseSearchParams(baseSearchParams);
                                            mViSearch.idSearch(params);
                                        }
                                    }

                                    // The Emarsys item view is tracked by SKU, or by entity id
                                    // when the SKU is missing or empty.
                                    if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                        if (pData.getSku() != null && !pData.getSku().isEmpty()) {
                                            Emarsys.getPredict().trackItemView(pData.getSku());
                                        } else {
                                            Emarsys.getPredict().trackItemView(pData.getEntity_id());
                                        }
                                    }

                                    // The Bundle carries the Firebase view_item parameters; the
                                    // price is the special price when on sale and the regular
                                    // price otherwise.
                                    Map<String, Object> eventMap = new HashMap<>();
                                    Bundle payload = new Bundle();
                                    eventMap.put("Product Name", pData.getName());
                                    eventMap.put("Product ID", pData.getEntity_id());

                                    payload.putString(FirebaseAnalytics.Param.ITEM_NAME, pData.getName());
                                    payload.putString(FirebaseAnalytics.Param.ITEM_ID, pData.getAnalyticsProductId());
                                    payload.putString(FirebaseAnalytics.Param.CURRENCY, pData.getCurrency());

                                    if (pData.isOnSale()) {
                                        eventMap.put("Amount", Float.valueOf(pData.getSpecialPrice()));
                                        payload.putDouble(FirebaseAnalytics.Param.PRICE, Double.valueOf(pData.getSpecialPrice()));
                                    } else {
                                        eventMap.put("Amount", (float) pData.getPrice());
                                        payload.putDouble(FirebaseAnalytics.Param.PRICE, pData.getPrice());
                                    }

                                    String color = pData.getTrackingAttributes().get("color");
                                    if (color != null && !color.isEmpty()) {
                                    }

                                    String sku = pData.getSku();
                                    if (sku != null && !sku.isEmpty()) {
                                        payload.putString("sku", sku);
                                    }

                                    String model = pData.getTrackingAttributes().get("model");
                                    if (model != null && !model.isEmpty()) {
                                    }

                                    // The attribute set name serves both as analytics category and
                                    // as the shoe check; a missing or empty name means not a shoe.
                                    if (ProductDetailActivity.this.pData.getAttribute_set_name() != null && !ProductDetailActivity.this.pData.getAttribute_set_name().isEmpty()) {
                                        eventMap.put("Category Name", pData.getAttribute_set_name());
                                        payload.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, pData.getAttribute_set_name());

                                        if (ProductDetailActivity.this.pData.getAttribute_set_name().contains("shoes")) {
                                            isShoe = true;
                                        } else {
                                            isShoe = false;
                                        }
                                    } else {
                                        isShoe = false;
                                    }

                                    // Editing an existing gift card prefills the form and relabels
                                    // the button, which onClick reads to choose updateGiftcard.
                                    // Setting the amount here fires onTextChanged, which clears
                                    // the 50 preset highlight; view events are logged only when
                                    // not editing.
                                    if (giftcardDetails != null) {
                                        mSenderName.setText(giftcardDetails.getGiftcardSenderName());
                                        mSenderEmail.setText(giftcardDetails.getGiftcardSenderEmail());
                                        mRecipientName.setText(giftcardDetails.getGiftcardRecipientName());
                                        mRecipientEmail.setText(giftcardDetails.getGiftcardRecipientEmail());
                                        mMessage.setText(giftcardDetails.getGiftcardMessage());
                                        mAmount.setText(giftcardDetails.getGiftcardAmount());
                                        edittext.setText(giftcardDetails.getGiftcardScheduledDate());
                                        mAddToCartBtn.setText("Update Giftcard");
                                    } else {
                                        mAddToCartBtn.setText("ADD TO BAG");

                                        BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("view_item", payload);

                                        // Visual-search visits log a second event with the same
                                        // parameters plus visual_search true.
                                        if (isVisual) {
                                            payload.putBoolean("visual_search", true);
                                            ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_view_item", payload);
                                        }
                                    }

                                    // A cached free shipping message is passed to expand, which
                                    // shows it for three seconds only while FREE_SHIPPING_SHOW is
                                    // true.
                                    if (cache.getString("FREE_SHIPPING_MESSAGE") != null && !cache.getString("FREE_SHIPPING_MESSAGE").isEmpty()) {
                                        TextView mMessage = findViewById(R.id.free_shipping_message);
                                        mMessage.setText(cache.getString("FREE_SHIPPING_MESSAGE"));
                                        expand(mMessage);
                                    } else {
                                        ((TextView) findViewById(R.id.free_shipping_message)).setVisibility(View.GONE);
                                    }
                                } else {
                                    pDialog.dismissShowpoDialogNew();
                                }
                            }

                            // Promotion callout and sale banner, applied for any non-error
                            // response from the product stored in the field.
                            if (ProductDetailActivity.this.pData.getName() != null) {
                                TextView mMessageTop = findViewById(R.id.callout_message);
                                // The callout appears only when the promotion has non-empty
                                // callout text; without a promotion it is hidden.
                                if (pData.getPromotion() != null) {
                                    Promotions promotion = pData.getPromotion();
                                    if (promotion != null) {
                                        if (promotion.getCalloutMsg() != null && !promotion.getCalloutMsg().isEmpty()) {
                                            mMessageTop.setText(promotion.getCalloutMsg());
                                            mMessageTop.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        mMessageTop.setVisibility(View.GONE);
                                    }
                                } else {
                                    mMessageTop.setVisibility(View.GONE);
                                }

                                // Banner colours come from cached strings: one colour, or two
                                // separated by a comma for a top-to-bottom gradient, e.g.
                                // "#FFFFFF,#000000". Values Color.parseColor rejects are logged
                                // and leave the layout's own background or text colour.
                                if (ShowpoApplication.isSaleActive("pdp")) {

                                    View mSaleBanner = findViewById(R.id.vwo_layout);
                                    mSaleBanner.setVisibility(View.VISIBLE);

                                    TextView mTitle = findViewById(R.id.title);

                                    View mTitleGradient = findViewById(R.id.vwo_layout2);

                                    String backgroundColor = cache.getStringApplication("backgroundColor");
                                    String textColor = cache.getStringApplication("textColor");

                                    if (backgroundColor != null && !backgroundColor.isEmpty()) {
                                        if (backgroundColor.contains(",")) {
                                            try {
                                                int[] colors = new int[2];
                                                String splitColor[] = backgroundColor.split(",");

                                                int color1 = Color.parseColor(splitColor[0]);
                                                int color2 = Color.parseColor(splitColor[1]);

                                                colors[0] = color1;
                                                colors[1] = color2;
                                                GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                                                shape.setCornerRadius(0f);
                                                mTitleGradient.setBackground(shape);
                                            } catch (Exception e) {
                                                Log.e("BGC Warning", e.getMessage());
                                            }

                                        } else {
                                            try {
                                                mTitleGradient.setBackgroundColor(Color.parseColor(backgroundColor));
                                            } catch (Exception e) {
                                                Log.e("BGC Warning", e.getMessage());
                                            }
                                        }
                                    }

                                    if (textColor != null && !textColor.isEmpty()) {
                                        try {
                                            mTitle.setTextColor(Color.parseColor(textColor));
                                        } catch (Exception e) {
                                            Log.e("Text Color Warning", e.getMessage());
                                        }
                                    }

                                    // A positive countdown shows the title. Sale text containing
                                    // _COUNTDOWN_TIMER_ is redrawn every second from the remaining
                                    // time and hides the banner at zero; other sale text is shown
                                    // once, with an optional icon.
                                    if (ShowpoApplication.countdownTime() > 0) {
                                        mTitle.setVisibility(View.VISIBLE);

                                        // Only one timer is kept, so an earlier one is cancelled
                                        // before starting another.
                                        if (mCountdownTimer != null) {
                                            mCountdownTimer.cancel();
                                            mCountdownTimer = null;
                                        }

                                        if (ShowpoApplication.getSaleText().contains("_COUNTDOWN_TIMER_")) {
                                            mCountdownTimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {
                                                public void onTick(long millisUntilFinished) {
                                                    mTitle.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                                                }

                                                public void onFinish() {
                                                    mSaleBanner.setVisibility(View.GONE);
                                                    mTitle.setVisibility(View.GONE);
                                                }
                                            }.start();
                                        } else {
                                            if (ShowpoApplication.getSaleText() != null && !ShowpoApplication.getSaleText().isEmpty()) {

                                                Drawable mIconTemp = null;

                                                // Icon names noun-bag, tag and announcement are
                                                // matched ignoring case; any other name shows the
                                                // text without an icon.
                                                String mIcon = ShowpoApplication.getLandingIcon();

                                                if (mIcon != null) {
                                                    if (mIcon.equalsIgnoreCase("noun-bag")) {
                                                        mIconTemp = getDrawable(R.drawable.noun_bag_3407682);
                                                    } else if (mIcon.equalsIgnoreCase("tag")) {
                                                        mIconTemp = getDrawable(R.drawable.tag);
                                                    } else if (mIcon.equalsIgnoreCase("announcement")) {
                                                        mIconTemp = getDrawable(R.drawable.announcement);
                                                    }
                                                }

                                                if (mIconTemp != null) {
                                                    // the leading "i" is replaced by the icon span
                                                    Spannable result = new SpannableString(Html.fromHtml("i" + ShowpoApplication.getSaleText(), Html.FROM_HTML_MODE_LEGACY));
                                                    // ImageSpan draws the drawable at its bounds, so
                                                    // they are set to its intrinsic size first.
                                                    mIconTemp.setBounds(0, 0, mIconTemp.getIntrinsicWidth(), mIconTemp.getIntrinsicHeight());
                                                    result.setSpan(new ImageSpan(mIconTemp), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                                    mTitle.setText(result);
                                                } else {
                                                    mTitle.setText(new SpannableString(Html.fromHtml(ShowpoApplication.getSaleText().trim(), Html.FROM_HTML_MODE_LEGACY)));
                                                }

                                            } else {
                                                ((View) mTitle.getParent()).setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        if (ShowpoApplication.isSaleActive("pdp")) {
                                            mSaleBanner.setVisibility(View.VISIBLE);
                                            mTitle.setVisibility(View.GONE);
                                        } else {
                                            mSaleBanner.setVisibility(View.GONE);
                                            mTitle.setVisibility(View.GONE);
                                        }
                                    }

                                    // Tapping the banner opens the sale tab of the main screen and
                                    // closes this one.
                                    mSaleBanner.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(ProductDetailActivity.this, MainActivity.class);
                                            intent.putExtra("tab", "TAB_SALE");
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                } else {
                                    findViewById(R.id.vwo_layout).setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // A successful HTTP status with an empty body retries the same way as a
                        // failed call.
                        if (retry < 3) {
                            getProductDetails(entity_id, retry + 1, isVisual);
                        } else {
                            pDialog.dismissShowpoDialogNew();
                        }
                    }
                } else {
                    if (retry < 3) {
                        getProductDetails(entity_id, retry + 1, isVisual);
                    } else {
                        pDialog.dismissShowpoDialogNew();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                // Network failures retry with the same limit, calling getProductDetails again with
                // retry + 1.
                if (retry < 3) {
                    getProductDetails(entity_id, retry + 1, isVisual);
                } else {
                    pDialog.dismissShowpoDialogNew();
                }
            }
        });
    }

    /**
     * Sends the edited gift card form with item_id so the existing cart line is changed. A success
     * status closes the screen and an error status shows the message as a toast. Unsuccessful HTTP
     * responses retry while retryCount is under 3; a network failure only closes the dialog.
     */
    private void updateGiftcard(int retryCount) {
        final HashMap<String, Object> product = new HashMap<>();
        product.put("store_id", cache.getString("WEBSITE_ID"));
        product.put("token", cache.getString("API_TOKEN"));
        HashMap<String, Object> giftcardParams = new HashMap<>();
        // The amount text must parse as a float; onClick validates the form before calling this.
        Float amount = Float.valueOf(mAmount.getText().toString());
        giftcardParams.put("giftcard_amount", amount);
        giftcardParams.put("giftcard_sender_name", mSenderName.getText().toString());
        giftcardParams.put("giftcard_sender_email", mSenderEmail.getText().toString());
        giftcardParams.put("giftcard_recipient_name", mRecipientName.getText().toString());
        giftcardParams.put("giftcard_recipient_email", mRecipientEmail.getText().toString());
        giftcardParams.put("giftcard_message", mMessage.getText().toString());
        String currDate = edittext.getText().toString();
        // "Today" or an empty field becomes the current date in dd-MM-yyyy.
        if (currDate.equalsIgnoreCase("Today") || currDate.isEmpty()) {
            Date date = new Date();
            String strDateFormat = "dd-MM-yyyy";
            SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat, Locale.getDefault());
            currDate = dateFormat.format(date);
        }
        giftcardParams.put("giftcard_scheduled_date", currDate);

        giftcardParams.put("item_id", itemId);
        product.put("giftcardData", giftcardParams);
        pDialog.showpoDialog();
        ApiClient.getClient(this, "").create(ProductsApi.class).updateGiftcard(product).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                if (response.isSuccessful()) {
                    // The trimmed status is JSON-encoded and its outer quotes stripped, so "
                    // success " ends up as success, then it is compared exactly against error and
                    // success.
                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                    String datar = new Gson().toJson(response.body());
                    Log.d(TAG, "|SUCCESS| >> success " + status);
                    Log.d(TAG, "|SUCCESS| >> success condition " + status.equals("success"));
                    if (status.equals("error")) {
                        pDialog.dismissShowpoDialogNew();
                        Toast.makeText(getApplicationContext(), new Gson().toJson(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                    } else if (status.equals("success")) {
                        pDialog.dismissShowpoDialogNew();
                        finish();
                    }

                } else {
                    if (retryCount < 3) {
                        updateGiftcard(retryCount + 1);
                    } else {
                        pDialog.dismissShowpoDialogNew();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Adds one unit to the cart. A non-empty product_id argument wins, which is how the size sheet
     * passes a child id; otherwise the field set by a size tap is used. Gift cards send their form
     * values too. Exceptions while building the request, such as a non-numeric amount, are caught
     * at the end; that catch does not cover the callbacks.
     */
    private void addToCart(int retryCount, String product_id) {
        try {
            HashMap<String, Object> product = new HashMap<>();
            if (pData.isGiftCard()) {
                Float amount = Float.valueOf(mAmount.getText().toString());
                product.put("giftcard_amount", amount);
                product.put("giftcard_sender_name", mSenderName.getText().toString());
                product.put("giftcard_sender_email", mSenderEmail.getText().toString());
                product.put("giftcard_recipient_name", mRecipientName.getText().toString());
                product.put("giftcard_recipient_email", mRecipientEmail.getText().toString());
                product.put("giftcard_message", mMessage.getText().toString());
                String currDate = edittext.getText().toString();
                if (currDate.equalsIgnoreCase("Today") || currDate.isEmpty()) {
                    Date date = new Date();
                    String strDateFormat = "dd-MM-yyyy";
                    SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat, Locale.getDefault());

                    currDate = dateFormat.format(date);
                }
                product.put("giftcard_scheduled_date", currDate);

            }

            if (product_id != null && !product_id.isEmpty()) {
                product.put("product_id", product_id);
            } else {
                product.put("product_id", this.product_id);
            }

            product.put("qty", "1");
            HashMap<String, Object> params = new HashMap<>();
            params.put("store_id", cache.getString("WEBSITE_ID"));
            params.put("token", cache.getString("API_TOKEN"));
            params.put("product", product);
            pDialog.showpoDialog();
            pDialog.showpoDialog();
            Log.d(TAG, "addToCart params >> " + product);
            ApiClient.getClient(this, "").create(ProductsApi.class).add(params).enqueue(new Callback<CartProduct>() {
                @Override
                public void onResponse(@NonNull Call<CartProduct> call, @NonNull Response<CartProduct> response) {
                    if (response.isSuccessful()) {
                        String message = new Gson().toJson(response.message());
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> MESSAGE " + message);
                        String dstatus = new Gson().toJson(response.body().getStatus());
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> STATUS " + dstatus);
                        String dmsg = new Gson().toJson(response.body().getMessages());
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> MESSAGE " + dmsg);
                        // The status is normalised the same way as in updateGiftcard: trimmed,
                        // JSON-encoded, outer quotes stripped.
                        String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                        String datar = new Gson().toJson(response.body());
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> success " + status);
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> success condition " + status.equals("success"));
                        // An error status shows the server messages with the error map's title, if
                        // any, in an alert.
                        if (status.equals("error")) {
                            pDialog.dismissShowpoDialogNew();
                            pDialog.dismissShowpoDialogNew();
                            String message1 = "";
                            String title = "";
                            if (response.body().getMessages() != null) {
                                message1 = response.body().getMessages();
                                if (response.body().getError() != null && response.body().getError().containsKey("title")) {
                                    title = response.body().getError().get("title");
                                }
                            }

                            ShowpoApplication.getInstance().createAlertDialog(title, message1, ProductDetailActivity.this);
                        } else if (status.equals("success")) {
                            // Success records that the bag pop-up should appear, then reads each
                            // returned cart.
                            cache.save("SHOW_BAG_POP_UP", true);

                            ArrayList<CartListData> cartPData = response.body().getData();
                            String shippingMessage;
                            String itemCount = "0";
                            // When several carts come back, the item count of the last one is
                            // kept.
                            for (int i = 0; i < cartPData.size(); i++) {
                                CartListData cltData = cartPData.get(i);

                                if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                    try {
                                        if (cltData.getItems().size() > 0) {
                                            List<PredictCartItem> predictCartItems = new ArrayList<>();
                                            for (CartListItem cartListItem : cltData.getItems()) {
                                                // Emarsys receives a per-unit price from line total
                                                // and quantity, e.g. 119.90 for 2 gives 59.95; a
                                                // parse error skips cart tracking and is logged.
                                                double price = Double.parseDouble(cartListItem.getLine_total());
                                                double quantity = Double.parseDouble(cartListItem.getQty());
                                                PredictCartItem predictCartItem = new PredictCartItem(cartListItem.getSku(), price / quantity, quantity);
                                                predictCartItems.add(predictCartItem);
                                            }

                                            Emarsys.getPredict().trackCart(predictCartItems);
                                        }
                                    } catch (Exception e) {
                                        Log.e("Track CartException", e.getMessage());
                                    }
                                }

                                // The free shipping message is recomputed from the cart's parcel
                                // total; if it is already visible the text is only replaced,
                                // otherwise expand shows it.
                                shippingMessage = ResourceHelper.freeShippingMessage(ProductDetailActivity.this, cltData.getParcelTotal(), StringHelper.getCurrencySign(cartPData.get(i).getQuote_currency_code()));
                                if (shippingMessage != null && !shippingMessage.isEmpty()) {
                                    TextView text = (TextView) findViewById(R.id.free_shipping_message);
                                    if (text.getVisibility() == View.VISIBLE) {

                                        text.setText(shippingMessage);
                                    } else {
                                        text.setText(shippingMessage);
                                        expand(text);
                                    }
                                } else {
                                    TextView text = (TextView) findViewById(R.id.free_shipping_message);
                                    text.setVisibility(View.GONE);
                                }
                                // items_qty is parsed as a double and truncated, e.g. "3.0000"
                                // gives "3".
                                String strCount = cartPData.get(i).getItems_qty();
                                double dCount = Double.parseDouble(strCount);
                                int count = (int) dCount;
                                itemCount = String.valueOf(count);
                            }


                            // The cached count feeds both this screen's badge and the main
                            // screen's badge.
                            cache.save("CART_ITEM_COUNT", itemCount);

                            setupBottomTabs();

                            MainActivity.setupCartBadge();

                            pDialog.dismissShowpoDialogNew();
                            pDialog.dismissShowpoDialogNew();

                            // Plays the in-page confirmation animation, then refetches the cart to
                            // settle the badge count.
                            displayAddDialog(0);
                            getCartList();

                            HashMap<String, Object> analyticParams = new HashMap<>();
                            Bundle bundle = new Bundle();
                            if (pData.getAttribute_set_name() != null && !pData.getAttribute_set_name().isEmpty()) {
                                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, pData.getAttribute_set_name());
                            }
                            // Einstein and analytics receive the same id that was sent in the
                            // request.
                            if (product_id != null && !product_id.isEmpty()) {
                                ResourceHelper.sendAddToCartEinstein(product_id, "1", ProductDetailActivity.this);

                                analyticParams.put("Product ID", product_id);

                            } else {
                                ResourceHelper.sendAddToCartEinstein(ProductDetailActivity.this.product_id, "1", ProductDetailActivity.this);
                                analyticParams.put("Product ID", ProductDetailActivity.this.product_id);

                            }

                            analyticParams.put("Product Name", pData.getName());
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, pData.getName());
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, pData.getAnalyticsProductId());

                            bundle.putString("sku", pData.getSku());
                            bundle.putDouble(FirebaseAnalytics.Param.PRICE, pData.getPrice());
                            bundle.putString(FirebaseAnalytics.Param.CURRENCY, pData.getCurrency());
                            String color = pData.getTrackingAttributes().get("color");
                            if (color != null && !color.isEmpty()) {
                            }
                            String model = pData.getTrackingAttributes().get("model");
                            if (model != null && !model.isEmpty()) {
                            }

                            if (pData.isOnSale()) {
                                analyticParams.put("Amount", pData.getSpecialPrice());
                            } else {
                                analyticParams.put("Amount", (float) pData.getPrice());
                            }

                            // add_to_cart is logged for every success; visual-search visits log an
                            // extra event with visual_search true.
                            ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
                            if (isVisual) {
                                bundle.putBoolean("visual_search", true);
                                ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_add_to_cart", bundle);
                            }

                        }
                            // Runs after any successful HTTP response, error status or not, so the
                            // button that onClick disabled can be used again.
                            mAddToCartBtn.setEnabled(true);

                    } else {
                        // An unsuccessful HTTP status retries with the same id while retryCount is
                        // under 3; the last failure enables the button and closes the dialog.
                        if (retryCount < 3) {
                            addToCart(retryCount + 1, product_id);
                        } else {
                            mAddToCartBtn.setEnabled(true);
                            pDialog.dismissShowpoDialogNew();
                            pDialog.dismissShowpoDialogNew();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CartProduct> call, Throwable t) {
                    Log.d(TAG, "|FAILED| >> " + t.toString());
                    // A network failure does not retry: the button comes back and a technical
                    // error alert is shown.
                    mAddToCartBtn.setEnabled(true);
                    pDialog.dismissShowpoDialogNew();
                    pDialog.dismissShowpoDialogNew();
                    ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", ProductDetailActivity.this);
                }
            });
        }catch (Exception ex){
            Log.e(TAG, "Error " + ex.getMessage());
            mAddToCartBtn.setEnabled(true);
            pDialog.dismissShowpoDialogNew();
            pDialog.dismissShowpoDialogNew();
            ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", ProductDetailActivity.this);

        }
    }

    /**
     * Refetches the cart to store the latest item count and redraw the badges here and on the main
     * screen; the count comes from the last cart returned. A missing body or a bad number ends in
     * the catch, which closes the dialog and logs.
     */
    private void getCartList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        Log.d(TAG, "ProductDetailActivity - cartList params >> store_id=" + params.get("store_id"));
        ApiClient.getClient(this, "").create(ProductsApi.class).getCartList(params).enqueue(new Callback<CartProduct>() {
            @Override
            public void onResponse(@NonNull Call<CartProduct> call, @NonNull Response<CartProduct> response) {
                try {
                    ArrayList<CartListData> cartPData = response.body().getData();
                    String itemCount = "0";
                    for (int i = 0; i < cartPData.size(); i++) {
                        String strCount = cartPData.get(i).getItems_qty();
                        double dCount = Double.parseDouble(strCount);
                        int count = (int) dCount;
                        itemCount = String.valueOf(count);
                    }

                    cache.save("CART_ITEM_COUNT", itemCount);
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

    /**
     * Requests a back-in-stock notice for product_id at the cached user email; unsuccessful HTTP
     * responses retry while retryCount is under 3, and network failures only close the dialog.
     */
    private void addNotify(int retryCount) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("email", cache.getString("USER_EMAIL"));
        params.put("product_id", product_id);

        Call<GeneralResponse> userCall = ApiClient.getClient(this, "").create(ProductsApi.class).addNotifyProduct(params);
        pDialog.showpoDialog();
        userCall.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                if (response.isSuccessful()) {
                    // The response data is cast
                    // to a list of strings, and only its first entry is checked for "Success".
                    ArrayList<String> notify = (ArrayList<String>) response.body().getData();
                    // An empty list shows no toast; the dialog closes in both cases.
                    if (notify.size() > 0) {
                        if (notify.get(0).toString().contains("Success")) {
                            Toast.makeText(getApplicationContext(), "Product notification added.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Product notification failed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    pDialog.dismissShowpoDialogNew();
                } else {
                    if (retryCount < 3) {
                        addNotify(retryCount + 1);
                    } else {
                        pDialog.dismissShowpoDialogNew();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });

    }

    @Override
    public void onClick(View view) {


        // One dispatcher for tabs, back, payment guides, add buttons, accordions, reviews, gift
        // card amounts and notify; ids not listed are ignored.
        switch (view.getId()) {


            // Bottom tabs open the main screen on the named tab, close this screen and skip the
            // transition animation.
            case R.id.tab_home:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("tab", "TAB_DASHBOARD");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;

            case R.id.tab_categories:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("tab", "TAB_CATEGORIES");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;

            case R.id.tab_favorites:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("tab", "TAB_FAVORITES");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;

            case R.id.tab_cart:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("tab", "TAB_CART");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;

            case R.id.tab_account:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("tab", "TAB_ACCOUNT");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;


            // Back first pops productHistory and reloads the last product. The id is read before
            // removal and the load is asynchronous, so the removal does not affect it. With no
            // history, a "home" label also opens the dashboard before the screen closes with the
            // slide-out animation.
            case R.id.backToolbar:
            case R.id.toolbar_text:
                if (productHistory.size() > 0) {
                    getProductDetails(productHistory.get(productHistory.size() - 1), 0, isVisual);
                    productHistory.remove(productHistory.size() - 1);
                } else {
                    if (toolbarText.equalsIgnoreCase("home")) {
                        intent = new Intent(this, MainActivity.class);
                        intent.putExtra("tab", "TAB_DASHBOARD");
                        startActivity(intent);
                    }

                    super.onBackPressed();
                    overridePendingTransition(R.anim.to_right, R.anim.to_left);
                }
                break;

            case R.id.size_guide:
                // isShoe, recomputed on each load, chooses the shoe guide; both guides receive the
                // brand.
                if (!isShoe) {
                    intent = new Intent(getApplicationContext(), SizeGuideActivity.class);
                    intent.putExtra("brand", pData.getBrand());
                    startActivity(intent);
                } else {
                    intent = new Intent(getApplicationContext(), ShoeSizeGuideActivity.class);
                    intent.putExtra("brand", pData.getBrand());
                    startActivity(intent);
                }

                overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                break;

            // PayPal guide: a full-screen translucent dialog showing the image from
            // paypalGuideURL, or a built-in image address when that entry is missing or empty. The
            // close icon dismisses it.
            case R.id.payment_type_paypal_1:

                final Dialog dialogImage = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialogImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogImage.setContentView(R.layout.photoscroll_layout);

                ImageView image1 = (ImageView) dialogImage.findViewById(R.id.photo_image);

                String paypalImageUrl = cache.getStringApplication("paypalGuideURL");

                if (paypalImageUrl != null && !paypalImageUrl.isEmpty()) {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView(paypalImageUrl, image1, 1);
                } else {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView("https://staging.shop.example/on/demandware.static/-/Library-Sites-SharedLibrary/default/Mobile-App-Images/paypal-guide.png",
                            image1, 1);
                }

                Window window3 = dialogImage.getWindow();
                WindowManager.LayoutParams wlp3 = window3.getAttributes();
                wlp3.gravity = Gravity.CENTER;
                // Clears the blur flag so the content behind the dialog is not blurred.
                wlp3.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window3.setAttributes(wlp3);
                dialogImage.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialogImage.show();

                ImageView image = (ImageView) dialogImage.findViewById(R.id.close_dialog);
                image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialogImage.dismiss();

                    }
                });


                break;

            // Afterpay guide, using the same dialog with the afterpayGuideURL image or a built-in
            // fallback image.
            case R.id.payment_type:
            case R.id.payment_type_info:
                final Dialog dialogImage1 = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialogImage1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogImage1.setContentView(R.layout.photoscroll_layout);

                ImageView image2 = (ImageView) dialogImage1.findViewById(R.id.photo_image);

                String afterpaUrl = cache.getStringApplication("afterpayGuideURL");

                if (afterpaUrl != null && !afterpaUrl.isEmpty()) {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView(afterpaUrl, image2, 1);
                } else {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView("https://static.secure-afterpay.com.au/modal-mobile.png", image2, 1);
                }

                Window window2 = dialogImage1.getWindow();
                WindowManager.LayoutParams wlp2 = window2.getAttributes();
                wlp2.gravity = Gravity.CENTER;
                wlp2.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window2.setAttributes(wlp2);
                dialogImage1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialogImage1.show();

                ImageView image3 = (ImageView) dialogImage1.findViewById(R.id.close_dialog);
                image3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialogImage1.dismiss();

                    }
                });

                break;

            // Klarna guide, using the same dialog with the klarnaGuideURL image or a built-in
            // fallback image.
            case R.id.payment_type_klarna:
                final Dialog dialogImage3 = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialogImage3.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogImage3.setContentView(R.layout.photoscroll_layout);

                ImageView image4 = (ImageView) dialogImage3.findViewById(R.id.photo_image);

                String klarnaUrl = cache.getStringApplication("klarnaGuideURL");

                if (klarnaUrl != null && !klarnaUrl.isEmpty()) {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView(klarnaUrl, image4, 1);
                } else {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView("https://www.shop.example/on/demandware.static/-/Library-Sites-SharedLibrary/default/v5696dff0538596122427a66c9f73e2872e916c30/Mobile-App-Images/klarna-guide.jpg", image4, 1);
                }

                Window window4 = dialogImage3.getWindow();
                WindowManager.LayoutParams wlp4 = window4.getAttributes();
                wlp4.gravity = Gravity.CENTER;
                wlp4.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window4.setAttributes(wlp4);
                dialogImage3.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialogImage3.show();

                ImageView image5 = (ImageView) dialogImage3.findViewById(R.id.close_dialog);
                image5.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialogImage3.dismiss();

                    }
                });

                break;


            // No product_id means a size still has to be chosen, so the warning banner appears.
            // Otherwise the button is disabled until a request callback, or a failed validation,
            // enables it again.
            case R.id.add_to_cart_button:

                if (product_id == null || product_id.isEmpty()) {
                    displaySizeWarningDialog();
                } else {

                    mAddToCartBtn.setEnabled(false);
                    if (pData.isGiftCard()) {
                        // Gift cards check five fields and sum what each validation returns; only
                        // a total of 0 proceeds, and any other total enables the button at once.
                        int count = 0;
                        count += ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                        count += ValidationUtils.validateEditText(mSenderName, mSenderNameError, 0, this);
                        count += ValidationUtils.validateEditText(mSenderEmail, mSenderEmailError, 1, this);
                        count += ValidationUtils.validateEditText(mRecipientName, mRecipientNameError, 0, this);
                        count += ValidationUtils.validateEditText(mRecipientEmail, mRecipientEmailError, 1, this);

                        if (count == 0) {
                            // The "Update Giftcard" label, set when editing, chooses
                            // updateGiftcard over adding a new card.
                            if (mAddToCartBtn.getText().toString().equalsIgnoreCase("Update Giftcard"))
                                updateGiftcard(0);
                            else
                                addToCart(0, null);
                        } else {
                            mAddToCartBtn.setEnabled(true);
                        }
                    } else
                        addToCart(0, null);

                    // Runs for every tap that had a product_id, including taps whose gift card
                    // validation failed.
                    arrayListProduct.add(string_productDetails);
                    cache.save("ITEM_PRODUCT_DETAILS", String.valueOf(arrayListProduct));

                }

                break;

            // Sticky bars open the size bottom sheet instead of the warning when no size is
            // chosen; otherwise they act like the main add button.
            case R.id.add_to_bag_sticky_1:
            case R.id.add_to_bag_sticky_2:
                if (product_id == null || product_id.isEmpty()) {
                    showBottomSheet();
                } else {
                    mAddToCartBtn.setEnabled(false);
                    if (pData.isGiftCard()) {
                        int count = 0;
                        count += ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                        count += ValidationUtils.validateEditText(mSenderName, mSenderNameError, 0, this);
                        count += ValidationUtils.validateEditText(mSenderEmail, mSenderEmailError, 1, this);
                        count += ValidationUtils.validateEditText(mRecipientName, mRecipientNameError, 0, this);
                        count += ValidationUtils.validateEditText(mRecipientEmail, mRecipientEmailError, 1, this);

                        if (count == 0) {
                            if (mAddToCartBtn.getText().toString().equalsIgnoreCase("Update Giftcard"))
                                updateGiftcard(0);
                            else
                                addToCart(0, null);
                        } else {
                            mAddToCartBtn.setEnabled(true);
                        }
                    } else
                        addToCart(0, null);
                    arrayListProduct.add(string_productDetails);
                    cache.save("ITEM_PRODUCT_DETAILS", String.valueOf(arrayListProduct));
                }

                break;

            case R.id.share_button:

                // Shares plain text made of the product name and its URL key through the system
                // chooser.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                String urlStr = "Check out this " + pData.getName() + " " + pData.getUrlKey();
                i.putExtra(Intent.EXTRA_SUBJECT, "Check out this " + pData.getName());
                i.putExtra(Intent.EXTRA_TEXT, urlStr);
                startActivity(Intent.createChooser(i, "Share in..."));

                break;

            // Bridal accordion headings toggle their section and flip the arrow between up and
            // down.
            case R.id.faq_heading:

                if (mFAQLayout.getVisibility() == View.VISIBLE) {
                    mFAQLayout.setVisibility(View.GONE);
                    mFAQIndicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                } else {
                    mFAQLayout.setVisibility(View.VISIBLE);
                    mFAQIndicator.setBackground(getResources().getDrawable(R.drawable.point_up));
                }
                break;

            case R.id.fabric_care_heading:

                if (mFabricCareLayout.getVisibility() == View.VISIBLE) {
                    mFabricCareLayout.setVisibility(View.GONE);
                    mFabricCareIndicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                } else {
                    mFabricCareLayout.setVisibility(View.VISIBLE);
                    mFabricCareIndicator.setBackground(getResources().getDrawable(R.drawable.point_up));
                }
                break;

            case R.id.size_fit_heading:

                if (mSizeFitLayout.getVisibility() == View.VISIBLE) {
                    mSizeFitLayout.setVisibility(View.GONE);
                    mSizeFitIndicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                } else {
                    mSizeFitLayout.setVisibility(View.VISIBLE);
                    mSizeFitIndicator.setBackground(getResources().getDrawable(R.drawable.point_up));
                }
                break;

            case R.id.stylist_notes_heading:
                if (mStylistNotesLayout.getVisibility() == View.VISIBLE) {
                    mStylistNotesLayout.setVisibility(View.GONE);
                    mStylistNotesIndicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                } else {
                    mStylistNotesLayout.setVisibility(View.VISIBLE);
                    mStylistNotesIndicator.setBackground(getResources().getDrawable(R.drawable.point_up));
                }
                break;

            case R.id.shipping_and_returns:
                intent = new Intent(this, ShippingReturnsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                break;

            // With no reviews and no signed-in customer a login prompt appears; otherwise the
            // review screen opens with the product JSON and the average rating.
            case R.id.review_details_heading:
                if (findViewById(R.id.no_review_layout).getVisibility() == View.VISIBLE && (cache.getString("CUSTOMER_ID") == null || cache.getString("CUSTOMER_ID").isEmpty())) {
                    showAlertDialogForLogin();
                } else {
                    intent = new Intent(getApplicationContext(), ProductReviewActivity.class);
                    intent.putExtra("Product", new Gson().toJson(productList));
                    intent.putExtra("Rating", reviewRating);
                    startActivity(intent);
                    overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                }

                break;

            // Preset amounts: setting the text fires onTextChanged, which deselects the old
            // preset, then the tapped button is highlighted and the amount is validated. Tapping
            // 30 after 50 leaves only 30 highlighted and the field at "30".
            case R.id.fifty_dollars:
                mAmount.setText("50");
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                priceButton = view;
                view.setBackgroundResource(R.drawable.custom_border_price_selected);
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                break;

            case R.id.thirty_dollars:
                mAmount.setText("30");
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                priceButton = view;
                view.setBackgroundResource(R.drawable.custom_border_price_selected);
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                break;

            case R.id.one_hundred_dollars:
                mAmount.setText("100");
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                priceButton = view;
                view.setBackgroundResource(R.drawable.custom_border_price_selected);
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                break;

            case R.id.ten_dollars:
                mAmount.setText("10");
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                priceButton = view;
                view.setBackgroundResource(R.drawable.custom_border_price_selected);
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                break;

            case R.id.three_hundred_dollars:
                mAmount.setText("300");
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                priceButton = view;
                view.setBackgroundResource(R.drawable.custom_border_price_selected);
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                break;

            // Back-in-stock request for the chosen product_id.
            case R.id.notify_button:
                addNotify(0);
                break;
        }
    }

    /**
     * Returns RESULT_OK with Variation 1 to the caller and finishes after the return transition,
     * so shared elements can animate back.
     */
    public void animateImage() {
        Intent intent = new Intent();
        intent.putExtra("Variation", 1);
        setResult(Activity.RESULT_OK, intent);
        finishAfterTransition();
    }

    /**
     * Jumps the image pager to the given page without a smooth scroll.
     */
    public void setPagerItem(int item) {
        mPager.setCurrentItem(item, false);
    }

    // Resolves a redirect link and opens it as a product, a category listing or a web page
    final void getDeeplink(String url, final String fullLink) {

        // The link path goes to the server as redirect; the query of the returned link decides
        // where to go.
        pDialog.showpoDialog();

        HashMap<String, String> options = new HashMap<>();
        options.put("store_id", cache.getString("WEBSITE_ID"));
        options.put("token", cache.getString("API_TOKEN"));
        options.put("redirect", url);

        CategoryApi api = ApiClient.getClient(this, "").create(CategoryApi.class);
        Call<DeeplinkResponse> call = api.getDeeplink(options);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                if (response.isSuccessful()) {
                    try {

                        DeeplinkResponse deeplinkResponse = response.body();
                        String linkUrl = deeplinkResponse.getData().get("link");

                        Uri u = Uri.parse(linkUrl);
                        // product_id takes precedence over category; a link with neither opens the
                        // original full link in the in-app web view.
                        String id = u.getQueryParameter("product_id");
                        String pid = u.getQueryParameter("category");
                        u.getQueryParameter("title");

                        // Product links reload this screen in place after pushing the shown id
                        // onto history, with visual search off.
                        if (id != null && !id.isEmpty()) {
                            productHistory.add(entityId);

                            getProductDetails(id, 0, false);
                        } else if (pid != null && !pid.isEmpty()) {

                                // Category links open the product list tab of the main screen with
                                // the resolved link and close this screen.
                                pDialog.dismissShowpoDialogNew();

                                Intent intent = new Intent(ProductDetailActivity.this, MainActivity.class);
                                intent.putExtra("tab", "TAB_PLP");
                                intent.putExtra("tab_link", u.toString());
                                startActivity(intent);
                                finish();

                        } else {
                            pDialog.dismissShowpoDialogNew();

                            Intent intentWeb = new Intent(ProductDetailActivity.this, HomeWebviewActivity.class);
                            intentWeb.putExtra("url", fullLink);
                            startActivity(intentWeb);
                        }
                    } catch (Exception e) {
                        pDialog.dismissShowpoDialogNew();
                    }
                } else {
                    pDialog.dismissShowpoDialogNew();
                }
            }


            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Only the three main favourite buttons use this listener. It stores the shown product and
     * sets all three to liked, so a tap on one updates the other two.
     */
    @Override
    public void liked(LikeButton likeButton) {

        addItemToFavorites();
        mFaveBtn.setLiked(true);
        mFaveBtn1.setLiked(true);
        mFaveBtn2.setLiked(true);

    }

    /**
     * Removes the shown product from favourites and clears all three buttons.
     */
    @Override
    public void unLiked(LikeButton likeButton) {

        removeItemFromFavorites();
        mFaveBtn.setLiked(false);
        mFaveBtn1.setLiked(false);
        mFaveBtn2.setLiked(false);

    }

    /**
     * Shows the in-page bag confirmation and recolours the cart tab black with a white badge, then
     * restores it. Timeline: 100 ms vertical grow, 1 s pause, 1 s fade out, and the cart tab is
     * restored 550 ms into the fade.
     */
    public void displayAddDialog3() {
        TextView mAddDialogText = (TextView) mAddDialog.findViewById(R.id.add_dialog_text);
        mAddDialogText.setText("It's in the bag");
        ImageView cartImage = (ImageView) findViewById(R.id.cart);
        cartImage.setImageDrawable(getResources().getDrawable(R.drawable.bag_test));

        ((View) findViewById(R.id.tab_cart).getParent()).setBackgroundColor(getResources().getColor(R.color.black));
        findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background_white));
        ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.black));
        ((TextView) findViewById(R.id.text_cart)).setTextColor(getResources().getColor(R.color.white));

        // The scale keeps width at 1 and grows height from 0 to 1 around a pivot at the view's own
        // bottom edge, since type 1 is relative to self and the y value is 1.0.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F, 1, 0.0F, 1, 1.0F);
        scaleAnimation.setDuration(100L);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(scaleAnimation);

        animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {

                    mAddDialog.setVisibility(LinearLayout.VISIBLE);

                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                            alphaAnimation.setDuration(1000L);
                            // fillAfter holds the faded state, so the view stays transparent after
                            // the animation although its visibility stays VISIBLE.
                            alphaAnimation.setFillAfter(true);
                            mAddDialog.startAnimation(alphaAnimation);


                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ImageView cartImage = (ImageView) findViewById(R.id.cart);
                                    cartImage.setImageDrawable(getResources().getDrawable(R.drawable.custom_tab_cart));

                                    ((View) findViewById(R.id.tab_cart).getParent()).setBackground(null);
                                    findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background));
                                    ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.white));
                                    ((TextView) findViewById(R.id.text_cart)).setTextColor(getResources().getColor(R.color.custom_text_color_cart));
                                }
                            }, 550L);




                        }
                    }, 1000L);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            }
        );

        (new Handler()).post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the start until the current message is finished, after the text
                // and views above have been set.
                mAddDialog.startAnimation(animation);
            }
        });
    }

    /**
     * Same grow, 1 s pause and 1 s fade as displayAddDialog3, without recolouring the cart tab.
     * key 1 also sets the "It's in the bag" text; other keys keep the text already in the layout.
     */
    public void displayAddDialog(int key) {

        TextView mAddDialogText = (TextView) mAddDialog.findViewById(R.id.add_dialog_text);

        if (key == 1) {
            mAddDialogText.setText("It's in the bag");
        }

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F, 1, 0.0F, 1, 1.0F);
        scaleAnimation.setDuration(100L);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(scaleAnimation);

        animation.setAnimationListener(new Animation.AnimationListener() {
                                           @Override
                                           public void onAnimationStart(Animation animation) {
                                           }

                                           @Override
                                           public void onAnimationEnd(Animation animation) {
                                               mAddDialog.setVisibility(LinearLayout.VISIBLE);

                                               Handler handler1 = new Handler();
                                               handler1.postDelayed(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                                                       alphaAnimation.setDuration(1000L);
                                                       alphaAnimation.setFillAfter(true);
                                                       mAddDialog.startAnimation(alphaAnimation);
                                                   }
                                               }, 1000L);
                                           }

                                           @Override
                                           public void onAnimationRepeat(Animation animation) {

                                           }
                                       }
        );

        (new Handler()).post(new Runnable() {
            @Override
            public void run() {
                mAddDialog.startAnimation(animation);
            }
        });
    }

    /**
     * Modal add-to-bag dialog: checkout opens the cart tab, sets RESULT_CANCELED and closes this
     * screen without animation, while close and continue shopping only dismiss it.
     */
    public void displayAddDialog2() {
        // Display Dialog
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_to_bag);
        dialog.setCancelable(true);

        final TextView continueShoppingTextView = (TextView) dialog.findViewById(R.id.continue_shopping);
        final TextView checkoutTextView = (TextView) dialog.findViewById(R.id.checkout);
        final View closeTextButton = dialog.findViewById(R.id.close);

        checkoutTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductDetailActivity.this, MainActivity.class);
                intent.putExtra("tab", "TAB_CART");
                startActivity(intent);
                ProductDetailActivity.this.setResult(RESULT_CANCELED);
                finish();
                overridePendingTransition(0, 0);
                dialog.dismiss();
            }
        });

        closeTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        continueShoppingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Fades the select-size warning in with its spacer, keeps it 3 s after the fade-in ends, fades
     * it out, held by fillAfter, and hides the spacer 1.5 s after the fade-out starts.
     */
    public void displaySizeWarningDialog() {
        Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        final Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        fadeOut.setFillAfter(true);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);

        animation.setAnimationListener(new Animation.AnimationListener() {
                                           @Override
                                           public void onAnimationStart(Animation animation) {
                                               mWarningDialog.setVisibility(LinearLayout.VISIBLE);

                                               findViewById(R.id.free_shipping_message_spacer).setVisibility(View.VISIBLE);
                                           }

                                           @Override
                                           public void onAnimationEnd(Animation animation) {
                                               final Handler handler = new Handler();
                                               handler.postDelayed(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       mWarningDialog.startAnimation(fadeOut);

                                                       handler.postDelayed(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               findViewById(R.id.free_shipping_message_spacer).setVisibility(View.GONE);
                                                           }
                                                       }, 1500);
                                                   }
                                               }, 3000);
                                           }

                                           @Override
                                           public void onAnimationRepeat(Animation animation) {

                                           }
                                       }
        );

        (new Handler()).post(new Runnable() {
            @Override
            public void run() {
                mWarningDialog.startAnimation(animation);
                return;
            }
        });
    }

    /**
     * Shows the view and the free shipping spacer for 3 s, only while FREE_SHIPPING_SHOW is true.
     * The flag is then saved false, so later calls do nothing until the flag is set true
     * elsewhere.
     */
    public void expand(final View v) {
        if (cache.getBoolean("FREE_SHIPPING_SHOW")) {
            v.setVisibility(View.VISIBLE);
            findViewById(R.id.free_shipping_message_spacer).setVisibility(View.VISIBLE);
            Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
            fadeOut.setFillAfter(true);
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setVisibility(View.GONE);
                    findViewById(R.id.free_shipping_message_spacer).setVisibility(View.GONE);
                }
            }, 3000);
            cache.save("FREE_SHIPPING_SHOW", false);
        }
    }

    /**
     * Plays a video URL in a full-screen dialog on the UI thread; a tap on the surrounding layout
     * or the end of playback closes the dialog.
     */
    private void playVideo(final String videoUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(ProductDetailActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.vimeoview_layout);
                dialog.show();
                final VideoView videoview = (VideoView) dialog.findViewById(R.id.videoview);
                RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.carousel_layout);
                layout.requestDisallowInterceptTouchEvent(false);
                layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Consuming ACTION_DOWN makes the layout receive the matching ACTION_UP,
                        // which closes the dialog.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                return true;
                            case MotionEvent.ACTION_UP:
                                dialog.dismiss();
                                return false;
                        }
                        return false;
                    }
                });
                videoview.setBackgroundColor(0);
                videoview.setVideoURI(Uri.parse(videoUrl));
                final Handler handler = new Handler();
                videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videoview.requestFocus();
                        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                final MediaController mc = new MediaController(ProductDetailActivity.this);
                                final Runnable myRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mc != null) {
                                            mc.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                };

                                videoview.setMediaController(mc);
                                final FrameLayout videoViewWrapper = (FrameLayout) dialog.findViewById(R.id.videoViewWrapper);
                                // The controller is anchored to the video, moved out of its
                                // current parent into the wrapper and starts hidden.
                                mc.setAnchorView(videoview);
                                ((ViewGroup) mc.getParent()).removeView(mc);
                                videoViewWrapper.addView(mc);
                                mc.setVisibility(View.INVISIBLE);


                                videoview.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        // Each touch shows the controls and restarts a 3 s hide
                                        // delay, because the earlier hide is removed before the
                                        // new one is posted.
                                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                            if (mc != null) {
                                                mc.setVisibility(View.VISIBLE);
                                                handler.removeCallbacks(myRunnable);
                                                handler.postDelayed(myRunnable, 3000);
                                            }
                                            return true;
                                        }
                                        return false;
                                    }
                                });


                            }
                        });
                        videoview.start();
                    }
                });
                videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        handler.removeCallbacks(null);
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Loads shop-the-look products into the second carousel, titled "Style with"; an empty list
     * hides it. Each card shows price, sale price and favourite state, and a tap logs
     * style_with_pdp_click, pushes the shown product onto history and reloads in place.
     */
    private void getShopTheLook(String productId) {
        HashMap<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("token", cache.getString("API_TOKEN"));
        jsonParams.put("store_id", cache.getString("WEBSITE_ID"));
        jsonParams.put("product_id", productId);

        ProductsApi productApi = ApiClient.getClient(this, "").create(ProductsApi.class);
        Call<BatchProductDetailsResponse> callShopTheLook = productApi.getShopTheLook(jsonParams);

        callShopTheLook.enqueue(new Callback<BatchProductDetailsResponse>() {
            @Override
            public void onResponse(Call<BatchProductDetailsResponse> call, Response<BatchProductDetailsResponse> response) {
                if (response.body().getStatus().equalsIgnoreCase("success")) {
                    final ArrayList<ProductListData> products = response.body().getData();

                    final ArrayList<String> productIds = new ArrayList<>();

                    if (products.isEmpty()) {
                        mEmarsysContainer2.setVisibility(LinearLayout.GONE);
                        return;
                    }



                    // remove all views
                    mEmarsysLayout2.removeAllViews();
                    ((TextView) findViewById(R.id.recommender_title_2)).setText("Style with");


                    for (final ProductListData item: products) {
                        productIds.add(item.getEntity_id());
                        View view = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_gray, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
                        TextView description = (TextView) view.findViewById(R.id.prod_description);
                        TextView price = (TextView) view.findViewById(R.id.prod_price);
                        TextView saleTextView = (TextView) view.findViewById(R.id.sale_price);
                        LikeButton likeButton = (LikeButton) view.findViewById(R.id.fave_action);

                        View transparentBg = view.findViewById(R.id.transparent_bg);
                        transparentBg.setVisibility(View.GONE);

                        // The heart starts from cached favourites, and its own listener adds or
                        // removes only that card's product.
                        setFavoriteActiveItem(item.getEntity_id(),likeButton);
                        likeButton.setOnLikeListener(new OnLikeListener() {
                            @Override
                            public void liked(LikeButton likeButton) {
                                addItemToFavorites(item);
                            }

                            @Override
                            public void unLiked(LikeButton likeButton) {
                                removeItemFromFavorites(item);
                            }
                        });

                        // Price shows two decimals; on sale it is struck through in grey and the
                        // special price, parsed as a float, appears beside it.
                        price.setText(StringHelper.getCurrency(item.getCurrency()) + "" + String.format("%.2f", item.getPrice()));

                        if (item.isOnSale()) {
                            price.setTextColor(getResources().getColor(R.color.graphite));
                            price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            saleTextView.setText(StringHelper.getCurrency(item.getCurrency()) + "" + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                            saleTextView.setVisibility(View.VISIBLE);
                        } else {
                            price.setTextColor(getResources().getColor(R.color.solidblack));
                            price.setPaintFlags(price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                            saleTextView.setVisibility(View.GONE);
                        }
                        ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), imageView, 5);
                        description.setText(item.getName());

                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                productHistory.add(entityId);

                                Bundle firebaseEventParams = new Bundle();
                                firebaseEventParams.putString("recommendation_product_id", item.getEntity_id());
                                firebaseEventParams.putString("recommendation_product_name", item.getName());
                                firebaseEventParams.putString("source_product_id", entityId);
                                firebaseEventParams.putString("source_product_name", entityName);
                                ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_click", firebaseEventParams);

                                getProductDetails(item.getEntity_id(), 0, false);
                            }
                        });

                        mEmarsysLayout2.addView(view);
                    }

                    mEmarsysContainer2.setVisibility(LinearLayout.VISIBLE);

                    // Backgrounds: with carousels 1 and 3 visible, 3 is off-white and 1 plain;
                    // with only one of them visible, both get off-white; with neither, both are
                    // plain.
                    if (mEmarsysContainer.getVisibility() == View.VISIBLE && mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                        mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.offwhite));
                        mEmarsysContainer.setBackground(null);
                    } else {
                        if (mEmarsysContainer.getVisibility() == View.VISIBLE || mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                            mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.offwhite));
                            mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.offwhite));
                        } else {
                            mEmarsysContainer.setBackground(null);
                            mEmarsysContainer3.setBackground(null);
                        }
                    }

                    // event for visibility scroll
                    mVisibilityListener2 = new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            if (mEmarsysContainer2.isShown()) {
                                Rect scrollBounds = new Rect();
                                mEmarsysContainer2.getGlobalVisibleRect(scrollBounds);

                                // Visible share is the on-screen area over the full area, in
                                // percent: a 1000×400 carousel with 1000×300 on screen gives 75
                                // and logs. Only values strictly between 49 and 100 log, and after
                                // logging, or once the carousel is not shown, the listener removes
                                // itself.
                                double visiblePercentage = scrollBounds.width() * scrollBounds.height() * 100.0 / (mEmarsysContainer2.getWidth() * mEmarsysContainer2.getHeight());
                                if (visiblePercentage > 49.0 && visiblePercentage < 100) {
                                    BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                                    Bundle firebaseEventParams = new Bundle();
                                    firebaseEventParams.putString("recommender_name", "visenze");
                                    firebaseEventParams.putString("source_product_id", entityId);
                                    firebaseEventParams.putString("source_product_name", entityName);
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_view", firebaseEventParams);

                                    if (mActivityScroller != null) {
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                    }
                                }
                            } else {
                                if (mActivityScroller != null) {
                                    mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                }
                            }
                        }
                    };

                    mActivityScroller.getViewTreeObserver().addOnScrollChangedListener(mVisibilityListener2);

                    // The first touch after the row has been scrolled right logs
                    // style_with_pdp_scroll once and removes the listener; returning false lets
                    // the scroll go on.
                    mEmarsysScroller2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            if (view.getScrollX() > 0) {
                                BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                                Bundle firebaseEventParams = new Bundle();
                                firebaseEventParams.putString("recommender_name", "visenze");
                                firebaseEventParams.putString("source_product_id", entityId);
                                firebaseEventParams.putString("source_product_name", entityName);
                                ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_scroll", firebaseEventParams);

                                mEmarsysScroller2.setOnTouchListener(null);
                            }

                            return false;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<BatchProductDetailsResponse> call, Throwable t) {
                Log.e("Error", "Error: " + t.getMessage());
            }
        });
    }

    /**
     * Posts the product view to the recommender service. On a success status it saves any returned
     * uuid as CLIENT_UUID, loads the main carousel and then one of shop-the-look or style-with, in
     * that order of priority. Any other status, or a failure, makes no carousel request.
     */
    private void sendViewProduct(final String productID) {
        HashMap postBody = new HashMap<String, Object>();
        postBody.put("token", cache.getString("API_TOKEN"));
        postBody.put("store_id", cache.getString("WEBSITE_ID"));
        postBody.put("product_id", productID);

        // Client uuid and hashed login are sent only when cached and non-empty; device_type is
        // always "android".
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            postBody.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            postBody.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }

        postBody.put("device_type", "android");
        EinsteinRecommenderApi einsteinRecommenderApi = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = einsteinRecommenderApi.postViewProductEvent(postBody);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    HashMap<String, String> result = response.body().getData();

                    if (result != null) {
                        if (result.containsKey("uuid") && !result.get("uuid").isEmpty()) {
                            cache.save("CLIENT_UUID", result.get("uuid"));
                        }
                    }

                    getRecommendations(productID);
                    if (cache.getBooleanApplication("shopTheLookSwitch")) {
                        getShopTheLook(entityId);
                    } else if (cache.getBooleanApplication("styleWithRecommenderSwitch")) {
                        getRecommendations2(entityId);
                    } else {
                        mEmarsysContainer2.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Reports which products a carousel showed, with the recommendation uuid and recommender name;
     * a returned uuid replaces CLIENT_UUID.
     */
    private void sendViewRecommendations(ArrayList<String> productIds, String recoUuid, String recommenderName) {

        HashMap postBody = new HashMap<String, Object>();
        postBody.put("token", cache.getString("API_TOKEN"));
        postBody.put("store_id", cache.getString("WEBSITE_ID"));
        postBody.put("product_ids", productIds);
        postBody.put("recommender_name", recommenderName);
        postBody.put("reco_uuid", recoUuid);

        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            postBody.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            postBody.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }

        postBody.put("device_type", "android");

        EinsteinRecommenderApi einsteinRecommenderApi = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = einsteinRecommenderApi.postViewRecommendEvent(postBody);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                HashMap<String, String> result = response.body().getData();
                if (result != null) {
                    if (result.containsKey("uuid") && !result.get("uuid").isEmpty()) {
                        cache.save("CLIENT_UUID", result.get("uuid"));
                    }
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Logs recommender_pdp_click to Firebase, then posts the click with its recommendation uuid to
     * the recommender service and saves any returned uuid.
     */
    private void sendClickRecommendation(String productId, String productName, String recoUuid, String recommenderName) {
        Bundle params = new Bundle();
        params.putString("recommendation_product_id", productId);
        params.putString("recommendation_product_name", productName);
        params.putString("source_product_id", entityId);
        params.putString("source_product_name", entityName);
        params.putString("recommender_name", recommenderName);
        ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_click", params);

        HashMap postBody = new HashMap<String, Object>();
        postBody.put("token", cache.getString("API_TOKEN"));
        postBody.put("store_id", cache.getString("WEBSITE_ID"));
        postBody.put("product_id", productId);
        postBody.put("recommender_name", recommenderName);
        postBody.put("reco_uuid", recoUuid);

        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            postBody.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            postBody.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }

        postBody.put("device_type", "android");

        EinsteinRecommenderApi einsteinRecommenderApi = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = einsteinRecommenderApi.postClickRecommendEvent(postBody);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                HashMap<String, String> result = response.body().getData();
                if (result != null) {
                    if (result.containsKey("uuid") && !result.get("uuid").isEmpty()) {
                        cache.save("CLIENT_UUID", result.get("uuid"));
                    }
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Fills the main carousel with recommendations for the product, titled by the response or "You
     * Might Like These". A card tap pushes history, reports the click and reloads in place. The
     * shown ids are reported afterwards, even when the list was empty.
     */
    private void getRecommendations(String productId) {

        HashMap<String, String> postBody = new HashMap<String, String>();
        postBody.put("token", cache.getString("API_TOKEN"));
        postBody.put("store_id", cache.getString("WEBSITE_ID"));
        postBody.put("product_id", productId);

        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            postBody.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            postBody.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }

        postBody.put("device_type", "android");

        EinsteinRecommenderApi einsteinRecommenderApi = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class);
        Call<EinsteinResponse> call = einsteinRecommenderApi.getPDPRecommendations(postBody);
        call.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    final EinsteinRecommendation data = response.body().getData();
                    final ArrayList<ProductListData> products = response.body().getData().getProducts();
                    final ArrayList<String> pIds = new ArrayList<>();
                    if (products.isEmpty()) {
                        mEmarsysContainer.setVisibility(View.GONE);
                    } else {

                        mEmarsysLayout.removeAllViews();
                        TextView title = findViewById(R.id.recommender_title);
                        if (data.getRecommenderTitle() != null && !data.getRecommenderTitle().isEmpty()) {
                            title.setText(data.getRecommenderTitle());
                        } else {
                            title.setText("You Might Like These");
                        }

                        for (final ProductListData p : products) {
                            pIds.add(p.getEntity_id());
                            View v = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_gray, null);
                            ImageView thumb = (ImageView) v.findViewById(R.id.image_view);

                            TextView productDescription = v.findViewById(R.id.prod_description);
                            final TextView unitPrice = (TextView) v.findViewById(R.id.prod_price);
                            final TextView salePrice = (TextView) v.findViewById(R.id.sale_price);
                            final LikeButton favoriteActionButton = (LikeButton) v.findViewById(R.id.fave_action);
                            final View favTransparentBG = v.findViewById(R.id.transparent_bg);

                            favTransparentBG.setVisibility(View.GONE);
                            setFavoriteActiveItem(p.getEntity_id(), favoriteActionButton);

                            favoriteActionButton.setOnLikeListener(new com.like.OnLikeListener() {
                                @Override
                                public void liked(LikeButton likeButton) {
                                    addItemToFavorites(p);
                                }

                                @Override
                                public void unLiked(LikeButton likeButton) {
                                    removeItemFromFavorites(p);
                                }
                            });

                            unitPrice.setText(StringHelper.getCurrency(p.getCurrency())+""+String.format("%.2f", p.getPrice()));
                            if (!p.isOnSale()) {
                                unitPrice.setTextColor(getResources().getColor(R.color.solidblack));
                                unitPrice.setPaintFlags(unitPrice.getPaintFlags() & ~ Paint.STRIKE_THRU_TEXT_FLAG);
                                salePrice.setVisibility(View.GONE);
                            } else {
                                unitPrice.setTextColor(getResources().getColor(R.color.graphite));
                                unitPrice.setPaintFlags(unitPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                salePrice.setText(StringHelper.getCurrency(p.getCurrency())+""+String.format("%.2f", Float.valueOf(p.getSpecialPrice())));
                                salePrice.setVisibility(View.VISIBLE);
                            }

                            ShowpoApplication.getInstance().loadImageFromUrlCategory(p.getImage(), thumb, 5);
                            productDescription.setText(p.getName());

                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    productHistory.add(entityId);
                                    sendClickRecommendation(p.getEntity_id(), p.getName(), data.getRecoUUID(), data.getRecommenderName());
                                    getProductDetails(p.getEntity_id(), 0, false);
                                }
                            });

                            mEmarsysLayout.addView(v);
                        }
                        mEmarsysContainer.setVisibility(View.VISIBLE);

                        // Backgrounds: with carousels 2 and 3 visible, 3 is off-white and 1 plain;
                        // with one of them, 1 is off-white and 3 plain; with neither, 1 is plain.
                        if (mEmarsysContainer2.getVisibility() == View.VISIBLE && mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                            mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.offwhite));
                            mEmarsysContainer.setBackground(null);
                        } else if (mEmarsysContainer2.getVisibility() == View.VISIBLE || mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                            mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.offwhite));
                            mEmarsysContainer3.setBackground(null);
                        } else {
                            mEmarsysContainer.setBackground(null);
                        }

                        // Log Firebase analytics once more than 49% of the recommendation panel is within the user view
                        mVisibilityListener = new ViewTreeObserver.OnScrollChangedListener() {
                            @Override
                            public void onScrollChanged() {
                                if (mEmarsysContainer.isShown()) {
                                    Rect scrollBounds = new Rect();
                                    mEmarsysContainer.getGlobalVisibleRect(scrollBounds);
                                    // Same area percentage as the other carousels: 600 of 1000
                                    // visible pixels gives 60, inside the logging range.
                                    double mPercentVisible = scrollBounds.width() * scrollBounds.height() * 100.0 / (mEmarsysContainer.getWidth() * mEmarsysContainer.getHeight());

                                    // If more than 49.0 percent and less than 100 percent of user sees the recommendation panel
                                    if (mPercentVisible > 49.0 && mPercentVisible < 100.0) {
                                        Bundle params = new Bundle();
                                        params.putString("recommender_name", data.getRecommenderName());
                                        params.putString("source_product_id", entityId);
                                        params.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_view", params);
                                        if (mActivityScroller != null) {
                                            mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                        }
                                    }
                                } else {
                                    if (mActivityScroller != null) {
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                    }
                                }
                            }
                        };
                        mActivityScroller.getViewTreeObserver().addOnScrollChangedListener(mVisibilityListener);

                        // Log Firebase analytics once user scroll on the recommendation panel
                        mEmarsysScroller.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (v.getScrollX() > 0) {
                                    Bundle params = new Bundle();
                                    params.putString("recommender_name", data.getRecommenderName());
                                    params.putString("source_product_id", entityId);
                                    params.putString("source_product_name", entityName);
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_scroll", params);
                                    // Removing the touch listener here means the scroll event is
                                    // logged at most once per load.
                                    mEmarsysScroller.setOnTouchListener(null);
                                }
                                return false;
                            }
                        });
                    }
                    sendViewRecommendations(pIds, data.getRecoUUID(), data.getRecommenderName());
                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                Log.e("Error", "Error: " + t.getMessage());
            }
        });
    }

    /**
     * Same as sendClickRecommendation but logs the click under style_with_pdp_click.
     */
    private void sendClickRecommendation2(String productId, String productName, String recoUuid, String recommenderName) {
        Bundle params = new Bundle();
        params.putString("recommendation_product_id", productId);
        params.putString("recommendation_product_name", productName);
        params.putString("source_product_id", entityId);
        params.putString("source_product_name", entityName);
        params.putString("recommender_name", recommenderName);
        ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_click", params);

        HashMap postBody = new HashMap<String, Object>();
        postBody.put("token", cache.getString("API_TOKEN"));
        postBody.put("store_id", cache.getString("WEBSITE_ID"));
        postBody.put("product_id", productId);
        postBody.put("recommender_name", recommenderName);
        postBody.put("reco_uuid", recoUuid);

        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            postBody.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            postBody.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }

        postBody.put("device_type", "android");

        EinsteinRecommenderApi einsteinRecommenderApi = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = einsteinRecommenderApi.postClickRecommendEvent(postBody);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                HashMap<String, String> result = response.body().getData();
                if (result != null) {
                    if (result.containsKey("uuid") && !result.get("uuid").isEmpty()) {
                        cache.save("CLIENT_UUID", result.get("uuid"));
                    }
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Fills the second carousel from the complete-the-set recommender, titled "Style with", and
     * logs view, scroll and click events with the recommender name from the response.
     */
    private void getRecommendations2(String productId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_id", productId);
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");
        params.put("recommender_name", "complete-the-set");

        Retrofit retrofit = ApiClient.getClient(this, "");

        EinsteinRecommenderApi apiInterface = retrofit.create(EinsteinRecommenderApi.class);

        Call<EinsteinResponse> call = apiInterface.getRecommendations(params);
        call.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                if (response.body().getStatus().equalsIgnoreCase("success")) {
                    final EinsteinRecommendation data = response.body().getData();
                    ArrayList<ProductListData> productsList = response.body().getData().getProducts();

                    ArrayList<String> mProductIds = new ArrayList<>();

                    if (productsList.isEmpty()) {
                        mEmarsysContainer2.setVisibility(View.GONE);
                    } else {

                        mEmarsysLayout2.removeAllViews();
                        final TextView recommender_title_2 = (TextView) findViewById(R.id.recommender_title_2);

                        if (data.getRecommenderTitle() != null && !data.getRecommenderTitle().isEmpty()) {
                            recommender_title_2.setText("Style with");
                        } else {
                            recommender_title_2.setText("Style with");
                        }


                        for (final ProductListData item : productsList) {

                            mProductIds.add(item.getEntity_id());

                            View view = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_gray, null);
                            ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
                            TextView description = (TextView) view.findViewById(R.id.prod_description);
                            TextView price = (TextView) view.findViewById(R.id.prod_price);
                            TextView specialPrice = (TextView) view.findViewById(R.id.sale_price);

                            LikeButton likeButton = (LikeButton) view.findViewById(R.id.fave_action);
                            View transparentBg = view.findViewById(R.id.transparent_bg);
                            transparentBg.setVisibility(View.GONE);

                            setFavoriteActiveItem(item.getEntity_id(), likeButton);
                            likeButton.setOnLikeListener(new OnLikeListener() {
                                @Override
                                public void liked(LikeButton likeButton) {
                                    addItemToFavorites(item);

                                }

                                @Override
                                public void unLiked(LikeButton likeButton) {
                                    removeItemFromFavorites(item);
                                }
                            });

                            price.setText(StringHelper.getCurrency(item.getCurrency()) + "" + String.format("%.2f", item.getPrice()));
                            if (item.isOnSale()) {
                                price.setTextColor(getResources().getColor(R.color.graphite));
                                price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


                                specialPrice.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                                specialPrice.setVisibility(View.VISIBLE);


                            } else {
                                price.setTextColor(getResources().getColor(R.color.solidblack));
                                price.setPaintFlags(price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

                                specialPrice.setVisibility(View.GONE);
                            }


                            ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), imageView, 5);
                            description.setText(item.getName());


                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    productHistory.add(entityId);


                                    sendClickRecommendation2(item.getEntity_id(), item.getName(), data.getRecoUUID(), data.getRecommenderName());
                                    getProductDetails(item.getEntity_id(), 0, false);

                                }
                            });


                            mEmarsysLayout2.addView(view);
                        }

                        mEmarsysContainer2.setVisibility(View.VISIBLE);

                        // Backgrounds follow the same rule as in getShopTheLook: carousels 1 and 3
                        // both visible gives 3 off-white and 1 plain, one of them gives both
                        // off-white, neither gives both plain.
                        if (mEmarsysContainer.getVisibility() == View.VISIBLE && mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                            mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.offwhite));
                            mEmarsysContainer.setBackground(null);
                        } else if (mEmarsysContainer.getVisibility() == View.VISIBLE || mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                            mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.offwhite));
                            mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.offwhite));
                        } else {
                            mEmarsysContainer.setBackground(null);
                            mEmarsysContainer3.setBackground(null);
                        }

                        // Logs a view event once more than half of the carousel is on screen
                        mVisibilityListener2 = new ViewTreeObserver.OnScrollChangedListener() {
                            public void onScrollChanged() {
                                if (mEmarsysContainer2.isShown()) {
                                    Rect scrollBounds = new Rect();
                                    mEmarsysContainer2.getGlobalVisibleRect(scrollBounds);
                                    // Visible area times 100 over the full area; 450,000 of
                                    // 600,000 pixels gives 75, which logs.
                                    double visibleHeightRatio = scrollBounds.width() * scrollBounds.height() * 100.0;
                                    double visibleHeightPercentage = visibleHeightRatio / (mEmarsysContainer2.getWidth() * mEmarsysContainer2.getHeight());
                                    if (visibleHeightPercentage > 49 && visibleHeightPercentage < 100) {
                                        BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("recommender_name", data.getRecommenderName());
                                        bundle.putString("source_product_id", entityId);
                                        bundle.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_view", bundle);

                                        if (mActivityScroller != null) {
                                            mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                        }
                                    }
                                } else {
                                    if (mActivityScroller != null) {
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                    }
                                }
                            }
                        };
                        mActivityScroller.getViewTreeObserver().addOnScrollChangedListener(mVisibilityListener2);

                        mEmarsysScroller2.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                int scrollX = v.getScrollX();
                                if (scrollX > 0) {
                                    BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("recommender_name", data.getRecommenderName());
                                    bundle.putString("source_product_id", entityId);
                                    bundle.putString("source_product_name", entityName);
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_scroll", bundle);
                                    mEmarsysScroller2.setOnTouchListener(null);
                                }

                                return false;
                            }
                        });
                    }

                    sendViewRecommendations(mProductIds, data.getRecoUUID(), data.getRecommenderName());


                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                Log.e("Error", "Error: " + t.getMessage());

            }
        });
    }

    /**
     * Stops the countdown so it does not tick while paused, since onResume builds a new one, and
     * sets deep-link handling back to enabled after a link tap disabled it.
     */
    @Override
    public void onPause() {

        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }

        ResourceHelper.setDeepLinkingState(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, this);

        super.onPause();
    }

    /**
     * Not cancelable: Ok opens the login screen, Cancel only closes the prompt.
     */
    private void showAlertDialogForLogin() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("You must login first to leave a review.");
        dialogBuilder.setCancelable(false);

        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent intent = new Intent(ProductDetailActivity.this, LoginActivity.class);
                intent.putExtra("title", "Log in");
                startActivity(intent);
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert11 = dialogBuilder.create();
        alert11.show();
    }

    /**
     * Same rule as the toolbar back: pop and reload while history remains; otherwise open the
     * dashboard first when the label is "home" and leave with the slide-out animation.
     */
    @Override
    public void onBackPressed() {
        if (productHistory.size() > 0) {
            getProductDetails(productHistory.get(productHistory.size() - 1), 0, isVisual);
            productHistory.remove(productHistory.size() - 1);
        } else {
            if (toolbarText != null && toolbarText.equalsIgnoreCase("home")) {
                Intent intent = new Intent(ProductDetailActivity.this, MainActivity.class);
                intent.putExtra("tab", "TAB_DASHBOARD");
                startActivity(intent);
            }


            super.onBackPressed();
            overridePendingTransition(R.anim.to_right, R.anim.to_left);
        }


    }

    /**
     * Closes the progress dialog, unregisters the carousel listeners and empties history as the
     * screen goes away.
     */
    @Override
    public void onDestroy() {

        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }

        if (mActivityScroller != null && mVisibilityListener != null) {
            mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener);
        }

        if (mActivityScroller != null && mVisibilityListener2 != null) {
            mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener2);
        }

        if (mActivityScroller != null && mVisibilityListener3 != null) {
            mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener3);
        }

        if (mEmarsysScroller != null) {
            mEmarsysScroller.setOnTouchListener(null);
        }

        if (mEmarsysScroller2 != null) {
            mEmarsysScroller2.setOnTouchListener(null);
        }

        if (mEmarsysScroller3 != null) {
            mEmarsysScroller3.setOnTouchListener(null);
        }

        productHistory.clear();
        super.onDestroy();
    }

    /**
     * Reapplies sale banner colours and text each time the screen comes back and rebuilds the
     * countdown that onPause cancelled, using the same colour and icon rules as the banner code in
     * getProductDetails. Unlike that code, a positive countdown shows the banner here without
     * checking isSaleActive.
     */
    @Override
    public void onResume() {

        final View saleBannerLayout = findViewById(R.id.vwo_layout);
        final TextView saleText = (TextView) findViewById(R.id.title);

        final View mainSaleLayout = findViewById(R.id.vwo_layout2);

        String bgc = cache.getStringApplication("backgroundColor");
        String textColor = cache.getStringApplication("textColor");

        if (bgc != null && !bgc.isEmpty()) {
            if (bgc.contains(",")) {
                try {

                    String[] bcgList = bgc.split(",");
                    int[] colors = {Color.parseColor(bcgList[0]), Color.parseColor(bcgList[1])};
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                    gd.setCornerRadius(0f);

                    mainSaleLayout.setBackground(gd);
                } catch (Exception e) {
                    Log.e("BGC Warning", e.getMessage());
                }
            } else {
                try {
                    mainSaleLayout.setBackgroundColor(Color.parseColor(bgc));
                } catch (Exception e) {
                    Log.e("BGC Warning", e.getMessage());
                }
            }

        }

        if (textColor != null && !textColor.isEmpty()) {
            try {
                saleText.setTextColor(Color.parseColor(textColor));
            } catch (Exception e) {
                Log.e("Text Color Warning", e.getMessage());
            }
        }

        if (ShowpoApplication.countdownTime() > 0) {
            saleBannerLayout.setVisibility(View.VISIBLE);
            saleText.setVisibility(View.VISIBLE);

            if (mCountdownTimer != null) {
                mCountdownTimer.cancel();
                mCountdownTimer = null;
            }

            // A countdown marker in the sale text redraws the title every second from the
            // remaining time; at zero both banner and title hide.
            if (ShowpoApplication.getSaleText().contains("_COUNTDOWN_TIMER_")) {
                mCountdownTimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {
                    public void onTick(long millisUntilFinished) {
                        saleText.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                    }

                    public void onFinish() {
                        saleBannerLayout.setVisibility(View.GONE);
                        saleText.setVisibility(View.GONE);

                    }
                }.start();
            } else if (ShowpoApplication.getSaleText() != null && !ShowpoApplication.getSaleText().isEmpty()) {


                Drawable d = null;

                String imageName = ShowpoApplication.getLandingIcon();

                if (imageName != null) {
                    if (imageName.equalsIgnoreCase("noun-bag")) {
                        d = getDrawable(R.drawable.noun_bag_3407682);
                    } else if (imageName.equalsIgnoreCase("tag")) {
                        d = getDrawable(R.drawable.tag);
                    } else if (imageName.equalsIgnoreCase("announcement")) {
                        d = getDrawable(R.drawable.announcement);
                    }
                }

                if (d != null) {
                    // The leading placeholder character is replaced by the icon
                    String replaceText = "i";
                    SpannableString statusText = new SpannableString(android.text.Html.fromHtml(replaceText + ShowpoApplication.getSaleText(), Html.FROM_HTML_MODE_LEGACY));

                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(d);
                    statusText.setSpan(span, 0, replaceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    saleText.setText(statusText);
                } else {
                    saleText.setText(new SpannableString(android.text.Html.fromHtml(ShowpoApplication.getSaleText().trim(), Html.FROM_HTML_MODE_LEGACY)));
                }
            } else {
                ((View) saleText.getParent()).setVisibility(View.GONE);
            }
        } else {

            if (ShowpoApplication.isSaleActive("pdp")) {
                saleBannerLayout.setVisibility(View.VISIBLE);
                saleText.setVisibility(View.GONE);
            } else {
                saleBannerLayout.setVisibility(View.GONE);
                saleText.setVisibility(View.GONE);
            }

        }
        super.onResume();
    }

    /**
     * Lists every size in a bottom sheet; tapping an in-stock size adds it to the cart at once and
     * closes the sheet 100 ms later.
     */
    public void showBottomSheet() {
        Resources r = getResources();
        DisplayMetrics displayMetrics = r.getDisplayMetrics();
        int heightPadding = r.getDimensionPixelSize(R.dimen.fifteen_dp_fixed);
        // A row counts as four paddings, and the list may use 75% of the screen minus eight
        // paddings: with 45 px padding on a 2000 px screen, 10 sizes need 1800 px against 1500 −
        // 360 = 1140, so the scroll view is capped at 1140 px.
        int heightListItem = 4 * heightPadding;

        int totalListHeight = pData.getChildrenData().size() * heightListItem;

        //space left for the size list within 75% of the screen
        int maxBottomSheetListHeight = (int) (displayMetrics.heightPixels * 0.75f) - 8 * heightPadding;

        final BottomSheetDialog dialogSheet = new BottomSheetDialog(ProductDetailActivity.this, R.style.MyBottomSheetDialogTheme);
        dialogSheet.setContentView(R.layout.cart_bottom_size);
        // Not draggable, sized to its content and opened fully expanded.
        dialogSheet.getBehavior().setDraggable(false);
        dialogSheet.getBehavior().setFitToContents(true);
        dialogSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        ScrollView scrollViewDialog = dialogSheet.findViewById(R.id.scroll_view_dialog);

        LinearLayout container = dialogSheet.findViewById(R.id.comment_selection);

        View cancelBtn = dialogSheet.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSheet.dismiss();
            }
        });

        container.removeAllViews();

        //fix the max height of size list when it does not fit into 75% of the screen
        if (totalListHeight > maxBottomSheetListHeight) {
            scrollViewDialog.getLayoutParams().height = maxBottomSheetListHeight;
        }


        for (ProductSizes product :
                pData.getChildrenData()) {
            View sizeView = getLayoutInflater().inflate(R.layout.item_size_bs, null);
            String size = product.getSizes().get("name");
            ImageView outline = sizeView.findViewById(R.id.select_indicator);
            outline.setBackgroundResource(R.drawable.round_outline);
            sizeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row's outline turns into a check, and the child id goes straight
                    // to addToCart instead of the field.
                    outline.setBackgroundResource(R.drawable.round_check);
                    addToCart(0, product.getChildrenId());
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Dismiss the bottom sheet
                            dialogSheet.dismiss();
                        }
                    };
                    handler.postDelayed(runnable, 100);
                }
            });
            // A qty that cannot be parsed keeps 1.0 and counts as in stock; zero or less shows the
            // out-of-stock marker and removes the row's click listener.
            float cartQty = 1.0f;
            try {
                cartQty = Float.parseFloat(product.getQty());
            } catch (Exception e) {

            }
            boolean isInStock = cartQty > 0.0f;
            if (isInStock) {
                View oos_view = sizeView.findViewById(R.id.oos);
                oos_view.setVisibility(View.INVISIBLE);
            } else {
                View oos_view = sizeView.findViewById(R.id.oos);
                oos_view.setVisibility(View.VISIBLE);
                sizeView.setOnClickListener(null);
            }
            TextView commentText = (TextView) sizeView.findViewById(R.id.comment);
            // Numeric sizes get the site's region code, so site 1 shows "8 (S)" as "AU 8", while a
            // name such as "S/M" stays as it is; unknown site ids keep "AU".
            String countryCode = "AU";
            if(cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
                 countryCode = "AU";
            } else if(cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                 countryCode = "US";
            } else if(cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
                 countryCode = "EU";
            } else if(cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
                 countryCode = "NZ";
            }

            if(product.getName().contains("(")||product.getName().contains(")")){
                String newText = product.getName().split(" ")[0]; // Get the part before the first space
                if(ResourceHelper.isInteger(newText) || ResourceHelper.isFloat(newText)) {
                    commentText.setText(countryCode + " " + newText);
                } else {
                    commentText.setText(newText);
                }

            }
            else if(ResourceHelper.isInteger(product.getName()) || ResourceHelper.isFloat(product.getName())) {
                commentText.setText(countryCode+" "+product.getName());
            } else {
                commentText.setText(product.getName());
            }
            container.addView(sizeView);
        }
        dialogSheet.show();
    }

    /**
     * Any edit to the amount deselects the highlighted preset; the preset buttons highlight
     * themselves again after their own setText.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(priceButton!=null) {
            priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);

        }
    }

    /**
     * Asks for consent before showing adult product images, with at most one dialog showing. OK
     * saves SENSITIVE_CONTENT, so later adult products load directly, and loads the images now;
     * Cancel goes to the dashboard and closes this screen.
     */
    public void showSensitiveContent(){
        if (mDialog == null || !mDialog.isShowing()) {
            // Create custom dialog object
            final Dialog dialog = new Dialog(ProductDetailActivity.this);
            // Include dialog_sensitive_content.xml file
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_sensitive_content);
            dialog.setCancelable(false);

            // set click handlers for the dialog buttons
            TextView cancelButton = (TextView) dialog.findViewById(R.id.dialog_cancel);

            TextView okButton = (TextView) dialog.findViewById(R.id.dialog_ok);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cache.save("SENSITIVE_CONTENT", true);
                    mPager.setAdapter(new ProductPagerAdapter(ProductDetailActivity.this, productImages, pData.isGiftCard(), false));
                    mTabLayout.setupWithViewPager(mPager, true);
                    dialog.dismiss();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProductDetailActivity.this, com.elvetia.showpo.activity.MainActivity.class);
                    intent.putExtra("tab", "TAB_DASHBOARD");
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0, 0);
                    dialog.dismiss();
                }
            });
            mDialog = dialog;
            dialog.show();
        }
    }

    /**
     * Inflates a card per product into the given layout with price, sale price, image and name; a
     * tap pushes the shown product onto history and reloads in place. These cards get no favourite
     * wiring.
     */
    private void populateRecommender(final LinearLayout emasysLayout2,final ArrayList<ProductListData> productsList, final int length){
        if(length == 1) {
            for (final ProductListData p: productsList) {
                LayoutInflater inflater = getLayoutInflater();
                View layout = null;
                layout = inflater.inflate(R.layout.item_gridview_product_einstein_gray, null);
                ImageView image = (ImageView) layout.findViewById(R.id.image_view);
                TextView description = (TextView) layout.findViewById(R.id.prod_description);
                TextView price = (TextView) layout.findViewById(R.id.prod_price);
                TextView salePrice = (TextView) layout.findViewById(R.id.sale_price);

                price.setText(StringHelper.getCurrency(p.getCurrency())+""+ String.format("%.2f",p.getPrice()));

                if(p.isOnSale()) {
                    price.setTextColor(getResources().getColor(R.color.graphite));
                    price.setPaintFlags(price.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                    salePrice.setText(StringHelper.getCurrency(p.getCurrency())+""+String.format("%.2f",Float.valueOf(p.getSpecialPrice())));
                    salePrice.setVisibility(View.VISIBLE);
                } else {
                    price.setTextColor(getResources().getColor(R.color.solidblack));
                    price.setPaintFlags(price.getPaintFlags()& (~ Paint.STRIKE_THRU_TEXT_FLAG));
                    salePrice.setVisibility(View.GONE);
                }
                ShowpoApplication.getInstance().loadImageFromUrlCategory(p.getImage(), image, 5);
                description.setText(p.getName());
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productHistory.add(entityId);
                        getProductDetails(p.getEntity_id(), 0, false);
                    }
                });

                emasysLayout2.addView(layout);
            }
        }
        else {

            for (final ProductListData p: productsList) {
                LayoutInflater inflater = getLayoutInflater();
                View layout = null;
                layout = inflater.inflate(R.layout.item_gridview_product_einstein_gray, null);
                ImageView image = (ImageView) layout.findViewById(R.id.image_view);
                TextView description = (TextView) layout.findViewById(R.id.prod_description);
                TextView price = (TextView) layout.findViewById(R.id.prod_price);
                TextView salePrice = (TextView) layout.findViewById(R.id.sale_price);

                price.setText(StringHelper.getCurrency(p.getCurrency())+""+ String.format("%.2f",p.getPrice()));

                if(p.isOnSale()) {
                    price.setTextColor(getResources().getColor(R.color.graphite));
                    price.setPaintFlags(price.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                    salePrice.setText(StringHelper.getCurrency(p.getCurrency())+""+String.format("%.2f",Float.valueOf(p.getSpecialPrice())));
                    salePrice.setVisibility(View.VISIBLE);
                } else {
                    price.setTextColor(getResources().getColor(R.color.solidblack));
                    price.setPaintFlags(price.getPaintFlags()& (~ Paint.STRIKE_THRU_TEXT_FLAG));
                    salePrice.setVisibility(View.GONE);
                }
                ShowpoApplication.getInstance().loadImageFromUrlCategory(p.getImage(), image, 5);

                description.setText(p.getName());
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productHistory.add(entityId);
                        getProductDetails(p.getEntity_id(), 0, false);
                    }
                });


                emasysLayout2.addView(layout);

            }
        }
    }

    /**
     * Turns visual-search ids into product cards for the third carousel, titled "SEE SIMILAR"; an
     * empty list hides it. A card tap logs view_similar_pdp_click, pushes history and reloads in
     * place.
     */
    private void getBatchProducts(ArrayList<String> productSkus, int pageNum) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("token", cache.getString("API_TOKEN"));
        data.put("store_id", cache.getString("WEBSITE_ID"));
        data.put("product_ids",productSkus );

        Call<BatchProductDetailsResponse> call = ApiClient.getClient(ProductDetailActivity.this,"").create(ProductsApi.class).getBatchProductDetails(data);
        call.enqueue(new Callback<BatchProductDetailsResponse>() {
            @Override
            public void onResponse(Call<BatchProductDetailsResponse> call, Response<BatchProductDetailsResponse> response) {
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    ArrayList<ProductListData> productList = response.body().getData();
                    if (!productList.isEmpty()) {
                        mEmarsysLayout3.removeAllViews();
                        ((TextView) findViewById(R.id.recommender_title_3)).setText("SEE SIMILAR");
                        int rcmCounter = 0;

                        for (final ProductListData rs : productList) {
                            // Only the first six products become cards, so 12 results give six.
                            if (rcmCounter >= 6) {
                                break;
                            }
                            rcmCounter++;
                            final LayoutInflater inflater = getLayoutInflater();
                            //inflate the product card for the similar products
                            final View layout = inflater.inflate(R.layout.item_gridview_product_einstein_gray, null);

                            ImageView image = (ImageView) layout.findViewById(R.id.image_view);
                            TextView description = (TextView) layout.findViewById(R.id.prod_description);
                            TextView price = (TextView) layout.findViewById(R.id.prod_price);
                            TextView salePrice = (TextView) layout.findViewById(R.id.sale_price);
                            LikeButton likeButton = (LikeButton) layout.findViewById(R.id.fave_action);

                            View transparent_bg = layout.findViewById(R.id.transparent_bg);
                            transparent_bg.setVisibility(View.GONE);
                            setFavoriteActiveItem(rs.getEntity_id(), likeButton);

                            likeButton.setOnLikeListener(new OnLikeListener() {
                                @Override
                                public void liked(LikeButton likeButton) {
                                    addItemToFavorites(rs);
                                }

                                @Override
                                public void unLiked(LikeButton likeButton) {
                                    removeItemFromFavorites(rs);
                                }
                            });

                            //set product price
                            price.setText(StringHelper.getCurrency(rs.getCurrency()) + "" + String.format("%.2f", Double.valueOf(rs.getPrice())));
                            if (rs.isOnSale()) {
                                price.setTextColor(getResources().getColor(R.color.graphite));
                                price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                salePrice.setText(StringHelper.getCurrency(rs.getCurrency()) + "" + String.format("%.2f", Float.valueOf(rs.getSpecialPrice())));
                                salePrice.setVisibility(View.VISIBLE);
                            } else {
                                price.setTextColor(getResources().getColor(R.color.solidblack));
                                price.setPaintFlags(price.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                                salePrice.setVisibility(View.GONE);
                            }


                            ShowpoApplication.getInstance().loadImageFromUrlCategory(rs.getImage(), image, 5);

                            description.setText(rs.getName());

                            layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    productHistory.add(entityId);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("recommendation_product_id", rs.getEntity_id());
                                    bundle.putString("recommendation_product_name", rs.getName());
                                    bundle.putString("source_product_id", entityId);
                                    bundle.putString("source_product_name", entityName);
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("view_similar_pdp_click", bundle);

                                    getProductDetails(rs.getEntity_id(), 0, false);
                                }
                            });

                            mEmarsysLayout3.addView(layout);
                            mEmarsysContainer3.setVisibility(View.VISIBLE);

                            // Backgrounds, recomputed after each card: carousels 1 and 2 visible
                            // gives 3 off-white and 1 plain; only 1 gives 1 off-white; only 2
                            // gives 3 off-white; neither leaves 3 plain.
                            if (mEmarsysContainer.getVisibility() == View.VISIBLE && mEmarsysContainer2.getVisibility() == View.VISIBLE) {
                                mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.offwhite));
                                mEmarsysContainer.setBackground(null);
                            } else if (mEmarsysContainer.getVisibility() == View.VISIBLE) {
                                mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.offwhite));
                                mEmarsysContainer3.setBackground(null);
                            } else if (mEmarsysContainer2.getVisibility() == View.VISIBLE) {
                                mEmarsysContainer.setBackground(null);
                                mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.offwhite));
                            } else {
                                mEmarsysContainer3.setBackground(null);
                            }
                            // A new listener is created for every card added in this loop and
                            // replaces the one registered before it.
                            if (mVisibilityListener3 != null) {
                                mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener3);
                            }
                            mVisibilityListener3 = new ViewTreeObserver.OnScrollChangedListener() {
                                @Override
                                public void onScrollChanged() {
                                    if (mEmarsysContainer3.isShown()) {
                                        Rect scrollBounds = new Rect();
                                        mEmarsysContainer3.getGlobalVisibleRect(scrollBounds);
                                        // Same area percentage rule: a value strictly between 49
                                        // and 100 logs view_similar_pdp_view once.
                                        double visibilityRatio = scrollBounds.width() * scrollBounds.height() * 100.0 / (mEmarsysContainer3.getWidth() * mEmarsysContainer3.getHeight());

                                        if (visibilityRatio > 49 && visibilityRatio < 100) {
                                            if(BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                            }
                                            Bundle secondBundle = new Bundle();
                                            secondBundle.putString("source_product_id", entityId);
                                            secondBundle.putString("source_product_name", entityName);
                                            ShowpoApplication.mFirebaseAnalytics.logEvent("view_similar_pdp_view", secondBundle);

                                            //remove the listener to avoid duplicate views count
                                            if(mActivityScroller!=null) {
                                                mActivityScroller.getViewTreeObserver()
                                                        .removeOnScrollChangedListener(this);
                                            }
                                        }
                                    } else {
                                        //remove the listener to avoid duplicate views count
                                        if(mActivityScroller!=null) {
                                            mActivityScroller.getViewTreeObserver()
                                                    .removeOnScrollChangedListener(this);
                                        }
                                    }
                                }
                            };
                            //set on change listener only when there are products present
                            mActivityScroller.getViewTreeObserver()
                                    .addOnScrollChangedListener(mVisibilityListener3);

                            mEmarsysScroller3.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    int scroll = v.getScrollX();
                                    // The first touch after the row has moved right logs
                                    // view_similar_pdp_scroll and removes this listener.
                                    if (scroll > 0) {
                                        if(BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putString("source_product_id", entityId);
                                        bundle.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("view_similar_pdp_scroll", bundle);
                                        mEmarsysScroller3.setOnTouchListener(null);
                                    }
                                    return false;
                                }
                            });
                        }
                    } else {
                        mEmarsysContainer3.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<BatchProductDetailsResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Each result's image name is used as a product id for the batch lookup; no results, errors
     * and cancellations hide the third carousel.
     */
    @Override
    public void onSearchResult(ResultList resultList) {
        if(!resultList.getImageList().isEmpty()) {
            ArrayList<String> productSku = new ArrayList<>();
            for(ImageResult l:resultList.getImageList()){
                productSku.add(l.getImageName());
            }
            getBatchProducts(productSku, resultList.getPage());

        } else {
            mEmarsysContainer3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchError(String s) {
        mEmarsysContainer3.setVisibility(View.GONE);
    }

    @Override
    public void onSearchCanceled() {
        mEmarsysContainer3.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
