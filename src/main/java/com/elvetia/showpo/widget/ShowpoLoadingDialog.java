/*
 * A dialog that inflates the loading layout with no title bar and a see-through window background.
 */
package com.elvetia.showpo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.elvetia.showpo.R;

/**
 * Loading indicator over the screen, on a transparent background.
 */
public class ShowpoLoadingDialog extends Dialog {

    public ShowpoLoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_showpo_loading);
        // Replaces the theme's window background so only the layout itself is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
