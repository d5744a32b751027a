package com.elvetia.showpo.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * The app's tab shell. DashActivity holds the whole shell on R.layout.activity_main (tabs, "tab"
 * extra routing in onCreate, onNewIntent and onResume, badges, similar-items panel); its tab taps
 * hand off here with that extra.
 */
public class MainActivity extends DashActivity {
    /** Google Pay (ExpressDialogBox) answers this activity with request code 6; the cart tab that asked handles it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment cart = getSupportFragmentManager().findFragmentByTag("cart");
        if (requestCode == 6 && cart != null) cart.onActivityResult(requestCode, resultCode, data);
    }
}
