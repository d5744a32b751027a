package com.elvetia.showpo.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.fragment.DashboardFragment;

/**
 * The app's tab shell. DashActivity holds the whole shell on R.layout.activity_main (tabs, "tab"
 * extra routing in onCreate, onNewIntent and onResume, badges, similar-items panel); its tab taps
 * hand off here with that extra. Here the product tab is DashboardFragment and the shop state sits
 * under the plain keys (SELECTED_CATEGORY, FILTER_CATEGORY_SELECTED, ...) its callers save. It
 * opens the screen of the app link ApplinkActivity saved.
 */
public class MainActivity extends DashActivity {
    @Override
    protected Class<?> productsTab() {
        return DashboardFragment.class;
    }

    @Override
    protected String keySuffix() {
        return "";
    }

    /**
     * The app link ApplinkActivity saved (APPLINK_URL, its values under the other APPLINK_ keys)
     * opens its screen once; a guest logs in first where the log-in screen goes on to it. Other
     * links (products, categories, pages) are left to the home tab, which looks them up on the
     * server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Cache cache = Cache.getInstance(this);
        String link = cache.getString(Cache.APPLINK_URL);
        String path = link == null ? "" : link.replaceFirst("^/(us|eu|nz)/", "/");
        Intent screen = null;
        if (path.startsWith("/cart")) {
            callCartFragment();
        } else if (path.startsWith("/wishlist")) {
            callFavoritesFragment();
        } else if (path.startsWith("/order-tracking")) {
            getOrderTracking(cache.getString(Cache.APPLINK_ORDER_NUMBER), 0);
        } else if (path.startsWith("/return-tracking")) {
            screen = new Intent(this, TrackingActivity.class).putExtra("tracking_number", cache.getString(Cache.APPLINK_RETURN_NUMBER))
                    .putExtra("request_id", cache.getString(Cache.APPLINK_REQUEST_ID));
        } else if (path.startsWith("/order-detail")) {
            if (cache.isLoggedIn()) {
                screen = new Intent(this, OrderActivity.class).putExtra("order_number", cache.getString(Cache.APPLINK_ORDER_NUMBER_DETAIL));
            } else {
                displayLoginDialog();
            }
        } else if (path.startsWith("/review/customer")) {
            screen = cache.isLoggedIn() ? new Intent(this, MyProductreviewActivity.class) : new Intent(this, LoginActivity.class).putExtra("title", "Review");
        } else if (path.startsWith("/rewards")) {
            ShowpoApplication.getInstance().showMyRewards(this);
        } else if (path.startsWith("/store-credit-history")) {
            String store = cache.getString(Cache.APPLINK_STORE_ID);
            screen = cache.isLoggedIn() ? new Intent(this, MAPIStoreCreditActivity.class)
                    : new Intent(this, LoginActivity.class).putExtra("title", "Log in").putExtra("storeCredit", true);
            if (store != null && !store.isEmpty()) screen.putExtra("storeID", store);
        } else {
            return;
        }
        cache.save(Cache.APPLINK_URL, "");
        if (screen != null) startActivity(screen);
    }

    /** Google Pay (ExpressDialogBox) answers this activity with request code 6; the cart tab that asked handles it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment cart = getSupportFragmentManager().findFragmentByTag("cart");
        if (requestCode == 6 && cart != null) cart.onActivityResult(requestCode, resultCode, data);
    }
}
