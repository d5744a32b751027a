/*
 * Same rating display as the small bar but with the big clip drawable: the level is the value
 * times 2000 truncated, so 4.5 gives 9000 of the 10000 range.
 */
package com.elvetia.showpo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.elvetia.showpo.R;

public class CustomRatingBarBig extends AppCompatImageView {
    public CustomRatingBarBig(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setImageResource(R.drawable.rating_bar_clip_big);
    }

    public void setCurrentValue(double value){
        double CUSTOM_MULTIPLIER = 2000;
        this.setImageLevel((int)(value * CUSTOM_MULTIPLIER));
    }
}
