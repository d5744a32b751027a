package com.elvetia.showpo.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.CandidlRecyclerViewAdapter;
import com.elvetia.showpo.adapter.ProductDetailRecyclerViewAdapter;
import com.elvetia.showpo.adapter.ProductPagerAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.CandidAPI;
import com.elvetia.showpo.api.CandidClient;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.CandidData;
import com.elvetia.showpo.model.CartListData;
import com.elvetia.showpo.model.CartProduct;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.GeneralResponse;
import com.elvetia.showpo.model.GiftcardData;
import com.elvetia.showpo.model.ProductDetailsData;
import com.elvetia.showpo.model.ProductImageData;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.ProductSizes;
import com.elvetia.showpo.model.Promotions;
import com.elvetia.showpo.model.ReviewSummary;
import com.elvetia.showpo.model.SimpleData;
import com.elvetia.showpo.model.SimpleProductData;
import com.elvetia.showpo.model.ViewsData;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;
import com.elvetia.showpo.utils.ValidationUtils;
import com.elvetia.showpo.widget.CustomRatingBar;
import com.elvetia.showpo.widget.CustomViewPager;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class shows the Product Details of individual products
 */
public class OldProductDetailActivity extends AppCompatActivity implements View.OnClickListener, OnLikeListener, TextWatcher {

    /**
     * Tag for this screen's debug and error log lines.
     */
    private static String TAG = "OldProductDetailActivity";
    /**
     * Size label of the chip last tapped in stock. It is reset to null on every product load so a
     * new product starts with no highlighted chip, and the size tap handlers use it to restore the
     * previous chip's look.
     */
    private TextView mCurrentSize;
    /**
     * The only countdown timer that drives the sale banner text. It is cancelled before a new one
     * is created in getProductDetails and onResume, and it is cancelled again in onPause so it
     * stops ticking while the screen is hidden.
     */
    private CountDownTimer mCountdownTimer;

    /**
     * Stack of product entity ids the user came from. A colourway or recommendation tap pushes the
     * id being left, the toolbar back button and onBackPressed pop the last one and reload it, and
     * onDestroy clears the stack.
     */
    ArrayList<String> productHistory = new ArrayList<>();
    /**
     * Raw JSON of the "listdata" extra. It stays null when the screen was opened without that
     * extra, and it is appended to arrayListProduct each time the add button passes the size
     * check.
     */
    String string_productDetails;
    private ScrollView mActivityScroller;
    /**
     * Image URLs for the pager: the main image first, then the small version of each gallery
     * image. It is rebuilt on every load and reused by the sensitive-content OK button.
     */
    ArrayList<String> productImages;
    /**
     * Colourway variants parsed from the "allColours" related products; one thumbnail is drawn per
     * entry.
     */
    ArrayList<SimpleProductData> simpleProductArray = new ArrayList<>();
    private TabLayout mTabLayout;
    /**
     * Gift card preset amount button that is currently highlighted. setupContentView starts it as
     * the fifty button, so the preset handlers in onClick can always reset the old highlight, and
     * onTextChanged clears its highlight when the amount text changes.
     */
    private View priceButton;
    /**
     * "Added to bag" overlay that displayAddDialog fades in and then hides again.
     */
    private LinearLayout mAddDialog;
    /**
     * Overlay shown when the add button is pressed before a size has been chosen, which leaves
     * product_id empty.
     */
    private View mWarningDialog;
    /**
     * Upsell products from the "upsellItems" related entry, rebuilt on each load and handed to the
     * horizontal upsell list.
     */
    ArrayList<ProductDetailsData> upsellProductArray = new ArrayList<>();

    /**
     * Favourites of a guest user, parsed from the JSON that ResourceHelper.getFavoriteList
     * returns.
     */
    private ArrayList<ProductListData> tempFaveCachedList = new ArrayList<>();
    /**
     * Working copy that setFavoriteActive scans for the current entity id when nobody is logged
     * in.
     */
    private ArrayList<ProductListData> tempFaveList = new ArrayList<>();

    private RelativeLayout mDetailsHeading;
    private ImageView mDetailsIndicator;

    /**
     * Bottom navigation tabs. setupBottomTabs binds them, and onClick sends each one to
     * MainActivity with a matching "tab" extra.
     */
    private View mDashboardFragment, mShopFragment, mCartFragment, mFavoritesFragment, mAccountFragment;
    /**
     * Shared key/value store obtained in onCreate. It supplies the store id, API token, customer
     * id, badge counts and the flags used below.
     */
    private Cache cache;
    /**
     * List-form of the current product. It comes from the "listdata" extra at first and is then
     * replaced by pData.convertToProductListData() on every load. The favourites helpers and the
     * review screen use it.
     */
    private ProductListData productList;
    private ArrayList<String> pdpAccordion;

    private CustomViewPager mPager;
    /**
     * Progress dialog wrapper. Each network call shows it, and the success, retry-exhausted and
     * failure paths dismiss it.
     */
    private ProgressDialogUtils pDialog;
    private LikeButton mFaveBtn;
    private TextView mProductName, mPrice, mSalePrice, mPriceDes, mShippingAndReturnsTitle;
    /**
     * Average rating from the review summary. It is only assigned when the product has reviews,
     * and it is passed to the review screen as the "Rating" extra.
     */
    private Double reviewRating;

    private TextView mToolbarText, mReviewCount, mReviewScore, mDetailsText, mFinalSaleText, mLowStock;
    private TextView mAddToCartBtn, mSelectedSize, mSizeGuide, mOutOfStockBtn;
    private View mShareButton, mReviewLayout, mShippingAndReturns, mNotify;
    private View mFabricCareHeading, mFabricCareIndicator, mFabricCareLayout;
    private View mSizeFitHeading, mSizeFitIndicator, mSizeFitLayout;
    private TextView mFabricCareText;
    private WebView mSizeFitText;
    private View mFAQHeading, mFAQIndicator, mFAQLayout;
    private TextView mFAQText;
    private View mBridalDetailHeading, mBridalDetailIndicator, mBridalDetailLayout;
    private TextView mBridalDetailText;
    private View mDeliveryHeading, mDeliveryIndicator, mDeliveryLayout;
    private TextView mDeliveryText;
    private View mStylistNotesHeading, mStylistNotesIndicator, mStylistNotesLayout;
    private TextView mStylistNotesText;

    private CustomRatingBar mReviewBar;
    private View mBackBtn, mAfterpayLayout, mMoreInfo;
    private View mColorContainer, mSizeContainer;
    private LinearLayout mSizeLayout;
    private Spinner mColorSpinner;
    private RecyclerView mCandidListView;
    private LinearLayout mCandidContainer, mEmarsysContainer, mUpsellContainer, mEmarsysLayout;
    private RelativeLayout mDetailsLayout;
    private RecyclerView mUpsellListView;
    private HorizontalScrollView mEmarsysScroller;

    /**
     * Scroll listener that logs a recommender view once the recommendation strip is mostly on
     * screen. It is detached at the start of each new product load and in onDestroy.
     */
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener;

    /**
     * product_id is the entity id sent to the cart and notify APIs. It is cleared on each load,
     * set by a size chip tap, or set to the product's own id for simple products and gift cards.
     * The add button treats an empty value as "no size chosen".
     */
    String product_id = "", product_name = "", product_price = "", product_attribute = "", product_size = "";
    String selected_category = "";
    /**
     * Existing gift card parsed from the "giftcardData" extra. When present, the form is prefilled
     * and the add button is relabelled "Update Giftcard", and that label later makes onClick call
     * updateGiftcard instead of addToCart.
     */
    GiftcardData giftcardDetails;
    /**
     * Entity id of the loaded product. Colourway taps compare against it so that tapping the
     * colour already shown does not reload the page.
     */
    private String selectId = "";
    /**
     * Index of the colourway whose entity id matches the loaded product, used to preselect the
     * colour spinner.
     */
    private int selectedColor = 0;
    /**
     * Every listing JSON whose add button passed the size check. It is saved as one string under
     * ITEM_PRODUCT_DETAILS after each press.
     */
    ArrayList<String> arrayListProduct = new ArrayList<>();

    private String str_fave_list_from_cache = "";
    /**
     * Id of the product on screen. It is set from listdata, replaced by a non-empty "entityId"
     * extra, and replaced again by every getProductDetails call. The favourite check and the
     * recommendation analytics read it as the source product id.
     */
    private String entityId = "";
    /**
     * Name of the product on screen, reported as the source product name in recommendation
     * analytics.
     */
    private String entityName = "";

    //Product Layout
    private View mPlay1, mPlay2, mVideoLayout;
    /**
     * Sensitive-content dialog currently in use, kept so a second call to showSensitiveContent
     * while it is showing does not stack another dialog.
     */
    private Dialog mDialog;
    /**
     * isVisual marks a visual-search visit and is forwarded to favourites and analytics. isShoe is
     * derived from the attribute set name and chooses the shoe size guide over the regular one.
     */
    private boolean isVisual = false, isShoe = false;

    // Giftcard Layouts
    private EditText mAmount, mSenderName, mSenderEmail, mRecipientName, mRecipientEmail, mMessage, edittext;
    /**
     * Error indicators for the gift card fields, toggled by ValidationUtils alongside each field.
     */
    private View mAmountError, mSenderNameError, mSenderEmailError, mRecipientNameError, mRecipientEmailError;
    /**
     * Date last chosen in the gift card date picker. It starts at today, and the picker reopens on
     * whatever was picked last.
     */
    private Calendar myCalendar;
    private TextView mAmountErrorText;

    /**
     * Cart item id of the gift card being edited, taken from the "itemId" extra and sent with
     * updateGiftcard.
     */
    private String itemId = "";

    /**
     * Reads the launch extras and starts the first product load. The real layout is only inflated
     * after the product arrives, because gift cards and regular products use different layouts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog and cache must exist before getProductDetails runs, since it shows the dialog
        // and reads the store id and token.
        pDialog = new ProgressDialogUtils(this);
        cache = Cache.getInstance(this);
        cache.getString("user_id");
        cache.getStringApplication("pdpAccordionSections");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.setTitle("");

        // Temporary layout shown while the request runs; setupContentView replaces it once the
        // product type is known.
        setContentView(R.layout.activity_product_detail_2);

        // Badges start hidden; setupBottomTabs reveals them from the cached counts after the real
        // layout is inflated.
        findViewById(R.id.cart_badge_bg).setVisibility(View.INVISIBLE);
        findViewById(R.id.favorites_badge_bg).setVisibility(View.INVISIBLE);

        // A listing screen can pass the whole ProductListData as JSON, which gives an initial
        // entity id and a product for favourites before the API answers.
        String listdata = getIntent().getStringExtra("listdata");
        if (listdata != null) {
            string_productDetails = listdata;
            Log.d(TAG, string_productDetails);
            Gson gson = new Gson();
            productList = gson.fromJson(string_productDetails, ProductListData.class);
            entityId = productList.getEntity_id();
        }

        isVisual = getIntent().getBooleanExtra("isVisual", false);

        // A non-empty "entityId" extra wins over the id from listdata, so callers can open a
        // product with an id alone.
        String eId = getIntent().getStringExtra("entityId");
        if (eId != null && !eId.isEmpty()) entityId = eId;

        String category = getIntent().getStringExtra("category");
        if (category != null && !category.isEmpty()) selected_category = category;

        // A gift card being edited from the cart arrives as JSON and is applied after the product
        // loads.
        if (getIntent().getStringExtra("giftcardData") != null && !getIntent().getStringExtra("giftcardData").isEmpty())
            giftcardDetails = new Gson().fromJson(getIntent().getStringExtra("giftcardData"), GiftcardData.class);

        if (getIntent().getStringExtra("itemId") != null && !getIntent().getStringExtra("itemId").isEmpty())
            itemId = getIntent().getStringExtra("itemId");

        // Count 0 starts the retry counter; getProductDetails calls itself with count + 1 on a bad
        // response or a failure.
        getProductDetails(entityId, 0, isVisual);
    }

    /**
     * Inflates the gift card or regular layout and binds its views to fields. It runs on every
     * successful load, so all view fields point at the latest layout, and it ends by refreshing
     * the favourite state and the bottom tabs.
     */
    private void setupContentView(boolean isGiftCard) {
        if (isGiftCard) {
            // Gift card layout: amount presets, sender and recipient fields, a message field and a
            // send date.
            setContentView(R.layout.activity_product_detail_giftcard);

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

            // All five preset buttons share the activity's onClick, which sets the amount and
            // moves the highlight.
            View tenDollar = findViewById(R.id.ten_dollars);
            View thirtyDollar = findViewById(R.id.thirty_dollars);
            View fiftyDollar = findViewById(R.id.fifty_dollars);
            View oneHundredDollar = findViewById(R.id.one_hundred_dollars);
            View threeHundredDollar = findViewById(R.id.three_hundred_dollars);
            tenDollar.setOnClickListener(this);
            thirtyDollar.setOnClickListener(this);
            fiftyDollar.setOnClickListener(this);
            oneHundredDollar.setOnClickListener(this);
            threeHundredDollar.setOnClickListener(this);

            // The form starts at 50 with the fifty button highlighted and validated, so
            // priceButton is never null when a preset button or the text watcher touches it.
            mAmount.setText("50");
            priceButton = fiftyDollar;
            fiftyDollar.setBackgroundResource(R.drawable.custom_border_price_selected);
            // The validate calls return a value that onClick adds up across all fields; a total of
            // zero means every field passed.
            ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);

            myCalendar = Calendar.getInstance();
            // Writes the picked date back as dd-MM-yyyy with Locale.US, so the digits stay ASCII.
            // For example, day 5 of month index 2 becomes "05-03-" followed by the year, because
            // DatePicker months are zero-based and MM is one-based.
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    String myFormat = "dd-MM-yyyy";
                    SimpleDateFormat newformat = new SimpleDateFormat(myFormat, Locale.US);

                    edittext.setText(newformat.format(myCalendar.getTime()));
                }

            };
            // "Today" is a placeholder value that addToCart and updateGiftcard replace with the
            // current date. Making the field non-focusable but clickable stops the keyboard from
            // opening and lets a tap open the picker instead.
            edittext.setText("Today");
            edittext.setFocusable(false);
            edittext.setClickable(true);
            edittext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(OldProductDetailActivity.this, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    // Non-cancelable, so the picker only closes through its own buttons.
                    datePickerDialog.setCancelable(false);
                    datePickerDialog.show();
                }
            });

            // Removing before adding keeps exactly one registration of this activity as the amount
            // watcher.
            mAmount.removeTextChangedListener(this);
            mAmount.addTextChangedListener(this);

            // Store ids 1 to 4 choose the currency and range shown in the amount error; any other
            // id keeps the layout's own text.
            String WEBSITE_ID = cache.getString("WEBSITE_ID");
            switch (WEBSITE_ID) {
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

            // Each field is validated again when it loses focus, using the same modes as the
            // submit check in onClick.
            ValidationUtils.setOnFocusValidationListener(mAmount, mAmountError, 2, this);
            ValidationUtils.setOnFocusValidationListener(mSenderName, mSenderNameError, 0, this);
            ValidationUtils.setOnFocusValidationListener(mSenderEmail, mSenderEmailError, 1, this);
            ValidationUtils.setOnFocusValidationListener(mRecipientName, mRecipientNameError, 0, this);
            ValidationUtils.setOnFocusValidationListener(mRecipientEmail, mRecipientEmailError, 1, this);
        }
        // Regular Products
        else {
            // Regular layout. Every accordion section starts hidden, and getProductDetails reveals
            // a section only when the product has content for it.
            setContentView(R.layout.activity_product_detail);

            mLowStock = (TextView) findViewById(R.id.low_stock_message);

            // The video row and its play buttons start hidden; only bridal products with both
            // video links show them.
            mVideoLayout = findViewById(R.id.video_layout);
            mPlay1 = findViewById(R.id.play_1);
            mPlay2 = findViewById(R.id.play_2);
            mVideoLayout.setVisibility(View.GONE);
            mPlay1.setVisibility(View.GONE);
            mPlay2.setVisibility(View.GONE);

            mSizeFitHeading = findViewById(R.id.size_fit_heading);
            mSizeFitLayout = findViewById(R.id.size_fit_layout);
            mSizeFitIndicator = findViewById(R.id.size_fit_indicator);
            // Size and fit content is an HTML table, so it is rendered in a WebView rather than a
            // TextView.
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

            mBridalDetailHeading = findViewById(R.id.bridal_details_heading);
            mBridalDetailLayout = findViewById(R.id.bridal_details_layout);
            mBridalDetailIndicator = findViewById(R.id.bridal_details_indicator);
            mBridalDetailText = (TextView) findViewById(R.id.bridal_details_text);
            mBridalDetailHeading.setVisibility(View.GONE);
            mBridalDetailLayout.setVisibility(View.GONE);
            mBridalDetailHeading.setOnClickListener(this);

            mDeliveryHeading = findViewById(R.id.delivery_details_heading);
            mDeliveryLayout = findViewById(R.id.delivery_details_layout);
            mDeliveryIndicator = findViewById(R.id.delivery_indicator);
            mDeliveryText = (TextView) findViewById(R.id.delivery_details_text);
            mDeliveryHeading.setVisibility(View.GONE);
            mDeliveryLayout.setVisibility(View.GONE);
            mDeliveryHeading.setOnClickListener(this);

            mStylistNotesHeading = findViewById(R.id.stylist_notes_heading);
            mStylistNotesLayout = findViewById(R.id.stylist_notes_layout);
            mStylistNotesIndicator = findViewById(R.id.stylist_notes_indicator);
            mStylistNotesText = (TextView) findViewById(R.id.stylist_notes_text);
            mStylistNotesHeading.setVisibility(View.GONE);
            mStylistNotesLayout.setVisibility(View.GONE);
            mStylistNotesHeading.setOnClickListener(this);

            // Views for price, sizes, reviews and the notify button that getProductDetails fills
            // for regular products.
            mAfterpayLayout = findViewById(R.id.afterpay_layout);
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
            // Horizontal manager so the candid items scroll sideways.
            LinearLayoutManager candidManager = new LinearLayoutManager(this);
            candidManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mCandidListView.setHasFixedSize(true);
            mCandidListView.setLayoutManager(candidManager);
            mColorContainer = findViewById(R.id.color_container);
            mSizeContainer = findViewById(R.id.size_container);
            mColorSpinner = (Spinner) findViewById(R.id.color_spinner);
            mReviewLayout = findViewById(R.id.review_details_heading);
            mReviewCount = (TextView) findViewById(R.id.review_count);
            mReviewScore = (TextView) findViewById(R.id.review_score);
            mReviewBar = (CustomRatingBar) findViewById(R.id.review_bar);
            mShippingAndReturns = findViewById(R.id.shipping_and_returns);
            mMoreInfo = findViewById(R.id.payment_type);
            mMoreInfo.setOnClickListener(this);
            mSizeGuide.setOnClickListener(this);
            mReviewLayout.setOnClickListener(this);
            mShippingAndReturns.setOnClickListener(this);
            mNotify.setOnClickListener(this);
            // The notify button starts hidden on every load.
            mNotify.setVisibility(View.GONE);
            // Raised above the sibling views so the size warning overlay draws on top of the page.
            mWarningDialog.bringToFront();

            // An application-wide switch decides whether the reviews row appears at all.
            if (ShowpoApplication.getProductReviewSwitch())
                mReviewLayout.setVisibility(View.VISIBLE);
            else
                mReviewLayout.setVisibility(View.GONE);

            TextView mColor = (TextView) findViewById(R.id.color_label);
            // Every known store shows mAfterpayLayout. Store "2" uses the "Color" spelling and the
            // others use "Colour". An unknown store id leaves both as the layout defines them.
            String WEBSITE_ID = cache.getString("WEBSITE_ID");
            switch (WEBSITE_ID) {
                case "1":
                    mAfterpayLayout.setVisibility(View.VISIBLE);
                    mColor.setText("Colour: ");
                    break;
                case "2":
                    mAfterpayLayout.setVisibility(View.VISIBLE);
                    mColor.setText("Color: ");
                    break;
                case "3":
                    mAfterpayLayout.setVisibility(View.VISIBLE);
                    mColor.setText("Colour: ");
                    break;
                case "4":
                    mAfterpayLayout.setVisibility(View.VISIBLE);
                    mColor.setText("Colour: ");
                    break;
            }
        }

        // Views that exist in both layouts, bound after either branch.
        mShareButton = findViewById(R.id.share_button);

        mPrice = (TextView) findViewById(R.id.product_price);
        mToolbarText = (TextView) findViewById(R.id.toolbar_text);
        mPager = (CustomViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_dots);
        mAddDialog = (LinearLayout) findViewById(R.id.add_dialog);
        // The sale banner starts hidden; getProductDetails shows it later when a sale is active.
        findViewById(R.id.vwo_layout).setVisibility(View.GONE);
        mProductName = (TextView) findViewById(R.id.product_description);
        mBackBtn = findViewById(R.id.backToolbar);
        mAddToCartBtn = (TextView) findViewById(R.id.add_to_cart_button);
        mFaveBtn = (LikeButton) findViewById(R.id.fave_button);
        mDetailsHeading = (RelativeLayout) findViewById(R.id.product_details_heading);
        mShippingAndReturnsTitle = (TextView) findViewById(R.id.shipping_and_returns_title);
        mDetailsLayout = (RelativeLayout) findViewById(R.id.product_details_layout);
        mDetailsText = (TextView) findViewById(R.id.product_details_text);
        mDetailsIndicator = (ImageView) findViewById(R.id.details_indicator);

        mCandidContainer = (LinearLayout) findViewById(R.id.candid_layout);
        mEmarsysContainer = (LinearLayout) findViewById(R.id.emarsys_layout);
        mEmarsysLayout = (LinearLayout) findViewById(R.id.emarsys_picture_layout);
        mEmarsysScroller = (HorizontalScrollView) findViewById(R.id.emarsys_scroll_view);
        mUpsellContainer = (LinearLayout) findViewById(R.id.upsell_layout);
        mUpsellListView = (RecyclerView) findViewById(R.id.upsell_listview);
        mActivityScroller = (ScrollView) findViewById(R.id.activity_scroller);

        // The scroll view takes focus before its children, so a child such as the WebView or a
        // RecyclerView cannot grab focus and scroll the page away from the top after loading.
        mActivityScroller.setFocusableInTouchMode(true);
        mActivityScroller.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mUpsellListView.setHasFixedSize(true);

        mBackBtn.setOnClickListener(this);
        mAddToCartBtn.setOnClickListener(this);
        mFaveBtn.setOnLikeListener(this);
        mDetailsHeading.setOnClickListener(this);
        mShareButton.setOnClickListener(this);

        // The candid, recommendation, upsell and details sections stay hidden until their data or
        // a tap reveals them.
        mCandidContainer.setVisibility(View.GONE);
        mEmarsysContainer.setVisibility(View.GONE);
        mUpsellContainer.setVisibility(View.GONE);
        mDetailsLayout.setVisibility(View.GONE);

        // Keeps the "added" overlay drawn above the rest of the page.
        mAddDialog.bringToFront();

        // Must follow the binding of mFaveBtn; entityId already holds the requested id because
        // getProductDetails sets it before the call.
        setFavoriteActive();
        setupBottomTabs();
    }

    /**
     * This method sets up all of the tabs
     */
    public void setupBottomTabs() {
        // Binds the five bottom tabs, marks the selected tab from the cache, and shows the cart
        // and favourites badges.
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

        // Only the dashboard and categories values mark a tab as selected; any other value leaves
        // all tabs unselected.
        switch (cache.getString("TAB_SELECTED")) {
            case "TAB_DASHBOARD":
                findViewById(R.id.tab_home).setSelected(true);
                break;
            case "TAB_CATEGORIES":
                findViewById(R.id.tab_categories).setSelected(true);
                break;
        }

        // The cart count is cached as a string, for example "3". Zero hides the badge and its
        // background. Any other count is shown capped at 99, so 150 is shown as "99". The
        // visibility checks only change views that are not already in the target state.
        TextView cartBadge = (TextView) findViewById(R.id.cart_badge);
        if (cache.getString("CART_ITEM_COUNT") != null) {
            int count = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));

            if (cartBadge != null) {
                if (count == 0) {
                    if (cartBadge.getVisibility() != View.GONE) {
                        ((View) cartBadge.getParent()).setVisibility(View.INVISIBLE);
                        cartBadge.setVisibility(View.GONE);
                    }
                } else {
                    cartBadge.setText(String.valueOf(Math.min(count, 99)));
                    if (cartBadge.getVisibility() != View.VISIBLE) {
                        ((View) cartBadge.getParent()).setVisibility(View.VISIBLE);
                        cartBadge.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // No cached cart count is treated like zero.
            if (cartBadge.getVisibility() != View.GONE) {
                ((View) cartBadge.getParent()).setVisibility(View.INVISIBLE);
                cartBadge.setVisibility(View.GONE);
            }
        }

        // The favourites count is cached as an int. Zero or a negative value hides the badge, and
        // larger values are capped at 99 as with the cart.
        int favoritesCount = cache.getInt("FAVE_ITEM_COUNT");
        TextView favoritesBadge = (TextView) findViewById(R.id.favorites_badge);
        if (favoritesBadge != null) {
            if (favoritesCount <= 0) {
                if (favoritesBadge.getVisibility() != View.GONE) {
                    ((View) favoritesBadge.getParent()).setVisibility(View.INVISIBLE);
                    favoritesBadge.setVisibility(View.GONE);
                }
            } else {
                favoritesBadge.setText(String.valueOf(Math.min(favoritesCount, 99)));
                if (favoritesBadge.getVisibility() != View.VISIBLE) {
                    ((View) favoritesBadge.getParent()).setVisibility(View.VISIBLE);
                    favoritesBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * This method checks the favorite's list and sets the current product
     * to active if it is existing in the favorite's list.
     */
    public void setFavoriteActive(){
        // Check if customer is logged in
        if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
            // Favorite ids stored for the logged in user
            String str_fave_list = cache.getString("FAVORITES_ITEM_LIST");
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            // Gson returns null for a null JSON string, so a missing FAVORITES_ITEM_LIST key ends
            // in the "no favorites" branch.
            ArrayList<String> arrFave = new Gson().fromJson(str_fave_list, type);
            if (arrFave != null) {

                // Exact string match on the id, so "123" matches only "123".
                boolean isFavorite = arrFave.contains(entityId);
                if (isFavorite) {
                    mFaveBtn.setLiked(true);
                } else {
                    mFaveBtn.setLiked(false);
                }
            } else {
                // no favorites list stored
                mFaveBtn.setLiked(false);
            }
        } else { // Customer is not logged in
            // Getting favorite list of user from cache
            str_fave_list_from_cache = ResourceHelper.getFavoriteList(this);
            // Guests with an empty or missing stored list get no change to the button.
            if (str_fave_list_from_cache != null && !str_fave_list_from_cache.equals("")) {
                // Get favorite list
                Type type = new TypeToken<ArrayList<ProductListData>>() {
                }.getType();
                tempFaveCachedList = new Gson().fromJson(str_fave_list_from_cache, type);
                tempFaveList.addAll(tempFaveCachedList);

                // The guest path only turns the heart on when an id matches; it never turns it
                // off.
                for (int i = 0; i < tempFaveList.size(); i++) {
                    if (entityId.equals(String.valueOf(tempFaveList.get(i).getEntity_id()))) {
                        mFaveBtn.setLiked(true);
                    }
                }
            }
        }
    }

    /**
     * This method helps handle the favorites for add product
     */
    public void addItemToFavorites() {
        // Saves the whole list-form product rather than just its id, so the guest favourites list
        // can be drawn without another lookup.
        ProductListData favoriteProduct = productList;

        ResourceHelper.addToFavoriteList(favoriteProduct, this, isVisual, false, null);
    }

    /**
     * This method helps handle the favorites for remove product
     */
    public void removeItemFromFavorites() {
        // Removal goes through the same helper that maintains the guest and logged-in lists.
        ProductListData favoriteProduct = productList;

        ResourceHelper.removeFromFavorites(this, favoriteProduct, null, false);
    }

    /**
     * This method retrieves candid stream.
     *
     * @param categoryName
     */
    public void getCandidStream(String categoryName) {
        // Queries the candid API for the given tag URL. A successful response with a non-empty
        // view list fills the horizontal list and shows its container, while an empty or missing
        // list hides it. An unsuccessful response or a failure leaves the container as it was.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "YOUR_CANDID_ID"); //Candid - Id
        params.put("tagUrl", categoryName);

        Call<CandidData> call = CandidClient.getClient().create(CandidAPI.class).getCategoryList(params);
        call.enqueue(new Callback<CandidData>() {
            @Override
            public void onResponse(Call<CandidData> call, Response<CandidData> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getViews() != null) {
                        ArrayList<ViewsData> candidArray = response.body().getViews();

                        if (candidArray != null && !candidArray.isEmpty()) {
                            CandidlRecyclerViewAdapter candidAdapter = new CandidlRecyclerViewAdapter(OldProductDetailActivity.this, candidArray);
                            mCandidListView.setAdapter(candidAdapter);
                            mCandidContainer.setVisibility(View.VISIBLE);
                        } else {
                            mCandidContainer.setVisibility(View.GONE);
                        }
                    } else {
                        mCandidContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CandidData> call, Throwable t) {
            }
        });
    }

    /**
     * This method returns the given range of the text without trailing whitespace
     * @param src
     * @param begin
     * @param end
     * @return
     */
    public static CharSequence HtmlTrim(CharSequence src, int begin, int end) {
        // Walks end backwards past trailing whitespace only; leading whitespace and spans inside
        // the range are kept. For "Soft cotton\n\n" with begin 0 and end 13, end stops at 11 and
        // "Soft cotton" is returned. An all-whitespace range returns an empty sequence.
        // Html.fromHtml output often ends in newlines from block tags, which is why the callers
        // trim it.
        while (end > begin && Character.isWhitespace(src.charAt(end - 1))) {
            --end;
        }
        return src.subSequence(begin, end);
    }

    /**
     * Starts as an empty object so click handlers and addToCart have something to read before the
     * first load finishes; each successful load replaces it.
     */
    private ProductDetailsData pData = new ProductDetailsData();

    /**
     * This method calls the product details API
     *
     * @param id
     * @param count
     * @param visual
     */
    public void getProductDetails(final String id, final int count, final boolean visual) {
        // Fetches one product and rebuilds the whole page from it. It is used for the first load,
        // for colourway and recommendation taps, and for back navigation. On an unsuccessful
        // response, a missing body or a failure it calls itself with count + 1 while count is
        // below 3, so at most four attempts are made before the dialog is dismissed.
        this.isVisual = visual;

        HashMap<String, String> params = new HashMap<>();
        params.put("product_entity_id", id);
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("token", cache.getString("API_TOKEN"));

        // entityId is updated before the request returns, so the favourite check inside
        // setupContentView and later analytics refer to the requested product.
        entityId = id;

        pDialog.showpoDialog();

        Call<GeneralResponse> call = ApiClient.getClient(this, "").create(ProductsApi.class).getProduct(params);

        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The data field is untyped, so it is turned back into JSON and parsed
                        // only when it starts with "{". An array, string or null payload skips the
                        // page build and just dismisses the dialog.
                        Object responseData = response.body().getData();
                        String strData = "";

                        if (responseData != null) {
                            strData = new Gson().toJson(responseData);
                        }

                        if (strData.startsWith("{")) {
                            pData = new Gson().fromJson(strData, ProductDetailsData.class);

                            // A parsed object without a name is treated as an unavailable product
                            // and shows a toast.
                            if (pData.getName() != null) {
                                // Inflating the layout again rebinds every view field, so
                                // everything below writes into the new layout.
                                setupContentView(pData.isGiftCard());

                                // The low-stock text exists only in the regular layout. It stays
                                // hidden until a size tap or the product-level message fills it.
                                if (!pData.isGiftCard()) mLowStock.setVisibility(View.GONE);

                                // Drops the recommendation scroll listener and the strip touch
                                // listener from the previous load, so they do not report views for
                                // the new product.
                                if (mActivityScroller != null && mVisibilityListener != null) {
                                    mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener);
                                }

                                if (mEmarsysScroller != null) {
                                    mEmarsysScroller.setOnTouchListener(null);
                                }

                                productList = pData.convertToProductListData();

                                selectId = pData.getEntity_id();
                                // Clearing product_id makes an early add press show the size
                                // warning instead of adding the previous product's size.
                                product_id = "";
                                product_size = "";
                                HashMap<String, SimpleData> related_products = pData.getRelated_products();

                                product_name = pData.getName();
                                // Formats the currency prefix followed by the price with two
                                // decimals; a price of 59.5 becomes "59.50" after the prefix.
                                // String.format uses the device locale, so the decimal separator
                                // follows the device.
                                product_price = StringHelper.getCurrency(pData.getCurrency()) + String.format("%.2f", pData.getPrice());
                                product_attribute = pData.getAttribute_set_name();

                                mToolbarText.setText(pData.getName());
                                mProductName.setText(pData.getName());
                                entityName = pData.getName();

                                // The main image always comes first, followed by the small version
                                // of each gallery image in order.
                                productImages = new ArrayList<>();
                                productImages.add(pData.getImage());
                                for (ProductImageData image : pData.getGalleryData()) {
                                    productImages.add(image.getSmall());
                                }

                                // When the product carries the adult flag and the user has not
                                // accepted sensitive content, the pager is left empty until the OK
                                // button in showSensitiveContent fills it.
                                if (!cache.getBoolean("SENSITIVE_CONTENT") && pData.getAdultProduct()) {
                                    showSensitiveContent();
                                } else {
                                    mPager.setAdapter(new ProductPagerAdapter(OldProductDetailActivity.this, productImages, pData.isGiftCard(), false));
                                    mTabLayout.setupWithViewPager(mPager, true);
                                }

                                // Bridal products show their bridal description in the main
                                // details section, and other products show the regular
                                // description.
                                if (pData.getIsBridalProduct()) {
                                    if (pData.getShowpoBridalDescription() != null && !pData.getShowpoBridalDescription().isEmpty()) {
                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            String html = pData.getShowpoBridalDescription();
                                            // The two-argument Html.fromHtml needs API 24 (N);
                                            // older devices use the deprecated one-argument form
                                            // with the same intent.
                                            CharSequence sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
                                            // The end index is the length of a second parse of the
                                            // same HTML, which equals the length of sequence, so
                                            // the whole text is trimmed.
                                            CharSequence trimmed = HtmlTrim(sequence, 0, Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).length());
                                            mDetailsText.setText(trimmed);
                                        } else {
                                            String html = pData.getShowpoBridalDescription();
                                            CharSequence sequence = Html.fromHtml(html);
                                            CharSequence trimmed = HtmlTrim(sequence, 0, Html.fromHtml(html).length());
                                            mDetailsText.setText(trimmed);
                                        }
                                    }
                                } else {
                                    if (pData.getDescription() != null && !pData.getDescription().isEmpty()) {
                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            // The non-greedy pattern removes each HTML comment
                                            // separately; "<!--a-->Fit<!--b-->" becomes "Fit".
                                            // Because "." does not match line breaks, a comment
                                            // spanning several lines is left in place.
                                            String html = pData.getDescription().replaceAll("<!--.*?-->", "");
                                            CharSequence sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
                                            CharSequence trimmed = HtmlTrim(sequence, 0, Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).length());
                                            mDetailsText.setText(trimmed);
                                        } else {
                                            String html = pData.getDescription().replaceAll("<!--.*?-->", "");
                                            CharSequence sequence = Html.fromHtml(html);
                                            CharSequence trimmed = HtmlTrim(sequence, 0, Html.fromHtml(html).length());
                                            mDetailsText.setText(trimmed);
                                        }
                                    } else {
                                        // An empty description is written as is, which clears any
                                        // text in the details view.
                                        mDetailsText.setText(pData.getDescription());
                                    }
                                }

                                if (!pData.isGiftCard()) {
                                    // The hurry message stays hidden until a size with two or
                                    // fewer units in stock is tapped.
                                    findViewById(R.id.hurry_text).setVisibility(View.GONE);

                                    //Set the Selected Size text
                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // Resets the size label to its grey prefix with no size
                                        // after it.
                                        mSelectedSize.setText(Html.fromHtml("<font color=#8c8c8c>SELECTED SIZE: </font>", Html.FROM_HTML_MODE_LEGACY));
                                    } else {
                                        mSelectedSize.setText(Html.fromHtml("<font color=#8c8c8c>SELECTED SIZE: </font>"));
                                    }

                                    // The video, fabric care, size fit, FAQ, bridal details,
                                    // delivery and stylist note sections are only filled for
                                    // bridal products; the else branch hides them all.
                                    if (pData.getIsBridalProduct()) {
                                        boolean hasVideo1 = pData.getVideo1() != null && !pData.getVideo1().isEmpty();
                                        boolean hasVideo2 = pData.getVideo2() != null && !pData.getVideo2().isEmpty();

                                        // The video row appears only when both video links are
                                        // non-empty.
                                        if (hasVideo1 && hasVideo2) {
                                            mVideoLayout.setVisibility(View.VISIBLE);
                                            mPlay1.setVisibility(View.VISIBLE);
                                            mPlay1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    pDialog.showpoDialog();
                                                }
                                            });
                                            mPlay2.setVisibility(View.VISIBLE);
                                            mPlay2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    pDialog.showpoDialog();
                                                }
                                            });
                                        } else {
                                            mVideoLayout.setVisibility(View.GONE);
                                        }

                                        // Each section follows the same rule: a non-empty value
                                        // shows the heading (the body stays collapsed until
                                        // tapped), and an empty value hides both heading and body.
                                        boolean hasFabricCare = pData.getFabricCare() != null && !pData.getFabricCare().isEmpty();
                                        if (hasFabricCare) {
                                            mFabricCareHeading.setVisibility(View.VISIBLE);
                                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                String html = pData.getFabricCare();
                                                CharSequence sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
                                                CharSequence trimmed = HtmlTrim(sequence, 0, Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).length());
                                                mFabricCareText.setText(trimmed);
                                            } else {
                                                String html = pData.getFabricCare();
                                                CharSequence sequence = Html.fromHtml(html);
                                                CharSequence trimmed = HtmlTrim(sequence, 0, Html.fromHtml(html).length());
                                                mFabricCareText.setText(trimmed);
                                            }
                                        } else {
                                            mFabricCareHeading.setVisibility(View.GONE);
                                            mFabricCareLayout.setVisibility(View.GONE);
                                        }

                                        boolean hasSizeFit = pData.getSizeFit() != null && !pData.getSizeFit().isEmpty();
                                        if (hasSizeFit) {
                                            mSizeFitHeading.setVisibility(View.VISIBLE);
                                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                String html;
                                                // Screens denser than 2.0 (above xhdpi) get "small"
                                                // table text, and the rest get "xx-small". A density
                                                // of 3.0 picks small, while exactly 2.0 picks
                                                // xx-small. The table is forced to full width in
                                                // both cases.
                                                float dpi = getResources().getDisplayMetrics().density;
                                                if (dpi > 2.0) {
                                                    html= "<style>table{ width: 100%;" +
                                                            "table-layout: auto;" +
                                                            "font-size: small }</style>"+pData.getSizeFit();
                                                } else {
                                                    html= "<style>table{ width: 100%;" +
                                                            "table-layout: auto;" +
                                                            "font-size: xx-small }</style>"+pData.getSizeFit();
                                                }
                                                // A null base URL loads the HTML string directly as
                                                // UTF-8 text/html.
                                                mSizeFitText.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                            } else {
                                                String html;
                                                float dpi = getResources().getDisplayMetrics().density;
                                                if (dpi > 2.0) {
                                                    html= "<style>table{ width: 100%;" +
                                                            "table-layout: auto;" +
                                                            "font-size: small}</style>"+pData.getSizeFit();
                                                } else {
                                                    html= "<style>table{ width: 100%;" +
                                                            "table-layout: auto;" +
                                                            "font-size: xx-small }</style>"+pData.getSizeFit();
                                                }
                                                mSizeFitText.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                            }
                                        } else {
                                            mSizeFitHeading.setVisibility(View.GONE);
                                            mSizeFitLayout.setVisibility(View.GONE);
                                        }

                                        boolean hasFAQ = pData.getFaq() != null && !pData.getFaq().isEmpty();
                                        if (hasFAQ) {
                                            mFAQHeading.setVisibility(View.VISIBLE);
                                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                // FAQ HTML is shown untrimmed.
                                                String html = pData.getFaq();
                                                mFAQText.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
                                            } else {
                                                String html = pData.getFaq();
                                                mFAQText.setText(Html.fromHtml(html));
                                            }
                                        } else {
                                            mFAQHeading.setVisibility(View.GONE);
                                            mFAQLayout.setVisibility(View.GONE);
                                        }

                                        boolean hasBridalDescription = pData.getShowpoBridalDescription() != null && !pData.getShowpoBridalDescription().isEmpty();
                                        if (hasBridalDescription) {
                                            mBridalDetailHeading.setVisibility(View.VISIBLE);
                                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                // Raw CRLF line breaks are turned into <br />
                                                // because HTML rendering ignores plain line breaks.
                                                String html = pData.getShowpoBridalDescription().replaceAll("\r\n","<br />");
                                                mBridalDetailText.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
                                            } else {
                                                String html = pData.getShowpoBridalDescription().replaceAll("\r\n","<br />");
                                                mBridalDetailText.setText(Html.fromHtml(html));
                                            }
                                        } else {
                                            mBridalDetailHeading.setVisibility(View.GONE);
                                            mBridalDetailLayout.setVisibility(View.GONE);
                                        }

                                        // Bridal delivery and returns text, when present, fills
                                        // the delivery section and hides the separate shipping and
                                        // returns link. Otherwise the generic shipping text is
                                        // used, and when neither exists the section is hidden and
                                        // the link is shown.
                                        boolean hasBridalDelivery = pData.getShowpoBridalDeliveryReturn() != null && !pData.getShowpoBridalDeliveryReturn().isEmpty();
                                        if (hasBridalDelivery) {
                                            mDeliveryHeading.setVisibility(View.VISIBLE);
                                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                String html = pData.getShowpoBridalDeliveryReturn();
                                                CharSequence sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
                                                CharSequence trimmed = HtmlTrim(sequence, 0, Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).length());
                                                // LinkMovementMethod makes anchors inside the HTML
                                                // tappable.
                                                mDeliveryText.setClickable(true);
                                                mDeliveryText.setMovementMethod(LinkMovementMethod.getInstance());
                                                mDeliveryText.setText(trimmed);
                                            } else {
                                                String html = pData.getShowpoBridalDeliveryReturn();
                                                CharSequence sequence = Html.fromHtml(html);
                                                CharSequence trimmed = HtmlTrim(sequence, 0, Html.fromHtml(html).length());
                                                mDeliveryText.setClickable(true);
                                                mDeliveryText.setMovementMethod(LinkMovementMethod.getInstance());
                                                mDeliveryText.setText(trimmed);
                                            }

                                            mShippingAndReturns.setVisibility(View.GONE);
                                        } else {
                                            boolean hasShippingReturn = pData.getShippingAndReturns() != null && !pData.getShippingAndReturns().isEmpty();

                                            if (hasShippingReturn) {
                                                mDeliveryHeading.setVisibility(View.VISIBLE);

                                                // A missing or empty custom title falls back to
                                                // "Shipping & Returns".
                                                String shippingAndReturnsTitle = pData.getShippingAndReturnsTitle();
                                                if (shippingAndReturnsTitle != null && !shippingAndReturnsTitle.isEmpty()) {
                                                    mShippingAndReturnsTitle.setText(shippingAndReturnsTitle);
                                                } else {
                                                    mShippingAndReturnsTitle.setText("Shipping & Returns");
                                                }

                                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    // The text is wrapped in a black font tag so it
                                                    // renders black whatever the view's default colour
                                                    // is.
                                                    String html = "<font color=#000000>" + pData.getShippingAndReturns() + "</font>";
                                                    CharSequence sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
                                                    CharSequence trimmed = HtmlTrim(sequence, 0, Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).length());
                                                    mDeliveryText.setClickable(true);
                                                    mDeliveryText.setMovementMethod(LinkMovementMethod.getInstance());
                                                    mDeliveryText.setText(trimmed);
                                                } else {
                                                    String html = "<font color=#000000>" + pData.getShippingAndReturns() + "</font>";
                                                    CharSequence sequence = Html.fromHtml(html);
                                                    CharSequence trimmed = HtmlTrim(sequence, 0, Html.fromHtml(html).length());
                                                    mDeliveryText.setClickable(true);
                                                    mDeliveryText.setMovementMethod(LinkMovementMethod.getInstance());
                                                    mDeliveryText.setText(trimmed);
                                                }

                                                mShippingAndReturns.setVisibility(View.GONE);
                                            } else {
                                                mDeliveryHeading.setVisibility(View.GONE);
                                                mDeliveryLayout.setVisibility(View.GONE);
                                                mShippingAndReturns.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        boolean hasStyleNotes = pData.getStyleNotes() != null && !pData.getStyleNotes().isEmpty();
                                        if (hasStyleNotes) {
                                            mStylistNotesHeading.setVisibility(View.VISIBLE);
                                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                mStylistNotesText.setText(Html.fromHtml(pData.getStyleNotes(), Html.FROM_HTML_MODE_LEGACY));
                                            } else {
                                                mStylistNotesText.setText(Html.fromHtml(pData.getStyleNotes()));
                                            }
                                        } else {
                                            mStylistNotesHeading.setVisibility(View.GONE);
                                            mStylistNotesLayout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // Non-bridal products hide every bridal-only section, then
                                        // apply the same shipping and returns rule as bridal
                                        // products without delivery text.
                                        mStylistNotesHeading.setVisibility(View.GONE);
                                        mStylistNotesLayout.setVisibility(View.GONE);

                                        mFAQHeading.setVisibility(View.GONE);
                                        mFAQLayout.setVisibility(View.GONE);

                                        mDeliveryHeading.setVisibility(View.GONE);
                                        mDeliveryLayout.setVisibility(View.GONE);

                                        mBridalDetailHeading.setVisibility(View.GONE);
                                        mBridalDetailLayout.setVisibility(View.GONE);

                                        mSizeFitHeading.setVisibility(View.GONE);
                                        mSizeFitLayout.setVisibility(View.GONE);

                                        mFabricCareHeading.setVisibility(View.GONE);
                                        mFabricCareLayout.setVisibility(View.GONE);

                                        mVideoLayout.setVisibility(View.GONE);

                                        boolean hasShippingReturn = pData.getShippingAndReturns() != null && !pData.getShippingAndReturns().isEmpty();

                                        if (hasShippingReturn) {
                                            mDeliveryHeading.setVisibility(View.VISIBLE);

                                            String shippingAndReturnsTitle = pData.getShippingAndReturnsTitle();
                                            if (shippingAndReturnsTitle != null && !shippingAndReturnsTitle.isEmpty()) {
                                                mShippingAndReturnsTitle.setText(shippingAndReturnsTitle);
                                            } else {
                                                mShippingAndReturnsTitle.setText("Shipping & Returns");
                                            }

                                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                String html = "<font color=#000000>" + pData.getShippingAndReturns() + "</font>";
                                                CharSequence sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
                                                CharSequence trimmed = HtmlTrim(sequence, 0, Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).length());
                                                mDeliveryText.setClickable(true);
                                                mDeliveryText.setMovementMethod(LinkMovementMethod.getInstance());
                                                mDeliveryText.setText(trimmed);
                                            } else {
                                                String html = "<font color=#000000>" + pData.getShippingAndReturns() + "</font>";
                                                CharSequence sequence = Html.fromHtml(html);
                                                CharSequence trimmed = HtmlTrim(sequence, 0, Html.fromHtml(html).length());
                                                mDeliveryText.setClickable(true);
                                                mDeliveryText.setMovementMethod(LinkMovementMethod.getInstance());
                                                mDeliveryText.setText(trimmed);
                                            }

                                            mShippingAndReturns.setVisibility(View.GONE);
                                        } else {
                                            mDeliveryHeading.setVisibility(View.GONE);
                                            mDeliveryLayout.setVisibility(View.GONE);
                                            mShippingAndReturns.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // The price description is a quarter of the price. A price of
                                    // 59.50 gives 14.875, which String.format rounds half-up to
                                    // "14.88". On sale it is recomputed from the sale price, so
                                    // 40.00 gives "10.00".
                                    double priceDivider = 4;
                                    String priceDes = StringHelper.getCurrency(pData.getCurrency()) + String.format("%.2f", (pData.getPrice() / priceDivider));
                                    mPrice.setText(product_price);
                                    // No size chip is selected on a fresh load.
                                    mCurrentSize = null;

                                    if (pData.isOnSale()) {
                                        // On sale, the original price turns grey and struck
                                        // through and the sale price appears beside it; otherwise
                                        // the strike flag is cleared with a bitwise AND.
                                        mPrice.setTextColor(getResources().getColor(R.color.graphite));
                                        mPrice.setPaintFlags(mPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        // The special price is a string and must parse as a number
                                        // here.
                                        double temp =(Double.parseDouble(pData.getSpecialPrice()));
                                        String salePrice = StringHelper.getCurrency(pData.getCurrency()) + String.format("%.2f", temp);
                                        priceDes = StringHelper.getCurrency(pData.getCurrency()) + String.format("%.2f", (temp / priceDivider));

                                        mSalePrice.setText(salePrice);
                                        mSalePrice.setVisibility(View.VISIBLE);
                                    } else {
                                        mPrice.setTextColor(getResources().getColor(R.color.solidblack));
                                        mPrice.setPaintFlags(mPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                        mSalePrice.setVisibility(View.GONE);
                                    }

                                    // Boolean.TRUE is required; a null flag is treated as false.
                                    if (pData.getRefundable() != null && pData.getRefundable()) {
                                        mFinalSaleText.setVisibility(View.VISIBLE);
                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            mFinalSaleText.setText(Html.fromHtml(pData.getFinalSaleMessage(), Html.FROM_HTML_MODE_LEGACY));
                                        } else {
                                            mFinalSaleText.setText(Html.fromHtml(pData.getFinalSaleMessage()));
                                        }
                                    } else {
                                        mFinalSaleText.setVisibility(View.GONE);
                                    }

                                    mPriceDes.setText(priceDes);

                                    // Clears the size chips before adding chips for this product.
                                    mSizeLayout.removeAllViews();

                                    // Products with children show one chip per child. The
                                    // product-level stock flag chooses between the add button and
                                    // the out-of-stock button until a chip is tapped.
                                    if (pData.getChildrenData().size() > 0) {
                                        mSizeContainer.setVisibility(View.VISIBLE);
                                        if (pData.isOutOfStock()) {
                                            mAddToCartBtn.setVisibility(View.GONE);
                                            mOutOfStockBtn.setVisibility(View.VISIBLE);
                                        } else {
                                            mAddToCartBtn.setVisibility(View.VISIBLE);
                                            mOutOfStockBtn.setVisibility(View.GONE);
                                        }

                                        for (final ProductSizes sizeObject : pData.getChildrenData()) {
                                            View sizeLayout = getLayoutInflater().inflate(R.layout.product_size_item, null);
                                            final TextView sizeName = (TextView) sizeLayout.findViewById(R.id.size_number);
                                            // Size names that contain parentheses keep only the
                                            // first space-separated token, so "8 (S)" is shown and
                                            // stored as "8".
                                            final String sizeText = sizeObject.getSizes().get("name");
                                            final TextView hurryText = (TextView) findViewById(R.id.hurry_text);
                                            if (sizeText.contains("(") || sizeText.contains(")")) {
                                                String[] nameOnly = sizeText.split(" ");
                                                sizeName.setText(nameOnly[0]);
                                            } else {
                                                sizeName.setText(sizeText);
                                            }
                                            // The quantity arrives as a string such as "3.0000".
                                            // Any value above zero makes an active chip, and zero
                                            // makes a greyed chip that can still be tapped.
                                            Float size = Float.valueOf(sizeObject.getQty());

                                            if (size > 0) {
                                                sizeName.setTextColor(getResources().getColor(R.color.black));
                                                ((RelativeLayout) sizeName.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                                                // Tapping an in-stock chip shows the add button,
                                                // records the child id and size, restores the
                                                // previous chip, highlights this one and writes the
                                                // size with the store name into the label.
                                                sizeLayout.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mAddToCartBtn.setVisibility(View.VISIBLE);
                                                        mOutOfStockBtn.setVisibility(View.GONE);
                                                        product_id = sizeObject.getChildrenId();
                                                        if(sizeText.contains("(") || sizeText.contains(")")) {
                                                            String[] nameOnly = sizeText.split(" ");
                                                            product_size = nameOnly[0];
                                                        } else {
                                                            product_size = sizeText;
                                                        }
                                                        // Whichever chip was selected before gets the normal
                                                        // in-stock look again.
                                                        if (mCurrentSize != null) {
                                                            ((RelativeLayout) mCurrentSize.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                                                            mCurrentSize.setTextColor(getResources().getColor(R.color.black));
                                                        }
                                                        mCurrentSize = sizeName;

                                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                            mSelectedSize.setText(Html.fromHtml("<font color=#8c8c8c>SELECTED SIZE: </font><font color=#000000>" + product_size + " (" + StringHelper.getStore(cache.getString("WEBSITE_ID")) + ")</font>", Html.FROM_HTML_MODE_LEGACY));
                                                        } else {
                                                            mSelectedSize.setText(Html.fromHtml("<font color=#8c8c8c>SELECTED SIZE: </font><font color=#000000>" + product_size + " (" + StringHelper.getStore(cache.getString("WEBSITE_ID")) + ")</font>"));
                                                        }

                                                        ((RelativeLayout) mCurrentSize.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_add));
                                                        sizeName.setTextColor(getResources().getColor(R.color.white));

                                                        // Logged-in users have the notify button hidden on
                                                        // each size tap.
                                                        String customerId = cache.getString("CUSTOMER_ID");
                                                        if (customerId != null && !customerId.isEmpty()) {
                                                            mNotify.setVisibility(View.GONE);
                                                        }

                                                        // With two or fewer units left the hurry line
                                                        // appears. A quantity of "2.0000" is split on the
                                                        // dot and reads "Hurry! Only 2 left in stock for
                                                        // size 8."; a quantity of 3 hides it.
                                                        Float size = Float.valueOf(sizeObject.getQty());
                                                        if (size > 2) {
                                                            hurryText.setVisibility(View.GONE);
                                                        } else {
                                                            hurryText.setVisibility(View.VISIBLE);
                                                            hurryText.setText("Hurry! Only " + sizeObject.getQty().split("\\.")[0] + " left in stock for size " + product_size + ".");
                                                        }

                                                        // Each child can carry its own low-stock message; an
                                                        // empty one clears and hides the text.
                                                        if (sizeObject.getLow_stock_message() != null && !sizeObject.getLow_stock_message().isEmpty()) {
                                                            mLowStock.setText(sizeObject.getLow_stock_message());
                                                            mLowStock.setVisibility(View.VISIBLE);
                                                        } else {
                                                            mLowStock.setText("");
                                                            mLowStock.setVisibility(View.GONE);
                                                        }
                                                    }
                                                });
                                            } else {
                                                // Out-of-stock chips are drawn greyed out.
                                                sizeName.setTextColor(getResources().getColor(R.color.filter_button_deactivated));

                                                ((RelativeLayout) sizeName.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_deactivated));

                                                // Tapping an out-of-stock chip still records its
                                                // child id, which the notify button sends, and swaps
                                                // in the out-of-stock button. It does not change
                                                // mCurrentSize.
                                                sizeLayout.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mAddToCartBtn.setVisibility(View.GONE);
                                                        mOutOfStockBtn.setVisibility(View.VISIBLE);
                                                        product_id = sizeObject.getChildrenId();
                                                        if(sizeText.contains("(") || sizeText.contains(")")) {
                                                            String[] nameOnly = sizeText.split(" ");
                                                            product_size = nameOnly[0];
                                                        } else {
                                                            product_size = sizeText;
                                                        }
                                                        if (mCurrentSize != null) {
                                                            ((RelativeLayout) mCurrentSize.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                                                            mCurrentSize.setTextColor(getResources().getColor(R.color.black));
                                                        }

                                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                            mSelectedSize.setText(Html.fromHtml("<font color=#8c8c8c>SELECTED SIZE: </font><font color=#000000>" + product_size + " (" + StringHelper.getStore(cache.getString("WEBSITE_ID")) + ")</font>", Html.FROM_HTML_MODE_LEGACY));
                                                        } else {
                                                            mSelectedSize.setText(Html.fromHtml("<font color=#8c8c8c>SELECTED SIZE: </font><font color=#000000>" + product_size + " (" + StringHelper.getStore(cache.getString("WEBSITE_ID")) + ")</font>"));
                                                        }

                                                        String customerId = cache.getString("CUSTOMER_ID");
                                                        if (customerId != null && !customerId.isEmpty()) {
                                                            mNotify.setVisibility(View.GONE);
                                                        }

                                                        if (sizeObject.getLow_stock_message() != null && !sizeObject.getLow_stock_message().isEmpty()) {
                                                            mLowStock.setText(sizeObject.getLow_stock_message());
                                                            mLowStock.setVisibility(View.VISIBLE);
                                                        } else {
                                                            mLowStock.setText("");
                                                            mLowStock.setVisibility(View.GONE);
                                                        }
                                                    }
                                                });
                                            }

                                            mSizeLayout.addView(sizeLayout);
                                        }
                                    } else {
                                        // Without children, the product-level low-stock message
                                        // applies and the size row is hidden.
                                        if (pData.getLow_stock_message() != null && !pData.getLow_stock_message().isEmpty()) {
                                            mLowStock.setText(pData.getLow_stock_message());
                                            mLowStock.setVisibility(View.VISIBLE);
                                        } else {
                                            mLowStock.setText("");
                                            mLowStock.setVisibility(View.GONE);
                                        }

                                        mSizeContainer.setVisibility(View.GONE);
                                        // A configurable product without children has nothing to
                                        // buy and shows out of stock. An in-stock simple product
                                        // uses its own id, so it can be added without a size.
                                        if (pData.getType_id().equalsIgnoreCase("configurable")) {
                                            mAddToCartBtn.setVisibility(View.GONE);
                                            mOutOfStockBtn.setVisibility(View.VISIBLE);
                                        } else if (pData.isOutOfStock()) {
                                            mOutOfStockBtn.setVisibility(View.VISIBLE);
                                            mAddToCartBtn.setVisibility(View.GONE);
                                        } else {
                                            mAddToCartBtn.setVisibility(View.VISIBLE);
                                            mOutOfStockBtn.setVisibility(View.GONE);
                                            product_id = pData.getEntity_id();
                                        }
                                    }

                                    // The review block is turned back into JSON and parsed as a
                                    // ReviewSummary. A count of "0.0" means no reviews. Otherwise
                                    // "12.0" is shown as "(12)" and the average rating fills the
                                    // score text and the star bar.
                                    String reviews = new Gson().toJson(pData.getReviews().getData());
                                    ReviewSummary summary = new Gson().fromJson(reviews, ReviewSummary.class);

                                    if (summary.getReviewCount().equalsIgnoreCase("0.0")) {
                                        findViewById(R.id.no_review_layout).setVisibility(View.VISIBLE);
                                        findViewById(R.id.has_review_layout).setVisibility(View.GONE);
                                    } else {
                                        mReviewCount.setText("(" + summary.getReviewCount().split("\\.")[0] + ")");
                                        mReviewScore.setText(summary.getRatingAverage());
                                        reviewRating = Double.valueOf(summary.getRatingAverage());
                                        mReviewBar.setCurrentValue(reviewRating);

                                        findViewById(R.id.no_review_layout).setVisibility(View.GONE);
                                        findViewById(R.id.has_review_layout).setVisibility(View.VISIBLE);
                                    }

                                    // "allColours" lists every colourway. Each becomes a
                                    // thumbnail, and the one matching the loaded product gets a
                                    // graphite background and sets selectedColor.
                                    if (related_products != null) {
                                        if (related_products.get("allColours") != null) {
                                            String objectString = new Gson().toJson(related_products.get("allColours").getProducts());
                                            Type simple = new TypeToken<ArrayList<SimpleProductData>>() {
                                            }.getType();
                                            simpleProductArray = new Gson().fromJson(objectString, simple);

                                            ArrayList<SimpleProductData> colorArray = new ArrayList<>();
                                            ArrayList<String> colorNames = new ArrayList<>();
                                            final HorizontalScrollView colorScroll = (HorizontalScrollView) findViewById(R.id.colorway_scrollview);
                                            colorScroll.setVisibility(View.VISIBLE);
                                            final LinearLayout colorLayout = (LinearLayout) findViewById(R.id.colorway_layout);
                                            colorLayout.removeAllViews();
                                            int i = 0;
                                            for (final SimpleProductData data : simpleProductArray) {
                                                View colorSquareLayout = getLayoutInflater().inflate(R.layout.item_colorway, null);
                                                ImageView colorSquare = (ImageView) colorSquareLayout.findViewById(R.id.colorway_image);

                                                if (pData.getEntity_id().equalsIgnoreCase(data.getEntity_id())) {
                                                    colorSquare.setBackgroundColor(getResources().getColor(R.color.graphite));
                                                    selectedColor = i;
                                                }

                                                colorNames.add(data.getColor());
                                                colorArray.add(data);
                                                ShowpoApplication.getInstance().loadImageFromUrlIntoView(data.getImage(), colorSquare, 1);

                                                colorSquareLayout.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Tapping a different colourway pushes the id that
                                                        // was loaded into the stack and loads the chosen
                                                        // colourway; tapping the current one does nothing.
                                                        if (!selectId.equalsIgnoreCase(data.getEntity_id())) {
                                                            productHistory.add(id);
                                                            getProductDetails(data.getEntity_id(), 0, isVisual);
                                                        }
                                                    }
                                                });

                                                colorLayout.addView(colorSquareLayout);

                                                i++;
                                            }

                                            // The spinner shows the same colour names in the same
                                            // order as the thumbnails, so selectedColor indexes
                                            // both.
                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(OldProductDetailActivity.this, R.layout.color_spinner_item, colorNames);
                                            adapter.setDropDownViewResource(R.layout.color_spinner_dropdown_item);
                                            mColorSpinner.setAdapter(adapter);
                                            mColorSpinner.setSelection(selectedColor);
                                            mColorContainer.setVisibility(View.VISIBLE);

                                            if (colorNames.size() > 1) mColorSpinner.setEnabled(false);
                                            else
                                                mColorSpinner.setEnabled(false);
                                        } else {
                                            mColorContainer.setVisibility(View.GONE);
                                        }
                                    } else {
                                        mColorContainer.setVisibility(View.GONE);
                                    }
                                } else {
                                    // A gift card is bought as the product itself. Its price text
                                    // is the allowed range for the store, with the same bounds as
                                    // the amount error text.
                                    product_id = pData.getEntity_id();

                                    String WEBSITE_ID = cache.getString("WEBSITE_ID");
                                    switch (WEBSITE_ID) {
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

                                // Regular products keep the candid section hidden.
                                if (!pData.isGiftCard()) {
                                    mCandidContainer.setVisibility(View.GONE);
                                }

                                // Upsell products arrive as a keyed object and are parsed into a
                                // HashMap. A parse error is logged and leaves the map empty, which
                                // hides the section. The list follows the HashMap's key order, not
                                // the order in the response.
                                if (related_products != null && related_products.get("upsellItems") != null) {
                                    mUpsellContainer.setVisibility(View.VISIBLE);
                                    LinearLayoutManager upsellManager = new LinearLayoutManager(OldProductDetailActivity.this);
                                    upsellManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    String objectString = new Gson().toJson(related_products.get("upsellItems").getProducts());
                                    HashMap<String, ProductDetailsData> testObject = new HashMap<>();
                                    try {
                                        Type type = new TypeToken<HashMap<String, ProductDetailsData>>() {
                                        }.getType();
                                        testObject = new Gson().fromJson(objectString, type);
                                    } catch (Exception e) {
                                        Log.e("CRASH CAUSING ERROR", "ERROR: " + e.getMessage());
                                    }

                                    upsellProductArray = new ArrayList<>();
                                    Set<String> keys = testObject.keySet();
                                    for (String key : keys) {
                                        upsellProductArray.add(testObject.get(key));
                                    }

                                    if (upsellProductArray.size() > 0) {
                                        ProductDetailRecyclerViewAdapter upsellAdapter = new ProductDetailRecyclerViewAdapter(OldProductDetailActivity.this, upsellProductArray);
                                        mUpsellListView.setAdapter(upsellAdapter);
                                        mUpsellListView.setLayoutManager(upsellManager);
                                    } else {
                                        mUpsellContainer.setVisibility(View.GONE);
                                    }
                                } else {
                                    mUpsellContainer.setVisibility(View.GONE);
                                }

                                // The load dialog closes here, before the recommendation request,
                                // which shows its own dialog.
                                pDialog.dismissShowpoDialogNew();

                                if (!pData.isGiftCard()) {
                                    // Recommendations are requested only for regular products and
                                    // only while the application-level recommender switch is on;
                                    // otherwise the section stays hidden.
                                    if (cache.getBooleanApplication("recommenderSwitch")) {
                                        sendViewProduct(id);
                                    } else {
                                        mEmarsysContainer.setVisibility(View.GONE);
                                    }
                                }

                                // Builds the product view data once for an Adjust event, a map and
                                // a Firebase bundle. The price is the special price when the
                                // product is on sale and the regular price otherwise.
                                AdjustEvent event = new AdjustEvent("jji6gk");
                                HashMap<String, Object> params = new HashMap<>();
                                Bundle bundle = new Bundle();

                                event.addPartnerParameter("id", pData.getSku());
                                event.addPartnerParameter("name", pData.getName());
                                event.addPartnerParameter("product_id", pData.getEntity_id());
                                event.addPartnerParameter("currency", pData.getCurrency());
                                params.put("Product Name", pData.getName());
                                params.put("Product ID", pData.getEntity_id());
                                bundle.putString("item_name", pData.getName());
                                bundle.putString("item_id", pData.getEntity_id());
                                bundle.putString("currency", pData.getCurrency());

                                if (pData.isOnSale()) {
                                    event.addPartnerParameter("price", String.valueOf(pData.getSpecialPrice()));
                                    params.put("Amount", Float.valueOf(pData.getSpecialPrice()));
                                    bundle.putDouble("price", Double.valueOf(pData.getSpecialPrice()));
                                } else {
                                    event.addPartnerParameter("price", String.valueOf(pData.getPrice()));
                                    params.put("Amount", (float) pData.getPrice());
                                    bundle.putDouble("price", pData.getPrice());
                                }

                                // Colour and model come from the tracking attributes and are added
                                // only when non-empty.
                                String colour = pData.getTrackingAttributes().get("color");
                                if (colour != null && !colour.isEmpty()) {
                                    event.addPartnerParameter("variant", colour);
                                }

                                String sku = pData.getSku();
                                if (sku != null && !sku.isEmpty()) {
                                    bundle.putString("sku", sku);
                                }

                                String model = pData.getTrackingAttributes().get("model");
                                if (model != null && !model.isEmpty()) {
                                    event.addPartnerParameter("dimension8", model);
                                }

                                // The attribute set name is the category for analytics and also
                                // decides isShoe. "womens shoes" sets it, but "Shoes" does not,
                                // because contains is case-sensitive.
                                if (pData.getAttribute_set_name() != null && !pData.getAttribute_set_name().isEmpty()) {
                                    event.addPartnerParameter("category", pData.getAttribute_set_name());
                                    params.put("Category Name", pData.getAttribute_set_name());
                                    bundle.putString("item_category", pData.getAttribute_set_name());

                                    if (pData.getAttribute_set_name().contains("shoes")) {
                                        isShoe = true;
                                    } else {
                                        isShoe = false;
                                    }
                                } else {
                                    isShoe = false;
                                }

                                // When editing an existing gift card, the form is prefilled and
                                // the button reads "Update Giftcard"; no view events are logged in
                                // that case.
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
                                    Adjust.trackEvent(event);
                                    mAddToCartBtn.setText("ADD TO BAG");

                                    // Every regular view logs "view_item". Visual-search visits
                                    // add a flag to the same bundle and also log
                                    // "visual_search_view_item".
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("view_item", bundle);

                                    if (visual) {
                                        bundle.putBoolean("visual_search", true);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_view_item", bundle);
                                    }
                                }

                                // A cached free shipping message is shown through expand, which
                                // displays it only while FREE_SHIPPING_SHOW is true.
                                String freeShippingMessage = cache.getString("FREE_SHIPPING_MESSAGE");
                                if (freeShippingMessage != null && !freeShippingMessage.isEmpty()) {
                                    TextView freeShipping = (TextView) findViewById(R.id.free_shipping_message);
                                    freeShipping.setText(cache.getString("FREE_SHIPPING_MESSAGE"));
                                    expand(freeShipping);
                                } else {
                                    TextView free_shipping_message = (TextView) findViewById(R.id.free_shipping_message);
                                    free_shipping_message.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(OldProductDetailActivity.this, "Item unavailable", Toast.LENGTH_SHORT).show();
                                pDialog.dismissShowpoDialogNew();
                            }
                        } else {
                            pDialog.dismissShowpoDialogNew();
                        }

                        // Runs after both the success and failure branches of the parse, but only
                        // when a product name was loaded.
                        if (pData.getName() != null) {
                            TextView calloutText = (TextView) findViewById(R.id.callout_message);
                            if (pData.getPromotion() != null) {
                                Promotions promotion = pData.getPromotion();
                                if (promotion != null) {

                                    // A callout appears only when the promotion has a non-empty
                                    // message.
                                    if (promotion.getCalloutMsg() != null && !promotion.getCalloutMsg().isEmpty()) {
                                        calloutText.setText(promotion.getCalloutMsg());
                                        calloutText.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    calloutText.setVisibility(View.GONE);
                                }
                            } else {
                                calloutText.setVisibility(View.GONE);
                            }

                            // While a sale is active, the banner is shown and styled from
                            // application settings. A tap on it opens the sale tab.
                            if (ShowpoApplication.isSaleActive()) {
                                final View bannerLayout = findViewById(R.id.vwo_layout);
                                bannerLayout.setVisibility(View.VISIBLE);
                                final TextView sv = (TextView) findViewById(R.id.title);
                                View bannerLayout2 = findViewById(R.id.vwo_layout2);

                                String bgColor = cache.getStringApplication("backgroundColor");
                                String textColor = cache.getStringApplication("textColor");

                                if (bgColor != null && !bgColor.isEmpty()) {
                                    // "#FF0000,#000000" gives a top-to-bottom gradient from the
                                    // first colour to the second, and a single colour gives a
                                    // solid fill. Only the first two entries are used, and a
                                    // colour that cannot be parsed is logged and ignored.
                                    if (bgColor.contains(",")) {
                                        try {
                                            String[] colors = bgColor.split(",");
                                            int[] gradientColors = new int[2];
                                            gradientColors[0] = Color.parseColor(colors[0]);
                                            gradientColors[1] = Color.parseColor(colors[1]);
                                            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
                                            gradient.setCornerRadius(0.f);
                                            bannerLayout2.setBackground(gradient);
                                        } catch (Exception e) {
                                            Log.e("BGC Warning", e.getMessage());
                                        }
                                    } else {
                                        try {
                                            int color = Color.parseColor(bgColor);
                                            bannerLayout2.setBackgroundColor(color);
                                        } catch (Exception e) {
                                            Log.e("BGC Warning", e.getMessage());
                                        }
                                    }
                                }

                                if (textColor != null && !textColor.isEmpty()) {
                                    try {
                                        int color = Color.parseColor(textColor);
                                        sv.setTextColor(color);
                                    } catch (Exception e) {
                                        Log.e("Text Color Warning", e.getMessage());
                                    }
                                }

                                // A positive remaining time shows the title. Sale text containing
                                // "_COUNTDOWN_TIMER_" ticks every second with the converted
                                // remaining time and hides the banner when it ends. Other
                                // non-empty sale text is shown once, with an optional icon.
                                long time = ShowpoApplication.countdownTime();

                                if(time > 0) {
                                    sv.setVisibility(View.VISIBLE);

                                    // Cancels the running timer first, so reloading a product
                                    // never leaves two timers writing to the same view.
                                    if (mCountdownTimer != null) {
                                        mCountdownTimer.cancel();
                                        mCountdownTimer = null;
                                    }

                                    if (ShowpoApplication.getSaleText().contains("_COUNTDOWN_TIMER_")) {
                                        mCountdownTimer = new CountDownTimer(time, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    sv.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                                                } else {
                                                    sv.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished)));
                                                }
                                            }

                                            @Override
                                            public void onFinish() {
                                                bannerLayout.setVisibility(View.GONE);
                                                sv.setVisibility(View.GONE);
                                            }
                                        }.start();
                                    } else if (ShowpoApplication.getSaleText() != null && !ShowpoApplication.getSaleText().isEmpty()) {
                                        Drawable image = null;
                                        String iconName = ShowpoApplication.getLandingIcon();
                                        if (iconName != null) {
                                            // Only three icon names map to drawables; any other
                                            // name shows the text without an icon.
                                            if (iconName.equalsIgnoreCase("noun-bag")) {
                                                image = getDrawable(R.drawable.noun_bag_3407682);
                                            } else if (iconName.equalsIgnoreCase("tag")) {
                                                image = getDrawable(R.drawable.tag);
                                            } else if (iconName.equalsIgnoreCase("announcement")) {
                                                image = getDrawable(R.drawable.announcement);
                                            }
                                        }

                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            if (image != null) {
                                                // A leading "i" is added and then covered by the
                                                // ImageSpan on index 0 to 1, so the icon takes that
                                                // character's place in front of the text.
                                                Spannable spannable = new SpannableString(Html.fromHtml("i" + ShowpoApplication.getSaleText(), Html.FROM_HTML_MODE_LEGACY));
                                                image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                                                spannable.setSpan(new ImageSpan(image), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                sv.setText(spannable);
                                            } else {
                                                sv.setText(new SpannableString(Html.fromHtml(ShowpoApplication.getSaleText().trim(), Html.FROM_HTML_MODE_LEGACY)));
                                            }
                                        } else {
                                            if (image != null) {
                                                Spannable spannable = new SpannableString(Html.fromHtml(ShowpoApplication.getSaleText()));
                                                image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                                                spannable.setSpan(new ImageSpan(image), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                sv.setText(spannable);
                                            } else {
                                                sv.setText(new SpannableString(Html.fromHtml(ShowpoApplication.getSaleText().trim())));
                                            }
                                        }
                                    } else {
                                        View parent = (View) sv.getParent();
                                        parent.setVisibility(View.GONE);
                                    }
                                } else if (ShowpoApplication.isSaleActive()) {
                                    bannerLayout.setVisibility(View.VISIBLE);
                                    sv.setVisibility(View.GONE);
                                } else {
                                    bannerLayout.setVisibility(View.GONE);
                                    sv.setVisibility(View.GONE);
                                }

                                // Tapping the banner opens the sale tab in MainActivity and closes
                                // this screen.
                                bannerLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent fave = new Intent(OldProductDetailActivity.this, MainActivity.class);
                                        fave.putExtra("tab", "TAB_SALE");
                                        startActivity(fave);
                                        finish();
                                    }
                                });
                            } else {
                                final View bannerLayout = findViewById(R.id.vwo_layout);
                                bannerLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A successful response without a body counts as a failed attempt: counts
                        // 0, 1 and 2 retry, and count 3 only dismisses the dialog.
                        if (count < 3) getProductDetails(id, count + 1, visual);
                        else pDialog.dismissShowpoDialogNew();
                    }
                } else {
                    if (count < 3) getProductDetails(id, count + 1, visual);
                    else pDialog.dismissShowpoDialogNew();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (count < 3) getProductDetails(id, count + 1, visual);
                else pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * This method call the API to update giftcard
     */
    private void updateGiftcard(final int count) {
        // Sends the edited gift card fields for the cart item in itemId. The amount must parse as
        // a float, which the submit validation in onClick checks first. A "success" status closes
        // the screen, "error" shows the server message, an unsuccessful response retries while
        // count is below 3, and a failure re-enables the button.
        HashMap<String, Object> params = new HashMap<>();
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("token", cache.getString("API_TOKEN"));

        HashMap<String, Object> giftcardData = new HashMap<>();
        giftcardData.put("giftcard_amount", Float.valueOf(mAmount.getText().toString()));
        giftcardData.put("giftcard_sender_name", mSenderName.getText().toString());
        giftcardData.put("giftcard_sender_email", mSenderEmail.getText().toString());
        giftcardData.put("giftcard_recipient_name", mRecipientName.getText().toString());
        giftcardData.put("giftcard_recipient_email", mRecipientEmail.getText().toString());
        giftcardData.put("giftcard_message", mMessage.getText().toString());

        String sendDate = edittext.getText().toString();
        String format = "dd-MM-yyyy";
        // "Today" or an empty date is replaced with the current date in dd-MM-yyyy using the
        // device locale.
        if (sendDate.equalsIgnoreCase("Today") || sendDate.isEmpty()) {
            sendDate = new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
        }
        giftcardData.put("giftcard_scheduled_date", sendDate);
        giftcardData.put("item_id", itemId);

        params.put("giftcardData", giftcardData);

        pDialog.showpoDialog();
        Call<GeneralResponse> call = ApiClient.getClient(this, "").create(ProductsApi.class).updateGiftcard(params);

        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (response.isSuccessful()) {
                    // The status is trimmed, turned into a JSON string, and its surrounding quotes
                    // are stripped, so " success " is compared as success.
                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                    new Gson().toJson(response.body());
                    Log.d(TAG, "|SUCCESS| >> success " + status);
                    Log.d(TAG, "|SUCCESS| >> success condition " + (status.equals("success")));
                    if (status.equals("error")) {
                        pDialog.dismissShowpoDialogNew();
                        // The message is shown as its JSON form, so a string message appears
                        // inside quotes.
                        Toast.makeText(getApplicationContext(), new Gson().toJson(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                    } else if (status.equals("success")) {
                        pDialog.dismissShowpoDialogNew();
                        finish();
                    }
                } else {
                    if (count < 3) updateGiftcard(count + 1);
                    else pDialog.dismissShowpoDialogNew();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
                mAddToCartBtn.setEnabled(true);
                Toast.makeText(getApplicationContext(), "Failed updating giftcard.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * This method adds product to cart
     */
    private void addToCart(final int count) {
        // Adds the chosen product_id with a quantity of 1 under a "product" key. Gift cards add
        // their form fields to the same map. Any exception while building or sending is caught,
        // logged, and shown as a toast with the button re-enabled.
        try {
            HashMap<String, Object> params = new HashMap<>();
            // pData still holds the last loaded product, so the gift card check matches the layout
            // on screen.
            if (pData.isGiftCard()) {
                params.put("giftcard_amount", Float.valueOf(mAmount.getText().toString()));
                params.put("giftcard_sender_name", mSenderName.getText().toString());
                params.put("giftcard_sender_email", mSenderEmail.getText().toString());
                params.put("giftcard_recipient_name", mRecipientName.getText().toString());
                params.put("giftcard_recipient_email", mRecipientEmail.getText().toString());
                params.put("giftcard_message", mMessage.getText().toString());

                String sendDate = edittext.getText().toString();
                String format = "dd-MM-yyyy";
                if (sendDate.equalsIgnoreCase("Today") || sendDate.isEmpty()) {
                    sendDate = new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
                }
                params.put("giftcard_scheduled_date", sendDate);
            }
            params.put("product_id", product_id);
            params.put("qty", "1");

            HashMap<String, Object> parameter = new HashMap<>();
            parameter.put("store_id", cache.getString("WEBSITE_ID"));
            parameter.put("token", cache.getString("API_TOKEN"));
            parameter.put("product", params);

            pDialog.showpoDialog();
            Log.d(TAG, "addToCart params >> " + params);
            Call<CartProduct> call = ApiClient.getClient(this, "").create(ProductsApi.class).add(parameter);

            call.enqueue(new Callback<CartProduct>() {
                @Override
                public void onResponse(Call<CartProduct> call, Response<CartProduct> response) {
                    if (response.isSuccessful()) {
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> " + new Gson().toJson(response.body()));
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> MESSAGE " + new Gson().toJson(response.message()));
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> STATUS " + new Gson().toJson(response.body().getStatus()));
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                        // Same quote stripping as in updateGiftcard, so the status compares as
                        // success or error.
                        String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                        new Gson().toJson(response.body());
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> success " + status);
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> success condition " + (status.equals("success")));
                        if (status.equals("error")) {
                            pDialog.dismissShowpoDialogNew();
                            Toast.makeText(getApplicationContext(), response.body().getMessages(), Toast.LENGTH_SHORT).show();
                        } else if (status.equals("success")) {
                            ArrayList<CartListData> cartList = response.body().getData();
                            // These locals shadow the retry counter only inside this block; the
                            // retry check further down still reads the method parameter.
                            int count = 0, totalCount = 0;
                            // For each cart entry, the free shipping message is recomputed from
                            // its parcel total and currency sign; an empty message hides the view.
                            // The count ends as the last entry's quantity, so entries of "2.0" and
                            // "5.0" give 5.
                            for (int i = 0; i < cartList.size(); i++) {
                                CartListData cartListData = cartList.get(i);
                                String freeShipping = ResourceHelper.freeShippingMessage(OldProductDetailActivity.this, cartListData.getParcelTotal(), StringHelper.getCurrencySign(cartListData.getQuote_currency_code()));
                                if (freeShipping != null && !freeShipping.isEmpty()) {
                                    TextView freeShippingMsg = (TextView) findViewById(R.id.free_shipping_message);
                                    if (freeShippingMsg.getVisibility() == View.VISIBLE) {
                                        freeShippingMsg.setText(freeShipping);
                                    } else {
                                        freeShippingMsg.setText(freeShipping);
                                        expand(freeShippingMsg);
                                    }
                                } else {
                                    TextView freeShippingMsg = (TextView) findViewById(R.id.free_shipping_message);
                                    freeShippingMsg.setVisibility(View.GONE);
                                }

                                count = (int) Double.parseDouble(cartList.get(i).getItems_qty());
                                totalCount = count;
                            }
                            String strCount = String.valueOf(totalCount);
                            // Saves the new count, then refreshes this screen's badge and
                            // MainActivity's badge, so both show the same number.
                            cache.save("CART_ITEM_COUNT", strCount);
                            setupBottomTabs();
                            MainActivity.setupCartBadge();
                            pDialog.dismissShowpoDialogNew();
                            // Shows the added overlay, then fetches the cart again to refresh the
                            // count from the server.
                            displayAddDialog();

                            getCartList();

                            // Reports the add to the recommender with the same child id and a
                            // quantity of "1".
                            ResourceHelper.sendAddToCartEinstein(product_id, "1", OldProductDetailActivity.this);

                            // The add event mirrors the view event fields but uses product_id, the
                            // chosen size, as the product id.
                            AdjustEvent event = new AdjustEvent("agg657");
                            HashMap<String, Object> params = new HashMap<>();
                            Bundle bundle = new Bundle();

                            event.addPartnerParameter("id", pData.getSku());
                            event.addPartnerParameter("name", pData.getName());
                            event.addPartnerParameter("currencyCode", pData.getCurrency());
                            event.addPartnerParameter("currency", pData.getCurrency());
                            if (pData.getAttribute_set_name() != null && !pData.getAttribute_set_name().isEmpty()) {
                                event.addPartnerParameter("category", pData.getAttribute_set_name());
                                bundle.putString("item_category", pData.getAttribute_set_name());
                            }
                            event.addPartnerParameter("product_id", product_id);
                            params.put("Product Name", pData.getName());
                            params.put("Product ID", product_id);
                            bundle.putString("item_name", pData.getName());
                            bundle.putString("item_id", pData.getEntity_id());
                            bundle.putString("sku", pData.getSku());
                            bundle.putDouble("price", pData.getPrice());
                            bundle.putString("currency", pData.getCurrency());
                            String colour = pData.getTrackingAttributes().get("color");
                            if (colour != null && !colour.isEmpty()) {
                                event.addPartnerParameter("variant", colour);
                            }

                            String model = pData.getTrackingAttributes().get("model");
                            if (model != null && !model.isEmpty()) {
                                event.addPartnerParameter("dimension8", model);
                            }
                            if (pData.isOnSale()) {
                                params.put("Amount", Float.valueOf(pData.getSpecialPrice()));
                            } else {
                                params.put("Amount", (float) pData.getPrice());
                            }

                            Adjust.trackEvent(event);

                            ShowpoApplication.mFirebaseAnalytics.logEvent("add_to_cart", bundle);

                            if (isVisual) {
                                bundle.putBoolean("visual_search", true);
                                ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_add_to_cart", bundle);
                            }
                        }
                        // Any successful HTTP response re-enables the button, whatever the status
                        // value.
                        mAddToCartBtn.setEnabled(true);
                    } else {
                        if (count < 3) addToCart(count + 1);
                        else {
                            mAddToCartBtn.setEnabled(true);
                            pDialog.dismissShowpoDialogNew();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CartProduct> call, Throwable t) {
                    Log.d(TAG, "|FAILED| >> " + t.toString());
                    mAddToCartBtn.setEnabled(true);
                    pDialog.dismissShowpoDialogNew();
                    Toast.makeText(getApplicationContext(), "Failed adding product to cart.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Error " + e.getMessage());
            mAddToCartBtn.setEnabled(true);
            Toast.makeText(this, "Failed to add.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method retrieves the cart list.
     */
    private void getCartList() {
        // Reloads the cart and stores the quantity of the last cart entry as CART_ITEM_COUNT, then
        // refreshes both badges. A null body or an unparsable quantity lands in the catch block,
        // which dismisses the dialog.
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("token", cache.getString("API_TOKEN"));
        parameter.put("store_id", cache.getString("WEBSITE_ID"));
        Log.d(TAG, "ProductDetailActivity - cartList params >> store_id=" + parameter.get("store_id"));
        Call<CartProduct> call = ApiClient.getClient(OldProductDetailActivity.this, "").create(ProductsApi.class).getCartList(parameter);
        call.enqueue(new Callback<CartProduct>() {
            @Override
            public void onResponse(Call<CartProduct> call, Response<CartProduct> response) {
                try {
                    ArrayList<CartListData> cartList = response.body().getData();

                    int count = 0, totalCount = 0;
                    for (int i = 0; i < cartList.size(); i++) {
                        count = (int) Double.parseDouble(cartList.get(i).getItems_qty());
                        totalCount = count;
                    }
                    String strCount = String.valueOf(totalCount);
                    cache.save("CART_ITEM_COUNT", strCount);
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

    private void addNotify(int count) {

        // Subscribes USER_EMAIL to a restock notice for product_id. The response data is read as a
        // list, and a first entry containing "Success" gives the success toast. An empty list
        // shows no toast.
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("token", cache.getString("API_TOKEN"));
        parameter.put("store_id", cache.getString("WEBSITE_ID"));
        parameter.put("email", cache.getString("USER_EMAIL"));
        parameter.put("product_id", product_id);
        Call<GeneralResponse> call = ApiClient.getClient(this, "").create(ProductsApi.class).addNotifyProduct(parameter);
        pDialog.showpoDialog();
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (response.isSuccessful()) {
                    ArrayList message = (ArrayList) response.body().getData();
                    if (message.size() > 0) {
                        if (message.get(0).toString().contains("Success"))
                            Toast.makeText(getApplicationContext(), "Product notification added.", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(getApplicationContext(), "Product notification failed.", Toast.LENGTH_SHORT).show();
                    }
                    pDialog.dismissShowpoDialogNew();
                } else {
                    if (count < 3) addNotify(count + 1);
                    else pDialog.dismissShowpoDialogNew();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Routes every click the activity registered for: tabs, back, add to bag, accordion toggles,
     * share, guides, payment info, reviews, notify and gift card presets.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            // Each tab opens MainActivity on the named tab, closes this screen and turns off the
            // transition animation.
            case R.id.tab_home:
                intent = new Intent(OldProductDetailActivity.this, MainActivity.class);
                intent.putExtra("tab", "TAB_DASHBOARD");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;

            case R.id.tab_categories:
                intent = new Intent(OldProductDetailActivity.this, MainActivity.class);
                intent.putExtra("tab", "TAB_CATEGORIES");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;

            case R.id.tab_cart:
                intent = new Intent(OldProductDetailActivity.this, MainActivity.class);
                intent.putExtra("tab", "TAB_CART");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;

            case R.id.tab_favorites:
                intent = new Intent(OldProductDetailActivity.this, MainActivity.class);
                intent.putExtra("tab", "TAB_FAVORITES");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;

            case R.id.tab_account:
                intent = new Intent(OldProductDetailActivity.this, MainActivity.class);
                intent.putExtra("tab", "TAB_ACCOUNT");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;

            case R.id.backToolbar:
                // Back pops the most recent id and reloads it; with an empty stack the screen
                // closes with a slide.
                if (productHistory.size() > 0) {
                    getProductDetails(productHistory.get(productHistory.size() - 1), 0, isVisual);
                    productHistory.remove(productHistory.size() - 1);
                } else {
                    finish();
                    overridePendingTransition(R.anim.to_right, R.anim.to_left);
                }
                break;

            case R.id.add_to_cart_button:
                // An empty product_id means no size was chosen, so the warning overlay appears
                // instead.
                if (product_id == null || product_id.isEmpty()) {
                    displaySizeWarningDialog();
                } else {
                    // The button is disabled to block double submits. The request callbacks
                    // re-enable it, or the gift card branch below does when validation fails.
                    mAddToCartBtn.setEnabled(false);

                    if (pData.isGiftCard()) {
                        int amountValid = ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                        int senderNameValid = ValidationUtils.validateEditText(mSenderName, mSenderNameError, 0, this);
                        int senderEmailValid = ValidationUtils.validateEditText(mSenderEmail, mSenderEmailError, 1, this);
                        int recipientNameValid = ValidationUtils.validateEditText(mRecipientName, mRecipientNameError, 0, this);
                        int recipientEmailValid = ValidationUtils.validateEditText(mRecipientEmail, mRecipientEmailError, 1, this);

                        // Each validate call returns zero when its field passes, so only a total
                        // of zero submits. The button label then decides between updating an
                        // existing gift card and adding a new one.
                        if ((amountValid + senderNameValid + senderEmailValid + recipientNameValid + recipientEmailValid) == 0) {
                            if (mAddToCartBtn.getText().toString().equalsIgnoreCase("Update Giftcard")) {
                                updateGiftcard(0);
                            } else {
                                addToCart(0);
                            }
                        } else {
                            mAddToCartBtn.setEnabled(true);
                        }
                    } else {
                        addToCart(0);
                    }

                    // Records the listing JSON for every press that passed the size check.
                    arrayListProduct.add(string_productDetails);
                    cache.save("ITEM_PRODUCT_DETAILS", String.valueOf(arrayListProduct));
                }
                break;

            case R.id.product_details_heading:
                // Each accordion heading toggles its body and flips its arrow: down when collapsed
                // and up when expanded.
                if (mDetailsLayout.getVisibility() == View.VISIBLE) {
                    mDetailsLayout.setVisibility(View.GONE);
                    mDetailsIndicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                } else {
                    mDetailsLayout.setVisibility(View.VISIBLE);
                    mDetailsIndicator.setBackground(getResources().getDrawable(R.drawable.point_up));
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

            case R.id.faq_heading:
                if (mFAQLayout.getVisibility() == View.VISIBLE) {
                    mFAQLayout.setVisibility(View.GONE);
                    mFAQIndicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                } else {
                    mFAQLayout.setVisibility(View.VISIBLE);
                    mFAQIndicator.setBackground(getResources().getDrawable(R.drawable.point_up));
                }
                break;

            case R.id.bridal_details_heading:
                if (mBridalDetailLayout.getVisibility() == View.VISIBLE) {
                    mBridalDetailLayout.setVisibility(View.GONE);
                    mBridalDetailIndicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                } else {
                    mBridalDetailLayout.setVisibility(View.VISIBLE);
                    mBridalDetailIndicator.setBackground(getResources().getDrawable(R.drawable.point_up));
                }
                break;

            case R.id.delivery_details_heading:
                if (mDeliveryLayout.getVisibility() == View.VISIBLE) {
                    mDeliveryLayout.setVisibility(View.GONE);
                    mDeliveryIndicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                } else {
                    mDeliveryLayout.setVisibility(View.VISIBLE);
                    mDeliveryIndicator.setBackground(getResources().getDrawable(R.drawable.point_up));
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

            case R.id.share_button:
                // Shares plain text with the product name and URL key through the system chooser.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                String body = "Check out this " + pData.getName() + " " + pData.getUrlKey();
                i.putExtra(Intent.EXTRA_SUBJECT, "Check out this " + pData.getName());
                i.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(i, "Share in..."));
                break;

            case R.id.shipping_and_returns:
                intent = new Intent(this, ShippingReturnsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                break;

            case R.id.size_guide:
                // isShoe, set from the attribute set name during the load, picks the shoe size
                // guide.
                if (!isShoe) {
                    intent = new Intent(getApplicationContext(), SizeGuideActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), ShoeSizeGuideActivity.class);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                break;

            case R.id.payment_type:
                // Opens a full-screen translucent dialog that loads a fixed remote image, with a
                // close button that dismisses it.
                final Dialog dialog_close = new Dialog(OldProductDetailActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog_close.requestWindowFeature(Window.FEATURE_NO_TITLE);

                String aboutImage = "https://static.secure-afterpay.com.au/modal-mobile.png";

                dialog_close.setContentView(R.layout.photoscroll_layout);
                ImageView bigImage = (ImageView) dialog_close.findViewById(R.id.photo_image);

                ShowpoApplication.getInstance().loadImageFromUrlIntoView(aboutImage, bigImage, 1);

                Window window = dialog_close.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.CENTER;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);

                dialog_close.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog_close.show();

                ImageView closeButton = (ImageView) dialog_close.findViewById(R.id.close_dialog);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_close.dismiss();
                    }
                });
                break;

            case R.id.review_details_heading:
                // A guest viewing a product with no reviews is asked to log in. Otherwise the
                // review screen opens with the product JSON and reviewRating, which is null when
                // there are no reviews.
                if (findViewById(R.id.no_review_layout).getVisibility() == View.VISIBLE && (cache.getString("CUSTOMER_ID") == null || cache.getString("CUSTOMER_ID").isEmpty())) {
                    showAlertDialogForLogin();
                } else {
                    Intent reviewIntent = new Intent(getApplicationContext(), ProductReviewActivity.class);
                    reviewIntent.putExtra("Product", new Gson().toJson(productList));
                    reviewIntent.putExtra("Rating", reviewRating);
                    startActivity(reviewIntent);
                    overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                }
                break;

            case R.id.notify_button:
                addNotify(0);
                break;

            case R.id.ten_dollars:
                // The amount text is set before priceButton moves. The text watcher clears the old
                // highlight, and if the order were reversed it would clear the new one.
                mAmount.setText("10");
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                priceButton = v;
                v.setBackgroundResource(R.drawable.custom_border_price_selected);

                // Validates right away so a leftover amount error disappears.
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                break;

            case R.id.thirty_dollars:
                mAmount.setText("30");
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                priceButton = v;
                v.setBackgroundResource(R.drawable.custom_border_price_selected);

                ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                break;

            case R.id.fifty_dollars:
                mAmount.setText("50");
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                priceButton = v;
                v.setBackgroundResource(R.drawable.custom_border_price_selected);

                ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                break;

            case R.id.one_hundred_dollars:
                mAmount.setText("100");
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                priceButton = v;
                v.setBackgroundResource(R.drawable.custom_border_price_selected);

                ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                break;

            case R.id.three_hundred_dollars:
                mAmount.setText("300");
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                priceButton = v;
                v.setBackgroundResource(R.drawable.custom_border_price_selected);

                ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                break;
        }
    }

    /**
     * This method sets the actively viewed product shown in the Pager
     *
     * @param mPosition
     */
    public void setPagerItem(int mPosition) {
        // Jumps without the smooth scroll animation.
        mPager.setCurrentItem(mPosition, false);
    }

    /**
     * This method activates when the product is favored by user
     * and adds the product to their fave list
     *
     * @param likeButton
     */
    @Override
    public void liked(LikeButton likeButton) {
        // Fires when the heart is switched on.
        addItemToFavorites();
    }

    /**
     * This method activates when the product is unfavored by user
     * and removes the product from their fave list
     *
     * @param likeButton
     */
    @Override
    public void unLiked(LikeButton likeButton) {
        // Fires when the heart is switched off.
        removeItemFromFavorites();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Any edit to the amount clears the preset highlight, since the typed value may no longer
     * match a preset.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (priceButton != null)
            priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Resolves a deep link through the category API and loads the product named by the product_id
     * query parameter of the returned link. A link without one just dismisses the dialog, and
     * exceptions while reading the response are caught.
     */
    private void getDeeplink(String deeplinkUrl) {
        pDialog.showpoDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("redirect", deeplinkUrl);

        Call<DeeplinkResponse> call = ApiClient.getClient(this, "").create(CategoryApi.class).getDeeplink(params);

        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, final Response<DeeplinkResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        HashMap<String, String> data = response.body().getData();
                        Uri url = Uri.parse(data.get("link"));
                        String id = url.getQueryParameter("product_id");

                        if (id != null && !id.isEmpty()) {
                            getProductDetails(id, 0, false);
                        } else {
                            pDialog.dismissShowpoDialogNew();
                        }
                    } catch (Exception e) {

                    }
                } else {
                    pDialog.dismissShowpoDialogNew();
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * This method displays the add dialog whenever item is added to cart
     */
    public void displayAddDialog() {
        // Fades the overlay in over 500 ms with deceleration, then hides it 2000 ms after the fade
        // ends, about 2.5 seconds in total.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);

        final AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.setAnimationListener(new Animation.AnimationListener() {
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

        // Posting defers the start to the next main-thread pass, after the current click handling
        // finishes.
        new Handler().post(new Runnable() {
            public void run() {
                mAddDialog.startAnimation(animation);
            }
        });
    }

    /**
     * This method displays the warning dialog whenever size is not selected
     */
    public void displaySizeWarningDialog() {
        // Fades the warning in, then plays fade_out after 3000 ms. fillAfter keeps the last
        // transparent frame, so the overlay stays invisible after the fade.
        Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        final Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        fadeOut.setFillAfter(true);

        final AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mWarningDialog.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWarningDialog.startAnimation(fadeOut);
                    }
                }, 3000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        new Handler().post(new Runnable() {
            public void run() {
                mWarningDialog.startAnimation(animation);
            }
        });
    }

    /**
     * This method shows the given view for three seconds, once until the flag is reset
     * @param v
     */
    public void expand(final View v) {
        // Shows the view only while FREE_SHIPPING_SHOW is true and hides it 3000 ms later. Saving
        // false right away means later calls do nothing until that flag is set true again.
        Log.e("Show","Show: "+ cache.getBoolean("FREE_SHIPPING_SHOW"));
        if(cache.getBoolean("FREE_SHIPPING_SHOW")) {
            v.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
            animation.setFillAfter(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setVisibility(View.GONE);
                }
            }, 3000);
            cache.save("FREE_SHIPPING_SHOW", false);
        }
    }

    /**
     * This method plays the video
     */
    private void playVideo(final String videoLink) {
        // Builds the full-screen video dialog on the UI thread. Tapping outside the video
        // dismisses it on finger up; ACTION_DOWN is consumed so the matching ACTION_UP reaches
        // this listener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(OldProductDetailActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.vimeoview_layout);
                dialog.show();

                final VideoView videoView = (VideoView) dialog.findViewById(R.id.videoview);
                final RelativeLayout carousel_layout = dialog.findViewById(R.id.carousel_layout);
                carousel_layout.requestDisallowInterceptTouchEvent(false);
                carousel_layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                return true;
                            case MotionEvent.ACTION_UP:
                                dialog.dismiss();
                                return false;
                        }
                        return false;
                    }
                });

                videoView.setBackgroundColor(Color.TRANSPARENT);
                videoView.setVideoURI(Uri.parse(videoLink));

                final Handler handler = new Handler();
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videoView.requestFocus();
                        // Once the video size is known, a media controller is moved into the
                        // dialog's wrapper frame and starts hidden. Each touch on the video shows
                        // it and restarts a 3000 ms timer that hides it again.
                        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                final MediaController mc = new MediaController(OldProductDetailActivity.this);
                                final Runnable myRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mc != null) {
                                            mc.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                };

                                videoView.setMediaController(mc);
                                FrameLayout frameLayout = dialog.findViewById(R.id.videoViewWrapper);
                                mc.setAnchorView(videoView);
                                ((ViewGroup) mc.getParent()).removeView(mc);
                                frameLayout.addView(mc);
                                mc.setVisibility(View.INVISIBLE);
                                videoView.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        switch (event.getAction()) {
                                            case MotionEvent.ACTION_DOWN:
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
                        videoView.start();
                    }
                });
                // The dialog closes when playback completes.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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
     * This method sends the product view event to the recommender API
     */
    private void sendViewProduct(String productId) {
        // Posts a product view to the recommender API with the stored client UUID, or an empty one
        // for a first visit. A "success" response saves any returned UUID and then loads
        // recommendations for the same product.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_id", productId);

        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        } else {
            params.put("client_uuid", "");
        }

        params.put("device_type", "android");
        Call<DeeplinkResponse> call = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class).postViewProductEvent(params);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    HashMap<String, String> data = response.body().getData();
                    if (data != null && data.containsKey("uuid") && !data.get("uuid").isEmpty())
                        cache.save("CLIENT_UUID", data.get("uuid"));

                    getRecommendations(productId);
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * This method sends the recommendation view event to the recommender API
     */
    private void sendViewRecommendations(ArrayList<String> ids, String uuid, final String recommenderName) {
        // Reports which recommended ids were displayed, with the recommendation UUID and
        // recommender name, and saves any client UUID the server returns.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_ids", ids);
        params.put("recommender_name", recommenderName);
        params.put("reco_uuid", uuid);

        if (cache.getString("CLIENT_UUID") != null) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        } else {
            params.put("client_uuid", "");
        }

        params.put("device_type", "android");
        Call<DeeplinkResponse> call = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class).postViewRecommendEvent(params);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                HashMap<String, String> data = response.body().getData();
                if (data != null && data.containsKey("uuid") && !data.get("uuid").isEmpty())
                    cache.save("CLIENT_UUID", data.get("uuid"));
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * This method logs and sends the recommendation click event to the recommender API
     */
    private void sendClickRecommendation(String productId, String productName, String uuid, String recommenderName) {
        // Logs the recommendation click to Firebase with both the clicked and the source product,
        // then reports it to the recommender API and saves any returned client UUID.
        Bundle bundle = new Bundle();
        bundle.putString("recommendation_product_id", productId);
        bundle.putString("recommendation_product_name", productName);
        bundle.putString("source_product_id", entityId);
        bundle.putString("source_product_name", entityName);
        bundle.putString("recommender_name", recommenderName);
        ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_click", bundle);

        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_id", productId);
        params.put("recommender_name", recommenderName);
        params.put("reco_uuid", uuid);

        if (cache.getString("CLIENT_UUID") != null) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        } else {
            params.put("client_uuid", "");
        }

        params.put("device_type", "android");
        Call<DeeplinkResponse> call = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class).postClickRecommendEvent(params);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                HashMap<String, String> data = response.body().getData();
                if (data != null && data.containsKey("uuid") && !data.get("uuid").isEmpty())
                    cache.save("CLIENT_UUID", data.get("uuid"));
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

            }
        });
    }

    /**
     * This method loads the recommended products for the given product
     *
     * @param productId
     */
    private void getRecommendations(final String productId) {
        // Loads recommendations for productId and builds the horizontal strip. An empty list hides
        // the section. Otherwise each item gets a card, and a visibility listener and a scroll
        // touch listener log view and scroll events. The displayed ids are always reported
        // afterwards.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_id", productId);

        if (cache.getString("CLIENT_UUID") != null) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        } else {
            params.put("client_uuid", "");
        }

        params.put("device_type", "android");

        pDialog.showpoDialog();
        Call<EinsteinResponse> call = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class).getPDPRecommendations(params);
        call.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    final EinsteinRecommendation recommendationData = response.body().getData();
                    ArrayList<ProductListData> recommended = response.body().getData().getProducts();
                    ArrayList<String> ids = new ArrayList<>();
                    if (recommended.isEmpty()) {
                        mEmarsysContainer.setVisibility(View.GONE);
                    } else {
                        mEmarsysLayout.removeAllViews();
                        TextView title = (TextView) findViewById(R.id.recommender_title);
                        String templateTitle = recommendationData.getRecommenderTitle();
                        // A missing template title falls back to "You Might Like These".
                        if (templateTitle != null && !templateTitle.isEmpty()) {
                            title.setText(templateTitle);
                        } else {
                            title.setText("You Might Like These");
                        }

                        for (final ProductListData item : recommended) {
                            ids.add(item.getEntity_id());

                            View prodView = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein, null);
                            final ImageView prodImage = (ImageView) prodView.findViewById(R.id.image_view);
                            final TextView productDescription = (TextView) prodView.findViewById(R.id.prod_description);
                            final TextView productPrice = (TextView) prodView.findViewById(R.id.prod_price);
                            final TextView productSale = (TextView) prodView.findViewById(R.id.sale_price);
                            // The price is formatted as in the main price; on sale it is struck
                            // through and the special price is shown beside it.
                            productPrice.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", item.getPrice()));

                            if (item.isOnSale()) {
                                productPrice.setTextColor(getResources().getColor(R.color.graphite));
                                productPrice.setPaintFlags(productPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                productSale.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                                productSale.setVisibility(View.VISIBLE);
                            } else {
                                productPrice.setTextColor(getResources().getColor(R.color.solidblack));
                                productPrice.setPaintFlags(productPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                productSale.setVisibility(View.GONE);
                            }

                            ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), prodImage, 5);
                            productDescription.setText(item.getName());
                            prodView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Pushes the current product before switching, so back returns
                                    // to it, then reports the click and loads the recommended
                                    // product.
                                    productHistory.add(entityId);

                                    sendClickRecommendation(item.getEntity_id(), item.getName(), recommendationData.getRecoUUID(), recommendationData.getRecommenderName());
                                    getProductDetails(item.getEntity_id(), 0, false);
                                }
                            });
                            mEmarsysLayout.addView(prodView);
                        }
                        mEmarsysContainer.setVisibility(View.VISIBLE);
                        mVisibilityListener = new ViewTreeObserver.OnScrollChangedListener() {
                            public void onScrollChanged() {
                                if (mEmarsysContainer.isShown()) {
                                    Rect scrollBounds = new Rect();
                                    mEmarsysContainer.getGlobalVisibleRect(scrollBounds);

                                    // The visible share is the on-screen rectangle's area over the
                                    // container's full area. A 1000x400 container with 1000x250 on
                                    // screen gives 62.5 percent, which logs one view and removes
                                    // the listener. A listener that fires while the container is
                                    // not shown is also removed.
                                    double percentVisible = (scrollBounds.width() * scrollBounds.height() * 100.0) / (mEmarsysContainer.getWidth() * mEmarsysContainer.getHeight());
                                    if(percentVisible > 49 && percentVisible < 100) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("recommender_name", recommendationData.getRecommenderName());
                                        bundle.putString("source_product_id", entityId);
                                        bundle.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_view", bundle);

                                        if(mActivityScroller != null) {
                                            mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                        }
                                    }
                                } else if(mActivityScroller != null) {
                                    mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                }
                            }
                        };

                        mActivityScroller.getViewTreeObserver().addOnScrollChangedListener(mVisibilityListener);

                        // The first touch after the strip has scrolled right of its start logs a
                        // scroll event and removes this listener; returning false lets the scroll
                        // itself continue.
                        mEmarsysScroller.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent event) {
                                if(view.getScrollX() > 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("recommender_name", recommendationData.getRecommenderName());
                                    bundle.putString("source_product_id", entityId);
                                    bundle.putString("source_product_name", entityName);
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_scroll", bundle);

                                    mEmarsysScroller.setOnTouchListener(null);
                                }
                                return false;
                            }
                        });
                    }

                    sendViewRecommendations(ids, recommendationData.getRecoUUID(), recommendationData.getRecommenderName());
                }

                // The dialog closes whatever the status, including an unsuccessful body.
                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                Log.e("Error", "Error: " + t.getMessage());

                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    @Override
    public void onPause() {
        // Stops the banner timer while hidden; onResume starts a new one from the remaining time.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }

        // Re-enables the deep-link component once this screen is no longer in front; onResume
        // disables it again.
        ResourceHelper.setDeepLinkingState(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, this);
        super.onPause();
    }

    private void showAlertDialogForLogin() {
        // Offers a login screen to a guest who tries to review a product with no reviews; Cancel
        // just closes the prompt.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("You must login first to leave a review.");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent register_fave = new Intent(OldProductDetailActivity.this, MAPILoginActivity.class);
                register_fave.putExtra("title", "Log in");
                startActivity(register_fave);
            }
        });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Same stack handling as the toolbar back button, but the default back behaviour is used
        // when the stack is empty.
        if (productHistory.size() > 0) {
            getProductDetails(productHistory.get(productHistory.size() - 1), 0, isVisual);
            productHistory.remove(productHistory.size() - 1);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.to_right, R.anim.to_left);
        }
    }

    @Override
    public void onDestroy() {
        // Closes any open dialog, detaches the recommendation listeners and clears the history
        // stack before destruction.
        if (pDialog != null)
            pDialog.dismissShowpoDialogNew();

        if (mActivityScroller != null && mVisibilityListener != null) {
            mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener);
        }

        if (mEmarsysScroller != null) {
            mEmarsysScroller.setOnTouchListener(null);
        }

        productHistory.clear();

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Disables the deep-link component while this screen is in front, then re-applies the
        // banner colours and countdown, because the timer was cancelled in onPause.
        ResourceHelper.setDeepLinkingState(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, this);

        final TextView sv = (TextView) findViewById(R.id.title);
        final View bannerLayout = findViewById(R.id.vwo_layout);
        View bannerLayout2 = findViewById(R.id.vwo_layout2);

        String bgColor = cache.getStringApplication("backgroundColor");
        String textColor = cache.getStringApplication("textColor");

        if (bgColor != null && !bgColor.isEmpty()) {
            // Same colour rules as in getProductDetails: two comma-separated colours make a
            // gradient, one colour makes a solid fill, and parse errors are logged.
            if (bgColor.contains(",")) {
                try {
                    String[] colors = bgColor.split(",");
                    int[] gradientColors = new int[2];
                    gradientColors[0] = Color.parseColor(colors[0]);
                    gradientColors[1] = Color.parseColor(colors[1]);
                    GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
                    gradient.setCornerRadius(0.f);
                    bannerLayout2.setBackground(gradient);
                } catch (Exception e) {
                    Log.e("BGC Warning", e.getMessage());
                }
            } else {
                try {
                    int color = Color.parseColor(bgColor);
                    bannerLayout2.setBackgroundColor(color);
                } catch (Exception e) {
                    Log.e("BGC Warning", e.getMessage());
                }
            }
        }

        if (textColor != null && !textColor.isEmpty()) {
            try {
                int color = Color.parseColor(textColor);
                sv.setTextColor(color);
            } catch (Exception e) {
                Log.e("Text Color Warning", e.getMessage());
            }
        }

        // Same countdown rules as after a product load: timer text, static text with an optional
        // icon, or no title.
        long time = ShowpoApplication.countdownTime();
        if(time > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            sv.setVisibility(View.VISIBLE);

            if (mCountdownTimer != null) {
                mCountdownTimer.cancel();
                mCountdownTimer = null;
            }

            if (ShowpoApplication.getSaleText().contains("_COUNTDOWN_TIMER_")) {
                mCountdownTimer = new CountDownTimer(time, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            sv.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            sv.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished)));
                        }
                    }

                    @Override
                    public void onFinish() {
                        bannerLayout.setVisibility(View.GONE);
                        sv.setVisibility(View.GONE);
                    }
                }.start();
            } else if (ShowpoApplication.getSaleText() != null && !ShowpoApplication.getSaleText().isEmpty()) {
                Drawable image = null;
                String iconName = ShowpoApplication.getLandingIcon();
                if (iconName != null) {
                    if (iconName.equalsIgnoreCase("noun-bag")) {
                        image = getDrawable(R.drawable.noun_bag_3407682);
                    } else if (iconName.equalsIgnoreCase("tag")) {
                        image = getDrawable(R.drawable.tag);
                    } else if (iconName.equalsIgnoreCase("announcement")) {
                        image = getDrawable(R.drawable.announcement);
                    }
                }

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (image != null) {
                        Spannable spannable = new SpannableString(Html.fromHtml("i" + ShowpoApplication.getSaleText(), Html.FROM_HTML_MODE_LEGACY));
                        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                        spannable.setSpan(new ImageSpan(image), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sv.setText(spannable);
                    } else {
                        sv.setText(new SpannableString(Html.fromHtml(ShowpoApplication.getSaleText().trim(), Html.FROM_HTML_MODE_LEGACY)));
                    }
                } else {
                    if (image != null) {
                        Spannable spannable = new SpannableString(Html.fromHtml(ShowpoApplication.getSaleText()));
                        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                        spannable.setSpan(new ImageSpan(image), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sv.setText(spannable);
                    } else {
                        sv.setText(new SpannableString(Html.fromHtml(ShowpoApplication.getSaleText().trim())));
                    }
                }
            } else {
                View parent = (View) sv.getParent();
                parent.setVisibility(View.GONE);
            }
        } else if (ShowpoApplication.isSaleActive()) {
            bannerLayout.setVisibility(View.VISIBLE);
            sv.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.GONE);
            sv.setVisibility(View.GONE);
        }
        super.onResume();
    }

    public void showSensitiveContent() {
        // Shows at most one consent dialog at a time, and the user must choose OK or Cancel.
        if (mDialog == null || !mDialog.isShowing()) {
            final Dialog customDialog = new Dialog(OldProductDetailActivity.this);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.dialog_sensitive_content);
            customDialog.setCancelable(false);

            TextView okBtn = (TextView) customDialog.findViewById(R.id.dialog_ok);
            TextView cancelBtn = (TextView) customDialog.findViewById(R.id.dialog_cancel);

            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Accepting is saved, so later adult products skip this dialog; the pager is
                    // then filled with the images already loaded.
                    cache.save("SENSITIVE_CONTENT", true);
                    mPager.setAdapter(new ProductPagerAdapter(OldProductDetailActivity.this, productImages, pData.isGiftCard(), false));
                    mTabLayout.setupWithViewPager(mPager, true);
                    customDialog.dismiss();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining returns to the dashboard and closes the product screen.
                    Intent main = new Intent(OldProductDetailActivity.this, MainActivity.class);
                    main.putExtra("tab", "TAB_DASHBOARD");
                    startActivity(main);
                    finish();
                    overridePendingTransition(0, 0);
                    customDialog.dismiss();
                }
            });

            mDialog = customDialog;
            mDialog.show();
        }
    }
}
