/*
 * Picks one of four layouts by the cached WEBSITE_ID, then wires the same three views, back,
 * shipping information and returns, so each layout has to contain those ids. The cut-off notice
 * shows only when the application says so. The returns link asks the application for the store's
 * returnsURL and opens it in WebviewActivity.
 */
package com.elvetia.showpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;

/**
 * Shipping and returns summary for the current store (WEBSITE_ID 1 AU, 2 US, 3 EU, 4 NZ), each with
 * its own layout. The links open the shipping rates screen and the store's returns page.
 */
public class ShippingReturnsActivity extends AppCompatActivity implements View.OnClickListener {

    private Cache cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cache = Cache.getInstance(this);
        // String.valueOf turns a missing id into the text "null", which falls to the AU layout
        // like any unknown id.
        switch (String.valueOf(cache.getString("WEBSITE_ID"))) {
            case "2":
                setContentView(R.layout.activity_shipping_returns_us);
                break;
            case "3":
                setContentView(R.layout.activity_shipping_returns_eu);
                break;
            case "4":
                setContentView(R.layout.activity_shipping_returns_nz);
                break;
            default:
                setContentView(R.layout.activity_shipping_returns_au);
                break;
        }
        findViewById(R.id.cut_off_layout).setVisibility(ShowpoApplication.isShowCutOff() ? View.VISIBLE : View.GONE);
        findViewById(R.id.back_toolbar).setOnClickListener(this);
        findViewById(R.id.view_shipping_info).setOnClickListener(this);
        findViewById(R.id.view_returns_info).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_toolbar:
                finish();
                // Closing plays to_right and to_left, while the two links open with the
                // from_right_to_left and from_left_to_right pair.
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            case R.id.view_shipping_info:
                startActivity(new Intent(this, ShippingInformationActivity.class));
                overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                break;
            case R.id.view_returns_info:
                Intent intent = new Intent(this, WebviewActivity.class);
                // The link is looked up for the current store on each tap.
                intent.putExtra("url", ShowpoApplication.getInstance().getLinkURL(cache.getString("WEBSITE_ID"), "returnsURL"));
                startActivity(intent);
                overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                break;
        }
    }
}
