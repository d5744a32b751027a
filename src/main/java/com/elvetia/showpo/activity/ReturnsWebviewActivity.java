package com.elvetia.showpo.activity;

/**
 * The returns portal page opened from the account tab, registration and express checkout: the url
 * extra loaded with the session cookies extra, as HomeWebviewActivity does.
 */
public class ReturnsWebviewActivity extends HomeWebviewActivity {
}
