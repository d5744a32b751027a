package com.elvetia.showpo.widget;

import android.content.Context;
import android.webkit.WebView;

public class NoScrollWebView extends WebView {
    public NoScrollWebView(Context context) {
        super(context);
    }

    /**
     * Empty override stops scroll animations from updating the position.
     */
    public void computeScroll()
    {
    }

    //Prevent scrolling but allow scaling.
    //If the user touches in order to scroll, it will attempt to scroll, but it can't and will
    //then trigger overScroll().
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                int maxOverScrollY, boolean isTouchEvent)
    {
        // All vertical arguments are zeroed, so only horizontal over-scroll is computed.
        return super.overScrollBy(deltaX, 0, scrollX, 0,
                scrollRangeX, 0, maxOverScrollX, 0, isTouchEvent);
    }

    /**
     * Every scroll request, horizontal too, is ignored.
     */
    public void scrollTo(int x, int y) {
        return;
    }
}
