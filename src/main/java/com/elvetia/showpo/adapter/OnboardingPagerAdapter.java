/*
 * Supplies onboarding pages to a ViewPager. The page count is the size of the list passed in, and
 * each position inflates a fixed layout chosen in instantiateItem. Each page view is added to the
 * container when created and removed when destroyed, and the view itself is the key object the
 * pager matches back to it. The adapter keeps no saved state.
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

public class OnboardingPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> mPages;
    private Cache cache;
    private LayoutInflater inflater;

    public OnboardingPagerAdapter(Context context, ArrayList<String> objects) {
        this.context = context;
        mPages = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // Positions 0, 1 and 2 map to layouts page_2, page_3 and page_4; any other position,
        // including 3, falls to page_1, the same layout as the -1 case.
        switch (position) {
            case -1:
                view = inflater.inflate(R.layout.onboarding_page_1, container, false);
                break;
            case 0:
                view = inflater.inflate(R.layout.onboarding_page_2, container, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.onboarding_page_3, container, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.onboarding_page_4, container, false);
                break;
            default:
                view = inflater.inflate(R.layout.onboarding_page_1, container, false);
                break;
        }
        // Tags each page with its position, e.g. "View2" for the third page.
        view.setTag("View" + position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This matches because instantiateItem returns the page view itself as the key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null gives the pager no adapter state to store, and restoreState ignores whatever
     * it receives.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
