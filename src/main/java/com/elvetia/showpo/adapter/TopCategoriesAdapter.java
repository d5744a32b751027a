/*
 * Fills a RecyclerView for the shop landing screen with promotional banner rows followed by
 * category tiles, where each tile or carousel image opens a category or product list inside
 * MainActivity. The constructor inserts extra TopCategory entries at the front of the list, each
 * told apart only by its category key. getItemViewType maps that key to a view type, createHolder
 * inflates the matching layout and holder, and onBindViewHolder fills the row and sets its click
 * behaviour. Clicks write the selection into the shared Cache and then call MainActivity's
 * fragment methods, and log a Firebase event when logging is enabled. One CountDownTimer field is
 * shared by all sale banner binds; a new bind cancels it, and so does detaching the adapter.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.CountrySelectionActivity;
import com.elvetia.showpo.activity.CountrySelectionRemoteConfigActivity;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.model.TopCategory;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each position in mCategories is one row. Banner rows are plain TopCategory objects whose
 * category key marks them as banners, so they share the list, the positions and the item count
 * with the real categories.
 */
public class TopCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private boolean hasTest = false;
    ArrayList<TopCategory> mCategories;
    /**
     * Source list for the horizontal carousel. Its items are not rows themselves; a single
     * mobile-banner entry in mCategories renders all of them inside one row.
     */
    ArrayList<TopCategory> mCarouselCategories;
    private Context mContext;
    private Cache cache;
    private RecyclerView mRecyclerView;
    /**
     * A single timer for the whole adapter. Binding a sale banner cancels the previous timer
     * before it starts a new one, and onDetachedFromRecyclerView cancels it too.
     */
    private CountDownTimer mCountdowntimer;

    /**
     * Sets only the context, so mCategories and cache stay null. getItemCount, onBindViewHolder
     * and the sale banner holder all use them, so a working adapter needs the four-argument
     * constructor.
     */
    public TopCategoriesAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Mind the parameter order: productList feeds the carousel and topProductList becomes the row
     * list. topProductList is kept by reference, so the banner entries inserted below also end up
     * in the caller's list.
     */
    public TopCategoriesAdapter(ArrayList<TopCategory> productList, ArrayList<TopCategory> topProductList, Context context, RecyclerView recyclerView) {
        mCategories = topProductList;
        mCarouselCategories = productList;
        mContext = context;
        cache = Cache.getInstance(mContext);
        mRecyclerView = recyclerView;

        // Every banner is inserted at index 0, so the one inserted last ends up first. With all
        // three enabled, tiles [A, B] become [new-banner, sale-banner, mobile-banner, A, B]. The
        // carousel row is added only when the carousel list has items.
        if (mCarouselCategories != null && !mCarouselCategories.isEmpty()) {
            TopCategory banner_category = new TopCategory();
            banner_category.setCategoryKey("mobile-banner");
            banner_category.setCategoryName(ShowpoApplication.getInstance().getNewBannerString());
            mCategories.add(0, banner_category);
        }

        // Sale banner row, which becomes view type 1. It gets no name because its text is read
        // from ShowpoApplication at bind time.
        if(ShowpoApplication.isSaleActive("shop")) {
            TopCategory showpo_category = new TopCategory();
            showpo_category.setCategoryKey("sale-banner");
            mCategories.add(0, showpo_category);
        }

        // At most one new-banner row is added. The country banner wins when its string is
        // non-empty and the cached showCountryBanner flag is set; otherwise the new-banner string
        // is used when it is non-empty. onBindViewHolder repeats this test to choose the text and
        // click behaviour.
        if(!ShowpoApplication.getInstance().getCountryBannerString().isEmpty() && cache.getBooleanApplication("showCountryBanner")) {
            TopCategory banner_category = new TopCategory();
            banner_category.setCategoryKey("new-banner");
            banner_category.setCategoryName(ShowpoApplication.getInstance().getCountryBannerString());
            mCategories.add(0, banner_category);
        } else if(!ShowpoApplication.getInstance().getNewBannerString().isEmpty()) {
            TopCategory banner_category = new TopCategory();
            banner_category.setCategoryKey("new-banner");
            banner_category.setCategoryName(ShowpoApplication.getInstance().getNewBannerString());
            mCategories.add(0, banner_category);
        }
    }

    /**
     * Maps the view types from getItemViewType to layouts and holders: 1 is the sale banner, 3 the
     * new-banner row, 4 the carousel row. Type 2 and any unknown type both inflate
     * item_top_category_2, with different holder classes.
     */
    private RecyclerView.ViewHolder createHolder(final ViewGroup parent, int viewType) {
        View v;
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vwo_banner, parent, false);

            return new ViewHolder2(v);
        } else if (viewType == 2) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_category_2, parent, false);

            return new ViewHolder3(v);
        } else if (viewType == 3) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_banner, parent, false);

            return new ViewHolder4(v);
        } else if (viewType == 4) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mobile_banner, parent, false);

            return new ViewHolder5(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_category_2, parent, false);

            return new ViewHolder(v);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        final TopCategory pData = mCategories.get(pos);
        if (getItemViewType(pos) == 0) {
            final ViewHolder holder1 = (ViewHolder) holder;

            holder1.category_description.setText(pData.getCategoryName());
            holder1.category_description.setVisibility(View.VISIBLE);
            // Chooses the thumbnail by list size. More than two images uses index 2, exactly two
            // uses index 1, and one uses index 0, so a tile with three images shows the third. A
            // null image or thumbnail at that index loads the bundled placeholder. A null or empty
            // list starts no load and leaves the view as it was.
            if (pData.getImages() != null && !pData.getImages().isEmpty()) {
                if (pData.getImages().size() > 2) {
                    if (pData.getImages().get(2) != null && pData.getImages().get(2).getImageThumbnail() != null) {
                        ShowpoApplication.getInstance().loadImageFromUrlCategory(pData.getImages().get(2).getImageThumbnail(),
                                holder1.category_img, 6);
                    } else {
                        // The placeholder drawable is both the image that is loaded and the
                        // interim placeholder, scaled to fit the view.
                        ShowpoApplication.getInstance().getPicasso();
                        Picasso.get().load(R.drawable.category_placeholder2).fit().placeholder(R.drawable.category_placeholder2).into(holder1.category_img);
                    }
                } else if (pData.getImages().size() > 1) {
                    if (pData.getImages().get(1) != null && pData.getImages().get(1).getImageThumbnail() != null) {
                        ShowpoApplication.getInstance().loadImageFromUrlCategory(pData.getImages().get(1).getImageThumbnail(),
                                holder1.category_img, 6);
                    } else {
                        ShowpoApplication.getInstance().getPicasso();
                        Picasso.get().load(R.drawable.category_placeholder2).fit().placeholder(R.drawable.category_placeholder2).into(holder1.category_img);
                    }
                } else {
                    if (pData.getImages().get(0) != null && pData.getImages().get(0).getImageThumbnail() != null) {
                        ShowpoApplication.getInstance().loadImageFromUrlCategory(pData.getImages().get(0).getImageThumbnail(),
                                holder1.category_img, 6);
                    } else {
                        ShowpoApplication.getInstance().getPicasso();
                        Picasso.get().load(R.drawable.category_placeholder2).fit().placeholder(R.drawable.category_placeholder2).into(holder1.category_img);
                    }
                }
            }

            // The sale category is matched by key, ignoring case, and drawn in coral. Every other
            // tile is set back to black, because a recycled holder keeps the colour from its last
            // bind.
            if (pData.getCategoryKey().equalsIgnoreCase("sale")) {
                holder1.category_description.setTextColor(mContext.getResources().getColor(R.color.coral));
            } else {
                holder1.category_description.setTextColor(mContext.getResources().getColor(R.color.solidblack));
            }

            holder1.category_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // There are three outcomes. A leaf category other than Wedding Shop opens the
                    // product list. Wedding Shop, and any category with subcategories, opens the
                    // category list with this category as parent. getSubCategories must not return
                    // null here.
                    if (pData.getSubCategories().isEmpty()) { // category leaf check
                        if (!pData.getCategoryName().equalsIgnoreCase("Wedding Shop")) {    // Wedding shop hardcode condition

                            // Before the product list opens, the chosen id, path and name go into
                            // the shared Cache. The size, colour, carousel and parent keys are set
                            // to empty strings, so only this category's selection is stored.
                            cache.save("FILTER_CATEGORY_SELECTED", pData.getCategoryId());
                            cache.save("FILTER_SIZE_SELECTED", "");
                            cache.save("FILTER_COLOUR_SELECTED", "");
                            cache.save("CAROUSEL_DATA", "");
                            cache.save("PARENT_CATEGORY", "");
                            cache.save("CATEGORY_PATH",pData.getCategoryPath());
                            cache.save("SELECTED_CATEGORY", pData.getCategoryName());

                            ((MainActivity)mContext).callShopProductsFragment();
                        } else {
                            cache.save("PARENT_CATEGORY", pData.getCategoryId());
                            ((MainActivity)mContext).callShopCategoriesFragment();
                        }
                    } else {
                        cache.save("PARENT_CATEGORY", pData.getCategoryId());
                        ((MainActivity)mContext).callShopCategoriesFragment();
                    }

                    // Navigation has already run by this point. Logging is skipped when the build
                    // flag is off or analytics was never set up, and name and id are added to the
                    // event only when they are non-null.
                    if (!BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue() || ShowpoApplication.mFirebaseAnalytics == null) return;

                    //Firebase Analytics
                    Bundle params = new Bundle();
                    if (pData.getCategoryName() != null) {
                        params.putString("category_name", pData.getCategoryName());
                    }
                    if (pData.getCategoryId() != null) {
                        params.putString("category_id", pData.getCategoryId());
                    }

                    ShowpoApplication.mFirebaseAnalytics.logEvent("shop_tile_click", params);
                }
            });

        } else if (getItemViewType(pos) == 2) {
            // Binds like the plain tile, except that the thumbnail always comes from index 0 and
            // no name text is set. Click handling matches the type 0 branch.
            final ViewHolder3 holder3 = (ViewHolder3) holder;

            if (pData.getImages() != null && !pData.getImages().isEmpty()) {

                if (pData.getImages().get(0) != null && pData.getImages().get(0).getImageThumbnail() != null) {
                    ShowpoApplication.getInstance().loadImageFromUrlCategory(pData.getImages().get(0).getImageThumbnail(), holder3.category_img, 6);
                } else {
                    ShowpoApplication.getInstance().getPicasso();
                    Picasso.get().load(R.drawable.category_placeholder2).fit().placeholder(R.drawable.category_placeholder2).into(holder3.category_img);
                }

            }

            if (pData.getCategoryKey().equalsIgnoreCase("sale")) {
                holder3.category_description.setTextColor(mContext.getResources().getColor(R.color.coral));
            } else {
                holder3.category_description.setTextColor(mContext.getResources().getColor(R.color.solidblack));
            }

            holder3.category_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (pData.getSubCategories().isEmpty()) { // category leaf check
                        if (!pData.getCategoryName().equalsIgnoreCase("Wedding Shop")) {    // Wedding shop hardcode condition

                            cache.save("FILTER_CATEGORY_SELECTED", pData.getCategoryId());
                            cache.save("FILTER_SIZE_SELECTED", "");
                            cache.save("FILTER_COLOUR_SELECTED", "");
                            cache.save("CAROUSEL_DATA", "");
                            cache.save("PARENT_CATEGORY", "");
                            cache.save("CATEGORY_PATH",pData.getCategoryPath());
                            cache.save("SELECTED_CATEGORY", pData.getCategoryName());

                            ((MainActivity)mContext).callShopProductsFragment();
                        } else {
                            cache.save("PARENT_CATEGORY", pData.getCategoryId());
                            ((MainActivity)mContext).callShopCategoriesFragment();
                        }
                    } else {
                        cache.save("PARENT_CATEGORY", pData.getCategoryId());
                        ((MainActivity)mContext).callShopCategoriesFragment();
                    }

                    if (!BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue() || ShowpoApplication.mFirebaseAnalytics == null) return;

                    //Firebase Analytics
                    Bundle params = new Bundle();
                    if (pData.getCategoryName() != null) {
                        params.putString("category_name", pData.getCategoryName());
                    }
                    if (pData.getCategoryId() != null) {
                        params.putString("category_id", pData.getCategoryId());
                    }

                    ShowpoApplication.mFirebaseAnalytics.logEvent("shop_tile_click", params);
                }
            });
        } else if (getItemViewType(pos) == 4) {
            final ViewHolder5 holder5 = (ViewHolder5) holder;
            // Clearing comes first because this holder may be rebound. Each bind inflates one view
            // per carousel category, and without the clear the new views would be appended after
            // the old ones.
            holder5.category_item_layout.removeAllViews();

            if (mCarouselCategories != null && !mCategories.isEmpty()) {
                // Every carousel category needs a non-empty image list, because index 0 is read
                // without a size check.
                for (final TopCategory mCateg :  mCarouselCategories) {

                    // Inflate a carousel item into the horizontal list
                    View view = View.inflate(mContext, R.layout.item_top_category_redesign, null);
                    ImageView image = (ImageView) view.findViewById(R.id.image_view);

                    if (mCateg.getImages().get(0) != null && mCateg.getImages().get(0).getImageThumbnail() != null) {
                        ShowpoApplication.getInstance().loadImageFromUrlCategory(mCateg.getImages().get(0).getImageThumbnail(), image, 6);
                    } else {
                        ShowpoApplication.getInstance().getPicasso();
                        Picasso.get().load(R.drawable.category_placeholder2).fit().placeholder(R.drawable.category_placeholder2).into(image);
                    }

                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCateg.getSubCategories().isEmpty()) { // category leaf check
                                if (!mCateg.getCategoryName().equalsIgnoreCase("Wedding Shop")) {    // Wedding shop hardcode condition
                                    cache.save("CAROUSEL_DATA", "");
                                    cache.save("PARENT_CATEGORY", "");

                                    // A non-empty category link is percent-encoded, with : / ? & =
                                    // and , left as they are, so 'a b?x=1' is stored as
                                    // 'a%20b?x=1'. Without a link, FILTER_LINK is not written and
                                    // keeps its earlier value.
                                    if (mCateg.getCategoryLink() != null && !mCateg.getCategoryLink().isEmpty()) {
                                        String encodedUrl = Uri.encode(mCateg.getCategoryLink(), ":/?&=,");
                                        cache.save("FILTER_LINK", encodedUrl);
                                    }
                                    cache.save("FILTER_CATEGORY_SELECTED", mCateg.getCategoryId());
                                    cache.save("FILTER_SIZE_SELECTED", "");
                                    cache.save("FILTER_COLOUR_SELECTED", "");

                                    // The product list title uses the carousel item's PLP title,
                                    // or its category name when that is null.
                                    if (mCateg.getPlpTitle() != null) {
                                        cache.save("SELECTED_CATEGORY", mCateg.getPlpTitle());
                                    } else {
                                        cache.save("SELECTED_CATEGORY", mCateg.getCategoryName());
                                    }

                                    cache.save("CATEGORY_PATH", mCateg.getCategoryPath());
                                    ((MainActivity)mContext).callShopProductsFragment();
                                } else {
                                    cache.save("PARENT_CATEGORY", mCateg.getCategoryId());
                                    ((MainActivity)mContext).callShopCategoriesFragment();
                                }
                            } else {
                                cache.save("PARENT_CATEGORY", mCateg.getCategoryId());
                                ((MainActivity)mContext).callShopCategoriesFragment();
                            }

                            if (!BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue() || ShowpoApplication.mFirebaseAnalytics == null) return;

                            //Firebase Analytics
                            Bundle params = new Bundle();
                            if (mCateg.getCategoryName() != null) {
                                params.putString("category_name", mCateg.getCategoryName());
                            }
                            if (mCateg.getCategoryId() != null) {
                                params.putString("category_id", mCateg.getCategoryId());
                            }
                            // Carousel clicks log their own shop_carousel_click event, which also
                            // carries an index value.
                            params.putInt("index", 1);

                            ShowpoApplication.mFirebaseAnalytics.logEvent("shop_carousel_click", params);
                        }
                    });

                    holder5.category_item_layout.addView(view);
                }
            }

        } else if (getItemViewType(pos) == 3) {
            ViewHolder4 holder4 = (ViewHolder4) holder;

            // The divider line is made visible on every bind of this row.
            holder4.line.setVisibility(View.VISIBLE);

            // Uses the same test as the constructor, so a row added as the country banner binds as
            // one. If the flag has been cleared since, the row binds as the plain new banner.
            if(!ShowpoApplication.getInstance().getCountryBannerString().isEmpty() && cache.getBooleanApplication("showCountryBanner")) {
                holder4.title.setText(Html.fromHtml(ShowpoApplication.getInstance().getCountryBannerString(), Html.FROM_HTML_MODE_LEGACY));

                holder4.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only inside MainActivity. The remote-config country screen replaces
                        // the default one when enableCurrencyConfig is set. Either screen gets the
                        // disclaimer flag and the banner's store id.
                        if (mContext instanceof MainActivity) {
                            Intent intent = new Intent(mContext, CountrySelectionActivity.class);
                            if (cache.getBooleanApplication("enableCurrencyConfig")) {
                                intent = new Intent(mContext, CountrySelectionRemoteConfigActivity.class);
                            }
                            intent.putExtra("disclaimer", true);
                            intent.putExtra("store_id", ShowpoApplication.getInstance().getCountryBannerStore());
                            mContext.startActivity(intent);

                            // After launching, the banner is dismissed in three ways: it is hidden
                            // at once, showCountryBanner is saved as false so later constructors
                            // skip it, and its entry is removed with a full refresh so the rows
                            // below shift up.
                            holder4.layout.setVisibility(View.GONE);
                            cache.saveApplication("showCountryBanner", false);

                            mCategories.remove(pos);
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {
                // A recycled holder may still carry the country banner listener, so it is cleared
                // here. The title is replaced only when the new-banner string is non-empty.
                holder4.layout.setOnClickListener(null);

                if(!ShowpoApplication.getInstance().getNewBannerString().isEmpty()) {
                    holder4.title.setText(ShowpoApplication.getInstance().getNewBannerString());
                }
            }
        } else if (getItemViewType(pos) == 1) {
            ViewHolder2 holder2 = (ViewHolder2) holder;

            final TextView label = holder2.label;
            final View timerLayout = holder2.timer;

            // A countdownTime above zero means a countdown is running. Any earlier timer is
            // cancelled first, so only one timer updates the banner views.
            if(ShowpoApplication.countdownTime() > 0) {
                label.setVisibility(View.VISIBLE);
                if (mCountdowntimer != null) {
                    mCountdowntimer.cancel();
                    mCountdowntimer = null;
                }
                String textColor = cache.getStringApplication("timerTextColor");

                // A live timer is used when the sale text contains the _COUNTDOWN_TIMER_ marker or
                // the useNewCountdownTimer flag is set. Otherwise the sale text is shown as static
                // text.
                if (ShowpoApplication.getSaleText().contains("_COUNTDOWN_TIMER_") || cache.getBooleanApplication("useNewCountdownTimer")) {
                    if (cache.getBooleanApplication("useNewCountdownTimer")) {
                        if (timerLayout != null) {
                            // These colour strings go to Color.parseColor with no try block, so
                            // they must be in a format it accepts, such as #RRGGBB. The label
                            // colour is read only when the timer text colour is set.
                            if (textColor != null && !textColor.isEmpty()) {
                                int color = Color.parseColor(textColor);
                                ((TextView) timerLayout.findViewById(R.id.days_text)).setTextColor(color);
                                ((TextView) timerLayout.findViewById(R.id.hrs_text)).setTextColor(color);
                                ((TextView) timerLayout.findViewById(R.id.mins_text)).setTextColor(color);
                                ((TextView) timerLayout.findViewById(R.id.secs_text)).setTextColor(color);

                                if (cache.getStringApplication("textColor") != null && !cache.getStringApplication("textColor").isEmpty()) {
                                    int color2 = Color.parseColor(cache.getStringApplication("textColor"));
                                    ((TextView) timerLayout.findViewById(R.id.days_label)).setTextColor(color2);
                                    ((TextView) timerLayout.findViewById(R.id.hrs_label)).setTextColor(color2);
                                    ((TextView) timerLayout.findViewById(R.id.mins_label)).setTextColor(color2);
                                    ((TextView) timerLayout.findViewById(R.id.secs_label)).setTextColor(color2);
                                }
                            }
                            // Set background color
                            String backgroundColor = cache.getStringApplication("timerBackgroundColor");
                            if (backgroundColor != null && !backgroundColor.isEmpty()) {
                                int color = Color.parseColor(backgroundColor);
                                ((TextView) timerLayout.findViewById(R.id.days_text)).setBackgroundColor(color);
                                ((TextView) timerLayout.findViewById(R.id.hrs_text)).setBackgroundColor(color);
                                ((TextView) timerLayout.findViewById(R.id.mins_text)).setBackgroundColor(color);
                                ((TextView) timerLayout.findViewById(R.id.secs_text)).setBackgroundColor(color);
                            }
                            timerLayout.setVisibility(View.VISIBLE);
                        }
                        // Ticks every 1000 ms over the remaining countdown time. Each tick fills
                        // the day, hour, minute and second boxes from the keys of getCountdown's
                        // map and refreshes the label HTML.
                        mCountdowntimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {
                            public void onTick(long millisUntilFinished) {

                                HashMap<String, String> time = ShowpoApplication.getCountdown(millisUntilFinished);
                                ((TextView) timerLayout.findViewById(R.id.days_text)).setText(time.get("days"));
                                ((TextView) timerLayout.findViewById(R.id.hrs_text)).setText(time.get("hours"));
                                ((TextView) timerLayout.findViewById(R.id.mins_text)).setText(time.get("mins"));
                                ((TextView) timerLayout.findViewById(R.id.secs_text)).setText(time.get("secs"));

                                label.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                            }

                            // When time runs out, both the banner layout and the label are hidden.
                            public void onFinish() {
                                holder2.layout.setVisibility(View.GONE);
                                label.setVisibility(View.GONE);
                            }
                        }.start();
                    } else {
                        // Older style: only the label text is refreshed each second.
                        mCountdowntimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {
                            public void onTick(long millisUntilFinished) {
                                label.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                            }

                            public void onFinish() {
                                holder2.layout.setVisibility(View.GONE);
                                label.setVisibility(View.GONE);
                            }
                        }.start();
                    }
                } else {
                    // Static sale text. A landingIcon of noun-bag, tag or announcement, in any
                    // case, picks an icon drawable; any other value, or null, means no icon.
                    if (ShowpoApplication.getSaleText() != null && !ShowpoApplication.getSaleText().isEmpty()) {
                        Drawable mDrawable;
                        String landingIcon = ShowpoApplication.getLandingIcon();
                        if (landingIcon != null) {
                            if (landingIcon.equalsIgnoreCase("noun-bag")) {
                                mDrawable = mContext.getDrawable(R.drawable.noun_bag_3407682);
                            } else if (landingIcon.equalsIgnoreCase("tag")) {
                                mDrawable = mContext.getDrawable(R.drawable.tag);
                            } else if (landingIcon.equalsIgnoreCase("announcement")) {
                                mDrawable = mContext.getDrawable(R.drawable.announcement);
                            } else {
                                mDrawable = null;
                            }
                        } else {
                            mDrawable = null;
                        }

                        if (mDrawable != null) {
                            // A filler character is put in front of the text and then covered by
                            // an ImageSpan over range 0 to 1, so the icon is drawn in its place.
                            // Sale text 'Free <b>shipping</b>' renders as the icon followed by
                            // 'Free shipping'. The bounds are set to the drawable's intrinsic size
                            // because ImageSpan draws within the drawable's bounds.
                            String title = "i" + ShowpoApplication.getSaleText();

                            Spannable spannable = new SpannableString(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));

                            mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                            ImageSpan span = new ImageSpan(mDrawable);
                            spannable.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            label.setText(spannable);
                        } else {
                            // Without an icon, the text is trimmed before parsing. A null or empty
                            // sale text hides the label's parent view instead.
                            Spannable spannable = new SpannableString(Html.fromHtml(ShowpoApplication.getSaleText().trim(), Html.FROM_HTML_MODE_LEGACY));
                            label.setText(spannable);
                        }
                    } else {
                        ((View)label.getParent()).setVisibility(View.GONE);
                    }
                }
            } else {
                // No countdown is running: the banner stays visible without a label while the shop
                // sale is active, and is hidden otherwise.
                if(ShowpoApplication.isSaleActive("shop")) {
                    holder2.layout.setVisibility(View.VISIBLE);
                    label.setVisibility(View.GONE);
                } else {
                    holder2.layout.setVisibility(View.GONE);
                    label.setVisibility(View.GONE);
                }
            }

            // The banner becomes clickable only when the landing category or landing deep link is
            // non-empty. Otherwise its listener is cleared, so a recycled holder does not keep an
            // old one.
            boolean isLandingDeeplinkEnabled = false;
            boolean isLandingCategoryEnabled = false;
            if (ShowpoApplication.getLandingCategory() != null && !ShowpoApplication.getLandingCategory().isEmpty()) {
                isLandingCategoryEnabled = true;
            }
            if (ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty()) {
                isLandingDeeplinkEnabled = true;
            }
            if(isLandingCategoryEnabled || isLandingDeeplinkEnabled) {
                holder2.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContext instanceof MainActivity) {
                            String cat = ShowpoApplication.getLandingCategory();
                            if (ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty()) {
                                // Deep links ending in /rewards or /rewards.html open rewards
                                // directly and return before any cache write or fragment call.
                                if (ShowpoApplication.getLandingDeeplink().endsWith("/rewards") || ShowpoApplication.getLandingDeeplink().endsWith("/rewards.html")) {
                                    ShowpoApplication.getInstance().showMyRewards(((MainActivity) mContext));
                                    return;
                                }

                                // Other deep links are stored percent-encoded with : / ? & = and ,
                                // kept, in the same way as carousel links.
                                String encodedUrl = Uri.encode(ShowpoApplication.getLandingDeeplink(), ":/?&=,");
                                cache.save("FILTER_LINK", encodedUrl);
                            }
                            ((MainActivity)mContext).callCategoriesFragment();
                            // The categories fragment is called first. Then the tab, the landing
                            // category as filter, the cleared size and colour filters and the
                            // landing title are written, and finally the shop fragment is
                            // selected.
                            cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                            cache.save("FILTER_CATEGORY_SELECTED", cat);
                            cache.save("FILTER_SIZE_SELECTED", "");
                            cache.save("FILTER_COLOUR_SELECTED", "");
                            cache.save("CATEGORY_PATH", "");
                            cache.save("SELECTED_CATEGORY", ShowpoApplication.getLandingTitle());
                            cache.save("CATEGORY_PATH", ShowpoApplication.getLandingTitle());

                            ((MainActivity)mContext).selectShopFragment();
                        }
                    }
                });
            } else {
                holder2.layout.setOnClickListener(null);
            }
        }
    }

    /**
     * Holder for the plain category tile: the name text, the thumbnail and the clickable row
     * layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView category_img;
        public TextView category_description;
        public LinearLayout category_item_layout;

        public ViewHolder(View v) {
            super(v);
            category_description = (TextView) v.findViewById(R.id.category_name);
            category_img = (ImageView) v.findViewById(R.id.image_view);

            category_item_layout = (LinearLayout) v.findViewById(R.id.item_category_layout);
        }
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public TextView label;
        public View timer;
        public View layout;

        /**
         * Styles the sale banner once per holder from cached colours, not on every bind. A
         * backgroundColor containing a comma becomes a top-to-bottom gradient of its first two
         * parts, so '#FF0000,#0000FF' runs from red to blue; without a comma it is a solid colour.
         * Parse errors are caught and logged, which leaves the layout's own background. The
         * constructor reads the adapter's cache, so it needs the four-argument constructor.
         */
        public ViewHolder2(View v) {
            super(v);
            label = (TextView) v.findViewById(R.id.title);
            timer = v.findViewById(R.id.timer_layout);
            layout = v.findViewById(R.id.vwo_layout);
            View border = v.findViewById(R.id.vwo_layout2);
            String bgColor = cache.getStringApplication("backgroundColor");
            String textColor = cache.getStringApplication("textColor");
            if (bgColor != null && !bgColor.isEmpty()) {
                if (bgColor.contains(",")) {
                    try {
                        String[] gradient = bgColor.split(",");
                        int[] mGradient = new int[2];
                        mGradient[0] = Color.parseColor(gradient[0]);
                        mGradient[1] = Color.parseColor(gradient[1]);

                        GradientDrawable gD = new GradientDrawable(
                                GradientDrawable.Orientation.TOP_BOTTOM, mGradient);
                        gD.setCornerRadius(0f);

                        border.setBackground(gD);
                    } catch (Exception e) {
                        Log.e("BGC Warning", e.getMessage());
                    }
                } else {
                    try {
                        border.setBackgroundColor(Color.parseColor(bgColor));
                    } catch (Exception e) {
                        Log.e("BGC Warning", e.getMessage());
                    }
                }
            }
            if (textColor != null && !textColor.isEmpty()) {
                try {
                    label.setTextColor(Color.parseColor(textColor));
                } catch (Exception e) {
                    Log.e("Text Color Warning", e.getMessage());
                }
            }

            // The layout starts visible, and onBindViewHolder may hide it again depending on the
            // countdown and sale state.
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder for the alternative tile layout; it looks up the thumbnail and the clickable row.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        public ImageView category_img;
        public TextView category_description;
        public LinearLayout category_item_layout;

        public ViewHolder3(View v) {
            super(v);
            category_img = (ImageView) v.findViewById(R.id.image_view);

            category_item_layout = (LinearLayout) v.findViewById(R.id.item_category_layout);
        }
    }

    /**
     * Holder for the new-banner row: the title text, the divider line and the clickable layout.
     */
    public class ViewHolder4 extends RecyclerView.ViewHolder {
        public TextView title;
        public View line;
        public View layout;

        public ViewHolder4(View v) {
            super(v);
            line = v.findViewById(R.id.line__2);
            title = (TextView) v.findViewById(R.id.new_banner_title);
            layout = v.findViewById(R.id.new_banner_layout);
        }
    }

    /**
     * Holder for the carousel row; its horizontal list is emptied and refilled on every bind.
     */
    public class ViewHolder5 extends RecyclerView.ViewHolder {
        public LinearLayout category_item_layout;
        public ViewHolder5(View v) {
            super(v);
            category_item_layout = (LinearLayout) v.findViewById(R.id.horizontal_category_list);
        }
    }

    /**
     * The view type comes only from the category key, ignoring case: sale-banner gives 1,
     * new-banner 3, mobile-banner 4, and anything else 0. Every entry needs a non-null key,
     * because equalsIgnoreCase is called on it.
     */
    @Override
    public int getItemViewType(int pos) {
        if (mCategories.get(pos).getCategoryKey().equalsIgnoreCase("sale-banner")) {
            return 1;
        } else if (mCategories.get(pos).getCategoryKey().equalsIgnoreCase("new-banner")) {
            return 3;
        }else if (mCategories.get(pos).getCategoryKey().equalsIgnoreCase("mobile-banner")) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * Ids are the positions themselves, so they change when rows shift, for example after the
     * country banner is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stops the shared countdown when the adapter leaves the list, so its ticks no longer update
     * banner views.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mCountdowntimer != null) {
            mCountdowntimer.cancel();
            mCountdowntimer = null;
        }
    }

    /**
     * trimToSize only frees spare capacity in the backing array. The count is the number of
     * entries, banners included.
     */
    @Override
    public int getItemCount() {
        mCategories.trimToSize();
        return mCategories.size();
    }
}
