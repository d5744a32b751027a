package com.elvetia.showpo.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.BISResponse;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.ProductDetailsData;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.ProductSizes;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;
import com.elvetia.showpo.utils.ValidationUtils;
import com.visenze.visearch.android.ViSearch;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailActivity2 extends AppCompatActivity implements
        View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher{
    private ProductDetailsData pData = new ProductDetailsData();

    private boolean fromSwipe = false, fromReco = false;

    private TextView mCurrentBISSize;
    private View priceButton;

    private ProgressDialogUtils pDialog;

    private Cache cache;
    private Dialog mBISDialog;

    /**
     * Builds and shows the back-in-stock dialog. A state of 1 asks the user to pick an
     * out-of-stock size; any other state registers the whole item using bProductID. A new dialog
     * is built only when none is showing, so repeated taps never stack two forms.
     */
    private void showBackInStockForm(final String bProductID, final int state) {
        if (mBISDialog == null || !mBISDialog.isShowing()) {
            mBISDialog = new Dialog(this);
            final Dialog dialog = mBISDialog;
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            Window window2 = dialog.getWindow();
            window2.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Window.requestFeature throws once content has been added, so this call must stay
            // above setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_back_in_stock_1);
            dialog.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.close2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.not_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The cached recommendation JSON fills the strip at the top of the form. When the
            // cache is null or empty, or the list has no products, the section is hidden.
            String json = cache.getStringApplication( "BASKET_RECOMMENDATIONS");
            LinearLayout recommenderLayout = (LinearLayout) dialog.findViewById(R.id.recommender_layout);
            LinearLayout recommenderItems = (LinearLayout) dialog.findViewById(R.id.basket_recommender);
            EinsteinRecommendation einsteinRecommendation;
            if (json != null && !json.isEmpty()) {
                Gson gson = new Gson();
                einsteinRecommendation = gson.fromJson(json, EinsteinRecommendation.class);
                ArrayList<ProductListData> productArrayList = einsteinRecommendation.getProducts();

                if (!productArrayList.isEmpty()) {
                    recommenderItems.removeAllViews();
                    // Caps the strip at three items. i is checked before it is incremented, so
                    // with five products the indexes 0, 1 and 2 are added and the fourth pass
                    // breaks.
                    int i = 0;
                    for (final ProductListData item : productArrayList) {
                        if (i > 2) {
                            break;
                        }
                        i++;
                        View itemView = getLayoutInflater().inflate(R.layout.item_gridview_product_basket_einstein, recommenderItems, false);
                        ImageView imageView = (ImageView) itemView.findViewById(R.id.image_view);
                        TextView prodDescription = (TextView) itemView.findViewById(R.id.prod_description);
                        TextView prodPrice = (TextView) itemView.findViewById(R.id.prod_price);
                        TextView prodSalePrice = (TextView) itemView.findViewById(R.id.sale_price);
                        LikeButton likeBtn = (LikeButton) itemView.findViewById(R.id.fave_action);
                        likeBtn.setVisibility(View.GONE);
                        prodPrice.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", item.getPrice()));
                        if (item.isOnSale()) {
                            prodPrice.setTextColor(getResources().getColor(R.color.dark_grey));
                            // OR sets strike-through and the AND with its complement below clears
                            // it, leaving the other paint flags as inflated.
                            prodPrice.setPaintFlags(prodPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            prodSalePrice.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", item.getSpecialPrice()));
                            prodSalePrice.setVisibility(View.VISIBLE);
                        } else {
                            prodPrice.setTextColor(getResources().getColor(R.color.black));
                            prodPrice.setPaintFlags(prodPrice.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                            prodSalePrice.setVisibility(View.GONE);

                        }

                        ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), imageView, 5);
                        prodDescription.setText(item.getName());
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendClickRecommendation(item.getEntity_id(), item.getName(), einsteinRecommendation.getRecoUUID(), einsteinRecommendation.getRecommenderName());
                                BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                                Bundle bundle = new Bundle();
                                bundle.putString("recommendation_product_id", item.getEntity_id());
                                bundle.putString("recommendation_product_name", item.getName());
                                bundle.putString("recommender_name", einsteinRecommendation.getRecommenderName());
                                ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_bis_click", bundle);
                                // The next details load is flagged as coming from a recommendation
                                // rather than a swipe, so both flags are set before
                                // getProductDetails runs.
                                fromReco = true;
                                fromSwipe = false;
                                getProductDetails(item.getEntity_id(), 0, false);
                                dialog.dismiss();

                            }
                        });
                        recommenderItems.addView(itemView);
                    }
                    recommenderLayout.setVisibility(View.VISIBLE);
                } else {
                    recommenderLayout.setVisibility(View.GONE);
                }
            } else {
                recommenderLayout.setVisibility(View.GONE);
            }

            final EditText emailTextView = (EditText) dialog.findViewById(R.id.email);
            View emailLayout = (View) dialog.findViewById(R.id.email_layout);
            // With a stored email the field is hidden but still filled and validated, so the
            // submit check below passes without user input. Not now replaces continue shopping in
            // that case.
            if (cache.getString("USER_EMAIL") != null && !cache.getString("USER_EMAIL").isEmpty()) {
                emailTextView.setText(cache.getString("USER_EMAIL"));
                emailLayout.setVisibility(View.GONE);
                dialog.findViewById(R.id.not_now).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.continue_shopping).setVisibility(View.GONE);
                ValidationUtils.validateEditText(emailTextView, dialog.findViewById(R.id.email_error), 1, this);
            } else {
                emailLayout.setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.not_now).setVisibility(View.GONE);
                dialog.findViewById(R.id.continue_shopping).setVisibility(View.VISIBLE);
            }

            TextView bisTitle = (TextView) dialog.findViewById(R.id.bis_title);

            LinearLayout bisSizeLayout = (LinearLayout) dialog.findViewById(R.id.bis_size_layout);
            // Size mode lists only sizes whose quantity parses to exactly 0. An unparseable
            // quantity keeps the default of 1, so that size counts as in stock and gets no chip.
            if (state == 1) {
                bisTitle.setText("Size Out of Stock?");
                dialog.findViewById(R.id.bis_message).setVisibility(View.VISIBLE);
                ArrayList<ProductSizes> sizes = pData.getChildrenData();
                // The selection is cleared on each build, so a size picked in an earlier dialog
                // cannot be submitted from this one.
                mCurrentBISSize = null;
                bisSizeLayout.removeAllViews();
                FlexboxLayout.LayoutParams lp_tmp = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                FlexboxLayout flToReturn = new FlexboxLayout(this);
                flToReturn.setLayoutParams(lp_tmp);
                // row direction, wrapping, everything centred
                flToReturn.setFlexDirection(0);
                flToReturn.setFlexWrap(1);
                flToReturn.setJustifyContent(2);
                flToReturn.setAlignContent(2);
                flToReturn.setAlignItems(2);
                // The flex row is attached only when there are sizes. Otherwise the layout stays
                // empty and submit fails on the missing selection.
                if (sizes != null && !sizes.isEmpty()) {
                    bisSizeLayout.addView(flToReturn);


                    for (final ProductSizes sp : sizes) {
                        float qty = 1;
                        try {
                            qty = Float.parseFloat(sp.getQty());
                        } catch (Exception ex) {
                        }
                        if (qty == 0) {

                            View view = getLayoutInflater().inflate(R.layout.product_size_item, null);
                            TextView sizeText = view.findViewById(R.id.size_number);
                            String name = (String) sp.getSizes().get("name");

                            // Store "2" prefixes the chip with "US" and a line break, which the
                            // other stores omit.
                            if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                                // Names of three or more characters without parentheses use the
                                // wider chip and are shown verbatim.
                                if (name.length() >= 3 && !name.contains("(") && !name.contains(")")){
                                    view = getLayoutInflater().inflate(R.layout.product_size_item_2, null);
                                    sizeText = view.findViewById(R.id.size_number);
                                    sizeText.setText(name);
                                } else {
                                    String cleanName = "US\n" + name.trim();
                                    // startIndex is one before "(" so the space before it is
                                    // dropped. For example "8 (S)" has "(" at 2 and gives
                                    // substring(0, 1) = "8". With no "(" or "(" at index 0 or 1,
                                    // startIndex is at most 0 and the trimmed full name is shown.
                                    int startIndex = name.indexOf("(") - 1;
                                    if (startIndex > 0) {
                                        cleanName = "US\n" + name.substring(0, startIndex);
                                    }
                                    sizeText.setText(cleanName);
                                }
                            }
                            else {
                                if (name.length() >= 3 && !name.contains("(") && !name.contains(")")){
                                    view = getLayoutInflater().inflate(R.layout.product_size_item_2, null);
                                    sizeText = view.findViewById(R.id.size_number);
                                    sizeText.setText(name);
                                } else {
                                    String cleanName = name.trim();
                                    int startIndex = name.indexOf("(") - 1;
                                    if (startIndex > 0) {
                                        cleanName = name.substring(0, startIndex);
                                    }
                                    sizeText.setText(cleanName);
                                }

                            }
                            // Every chip starts unselected, with black text and the plain circle,
                            // and only the match below is highlighted.
                            sizeText.setTextColor(getResources().getColor(R.color.black));
                            ((RelativeLayout) sizeText.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                            final TextView t = sizeText;

                            // The chip for bProductID is preselected and tagged now, because
                            // submit reads the child id from the selected chip's tag. Other chips
                            // get their tag only when tapped.
                            if (sp.getChildren_id().equalsIgnoreCase(bProductID)) {
                                mCurrentBISSize = sizeText;
                                sizeText.setTag(sp.getChildren_id());
                                ((RelativeLayout) mCurrentBISSize.getParent()).setBackground(ShowpoApplication.getInstance().getBCSplp());
                                sizeText.setTextColor(getResources().getColor(R.color.white));
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only one chip is selected at a time, so the previous one
                                        // is restored to the plain style before the new one is
                                        // highlighted.
                                        if (mCurrentBISSize != null) {
                                            ((RelativeLayout) mCurrentBISSize.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                                            mCurrentBISSize.setTextColor(getResources().getColor(R.color.black));
                                        }
                                        mCurrentBISSize = t;
                                        mCurrentBISSize.setTag(sp.getChildren_id());
                                        ((RelativeLayout) mCurrentBISSize.getParent()).setBackground(ShowpoApplication.getInstance().getBCSplp());
                                        t.setTextColor(getResources().getColor(R.color.white));
                                    }
                                });

                            } else {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mCurrentBISSize != null) {
                                            ((RelativeLayout) mCurrentBISSize.getParent()).setBackground(getResources().getDrawable(R.drawable.background_circle_size));
                                            mCurrentBISSize.setTextColor(getResources().getColor(R.color.black));
                                        }
                                        mCurrentBISSize = t;
                                        mCurrentBISSize.setTag(sp.getChildren_id());
                                        ((RelativeLayout) mCurrentBISSize.getParent()).setBackground(ShowpoApplication.getInstance().getBCSplp());
                                        t.setTextColor(getResources().getColor(R.color.white));
                                    }
                                });
                            }
                            flToReturn.addView(view);
                        }
                    }

                }
            } else {
                bisTitle.setText("Item Out of Stock?");
                dialog.findViewById(R.id.bis_message).setVisibility(View.VISIBLE);
                bisSizeLayout.setVisibility(View.GONE);
                ImageView imageView = (ImageView) dialog.findViewById(R.id.product_image);
                imageView.setVisibility(View.VISIBLE);
                ShowpoApplication.getInstance().loadImageFromUrlCategory(pData.getImage(), imageView,5);
            }

            View close = (View) dialog.findViewById(R.id.close);
            View emailMe = (View) dialog.findViewById(R.id.email_me);

            ValidationUtils.setOnFocusValidationListener(emailTextView, dialog.findViewById(R.id.email_error), 1, this);

            emailMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String email = emailTextView.getText().toString();
                    int errors = 0;
                    // validateEditText adds its count to errors. Size mode also counts a missing
                    // size, so a request is sent only when both are valid.
                    errors += ValidationUtils.validateEditText(emailTextView, dialog.findViewById(R.id.email_error), 1, ProductDetailActivity2.this);
                    if (state == 1) {
                        if (mCurrentBISSize == null) {
                            errors += 1;
                            dialog.findViewById(R.id.size_error).setVisibility(View.VISIBLE);
                        } else {
                            dialog.findViewById(R.id.size_error).setVisibility(View.GONE);
                        }
                    }
                    if (errors == 0) {
                        pDialog.showpoDialog();
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("token", cache.getString("API_TOKEN"));
                        hashMap.put("store_id", cache.getString("WEBSITE_ID"));
                        hashMap.put("email", emailTextView.getText().toString());
                        // Size mode sends the selected chip's child id, which is non-null here
                        // because a null selection was counted as an error. Item mode sends
                        // bProductID, or an empty string when it is null or empty.
                        String bisID = state == 1 ? mCurrentBISSize.getTag().toString() : bProductID != null && !bProductID.isEmpty() ? bProductID : "";
                        hashMap.put("product_id", bisID);
                        final String analyticsBISID = bisID;
                        ProductsApi apiService = ApiClient.getClient(ProductDetailActivity2.this,"").create(ProductsApi.class);
                        Call<BISResponse> call = apiService.postBackInStock(hashMap);
                        call.enqueue(new Callback<BISResponse>() {
                            @Override
                            public void onResponse(Call<BISResponse> call, Response<BISResponse> response) {
                                if (response.isSuccessful()) {
                                    // The thank-you view replaces the form only when the status is
                                    // success and the data holds "result". A successful status
                                    // without "result" leaves the form open. A non-2xx response
                                    // shows nothing and only closes the progress dialog.
                                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                                        if (response.body().getData().containsKey("result")) {

                                            BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("productID", analyticsBISID);
                                            ShowpoApplication.getInstance().setServerKey("");
                                            bundle.putString("hashedEmail", ShowpoApplication.getInstance().getServerKey(emailTextView.getText().toString()));
                                            String websiteId = cache.getString("WEBSITE_ID");
                                            // Maps store ids to analytics names: 2 is US, 3 is EU
                                            // and 4 is NZ. Any other id, including 5, is logged as
                                            // AU.
                                            if (websiteId.equalsIgnoreCase("2"))
                                                bundle.putString("storeID", "ShowpoUS");
                                            else if (websiteId.equalsIgnoreCase("3"))
                                                bundle.putString("storeID", "ShowpoEU");
                                            else if (websiteId.equalsIgnoreCase("4"))
                                                bundle.putString("storeID", "ShowpoNZ");
                                            else
                                                bundle.putString("storeID", "ShowpoAU");

                                            ShowpoApplication.mFirebaseAnalytics.logEvent("back_in_stock_submit", bundle);
                                            dialog.findViewById(R.id.bis_form).setVisibility(View.GONE);
                                            dialog.findViewById(R.id.thank_you).setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // On a non-success status the form is closed first. The
                                        // alert uses the error title, or "Error" when the title is
                                        // missing.
                                        dialog.dismiss();
                                        if (response.body() != null && response.body().getError() != null) {
                                            String errorMessage = response.body().getError().get("title") != null ? response.body().getError().get("title").toString() : "Error";
                                            String msg = response.body().getMessage();
                                            ShowpoApplication.getInstance().createAlertDialog(errorMessage, msg, ProductDetailActivity2.this);
                                        } else {
                                            ShowpoApplication.getInstance().createAlertDialog("", "", ProductDetailActivity2.this);
                                        }
                                    }
                                }
                                // Runs for every response, successful or not, so the progress
                                // dialog never stays up after a reply.
                                pDialog.dismissShowpoDialogNew();
                            }
                            @Override
                            public void onFailure(Call<BISResponse> call, Throwable t) {
                                dialog.dismiss();
                                ShowpoApplication.getInstance().createAlertDialog("","", ProductDetailActivity2.this);
                                pDialog.dismissShowpoDialogNew();
                            }
                        });
                    }

                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Shows a size picker. Tapping an in-stock size adds that child to the cart and closes the
     * sheet.
     */
    public void showBottomSheet() {
        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        final int height = res.getDimensionPixelSize(R.dimen.fifteen_dp_fixed);
        final int count = pData.getChildrenData().size();
        // Each row is treated as four units of fifteen_dp_fixed. The list is capped at 75% of the
        // screen minus eight units. For example, a 2000 px screen with a 45 px unit gives 1500 -
        // 360 = 1140. Six sizes need 6 * 180 = 1080 and fit; seven need 1260 and get a scrolling
        // view of 1140.
        final int maxHeight = (int) (metrics.heightPixels * .75f) - (height*8);
        final BottomSheetDialog dialogSheet = new BottomSheetDialog(this,
                R.style.MyBottomSheetDialogTheme);
        dialogSheet.setContentView(R.layout.cart_bottom_size);
        // The sheet cannot be dragged, so it closes only through cancel, outside taps or a size
        // choice.
        dialogSheet.getBehavior().setDraggable(false);
        dialogSheet.getBehavior().setFitToContents(true);
        dialogSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        final ScrollView scrollView = dialogSheet.findViewById(R.id.scroll_view_dialog);
        final LinearLayout commentSelection = (LinearLayout)dialogSheet.findViewById(R.id.comment_selection);
        dialogSheet.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSheet.dismiss();
            }
        });
        commentSelection.removeAllViews();
        if(count*height*4 > maxHeight) {
            //set scrollView height programmatically
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            // The params object is changed in place, so the new height applies at the next layout,
            // before the sheet is shown.
            params.height = maxHeight;
            scrollView.getLayoutParams().height = maxHeight;
        }
        for(final ProductSizes product : pData.getChildrenData()) {
            View v = getLayoutInflater().inflate(R.layout.item_size_bs, null);
            final ImageView circleSelect = v.findViewById(R.id.select_indicator);
            circleSelect.setBackgroundResource(R.drawable.round_outline);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    circleSelect.setBackgroundResource(R.drawable.round_check);
                    addToCart(0,product.getChildrenId(),pData.getEntity_id());
                    Handler handler = new Handler();
                    // The 100 ms delay lets the check mark show briefly before the sheet closes.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            dialogSheet.dismiss();
                        }
                    }, 100);
                }
            });
            // An unparseable quantity stays at 1, so that size is shown as in stock and can be
            // tapped.
            float qty = 1;
            try {
                qty = Float.parseFloat(product.getQty());
            } catch (Exception ex) {
            }
            final TextView text = v.findViewById(R.id.comment);

            if (qty > 0) {
                v.findViewById(R.id.oos).setVisibility(View.INVISIBLE);
                text.setTextColor(getResources().getColor(R.color.black));
            } else {
                v.findViewById(R.id.oos).setVisibility(View.VISIBLE);
                text.setTextColor(getResources().getColor(R.color.graphite));
                // Removing the listener keeps out-of-stock sizes from being added to the cart.
                v.setOnClickListener(null);
            }
            // Region prefix for numeric sizes. Store ids 1 to 5 map to AU, US, EU, NZ and UK; any
            // other id falls back to AU.
            String text2 = "AU";
            if (cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
                text2 = "AU";
            } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                text2 = "US";
            } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
                text2 = "EU";
            } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
                text2 = "NZ";
            } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("5")) {
                text2 = "UK";
            }

            String name = null;
            // Names with parentheses keep only the first space-separated token, so "8 (S)" becomes
            // "8".
            if (product.getName().contains("(") || product.getName().contains(")")) {
                String[] temp = product.getName().split(" ");
                name = temp[0];
            } else {
                name = product.getName();
            }

            // Only numeric sizes get the region prefix, giving "AU 8". A size such as "S" is shown
            // as it is.
            if(ResourceHelper.isInteger(name) || ResourceHelper.isFloat(name)){
                text.setText(text2 + " " + name);
            } else {
                text.setText(name);
            }
            commentSelection.addView(v);
        }

        dialogSheet.show();

    }

    /**
     * Any edit to a watched field clears the price button's selected style.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if(priceButton!=null) {
            priceButton.setBackgroundResource(R.drawable.custom_border_price_deselected);
        }
    }
}
