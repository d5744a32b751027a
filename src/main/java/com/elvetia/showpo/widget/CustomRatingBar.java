/*
 * Shows a rating by setting the image level to the value times 2000, truncated: 5.0 gives 10000,
 * the full drawable level range, and 2.5 gives 5000.
 */
package com.elvetia.showpo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.elvetia.showpo.R;

public class CustomRatingBar extends AppCompatImageView {
    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setImageResource(R.drawable.rating_bar_clip);
    }

    public void setCurrentValue(double value){
        double CUSTOM_MULTIPLIER = 2000;
        this.setImageLevel((int)(value * CUSTOM_MULTIPLIER));
    }
}
