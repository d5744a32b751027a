package com.elvetia.showpo.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.CategoryItem;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.SearchItem;
import com.elvetia.showpo.model.SearchSuggestionResponse;
import com.elvetia.showpo.model.SortObject;
import com.elvetia.showpo.utils.StringHelper;
import com.visenze.visearch.android.ProductSearch;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity2 extends AppCompatActivity implements View.OnClickListener, ProductSearch.ResultListener {

    Cache cache;

    private EditText mSearchQuery;

    private View mRecentlyViewed;
    private View mRecentlyViewedItems;

    private View mTopResults;

    private LinearLayout mSuggestions, mSuggestionsKeyword;

    private View mRelatedContainer;
    private LinearLayout mRelatedLayout;
    private ArrayList<SortObject> sortObjectArrayList;
    private Spinner sortSpinner;
    private String sorting, category;
    private TextWatcher mTextWatcher;
    private ArrayList<SearchItem> mRecentSearches;
    private View mBlankContainer;
    private View mCategoryTitle;
    private View mKeywordTitle;

    private LinearLayout mSearchRedirectLayout;
    private Boolean setup;


    /**
     * Loads recently viewed products for a logged-in user, meaning a non-empty HASHED_LOGIN. The
     * response is not shown directly: it is written to the cache as JSON, and showRecentlyViewed
     * reads it back from there.
     */
    private void getRecentlyViewed() {

        if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            HashMap<String, Object> body = new HashMap<>();
            body.put("token", cache.getString("API_TOKEN"));
            body.put("store_id", cache.getString("WEBSITE_ID"));
            if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
                body.put("client_uuid", cache.getString("CLIENT_UUID"));
            }
            if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
                body.put("hashed_login", cache.getString("HASHED_LOGIN"));
            }
            body.put("device_type", "android");


            ApiClient.getClient(this, "")
                    .create(EinsteinRecommenderApi.class)
                    .getRecentlyViewed(body)
                    .enqueue(new Callback<EinsteinResponse>() {
                        @Override
                        public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                            // On a missing body or a non-success status the cached list and the
                            // current row are left as they were. A failed call changes nothing
                            // either.
                            if (response.body() == null || !response.body().getStatus().equalsIgnoreCase("success")) {
                                return;
                            }

                            EinsteinRecommendation data = response.body().getData();
                            // The cache is the handoff between this call and showRecentlyViewed.
                            cache.save("RECENTLY_VIEWED_ITEMS", new Gson().toJson(data));
                            showRecentlyViewed();
                        }

                        @Override
                        public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                        }
                    });

        } else {
            // Without a login the cached value is blanked; showRecentlyViewed treats an empty
            // string as nothing to show and hides the row.
            cache.save("RECENTLY_VIEWED_ITEMS", "");
            showRecentlyViewed();
        }
    }

    /**
     * Rebuilds the recently viewed row from the cached JSON. An empty cache entry or an empty
     * product list hides both the header and the items.
     */
    private void showRecentlyViewed() {
        String recentlyViewed = cache.getString("RECENTLY_VIEWED_ITEMS");

        if (recentlyViewed != null && !recentlyViewed.isEmpty()) {
            EinsteinRecommendation einsteinRecommendation = new Gson().fromJson(recentlyViewed, EinsteinRecommendation.class);

            final ArrayList<ProductListData> productList = einsteinRecommendation.getProducts();

            final ArrayList<String> ids = new ArrayList<>();

            if (!productList.isEmpty()) {

                LinearLayout placeholder = (LinearLayout) mRecentlyViewedItems.findViewById(R.id.emarsys_layout);

                // Cleared before refilling so repeated calls replace the cards instead of
                // appending duplicates.
                placeholder.removeAllViews();

                int i = 0;

                for (ProductListData item:productList) {
                    // show at most 12 recently viewed products
                    if (i > 11) {
                        break;
                    }

                    i++;

                    ids.add(item.getEntity_id());

                    View lnr = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_updated, null);
                    ImageView imageView = (ImageView) lnr.findViewById(R.id.image_view);
                    TextView prod_desc = (TextView) lnr.findViewById(R.id.prod_description);
                    TextView prod_price = (TextView) lnr.findViewById(R.id.prod_price);
                    TextView mSalePrice = (TextView) lnr.findViewById(R.id.sale_price);

                    LikeButton mFaveAction = (LikeButton) lnr.findViewById(R.id.fave_action);
                    setFavoriteActive(item.getEntity_id(), mFaveAction);

                    mFaveAction.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            addItemToFavorites(item);
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            removeItemFromFavorites(item);
                        }
                    });

                    // The price is the currency prefix plus two decimals in the default locale. A
                    // price of 49.5 prints as "49.50" after the prefix.
                    prod_price.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", item.getPrice()));

                    // On sale, the list price is greyed and struck through and the special price
                    // is shown. Otherwise the strike flag is cleared with AND NOT and the sale
                    // field is hidden.
                    if (item.isOnSale()) {
                        prod_price.setTextColor(getResources().getColor(R.color.dark_grey));
                        prod_price.setPaintFlags(prod_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        mSalePrice.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", item.getSpecialPrice()));
                        mSalePrice.setVisibility(View.VISIBLE);
                    } else {
                        prod_price.setTextColor(getResources().getColor(R.color.black));
                        prod_price.setPaintFlags(prod_price.getPaintFlags() &(~ Paint.STRIKE_THRU_TEXT_FLAG));

                        mSalePrice.setVisibility(View.GONE);
                    }

                    ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), imageView, 5);
                    prod_desc.setText(item.getName());

                    lnr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Bundle bundle = new Bundle();
                            bundle.putString("product_id", item.getAnalyticsProductId());
                            bundle.putString("product_name", item.getName());

                            // The click is logged before the product detail is opened.
                            ShowpoApplication.mFirebaseAnalytics.logEvent("search_recentlyviewed_clicked", bundle);

                            callProductDetail(item);

                        }
                    });
                    placeholder.addView(lnr);
                }

                mRecentlyViewedItems.setVisibility(View.VISIBLE);
                mRecentlyViewed.setVisibility(View.VISIBLE);
            } else {
                mRecentlyViewedItems.setVisibility(View.GONE);
                mRecentlyViewed.setVisibility(View.GONE);
            }

        } else {
            mRecentlyViewedItems.setVisibility(View.GONE);
            mRecentlyViewed.setVisibility(View.GONE);

            LinearLayout placeholder = (LinearLayout) mRecentlyViewedItems.findViewById(R.id.emarsys_layout);
            placeholder.removeAllViews();
        }

    }



    /**
     * Fetches suggestions for the typed query. Every section is hidden first, so nothing from a
     * previous query shows while the request runs; the response then shows only the sections it
     * has data for.
     */
    private void getSearchSuggestions2(String query) {

        mBlankContainer.setVisibility(View.GONE);

        mCategoryTitle.setVisibility(View.GONE);
        mKeywordTitle.setVisibility(View.GONE);
        mSuggestions.setVisibility(View.GONE);
        mSuggestionsKeyword.setVisibility(View.GONE);
        mSearchRedirectLayout.setVisibility(View.GONE);

        mRelatedContainer.setVisibility(View.GONE);
        mTopResults.setVisibility(View.GONE);

        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("keyword", query);
            params.put("store_id", cache.getString("WEBSITE_ID"));

            params.put("token", cache.getString("API_TOKEN"));
            // The limit is sent as a string, like every other value in this map.
            params.put("limit", "5");
        } catch (Exception e) {

        }

        ApiClient.getClient(this, "").create(ProductsApi.class)
                .getSearchSuggestions(params).enqueue(new Callback<SearchSuggestionResponse>() {
            @Override
            public void onResponse(Call<SearchSuggestionResponse> call, Response<SearchSuggestionResponse> response) {
                // With no body or a non-success status every section stays hidden from the reset
                // above.
                if (response.body() == null || !response.body().getStatus().equalsIgnoreCase("success")) {
                    return;
                }

                ArrayList<ProductListData> einsteinProducts = response.body().getData().getProductDetails();


                View lnr;

                ArrayList<CategoryItem> categories = response.body().getData().getCategorySuggestions().getCategories();

                // Categories and products are handled independently, so either section can show
                // without the other.
                if (categories == null || categories.isEmpty()) {
                    mCategoryTitle.setVisibility(View.GONE);
                    mSuggestions.setVisibility(View.GONE);
                } else {

                    mCategoryTitle.setVisibility(View.VISIBLE);
                    mSuggestions.setVisibility(View.VISIBLE);

                    // Cleared before refilling so earlier suggestions do not pile up.
                    mSuggestions.removeAllViews();

                    if (categories != null && !categories.isEmpty()) {
                        // Shows at most the first three categories; Math.min keeps subList in
                        // range when fewer than three come back.
                        for (CategoryItem category:categories.subList(0, Math.min(categories.size(), 3))) {
                            lnr = getLayoutInflater().inflate(R.layout.item_recents, null);
                            TextView mTextView = (TextView) lnr.findViewById(R.id.comment);
                            mTextView.setTextColor(getResources().getColor(R.color.black));
                            // Bold category name, followed by its parent in grey unless the parent
                            // name contains "Storefront Catalog". For name "Dresses" and parent
                            // "Clothing" this gives "<b>Dresses</b> <font color=#8c8c8c>in
                            // Clothing</font>".
                            final String txt =  ("<b>" + category.getName() + "</b>" + ((category.getParentCategoryName().contains("Storefront Catalog")) ? "" : (" <font color=#8c8c8c>in " + category.getParentCategoryName() + "</font>") ));
                            mTextView.setText(Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY));

                            mTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hideKeyboard();


                                    SearchItem searchItem = new SearchItem();
                                    searchItem.setDisplayName(category.getName());
                                    searchItem.setSearchCategory(category.getId());

                                    int index = -1;

                                    // Recent searches are deduplicated by display name, ignoring
                                    // case; a repeated name is moved to the end, so the list
                                    // always runs oldest first, newest last.
                                    for (SearchItem item : mRecentSearches) {
                                        if (searchItem.getDisplayName().equalsIgnoreCase(item.getDisplayName())) {
                                            index = mRecentSearches.indexOf(item);
                                            break;
                                        }
                                    }

                                    if (index != -1) {
                                        mRecentSearches.remove(index);
                                    }

                                    mRecentSearches.add(searchItem);

                                    // Caps the list at five by dropping the oldest entry. With
                                    // five stored and a new name added, size hits six and index 0
                                    // goes; a repeated name was removed above, so size stays five
                                    // and nothing else is dropped.
                                    if (mRecentSearches.size() > 5) {
                                        mRecentSearches.remove(0);
                                    }

                                    // The updated list is stored through saveApplication as JSON,
                                    // replacing the previous value.
                                    cache.saveApplication("RECENT_SEARCHES", new Gson().toJson(mRecentSearches));

                                    setup = true;

                                    // Resets the sort to the store's default sort id, matched
                                    // ignoring case. The index i ends equal to the list size when
                                    // nothing matches, which the check below relies on.
                                    if (sortObjectArrayList != null) {
                                        String sort = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
                                        int i = 0;
                                        for (SortObject sortObject:sortObjectArrayList) {
                                            if (sortObject.getId().equalsIgnoreCase(sort)) {
                                                sortSpinner.setSelection(i);
                                                sorting = sortObjectArrayList.get(i).getId();
                                                break;
                                            }
                                            i++;
                                        }

                                        // no sort option matches the default: fall back to the first one
                                        if (i >= sortObjectArrayList.size()) {
                                            sortSpinner.setSelection(0);
                                            sorting = sortObjectArrayList.get(0).getId();
                                        }
                                    } else {
                                        // Without sort options only the spinner moves; sorting
                                        // keeps its previous value.
                                        sortSpinner.setSelection(0);
                                    }

                                    // Removing before adding keeps the same watcher from being
                                    // registered twice when this handler runs repeatedly.
                                    mSearchQuery.removeTextChangedListener(mTextWatcher);

                                    mSearchQuery.addTextChangedListener(mTextWatcher);


                                    // Runs the search for the chosen category with empty query
                                    // text.
                                    getSearchResults("", category.getId(), category.getName(), 1);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("category_name", category.getName());
                                    bundle.putString("category_id", category.getId());
                                    bundle.putString("category_parent_name", category.getParentCategoryName());

                                    // Logged after the search call has been issued.
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("search_suggestion_select_category", bundle);

                                }
                            });

                            mSuggestions.addView(lnr);
                        }
                    }
                }


                // No client-side cap here: every product in the response gets a card.
                if (einsteinProducts == null || einsteinProducts.isEmpty()) {
                    mRelatedContainer.setVisibility(View.GONE);

                    mTopResults.setVisibility(View.GONE);
                } else {
                    // Cleared before refilling so products from an earlier query are not kept.
                    mRelatedLayout.removeAllViews();

                    mTopResults.setVisibility(View.VISIBLE);

                    for (final ProductListData item : einsteinProducts) {
                        lnr = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein, null);
                        ImageView imageView = (ImageView) lnr.findViewById(R.id.image_view);
                        TextView prod_desc = (TextView) lnr.findViewById(R.id.prod_description);
                        TextView prod_price = (TextView) lnr.findViewById(R.id.prod_price);
                        TextView mSalePrice = (TextView) lnr.findViewById(R.id.sale_price);

                        LikeButton mFaveAction = (LikeButton) lnr.findViewById(R.id.fave_action);
                        setFavoriteActive(item.getEntity_id(), mFaveAction);

                        mFaveAction.setOnLikeListener(new OnLikeListener() {
                            @Override
                            public void liked(LikeButton likeButton) {
                                addItemToFavorites(item);
                            }

                            @Override
                            public void unLiked(LikeButton likeButton) {
                                removeItemFromFavorites(item);
                            }
                        });

                        prod_price.setText(StringHelper.getCurrency(item.getCurrency()) + "" + String.format("%.2f", item.getPrice()));

                        if (item.isOnSale()) {
                            prod_price.setTextColor(getResources().getColor(R.color.dark_grey));
                            prod_price.setPaintFlags(prod_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            mSalePrice.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", item.getSpecialPrice()));
                            mSalePrice.setVisibility(View.VISIBLE);
                        } else {
                            prod_price.setTextColor(getResources().getColor(R.color.black));
                            prod_price.setPaintFlags(prod_price.getPaintFlags() &(~ Paint.STRIKE_THRU_TEXT_FLAG));

                            mSalePrice.setVisibility(View.GONE);
                        }

                        ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), imageView, 1);
                        prod_desc.setText(item.getName());

                        lnr.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Bundle bundle = new Bundle();
                                bundle.putString("related_product_name", item.getName());
                                bundle.putString("related_product_id", item.getEntity_id());

                                ShowpoApplication.mFirebaseAnalytics.logEvent("search_suggestion_select_related_product", bundle);

                                callProductDetail(item);

                            }
                        });
                        mRelatedLayout.addView(lnr);
                    }

                    // The related container becomes visible only after its cards are added.
                    mRelatedContainer.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<SearchSuggestionResponse> call, Throwable t) {

            }
        });
    }

}
