package com.elvetia.showpo.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.fragment.FilterBottomSheetFragment;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.SearchItem;
import com.elvetia.showpo.utils.StringHelper;
import com.visenze.visearch.android.ProductSearch;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search screen that handles taps on its views, including the recent searches, the visual search
 * entry points, the filter sheet and the recommender strip shown for empty results.
 */
public class SearchActivity2 extends AppCompatActivity implements View.OnClickListener, ProductSearch.ResultListener {

	TabHost tabHost;
	Cache cache;
	private ArrayList<SearchItem> mRecentSearches;
	private RecyclerView mRecyclerView;
	private View mClearIcon;
	private View mBlankContainer;
    private LinearLayout mSearchRedirectLayout;
	private EditText mSearchQuery;
	private View searchSuggestionView;
	private TextWatcher mTextWatcher;
	private Timer timer;
	private LinearLayout mSuggestions;
	private LinearLayout mSuggestionsKeyword;
	private HorizontalScrollView mEmarsysScroller;
	private Boolean fromSearch = false;
	private int mRecyclerHeight = 0;
	private String pageName = "";
	private boolean isVisualSearch = false;
	private float minPrice = 0, maxPrice = 0;

	private Spinner sortSpinner;

	//    Filter
	private String mFilterAttributesJson = "";
	private String mFilterSelectedJson = "";
	private String minPriceString = "";
	private String maxPriceString = "";
	private String minSelectedPrice = "";
	private String maxSelectedPrice = "";
	private Boolean track;

	@Override
	public void onClick(View v) {

		// Any pending task on the timer is stopped before the click is handled. A cancelled
		// java.util.Timer rejects new schedules, so a new Timer must be created before scheduling
		// again.
		if (timer != null) {
			timer.cancel();
		}

		Intent returnIntent = new Intent();

		// The nested scroll view is made visible for every click except new_search.
		if (v.getId() != R.id.new_search) {
			findViewById(R.id.nested_scroll).setVisibility(View.VISIBLE);
		}
		switch (v.getId()) {
			case R.id.use_photos_3:
				// fromSearch records that visual search began from the search tab (the _3
				// buttons), while the _2 buttons clear it. The back handling reads it.
				fromSearch = true;
				{

					Bundle bundle = new Bundle();

					ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_upload_from_search", bundle);
				}
				// Use photo
				usePhoto();
				break;
			case R.id.open_camera_3:
				fromSearch = true;
				{

					Bundle bundle = new Bundle();

					ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_camera_from_search", bundle);
				}
				// Open camera
				openCamera();
				break;
			case R.id.use_photos_2:
				fromSearch = false;
				{

					Bundle bundle = new Bundle();

					ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_upload", bundle);
				}
				// Use photo
				usePhoto();
				break;
			case R.id.open_camera_2:
				fromSearch = false;
				{

					Bundle bundle = new Bundle();

					ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_camera", bundle);
				}
				// Open camera
				openCamera();
				break;
			case R.id.sort_layout:
				sortSpinner.performClick();
				break;
			case R.id.clear_recents:
				mRecentSearches.clear();
				cache.saveApplication("RECENT_SEARCHES", new Gson().toJson(mRecentSearches));
				getRecentSearches();
				break;
			case R.id.new_search:
				showAlertDialogForNewSearch();
				break;
			case R.id.search_icn:
				searchSuggestionView.setVisibility(View.GONE);
				mBlankContainer.setVisibility(View.GONE);
				getRecentSearches();
				tabHost.setCurrentTab(0);
				break;
			case R.id.camera_vs:
				searchSuggestionView.setVisibility(View.GONE);
				mBlankContainer.setVisibility(View.GONE);
				getRecentSearches();
				tabHost.setCurrentTab(0);
				showVS();
				break;
			case R.id.whats_new_btn:
				openWhatsNew();
				break;
			case R.id.search_query:
				// page_view is logged only when suggestions are not already showing, so repeated
				// taps do not log again. It records the time under the previous pageName before
				// pageName is switched.
				if (searchSuggestionView.getVisibility() != View.VISIBLE) {
					{

						Bundle bundle = new Bundle();

						bundle.putString("page_name", pageName);
						bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));

						ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
					}
					pageName = "PLP Search";
					isVisualSearch = false;
					getRecentSearches();
				}
				break;
			case R.id.close_tutorial:
				findViewById(R.id.tutorial).setVisibility(View.GONE);
				cache.saveApplication("DONT_SHOW_VISUAL_SEARCH_TUTORIAL", Boolean.valueOf(true));
				break;
			case R.id.tab_home:
				// The caller receives the chosen tab under "tab" (home, shop, cart, fave,
				// account). overridePendingTransition(0, 0) after finish() suppresses the exit
				// animation.
				returnIntent.putExtra("tab", "home");
				setResult(RESULT_OK, returnIntent);
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.tab_categories:
				returnIntent.putExtra("tab", "shop");
				setResult(RESULT_OK, returnIntent);
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.tab_cart:
				returnIntent.putExtra("tab", "cart");
				setResult(RESULT_OK, returnIntent);
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.tab_favorites:
				returnIntent.putExtra("tab", "fave");
				setResult(RESULT_OK, returnIntent);
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.tab_account:
				returnIntent.putExtra("tab", "account");
				setResult(RESULT_OK, returnIntent);
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.clear_icon:
				mClearIcon.setVisibility(View.INVISIBLE);
				mSuggestions.removeAllViews();
                mSuggestionsKeyword.removeAllViews();
                mSearchRedirectLayout.removeAllViews();
				// The watcher is detached while the text is cleared so that setText("") does not
				// fire it. It is then reattached for later typing.
				mSearchQuery.removeTextChangedListener(mTextWatcher);
				mSearchQuery.setText("");
				mSearchQuery.addTextChangedListener(mTextWatcher);
				searchSuggestionView.setVisibility(View.GONE);
				getRecentSearches();
				break;
			case R.id.back_toolbar:
			case R.id.back_toolbar_2:
				// Tab 1 is handled separately. On other tabs, back first closes the suggestions or
				// the blank view and returns to the recent searches. It leaves the activity only
				// when neither is showing.
				if (tabHost.getCurrentTab() != 1) {
					if (searchSuggestionView.isShown() || mBlankContainer.isShown()) {
						{

							Bundle bundle = new Bundle();

							bundle.putString("page_name", pageName);
							bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));

							ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
						}
						pageName = "PLP Search";
						searchSuggestionView.setVisibility(View.GONE);
						mBlankContainer.setVisibility(View.GONE);
						mSearchQuery.removeTextChangedListener(mTextWatcher);
						mSearchQuery.setText("");
						mSearchQuery.addTextChangedListener(mTextWatcher);
						getRecentSearches();
					} else {
						RelativeLayout layout = findViewById(R.id.test);
						// The layout transition is removed so the tab bar reappears without
						// animating while the activity finishes.
						layout.setLayoutTransition(null);
						findViewById(R.id.tabs).setVisibility(View.VISIBLE);
						finish();
						overridePendingTransition(0, 0);
					}
				} else {
					// Visual search opened from the search tab (fromSearch) goes back to tab 0.
					// When opened elsewhere, back reopens the visual search panel instead.
					if (fromSearch || !isVisualSearch) {
						{

							Bundle bundle = new Bundle();

							bundle.putString("page_name", pageName);
							bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));

							ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
						}
						pageName = "PLP Search";
						mBlankContainer.setVisibility(View.GONE);
						tabHost.setCurrentTab(0);
					} else {
						searchSuggestionView.setVisibility(View.GONE);
						mBlankContainer.setVisibility(View.GONE);
						getRecentSearches();
						tabHost.setCurrentTab(0);
						showVS();
					}
				}
				break;
			case R.id.raise_recycler:
				NestedScrollView scroller = (NestedScrollView) findViewById(R.id.nested_scroll);
				View raiseArrow = findViewById(R.id.raise_arrow);
				if (raiseArrow.isActivated()) {
					// The activated state of the arrow records the direction, and each tap scrolls
					// by twice the recycler height. For a height of 300 this moves 600 down and
					// then -600 back. While mRecyclerHeight is 0, the scroll does nothing.
					scroller.smoothScrollBy(0, mRecyclerHeight * -2);
					raiseArrow.setActivated(false);
				} else {
					scroller.smoothScrollBy(0, mRecyclerHeight * 2);
					raiseArrow.setActivated(true);
				}
				break;
			case R.id.filter_layout:
				// Buttons are disabled before the sheet is shown. Because the sheet is not
				// cancelable, back presses and outside touches do not dismiss it.
				enableButtons(false);
//				Product Filter
				FilterBottomSheetFragment filterBottomSheetFragment = new FilterBottomSheetFragment();
				int heightRecycler = mRecyclerView.getHeight();
				int tabContainerHeight = findViewById(R.id.tabs_container).getHeight();
				Bundle args = new Bundle();
				// The sheet height is the recycler height plus the tab container height, for
				// example 1200 + 150 = 1350 px. Both values are 0 before layout.
				args.putInt("height", heightRecycler + tabContainerHeight);
				args.putFloat("minPrice", minPrice);
				args.putFloat("maxPrice", maxPrice);
				args.putString("filterSelectedJson", mFilterSelectedJson);
				args.putString("filterAttributesJson", mFilterAttributesJson);
				args.putString("minSelectedPrice", minSelectedPrice);
				args.putString("maxSelectedPrice", maxSelectedPrice);
				args.putString("minPriceString", minPriceString);
				args.putString("maxPriceString", maxPriceString);
				args.putString("tab", "shop");

				filterBottomSheetFragment.setArguments(args);

				filterBottomSheetFragment.setCancelable(false);
				filterBottomSheetFragment.show(getSupportFragmentManager(), filterBottomSheetFragment.getTag());
		}
	}

	public void openHome() {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("tab", "home");
		setResult(RESULT_OK, returnIntent);
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * Reports which recommended products were shown. client_uuid and hashed_login are sent only
	 * when they are non-empty.
	 */
	private void sendViewRecommendations(ArrayList<String> productIds, String uuid, String recommenderName) {
		HashMap<String, Object> body = new HashMap<>();
		body.put("token", cache.getString("API_TOKEN"));
		body.put("store_id", cache.getString("WEBSITE_ID"));
		body.put("product_ids", productIds);
		body.put("recommender_name", recommenderName);
		body.put("reco_uuid", uuid);

		if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
			body.put("client_uuid", cache.getString("CLIENT_UUID"));
		}

		if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
			body.put("hashed_login", cache.getString("HASHED_LOGIN"));
		}

		body.put("device_type", "android");

		Call<DeeplinkResponse> call = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class).
				postViewRecommendEvent(body);
		call.enqueue(new Callback<DeeplinkResponse>() {
			@Override
			public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
				if (response.body() == null) {
					return;
				}
				// A non-empty uuid in the response replaces CLIENT_UUID, so later recommender
				// calls carry it. Failures are ignored.
				HashMap<String, String> data = response.body().getData();
				if (data != null) {
					if (data.containsKey("uuid")) {
						if (!data.get("uuid").isEmpty()) {
							cache.save("CLIENT_UUID", data.get("uuid"));
						}
					}
				}
			}

			@Override
			public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

			}
		});
	}

	/**
	 * Requests up to 8 basket recommendations and caches the result as JSON for prepareEmptyView.
	 * The cache is written only when the status equals "success", ignoring case.
	 */
	private void getBasketRecommendation() {
		HashMap<String, Object> body = new HashMap<>();
		body.put("token", cache.getString("API_TOKEN"));
		body.put("store_id", cache.getString("WEBSITE_ID"));

		if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
			body.put("client_uuid", cache.getString("CLIENT_UUID"));
		}

		if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
			body.put("hashed_login", cache.getString("HASHED_LOGIN"));
		}

		body.put("max_count", 8);
		body.put("device_type", "android");

		Call<EinsteinResponse> call = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class).
				getBasketRecommendations(body);
		call.enqueue(new Callback<EinsteinResponse>() {
			@Override
			public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
				if (response.body() == null) {
					return;
				}
				if (response.body().getStatus().equalsIgnoreCase("success")) {
					EinsteinRecommendation data = response.body().getData();
					cache.saveApplication("BASKET_RECOMMENDATIONS", new Gson().toJson(data));
				}
			}

			@Override
			public void onFailure(Call<EinsteinResponse> call, Throwable t) {

			}
		});
	}

	/**
	 * Builds the empty-results recommender strip from the basket recommendations cached by
	 * getBasketRecommendation, not from the network. If nothing is cached, the recommender layout
	 * is left as it was and no view event is sent.
	 */
	private void prepareEmptyView() {
		if(mEmarsysScroller != null){
			// The old scroll listener is dropped first, so a strip with no products never keeps a
			// listener bound to earlier data.
			mEmarsysScroller.setOnTouchListener(null);
		}
		findViewById(R.id.bottom_image_search).setVisibility(View.GONE);
		findViewById(R.id.vs_layout_2).setVisibility(View.GONE);
		View searchRecommendation = findViewById(R.id.recommender_layout);
		LinearLayout listLayout = (LinearLayout) findViewById(R.id.recommender_list);

		String recommendationsString = cache.getStringApplication("BASKET_RECOMMENDATIONS");
		if (recommendationsString != null && !recommendationsString.isEmpty()) {
			EinsteinRecommendation data = (new Gson()).fromJson(recommendationsString, EinsteinRecommendation.class);
			ArrayList<ProductListData> products = data.getProducts();
			ArrayList<String> productIds = new ArrayList<>();
			if (!products.isEmpty()) {
				// Existing children are removed first so that calling this again does not stack
				// duplicate cards.
				listLayout.removeAllViews();
				TextView title = (TextView) findViewById(R.id.recommender_title);
				if (data.getGetRecommenderTitle() != null && !data.getGetRecommenderTitle().isEmpty()) {
					title.setText(data.getGetRecommenderTitle());
				} else {
					title.setText("You Might Like These");
				}
				int inc = 0;

				for (ProductListData item : products) {
					// At most 8 items are shown (inc 0..7), matching the max_count of 8 requested
					// by getBasketRecommendation. productIds holds only the shown items.
					if (inc > 7) {
						break;
					}
					inc++;
					productIds.add(item.getEntity_id());
					View childLayout = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein, null);

					ImageView prodImage = (ImageView) childLayout.findViewById(R.id.image_view);
					TextView prodName = (TextView) childLayout.findViewById(R.id.prod_description);
					TextView prodPrice = (TextView) childLayout.findViewById(R.id.prod_price);
					TextView salePrice = (TextView) childLayout.findViewById(R.id.sale_price);

					LikeButton favButton = (LikeButton) childLayout.findViewById(R.id.fave_action);
					setFavoriteActive(item.getEntity_id(), favButton);
					favButton.setOnLikeListener(new OnLikeListener() {
						@Override
						public void liked(LikeButton likeButton) {
							addItemToFavorites(item);
						}

						@Override
						public void unLiked(LikeButton likeButton) {
							removeItemFromFavorites(item);
						}
					});
					// The price is formatted to two decimals after the currency prefix, so 49.5 is
					// shown as 49.50.
					prodPrice.setText(StringHelper.getCurrency(item.getCurrency()) + (String.format("%.2f", item.getPrice())));

					if (item.isOnSale()) {
						prodPrice.setTextColor(getResources().getColor(R.color.dark_grey));
						// The strike-through bit is ORed in here and masked out in the else
						// branch, which keeps the other paint flags. Cards are inflated fresh, but
						// both branches set the colour explicitly.
						prodPrice.setPaintFlags(prodPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
						salePrice.setText(StringHelper.getCurrency(item.getCurrency()) + (String.format("%.2f", item.getSpecialPrice())));
						salePrice.setVisibility(View.VISIBLE);
					} else {
						prodPrice.setTextColor(getResources().getColor(R.color.black));
						prodPrice.setPaintFlags(prodPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
						salePrice.setVisibility(View.GONE);
					}

					ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), prodImage, 5);

					prodName.setText(item.getName());
					childLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// The click is reported to the recommender and to analytics before the
							// product detail opens.
							sendClickRecommendation(item.getEntity_id(), item.getName(), data.getRecoUUID(), data.getRecommenderName());

							{
								Bundle bundle = new Bundle();
								bundle.putString("recommendation_product_id", item.getEntity_id());
								bundle.putString("recommendation_product_name", item.getName());
								bundle.putString("recommender_name", data.getRecommenderName());

								ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_empty_SRP_click", bundle);
							}

							callProductDetail(item);
						}
					});

					listLayout.addView(childLayout);
				}
				mEmarsysScroller.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
//						Initial scroll position is 0, getScrollX increases when scrolling to the right.
						if (track && view.getScrollX() > 0) {
							{
								Bundle bundle = new Bundle();
								bundle.putString("recommender_name", data.getRecommenderName());
								ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_empty_SRP_scroll", bundle);
							}
							track = false;
						}
						return false;
					}
				});
				searchRecommendation.setVisibility(View.VISIBLE);
			} else {
				searchRecommendation.setVisibility(View.GONE);
			}
			// This runs even when the product list is empty, and then sends an empty product_ids
			// list.
			sendViewRecommendations(productIds, data.getRecoUUID(), data.getRecommenderName());
		}
	}

	/**
	 * Reports a click on a recommended product, with the same optional client_uuid and
	 * hashed_login rules as the view event.
	 */
	private void sendClickRecommendation(String productId, String title, String recoUUID, String recommenderName) {
		HashMap<String, Object> body = new HashMap<>();
		body.put("token", cache.getString("API_TOKEN"));
		body.put("store_id", cache.getString("WEBSITE_ID"));
		body.put("product_id", productId);
		body.put("recommender_name", recommenderName);
		body.put("reco_uuid", recoUUID);

		if (cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
			body.put("client_uuid", cache.getString("CLIENT_UUID"));
		}

		if (cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
			body.put("hashed_login", cache.getString("HASHED_LOGIN"));
		}

		body.put("device_type", "android");

		Call<DeeplinkResponse> call = ApiClient.getClient(this, "").create(EinsteinRecommenderApi.class).
				postClickRecommendEvent(body);
		call.enqueue(new Callback<DeeplinkResponse>() {
			@Override
			public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
				if (response.body() == null) {
					return;
				}
				HashMap<String, String> data = response.body().getData();
				if (data != null) {
					if (data.containsKey("uuid")) {
						if (!data.get("uuid").isEmpty()) {
							cache.save("CLIENT_UUID", data.get("uuid"));
						}
					}
					// The cached basket recommendations are refreshed only when the response
					// carries data, so the next empty view reflects the click.
					getBasketRecommendation();
				}
			}

			@Override
			public void onFailure(Call<DeeplinkResponse> call, Throwable t) {

			}
		});
	}

}
