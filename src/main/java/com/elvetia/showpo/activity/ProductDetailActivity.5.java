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
import com.google.firebase.analytics.FirebaseAnalytics;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailActivity extends AppCompatActivity implements View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher {
    private static String TAG = ProductDetailActivity.class.getSimpleName();
    private ProgressDialogUtils pDialog;
    private String itemId = "";

    private ProductDetailsData pData = new ProductDetailsData();
    private TextView mAddToCartBtn;

    private EditText mAmount, mSenderName, mSenderEmail, mRecipientName, mRecipientEmail, mMessage;
    private EditText edittext;
    private Cache cache;
    String product_id = "";
    private boolean isVisual = false;
    /**
     * Sends the edited gift card fields for itemId and closes the screen once the server reports
     * success.
     */
    private void updateGiftcard(int retryCount) {
        final HashMap<String, Object> product = new HashMap<>();
        product.put("store_id", cache.getString("WEBSITE_ID"));
        product.put("token", cache.getString("API_TOKEN"));
        HashMap<String, Object> giftcardParams = new HashMap<>();
        // Float.valueOf throws NumberFormatException on an empty or non-numeric amount, and
        // nothing in this method catches it.
        Float amount = Float.valueOf(mAmount.getText().toString());
        giftcardParams.put("giftcard_amount", amount);
        giftcardParams.put("giftcard_sender_name", mSenderName.getText().toString());
        giftcardParams.put("giftcard_sender_email", mSenderEmail.getText().toString());
        giftcardParams.put("giftcard_recipient_name", mRecipientName.getText().toString());
        giftcardParams.put("giftcard_recipient_email", mRecipientEmail.getText().toString());
        giftcardParams.put("giftcard_message", mMessage.getText().toString());
        String currDate = edittext.getText().toString();
        // A scheduled date of "Today" (any case) or an empty one is replaced by the current date
        // in dd-MM-yyyy form.
        if (currDate.equalsIgnoreCase("Today") || currDate.isEmpty()) {
            Date date = new Date();
            String strDateFormat = "dd-MM-yyyy";
            SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat, Locale.getDefault());
            currDate = dateFormat.format(date);
        }
        giftcardParams.put("giftcard_scheduled_date", currDate);

        giftcardParams.put("item_id", itemId);
        product.put("giftcardData", giftcardParams);
        pDialog.showpoDialog();
        ApiClient.getClient(this, "").create(ProductsApi.class).updateGiftcard(product).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                if (response.isSuccessful()) {
                    // Gson turns the trimmed status into a JSON string literal, quotes included,
                    // and the regex strips the outer quotes again. For example, "success" comes
                    // out as success, so it can be compared with the plain words below. A status
                    // that is neither "error" nor "success" takes neither branch.
                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                    String datar = new Gson().toJson(response.body());
                    Log.d(TAG, "|SUCCESS| >> success " + status);
                    Log.d(TAG, "|SUCCESS| >> success condition " + status.equals("success"));
                    if (status.equals("error")) {
                        pDialog.dismissShowpoDialogNew();
                        // The message is JSON-encoded before display, so a text message appears
                        // wrapped in quotes.
                        Toast.makeText(getApplicationContext(), new Gson().toJson(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                    } else if (status.equals("success")) {
                        pDialog.dismissShowpoDialogNew();
                        finish();
                    }

                } else {
                    // A non-2xx response is retried while retryCount is below 3, so starting from
                    // 0 gives at most four requests. Each retry shows the dialog again.
                    if (retryCount < 3) {
                        updateGiftcard(retryCount + 1);
                    } else {
                        pDialog.dismissShowpoDialogNew();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }


    /**
     * Adds one unit of the product to the cart. When the product is a gift card, the gift card
     * form fields are sent along with it.
     */
    private void addToCart(int retryCount, String product_id) {
        try {
            HashMap<String, Object> product = new HashMap<>();
            if (pData.isGiftCard()) {
                Float amount = Float.valueOf(mAmount.getText().toString());
                product.put("giftcard_amount", amount);
                product.put("giftcard_sender_name", mSenderName.getText().toString());
                product.put("giftcard_sender_email", mSenderEmail.getText().toString());
                product.put("giftcard_recipient_name", mRecipientName.getText().toString());
                product.put("giftcard_recipient_email", mRecipientEmail.getText().toString());
                product.put("giftcard_message", mMessage.getText().toString());
                String currDate = edittext.getText().toString();
                // Same date rule as updateGiftcard: "Today" or empty becomes the current date as
                // dd-MM-yyyy.
                if (currDate.equalsIgnoreCase("Today") || currDate.isEmpty()) {
                    Date date = new Date();
                    String strDateFormat = "dd-MM-yyyy";
                    SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat, Locale.getDefault());

                    currDate = dateFormat.format(date);
                }
                product.put("giftcard_scheduled_date", currDate);

            }

            // A non-empty product_id argument takes precedence over the field of the same name.
            if (product_id != null && !product_id.isEmpty()) {
                product.put("product_id", product_id);
            } else {
                product.put("product_id", this.product_id);
            }

            // The quantity is always one and is sent as a string.
            product.put("qty", "1");
            HashMap<String, Object> params = new HashMap<>();
            params.put("store_id", cache.getString("WEBSITE_ID"));
            params.put("token", cache.getString("API_TOKEN"));
            params.put("product", product);
            // The dialog is shown twice here, and the success, error and failure paths below each
            // dismiss it twice to match.
            pDialog.showpoDialog();
            pDialog.showpoDialog();
            Log.d(TAG, "addToCart params >> " + product);
            ApiClient.getClient(this, "").create(ProductsApi.class).add(params).enqueue(new Callback<CartProduct>() {
                @Override
                public void onResponse(@NonNull Call<CartProduct> call, @NonNull Response<CartProduct> response) {
                    if (response.isSuccessful()) {
                        String message = new Gson().toJson(response.message());
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> MESSAGE " + message);
                        String dstatus = new Gson().toJson(response.body().getStatus());
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> STATUS " + dstatus);
                        String dmsg = new Gson().toJson(response.body().getMessages());
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> MESSAGE " + dmsg);
                        // Same quote-stripping as in updateGiftcard: the status is serialised to
                        // JSON and the surrounding quotes are removed before it is compared.
                        String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                        String datar = new Gson().toJson(response.body());
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> success " + status);
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> success condition " + status.equals("success"));
                        if (status.equals("error")) {
                            pDialog.dismissShowpoDialogNew();
                            pDialog.dismissShowpoDialogNew();
                            String message1 = "";
                            String title = "";
                            if (response.body().getMessages() != null) {
                                message1 = response.body().getMessages();
                                // A title is read from the error map only when a message is also
                                // present. Otherwise the alert gets empty strings.
                                if (response.body().getError() != null && response.body().getError().containsKey("title")) {
                                    title = (String) response.body().getError().get("title");
                                }
                            }

                            ShowpoApplication.getInstance().createAlertDialog(title, message1, ProductDetailActivity.this);
                        } else if (status.equals("success")) {
                            // This flag is set only on a successful add.
                            cache.save("SHOW_BAG_POP_UP", true);

                            ArrayList<CartListData> cartPData = response.body().getData();
                            String shippingMessage;
                            String itemCount = "0";
                            // Every cart entry overwrites the shipping banner and itemCount, so
                            // the last entry's values are the ones kept.
                            for (int i = 0; i < cartPData.size(); i++) {
                                CartListData cltData = cartPData.get(i);

                                // Cart items are reported to Emarsys Predict only while the
                                // emarsysEngageSwitch2 flag is set and the entry has items.
                                if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                    try {
                                        if (cltData.getItems().size() > 0) {
                                            List<PredictCartItem> predictCartItems = new ArrayList<>();
                                            for (CartListItem cartListItem : cltData.getItems()) {
                                                // The unit price is derived as line total divided by
                                                // quantity. For example, "59.90" for qty "2" gives
                                                // 29.95 each. A zero quantity gives a non-finite
                                                // double rather than an exception. Parse errors are
                                                // caught below and only logged.
                                                double price = Double.parseDouble(cartListItem.getLine_total());
                                                double quantity = Double.parseDouble(cartListItem.getQty());
                                                PredictCartItem predictCartItem = new PredictCartItem(cartListItem.getSku(), price / quantity, quantity);
                                                predictCartItems.add(predictCartItem);
                                            }

                                            Emarsys.getPredict().trackCart(predictCartItems);
                                        }
                                    } catch (Exception e) {
                                        Log.e("Track CartException", e.getMessage());
                                    }
                                }

                                // A null or empty shipping message hides the banner. A non-empty
                                // one replaces the text and expands the banner only if it is not
                                // already visible.
                                shippingMessage = ResourceHelper.freeShippingMessage(ProductDetailActivity.this, cltData.getParcelTotal(), StringHelper.getCurrencySign(cartPData.get(i).getQuote_currency_code()));
                                if (shippingMessage != null && !shippingMessage.isEmpty()) {
                                    TextView text = (TextView) findViewById(R.id.free_shipping_message);
                                    if (text.getVisibility() == View.VISIBLE) {

                                        text.setText(shippingMessage);
                                    } else {
                                        text.setText(shippingMessage);
                                        expand(text);
                                    }
                                } else {
                                    TextView text = (TextView) findViewById(R.id.free_shipping_message);
                                    text.setVisibility(View.GONE);
                                }
                                String strCount = cartPData.get(i).getItems_qty();
                                // items_qty is parsed as a double and truncated. For example,
                                // "3.0" becomes 3 and "2.7" becomes 2.
                                double dCount = Double.parseDouble(strCount);
                                int count = (int) dCount;
                                itemCount = String.valueOf(count);
                            }


                            // The count is stored before the tabs and cart badge are refreshed.
                            cache.save("CART_ITEM_COUNT", itemCount);

                            setupBottomTabs();

                            MainActivity.setupCartBadge();

                            pDialog.dismissShowpoDialogNew();
                            pDialog.dismissShowpoDialogNew();

                            displayAddDialog(0);
                            // The cart is fetched again after the add so the stored count is
                            // refreshed from a separate request.
                            getCartList();

                            HashMap<String, Object> analyticParams = new HashMap<>();
                            Bundle bundle = new Bundle();
                            if (pData.getAttribute_set_name() != null && !pData.getAttribute_set_name().isEmpty()) {
                                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, pData.getAttribute_set_name());
                            }
                            // The same choice of product_id as when the request was built is used
                            // for the Einstein event and the analytics map.
                            if (product_id != null && !product_id.isEmpty()) {
                                ResourceHelper.sendAddToCartEinstein(product_id, "1", ProductDetailActivity.this);

                                analyticParams.put("Product ID", product_id);

                            } else {
                                ResourceHelper.sendAddToCartEinstein(ProductDetailActivity.this.product_id, "1", ProductDetailActivity.this);
                                analyticParams.put("Product ID", ProductDetailActivity.this.product_id);

                            }

                            analyticParams.put("Product Name", pData.getName());
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, pData.getName());
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, pData.getAnalyticsProductId());

                            bundle.putString("sku", pData.getSku());
                            bundle.putDouble(FirebaseAnalytics.Param.PRICE, pData.getPrice());
                            bundle.putString(FirebaseAnalytics.Param.CURRENCY, pData.getCurrency());
                            String color = (String) pData.getTrackingAttributes().get("color");
                            if (color != null && !color.isEmpty()) {
                            }
                            String model = (String) pData.getTrackingAttributes().get("model");
                            if (model != null && !model.isEmpty()) {
                            }

                            // Amount is the special price while the product is on sale, otherwise
                            // the regular price as a float.
                            if (pData.isOnSale()) {
                                analyticParams.put("Amount", pData.getSpecialPrice());
                            } else {
                                analyticParams.put("Amount", (float) pData.getPrice());
                            }

                            // The ADD_TO_CART event is logged before visual_search is added to the
                            // bundle, so only the separate visual_search_add_to_cart event carries
                            // that flag.
                            ShowpoApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
                            if (isVisual) {
                                bundle.putBoolean("visual_search", true);
                                ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_add_to_cart", bundle);
                            }

                        }
                            // The button is re-enabled after any 2xx response, whatever its status
                            // value.
                            mAddToCartBtn.setEnabled(true);

                    } else {
                        // Non-2xx responses are resent while retryCount is below 3, and the button
                        // is re-enabled only once retries run out.
                        if (retryCount < 3) {
                            addToCart(retryCount + 1, product_id);
                        } else {
                            mAddToCartBtn.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CartProduct> call, Throwable t) {
                    Log.d(TAG, "|FAILED| >> " + t.toString());
                    mAddToCartBtn.setEnabled(true);
                    pDialog.dismissShowpoDialogNew();
                    pDialog.dismissShowpoDialogNew();
                    ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", ProductDetailActivity.this);
                }
            });
        }catch (Exception ex){
            Log.e(TAG, "Error " + ex.getMessage());
            mAddToCartBtn.setEnabled(true);
            pDialog.dismissShowpoDialogNew();
            pDialog.dismissShowpoDialogNew();
            ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", ProductDetailActivity.this);

        }
    }

    /**
     * Refreshes CART_ITEM_COUNT from the server without retrying. Any exception while reading the
     * body, such as a null body or a non-numeric count, is logged and the dialog dismissed once.
     */
    private void getCartList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        Log.d(TAG, "ProductDetailActivity - cartList params >> store_id=" + params.get("store_id"));
        ApiClient.getClient(this, "").create(ProductsApi.class).getCartList(params).enqueue(new Callback<CartProduct>() {
            @Override
            public void onResponse(@NonNull Call<CartProduct> call, @NonNull Response<CartProduct> response) {
                try {
                    ArrayList<CartListData> cartPData = response.body().getData();
                    String itemCount = "0";
                    // As in addToCart, the count from the last cart entry is the one saved.
                    for (int i = 0; i < cartPData.size(); i++) {
                        String strCount = cartPData.get(i).getItems_qty();
                        double dCount = Double.parseDouble(strCount);
                        int count = (int) dCount;
                        itemCount = String.valueOf(count);
                    }

                    cache.save("CART_ITEM_COUNT", itemCount);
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
     * Requests a stock notification for the current product_id field, using the stored USER_EMAIL.
     * A non-2xx response is retried like the other calls.
     */
    private void addNotify(int retryCount) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("email", cache.getString("USER_EMAIL"));
        params.put("product_id", product_id);

        Call<GeneralResponse> userCall = ApiClient.getClient(this, "").create(ProductsApi.class).addNotifyProduct(params);
        pDialog.showpoDialog();
        userCall.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                if (response.isSuccessful()) {
                    // This local pData shadows the product data field. The response data is cast
                    // to a list of strings, and only its first entry is checked for "Success".
                    ArrayList<String> pData = (ArrayList<String>) response.body().getData();
                    // An empty list shows no toast, but the dialog is still dismissed.
                    if (pData.size() > 0) {
                        String str = pData.get(0).toString();
                        if (str.contains("Success")) {
                            Toast.makeText(getApplicationContext(), "Product notification added.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Product notification failed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    pDialog.dismissShowpoDialogNew();
                } else {
                    if (retryCount < 3) {
                        addNotify(retryCount + 1);
                    } else {
                        pDialog.dismissShowpoDialogNew();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });

    }

}
