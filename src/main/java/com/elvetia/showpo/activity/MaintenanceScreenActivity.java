/*
 * Shows a maintenance screen with a reload button and a bottom tab bar. Tapping a tab only moves
 * the highlight and does not navigate. Reload closes this screen and starts SplashActivity, and
 * Back asks for confirmation before leaving. Both badges are hidden because no counts are read
 * here.
 */
package com.elvetia.showpo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;

public class MaintenanceScreenActivity extends AppCompatActivity implements View.OnClickListener {

    private View mDashboardFragment;
    private View mShopFragment;
    private View mCartFragment;
    private View mFavoritesFragment;
    private View mAccountFragment;
    /**
     * Tab currently drawn as selected. It starts as the home tab, and onClick uses it to clear the
     * old highlight.
     */
    private View mSelected;
    private View mReload;
    private Cache cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);

        ImageView accountImage = (ImageView)findViewById(R.id.account);
        if(accountImage != null) {
            ShowpoApplication.getInstance().setAccountImage(accountImage);
        }

        mReload = findViewById(R.id.reload_button);
        mReload.setOnClickListener(this);

        setupBottomTabs();
    }

    /**
     * Home is highlighted and recorded in mSelected before onClick can run, so onClick always
     * finds a tab to deselect.
     */
    public void setupBottomTabs() {
        mDashboardFragment = findViewById(R.id.tab_home);
        mShopFragment = findViewById(R.id.tab_categories);
        mCartFragment = findViewById(R.id.tab_cart);
        mFavoritesFragment = findViewById(R.id.tab_favorites);
        mAccountFragment = findViewById(R.id.tab_account);

        mDashboardFragment.setSelected(true);
        mSelected = mDashboardFragment;

        mDashboardFragment.setOnClickListener(this);
        mShopFragment.setOnClickListener(this);
        mCartFragment.setOnClickListener(this);
        mFavoritesFragment.setOnClickListener(this);
        mAccountFragment.setOnClickListener(this);

        TextView cartBadge = (TextView) findViewById(R.id.cart_badge);
        cartBadge.setVisibility(View.GONE);

        TextView favoritesBadge = (TextView) findViewById(R.id.favorites_badge);
        favoritesBadge.setVisibility(View.GONE);
    }

    /**
     * Builds a dialog that cannot be cancelled, so only its buttons close it. "No" closes it, and
     * "Yes" carries out the default Back action.
     */
    private void promptAppExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the Alert Dialog Message
        builder.setTitle("Exit Application")
                .setMessage("Are you sure you want to exit the application?")
                .setCancelable(false)
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.cancel();
                            }
                        })
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Calls the superclass method, because this class's onBackPressed
                                // would only show the prompt again.
                                MaintenanceScreenActivity.super.onBackPressed();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        promptAppExit();
    }

    @Override
    public void onClick(View v) {
        // Any tab tap moves the highlight. For example, tapping cart while home is selected clears
        // home and selects cart.
        if (v.getId() != R.id.reload_button) {
            mSelected.setSelected(false);
            v.setSelected(true);
            mSelected = v;
        } else {
            // The maintenance screen is finished, and SplashActivity is started in its place.
            finish();
            startActivity(new Intent(this, SplashActivity.class));
        }
    }
}
