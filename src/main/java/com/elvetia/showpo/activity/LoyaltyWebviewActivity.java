package com.elvetia.showpo.activity;

/**
 * The rewards page opened from the account tab: the url extra loaded with the session cookies
 * extra, as HomeWebviewActivity does.
 */
public class LoyaltyWebviewActivity extends HomeWebviewActivity {
}
