package com.elvetia.showpo.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.DatePickerDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.CandidlRecyclerViewAdapter;
import com.elvetia.showpo.model.ProductDetailsData;
import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener2;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;
import com.elvetia.showpo.utils.ValidationUtils;
import com.elvetia.showpo.widget.CustomViewPager;
import com.visenze.visearch.android.ViSearch;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Product detail screen. It serves as click, like, ViSearch result and text-change listener for
 * its own views, so one callback of each kind handles every view registered with this.
 */
public class ProductDetailActivity2 extends AppCompatActivity implements View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher {

    // Member Variables
    private int button_variation;
    private RecyclerView mCandidListView;
    private EndlessRecyclerOnScrollListener2 endlessRecyclerOnScrollListener;
    private View priceButton;
    private TextView mSalePrice;
    private TextView mPriceDes;
    private TextView mFinalSaleText;
    private TextView mToolbarText;
    private CustomViewPager mPager;
    private TabLayout mTabLayout;
    private TextView mProductName;
    private ScrollView mActivityScroller;
    private CandidlRecyclerViewAdapter mCandidAdapter;
    private View mSizeFitHeading;
    private View mSizeFitLayout;
    private View mSizeFitIndicator;
    private TextView mPrice;
    private WebView mSizeFitText;
    private View mFabricCareHeading;
    private View mFabricCareLayout;
    private View mFabricCareIndicator;
    private TextView mFabricCareText;
    private View mFAQHeading;
    private View mFAQLayout;
    private View mFAQIndicator;
    private TextView mFAQText;
    private View mReviewLayout;
    private View mAfterpayLayout;
    private View mKlarnaLayout;
    private View mVideoLayout;
    private View mPlay1;
    private View mPlay2;
    private View mStylistNotesHeading;
    private View mSizeContainer;
    private LinearLayout mCandidContainer;
    private LinearLayout mEmarsysContainer;
    private LinearLayout mEmarsysLayout;
    private HorizontalScrollView mEmarsysScroller;
    private LinearLayout mEmarsysContainer2;
    private LinearLayout mEmarsysLayout2;
    private HorizontalScrollView mEmarsysScroller2;
    private LinearLayout mEmarsysContainer3;
    private LinearLayout mEmarsysLayout3;
    private HorizontalScrollView mEmarsysScroller3;
    private View mStylistNotesIndicator;
    private LinearLayout mAddDialog;
    private View mMoreInfo;
    private View mMoreInfo2;
    private Spinner mColorSpinner;
    private LinearLayout mSizeLayout;
    private View mOutOfStockBtn;
    private Calendar myCalendar;
    private EditText edittext;
    private TextView mSizeGuide;
    private View mWarningDialog;
    private TextView mNotify;
    private TextView mSelectedSize;
    private View mColorContainer;
    private View mStylistNotesLayout;
    private TextView mStylistNotesText;
    private LikeButton mFaveBtn;
    private LikeButton mFaveBtn1;
    private LikeButton mFaveBtn2;
    private View mAddToCartBtn;
    private View mBackBtn;
    private View mShareButton;
    private TextView mLowStock;

    // Product Details Data
    private String toolbarText;
    /**
     * Products visited earlier in this activity. When non-empty, the toolbar label is forced to
     * "back".
     */
    ArrayList<String> productHistory = new ArrayList<>();
    private ProductDetailsData pData = new ProductDetailsData();
    /**
     * Current gallery page and last available page. onLoadMore only fetches while mPage < maxPage.
     */
    int mPage = 0;
    int maxPage = 0;
    String product_price = "";

    // Swipe Detection
    private boolean showSimilar = false;
    /**
     * Product ids reachable by horizontal swipe. swipeIndex points into this list, and -1 means no
     * position.
     */
    private ArrayList<String> swipeIds = new ArrayList<>();
    private int swipeIndex = -1;
    private float startPointX = 0;
    private float startPointY = 0;
    private boolean stopScrollX = false;
    private boolean stopScrollY = false;
    private boolean transitionLeft = false;
    private boolean transitionRight = false;
    /**
     * Swipe handling is installed only if this is true when setupContentView runs. fromReco true
     * suppresses it during a move.
     */
    private boolean enableSwipe = false;
    private boolean fromSwipe = false;
    private boolean fromReco = false;

    // Gift Card Elements
    private EditText mAmount;
    private EditText mSenderName;
    private EditText mSenderEmail;
    private EditText mRecipientName;
    private EditText mRecipientEmail;
    private EditText mMessage;

    private TextView mAmountErrorText;
    private View mAmountError;
    private View mSenderNameError;
    private View mSenderEmailError;
    private View mRecipientNameError;
    private View mRecipientEmailError;

    // Application Cache
    private Cache cache;

    /**
     * Inflates either the gift card layout or the standard layout, then binds the views common to
     * both. The code after the if/else looks up ids such as share_button, product_price,
     * toolbar_text, viewpager and add_dialog in whichever layout was set, so both layouts must
     * contain them. cache, enableSwipe, button_variation, productHistory and pData are read here
     * and must be set before this call.
     */
    private void setupContentView(boolean isGiftCard) {
        if (isGiftCard) {
            setContentView(R.layout.activity_product_detail_giftcard);

            mAmount = findViewById(R.id.amount);
            mSenderName = findViewById(R.id.sender_name);
            mSenderEmail = findViewById(R.id.sender_email);
            mRecipientName = findViewById(R.id.recipient_name);
            mRecipientEmail = findViewById(R.id.recipient_email);
            mMessage = findViewById(R.id.message);
            mAmountErrorText = findViewById(R.id.amount_error_text);

            mAmountError = findViewById(R.id.amount_error);
            mSenderNameError = findViewById(R.id.sender_name_error);
            mSenderEmailError = findViewById(R.id.sender_email_error);
            mRecipientNameError = findViewById(R.id.recipient_name_error);
            mRecipientEmailError = findViewById(R.id.recipient_email_error);

            edittext = findViewById(R.id.send_date);

            View button0 = findViewById(R.id.ten_dollars);
            View button1 = findViewById(R.id.thirty_dollars);
            button0.setOnClickListener(this);
            View button2 = findViewById(R.id.fifty_dollars);
            View button3 = findViewById(R.id.one_hundred_dollars);
            View button4 = findViewById(R.id.three_hundred_dollars);
            button0.setOnClickListener(this);
            button1.setOnClickListener(this);
            button2.setOnClickListener(this);
            button3.setOnClickListener(this);
            button4.setOnClickListener(this);

            // The initial amount and the highlighted button must agree. Here "50" pairs with
            // fifty_dollars, and priceButton remembers which button currently carries the selected
            // border.
            mAmount.setText("50");
            priceButton = button2;
            button2.setBackgroundResource(R.drawable.custom_border_price_selected);

            // Validates the prefilled amount at once, with the same type code 2 used for the
            // amount focus listener below. Names use 0 and emails use 1.
            ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);

            //DatePickerDialog Field.
            myCalendar = Calendar.getInstance();
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear from DatePicker and Calendar.MONTH are both zero-based, so the
                    // value is copied without adjustment.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "dd-MM-yyyy";
                    // Locale.US keeps the digits and separators fixed whatever the device locale
                    // is, so the text always has the form day-month-four-digit-year with two-digit
                    // day and month.
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                    edittext.setText(sdf.format(myCalendar.getTime()));
                }


            };
            // The field reads "Today" until a date is picked. It is not focusable, so no keyboard
            // opens, and a tap opens the picker instead.
            edittext.setText("Today");
            edittext.setFocusable(false);
            edittext.setClickable(true);
            edittext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker opens on the last chosen date, or on the current date before any
                    // choice, because it is seeded from myCalendar.
                    DatePickerDialog dialog = new DatePickerDialog(ProductDetailActivity2.this, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    // Non-cancelable, so back or an outside touch cannot dismiss it. The user must
                    // press one of its buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });

            // Removing first stops repeated setup calls from registering this watcher twice on the
            // same field.
            mAmount.removeTextChangedListener(this);
            mAmount.addTextChangedListener(this);

            // WEBSITE_ID selects the store and currency range for the error text. Unknown ids keep
            // the layout's text. A switch on a null String throws NullPointerException, so the
            // value must not be null.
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
                default:
                    break;
            }

            ValidationUtils.setOnFocusValidationListener(mAmount, mAmountError, 2, this);
            ValidationUtils.setOnFocusValidationListener(mSenderName, mSenderNameError, 0, this);
            ValidationUtils.setOnFocusValidationListener(mSenderEmail, mSenderEmailError, 1, this);
            ValidationUtils.setOnFocusValidationListener(mRecipientName, mRecipientNameError, 0, this);
            ValidationUtils.setOnFocusValidationListener(mRecipientEmail, mRecipientEmailError, 1, this);

        } else {
            setContentView(R.layout.activity_product_detail_2);
            checkLoyalty();
            // The Refundid block appears only when the current store's remote config value is
            // exactly 2. Any other value, or a store outside 1 to 4, hides it.
            if ((cache.getString("WEBSITE_ID").equalsIgnoreCase("1")
                    && ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("showRefundidPDPAUTemplate") == 2)
                    || (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")
                    && ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("showRefundidPDPUSTemplate") == 2)
                    || (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")
                    && ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("showRefundidPDPEUTemplate") == 2)
                    || (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")
                    && ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("showRefundidPDPNZTemplate") == 2)) {
                findViewById(R.id.refundid_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.refundid_logo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showRefundidContent();
                    }
                });
                findViewById(R.id.what_is_refundid).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showRefundidContent();
                    }
                });
            } else {
                findViewById(R.id.refundid_layout).setVisibility(View.GONE);
                // Listeners are cleared so that hidden views cannot trigger the Refundid content.
                findViewById(R.id.refundid_logo).setOnClickListener(null);
                findViewById(R.id.what_is_refundid).setOnClickListener(null);
            }
            mLowStock = findViewById(R.id.low_stock_message);

            mVideoLayout = findViewById(R.id.video_layout);
            mPlay1 = findViewById(R.id.play_1);
            mPlay2 = findViewById(R.id.play_2);

            mVideoLayout.setVisibility(View.GONE);
            mPlay1.setVisibility(View.GONE);
            mPlay2.setVisibility(View.GONE);

            mSizeFitHeading = findViewById(R.id.size_fit_heading);
            mSizeFitLayout = findViewById(R.id.size_fit_layout);
            mSizeFitIndicator = findViewById(R.id.size_fit_indicator);
            mSizeFitText = findViewById(R.id.size_fit_text);
            mSizeFitHeading.setVisibility(View.GONE);
            mSizeFitLayout.setVisibility(View.GONE);
            mSizeFitHeading.setOnClickListener(this);

            mFabricCareHeading = findViewById(R.id.fabric_care_heading);
            mFabricCareLayout = findViewById(R.id.fabric_care_layout);
            mFabricCareIndicator = findViewById(R.id.fabric_care_indicator);
            mFabricCareText = findViewById(R.id.fabric_care_text);
            mFabricCareHeading.setVisibility(View.GONE);
            mFabricCareLayout.setVisibility(View.GONE);
            mFabricCareHeading.setOnClickListener(this);

            mFAQHeading = findViewById(R.id.faq_heading);
            mFAQLayout = findViewById(R.id.faq_layout);
            mFAQIndicator = findViewById(R.id.faq_indicator);
            mFAQText = findViewById(R.id.faq_text);
            mFAQHeading.setVisibility(View.GONE);
            mFAQLayout.setVisibility(View.GONE);
            mFAQHeading.setOnClickListener(this);

            mStylistNotesHeading = findViewById(R.id.stylist_notes_heading);
            mStylistNotesLayout = findViewById(R.id.stylist_notes_layout);
            mStylistNotesIndicator = findViewById(R.id.stylist_notes_indicator);
            mStylistNotesText = findViewById(R.id.stylist_notes_text);
            mStylistNotesHeading.setVisibility(View.GONE);
            mStylistNotesLayout.setVisibility(View.GONE);
            mStylistNotesHeading.setOnClickListener(this);

            mAfterpayLayout = (View) findViewById(R.id.afterpay_layout);
            mKlarnaLayout = (View) findViewById(R.id.klarna_layout);
            mSizeLayout = (LinearLayout) findViewById(R.id.sizes_layout);
            mNotify = findViewById(R.id.bis_button);
            // OR-ing keeps the existing paint flags and adds the underline.
            mNotify.setPaintFlags(mNotify.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mWarningDialog = findViewById(R.id.select_size_warning);
            mSelectedSize = findViewById(R.id.size_text);

            mSalePrice = findViewById(R.id.sale_price);
            mPriceDes = findViewById(R.id.price_des);
            mFinalSaleText = findViewById(R.id.final_sale_text);

            mSizeGuide = findViewById(R.id.size_guide);

            mOutOfStockBtn = (View) findViewById(R.id.out_of_stock_button);

            mCandidListView = findViewById(R.id.yotpo_listview);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Tells RecyclerView that adapter changes never change its own size, so it can skip
            // relayout of the parent.
            mCandidListView.setHasFixedSize(true);
            mCandidListView.setLayoutManager(layoutManager);

            // Paginated gallery loading, 5 items per request. For example, with mPage 1 and
            // maxPage 3 it asks for page 2. Nothing is requested once mPage reaches maxPage.
            endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener2(layoutManager) {
                @Override
                public void onLoadMore() {
                    if (mPage < maxPage) {
                        // The Yotpo id is preferred. A null or empty one falls back to the product
                        // entity id.
                        if (pData.getYotpoID() != null && !pData.getYotpoID().isEmpty())
                            getYotpoGallery(pData.getYotpoID(), mPage + 1, 5, 0);
                        else
                            getYotpoGallery(pData.getEntity_id(), mPage + 1, 5, 0);
                    }
                }
            };

            // Clearing first stops a repeated setup from stacking several endless listeners, each
            // of which would fire its own load.
            mCandidListView.clearOnScrollListeners();
            mCandidListView.addOnScrollListener(endlessRecyclerOnScrollListener);
            mCandidListView.setAdapter(mCandidAdapter);

            mColorContainer = findViewById(R.id.color_container);
            mSizeContainer = findViewById(R.id.size_container);
            mColorSpinner = (Spinner) findViewById(R.id.color_spinner);
            mReviewLayout = findViewById(R.id.review_details_heading);
            mMoreInfo = findViewById(R.id.payment_type_info);
            mMoreInfo2 = findViewById(R.id.payment_type_klarna);

            mMoreInfo.setOnClickListener(this);
            mMoreInfo2.setOnClickListener(this);

            mSizeGuide.setOnClickListener(this);

            mNotify.setOnClickListener(this);
            mNotify.setVisibility(View.GONE);
            showSimilar = false;
            mWarningDialog.bringToFront();

            TextView colorText = findViewById(R.id.color_label);
            // Klarna is a candidate only while the application flag hideKlarna is unset.
            boolean displayKlarna = !cache.getBooleanApplication("hideKlarna");
            Gson gson = new Gson();
            // Remote config holds a JSON array of store codes. PayPal is offered only for stores
            // whose StringHelper.getStore code appears in it.
            ArrayList<String> enabledCountries = gson.fromJson(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("enablePaypalPDP"),
                    new TypeToken<ArrayList<String>>() {
                    }.getType());

            // PayPal is shown only when the price is strictly above the store threshold. For
            // example, with threshold "100" a price of 100 hides it and 100.5 shows it. A null or
            // non-numeric threshold hides it.
            String paypalThreshold = ShowpoApplication.getInstance().getPayPalThreshold(StringHelper.getStore(cache.getString("WEBSITE_ID")));
            boolean showPaypal = false;
            if (paypalThreshold != null && ResourceHelper.isFloat(paypalThreshold)) {
                float setting = Float.valueOf(paypalThreshold);
                // On sale, the special price string is parsed, so it must be numeric. Otherwise
                // the regular price is used.
                float price = pData.isOnSale() ? Float.valueOf(pData.getSpecialPrice()) : (float) pData.getPrice();
                if (price > setting) {
                    showPaypal = true;
                }
            }

            // Payment options per store. Stores 1 and 2 follow the same rules and differ only in
            // the "Colour"/"Color" label.
            switch (cache.getString("WEBSITE_ID")) {
                case "1": {
                    mAfterpayLayout.setVisibility(View.VISIBLE);
                    mKlarnaLayout.setVisibility(View.GONE);
                    mMoreInfo.setVisibility(View.GONE);

                    boolean displayKlarnaAu = false;
                    // Klarna shows only when hideKlarna is unset and getKlarnaHidden returns true
                    // for this store.
                    if (displayKlarna && ShowpoApplication.getInstance().getKlarnaHidden(cache.getString("WEBSITE_ID"))) {
                        displayKlarnaAu = true;
                    }
                    findViewById(R.id.payment_type).setOnClickListener(this);

                    if (showPaypal && enabledCountries.contains(StringHelper.getStore(cache.getString("WEBSITE_ID")))) {
                        findViewById(R.id.paypal_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_paypal_1).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_paypal_1).setOnClickListener(this);
                    } else {
                        findViewById(R.id.paypal_layout).setVisibility(View.GONE);
                        findViewById(R.id.payment_type_paypal_1).setVisibility(View.GONE);
                        findViewById(R.id.payment_type_paypal_1).setOnClickListener(null);
                    }

                    if (displayKlarnaAu) {
                        if (findViewById(R.id.paypal_layout).getVisibility() == View.VISIBLE) {
                            if (mAfterpayLayout.getVisibility() == View.VISIBLE) {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText(" ,");
                            } else {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText("");
                            }
                        }

                        ((TextView) findViewById(R.id.seperator_paypal)).setText(",");
                        // With Klarna shown, the PayPal separator ends up as ",". Without Klarna
                        // it is " or".
                        findViewById(R.id.klarna_au_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_klarna_au).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_klarna_au).setOnClickListener(this);
                    } else {
                        ((TextView) findViewById(R.id.seperator_paypal)).setText(" or");
                        findViewById(R.id.klarna_au_layout).setVisibility(View.GONE);
                    }

                    colorText.setText("Colour: ");
                    break;
                }
                case "2": {
                    mAfterpayLayout.setVisibility(View.VISIBLE);
                    mKlarnaLayout.setVisibility(View.GONE);
                    mMoreInfo.setVisibility(View.GONE);

                    boolean displayKlarnaAu = false;
                    if (displayKlarna && ShowpoApplication.getInstance().getKlarnaHidden(cache.getString("WEBSITE_ID"))) {
                        displayKlarnaAu = true;
                    }
                    findViewById(R.id.payment_type).setOnClickListener(this);

                    if (showPaypal && enabledCountries.contains(StringHelper.getStore(cache.getString("WEBSITE_ID")))) {
                        findViewById(R.id.paypal_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_paypal_1).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_paypal_1).setOnClickListener(this);
                    } else {
                        findViewById(R.id.paypal_layout).setVisibility(View.GONE);
                        findViewById(R.id.payment_type_paypal_1).setVisibility(View.GONE);
                        findViewById(R.id.payment_type_paypal_1).setOnClickListener(null);
                    }

                    if (displayKlarnaAu) {
                        if (findViewById(R.id.paypal_layout).getVisibility() == View.VISIBLE) {
                            if (mAfterpayLayout.getVisibility() == View.VISIBLE) {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText(" ,");
                            } else {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText("");
                            }
                        }

                        ((TextView) findViewById(R.id.seperator_paypal)).setText(",");
                        findViewById(R.id.klarna_au_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_klarna_au).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_klarna_au).setOnClickListener(this);
                    } else {
                        ((TextView) findViewById(R.id.seperator_paypal)).setText(" or");
                        findViewById(R.id.klarna_au_layout).setVisibility(View.GONE);
                    }

                    colorText.setText("Color: ");
                    break;
                }
                // Store 4 always shows Afterpay. PayPal, when enabled, is joined with " or".
                // Klarna then decides the separator and which info link is visible.
                case "4":
                    mAfterpayLayout.setVisibility(View.VISIBLE);
                    if (showPaypal && enabledCountries.contains(StringHelper.getStore(cache.getString("WEBSITE_ID")))) {
                        if (mAfterpayLayout.getVisibility() == View.VISIBLE) {
                            ((TextView) findViewById(R.id.seperator_paypal)).setText(" or");
                            ((TextView) findViewById(R.id.seperator_paypal)).setVisibility(View.VISIBLE);
                        } else {
                            ((TextView) findViewById(R.id.seperator_paypal)).setVisibility(View.GONE);
                        }

                        findViewById(R.id.paypal_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_paypal_1).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_paypal_1).setOnClickListener(this);
                        mMoreInfo.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.paypal_layout).setVisibility(View.GONE);
                        findViewById(R.id.payment_type_paypal_1).setVisibility(View.GONE);
                        findViewById(R.id.payment_type_paypal_1).setOnClickListener(null);
                    }
                    if (displayKlarna && ShowpoApplication.getInstance().getKlarnaHidden(cache.getString("WEBSITE_ID"))) {
                        if (findViewById(R.id.paypal_layout).getVisibility() == View.VISIBLE) {
                            if (mAfterpayLayout.getVisibility() == View.VISIBLE) {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText(" ,");

                            } else {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText("");
                            }
                        }
                        findViewById(R.id.klarna_au_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_klarna_au).setVisibility(View.VISIBLE);
                        findViewById(R.id.payment_type_klarna_au).setOnClickListener(this);
                        findViewById(R.id.payment_type).setOnClickListener(this);
                        mMoreInfo.setVisibility(View.GONE);
                    } else {
                        if (findViewById(R.id.paypal_layout).getVisibility() == View.VISIBLE) {
                            if (mAfterpayLayout.getVisibility() == View.VISIBLE) {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText(" or");
                            } else {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText("");
                            }
                        }
                        findViewById(R.id.klarna_au_layout).setVisibility(View.GONE);
                        // The payment_type_info link shows only when Afterpay is the sole option,
                        // meaning neither PayPal nor Klarna is visible.
                        if (findViewById(R.id.paypal_layout).getVisibility() == View.GONE && mAfterpayLayout.getVisibility() == View.VISIBLE) {
                            mMoreInfo.setVisibility(View.VISIBLE);
                        } else {
                            mMoreInfo.setVisibility(View.GONE);
                        }
                    }
                    colorText.setText("Colour: ");
                    break;
                case "3":
                case "5":
                    mAfterpayLayout.setVisibility(View.GONE);
                    if (mAfterpayLayout.getVisibility() == View.VISIBLE) {

                        boolean displayKlarnaEU = false;
                        if (displayKlarna && ShowpoApplication.getInstance().getKlarnaHidden(cache.getString("WEBSITE_ID"))) {
                            displayKlarnaEU = true;
                        }

                        if (showPaypal && enabledCountries.contains(StringHelper.getStore(cache.getString("WEBSITE_ID")))) {

                            mAfterpayLayout.setVisibility(View.VISIBLE);
                            findViewById(R.id.payment_type).setOnClickListener(this);

                            findViewById(R.id.paypal_layout).setVisibility(View.VISIBLE);
                            findViewById(R.id.payment_type_paypal_1).setVisibility(View.VISIBLE);
                            findViewById(R.id.payment_type_paypal_1).setOnClickListener(this);
                            mMoreInfo.setVisibility(View.GONE);

                            if (displayKlarnaEU) {
                                if (findViewById(R.id.paypal_layout).getVisibility() == View.VISIBLE
                                        && findViewById(R.id.payment_type).getVisibility() == View.VISIBLE) {
                                    ((TextView) findViewById(R.id.seperator_paypal)).setText(" ,");
                                }

                                findViewById(R.id.klarna_au_layout).setVisibility(View.VISIBLE);
                                findViewById(R.id.payment_type_klarna_au).setVisibility(View.VISIBLE);
                                findViewById(R.id.payment_type_klarna_au).setOnClickListener(this);
                                mMoreInfo.setVisibility(View.GONE);
                            } else {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText(" or");
                                findViewById(R.id.klarna_au_layout).setVisibility(View.GONE);
                            }
                        } else {
                            findViewById(R.id.paypal_layout).setVisibility(View.GONE);

                            if (displayKlarnaEU) {
                                if (findViewById(R.id.paypal_layout).getVisibility() == View.VISIBLE) {
                                    if (findViewById(R.id.payment_type).getVisibility() == View.VISIBLE) {
                                        ((TextView) findViewById(R.id.seperator_paypal)).setText(" ,");
                                    } else {
                                        ((TextView) findViewById(R.id.seperator_paypal)).setText("");
                                    }
                                }

                                findViewById(R.id.klarna_au_layout).setVisibility(View.VISIBLE);
                                findViewById(R.id.payment_type_klarna_au).setVisibility(View.VISIBLE);
                                findViewById(R.id.payment_type_klarna_au).setOnClickListener(this);
                                mMoreInfo.setVisibility(View.GONE);
                            } else {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText("");
                                findViewById(R.id.klarna_au_layout).setVisibility(View.GONE);
                            }
                        }
                    } else {

                        // Without Afterpay, PayPal is placed by making mAfterpayLayout visible
                        // with its payment_type entry hidden. Without PayPal, only the standalone
                        // Klarna layout is toggled.
                        boolean displayKlarnaEU = false;
                        if (displayKlarna && ShowpoApplication.getInstance().getKlarnaHidden(cache.getString("WEBSITE_ID"))) {
                            displayKlarnaEU = true;
                        }

                        if (showPaypal && enabledCountries.contains(StringHelper.getStore(cache.getString("WEBSITE_ID")))) {

                            mAfterpayLayout.setVisibility(View.VISIBLE);
                            findViewById(R.id.payment_type).setVisibility(View.GONE);

                            findViewById(R.id.paypal_layout).setVisibility(View.VISIBLE);
                            findViewById(R.id.payment_type_paypal_1).setVisibility(View.VISIBLE);
                            findViewById(R.id.payment_type_paypal_1).setOnClickListener(this);
                            mMoreInfo.setVisibility(View.GONE);

                            if (displayKlarnaEU) {
                                if (findViewById(R.id.paypal_layout).getVisibility() == View.VISIBLE) {
                                    if (mAfterpayLayout.getVisibility() == View.VISIBLE) {
                                        ((TextView) findViewById(R.id.seperator_paypal)).setText(" ,");
                                    } else {
                                        ((TextView) findViewById(R.id.seperator_paypal)).setText("");
                                    }
                                }

                                findViewById(R.id.klarna_au_layout).setVisibility(View.VISIBLE);
                                findViewById(R.id.payment_type_klarna_au).setVisibility(View.VISIBLE);
                                findViewById(R.id.payment_type_klarna_au).setOnClickListener(this);
                                mMoreInfo.setVisibility(View.GONE);
                            } else {
                                ((TextView) findViewById(R.id.seperator_paypal)).setText("");
                                findViewById(R.id.klarna_au_layout).setVisibility(View.GONE);
                            }
                        } else {
                            // This path uses mKlarnaLayout rather than klarna_au_layout.
                            if (displayKlarnaEU) {
                                mKlarnaLayout.setVisibility(View.VISIBLE);
                            } else {
                                mKlarnaLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    colorText.setText("Colour: ");
                    break;
            }


        }

        // The flag is saved before the dialog opens, so the onboarding appears at most once even
        // if the dialog is interrupted.
        if (enableSwipe && !(cache.getBooleanApplication("showPDPSwipeOnboardingFlag"))) {
            cache.saveApplication("showPDPSwipeOnboardingFlag", true);
            showPDPSwipeOnboardingDialog();
        }

        // The caller can supply the toolbar label. Without it the label falls back to "back".
        toolbarText = getIntent().getStringExtra("backButton");
        if (toolbarText == null) {
            toolbarText = "back";
        }

        mShareButton = findViewById(R.id.share_button);

        mPrice = findViewById(R.id.product_price);

        mToolbarText = findViewById(R.id.toolbar_text);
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

        findViewById(R.id.vwo_layout).setVisibility(View.GONE);

        mProductName = findViewById(R.id.product_description);
        mBackBtn = findViewById(R.id.backToolbar);
        mAddToCartBtn = findViewById(R.id.add_to_cart_button);
        // A button_variation of 0 keeps the layout's own add-to-bag background. Any other value
        // uses the application-provided drawable, here and on both sticky buttons.
        if (button_variation != 0) {
            mAddToCartBtn.setBackground(ShowpoApplication.getInstance().getATB());
        }

        mFaveBtn = (LikeButton) findViewById(R.id.fave_button);

        mFaveBtn1 = (LikeButton) findViewById(R.id.sticky_fave_button_1);
        mFaveBtn2 = (LikeButton) findViewById(R.id.sticky_fave_button_2);

        mCandidContainer = findViewById(R.id.see_how_it_looks_heading);

        mEmarsysContainer = findViewById(R.id.emarsys_layout);
        mEmarsysLayout = findViewById(R.id.emarsys_picture_layout);
        mEmarsysScroller = findViewById(R.id.emarsys_scroll_view);

        mEmarsysContainer2 = findViewById(R.id.emarsys_layout_2);
        mEmarsysLayout2 = findViewById(R.id.emarsys_picture_layout_2);
        mEmarsysScroller2 = findViewById(R.id.emarsys_scroll_view_2);

        mEmarsysContainer3 = findViewById(R.id.emarsys_layout_3);
        mEmarsysLayout3 = findViewById(R.id.emarsys_picture_layout_3);
        mEmarsysScroller3 = findViewById(R.id.emarsys_scroll_view_3);

        mActivityScroller = findViewById(R.id.activity_scroller);

        // FOCUS_BEFORE_DESCENDANTS lets the scroller take focus ahead of its children, so a
        // focusable child does not grab focus first.
        mActivityScroller.setFocusableInTouchMode(true);
        mActivityScroller.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        if (enableSwipe) {
            mActivityScroller.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int scrollWidth = mActivityScroller.getWidth();
                    // The x position that centres the scroller on screen. For example, a 1080 px
                    // screen with a 1000 px scroller gives 40, and a full-width scroller gives 0.
                    float originalX = (float) displayMetrics.widthPixels / 2 - ((float) scrollWidth / 2);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Raw screen coordinates are used because the scroller itself moves
                            // during the swipe. Returning false lets the ScrollView still receive
                            // the down event.
                            startPointX = event.getRawX();
                            startPointY = event.getRawY();
                            return false;
                        case MotionEvent.ACTION_UP:
                            float[] currentX = new float[1];
                            currentX[0] = mActivityScroller.getX();
                            // A drag that did not commit to a product change springs back to the
                            // centred position over 150 ms.
                            if (!transitionLeft && !transitionRight) {
                                mActivityScroller.animate().x(originalX).setDuration(150).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (currentX[0] < 250) currentX[0] = 0;
                                        super.onAnimationEnd(animation);
                                    }
                                }).start();
                            }

                            // Direction locks and transition flags last for one gesture and are
                            // reset only here.
                            stopScrollX = false;
                            stopScrollY = false;
                            transitionRight = false;
                            transitionLeft = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Swipe is ignored when fromReco is set, and nothing happens with an
                            // empty id list.
                            if (enableSwipe && !fromReco) {
                                if (swipeIds.isEmpty()) {
                                    return false;
                                }

                                float currentPointX = event.getRawX();
                                float currentPointY = event.getRawY();
                                float xDiff = Math.abs(startPointX - currentPointX);
                                float yDiff = Math.abs(startPointY - currentPointY);
                                int width = mActivityScroller.getWidth();
                                // If not already scrolling, set the scrollDirection
                                if (!transitionRight && !transitionLeft) {
                                    // Until a transition starts, each move sets one lock. A mostly
                                    // vertical move blocks horizontal dragging, otherwise vertical
                                    // scrolling is blocked. A lock stays set until ACTION_UP.
                                    if (xDiff < yDiff) {
                                        stopScrollX = true;
                                    } else {
                                        stopScrollY = true;
                                    }
                                }

                                // Horizontal dragging starts after 100 px of travel.
                                if (!stopScrollX && xDiff > 100) {
                                    if (startPointX - currentPointX < 0.0) { // Go Left
                                        if (!transitionLeft) {
                                            // The view follows half the finger distance and never
                                            // moves left of the centred position. For example,
                                            // with originalX 0 and the finger 300 px to the right,
                                            // x becomes 150.
                                            mActivityScroller.animate().x(Float.max(originalX, ((startPointX - currentPointX) * -1) / 2)).setDuration(0).start();
                                            // The change commits past a quarter of the scroller
                                            // width, for example 270 px for a 1080 px width.
                                            // transitionLeft then blocks further commits in this
                                            // gesture.
                                            if (xDiff > width / 4) {
                                                transitionLeft = true;
                                                // Switch Product
                                                if (swipeIndex > 0) {
                                                    // Loads the previous product. At the first entry, or
                                                    // with swipeIndex -1, the activity finishes instead.
                                                    swipeIndex--;
                                                    // fromSwipe marks the next load as swipe-driven.
                                                    // Clearing fromReco keeps swipe enabled for later
                                                    // moves.
                                                    fromSwipe = true;
                                                    fromReco = false;

                                                    getProductDetails(swipeIds.get(swipeIndex), 0, false);
                                                    /* Firebase Analytics */
                                                    Bundle params = new Bundle();
                                                    ShowpoApplication.mFirebaseAnalytics.logEvent("pdp_swipe_left_to_right", params);
                                                    mActivityScroller.animate().x(width).setDuration(250).setListener(new AnimatorListenerAdapter() {
                                                        @Override
                                                        public void onAnimationEnd(Animator animation) {
                                                            super.onAnimationEnd(animation);
                                                        }
                                                    }).start();
                                                } else {
                                                    finish();
                                                }
                                            }
                                        }
                                    } else if (startPointX - currentPointX > 0.0) {  // Go Right
                                        // Dragging this way only happens when a next id exists.
                                        // The view follows half the distance and never moves right
                                        // of the centred position.
                                        if (swipeIndex < swipeIds.size() - 1 && !transitionRight) {
                                            mActivityScroller.animate().x(Float.min(originalX, ((startPointX - currentPointX) * -1) / 2)).setDuration(0).start();
                                            if (xDiff > width / 4) {
                                                transitionRight = true;
                                                // Switch Product
                                                if (swipeIndex < swipeIds.size() - 1) {
                                                    swipeIndex++;
                                                    fromSwipe = true;
                                                    fromReco = false;

                                                    getProductDetails(swipeIds.get(swipeIndex), 0, false);
                                                    /* Firebase Analytics */
                                                    Bundle params = new Bundle();
                                                    ShowpoApplication.mFirebaseAnalytics.logEvent("pdp_swipe_right_to_left", params);
                                                    // Slides the current page off to the left while the
                                                    // next product loads.
                                                    mActivityScroller.animate().x(-1440.0F).setDuration(250).setListener(new AnimatorListenerAdapter() {
                                                        @Override
                                                        public void onAnimationEnd(Animator animation) {
                                                            super.onAnimationEnd(animation);
                                                        }
                                                    }).start();
                                                }
                                            }
                                        }
                                    }
                                }
                                // Returning true consumes the move so the ScrollView does not
                                // scroll vertically during a horizontal swipe. False lets it
                                // scroll normally.
                                return stopScrollY;
                            }
                            break;
                    }
                    return false;
                }
            });
        }

        mBackBtn.setOnClickListener(this);
        mAddToCartBtn.setOnClickListener(this);
        findViewById(R.id.add_to_bag_sticky_1).setOnClickListener(this);
        findViewById(R.id.add_to_bag_sticky_2).setOnClickListener(this);
        if (button_variation != 0) {
            findViewById(R.id.add_to_bag_sticky_1).setBackground(ShowpoApplication.getInstance().getATB());
            findViewById(R.id.add_to_bag_sticky_2).setBackground(ShowpoApplication.getInstance().getATB());
        }
        // The main and both sticky favourite buttons share this listener.
        mFaveBtn.setOnLikeListener(this);

        mFaveBtn1.setOnLikeListener(this);
        mFaveBtn2.setOnLikeListener(this);

        mShareButton.setOnClickListener(this);
        // Gallery and recommendation sections start hidden.
        mCandidContainer.setVisibility(View.GONE);
        mEmarsysContainer.setVisibility(View.GONE);
        mEmarsysContainer2.setVisibility(View.GONE);
        mEmarsysContainer3.setVisibility(View.GONE);
        // Draws the add dialog above its siblings in the same parent.
        mAddDialog.bringToFront();

        // Runs only after every view above is bound, since both methods may use them.
        setFavoriteActive();
        setupBottomTabs();
    }

}
