/*
 * Holds a URL and a header map; when run, it has the given fragment's WebView load that URL with
 * those headers and makes the fragment's loading view visible.
 */
package com.elvetia.showpo.fragment;

import android.view.View;

import java.util.HashMap;

class LoadUrlRunnable implements Runnable {

    final HomeFragmentWebView homeFragmentWebView;
    final String url;
    final HashMap header;

    LoadUrlRunnable(HomeFragmentWebView homeFragmentWebView, String url, final HashMap header) {
        this.homeFragmentWebView = homeFragmentWebView;
        this.header = header;
        this.url = url;
    }

    @Override
    public void run() {

        homeFragmentWebView.mWebView.loadUrl(url, header);
        homeFragmentWebView.mLoadingWeb.setVisibility(View.VISIBLE);
    }
}
