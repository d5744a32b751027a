/*
 * Inflates one StaffReviewLayoutBinding page per entry of the review list, fills it, and adds it
 * to the pager's container. The page's root view also serves as the key object that
 * isViewFromObject matches and destroyItem removes. Each page's own prev and next buttons call
 * back into the held ViewPager to move one page.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.databinding.StaffReviewLayoutBinding;
import com.elvetia.showpo.model.StaffReviewObject;

import java.util.ArrayList;

/**
 * Pages show the bridal staff reviews (photo, quote, name, detail); prev and next turn the pager.
 */
public class StaffReviewPagerAdapter extends PagerAdapter {

    /**
     * Read directly by getCount and instantiateItem; ViewPager expects notifyDataSetChanged to be
     * called after this list's size changes.
     */
    private ArrayList<StaffReviewObject> reviews;
    private LayoutInflater inflater;
    private ViewPager pager;

    public StaffReviewPagerAdapter(Context context, ArrayList<StaffReviewObject> reviews, boolean isZoomable, ViewPager pager) {
        this.reviews = reviews;
        this.pager = pager;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return reviews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with attachToRoot false so the root can be added explicitly below and then
        // returned as this page's key object.
        StaffReviewLayoutBinding binding = StaffReviewLayoutBinding.inflate(inflater, container, false);
        StaffReviewObject review = reviews.get(position);
        ShowpoApplication.getInstance().loadImageFromUrlIntoView(review.getImage(), binding.carouselImage, 1);
        binding.quote.setText(review.getQuote());
        binding.name.setText(review.getName());
        binding.detail.setText(review.getDetail());
        // INVISIBLE rather than GONE keeps the arrow's space on every page. With three reviews,
        // page 0 hides prev, page 2 hides next (2 < 2 fails), and a single review hides both.
        binding.prev.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.next.setVisibility(position < reviews.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        // Each listener captures this page's position, so prev on page 2 selects page 1; the
        // visibility checks above keep every target within 0..size-1.
        binding.prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position - 1);
            }
        });
        binding.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position + 1);
            }
        });
        container.addView(binding.getRoot());
        return binding.getRoot();
    }
}
