/*
 * Keeps a home-screen widget showing the first most-popular dress from the product search, plus
 * cart and favourites badges and tap targets that open the app at a path. onEnabled starts an
 * alarm that broadcasts ACTION_UPDATE about every minute; onReceive turns that broadcast into an
 * update of every widget instance of this provider, and onDisabled cancels the alarm. Each
 * instance update sends its own search request; on a successful, non-empty reply a background
 * thread loads the image, fills the RemoteViews and pushes them to the widget manager. A failed
 * request or any error while building leaves the widget as it was.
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
import com.elvetia.showpo.model.ProductList;
import com.elvetia.showpo.model.ProductListData;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowpoAppWidget extends AppWidgetProvider {

    /**
     * Action of the alarm broadcast; onReceive matches it exactly to trigger a refresh, and every
     * other action goes to the base provider, which dispatches the system's update, enable and
     * disable callbacks.
     */
    public static final String ACTION_UPDATE = "com.elvetia.showpo.action.S_UPDATE";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    private void onUpdate(Context context) {
        AppWidgetManager gm = AppWidgetManager.getInstance(context);
        // Looks up all instance ids registered for this provider class so an alarm-driven refresh
        // updates every placed widget, not just one.
        onUpdate(context, gm, gm.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName())));
    }

    void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.simple_widget_layout);
        // A fresh RemoteViews is built per instance and filled asynchronously by whatsNew; the
        // widget changes only when that work reaches updateAppWidget.
        whatsNew(views, context, appWidgetManager, appWidgetId);
    }

    private static PendingIntent getPendingSelfIntent(Context context, String action, String ... params) {
        Intent intent = new Intent(context, ShowpoAppWidget.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (ACTION_UPDATE.equals(action)) {
            onUpdate(context);
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onEnabled(Context context) {
        Log.e("Small", "Enabled Called");
        scheduleUpdate(context);
    }

    @Override
    public void onDisabled(Context context) {
        Log.e("Small", "Disabled Called");
        clearUpdate(context);
    }

    private void whatsNew(final RemoteViews remoteViews, final Context context,
                          final AppWidgetManager appWidgetManager, final int appWidgetId) {
        Log.e("call", "api");

        final Cache cache = Cache.getInstance(context);

        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("token", cache.getString("API_TOKEN"));
        // The query asks for page 1 of 20 dresses sorted by popularity, but only the first result
        // is used.
        params.put("page", "1");
        params.put("limit", "20");
        params.put("sort_by", "most-popular");
        params.put("category", "dresses");

        ApiClient.getClient(context, "").create(ProductsApi.class)
                .getSearchList(
                        params
                ).enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                // Only a body whose status equals "success" ignoring case, with a non-empty data
                // list, leads to an update; anything else returns without touching the widget.
                if (response.body() != null && "success".equalsIgnoreCase(response.body().getStatus())) {
                    if (response.body().getData() != null && !response.body().getData().isEmpty()) {

                        final ProductListData prodData = response.body().getData().get(0);

                        // Glide's submit().get() blocks until the bitmap is ready, so the work
                        // runs on a new thread rather than on the main thread where Retrofit
                        // delivers callbacks on Android.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Image View
                                    Bitmap input = Glide.with(context).asBitmap().apply(new RequestOptions().override(307,500))
                                            .transform(new CenterCrop(), new RoundedCorners(35)).load(prodData.getImage_app_medium()).submit().get();
                                    // The bitmap is 307 by 500 pixels, center-cropped and with
                                    // corners rounded at a radius of 35, loaded from the product's
                                    // medium app image.
                                    remoteViews.setImageViewBitmap(R.id.imageWidget, input);

                                    Intent launchActivityIntent = new Intent(context, SplashActivity.class);
                                    // All three PendingIntents use request code 0, so their
                                    // distinct actions are what keep them apart; without them
                                    // FLAG_UPDATE_CURRENT would make the taps share one intent and
                                    // overwrite each other's TEST extra.
                                    launchActivityIntent.setAction(prodData.getEntity_id());
                                    // The extra carries a site path, e.g. entity id 123 gives
                                    // "/123.html"; the cart and favourites intents carry "/cart"
                                    // and "/wishlist".
                                    launchActivityIntent.putExtra("TEST", "/" + prodData.getEntity_id() + ".html");
                                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                                            launchActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    remoteViews.setOnClickPendingIntent(R.id.imageWidget, pendingIntent);

                                    String cartCount = cache.getString("CART_ITEM_COUNT");
                                    // The cart badge shows for any stored count other than null,
                                    // empty or "0", and the count is shown as stored, e.g. "3".
                                    if (cartCount != null && !cartCount.isEmpty() && !cartCount.equalsIgnoreCase("0")) {
                                        remoteViews.setViewVisibility(R.id.cart_badge_bg, View.VISIBLE);
                                        remoteViews.setViewVisibility(R.id.cart_badge, View.VISIBLE);
                                        remoteViews.setTextViewText(R.id.cart_badge, cartCount);
                                    } else {
                                        remoteViews.setViewVisibility(R.id.cart_badge_bg, View.GONE);
                                    }

                                    Intent cartIntent = new Intent(context, SplashActivity.class);
                                    cartIntent.setAction("open_cart_intent");
                                    cartIntent.putExtra("TEST", "/cart");
                                    PendingIntent pendingIntentBag = PendingIntent.getActivity(context, 0,
                                            cartIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    remoteViews.setOnClickPendingIntent(R.id.tab_cart, pendingIntentBag);

                                    int favCount = cache.getInt("FAVE_ITEM_COUNT");
                                    // Favourites are stored as an int, so here the badge shows
                                    // only for counts above zero, e.g. 2 shows "2".
                                    if (favCount > 0) {
                                        remoteViews.setViewVisibility(R.id.favorites_badge_bg, View.VISIBLE);
                                        remoteViews.setViewVisibility(R.id.favorites_badge, View.VISIBLE);
                                        remoteViews.setTextViewText(R.id.favorites_badge, Integer.toString(favCount));
                                    } else {
                                        remoteViews.setViewVisibility(R.id.favorites_badge_bg, View.GONE);
                                    }

                                    Intent favesIntent = new Intent(context, SplashActivity.class);
                                    favesIntent.setAction("open_fave_intent");
                                    favesIntent.putExtra("TEST", "/wishlist");
                                    PendingIntent pendingIntentFave = PendingIntent.getActivity(context, 0,
                                            favesIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    remoteViews.setOnClickPendingIntent(R.id.tab_favorites, pendingIntentFave);

                                    // This sends the whole RemoteViews built above, so every view
                                    // state must be set on each update.
                                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // Any failure, such as an image load error or interruption, is
                                    // logged and the widget is left unchanged.
                                    Log.e("IMAGE", "Error: " + ex.getMessage());
                                }
                            }
                        });
                        thread.start();
                    }
                }
            }

            // A network failure is ignored; the next alarm broadcast triggers another attempt.
            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {

            }
        });
    }

    public void scheduleUpdate(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context);
        // The interval works out to 60000 ms, one minute; the repeating alarm is inexact, so the
        // system may shift or batch the deliveries.
        long updateFrequency = Integer.parseInt("1") * 60000;
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getAlarmIntent(context);
        // Cancelling first drops any alarm set earlier with an equal intent, so enabling again
        // does not stack a second schedule.
        alarms.cancel(pendingIntent);
        alarms.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), updateFrequency,
                pendingIntent);
    }

    private PendingIntent getAlarmIntent(Context context) {
        Intent intent = new Intent(context, ShowpoAppWidget.class);
        intent.setAction(ACTION_UPDATE);
        // The intent is built the same way on every call, so the PendingIntent matches the
        // scheduled one and clearUpdate can cancel it.
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    public void clearUpdate(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(getAlarmIntent(context));
    }
}
