/*
 * Implements a store picker: it lists the countries from a string array and marks the store id
 * kept in the Cache singleton. Tapping row i selects store id i+1. Re-tapping the stored store
 * routes straight to the next screen. Choosing a different store saves the new id and starts a
 * chain of network calls, each started from the previous call's callback: categories, shipping
 * rates, mobile-only categories, sort options, then country lists with a side request for basket
 * recommendations, cart, an optional sale banner and recently viewed items, which finishes the
 * screen. Every step reads the shared Cache for token and store id, and writes its results back to
 * it. The progress dialog stays up until the end of the chain, an error stop, or onDestroy.
 */
package com.elvetia.showpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.CountrySelectionAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.CartListData;
import com.elvetia.showpo.model.CartProduct;
import com.elvetia.showpo.model.CategoryResponse;
import com.elvetia.showpo.model.CountryModel;
import com.elvetia.showpo.model.CountryResponse;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.PhoneCountryResponse;
import com.elvetia.showpo.model.ProductList;
import com.elvetia.showpo.model.SFCCSaleParameterResponse;
import com.elvetia.showpo.model.ShippingRateList;
import com.elvetia.showpo.model.ShippingRateResponse;
import com.elvetia.showpo.model.SortObject;
import com.elvetia.showpo.model.SubCategory;
import com.elvetia.showpo.model.TopCategory;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own row-click listener (registered in onCreate), so every store change goes
 * through onItemClick.
 */
public class CountrySelectionActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds the store id of the selected row; onItemClick updates it with the 1-based id before
     * refreshing the list.
     */
    private CountrySelectionAdapter mAdapter;
    /**
     * Shared key-value store: every request reads API_TOKEN and WEBSITE_ID from it, and every
     * response writes its data back into it.
     */
    private Cache cache;
    /**
     * Shown when a different store is picked. It is dismissed by the last step of the chain, by
     * the steps that stop with an alert, or in onDestroy for paths that only call finish.
     */
    private ProgressDialogUtils pDialog;
    private View mBack;
    /**
     * Set from the "disclaimer" intent extra. When true, the screen saves the store and finishes
     * without starting any follow-on activity.
     */
    private Boolean showDisclaimer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pDialog = new ProgressDialogUtils(this);
        setContentView(R.layout.activity_country_selection);
        mBack = findViewById(R.id.back_button);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        cache = Cache.getInstance(this);
        // Without extras the flag keeps its false default, so the normal routing after selection
        // applies.
        if(getIntent()!=null) {
            if(getIntent().getExtras()!=null) {
                showDisclaimer = getIntent().getExtras().getBoolean("disclaimer");
            }
        }

        ListView mList;
        // Row positions come from the country_array resource order; onItemClick turns position i
        // into store id i+1, e.g. the first row is store "1".
        mAdapter = new CountrySelectionAdapter(this, getResources().getStringArray(R.array.country_array));
        // The stored id is shown only after the first run has been cleared. Before that, or when
        // nothing is stored, 99 is passed to the adapter instead.
        if(cache.getString("WEBSITE_ID") != null &&  !cache.getBooleanApplication("isFirstRun")) {
			// A stored id that is not an integer is skipped, leaving the adapter's default
			// selection.
			if(ResourceHelper.isInteger(cache.getString("WEBSITE_ID"))) {
				mAdapter.setSelected(Integer.parseInt(cache.getString("WEBSITE_ID")));
			}
        } else {
            mAdapter.setSelected(99);
        }
        mList = (ListView) this.findViewById(R.id.country_listview);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Cleared on any tap, so the next onCreate highlights the stored store instead of passing
        // 99.
        cache.saveApplication("isFirstRun", false);
        mAdapter.setSelected(i+1);
        // The LOYALTY_GC entry is blanked on every selection, whether or not the store changes.
        cache.save("LOYALTY_GC", "");
        // The tapped row's check icon is set immediately; the notifyDataSetChanged call at the end
        // of this method redraws the other rows.
        ImageView selectedView = view.findViewById(R.id.selected);
        selectedView.setImageDrawable(getResources().getDrawable(R.drawable.rounded_checkbox_active));
        // Compares the new 1-based id with the stored one, e.g. tapping row 2 with WEBSITE_ID "3"
        // takes the fast path. If nothing is stored, equalsIgnoreCase(null) is false and the full
        // reload below runs.
        if(Integer.toString(i+1).equalsIgnoreCase(cache.getString("WEBSITE_ID"))) {
            // Same store: the id, analytics property and currency are refreshed, but none of the
            // cached store data is refetched.
            cache.save("WEBSITE_ID", Integer.toString(i+1));
            FirebaseAnalytics.getInstance(this).setUserProperty("current_store_id", Integer.toString(i + 1));
            ShowpoApplication.getInstance().setCurrencyParam(Integer.toString(i+1));
            if(!showDisclaimer) {
                // Routing order: the onboarding flag "1" wins; next comes the login splash for
                // logged-out users who have not suppressed it; otherwise the main screen.
                if (cache.getStringApplication("SHOW_ONBOARDING_UPDATED").equalsIgnoreCase("1")) {
                    startActivity(new Intent(getApplicationContext(), OnboardingActivity.class));
                } else if (!cache.isLoggedIn() && !cache.getBooleanApplication("DONT_SHOW_LOGIN_SPLASH")) {
                    startActivity(new Intent(getApplicationContext(), SplashLoginActivity.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }

            }
            // Finishes right away because this path sends no requests.
            finish();
        } else {
            // Different store: the dialog blocks further taps while the request chain runs.
            pDialog.showpoDialog();
            // The id is saved before any request, so every later step, starting with store_id two
            // lines down, reads the new store.
            cache.save("WEBSITE_ID", Integer.toString(i + 1));
            // Afterpay settings of the old store are dropped before they are fetched again for the
            // new id.
            ShowpoApplication.getInstance().clearAfterpayConfig();
            ShowpoApplication.getInstance().getAfterpayConfig(Integer.toString(i + 1), true);
            FirebaseAnalytics.getInstance(this).setUserProperty("current_store_id", Integer.toString(i + 1));
            ShowpoApplication.getInstance().setCurrencyParam(Integer.toString(i + 1));
            HashMap<String, String> mapFilters = new HashMap<String, String>();
            mapFilters.put("token", cache.getString("API_TOKEN"));
            mapFilters.put("store_id", cache.getString("WEBSITE_ID"));
            final CategoryApi mApiService = ApiClient.getClient(this,
                    "").create(CategoryApi.class);
            mApiService.getCategoryList(mapFilters)
                    .enqueue(new Callback<CategoryResponse>() {
                        @Override
                        public void onResponse(retrofit2.Call<CategoryResponse> call, Response<CategoryResponse> response) {
                            if (response.isSuccessful()) {
                                // The full list is saved under the categories string resource key,
                                // and each top category is saved under its own id. Ids and names
                                // from every level are flattened into one map, with deeper levels
                                // handled by ResourceHelper.parseIdNameMapping.
                                ArrayList<TopCategory> categoryList = response.body().getData();
                                HashMap<String, String> mappingList = new HashMap<>();
                                cache.saveApplication(getString(R.string.categories), new Gson().toJson(response.body().getData()));
                                for (TopCategory category : categoryList) {
                                    cache.saveApplication(category.getCategoryId(), new Gson().toJson(category));
                                    mappingList.put(category.getCategoryId(), category.getCategoryName());
                                    if (category.getChildrenData() != null && !category.getChildrenData().isEmpty()) {
                                        for (SubCategory subCat : category.getChildrenData()) {
                                            mappingList.put(subCat.getId(), subCat.getName());
                                            if (subCat.getData() != null && !subCat.getData().isEmpty()) {
                                                ResourceHelper.parseIdNameMapping(mappingList, subCat);
                                            }
                                        }
                                    }
                                }
                                cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(mappingList));
                                // The category path and selections belonged to the previous store,
                                // so they are blanked.
                                cache.save("CATEGORY_PATH", "");
                                cache.save("SELECTED_CATEGORY", "");
                                cache.save("PARENT_CATEGORY", "");
                                // Unlike the same-store path, this one never shows the login
                                // splash. The next screen starts while this activity stays open to
                                // finish the chain.
                                if(!showDisclaimer) {
                                    if (cache.getStringApplication("SHOW_ONBOARDING_UPDATED").equalsIgnoreCase("1")) {
                                        startActivity(new Intent(getApplicationContext(), OnboardingActivity.class));
                                    } else {
                                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                    }
                                }
                                // Continues the chain; shipping rates lead on to mobile-only
                                // categories whatever their outcome.
                                getShippingRates(0);
                                // Sets the CLEAR_RECENTLY_VIEWED flag after a store change.
                                cache.save("CLEAR_RECENTLY_VIEWED", true);
                            } else {
                                // On an unsuccessful HTTP response the chain stops here and the
                                // activity stays open, so the user can tap a store again.
                                pDialog.dismissShowpoDialogNew();
                                ShowpoApplication.getInstance().createAlertDialog("", "", CountrySelectionActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<CategoryResponse> call, Throwable e) {
                            Log.e("Error", "Error: " + e.getMessage());
                            pDialog.dismissShowpoDialogNew();
                            ShowpoApplication.getInstance().createAlertDialog("", "Connection error please select again.", CountrySelectionActivity.this);
                        }
                    });
        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * failCount counts retries of this request. Every outcome eventually calls
     * getMobileOnlyCategory, so missing shipping rates never block the store switch.
     */
    private void getShippingRates(int failCount) {

        // Both values are read from the cache at call time, so each retry uses the already-saved
        // new store id.
        HashMap<String, Object> shippingMap = new HashMap<>();
        shippingMap.put("token", cache.getString("API_TOKEN"));
        shippingMap.put("store_id", cache.getString("WEBSITE_ID"));

        final ProductsApi productsApi = ApiClient.getClient(getApplicationContext(), "").create(ProductsApi.class);
        productsApi.getShippingRates(shippingMap)
                .enqueue(new Callback<ShippingRateResponse>() {
                    @Override
                    public void onResponse(Call<ShippingRateResponse> call, Response<ShippingRateResponse> response) {
                        try {
                            // Gson serialises the trimmed status string with surrounding quotes,
                            // and the regex strips them again, e.g. success becomes "success" and
                            // then success. A null body throws here and lands in the catch block.
                            String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                            HashMap<String, HashMap<String, ShippingRateList>> rates = response.body().getData();
                            if (status.equals("success")) {
                                // Only the "rates" entry of the data map is cached.
                                cache.saveApplication("SHIPPING_RATES", new Gson().toJson(rates.get("rates")));
                                getMobileOnlyCategory(0);
                            } else {
                                // A bad status or an exception retries while failCount is below 2,
                                // e.g. calls 0 and 1 retry and call 2 moves on. onFailure below
                                // allows one more retry than this.
                                if (failCount < 2) {
                                    getShippingRates(failCount + 1);
                                } else {
                                    getMobileOnlyCategory(0);
                                }
                            }
                        } catch (Exception e) {
                            if (failCount < 2) {
                                getShippingRates(failCount + 1);
                            } else {
                                getMobileOnlyCategory(0);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<ShippingRateResponse> call, Throwable e) {
                        // Transport failures retry while failCount is below 3, so up to four
                        // attempts are made before moving on.
                        if (failCount < 3) {
                            getShippingRates(failCount + 1);
                        } else {
                            getMobileOnlyCategory(0);
                        }
                    }
                });
    }

    /**
     * Rebuilds the category-name mapping so mobile-only categories are included. Keys are category
     * links where present, otherwise ids. This request sends only store_id, without the token.
     */
    private void getMobileOnlyCategory(int failCount) {
        HashMap<String, Object> mapFilters = new HashMap<>();
        mapFilters.put("store_id", cache.getString("WEBSITE_ID"));
        final CategoryApi mApiService = ApiClient.getClient(this,
                "").create(CategoryApi.class);
        mApiService.getMobileCategoryList(mapFilters)
                .enqueue(new Callback<CategoryResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<CategoryResponse> call, Response<CategoryResponse> response) {
                        if (response.isSuccessful()) {
                            if(response.body().getStatus().equalsIgnoreCase("success")) {
                                ArrayList<TopCategory> categoryList = response.body().getData();
                                HashMap<String, String> mappingList = new HashMap<>();

                                // Reads the category list that onItemClick cached earlier in this
                                // chain.
                                String categoryJSON = cache.getStringApplication("Categories");
                                if (cache.getStringApplication("Categories") != null && !cache.getStringApplication("Categories").isEmpty()) {
                                    Type type = new TypeToken<ArrayList<TopCategory>>() {
                                    }.getType();
                                    //Categories Response Object Stored in Cache
                                    ArrayList<TopCategory> mDataList = new Gson().fromJson(categoryJSON, type);
                                    // Mobile-only categories are placed at the front of the cached
                                    // list. The name map is a HashMap, so on a key clash the later
                                    // entry from the full list overwrites the mobile one.
                                    mDataList.addAll(0, categoryList);
                                    // MOBILE_ONLY_CATEGORY stores only the new categories, not the
                                    // merged list built above.
                                    cache.saveApplication("MOBILE_ONLY_CATEGORY", new Gson().toJson(categoryList));
                                    for (TopCategory category : mDataList) {
                                        cache.saveApplication(category.getCategoryId(), new Gson().toJson(category));
                                        // A top-level category is keyed by its link whenever the
                                        // link is not null. Subcategories below also fall back to
                                        // their id when the link is empty.
                                        if(category.getCategoryLink() == null) {
                                            mappingList.put(category.getCategoryId(), category.getCategoryName());
                                        } else {
                                            mappingList.put(category.getCategoryLink(), category.getCategoryName());
                                        }
                                        if (category.getChildrenData() != null && !category.getChildrenData().isEmpty()) {
                                            for (SubCategory subCat : category.getChildrenData()) {
                                                if(subCat.getCategoryLink() == null || subCat.getCategoryLink().isEmpty()) {
                                                    mappingList.put(subCat.getId(), subCat.getName());
                                                } else {
                                                    mappingList.put(subCat.getCategoryLink(), subCat.getName());
                                                }
                                                if (subCat.getData() != null && !subCat.getData().isEmpty()) {
                                                    ResourceHelper.parseIdNameMapping(mappingList, subCat);
                                                }
                                            }
                                        }
                                    }
                                    // Replaces the id-only mapping saved in onItemClick with this
                                    // link-aware version.
                                    cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(mappingList));

                                } else {
                                    // With no cached category list, the mapping is built from the
                                    // mobile-only categories alone.
                                    cache.saveApplication("MOBILE_ONLY_CATEGORY", new Gson().toJson(categoryList));
                                    for (TopCategory category : categoryList) {
                                        cache.saveApplication(category.getCategoryId(), new Gson().toJson(category));
                                        if(category.getCategoryLink() == null) {
                                            mappingList.put(category.getCategoryId(), category.getCategoryName());
                                        } else {
                                            mappingList.put(category.getCategoryLink(), category.getCategoryName());
                                        }
                                        if (category.getChildrenData() != null && !category.getChildrenData().isEmpty()) {
                                            for (SubCategory subCat : category.getChildrenData()) {
                                                if(subCat.getCategoryLink() == null || subCat.getCategoryLink().isEmpty()) {
                                                    mappingList.put(subCat.getId(), subCat.getName());
                                                } else {
                                                    mappingList.put(subCat.getCategoryLink(), subCat.getName());
                                                }
                                                if (subCat.getData() != null && !subCat.getData().isEmpty()) {
                                                    ResourceHelper.parseIdNameMapping(mappingList, subCat);
                                                }
                                            }
                                        }
                                    }
                                    cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(mappingList));
                                }
                                getSortOptions(0);
                            } else {
                                // A non-success status still rebuilds the link-aware mapping from
                                // the cached list, re-saves that list, and goes on to sort
                                // options.
                                if (cache.getStringApplication("Categories") != null && !cache.getStringApplication("Categories").isEmpty()) {
                                    String categoryData = cache.getStringApplication("Categories");
                                    HashMap<String, String> mappingList = new HashMap<>();
                                    Type type = new TypeToken<ArrayList<TopCategory>>() {
                                    }.getType();
                                    ArrayList<TopCategory> mDataList = new Gson().fromJson(categoryData, type);
                                    cache.saveApplication(getString(R.string.categories), new Gson().toJson(mDataList));
                                    for (TopCategory category : mDataList) {
                                        cache.saveApplication(category.getCategoryId(), new Gson().toJson(category));
                                        if(category.getCategoryLink() == null) {
                                            mappingList.put(category.getCategoryId(), category.getCategoryName());
                                        } else {
                                            mappingList.put(category.getCategoryLink(), category.getCategoryName());
                                        }
                                        if (category.getChildrenData() != null && !category.getChildrenData().isEmpty()) {
                                            for (SubCategory subCat : category.getChildrenData()) {
                                                if(subCat.getCategoryLink() == null || subCat.getCategoryLink().isEmpty()) {
                                                    mappingList.put(subCat.getId(), subCat.getName());
                                                } else {
                                                    mappingList.put(subCat.getCategoryLink(), subCat.getName());
                                                }
                                                if (subCat.getData() != null && !subCat.getData().isEmpty()) {
                                                    ResourceHelper.parseIdNameMapping(mappingList, subCat);
                                                }
                                            }
                                        }
                                    }
                                    cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(mappingList));
                                }
                                getSortOptions(0);
                            }
                        } else {
                            // Only HTTP failures and transport errors stop the chain here. After
                            // four attempts (failCount 0 to 3) the dialog closes and an alert asks
                            // the user to pick again.
                            if (failCount < 3) {
                                getMobileOnlyCategory(failCount + 1);
                            } else {
                                pDialog.dismissShowpoDialogNew();
                                ShowpoApplication.getInstance().createAlertDialog("", "Connection error please select again.", CountrySelectionActivity.this);
                            }
                        }
                    }
                    @Override
                    public void onFailure(retrofit2.Call<CategoryResponse> call, Throwable e) {
                        if (failCount < 3) {
                            getMobileOnlyCategory(failCount + 1);
                        } else {
                            pDialog.dismissShowpoDialogNew();
                            ShowpoApplication.getInstance().createAlertDialog("", "Connection error please select again.", CountrySelectionActivity.this);
                        }
                    }
                });
    }

    /**
     * Fetches one product from the first page, only to read the sort options that come with the
     * search response.
     */
    private void getSortOptions(int failCount) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", cache.getString("API_TOKEN"));
        map.put("store_id", cache.getString("WEBSITE_ID"));
        map.put("page", "1");
        map.put("limit", "1");

        // This client is built with the API token, while the other steps here pass an empty
        // string.
        final ProductsApi mApiService = ApiClient.getClient(this,
                cache.getString("API_TOKEN")).create(ProductsApi.class);
        mApiService.getSearchList(map)
                .enqueue(new Callback<ProductList>() {
                    @Override
                    public void onResponse(retrofit2.Call<ProductList> call, Response<ProductList> response) {
                        if (response != null && response.isSuccessful()) {
                            ProductList product = response.body();
                            // A non-success status finishes the screen at once; onDestroy then
                            // closes the dialog.
                            if (product.getStatus().equalsIgnoreCase("success")) {
                                ArrayList<SortObject> sorts = product.getSort_options();
                                cache.saveApplication("SORT_OPTIONS", new Gson().toJson(sorts));
                                // The country lists continue the chain. The basket recommendation
                                // request runs alongside it, and no later step waits for it.
                                callCountryListAPI(0);
                                getBasketRecommendation();
                            } else {
                                finish();
                            }
                        } else {
                            if (failCount < 3) {
                                getSortOptions(failCount + 1);
                            } else {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ProductList> call, Throwable e) {
                        if (failCount < 3) {
                            getSortOptions(failCount + 1);
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * Fire-and-forget: the result is cached only on a success status, and failures are ignored.
     */
    private void getBasketRecommendation() {
        HashMap<String, Object> recommendationMap = new HashMap<>();
        recommendationMap.put("token", cache.getString("API_TOKEN"));
        recommendationMap.put("store_id", cache.getString("WEBSITE_ID"));

        // Client id and hashed login are sent only when they are non-empty, so anonymous users get
        // a request without them.
        if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            recommendationMap.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            recommendationMap.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        // Asks for at most 8 recommendations.
        recommendationMap.put("max_count", 8);
        recommendationMap.put("device_type", "android");
        final EinsteinRecommenderApi einsteinRecommendationApi = ApiClient.getClient(this,
                "").create(EinsteinRecommenderApi.class);
        einsteinRecommendationApi.getBasketRecommendations(recommendationMap)
                .enqueue(new Callback<EinsteinResponse>() {
                    @Override
                    public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                            EinsteinRecommendation einsteinRecommendation = response.body().getData();
                            cache.saveApplication("BASKET_RECOMMENDATIONS", new Gson().toJson(einsteinRecommendation));
                            // A successful fetch also clears the free-shipping message and hides
                            // it.
                            cache.save("FREE_SHIPPING_MESSAGE", "");
                            cache.save("FREE_SHIPPING_SHOW", false);
                        }
                    }

                    @Override
                    public void onFailure(Call<EinsteinResponse> call, Throwable e) {

                    }
                });
    }

    /**
     * Refreshes the cart count for the new store, then goes to the sale banner or straight to
     * recently viewed. Any error map in the body shows an alert and closes the dialog, but
     * processing continues to the status check.
     */
    public void getCartList(int failCount) {
        HashMap<String, String> mapFilters = new HashMap<String, String>();
        mapFilters.put("token", cache.getString("API_TOKEN"));
        mapFilters.put("store_id", cache.getString("WEBSITE_ID"));

        final ProductsApi mApiService = ApiClient.getClient(this,
                "").create(ProductsApi.class);
        mApiService.getCartList(mapFilters)
                .enqueue(new Callback<CartProduct>() {
                    @Override
                    public void onResponse(Call<CartProduct> call, Response<CartProduct> response) {
                        if (response.isSuccessful()) {
                            try {
                                new Gson().toJson(response.body().getMessages());
                                if (response.body().getError() != null) {
                                    // An error named InvalidTokenError and any other error both
                                    // produce an alert, using the error title and the messages
                                    // text when present.
                                    String invalidToken = response.body().getError().get("name");
                                    if(invalidToken != null && invalidToken.equalsIgnoreCase("InvalidTokenError")) {
                                        String errorMessage = "";
                                        String errorTitle = "";
                                        if (response.body().getMessages() != null) {
                                            errorMessage = response.body().getMessages();
                                            if (response.body().getError() != null && response.body().getError().containsKey("title")) {
                                                errorTitle = response.body().getError().get("title");
                                            }
                                        }
                                        ShowpoApplication.getInstance().createAlertDialog(errorTitle, errorMessage, CountrySelectionActivity.this);
                                    } else {
                                        String errorMessage = "";
                                        String errorTitle = "";
                                        if (response.body().getMessages() != null) {
                                            errorMessage = response.body().getMessages();
                                            if (response.body().getError() != null && response.body().getError().containsKey("title")) {
                                                errorTitle = response.body().getError().get("title");
                                            }
                                        }
                                        ShowpoApplication.getInstance().createAlertDialog(errorTitle, errorMessage, CountrySelectionActivity.this);
                                    }
                                    pDialog.dismissShowpoDialogNew();
                                }
                                if (response.body().getStatus().equalsIgnoreCase("success")) {
                                    ArrayList<CartListData> cartListData = response.body().getData();
                                    // the item count of the last cart entry is used
                                    int qty = 0;
                                    // Each entry overwrites qty, and a null count resets it to 0.
                                    for (int i = 0; i < cartListData.size(); i++) {
                                        CartListData data = cartListData.get(i);
                                        if (data.getItems_qty() != null) {
                                            // The count may be fractional text; the cast truncates
                                            // it, e.g. "2.0" gives 2 and "1.9" gives 1.
                                            qty = (int) Double.parseDouble(data.getItems_qty());
                                        } else {
                                            qty = 0;
                                        }
                                    }
                                    String totalCartItems = String.valueOf(qty);
                                    // The bag pop-up flag is only ever set to true here, never
                                    // cleared.
                                    if (qty > 0) {
                                        cache.save("SHOW_BAG_POP_UP", true);
                                    }
                                    cache.save("CART_ITEM_COUNT", totalCartItems);
                                    // Favourites are reset to 0 and fetched again only for users
                                    // with a customer id.
                                    cache.save("FAVE_ITEM_COUNT", 0);
                                    if(cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
                                        ResourceHelper.getFavorites(CountrySelectionActivity.this);
                                    }
                                }
                                // Refreshes the main screen's cart badge through a static call.
                                MainActivity.setupCartBadge();
                                // The per-store sale switch decides whether the banner step runs
                                // before recently viewed.
                                if (ShowpoApplication.getInstance().getSaleParameterSwitch(cache.getString("WEBSITE_ID"))) {
                                    getSiteWideBanner(0);
                                } else {
                                    getRecentlyViewed();
                                }
                            } catch (Exception e) {
                                pDialog.dismissShowpoDialogNew();
                                Log.e("Exception", e.toString());
                                finish();
                            }
                        } else {
                            // HTTP failures retry until failCount reaches 3; after that this path
                            // makes no further call.
                            if (failCount < 3) {
                                getCartList(failCount + 1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CartProduct> call, Throwable e) {
                        pDialog.dismissShowpoDialogNew();
                    }
                });

    }

    /**
     * Any non-null body moves on to recently viewed, whatever its status. Parse errors are only
     * logged; only a missing body triggers a retry.
     */
    public void getSiteWideBanner(final int failcount_sale) {
        HashMap<String, String> mapFilters = new HashMap<String, String>();
        mapFilters.put("token", cache.getString("API_TOKEN"));
        mapFilters.put("store_id", cache.getString("WEBSITE_ID"));

        final CategoryApi mApiService = ApiClient.getClient(this,
                "").create(CategoryApi.class);
        mApiService.getSiteWideBanner(mapFilters)
                .enqueue(new Callback<SFCCSaleParameterResponse>() {
                    @Override
                    public void onResponse(Call<SFCCSaleParameterResponse> call, Response<SFCCSaleParameterResponse> response) {
                        if (response != null && response.body() != null) {
                            new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                            try {
                                ShowpoApplication.parseSFCCSaleParams(response.body().getData());
                            } catch (Exception e) {
                                Log.e("TAG", "Json parsing error: " + e.getMessage());
                            }
                            getRecentlyViewed();
                        } else {
                            // Up to three retries (failcount_sale 1 to 3), then the chain
                            // continues without banner data.
                            if (failcount_sale < 3) {
                                getSiteWideBanner(failcount_sale + 1);
                            } else {
                                getRecentlyViewed();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<SFCCSaleParameterResponse> call, Throwable e) {
                        if (failcount_sale < 3) {
                            getSiteWideBanner(failcount_sale + 1);
                        } else {
                            getRecentlyViewed();
                        }
                    }
                });
    }

    /**
     * Last step of the new-store chain: every branch closes the dialog and finishes the screen.
     */
    private void getRecentlyViewed() {
        // Without a hashed login there is nothing to fetch, so any stored list is blanked.
        if(cache.getString("HASHED_LOGIN") == null || cache.getString("HASHED_LOGIN").isEmpty()) {
            pDialog.dismissShowpoDialogNew();
            cache.save("RECENTLY_VIEWED_ITEMS", "");
            finish();
        } else {
            HashMap<String, Object> recentlyViewedMap = new HashMap<>();
            recentlyViewedMap.put("token", cache.getString("API_TOKEN"));
            recentlyViewedMap.put("store_id", cache.getString("WEBSITE_ID"));

            if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
                recentlyViewedMap.put("client_uuid", cache.getString("CLIENT_UUID"));
            }
            if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
                recentlyViewedMap.put("hashed_login", cache.getString("HASHED_LOGIN"));
            }
            recentlyViewedMap.put("device_type", "android");
            final EinsteinRecommenderApi einsteinRecommendationApi = ApiClient.getClient(this,
                    "").create(EinsteinRecommenderApi.class);
            einsteinRecommendationApi.getRecentlyViewed(recentlyViewedMap)
                    .enqueue(new Callback<EinsteinResponse>() {
                        @Override
                        public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                            // Items are saved only on a success status; otherwise any earlier
                            // value is kept, while a transport failure below blanks it.
                            if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                                EinsteinRecommendation einsteinRecommendation = response.body().getData();
                                cache.save("RECENTLY_VIEWED_ITEMS", new Gson().toJson(einsteinRecommendation));
                            }
                            pDialog.dismissShowpoDialogNew();
                            finish();
                        }

                        @Override
                        public void onFailure(Call<EinsteinResponse> call, Throwable e) {
                            pDialog.dismissShowpoDialogNew();
                            cache.save("RECENTLY_VIEWED_ITEMS", "");
                            finish();
                        }
                    });
        }
    }

    /**
     * Re-caches the shipping and phone country lists for the new store. Only the first request
     * continues the chain.
     */
    private void callCountryListAPI(int failcount_country) {
        // Blanked first, so a failed or rejected request leaves an empty entry instead of the
        // previous store's list.
        cache.saveApplication("countryListJSON", "");
        final String token = cache.getString("API_TOKEN");
        // With no token, neither request is sent and getCartList is not reached from here.
        if (token != null && !token.isEmpty()) {
            HashMap<String, String> mapFilters = new HashMap<String, String>();
            mapFilters.put("token", token);
            mapFilters.put("store_id", cache.getString("WEBSITE_ID"));
            mapFilters.put("allow_duplicates", "1");

            final CategoryApi mApiService = ApiClient.getClient(getApplicationContext(),
                    "").create(CategoryApi.class);
            mApiService.getCountryJson(mapFilters)
                    .enqueue(new Callback<CountryResponse>() {
                        @Override
                        public void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
                            // The response is accepted only if it is HTTP success with data
                            // present and a status other than "error".
                            if (response.isSuccessful() && response.body().getData() != null && !response.body().getStatus().equalsIgnoreCase("error")) {
                                ArrayList<CountryModel> countryListJSON = response.body().getData();
                                // A default-constructed entry is inserted at position 0, so the
                                // saved list is one longer than the response. It is also added to
                                // the code-to-name map.
                                countryListJSON.add(0, new CountryModel());
                                cache.saveApplication("countryListJSON", new Gson().toJson(countryListJSON));
                                if(countryListJSON != null && !countryListJSON.isEmpty()){
                                    HashMap<String, String> map = new HashMap<>();
                                    for (CountryModel model:countryListJSON) {
                                        map.put(model.getCode(), model.getName());
                                    }
                                    ShowpoApplication.getInstance().setCountryText(map);
                                }
                            }
                            // The chain moves on to the cart whether or not the country list was
                            // saved.
                            getCartList(0);
                        }
                        @Override
                        public void onFailure(Call<CountryResponse> call, Throwable e) {
                            getCartList(0);
                        }
                    });

            // Sent at the same time as the country request, with the same filters. Its result is
            // cached only on success, and nothing waits for it.
            mApiService.getPhoneCountryJson(mapFilters)
                    .enqueue(new Callback<PhoneCountryResponse>() {
                        @Override
                        public void onResponse(Call<PhoneCountryResponse> call, Response<PhoneCountryResponse> response) {
                            if (response.isSuccessful() && response.body().getData() != null && !response.body().getStatus().equalsIgnoreCase("error")) {
                                ArrayList<CountryModel> phoneCountryListJSON = response.body().getData().getPhoneCountryCodes();
                                phoneCountryListJSON.add(0, new CountryModel());
                                cache.saveApplication("phoneCountryListJSON", new Gson().toJson(phoneCountryListJSON));
                            }
                        }
                        @Override
                        public void onFailure(Call<PhoneCountryResponse> call, Throwable e) {
                        }
                    });
        }

    }

    @Override
    protected void onDestroy() {
        // Logs a page_view with the time spent on this screen each time the activity is destroyed.
        Bundle params = new Bundle();
        params.putString("page_name","Store Selection");
        params.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Store Selection"));
        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params);
        // Closes the dialog for the paths that call finish without dismissing it first.
        if(pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }
        super.onDestroy();
    }
}
