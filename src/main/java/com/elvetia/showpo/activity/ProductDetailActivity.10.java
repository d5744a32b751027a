package com.elvetia.showpo.activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.ProductPagerAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.BatchProductDetailsResponse;
import com.elvetia.showpo.model.ProductDetailsData;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.ProductSizes;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;
import com.elvetia.showpo.widget.CustomViewPager;
import com.visenze.visearch.android.ResultList;
import com.visenze.visearch.android.ViSearch;
import com.visenze.visearch.android.model.ImageResult;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Product detail screen. It handles clicks, likes on its own cards, visual-search callbacks and
 * text edits.
 */
public class ProductDetailActivity extends AppCompatActivity implements View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher {

    ArrayList<String> productImages;
    private LinearLayout mEmarsysContainer, mEmarsysContainer2, mEmarsysContainer3;
    private HorizontalScrollView mEmarsysScroller3;
    private CustomViewPager mPager;
    private ScrollView mActivityScroller;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener3;
    private LinearLayout mEmarsysLayout3;
    private Cache cache;
    private TabLayout mTabLayout;
    ArrayList<String> productHistory = new ArrayList<>();
    private View priceButton;
    private ProductDetailsData pData = new ProductDetailsData();
    private Dialog mDialog;
    private String entityId = "";
    private String entityName = "";


    /**
     * Shows a sheet of the product's sizes. Tapping an in-stock size adds it to the cart and
     * closes the sheet.
     */
    public void showBottomSheet() {
        Resources r = getResources();
        DisplayMetrics displayMetrics = r.getDisplayMetrics();
        int heightPadding = r.getDimensionPixelSize(R.dimen.fifteen_dp_fixed);
        int heightListItem = 4 * heightPadding;

        int totalListHeight = pData.getChildrenData().size() * heightListItem;

        //space left for the size list within 75% of the screen
        int maxBottomSheetListHeight = (int) (displayMetrics.heightPixels * 0.75f) - 8 * heightPadding;

        final BottomSheetDialog dialogSheet = new BottomSheetDialog(ProductDetailActivity.this, R.style.MyBottomSheetDialogTheme);
        dialogSheet.setContentView(R.layout.cart_bottom_size);
        // The sheet cannot be dragged and opens fully expanded.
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

        // Empties the size list so it is rebuilt from the current children data each time.
        container.removeAllViews();

        //fix the max height of size list when it does not fit into 75% of the screen
        if (totalListHeight > maxBottomSheetListHeight) {
            scrollViewDialog.getLayoutParams().height = maxBottomSheetListHeight;
        }


        for (ProductSizes product :
                pData.getChildrenData()) {
            View sizeView = getLayoutInflater().inflate(R.layout.item_size_bs, null);
            String size = (String) (product.getSizes().get("name"));
            ImageView outline = sizeView.findViewById(R.id.select_indicator);
            outline.setBackgroundResource(R.drawable.round_outline);
            sizeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                    // Waits 100 ms before dismissing so the check mark is drawn before the sheet
                    // closes. The add-to-cart request has already been started.
                    handler.postDelayed(runnable, 100);
                }
            });
            // Defaults to 1 so a size whose quantity is null or not a number counts as in stock
            // and stays selectable. Only a parsed value of 0 or below marks it out of stock.
            float cartQty = 1.0f;
            try {
                cartQty = Float.parseFloat(product.getQty());
            } catch (Exception e) {

            }
            boolean isInStock = cartQty > 0.0f;
            if (isInStock) {
                View oos_view = (View)sizeView.findViewById(R.id.oos);
                oos_view.setVisibility(View.INVISIBLE);
            } else {
                View oos_view1 = (View)sizeView.findViewById(R.id.oos);
                oos_view1.setVisibility(View.VISIBLE);
                // The click listener is set above for every row and cleared here for out-of-stock
                // rows. Keep this after the listener is set, or sold-out sizes could be added to
                // the cart.
                sizeView.setOnClickListener(null);
            }
            TextView commentText = (TextView) sizeView.findViewById(R.id.comment);
            // Any WEBSITE_ID other than 1 to 4 falls back to the AU prefix.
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

            // For names with brackets, only the text before the first space is shown. For example,
            // "8 (S)" on website 1 becomes "AU 8" and "S (8)" becomes "S". A name with no space is
            // kept whole.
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
     * Any text change deselects the chosen price button.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(priceButton!=null) {
            priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);

        }
    }

    public void showSensitiveContent(){
        // Skips building a second dialog while one is already showing. mDialog holds the last one
        // shown.
        if (mDialog == null || !mDialog.isShowing()) {
            // Create custom dialog object
            final Dialog dialog = new Dialog(ProductDetailActivity.this);
            // Include dialog_sensitive_content.xml file
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_sensitive_content);
            // Not cancelable, so the user has to choose OK or cancel.
            dialog.setCancelable(false);

            // set click handlers for the dialog buttons
            TextView cancelButton = (TextView) dialog.findViewById(R.id.dialog_cancel);

            TextView okButton = (TextView) dialog.findViewById(R.id.dialog_ok);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the consent before rebuilding the pager, so later pages read the saved
                    // flag. The pager is re-created with the last flag false.
                    cache.save("SENSITIVE_CONTENT", true);
                    mPager.setAdapter(new ProductPagerAdapter(ProductDetailActivity.this, productImages, pData.isGiftCard(), false));
                    mTabLayout.setupWithViewPager(mPager, true);
                    dialog.dismiss();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining leaves this product and opens the dashboard tab with no transition
                    // animation.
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
     * Adds one card per product to the given layout. Both branches build the same card.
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

                // Formats the price to two decimals; the sale price below does the same.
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
                        // The current product id is pushed onto the history before loading the
                        // tapped one.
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
     * Fetches details for the given product ids and fills the similar-products row.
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
                // A null body or a status other than "success" (in any letter case) leaves the row
                // unchanged.
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    ArrayList<ProductListData> productList = response.body().getData();
                    if (!productList.isEmpty()) {
                        // Clears earlier cards so a repeated lookup replaces the row instead of
                        // appending to it.
                        mEmarsysLayout3.removeAllViews();
                        ((TextView) findViewById(R.id.recommender_title_3)).setText("SEE SIMILAR");
                        int rcmCounter = 0;

                        for (final ProductListData rs : productList) {
                            // At most six similar products are shown, however many the batch call
                            // returns.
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

                            View transparent_bg = (View) layout.findViewById(R.id.transparent_bg);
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
                                    // Pushes the source product onto the history and logs the
                                    // tapped recommendation against it before switching products.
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

                            // Only one recommender block gets the offwhite background. When blocks
                            // 1 and 2 are both visible, block 3 takes it; when only block 1 is
                            // visible, block 1 takes it; when only block 2 is visible, block 3
                            // takes it; otherwise block 3 stays plain.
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
                            // A new listener is created and registered for every card added in
                            // this loop.
                            mVisibilityListener3 = new ViewTreeObserver.OnScrollChangedListener() {
                                @Override
                                public void onScrollChanged() {
                                    if (mEmarsysContainer3.isShown()) {
                                        Rect scrollBounds = new Rect();
                                        mEmarsysContainer3.getGlobalVisibleRect(scrollBounds);
                                        // Percentage of the container's area that is on screen.
                                        // For example, a 1000x400 container with 1000x250 visible
                                        // gives 62.5, which logs the view event.
                                        double visibilityRatio = scrollBounds.width() * scrollBounds.height() * 100.0 / (mEmarsysContainer3.getWidth() * mEmarsysContainer3.getHeight());

                                        // Logs only when the visible share is above 49 and below
                                        // 100, so a container that is fully on screen does not log
                                        // at this point.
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
                                    // Logs the scroll event only after the row has actually moved.
                                    // It then clears itself, so each product page logs the scroll
                                    // at most once.
                                    int scroll = v.getScrollX();
                                    if (scroll > 0) {
                                        if(BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putString("source_product_id", entityId);
                                        bundle.putString("source_product_name", entityName);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("view_similar_pdp_scroll", bundle);
                                        mEmarsysScroller3.setOnTouchListener(null);
                                    }
                                    // Returns false so the horizontal scroll view still handles
                                    // the touch and scrolls.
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

    @Override
    public void onSearchResult(ResultList resultList) {
        // An empty result, an error or a cancel all hide the similar-products block.
        if(!resultList.getImageList().isEmpty()) {
            ArrayList<String> productSku = new ArrayList<>();
            for(ImageResult l:resultList.getImageList()){
                // Image names from the visual search result are sent as product ids to the batch
                // details call.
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
