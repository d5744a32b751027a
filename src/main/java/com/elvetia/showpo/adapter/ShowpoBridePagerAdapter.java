/*
 * Shows a list of InstagramObject images in a ViewPager, inflating one images_layout per page. The
 * constructor prefetches every non-empty image source with Picasso. Each page loads GIFs through
 * Glide and all other images through ShowpoApplication. A tap opens the item's link with an
 * ACTION_VIEW intent, and no page state is saved or restored.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.model.InstagramObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShowpoBridePagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<InstagramObject> IMAGES;
    private LayoutInflater inflater;
    private Cache cache;
    private boolean isZoomable;

    public ShowpoBridePagerAdapter(Context context, ArrayList<InstagramObject> IMAGES, boolean isZoomable) {
        this.context = context;
        this.IMAGES = IMAGES;
        this.isZoomable = isZoomable;
        inflater = LayoutInflater.from(context);
        // The prefetch only fills Picasso's cache and skips null or empty sources.
        if (IMAGES != null && IMAGES.size() > 0) {
            for (InstagramObject image : IMAGES) {
                String src = image.getSrc();
                if (src != null && !src.isEmpty()) {
                    ShowpoApplication.getInstance().getPicasso();
                    Picasso.get()
                        .load(src)
                        .fetch();
                }
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // IMAGES must not be null here, even though the constructor accepts null.
        return IMAGES.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its inflated layout, which is the object instantiateItem returns.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Nothing is persisted, so pages are always rebuilt from IMAGES.
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View imageLayout = inflater.inflate(R.layout.images_layout, container, false);

        final ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.carousel_image);

        if (IMAGES.get(position) != null) {
            String src = IMAGES.get(position).getSrc();

            /* GIF images are loaded through Glide */
            if (src != null && src.length() > 3 && src.substring(src.length() - 3).equalsIgnoreCase("gif")) {
                Glide.with(context)
                        .load(src)
                        .placeholder(R.drawable.dashboard_image_holder_2)
                        .fitCenter()
                        .into(imageView);
            } else {
                ShowpoApplication.getInstance().loadImageFromUrlIntoView(src, imageView, 1);
            }
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the page was created and hands the parsed link
                // to whichever activity handles ACTION_VIEW for that URI.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(IMAGES.get(position).getLink()));
                context.startActivity(browserIntent);
            }
        });

        // The same layout is added to the container, returned as the page key, and later removed
        // by destroyItem.
        container.addView(imageLayout, 0);

        return imageLayout;
    }

}
