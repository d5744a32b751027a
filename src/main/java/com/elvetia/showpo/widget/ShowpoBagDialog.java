/*
 * Full-screen loading dialog showing the bag loading layout on a solid white background, with no
 * title and no dimming of what is behind.
 */
package com.elvetia.showpo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.elvetia.showpo.R;

public class ShowpoBagDialog extends Dialog {

    public Context mActivity;

    public ShowpoBagDialog(Context activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bag_loading);

        Window window = getWindow();
        // The translucent status flag lets the window reach under the status bar, and MATCH_PARENT
        // in both directions covers the whole screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The attributes are read and set back unchanged, which reapplies the window's current
        // layout parameters.
        window.setAttributes(attributes);
    }

}
