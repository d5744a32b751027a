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

import com.emarsys.Emarsys;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.OnLikeListener;
import com.elvetia.showpo.BuildConfig;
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
import com.elvetia.showpo.model.ReviewSummary;
import com.elvetia.showpo.model.SimpleData;
import com.elvetia.showpo.model.SimpleProductData;
import com.elvetia.showpo.utils.MyBoldHandler;
import com.elvetia.showpo.utils.MyLinkHandler;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.ShowpoHtmlSpanner;
import com.elvetia.showpo.utils.StringHelper;
import com.elvetia.showpo.widget.CustomRatingBar;
import com.elvetia.showpo.widget.CustomViewPager;
import com.visenze.visearch.android.BaseSearchParams;
import com.visenze.visearch.android.IdSearchParams;
import com.visenze.visearch.android.ViSearch;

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
 * The product detail screen. It loads one product at a time into a single layout and reloads in
 * place when another colour is picked. It also receives visual-search results and text changes.
 */
public class ProductDetailActivity extends AppCompatActivity implements View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher {

    private ProductListData productList;

    private TextView mReviewCount, mReviewScore, mCurrentSize, mSelectedSize, mPriceDes, mProductName, mPrice, mSalePrice, mFinalSaleText, mLowStock;
    private TextView mFAQText, mStylistNotesText, mFabricCareText;
    private WebView mSizeFitText;
    private TextView mAddToCartBtn, mOutOfStockBtn;
    private CustomViewPager mPager;
    private LinearLayout mCandidContainer;
    private Spinner mColorSpinner;

    private HorizontalScrollView mEmarsysScroller, mEmarsysScroller2, mEmarsysScroller3;
    private LinearLayout mEmarsysContainer;

    private LinearLayout mSizeLayout;
    private View mFAQLayout, mSizeFitLayout, mFabricCareLayout, mStylistNotesLayout;
    private View mFAQHeading, mSizeFitHeading, mFabricCareHeading, mStylistNotesHeading;

    private View mVideoLayout, mColorContainer, mSizeContainer, mNotify;

    private CustomRatingBar mReviewBar;
    private TabLayout mTabLayout;

    private View mPlay1;
    private View mPlay2;

    private EditText mSenderName, mSenderEmail, mRecipientName, mRecipientEmail, mMessage, mAmount;
    private EditText edittext;
    GiftcardData giftcardDetails;

    private ProgressDialogUtils pDialog;

    private Cache cache;
    private Double reviewRating;
    /**
     * Selects the add-to-bag layout: 0 uses the main buttons, while 1 and 2 use sticky_1 and
     * sticky_2.
     */
    private int variation;

    private ArrayList<String> pdpAccordion;
    ArrayList<String> productImages;
    /**
     * Entity ids of products left by tapping another colour, in the order they were left.
     */
    ArrayList<String> productHistory = new ArrayList<>();
    ArrayList<SimpleProductData> simpleProductArray = new ArrayList<>();

    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener2;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener3;

    private ScrollView mActivityScroller;

    private ProductDetailsData pData = new ProductDetailsData();

    private CountDownTimer mCountdownTimer;

    /**
     * Entity id of the product currently shown. Tapping a colour with this id does not reload.
     */
    private String selectId = "";
    private int selectedColor = 0;
    private String entityId = "", entityName = "";

    /**
     * Stays empty until a size is tapped or a product with no sizes is in stock. It is cleared on
     * every load.
     */
    String product_id = "";
    String product_name = "";
    String product_price = "";
    String product_attribute = "";
    String product_size = "";

    private boolean isVisual = false;
    private boolean isShoe = false;

    private ViSearch mViSearch;

    /**
     * Loads a product into this screen. retry counts attempts already made for the same entity_id.
     * isVisual is stored so that colour changes and analytics know the product was reached through
     * visual search.
     */
    public void getProductDetails(String entity_id, int retry, boolean isVisual) {
        this.isVisual = isVisual;
        HashMap<String, String> map = new HashMap<>();
        map.put("product_entity_id", entity_id);
        map.put("store_id", cache.getString("WEBSITE_ID"));
        map.put("token", cache.getString("API_TOKEN"));

        entityId = entity_id;

        pDialog.showpoDialog();

        ProductsApi api = ApiClient.getClient(this, "").create(ProductsApi.class);
        Call<GeneralResponse> call = api.getProduct(map);

        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The response data is written back to JSON so it can be parsed into the
                        // typed model. A null data field becomes "", so the startsWith("{") check
                        // below turns away null data, arrays and bare values alike.
                        String json = response.body().getData() != null ? new Gson().toJson(response.body().getData()) : "";
                        // getStatus() must not be null here. The title stays empty unless a
                        // message and an error map with a "title" key are both present.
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
                            if (json.startsWith("{")) {
                                ProductDetailsData pData = new Gson().fromJson(json, ProductDetailsData.class);

                                ProductDetailActivity.this.pData = pData;

                                if (ProductDetailActivity.this.pData.getName() != null) {
                                    // This is called first, with the gift-card flag, before any of
                                    // the view fields below are read or written.
                                    setupContentView(ProductDetailActivity.this.pData.isGiftCard());
                                    mLowStock.setVisibility(View.GONE);

                                    // This method runs again on the same activity each time a
                                    // different colour is tapped. Listeners attached for the
                                    // previous product are detached here so they do not stay
                                    // registered alongside new ones.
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

                                    productList = pData.convertToProductListData();
                                    selectId = pData.getEntity_id();

                                    // A size chosen on the previous product must not carry over to
                                    // the one just loaded. product_id is set again only for a
                                    // tapped size, an in-stock simple product, or a gift card.
                                    product_id = "";
                                    product_size = "";

                                    HashMap<String, SimpleData> relatedProduct = pData.getRelated_products();

                                    product_name = pData.getName();
                                    // String.format uses the device's default locale, so the
                                    // decimal separator follows that locale. The same applies to
                                    // every "%.2f" price on this screen.
                                    product_price = StringHelper.getCurrency(pData.getCurrency()) + String.format("%.2f", pData.getPrice());
                                    product_attribute = pData.getAttribute_set_name();

                                    mProductName.setText(pData.getName());
                                    entityName = pData.getName();

                                    if (pData.getBrand() != null && !pData.getBrand().equalsIgnoreCase("No Brand")) {
                                        ((TextView) findViewById(R.id.brand_name)).setText(pData.getBrand());
                                        ((TextView) findViewById(R.id.brand_name)).setVisibility(View.VISIBLE);
                                    } else {
                                        ((TextView) findViewById(R.id.brand_name)).setVisibility(View.GONE);
                                    }

                                    productImages = new ArrayList<>();
                                    // The main image comes first, then the small version of each
                                    // gallery image, in server order.
                                    productImages.add(pData.getImage());
                                    for (ProductImageData imageData : pData.getGalleryData()) {
                                        productImages.add(imageData.getSmall());
                                    }

                                    // When sensitive content is off and the product is marked
                                    // adult, the image pager is not given an adapter.
                                    // showSensitiveContent() is shown in its place.
                                    if (!cache.getBoolean("SENSITIVE_CONTENT") && pData.getAdultProduct()) {
                                        showSensitiveContent();
                                    } else {
                                        mPager.setAdapter(new ProductPagerAdapter(ProductDetailActivity.this, productImages, pData.isGiftCard(), false));
                                        mTabLayout.setupWithViewPager(mPager, true);
                                    }

                                    LinearLayout mAccordionLayout = findViewById(R.id.accordion_layout);
                                    mAccordionLayout.removeAllViews();

                                    // pdpAccordion sets both which sections appear and their
                                    // order. A key not matched below leaves text "" and adds no
                                    // section.
                                    if (pdpAccordion != null && !pdpAccordion.isEmpty()) {
                                        for (String accordion : pdpAccordion) {
                                            String text = "";
                                            String title = "";
                                            if (accordion.equalsIgnoreCase("shipping")) {
                                                text = pData.getShippingAndReturns();
                                                title = pData.getShippingAndReturnsTitle() != null && !pData.getShippingAndReturnsTitle().isEmpty() ? pData.getShippingAndReturnsTitle() : "Shipping &amp; Returns";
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

                                            // Each section gets its own spanner. The default
                                            // handlers for ul, strong, b and a are unregistered
                                            // first, then replaced by the app's own.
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
                                            // stops each match at the first "-->". text must not
                                            // be null for any listed key, or this call throws.
                                            String htmlText = text.replaceAll("<!--.*?-->", "");
                                            CharSequence mTextDes = HtmlTrim(spanner.fromHtml(htmlText), 0, spanner.fromHtml(htmlText).length());
                                            // A link tap sets deep-linking state 2, then routes by
                                            // the URL's path. Any exception from parsing or
                                            // routing is swallowed. Returning true marks the tap
                                            // as handled.
                                            item_details_text.setMovementMethod(BetterLinkMovementMethod.newInstance().setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                                                @Override
                                                public boolean onClick(TextView textView, String url) {
                                                    ResourceHelper.setDeepLinkingState(2, ProductDetailActivity.this);
                                                    try {
                                                        getDeeplink(Uri.parse(url).getPath(), url);
                                                    } catch (Exception e) {}
                                                    return true;
                                                }
                                            }));
                                            item_details_text.setText(mTextDes);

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

                                            // Sections start collapsed and are added only when
                                            // their HTML is non-empty. An empty field leaves no
                                            // header behind.
                                            item_text_layout.setVisibility(View.GONE);
                                            if (htmlText != null && !htmlText.isEmpty()) {
                                                mAccordionLayout.addView(mAccordion);
                                            }
                                        }
                                    }

                                    if (!pData.isGiftCard()) {

                                        findViewById(R.id.hurry_text).setVisibility(View.GONE);

                                        // The size heading is reset to the store-specific prompt
                                        // with no size shown, since product_size was cleared
                                        // above.
                                        mSelectedSize.setText(Html.fromHtml("<font color=#8c8c8c>SELECT " + StringHelper.getStore(cache.getString("WEBSITE_ID")) + " SIZE: </font>", Html.FROM_HTML_MODE_LEGACY));

                                        if (pData.getIsBridalProduct()) {

                                            boolean hasVideo1 = pData.getVideo1() != null && !pData.getVideo1().isEmpty();
                                            boolean hasVideo2 = pData.getVideo2() != null && !pData.getVideo2().isEmpty();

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
                                                CharSequence mTextDes = HtmlTrim(Html.fromHtml(htmlText, 0), 0, Html.fromHtml(htmlText, 0).length());
                                                mFabricCareText.setText(mTextDes);
                                            } else {
                                                mFabricCareHeading.setVisibility(View.GONE);
                                                mFabricCareLayout.setVisibility(View.GONE);
                                            }

                                            if (pData.getSizeFit() != null && !pData.getSizeFit().isEmpty()) {
                                                mSizeFitHeading.setVisibility(View.VISIBLE);
                                                String html = "";
                                                // On screens with a density above 2, size tables get
                                                // a larger font. The style block is placed before
                                                // the server HTML so that it applies to the tables
                                                // in it.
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

                                        // The per-instalment text is a quarter of the price. For
                                        // example, 80.0 gives "20.00". It is recomputed from the
                                        // special price when the product is on sale.
                                        String priceDes = StringHelper.getCurrency(pData.getCurrency()) + String.format("%.2f", (pData.getPrice() / 4));

                                        mPrice.setText(product_price);

                                        mCurrentSize = null;

                                        if (pData.isOnSale()) {

                                            mPrice.setTextColor(getResources().getColor(R.color.graphite));
                                            // The strike-through flag is ORed in here and masked
                                            // out in the other branch. The TextView is reused
                                            // across loads, so a flag left from a sale product
                                            // would otherwise stay on a full-price one.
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

                                        if (pData.getRefundable() != null && pData.getRefundable()) {
                                            mFinalSaleText.setVisibility(View.VISIBLE);
                                            mFinalSaleText.setText(Html.fromHtml(pData.getFinalSaleMessage(), Html.FROM_HTML_MODE_LEGACY));
                                        } else {
                                            mFinalSaleText.setVisibility(View.GONE);
                                        }

                                        mPriceDes.setText(priceDes);
                                        ((TextView) findViewById(R.id.price_des_klarna)).setText(priceDes);

                                        mSizeLayout.removeAllViews();

                                        if (pData.getChildrenData().size() > 0) {
                                            mSizeContainer.setVisibility(View.VISIBLE);
                                            // Only variation 0 shows the main add-to-cart and
                                            // out-of-stock buttons from stock state. Variations 1
                                            // and 2 use the sticky bars filled in above.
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

                                                // Short names, or names in parentheses, go into the
                                                // compact item layout. Parentheses are removed and
                                                // spaces become line breaks, so "8 (4)" shows as "8"
                                                // over "4". Any other name, such as "Medium", uses
                                                // product_size_item_2 unchanged.
                                                if (name.length() < 3 || name.contains("(") || name.contains(")")) {
                                                    mTextView.setText(name.replace("(", "").replace(")", "").replace(" ", "\n"));
                                                } else {
                                                    mItemView = getLayoutInflater().inflate(R.layout.product_size_item_2, null);
                                                    mTextView = mItemView.findViewById(R.id.size_number);
                                                    mTextView.setText(name);
                                                }

                                                final TextView mItemText = mTextView;
                                                final TextView hurryText = findViewById(R.id.hurry_text);

                                                // The quantity arrives as a decimal string. A size
                                                // is selectable only above zero. A string that is
                                                // not numeric throws NumberFormatException here.
                                                if (Float.valueOf(size.getQty()) > 0) {
                                                    mItemText.setTextColor(getResources().getColor(R.color.black));
                                                    ((RelativeLayout) mItemText.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                                                    mItemView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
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
                                                                // For a name with parentheses, only the first
                                                                // space-separated token is kept. For example, "8
                                                                // (4)" stores product_size "8".
                                                                product_size = name.split(" ")[0];
                                                            }
                                                            // The previously highlighted size is returned to its
                                                            // normal style before the new one takes the
                                                            // highlight. Only one size looks selected at a time.
                                                            if (mCurrentSize != null) {
                                                                ((RelativeLayout) mCurrentSize.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                                                                mCurrentSize.setTextColor(getResources().getColor(R.color.black));
                                                            }
                                                            mCurrentSize = mItemText;
                                                            mSelectedSize.setText(Html.fromHtml("<font color=#8c8c8c>SELECT " + StringHelper.getStore(cache.getString("WEBSITE_ID")) + " SIZE: </font><font color=#000000>" + product_size + "</font>", Html.FROM_HTML_MODE_LEGACY));
                                                            ((RelativeLayout) mCurrentSize.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_add));
                                                            mItemText.setTextColor(getResources().getColor(R.color.white));

                                                            // Once a customer is signed in, picking a size hides
                                                            // the notify option.
                                                            if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
                                                                mNotify.setVisibility(View.GONE);
                                                            }

                                                            // The "Hurry" line appears only when 2 or fewer
                                                            // units are left. split takes a regex, so the dot is
                                                            // escaped, and "2.0000" prints as "2".
                                                            if (Float.valueOf(size.getQty()) > 2) {
                                                                hurryText.setVisibility(View.GONE);
                                                            } else {
                                                                hurryText.setVisibility(View.VISIBLE);
                                                                hurryText.setText("Hurry! Only " + size.getQty().split("\\.")[0] + " left in stock for size " + product_size + ".");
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
                                                } else {
                                                    mItemText.setTextColor(getResources().getColor(R.color.filter_button_deactivated));
                                                    ((RelativeLayout) mItemText.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_deactivated));

                                                    if (variation == 0) {
                                                        // Out-of-stock sizes are tappable only in variation
                                                        // 0. The tap still records product_id and the size
                                                        // label, and shows the out-of-stock button in place
                                                        // of add to cart.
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
                                            if (pData.getLow_stock_message() != null && !pData.getLow_stock_message().isEmpty()) {
                                                mLowStock.setText(pData.getLow_stock_message());
                                                mLowStock.setVisibility(View.VISIBLE);
                                            } else {
                                                mLowStock.setText("");
                                                mLowStock.setVisibility(View.GONE);
                                            }

                                            mSizeContainer.setVisibility(View.GONE);

                                            // A configurable product with no child sizes is shown
                                            // as unavailable, even if isOutOfStock() is false.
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

                                                // For a product with no sizes, the product itself is
                                                // what goes in the bag.
                                                product_id = pData.getEntity_id();
                                            }
                                        }

                                        // Reviews data is converted through JSON into
                                        // ReviewSummary, the same way as the product data.
                                        String rData = new Gson().toJson(pData.getReviews().getData());
                                        ReviewSummary reviewSummary = new Gson().fromJson(rData, ReviewSummary.class);

                                        // Only the exact string "0.0" counts as no reviews. For
                                        // example, "12.0" is shown as "(12)".
                                        if (reviewSummary.getReviewCount().equalsIgnoreCase("0.0")) {
                                            findViewById(R.id.no_review_layout).setVisibility(View.VISIBLE);
                                            findViewById(R.id.has_review_layout).setVisibility(View.GONE);
                                        } else {
                                            mReviewCount.setText("(" + reviewSummary.getReviewCount().split("\\.")[0] + ")");

                                            mReviewScore.setText(reviewSummary.getRatingAverage());

                                            // The average must be numeric. Double.valueOf throws
                                            // on any other text.
                                            reviewRating = Double.valueOf(reviewSummary.getRatingAverage());
                                            mReviewBar.setCurrentValue(reviewRating);

                                            findViewById(R.id.no_review_layout).setVisibility(View.GONE);
                                            findViewById(R.id.has_review_layout).setVisibility(View.VISIBLE);
                                        }

                                        if (relatedProduct != null) {
                                            if (relatedProduct.get("allColours") != null) {
                                                String simpleData = new Gson().toJson(relatedProduct.get("allColours").getProducts());
                                                // A TypeToken is needed because generic type
                                                // arguments are erased at runtime. A plain class
                                                // literal would leave the list elements untyped.
                                                Type type = new TypeToken<ArrayList<SimpleProductData>>() {
                                                }.getType();

                                                simpleProductArray = new Gson().fromJson(simpleData, type);
                                                ArrayList<SimpleProductData> simpleProductArrayTemp = new ArrayList<>();

                                                ArrayList<String> spinnerArray = new ArrayList<>();
                                                HorizontalScrollView mColorway = findViewById(R.id.colorway_scrollview);
                                                mColorway.setVisibility(View.VISIBLE);

                                                LinearLayout mColorwayLayout = findViewById(R.id.colorway_layout);
                                                mColorwayLayout.removeAllViews();
                                                selectedColor = 0;
                                                int count = 0;
                                                for (final SimpleProductData simpleProduct : simpleProductArray) {
                                                    View mColorItem = getLayoutInflater().inflate(R.layout.item_colorway, null);
                                                    ImageView mItem = mColorItem.findViewById(R.id.colorway_image);
                                                    // selectedColor is the list position of the product
                                                    // now shown. If no entry matches its entity id, it
                                                    // stays 0 and the spinner shows the first colour.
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
                                                            // Tapping the colour already shown does nothing.
                                                            // Otherwise, the id this request was made with is
                                                            // pushed onto productHistory before the new colour
                                                            // loads into the same screen.
                                                            if (!selectId.equalsIgnoreCase(simpleProduct.getEntity_id())) {
                                                                productHistory.add(entity_id);
                                                                getProductDetails(simpleProduct.getEntity_id(), 0, ProductDetailActivity.this.isVisual);
                                                            }
                                                        }
                                                    });
                                                    mColorwayLayout.addView(mColorItem);
                                                    count++;
                                                }

                                                ArrayAdapter<String> adapter = new ArrayAdapter<>(ProductDetailActivity.this, R.layout.color_spinner_item, spinnerArray);
                                                adapter.setDropDownViewResource(R.layout.color_spinner_dropdown_item);
                                                mColorSpinner.setAdapter(adapter);
                                                // The selection is applied after setAdapter so that
                                                // it indexes the new list.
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
                                        product_id = pData.getEntity_id();
                                        // Gift-card price ranges are fixed text per WEBSITE_ID.
                                        // Any other store id leaves mPrice as it was.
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

                                    // The progress dialog is dismissed once the views are filled,
                                    // before the recommender, visual search and tracking calls.
                                    pDialog.dismissShowpoDialogNew();

                                    if (!ProductDetailActivity.this.pData.isGiftCard()) {
                                        if (cache.getBooleanApplication("recommenderSwitch")) {
                                            sendViewProduct(entity_id);
                                        } else {
                                            mEmarsysContainer.setVisibility(View.GONE);
                                        }

                                        if (cache.getBooleanApplication("visuallySimilarPDP")) {
                                            // The lookup window is the device's current wall-clock
                                            // time in seconds. The zone offset is added to the
                                            // epoch milliseconds, then the sum is divided by 1000.
                                            // For example, 1,000,000,000,000 ms plus a 36,000,000
                                            // ms offset gives 1,000,036,000,000 ms, which becomes
                                            // 1,000,036,000 s.
                                            TimeZone tz = Calendar.getInstance().getTimeZone();  // get default timezone
                                            Calendar c1 = Calendar.getInstance(TimeZone.getDefault());
                                            long gmtTime = c1.getTime().getTime();
                                            long local = gmtTime + tz.getOffset(gmtTime);

                                            local /= 1000;

                                            IdSearchParams params = new IdSearchParams(entity_id);
                                            BaseSearchParams baseSearchParams = new BaseSearchParams();

                                            Map<String, String> fq = new HashMap<>();
                                            // The filter value is "min,max" in seconds. With 0 as
                                            // the lower bound, only items whose go_live_at is at
                                            // or before the local-shifted "now" from above are
                                            // asked for.
                                            fq.put("go_live_at", "0," + String.valueOf(local));

                                            baseSearchParams.setFq(fq);
                                            // At most 12 similar items are requested. Results
                                            // arrive through this class's ViSearch.ResultListener
                                            // methods, not here.
                                            baseSearchParams.setLimit(12);
                                            params.setBaseSearchParams(baseSearchParams);
                                            mViSearch.idSearch(params);
                                        }
                                    }

                                    // Item views are tracked by SKU when there is one, otherwise
                                    // by entity id.
                                    if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                        if (pData.getSku() != null && !pData.getSku().isEmpty()) {
                                            Emarsys.getPredict().trackItemView(pData.getSku());
                                        } else {
                                            Emarsys.getPredict().trackItemView(pData.getEntity_id());
                                        }
                                    }

                                    Map<String, Object> eventMap = new HashMap<>();
                                    Bundle payload = new Bundle();
                                    eventMap.put("Product Name", pData.getName());
                                    eventMap.put("Product ID", pData.getEntity_id());

                                    payload.putString(FirebaseAnalytics.Param.ITEM_NAME, pData.getName());
                                    payload.putString(FirebaseAnalytics.Param.ITEM_ID, pData.getAnalyticsProductId());
                                    payload.putString(FirebaseAnalytics.Param.CURRENCY, pData.getCurrency());

                                    // On sale, the special price is logged. Otherwise the regular
                                    // price is used.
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

                                    if (ProductDetailActivity.this.pData.getAttribute_set_name() != null && !ProductDetailActivity.this.pData.getAttribute_set_name().isEmpty()) {
                                        eventMap.put("Category Name", pData.getAttribute_set_name());
                                        payload.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, pData.getAttribute_set_name());

                                        // The check is case-sensitive. Only an attribute set name
                                        // containing lowercase "shoes" sets isShoe.
                                        if (ProductDetailActivity.this.pData.getAttribute_set_name().contains("shoes")) {
                                            isShoe = true;
                                        } else {
                                            isShoe = false;
                                        }
                                    } else {
                                        isShoe = false;
                                    }

                                    // When giftcardDetails is present, an existing gift card is
                                    // being edited. The form is prefilled, the button reads
                                    // "Update Giftcard", and no view_item event is logged.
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

                                        // visual_search is added only after view_item has been
                                        // logged with this bundle. Only the second event carries
                                        // the flag.
                                        if (isVisual) {
                                            payload.putBoolean("visual_search", true);
                                            ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_view_item", payload);
                                        }
                                    }

                                    // A cached free-shipping message is shown through expand().
                                    // Without one, the line is hidden.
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

                            // This runs for every non-error body, including one whose JSON was not
                            // an object. In that case it reads whatever the field held before: the
                            // previous product, or the empty initial instance.
                            if (ProductDetailActivity.this.pData.getName() != null) {
                                TextView mMessageTop = findViewById(R.id.callout_message);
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

                                if (ShowpoApplication.isSaleActive("pdp")) {

                                    View mSaleBanner = findViewById(R.id.vwo_layout);
                                    mSaleBanner.setVisibility(View.VISIBLE);

                                    TextView mTitle = findViewById(R.id.title);

                                    View mTitleGradient = findViewById(R.id.vwo_layout2);

                                    String backgroundColor = cache.getStringApplication("backgroundColor");
                                    String textColor = cache.getStringApplication("textColor");

                                    if (backgroundColor != null && !backgroundColor.isEmpty()) {
                                        // "colorA,colorB" draws a top-to-bottom gradient from the
                                        // first two entries. A single value is used as a flat
                                        // colour. A value that cannot be parsed is logged and
                                        // leaves the background unchanged.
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

                                    // Any earlier timer is cancelled before a new one starts.
                                    // Otherwise, a reload would leave two timers writing to the
                                    // same title. The new timer ticks every 1000 ms.
                                    if (ShowpoApplication.countdownTime() > 0) {
                                        mTitle.setVisibility(View.VISIBLE);

                                        if (mCountdownTimer != null) {
                                            mCountdownTimer.cancel();
                                            mCountdownTimer = null;
                                        }

                                        // The _COUNTDOWN_TIMER_ marker in the sale text switches
                                        // the title to a live countdown. Without it, the sale text
                                        // is shown as is, with an optional icon.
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
                                                    // ImageSpan sizes itself from the drawable's bounds,
                                                    // so the bounds are set to the intrinsic size before
                                                    // the span is applied.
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

                                    // Tapping the banner opens the main screen on the sale tab and
                                    // closes this screen.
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
                        getProductDetails(entity_id, retry + 1, isVisual);
                    }
                } else {
                    // A request that gets an HTTP error is made again until retry reaches 3, so up
                    // to four attempts in all. After that the dialog is dismissed and nothing else
                    // is shown.
                    if (retry < 3) {
                        getProductDetails(entity_id, retry + 1, isVisual);
                    } else {
                        pDialog.dismissShowpoDialogNew();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                // Network failures follow the same limit as HTTP errors. Each retry calls
                // showpoDialog again before it is sent.
                if (retry < 3) {
                    getProductDetails(entity_id, retry + 1, isVisual);
                } else {
                    pDialog.dismissShowpoDialogNew();
                }
            }
        });
    }

}
