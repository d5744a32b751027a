/*
 * Shows the shopping cart: each resume fetches the cart through the products API with Retrofit,
 * fills CartItemAdapter, writes totals, item counts, currency and duties into the shared Cache,
 * then swaps between the loading, empty-cart and cart layouts. The views and the adapter sit in
 * static fields so the public static helpers can be called without a fragment instance, but every
 * one of them needs onCreateView to have assigned those fields first. The checkout tap reads the
 * cached values back to send analytics events and open either login or checkout. An
 * InvalidTokenError response logs the user out, keeping the site id and the selected tab.
 */
package com.elvetia.showpo.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.emarsys.Emarsys;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.CheckoutActivityA6;
import com.elvetia.showpo.activity.CheckoutActivityTest;
import com.elvetia.showpo.activity.MAPILoginActivity;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.adapter.CartItemAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.CartListData;
import com.elvetia.showpo.model.CartListItem;
import com.elvetia.showpo.model.CartProduct;
import com.elvetia.showpo.returns.ReturnsActivity2;
import com.elvetia.showpo.returns.ReturnsActivity3;
import com.elvetia.showpo.utils.ConnectionManager;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that one onClick handles the continue-shopping button and
 * both checkout views.
 */
public class CartMainFragment extends Fragment implements View.OnClickListener {

    private TextView newBannerMessage;
    private View newBannerView;

    private static View minSpendLayout;
    private static TextView minSpendText;

    private static RecyclerView mRecyclerView;
    /**
     * Shared by the static helpers below and replaced by a fresh, empty adapter on every
     * onCreateView.
     */
    private static CartItemAdapter mCartItemAdapter;
    private ArrayList<CartListItem> cartListItems = new ArrayList<>();

    private static TextView tv;
    private static TextView totalItemTxt, totalItemPrice;
    private static View mCheckoutBtn;
    private static View mCheckoutTxt;
    private static View mCartContainer;
    private static LinearLayout mBottomLayoutContainer;
    private static LinearLayout mBlankContainer;
    private static LinearLayout mLoadingContainer;
    private TextView continueShoppingBtn;
    private static View mOutOfStockWarning;

    ProgressDialog progressDialog;
    private static String TAG = "CartMainFragment";
    /**
     * Taken from the container's context in onCreateView and used to build the RecyclerView's
     * layout manager.
     */
    private static Context context;
    /**
     * Key/value store used to pass cart state between getCartList, the static display helpers and
     * the checkout tap.
     */
    private static Cache cache;

    private CountDownTimer mCT;

    /**
     * These three values are filled from the last cart entry that getCartList processes and sent
     * with the checkout event; before any load they are empty strings.
     */
    private String content_ids = "";
    private String content_category = "";
    private String num_items = "";

    private static TextView titleView;
    private static View layout, bgLayout;

    /**
     * Holds whichever CartListData the loop in getCartList handled last.
     */
    private CartListData cartData;

    // OnCreateView //
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Log.d("CartTab", "Page 1 - MAIN");
        // The cache is fetched here because onResume, which runs after view creation, calls
        // getCartList and that reads it straight away.
        cache = Cache.getInstance(getActivity());
        context = container.getContext();
        final View root = inflater.inflate(R.layout.fragment_cart_test, container, false);

        newBannerView = root.findViewById(R.id.new_banner_layout);
        newBannerMessage = root.findViewById(R.id.new_banner_title);

        // MIN SPEND BANNER
        minSpendLayout = root.findViewById(R.id.min_spend_parent_layout);
        minSpendText = root.findViewById(R.id.min_spend_message);

        // Cart Container
        mCartContainer = root.findViewById(R.id.cart_container);
        // Bottom Layout Container // Contains Total and Checkout button
        mBottomLayoutContainer = root.findViewById(R.id.layout_bottom_container);
        // Blank Layout Container // Contains Continue Shopping button
        mBlankContainer = root.findViewById(R.id.fragment_cart_blank_container);
        // Loading Layout Container //Contains loading progress
        mLoadingContainer = root.findViewById(R.id.default_view_container);

        mOutOfStockWarning = root.findViewById(R.id.out_of_stock_layout);

        // Components
        mRecyclerView = root.findViewById(R.id.cartProductList);
        totalItemTxt = root.findViewById(R.id.total_item_txt);
        totalItemPrice = root.findViewById(R.id.total_item_price);
        continueShoppingBtn = root.findViewById(R.id.fragment_cart_blank_continue_shopping_btn);
        // The font is loaded from assets again on each view creation and applied only to the
        // continue-shopping button.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Montserrat_Bold.ttf");
        continueShoppingBtn.setTypeface(font);

        titleView = root.findViewById(R.id.title);

        layout = root.findViewById(R.id.vwo_layout);
        bgLayout = root.findViewById(R.id.vwo_layout2);

        // Starts hidden; showCartContainer hides it again each time the cart is shown.
        layout.setVisibility(View.GONE);

        mCheckoutBtn = root.findViewById(R.id.checkoutBtn);

        // Any non-zero variation value picks the green selector, and 0 keeps the default
        // product-details selector.
        if (ShowpoApplication.getInstance().getVariationConversionButton() != 0) {
            mCheckoutBtn.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_button_test_green) );
        } else {
            mCheckoutBtn.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_product_details_add) );
        }

        mCheckoutTxt = root.findViewById(R.id.checkoutTxt);

        // RecycleView
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(llm);
        // MAIN ADAPTER
        mCartItemAdapter = new CartItemAdapter(new ArrayList<CartListItem>(), getActivity(), mRecyclerView);
        // The adapter starts empty and gets its rows only when getCartList receives a successful
        // response.
        mRecyclerView.setAdapter(mCartItemAdapter);

        // Set Listeners
        mCheckoutBtn.setOnClickListener(this);
        mCheckoutTxt.setOnClickListener(this);
        continueShoppingBtn.setOnClickListener(this);

        // Check Wifi Connection
        if (!checkWifiConnection()) {
            // The connection check only warns; the view is still built, and onResume checks again
            // and requests the cart either way.
            showWifiAlert();
        }

        // The loading view stays visible until showBlankContainer, showCartContainer or
        // showCartLoadError hides it.
        mLoadingContainer.setVisibility(View.VISIBLE);

        // Marks the cart as the selected tab; logout keeps this value across its cache clear.
        cache.save("TAB_SELECTED", "TAB_CART");

        return root;
    }

    // GET CART LIST
    private void getCartList() {
        // Add params
        HashMap<String, String> params = new HashMap<>();
        // getCartList builds its request from the cached token and store id, with show_oos sent as
        // the string "true", then fills the adapter and the cache from the response.
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("show_oos", "true");

        // Every path through the try block, its catch and onFailure dismisses this dialog.
        ProgressDialogUtils.showpoDialog(getActivity());

        // The token is left out of the log
        Log.d(TAG, "cartList params >> store_id=" + params.get("store_id") + ", show_oos=" + params.get("show_oos"));

        // RETROFIT: WebService Handler
        ProductsApi service = ApiClient.getClient(getActivity(), "").create(ProductsApi.class);
        Call<CartProduct> call = service.getCartList(params);
        // Retrofit's enqueue runs the request in the background and delivers both callbacks on the
        // Android main thread, so the views can be touched directly.
        call.enqueue(new Callback<CartProduct>() {
            @Override
            public void onResponse(Call<CartProduct> call, Response<CartProduct> response) {
                String errorMessage = "";
                String errorTitle = "";

                if (response != null) {
                    try {
                        Log.d(TAG, "CART LIST |SUCCESS| >> MESSAGE " + new Gson().toJson(response.message()));
                        // For a non-2xx response Retrofit leaves body() null, so these calls throw
                        // and control jumps to the catch, which shows the load error.
                        Log.d(TAG, "CART LIST |SUCCESS| >> STATUS " + new Gson().toJson(response.body().getStatus()));
                        Log.d(TAG, "CART LIST |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessages()));

                        // Gson wraps the string in quotes and the regex strips one leading and one
                        // trailing quote, for example " success " is trimmed to success,
                        // serialised as "success" in quotes, and comes out as success.
                        String swipeStatusCheck = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");

                        // This check ignores case, but the later checks compare exactly, so
                        // "SUCCESS" fills the cart while skipping both the error branch and
                        // grandTotalPriceDisplay.
                        if (swipeStatusCheck.equalsIgnoreCase("success")) {

                            // CLEAR CART CHECK
                            cache.remove("CART_DATA_STRING");
                            // Clearing the cached cart JSON and the adapter first means repeated
                            // resumes do not stack duplicate rows.
                            mCartItemAdapter.removeAll();

                            ArrayList<CartListData> cartDataList = response.body().getData();

                            // Each data entry overwrites the same cache keys, so with several
                            // entries the last one sets the totals and counts, while the adapter
                            // gathers rows from all of them.
                            for (int i = 0; i < cartDataList.size(); i++) {

                                // This entry is also cached as JSON and its virtual flag is passed
                                // to the adapter, which later sends it as the giftcard extra to
                                // login or checkout.
                                cartData = cartDataList.get(i);

                                // Save Data
                                cache.save("CART_DATA_STRING", new Gson().toJson(cartData));

                                // Update Virtual flag on adapter
                                mCartItemAdapter.setVirtual(cartData.isVirtual());

                                // Update Adapter
                                ArrayList<CartListItem> cartInnerItems = cartData.getItems();

                                // reverse items so latest added item will appear at top of cart
                                Collections.reverse(cartInnerItems);

                                // After the in-place reverse, the first item is the last one in
                                // server order, and it alone supplies the category.
                                if (cartInnerItems.size() > 0) {
                                    CartListItem item = cartInnerItems.get(0);
                                    content_category = item.getParentData().getAttribute_set_name();
                                    ArrayList<String> itemIDs = new ArrayList<>();
                                    for (CartListItem cartListItem : cartInnerItems) {
                                        item = cartListItem;
                                        itemIDs.add(item.getParentData().getEntity_id());
                                    }

                                    // Entity ids are joined with commas, for example parents 12
                                    // and 34 give "12,34".
                                    content_ids = TextUtils.join(",", itemIDs);

                                    num_items = cartData.getItems_qty();
                                }

                                // Add Min Spend Data item to list
                                String minSpendMsg = ResourceHelper.freeShippingMessage(getActivity(), cartData.getParcelTotal(), StringHelper.getCurrencySign(cartData.getQuote_currency_code()));

                                // A free-shipping message becomes a pseudo row with item_id
                                // placeholder_2 and the message as its name, appended after the
                                // reversed products so it ends up last in the list.
                                if(minSpendMsg != null &&  !minSpendMsg.isEmpty()) {
                                    CartListItem minSpendDataItem = new CartListItem();
                                    minSpendDataItem.setItem_id("placeholder_2");
                                    minSpendDataItem.setName(minSpendMsg);
                                    cartInnerItems.add(minSpendDataItem);
                                }

                                if (cartInnerItems != null)
                                    mCartItemAdapter.addAll(cartInnerItems);

                                // The list is refreshed before updateMinSpendBanner runs, because
                                // that method reads hasOutOfStock from the rows just added.
                                mCartItemAdapter.notifyDataSetChanged();

                                // MIN SPEND BANNER
                                updateMinSpendBanner(cartData);

                                // ITEMS QTY
                                float itemQty = Float.valueOf(cartData.getItems_qty());
                                // items_qty arrives as a string such as "2.0"; Float.valueOf gives
                                // 2.0 and Math.round gives 2, while a non-numeric value throws
                                // into the catch.
                                int rounded = Math.round(itemQty);
                                cache.save("CART_ITEM_COUNT", String.valueOf(rounded));
                                // The badge is refreshed after the string count is saved, and the
                                // same count is then saved as an int for the empty-cart check.
                                MainActivity.setupCartBadge();

                                cache.save("CART_LIST_ITEM_COUNT", rounded);

                                // TOTAL
                                if (cartData.getSubtotalIncludingTax() != null) {
                                    // The parcel total is stored only when the subtotal including
                                    // tax is present; otherwise "0.0" is stored whatever the
                                    // parcel total is.
                                    cache.save("CART_TOTAL_PRICE", String.valueOf(cartData.getParcelTotal()));
                                } else {
                                    cache.save("CART_TOTAL_PRICE", "0.0");
                                }

                                // Saving "0.0" for missing duties keeps the later subtraction
                                // numeric.
                                if (cartData.getDuties() != null && !cartData.getDuties().isEmpty()) {
                                    cache.save("DUTIES", String.valueOf(cartData.getDuties()));
                                } else {
                                    cache.save("DUTIES", "0.0");
                                }

                                // Quote Currency
                                cache.save("CART_QUOTE_CURRENCY_CODE", StringHelper.getCurrency(cartData.getQuote_currency_code()));
                                // Two currency keys are kept: the display form from
                                // StringHelper.getCurrency for prices, and the raw quote code for
                                // analytics.
                                cache.save("CART_QUOTE_CURRENCY_ANALYTICS", cartData.getQuote_currency_code());

                                // Grand Total
                                cache.save("CART_GRAND_TOTAL_PRICE", String.valueOf(cartData.getGrand_total()));


                            } // End For Loop

                            // Check if Cart is empty and show the blank layout
                            if (cache.getInt("CART_LIST_ITEM_COUNT") == 0) {
                                // With an empty data list the loop saves nothing, so this reads
                                // whatever count an earlier load left in the cache.
                                showBlankContainer();
                            } else {
                                showCartContainer();
                                // Duties are subtracted from the cached total, for example
                                // "120.50" minus "20.50" shows the currency code, a space and
                                // 100.00; String.format follows the default locale, so the decimal
                                // mark can be a comma.
                                float grandTotal = Float.valueOf(cache.getString("CART_TOTAL_PRICE"));
                                float deductedTotal;

                                if(cache.getString("DUTIES") != null &&  !cache.getString("DUTIES").isEmpty()) {
                                    deductedTotal  = grandTotal - Float.parseFloat(cache.getString("DUTIES"));
                                    totalItemPrice.setText(cache.getString("CART_QUOTE_CURRENCY_CODE") + " " + String.format("%.2f", deductedTotal));
                                }else{
                                    deductedTotal  = grandTotal;
                                    totalItemPrice.setText(cache.getString("CART_QUOTE_CURRENCY_CODE") + " " + String.format("%.2f", grandTotal));
                                }

                                totalItemTxt.setText(getActivity().getResources().getString(R.string.total));
                            }
                        }

                        // GET ERROR
                        if (swipeStatusCheck.equals("error")) {

                            // An error map decides the branch: no map means a generic Technical
                            // Error dialog.
                            if (response.body().getError() != null) {

                                String error_name = (String) response.body().getError().get("name");

                                // An expired or invalid token logs the user out at once and then
                                // asks whether to log in again.
                                if (error_name != null && error_name.equalsIgnoreCase("InvalidTokenError")) {
                                    showAlertDialogLogout();
                                } else {
                                    // The title is read only when messages exist; otherwise the
                                    // dialog opens with an empty title and message.
                                    if (response.body().getMessages() != null) {
                                        errorMessage = response.body().getMessages();

                                        if (response.body().getError() != null && response.body().getError().containsKey("title")) {
                                            errorTitle = (String) response.body().getError().get("title");
                                        }
                                    }

                                    ShowpoApplication.getInstance().createAlertDialog(errorTitle, errorMessage, getActivity());
                                }
                            } else {
                                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", getActivity());
                            }

                        } else if (swipeStatusCheck.equals("success")) {
                            // Runs only for an exact lowercase "success" and redraws the price
                            // from the cached values without the space after the currency code.
                            grandTotalPriceDisplay();
                        }

                        ProgressDialogUtils.dismissShowpoDialog();

                    } catch (Exception e) {
                        // Any exception while reading the body, such as a null body, a missing
                        // field or a bad number, lands here.
                        ProgressDialogUtils.dismissShowpoDialog();
                        Log.e("Exception", e.toString());
                        // Cart could not be read
                        showCartLoadError();
                    }
                }
            }

            @Override
            public void onFailure(Call<CartProduct> call, Throwable t) {
                // Log error here since request failed
                ProgressDialogUtils.dismissShowpoDialog();
                // Network or conversion failure: the dialog is closed and the load error is shown,
                // leaving the cached cart as it was.
                Log.d(TAG, "onFailure");
                Log.d(TAG, "error >>" + t);
                showCartLoadError();
            }
        });

    }

    /**
     * Hides only the loading view and leaves the other containers as they were; the dialog needs
     * an activity, so it opens only while the fragment is attached, since the callback can arrive
     * after it has detached.
     */
    private void showCartLoadError() {
        mLoadingContainer.setVisibility(View.GONE);
        if (isAdded()) {
            ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", getActivity());
        }
    }

    /**
     * Appends rows to the shared static adapter without clearing it first.
     */
    public static void updateRecycleview(ArrayList<CartListItem> cartListItems) {
        mCartItemAdapter.addAll(cartListItems);
    }

    /**
     * Despite its name, this ignores cartData and turns both checkout views off, with the
     * out-of-stock warning shown, whenever the adapter reports an out-of-stock row; otherwise it
     * turns them back on.
     */
    public static void updateMinSpendBanner(CartListData cartData) {
        if (mCartItemAdapter.hasOutOfStock()) {
            mCheckoutBtn.setEnabled(false);
            mCheckoutTxt.setEnabled(false);
            mOutOfStockWarning.setVisibility(View.VISIBLE);
        } else {
            mCheckoutBtn.setEnabled(true);
            mCheckoutTxt.setEnabled(true);
            mOutOfStockWarning.setVisibility(View.GONE);
        }
    }

    /**
     * onResume resets the checkout components, picks a banner, checks the connection and reloads
     * the cart, so every return to this tab fetches fresh data.
     */
    @Override
    public void onResume() {
        ((MainActivity) getActivity()).setToolbarVisibility(false);

        //<editor-fold desc="Payment Component Enable/Disable">
        PackageManager packageManager = getActivity().getPackageManager();
        // On each resume three activities are disabled and CheckoutActivityA6 is enabled, so that
        // one stays reachable of the four.
        ComponentName old_component = new ComponentName(getActivity(), CheckoutActivityTest.class);
        ComponentName shipping_component = new ComponentName(getActivity(), ReturnsActivity2.class);
        ComponentName detail_component = new ComponentName(getActivity(), ReturnsActivity3.class);
        ComponentName new_component = new ComponentName(getActivity(), CheckoutActivityA6.class);

        // DONT_KILL_APP keeps the running process alive while these component states change.
        packageManager.setComponentEnabledSetting(old_component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(shipping_component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(detail_component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(new_component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        //</editor-fold>

        //show a banner message depending on the country selected.
        if(!ShowpoApplication.getInstance().getCountryBannerString().isEmpty()){
            // The country banner wins and is parsed as HTML; the new-banner string is used as
            // plain text only when the country string is empty, and the banner is hidden when both
            // are empty.
            String bannerMessage = ShowpoApplication.getInstance().getCountryBannerString();
            newBannerMessage.setText(Html.fromHtml(bannerMessage, Html.FROM_HTML_MODE_LEGACY));
            newBannerView.setVisibility(View.VISIBLE);
        }else if(!ShowpoApplication.getInstance().getNewBannerString().isEmpty()){
            newBannerMessage.setText(ShowpoApplication.getInstance().getNewBannerString());
            newBannerView.setVisibility(View.VISIBLE);
        } else {
            newBannerView.setVisibility(View.GONE);
        }

        // Without a connection the alert is shown but getCartList still runs and will end in
        // onFailure; the local list is cleared only when connected.
        if (!checkWifiConnection())
            showWifiAlert();
        else
            cartListItems.clear();

        // GET and DISPLAY CART LIST
        getCartList();

        // The superclass is called after the reload has been started.
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Logs a page_view with the time spent on Bag, and stops the countdown timer if one is set.
     */
    @Override
    public void onPause() {
        Bundle params = new Bundle();
        params.putString("page_name", "Bag");
        params.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Bag"));
        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params);

        if (mCT != null) {
            mCT.cancel();
            mCT = null;
        }

        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Both checkout ids share one branch; any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_cart_blank_continue_shopping_btn:
                openWhatsNew();
                break;

            case R.id.checkoutBtn:
            case R.id.checkoutTxt:

                Bundle checkoutButtonTapped = new Bundle();
                ShowpoApplication.mFirebaseAnalytics.logEvent("checkout_tapped", checkoutButtonTapped);

                // A null CUSTOMER_ID counts as a guest, who is sent to login with the checkout
                // flag plus the cart's giftcard and split-shipping flags.
                if (cache.getString("CUSTOMER_ID") == null) {
                    Intent loginForProcess = new Intent(getActivity(), MAPILoginActivity.class);
                    loginForProcess.putExtra("title", "Log In");
                    loginForProcess.putExtra("giftcard", mCartItemAdapter.isVirtual());
                    loginForProcess.putExtra("checkout", true);
                    loginForProcess.putExtra("splitShipping", mCartItemAdapter.splitShipping());
                    startActivity(loginForProcess);
                } else {
                    // The count includes the min-spend pseudo row when one was added.
                    if (mCartItemAdapter.getItemCount() > 0) {
                        Bundle checkoutProcessBegin = new Bundle();
                        checkoutProcessBegin.putString("currency", cache.getString("CART_QUOTE_CURRENCY_ANALYTICS"));
                        // Analytics use the cached grand total, while the checkout intent below
                        // carries CART_TOTAL_PRICE instead.
                        checkoutProcessBegin.putString("value", cache.getString("CART_GRAND_TOTAL_PRICE"));
                        ShowpoApplication.mFirebaseAnalytics.logEvent("begin_checkout", checkoutProcessBegin);

                        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
                        Bundle fbBundle = new Bundle();
                        fbBundle.putString("currency", cache.getString("CART_QUOTE_CURRENCY_ANALYTICS"));
                        fbBundle.putString("value", cache.getString("CART_GRAND_TOTAL_PRICE"));
                        // These three fields come from the last successful getCartList and are
                        // empty strings if none has finished.
                        fbBundle.putString("content_ids", content_ids);
                        fbBundle.putString("content_category", content_category);
                        fbBundle.putString("num_items", num_items);
                        logger.logEvent("fb_mobile_initiated_checkout", fbBundle);

                        Intent checkout = new Intent(getActivity(), CheckoutActivityA6.class);
                        checkout.putExtra("giftcard", mCartItemAdapter.isVirtual());
                        checkout.putExtra("splitShipping", mCartItemAdapter.splitShipping());
                        checkout.putExtra("cart_total", cache.getString("CART_TOTAL_PRICE"));
                        // Request code 7 is used, but onActivityResult below has an empty body, so
                        // the checkout result is not acted on here.
                        startActivityForResult(checkout, 7);
                    } else {
                        ShowpoApplication.getInstance().createAlertDialog("", "There are no items in cart", getActivity());
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reads the total and duties back from the cache; Float.valueOf throws on a null or
     * non-numeric total, which inside getCartList ends in the load error.
     */
    public static void grandTotalPriceDisplay() {

        float deductedTotal;
        Log.d(TAG, "Cache.CART_GRAND_TOTAL_PRICE >> " + cache.getString("CART_TOTAL_PRICE"));

        float grandTotal = Float.valueOf(cache.getString("CART_TOTAL_PRICE"));

        if(cache.getString("DUTIES") != null &&  !cache.getString("DUTIES").isEmpty()) {
            deductedTotal = grandTotal - Float.parseFloat(cache.getString("DUTIES"));
            totalItemPrice.setText(cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", deductedTotal));
        } else{
            deductedTotal = grandTotal;
            totalItemPrice.setText(cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", deductedTotal));
        }

    }

    /**
     * Logs the cached count and sets a fixed label; the count itself is not shown.
     */
    public static void cartTotalItems() {
        Log.d(TAG, "Cache.CART_LIST_ITEM_COUNT >> " + cache.getString("CART_LIST_ITEM_COUNT"));
        totalItemTxt.setText("Total (excluding delivery): ");
    }

    /**
     * Empty-cart state: only the continue-shopping container is visible.
     */
    public static void showBlankContainer() {
        mBlankContainer.setVisibility(View.VISIBLE);
        mCartContainer.setVisibility(View.GONE);
        mBottomLayoutContainer.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.GONE);
    }

    /**
     * Cart state: the list and the total/checkout bar are shown, while the blank, loading and vwo
     * layouts are hidden.
     */
    public static void showCartContainer() {
        layout.setVisibility(View.GONE);
        mBlankContainer.setVisibility(View.GONE);
        mCartContainer.setVisibility(View.VISIBLE);
        mBottomLayoutContainer.setVisibility(View.VISIBLE);
        mLoadingContainer.setVisibility(View.GONE);
    }

    // Show Alert Dialog and Logout user
    private void showAlertDialogLogout() {
        // The user is logged out before the dialog appears, so choosing No still leaves them
        // logged out.
        logout();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("You have been inactive for a while, " + "please log in to resume.");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes returns to the dashboard and opens the login screen.
                dialog.cancel();
                ((MainActivity) getActivity()).callDashboardFragment();
                Intent i = new Intent(getActivity(), MAPILoginActivity.class);
                startActivity(i);
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No only closes the dialog.
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    // Logout
    public void logout() {
        // The site id and selected tab are read before cache.clear() and written back at the end,
        // so only these two survive the clear.
        String siteIdCache = cache.getString("WEBSITE_ID");
        String tabSelected = cache.getString("TAB_SELECTED");
        cache.clear();
        LoginManager.getInstance().logOut();
        //Emarsys clear contact
        if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
            // The Emarsys contact is cleared only when the engage switch is on, and the linked
            // flag is then reset.
            Emarsys.clearContact();
            cache.saveApplication("LINKED_CONTACT", false);
        }
        // The dashboard is shown, and a guest token is generated with the API client reset, so
        // later requests run as a guest.
        progressBarDialog();
        ((MainActivity) getActivity()).callDashboardFragment();
        ShowpoApplication.getInstance().generateGuestToken();
        ShowpoApplication.getInstance().resetApiClient();
        // Reset saved filters
        cache.save("FILTER_SIZE_SELECTED", "");
        cache.save("FILTER_COLOUR_SELECTED", "");
        cache.save("FILTER_CATEGORY_SELECTED", "");
        cache.save("FILTER_TYPED_TEXT", "");

        // Clear local saved favorite list
        ResourceHelper.clearFavoriteList(getActivity());
        // Filters are blanked and the favourites list and its count are reset so nothing from the
        // old account stays visible.
        cache.save("FAVE_ITEM_COUNT", 0);
        cache.save("WEBSITE_ID", siteIdCache);
        cache.save("TAB_SELECTED", tabSelected);
    }

    // Progress Bar WHILE LOGGING OUT...
    public void progressBarDialog() {
        // Shows a logging-out dialog that a background thread dismisses after about one second; an
        // interrupted sleep is ignored and still leads to the dismiss.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Logging out. Please wait..");
        progressDialog.setIcon(android.R.drawable.ic_dialog_info);
        progressDialog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    //Going to sleep thread for 1sec
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                // The dismiss is called from the background thread, not the main thread.
                progressDialog.dismiss();
            }
        }).start();
    }

    private boolean checkWifiConnection() {
        // Returns whatever ConnectionManager reports for general network availability, not Wi-Fi
        // alone.
        return ConnectionManager.isNetworkAvailable(getActivity());
    }  // CHECK WIFI CONNECTION

    private void showWifiAlert() {
        new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.wifi_not_connected))
                .setMessage(getString(R.string.turn_on_wifi))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Logs the empty-state shop event, switches to categories and presets the cache to the What's
     * New category with size and colour filters cleared before the shop fragment is selected.
     */
    private void openWhatsNew() {
        Bundle bundle = new Bundle();
        bundle.putString("screen", "basket");
        bundle.putString("category_id", "whats_new");
        bundle.putString("category_name", "What's New");
        ShowpoApplication.mFirebaseAnalytics.logEvent("shop_from_empty_state", bundle);
        ((MainActivity) getActivity()).callCategoriesFragment();

        cache.save("TAB_SELECTED", "TAB_CATEGORIES");
        cache.save("FILTER_CATEGORY_SELECTED", "whats_new");
        cache.save("FILTER_SIZE_SELECTED", "");
        cache.save("FILTER_COLOUR_SELECTED", "");
        cache.save("CATEGORY_PATH", "Whats New");
        cache.save("SELECTED_CATEGORY", "All What's New");
        ((MainActivity) getActivity()).selectShopFragment();
    }

    /**
     * The body is empty, so results from checkout (request code 7) are not handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
