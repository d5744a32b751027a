package com.elvetia.showpo.activity;

import android.app.DatePickerDialog;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.utils.ValidationUtils;
import com.elvetia.showpo.widget.CustomRatingBar;
import com.elvetia.showpo.widget.CustomViewPager;
import com.visenze.visearch.android.ViSearch;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Product detail screen for both regular products and gift cards. The activity itself receives
 * clicks, like events, visual search results and amount text changes.
 */
public class ProductDetailActivity extends AppCompatActivity implements View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher {

    private TextView mOutOfStockBtn, mProductName, mToolbarText, mLowStock, mReviewCount, mReviewScore, mSalePrice, mPriceDes, mFinalSaleText;
    private TextView mPrice;
    private EditText mAmount, mSenderName, mSenderEmail, mRecipientName, mRecipientEmail, mMessage, edittext;
    private TabLayout mTabLayout;
    private View mBackBtn, mRecipientNameError, mRecipientEmailError, mShareButton, mSenderEmailError,
            mSenderNameError, mAmountError, priceButton;
    private TextView mAddToCartBtn, mAmountErrorText, mFAQText, mStylistNotesText, mFabricCareText, mSizeGuide;
    private WebView mSizeFitText;

    private View mDashboardFragment, mShopFragment, mCartFragment, mAccountFragment, mFavoritesFragment;

    /**
     * Products viewed before this one. When this list is not empty, the toolbar label reads
     * "back".
     */
    ArrayList<String> productHistory = new ArrayList<>();

    private ScrollView mActivityScroller;
    private CustomViewPager mPager;
    private LinearLayout mAddDialog;
    private Cache cache;
    private Calendar myCalendar;
    private String toolbarText;

    private LikeButton mFaveBtn, mFaveBtn1, mFaveBtn2;

    private View mVideoLayout, mPlay1, mPlay2, mSizeFitHeading, mSizeFitLayout, mSizeFitIndicator;
    private View mFabricCareHeading, mReviewLayout, mFabricCareLayout, mFabricCareIndicator, mFAQHeading;
    private View mFAQLayout, mFAQIndicator, mAfterpayLayout, mKlarnaLayout;
    private View mStylistNotesHeading, mStylistNotesLayout, mStylistNotesIndicator, mMoreInfo, mMoreInfo2, mNotify;
    private LinearLayout mSizeLayout;
    private TextView mSelectedSize;
    private RecyclerView mCandidListView;
    private LinearLayout mCandidContainer;
    private LinearLayout mEmarsysContainer;
    private LinearLayout mEmarsysLayout;

    private LinearLayout mEmarsysContainer2;
    private LinearLayout mEmarsysLayout2;
    private LinearLayout mEmarsysContainer3;
    private LinearLayout mEmarsysLayout3;
    private HorizontalScrollView mEmarsysScroller, mEmarsysScroller2, mEmarsysScroller3;

    private View mColorContainer, mSizeContainer, mWarningDialog;

    String product_price = "";
    private Spinner mColorSpinner;
    private CustomRatingBar mReviewBar;

    /**
     * Inflates the gift card layout or the regular product layout and binds that layout's own
     * views, then binds the views both layouts share. cache must already be set before this runs,
     * because both branches and setupBottomTabs read from it.
     */
    private void setupContentView(boolean isGiftCard) {
        if (isGiftCard) {
            setContentView(R.layout.activity_product_detail_giftcard);
        } else {
            setContentView(R.layout.activity_product_detail_2);
        }

        if (isGiftCard) {
            View amount10Btn, amount30Btn, amount50Btn, amount100Btn, amount300Btn;

            mAmount = (EditText) findViewById(R.id.amount);
            mSenderName = (EditText) findViewById(R.id.sender_name);
            mSenderEmail = (EditText) findViewById(R.id.sender_email);
            mRecipientName = (EditText) findViewById(R.id.recipient_name);
            mRecipientEmail = (EditText) findViewById(R.id.recipient_email);
            mMessage = (EditText) findViewById(R.id.message);
            mAmountErrorText = (TextView) findViewById(R.id.amount_error_text);

            mAmountError = (View) findViewById(R.id.amount_error);
            mSenderNameError = (View) findViewById(R.id.sender_name_error);
            mSenderEmailError = (View) findViewById(R.id.sender_email_error);
            mRecipientNameError = (View) findViewById(R.id.recipient_name_error);
            mRecipientEmailError = (View) findViewById(R.id.recipient_email_error);

            edittext = (EditText) findViewById(R.id.send_date);
            amount10Btn = (View) findViewById(R.id.ten_dollars);
            amount30Btn = (View) findViewById(R.id.thirty_dollars);
            amount50Btn = (View) findViewById(R.id.fifty_dollars);
            amount100Btn = (View) findViewById(R.id.one_hundred_dollars);
            amount300Btn = (View) findViewById(R.id.three_hundred_dollars);

            amount10Btn.setOnClickListener(this);
            amount30Btn.setOnClickListener(this);
            amount50Btn.setOnClickListener(this);
            amount100Btn.setOnClickListener(this);
            amount300Btn.setOnClickListener(this);

            // The amount starts at 50 with the matching preset highlighted. priceButton records
            // which preset currently carries the selected border.
            mAmount.setText("50");
            priceButton = amount50Btn;
            amount50Btn.setBackgroundResource(R.drawable.custom_border_price_selected);

            // Validation runs once on the prefilled amount so the error view matches the starting
            // value.
            ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);

            myCalendar = Calendar.getInstance();
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    // DatePicker months are zero-based like Calendar.MONTH, so the value is set as
                    // is. The pattern prints the month one-based, so index 2 shows as "03".
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // Locale.US keeps the digits and separators in this fixed pattern the same
                    // whatever the device locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    edittext.setText(sdf.format(myCalendar.getTime()));
                }

            };

            // "Today" is a placeholder until a date is picked. myCalendar starts at the current
            // time, so the picker first opens on today's date.
            edittext.setText("Today");
            // Not focusable, so a tap opens the date picker instead of the keyboard and the text
            // cannot be typed.
            edittext.setFocusable(false);
            edittext.setClickable(true);
            edittext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog dialog = new DatePickerDialog(ProductDetailActivity.this, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));

                    // The dialog cannot be dismissed with back or an outside tap, only with its
                    // own buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });

            // Removing before adding keeps a single registration of this activity as the amount's
            // text watcher, so each edit is handled once even if this setup runs again.
            mAmount.removeTextChangedListener(ProductDetailActivity.this);
            mAmount.addTextChangedListener(ProductDetailActivity.this);

            // Switching on a String throws NullPointerException if WEBSITE_ID is absent. An ID
            // other than 1 to 4 leaves the error text as the layout defines it.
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
            // The mode argument pairs 0 with the name fields, 1 with the email fields and 2 with
            // the amount, each shown against its own error view on focus change.
            ValidationUtils.setOnFocusValidationListener(mAmount, mAmountError, 2, this);
            ValidationUtils.setOnFocusValidationListener(mSenderName, mSenderNameError, 0, this);
            ValidationUtils.setOnFocusValidationListener(mSenderEmail, mSenderEmailError, 1, this);
            ValidationUtils.setOnFocusValidationListener(mRecipientName, mRecipientNameError, 0, this);
            ValidationUtils.setOnFocusValidationListener(mRecipientEmail, mRecipientEmailError, 1, this);


        } else {

            mLowStock = (TextView) findViewById(R.id.low_stock_message);

            mVideoLayout = (View) findViewById(R.id.video_layout);
            mPlay1 = (View) findViewById(R.id.play_1);
            mPlay2 = (View) findViewById(R.id.play_2);
            // The video area and both play markers start hidden.
            mVideoLayout.setVisibility(View.GONE);
            mPlay1.setVisibility(View.GONE);
            mPlay2.setVisibility(View.GONE);


            mSizeFitHeading = (View) findViewById(R.id.size_fit_heading);
            mSizeFitLayout = (View) findViewById(R.id.size_fit_layout);
            mSizeFitIndicator = (View) findViewById(R.id.size_fit_indicator);
            mSizeFitText = (WebView) findViewById(R.id.size_fit_text);

            // Each info section starts with both heading and body hidden, and its heading is
            // routed to this activity's click handler.
            mSizeFitHeading.setVisibility(View.GONE);
            mSizeFitLayout.setVisibility(View.GONE);
            mSizeFitHeading.setOnClickListener(this);

            mFabricCareHeading = (View) findViewById(R.id.fabric_care_heading);
            mFabricCareLayout = (View) findViewById(R.id.fabric_care_layout);
            mFabricCareIndicator = (View) findViewById(R.id.fabric_care_indicator);
            mFabricCareText = (TextView) findViewById(R.id.fabric_care_text);

            mFabricCareHeading.setVisibility(View.GONE);
            mFabricCareLayout.setVisibility(View.GONE);
            mFabricCareHeading.setOnClickListener(this);

            mFAQHeading = (View) findViewById(R.id.faq_heading);
            mFAQLayout = (View) findViewById(R.id.faq_layout);
            mFAQIndicator = (View) findViewById(R.id.faq_indicator);
            mFAQText = (TextView) findViewById(R.id.faq_text);

            mFAQHeading.setVisibility(View.GONE);
            mFAQLayout.setVisibility(View.GONE);
            mFAQHeading.setOnClickListener(this);

            mStylistNotesHeading = (View) findViewById(R.id.stylist_notes_heading);
            mStylistNotesLayout = (View) findViewById(R.id.stylist_notes_layout);
            mStylistNotesIndicator = (View) findViewById(R.id.stylist_notes_indicator);
            mStylistNotesText = (TextView) findViewById(R.id.stylist_notes_text);

            mStylistNotesHeading.setVisibility(View.GONE);
            mStylistNotesLayout.setVisibility(View.GONE);
            mStylistNotesHeading.setOnClickListener(this);

            mAfterpayLayout = (View) findViewById(R.id.afterpay_layout);
            mKlarnaLayout = (View) findViewById(R.id.klarna_layout);

            mSizeLayout = (LinearLayout) findViewById(R.id.sizes_layout);

            mNotify = (View) findViewById(R.id.notify_button);
            mWarningDialog = (View) findViewById(R.id.select_size_warning);
            mSelectedSize = (TextView) findViewById(R.id.size_text);
            mSalePrice = (TextView) findViewById(R.id.sale_price);
            mPriceDes = (TextView) findViewById(R.id.price_des);
            mFinalSaleText = (TextView) findViewById(R.id.final_sale_text);
            mSizeGuide = (TextView) findViewById(R.id.size_guide);
            mOutOfStockBtn = (TextView) findViewById(R.id.out_of_stock_button);
            mCandidListView = (RecyclerView) findViewById(R.id.candid_listview);
            // The candid list scrolls horizontally. Fixed size tells RecyclerView that adapter
            // changes do not resize the list itself.
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mCandidListView.setHasFixedSize(true);
            mCandidListView.setLayoutManager(horizontalLayoutManager);

            mColorContainer = (View) findViewById(R.id.color_container);
            mSizeContainer = (View) findViewById(R.id.size_container);

            mColorSpinner = (Spinner) findViewById(R.id.color_spinner);

            mReviewLayout = (View) findViewById(R.id.review_details_heading);
            mReviewCount = (TextView) findViewById(R.id.review_count);
            mReviewScore = (TextView) findViewById(R.id.review_score);
            mReviewBar = (CustomRatingBar) findViewById(R.id.review_bar);

            mMoreInfo = (View) findViewById(R.id.payment_type_info);
            mMoreInfo2 = (View) findViewById(R.id.payment_type_klarna);
            mMoreInfo.setOnClickListener(this);
            mMoreInfo2.setOnClickListener(this);
            mSizeGuide.setOnClickListener(this);
            mReviewLayout.setOnClickListener(this);
            mNotify.setOnClickListener(this);
            mNotify.setVisibility(View.GONE);
            // Brought to the front so the size warning draws above its siblings.
            mWarningDialog.bringToFront();

            // The review heading appears only while the product review switch is on.
            if (ShowpoApplication.getProductReviewSwitch()) {
                mReviewLayout.setVisibility(View.VISIBLE);
            } else {
                mReviewLayout.setVisibility(View.GONE);
            }

            TextView mColorText = findViewById(R.id.color_label);

            // Payment options and colour label depend on the regional website
            switch (cache.getString("WEBSITE_ID")) {

                // IDs 1 and 2 show Afterpay and PayPal, 3 shows Klarna only, and 4 shows Afterpay
                // without PayPal. Only ID 2 uses the US spelling of the colour label. Any other ID
                // keeps the layout's defaults.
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

                case "3":
                    mAfterpayLayout.setVisibility(View.GONE);
                    mKlarnaLayout.setVisibility(View.VISIBLE);
                    mColorText.setText("Colour: ");
                    break;

                case "4":
                    mAfterpayLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.paypal_layout).setVisibility(View.GONE);
                    mMoreInfo.setVisibility(View.VISIBLE);
                    mKlarnaLayout.setVisibility(View.GONE);
                    mColorText.setText("Colour: ");
                    break;
            }


        }

        // Without a "backButton" extra, the toolbar label falls back to "back".
        toolbarText = getIntent().getStringExtra("backButton");

        if (toolbarText == null) {
            toolbarText = "back";
        }

        mShareButton = (View) findViewById(R.id.share_button);
        mPrice = (TextView) findViewById(R.id.product_price);

        mToolbarText = (TextView) findViewById(R.id.toolbar_text);
        // Once there is product history, the label is always "back", whatever the intent supplied.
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

        View vwoLayout = (View) findViewById(R.id.vwo_layout);
        vwoLayout.setVisibility(View.GONE);

        mProductName = (TextView) findViewById(R.id.product_description);
        mBackBtn = (View) findViewById(R.id.backToolbar);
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
        // The scroll view takes focus ahead of its children, so a focusable child does not take
        // focus and scroll the page when the layout loads.
        mActivityScroller.setFocusableInTouchMode(true);
        mActivityScroller.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);


        mBackBtn.setOnClickListener(this);
        mAddToCartBtn.setOnClickListener(this);
        findViewById(R.id.add_to_bag_sticky_1).setOnClickListener(this);
        findViewById(R.id.add_to_bag_sticky_2).setOnClickListener(this);

        mFaveBtn.setOnLikeListener(this);
        mFaveBtn1.setOnLikeListener(this);
        mFaveBtn2.setOnLikeListener(this);
        mShareButton.setOnClickListener(this);

        mCandidContainer.setVisibility(View.GONE);
        mEmarsysContainer.setVisibility(View.GONE);

        mEmarsysContainer2.setVisibility(View.GONE);
        mEmarsysContainer3.setVisibility(View.GONE);
        // Brought to the front so the add dialog draws above the page content.
        mAddDialog.bringToFront();

        setFavoriteActive();
        setupBottomTabs();

    }


    /**
     * Binds the bottom tab bar, restores the selected tab from the cache and refreshes the cart
     * and favourites badges from the cached counts.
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


        // Only the dashboard and categories tabs are marked selected here. Any other stored value
        // leaves every tab unselected.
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

        if (cache.getString("CART_ITEM_COUNT") != null) {
            // A stored count that is not a whole number makes parseInt throw
            // NumberFormatException, which is not caught here.
            int cartItems = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));
            if (cartBadge != null) {
                if (cartItems == 0) {
                    // The visibility check skips redundant view updates. Hiding the parent as
                    // INVISIBLE rather than GONE keeps its space in the tab bar.
                    if (cartBadge.getVisibility() != View.GONE) {
                        ((View) cartBadge.getParent()).setVisibility(View.INVISIBLE);
                        cartBadge.setVisibility(View.GONE);
                    }
                } else {
                    // The badge shows at most two digits, so a count of 120 is displayed as "99".
                    cartBadge.setText(String.valueOf(Math.min(cartItems, 99)));
                    if (cartBadge.getVisibility() != View.VISIBLE) {
                        ((View) cartBadge.getParent()).setVisibility(View.VISIBLE);
                        cartBadge.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // With no cached cart count, the badge is hidden the same way as for a count of zero.
            if (cartBadge.getVisibility() != View.GONE) {
                ((View) cartBadge.getParent()).setVisibility(View.INVISIBLE);
                cartBadge.setVisibility(View.GONE);
            }
        }

        int faveCount = cache.getInt("FAVE_ITEM_COUNT");
        TextView favoritesBadge = findViewById(R.id.favorites_badge);
        if (favoritesBadge != null) {
            // Zero or negative favourite counts hide the badge. Positive counts are capped at 99
            // like the cart badge.
            if (faveCount <= 0) {
                if (favoritesBadge.getVisibility() != View.GONE) {
                    favoritesBadge.setVisibility(View.INVISIBLE);
                    favoritesBadge.setVisibility(View.GONE);
                }
            } else {
                favoritesBadge.setText(String.valueOf(Math.min(faveCount, 99)));
                if (favoritesBadge.getVisibility() != View.VISIBLE) {
                    favoritesBadge.setVisibility(View.VISIBLE);
                    favoritesBadge.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
