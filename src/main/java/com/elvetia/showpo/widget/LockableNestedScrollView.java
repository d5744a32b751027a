/*
 * Nested scroll view whose own touch scrolling can be switched off with setScrollingEnabled, and
 * which never scrolls or flings itself from distance or velocity left over by nested scrolling
 * children.
 */
package com.elvetia.showpo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class LockableNestedScrollView extends NestedScrollView {
    // true if we can scroll (not locked)
    // false if we cannot scroll (locked)
    private boolean scrollable = true;

    public LockableNestedScrollView(Context context) {
        super(context);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed) {
        // Passing zero unconsumed distance means leftover scroll from a child does not move this
        // view.
        super.onNestedScroll(target, dxConsumed, dyConsumed, 0, 0);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Reporting consumed as true makes the parent implementation skip its own fling; returning
        // false tells the child this view took no fling.
        super.onNestedFling(target, velocityX, velocityY, true);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When locked, touches are neither handled nor intercepted, so they go to children; nested
        // scrolling from children does not depend on this flag.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, 0, type, consumed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollable = enabled;
    }
}
