package com.elvetia.showpo.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.elvetia.showpo.fragment.DashboardFragment;

/**
 * The app's tab shell. DashActivity holds the whole shell on R.layout.activity_main (tabs, "tab"
 * extra routing in onCreate, onNewIntent and onResume, badges, similar-items panel); its tab taps
 * hand off here with that extra. Here the product tab is DashboardFragment and the shop state sits
 * under the plain keys (SELECTED_CATEGORY, FILTER_CATEGORY_SELECTED, ...) its callers save.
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

    /** Google Pay (ExpressDialogBox) answers this activity with request code 6; the cart tab that asked handles it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment cart = getSupportFragmentManager().findFragmentByTag("cart");
        if (requestCode == 6 && cart != null) cart.onActivityResult(requestCode, resultCode, data);
    }
}
