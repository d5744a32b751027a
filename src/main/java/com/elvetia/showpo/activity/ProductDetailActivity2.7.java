package com.elvetia.showpo.activity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.KotlinSizeGuideActivity;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.ProductDetailsData;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ValidationUtils;
import com.elvetia.showpo.widget.CustomViewPager;
import com.visenze.visearch.android.ViSearch;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Product detail screen. It handles taps on gift card amounts, add to bag, payment guides, section
 * toggles and bottom tabs, keeps the three like buttons in step, and tracks earlier products in
 * productHistory for in-screen back navigation.
 */
public class ProductDetailActivity2 extends AppCompatActivity implements
        View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher  {
    private ProgressDialogUtils pDialog;
    private Cache cache;
    private LikeButton mFaveBtn;
    private LikeButton mFaveBtn2;
    private LikeButton mFaveBtn1;
    private Double reviewRating;
    private CustomViewPager mPager;
    private ProductListData productList;
    private String toolbarText ;
    private View mAddToCartBtn;
    private EditText mAmount;
    private View mAmountError;
    private View mFAQIndicator;
    private View mFAQLayout;
    private View mFabricCareIndicator;
    private View mFabricCareLayout;
    private EditText mRecipientEmail;
    private View mRecipientEmailError;
    private EditText mRecipientName;
    private View mRecipientNameError;
    private EditText mSenderEmail;
    private View mSenderEmailError;
    private EditText mSenderName;
    private View mSenderNameError;
    private View mSizeFitIndicator;
    private View mSizeFitLayout;
    private View mStylistNotesIndicator;
    private View mStylistNotesLayout;
    private View priceButton;
    String string_productDetails;
    /**
     * Ids of products viewed before the current one on this screen; the last element is the most
     * recent.
     */
    ArrayList<String> productHistory = new ArrayList<String>();
    private ProductDetailsData pData = new ProductDetailsData();
    ArrayList<String> arrayListProduct = new ArrayList<String>();
    private String entityId="";
    String product_id="";
    private boolean isVisual=false;
    private boolean fromSwipe=false;
    private boolean fromReco= false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fifty_dollars: {
                mAmount.setText("50");
                v.setBackgroundResource(R.drawable.custom_border_price_selected);
                // Order matters here. If v is already the selected button, it is marked selected
                // and then deselected through priceButton, so a repeat tap leaves it deselected.
                // priceButton must already hold a button before the first tap.
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                this.priceButton = v;
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, ProductDetailActivity2.this);
                break;
            }

            case R.id.ten_dollars: {
                mAmount.setText("10");
                v.setBackgroundResource(R.drawable.custom_border_price_selected);
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                this.priceButton = v;
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, ProductDetailActivity2.this);
                break;
            }

            case R.id.thirty_dollars: {
                mAmount.setText("30");
                v.setBackgroundResource(R.drawable.custom_border_price_selected);
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                this.priceButton = v;
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, ProductDetailActivity2.this);
                break;
            }

            case R.id.one_hundred_dollars: {
                mAmount.setText("100");
                v.setBackgroundResource(R.drawable.custom_border_price_selected);
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                this.priceButton = v;
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, ProductDetailActivity2.this);
                break;
            }

            case R.id.three_hundred_dollars: {
                mAmount.setText("300");
                // This case deselects the previous button before selecting v. A repeat tap on the
                // same button therefore leaves it selected.
                this.priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                this.priceButton = v;
                v.setBackgroundResource(R.drawable.custom_border_price_selected);
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, ProductDetailActivity2.this);
                break;
            }

            case R.id.add_to_cart_button: {
                if (product_id != null && !product_id.isEmpty()) {
                    // The button is disabled before validation so repeat taps cannot start a
                    // second add. This method re-enables it only when gift card validation fails.
                    mAddToCartBtn.setEnabled(false);
                    if (pData.isGiftCard()) {
                        // The five results are added with + rather than joined with &&, so every
                        // field is checked and each error view is updated in a single tap. Only a
                        // total of zero proceeds to addToCart.
                        if (ValidationUtils.validateEditText(mAmount, mAmountError, 2, ProductDetailActivity2.this) +
                                ValidationUtils.validateEditText(mSenderName, mSenderNameError, 0, ProductDetailActivity2.this) +
                                ValidationUtils.validateEditText(mSenderEmail, mSenderEmailError, 1, ProductDetailActivity2.this) +
                                ValidationUtils.validateEditText(mRecipientName, mRecipientNameError, 0, ProductDetailActivity2.this) +
                                ValidationUtils.validateEditText(mRecipientEmail, mRecipientEmailError, 1, ProductDetailActivity2.this) == 0) {

                            addToCart(0, null, "");
                        } else {
                            mAddToCartBtn.setEnabled(true);
                        }
                    } else {
                        addToCart(0, null, "");
                    }

                    // Every tap with a product id appends the current details string, so repeat
                    // taps add duplicates. The whole list is rewritten under ITEM_PRODUCT_DETAILS
                    // in ArrayList's toString form, for example "[a, b]".
                    arrayListProduct.add(string_productDetails);
                    cache.save("ITEM_PRODUCT_DETAILS", String.valueOf(arrayListProduct));
                } else {
                    // An empty or null product_id means nothing is added and nothing is cached.
                    displaySizeWarningDialog();
                }


                break;
            }
            case R.id.add_to_bag_sticky_1:
            case R.id.add_to_bag_sticky_2: {

                // The sticky bag buttons follow the same rules as the main button. The difference
                // is that a missing product id opens the bottom sheet instead of the warning
                // dialog.
                if (product_id != null && !product_id.isEmpty()) {
                    mAddToCartBtn.setEnabled(false);
                    if (pData.isGiftCard()) {

                        if (ValidationUtils.validateEditText(mAmount, mAmountError, 2, ProductDetailActivity2.this) +
                                ValidationUtils.validateEditText(mSenderName, mSenderNameError, 0, ProductDetailActivity2.this) +
                                ValidationUtils.validateEditText(mSenderEmail, mSenderEmailError, 1, ProductDetailActivity2.this) +
                                ValidationUtils.validateEditText(mRecipientName, mRecipientNameError, 0, ProductDetailActivity2.this) +
                                ValidationUtils.validateEditText(mRecipientEmail, mRecipientEmailError, 1, ProductDetailActivity2.this) == 0) {
                            addToCart(0, null, "");
                        } else {
                            mAddToCartBtn.setEnabled(true);
                        }
                    } else {
                        addToCart(0, null, "");
                    }

                    arrayListProduct.add(string_productDetails);
                    cache.save("ITEM_PRODUCT_DETAILS", String.valueOf(arrayListProduct));
                } else {
                    showBottomSheet();
                }


                break;
            }
            case R.id.payment_type_klarna:
            case R.id.payment_type_klarna_au: {
                final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.photoscroll_layout);
                ImageView imgDisplay = dialog.findViewById(R.id.photo_image);

                // The cached link for the current website id is used when it is non-empty;
                // otherwise a fixed fallback image is loaded.
                String klarnaURL = ShowpoApplication.getInstance().getKlarnaLink(cache.getString("WEBSITE_ID"));
                if (klarnaURL != null && !klarnaURL.isEmpty()) {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView(klarnaURL, imgDisplay, 1);
                } else {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView("https://www.store.example/static/mobile-app-images/klarna-guide.jpg", imgDisplay, 1);
                }
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.CENTER;
                // Blur behind is cleared so the translucent full-screen theme shows the page
                // underneath unblurred. The MATCH_PARENT layout is applied after the attributes so
                // the dialog fills the screen.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);

                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.show();
                ((ImageView) dialog.findViewById(R.id.close_dialog)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            }

            case R.id.payment_type_paypal_1: {
                final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.photoscroll_layout);
                ImageView imgDisplay = dialog.findViewById(R.id.photo_image);

                // The guide URL comes from application-level cache, not the per-website cache used
                // for the first guide.
                String paypalGuide = cache.getStringApplication("paypalGuideURL");
                if (paypalGuide != null && !paypalGuide.isEmpty()) {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView(paypalGuide, imgDisplay, 1);
                } else {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView("https://staging.store.example/static/mobile-app-images/paypal-guide.png", imgDisplay, 1);
                }
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.CENTER;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);

                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.show();
                ((ImageView) dialog.findViewById(R.id.close_dialog)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            }


            case R.id.payment_type_info:
            case R.id.payment_type: {
                final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.photoscroll_layout);
                ImageView imgDisplay = dialog.findViewById(R.id.photo_image);
                // The same fallback rule applies: the cached URL is used when non-empty, otherwise
                // a fixed image.
                String afterpayGuide = cache.getStringApplication("afterpayGuideURL");
                if (afterpayGuide != null && !afterpayGuide.isEmpty()) {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView(afterpayGuide, imgDisplay, 1);
                } else {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView("https://static.secure-afterpay.com.au/modal-mobile.png", imgDisplay, 1);
                }
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.CENTER;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);

                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.show();
                ((ImageView) dialog.findViewById(R.id.close_dialog)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            }

            case R.id.faq_heading: {
                // Each heading toggles its own section, and the indicator arrow points up only
                // while the section is visible.
                if (mFAQLayout.getVisibility() == View.VISIBLE) {
                    mFAQLayout.setVisibility(View.GONE);
                    mFAQIndicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                } else {
                    mFAQLayout.setVisibility(View.VISIBLE);
                    mFAQIndicator.setBackground(getResources().getDrawable(R.drawable.point_up));
                }
                break;
            }

            case R.id.fabric_care_heading: {
                if (mFabricCareLayout.getVisibility() == View.VISIBLE) {
                    mFabricCareLayout.setVisibility(View.GONE);
                    mFabricCareIndicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                } else {
                    mFabricCareLayout.setVisibility(View.VISIBLE);
                    mFabricCareIndicator.setBackground(getResources().getDrawable(R.drawable.point_up));
                }
                break;
            }

            case R.id.size_fit_heading: {
                if (mSizeFitLayout.getVisibility() == View.VISIBLE) {
                    mSizeFitLayout.setVisibility(View.GONE);
                    mSizeFitIndicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                } else {
                    mSizeFitLayout.setVisibility(View.VISIBLE);
                    mSizeFitIndicator.setBackground(getResources().getDrawable(R.drawable.point_up));
                }
                break;
            }

            case R.id.stylist_notes_heading: {
                if (mStylistNotesLayout.getVisibility() == View.VISIBLE) {
                    mStylistNotesLayout.setVisibility(View.GONE);
                    mStylistNotesIndicator.setBackground(getResources().getDrawable(R.drawable.point_down));
                } else {
                    mStylistNotesLayout.setVisibility(View.VISIBLE);
                    mStylistNotesIndicator.setBackground(getResources().getDrawable(R.drawable.point_up));
                }
                break;
            }

            case R.id.size_guide: {
                Intent i = new Intent(getApplicationContext(), KotlinSizeGuideActivity.class);
                // The size chart id is passed under the extra name "brand".
                i.putExtra("brand", pData.getSizeChartId());
                startActivity(i);
                overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                break;
            }
            case R.id.shipping_and_returns: {
                startActivity(new Intent(this, ShippingReturnsActivity.class));
                overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                break;
            }

            case R.id.backToolbar:
            case R.id.toolbar_text: {
                if (productHistory.size()>0) {
                    fromSwipe = false;
                    fromReco = false;
                    // productHistory works as a stack of previously viewed ids. The last id is
                    // loaded first and then popped, and both flags are cleared so the reload
                    // counts as neither a swipe nor a recommendation.
                    getProductDetails(productHistory.get(productHistory.size()-1), 0, isVisual);
                    productHistory.remove(productHistory.size()-1);
                } else {
                    // With an empty history, a toolbarText of "home" first opens the dashboard tab
                    // and then performs the normal back. toolbarText must be non-null by this
                    // point.
                    if (toolbarText.equalsIgnoreCase("home")) {
                        Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
                        intent.putExtra("tab", "TAB_DASHBOARD");
                        startActivity(intent);
                    }
                    super.onBackPressed();
                    overridePendingTransition(R.anim.to_right, R.anim.to_left);
                }
                break;
            }
            case R.id.review_details_heading: {
                // The login prompt appears only when the no-review layout is visible and no
                // customer id is cached. In every other case the reviews screen opens with the
                // product as JSON and the current rating.
                if (findViewById(R.id.no_review_layout).getVisibility() == View.VISIBLE &&
                        (cache.getString("CUSTOMER_ID") == null || cache.getString("CUSTOMER_ID").isEmpty())) {
                    showAlertDialogForLogin();
                }else {
                    Intent i = new Intent(getApplicationContext(), ProductReviewActivity.class);
                    i.putExtra("Product", new Gson().toJson(productList));
                    i.putExtra("Rating", reviewRating);
                    startActivity(i);
                    overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                }
                break;
            }
            case R.id.share_button: {
                // The text is built by string concatenation. For example, name "Dress" and key
                // "dress-red" give "Check out this Dress dress-red". A null part appears as
                // "null".
                String link = "Check out this " + pData.getName() + " " + pData.getUrlKey();

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = link;
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this " + pData.getName());
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share in..."));
                break;
            }
            case R.id.bis_button: {
                // The tag must be non-null. A "noSize" tag sends the product's entity id with 2,
                // and any other tag sends an empty id with 1. Each branch logs its own analytics
                // event with the product id and name.
                if (v.getTag().equals("noSize")) {
                    BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", pData.getAnalyticsProductId());
                    bundle.putString("product_name", pData.getName());
                    ShowpoApplication.mFirebaseAnalytics.logEvent("bis_get_notified_if_it_comesback_click", bundle);
                    showBackInStockForm(pData.getEntity_id(), 2);
                } else {
                    BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", pData.getAnalyticsProductId());
                    bundle.putString("product_name", pData.getName());
                    ShowpoApplication.mFirebaseAnalytics.logEvent("bis_size_out_of_stock_click", bundle);
                    showBackInStockForm("", 1);
                }
                break;
            }
            case R.id.tab_home: {
                Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
                intent.putExtra("tab", "TAB_DASHBOARD");
                startActivity(intent);
                // Each tab opens MainActivity on the named tab and finishes this screen, so it is
                // not left in the back stack. Passing 0, 0 turns off the transition animation.
                finish();
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.tab_categories: {
                Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
                intent.putExtra("tab", "TAB_CATEGORIES");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.tab_favorites: {
                Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
                intent.putExtra("tab", "TAB_FAVORITES");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.tab_account: {
                Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
                intent.putExtra("tab", "TAB_ACCOUNT");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.tab_cart: {
                Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
                intent.putExtra("tab", "TAB_CART");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;
            }
        }
    }

    public void animateImage() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("Variation", 1);
        setResult(Activity.RESULT_OK);
        // This finishes through the activity transition, so shared element return animations can
        // play.
        finishAfterTransition();
    }

    public void setPagerItem(int itemPos) {
        // Passing false jumps straight to the page without a smooth scroll.
        mPager.setCurrentItem(itemPos, false);
    }

    final void getDeeplink(final String redirectUrl, final String url) {
        pDialog.showpoDialog();
        HashMap<String, String> queryMap = new HashMap<>();
        // The store id and API token are read from the cache on every call and sent with the
        // redirect target.
        queryMap.put("store_id", cache.getString("WEBSITE_ID"));
        queryMap.put("token", cache.getString("API_TOKEN"));
        queryMap.put("redirect", redirectUrl);
        ApiClient.getClient(ProductDetailActivity2.this, "").create(CategoryApi.class).getDeeplink(queryMap).enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                if (response.isSuccessful()) {
                    DeeplinkResponse deeplinkResponse = response.body();
                    try {
                        Uri uri = Uri.parse((String) deeplinkResponse.getData().get("link"));
                        String deepProduct_id = uri.getQueryParameter("product_id");
                        String deepCategory_id = uri.getQueryParameter("category");
                        uri.getQueryParameter("title");
                        if (deepProduct_id != null && !deepProduct_id.isEmpty()) {
                            fromReco = false;
                            fromSwipe = false;
                            // The current entityId is pushed before loading the linked product, so
                            // the back button returns to this product. The progress dialog is left
                            // open here for getProductDetails to handle.
                            productHistory.add(entityId);
                            getProductDetails(deepProduct_id, 0, false);
                        } else if (deepCategory_id != null && !deepCategory_id.isEmpty()) {
                            pDialog.dismissShowpoDialogNew();
                            Intent i = new Intent(ProductDetailActivity2.this, MainActivity.class);
                            i.putExtra("tab", "TAB_PLP");
                            i.putExtra("tab_link", uri.toString());
                            startActivity(i);
                            finish();
                        } else {
                            pDialog.dismissShowpoDialogNew();
                            // When the link has neither a product nor a category, the url argument
                            // is opened in a web view, not redirectUrl.
                            Intent i = new Intent(ProductDetailActivity2.this, HomeWebviewActivity.class);
                            i.putExtra("url", url);
                            startActivity(i);
                        }
                    } catch (Exception ex) {

                    }
                } else {
                    // A non-success response only closes the progress dialog and stays on this
                    // screen.
                    pDialog.dismissShowpoDialogNew();
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void liked(LikeButton likeButton) {
        // Whichever like button fires, all three are set to the same state so the views agree.
        addItemToFavorites();
        mFaveBtn.setLiked(Boolean.TRUE);
        mFaveBtn1.setLiked(Boolean.TRUE);
        mFaveBtn2.setLiked(Boolean.TRUE);
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // The item is removed from favourites and all three buttons are cleared together.
        removeItemFromFavorites();
        mFaveBtn.setLiked(Boolean.FALSE);
        mFaveBtn1.setLiked(Boolean.FALSE);
        mFaveBtn2.setLiked(Boolean.FALSE);
    }


}
