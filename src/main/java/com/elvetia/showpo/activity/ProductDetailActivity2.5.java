package com.elvetia.showpo.activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.emarsys.Emarsys;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.ProductPagerAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.GeneralResponse;
import com.elvetia.showpo.model.GiftcardData;
import com.elvetia.showpo.model.ProductDetailsData;
import com.elvetia.showpo.model.ProductImageData;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.ProductSizes;
import com.elvetia.showpo.model.Promotions;
import com.elvetia.showpo.model.SimpleData;
import com.elvetia.showpo.model.SimpleProductData;
import com.elvetia.showpo.utils.MyBoldHandler;
import com.elvetia.showpo.utils.MyLinkHandler;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.ShowpoHtmlSpanner;
import com.elvetia.showpo.utils.StringHelper;
import com.elvetia.showpo.widget.CustomViewPager;
import com.visenze.datatracking.Tracker;
import com.visenze.datatracking.data.Event;
import com.visenze.visearch.android.ProductSearch;
import com.visenze.visearch.android.ProductSearchByIdParams;
import com.visenze.visearch.android.ViSearch;
import com.visenze.visearch.android.model.ErrorData;
import com.visenze.visearch.android.model.Product;
import com.visenze.visearch.android.model.ProductResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Product detail screen. The same instance reloads itself for other colourways, so most setup
 * below resets state left by the previous product.
 */
public class ProductDetailActivity2 extends AppCompatActivity implements View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher {

    private CustomViewPager mPager;
    ArrayList<String> productImages;
    private Cache cache;
    private ProgressDialogUtils pDialog;
    private ProductListData productList;
    private ArrayList<String> pdpAccordion;
    private RecyclerView mCandidListView;
    private LinearLayout mCandidContainer;
    private TabLayout mTabLayout;
    private AppEventsLogger mLogger;
    private EditText edittext;
    private TextView mProductName, mPrice, mPriceDes, mCurrentSize, mSalePrice, mLowStock, mSelectedSize, mSizeGuide;

    private Tracker mTrackerSimilar;
    private ProductSearch mProdSearchSimilar;
    private View mVideoLayout;
    private View mPlay1;
    private View mPlay2;
    private View mAddToCartBtn;
    private TextView mFinalSaleText;
    private TextView mFAQText;
    private View mFAQHeading;
    private View mFAQLayout;
    private TextView mFabricCareText;
    private View mFabricCareHeading;
    private View mFabricCareLayout;
    private WebView mSizeFitText;
    private View mSizeFitHeading;
    private View mSizeFitLayout;
    private TextView mStylistNotesText;
    private View mStylistNotesHeading;
    private View mStylistNotesLayout;
    private View mOutOfStockBtn;
    private TextView mNotify;
    private View mReviewLayout;

    private EditText mSenderName;
    private EditText mSenderEmail;
    private EditText mRecipientName;
    private EditText mRecipientEmail;
    private EditText mMessage;
    private EditText mAmount;

    private ScrollView mActivityScroller;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener2;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener3;
    private LinearLayout mEmarsysContainer2;
    private LinearLayout mEmarsysLayout2;
    private HorizontalScrollView mEmarsysScroller;
    private HorizontalScrollView mEmarsysScroller2;
    private HorizontalScrollView mEmarsysScroller3;

    private View    mSizeContainer;
    private View    mColorContainer;
    private LinearLayout mSizeLayout;
    private Spinner  mColorSpinner;

    /**
     * Entity ids of products left through a colourway tap, most recent last.
     */
    ArrayList<String> productHistory = new ArrayList<>();
    ArrayList<SimpleProductData> simpleProductArray = new ArrayList<>();

    /**
     * Starts empty, so getName() is null until the first product loads.
     */
    private ProductDetailsData pData = new ProductDetailsData();
    /**
     * Entity id of the product on screen; taps on its own colourway are ignored.
     */
    private String selectId = "";
    private int selectedColor = 0;
    private String analyticsProductId = "";
    private String entityId = "";
    private String entityName = "";

    String product_id = "";
    String product_parent_id = "";
    String product_name = "";
    String product_price = "";
    String product_attribute = "";
    String product_size = "";
    private boolean isVisual = false;
    private boolean isShoe = false;
    GiftcardData giftcardDetails;

    /**
     * True until a product has loaded once; decides which alert dialog an error reply uses.
     */
    boolean needFinish = true;

    private CountDownTimer mCountdownTimer;

    String categoryName = "";
    String sizeChart = "";

    /**
     * 0 shows the inline add-to-cart button, 1 the sticky_1 bar and 2 the sticky_2 bar.
     */
    private int variation;

    private int recommender_variation;

    private boolean showSimilar = false;

    /**
     * Swipe gesture state; cleared whenever a product request completes or fails.
     */
    private float startPointX = 0;
    private float startPointY = 0;
    private boolean stopScrollX = false;
    private boolean stopScrollY = false;
    private boolean transitionLeft = false;
    private boolean transitionRight = false;
    private boolean enableSwipe = false;
    private boolean fromSwipe = false;
    private boolean fromReco = false;


    /**
     * Loads one product and rebuilds the whole page from the reply. The store id and API token
     * come from the cache, retry counts earlier attempts for the retry limits below, and isVisual
     * marks views that came from visual search for analytics.
     */
    public void getProductDetails(String product_entity_id, int retry, boolean isVisual) {
        this.isVisual = isVisual;
        HashMap<String, String> map = new HashMap<>();
        map.put("product_entity_id", product_entity_id);
        map.put("store_id", cache.getString("WEBSITE_ID"));
        map.put("token", cache.getString("API_TOKEN"));
        entityId = product_entity_id;
        pDialog.showpoDialog();
        ApiClient.getClient(ProductDetailActivity2.this, "").create(ProductsApi.class).getProduct(map).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // Swipe tracking is reset on every reply, in this callback and in onFailure, so a
                // gesture begun before the load does not carry into the new product.
                stopScrollX = false;
                stopScrollY = false;
                startPointX = 0;
                startPointY = 0;
                transitionLeft = false;
                transitionRight = false;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        String product_json = "";
                        // getData() is serialised back to JSON so that Gson can bind it to
                        // ProductDetailsData below. A null payload leaves the string empty.
                        if (response.body().getData() != null)
                            product_json = new Gson().toJson(response.body().getData());

                        // The status is compared without case. getStatus() must be non-null on any
                        // body that reaches here.
                        if (response.body().getStatus().equalsIgnoreCase("error")) {
                            String message = "";
                            String title = "";
                            if (response.body().getMessage() != null) {
                                message = response.body().getMessage();
                                if (response.body().getError() != null && response.body().getError().containsKey("title"))
                                    title = (String) response.body().getError().get("title");
                               
                            }
                            // needFinish stays true until a product loads once; after that, errors
                            // use createAlertDialogFinish instead of createAlertDialog. The title
                            // is taken from the error map only when a message is present as well.
                            if (!needFinish)
                                ShowpoApplication.getInstance().createAlertDialogFinish(title, message, ProductDetailActivity2.this);
                            else {
                                ShowpoApplication.getInstance().createAlertDialog(title, message, ProductDetailActivity2.this);
                            }
                        } else {
                            // Set before parsing, so any later non-error reply counts as loaded
                            // for the error dialog choice above, even if its payload is not an
                            // object.
                            needFinish = false;
                            // Only an object payload is parsed. An empty string or an array leaves
                            // pData as it was from the previous load, and the promotion and banner
                            // code after this block still runs against it.
                            if (product_json.startsWith("{")) {
                                ProductDetailsData resultData = new Gson().fromJson(product_json, ProductDetailsData.class);
                                pData = resultData;

                                // A parsed product without a name is treated as empty. Nothing on
                                // screen changes and only the progress dialog is dismissed.
                                if (pData.getName() != null) {
                                    // Called first because every findViewById below reads the
                                    // content view it installs. The gift-card flag is passed so
                                    // the matching layout is used.
                                    setupContentView(pData.isGiftCard());
                                    setCustomsMessage();
                                    setDispatchMessage();
                                    ((TextView) findViewById(R.id.see_similar_text)).setVisibility(View.GONE);

                                    categoryName = "";

                                    mLowStock.setVisibility(View.GONE);

                                    // Scroll listeners added during an earlier load are removed
                                    // before this product is shown. Calling this method again for
                                    // a colourway would otherwise leave them attached alongside
                                    // the new ones.
                                    if (mActivityScroller != null && mVisibilityListener != null)
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener);
                                    if (mActivityScroller != null && mVisibilityListener2 != null)
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener2);
                                    if (mActivityScroller != null && mVisibilityListener3 != null)
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(mVisibilityListener3);

                                    // Touch listeners from an earlier load are cleared on the
                                    // three horizontal scrollers for the same reason.
                                    if (mEmarsysScroller != null) {
                                        mEmarsysScroller.setOnTouchListener(null);
                                    }

                                    if (mEmarsysScroller2 != null) {
                                        mEmarsysScroller2.setOnTouchListener(null);
                                    }

                                    if (mEmarsysScroller3 != null) {
                                        mEmarsysScroller3.setOnTouchListener(null);
                                    }

                                    if (pData.getSizeInformation() != null && !pData.getSizeInformation().isEmpty()) {
                                        View small_size_line = findViewById(R.id.small_line);
                                        View size_size_line = findViewById(R.id.true_size_line);
                                        View large_size_line = findViewById(R.id.large_line);
                                        TextView small_size_text = findViewById(R.id.small_text);
                                        TextView size_size_text = findViewById(R.id.true_size_text);
                                        TextView large_size_text = findViewById(R.id.large_text);

                                        // All three markers are reset to grey first, because the
                                        // views keep the highlight from a previous product when
                                        // this screen reloads.
                                        small_size_line.setBackgroundColor(getColor(R.color.offwhite));
                                        size_size_line.setBackgroundColor(getColor(R.color.offwhite));
                                        large_size_line.setBackgroundColor(getColor(R.color.offwhite));
                                        small_size_text.setTextColor(getColor(R.color.graphite));
                                        size_size_text.setTextColor(getColor(R.color.graphite));
                                        large_size_text.setTextColor(getColor(R.color.graphite));

                                        // Only these three exact phrases, ignoring case, highlight
                                        // a line. Any other non-empty value still shows the size
                                        // recommender with all three left grey.
                                        if (pData.getSizeInformation().equalsIgnoreCase("runs small")) {
                                            small_size_line.setBackgroundColor(getColor(R.color.black));
                                            small_size_text.setTextColor(getColor(R.color.black));
                                        } else if (pData.getSizeInformation().equalsIgnoreCase("true to size")) {
                                            size_size_line.setBackgroundColor(getColor(R.color.black));
                                            size_size_text.setTextColor(getColor(R.color.black));
                                        } else if (pData.getSizeInformation().equalsIgnoreCase("runs large")) {
                                            large_size_line.setBackgroundColor(getColor(R.color.black));
                                            large_size_text.setTextColor(getColor(R.color.black));
                                        }
                                        findViewById(R.id.size_recommender).setVisibility(View.VISIBLE);
                                    } else
                                        findViewById(R.id.size_recommender).setVisibility(View.GONE);

                                    // These values are reset before the variant logic below.
                                    // product_id stays empty until a purchasable variant is known,
                                    // while product_parent_id always holds the loaded product.
                                    productList = resultData.convertToProductListData();
                                    selectId = resultData.getEntity_id();
                                    product_id = "";
                                    product_parent_id = pData.getEntity_id();
                                    product_size = "";

                                    HashMap<String, SimpleData> related = resultData.getRelated_products();

                                    sizeChart = resultData.getSizeChartId();
                                    // The size guide link is hidden when there is no size chart
                                    // id. It is not shown again here when a later product has one.
                                    if (resultData.getSizeChartId() == null || resultData.getSizeChartId().isEmpty())
                                        mSizeGuide.setVisibility(View.INVISIBLE);

                                    product_name = resultData.getName();
                                    // product_price is the currency prefix plus two decimals. For
                                    // example, a price of 59.9 with "$" from getCurrency gives
                                    // "$59.90". It is reused for the sticky bars and the non-sale
                                    // price text.
                                    product_price = StringHelper.getCurrency(resultData.getCurrency()) + String.format("%.2f", resultData.getPrice());
                                    product_attribute = resultData.getAttribute_set_name();

                                    mProductName.setText(resultData.getName());
                                    entityName = resultData.getName();
                                    analyticsProductId = resultData.getAnalyticsProductId();
                                    if (resultData.getBrand() != null && !resultData.getBrand().equalsIgnoreCase("No Brand")) {
                                        ((TextView) findViewById(R.id.brand_name)).setText(resultData.getBrand());
                                        ((TextView) findViewById(R.id.brand_name)).setVisibility(View.VISIBLE);
                                    } else
                                        ((TextView) findViewById(R.id.brand_name)).setVisibility(View.GONE);

                                    // The main image is always the first page, followed by the
                                    // small size of each gallery image in order. getGalleryData()
                                    // must not be null.
                                    productImages = new ArrayList<>();
                                    productImages.add(resultData.getImage());

                                    for (ProductImageData product_img : resultData.getGalleryData()) {
                                        productImages.add(product_img.getSmall());
                                    }

                                    // Adult products are hidden behind showSensitiveContent until
                                    // the SENSITIVE_CONTENT preference is true. In that case the
                                    // pager is not given the new image list here.
                                    if (!cache.getBoolean("SENSITIVE_CONTENT") && pData.getAdultProduct())
                                        showSensitiveContent();
                                    else {
                                        mPager.setAdapter(new ProductPagerAdapter(ProductDetailActivity2.this, productImages, pData.isGiftCard(), false));
                                        mTabLayout.setupWithViewPager(mPager, true);
                                    }

                                    LinearLayout accordion_layout = findViewById(R.id.accordion_layout);
                                    // The accordion is rebuilt from scratch on every load. Section
                                    // order follows pdpAccordion, and keys it does not recognise
                                    // produce empty text and are skipped.
                                    accordion_layout.removeAllViews();
                                    if (pdpAccordion != null && !pdpAccordion.isEmpty()) {
                                        for (String info : pdpAccordion) {
                                            String text = "";
                                            String title = "";
                                            if (info.equalsIgnoreCase("shipping")) {
                                                text = pData.getShippingAndReturns();
                                                // A shipping section uses the product's own title
                                                // when it is non-empty, and the fixed title
                                                // otherwise. "bridalShipping" sets no title, so its
                                                // heading is blank.
                                                if (pData.getShippingAndReturnsTitle() != null && !pData.getShippingAndReturnsTitle().isEmpty())
                                                    title = pData.getShippingAndReturnsTitle();
                                                else
                                                    title = "Shipping &amp; Returns";
                                            } else if (info.equalsIgnoreCase("bridalShipping")) {
                                                text = pData.getShowpoBridalDeliveryReturn();
                                            } else if (info.equalsIgnoreCase("description")) {
                                                text = pData.getDescription();
                                                title = "Description";
                                            } else if (info.equalsIgnoreCase("bridalDescription")) {
                                                text = pData.getShowpoBridalDescription();
                                                title = "Description";
                                            } else if (info.equalsIgnoreCase("FAQ")) {
                                                text = pData.getFaq();
                                                title = "FAQ";
                                            }
                                            View item_product_detail = ProductDetailActivity2.this.getLayoutInflater().inflate(R.layout.item_product_detail, null);
                                            TextView item_details_text = item_product_detail.findViewById(R.id.item_details_text);
                                            TextView item_details_title = item_product_detail.findViewById(R.id.item_details_title);
                                            ImageView item_details_indicator = item_product_detail.findViewById(R.id.item_details_indicator);
                                            View item_details_layout = item_product_detail.findViewById(R.id.item_details_layout);
                                            View item_details_heading = item_product_detail.findViewById(R.id.item_details_heading);
                                            item_details_title.setText(title);
                                            if (info.equalsIgnoreCase("shipping")) {
                                                String store_id = cache.getString("WEBSITE_ID");
                                                // The refund row starts hidden with no click
                                                // handlers. It shows only when the store id matches
                                                // one of "1" to "4", that store's showRefundidPDP
                                                // flag is on, and its template value is exactly 1.
                                                // Any other template value keeps it hidden.
                                                item_product_detail.findViewById(R.id.refundid_layout).setVisibility(View.GONE);
                                                item_product_detail.findViewById(R.id.refundid_logo).setOnClickListener(null);
                                                item_product_detail.findViewById(R.id.what_is_refundid).setOnClickListener(null);
                                                if (store_id.equalsIgnoreCase("1") && ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showRefundidPDPAU")) {
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("showRefundidPDPAUTemplate") == 1) {
                                                        item_product_detail.findViewById(R.id.refundid_layout).setVisibility(View.VISIBLE);
                                                        item_product_detail.findViewById(R.id.refundid_logo).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                showRefundidContent();
                                                            }
                                                        });
                                                        item_product_detail.findViewById(R.id.what_is_refundid).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                showRefundidContent();
                                                            }
                                                        });
                                                    }
                                                } else if (store_id.equalsIgnoreCase("2") && ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showRefundidPDPUS")) {
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("showRefundidPDPUSTemplate") == 1) {
                                                        item_product_detail.findViewById(R.id.refundid_layout).setVisibility(View.VISIBLE);
                                                        item_product_detail.findViewById(R.id.refundid_logo).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                showRefundidContent();
                                                            }
                                                        });
                                                        item_product_detail.findViewById(R.id.what_is_refundid).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                showRefundidContent();
                                                            }
                                                        });
                                                    }
                                                } else if (store_id.equalsIgnoreCase("3") && ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showRefundidPDPEU")) {
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("showRefundidPDPEUTemplate") == 1) {
                                                        item_product_detail.findViewById(R.id.refundid_layout).setVisibility(View.VISIBLE);
                                                        item_product_detail.findViewById(R.id.refundid_logo).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                showRefundidContent();
                                                            }
                                                        });
                                                        item_product_detail.findViewById(R.id.what_is_refundid).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                showRefundidContent();
                                                            }
                                                        });
                                                    }
                                                } else if (store_id.equalsIgnoreCase("4") && ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showRefundidPDPNZ")) {
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("showRefundidPDPNZTemplate") == 1) {
                                                        item_product_detail.findViewById(R.id.refundid_layout).setVisibility(View.VISIBLE);
                                                        item_product_detail.findViewById(R.id.refundid_logo).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                showRefundidContent();
                                                            }
                                                        });
                                                        item_product_detail.findViewById(R.id.what_is_refundid).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                showRefundidContent();
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    item_product_detail.findViewById(R.id.refundid_layout).setVisibility(View.GONE);
                                                    item_product_detail.findViewById(R.id.refundid_logo).setOnClickListener(null);
                                                    item_product_detail.findViewById(R.id.what_is_refundid).setOnClickListener(null);
                                                }
                                            }

                                            HtmlSpanner spanner = new HtmlSpanner();

                                            // The spanner's own handlers for these four tags are
                                            // removed, and the app's handlers are registered in
                                            // their place. Lists, bold text and links in these
                                            // sections therefore render through ShowpoHtmlSpanner,
                                            // MyBoldHandler and MyLinkHandler.
                                            spanner.unregisterHandler("ul");
                                            spanner.unregisterHandler("strong");
                                            spanner.unregisterHandler("b");
                                            spanner.unregisterHandler("a");

                                            spanner.registerHandler("ul", new ShowpoHtmlSpanner());
                                            spanner.registerHandler("strong", new MyBoldHandler());
                                            spanner.registerHandler("b", new MyBoldHandler());
                                            spanner.registerHandler("a", new MyLinkHandler());

                                            // Only HTML comments that fit on one line are removed,
                                            // because "." does not match line breaks. A section
                                            // whose whole text was such a comment becomes empty
                                            // and is not added below.
                                            if (text != null)
                                                text = text.replaceAll("<!--.*?-->", "");
                                            else
                                                text = "";
                                            // The HTML is parsed twice; the second parse only
                                            // supplies the end index, so HtmlTrim covers the whole
                                            // rendered text.
                                            CharSequence trimmed_text = ProductDetailActivity2.HtmlTrim(spanner.fromHtml(text), 0, spanner.fromHtml(text).length());

                                            item_details_text.setMovementMethod(BetterLinkMovementMethod.newInstance().setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                                                @Override
                                                public boolean onClick(TextView textView, String url) {
                                                    // Links inside a section are handed to the app's
                                                    // deep-link router with deep-linking state 2. Parse
                                                    // or routing errors are swallowed.
                                                    ResourceHelper.setDeepLinkingState(2, ProductDetailActivity2.this);
                                                    Uri myUri = null;
                                                    try {
                                                        myUri = Uri.parse(url);
                                                        getDeeplink(myUri.getPath(), url);
                                                    } catch (Exception e) {
                                                    }
                                                    // Returning true tells BetterLinkMovementMethod the
                                                    // click is handled, so it does not open the URL
                                                    // itself.
                                                    return true;
                                                }
                                            }));
                                            item_details_text.setText(trimmed_text);
                                            item_details_heading.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Each heading toggles its own body. The point_down
                                                    // indicator and the first background mark a
                                                    // collapsed section; point_up and the _2 background
                                                    // mark an expanded one.
                                                    if (item_details_layout.getVisibility() == View.VISIBLE) {
                                                        item_details_layout.setVisibility(View.GONE);
                                                        item_details_indicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                                                        item_details_heading.setBackground(getResources().getDrawable(R.drawable.white_row_bottom_line_selector));
                                                    } else {
                                                        item_details_layout.setVisibility(View.VISIBLE);
                                                        item_details_indicator.setBackground(getResources().getDrawable(R.drawable.point_up));
                                                        item_details_heading.setBackground(getResources().getDrawable(R.drawable.white_row_bottom_line_selector_2));
                                                    }
                                                }
                                            });
                                            // Every section starts collapsed, and only sections
                                            // with non-empty text after comment stripping are
                                            // added.
                                            item_details_layout.setVisibility(View.GONE);
                                            if (text != null && !text.isEmpty())
                                                accordion_layout.addView(item_product_detail);
                                        }
                                    }

                                    //size option
                                    if (!pData.isGiftCard()) {

                                        findViewById(R.id.hurry_text).setVisibility(View.GONE);

                                        // Grey label with no size value; the click handler on a
                                        // size circle rewrites it with the chosen size in black.
                                        mSelectedSize.setText(Html.fromHtml("<font color=#8c8c8c>SELECT "+StringHelper.getStore(cache.getString("WEBSITE_ID"))+" SIZE: </font>", Html.FROM_HTML_MODE_LEGACY));

                                        boolean hasVideo1 = false, hasVideo2 = false;
                                        // The video, fabric care, size fit, FAQ and stylist notes
                                        // panels are updated only for bridal products. For other
                                        // products they keep whatever state they had.
                                        if (pData.getIsBridalProduct()) {
                                            if (pData.getVideo1() != null && !pData.getVideo1().isEmpty())
                                                hasVideo1 = true;
                                            if (pData.getVideo2() != null && !pData.getVideo2().isEmpty())
                                                hasVideo2 = true;
                                            // The video area shows only when both video URLs are
                                            // non-empty; one video alone hides it.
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

                                            if (pData.getFabricCare() != null && !pData.getFabricCare().isEmpty()) {
                                                mFabricCareHeading.setVisibility(View.VISIBLE);
                                                String html = pData.getFabricCare();

                                                CharSequence trimmed_text = ProductDetailActivity2.HtmlTrim(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY), 0, Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).length());

                                                mFabricCareText.setText(trimmed_text);

                                            } else {
                                                mFabricCareHeading.setVisibility(View.GONE);
                                                mFabricCareLayout.setVisibility(View.GONE);
                                            }

                                            if (pData.getSizeFit() != null && !pData.getSizeFit().isEmpty()) {
                                                mSizeFitHeading.setVisibility(View.VISIBLE);
                                                String html;

                                                // Screens denser than 2.0 get "small" table text and
                                                // all others "xx-small". A density of exactly 2.0
                                                // therefore gets the smaller size. The style block
                                                // is prepended so it applies to tables in the
                                                // size-fit HTML.
                                                float density = getResources().getDisplayMetrics().density;
                                                if (density > 2.0) {
                                                    html = "<style>table{ width: 100%;table-layout: auto;font-size: small }</style>";
                                                } else {
                                                    html = "<style>table{ width: 100%;table-layout: auto;font-size: xx-small }</style>";
                                                }

                                                html = html + pData.getSizeFit();

                                                mSizeFitText.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

                                            } else {
                                                mSizeFitHeading.setVisibility(View.GONE);
                                                mSizeFitLayout.setVisibility(View.GONE);

                                            }

                                            if (pData.getFaq() != null && !pData.getFaq().isEmpty()) {
                                                mFAQHeading.setVisibility(View.VISIBLE);
                                                String html = pData.getFaq();

                                                mFAQText.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));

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

                                        // The split price is a quarter of the regular price,
                                        // rounded by "%.2f". For example, 59.95 / 4 = 14.9875
                                        // shows as "14.99". The sale branch below replaces it with
                                        // a quarter of the special price.
                                        String priceDes = StringHelper.getCurrency(resultData.getCurrency()) + String.format("%.2f", resultData.getPrice() / 4.0);
                                        mPrice.setText(product_price);
                                        // Clearing the current selection here means a reload (for
                                        // example after a colour tap) does not try to restore the
                                        // highlight on a circle from the previous product's size
                                        // list.
                                        mCurrentSize = null;

                                        if (resultData.isOnSale()) {
                                            mPrice.setTextColor(getResources().getColor(R.color.graphite));
                                            // The strike-through flag is ORed in for a sale and
                                            // masked out otherwise. Both branches are needed
                                            // because the same TextView survives reloads, and a
                                            // flag set for a previous sale product would otherwise
                                            // remain.
                                            mPrice.setPaintFlags(mPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                            String price  = StringHelper.getCurrency(resultData.getCurrency()) + String.format("%.2f", Double.parseDouble(resultData.getSpecialPrice()));
                                            // getSpecialPrice() is a string and must parse as a
                                            // double whenever isOnSale() is true. For "39.95" the
                                            // quarter is 9.9875, shown as "9.99".
                                            priceDes = StringHelper.getCurrency(resultData.getCurrency()) + "" + String.format("%.2f", Double.parseDouble(resultData.getSpecialPrice()) / 4);
                                            mSalePrice.setText(price);
                                            mSalePrice.setVisibility(View.VISIBLE);

                                            // variation 1 shows sticky_1 with the price, and
                                            // variation 2 shows sticky_2 with "ADD TO BAG " and
                                            // the price. On sale, both carry the special price.
                                            // variation 0 uses the inline add-to-cart button
                                            // handled further down.
                                            if (variation == 1) {
                                                ((TextView) findViewById(R.id.sticky_1_price)).setText(price);
                                                findViewById(R.id.sticky_1).setVisibility(View.VISIBLE);
                                            } else if (variation == 2) {
                                                ((TextView) findViewById(R.id.add_to_bag_sticky_2)).setText("ADD TO BAG " + price);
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

                                        if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("pdpShowTax")) {
                                            // The tax-exclusive label shows when pdpShowTax is on
                                            // and getIncludeTax() is null or false. It is hidden
                                            // whenever the flag is off.
                                            if (resultData.getIncludeTax() != null && resultData.getIncludeTax())
                                                findViewById(R.id.tax_excl).setVisibility(View.GONE);
                                            else
                                                findViewById(R.id.tax_excl).setVisibility(View.VISIBLE);
                                        } else {
                                            findViewById(R.id.tax_excl).setVisibility(View.GONE);
                                        }

                                        if (resultData.getRefundable() != null && resultData.getRefundable()) {
                                            mFinalSaleText.setVisibility(View.VISIBLE);
                                            if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("FinalSaleStripNewLine")) {
                                                // getFinalSaleMessage() must be non-null whenever
                                                // getRefundable() is true; both branches call
                                                // methods on it.
                                                String temp = resultData.getFinalSaleMessage().replace("<br>", "");
                                                // Removes every tag whose name starts with "p",
                                                // opening or closing, with any attributes, after
                                                // "<br>" was taken out. The message then renders
                                                // without the paragraph breaks Html.fromHtml adds
                                                // around <p>.
                                                temp = temp.replaceAll("</?p[^>]*>", "");
                                                mFinalSaleText.setText(Html.fromHtml(temp, Html.FROM_HTML_MODE_LEGACY));
                                            } else {
                                                mFinalSaleText.setText(Html.fromHtml(resultData.getFinalSaleMessage(), Html.FROM_HTML_MODE_LEGACY));
                                            }
                                        } else {
                                            mFinalSaleText.setVisibility(View.GONE);
                                        }

                                        mPriceDes.setText(priceDes);
                                        ((TextView) findViewById(R.id.price_des_klarna)).setText(priceDes);
                                        mSizeLayout.removeAllViews();
                                        // A single child named "nosize" or "onesize", ignoring
                                        // case, means there is no size choice. The picker is
                                        // hidden, and the child's id becomes the product to add.
                                        // getChildrenData() must not be null.
                                        if (resultData.getChildrenData().size() == 1 && (resultData.getChildrenData().get(0).getName().equalsIgnoreCase("nosize") || resultData.getChildrenData().get(0).getName().equalsIgnoreCase("onesize"))) {
                                            if (resultData.getChildrenData().get(0).getLow_stock_message() != null && !resultData.getChildrenData().get(0).getLow_stock_message().isEmpty()) {
                                                mLowStock.setText(resultData.getChildrenData().get(0).getLow_stock_message());
                                                mLowStock.setVisibility(View.VISIBLE);
                                            } else {
                                                mLowStock.setText("");
                                                mLowStock.setVisibility(View.GONE);
                                            }

                                            mSizeContainer.setVisibility(View.GONE);
                                            // A configurable one-size product counts as out of
                                            // stock when its child's quantity parses below 1, e.g.
                                            // "0.0000". The child quantity must be numeric.
                                            if (resultData.getType_id().equalsIgnoreCase("configurable") && Float.parseFloat(resultData.getChildrenData().get(0).getQty()) < 1) {
                                                mAddToCartBtn.setVisibility(View.GONE);
                                                findViewById(R.id.add_to_bag_sticky_2).setEnabled(false);
                                                findViewById(R.id.oos_message).setVisibility(View.VISIBLE);
                                                mOutOfStockBtn.setVisibility(View.GONE);
                                                mNotify.setVisibility(View.VISIBLE);
                                                mNotify.setText(Html.fromHtml(getResources().getString(R.string.get_notified_u)));
                                                // The tag tells later code which notify flow
                                                // applies: "hasSize" when a child size is involved,
                                                // "noSize" when the product itself is the unit.
                                                mNotify.setTag("hasSize");
                                                if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showPDPOOSSeeSimilar")) {
                                                    showSimilar = true;
                                                    getCategoryName(resultData.getAttribute_set_name());
                                                }
                                                // Notify is offered only for products that are not
                                                // on sale, even when out of stock.
                                                if (!resultData.isOnSale())
                                                    mNotify.setVisibility(View.VISIBLE);
                                                else
                                                    mNotify.setVisibility(View.GONE);
                                            } else {
                                                if (resultData.isOutOfStock()) {
                                                    mNotify.setVisibility(View.VISIBLE);
                                                    findViewById(R.id.oos_message).setVisibility(View.VISIBLE);
                                                    mNotify.setText(Html.fromHtml(getResources().getString(R.string.get_notified_u)));
                                                    mNotify.setTag("noSize");
                                                    mOutOfStockBtn.setVisibility(View.GONE);

                                                    mAddToCartBtn.setVisibility(View.GONE);
                                                    findViewById(R.id.add_to_bag_sticky_2).setEnabled(false);
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showPDPOOSSeeSimilar")) {
                                                        showSimilar = true;
                                                        getCategoryName(resultData.getAttribute_set_name());
                                                    }
                                                    if (!resultData.isOnSale())
                                                        mNotify.setVisibility(View.VISIBLE);
                                                    else
                                                        mNotify.setVisibility(View.GONE);
                                                } else {
                                                    // With a sticky variation (1 or 2), the inline add
                                                    // button stays hidden and the sticky_2 button's
                                                    // enabled state carries the stock state instead.
                                                    if (variation == 0)
                                                        mAddToCartBtn.setVisibility(View.VISIBLE);
                                                    else
                                                        mAddToCartBtn.setVisibility(View.GONE);
                                                    findViewById(R.id.add_to_bag_sticky_2).setEnabled(true);
                                                    findViewById(R.id.oos_message).setVisibility(View.GONE);
                                                    mOutOfStockBtn.setVisibility(View.GONE);
                                                    // Since there is no size to tap, the single child is
                                                    // preselected here; without this product_id would
                                                    // stay empty for one-size items.
                                                    product_id = resultData.getChildrenData().get(0).getChildrenId();
                                                    product_parent_id = resultData.getEntity_id();
                                                }
                                            }
                                        } else if (resultData.getChildrenData().size() > 0) {
                                            // Several sizes exist. product_id stays empty, as
                                            // reset above, until the user taps an in-stock circle.
                                            mSizeContainer.setVisibility(View.VISIBLE);
                                            if (variation == 0) {
                                                if (resultData.isOutOfStock()) {

                                                    mAddToCartBtn.setVisibility(View.GONE);
                                                    mOutOfStockBtn.setVisibility(View.GONE);
                                                    findViewById(R.id.oos_message).setVisibility(View.VISIBLE);
                                                    mNotify.setText(Html.fromHtml(getResources().getString(R.string.get_notified_u)));
                                                    findViewById(R.id.add_to_bag_sticky_2).setEnabled(false);
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showPDPOOSSeeSimilar")) {
                                                        showSimilar = true;
                                                        getCategoryName(resultData.getAttribute_set_name());
                                                    }
                                                    if (!resultData.isOnSale())
                                                        mNotify.setVisibility(View.VISIBLE);
                                                    else
                                                        mNotify.setVisibility(View.GONE);
                                                } else {
                                                    findViewById(R.id.oos_message).setVisibility(View.GONE);
                                                    mAddToCartBtn.setVisibility(View.VISIBLE);
                                                    findViewById(R.id.add_to_bag_sticky_2).setEnabled(true);
                                                    mOutOfStockBtn.setVisibility(View.GONE);
                                                    mNotify.setText(Html.fromHtml(getResources().getString(R.string.out_of_stock_u)));
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showPDPOOSSeeSimilar")) {
                                                        showSimilar = true;
                                                        getCategoryName(resultData.getAttribute_set_name());
                                                    }
                                                    if (!resultData.isOnSale())
                                                        mNotify.setVisibility(View.VISIBLE);
                                                    else
                                                        mNotify.setVisibility(View.GONE);
                                                }
                                            } else {
                                                if (resultData.isOutOfStock()) {
                                                    findViewById(R.id.add_to_bag_sticky_2).setEnabled(false);
                                                    findViewById(R.id.oos_message).setVisibility(View.VISIBLE);
                                                    mNotify.setText(Html.fromHtml(getResources().getString(R.string.get_notified_u)));
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showPDPOOSSeeSimilar")) {
                                                        showSimilar = true;
                                                        getCategoryName(resultData.getAttribute_set_name());
                                                    }
                                                    if (!resultData.isOnSale())
                                                        mNotify.setVisibility(View.VISIBLE);
                                                    else
                                                        mNotify.setVisibility(View.GONE);
                                                } else {
                                                    findViewById(R.id.add_to_bag_sticky_2).setEnabled(true);
                                                    findViewById(R.id.oos_message).setVisibility(View.GONE);
                                                    mNotify.setText(Html.fromHtml(getResources().getString(R.string.out_of_stock_u)));
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showPDPOOSSeeSimilar")) {
                                                        showSimilar = true;
                                                        getCategoryName(resultData.getAttribute_set_name());
                                                    }
                                                    if (!resultData.isOnSale())
                                                        mNotify.setVisibility(View.VISIBLE);
                                                    else
                                                        mNotify.setVisibility(View.GONE);
                                                }
                                            }

                                            // After the stock branches above, see-similar and
                                            // notify are reset. The size loop below turns them
                                            // back on if any size has a quantity of zero or less.
                                            showSimilar = false;
                                            mNotify.setVisibility(View.GONE);
                                            ((TextView) findViewById(R.id.see_similar_text)).setVisibility(View.GONE);

                                            for (ProductSizes productSizes : resultData.getChildrenData()) {
                                                View view = getLayoutInflater().inflate(R.layout.product_size_item, null);
                                                TextView textView = view.findViewById(R.id.size_number);
                                                String sizeText = (String) productSizes.getSizes().get("name");

                                                // For store "2" the short or bracketed labels get
                                                // "US" on a line above the size. Every other store
                                                // shows the bare size with the same cutting rules.
                                                if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                                                    // Labels of three or more characters with no
                                                    // brackets, such as "XXL", are swapped into the
                                                    // product_size_item_2 layout. Shorter labels and
                                                    // bracketed ones stay in product_size_item and are
                                                    // cut at the bracket.
                                                    if (sizeText.length() >= 3 && !sizeText.contains("(") && !sizeText.contains(")")) {
                                                        view = getLayoutInflater().inflate(R.layout.product_size_item_2, null);
                                                        textView = view.findViewById(R.id.size_number);
                                                        textView.setText(sizeText);
                                                    } else {
                                                        // drop the bracketed part and the space before it
                                                        int bracketEnd = sizeText.indexOf("(") - 1;
                                                        // bracketEnd is -2 when the text has no "(" (short
                                                        // labels like "XS", or a lone ")"), and 0 when "("
                                                        // sits at index 1 as in "8(M)". Both cases fall back
                                                        // to the whole trimmed text rather than cutting.
                                                        if (bracketEnd > 0)
                                                            textView.setText("US\n" + sizeText.substring(0, bracketEnd));
                                                        else
                                                            textView.setText("US\n" + sizeText.trim());
                                                    }
                                                } else {
                                                    if (sizeText.length() >= 3 && !sizeText.contains("(") && !sizeText.contains(")")) {
                                                        view = getLayoutInflater().inflate(R.layout.product_size_item_2, null);
                                                        textView = view.findViewById(R.id.size_number);
                                                        textView.setText(sizeText);
                                                    } else {
                                                        // For "8 (M)" the bracket is at index 2, so
                                                        // bracketEnd is 1 and the label becomes "8". The
                                                        // space before the bracket is the character left out
                                                        // by substring's exclusive end.
                                                        int bracketEnd = sizeText.indexOf("(") - 1;
                                                        if (bracketEnd > 0)
                                                            textView.setText(sizeText.substring(0, bracketEnd));
                                                        else
                                                            textView.setText(sizeText.trim());
                                                    }
                                                }

                                                TextView text = textView;

                                                TextView hurry_text = (TextView) findViewById(R.id.hurry_text);

                                                // getQty() must be a numeric string; Float.valueOf
                                                // throws on null or non-numeric text. A value of
                                                // zero or less, e.g. "0.0000", makes the circle grey
                                                // and routes taps to the back-in-stock form instead
                                                // of selection.
                                                if (Float.valueOf(productSizes.getQty()) > 0) {
                                                    text.setTextColor(getResources().getColor(R.color.black));
                                                    ((RelativeLayout) text.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                                                    view.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (variation == 0)
                                                                mAddToCartBtn.setVisibility(View.VISIBLE);
                                                            else
                                                                mAddToCartBtn.setVisibility(View.GONE);
                                                            mOutOfStockBtn.setVisibility(View.GONE);
                                                            product_id = productSizes.getChildrenId();
                                                            product_parent_id = pData.getEntity_id();
                                                            // product_size is the full label when it has no
                                                            // brackets. Otherwise it is the first
                                                            // space-separated token, so "8 (M)" gives "8" while
                                                            // "8(M)" is kept whole. This value feeds the
                                                            // selected-size heading and the hurry message.
                                                            if (!sizeText.contains("(") && !sizeText.contains(")"))
                                                                product_size = sizeText;
                                                            else
                                                                product_size = sizeText.split(" ")[0];
                                                            // The circle selected before is returned to the
                                                            // default background and black text before the new
                                                            // one is highlighted, so only one size ever looks
                                                            // selected.
                                                            if (mCurrentSize != null) {
                                                                ((RelativeLayout) mCurrentSize.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                                                                mCurrentSize.setTextColor(getResources().getColor(R.color.black));
                                                            }
                                                            mCurrentSize = text;
                                                            mSelectedSize.setText(Html.fromHtml("<font color=#8c8c8c>SELECT " + StringHelper.getStore(cache.getString("WEBSITE_ID")) + " SIZE: </font><font color=#000000>" + product_size + "</font>", Html.FROM_HTML_MODE_LEGACY));
                                                            ((RelativeLayout) mCurrentSize.getParent()).setBackground(ShowpoApplication.getInstance().getBCSplp());
                                                            text.setTextColor(getResources().getColor(R.color.white));
                                                            // Quantities arrive as decimal strings. "3.0000"
                                                            // hides the hurry line. "2.0000" shows it as "Only 2
                                                            // left", taking the integer part by splitting on the
                                                            // dot. The threshold is strictly greater than 2.
                                                            if (Float.valueOf(productSizes.getQty()) > 2) {
                                                                hurry_text.setVisibility(View.GONE);
                                                            } else {
                                                                hurry_text.setVisibility(View.VISIBLE);
                                                                hurry_text.setText("Hurry! Only " + productSizes.getQty().split("\\.")[0] + " left in stock for size " + product_size + ".");
                                                            }
                                                            if (productSizes.getLow_stock_message() != null && !productSizes.getLow_stock_message().isEmpty()) {
                                                                mLowStock.setText(productSizes.getLow_stock_message());
                                                                mLowStock.setVisibility(View.VISIBLE);
                                                            } else {
                                                                mLowStock.setText("");
                                                                mLowStock.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    // One unavailable size is enough to mark the product
                                                    // for see-similar and to show notify, unless it is
                                                    // on sale.
                                                    showSimilar = true;
                                                    if (!resultData.isOnSale())
                                                        mNotify.setVisibility(View.VISIBLE);
                                                    else
                                                        mNotify.setVisibility(View.GONE);
                                                    mNotify.setTag("hasSize");
                                                    text.setTextColor(getResources().getColor(R.color.filter_button_deactivated));
                                                    ((RelativeLayout) text.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size_oos));
                                                    view.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Tapping an unavailable size logs
                                                            // bis_oos_size_selected with the product and size
                                                            // before opening the back-in-stock form for that
                                                            // child.
                                                            Bundle params = new Bundle();
                                                            params.putString("product_id", pData.getAnalyticsProductId());
                                                            params.putString("product_name", pData.getName());
                                                            params.putString("size_id", productSizes.getChildren_id());
                                                            params.putString("size_name", (String) productSizes.getSizes().get("name"));
                                                            ShowpoApplication.mFirebaseAnalytics.logEvent("bis_oos_size_selected", params);

                                                            showBackInStockForm(productSizes.getChildrenId(), 1);
                                                        }
                                                    });
                                                }

                                                mSizeLayout.addView(view);
                                            }
                                        } else {
                                            // No children at all: a simple product, shown with its
                                            // own low-stock message.
                                            if (resultData.getLow_stock_message() != null && !resultData.getLow_stock_message().isEmpty()) {
                                                mLowStock.setText(resultData.getLow_stock_message());
                                                mLowStock.setVisibility(View.VISIBLE);
                                            } else {
                                                mLowStock.setText("");
                                                mLowStock.setVisibility(View.GONE);
                                            }

                                            mSizeContainer.setVisibility(View.GONE);
                                            // A configurable product with no children has nothing
                                            // to buy and is always shown as out of stock.
                                            if (resultData.getType_id().equalsIgnoreCase("configurable")) {
                                                mAddToCartBtn.setVisibility(View.GONE);
                                                findViewById(R.id.add_to_bag_sticky_2).setEnabled(false);
                                                findViewById(R.id.oos_message).setVisibility(View.VISIBLE);
                                                mOutOfStockBtn.setVisibility(View.GONE);
                                                mNotify.setVisibility(View.VISIBLE);
                                                mNotify.setText(Html.fromHtml(getResources().getString(R.string.get_notified_u)));
                                                mNotify.setTag("noSize");
                                                if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showPDPOOSSeeSimilar")) {
                                                    showSimilar = true;
                                                    getCategoryName(resultData.getAttribute_set_name());
                                                }
                                                if (!resultData.isOnSale())
                                                    mNotify.setVisibility(View.VISIBLE);
                                                else
                                                    mNotify.setVisibility(View.GONE);
                                            } else {
                                                if (resultData.isOutOfStock()) {
                                                    mNotify.setVisibility(View.VISIBLE);
                                                    findViewById(R.id.oos_message).setVisibility(View.VISIBLE);
                                                    mNotify.setText(Html.fromHtml(getResources().getString(R.string.get_notified_u)));
                                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("showPDPOOSSeeSimilar")) {
                                                        showSimilar = true;
                                                        getCategoryName(resultData.getAttribute_set_name());
                                                    }
                                                    if (!resultData.isOnSale())
                                                        mNotify.setVisibility(View.VISIBLE);
                                                    else
                                                        mNotify.setVisibility(View.GONE);
                                                    mNotify.setTag("noSize");
                                                    mOutOfStockBtn.setVisibility(View.GONE);

                                                    mAddToCartBtn.setVisibility(View.GONE);
                                                    findViewById(R.id.add_to_bag_sticky_2).setEnabled(false);
                                                } else {
                                                    if (variation == 0)
                                                        mAddToCartBtn.setVisibility(View.VISIBLE);
                                                    else
                                                        mAddToCartBtn.setVisibility(View.GONE);
                                                    findViewById(R.id.add_to_bag_sticky_2).setEnabled(true);
                                                    findViewById(R.id.oos_message).setVisibility(View.GONE);
                                                    mOutOfStockBtn.setVisibility(View.GONE);
                                                    // A simple product that is in stock is added by its
                                                    // own entity id.
                                                    product_id = resultData.getEntity_id();
                                                }
                                            }
                                        }

                                        // Reviews are fetched by getYotpoID() when set and by
                                        // entity id otherwise. With the review switch off, the
                                        // review area is hidden.
                                        if (ShowpoApplication.getProductReviewSwitch()) {
                                            if (pData.getYotpoID() != null && !pData.getYotpoID().isEmpty())
                                                getReviews(pData.getYotpoID());
                                            else
                                                getReviews(pData.getEntity_id());
                                        } else {
                                            mReviewLayout.setVisibility(View.GONE);
                                        }


                                        if (related != null) {
                                            if (related.get("allColours") != null) {

                                                Gson gsonAllColors = new Gson();
                                                String json = gsonAllColors.toJson(related.get("allColours").getProducts());
                                                Type type = new TypeToken<ArrayList<SimpleProductData>>() {
                                                }.getType();
                                                simpleProductArray = new Gson().fromJson(json, type);

                                                // The colourway row appears only when there are at
                                                // least two colourways. A single entry, a missing
                                                // "allColours" key or no related products hide the
                                                // colour container.
                                                if (simpleProductArray.size() > 1) {
                                                    ArrayList<SimpleProductData> products = new ArrayList<>();
                                                    ArrayList<String> colors = new ArrayList<>();
                                                    LinearLayout colorway_layout;
                                                    findViewById(R.id.colorway_scrollview).setVisibility(View.VISIBLE);
                                                    colorway_layout = findViewById(R.id.colorway_layout);
                                                    colorway_layout.removeAllViews();
                                                    // Reset before the loop so a list without the
                                                    // current product selects its first entry.
                                                    selectedColor = 0;

                                                    int colorIndex = 0;
                                                    for (final SimpleProductData colorSpinner : simpleProductArray) {
                                                        View colorView = getLayoutInflater().inflate(R.layout.item_colorway, null);
                                                        ImageView colorway_image = colorView.findViewById(R.id.colorway_image);
                                                        // The colourway matching the loaded product gets the
                                                        // graphite background, and its index becomes the
                                                        // spinner selection.
                                                        if (resultData.getEntity_id().equalsIgnoreCase(colorSpinner.getEntity_id())) {
                                                            colorway_image.setBackgroundColor(getResources().getColor(R.color.graphite));
                                                            selectedColor = colorIndex;
                                                        }
                                                        colors.add(colorSpinner.getColor());
                                                        products.add(colorSpinner);
                                                        ShowpoApplication.getInstance().loadImageFromUrlIntoView(colorSpinner.getImage(), colorway_image, 1);
                                                        colorView.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                enableSwipe = false;
                                                                // Tapping the colourway already shown does nothing.
                                                                // Any other pushes this request's id onto
                                                                // productHistory and reloads the screen for that
                                                                // colourway with a fresh retry count, keeping the
                                                                // visual-search flag.
                                                                if (!selectId.equalsIgnoreCase(colorSpinner.getEntity_id())) {
                                                                    productHistory.add(product_entity_id);
                                                                    fromSwipe = false;
                                                                    fromReco = false;
                                                                    getProductDetails(colorSpinner.getEntity_id(), 0, ProductDetailActivity2.this.isVisual);
                                                                }
                                                            }
                                                        });

                                                        colorway_layout.addView(colorView);
                                                        colorIndex = colorIndex + 1;
                                                    }

                                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(ProductDetailActivity2.this, R.layout.color_spinner_item, colors);
                                                    adapter.setDropDownViewResource(R.layout.color_spinner_dropdown_item);
                                                    mColorSpinner.setAdapter(adapter);

                                                    mColorSpinner.setSelection(selectedColor);

                                                    mColorContainer.setVisibility(View.VISIBLE);

                                                    if (colors.size() > 1) {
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
                                            mColorContainer.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // A gift card is added by its own entity id. Its price
                                        // line is a fixed range per store id, and an unknown store
                                        // leaves the price text unchanged.
                                        product_id = pData.getEntity_id();
                                        switch (cache.getString("WEBSITE_ID")) {
                                            case "1":
                                                mPrice.setText(StringHelper.getCurrency(resultData.getCurrency()) + "10 - " + StringHelper.getCurrency(resultData.getCurrency()) + "300");
                                                break;
                                            case "2":
                                                mPrice.setText(StringHelper.getCurrency(resultData.getCurrency()) + "8 - " + StringHelper.getCurrency(resultData.getCurrency()) + "231");
                                                break;
                                            case "3":
                                                mPrice.setText(StringHelper.getCurrency(resultData.getCurrency()) + "8 - " + StringHelper.getCurrency(resultData.getCurrency()) + "213");
                                                break;
                                            case "4":
                                                mPrice.setText(StringHelper.getCurrency(resultData.getCurrency()) + "11 - " + StringHelper.getCurrency(resultData.getCurrency()) + "321");
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                    if (!pData.isGiftCard()) {
                                        if (cache.getBooleanApplication("switchYotpoUGC"))
                                            getYotpoGallery(pData.getEntity_id(), 1, 5, 0);
                                        else {
                                            mCandidContainer.setVisibility(View.GONE);
                                            // With the gallery switch off, listeners from an
                                            // earlier load are cleared so they cannot fire on the
                                            // hidden list.
                                            mCandidListView.clearOnScrollListeners();
                                        }
                                    }

                                    // The dialog closes before the recommendation and search calls
                                    // start, so those load in the background without blocking the
                                    // page.
                                    pDialog.dismissShowpoDialogNew();

                                    if (!pData.isGiftCard()) {
                                        // Recommendations come from getYMLT when enableVisenze is
                                        // on and getYMLTSource() is not 0. Otherwise the view is
                                        // sent through sendViewProduct when recommenderSwitch is
                                        // on. Both paths prefer the product's Visenze id over its
                                        // entity id.
                                        if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze") && ShowpoApplication.getInstance().getYMLTSource() != 0) {
                                            String visenzeID = "";
                                            if (pData.getVisenzeID() != null && !pData.getVisenzeID().isEmpty())
                                                visenzeID = pData.getVisenzeID();
                                            else
                                                visenzeID = pData.getEntity_id();
                                            getYMLT(visenzeID);
                                            // shopTheLookSwitch takes priority over
                                            // styleWithRecommenderSwitch; with neither on, the
                                            // second recommendation container is hidden.
                                            if (cache.getBooleanApplication("shopTheLookSwitch"))
                                                getShopTheLook(visenzeID);
                                            else if (cache.getBooleanApplication("styleWithRecommenderSwitch")) {
                                                getRecommendations2(visenzeID);
                                            } else {
                                                mEmarsysContainer2.setVisibility(View.GONE);
                                            }
                                        } else if (cache.getBooleanApplication("recommenderSwitch")) {
                                            if (pData.getVisenzeID() != null && !pData.getVisenzeID().isEmpty()) {
                                                sendViewProduct(pData.getVisenzeID());
                                            } else {
                                                sendViewProduct(pData.getEntity_id());
                                            }
                                        } else {
                                            mEmarsysContainer2.setVisibility(View.GONE);
                                        }
                                        if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze") && cache.getBooleanApplication("visuallySimilarPDP")) {
                                            TimeZone tz = Calendar.getInstance().getTimeZone();
                                            Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                                            long timestamp = cal.getTime().getTime();
                                            int millis = tz.getOffset(timestamp);
                                            // This is local wall-clock time in whole seconds, not
                                            // UTC. For example, timestamp 1,000,000 ms with an
                                            // offset of 3,600,000 ms (one hour ahead) gives
                                            // (1,000,000 + 3,600,000) / 1000 = 4,600. getOffset
                                            // includes daylight saving at that instant.
                                            long timest = (timestamp + millis) / 1000;
                                            Map<String, String> filters = new HashMap<>();
                                            if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("vsFilter") == 1)
                                                filters.put("available", "true");
                                            else
                                                filters.put("goLiveAt", "0," + timest);
                                            try {
                                                String searchID = pData.getEntity_id();
                                                String vsID = "";
                                                if (pData.getVisenzeID() != null && !pData.getVisenzeID().isEmpty())
                                                    vsID = pData.getVisenzeID();
                                                else
                                                    vsID = searchID;
                                                ProductSearchByIdParams search_params = new ProductSearchByIdParams(vsID);
                                                search_params.setPage(1);
                                                search_params.setFilters(filters);
                                                // One page of up to 25 similar products is
                                                // requested. Their ids are passed to
                                                // getBatchProducts together with the page number
                                                // from the reply.
                                                search_params.setLimit(25);
                                                mProdSearchSimilar.searchById(search_params, new ProductSearch.ResultListener() {
                                                    @Override
                                                    public void onSearchResult(ProductResponse response, ErrorData errorData) {
                                                        if (errorData == null) {
                                                            // A result-load event is sent only when the tracker
                                                            // exists and the search succeeded, keyed by the
                                                            // reply's request id and the same id that was
                                                            // searched.
                                                            if (mTrackerSimilar != null) {
                                                                String reqID = response.getReqId();
                                                                if (pData.getVisenzeID() != null && !pData.getVisenzeID().isEmpty())
                                                                    mTrackerSimilar.sendEvent(Event.createResultLoadEvent(reqID, pData.getVisenzeID()));
                                                                else
                                                                    mTrackerSimilar.sendEvent(Event.createResultLoadEvent(reqID, pData.getEntity_id()));
                                                            }

                                                            if (!response.getProducts().isEmpty()) {
                                                                ArrayList<String> recommender_ids = new ArrayList<>();
                                                                for (Product product : response.getProducts()) {
                                                                    recommender_ids.add(product.getProductId());
                                                                }

                                                                // recommender_variation 0, 1 and 2 all fill the
                                                                // second container. Any other value leaves it as it
                                                                // was, here and on empty or failed results.
                                                                if (recommender_variation == 0) {
                                                                    TextView recommender_title_2 = findViewById(R.id.recommender_title_2);
                                                                    getBatchProducts(recommender_ids, response.getPage(), 1, mEmarsysContainer2, mEmarsysLayout2, recommender_title_2, mEmarsysScroller2);
                                                                } else if (recommender_variation == 1) {
                                                                    TextView recommender_title_2 = findViewById(R.id.recommender_title_2);
                                                                    getBatchProducts(recommender_ids, response.getPage(), 1, mEmarsysContainer2, mEmarsysLayout2, recommender_title_2, mEmarsysScroller2);
                                                                } else if (recommender_variation == 2) {
                                                                    TextView recommender_title_2 = findViewById(R.id.recommender_title_2);
                                                                    getBatchProducts(recommender_ids, response.getPage(), 1, mEmarsysContainer2, mEmarsysLayout2, recommender_title_2, mEmarsysScroller2);
                                                                }
                                                            } else {
                                                                if (recommender_variation == 0) {
                                                                    mEmarsysContainer2.setVisibility(View.GONE);
                                                                } else if (recommender_variation == 1) {
                                                                    mEmarsysContainer2.setVisibility(View.GONE);
                                                                } else if (recommender_variation == 2) {
                                                                    mEmarsysContainer2.setVisibility(View.GONE);
                                                                }
                                                            }
                                                        } else {
                                                            if (recommender_variation == 0) {
                                                                mEmarsysContainer2.setVisibility(View.GONE);
                                                            } else if (recommender_variation == 1) {
                                                                mEmarsysContainer2.setVisibility(View.GONE);
                                                            } else if (recommender_variation == 2) {
                                                                mEmarsysContainer2.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    }
                                                });
                                            } catch (Exception e) {
                                                // Exceptions while building or starting the search
                                                // are recorded with a "see_similar" key instead of
                                                // stopping the page load.
                                                FirebaseCrashlytics.getInstance().setCustomKey("Visenze", "see_similar");
                                                FirebaseCrashlytics.getInstance().recordException(e);
                                            }
                                        }
                                    }
                                    if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                        // Item views go to Emarsys.getPredict() by SKU, falling
                                        // back to entity id when the SKU is null or empty.
                                        if (resultData.getSku() != null && !resultData.getSku().isEmpty())
                                            Emarsys.getPredict().trackItemView(resultData.getSku());
                                        else
                                            Emarsys.getPredict().trackItemView(resultData.getEntity_id());
                                    }

                                    //GA Tracking
                                    HashMap<String, Object> eventValue = new HashMap<>();
                                    // params goes to Firebase Analytics and eventParam to the
                                    // Facebook App Events logger. The price in both is the special
                                    // price on sale and the regular price otherwise.
                                    Bundle params = new Bundle();
                                    Bundle eventParam = new Bundle();
                                    eventParam.putString("id", resultData.getSku());
                                    eventParam.putString("name", resultData.getName());
                                    eventParam.putString("product_id", resultData.getAnalyticsProductId());
                                    eventParam.putString("currency", resultData.getCurrency());
                                    eventParam.putString("currencyCode", resultData.getCurrency());
                                    eventValue.put("Product Name", resultData.getName());
                                    eventValue.put("Product ID", resultData.getEntity_id());
                                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, resultData.getName());
                                    params.putString(FirebaseAnalytics.Param.ITEM_ID, resultData.getAnalyticsProductId());
                                    params.putString(FirebaseAnalytics.Param.CURRENCY, resultData.getCurrency());
                                    if (resultData.isOnSale()) {
                                        eventParam.putString("price", String.valueOf(resultData.getSpecialPrice()));
                                        // getSpecialPrice() must be numeric here too;
                                        // Float.valueOf and Double.valueOf throw on other text.
                                        eventValue.put("Amount", Float.valueOf(resultData.getSpecialPrice()));
                                        params.putDouble(FirebaseAnalytics.Param.PRICE, Double.valueOf(resultData.getSpecialPrice()));
                                    } else {
                                        eventParam.putString("price", String.valueOf(resultData.getPrice()));
                                        eventValue.put("Amount", (float) resultData.getPrice());
                                        params.putDouble(FirebaseAnalytics.Param.PRICE, resultData.getPrice());
                                    }
                                    if (resultData.getTrackingAttributes() != null) {
                                        String color = (String) resultData.getTrackingAttributes().get("color");
                                        if (color != null && !color.isEmpty())
                                            eventParam.putString("variant", color);
                                        // The "model" tracking attribute is sent as dimension8;
                                        // empty values are left out.
                                        String size = (String) resultData.getTrackingAttributes().get("model");
                                        if (size != null && !size.isEmpty())
                                            eventParam.putString("dimension8", size);
                                    }

                                    String sku = resultData.getSku();
                                    if (sku != null && !sku.isEmpty())
                                        params.putString("sku", sku);
                                    if (pData.getAttribute_set_name() != null && !pData.getAttribute_set_name().isEmpty()) {
                                        eventParam.putString("category", resultData.getAttribute_set_name());
                                        eventValue.put("Category Name", resultData.getAttribute_set_name());
                                        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, resultData.getAttribute_set_name());
                                        // The match is case-sensitive, so only attribute set names
                                        // containing lowercase "shoes" set isShoe.
                                        if (pData.getAttribute_set_name().contains("shoes")) {
                                            isShoe = true;
                                        } else {
                                            isShoe = false;
                                        }
                                    } else {
                                        isShoe = false;
                                    }

                                    // When gift card details were supplied, the form is refilled
                                    // from them and no view-item events are logged for this load.
                                    if (giftcardDetails != null) {
                                        mSenderName.setText(giftcardDetails.getGiftcardSenderName());
                                        mSenderEmail.setText(giftcardDetails.getGiftcardSenderEmail());
                                        mRecipientName.setText(giftcardDetails.getGiftcardRecipientName());
                                        mRecipientEmail.setText(giftcardDetails.getGiftcardRecipientEmail());
                                        mMessage.setText(giftcardDetails.getGiftcardMessage());
                                        mAmount.setText(giftcardDetails.getGiftcardAmount());
                                        edittext.setText(giftcardDetails.getGiftcardScheduledDate());
                                    } else {
                                        if (mLogger != null)
                                            mLogger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, eventParam);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

                                        // The visual_search flag is added after the standard
                                        // view_item event has gone out. Only the visual_search_
                                        // event carries it.
                                        if (isVisual) {
                                            params.putBoolean("visual_search", true);
                                            ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_" + FirebaseAnalytics.Event.VIEW_ITEM, params);
                                        }
                                    }

                                    // The free-shipping line shows only when the cached message is
                                    // non-empty; otherwise it is hidden.
                                    if (cache.getString("FREE_SHIPPING_MESSAGE") != null && !cache.getString("FREE_SHIPPING_MESSAGE").isEmpty()) {
                                        TextView free_shipping_message = findViewById(R.id.free_shipping_message);
                                        free_shipping_message.setText(cache.getString("FREE_SHIPPING_MESSAGE"));
                                        expand(free_shipping_message);
                                    } else
                                        ((TextView) findViewById(R.id.free_shipping_message)).setVisibility(View.GONE);
                                } else
                                    pDialog.dismissShowpoDialogNew();
                            }
                            if (pData.getName() != null) {

                                TextView callout_message = (TextView) ProductDetailActivity2.this.findViewById(R.id.callout_message);

                                // The callout is shown only for a non-empty message. A promotion
                                // with an empty message leaves the callout's visibility unchanged.
                                if (pData.getPromotion() != null) {
                                    Promotions promotions = pData.getPromotion();
                                    if (promotions != null) {
                                        if (promotions.getCalloutMsg() != null && !promotions.getCalloutMsg().isEmpty()) {
                                            callout_message.setText(promotions.getCalloutMsg());
                                            callout_message.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        callout_message.setVisibility(View.GONE);
                                    }
                                } else {
                                    callout_message.setVisibility(View.GONE);
                                }


                                // The country banner needs both a non-empty banner string and the
                                // showCountryBanner flag.
                                if (!ShowpoApplication.getInstance().getCountryBannerString().isEmpty() && cache.getBooleanApplication("showCountryBanner")) {
                                    TextView new_banner_title = findViewById(R.id.new_banner_title);
                                    View new_banner_layout = findViewById(R.id.new_banner_layout);
                                    new_banner_title.setText(Html.fromHtml(ShowpoApplication.getInstance().getCountryBannerString(), Html.FROM_HTML_MODE_LEGACY));
                                    new_banner_layout.setVisibility(View.VISIBLE);
                                    new_banner_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(ProductDetailActivity2.this, CountrySelectionActivity.class);

                                            // enableCurrencyConfig switches the target to the
                                            // remote-config country screen; both receive the
                                            // disclaimer flag and the banner's store.
                                            if (cache.getBooleanApplication("enableCurrencyConfig")) {
                                                intent = new Intent(ProductDetailActivity2.this, CountrySelectionRemoteConfigActivity.class);
                                            }

                                            intent.putExtra("disclaimer", true);
                                            intent.putExtra("store_id", ShowpoApplication.getInstance().getCountryBannerStore());
                                            startActivity(intent);
                                            new_banner_layout.setVisibility(View.GONE);
                                            // Saving false keeps the banner from showing again on
                                            // later loads.
                                            cache.saveApplication("showCountryBanner", false);
                                        }
                                    });
                                } else {
                                    findViewById(R.id.new_banner_layout).setOnClickListener(null);
                                    findViewById(R.id.new_banner_layout).setVisibility(View.GONE);
                                }


                                if (ShowpoApplication.isSaleActive("pdp")) {

                                    View vwoLayout = findViewById(R.id.vwo_layout);
                                    vwoLayout.setVisibility(View.VISIBLE);

                                    TextView vwoTitle = findViewById(R.id.title);
                                    View timerLayout = findViewById(R.id.timer_layout);
                                    View vwoLayout2 = findViewById(R.id.vwo_layout2);

                                    String bgColor = cache.getStringApplication("backgroundColor");
                                    String textColor = cache.getStringApplication("textColor");

                                    if (bgColor != null && !bgColor.isEmpty()) {
                                        // A comma marks a two-colour top-to-bottom gradient, e.g.
                                        // "#000000,#FFFFFF". Only the first two entries are used,
                                        // and a colour that fails to parse leaves the old
                                        // background.
                                        if (bgColor.contains(",")) {
                                            try{
                                                String[] pickColor = bgColor.split(",");
                                                final int[] colors = {Color.parseColor(pickColor[0]), Color.parseColor(pickColor[1])};
                                                GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                                                gradient.setCornerRadius(0f);
                                                vwoLayout2.setBackground(gradient);
                                            } catch (Exception e) {
                                                Log.e("BGC Warning", e.getMessage());
                                            }
                                        } else {
                                            try {
                                                vwoLayout2.setBackgroundColor(Color.parseColor(bgColor));
                                            } catch (Exception e) {
                                                Log.e("BGC Warning", e.getMessage());
                                            }
                                        }
                                    }

                                    if (textColor != null && !textColor.isEmpty()) {
                                        try {
                                            vwoTitle.setTextColor(Color.parseColor(textColor));
                                        } catch (Exception e) {
                                            Log.e("Text Color Warning", e.getMessage());
                                        }
                                    }

                                    if (ShowpoApplication.countdownTime() > 0) {
                                        vwoTitle.setVisibility(View.VISIBLE);

                                        // Any running timer is cancelled first. Otherwise each
                                        // reload would start another timer writing to the same
                                        // views.
                                        if (mCountdownTimer != null) {
                                            mCountdownTimer.cancel();
                                            mCountdownTimer = null;
                                        }
                                        // A timer runs when the sale text contains
                                        // _COUNTDOWN_TIMER_ or useNewCountdownTimer is on. Only
                                        // the second also fills the day, hour, minute and second
                                        // boxes.
                                        if (ShowpoApplication.getSaleText().contains("_COUNTDOWN_TIMER_") || cache.getBooleanApplication("useNewCountdownTimer")) {
                                            if (cache.getBooleanApplication("useNewCountdownTimer")) {
                                                if (timerLayout != null) {
                                                    String timerTextColor = cache.getStringApplication("timerTextColor");
                                                    if (timerTextColor != null && !timerTextColor.isEmpty()) {
                                                        int color = Color.parseColor(timerTextColor);
                                                        ((TextView) timerLayout.findViewById(R.id.days_text)).setTextColor(color);
                                                        ((TextView) timerLayout.findViewById(R.id.hrs_text)).setTextColor(color);
                                                        ((TextView) timerLayout.findViewById(R.id.mins_text)).setTextColor(color);
                                                        ((TextView) timerLayout.findViewById(R.id.secs_text)).setTextColor(color);

                                                        if (cache.getStringApplication("textColor") != null && !cache.getStringApplication("textColor").isEmpty()) {
                                                            int textColorInt = Color.parseColor(cache.getStringApplication("textColor"));
                                                            ((TextView) timerLayout.findViewById(R.id.days_label)).setTextColor(textColorInt);
                                                            ((TextView) timerLayout.findViewById(R.id.hrs_label)).setTextColor(textColorInt);
                                                            ((TextView) timerLayout.findViewById(R.id.mins_label)).setTextColor(textColorInt);
                                                            ((TextView) timerLayout.findViewById(R.id.secs_label)).setTextColor(textColorInt);
                                                        }
                                                    }
                                                    String timerBGColor = cache.getStringApplication("timerBackgroundColor");
                                                    if (timerBGColor != null && !timerBGColor.isEmpty()) {
                                                        int color = Color.parseColor(timerBGColor);
                                                        ((TextView) timerLayout.findViewById(R.id.days_text)).setBackgroundColor(color);
                                                        ((TextView) timerLayout.findViewById(R.id.hrs_text)).setBackgroundColor(color);
                                                        ((TextView) timerLayout.findViewById(R.id.mins_text)).setBackgroundColor(color);
                                                        ((TextView) timerLayout.findViewById(R.id.secs_text)).setBackgroundColor(color);
                                                    }
                                                    timerLayout.setVisibility(View.VISIBLE);
                                                }
                                                // The timer ticks once a second for the remaining
                                                // sale time. When it ends, it hides the whole sale
                                                // strip.
                                                mCountdownTimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {
                                                    public void onTick(long millisUntilFinished) {
                                                        HashMap<String, String> countdown = ShowpoApplication.getCountdown(millisUntilFinished);
                                                        ((TextView) timerLayout.findViewById(R.id.days_text)).setText(countdown.get("days"));
                                                        ((TextView) timerLayout.findViewById(R.id.hrs_text)).setText(countdown.get("hours"));
                                                        ((TextView) timerLayout.findViewById(R.id.mins_text)).setText(countdown.get("mins"));
                                                        ((TextView) timerLayout.findViewById(R.id.secs_text)).setText(countdown.get("secs"));
                                                        vwoTitle.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                                                    }

                                                    public void onFinish() {
                                                        vwoLayout.setVisibility(View.GONE);
                                                        vwoTitle.setVisibility(View.GONE);
                                                    }
                                                }.start();
                                            } else {
                                                mCountdownTimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {
                                                    public void onTick(long millisUntilFinished) {
                                                        vwoTitle.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                                                    }

                                                    public void onFinish() {
                                                        vwoLayout.setVisibility(View.GONE);
                                                        vwoTitle.setVisibility(View.GONE);
                                                    }
                                                }.start();
                                            }
                                        } else {
                                            // Without a countdown, the sale text is shown as HTML,
                                            // with an icon first when getLandingIcon() is
                                            // "noun-bag", "tag" or "announcement". Empty text
                                            // hides the title's parent.
                                            if (ShowpoApplication.getSaleText() != null && !ShowpoApplication.getSaleText().isEmpty()) {
                                                String landingIcon = ShowpoApplication.getLandingIcon();
                                                Drawable drawable = null;
                                                if (landingIcon!=null) {
                                                    if (landingIcon.equalsIgnoreCase("noun-bag")) {
                                                        drawable = getDrawable(R.drawable.noun_bag_3407682);
                                                    } else if (landingIcon.equalsIgnoreCase("tag")) {
                                                        drawable = getDrawable(R.drawable.tag);
                                                    } else if (landingIcon.equalsIgnoreCase("announcement")) {
                                                        drawable = getDrawable(R.drawable.announcement);
                                                    }
                                                }
                                                if (drawable != null) {
                                                    // The leading "i" is only a placeholder character.
                                                    // The ImageSpan set on range 0..1 draws the icon
                                                    // over it, so the sale text starts at index 1.
                                                    // Without the placeholder the icon would cover the
                                                    // first letter of the message.
                                                    Spannable script_string = new SpannableString(Html.fromHtml("i" +ShowpoApplication.getSaleText(), Html.FROM_HTML_MODE_LEGACY));
                                                    // ImageSpan needs explicit bounds. A drawable with
                                                    // empty bounds draws nothing, so the intrinsic size
                                                    // is used.
                                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                                    script_string.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                                    vwoTitle.setText(script_string);
                                                } else
                                                    vwoTitle.setText(new SpannableString(Html.fromHtml(ShowpoApplication.getSaleText().trim(), Html.FROM_HTML_MODE_LEGACY)));
                                            } else
                                                ((View) vwoTitle.getParent()).setVisibility(View.GONE);
                                        }
                                    } else {

                                        if (ShowpoApplication.isSaleActive("pdp")) {
                                            vwoLayout.setVisibility(View.VISIBLE);
                                            vwoTitle.setVisibility(View.GONE);
                                        } else {
                                            vwoLayout.setVisibility(View.GONE);
                                            vwoTitle.setVisibility(View.GONE);
                                        }
                                    }

                                    boolean has_category = false;
                                    boolean has_deeplink = false;
                                    if (ShowpoApplication.getLandingCategory() != null && !ShowpoApplication.getLandingCategory().isEmpty())
                                        has_category = true;
                                    if (ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty())
                                        has_deeplink = true;
                                    if (has_deeplink || has_category) {
                                        vwoLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // A landing deep link ending in "/rewards" or
                                                // "/rewards.html" opens rewards over this screen.
                                                // Any other link or category opens the main screen
                                                // on TAB_SALE and closes this one.
                                                if (ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty() && (ShowpoApplication.getLandingDeeplink().endsWith("/rewards") || ShowpoApplication.getLandingDeeplink().endsWith("/rewards.html"))) {
                                                    ShowpoApplication.getInstance().showMyRewards(ProductDetailActivity2.this);
                                                } else {
                                                    Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
                                                    intent.putExtra("tab", "TAB_SALE");
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
                                        });
                                    } else
                                        vwoLayout.setOnClickListener(null);
                                } else
                                    findViewById(R.id.vwo_layout).setVisibility(View.GONE);
                            }
                        }
                    } else {
                        getProductDetails(product_entity_id, retry + 1, isVisual);
                    }
                } else {
                    // A non-successful HTTP reply is retried while retry is below 3. A first call
                    // made with retry 0 can therefore send up to four requests (retry 0, 1, 2, 3)
                    // before the dialog is dismissed. Each retry shows the progress dialog again.
                    if (retry < 3)
                        getProductDetails(product_entity_id, retry + 1, isVisual);
                    else
                        pDialog.dismissShowpoDialogNew();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                stopScrollX = false;
                stopScrollY = false;
                startPointX = 0;
                startPointY = 0;
                transitionLeft = false;
                transitionRight = false;
                // Network failures follow the same retry rule as error replies: at most three
                // extra attempts after a retry-0 call, then the dialog is dismissed and the screen
                // keeps what it had.
                if (retry < 3)
                    getProductDetails(product_entity_id, retry + 1, isVisual);
                else
                    pDialog.dismissShowpoDialogNew();
            }
        });
    }

}
