package com.elvetia.showpo.activity;

/**
 * The app's tab shell. DashActivity holds the whole shell on R.layout.activity_main (tabs, "tab"
 * extra routing in onCreate, onNewIntent and onResume, badges, similar-items panel); its tab taps
 * hand off here with that extra.
 */
public class MainActivity extends DashActivity {
}
