package com.elvetia.showpo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.emarsys.Emarsys;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.DashboardRecyclerViewAdapter;
import com.elvetia.showpo.api.AjaxSearchClient;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.api.SearchApi;
import com.elvetia.showpo.model.CatalogSearchResponse;
import com.elvetia.showpo.model.FilterCategory;
import com.elvetia.showpo.model.ProductCollection;
import com.elvetia.showpo.model.ProductList;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.SortObject;
import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.visenze.visearch.android.ProductSearch;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Search screen: loads typed-in suggestions and fetches product results with filters,
// sorting and price limits.
public class SearchActivity2 extends AppCompatActivity implements View.OnClickListener, ProductSearch.ResultListener {

    private String pageName = "";
    private View mBlankContainer;
    private LinearLayout mSuggestions;
    private View mTopResults;
    private EditText mSearchQuery;
    private TextView mProductCount;
    private TextView mTitle;
    private TextView searchFor;
    private RelativeLayout sortBtn;
    private LinearLayout filterBtn;
    private TextView mFilterCount;
    TabHost tabHost;
    private View searchSuggestionView;
    private View mRecentSearchView;

    private int mPage;
    private DashboardRecyclerViewAdapter mResultsGridAdapter;

    private String keyword;
    private String category;
    private String categoryName;
    private boolean isVisualSearch = false;
    private String productCount;
    private float minPrice = 0f;
    private float maxPrice = 0f;

    private String mFilterAttributesJson = "";
    private String mFilterSelectedJson = "";
    private String minPriceString = "";
    private String maxPriceString = "";
    private String minSelectedPrice = "";
    private String maxSelectedPrice = "";

    private ProgressDialogUtils pDialog;

    private ArrayList<ProductListData> productList;

    private ArrayList<SortObject> sortObjectArrayList;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private String sorting;
    private Spinner sortSpinner;
    private Boolean setup;
    private String currentFilters;
    Cache cache;

    /**
     * Two requests run in parallel. One fetches up to four popular products to decide whether the
     * top-results block is shown. The other fetches up to four text suggestions, and only when the
     * searchSuggestionSwitch flag is on.
     */
    private void getSuggestions(String keyword) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("q", keyword.trim());
            params.put("limit", "4");
        } catch (Exception ignore) {

        }
        HashMap<String, String> secondParams = new HashMap<String, String>();
        try {
            secondParams.put("keyword", keyword);
            secondParams.put("store_id", cache.getString("WEBSITE_ID"));
            secondParams.put("token", cache.getString("API_TOKEN"));
            secondParams.put("page", String.valueOf(1));
            secondParams.put("limit", "4");
            secondParams.put("sort_by", "most-popular");
        } catch (Exception e) {

        }
        ApiClient.getClient(SearchActivity2.this, "").create(ProductsApi.class).getSearchList(secondParams).enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                if (response != null && response.body() != null && response.isSuccessful()) {
                    ArrayList<ProductListData> mResultsList = response.body().getData();

                    // A null or empty product list hides the top results. A non-empty one shows
                    // them and the suggestion panel and hides the blank view.
                    if (mResultsList != null) {
                        if (mResultsList.isEmpty()) {
                            mTopResults.setVisibility(View.GONE);
                        } else {
                            mTopResults.setVisibility(View.VISIBLE);
                            mBlankContainer.setVisibility(View.GONE);
                            searchSuggestionView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTopResults.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {

            }
        });
        if (cache.getBooleanApplication("searchSuggestionSwitch")) {
            AjaxSearchClient.getClient().create(SearchApi.class).getSuggestionList(params).enqueue(new Callback<CatalogSearchResponse>() {
                @Override
                public void onResponse(Call<CatalogSearchResponse> call, Response<CatalogSearchResponse> response) {
                    if (response.isSuccessful()) {
                        ArrayList<String> suggestions = response.body().getSuggestions();
                        // Old suggestions are cleared on every successful response, even when the
                        // new list is empty.
                        mSuggestions.removeAllViews();
                        if (suggestions != null && !suggestions.isEmpty()) {
                            for (final String suggestion : suggestions) {
                                View v = getLayoutInflater().inflate(R.layout.item_comment, null);
                                final TextView name = (TextView) v.findViewById(R.id.comment);
                                name.setText(suggestion);
                                name.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        hideKeyboard();
                                        // This flag makes the result callback switch to the
                                        // results tab only when the tapped suggestion returns at
                                        // least one product. The callback clears it after every
                                        // handled response.
                                        setup = true;
                                        int position = 0;
                                        if (sortObjectArrayList != null) {
                                            // This uses the store's default sort when it is one of
                                            // the offered options.
                                            String defaultSorting = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
                                            for (SortObject sortObject : sortObjectArrayList) {
                                                if (sortObject.getId().equalsIgnoreCase(defaultSorting)) {
                                                    sortSpinner.setSelection(position);
                                                    sorting = sortObjectArrayList.get(position).getId();
                                                    break;
                                                }
                                                position++;
                                            }
                                            // When no sort option matches the store default, the
                                            // loop runs to the end and position equals the list
                                            // size, so the first option is used. For example, with
                                            // three options and no match, position ends at 3 and
                                            // option 0 is selected.
                                            if (position == sortObjectArrayList.size()) {
                                                sortSpinner.setSelection(0);
                                                sorting = sortObjectArrayList.get(0).getId();
                                            }
                                        } else {
                                            sortSpinner.setSelection(0);
                                        }
                                        tabHost.setCurrentTab(1);
                                        // The watcher is detached while the field is filled in
                                        // from code, because setText notifies every attached
                                        // TextWatcher. Without this, tapping a suggestion would
                                        // react as if the user had typed that text.
                                        mSearchQuery.removeTextChangedListener(mTextWatcher);
                                        mSearchQuery.setText(name.getText());
                                        mSearchQuery.addTextChangedListener(mTextWatcher);
                                        // A tapped suggestion always starts over at page 1 with no
                                        // category.
                                        getSearchResults(name.getText().toString(), "", "", 1);
                                    }
                                });
                                mSuggestions.addView(v);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CatalogSearchResponse> call, Throwable t) {
                    Log.e("Error", "Error: " + t.getMessage());
                    pDialog.dismissShowpoDialogNew();
                }
            });
        }
    }

    private TextWatcher mTextWatcher;

    /**
     * Each call clears the visual-search mode on the adapter before loading keyword or category
     * results.
     */
    private void getSearchResults(final String keyword, String category, final String categoryName, final int page) {
        isVisualSearch = false;
        mResultsGridAdapter.setVisualTracking(false);
        mResultsGridAdapter.setShowSimilar(false);
        HashMap<String, String> params = new HashMap<>();
        try {
            if (keyword != null && !keyword.isEmpty()) {
                params.put("keyword", keyword);
            }
            if (category != null && !category.isEmpty()) {
                params.put("category", category);
            }
            params.put("store_id", cache.getString("WEBSITE_ID"));
            params.put("token", cache.getString("API_TOKEN"));
            params.put("page", String.valueOf(page));
            params.put("limit", Integer.toString(ShowpoApplication.getInstance().getFetchLimit()));
        } catch (Exception ignore) {

        }
        // This marks the endless-scroll listener as busy before the request goes out.
        endlessRecyclerOnScrollListener.loading();
        // Page 1 starts a new search: it logs time spent on the previous page name, resets the
        // title, list, adapter and scroll listener, and stores the query. Later pages only append
        // to productList.
        if (page == 1) {
            if (pageName != null && !pageName.isEmpty()) {
                Bundle previousDetail = new Bundle();
                previousDetail.putString("page_name", pageName);
                previousDetail.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
                ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", previousDetail);
            }
            pageName = "PLP";
            sortBtn.setVisibility(View.VISIBLE);
            filterBtn.setVisibility(View.VISIBLE);
            findViewById(R.id.filter_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.line2).setVisibility(View.VISIBLE);
            findViewById(R.id.place_holder_line).setVisibility(View.GONE);
            pDialog.showpoDialog();
            // These fields are assigned only on page 1, so they keep the query of the search that
            // started the current list.
            this.keyword = keyword;
            this.category = category;
            this.categoryName = categoryName;
            if (keyword != null && !keyword.isEmpty()) {
                mTitle.setText("\"" + keyword + "\"");
                searchFor.setText("for: " + keyword);
            }
            else if (categoryName != null) {
                mTitle.setText(categoryName);
                searchFor.setText("search for: " + categoryName);
            }
            productList.clear();
            mResultsGridAdapter.setData(productList);
            mResultsGridAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
        }

        // Set sorting option
        if (this.sorting != null) {
            params.put("sorting_option", this.sorting);
        } else {
            params.put("sorting_option", ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID")));
        }

        // Set filters
        if (!mFilterSelectedJson.isEmpty()) {
            Type itemList = new TypeToken<ArrayList<FilterCategory>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList<FilterCategory> attributes = gson.fromJson(mFilterSelectedJson, itemList);
            if (attributes != null && !attributes.isEmpty()) {
                String filter = "";
                int selectedAttributesCount = 0;
                for (FilterCategory attribute : attributes) {
                    if (attribute.getSelected()) {
                        ++selectedAttributesCount;
                        // A selected price attribute still adds to the filter count, but it is
                        // sent only through filter[price_above] and filter[price_below] below,
                        // never as a filter[...] key.
                        if (attribute.getLabel().equalsIgnoreCase("price")) {
                            continue;
                        }
                        String attributecode = "filter[" + attribute.getAttributeCode() + "]";
                        filter = "";
                        // Size is always sent under the lowercase key filter[size], whatever case
                        // its attribute code has.
                        if (attribute.getAttributeCode().equalsIgnoreCase("size")) {
                            attributecode = "filter[size]";
                            if (attribute.getFilters() != null) {
                                if (attribute.getFilters().keySet() != null) {
                                    for (String filterItem : attribute.getFilters().keySet()) {
                                        if (attribute.getFilters().get(filterItem).getSelected()) {
                                            filter = filter + attribute.getFilters().get(filterItem).getValue() + ",";
                                        }
                                    }
                                }
                            }
                        } else {
                            if (attribute.getFilters() != null && attribute.getFilters().keySet() != null) {
                                for (String filterItem : attribute.getFilters().keySet()) {
                                    if (attribute.getFilters().get(filterItem).getSelected()) {
                                        filter = filter + attribute.getFilters().get(filterItem).getValue() + ",";
                                    }
                                }
                            }
                        }
                        // Selected values are joined with commas and the trailing comma is
                        // dropped, so "S," then "M," gives "S,M". A selected attribute with no
                        // selected values is still sent, with an empty value.
                        if (filter.endsWith(",")) {
                            filter = filter.substring(0, filter.length() - 1);
                        }
                        params.put(attributecode, filter);
                    }
                }
                // The filter label is refreshed only on the first page, because later pages reuse
                // the same filter state.
                if (page == 1) {
                    if (selectedAttributesCount > 0) {
                        mFilterCount.setText("Filter (" + selectedAttributesCount + ")");
                    } else {
                        mFilterCount.setText("Filter");
                    }
                }
                // A bound is sent only when the user's choice differs from the full range string.
                // A choice equal to the range edge applies no limit. Both bounds are sent only
                // when the selected filter JSON parses to a non-empty list.
                if (!this.minSelectedPrice.isEmpty()) {
                    if (!(this.minPriceString == null || this.minPriceString.isEmpty())) {
                        if (!this.minPriceString.equalsIgnoreCase(this.minSelectedPrice)) {
                            params.put("filter[price_above]", this.minSelectedPrice);
                        }
                    }
                }
                if (!this.maxSelectedPrice.isEmpty()) {
                    if (!(this.maxPriceString == null || this.maxPriceString.isEmpty())) {
                        if (!this.maxPriceString.equalsIgnoreCase(this.maxSelectedPrice)) {
                            params.put("filter[price_below]", this.maxSelectedPrice);
                        }
                    }
                }
            } else {
                mFilterCount.setText("Filter");
            }
        } else {
            mFilterCount.setText("Filter");
        }

        ApiClient.getClient(SearchActivity2.this, "").create(ProductsApi.class).getSearchList(params).enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                if (SearchActivity2.this != null && response != null && response.body() != null) {
                    try {
                        if (page == 1) {
                            boolean showOnboarding = SearchActivity2.this != null;
                            if (showOnboarding) {
                                // The quick-view onboarding shows until its flag is set. Only
                                // after that can the see-similar onboarding appear, and it is
                                // flagged before it is shown so it appears at most once. Both are
                                // posted 500 ms later.
                                boolean quickviewOnboarding = SearchActivity2.this.cache.getBooleanApplication("PLP_QUICKVIEW_ONBOARDING");
                                if (!quickviewOnboarding) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            mResultsGridAdapter.showQuickViewOnboardingDialog();
                                        }
                                    }, 500);
                                } else if (SearchActivity2.this.cache.getBooleanApplication("showSeeSimilarOnboarding")) {
                                    boolean showSeeSimilarOnboardingFlag = SearchActivity2.this.cache.getBooleanApplication("showSeeSimilarOnboardingFlag");
                                    if (!showSeeSimilarOnboardingFlag) {
                                        SearchActivity2.this.cache.saveApplication("showSeeSimilarOnboardingFlag", true);
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                mResultsGridAdapter.showSeeSimilarOnboardingDialog();
                                            }
                                        }, 500);
                                    }
                                }
                            }

                            HashMap<String, String> eventDetails = new HashMap<>();
                            eventDetails.put("Keyword", keyword);
                            Bundle selectContent = new Bundle();
                            selectContent.putString("search_term", keyword);
                            ShowpoApplication.mFirebaseAnalytics.logEvent("search", selectContent);
                            ShowpoApplication.mFirebaseAnalytics.logEvent("view_search_results", selectContent);
                            if (SearchActivity2.this.cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                Emarsys.getPredict().trackSearchTerm(keyword);
                            }
                            ProductCollection details = response.body().getDetails();
                            if (details != null) {
                                // The total comes back as a string and is shown as-is. A failing
                                // min or max price getter falls back to 0.
                                mProductCount.setText(details.getTotal());
                                ((View) mProductCount.getParent()).setVisibility(View.VISIBLE);
                                productCount = details.getTotal();
                                try {
                                    minPrice = details.getMinPrice();
                                } catch (Exception e) {
                                    minPrice = 0f;
                                }
                                try {
                                    maxPrice = details.getMaxPrice();
                                } catch (Exception e) {
                                    maxPrice = 0f;
                                }
                            } else {
                                mProductCount.setText("");
                                ((View) mProductCount.getParent()).setVisibility(View.INVISIBLE);
                                productCount = "";
                                minPrice = 0f;
                                maxPrice = 0f;
                            }

                            // The attribute list is captured from the first page-1 response after
                            // it was cleared. The selection starts out equal to it, and
                            // currentFilters always mirrors the selection after a page-1 response.
                            if (mFilterAttributesJson.isEmpty()) {
                                Gson gson = new Gson();
                                String json = gson.toJson(response.body().getAttributes());
                                mFilterAttributesJson = json;
                            }

                            if (mFilterSelectedJson.isEmpty()) {
                                mFilterSelectedJson = mFilterAttributesJson;
                            }

                            if (mFilterSelectedJson == null || mFilterSelectedJson.isEmpty()) {
                                currentFilters = mFilterAttributesJson;
                                mFilterSelectedJson = currentFilters;
                            } else {
                                currentFilters = mFilterSelectedJson;
                            }

                        }

                        ArrayList<ProductListData> mResultsList = response.body().getData();
                        // An empty first page shows the blank view in place of results. Pages
                        // after the first add whatever the response returns.
                        if (page == 1 && (mResultsList == null || mResultsList.isEmpty())) {
                            prepareEmptyView();
                            mBlankContainer.setVisibility(View.VISIBLE);
                            searchSuggestionView.setVisibility(View.GONE);
                            mRecentSearchView.setVisibility(View.GONE);
                        } else {
                            productList.addAll(response.body().getData());
                            mResultsGridAdapter.setData(productList);
                            mResultsGridAdapter.notifyDataSetChanged();
                        }
                        pDialog.dismissShowpoDialogNew();
                        // This is the next page to request.
                        mPage = page + 1;
                        if (setup && response.body().getData().size() > 0) {
                            tabHost.setCurrentTab(1);
                        }
                        setup = false;
                    } catch (Exception e) {
                        pDialog.dismissShowpoDialogNew();
                        ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", SearchActivity2.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {

            }
        });
    }

}
