/*
 * Hands ViewPager an inner adapter that pads the caller's adapter with one extra page at each end,
 * and converts positions both ways through LoopingUtil. The caller's adapter is kept in original,
 * and setCurrentItem, getCurrentItem, wrapped listeners and the inner adapter all read its count
 * to decide whether padding applies. A private scroll-state listener jumps without animation when
 * the pager comes to rest on an edge page. Changes in the caller's adapter reach the wrapper
 * through a registered data-set observer.
 */
package com.valnomex.loopingviewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnomex.loopingviewpager.util.LoopingUtil;

import java.util.HashMap;

/**
 * A ViewPager whose pages wrap around: a copy of the last page sits before the first and a copy of
 * the first after the last, and settling on a copy jumps to the real page. Callers see the real
 * adapter and real positions.
 */
public class LoopingViewPager extends ViewPager {

    /**
     * Null until setAdapter is given an adapter, and again after it is given null.
     */
    private PagerAdapter original;
    /**
     * Maps each caller listener to its position-converting wrapper, which is what is registered on
     * the superclass, so removal can find the wrapper.
     */
    private final HashMap<OnPageChangeListener, OnPageChangeListener> listeners = new HashMap<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The wrapper is reached through super because this class's getAdapter returns the
            // original; notifying it makes ViewPager count the padded pages again.
            PagerAdapter wrapper = LoopingViewPager.super.getAdapter();
            if (wrapper != null) wrapper.notifyDataSetChanged();
        }
    };

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added through super, so it sees internal positions and is neither wrapped nor stored in
        // listeners.
        super.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int count = original != null ? original.getCount() : 0;
                int internal = LoopingViewPager.super.getCurrentItem();
                // Acts only at rest and only with two or more pages, the only case with padding;
                // with three pages there are five internal positions, and 0 and 4 are the copies.
                if (state == SCROLL_STATE_IDLE && count > 1 && (internal == 0 || internal == count + 1)) {
                    // The copy's position is turned into its real page and back into that page's
                    // internal position, and scrolling without animation hides the jump.
                    LoopingViewPager.super.setCurrentItem(LoopingUtil.INSTANCE.getInternalPosition(original,
                            LoopingUtil.INSTANCE.getPagerPosition(original, internal)), false);
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Unregistering first keeps a replaced adapter from still sending its changes to this
        // pager.
        if (original != null) original.unregisterDataSetObserver(observer);
        original = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        // The new wrapper reads original as it is when asked, so original has to be set before
        // this call.
        super.setAdapter(adapter == null ? null : new LoopingAdapter());
        // Starts on the internal position of real page 0, not on the leading copy.
        if (adapter != null) super.setCurrentItem(LoopingUtil.INSTANCE.getInternalPosition(adapter, 0), false);
    }

    @Override
    public PagerAdapter getAdapter() {
        return original;
    }

    @Override
    public int getCurrentItem() {
        // With zero or one page there is no padding, so the internal position is already the real
        // one.
        return original != null && original.getCount() > 1
                ? LoopingUtil.INSTANCE.getPagerPosition(original, super.getCurrentItem()) : super.getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item) {
        // Callers pass real positions, which are converted here before ViewPager sees them; the
        // two-argument form does the same.
        super.setCurrentItem(LoopingUtil.INSTANCE.getInternalPosition(original, item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(LoopingUtil.INSTANCE.getInternalPosition(original, item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(@NonNull final OnPageChangeListener listener) {
        // Only positions are converted; the scroll state passes through as it is.
        OnPageChangeListener mapped = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(real(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(real(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        // Keyed by the caller's listener, the same object removeOnPageChangeListener later
        // receives.
        listeners.put(listener, mapped);
        super.addOnPageChangeListener(mapped);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        // A listener that was never added finds no wrapper and is ignored.
        OnPageChangeListener mapped = listeners.remove(listener);
        if (mapped != null) super.removeOnPageChangeListener(mapped);
    }

    /**
     * Converts an internal position to the caller's page, returning it unchanged when there is no
     * padding.
     */
    private int real(int internal) {
        return original != null && original.getCount() > 1 ? LoopingUtil.INSTANCE.getPagerPosition(original, internal) : internal;
    }

    private class LoopingAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // ViewPager gets this adapter only while original is set, so original is not null
            // here.
            int count = original.getCount();
            // Two pages become four, one copy at each end; one page or none stays as it is.
            return count > 1 ? count + 2 : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull android.view.View view, @NonNull Object object) {
            return original.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A copy is built by asking the original for the real page it stands for, so the
            // original may be asked for the same real position more than once at a time.
            return original.instantiateItem(container, real(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Destroying also passes the real position, matching what instantiateItem used.
            original.destroyItem(container, real(position), object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            original.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            original.finishUpdate(container);
        }
    }
}
