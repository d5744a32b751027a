/*
 * Full-screen splash screen offering login, registration or skipping straight to the main screen.
 * onCreate configures the window before and after setting the layout, then loads the background
 * image named by the application's launch-screen data through Picasso. It tries the image cache
 * first, then the network, then a bundled drawable. Any of the three buttons finishes this
 * activity and starts the chosen one; skipping also stores a flag in Cache.
 */
package com.elvetia.showpo.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class SplashLoginActivity extends AppCompatActivity implements View.OnClickListener {

    private View mSkip;
    private View mRegister;
    private View mLogin;

    private ProgressDialogUtils pDialog;
    private Cache cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cache = Cache.getInstance(this);
        pDialog = new ProgressDialogUtils(this);
        // Window features have to be requested before setContentView; Android throws if this is
        // done afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_login);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // On API 28 and later, allows the layout to extend into the display cutout on the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode
                        = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        HashMap<String, String> splashData = ShowpoApplication.getInstance().getLaunchScreenData();

        // A missing "url" key yields an empty string, and the null check below covers a key mapped
        // to null. Either way the image load is skipped and splash_bg keeps its layout content.
        final String imageURL = splashData.containsKey("url")?splashData.get("url"):"";
        if (splashData.containsKey("logo")) {
            String logoURL = splashData.get("logo");
        }
        final Picasso splashPicasso = ShowpoApplication.getInstance().getPicassoSplash();

        if( imageURL!= null && !imageURL.isEmpty()) {
            final ImageView imageView = (ImageView) findViewById(R.id.splash_bg);
            // First attempt with NetworkPolicy.OFFLINE reads only from Picasso's memory and disk
            // caches. A cache miss lands in onError.
            Picasso.get().load(imageURL).networkPolicy(NetworkPolicy.OFFLINE).fit().centerCrop().placeholder(getDrawable(R.drawable.white_row_no_bottom_line)).into(imageView, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                    // Second attempt allows the network and shows the bundled splash drawable
                    // while it loads.
                    Picasso.get().load(imageURL).fit().centerCrop().placeholder(getDrawable(R.drawable.splash_wk17)).into(imageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            Picasso picasso = splashPicasso;
                        }

                        @Override
                        public void onError(Exception e) {
                            Picasso picasso = splashPicasso;
                            // When the network attempt also fails, the bundled splash drawable is
                            // loaded as the final background.
                            Picasso.get().load(R.drawable.splash_wk17).fit().centerCrop().placeholder(getDrawable(R.drawable.splash_wk17)).into(imageView);
                        }
                    });
                }
            });
        }

        mLogin = findViewById(R.id.login);
        mRegister = findViewById(R.id.register);
        mSkip = findViewById(R.id.skip_button);

        mLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mSkip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        // Runs before the switch, so this screen is removed from the back stack whichever button
        // was pressed. Returning from the next screen therefore does not come back here.
        finish();
        Intent intent;
        switch (v.getId()) {
            case R.id.login:
                intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("title", "Login");
                intent.putExtra("splash", true);
                startActivity(intent);
                break;
            case R.id.register:
                intent = new Intent(getApplicationContext(), RegistrationActivity.class);
                intent.putExtra("splash", true);
                startActivity(intent);
                break;
            case R.id.skip_button:
                // Stores the skip choice under DONT_SHOW_LOGIN_SPLASH before opening the main
                // screen.
                cache.saveApplication("DONT_SHOW_LOGIN_SPLASH", true);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                break;
        }
    }
}
