/*
 * Shows the customer's store credit for one store: the balance, a history list and an expiry line.
 * It also has a bottom tab bar whose taps close the screen and pass the chosen tab back to the
 * caller. onCreate picks the store ID, binds the views, starts the credit request with a retry
 * count of zero and then sets up the tabs. getStoreCredit sends the store ID and the cached API
 * token, and its callback fills the views from the response. If the response is unsuccessful, it
 * asks again up to three more times before showing an alert. The progress dialog is shown before
 * each attempt and dismissed by the callback paths and by onDestroy.
 */
package com.elvetia.showpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.CreditHistoryRecyclerAdapter;
import com.elvetia.showpo.api.DeeplinkClient;
import com.elvetia.showpo.api.UserMobileApi;
import com.elvetia.showpo.model.GeneralResponse;
import com.elvetia.showpo.model.StoreCreditData;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.StringHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MAPIStoreCreditActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBackToolbar;
    private TextView mStoreCredit;
    private RecyclerView mCreditRecycler;
    private View mCreditHistoryLabel;
    private CreditHistoryRecyclerAdapter mCreditAdapter;
    private Cache cache;
    private ProgressDialogUtils pDialog;
    /**
     * Store whose credit is requested and whose currency prefix is shown. onCreate replaces the
     * empty default with the cached WEBSITE_ID or with the intent's "storeID" extra.
     */
    private String storeID = "";
    private View mDashboardFragment;
    private View mShopFragment;
    private View mCartFragment;
    private View mFavoritesFragment;
    private TextView mValidity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeeplinkClient.clearRetrofit();
        pDialog = new ProgressDialogUtils(this);

        setContentView(R.layout.activity_store_credit);

        cache = Cache.getInstance(this);
        storeID = cache.getString("WEBSITE_ID");
        // A "storeID" extra from the launching intent overrides the cached website ID. The
        // request, the currency prefix and the history adapter then all use the passed store.
        if(getIntent() != null && getIntent().getStringExtra("storeID") != null){
            storeID = getIntent().getStringExtra("storeID");
        }

        mBackToolbar = (ImageView) findViewById(R.id.back_toolbar);
        mStoreCredit = (TextView) findViewById(R.id.store_credit);
        mCreditRecycler = (RecyclerView) findViewById(R.id.credit_recycler_view);
        mCreditHistoryLabel = findViewById(R.id.history_label);
        mValidity = (TextView) findViewById(R.id.validity);

        mBackToolbar.setOnClickListener(this);

        // The first attempt starts at count 0. Each unsuccessful HTTP response calls
        // getStoreCredit again with the count plus one.
        getStoreCredit(0);
        setupBottomTabs();
    }

    /**
     * Builds the store_id and token parameters, shows the progress dialog and enqueues the credit
     * call on the client for storeID. The callback then updates the views on success, retries
     * while api_retry_cnter is below 3, or shows an alert. For example, counts 0, 1 and 2 each
     * retry after an unsuccessful response, and at count 3 the alert appears, so there are at most
     * four requests.
     */
    private void getStoreCredit(final int api_retry_cnter){
        if(!storeID.equalsIgnoreCase(cache.getString("WEBSITE_ID"))){
            if(ShowpoApplication.getInstance().getStoreConfig().getServer().equalsIgnoreCase(ShowpoApplication.getInstance().getStoreConfigfromID(storeID).getServer())){
            }
        }
        HashMap<String, String>  params = new HashMap<>();
        params.put("store_id", storeID);
        params.put("token", cache.getString("API_TOKEN"));

        // Shown again on every retry. It is dismissed by the success, final-failure and
        // transport-failure paths below, and by onDestroy.
        pDialog.showpoDialog();
        DeeplinkClient.getClient(this, storeID).create(UserMobileApi.class).getCustomerCredits(params).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (response.isSuccessful()) {
                    if(response.body().getData() != null){
                        Gson gson = new Gson();
                        // The generic data field is turned back into JSON text so it can be
                        // checked for an array and then parsed into StoreCreditData.
                        String data = gson.toJson(response.body().getData());
                        // An array payload means there is no credit object to show
                        if(data != null && !data.trim().startsWith("[")) {
                        StoreCreditData creditData = new Gson().fromJson(data, StoreCreditData.class);

                            // A zero or negative balance is drawn in coral. A positive balance
                            // keeps the layout's text color.
                            if(creditData.getCredit().getAmount() <= 0){
                                mStoreCredit.setTextColor(getResources().getColor(R.color.coral));
                            }

                        // Two decimals follow the store's currency prefix, so an amount of 12.5
                        // shows as the prefix followed by 12.50. String.format uses the default
                        // locale, which decides the decimal separator.
                        mStoreCredit.setText(StringHelper.getCurrency(storeID) + String.format("%.2f", creditData.getCredit().getAmount()));

                            // A null or empty history hides the list with INVISIBLE, which keeps
                            // its space, and removes the label with GONE.
                            if (creditData.getCredit().getHistory() != null && !creditData.getCredit().getHistory().isEmpty()) {
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(MAPIStoreCreditActivity.this);
                                // The adapter receives the history list, the recycler and the
                                // store ID, and the recycler is then set to a vertical linear
                                // layout.
                                mCreditAdapter = new CreditHistoryRecyclerAdapter(creditData.getCredit().getHistory(), MAPIStoreCreditActivity.this, mCreditRecycler, storeID);

                                mCreditRecycler.setLayoutManager(layoutManager);
                                mCreditRecycler.setHasFixedSize(true);
                                mCreditRecycler.setAdapter(mCreditAdapter);
                                mCreditRecycler.setVisibility(View.VISIBLE);
                                mCreditHistoryLabel.setVisibility(View.VISIBLE);
                            } else {
                                mCreditRecycler.setVisibility(View.INVISIBLE);
                                mCreditHistoryLabel.setVisibility(View.GONE);
                            }

                            // A null or empty expiry hides the validity line. "Indefinite" in any
                            // letter case also hides it. Any other value is parsed as a date.
                            if (creditData.getCredit().getExpiry() != null && !creditData.getCredit().getExpiry().isEmpty()) {
                                if (creditData.getCredit().getExpiry().equalsIgnoreCase("Indefinite")) {
                                    mValidity.setVisibility(View.INVISIBLE);
                                } else {
                                    mValidity.setVisibility(View.VISIBLE);
                                    // The expiry must be in year-month-day hour:minute:second form
                                    // and is shown as day/month/year.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    // If parsing throws, parsed keeps this default of the current
                                    // time, so the line shows today's date.
                                    Date parsed = new Date();
                                    try {
                                        parsed = sdf.parse(creditData.getCredit().getExpiry());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    SimpleDateFormat sdfOut = new SimpleDateFormat("dd/MM/yyyy");
                                    mValidity.setText("It is valid until " + sdfOut.format(parsed));
                                }
                            } else
                                mValidity.setVisibility(View.INVISIBLE);
                        }
                    }

                    // Runs for every successful HTTP response, including those whose data is null
                    // or an array and so leave the views unchanged.
                    pDialog.dismissShowpoDialogNew();

                }else{
                    if(api_retry_cnter < 3){
                        getStoreCredit(api_retry_cnter+1);
                    }else{
                        // Reached on the fourth unsuccessful response, with an empty title and
                        // message.
                        ShowpoApplication.getInstance().createAlertDialog("","",MAPIStoreCreditActivity.this);
                        pDialog.dismissShowpoDialogNew();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                // A transport failure is not retried. It shows a "Technical Error" alert at once.
                ShowpoApplication.getInstance().createAlertDialog("Technical Error","",MAPIStoreCreditActivity.this);
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Marks the account tab as selected and routes every tab tap to onClick. It then sets the cart
     * and favorites badges from cached counts, capping the shown number at 99.
     */
    public void setupBottomTabs() {

        ImageView accountImage = (ImageView)findViewById(R.id.account);
        if(accountImage != null) {
            ShowpoApplication.getInstance().setAccountImage(accountImage);
        }

        mDashboardFragment = findViewById(R.id.tab_home);
        mShopFragment = findViewById(R.id.tab_categories);
        mCartFragment = findViewById(R.id.tab_cart);
        mFavoritesFragment = findViewById(R.id.tab_favorites);
        View mAccountFragment = findViewById(R.id.tab_account);

        mDashboardFragment.setOnClickListener(this);
        mShopFragment.setOnClickListener(this);
        mCartFragment.setOnClickListener(this);
        mFavoritesFragment.setOnClickListener(this);
        mAccountFragment.setOnClickListener(this);

        mAccountFragment.setSelected(true);

        TextView cartBadge = findViewById(R.id.cart_badge);

        // CART_ITEM_COUNT is stored as text and parsed to an int. A count of 0 hides the badge,
        // and a count of 150 shows 99.
        if (cache.getString("CART_ITEM_COUNT") != null) {
            int itemcount = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));
            if (cartBadge != null) {
                if (itemcount == 0) {
                    if (cartBadge.getVisibility() != View.GONE) {
                        cartBadge.setVisibility(View.GONE);
                    }
                } else {
                    cartBadge.setText(String.valueOf(Math.min(itemcount, 99)));
                    if (cartBadge.getVisibility() != View.VISIBLE) {
                        cartBadge.setVisibility(View.VISIBLE);
                    }
                }
            }
        }else{
            // With no cached cart count the badge is hidden.
            if (cartBadge.getVisibility() != View.GONE) {
                cartBadge.setVisibility(View.GONE);
            }
        }

        // A zero or negative favorites count hides the badge; otherwise it shows the count up to
        // 99.
        int favItemCount = cache.getInt("FAVE_ITEM_COUNT");

        TextView favoritesBadge = (TextView) findViewById(R.id.favorites_badge);
        if (favoritesBadge != null) {
            if (favItemCount <= 0) {
                if (favoritesBadge.getVisibility() != View.GONE) {
                    favoritesBadge.setVisibility(View.GONE);
                }
            } else {
                favoritesBadge.setText(String.valueOf(Math.min(favItemCount, 99)));
                if (favoritesBadge.getVisibility() != View.VISIBLE) {
                    favoritesBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Each tab tap sets RESULT_OK with a "tab" extra (home, shop, cart, fave or account) and
     * finishes, so the caller can switch tabs. Back finishes without calling setResult, so the
     * caller gets RESULT_CANCELED.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tab_home:
                intent = new Intent();
                intent.putExtra("tab", "home");
                setResult(RESULT_OK, intent);
                finish();
                // Called after finish so the closing screen uses the to_right and to_left
                // animations.
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;
            case R.id.tab_categories:
                intent = new Intent();
                intent.putExtra("tab", "shop");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;
            case R.id.tab_cart:
                intent = new Intent();
                intent.putExtra("tab", "cart");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;
            case R.id.tab_favorites:
                intent = new Intent();
                intent.putExtra("tab", "fave");
                setResult(RESULT_OK, intent);
                this.finish();
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;

            // The account tab is already highlighted here, yet tapping it still closes this screen
            // and returns "account".
            case R.id.tab_account:
                intent = new Intent();
                intent.putExtra("tab", "account");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;

            case R.id.back_toolbar:
                this.finish();
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;

        }
    }

    @Override
    protected void onDestroy() {

        if (BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue()) {
            Bundle bundle = new Bundle();
            bundle.putString("page_name", "Store Credit");
            // Logs a page_view with the time recorded under "Store Credit" each time the activity
            // is destroyed while logging is enabled.
            bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Store Credit"));
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
        }

        // Dismisses the dialog in case a request is still running when the activity is destroyed.
        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }

        super.onDestroy();
    }
}
