package com.elvetia.showpo.activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.BatchProductDetailsResponse;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.utils.StringHelper;
import com.visenze.visearch.android.ResultList;
import com.visenze.visearch.android.ViSearch;
import com.visenze.visearch.android.model.ImageResult;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Product detail screen. It fills recommender rows from image search results and batch product
 * lookups, logs recommender view, scroll and click events, and shows the loyalty reminder and help
 * dialogs.
 */
public class ProductDetailActivity2 extends AppCompatActivity implements View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher {
    ArrayList<String> productHistory = new ArrayList<>();
    private ScrollView mActivityScroller;
    private LinearLayout mEmarsysContainer;
    private LinearLayout mEmarsysLayout2;
    private HorizontalScrollView mEmarsysScroller2;
    private LinearLayout mEmarsysContainer2;
    private LinearLayout mEmarsysContainer3;
    private LinearLayout mEmarsysLayout3;
    private HorizontalScrollView mEmarsysScroller3;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener;
    private String analyticsProductId = "";
    private String entityId = "";
    private String entityName = "";

    private boolean fromSwipe = false;
    private boolean fromReco = false;
    private int recommender_variation;
    private Cache cache;

    /**
     * Loads product details for ids and fills one recommender row: container holds the section,
     * layout holds the cards, text is its title and scroller is its horizontal scroll view. pos is
     * passed on to setBackgroundRecommender.
     */
    private void getBatchProductsYMLT(ArrayList<String> ids, int variant, int pos, LinearLayout container, LinearLayout layout, TextView text, HorizontalScrollView scroller) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("token", cache.getString("API_TOKEN"));
        request.put("store_id", cache.getString("WEBSITE_ID"));
        request.put("product_ids", ids);

        Call<BatchProductDetailsResponse> registerCall = ApiClient.getClient(this, "").create(ProductsApi.class).getBatchProductDetails(request);
        registerCall.enqueue(new Callback<BatchProductDetailsResponse>() {

            @Override
            public void onResponse(@NonNull Call<BatchProductDetailsResponse> call, @NonNull Response<BatchProductDetailsResponse> response) {
                // A null body, a non-success status, or a failed call leaves the section exactly
                // as it was.
                if (response.body() != null) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {

                        ArrayList<ProductListData> data = response.body().getData();
                        
                        if (!data.isEmpty()) {
                            // Clears cards from any earlier load so a repeated response does not
                            // stack duplicates in the same row.
                            layout.removeAllViews();
                            text.setText("You Might Like These");

                            // cap the number of products shown in the recommender
                            int c = 0;
                            // The remote config value caps how many cards are inflated. With a
                            // limit of 4 and 10 products, only the first 4 are added.
                            long limit = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("styleWithCount");
                            for (ProductListData item : data) {

                                if (c >= limit) {
                                    break;
                                }
                                c++;
                                View view = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_gray, null);

                                ImageView product_image = view.findViewById(R.id.image_view);
                                TextView product_desc = view.findViewById(R.id.prod_description);
                                TextView product_price = view.findViewById(R.id.prod_price);
                                TextView product_sale_price = view.findViewById(R.id.sale_price);

                                LikeButton favorite_action = view.findViewById(R.id.fave_action);
                                View transparent_bg = view.findViewById(R.id.transparent_bg);
                                transparent_bg.setVisibility(View.GONE);

                                // The saved favourite state is applied before the like listener is
                                // attached.
                                setFavoriteActiveItem(item.getEntity_id(), favorite_action);
                                favorite_action.setOnLikeListener(new OnLikeListener() {
                                    @Override
                                    public void liked(LikeButton likeButton) {
                                        addItemToFavorites(item);
                                    }

                                    @Override
                                    public void unLiked(LikeButton likeButton) {
                                        removeItemFromFavorites(item);
                                    }
                                });

                                // The regular price is parsed as a Double and the sale price as a
                                // Float, both formatted to two decimals, so 49.5 becomes "49.50".
                                // The decimal separator follows the default locale.
                                product_price.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", Double.valueOf(item.getPrice())));
                                // On sale, the regular price is struck through and greyed and the
                                // special price is shown. Otherwise the strike flag is cleared and
                                // the sale view is hidden.
                                if (item.isOnSale()) {
                                    product_price.setTextColor(getResources().getColor(R.color.graphite));
                                    product_price.setPaintFlags(product_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                    product_sale_price.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                                    product_sale_price.setVisibility(View.VISIBLE);
                                } else {
                                    product_price.setTextColor(getResources().getColor(R.color.solidblack));
                                    product_price.setPaintFlags(product_price.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                                    product_sale_price.setVisibility(View.GONE);
                                }

                                ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), product_image, 5);
                                product_desc.setText(item.getName());

                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // At this point entityId still holds the product being
                                        // left, so it is pushed onto productHistory before the
                                        // clicked product is requested.
                                        productHistory.add(entityId);

                                        Bundle params = new Bundle();
                                        params.putString("recommendation_product_id", item.getEntity_id());
                                        params.putString("recommendation_product_name", item.getName());
                                        params.putString("source_product_id", analyticsProductId);
                                        params.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_click", params);

                                        // Marks the next load as coming from a recommendation and
                                        // not from a swipe. Both flags are set before
                                        // getProductDetails runs.
                                        fromReco = true;
                                        fromSwipe = false;
                                        getProductDetails(item.getEntity_id(), 0, false);
                                    }
                                });

                                layout.addView(view);
                            }

                            // A limit of 0 or less adds no cards and hides the whole section, even
                            // though the response had data.
                            if (limit <= 0) {
                                container.setVisibility(View.GONE);
                            } else {
                                container.setVisibility(View.VISIBLE);
                            }

                            setBackgroundRecommender(pos);

                            // Each successful response replaces mVisibilityListener and registers
                            // a new listener on the activity scroller.
                            mVisibilityListener = new ViewTreeObserver.OnScrollChangedListener() {
                                @Override
                                public void onScrollChanged() {
                                    if (container.isShown()) {
                                        Rect productContainerRect = new Rect();
                                        container.getGlobalVisibleRect(productContainerRect);

                                        // Logs the view once more than 49% of the container's area
                                        // is on screen. For example, a visible rect of 1000x300
                                        // inside a 1000x500 container gives 300000 * 100.0 /
                                        // 500000 = 60%.
                                        double percentageGlobalVisible = (productContainerRect.width()) * (productContainerRect.height()) * 100.0 / (container.getWidth() * container.getHeight());
                                        if (percentageGlobalVisible > 49.0 && percentageGlobalVisible < 100) {
                                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                            }
                                            Bundle params = new Bundle();
                                            params.putString("recommender_name", "visenze");
                                            params.putString("source_product_id", analyticsProductId);
                                            params.putString("source_product_name", entityName);
                                            ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_view", params);

                                            if (mActivityScroller != null) {
                                                // Inside the anonymous listener, this is the
                                                // listener itself, so it unregisters after its first
                                                // logged view and the view event is sent at most
                                                // once per listener.
                                                mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                            }

                                        }
                                    } else {
                                        // When the container is not shown, the listener stops
                                        // watching entirely, so a section hidden at that moment is
                                        // never logged as viewed.
                                        if (mActivityScroller != null) {
                                            mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                        }
                                    }
                                }
                            };

                            mActivityScroller.getViewTreeObserver().addOnScrollChangedListener(mVisibilityListener);

                            scroller.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (v.getScrollX() > 0) {
                                        if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                        }

                                        Bundle params = new Bundle();
                                        params.putString("recommender_name", "visenze");
                                        params.putString("source_product_id", analyticsProductId);
                                        params.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_pdp_scroll", params);

                                        // Removing the touch listener after the first touch with
                                        // horizontal scroll means the scroll event is logged once
                                        // per loaded section.
                                        scroller.setOnTouchListener(null);
                                    }
                                    // Returning false leaves the touch unconsumed, so the
                                    // HorizontalScrollView still scrolls normally.
                                    return false;
                                }
                            });
                        } else {
                            // An empty product list hides both the section and the shared
                            // see_similar_text title.
                            container.setVisibility(View.GONE);

                            View recommender_title = findViewById(R.id.see_similar_text);
                            recommender_title.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BatchProductDetailsResponse> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Repaints only mEmarsysContainer and mEmarsysContainer3, choosing between the concrete colour
     * and no background based on which sections are visible. mEmarsysContainer2 is never
     * repainted, and a pos outside 1 to 3 changes nothing.
     */
    private void setBackgroundRecommender(int pos) {
        switch (pos) {
            case 1:
                if (mEmarsysContainer.getVisibility() == View.VISIBLE && mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                    mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.concrete));
                    mEmarsysContainer3.setBackground(null);
                } else if (mEmarsysContainer.getVisibility() == View.VISIBLE || mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                    mEmarsysContainer.setBackground(null);
                    mEmarsysContainer3.setBackground(null);
                } else {
                    mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.concrete));
                    mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.concrete));
                }
                break;
            case 2:
                if (mEmarsysContainer.getVisibility() == View.VISIBLE && mEmarsysContainer2.getVisibility() == View.VISIBLE) {
                    mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.concrete));
                    mEmarsysContainer3.setBackground(null);
                } else if (mEmarsysContainer.getVisibility() == View.VISIBLE) {
                    mEmarsysContainer.setBackground(null);
                    mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.concrete));
                } else if (mEmarsysContainer2.getVisibility() == View.VISIBLE) {
                    mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.concrete));
                    mEmarsysContainer3.setBackground(null);
                } else {
                    mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.concrete));
                }
                break;
            case 3:
                if (mEmarsysContainer2.getVisibility() == View.VISIBLE && mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                    mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.concrete));
                    mEmarsysContainer3.setBackground(null);
                } else if (mEmarsysContainer2.getVisibility() == View.VISIBLE || mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                    mEmarsysContainer.setBackground(null);
                    mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.concrete));
                } else {
                    mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.concrete));
                }
                break;
        }
    }

    private void showRefundidContent() {
        final Dialog mDialog = new Dialog(ProductDetailActivity2.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.photoscroll_layout);

        ImageView image_view = (ImageView) mDialog.findViewById(R.id.photo_image);
        String refundidPDPGuideURL;

        // Store ids 1 to 4 pick a per-region image URL from remote config. Any other id, or an
        // empty or null config value, falls back to the bundled default image.
        if (cache.getString("WEBSITE_ID").equals("1")) {
            refundidPDPGuideURL = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("refundidPDPGuideURLAU");
        } else if (cache.getString("WEBSITE_ID").equals("2")) {
            refundidPDPGuideURL = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("refundidPDPGuideURLUS");
        } else if (cache.getString("WEBSITE_ID").equals("3")) {
            refundidPDPGuideURL = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("refundidPDPGuideURLEU");
        } else if (cache.getString("WEBSITE_ID").equals("4")) {
            refundidPDPGuideURL = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("refundidPDPGuideURLNZ");
        } else {
            refundidPDPGuideURL = "";
        }

        if (refundidPDPGuideURL != null && !refundidPDPGuideURL.isEmpty()) {
            ShowpoApplication.getInstance().loadImageFromUrlIntoView(refundidPDPGuideURL, image_view, 1);
        } else {
            ShowpoApplication.getInstance().loadImageFromUrlIntoView("https://assets.storefront.example/mobile-app-images/pdp_refundid_popup.png", image_view, 1);
        }

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag so content behind the translucent full-screen dialog is not
        // blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.show();

        ImageView close = (ImageView) mDialog.findViewById(R.id.close_dialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    private void showLoyaltyReminder(boolean loyalty) {
        final TextView yotpo = findViewById(R.id.loyalty_reminder);
        // The reminder is shown only when loyalty is false. The matching phrase becomes a
        // clickable, coloured, bold link that opens the rewards screen.
        if (!loyalty) {
            SpannableString content = new SpannableString(getResources().getString(R.string.loyalty_reminder));
            content.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ShowpoApplication.getInstance().showMyRewards(ProductDetailActivity2.this);
                }
            }, content.toString().indexOf("Showpo Rewards"), (content.toString().indexOf("Showpo Rewards") + 14), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rewards_pink)), content.toString().indexOf("Showpo Rewards"), (content.toString().indexOf("Showpo Rewards") + 14), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new StyleSpan(Typeface.BOLD), content.toString().indexOf("Showpo Rewards"), (content.toString().indexOf("Showpo Rewards") + 14), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            yotpo.setText(content);
            yotpo.setLinksClickable(true);
            // LinkMovementMethod is what makes the ClickableSpan respond to taps.
            yotpo.setMovementMethod(LinkMovementMethod.getInstance());
            yotpo.setHighlightColor(getResources().getColor(R.color.rewards_pink));
            yotpo.setVisibility(View.VISIBLE);
        } else {
            yotpo.setVisibility(View.GONE);
        }
    }

    public void checkLoyalty() {
        String countryLoyalty;
        // Maps the store id to a region code, and unknown ids fall back to AU. The region must
        // appear in the remote config string for the reminder to be considered at all.
        if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
            countryLoyalty = "US";
        } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
            countryLoyalty = "EU";
        } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
            countryLoyalty = "NZ";
        } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
            countryLoyalty = "AU";
        } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("5")) {
            countryLoyalty = "UK";
        } else {
            countryLoyalty = "AU";
        }

        // If the region is not enabled, true is passed, which hides the reminder.
        if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("enableYotpoMyRewards").contains(countryLoyalty)) {
            String loyaltyEmail = cache.getString("LOYALTY_CREATED");
            if (loyaltyEmail != null) {
                // LOYALTY_CREATED holds a JSON map keyed by the prefix plus region code. A true
                // value hides the reminder, and a missing cache entry, unparsable map or missing
                // key shows it.
                HashMap<String, Boolean> loyalty = new Gson().fromJson(loyaltyEmail, new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
                if (loyalty != null) {
                    if (loyalty.containsKey("Showpo".concat(countryLoyalty))) {
                        showLoyaltyReminder(loyalty.get("Showpo".concat(countryLoyalty)));
                    } else {
                        showLoyaltyReminder(false);
                    }
                } else {
                    showLoyaltyReminder(false);
                }
            } else {
                showLoyaltyReminder(false);
            }
        } else {
            showLoyaltyReminder(true);
        }
    }

    //region PDP Swipes
    public void showPDPSwipeOnboardingDialog() {
        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.dialog_pdp_swipe);
        // The dialog cannot be cancelled by back or an outside touch, so only the close and
        // dismiss views can close it.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        final View close = alertDialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        final View dismiss = alertDialog.findViewById(R.id.dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.show();
        alertDialog.getWindow().setAttributes(lp);

        Animation animHide = AnimationUtils.loadAnimation(this, R.anim.pop_out);
        // A transparent window background lets the layout's own shape show. The pop_out animation
        // runs on the decor view's first child, which is the dialog content.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((ViewGroup) alertDialog.getWindow().getDecorView()).getChildAt(0).startAnimation(animHide);
    }
    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from request code 99 are handled, and a null or empty product_id is
        // ignored.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                if (data.getStringExtra("product_id") == null || data.getStringExtra("product_id").isEmpty()) {
                    return;
                }

                // Both flags are reset so the next load is treated as a plain navigation, not a
                // swipe or a recommendation.
                fromSwipe = false;
                fromReco = false;
                getProductDetails(data.getStringExtra("product_id"), 0, false);
            }
        }
    }

    @Override
    public void onSearchResult(ResultList response) {
        if (!response.getImageList().isEmpty()) {
            ArrayList<String> productIds = new ArrayList<>();
            for (ImageResult result : response.getImageList()) {
                // Each result's image name is used directly as a product id in the batch request.
                productIds.add(result.getImageName());
            }

            // Variations 0 and 1 both fill the third section, and variation 2 fills the second.
            // Any other variation ignores the results.
            if (recommender_variation == 0) {
                TextView text = findViewById(R.id.recommender_title_3);
                getBatchProducts(productIds, response.getPage(), 2, mEmarsysContainer3, mEmarsysLayout3, text, mEmarsysScroller3);
            } else if (recommender_variation == 1) {
                TextView text = findViewById(R.id.recommender_title_3);
                getBatchProducts(productIds, response.getPage(), 2, mEmarsysContainer3, mEmarsysLayout3, text, mEmarsysScroller3);
            } else if (recommender_variation == 2) {
                TextView text = findViewById(R.id.recommender_title_2);
                getBatchProducts(productIds, response.getPage(), 1, mEmarsysContainer2, mEmarsysLayout2, text, mEmarsysScroller2);
            }
        } else {
            // No matching images hides the section that this variation would have filled.
            if (recommender_variation == 0) {
                mEmarsysContainer3.setVisibility(View.GONE);
            } else if (recommender_variation == 1) {
                mEmarsysContainer3.setVisibility(View.GONE);
            } else if (recommender_variation == 2) {
                mEmarsysContainer2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSearchError(String errorMsg) {
        // Errors and cancellations hide only the third section, whatever the variation.
        mEmarsysContainer3.setVisibility(View.GONE);
    }

    @Override
    public void onSearchCanceled() {
        mEmarsysContainer3.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
