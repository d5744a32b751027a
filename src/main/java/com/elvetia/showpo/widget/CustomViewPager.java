/*
 * A ViewPager subclass that adds no behaviour; both constructors pass straight to ViewPager, the
 * second serving inflation from layout XML.
 */
package com.elvetia.showpo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The product image pager.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
