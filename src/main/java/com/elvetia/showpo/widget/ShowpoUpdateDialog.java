/*
 * Shows a bottom-anchored dialog that offers an app update. "Update now" dismisses it and opens
 * this package's store listing through a market URI, falling back to the web listing when no app
 * handles that URI; "skip later" only dismisses. After the layout is set, onCreate sizes the
 * window to fill the screen with a transparent background, a slide animation and a dimmed
 * backdrop.
 */
package com.elvetia.showpo.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elvetia.showpo.R;

public class ShowpoUpdateDialog extends Dialog {

    /**
     * The context passed in; it is used to start the store intents and to read the package name.
     */
    public Context mActivity;

    public ShowpoUpdateDialog(Context context){
        super(context);
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bottom_sheet_update);

        findViewById(R.id.update_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

                try {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    Log.d("No", "No playstore");
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mActivity.getPackageName())));
                }


            }
        });

        findViewById(R.id.skip_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // The slide animation is set through the window's live attributes; it and the bottom
        // gravity take effect when the attributes are written back below.
        getWindow().getAttributes().windowAnimations = R.style.bt_activity_slide_animation;
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Writes back the modified attributes so the gravity and animation are applied to the
        // window.
        window.setAttributes(window.getAttributes());
        // Darkens whatever is behind the dialog by 40%.
        window.setDimAmount(0.4f);

    }
}
