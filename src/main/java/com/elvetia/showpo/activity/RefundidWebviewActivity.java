/*
 * Shows a web page in a WebView and reports back to its caller through the result code. onCreate
 * reads the url, redirect_url and cookies extras and sets each cookie for the url before loading
 * it. It also installs a WebViewClient that watches navigations for the redirect and shows the
 * spinner while each page loads.
 */
package com.elvetia.showpo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.databinding.RefundidWebviewLayoutBinding;

import java.util.ArrayList;

/**
 * Runs the refundid page (url extra) with the session cookies (cookies extra, a JSON array of strings).
 * Reaching redirect_url ends it with RESULT_OK; closing it ends it with RESULT_CANCELED.
 */
public class RefundidWebviewActivity extends AppCompatActivity {

    RefundidWebviewLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RefundidWebviewLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String url = getIntent().getStringExtra("url");
        String redirectUrl = getIntent().getStringExtra("redirect_url");
        // Gson returns null when the cookies extra is missing, which the null check before the
        // loop allows for.
        ArrayList<String> cookieList = new Gson().fromJson(getIntent().getStringExtra("cookies"), new TypeToken<ArrayList<String>>() {}.getType());

        binding.closeDialog.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(binding.webview, true);
        if (cookieList != null) {
            for (String cookie : cookieList) {
                cookieManager.setCookie(url, cookie);
            }
        }

        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A navigation whose url begins with redirect_url ends the screen with RESULT_OK
                // instead of loading; a missing or empty redirect_url never matches.
                if (redirectUrl != null && !redirectUrl.isEmpty() && url.startsWith(redirectUrl)) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                }
                // Returning false lets the WebView load every other url itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The spinner stays visible from each page start until that page finishes.
                binding.loadingCircle.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                binding.loadingCircle.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        binding.webview.loadUrl(url);
    }
}
