package com.elvetia.showpo.activity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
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

@SuppressWarnings("ResourceType")

public class ProductDetailActivity extends AppCompatActivity implements View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher {

    private String toolbarText;
    private ProductListData productList;
    private View mSizeFitLayout, mSizeFitIndicator, mStylistNotesLayout, mStylistNotesIndicator, mFabricCareLayout,
            mFabricCareIndicator, mFAQLayout, mFAQIndicator;
    private CustomViewPager mPager;
    private LikeButton mFaveBtn, mFaveBtn1, mFaveBtn2;
    /**
     * Entity ids of products shown before the current one. The last element is the most recent.
     */
    ArrayList<String> productHistory = new ArrayList<>();

    private ProductDetailsData pData = new ProductDetailsData();
    private Cache cache;
    /**
     * Product detail strings appended on each add tap and saved under "ITEM_PRODUCT_DETAILS".
     */
    ArrayList<String> arrayListProduct = new ArrayList<>();
    private ProgressDialogUtils pDialog;

    private String entityId = "";
    String product_id = "";
    private Double reviewRating;
    private boolean isVisual = false;
    private boolean isShoe = false;

    private TextView mAddToCartBtn;
    private EditText mAmount, mSenderName, mSenderEmail, mRecipientName, mRecipientEmail;
    private View mAmountError, mSenderNameError, mSenderEmailError, mRecipientNameError, mRecipientEmailError;

    private View priceButton;

    String string_productDetails;

    @Override
    public void onClick(View view) {


        switch (view.getId()) {


            // Each tab button reopens MainActivity on the tab named by the "tab" extra. This
            // screen is finished and the transition animation is suppressed so the switch looks
            // like a tab change.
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


            case R.id.backToolbar:
            case R.id.toolbar_text:
                // productHistory works as a stack of earlier entity ids. The last id is read and
                // loaded before it is removed. For example, with [A, B], B is shown again and the
                // list becomes [A].
                if (productHistory.size() > 0) {
                    getProductDetails(productHistory.get(productHistory.size() - 1), 0, isVisual);
                    productHistory.remove(productHistory.size() - 1);
                } else {
                    // Only reached when no earlier products remain. toolbarText has to be set by
                    // now because equalsIgnoreCase is called on it. The value "home" restarts the
                    // dashboard before this screen closes.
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
                // isShoe picks the shoe size guide. Both guides receive the same brand extra.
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

            case R.id.payment_type_paypal_1:

                final Dialog dialogImage = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialogImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogImage.setContentView(R.layout.photoscroll_layout);

                ImageView image1 = (ImageView) dialogImage.findViewById(R.id.photo_image);

                // The guide image URL comes from cached app config. A null or empty value falls
                // back to the fixed image below.
                String paypalImageUrl = cache.getStringApplication("paypalGuideURL");

                if (paypalImageUrl != null && !paypalImageUrl.isEmpty()) {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView(paypalImageUrl, image1, 1);
                } else {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView("https://staging.shop.example/on/demandware.static/-/Library-Sites-SharedLibrary/default/Mobile-App-Images/paypal-guide.png",
                            image1, 1);
                }

                // The dialog is centred, the blur-behind flag is cleared, and it is sized to fill
                // the screen, so the translucent theme shows the screen beneath unblurred.
                Window window3 = dialogImage.getWindow();
                WindowManager.LayoutParams wlp3 = window3.getAttributes();
                wlp3.gravity = Gravity.CENTER;
                wlp3.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window3.setAttributes(wlp3);
                dialogImage.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialogImage.show();

                // The close button is looked up in the dialog's own content view, not the
                // activity's, because it belongs to photoscroll_layout.
                ImageView image = (ImageView) dialogImage.findViewById(R.id.close_dialog);
                image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialogImage.dismiss();

                    }
                });


                break;

            case R.id.payment_type:
            case R.id.payment_type_info:
                final Dialog dialogImage1 = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialogImage1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogImage1.setContentView(R.layout.photoscroll_layout);

                ImageView image2 = (ImageView) dialogImage1.findViewById(R.id.photo_image);

                // Same pattern as the first guide dialog, with the cached "afterpayGuideURL" key
                // and its own fallback image.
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

            case R.id.payment_type_klarna:
                final Dialog dialogImage3 = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialogImage3.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogImage3.setContentView(R.layout.photoscroll_layout);

                ImageView image4 = (ImageView) dialogImage3.findViewById(R.id.photo_image);

                // Same pattern again, using the "klarnaGuideURL" key.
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


            case R.id.add_to_cart_button:

                // A null or empty product_id stops the add. Only the warning dialog is shown, and
                // the button state and saved list stay untouched.
                if (product_id == null || product_id.isEmpty()) {
                    displaySizeWarningDialog();
                } else {

                    // The button is disabled first to block repeat taps. Here it is re-enabled
                    // only when validation fails.
                    mAddToCartBtn.setEnabled(false);
                    if (pData.isGiftCard()) {
                        // The validators are summed rather than short-circuited, so all five
                        // fields run their checks and show their errors together. Any nonzero
                        // total blocks submission.
                        int count = 0;
                        count += ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                        count += ValidationUtils.validateEditText(mSenderName, mSenderNameError, 0, this);
                        count += ValidationUtils.validateEditText(mSenderEmail, mSenderEmailError, 1, this);
                        count += ValidationUtils.validateEditText(mRecipientName, mRecipientNameError, 0, this);
                        count += ValidationUtils.validateEditText(mRecipientEmail, mRecipientEmailError, 1, this);

                        if (count == 0) {
                            // The button label decides between updating and adding, compared
                            // ignoring case, so the text set elsewhere must match "Update
                            // Giftcard".
                            if (mAddToCartBtn.getText().toString().equalsIgnoreCase("Update Giftcard"))
                                updateGiftcard(0);
                            else
                                addToCart(0, null);
                        } else {
                            mAddToCartBtn.setEnabled(true);
                        }
                    } else
                        addToCart(0, null);

                    // This runs after either branch, including when gift card validation failed,
                    // so each tap with a product_id adds one more entry, duplicates included.
                    // String.valueOf writes the list in bracket form: ["x", "y"] is saved as "[x,
                    // y]".
                    arrayListProduct.add(string_productDetails);
                    cache.save("ITEM_PRODUCT_DETAILS", String.valueOf(arrayListProduct));

                }

                break;

            case R.id.add_to_bag_sticky_1:
            case R.id.add_to_bag_sticky_2:
                // Same flow as the main add button, but a missing product_id opens the bottom
                // sheet instead of the warning dialog.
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

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // The share body is the name and the URL key separated by a space. The subject
                // repeats the name without the key.
                String urlStr = "Check out this " + pData.getName() + " " + pData.getUrlKey();
                i.putExtra(Intent.EXTRA_SUBJECT, "Check out this " + pData.getName());
                i.putExtra(Intent.EXTRA_TEXT, urlStr);
                startActivity(Intent.createChooser(i, "Share in..."));

                break;

            case R.id.faq_heading:

                // The section's current visibility is its open or closed state. The indicator
                // arrow is switched to match: point_up when open, point_down when closed.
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

            case R.id.review_details_heading:
                // The login prompt appears only when the no-review layout is showing and there is
                // no stored customer id. Existing reviews open without a login.
                if (findViewById(R.id.no_review_layout).getVisibility() == View.VISIBLE && (cache.getString("CUSTOMER_ID") == null || cache.getString("CUSTOMER_ID").isEmpty())) {
                    showAlertDialogForLogin();
                } else {
                    intent = new Intent(getApplicationContext(), ProductReviewActivity.class);
                    // The product travels as JSON, so ProductReviewActivity must parse the same
                    // ProductListData shape.
                    intent.putExtra("Product", new Gson().toJson(productList));
                    intent.putExtra("Rating", reviewRating);
                    startActivity(intent);
                    overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                }

                break;

            // The amount field is set and the highlight moves from priceButton to this view.
            // priceButton must already hold a view before the first preset tap. Validation reruns
            // so the amount error reflects the new value.
            case R.id.fifty_dollars:
                mAmount.setText("50");
                view.setBackgroundResource(R.drawable.custom_border_price_selected);
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                priceButton = view;
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                break;

            case R.id.thirty_dollars:
                mAmount.setText("30");
                view.setBackgroundResource(R.drawable.custom_border_price_selected);
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                priceButton = view;
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                break;

            case R.id.one_hundred_dollars:
                mAmount.setText("100");
                view.setBackgroundResource(R.drawable.custom_border_price_selected);
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                priceButton = view;
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                break;

            case R.id.ten_dollars:
                mAmount.setText("10");
                view.setBackgroundResource(R.drawable.custom_border_price_selected);
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                priceButton = view;
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                break;

            // The previous button is deselected before this one is highlighted, so tapping the
            // already selected button leaves it highlighted.
            case R.id.three_hundred_dollars:
                mAmount.setText("300");
                priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
                priceButton = view;
                view.setBackgroundResource(R.drawable.custom_border_price_selected);
                ValidationUtils.validateEditText(mAmount, mAmountError, 2, this);
                break;

            case R.id.notify_button:
                addNotify(0);
                break;
        }
    }


    /**
     * Finishes with RESULT_OK through the shared-element exit transition.
     */
    public void animateImage() {
        Intent intent = new Intent();
        intent.putExtra("Variation", 1);
        setResult(Activity.RESULT_OK);
        finishAfterTransition();
    }

    /**
     * false jumps straight to the page without a smooth scroll.
     */
    public void setPagerItem(int item) {
        mPager.setCurrentItem(item, false);
    }

    // Resolves a redirect link and opens it as a product, a category listing or a web page
    final void getDeeplink(String url, final String fullLink) {

        // The progress dialog is dismissed on the category, web and unsuccessful paths. On the
        // product path it is left open while getProductDetails runs.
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
                        // The resolved target is read from the "link" entry of the response data
                        // map.
                        String linkUrl = (String) deeplinkResponse.getData().get("link");

                        Uri u = Uri.parse(linkUrl);
                        // product_id wins over category when a link carries both. If neither is
                        // present, the web view gets the original fullLink, not the resolved link.
                        String id = u.getQueryParameter("product_id");
                        String pid = u.getQueryParameter("category");
                        u.getQueryParameter("title");

                        if (id != null && !id.isEmpty()) {
                            // The current product is pushed before the linked one loads, so the
                            // back button returns here through the history branch instead of
                            // closing the screen.
                            productHistory.add(entityId);

                            getProductDetails(id, 0, false);
                        } else if (pid != null && !pid.isEmpty()) {

                                pDialog.dismissShowpoDialogNew();

                                Intent intent = new Intent(ProductDetailActivity.this, MainActivity.class);
                                // The resolved link is handed to the listing tab and this screen
                                // is finished, so back does not return to this product.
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
     * Whichever of the three like buttons fired, all three are set to the same state so they stay
     * in sync.
     */
    @Override
    public void liked(LikeButton likeButton) {

        addItemToFavorites();
        mFaveBtn.setLiked(true);
        mFaveBtn1.setLiked(true);
        mFaveBtn2.setLiked(true);

    }

    /**
     * Mirrors liked: favorites are updated first, then every button is cleared.
     */
    @Override
    public void unLiked(LikeButton likeButton) {

        removeItemFromFavorites();
        mFaveBtn.setLiked(false);
        mFaveBtn1.setLiked(false);
        mFaveBtn2.setLiked(false);

    }
}
