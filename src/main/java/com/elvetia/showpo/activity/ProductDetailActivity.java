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

public class ProductDetailActivity extends AppCompatActivity implements View.OnClickListener , OnLikeListener, ViSearch.ResultListener, TextWatcher {

    private static String TAG = "ProductDetailActivity";
    ArrayList<String> productHistory = new ArrayList<>();
    ArrayList<SimpleProductData> simpleProductArray = new ArrayList<>();
    ArrayList<ProductDetailsData> upsellProductArray = new ArrayList<>();
    private ArrayList<ProductListData> tempFaveCachedList = new ArrayList<>();
    private ArrayList<ProductListData> tempFaveList = new ArrayList<>();
    private ProgressDialogUtils pDialog;
    private ProductDetailsData pData = new ProductDetailsData();
    private String selectId = "";
    private int selectedColor = 0;
    private ProductListData productList;
    String string_productDetails;
    private ArrayList<String> pdpAccordion;
    private Cache cache;
    ArrayList<String> arrayListProduct = new ArrayList<>();
    private int variation;
    private String str_fave_list_from_cache = "";
    private String entityId = "";
    private String entityName = "";
    private String itemId = "";
    String product_id = "";
    String product_name = "";
    String product_price = "";
    String product_attribute = "";
    String product_size = "";
    ArrayList<String> productImages;
    String selected_category = "";
    private boolean isVisual = false;
    GiftcardData giftcardDetails;
    private boolean isShoe = false;
    private Calendar myCalendar;
    private CountDownTimer mCountdownTimer;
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
    private View mPlay1, mPlay2, mBackBtn, mNotify, mAmountError, mSenderNameError, mSenderEmailError, mRecipientEmailError, mRecipientNameError, mMoreInfo, mMoreInfo2, mShareButton, mShippingAndReturns, priceButton, mColorExpandImage, mColorContainer, mSizeContainer;
    private TextView mToolbarText;
    private String toolbarText;
    private ScrollView mActivityScroller;
    private LinearLayout mSizeLayout;
    private CustomRatingBar mReviewBar;
    private Double reviewRating;
    private LikeButton mFaveBtn, mFaveBtn1, mFaveBtn2;
    private TextView mReviewScore, mReviewCount, mSelectedSize,mLowStock, mShippingAndReturnsTitle;
    private EditText mAmount, mSenderName, mSenderEmail, mRecipientName, mRecipientEmail, mMessage;
    private TextView mCurrentSize;
    private Spinner mColorSpinner;
    private CustomViewPager mPager;
    private ViSearch mViSearch;
    private EditText edittext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        variation = ShowpoApplication.getInstance().getVariationRecommender();
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.RIGHT);
        // The status bar, navigation bar and tab container are left out of the slide so that only
        // the page content moves in from the right edge.
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);
        slide.excludeTarget(R.id.tabs_container, true);
        Fade fade = new Fade();
        // The same three views are left out of the fade, so they stay still when this screen exits
        // or returns.
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        fade.excludeTarget(R.id.tabs_container, true);
        getWindow().setExitTransition(fade);
        getWindow().setReturnTransition(fade);
        getWindow().setEnterTransition(slide);
        // Shared elements are drawn in their own view hierarchy rather than the window overlay, so
        // views above them can cover them during the transition.
        getWindow().setSharedElementsUseOverlay(false);
        pDialog = new ProgressDialogUtils(ProductDetailActivity.this);
        cache = Cache.getInstance(ProductDetailActivity.this);
        String securedData = cache.getStringApplication("visualSearchKey");
        // Only a non-null, non-empty cached key is passed to the builder.
        if (securedData != null && !securedData.isEmpty()) {
            mViSearch = new ViSearch.Builder(securedData)
                    .build(this);
        } else {
            // Fallback key when none is cached
            mViSearch = new ViSearch.Builder("YOUR_VISEARCH_APP_KEY")
                    .build(this);
        }

        // The listener is set on whichever instance was built, so search results come back to this
        // activity's ResultListener callbacks.
        mViSearch.setListener(this);

        // pdpAccordion stays null when the cached value is missing or empty, so any reader must
        // handle null.
        if (cache.getStringApplication("pdpAccordionSections") != null && !cache.getStringApplication("pdpAccordionSections").isEmpty()) {
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            pdpAccordion = new Gson().fromJson(this.cache.getStringApplication("pdpAccordionSections"), listType);
        }
        cache.getStringApplication("pdpAccordionSections");

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle("");

        setContentView(R.layout.activity_product_detail_2);

        ImageView mAccountImage = findViewById(R.id.account);
        // The account image is optional in this layout and is only registered when it is present.
        if (mAccountImage != null) {
            ShowpoApplication.getInstance().setAccountImage(mAccountImage);
        }

        View mCartLayout = findViewById(R.id.cart_badge_bg);
        View mFavoritesLayout = findViewById(R.id.favorites_badge_bg);

        // Both badge views are used without a null check, so the layout must contain them; they
        // start hidden.
        mCartLayout.setVisibility(View.INVISIBLE);
        mFavoritesLayout.setVisibility(View.INVISIBLE);

        if (getIntent().getStringExtra("listdata") != null) {
            string_productDetails = getIntent().getStringExtra("listdata");
            Log.d(TAG, string_productDetails);
            // Malformed JSON in the listdata extra makes Gson throw here.
            productList = new Gson().fromJson(string_productDetails, ProductListData.class);
            entityId = productList.getEntity_id();
        }

        // This defaults to false when the extra is absent.
        isVisual = getIntent().getBooleanExtra("isVisual", false);

        // This runs after the listdata parse, so a non-empty entityId extra overrides the id taken
        // from the list data.
        if (getIntent().getStringExtra("entityId") != null && !getIntent().getStringExtra("entityId").isEmpty()) {
            entityId = getIntent().getStringExtra("entityId");
        }

        // selected_category keeps its empty default unless a non-empty extra is supplied.
        if (getIntent().getStringExtra("category") != null && !getIntent().getStringExtra("category").isEmpty()) {
            selected_category = getIntent().getStringExtra("category");
        }

        if (getIntent().getStringExtra("giftcardData") != null && !getIntent().getStringExtra("giftcardData").isEmpty()) {
            // giftcardDetails stays null when the extra is missing or empty.
            giftcardDetails = new Gson().fromJson(getIntent().getStringExtra("giftcardData"), GiftcardData.class);
        }
        if (getIntent().getStringExtra("itemId") != null && !getIntent().getStringExtra("itemId").isEmpty()) {
            // itemId keeps its empty default unless a non-empty extra is supplied.
            itemId = getIntent().getStringExtra("itemId");

        }


        // entityId is still an empty string when neither listdata nor entityId was supplied, and
        // the call is made anyway.
        getProductDetails(entityId, 0, isVisual);

    }

}
