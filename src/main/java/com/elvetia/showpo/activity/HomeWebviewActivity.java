package com.elvetia.showpo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.utils.ProgressDialogUtils;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class HomeWebviewActivity extends AppCompatActivity {

    WebView mWebView;
    View mBackNav;
    View mClose;
    ProgressDialogUtils pDialog;
    Cache cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pDialog = new ProgressDialogUtils(this);
        cache = Cache.getInstance(this);
        // Retrieve variables
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Both extras are read directly, so the launching intent must carry extras; cookies parse
        // as a list of strings, and a missing cookies extra gives null, which the loop below
        // skips.
        String url = getIntent().getExtras().getString("url");
        String cookies = getIntent().getExtras().getString("cookies");
        ArrayList<String> cookieList = new Gson().fromJson(cookies, listType);

        // Set view
        setContentView(R.layout.returns_webview_layout);
        mWebView = (WebView) findViewById(R.id.webview);
        mBackNav = findViewById(R.id.back_nav);
        mClose = findViewById(R.id.close_dialog);
        // Hidden at start since there is no history yet; onPageStarted updates it on each load.
        mBackNav.setVisibility(View.INVISIBLE);
        mBackNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Set the cookies and allow 3rd party cookies
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        // Existing cookies are wiped before the passed ones are set, so the view sees only the
        // cookies from this intent.
        cookieManager.removeAllCookie();

        // Set all cookies to the webview
        if (cookieList != null) {
            for (String cookie: cookieList) {
                // Every cookie string is set against the page URL itself.
                cookieManager.setCookie(url, cookie);
            }
        }

        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Parsing may throw URISyntaxException, in which case nothing loads but the link
                // is still reported as handled.
                if (url.startsWith("intent://")) { //open intent links in a matching app, else load the fallback url
                    try {
                        Context context = view.getContext();
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            // only allow browsable targets chosen by the system
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clearing component and selector leaves resolution to the system, so
                            // only activities matching the intent's action, data and the browsable
                            // category can open it.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            view.stopLoading();
                            PackageManager packageManager = context.getPackageManager();
                            ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            // No matching app, so load the page's http or https fallback url instead.
                            if (info != null) {
                                context.startActivity(intent);
                            }
                            else {
                                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                String fallbackScheme = fallbackUrl != null ? Uri.parse(fallbackUrl).getScheme() : null;
                                // The fallback is loaded only for an http or https scheme; a
                                // missing fallback or any other scheme leaves the current page as
                                // it is.
                                if ("http".equalsIgnoreCase(fallbackScheme) || "https".equalsIgnoreCase(fallbackScheme)) {
                                    view.loadUrl(fallbackUrl);
                                }
                            }
                            return true;
                        }
                    } catch (URISyntaxException e) {
                    }
                }

                else {
                    // Every other URL is loaded in this same view rather than in an outside
                    // browser.
                    view.loadUrl(url);
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Check the back stack
                if (view.canGoBack()) {
                    mBackNav.setVisibility(View.VISIBLE);
                } else {
                    mBackNav.setVisibility(View.INVISIBLE);
                }

                pDialog.showpoDialog();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                pDialog.dismissShowpoDialogNew();
                super.onPageFinished(view, url);
            }
        });

        // GO TO URL
        mWebView.loadUrl(url);

    }

    @Override
    public void onBackPressed() {
        // Check the back stack
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {

        // Dismisses the dialog in case the activity ends while a page is still loading.
        if(pDialog!=null)
            pDialog.dismissShowpoDialogNew();

        super.onDestroy();
    }

}
