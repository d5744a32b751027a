/*
 * Opens the URL from the "url" extra in a JavaScript-enabled WebView and turns navigations to the
 * "app" scheme into an activity result. An "/afterpaysuccess" path returns RESULT_OK with the
 * orderToken and status query values as extras. An "/afterpaycancel" path finishes without setting
 * a result, so the caller receives the default RESULT_CANCELED. Any other scheme loads normally in
 * the WebView.
 */
package com.elvetia.showpo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.elvetia.showpo.R;

public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Callers must supply extras containing a "url" string; this line dereferences the bundle
        // directly.
        Bundle b = getIntent().getExtras();
        String sURL = b.getString("url");
        setContentView(R.layout.activity_webview);
        WebView mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.loadUrl(sURL);
    }

    private class CustomWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("Url Scheme", Uri.parse(url).getScheme());
            if (Uri.parse(url).getScheme().equals("app")) {
                Intent intent=new Intent();
                Log.d("Url Path", Uri.parse(url).getPath());
                switch(Uri.parse(url).getPath()) {
                    case "/afterpaysuccess":
                        Log.d("Status", Uri.parse(url).getQueryParameter("status"));
                        intent.putExtra("orderToken", Uri.parse(url).getQueryParameter("orderToken"));
                        intent.putExtra("status", Uri.parse(url).getQueryParameter("status"));
                        // The result is set before finish so the caller receives the extras.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        break;
                    case "/afterpaycancel":
                        Log.d("status", Uri.parse(url).getQueryParameter("status"));
                        finish();
                        break;
                }
                return true;
            }
            return false;
        }

    }
}
