package com.elvetia.showpo.activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.CandidlRecyclerViewAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.CategoryDetails;
import com.elvetia.showpo.model.CategoryDetailsResponse;
import com.elvetia.showpo.model.ProductDetailsData;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.YotpoCollection;
import com.elvetia.showpo.model.YotpoImageData;
import com.elvetia.showpo.model.YotpoProductImageData;
import com.elvetia.showpo.model.YotpoReview;
import com.elvetia.showpo.model.YotpoReviewData;
import com.elvetia.showpo.model.YotpoReviewResponse;
import com.elvetia.showpo.model.YotpoUGCResponse;
import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener2;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.widget.CustomRatingBar;
import com.visenze.visearch.android.ViSearch;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailActivity2 extends AppCompatActivity implements View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher {

    private View mDashboardFragment;
    private View mShopFragment;
    private View mCartFragment;
    private View mFavoritesFragment;
    private View mAccountFragment;

    private LikeButton mFaveBtn;
    private LikeButton mFaveBtn1;
    private LikeButton mFaveBtn2;

    private ArrayList<ProductListData> tempFaveCachedList = new ArrayList<>();//temp cache from preference
    private ArrayList<ProductListData> tempFaveList = new ArrayList<>();//temp prodlist

    private LinearLayout mCandidContainer;

    private EndlessRecyclerOnScrollListener2 endlessRecyclerOnScrollListener;

    private CandidlRecyclerViewAdapter mCandidAdapter;
    private View mReviewLayout;

    private ProgressDialogUtils pDialog;

    private ProductDetailsData pData = new ProductDetailsData();
    private ProductListData productList;
    int mPage = 0;
    int maxPage = 0;

    private ScrollView mActivityScroller;
    private LinearLayout mEmarsysContainer2;
    private Cache cache;
    private String str_fave_list_from_cache = "";
    private String entityId = "";
    private boolean isVisual = false;

    String categoryName = "";
    private boolean showSimilar = false;

    /**
     * Binds the bottom tab bar to this activity. It restores the selected tab from the cache and
     * shows the cart and favourites counts as badges.
     */
    public void setupBottomTabs() {

        ImageView mAccountImage = findViewById(R.id.account);
        if (mAccountImage != null) {
            ShowpoApplication.getInstance().setAccountImage(mAccountImage);
        }

        mDashboardFragment = findViewById(R.id.tab_home);
        mShopFragment = findViewById(R.id.tab_categories);
        mCartFragment = findViewById(R.id.tab_cart);
        mFavoritesFragment = findViewById(R.id.tab_favorites);
        mAccountFragment = findViewById(R.id.tab_account);

        mDashboardFragment.setOnClickListener(this);
        mShopFragment.setOnClickListener(this);
        mCartFragment.setOnClickListener(this);
        mFavoritesFragment.setOnClickListener(this);
        mAccountFragment.setOnClickListener(this);

        // Only the dashboard and categories tabs are restored as selected. Any other cached value
        // leaves no tab selected. The null check must come first, since a switch on a null String
        // throws.
        if (cache.getString("TAB_SELECTED") != null) {
            String strTab = cache.getString("TAB_SELECTED");

            switch (strTab) {
                case "TAB_DASHBOARD":
                    findViewById(R.id.tab_home).setSelected(true);
                    break;

                case "TAB_CATEGORIES":
                    findViewById(R.id.tab_categories).setSelected(true);
                    break;
            }
        }

        TextView cartBadge = findViewById(R.id.cart_badge);

        if (cache.getString("CART_ITEM_COUNT") != null) {
            // The cached count must be a decimal integer string. Anything else makes parseInt
            // throw NumberFormatException.
            int cart_count = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));
            if (cartBadge != null) {
                if (cart_count == 0) {
                    if (cartBadge.getVisibility() != View.GONE) {
                        ((View) cartBadge.getParent()).setVisibility(View.INVISIBLE);
                        cartBadge.setVisibility(View.GONE);
                    }
                } else {
                    // Badges show at most two digits. For example, a count of 150 is displayed as
                    // "99".
                    cart_count = Math.min(cart_count, 99);
                    cartBadge.setText(String.valueOf(cart_count));
                    if (cartBadge.getVisibility() != View.VISIBLE) {
                        ((View) cartBadge.getParent()).setVisibility(View.VISIBLE);
                        cartBadge.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if (cartBadge.getVisibility() != View.GONE) {
                ((View) cartBadge.getParent()).setVisibility(View.INVISIBLE);
                cartBadge.setVisibility(View.GONE);
            }

        }

        int fave_count = cache.getInt("FAVE_ITEM_COUNT");
        TextView faveBadge = findViewById(R.id.favorites_badge);
        if (faveBadge != null) {
            // A zero or negative favourites count hides the badge.
            if (fave_count <= 0) {
                if (faveBadge.getVisibility() != View.GONE) {
                    faveBadge.setVisibility(View.INVISIBLE);
                    faveBadge.setVisibility(View.GONE);
                }
            } else {
                fave_count = Math.min(fave_count, 99);
                faveBadge.setText(String.valueOf(fave_count));
                if (faveBadge.getVisibility() != View.VISIBLE) {
                    faveBadge.setVisibility(View.VISIBLE);
                    faveBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Sets all three favourite buttons from the cached favourites. A signed-in customer (non-empty
     * CUSTOMER_ID) is checked against a JSON list of id strings. A guest is checked against the
     * locally stored ProductListData list.
     */
    public void setFavoriteActive() {
        if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
            String favStrObj = cache.getString("FAVORITES_ITEM_LIST");
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> arrayList = new Gson().fromJson(favStrObj, listType);

            // Matching is by exact string equality with entityId. A missing or empty cache entry
            // parses to null and leaves the buttons unliked.
            if (arrayList != null && arrayList.contains(entityId)) {
                mFaveBtn.setLiked(true);
                mFaveBtn1.setLiked(true);
                mFaveBtn2.setLiked(true);
            } else {
                mFaveBtn.setLiked(false);
                mFaveBtn1.setLiked(false);
                mFaveBtn2.setLiked(false);
            }
        } else {
            str_fave_list_from_cache = ResourceHelper.getFavoriteList(ProductDetailActivity2.this);

            if (str_fave_list_from_cache != null && !str_fave_list_from_cache.equals("")) {
                Type listType = new TypeToken<ArrayList<ProductListData>>() {
                }.getType();
                tempFaveCachedList = new Gson().fromJson(str_fave_list_from_cache, listType);
                tempFaveList.addAll(tempFaveCachedList);
                // The guest path only ever sets the buttons to liked. When no id matches, they
                // keep their previous state.
                for (int i = 0; i < tempFaveList.size(); i++) {
                    // Entity ids are turned into strings so they can be compared with the string
                    // entityId.
                    String fav_id = String.valueOf(tempFaveList.get(i).getEntity_id());
                    if (entityId.equals(fav_id)) {
                        mFaveBtn.setLiked(true);
                        mFaveBtn1.setLiked(true);
                        mFaveBtn2.setLiked(true);
                    }
                }
            }
        }
    }

    public void addItemToFavorites(ProductListData arrayList) {
        ResourceHelper.addToFavoriteList(arrayList, ProductDetailActivity2.this, false, false, null);
    }

    public void removeItemFromFavorites(ProductListData arrayList) {
        ResourceHelper.removeFromFavorites(ProductDetailActivity2.this, arrayList, null, false);
    }

    /**
     * Marks one like button for the given id. The Boolean tag mirrors the liked state for a
     * signed-in customer, and is set to false before the search for a guest.
     */
    public void setFavoriteActiveItem(String ent_id, LikeButton mLiker) {
        if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
            String favStrObj = cache.getString("FAVORITES_ITEM_LIST");
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> arrayList = new Gson().fromJson(favStrObj, listType);

            if (arrayList != null && arrayList.contains(ent_id)) {
                mLiker.setTag(true);
                mLiker.setLiked(true);
            } else {
                mLiker.setTag(false);
                mLiker.setLiked(false);
            }
        } else {
            //1. get favorites list
            String favItemList = ResourceHelper.getFavoriteList(this);
            //2. check whether it contains the entity id
            if (favItemList != null && !favItemList.equals("")) {
                Type listType = new TypeToken<ArrayList<ProductListData>>() {
                }.getType();
                ArrayList<ProductListData> arrayList = new Gson().fromJson(favItemList, listType);
                ArrayList<ProductListData> tempFavList = new ArrayList<>();
                tempFavList.addAll(arrayList);
                // For a guest, a non-matching id only resets the tag, and the button's liked state
                // is left as it was. With no stored list, neither is touched.
                mLiker.setTag(false);
                for (int i = 0; i < tempFavList.size(); i++) {
                    String fav_id = String.valueOf(tempFavList.get(i).getEntity_id());
                    if (ent_id.equals(fav_id)) {
                        mLiker.setTag(true);
                        mLiker.setLiked(true);
                    }
                }
            }
        }
    }

    /**
     * Uses the screen's own product and passes isVisual through, unlike the overload that takes an
     * item.
     */
    public void addItemToFavorites() {
        ResourceHelper.addToFavoriteList(productList, ProductDetailActivity2.this, isVisual, false, null);
    }

    public void removeItemFromFavorites() {
        ResourceHelper.removeFromFavorites(ProductDetailActivity2.this, productList, null, false);
    }

    /**
     * Loads one page of customer gallery images for the product into the candid list. It shows the
     * list only when the page has images.
     */
    public void getYotpoGallery(final String id, int page, int limit, final int scroll_pos) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if(id.equalsIgnoreCase("outside-the-line-two-piece-set-in-mocha") || id.equalsIgnoreCase("outside-the-line-two-piece-set-in-white")) {
            hashMap.put("product_id", id);
        } else {
            hashMap.put("product_id", id);
        }
        hashMap.put("store_id", cache.getString("WEBSITE_ID"));
        hashMap.put("token", cache.getString("API_TOKEN"));
        hashMap.put("page", page);
        hashMap.put("limit", limit);

        ProductsApi productsApi = ApiClient.getClient(this, "").create(ProductsApi.class);
        // Page 1 starts a fresh gallery. It empties the adapter, rebinds the product id and resets
        // the endless-scroll listener so paging begins again. Later pages append to what is
        // already shown.
        if(page==1) {
            mCandidAdapter.setData(new ArrayList<YotpoProductImageData>());
            mCandidAdapter.setProductId(id);
            mCandidAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();
            pDialog.showpoDialog();
        }

        productsApi.getYotpoUGC(hashMap).enqueue(new Callback<YotpoUGCResponse>() {
            @Override
            public void onResponse(Call<YotpoUGCResponse> call, Response<YotpoUGCResponse> response) {
                // An unsuccessful response changes nothing, so the gallery keeps its current
                // visibility and data.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getData() != null) {
                        ArrayList<YotpoProductImageData> yotpoImages = response.body().getData();
                        if(response.body().getCollection() != null) {
                            YotpoCollection yotpoCollection = response.body().getCollection();
                            mPage = yotpoCollection.getPage();
                            // Page count uses a fixed 5 per page, whatever limit was passed, and
                            // float division so a partial page counts. For example, a total of 12
                            // gives ceil(2.4) = 3, where integer division would give 2.
                            maxPage = (int) Math.ceil(yotpoCollection.getTotal() / 5f);
                            // The adapter is given the server's total item count, not the per-page
                            // limit.
                            mCandidAdapter.setLimit(yotpoCollection.getTotal());
                        }
                        if (yotpoImages != null && !yotpoImages.isEmpty()) {
                            mCandidAdapter.addData(yotpoImages);
                            mCandidAdapter.notifyDataSetChanged();
                            mCandidContainer.setVisibility(View.VISIBLE);
                        } else {
                            mCandidContainer.setVisibility(View.GONE);
                        }
                    } else {
                        mCandidContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<YotpoUGCResponse> call, Throwable t) {
                Log.e("FAIL", "FAIL: " + t.getMessage());
            }
        });
    }

    /**
     * Drops trailing whitespace only, stepping end back toward start, so Html.fromHtml output that
     * ends in newlines loses them. For example, "ab \n" with start 0 and end 4 returns "ab".
     * Leading whitespace is kept. The caller must pass 0 <= start <= end <= s.length().
     */
    public static CharSequence HtmlTrim(CharSequence s, int start, int end) {
        while (end > start && Character.isWhitespace(s.charAt(end-1))) {
            end--;
        }
        return s.subSequence(start, end);
    }

    /**
     * Fetches the first three reviews and the rating summary, and fills both review sections with
     * them.
     */
    public void getReviews(String id) {
        // Both review sections start hidden, so they appear only when a response fills them.
        mReviewLayout.setVisibility(View.GONE);
        findViewById(R.id.review_layout_3).setVisibility(View.GONE);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("product_id", id);
        hashMap.put("store_id", cache.getString("WEBSITE_ID"));
        hashMap.put("token", cache.getString("API_TOKEN"));
        hashMap.put("page", "1");
        hashMap.put("limit", "3");

        ProductsApi productsApi = ApiClient.getClient(this, "").create(ProductsApi.class);
        productsApi.getYotpoProductReviews(hashMap).enqueue(new Callback<YotpoReviewResponse>() {
            @Override
            public void onResponse(Call<YotpoReviewResponse> call, Response<YotpoReviewResponse> response) {
                // error responses carry no body; the review layouts stay hidden
                if (response.body() == null) {
                    return;
                }
                // A body without data or a bottomline leaves both review sections hidden.
                final YotpoReviewData reviewData = response.body().getData();
                if(reviewData != null  && reviewData.getBottomline() != null) {

                    final CustomRatingBar reviewBar = (CustomRatingBar) findViewById(R.id.review_bar);
                    final CustomRatingBar reviewBar3 = (CustomRatingBar) findViewById(R.id.review_bar_3);
                    TextView review_score = (TextView) findViewById(R.id.review_score);
                    TextView review_score3 = (TextView) findViewById(R.id.review_score_3);
                    // String.format uses the default locale, so the decimal separator follows the
                    // device, and the score is rounded to one place. For example, 4.25 shows as
                    // "4.3".
                    review_score.setText(String.format("%.1f", reviewData.getBottomline().getAverageScore()));
                    review_score3.setText(String.format("%.1f", reviewData.getBottomline().getAverageScore()));
                    reviewBar.setCurrentValue(reviewData.getBottomline().getAverageScore());
                    reviewBar3.setCurrentValue(reviewData.getBottomline().getAverageScore());
                    // The count text is only written for a positive total. A zero total leaves
                    // whatever the layout already shows.
                    if(reviewData.getBottomline().getTotal_review() > 0) {
                        TextView review_count = (TextView) findViewById(R.id.review_count);
                        TextView review_count3 = (TextView) findViewById(R.id.review_count_3);
                        review_count.setText("(" + reviewData.getBottomline().getTotal_review() + " reviews)");
                        review_count3.setText("(" + reviewData.getBottomline().getTotal_review() + " reviews)");
                    }

                    final LinearLayout reviewRoot = (LinearLayout) findViewById(R.id.reviews_linear_layout);
                    // Clearing first keeps repeated calls from stacking duplicate review rows.
                    reviewRoot.removeAllViews();
                    if(reviewData.getReviews().size() > 0) {
                        findViewById(R.id.view_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ProductDetailActivity2.this, YotpoReviewActivity.class);
                                // The product and review data go to the review list screen as JSON
                                // strings.
                                intent.putExtra("Product", new Gson().toJson(pData));
                                intent.putExtra("Review", new Gson().toJson(reviewData));
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_down_slow, R.anim.stay);
                            }
                        });
                        for(YotpoReview item : reviewData.getReviews()) {
                            View review = getLayoutInflater().inflate(R.layout.item_product_review_yotpo, null);
                            CustomRatingBar bar = (CustomRatingBar) review.findViewById(R.id.rating_bar);
                            TextView name = (TextView) review.findViewById(R.id.reviewer_name);
                            TextView date = (TextView) review.findViewById(R.id.review_date);
                            TextView title = (TextView) review.findViewById(R.id.title);
                            TextView content = (TextView) review.findViewById(R.id.content);
                            ImageView image1 = (ImageView) review.findViewById(R.id.image_1);
                            ImageView image2 = (ImageView) review.findViewById(R.id.image_2);
                            ImageView image3 = (ImageView) review.findViewById(R.id.image_3);
                            LinearLayout layout = (LinearLayout) review.findViewById(R.id.images_layout);
                            HorizontalScrollView hsv = (HorizontalScrollView) review.findViewById(R.id.images_hsv);
                            View layout2 = (View) review.findViewById(R.id.clickable_layout);

                            Double score = item.getScore();
                            bar.setCurrentValue(score);
                            // The pattern has no zone, so the text is read in the device's default
                            // time zone. DateFormat.parse(String) ignores trailing text such as
                            // fractions or an offset after the seconds. On a parse failure the
                            // date stays empty, and a verified review then shows " verified buyer"
                            // with a leading space.
                            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            String formattedDate = "";
                            try {
                                Date d = sdf.parse(item.getCreatedAt());
                                // This reformats to day/month/two-digit year using the device
                                // locale.
                                SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
                                formattedDate = sdf2.format(d);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (item.isVerifiedUser()) {
                                name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rounded_checkbox_active_small, 0, 0, 0);
                                date.setText(formattedDate+" verified buyer");
                            } else {
                                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                date.setText(formattedDate);
                            }

                            // The reviewer name is set only when the user map has a display_name.
                            // Otherwise the layout's default text stays.
                            if(item.getUser() != null && item.getUser().containsKey("display_name")) {
                                name.setText(item.getUser().get("display_name").toString());
                            }
                            if(item.getTitle() != null && !item.getTitle().isEmpty()) {
                                title.setText(item.getTitle());
                            }
                            if(item.getContent() != null && !item.getContent().isEmpty()) {
                                content.setText(Html.fromHtml(item.getContent(), Html.FROM_HTML_MODE_LEGACY));
                            }
                            // Reviews with images get a shorter text (3 lines) plus clickable
                            // thumbnails. Reviews without images get 6 lines, and their listeners
                            // are cleared.
                            if(item.getImagesData() != null && !item.getImagesData().isEmpty()) {
                                content.setMaxLines(3);
                                layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ProductDetailActivity2.this, YotpoImageReviewActivity.class);
                                        intent.putExtra("Review", new Gson().toJson(item));
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_down_slow, R.anim.stay);
                                    }
                                });
                                layout2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ProductDetailActivity2.this, YotpoImageReviewActivity.class);
                                        intent.putExtra("Review", new Gson().toJson(item));
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_down_slow, R.anim.stay);
                                    }
                                });
                                // Only the first three thumbnails are shown, in image_1 to
                                // image_3. Further images are counted but not loaded.
                                int a = 0;
                                for(YotpoImageData iData : item.getImagesData()) {
                                    switch(a) {
                                        case 0:
                                            ShowpoApplication.getInstance().loadImageFromUrlIntoView(iData.getThumbUrl(), image1, 5);
                                            break;
                                        case 1:
                                            ShowpoApplication.getInstance().loadImageFromUrlIntoView(iData.getThumbUrl(), image2, 5);
                                            break;
                                        case 2:
                                            ShowpoApplication.getInstance().loadImageFromUrlIntoView(iData.getThumbUrl(), image3, 5);
                                            break;
                                    }
                                    a++;
                                }
                                hsv.setVisibility(View.VISIBLE);
                            } else {
                                content.setMaxLines(6);
                                layout2.setOnClickListener(null);
                                layout.setOnClickListener(null);
                                hsv.setVisibility(View.GONE);
                            }
                            reviewRoot.addView(review);

                            // The review sections become visible only once at least one review row
                            // has been added. A response with a bottomline but no reviews leaves
                            // them hidden.
                            mReviewLayout.setVisibility(View.VISIBLE);
                            findViewById(R.id.review_layout_3).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<YotpoReviewResponse> call, Throwable t) {
                // On a network failure both review sections stay hidden.
                mReviewLayout.setVisibility(View.GONE);
                findViewById(R.id.review_layout_3).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the category name and builds the "MORE <name>" link under the out-of-stock message.
     * When the enableVisenze remote flag is on, it is prefixed with "SEE SIMILAR ITEMS OR ".
     */
    public void getCategoryName(final String category_id) {
        final TextView oosCTA = findViewById(R.id.see_similar_text);
        HashMap<String, String> options = new HashMap<>();
        options.put("token", cache.getString("API_TOKEN"));
        options.put("store_id", cache.getString("WEBSITE_ID"));
        options.put("category_id", category_id);

        CategoryApi categoryApi = ApiClient.getClient(ProductDetailActivity2.this, "").create(CategoryApi.class);
        categoryApi.getCategoryDetails(options).enqueue(new Callback<CategoryDetailsResponse>() {
            @Override
            public void onResponse(Call<CategoryDetailsResponse> call, Response<CategoryDetailsResponse> response) {
                // An unsuccessful response or a failure leaves the link text and visibility as
                // they were.
                if(response.isSuccessful() && response.body() != null) {
                    try {
                        CategoryDetails categoryDetails = response.body().getData();
                        categoryName = categoryDetails.getName();
                        if (categoryName != null && !categoryName.isEmpty()) {

                            if (categoryName != null && !categoryName.isEmpty()) {
                                String htmlString = "MORE " + categoryName;
                                SpannableString spannableString = new SpannableString(htmlString);
                                if(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze")) {
                                    SpannableString partOne = new SpannableString("SEE SIMILAR ITEMS OR " + htmlString);
                                    // "SEE SIMILAR ITEMS" scrolls down to the similar items list
                                    partOne.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            try {
                                                // The scroll is posted to the scroller's queue so it
                                                // runs after pending layout, when the container's
                                                // getTop() is current.
                                                mActivityScroller.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mActivityScroller.smoothScrollTo(0, mEmarsysContainer2.getTop());
                                                    }
                                                });
                                            } catch (Exception e) {
                                            }
                                        }
                                    }, 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString = partOne;
                                }
                                spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        Intent intent = new Intent(ProductDetailActivity2.this, DashActivity.class);
                                        intent.putExtra("tab", "TAB_PLP");
                                        intent.putExtra("cid", category_id);
                                        intent.putExtra("ctitle", categoryName);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                                    }
                                }, spannableString.toString().indexOf(htmlString), spannableString.toString().indexOf(htmlString)+htmlString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                oosCTA.setText(spannableString);
                                // LinkMovementMethod is required for ClickableSpan taps to
                                // register. The transparent highlight stops the tapped text from
                                // being tinted.
                                oosCTA.setLinksClickable(true);
                                oosCTA.setMovementMethod(LinkMovementMethod.getInstance());
                                oosCTA.setHighlightColor(Color.TRANSPARENT);

                                // Visibility follows showSimilar as it stands when the response
                                // arrives, not when the request was made.
                                if(showSimilar) {
                                    oosCTA.setVisibility(View.VISIBLE);
                                } else {
                                    oosCTA.setVisibility(View.GONE);
                                }
                            } else {
                                oosCTA.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ignored) {
                        oosCTA.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoryDetailsResponse> call, Throwable t) {
            }
        });
    }

}
