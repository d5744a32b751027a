package com.elvetia.showpo.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links opened from a page inside the same WebView.
 */
public class WebClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
