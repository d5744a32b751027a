/*
 * Drives a medium home-screen widget that shows three popular dresses, cart and favourites badges,
 * and the customer's order status, refreshed by a repeating alarm. Each refresh builds a new
 * RemoteViews and passes it along a chain: a product search request, then a background thread that
 * loads three bitmaps and wires click intents, then an orders request whose callback finally
 * pushes the views to the widget. Enabling the first instance schedules the alarm and disabling
 * the last one cancels it. The alarm broadcast comes back through onReceive, which refreshes every
 * instance of this provider, while badge counts and request parameters are read from the shared
 * Cache.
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

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementation of App Widget functionality.
 */
public class ShowpoMediumAppWidget extends AppWidgetProvider {

    /**
     * Custom broadcast action carried by the alarm intent; onReceive compares against it, so the
     * alarm and the receiver must use this same string.
     */
    public final String ACTION_UPDATE = "com.elvetia.showpo.action.M_UPDATE";
    private PendingIntent service;


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        Log.e("Medium", "Update Called");

        // Each id gets its own RemoteViews and starts its own product request, and on success its
        // own order request.
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Used for the alarm broadcast, which carries no widget ids: it looks up every id bound to
     * this provider class and runs the normal refresh for them. If no widget is placed the array
     * is empty and nothing is requested.
     */
    private void onUpdate(Context applicationContext) {
        AppWidgetManager am = AppWidgetManager.getInstance(applicationContext);
        ComponentName cn = new ComponentName(applicationContext, this.getClass());
        onUpdate(applicationContext, am, am.getAppWidgetIds(cn));
    }

    void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                         int appWidgetId) {

        // A fresh RemoteViews per refresh; it is filled across two asynchronous steps and is only
        // sent to the widget at the end of getCustomerOrder.
        RemoteViews rv = new RemoteViews(context.getPackageName(),
                R.layout.medium_widget_layout);

        whatsNew(rv, context, appWidgetManager, appWidgetId);

    }

    /* Loads the most popular dresses into the widget, then the latest order */

    private void whatsNew(RemoteViews rv, final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {

        Log.e("call", "api");

        final Cache cache = Cache.getInstance(context);

        // Search parameters ask for the first page of 20 dresses sorted by popularity for the
        // cached store id; only the first three results are used.
        HashMap<String, String> map = new HashMap<>();
        map.put("store_id", cache.getString("WEBSITE_ID"));
        map.put("page", "1");
        map.put("limit", "20");
        map.put("sort_by", "most-popular");
        map.put("category", "dresses");

        ApiClient.getClient(context, "")
                .create(ProductsApi.class)
                .getSearchList(map)
                .enqueue(new Callback<ProductList>() {
                    @Override
                    public void onResponse(Call<ProductList> call, Response<ProductList> response) {

                        // Nothing is pushed to the widget if the body is missing, the status is
                        // not success, the list has fewer than three items, or the call fails, so
                        // the widget keeps what it showed before.
                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {

                            if (response.body().getData() != null && response.body().getData().size() >= 3) {

                                final ProductListData prodData1 = response.body().getData().get(0);
                                final ProductListData prodData2 = response.body().getData().get(1);
                                final ProductListData prodData3 = response.body().getData().get(2);

                                // Glide's blocking get() must not run on the main thread
                                Thread thread = new Thread(new Runnable() {
                                    public void run() {

                                        // Any exception in this block, such as a failed image
                                        // load, skips every remaining step including the order
                                        // request, so the widget is not updated on this refresh.
                                        try {
                                            // Each image is resized to 307x500, center-cropped to
                                            // fill that box, then given 35-pixel rounded corners;
                                            // the transforms run in that order so the corners
                                            // follow the cropped edge. The three loads run one
                                            // after another on this thread.
                                            Bitmap bit1 = Glide.with(context)
                                                    .asBitmap()
                                                    .apply(new RequestOptions().override(307, 500))
                                                    .transform(new CenterCrop(), new RoundedCorners(35))
                                                    .load(prodData1.getImage_app_medium())
                                                    .submit().get();

                                            rv.setImageViewBitmap(R.id.imageWidget1, bit1);

                                            Bitmap bit2 = Glide.with(context)
                                                    .asBitmap()
                                                    .apply(new RequestOptions().override(307, 500))
                                                    .transform(new CenterCrop(), new RoundedCorners(35))
                                                    .load(prodData2.getImage_app_medium())
                                                    .submit().get();

                                            rv.setImageViewBitmap(R.id.imageWidget2, bit2);

                                            Bitmap bit3 = Glide.with(context)
                                                    .asBitmap()
                                                    .apply(new RequestOptions().override(307, 500))
                                                    .transform(new CenterCrop(), new RoundedCorners(35))
                                                    .load(prodData3.getImage_app_medium())
                                                    .submit().get();

                                            rv.setImageViewBitmap(R.id.imageWidget3, bit3);

                                            Intent intent1 = new Intent(context, SplashActivity.class);
                                            // Using the product id as the action makes each intent
                                            // distinct under Intent.filterEquals, so the three
                                            // PendingIntents, which all use request code 0 with
                                            // FLAG_UPDATE_CURRENT, do not overwrite each other's
                                            // extras.
                                            intent1.setAction(prodData1.getEntity_id());
                                            // The extra holds a path built from the product id,
                                            // e.g. id 123 gives "/123.html".
                                            intent1.putExtra("TEST", "/" + prodData1.getEntity_id() + ".html");
                                            PendingIntent pendingIntent1 = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                                            rv.setOnClickPendingIntent(R.id.imageWidget1, pendingIntent1);

                                            Intent intent2 = new Intent(context, SplashActivity.class);
                                            intent2.setAction(prodData2.getEntity_id());
                                            intent2.putExtra("TEST", "/" + prodData2.getEntity_id()+ ".html" );
                                            PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                                            rv.setOnClickPendingIntent(R.id.imageWidget2, pendingIntent2);

                                            Intent intent3 = new Intent(context, SplashActivity.class);
                                            intent3.setAction(prodData3.getEntity_id());
                                            intent3.putExtra("TEST", "/" + prodData3.getEntity_id()+ ".html" );
                                            PendingIntent pendingIntent3 = PendingIntent.getActivity(context, 0, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
                                            rv.setOnClickPendingIntent(R.id.imageWidget3, pendingIntent3);

                                            String cartValue = cache.getString("CART_ITEM_COUNT");
                                            // The badge shows the raw cached string; null, empty
                                            // and "0" all count as an empty cart, and in that case
                                            // only the background view is hidden.
                                            if (cartValue != null && !cartValue.isEmpty() && !cartValue.equalsIgnoreCase("0")) {

                                                rv.setViewVisibility(R.id.cart_badge_bg, View.VISIBLE);
                                                rv.setViewVisibility(R.id.cart_badge, View.VISIBLE);
                                                rv.setTextViewText(R.id.cart_badge, cartValue);
                                            } else {
                                                rv.setViewVisibility(R.id.cart_badge_bg, View.GONE);
                                            }

                                            Intent cartIntent = new Intent(context, SplashActivity.class);
                                            // A fixed action string keeps this intent distinct
                                            // from the product intents that share request code 0.
                                            cartIntent.setAction("open_cart_intent");
                                            cartIntent.putExtra("TEST", "/cart");
                                            PendingIntent pendingCartIntent = PendingIntent.getActivity(context, 0, cartIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                            rv.setOnClickPendingIntent(R.id.tab_cart, pendingCartIntent);

                                            // Favourites are stored as an int count instead; any
                                            // value above zero shows the badge, e.g. 4 is shown as
                                            // "4".
                                            int favCount = cache.getInt("FAVE_ITEM_COUNT");
                                            if (favCount > 0){
                                                rv.setViewVisibility(R.id.favorites_badge_bg, View.VISIBLE);
                                                rv.setViewVisibility(R.id.favorites_badge, View.VISIBLE);
                                                rv.setTextViewText(R.id.favorites_badge, Integer.toString(favCount));
                                            } else {
                                                rv.setViewVisibility(R.id.favorites_badge_bg, View.GONE);
                                            }

                                            Intent faveIntent = new Intent(context, SplashActivity.class);
                                            faveIntent.setAction("open_fave_intent");
                                            faveIntent.putExtra("TEST", "/wishlist");
                                            PendingIntent pendingFaveIntent = PendingIntent.getActivity(context, 0, faveIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                            rv.setOnClickPendingIntent(R.id.tab_favorites, pendingFaveIntent);

                                            // Chains the second request from this worker thread;
                                            // the widget is updated from that request's callback
                                            // once the order section is filled in.
                                            getCustomerOrder(rv, context, appWidgetManager, appWidgetId);

                                        } catch (final Exception e) {
                                            e.printStackTrace();
                                            Log.e("IMAGE", "Error: " + e.getMessage());
                                        }
                                    }
                                });

                                thread.start();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductList> call, Throwable t) {

                    }
                });

    }

    /**
     * Fills the order section and then pushes the whole RemoteViews, including the product images
     * set earlier, to the widget. It asks for one order (page 1, limit 1) with the cached token
     * and store id and shows the first one returned. When the request succeeds but yields no
     * order, the status is not success, or data is null, it shows the no-order panel linking to
     * the new-arrivals path instead.
     */
    private void getCustomerOrder(final RemoteViews rv, final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {

        Cache mCache = Cache.getInstance(context);

        HashMap<String, String> params = new HashMap<>();
        params.put("token", mCache.getString("API_TOKEN"));
        params.put("store_id", mCache.getString("WEBSITE_ID"));
        params.put("limit", "1");
        params.put("page", "1");

        ApiClient.getClient(context, "")
                .create(UserApi.class)
                .getCustomerOrdersList(params)
                .enqueue(new Callback<OrdersResponse>() {
                    @Override
                    public void onResponse(Call<OrdersResponse> call, final Response<OrdersResponse> response) {

                        // An unsuccessful HTTP response skips both panels but still reaches the
                        // update below, so product images and badges are shown while the order
                        // section is left as the layout defines it.
                        if (response.isSuccessful()) {

                            if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {

                                if (response.body() != null) {

                                    if (response.body().getData() != null) {

                                        ArrayList<OrderData> orders = response.body().getData().getOrders();

                                        if (orders != null && !orders.isEmpty()) {

                                            OrderData mOrderData = orders.get(0);

                                            // Exactly one of the two panels is made visible in
                                            // each branch, so a refresh that finds an order hides
                                            // the no-order panel.
                                            rv.setViewVisibility(R.id.no_order_layout, View.GONE);
                                            rv.setViewVisibility(R.id.order_layout, View.VISIBLE);

                                            rv.setTextViewText(R.id.order_status, mOrderData.getStatusLabel());
                                            // The number is prefixed as shown, e.g. order number
                                            // 100045 gives "Your Order #100045".
                                            rv.setTextViewText(R.id.order_number, "Your Order #" + mOrderData.getOrderNumber());

                                            Intent orderIntent = new Intent(context, SplashActivity.class);
                                            orderIntent.setAction("open_order");
                                            orderIntent.putExtra("TEST", "/orders");
                                            PendingIntent pendingOrderIntent = PendingIntent.getActivity(context, 0, orderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                            rv.setOnClickPendingIntent(R.id.order_layout, pendingOrderIntent);

                                        } else {

                                            rv.setViewVisibility(R.id.no_order_layout, View.VISIBLE);
                                            rv.setViewVisibility(R.id.order_layout, View.GONE);

                                            Intent shopIntent = new Intent(context, SplashActivity.class);
                                            shopIntent.setAction("open_shop_new");
                                            shopIntent.putExtra("TEST", "whats-new/");
                                            PendingIntent pendingShopIntent = PendingIntent.getActivity(context, 0, shopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                            rv.setOnClickPendingIntent(R.id.no_order_layout, pendingShopIntent);
                                        }
                                    } else {

                                        rv.setViewVisibility(R.id.no_order_layout, View.VISIBLE);
                                        rv.setViewVisibility(R.id.order_layout, View.GONE);

                                        Intent shopIntent = new Intent(context, SplashActivity.class);
                                        shopIntent.setAction("open_shop_new");
                                        shopIntent.putExtra("TEST", "whats-new/");
                                        PendingIntent pendingShopIntent = PendingIntent.getActivity(context, 0, shopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        rv.setOnClickPendingIntent(R.id.no_order_layout, pendingShopIntent);
                                    }
                                }

                            } else {

                                rv.setViewVisibility(R.id.no_order_layout, View.VISIBLE);
                                rv.setViewVisibility(R.id.order_layout, View.GONE);

                                Intent shopIntent = new Intent(context, SplashActivity.class);
                                shopIntent.setAction("open_shop_new");
                                shopIntent.putExtra("TEST", "whats-new/");
                                PendingIntent pendingShopIntent = PendingIntent.getActivity(context, 0, shopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                rv.setOnClickPendingIntent(R.id.no_order_layout, pendingShopIntent);
                            }

                        }

                        // This is the only place the filled views reach the widget; if the orders
                        // call ends in onFailure, the widget is left unchanged, product images
                        // included.
                        appWidgetManager.updateAppWidget(appWidgetId, rv);
                    }

                    @Override
                    public void onFailure(Call<OrdersResponse> call, Throwable t) {

                    }
                });
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm broadcast is handled here because the superclass does not act on this action;
        // every other broadcast, such as the standard update, enabled and disabled ones, goes to
        // super for normal dispatch.
        if (ACTION_UPDATE.equals(intent.getAction())) {
            onUpdate(context);
        } else
            super.onReceive(context, intent);
    }

    /**
     * Runs when the first instance of this widget is placed, starting the periodic refresh.
     */
    @Override
    public void onEnabled(Context context) {
        Log.e("Medium", "Enabled Called");
        scheduleUpdate(context);
    }

    @Override
    public void onDisabled(Context context) {
        // Runs when the last instance is removed; cancelling the alarm stops refresh broadcasts
        // when there is no widget to update.
        Log.e("Medium", "Disabled Called");
        clearUpdate(context);
    }

    public void scheduleUpdate(Context context) {

        PreferenceManager.getDefaultSharedPreferences(context);

        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // interval in minutes, converted to milliseconds
        long interval = Integer.parseInt("1") * 60000;

        PendingIntent pi = getAlarmIntent(context);

        // Cancels any alarm already set with an equal intent before registering, so enabling again
        // leaves a single schedule.
        mgr.cancel(pi);
        // The interval is 1 * 60000 = 60000 ms, one minute, with the first run due immediately;
        // RTC does not wake a sleeping device, and inexact repeating lets the system shift and
        // batch deliveries.
        mgr.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(),
                interval, pi);
    }

    /**
     * Builds the same explicit broadcast on every call (this class, ACTION_UPDATE, request code
     * 0), so the PendingIntent built in clearUpdate equals the scheduled one and cancel matches
     * it.
     */
    private PendingIntent getAlarmIntent(Context context) {
        Intent intent = new Intent(context, ShowpoMediumAppWidget.class);
        intent.setAction(ACTION_UPDATE);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    public void clearUpdate(Context context) {

        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mgr.cancel(getAlarmIntent(context));
    }

}
