/*
 * Shows the wishlist screen: a RecyclerView of favorite products driven by
 * FavoritesRecyclerAdapter, a sale banner with an optional countdown, a country or news banner,
 * and, from cached JSON, a horizontal strip of up to eight recommended products. onCreateView
 * builds the view once and keeps it in mView until onDestroyView clears it, while displayFaveList
 * runs on every onCreateView call. onResume restyles the banners and starts a CountDownTimer that
 * onPause cancels, so the countdown runs only while the fragment is resumed. Recommendation views
 * and taps are posted to the recommender API, and a tap also refetches basket recommendations into
 * the cache key that the next view build reads.
 */
package com.elvetia.showpo.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.CountrySelectionActivity;
import com.elvetia.showpo.activity.CountrySelectionRemoteConfigActivity;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.adapter.FavoritesRecyclerAdapter;
import com.elvetia.showpo.adapter.SwipeHelper;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment to display list for the favorite items
 * 
 */
public class FavoritesFragment extends Fragment implements View.OnClickListener {
	/**
	 * Built once per view build; getAdapter and updateThenCount expose it and both tolerate null
	 * before the first onCreateView.
	 */
	private FavoritesRecyclerAdapter mFaveItemAdapter;
	private RecyclerView mRecyclerView;
	/**
	 * Backing list handed to ResourceHelper.displayFavorites on each displayFaveList call; the
	 * adapter itself is built over a separate list that starts empty.
	 */
	private ArrayList<ProductListData> faveList = new ArrayList<ProductListData>();
	private View emptyLayout;
	private TextView mTitleText;
	private View wishlistItems;
	private View vwoLayout;
	private TextView mEdit, newBannerMessage;
	/**
	 * Gates the recommender scroll event so it is logged at most once between one onResume and the
	 * next.
	 */
	private Boolean track = true;
	private HorizontalScrollView mEmarsysScroller;
	private Context context;
	/**
	 * mView caches the inflated layout: onCreateView rebuilds only while it is null, and
	 * onDestroyView resets it.
	 */
	private View mView = null, newBannerView;
	private TextView saleText;
	/**
	 * The running sale countdown, if any; onResume cancels an existing one before starting
	 * another, and onPause cancels and clears it.
	 */
	private CountDownTimer mCT;
	private View mNewTimerLayout, mItemCount;
	/**
	 * Public flag read and cleared by displayFaveList; while true, that call skips the list
	 * reload.
	 */
	public Boolean share = false;
	private Cache cache;
	/**
	 * Maps a recommended product's entity id to the LikeButton drawn for it; with duplicate ids
	 * the later put replaces the earlier button.
	 */
	private HashMap<String, LikeButton> mRecommenderIcon = new HashMap<>();
	private View shopWhatsNew;
	private ProductListData faveData;
	/**
	 * Builds the whole view only on the first call after creation or after onDestroyView; later
	 * calls reuse mView, so listeners and the recommendation strip are not rebuilt, but
	 * displayFaveList still runs before returning.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(mView == null) {
			cache = Cache.getInstance(getActivity());
			mView = inflater.inflate(R.layout.fragment_favorites, container, false);
			// Requires a non-null container, since the context is taken from it.
			context = container.getContext();
			newBannerView = mView.findViewById(R.id.new_banner_layout);
			newBannerMessage = (TextView) mView.findViewById(R.id.new_banner_title);
			mRecyclerView = (RecyclerView)mView.findViewById(R.id.faveProductList);
			mTitleText = (TextView) mView.findViewById(R.id.title_text);
			mItemCount = mView.findViewById(R.id.item_count_layout);
			wishlistItems = mView.findViewById(R.id.wishlist_items);
			emptyLayout = mView.findViewById(R.id.empty_layout);
			shopWhatsNew = mView.findViewById(R.id.shop_whats_new);
			shopWhatsNew.setOnClickListener(this);

			//fixed size
			mRecyclerView.setHasFixedSize(true);
			//layout
			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			mRecyclerView.setLayoutManager(layoutManager);
			saleText = mView.findViewById(R.id.title);
			mNewTimerLayout = mView.findViewById(R.id.timer_layout);

			vwoLayout = mView.findViewById(R.id.vwo_layout);
			// Clears the listener on any scroller kept from an earlier view before the field moves
			// to the new layout's scroller.
			if(mEmarsysScroller != null) {
				mEmarsysScroller.setOnTouchListener(null);
			}
			mEmarsysScroller = (HorizontalScrollView) mView.findViewById(R.id.recommender_scrollview);
			View recommendationView = mView.findViewById(R.id.recommender_layout);
			LinearLayout recommendationList = (LinearLayout) mView.findViewById(R.id.recommender_list);
			// The sale banner shows only while the wishlist placement is active; its colours come
			// from the application cache.
			if(ShowpoApplication.isSaleActive("wishlist")) {
				vwoLayout.setVisibility(View.VISIBLE);
				View vwoInner = mView.findViewById(R.id.vwo_layout2);

				String bgc = cache.getStringApplication("backgroundColor");
				String textColor = cache.getStringApplication("textColor");

				if(bgc != null && !bgc.isEmpty()) {
					// A comma means a two-colour top-to-bottom gradient, e.g. "#FFFFFF,#000000"
					// runs from white at the top to black; only the first two parts are used, and
					// a bad colour or a single part such as "#FFFFFF," throws, is logged, and
					// leaves the background as it was.
					if(bgc.contains(",")) {
						try {
							int[] color = new int[2];
							String[] array = bgc.split(",");
							int color1 = Color.parseColor(array[0]);
							int color2 = Color.parseColor(array[1]);
							color[0] = color1;
							color[1] = color2;

							GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color);
							gd.setCornerRadius(0f);
							vwoInner.setBackground(gd);
						} catch (Exception e) {
							Log.e("BGC Warning", e.getMessage());
						}
					}
					else {
						// A single colour fills the inner layout; an unparsable value is logged
						// and ignored.
						try {
							vwoInner.setBackgroundColor(Color.parseColor(bgc));
						}
						catch(Exception e) {
							Log.e("BGC Warning", e.getMessage());
						}
					}
				}

				if(textColor != null && !textColor.isEmpty()) {
					try {
						saleText.setTextColor(Color.parseColor(textColor));
					} catch (Exception e) {
						Log.e("Text Color Warning", e.getMessage());
					}
				}
			}
			else {
				vwoLayout.setVisibility(View.GONE);
			}
			//empty list at first
			ArrayList<ProductListData> faveProductList = new ArrayList<ProductListData>();
			//initialize the adapter
			mFaveItemAdapter = new FavoritesRecyclerAdapter(faveProductList, getActivity(), mRecyclerView, true, this, wishlistItems, emptyLayout, mItemCount);
			//set adapter
			mRecyclerView.setAdapter(mFaveItemAdapter);

			// Decoded once per view build and shared by the Delete button of every swiped row.
			Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.icon_bin);

			// Swiping a row reveals one coral Delete button whose click deletes the item at the
			// swiped position through the adapter.
			SwipeHelper swipeHelper =  new SwipeHelper(getActivity(), mRecyclerView) {
				@Override
				public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
					underlayButtons.add(new SwipeHelper.UnderlayButton(
							"Delete", icon, getResources().getColor(R.color.coral),
							new SwipeHelper.UnderlayButtonClickListener() {
								@Override
								public void onClick(int pos) {
									mFaveItemAdapter.deleteItem(pos);
								}
							}));
				}
			};

			mEdit = mView.findViewById(R.id.edit_button);
			mEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Leaving edit mode reattaches the swipe helper, hides the delete bar and
					// relabels the button; entering does the reverse, detaching swipe and showing
					// the delete bar.
					if(mFaveItemAdapter.isEditMode()) {
						swipeHelper.attachSwipe();
						mFaveItemAdapter.setEditMode(false);
						// The notifyDataSetChanged rebind happens while animateSelect is true, and
						// the runnable posted below clears it after 50 ms.
						mFaveItemAdapter.setAnimateSelect(true);
						mFaveItemAdapter.notifyDataSetChanged();

						// switch off the select animation after a short delay
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mFaveItemAdapter.setAnimateSelect(false);
							}
						},50);
						mEdit.setText(R.string.edit_u);
						mView.findViewById(R.id.delete_layout).setVisibility(View.GONE);
					}
					else {
						swipeHelper.detachSwipe();
						mEdit.setText(R.string.done_u);
						mFaveItemAdapter.setEditMode(true);
						mFaveItemAdapter.setAnimateSelect(true);
						mFaveItemAdapter.notifyDataSetChanged();
						// switch off the select animation after a short delay
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mFaveItemAdapter.setAnimateSelect(false);
							}
						},50);
						mView.findViewById(R.id.delete_layout).setVisibility(View.VISIBLE);
					}
				}
			});

			View deleteBtn = mView.findViewById(R.id.delete_button);
			deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletes the selected rows, then leaves edit mode the way the edit button
					// does, reattaching swipe and hiding the delete bar, but without the select
					// animation.
					swipeHelper.attachSwipe();
					mFaveItemAdapter.deleteSelected();
					mFaveItemAdapter.setEditMode(false);
					mEdit.setText(R.string.edit_u);
					mView.findViewById(R.id.delete_layout).setVisibility(View.GONE);
				}
			});

			mTitleText.setText("WISHLIST");
			cache.save("TAB_SELECTED", "TAB_FAVORITES");

			// Reads the same key getBasketRecommendation writes, so the strip shows whatever the
			// last stored fetch returned.
			String response = cache.getStringApplication("BASKET_RECOMMENDATIONS");
			if(response != null && !response.isEmpty()) {
				EinsteinRecommendation data = new Gson().fromJson(response, EinsteinRecommendation.class);
				final ArrayList<ProductListData> products = data.getProducts();
				ArrayList<String> productIds = new ArrayList<String>();
				// With no products the strip is hidden, but the view event below is still sent,
				// with an empty id list.
				if(!products.isEmpty()) {
					recommendationList.removeAllViews();
					TextView titleText = (TextView) mView.findViewById(R.id.recommender_title);
					if (data.getRecommenderTitle() != null && !data.getRecommenderTitle().isEmpty()) {
						titleText.setText(data.getRecommenderTitle());
					} else {
						titleText.setText("You Might Like These");
					}
					//add up to 8 products to the recommendation list
					int maxProduct = 0;
					for(final ProductListData item : products) {
						if(maxProduct > 7) {
							break;
						}
						maxProduct++;
						productIds.add(item.getEntity_id());
						View v = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein, null);
						ImageView image = (ImageView) v.findViewById(R.id.image_view);
						TextView description = (TextView) v.findViewById(R.id.prod_description);
						TextView price = (TextView) v.findViewById(R.id.prod_price);
						TextView product_special_price = (TextView) v.findViewById(R.id.sale_price);
						LikeButton favorite = (LikeButton) v.findViewById(R.id.fave_action);
			      	try {
			      		favorite.setVisibility(View.VISIBLE);
			      		// Registers the button under the product id and lets MainActivity set its
			      		// liked state; the casts sit inside the try, so with a host that is not
			      		// MainActivity the exception is caught and the heart gets no listener.
			      		mRecommenderIcon.put(item.getEntity_id(), favorite);
						((MainActivity) getActivity()).setFavoriteActiveItem(item.getEntity_id(), favorite);
						favorite.setOnLikeListener(new OnLikeListener() {
							@Override
							public void liked(LikeButton likeButton) {
				    			((MainActivity)getActivity()).addItemToFavorites(item);
				    			LikeButton mainLike = mRecommenderIcon.get(item.getEntity_id());
								if(mainLike != null) {
									mainLike.setLiked(true);
								}
							}

							@Override
							public void unLiked(LikeButton likeButton) {
								((MainActivity)getActivity()).removeItemFromFavorites(item);
								LikeButton mainLike = mRecommenderIcon.get(item.getEntity_id());
								if(mainLike != null) {
									mainLike.setLiked(false);
								}
							}
						});

			      	}
			      	catch(Exception e) {
			      		
			      	}

						// The price is the text from StringHelper.getCurrency, a space, then two
						// decimals, e.g. 49.5 gives "49.50"; on sale the regular price is struck
						// through in dark grey and the special price, parsed with Float.valueOf,
						// is shown as well.
						price.setText(StringHelper.getCurrency(item.getCurrency()) + " " + String.format("%.2f", item.getPrice()));
						if (item.isOnSale()) {
							price.setTextColor(getResources().getColor(R.color.dark_grey));
							price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
							product_special_price.setText(StringHelper.getCurrency(item.getCurrency()) + " " + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
							product_special_price.setVisibility(View.VISIBLE);
						} else {
							price.setTextColor(getResources().getColor(R.color.black));
							price.setPaintFlags(price.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
							product_special_price.setVisibility(View.GONE);
						}
			      	ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), image, 5);
			      	description.setText(item.getName());
						v.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A tap first reports the click to the recommender API, whose
								// success also refreshes the cached recommendations, then logs an
								// analytics event and opens the product only if the host is
								// MainActivity.
								sendClickRecommendation(item.getEntity_id(), item.getName(), data.getRecoUUID(), data.getRecommenderName());
								Bundle bundle = new Bundle();
								bundle.putString("recommendation_product_id", item.getEntity_id());
								bundle.putString("recommendation_product_name", item.getName());
								bundle.putString("recommender_name", data.getRecommenderName());
								ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_empty_wishlist_click", bundle);
								if(getActivity() instanceof MainActivity) {
									((MainActivity)getActivity()).callProductDetail(item);
								}
							}
						});

						recommendationList.addView(v);
					}

					// The first touch seen after the scroller has moved right logs the event and
					// clears track; returning false leaves the touch for the scroller itself to
					// handle.
					mEmarsysScroller.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View view, MotionEvent motionEvent) {
							if(track && view.getScrollX() > 0) {
								Bundle bundle = new Bundle();
								bundle.putString("recommender_name", data.getRecommenderName());
								ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_empty_wishlist_scroll", bundle);
								track = false;
							}
							return false;
						}
					});

					recommendationView.setVisibility(View.VISIBLE);
				} else {
					recommendationView.setVisibility(View.GONE);
				}
				// Reports as viewed only the ids actually shown, at most eight.
				sendViewRecommendations(productIds, data.getRecoUUID(), data.getRecommenderName());
			}
		}
		// Runs on every onCreateView call, including those that reuse the cached view.
		displayFaveList();
		return mView;
	}
	
	/**
	 * Sets the "N Items" label and refreshes MainActivity's badge; with the wishlist sale active
	 * the label shows count minus one and hides at 1 or less, e.g. 5 gives "4 Items", otherwise it
	 * shows count and hides at 0.
	 */
	public void updateItems(int count) {
		TextView item_count = (TextView) mItemCount.findViewById(R.id.item_count);
		if (ShowpoApplication.isSaleActive("wishlist")) {
			if(count > 1) {
				item_count.setText(count-1 + " Items");
			}
			else {
				mItemCount.setVisibility(View.GONE);
			}
		}
		else {
			if(count > 0) {
				item_count.setText(count + " Items");
			}else {
				mItemCount.setVisibility(View.GONE);
			}
			
		}
		
		//update panel count
		((MainActivity)getActivity()).updateFavoriteBadge();
	}
	
	/**
	 * get the adapter for the favorites list
	 */
	public FavoritesRecyclerAdapter getAdapter() {
		// Returns null before the first onCreateView.
		if(mFaveItemAdapter == null) {
			return null;
		} else {
			return mFaveItemAdapter;				
		}
	}
	
	/**
	 * update the then count for the adapter if it exists
	 * @param productData
	 */
	public void updateThenCount(ProductListData productData) {
		// Does nothing when called before the adapter exists.
		if(mFaveItemAdapter != null) {
			mFaveItemAdapter.addThenCount(productData);
		}
	}

	/**
	 * helper function to display the favorites list
	 */
	public void displayFaveList() {
		//fetch faveList items
		if(!share) {
			// The empty layout is made invisible, not gone, before ResourceHelper.displayFavorites
			// receives the adapter, count label, faveList and the three panels.
			emptyLayout.setVisibility(View.INVISIBLE);
			ResourceHelper.displayFavorites(getActivity(),
					mFaveItemAdapter, (TextView) mItemCount.findViewById(R.id.item_count), faveList, wishlistItems, emptyLayout, mItemCount, true);
		}
		// Cleared on every call, so one true value skips at most one reload.
		share = false;
		// The onboarding dialog appears once: it needs remote config enableVisenze, and the first
		// flag is saved before the dialog is built, so later calls skip it even if it is never
		// dismissed.
		if(!cache.getBooleanApplication("WISHLIST_ONBOARDING_SHOW_1") && ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze")) {
			cache.saveApplication("WISHLIST_ONBOARDING_SHOW_1", true);
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.wishlist_similar_onboarding);
			dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			View continueBtn = dialog.findViewById(R.id.continue_shopping);
			View close = dialog.findViewById(R.id.close_dialog);
			continueBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Back cancels the dialog, which dismisses it, so the listener below runs however the
			// dialog is closed.
			dialog.setCancelable(true);
			dialog.show();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Closing sets the second onboarding flag and rebinds every list row.
					cache.saveApplication("WISHLIST_ONBOARDING_SHOW_2", true);
					mRecyclerView.getAdapter().notifyDataSetChanged();
				}
			});
			ImageView image = (ImageView) dialog.findViewById(R.id.gif_image);
			// Glide is tied to this fragment's lifecycle and plays the onboarding animation as a
			// GIF.
			Glide.with(this)
					.asGif()
					.load(R.drawable.see_similar_onboarding_gif)
					.into(image);
		}
		
	}

	/**
	 * Logs the empty-state shop event, switches MainActivity to categories, presets the cached
	 * filters for What's New with size and colour cleared, then selects the shop fragment; the
	 * host must be MainActivity.
	 */
	private void openWhatsNew() {
		Bundle bundle = new Bundle();
		bundle.putString("screen", "wishlist");
		bundle.putString("category_id", "whats_new");
		bundle.putString("category_name", "What's New");
		ShowpoApplication.mFirebaseAnalytics.logEvent("shop_from_empty_state", bundle);
		((MainActivity)getActivity()).callCategoriesFragment();
		cache.save("TAB_SELECTED", "TAB_CATEGORIES");
		cache.save("FILTER_CATEGORY_SELECTED", "whats_new");
		cache.save("FILTER_SIZE_SELECTED", "");
		cache.save("FILTER_COLOUR_SELECTED", "");
		cache.save("CATEGORY_PATH", "Whats New");
		cache.save("SELECTED_CATEGORY", "All What's New");
		((MainActivity)getActivity()).selectShopFragment();
	}

	@Override
	public void onClick(View v) {
		// Only the What's New button is routed here; clicks from any other view are ignored.
		switch(v.getId()) {
			case R.id.shop_whats_new:
				openWhatsNew();
				break;
		}
	}

	@Override
	public void onResume() {
		// Re-arms the once-per-resume scroll event.
		track = true;
		// The country banner wins when its text is non-empty and the cache flag is set; its click
		// opens country selection, the remote-config screen when enableCurrencyConfig is set, then
		// hides the banner and clears the flag so later resumes take the other branch.
		if(!ShowpoApplication.getInstance().getCountryBannerString().isEmpty() && cache.getBooleanApplication("showCountryBanner")) {
			newBannerMessage.setText(Html.fromHtml(ShowpoApplication.getInstance().getCountryBannerString(), Html.FROM_HTML_MODE_LEGACY));
			newBannerView.setVisibility(View.VISIBLE);
			newBannerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(getActivity() instanceof MainActivity) {
                        Intent intent = new Intent(getActivity(), CountrySelectionActivity.class);
                        if(cache.getBooleanApplication("enableCurrencyConfig")) {
                            intent = new Intent(getActivity(), CountrySelectionRemoteConfigActivity.class);
                        }
						intent.putExtra("disclaimer", true);
						intent.putExtra("store_id", ShowpoApplication.getInstance().getCountryBannerStore());
						startActivity(intent);
						newBannerView.setVisibility(View.GONE);
						cache.saveApplication("showCountryBanner", false);
					}
				}
			});
		}
		else {
			// Drops any country-banner click handler left from an earlier resume before showing
			// the plain banner text, or hiding the banner when there is none.
			newBannerView.setOnClickListener(null);

			if(!ShowpoApplication.getInstance().getNewBannerString().isEmpty()) {
				newBannerMessage.setText(ShowpoApplication.getInstance().getNewBannerString());
				newBannerView.setVisibility(View.VISIBLE);
			}
			else {
				newBannerView.setVisibility(View.GONE);
			}
		}

		((MainActivity)getActivity()).setToolbarVisibility(false);
		// All styling below runs only while the wishlist sale is active; otherwise the sale layout
		// keeps whatever visibility it already had.
		if(ShowpoApplication.isSaleActive("wishlist")) {
			if(ShowpoApplication.countdownTime() > 0) {
				saleText.setVisibility(View.VISIBLE);

				// Cancelling first means at most one timer writes to these views.
				if(mCT != null) {
					mCT.cancel();
					mCT = null;
				}
				// The countdown path is taken when the sale text holds the _COUNTDOWN_TIMER_
				// marker or the new timer style is enabled; the new style also fills separate day,
				// hour, minute and second boxes.
				if (ShowpoApplication.getSaleText().contains("_COUNTDOWN_TIMER_") || cache.getBooleanApplication("useNewCountdownTimer")) {
					if(cache.getBooleanApplication("useNewCountdownTimer")) {
						if (mNewTimerLayout != null) {
							// Digits take timerTextColor, labels take textColor and digit boxes
							// take timerBackgroundColor; labels are coloured only when
							// timerTextColor is set, and a parse error skips the remaining
							// colours, yet the timer layout is still shown.
							try {
							String textColor = cache.getStringApplication("timerTextColor");
							if (textColor != null && !textColor.isEmpty()) {
								int color = Color.parseColor(textColor);
								((TextView) mNewTimerLayout.findViewById(R.id.days_text)).setTextColor(color);
								((TextView) mNewTimerLayout.findViewById(R.id.hrs_text)).setTextColor(color);
								((TextView) mNewTimerLayout.findViewById(R.id.mins_text)).setTextColor(color);
								((TextView) mNewTimerLayout.findViewById(R.id.secs_text)).setTextColor(color);
								if (cache.getStringApplication("textColor") != null && !cache.getStringApplication("textColor").isEmpty()) {
									color = Color.parseColor(cache.getStringApplication("textColor"));
									((TextView) mNewTimerLayout.findViewById(R.id.days_label)).setTextColor(color);
									((TextView) mNewTimerLayout.findViewById(R.id.hrs_label)).setTextColor(color);
									((TextView) mNewTimerLayout.findViewById(R.id.mins_label)).setTextColor(color);
									((TextView) mNewTimerLayout.findViewById(R.id.secs_label)).setTextColor(color);
								}
							}
							String backgroundColor = cache.getStringApplication("timerBackgroundColor");
							if (backgroundColor != null && !backgroundColor.isEmpty()) {
								int color = Color.parseColor(backgroundColor);
								((TextView) mNewTimerLayout.findViewById(R.id.days_text)).setBackgroundColor(color);
								((TextView) mNewTimerLayout.findViewById(R.id.hrs_text)).setBackgroundColor(color);
								((TextView) mNewTimerLayout.findViewById(R.id.mins_text)).setBackgroundColor(color);
								((TextView) mNewTimerLayout.findViewById(R.id.secs_text)).setBackgroundColor(color);
							}
							} catch (Exception e) {
								Log.e("Timer Color Warning", e.getMessage());
							}
							mNewTimerLayout.setVisibility(View.VISIBLE);
						}
						// Ticks every 1000 ms over the remaining sale time; each tick writes the
						// parts from getCountdown into the four boxes and refreshes saleText with
						// convertMillis.
						mCT = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								HashMap<String, String> time = ShowpoApplication.getCountdown(millisUntilFinished);
								((TextView) mNewTimerLayout.findViewById(R.id.days_text)).setText(time.get("days"));
								((TextView) mNewTimerLayout.findViewById(R.id.hrs_text)).setText(time.get("hours"));
								((TextView) mNewTimerLayout.findViewById(R.id.mins_text)).setText(time.get("mins"));
								((TextView) mNewTimerLayout.findViewById(R.id.secs_text)).setText(time.get("secs"));
								saleText.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
							}

							@Override
							public void onFinish() {
								// When the sale time runs out, the whole sale layout and its text
								// are hidden.
								vwoLayout.setVisibility(View.GONE);
								saleText.setVisibility(View.GONE);
							}
						}.start();
					}
					else {
						// The classic style only rewrites saleText on each one-second tick.
						mCT = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								saleText.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
							}

							@Override
							public void onFinish() {
								vwoLayout.setVisibility(View.GONE);
								saleText.setVisibility(View.GONE);
							}
						}.start();
					}
				}
				else {
					if (ShowpoApplication.getSaleText() != null && !ShowpoApplication.getSaleText().isEmpty()) {
						// Without a countdown, the sale text may be prefixed by one of three named
						// icons; any other or missing icon name leaves plain text.
						String icon = ShowpoApplication.getLandingIcon();
						Drawable iconDrawable = null;
						if(icon != null) {
							if(icon.equalsIgnoreCase("noun-bag")) {
								iconDrawable = getActivity().getDrawable(R.drawable.noun_bag_3407682);
							}
							else if(icon.equalsIgnoreCase("tag")) {
								iconDrawable = getActivity().getDrawable(R.drawable.tag);
							}
							else if(icon.equalsIgnoreCase("announcement")) {
								iconDrawable = getActivity().getDrawable(R.drawable.announcement);
							}
						}
						if (iconDrawable != null) {
							// One placeholder character goes in front of the HTML text and an
							// ImageSpan covers index 0 to 1, so the icon is drawn in its place;
							// the drawable is given its intrinsic bounds first because ImageSpan
							// sizes itself from them.
							String iconString = "i";
							Spannable spannableString = new SpannableString(Html.fromHtml(iconString + ShowpoApplication.getSaleText(), Html.FROM_HTML_MODE_LEGACY));

							iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());

							ImageSpan span = new ImageSpan(iconDrawable);
							spannableString.setSpan(span, 0, iconString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							saleText.setText(spannableString);
						} else {
							SpannableString spannableString = new SpannableString(Html.fromHtml(ShowpoApplication.getSaleText().trim(), Html.FROM_HTML_MODE_LEGACY));
							saleText.setText(spannableString);
						}
					} else {
						((View) saleText.getParent()).setVisibility(View.GONE);
					}
				}
			}
			else if(ShowpoApplication.isSaleActive("wishlist")) {
				// Reached when the sale is active but countdownTime is not positive: the layout
				// stays visible with its text hidden.
				vwoLayout.setVisibility(View.VISIBLE);
				saleText.setVisibility(View.GONE);
			}
			else {
				vwoLayout.setVisibility(View.GONE);
				saleText.setVisibility(View.GONE);
			}

			// Either a landing category or a landing deeplink makes the sale layout clickable;
			// with neither, any earlier listener is removed.
			boolean showLandingCategory = false;
			boolean showLandingDeeplink = false;
			if(ShowpoApplication.getLandingCategory() != null && !ShowpoApplication.getLandingCategory().isEmpty()) {
				showLandingCategory = true;
			}
			if(ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty()) {
				showLandingDeeplink = true;
			}

			if(showLandingCategory || showLandingDeeplink) {
				vwoLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(getActivity() instanceof MainActivity) {
							if (ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty()) {
								// A deeplink ending in /rewards or /rewards.html opens rewards and
								// returns before any category cache is written.
								if (ShowpoApplication.getLandingDeeplink().endsWith("/rewards") ||
										ShowpoApplication.getLandingDeeplink().endsWith("/rewards.html")) {
									ShowpoApplication.getInstance().showMyRewards(getActivity());
									return;
								} else {
									// Other deeplinks are percent-encoded except for : / ? & = and
									// commas, e.g. "/shop/new in?c=1" becomes
									// "/shop/new%20in?c=1", and saved as FILTER_LINK; the category
									// steps below still run afterwards.
									String encodedDeeplink = Uri.encode(ShowpoApplication.getLandingDeeplink(), ":/?&=,");
									cache.save("FILTER_LINK", encodedDeeplink);
								}
							}
							// Read at tap time, so the category reflects the value current when
							// the banner is clicked.
							String category = ShowpoApplication.getLandingCategory();
							((MainActivity)getActivity()).callCategoriesFragment();
							cache.save("TAB_SELECTED", "TAB_CATEGORIES");
							cache.save("FILTER_CATEGORY_SELECTED", category);
							cache.save("FILTER_SIZE_SELECTED", "");
							cache.save("FILTER_COLOUR_SELECTED", "");
							cache.save("CATEGORY_PATH", "");
							cache.save("SELECTED_CATEGORY", ShowpoApplication.getLandingTitle());
							((MainActivity)getActivity()).selectShopFragment();
						}
					}
				});
			}
			else {
				vwoLayout.setOnClickListener(null);
			}
		}

		// super.onResume runs last, after all views are updated.
		super.onResume();
	}

	/**
	 * Posts a click event; client_uuid and hashed_login are sent only when non-empty. A non-empty
	 * returned uuid replaces the cached CLIENT_UUID, and any response carrying data triggers
	 * getBasketRecommendation; failures are ignored.
	 */
	private void sendClickRecommendation(String productId, String productName, String uuid, String recommenderName) {
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("token", cache.getString("API_TOKEN"));
		body.put("store_id", cache.getString("WEBSITE_ID"));
		body.put("product_id", productId);
		body.put("recommender_name", recommenderName);
		body.put("reco_uuid", uuid);
		if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
			body.put("client_uuid", cache.getString("CLIENT_UUID"));
		}
		if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
			body.put("hashed_login", cache.getString("HASHED_LOGIN"));
		}
		body.put("device_type", "android");
		EinsteinRecommenderApi api = ApiClient.getClient(getActivity(), "").create(EinsteinRecommenderApi.class);
		Call<DeeplinkResponse> call = api.postClickRecommendEvent(body);

		call.enqueue(new Callback<DeeplinkResponse>() {

			@Override
			public void onResponse(Call<DeeplinkResponse> call,
					Response<DeeplinkResponse> response) {
				if(response.body() == null) {
					return;
				}
				HashMap<String, String> data = response.body().getData();
				if(data != null) {
					if(data.containsKey("uuid") && !data.get("uuid").isEmpty()) {
	    				cache.save("CLIENT_UUID", data.get("uuid"));
	    			}
	    			
	    			getBasketRecommendation();
				}
			}

			@Override
			public void onFailure(Call<DeeplinkResponse> call, Throwable t) {
			}
		});
	}
	
	/**
	 * Posts a view event with the same fields as a click except that product_ids replaces
	 * product_id; a returned uuid updates CLIENT_UUID, but unlike a click nothing is refetched.
	 */
	private void sendViewRecommendations(ArrayList<String> productIds, String uuid, String recommenderName) {
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("token", cache.getString("API_TOKEN"));
		body.put("store_id", cache.getString("WEBSITE_ID"));
		body.put("product_ids", productIds);
		body.put("recommender_name", recommenderName);
		body.put("reco_uuid", uuid);
		if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
			body.put("client_uuid", cache.getString("CLIENT_UUID"));
		}
		if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
			body.put("hashed_login", cache.getString("HASHED_LOGIN"));
		}
		body.put("device_type", "android");
		EinsteinRecommenderApi api = ApiClient.getClient(getActivity(), "").create(EinsteinRecommenderApi.class);
		Call<DeeplinkResponse> call = api.postViewRecommendEvent(body);

		call.enqueue(new Callback<DeeplinkResponse>() {

			@Override
			public void onResponse(Call<DeeplinkResponse> call,
					Response<DeeplinkResponse> response) {
				if(response.body() == null) {
					return;
				}
				HashMap<String, String> data = response.body().getData();
				if(data != null) {
					if(data.containsKey("uuid") && !data.get("uuid").isEmpty()) {
	    				cache.save("CLIENT_UUID", data.get("uuid"));
	    			}
				}
			}

			@Override
			public void onFailure(Call<DeeplinkResponse> call, Throwable t) {
			}
		});
	}

	/**
	 * Asks for at most 8 basket recommendations, matching the eight-card cap in onCreateView; only
	 * a body whose status equals "success", ignoring case, is serialized back into
	 * BASKET_RECOMMENDATIONS, replacing the previous JSON. In this class it is read only when
	 * onCreateView rebuilds the view, so the current strip is not redrawn.
	 */
	private void getBasketRecommendation() {
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("token", cache.getString("API_TOKEN"));
		body.put("store_id", cache.getString("WEBSITE_ID"));
		if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
			body.put("client_uuid", cache.getString("CLIENT_UUID"));
		}
		if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
			body.put("hashed_login", cache.getString("HASHED_LOGIN"));
		}
		body.put("max_count", 8);
		body.put("device_type", "android");
		EinsteinRecommenderApi api = ApiClient.getClient(getActivity(), "").create(EinsteinRecommenderApi.class);
		Call<EinsteinResponse> call = api.getBasketRecommendations(body);

		call.enqueue(new Callback<EinsteinResponse>() {

			@Override
			public void onResponse(Call<EinsteinResponse> call,
					Response<EinsteinResponse> response) {
				if(response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
					EinsteinRecommendation data = response.body().getData();
					cache.saveApplication("BASKET_RECOMMENDATIONS", new Gson().toJson(data));
				}
			}

			@Override
			public void onFailure(Call<EinsteinResponse> call, Throwable t) {
			}
		});
	}

	@Override
	public void onPause() {
		// Logs a page_view with the time spent that ShowpoApplication reports for Wishlist before
		// stopping the timer.
		Bundle bundle = new Bundle();
		bundle.putString("page_name", "Wishlist");
		bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Wishlist"));
		ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);

		// Pairs with onResume, which starts a fresh timer from the remaining sale time.
		if(mCT != null) {
			mCT.cancel();
			mCT = null;
		}
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// The touch listener is an inner class holding this fragment, so it is cleared before the
		// view is released.
		if(mEmarsysScroller != null) {
			mEmarsysScroller.setOnTouchListener(null);
		}
		// The next onCreateView builds a new adapter, whose banner starts its own countdown.
		mFaveItemAdapter.cancelCountdown();
		// Nulling mView makes the next onCreateView inflate and wire a fresh layout.
		mView = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
