package com.elvetia.showpo.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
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
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.AlgoliaCategoryHit;
import com.elvetia.showpo.model.AlgoliaCategoryResponse;
import com.elvetia.showpo.model.AlgoliaKeywordHit;
import com.elvetia.showpo.model.AlgoliaKeywordResponse;
import com.elvetia.showpo.model.AlgoliaProductHit;
import com.elvetia.showpo.model.AlgoliaProductResponse;
import com.elvetia.showpo.model.CategoryItem;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.SearchItem;
import com.elvetia.showpo.model.SearchRedirect;
import com.elvetia.showpo.model.SearchSuggestionResponse;
import com.elvetia.showpo.model.SortObject;
import com.elvetia.showpo.model.WordPrediction;
import com.elvetia.showpo.utils.StringHelper;
import com.visenze.visearch.android.ProductSearch;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search screen. Typing fills suggestion panels (redirects, keywords or word predictions,
 * categories and products), and tapping one records it in the recent searches and starts a search.
 */
public class SearchActivity2 extends AppCompatActivity implements View.OnClickListener, ProductSearch.ResultListener {
    private Boolean setup;
    Cache cache;
    private EditText mSearchQuery;
    private LinearLayout mSuggestions, mSuggestionsKeyword;
    private LinearLayout mRelatedLayout;
    private View mCategoryTitle, mKeywordTitle, mBlankContainer, mRelatedContainer, mTopResults;
    private String category;
    private String sorting;
    private ArrayList<SearchItem> mRecentSearches;
    private ArrayList<SearchRedirect> mSearchRedirectList;
    private LinearLayout mSearchRedirectLayout;
    private Spinner sortSpinner;
    private ArrayList<SortObject> sortObjectArrayList;
    private Timer timer;

    private TextWatcher mTextWatcher;

    /**
     * Hides every suggestion panel first, then rebuilds the redirect rows synchronously and fires
     * the suggestion requests asynchronously. Each panel becomes visible again only when its own
     * response has content, so a failed or empty response leaves that panel hidden.
     */
    private void getSearchSuggestions(String search) {
        mBlankContainer.setVisibility(View.GONE);
        mCategoryTitle.setVisibility(View.GONE);
        mKeywordTitle.setVisibility(View.GONE);
        mSuggestions.setVisibility(View.GONE);
        mSuggestionsKeyword.setVisibility(View.GONE);
        mSearchRedirectLayout.setVisibility(View.GONE);
        mRelatedContainer.setVisibility(View.GONE);
        mTopResults.setVisibility(View.GONE);

        // Redirect rows are cleared before rebuilding, so repeated calls while typing do not stack
        // duplicate rows.
        mSearchRedirectLayout.removeAllViews();
        for (SearchRedirect srItem:mSearchRedirectList){
            // This is a case-sensitive substring test on the redirect's keyword string. An empty
            // search matches every redirect, because String.contains("") is always true.
            if(srItem.getKeywords().contains(search)) {
                View parent_layout = getLayoutInflater().inflate(R.layout.item_recents, null);
                TextView recentName = (TextView) parent_layout.findViewById(R.id.comment);
                recentName.setTextColor(getResources().getColor(R.color.black));
                // Highlight markup arrives with <em> tags. Swapping them for <b> makes
                // Html.fromHtml render the matched part bold instead of italic.
                recentName.setText(Html.fromHtml(srItem.getKeywords().replaceAll("<em>", "<b>").replaceAll("</em>", "</b>"), Html.FROM_HTML_MODE_LEGACY));
                recentName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Actions are compared ignoring case. Any action other than "open-url" or
                        // "open-category" makes the row do nothing on tap.
                        if(srItem.getAction().equalsIgnoreCase("open-url")){
                            // Cancels whatever is scheduled on the timer before leaving the
                            // suggestions for a result.
                            if (timer != null) {
                                timer.cancel();
                            }
                            SearchActivity2.this.hideKeyboard();
                            try {
                                Uri uri = Uri.parse(srItem.getUrl()); // get only path portion of the url
                                // Redirects whose URL path is "/", "/us/", "/eu/" or "/nz/"
                                // (compared ignoring case) do nothing on tap; only other paths
                                // open the web view. A null URL or a URI with no path throws
                                // inside this try and is only logged.
                                if (!uri.getPath().equalsIgnoreCase("/") && !uri.getPath().equalsIgnoreCase("/us/") && !uri.getPath().equalsIgnoreCase("/eu/")  && !uri.getPath().equalsIgnoreCase("/nz/") ) {
                                    Intent intent = new Intent(SearchActivity2.this, HomeWebviewActivity2.class);
                                    intent.putExtra("url", srItem.getUrl());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                                }
                            }catch (Exception e){
                                Log.e("Exception", "Link URL: "+srItem.getUrl());
                            }
                        } else if (srItem.getAction().equalsIgnoreCase("open-category")){
                            if (timer != null) {
                                timer.cancel();
                            }
                            SearchActivity2.this.hideKeyboard();
                            // A recent-search entry is recorded only when a category title is
                            // present. The category search below runs either way.
                            if(srItem.getCategoryTitle()!=null && !srItem.getCategoryTitle().isEmpty()){
                                SearchItem rs = new SearchItem();
                                rs.setDisplayName(srItem.getCategoryTitle());
                                rs.setSearchCategory(srItem.getCategoryID());
                                // Entries are matched by display name ignoring case. An existing
                                // match is removed and the new entry appended, so a repeated
                                // search moves to the end instead of being stored twice.
                                int pos = -1;
                                for (SearchItem item : mRecentSearches) {
                                    if (rs.getDisplayName().equalsIgnoreCase(item.getDisplayName())) { //if exists item
                                        pos = mRecentSearches.indexOf(item);
                                        break;
                                    }
                                }

                                if (pos != -1) {
                                    mRecentSearches.remove(pos);
                                }

                                mRecentSearches.add(rs);
                                // After appending, the list is trimmed back from 6 entries to 5 by
                                // dropping the oldest at index 0. For example, 5 stored searches
                                // plus a new one gives 6, and index 0 is dropped, leaving 5 with
                                // the newest last.
                                if (!(mRecentSearches.size() < 6)) {
                                    mRecentSearches.remove(0);
                                }
                                Gson gson = new Gson();
                                // The whole list is persisted as JSON under RECENT_SEARCHES after
                                // every change, overwriting the previous value.
                                cache.saveApplication("RECENT_SEARCHES", gson.toJson(mRecentSearches));
                            }
                            setup = true;
                            if (sortObjectArrayList != null){
                                // Looks up the index of this store's default sort id in
                                // sortObjectArrayList, ignoring case. If no id matches, pos stays
                                // 0 and the first option is selected. A non-null list is expected
                                // to hold at least one entry, otherwise get(0) throws.
                                String currentStore = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
                                int j = 0;
                                int pos = 0;
                                for(SortObject sort: sortObjectArrayList){
                                    if(sort.getId().equalsIgnoreCase(currentStore)) {
                                        pos = j;
                                        break;
                                    }
                                    j++;
                                }
                                if(pos ==0){
                                    sortSpinner.setSelection(0);
                                    sorting = sortObjectArrayList.get(0).getId();
                                }else {
                                    sortSpinner.setSelection(pos);
                                    sorting = sortObjectArrayList.get(pos).getId();
                                }
                            }else{
                                // Without sort options only the spinner is reset; sorting keeps
                                // its previous value.
                                sortSpinner.setSelection(0);
                            }
                            // Removing the watcher before adding it again leaves exactly one
                            // registration. Adding it without the removal would register it twice
                            // when it is already attached, and each text change would then run it
                            // twice.
                            SearchActivity2.this.mSearchQuery.removeTextChangedListener(mTextWatcher);
                            SearchActivity2.this.mSearchQuery.addTextChangedListener(mTextWatcher);
                            // A category search passes an empty query plus the category id and
                            // title, starting at page 1.
                            getSearchResults("", srItem.getCategoryID(), srItem.getCategoryTitle(), 1);
                        }
                    }
                });
                mSearchRedirectLayout.addView(parent_layout);
                mSearchRedirectLayout.setVisibility(View.VISIBLE);
            }
        }
        // Store "5" queries three separate suggestion endpoints (product, category, keyword) with
        // a "query" parameter. Every other store uses the single combined endpoint in the else
        // branch, keyed by "keyword".
        if (cache.getString("WEBSITE_ID").equalsIgnoreCase("5")) {
            HashMap<String, String> params = new HashMap<>();
            // An exception while reading the cache leaves params partly filled. The requests below
            // are still sent with whatever was put.
            try {
                params.put("query", search);
                params.put("store_id", cache.getString("WEBSITE_ID"));
                params.put("token", cache.getString("API_TOKEN"));
                params.put("limit", "5");
            } catch (Exception ignored) {

            }
            // All three calls share one params map and one client. Responses can arrive in any
            // order, and each one updates only its own panel, so no panel depends on another
            // having loaded.
            ProductsApi productsApi2 = ApiClient.getClient(this, "").create(ProductsApi.class);
            Call<AlgoliaProductResponse> call = productsApi2.getSearchSuggestionsProduct(params);
            call.enqueue(new Callback<AlgoliaProductResponse>() {
                @Override
                public void onResponse(Call<AlgoliaProductResponse> call, Response<AlgoliaProductResponse> response) {
                    if (response.body() != null) {
                        // The status is compared ignoring case. Any other status leaves these
                        // panels hidden, as set at the start of the method.
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            ArrayList<AlgoliaProductHit> productDetails = response.body().getData().getData();
                            if (productDetails == null || productDetails.isEmpty()) {
                                mRelatedContainer.setVisibility(View.GONE);
                                mTopResults.setVisibility(View.GONE);
                            } else {
                                // Old product rows are removed only when new ones arrive; an empty
                                // result hides the containers instead.
                                mRelatedLayout.removeAllViews();
                                mTopResults.setVisibility(View.VISIBLE);

                                for (AlgoliaProductHit item : productDetails) {
                                    View parent_layout = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein, null);
                                    ImageView image_view = (ImageView) parent_layout.findViewById(R.id.image_view);
                                    TextView prod_description = (TextView) parent_layout.findViewById(R.id.prod_description);
                                    TextView prod_price = (TextView) parent_layout.findViewById(R.id.prod_price);
                                    TextView sale_price = (TextView) parent_layout.findViewById(R.id.sale_price);
                                    LikeButton fave_action = (LikeButton) parent_layout.findViewById(R.id.fave_action);
                                    // Hits from this endpoint show only image and name; the
                                    // favourite button and both price fields stay hidden.
                                    fave_action.setVisibility(View.GONE);
                                    sale_price.setVisibility(View.GONE);
                                    prod_price.setVisibility(View.GONE);
                                    ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getThumbnailUrl(), image_view, 1);
                                    prod_description.setText(item.getName());

                                    parent_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("related_product_name", item.getName());
                                                // The first SKU is used as the product id both for
                                                // analytics and for the detail lookup, so each hit
                                                // is expected to carry at least one SKU.
                                                bundle.putString("related_product_id", item.getSku().get(0));
                                                ShowpoApplication.mFirebaseAnalytics.logEvent("search_suggestion_select_related_product", bundle);
                                            }
                                            ProductListData pro = new ProductListData();
                                            // Only the entity id is filled in on this
                                            // ProductListData before it is passed to
                                            // callProductDetail.
                                            pro.setEntity_id(item.getSku().get(0));
                                            callProductDetail(pro);
                                        }
                                    });

                                    mRelatedLayout.addView(parent_layout);
                                }
                                mRelatedContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<AlgoliaProductResponse> call, Throwable t) {
                    // Failures are only logged; the product panels stay hidden.
                    Log.e("Failure", new Gson().toJson(t.toString()));
                }
            });

            Call<AlgoliaCategoryResponse> callCategory = productsApi2.getSearchSuggestionsCategory(params);
            callCategory.enqueue(new Callback<AlgoliaCategoryResponse>() {
                @Override
                public void onResponse(Call<AlgoliaCategoryResponse> call, Response<AlgoliaCategoryResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            ArrayList<AlgoliaCategoryHit> categoryDetails = response.body().getData().getData();
                            // Rows are cleared before the empty check, so an empty result also
                            // removes categories left over from the previous query.
                            mSuggestions.removeAllViews();
                            if (categoryDetails == null || categoryDetails.isEmpty()) {
                                mCategoryTitle.setVisibility(View.GONE);
                                mSuggestions.setVisibility(View.GONE);
                            } else {
                                mCategoryTitle.setVisibility(View.VISIBLE);
                                mSuggestions.setVisibility(View.VISIBLE);
                                if (categoryDetails != null && !categoryDetails.isEmpty()) {
                                    // At most 5 category hits are shown here. For example, 8 hits
                                    // give rows for indices 0 to 4, and 3 hits give all 3.
                                    List<AlgoliaCategoryHit> categoryList = categoryDetails.subList(0, Math.min(categoryDetails.size(), 5));
                                    for (final AlgoliaCategoryHit category : categoryList) {
                                        View parent_layout = getLayoutInflater().inflate(R.layout.item_recents, null);
                                        TextView recentName = (TextView) parent_layout.findViewById(R.id.comment);
                                        recentName.setTextColor(getResources().getColor(R.color.black));
                                        // The label uses the highlighted "name" value with its
                                        // markup, while the click handler records and searches
                                        // with the plain name and objectID.
                                        String name = category.get_highlightResult().get("name").getValue();
                                        recentName.setText(Html.fromHtml(name.replaceAll("<em>", "<b>").replaceAll("</em>", "</b>"), Html.FROM_HTML_MODE_LEGACY));
                                        recentName.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                SearchActivity2.this.hideKeyboard();
                                                SearchItem rs = new SearchItem();
                                                rs.setDisplayName(category.getName());
                                                rs.setSearchCategory(category.getObjectID());
                                                int pos = -1;
                                                for (SearchItem item : mRecentSearches) {
                                                    if (rs.getDisplayName().equalsIgnoreCase(item.getDisplayName())) { //if exists item
                                                        pos = mRecentSearches.indexOf(item);
                                                        break;
                                                    }
                                                }

                                                if (pos != -1) {
                                                    mRecentSearches.remove(pos);
                                                }

                                                mRecentSearches.add(rs);
                                                if (!(mRecentSearches.size() < 6)) {
                                                    mRecentSearches.remove(0);
                                                }
                                                Gson gson = new Gson();
                                                cache.saveApplication("RECENT_SEARCHES", gson.toJson(mRecentSearches));
                                                setup = true;
                                                if (sortObjectArrayList != null){
                                                    String currentStore = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
                                                    int j = 0;
                                                    int pos2 = 0;
                                                    for(SortObject sort: sortObjectArrayList){
                                                        if(sort.getId().equalsIgnoreCase(currentStore)) {
                                                            pos2 = j;
                                                            break;
                                                        }
                                                        j++;
                                                    }
                                                    if(pos2 ==0){
                                                        sortSpinner.setSelection(0);
                                                        sorting = sortObjectArrayList.get(0).getId();
                                                    }else {
                                                        sortSpinner.setSelection(pos2);
                                                        sorting = sortObjectArrayList.get(pos2).getId();
                                                    }
                                                }else{
                                                    sortSpinner.setSelection(0);
                                                }
                                                SearchActivity2.this.mSearchQuery.removeTextChangedListener(mTextWatcher);
                                                SearchActivity2.this.mSearchQuery.addTextChangedListener(mTextWatcher);
                                                getSearchResults("", category.getObjectID(), category.getName(), 1);
                                                if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("category_name", category.getName());
                                                    bundle.putString("category_id", category.getObjectID());
                                                    bundle.putString("category_parent_name", category.getName());
                                                    ShowpoApplication.mFirebaseAnalytics.logEvent("search_suggestion_select_category", bundle);
                                                }
                                            }
                                        });
                                        mSuggestions.addView(parent_layout);
                                    }
                                }
                            }
                        }
                    }
                }

                // Failures are ignored; the category panel stays hidden from the reset at the top.
                @Override
                public void onFailure(Call<AlgoliaCategoryResponse> call, Throwable t) {

                }
            });

            Call<AlgoliaKeywordResponse> callKeyword = productsApi2.getSearchSuggestionsKeyword(params);
            callKeyword.enqueue(new Callback<AlgoliaKeywordResponse>() {
                @Override
                public void onResponse(Call<AlgoliaKeywordResponse> call, Response<AlgoliaKeywordResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            ArrayList<AlgoliaKeywordHit> keywordDetails = response.body().getData().getData();
                            mSuggestionsKeyword.removeAllViews();
                            if (keywordDetails == null || keywordDetails.isEmpty()) {
                                mKeywordTitle.setVisibility(View.GONE);
                                mSuggestionsKeyword.setVisibility(View.GONE);
                            } else {
                                // Title and list visibility are set inside the loop, so they turn
                                // visible as soon as the first keyword row is added.
                                for (final AlgoliaKeywordHit keyword_hit : keywordDetails) {
                                    View parent_layout = getLayoutInflater().inflate(R.layout.item_recents, null);
                                    TextView recentName = (TextView) parent_layout.findViewById(R.id.comment);
                                    recentName.setTextColor(getResources().getColor(R.color.black));
                                    recentName.setText(Html.fromHtml(keyword_hit.get_highlightResult().getQuery().getValue().replaceAll("<em>", "<b>").replaceAll("</em>", "</b>"), Html.FROM_HTML_MODE_LEGACY));
                                    recentName.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (timer != null) {
                                                timer.cancel();
                                            }
                                            SearchActivity2.this.hideKeyboard();
                                            // The keyword hit's objectID serves as the display
                                            // name, the stored query and the search text.
                                            String title = keyword_hit.getObjectID();
                                            if (title != null && !title.isEmpty()) {
                                                SearchItem rs = new SearchItem();
                                                rs.setDisplayName(title);
                                                rs.setSearchQuery(title);
                                                int pos = -1;
                                                for (SearchItem item : mRecentSearches) {
                                                    if (rs.getDisplayName().equalsIgnoreCase(item.getDisplayName())) { //if exists item
                                                        pos = mRecentSearches.indexOf(item);
                                                        break;
                                                    }
                                                }

                                                if (pos != -1) {
                                                    mRecentSearches.remove(pos);
                                                }

                                                mRecentSearches.add(rs);
                                                if (!(mRecentSearches.size() < 6)) {
                                                    mRecentSearches.remove(0);
                                                }
                                                Gson gson = new Gson();
                                                cache.saveApplication("RECENT_SEARCHES", gson.toJson(mRecentSearches));
                                            }
                                            setup = true;
                                            if (sortObjectArrayList != null){
                                                String currentStore = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
                                                int j = 0;
                                                int pos = 0;
                                                for(SortObject sort: sortObjectArrayList){
                                                    if(sort.getId().equalsIgnoreCase(currentStore)) {
                                                        pos = j;
                                                        break;
                                                    }
                                                    j++;
                                                }
                                                if(pos ==0){
                                                    sortSpinner.setSelection(0);
                                                    sorting = sortObjectArrayList.get(0).getId();
                                                }else {
                                                    sortSpinner.setSelection(pos);
                                                    sorting = sortObjectArrayList.get(pos).getId();
                                                }
                                            }else{
                                                sortSpinner.setSelection(0);
                                            }
                                            // Keyword searches pass no category id or title and
                                            // start at page 1.
                                            getSearchResults(keyword_hit.getObjectID(), "", "", 1);
                                        }
                                    });

                                    mSuggestionsKeyword.addView(parent_layout);
                                    mSuggestionsKeyword.setVisibility(View.VISIBLE);
                                    mKeywordTitle.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A non-success status hides the keyword panel explicitly.
                            mKeywordTitle.setVisibility(View.GONE);
                            mSuggestionsKeyword.setVisibility(View.GONE);
                        }
                    } else {
                        // A null body, such as from an error response, also hides the keyword
                        // panel.
                        mKeywordTitle.setVisibility(View.GONE);
                        mSuggestionsKeyword.setVisibility(View.GONE);
                    }
                }

                // Failures are ignored; the keyword panel stays hidden from the reset at the top.
                @Override
                public void onFailure(Call<AlgoliaKeywordResponse> call, Throwable t) {

                }
            });
        }else{
            // This request sends the search text as "keyword" and returns predictions, categories
            // and products in one body.
            HashMap<String, String> params = new HashMap<>();
            try {
                params.put("keyword", search);
                params.put("store_id", cache.getString("WEBSITE_ID"));
                params.put("token", cache.getString("API_TOKEN"));
                params.put("limit", "5");
            } catch (Exception ignored) {

            }
            ProductsApi productsApi2 = ApiClient.getClient(this, "").create(ProductsApi.class);
            Call<SearchSuggestionResponse> call = productsApi2.getSearchSuggestions(params);
            call.enqueue(new Callback<SearchSuggestionResponse>() {
                @Override
                public void onResponse(Call<SearchSuggestionResponse> call, Response<SearchSuggestionResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            ArrayList<ProductListData> productDetails = response.body().getData().getProductDetails();
                            ArrayList<WordPrediction> wordPredictions = response.body().getData().getWordPredictions();
                            // Word predictions and categories share mSuggestions. It is cleared
                            // once here, predictions are added first and categories appended after
                            // them. The category branch below then sets the container's visibility
                            // for both.
                            mSuggestions.removeAllViews();
                            if (wordPredictions != null && !wordPredictions.isEmpty()) {
                                for (final WordPrediction predict_keyword : wordPredictions) {
                                    View parent_layout = getLayoutInflater().inflate(R.layout.item_word_suggestion, null);
                                    TextView recentName = (TextView) parent_layout.findViewById(R.id.comment);
                                    recentName.setTextColor(getResources().getColor(R.color.black));
                                    recentName.setText(Html.fromHtml("<b>" + predict_keyword.getTitle() + "</b>", Html.FROM_HTML_MODE_LEGACY));
                                    recentName.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (timer != null) {
                                                timer.cancel();
                                            }
                                            SearchActivity2.this.hideKeyboard();
                                            String title = predict_keyword.getTitle();
                                            if (title != null && !title.isEmpty()) {
                                                SearchItem rs = new SearchItem();
                                                rs.setDisplayName(title);
                                                rs.setSearchQuery(title);
                                                int pos = -1;
                                                for (SearchItem item : mRecentSearches) {
                                                    if (rs.getDisplayName().equalsIgnoreCase(item.getDisplayName())) { //if exists item
                                                        pos = mRecentSearches.indexOf(item);
                                                        break;
                                                    }
                                                }

                                                if (pos != -1) {
                                                    mRecentSearches.remove(pos);
                                                }

                                                mRecentSearches.add(rs);
                                                if (!(mRecentSearches.size() < 6)) {
                                                    mRecentSearches.remove(0);
                                                }
                                                Gson gson = new Gson();
                                                cache.saveApplication("RECENT_SEARCHES", gson.toJson(mRecentSearches));
                                            }
                                            setup = true;
                                            if (sortObjectArrayList != null) {
                                                String currentStore = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
                                                int j = 0;
                                                int pos = 0;
                                                for (SortObject sort : sortObjectArrayList) {
                                                    if (sort.getId().equalsIgnoreCase(currentStore)) {
                                                        pos = j;
                                                        break;
                                                    }
                                                    j++;
                                                }
                                                if (pos == 0) {

                                                    sortSpinner.setSelection(0);
                                                    sorting = sortObjectArrayList.get(0).getId();
                                                } else {
                                                    sortSpinner.setSelection(pos);
                                                    sorting = sortObjectArrayList.get(pos).getId();
                                                }
                                            } else {
                                                sortSpinner.setSelection(0);
                                            }
                                            getSearchResults(predict_keyword.getTitle(), "", "", 1);
                                        }
                                    });
                                    mSuggestions.addView(parent_layout);
                                    mSuggestions.setVisibility(View.VISIBLE);
                                }
                            }
                            // With no category suggestions object, mSuggestions keeps whatever
                            // visibility the prediction loop above gave it.
                            if (response.body().getData().getCategorySuggestions() != null) {
                                ArrayList<CategoryItem> categoryDetails = response.body().getData().getCategorySuggestions().getCategories();
                                if (categoryDetails == null || categoryDetails.isEmpty()) {
                                    mCategoryTitle.setVisibility(View.GONE);
                                    mSuggestions.setVisibility(View.GONE);
                                } else {
                                    mCategoryTitle.setVisibility(View.VISIBLE);
                                    mSuggestions.setVisibility(View.VISIBLE);
                                    if (categoryDetails != null && !categoryDetails.isEmpty()) {
                                        // This branch shows at most 3 categories. For example, 7
                                        // categories give rows for the first 3.
                                        List<CategoryItem> categoryList = categoryDetails.subList(0, Math.min(categoryDetails.size(), 3));
                                        for (final CategoryItem category : categoryList) {
                                            View parent_layout = getLayoutInflater().inflate(R.layout.item_recents, null);
                                            TextView recentName = (TextView) parent_layout.findViewById(R.id.comment);
                                            recentName.setTextColor(getResources().getColor(R.color.black));
                                            String name = "<b>" + category.getName() + "</b>";
                                            String parent = "";
                                            // The grey "in <parent>" suffix is added unless the
                                            // parent name contains "Storefront Catalog"
                                            // (case-sensitive). A category with a null parent name
                                            // would throw here.
                                            if (!category.getParentCategoryName().contains("Storefront Catalog")) {
                                                //add parent
                                                parent += " <font color=#8c8c8c>in " + category.getParentCategoryName() + "</font>";
                                            }
                                            recentName.setText(Html.fromHtml(name + parent, Html.FROM_HTML_MODE_LEGACY));
                                            recentName.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    SearchActivity2.this.hideKeyboard();
                                                    SearchItem rs = new SearchItem();
                                                    rs.setDisplayName(category.getName());
                                                    rs.setSearchCategory(category.getId());
                                                    int pos = -1;
                                                    for (SearchItem item : mRecentSearches) {
                                                        if (rs.getDisplayName().equalsIgnoreCase(item.getDisplayName())) { //if exists item
                                                            pos = mRecentSearches.indexOf(item);
                                                            break;
                                                        }
                                                    }

                                                    if (pos != -1) {
                                                        mRecentSearches.remove(pos);
                                                    }

                                                    mRecentSearches.add(rs);
                                                    if (!(mRecentSearches.size() < 6)) {
                                                        mRecentSearches.remove(0);
                                                    }
                                                    Gson gson = new Gson();
                                                    cache.saveApplication("RECENT_SEARCHES", gson.toJson(mRecentSearches));
                                                    setup = true;
                                                    if (sortObjectArrayList != null) {
                                                        String currentStore = ShowpoApplication.getInstance().getDefaultSorting(cache.getString("WEBSITE_ID"));
                                                        int j = 0;
                                                        int pos2 = 0;
                                                        for (SortObject sort : sortObjectArrayList) {
                                                            if (sort.getId().equalsIgnoreCase(currentStore)) {
                                                                pos2 = j;
                                                                break;
                                                            }
                                                            j++;
                                                        }
                                                        if (pos2 == 0) {
                                                            sortSpinner.setSelection(0);
                                                            sorting = sortObjectArrayList.get(0).getId();
                                                        } else {
                                                            sortSpinner.setSelection(pos2);
                                                            sorting = sortObjectArrayList.get(pos2).getId();
                                                        }
                                                    } else {
                                                        sortSpinner.setSelection(0);
                                                    }
                                                    SearchActivity2.this.mSearchQuery.removeTextChangedListener(mTextWatcher);
                                                    SearchActivity2.this.mSearchQuery.addTextChangedListener(mTextWatcher);
                                                    getSearchResults("", category.getId(), category.getName(), 1);
                                                    if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("category_name", category.getName());
                                                        bundle.putString("category_id", category.getId());
                                                        bundle.putString("category_parent_name", category.getParentCategoryName());
                                                        ShowpoApplication.mFirebaseAnalytics.logEvent("search_suggestion_select_category", bundle);
                                                    }
                                                }
                                            });

                                            mSuggestions.addView(parent_layout);
                                        }
                                    }
                                }
                            }

                            // Products here also carry price, sale state and favourite state,
                            // which the rows below display.
                            if (productDetails == null || productDetails.isEmpty()) {
                                mRelatedContainer.setVisibility(View.GONE);
                                mTopResults.setVisibility(View.GONE);
                            } else {
                                mRelatedLayout.removeAllViews();
                                mTopResults.setVisibility(View.VISIBLE);

                                for (final ProductListData item : productDetails) {
                                    View parent_layout = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein, null);
                                    ImageView image_view = (ImageView) parent_layout.findViewById(R.id.image_view);
                                    TextView prod_description = (TextView) parent_layout.findViewById(R.id.prod_description);
                                    TextView prod_price = (TextView) parent_layout.findViewById(R.id.prod_price);
                                    TextView sale_price = (TextView) parent_layout.findViewById(R.id.sale_price);
                                    LikeButton fave_action = (LikeButton) parent_layout.findViewById(R.id.fave_action);
                                    // The initial like state is applied before the listener is
                                    // attached. Setting it therefore cannot call
                                    // addItemToFavorites or removeItemFromFavorites.
                                    setFavoriteActive(item.getEntity_id(), fave_action); //set like/unlike
                                    fave_action.setOnLikeListener(new OnLikeListener() {
                                        @Override
                                        public void liked(LikeButton likeButton) {
                                            addItemToFavorites(item);
                                        }

                                        @Override
                                        public void unLiked(LikeButton likeButton) {
                                            removeItemFromFavorites(item);
                                        }
                                    });

                                    // The price is printed with two decimals using the default
                                    // locale, prefixed by the currency symbol. For example, 49.5
                                    // becomes "49.50" where the locale uses a period.
                                    prod_price.setText(StringHelper.getCurrency(item.getCurrency()) + "" + String.format("%.2f", item.getPrice()));
                                    if (item.isOnSale()) {
                                        prod_price.setTextColor(getResources().getColor(R.color.dark_grey));
                                        // Setting and clearing only the strike-through bit with OR
                                        // and AND-NOT keeps the view's other paint flags intact.
                                        prod_price.setPaintFlags(prod_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        sale_price.setText(StringHelper.getCurrency(item.getCurrency()) + "" + String.format("%.2f", item.getSpecialPrice()));
                                        sale_price.setVisibility(View.VISIBLE);
                                    } else {
                                        prod_price.setTextColor(getResources().getColor(R.color.black));
                                        prod_price.setPaintFlags(prod_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                        sale_price.setVisibility(View.GONE);
                                    }
                                    ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), image_view, 1);
                                    prod_description.setText(item.getName());
                                    parent_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("related_product_name", item.getName());
                                                bundle.putString("related_product_id", item.getEntity_id());
                                                ShowpoApplication.mFirebaseAnalytics.logEvent("search_suggestion_select_related_product", bundle);
                                            }
                                            callProductDetail(item);
                                        }
                                    });

                                    mRelatedLayout.addView(parent_layout);
                                }
                                mRelatedContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // Failures are ignored; all suggestion panels stay hidden from the reset at the
                // top.
                @Override
                public void onFailure(Call<SearchSuggestionResponse> call, Throwable t) {

                }
            });
        }
    }

}
