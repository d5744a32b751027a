/*
 * Supplies the quick-view onboarding pages to a ViewPager. Positions 0 and 1 get their own
 * layouts, and any higher position reuses the first layout. The page list only sets the count; its
 * strings are never read. Each page view is tagged "View" plus its position, for example "View1"
 * for the second page, so it can be found by that tag.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;

import java.util.ArrayList;

public class QuickViewOnboardingPagerAdapter extends PagerAdapter {

    private Context context;
    private Cache cache;
    private ArrayList<String> mPages;
    private LayoutInflater inflater;

    public QuickViewOnboardingPagerAdapter(Context context, ArrayList<String> pages) {
        this.context = context;
        this.mPages = pages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup view, final int position) {
        // The first page layout is the fallback for positions above 1. For positions 0 and 1 the
        // switch inflates a layout again and replaces this one.
        View qvLayout = inflater.inflate(R.layout.qv_onboarding_page_1, view, false);

        switch (position) {
            case 0:
                qvLayout = inflater.inflate(R.layout.qv_onboarding_page_1, view, false);
                break;
            case 1:
                qvLayout = inflater.inflate(R.layout.qv_onboarding_page_2, view, false);
                break;
            default:
                break;
        }

        qvLayout.setTag("View" + position);
        view.addView(qvLayout);
        return qvLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * No state is kept: saveState returns null and this ignores its input.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
