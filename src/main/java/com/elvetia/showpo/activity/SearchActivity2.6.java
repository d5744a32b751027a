package com.elvetia.showpo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.DashboardRecyclerViewAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.CartListData;
import com.elvetia.showpo.model.CartProduct;
import com.elvetia.showpo.model.FilterCategory;
import com.elvetia.showpo.model.ProductCollection;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.VisualSearchData;
import com.elvetia.showpo.model.VisualSearchResponse;
import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.visenze.visearch.android.BaseSearchParams;
import com.visenze.visearch.android.ProductSearch;
import com.visenze.visearch.android.ProductSearchByImageParams;
import com.visenze.visearch.android.model.Image;
import com.visenze.visearch.android.model.ProductType;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search screen activity, including visual search requests, bottom tab and cart
 * badge updates, cart fetching, and image rotation and submission to the visual
 * search service.
 */
public class SearchActivity2 extends AppCompatActivity implements View.OnClickListener, ProductSearch.ResultListener {

    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    Cache cache;

    private String sorting;
    private int mPage;
    private String currentFilters;
    private TextView mFilterCount;
    private String minSelectedPrice = "";
    private String maxSelectedPrice = "";
    private String mFilterSelectedJson = "";
    private String hashedImage;
    private String base64Image;
    private TextView mProductCount;
    private boolean isVisualSearch = false;
    private String productCount;

    private ProgressDialogUtils pDialog;
    private ProductSearch mProdSearch;
    private DashboardRecyclerViewAdapter mResultsGridAdapter;
    private float minPrice = 0.0F;
    private float maxPrice = 0.0F;
    private String mFilterAttributesJson = "";
    private ArrayList<ProductListData> productList;
    private Boolean setup;
    private String TAG;

    public void requestVisualSearch(final String base64Image, final int page) {
        endlessRecyclerOnScrollListener.loading();
        isVisualSearch = true;
        mResultsGridAdapter.setVisualTracking(true);

        // Page 1 starts a fresh search: it stores the image, empties the grid and resets paging.
        // Later pages append to productList.
        if (page == 1) {
            pDialog.showpoDialog();
            this.base64Image = base64Image;
            productList.clear();
            mResultsGridAdapter.setData(productList);
            mResultsGridAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
        }

        final HashMap<String, String> BodyHeader = new HashMap<>();
        BodyHeader.put("token", cache.getString("API_TOKEN"));
        BodyHeader.put("store_id", cache.getString("WEBSITE_ID"));
        final HashMap<String, Object> BodyParameters = new HashMap<>();
        BodyParameters.put("limit", Integer.toString(ShowpoApplication.getInstance().getFetchLimit()));
        BodyParameters.put("token", cache.getString("API_TOKEN"));
        BodyParameters.put("store_id", cache.getString("WEBSITE_ID"));
        BodyParameters.put("page", Integer.toString(page));
        // Once a page-1 response has stored hashedImage, every later call sends only the hash,
        // page 1 included, and the base64Image argument is not sent. Until then the image goes as
        // a JPEG data URI, so base64Image must be bare base64 with no prefix.
        if (this.hashedImage == null || this.hashedImage.isEmpty()) {
            BodyParameters.put("image", "data:image/jpeg;base64," + base64Image);
        } else {
            BodyParameters.put("hashed_image", this.hashedImage);
        }
        final HashMap<String, String> FilterParams = new HashMap<>();
        if (sorting != null) {
            BodyParameters.put("sorting_option", sorting);
        } else {
            BodyParameters.put("sorting_option", ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID")));
        }
        if (!mFilterSelectedJson.isEmpty()) {
            Type selectedFilterType = new TypeToken<ArrayList<FilterCategory>>() {
            }.getType();
            ArrayList<FilterCategory> filterSelected = new Gson().fromJson(mFilterSelectedJson, selectedFilterType);
            int selectedFilters = 0;
            for (FilterCategory fc : filterSelected) {
                if (fc.getSelected()) {
                    selectedFilters++;
                    if (!fc.getLabel().equalsIgnoreCase("price")) {
                        String selection = "";
                        String searchType = "";
                        // Both branches key the filter by attribute code. The size branch forces
                        // the key to lowercase "size" even when the code is cased differently.
                        if (fc.getAttributeCode().equalsIgnoreCase("size")) {
                            searchType = "size";
                            for (String fi : fc.getFilters().keySet()) {
                                if (fc.getFilters().get(fi).getSelected())
                                    selection += fc.getFilters().get(fi).getValue() + ",";
                            }
                        } else {
                            searchType = fc.getAttributeCode();
                            for (String fi : fc.getFilters().keySet()) {
                                if (fc.getFilters().get(fi).getSelected())
                                    selection += fc.getFilters().get(fi).getValue() + ",";
                            }
                        }
                        // Drops the trailing comma left by the loop, so "S,M," is sent as "S,M".
                        if (selection.substring(selection.length() - 1).equalsIgnoreCase(",")) {
                            selection = selection.substring(0, selection.length() - 1);
                        }
                        FilterParams.put(searchType, selection);
                    }
                }
            }
            // The filter label is only rewritten on page 1, so loading more pages keeps it stable.
            // The price category counts toward the label, but its values go out as price_above and
            // price_below instead of the filter map.
            if (page == 1) {
                if (selectedFilters > 0) {
                    mFilterCount.setText("Filter (" + selectedFilters + ")");
                } else {
                    mFilterCount.setText("Filter");
                }
            }

            // A price bound is sent only when both strings are non-empty and differ. If the
            // selected minimum is "20" and the bound string is "10", the request gets
            // price_above=20. A selection equal to the bound is left out.
            if (!this.minSelectedPrice.isEmpty() && this.minPriceString != null && !this.minPriceString.isEmpty()) {
                if (!this.minPriceString.equalsIgnoreCase(this.minSelectedPrice)) {
                    FilterParams.put("price_above", this.minSelectedPrice);
                }
            }
            if (!this.maxSelectedPrice.isEmpty() && this.maxPriceString != null && !this.maxPriceString.isEmpty()) {
                if (!this.maxPriceString.equalsIgnoreCase(this.maxSelectedPrice)) {
                    FilterParams.put("price_below", this.maxSelectedPrice);
                }
            }
        } else {
            mFilterCount.setText("Filter");
        }
        // The filter key is omitted entirely when no non-price selection exists.
        if (!FilterParams.isEmpty())
            BodyParameters.put("filter", FilterParams);

        ApiClient.getClient(this, "")
                .create(ProductsApi.class).postVisualSearch(BodyHeader, BodyParameters)
                .enqueue(new Callback<VisualSearchResponse>() {
                    @Override
                    public void onResponse(Call<VisualSearchResponse> call, Response<VisualSearchResponse> response) {

                        if (response.body() != null) {
                            final VisualSearchData data = response.body().getData();
                            final ProductCollection productCollection = response.body().getData().getDetails();
                            final ArrayList<ProductListData> products = response.body().getData().getProductList();
                            if (page == 1) {
                                // The hash from page 1 lets later pages and new searches refer to
                                // the image without uploading it again.
                                hashedImage = data.getHashedImage();
                                if (productCollection != null) {
                                    mProductCount.setText(productCollection.getTotal());
                                    ((View) mProductCount.getParent()).setVisibility(View.VISIBLE);
                                    productCount = productCollection.getTotal();
                                    minPrice = productCollection.getMinPrice();
                                    maxPrice = productCollection.getMaxPrice();

                                } else {
                                    mProductCount.setText("");
                                    ((View) mProductCount.getParent()).setVisibility(View.INVISIBLE);
                                    productCount = "";
                                    minPrice = 0.0F;
                                    maxPrice = 0.0F;
                                }
                                // Attributes from the first response are kept only once. When
                                // nothing is selected yet, the selection defaults to that full
                                // attribute list, and the next request parses it for selected
                                // flags.
                                if (mFilterAttributesJson.isEmpty()) {
                                    String temp = new Gson().toJson(response.body().getData().getAttributes());
                                    mFilterAttributesJson = temp;
                                }
                                if (mFilterSelectedJson.isEmpty()) {
                                    String temp = mFilterAttributesJson;
                                    mFilterSelectedJson = mFilterAttributesJson;
                                }
                                if (mFilterSelectedJson != null && !mFilterSelectedJson.isEmpty()) {
                                    currentFilters = mFilterSelectedJson;
                                } else {
                                    currentFilters = mFilterAttributesJson;
                                    mFilterSelectedJson = currentFilters;
                                }
                                final Bundle params = new Bundle();
                                params.putBoolean("visual_search", true);
                                if (fromSearch) {
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_from_search", params);
                                } else {
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search", params);
                                }
                            }

                            // Sorting is applied only to the page just received, before it is
                            // appended, so each page is ordered on its own and the combined list
                            // is not re-sorted.
                            if (sorting != null && SearchActivity2.this != null) {
                                if (sorting.equalsIgnoreCase("price-high-to-low") || sorting.equalsIgnoreCase("price-descending")) {
                                    // price high to low option
                                    Collections.sort(products, new Comparator<ProductListData>() {
                                        @Override
                                        public int compare(ProductListData product1, ProductListData product2) {

                                            return Double.compare(product1.getPrice(), product2.getPrice());
                                        }
                                    });
                                } else if (SearchActivity2.this != null && sorting.equalsIgnoreCase("price-low-to-high") || sorting.equalsIgnoreCase("price-ascending")) {
                                    // price low to high option
                                    Collections.sort(products, new Comparator<ProductListData>() {
                                        @Override
                                        public int compare(ProductListData product1, ProductListData product2) {

                                            double prodListPrice = product1.getPrice();
                                            return Double.compare(product2.getPrice(), prodListPrice);
                                        }
                                    });
                                }
                            }
                            // An empty first page shows the no-result dialog and leaves the grid
                            // empty. Empty later pages just append nothing.
                            if (page == 1 && (data.getProductList().isEmpty())) {
                                noResultAlertDialog();
                            } else {
                                productList.addAll(products);
                                mResultsGridAdapter.setData(productList);
                                mResultsGridAdapter.notifyDataSetChanged();
                            }
                        }

                        // mPage advances even when the body is null, for example on a non-2xx
                        // response, so that page is not requested again. onFailure leaves mPage
                        // unchanged and dismisses only the dialog.
                        mPage = page + 1;
                        setup = false;
                        pDialog.dismissShowpoDialogNew();
                    }

                    @Override
                    public void onFailure(Call<VisualSearchResponse> call, Throwable t) {
                        pDialog.dismissShowpoDialogNew();
                    }
                });
    }

    private String minPriceString = "";
    private String maxPriceString = "";

    /**
     * The dialog can only be closed with OK, since back and outside taps are disabled.
     */
    private void noResultAlertDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("No result found.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private Boolean fromSearch = false;
    private int sentheight;
    private int sentwidth;
    private String category;
    private float mScaleFactor = 0.0f;
    private String mVSType = "";

    public void setupBottomTabs() {
        final ImageView accountImageTemp = findViewById(R.id.account);
        if (accountImageTemp != null)
            ShowpoApplication.getInstance().setAccountImage(accountImageTemp);

        // An unknown or missing tab value falls back to the home tab.
        if (cache.getString("TAB_SELECTED") != null && !cache.getString("TAB_SELECTED").isEmpty()) {
            String tabSelected = cache.getString("TAB_SELECTED");
            switch (tabSelected) {
                case "TAB_DASHBOARD":
                    findViewById(R.id.tab_home).setSelected(true);
                    break;
                case "TAB_CATEGORIES":
                    findViewById(R.id.tab_categories).setSelected(true);
                    break;
                default:
                    findViewById(R.id.tab_home).setSelected(true);
                    break;
            }
        } else {
            findViewById(R.id.tab_home).setSelected(true);
        }

        TextView cartBadge = findViewById(R.id.cart_badge);
        if (cache.getString("CART_ITEM_COUNT") != null) {
            // parseInt throws if the cached count is not an integer string. The badge shows at
            // most 99, so 150 displays as "99", and zero hides it.
            int numCart = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));
            if (cartBadge != null) {
                if (numCart == 0) {
                    if (cartBadge.getVisibility() != View.GONE)
                        cartBadge.setVisibility(View.GONE);
                } else {
                    cartBadge.setText(String.valueOf(Math.min(numCart, 99)));
                    if (cartBadge.getVisibility() != View.VISIBLE)
                        cartBadge.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (cartBadge.getVisibility() != View.GONE)
                cartBadge.setVisibility(View.GONE);
        }
        // A favorite count of zero or less hides the badge. Larger values are capped at 99 the
        // same way as the cart badge.
        int favoriteItemCount = cache.getInt("FAVE_ITEM_COUNT");
        TextView favoriteBadge = findViewById(R.id.favorites_badge);
        if (favoriteBadge != null) {
            if (favoriteItemCount <= 0) {
                if (favoriteBadge.getVisibility() != View.GONE)
                    favoriteBadge.setVisibility(View.GONE);
            } else {
                favoriteBadge.setText(String.valueOf(Math.min(favoriteItemCount, 99)));
                if (favoriteBadge.getVisibility() != View.VISIBLE)
                    favoriteBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    public void callProductDetail(ProductListData productListData) {
        ArrayList<String> swipeProductIds = new ArrayList<>();
        Intent intent;
        intent = new Intent(this, ProductDetailActivity2.class);

        intent.putExtra("entityId", productListData.getEntity_id());
        intent.putExtra("isVisual", isVisualSearch);
        // Ids are de-duplicated while keeping list order. The swipe_ids extra is left off when the
        // list is empty.
        if (productList != null && !productList.isEmpty()) {
            for (ProductListData product : productList) {
                if (!swipeProductIds.contains(product.getEntity_id())) {
                    swipeProductIds.add(product.getEntity_id());
                }
            }
        }
        if (!swipeProductIds.isEmpty()) {
            intent.putExtra("swipe_ids", new Gson().toJson(swipeProductIds));
        }
        startActivity(intent);
        // The transition is overridden right after startActivity so the new screen slides in from
        // the right.
        this.overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
    }

    /**
     * Does nothing when no cart count is cached.
     */
    public void setupCartBadge() {
        if (cache.getString("CART_ITEM_COUNT") != null) {
            int numCart = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));

            TextView cartBadge = findViewById(R.id.cart_badge);

            if (cache != null) {
                if (cache.getString("CART_ITEM_COUNT") != null) {
                    if (cartBadge != null) {
                        if (numCart == 0) {
                            if (cartBadge.getVisibility() != View.GONE)
                                cartBadge.setVisibility(View.GONE);
                        } else {
                            cartBadge.setText(String.valueOf(Math.min(numCart, 99)));
                            if (cartBadge.getVisibility() != View.VISIBLE)
                                cartBadge.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (cartBadge.getVisibility() != View.GONE)
                        cartBadge.setVisibility(View.GONE);
                }
            }
        }
    }

    public void getCartList() {
        final HashMap<String, String> BodyHeader = new HashMap<>();
        BodyHeader.put("token", cache.getString("API_TOKEN"));
        BodyHeader.put("store_id", cache.getString("WEBSITE_ID"));

        final Call<CartProduct> cartproductCall = ApiClient.getClient(this, "")
                .create(ProductsApi.class).getCartList(BodyHeader);
        cartproductCall.enqueue(new Callback<CartProduct>() {
            @Override
            public void onResponse(Call<CartProduct> call, Response<CartProduct> response) {
                // A null body or a non-numeric quantity lands in the catch, which dismisses the
                // dialog and logs the error without updating the badge.
                try {

                    final ArrayList<CartListData> cartList = response.body().getData();

                    int cartCount = 0;

                    for (int i = 0; i < cartList.size(); i++) {
                        // items_qty is parsed as a double and truncated, so "2.0" becomes 2 and
                        // "2.7" becomes 2; each pass overwrites cartCount, so it ends holding the
                        // last entry's quantity.
                        cartCount = (int) Double.parseDouble(cartList.get(i).getItems_qty());
                    }
                    final String cartCountStr = String.valueOf(cartCount);
                    // The count is cached before the badges refresh, because both badge methods
                    // read it back from the cache.
                    cache.save("CART_ITEM_COUNT", cartCountStr);

                    setupBottomTabs();
                    MainActivity.setupCartBadge();
                } catch (final Exception e) {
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
     * Returns a new bitmap and leaves the source untouched. With filtering on, a 90 degree turn of
     * a 400x300 bitmap yields 300x400.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Analytics and the progress dialog fire only for page 1. The limit is fixed at 30 per page,
     * separate from the application fetch limit used by requestVisualSearch.
     */
    private void callVisualSearch(String imId, final int page, ProductType productType) {
        if (page == 1) {
            pDialog.showpoDialog();
            final Bundle params = new Bundle();
            params.putBoolean("visual_search", true);
            params.putString("search_type", this.mVSType);
            if (productType.getType() != null && !productType.getType().isEmpty()) {
                params.putString("object_type", productType.getType());
            } else {
                params.putString("object_type", "");
            }
            ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search", params);
        }
        isVisualSearch = true;
        // The epoch is local wall-clock time in seconds, not UTC: at UTC+10, a UTC time of
        // 1,000,000,000 s gives 1,000,036,000. getOffset includes daylight saving for that
        // instant.
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        Calendar mydate = Calendar.getInstance(TimeZone.getDefault());
        long t = mydate.getTime().getTime();
        Date myDate = new Date(t + tz.getOffset(t));
        long epoch = myDate.getTime() / 1000;
        BaseSearchParams baseParams = new BaseSearchParams();
        Map<String, String> filters = new HashMap<>();

        // A vsFilter value of 1 restricts results to available items. Any other value uses a
        // goLiveAt range from 0 to the shifted epoch above.
        if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("vsFilter") == 1) {
            filters.put("available", "true");
        } else {
            filters.put("goLiveAt", "0," + epoch);
        }

        ProductSearchByImageParams params = new ProductSearchByImageParams();
        params.setImId(imId);
        params.setFilters(filters);
        params.setLimit(30);
        params.setPage(page);
        params.setSearchAllObjects(true);

        // A box restricts the search to that region of the indexed image. Without a box the whole
        // image is searched.
        if (productType != null && productType.getBox() != null) {
            params.setBox(productType.getBox().getX1(), productType.getBox().getY1(), productType.getBox().getX2(), productType.getBox().getY2());
        }

        // Search errors are recorded to Crashlytics with a custom key and not rethrown, so the
        // caller continues normally.
        try {
            mProdSearch.searchByImage(params, this);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().setCustomKey("Visenze", "visual_search");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Unlike the id-based search, this shows the progress dialog on every page. The bitmap is sent
     * as JPEG at quality 100. The sent size and the Image scale factor are kept in fields.
     */
    private void callVisualSearch(Bitmap bitmap, final int page) {
        pDialog.showpoDialog();
        isVisualSearch = true;
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        Calendar mydate = Calendar.getInstance(TimeZone.getDefault());
        long t = mydate.getTime().getTime();
        Date myDate = new Date(t + tz.getOffset(t));
        long epoch = myDate.getTime() / 1000;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        sentheight = bitmap.getHeight();
        sentwidth = bitmap.getWidth();

        byte[] imageByte = stream.toByteArray();
        BaseSearchParams baseParams = new BaseSearchParams();
        Map<String, String> filters = new HashMap<>();

        if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("vsFilter") == 1) {
            filters.put("available", "true");
        } else {
            filters.put("goLiveAt", "0," + epoch);
        }
        Image image = new Image(imageByte);
        this.mScaleFactor = image.getScaleFactor();
        ProductSearchByImageParams params = new ProductSearchByImageParams(image);
        params.setFilters(filters);
        params.setLimit(30);
        params.setPage(page);

        try {
            mProdSearch.searchByImage(params, this);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().setCustomKey("Visenze", "see_similar");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
