/*
 * Same full-screen loading dialog as the white version, but the background is the
 * transparent_white color resource read through the context passed in, so the screen behind can
 * show through as far as that color allows.
 */
package com.elvetia.showpo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.elvetia.showpo.R;

public class ShowpoBagDialog2 extends Dialog {

    public Context mActivity;

    public ShowpoBagDialog2(Context activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bag_loading);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // mActivity must still have usable resources when onCreate runs, since the background
        // color is resolved at that point.
        window.setBackgroundDrawable(new ColorDrawable(mActivity.getResources().getColor(R.color.transparent_white)));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setAttributes(attributes);
    }

}
