/*
 * Fills a home-screen widget with the three most popular dresses, cart and favorites badges, and
 * the customer's latest order, then refreshes it on a repeating alarm. Each update starts a
 * product search. On success, a background thread loads three rounded images into one RemoteViews,
 * wires tap targets that open SplashActivity with a path in the "TEST" extra, and hands the same
 * RemoteViews to an orders request. Only that orders response pushes the views to the
 * AppWidgetManager, so nothing set earlier appears until it arrives. An alarm registered when the
 * first widget is enabled broadcasts ACTION_UPDATE, which onReceive routes back into the update
 * path.
 */
package com.elvetia.showpo.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.SplashActivity;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.api.UserApi;
import com.elvetia.showpo.model.OrderData;
import com.elvetia.showpo.model.OrdersResponse;
import com.elvetia.showpo.model.ProductList;
import com.elvetia.showpo.model.ProductListData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowpoLargeAppWidget extends AppWidgetProvider {

	/**
	 * Action of the alarm broadcast; onReceive compares against it to tell a timed refresh from
	 * the framework's own widget broadcasts.
	 */
	public final String ACTION_UPDATE = "com.elvetia.showpo.action.L_UPDATE" ;
	private PendingIntent service;
	/**
	 * Reached from the framework with the ids to refresh and, through the private overload, from
	 * the alarm; each id gets its own RemoteViews and its own pair of network requests.
	 */
	@Override
	public void onUpdate(Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		Log.e("Large", "Update Called");
		// Perform this loop procedure for each widget that belongs to this provider
		for (int appWidgetId : appWidgetIds) {
			updateAppWidget(context, appWidgetManager, appWidgetId);
		}
	}
	/**
	 * Alarm path: the broadcast carries no widget ids, so this looks up every instance of this
	 * provider by its component name and refreshes them all.
	 */
	private void onUpdate(Context context) {
		AppWidgetManager mgr = AppWidgetManager.getInstance(context) ;
		onUpdate(context, mgr, mgr.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName())));
	}
	/**
	 * Starts from a fresh layout on each call, so every view state the widget shows must be set
	 * again by the request chain before the final push.
	 */
	void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.large_widget_layout);
		whatsNew(views, context, appWidgetManager, appWidgetId);
	}
	/**
	 * Step one of the chain searches page 1, up to 20 items, of the dresses category sorted by
	 * popularity, using the store id and token from Cache. If the search fails, reports anything
	 * but "success", or returns fewer than three products, the chain stops and the widget keeps
	 * what it last showed.
	 */
	private void whatsNew(final RemoteViews rv, final Context context, final AppWidgetManager appWidgetManager,final int appWidgetId){


		final Cache cache = Cache.getInstance(context);

		final HashMap<String, String> params = new HashMap<>();
		params.put("store_id", cache.getString("WEBSITE_ID"));
		params.put("token", cache.getString("API_TOKEN"));
		params.put("page", "1");
		params.put("limit", "20");
		params.put("sort_by", "most-popular");
		params.put("category", "dresses");


		ProductsApi apiInterface = ApiClient.getClient(context,"").create(ProductsApi.class);
		Call<ProductList> productListCall = apiInterface.getSearchList(params);
		productListCall.enqueue(new Callback<ProductList>() {
			@Override
			public void onResponse(Call<ProductList> call, Response<ProductList> response) {

				// Retrofit's body() is null for non-2xx responses, so this check also covers HTTP
				// errors.
				if(response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
					// Only the first three results are shown; with two or fewer the update ends
					// here.
					if (response.body().getData() != null && response.body().getData().size() >= 3) {
						final ProductListData prodData1 = response.body().getData().get(0);
						final ProductListData prodData2 = response.body().getData().get(1);
						final ProductListData prodData3 = response.body().getData().get(2);

						// Glide's submit().get() blocks until the image is ready and must not run
						// on the main thread, where Retrofit delivers this callback, so image
						// loading and every later step run on a new thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									// Each tile is scaled and center-cropped to 307 by 500 pixels,
									// and the 35-pixel corner rounding is then applied to the
									// cropped bitmap.
									int pxWidth = 307;
									int pxHeight = 500;
									Bitmap bitmap = Glide.with(context)
											.asBitmap()
											.apply(new RequestOptions().override(pxWidth,pxHeight))
											.transform(new CenterCrop(), new RoundedCorners(35))
											.load(prodData1.getImage_app_medium())
											.submit().get();
									rv.setImageViewBitmap(R.id.imageWidget1, bitmap);

									Bitmap bitmap1 = Glide.with(context)
											.asBitmap()
											.apply(new RequestOptions().override(pxWidth,pxHeight))
											.transform(new CenterCrop(), new RoundedCorners(35))
											.load(prodData2.getImage_app_medium())
											.submit().get();
									rv.setImageViewBitmap(R.id.imageWidget2, bitmap1);

									Bitmap bitmap2 = Glide.with(context)
											.asBitmap()
											.apply(new RequestOptions().override(pxWidth,pxHeight))
											.transform(new CenterCrop(), new RoundedCorners(35))
											.load(prodData3.getImage_app_medium())
											.submit().get();
									rv.setImageViewBitmap(R.id.imageWidget3, bitmap2);

									// Each product tap opens SplashActivity with "/<entity
									// id>.html" in "TEST". All these PendingIntents share request
									// code 0, and intents that differ only in extras count as
									// equal, so FLAG_UPDATE_CURRENT would let the last extra
									// overwrite the others. Setting the entity id as the action
									// keeps the three taps apart.
									Intent intent = new Intent(context, SplashActivity.class);
									intent.setAction(prodData1.getEntity_id());
									intent.putExtra("TEST","/"+prodData1.getEntity_id()+".html");
									final PendingIntent acceptPIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
									rv.setOnClickPendingIntent(R.id.imageWidget1, acceptPIntent);

									Intent intent2 = new Intent(context, SplashActivity.class);
									intent2.setAction(prodData2.getEntity_id());
									intent2.putExtra("TEST","/"+prodData2.getEntity_id()+".html");
									final PendingIntent acceptPIntent1 = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
									rv.setOnClickPendingIntent(R.id.imageWidget2, acceptPIntent1);

									Intent intent3 = new Intent(context, SplashActivity.class);
									intent3.setAction(prodData3.getEntity_id());
									intent3.putExtra("TEST","/"+prodData3.getEntity_id()+".html");
									final PendingIntent acceptPIntent2 = PendingIntent.getActivity(context, 0, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
									rv.setOnClickPendingIntent(R.id.imageWidget3, acceptPIntent2);



									// The cart count is read as a string; null, empty or "0" hides
									// the badge background, and any other text is shown as-is.
									String cartItemcount = cache.getString("CART_ITEM_COUNT");

									if (cartItemcount != null && !cartItemcount.isEmpty() && !cartItemcount.equalsIgnoreCase("0")){
										rv.setViewVisibility(R.id.cart_badge_bg, View.VISIBLE);
										rv.setViewVisibility(R.id.cart_badge, View.VISIBLE);
										rv.setTextViewText(R.id.cart_badge, cartItemcount);
									}
									else {
										rv.setViewVisibility(R.id.cart_badge_bg, View.GONE);
									}

									// The fixed action "open_cart_intent" separates this tap from
									// the product and favorites taps that also use request code 0.
									Intent intent_cart = new Intent(context, SplashActivity.class);
									intent_cart.setAction("open_cart_intent");
									intent_cart.putExtra("TEST","/cart");
									final PendingIntent acceptPIntent_cart = PendingIntent.getActivity(context, 0, intent_cart, PendingIntent.FLAG_UPDATE_CURRENT);
									rv.setOnClickPendingIntent(R.id.tab_cart, acceptPIntent_cart);


									// The favorites count is stored as an int; only a positive
									// value shows the badge, e.g. 3 shows "3".
									int count = cache.getInt("FAVE_ITEM_COUNT");

									if (count > 0) {
										rv.setViewVisibility(R.id.favorites_badge_bg, View.VISIBLE);
										rv.setViewVisibility(R.id.favorites_badge, View.VISIBLE);
										rv.setTextViewText(R.id.favorites_badge, Integer.toString(count));
									} else {
										rv.setViewVisibility(R.id.favorites_badge_bg, View.GONE);
									}


									Intent intent_fave = new Intent(context, SplashActivity.class);
									intent_fave.setAction("open_fave_intent");
									intent_fave.putExtra("TEST","/wishlist");
									final PendingIntent acceptPIntent_fave = PendingIntent.getActivity(context, 0, intent_fave, PendingIntent.FLAG_UPDATE_CURRENT);
									rv.setOnClickPendingIntent(R.id.tab_favorites, acceptPIntent_fave);

									// Hands the partly filled views to the orders request, which
									// performs the only push to the widget.
									getCustomerOrder(rv, context, appWidgetManager, appWidgetId);

								} catch (Exception e) {
									// Any exception above, such as a failed image load, ends the
									// thread before the orders request, so the widget is not
									// updated this round.
									e.printStackTrace();
									Log.e("IMAGE","Error: "+e.getMessage());
								}

							}
						}).start();
					}
				}

			}

			// A network failure leaves the widget with its previous content.
			@Override
			public void onFailure(Call<ProductList> call, Throwable t) {

			}
		});
	}

	/**
	 * Step two of the chain asks for one order from page 1, uses the first order returned, and
	 * switches between the order panel and a "no order" panel before pushing rv for appWidgetId.
	 */
	private void getCustomerOrder(final RemoteViews rv, final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId){
		final Cache cache = Cache.getInstance(context);

		HashMap<String, String> params = new HashMap<>();
		params.put("token", cache.getString("API_TOKEN"));
		params.put("store_id", cache.getString("WEBSITE_ID"));
		params.put("limit", "1");
		params.put("page", "1");

		UserApi apiInterface = ApiClient.getClient(context, "").create(UserApi.class);
		Call<OrdersResponse> ordersResponseCall = apiInterface.getCustomerOrdersList(params);
		ordersResponseCall.enqueue(new Callback<OrdersResponse>() {
			@Override
			public void onResponse(Call<OrdersResponse> call, Response<OrdersResponse> response) {

				// Four outcomes lead to the same "no order" panel: a non-2xx response, a status
				// other than "success", missing data, and an empty order list. Only a non-empty
				// list shows the order panel.
				if (response.isSuccessful()) {
					if(response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
						if (response.body().getData() != null) {
							ArrayList<OrderData> orders = response.body().getData().getOrders();

							if(orders !=null && !orders.isEmpty()) {
								final OrderData orderData = orders.get(0);

								// The creation time arrives as "yyyy-MM-dd HH:mm:ss" and is shown
								// as "MM/dd/yyyy"; if parsing fails, newDate keeps the current
								// time, so today's date is shown.
								SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								Date newDate = new Date();
								try {
									newDate = spf.parse(orderData.getCreatedAt());
								} catch (ParseException e) {
									e.printStackTrace();
								}
								spf = new SimpleDateFormat("MM/dd/yyyy");

								rv.setViewVisibility(R.id.no_order_layout, View.GONE);
								rv.setViewVisibility(R.id.order_layout, View.VISIBLE);


								rv.setTextViewText(R.id.order_status, orderData.getStatusLabel());
								rv.setTextViewText(R.id.order_number, "Your Order #" + orderData.getOrderNumber());
								// The grand total is prefixed with "$" as received, without number
								// formatting.
								rv.setTextViewText(R.id.order_price, "$" + orderData.getGrandTotal());
								rv.setTextViewText(R.id.order_date, spf.format(newDate));

								// Tapping the order panel opens SplashActivity at "/orders".
								Intent orderIntent = new Intent(context, SplashActivity.class);
								orderIntent.setAction("open_order");
								orderIntent.putExtra("TEST","/orders");
								final PendingIntent orderPIntent = PendingIntent.getActivity(context, 0, orderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
								rv.setOnClickPendingIntent(R.id.order_layout, orderPIntent);
							}
							else {
								// Empty order list: the order panel is hidden, and a tap on the
								// "no order" panel opens the "whats-new/" path.
								rv.setViewVisibility(R.id.no_order_layout, View.VISIBLE);
								rv.setViewVisibility(R.id.order_layout, View.GONE);

								Intent newIntent = new Intent(context, SplashActivity.class);
								newIntent.setAction("open_shop_new");
								newIntent.putExtra("TEST","whats-new/");
								final PendingIntent newPIntent = PendingIntent.getActivity(context, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
								rv.setOnClickPendingIntent(R.id.no_order_layout, newPIntent);
							}

						} else {

							rv.setViewVisibility(R.id.no_order_layout, View.VISIBLE);
							rv.setViewVisibility(R.id.order_layout, View.GONE);

							Intent newIntent = new Intent(context, SplashActivity.class);
							newIntent.setAction("open_shop_new");
							newIntent.putExtra("TEST","whats-new/");
							final PendingIntent newPIntent = PendingIntent.getActivity(context, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
							rv.setOnClickPendingIntent(R.id.no_order_layout, newPIntent);
						}
					} else {
						rv.setViewVisibility(R.id.no_order_layout, View.VISIBLE);
						rv.setViewVisibility(R.id.order_layout, View.GONE);

						Intent newIntent = new Intent(context, SplashActivity.class);
						newIntent.setAction("open_shop_new");
						newIntent.putExtra("TEST","whats-new/");
						final PendingIntent newPIntent = PendingIntent.getActivity(context, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						rv.setOnClickPendingIntent(R.id.no_order_layout, newPIntent);
					}
				} else {
					rv.setViewVisibility(R.id.no_order_layout, View.VISIBLE);
					rv.setViewVisibility(R.id.order_layout, View.GONE);

					Intent newIntent = new Intent(context, SplashActivity.class);
					newIntent.setAction("open_shop_new");
					newIntent.putExtra("TEST","whats-new/");
					final PendingIntent newPIntent = PendingIntent.getActivity(context, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					rv.setOnClickPendingIntent(R.id.no_order_layout, newPIntent);
				}

				// The single push for the whole chain; it runs for every HTTP response that
				// reaches onResponse, including errors.
				appWidgetManager.updateAppWidget(appWidgetId, rv);
			}

			// Without a response the widget is not pushed, so the product images and badges set
			// earlier are not shown this round.
			@Override
			public void onFailure(Call<OrdersResponse> call, Throwable t) {

			}
		});
	}


	/**
	 * Alarm broadcasts carrying ACTION_UPDATE are handled here. All others go to
	 * AppWidgetProvider, which dispatches the framework's update, enable and disable broadcasts to
	 * onUpdate, onEnabled and onDisabled.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_UPDATE.equals(intent.getAction())) {
			onUpdate(context) ;
		}
		else {
			super.onReceive(context, intent);
		}
	}
	/**
	 * Runs when the first instance of this widget is placed, so one alarm serves all instances.
	 */
	@Override
	public void onEnabled(Context context) {
		Log.e("Large","Enabled Called");
		scheduleUpdate(context);
	}

	/**
	 * Runs when the last instance is removed; cancelling the alarm stops the timed refreshes.
	 */
	@Override
	public void onDisabled(Context context) {
		Log.e("Large","Disabled Called");
		clearUpdate(context) ;
	}



	/**
	 * Calling this again replaces the alarm rather than adding a second one, because the matching
	 * PendingIntent is cancelled first.
	 */
	public void scheduleUpdate(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// 1 * 60 * 1000 = 60000 ms, a one-minute interval. setInexactRepeating with RTC lets the
		// system shift it and does not wake the device.
		long updateMillis =  Integer.parseInt("1") * 60 * 1000;
		PendingIntent alarmIntent = getAlarmIntent(context) ;
		// アラームが既に登録されていれば、一度キャンセルする
		am.cancel(alarmIntent) ;
		// アラームを再登録する
		am.setInexactRepeating(AlarmManager.RTC,
				System.currentTimeMillis(), updateMillis, alarmIntent);
	}
	/**
	 * Builds an explicit broadcast back to this provider with ACTION_UPDATE. Schedule and clear
	 * each build an equal intent with request code 0, so both resolve to the same PendingIntent,
	 * which is how cancel finds the registered alarm.
	 */
	private PendingIntent getAlarmIntent(Context context) {
		Intent i = new Intent(context, ShowpoLargeAppWidget.class) ;
		i.setAction(ShowpoLargeAppWidget.this.ACTION_UPDATE) ;
		// PendingIntentは、onReceiveに引き渡される
		return PendingIntent.getBroadcast(context, 0, i, 0) ;
	}
	/**
	 * Cancels the alarm set by scheduleUpdate; widget content is left as it is.
	 */
	public void clearUpdate (Context context) {
		AlarmManager am = (AlarmManager)
				context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(getAlarmIntent(context));
	}



}
