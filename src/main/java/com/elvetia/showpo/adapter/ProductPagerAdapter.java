/*
 * Supplies image pages to a ViewPager from a list of image URLs, and warms the image caches in the
 * constructor so pages draw quickly when they are created. Gift-card images go through Glide,
 * which also handles GIFs. Other images go through the application's own loader. Tapping a
 * non-zoomable page opens a fullscreen dialog holding a second, zoomable instance of this adapter
 * over the same list, starting at the tapped page. Closing that dialog hands the dialog's current
 * page back to the hosting detail activity. When tracking is on, the first page removal logs one
 * scroll analytics event.
 */
package com.elvetia.showpo.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.ProductDetailActivity;
import com.elvetia.showpo.activity.ProductDetailActivity2;
import com.elvetia.showpo.activity.SearchActivity;
import com.elvetia.showpo.widget.CustomViewPager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductPagerAdapter extends PagerAdapter {

    private Context context;
    private Cache cache;
    private ArrayList<String> IMAGES;
    private LayoutInflater inflater;
    /**
     * One-shot flag: the constructors set it and the first destroyItem clears it, so each adapter
     * instance sends the scroll event at most once.
     */
    private boolean trackScroll = false;
    private boolean isGiftCard;
    /**
     * When true, pages use the photo-view layout outside MainActivity and SearchActivity and skip
     * the tap-to-fullscreen dialog. The dialog's own adapter is built with true, so it never opens
     * nested dialogs.
     */
    private boolean isZoomable;
    /**
     * Defaults to empty so the analytics bundle carries empty strings rather than null when the
     * four-argument constructor is used.
     */
    private String productName = "";
    private String productID = "";

    /**
     * Scroll tracking is enabled only when the host is MainActivity. Null or empty URLs are
     * skipped during prefetch, and a null list is tolerated here even though getCount reads its
     * size.
     */
    public ProductPagerAdapter(Context context, ArrayList<String> IMAGES, boolean isGiftCard, boolean isZoomable) {
        this.context = context;
        this.IMAGES = IMAGES;
        this.isGiftCard = isGiftCard;
        this.isZoomable = isZoomable;
        inflater = LayoutInflater.from(context);
        if (context instanceof MainActivity) trackScroll = true;
        if (this.isGiftCard) {
            if (IMAGES != null) {
                for (String url : IMAGES) {
                    if (url != null && !url.isEmpty())
                        Glide.with(context).load(url).preload();
                }
            }
        }
        else {
            if (IMAGES != null) {
                for (String url : IMAGES) {
                    if (url != null && !url.isEmpty()) {
                        ShowpoApplication.getInstance().getPicasso();
                        // fetch() downloads into Picasso's cache without a target view, so later
                        // loads of the same URL can be served from that cache.
                        Picasso.get().load(url).fetch();
                    }
                }
            }
        }
    }

    /**
     * Variant that carries a product name and id for the analytics event and turns on scroll
     * tracking whatever the host context is.
     */
    public ProductPagerAdapter(Context context, ArrayList<String> IMAGES, boolean isGiftCard, boolean isZoomable, String name, String id) {
        this.context = context;
        this.IMAGES = IMAGES;
        this.isGiftCard = isGiftCard;
        this.isZoomable = isZoomable;
        this.productID = id;
        this.productName = name;
        inflater = LayoutInflater.from(context);
        trackScroll = true;
        if (this.isGiftCard) {
            if (IMAGES != null) {
                for (String url : IMAGES) {
                    if (url != null && !url.isEmpty())
                        Glide.with(context).load(url).preload();
                }
            }
        }
        else {
            if (IMAGES != null) {
                for (String url : IMAGES) {
                    if (url != null && !url.isEmpty()) {
                        ShowpoApplication.getInstance().getPicasso();
                        Picasso.get().load(url).fetch();
                    }
                }
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The first page removal is taken as a sign the user swiped. The flag is cleared before
        // logging, so later removals log nothing.
        if (trackScroll) {
            trackScroll = false;
            Bundle params = new Bundle();
            params.putString("product_name", productName);
            params.putString("product_id", productID);
            ShowpoApplication.mFirebaseAnalytics.logEvent("quick_view_scroll", params);
        }
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        // Both layouts must contain carousel_image, because the lookup below does not check which
        // one was inflated.
        View imageLayout = inflater.inflate(R.layout.images_layout, view, false);
        if (!(context instanceof MainActivity || context instanceof SearchActivity) && isZoomable)
            imageLayout = inflater.inflate(R.layout.photoview_layout, view, false);

        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.carousel_image);
        // A null or empty URL leaves the image view as the layout defines it, but the page is
        // still added and returned.
        if (IMAGES != null && (IMAGES.get(position) != null && !IMAGES.get(position).isEmpty())) {
            if (!isGiftCard)
                ShowpoApplication.getInstance().loadImageFromUrlIntoView(IMAGES.get(position), imageView, 1);
            else {
                final String url = IMAGES.get(position);
                // Detects GIFs by the last three characters, ignoring case. For example,
                // ".../a.GIF" matches, while ".../a.gif?v=2" ends in "v=2" and goes to the regular
                // loader. The length check keeps substring from getting a negative start index.
                if (url.length() > 3 && url.substring(url.length() - 3).equalsIgnoreCase("gif")) {
                    Glide.with(context)
                            .load(url)
                            .placeholder(R.drawable.dashboard_image_holder_2)
                            .fitCenter()
                            .into(imageView);
                }
                else {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView(url, imageView, 1);
                }
            }
        }

        view.addView(imageLayout, 0);
        // Only non-zoomable pages open the fullscreen viewer, so taps inside that viewer, whose
        // adapter is zoomable, never stack more dialogs.
        if (!isZoomable) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.viewpager_layout);
                    final CustomViewPager pager = (CustomViewPager) dialog.findViewById(R.id.viewpager);
                    final TabLayout tabLayout = (TabLayout) dialog.findViewById(R.id.tab_dots);
                    // The nested adapter shares the same IMAGES list. It uses the four-argument
                    // constructor, so it prefetches every URL again and tracks scrolls only if the
                    // context is MainActivity.
                    pager.setAdapter(new ProductPagerAdapter(context , IMAGES, isGiftCard, true));
                    tabLayout.setupWithViewPager(pager, true);
                    // Opens at the tapped page so the fullscreen view matches what was tapped.
                    pager.setCurrentItem(position);
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    wlp.gravity = Gravity.CENTER;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                    window.setAttributes(wlp);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    dialog.show();
                    // Closing syncs the position back: ProductDetailActivity or
                    // ProductDetailActivity2 hosts receive the dialog's final page, while any
                    // other host just sees the dialog dismissed.
                    ImageView close = (ImageView) dialog.findViewById(R.id.close_dialog);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if (context instanceof ProductDetailActivity)
                                ((ProductDetailActivity) context).setPagerItem(pager.getCurrentItem());
                            else if (context instanceof ProductDetailActivity2)
                                ((ProductDetailActivity2) context).setPagerItem(pager.getCurrentItem());
                        }
                    });
                }
            });
        }
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, which instantiateItem returns as the page
        // object.
        return view.equals(object);
    }

    /**
     * No state is kept: saveState returns null and this ignores its input, so pages are rebuilt
     * from IMAGES after recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
