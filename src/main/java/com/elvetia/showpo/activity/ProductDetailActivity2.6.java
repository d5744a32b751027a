package com.elvetia.showpo.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.emarsys.Emarsys;
import com.emarsys.predict.api.model.PredictCartItem;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.CartListData;
import com.elvetia.showpo.model.CartListItem;
import com.elvetia.showpo.model.CartProduct;
import com.elvetia.showpo.model.GeneralResponse;
import com.elvetia.showpo.model.ProductDetailsData;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;
import com.visenze.visearch.android.ViSearch;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Product detail screen. Every request here sends store_id and token read from the cache, and the
 * retry count starts at 0 from the caller.
 */
public class ProductDetailActivity2 extends AppCompatActivity implements View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher {
    private Cache cache;
    private static String TAG = ProductDetailActivity2.class.getSimpleName();
    private ProductDetailsData pData = new ProductDetailsData();
    private ProgressDialogUtils pDialog;
    private View mAddToCartBtn;
    private String itemId = "";
    String product_id = "", product_parent_id = "";
    private boolean isVisual = false, fromSwipe=false, fromReco=false;
    private AppEventsLogger mLogger;
    private EditText mAmount, mSenderName, mSenderEmail, mRecipientName, mRecipientEmail, mMessage, edittext;







    /**
     * Sends the gift card form for itemId. A "success" status closes the screen, and an "error"
     * status toasts the server message.
     */
    private void updateGiftcard(final int retries) {
        Map<String, Object> params = new HashMap<>();
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("token", cache.getString("API_TOKEN"));
        Map<String, Object> giftCardData = new HashMap<>();
        // An empty or non-numeric amount makes Float.valueOf throw here, before any request is
        // built or the dialog shown.
        Float amount = Float.valueOf(mAmount.getText().toString());
        giftCardData.put("giftcard_amount", amount);
        giftCardData.put("giftcard_sender_name", mSenderName.getText().toString());
        giftCardData.put("giftcard_sender_email", mSenderEmail.getText().toString());
        giftCardData.put("giftcard_recipient_name", mRecipientName.getText().toString());
        giftCardData.put("giftcard_recipient_email", mRecipientEmail.getText().toString());
        giftCardData.put("giftcard_message", mMessage.getText().toString());
        String giftcard_scheduled_date = edittext.getText().toString();
        // "Today" in any letter case, or an empty field, becomes the current date as dd-MM-yyyy
        // with zero-padded day and month. Any other text is sent exactly as typed.
        if (giftcard_scheduled_date.equalsIgnoreCase("Today") || giftcard_scheduled_date.isEmpty()) {
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date currentDate = new Date();
            giftcard_scheduled_date = dateFormat.format(currentDate);
        }
        giftCardData.put("giftcard_scheduled_date", giftcard_scheduled_date);
        giftCardData.put("item_id", itemId);
        params.put("giftcardData", giftCardData);

        Call<GeneralResponse> call = ApiClient.getClient(this, "").create(ProductsApi.class).updateGiftcard(params);
        pDialog.showpoDialog();
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {

                if (response.isSuccessful()) {
                    // Gson encodes a String as a quoted JSON literal, so the regex strips only the
                    // outer quotes. For example, success becomes "success" and then success again.
                    // Inner quotes stay escaped.
                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                    new Gson().toJson(response.body());
                    Log.d(TAG, "|SUCCESS| >> success " + status);
                    boolean success = (status.equals("success")) ? true : false;
                    Log.d(TAG, "|SUCCESS| >> success condition " + success);

                    if (status.equals("error")) {
                        pDialog.dismissShowpoDialogNew();
                        Toast.makeText(getApplicationContext(), new Gson().toJson(response.body().getMessage()), Toast.LENGTH_SHORT).show();

                    } else if (status.equals("success")) {
                        pDialog.dismissShowpoDialogNew();
                        ProductDetailActivity2.this.finish();
                    }


                } else {
                    // Non-2xx responses are retried up to three more times. Each retry shows the
                    // dialog again before its own request.
                    if (retries < 3)
                        updateGiftcard(retries + 1);
                    else
                        pDialog.dismissShowpoDialogNew();

                }

            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {


            }
        });
    }

    /**
     * Adds one unit to the cart. A null or empty simple or configurable id falls back to
     * product_id or product_parent_id.
     */
    private void addToCart(final int retries, String simpleproductID, String configProductID) {
        try {
            Map<String, String> products = new HashMap<String, String>();
            if(simpleproductID!=null && !simpleproductID.isEmpty()) {
                products.put("product_id", simpleproductID);
            }else{
                products.put("product_id", product_id);
            }
            if(configProductID!=null && !configProductID.isEmpty()) {
                products.put("parent_id", configProductID);
            }else{
                products.put("parent_id", product_parent_id);
            }

            // The quantity is always one per add.
            products.put("qty", "1");

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("store_id", cache.getString("WEBSITE_ID"));
            params.put("token", cache.getString("API_TOKEN"));
            params.put("product", products);

            final Call<CartProduct> call = ApiClient.getClient(this, "").create(ProductsApi.class).add(params);
            // The dialog is shown twice. The error, success, onFailure and catch paths each
            // dismiss twice to match, so keep these calls paired.
            pDialog.showpoDialog();
            pDialog.showpoDialog();
            Log.d(TAG, "addToCart params >> " + products);
            call.enqueue(new Callback<CartProduct>() {
                @Override
                public void onResponse(@NonNull Call<CartProduct> call, @NonNull Response<CartProduct> response) {

                    if (response.isSuccessful()) {
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> " + new Gson().toJson(response.body()));
                        String status = response.body().getStatus().trim().replaceAll("^\"|\"$", "");
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> success " + status);
                        boolean success = status.equals("success");
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> success condition " + success);

                        if (status.equals("error")) {
                            pDialog.dismissShowpoDialogNew();
                            pDialog.dismissShowpoDialogNew();

                            String message = "";
                            String title = "";
                            // The title is read only when messages are present. The alert is shown
                            // either way, possibly with both strings empty.
                            if (response.body().getMessages() != null) {
                                message = response.body().getMessages();

                                if (response.body().getError() != null && response.body().getError().containsKey("title")) {
                                    title = (String) response.body().getError().get("title");
                                }
                            }

                            ShowpoApplication.getInstance().createAlertDialog(title, message, ProductDetailActivity2.this);
                        } else if (status.equals("success")) {
                            // Saved before the cart data is processed, so the flag is set even if
                            // a later step throws.
                            cache.save("SHOW_BAG_POP_UP", true);


                            ArrayList<CartListData> cls = response.body().getData();
                            int itemsQty = 0;
                            for (int y = 0; y < cls.size(); y++) {

                                CartListData dat = cls.get(y);
                                // Cart tracking runs per cart entry and only while the switch is
                                // on. Its exceptions are caught so the badge and dialog updates
                                // below still happen.
                                if(cache.getBooleanApplication("emarsysEngageSwitch2")){
                                    try {
                                        if(dat.getItems().size()>0) {
                                            List<PredictCartItem> cartItems = new ArrayList<>();
                                            List<CartListItem> items = dat.getItems();
                                            for (CartListItem item : items) {
                                                // Unit price is the line total divided by the
                                                // quantity: "59.90" over "2" gives 29.95 each, with
                                                // qty 2.0. A qty of "0" gives Infinity (or NaN for
                                                // 0/0) rather than an exception. Unparsable text
                                                // throws, and the catch below skips tracking for
                                                // this cart entry.
                                                double itemSubtotal = Double.parseDouble(item.getLine_total());
                                                double qtyOrdered = Double.parseDouble(item.getQty());
                                                PredictCartItem cartItem = new PredictCartItem(item.getSku(), itemSubtotal / qtyOrdered, qtyOrdered);
                                                cartItems.add(cartItem);
                                            }
                                            Emarsys.getPredict().trackCart(cartItems);
                                        }
                                    }catch (Exception err){
                                        Log.e("Track CartException",err.getMessage());
                                    }
                                }




                                // This runs per cart entry, so the free-shipping view ends up
                                // reflecting the last entry.
                                String msg = ResourceHelper.freeShippingMessage(ProductDetailActivity2.this, dat.getParcelTotal(), StringHelper.getCurrencySign(dat.getQuote_currency_code()));
                                if (msg != null && !msg.isEmpty()) {
                                    TextView tv_msg = findViewById(R.id.free_shipping_message);
                                    // An already visible message only gets new text. The expand
                                    // animation runs only when the view is not yet showing.
                                    if (tv_msg.getVisibility() == View.VISIBLE) {
                                        tv_msg.setText(msg);
                                    } else {
                                        tv_msg.setText(msg);
                                        expand(tv_msg);
                                    }
                                } else {
                                    TextView tv_msg = findViewById(R.id.free_shipping_message);
                                    tv_msg.setVisibility(View.GONE);
                                }


                                // This is overwritten on every pass, so only the last cart entry's
                                // count survives. The cast truncates, so "3.0" gives 3 and "2.9"
                                // gives 2.
                                itemsQty = (int) Double.parseDouble(cls.get(y).getItems_qty());
                            }
                            // The count is stored as text, and tabs and badge are redrawn from it.
                            String text = String.valueOf(itemsQty);
                            cache.save("CART_ITEM_COUNT", text);
                            setupBottomTabs();
                            MainActivity.setupCartBadge();

                            pDialog.dismissShowpoDialogNew();
                            pDialog.dismissShowpoDialogNew();
                            displayAddDialog(0);
                            // This fetches the cart again so the stored count matches the server
                            // after the add.
                            getCartList();

                            /*Analytics*/
                            Bundle bundle = new Bundle();
                            Map<String, Object> bundleFacebook = new HashMap<>();
                            Bundle bundleFireBase = new Bundle();
                            bundle.putString("id", pData.getSku());
                            bundle.putString("name", pData.getName());
                            bundle.putString("currencyCode", pData.getCurrency());
                            bundle.putString("currency", pData.getCurrency());
                            if(pData.getAttribute_set_name()!=null && !pData.getAttribute_set_name().isEmpty()) {
                                bundle.putString("category", pData.getAttribute_set_name());
                                bundleFireBase.putString("item_category", pData.getAttribute_set_name());
                            }

                            // The id reported to analytics matches the one sent in the request,
                            // using the same fallback rule.
                            if(simpleproductID!=null && !simpleproductID.isEmpty()) {
                                ResourceHelper.sendAddToCartEinstein(simpleproductID, "1", ProductDetailActivity2.this);
                                bundle.putString("product_id", simpleproductID);
                                bundleFacebook.put("Product ID", simpleproductID);
                            }else{
                                ResourceHelper.sendAddToCartEinstein(product_id, "1", ProductDetailActivity2.this);
                                bundle.putString("product_id", product_id);
                                bundleFacebook.put("Product ID", product_id);
                            }


                            bundleFacebook.put("Product Name", pData.getName());

                            bundleFireBase.putString("item_name", pData.getName());
                            bundleFireBase.putString("item_id", pData.getAnalyticsProductId());
                            bundleFireBase.putString("sku", pData.getSku());
                            bundleFireBase.putDouble("price", pData.getPrice());
                            bundleFireBase.putString("currency", pData.getCurrency());
                            if (pData.getTrackingAttributes() != null) {
                                String color = (String) pData.getTrackingAttributes().get("color");
                                if(color!=null && !color.isEmpty()) {
                                    bundle.putString("variant", color);
                                }
                                String model = (String) pData.getTrackingAttributes().get("model");
                                if(model!=null && !model.isEmpty()) {
                                    bundle.putString("dimension8", model);
                                }
                            }
                            // When on sale, the Facebook amount uses the special price; otherwise
                            // it uses the regular price.
                            if (pData.isOnSale())
                                bundleFacebook.put("Amount", Float.valueOf(pData.getSpecialPrice()));
                            else
                                bundleFacebook.put("Amount", (float) pData.getPrice());


                            if (mLogger != null) {
                                mLogger.logEvent("fb_mobile_add_to_cart", bundle);
                            }

                            // The generic add_to_cart event is logged before any source flag is
                            // added, so it never carries one. At most one source event follows, in
                            // priority reco, then swipe, then visual search.
                            ShowpoApplication.mFirebaseAnalytics.logEvent("add_to_cart", bundleFireBase);
                            if (fromReco) {
                                bundleFireBase.putBoolean("pdp_reco", true);
                                ShowpoApplication.mFirebaseAnalytics.logEvent("pdp_reco_add_to_cart", bundleFireBase);
                            } else if (fromSwipe) {
                                bundleFireBase.putBoolean("pdp_swipe", true);
                                ShowpoApplication.mFirebaseAnalytics.logEvent("pdp_swipe_add_to_cart", bundleFireBase);
                            } else if (isVisual) {
                                bundleFireBase.putBoolean("visual_search", true);
                                ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_add_to_cart", bundleFireBase);
                            }
                        }

                        // Reached for any successful HTTP response, including statuses other than
                        // "error" and "success".
                        mAddToCartBtn.setEnabled(true);

                    } else {
                        // Only unsuccessful HTTP responses retry, up to three more attempts with
                        // the same ids (four calls in all starting from 0). Transport errors go to
                        // onFailure instead.
                        if (retries < 3)
                            addToCart(retries + 1, simpleproductID, configProductID);
                        else
                            mAddToCartBtn.setEnabled(true);
                    }
                }

                @Override
                public void onFailure(Call<CartProduct> call, Throwable t) {
                    Log.d(TAG, "|FAILED| >> " + t.toString());
                    // The button and dialog are restored before the alert so the user can try
                    // again.
                    mAddToCartBtn.setEnabled(true);
                    pDialog.dismissShowpoDialogNew();
                    pDialog.dismissShowpoDialogNew();
                    ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", ProductDetailActivity2.this);
                }
            });
        }catch (Exception ex){
            Log.e(TAG,"Error "+ex.getMessage());
            mAddToCartBtn.setEnabled(true);
            pDialog.dismissShowpoDialogNew();
            pDialog.dismissShowpoDialogNew();
            ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", ProductDetailActivity2.this);
        }



    }

    /**
     * Refreshes the stored cart count with no retry. As above, the last entry's count wins.
     */
    private void getCartList() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        Call<CartProduct> call = ApiClient.getClient(this, "").create(ProductsApi.class).getCartList(params);
        Log.d(TAG, "ProductDetailActivity - cartList params >> store_id=" + params.get("store_id"));
        call.enqueue(new Callback<CartProduct>() {
            @Override
            public void onResponse(@NonNull Call<CartProduct> call, @NonNull Response<CartProduct> response) {

                try {
                    // A null body throws here, and the catch dismisses the dialog.
                    ArrayList<CartListData> cls = response.body().getData();
                    int itemsQty = 0;
                    for (int y = 0; y < cls.size(); y++) {
                        itemsQty = (int) Double.parseDouble(cls.get(y).getItems_qty());
                    }
                    String text = String.valueOf(itemsQty);
                    cache.save("CART_ITEM_COUNT", text);
                    setupBottomTabs();
                    MainActivity.setupCartBadge();


                } catch (Exception e) {
                    pDialog.dismissShowpoDialogNew();
                    Log.e("Exception", e.toString());
                }

            }

            @Override
            public void onFailure(Call<CartProduct> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
                Log.d(TAG, "onFailure");
                Log.d(TAG, "error >>" + t);
            }
        });
    }

    /**
     * Requests a restock notification for product_id to the cached user email.
     */
    private void addNotify(final int retries) {
        Map<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("email", cache.getString("USER_EMAIL"));
        params.put("product_id", product_id);

        Call<GeneralResponse> call = ApiClient.getClient(this, "").create(ProductsApi.class).addNotifyProduct(params);
        pDialog.showpoDialog();
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {

                if (response.isSuccessful()) {
                    ArrayList<Object> notify = (ArrayList<Object>) response.body().getData();
                    if (notify.size() > 0) {
                        // Success is a case-sensitive substring match on the first element's text.
                        // An empty data list shows no toast, but the dialog is still dismissed.
                        if (notify.get(0).toString().contains("Success")) {

                            Toast.makeText(getApplicationContext(), "Product notification added.", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getApplicationContext(), "Product notification failed.", Toast.LENGTH_SHORT).show();

                        }


                    }
                    pDialog.dismissShowpoDialogNew();

                } else {
                    if (retries < 3)
                        addNotify(retries + 1);
                    else
                        pDialog.dismissShowpoDialogNew();
                }

            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();

            }
        });
    }


}
