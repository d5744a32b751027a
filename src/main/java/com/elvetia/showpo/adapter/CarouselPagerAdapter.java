/*
 * Pages through carousel cards, each inflated from a layout holding an image, an optional button
 * label and a clickable frame. In the dashboard the button is hidden; elsewhere it shows the
 * card's button text. When the host is MainActivity, a tap writes the card's category, its name
 * and the whole card as JSON into Cache and resets the size and colour filters to empty. It then
 * asks MainActivity to open the shop products screen.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.Gson;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.model.CarouselData;

import java.util.ArrayList;

/**
 * Adapter to show the dashboard carousel cards
 */
public class CarouselPagerAdapter extends PagerAdapter {

    private Context context;
    private Cache cache;
    private ArrayList<CarouselData> IMAGES;
    /**
     * When true the call-to-action button is hidden on every page; when false it shows each card's
     * button text.
     */
    private boolean inDashboard;
    private LayoutInflater inflater;

    public CarouselPagerAdapter(Context context, ArrayList<CarouselData> IMAGES,Boolean inDashboard) {
        this.context = context;
        this.IMAGES=IMAGES;
        this.inDashboard=inDashboard;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int pos) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.carousel_image);
        FrameLayout carouselLayout=(FrameLayout) imageLayout.findViewById(R.id.carousel_layout);
        TextView buttonText = imageLayout.findViewById(R.id.carousel_text);
        View button = imageLayout.findViewById(R.id.carousel_button);

        // Set image to ImageView

        if(!IMAGES.get(pos).getImageLink().isEmpty()){
            // Runs only when the card's image link is non-empty; an empty link leaves the
            // ImageView as inflated.
            ShowpoApplication.getInstance().loadImageFromUrlIntoView(IMAGES.get(pos).getImageLink(),imageView,2);
        }


        if(inDashboard){
            button.setVisibility(View.GONE);
        }else{
            buttonText.setText(IMAGES.get(pos).getButtonText());
            button.setVisibility(View.VISIBLE);
        }

        carouselLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(context instanceof MainActivity){
                    // Cache is fetched on the first tap, not in the constructor.
                    cache=Cache.getInstance(context);
                    cache.save("FILTER_CATEGORY_SELECTED",IMAGES.get(pos).getCategory());
                    // Empty strings clear any size and colour filter left from earlier, so only
                    // the card's category applies.
                    cache.save("FILTER_SIZE_SELECTED","");
                    cache.save("FILTER_COLOUR_SELECTED","");
                    cache.save("CAROUSEL_DATA",new Gson().toJson(IMAGES.get(pos)));
                    cache.save("SELECTED_CATEGORY",IMAGES.get(pos).getCategoryName());

                    ((MainActivity)context).callShopProductsFragment();
                }

            }
        });

        // The page is added to the container here, and the same view is returned as the page key.
        // That is what lets isViewFromObject compare by equality and destroyItem cast it back to a
        // View.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No state is saved and restoreState ignores its input, so pages are rebuilt from IMAGES after
     * a restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
