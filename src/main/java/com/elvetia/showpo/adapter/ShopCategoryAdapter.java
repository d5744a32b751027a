/*
 * Feeds a RecyclerView with SubCategory rows and, for any view type other than 0, a promotional
 * banner. Category rows show either a thumbnail with a name or a name alone, and only rows without
 * child data pass taps to AdapterListener with their position. The banner code reads sale text,
 * colours and landing targets from ShowpoApplication and the Cache singleton. It runs a single
 * CountDownTimer kept in mCountdownTimer, which is cancelled before each new one starts. On tap it
 * writes filter keys to Cache and then switches MainActivity fragments. setData replaces the list
 * contents in place and refreshes the whole list.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.model.SubCategory;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list object is kept here, and setData clears and refills this same object
     * rather than swapping the reference.
     */
    private ArrayList<SubCategory> data;
    private Context context;
    private AdapterListener mListener;
    /**
     * Holds at most one countdown per adapter, because each banner bind cancels the previous timer
     * before creating another, so rebinding does not stack one-second tickers.
     */
    private CountDownTimer mCountdownTimer;
    /**
     * Supplies the banner styling keys and is also where the banner click stores its filter
     * selections.
     */
    private Cache cache;

    public ShopCategoryAdapter(Context context, ArrayList<SubCategory> data, AdapterListener listener) {
        this.context = context;
        this.data = data;
        this.mListener = listener;
        cache = Cache.getInstance(context);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so a row's id changes whenever rows are inserted or removed
        // before it.
        return i;
    }

    @Override
    public int getItemCount() {
        // trimToSize only releases spare capacity in the backing array and does not change the
        // size returned.
        data.trimToSize();
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, which makes createHolder inflate item_category into
        // ViewHolder.
        return 0;
    }

    /**
     * Type 0 inflates item_category into ViewHolder, and any other value inflates item_vwo_banner
     * into ViewHolder2. attachToRoot is false because the RecyclerView attaches the view itself.
     */
    private RecyclerView.ViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            View view = layoutInflater.inflate(R.layout.item_category, viewGroup, false);
            return new ViewHolder(view);
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            View view = layoutInflater.inflate(R.layout.item_vwo_banner, viewGroup, false);
            return new ViewHolder2(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SubCategory pData = data.get(position);
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // A thumbnail is shown only for leaf rows, which need a non-empty URL and null or
            // empty child data. A row that has children uses the text-only layout even if it has a
            // thumbnail URL.
            if (pData.getThumbnail() != null && !pData.getThumbnail().isEmpty() && (pData.getData() == null || pData.getData().isEmpty())) {
                ShowpoApplication.getInstance().getPicasso();
                // The first load uses NetworkPolicy.OFFLINE, so an image already in the cache
                // appears without a request. On a cache miss, onError repeats the same load with
                // the default policy, which can fetch over the network.
                Picasso.get()
                        .load(pData.getThumbnail())
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .placeholder(R.drawable.group_5)
                        .fit()
                        .centerInside()
                        .into(viewHolder.image, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                ShowpoApplication.getInstance().getPicasso();
                                Picasso.get()
                                        .load(pData.getThumbnail())
                                        .placeholder(R.drawable.group_5)
                                        .fit()
                                        .centerInside()
                                        .into(viewHolder.image);
                            }
                        });
                // Both branches set the visibility of both text views and the image container,
                // because a recycled holder may still show the other layout from an earlier row.
                viewHolder.imageContainer.setVisibility(View.VISIBLE);
                viewHolder.comment2.setText(pData.getName());
                viewHolder.comment2.setVisibility(View.VISIBLE);
                viewHolder.comment.setVisibility(View.GONE);
            } else {
                viewHolder.imageContainer.setVisibility(View.GONE);
                viewHolder.comment.setText(pData.getName());
                viewHolder.comment.setVisibility(View.VISIBLE);
                viewHolder.comment2.setVisibility(View.GONE);
            }

            // Rows with child data are drawn as section headers, with the SubHeading2 style and an
            // offwhite background. Their empty click listener replaces any listener left on a
            // recycled holder, so tapping them does nothing.
            if (pData.getData() != null && !pData.getData().isEmpty()) {
                viewHolder.indicator.setVisibility(View.INVISIBLE);
                viewHolder.comment.setTextAppearance(context, R.style.SubHeading2);
                viewHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.offwhite));
                viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else {
                // Leaf rows use the selectable frame background and report the position captured
                // at bind time to mListener.
                viewHolder.indicator.setVisibility(View.INVISIBLE);
                viewHolder.comment.setTextAppearance(context, R.style.Label1);
                viewHolder.parentLayout.setBackground(context.getDrawable(R.drawable.frame_image_selector));
                viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        mListener.onClickAtItem(position);
                    }
                });
            }
        } else {
            // In the banner path, sv is the headline text and timerLayout is the optional block of
            // day, hour, minute and second fields.
            final TextView sv = ((ViewHolder2) holder).label;
            final View timerLayout = ((ViewHolder2) holder).timer;
            // A countdownTime of zero or less hides both the banner layout and the label.
            if (ShowpoApplication.countdownTime() > 0) {
                sv.setVisibility(View.VISIBLE);
                // The old timer is cancelled before any new one starts, so only the most recent
                // bind keeps writing into the views.
                if (mCountdownTimer != null) {
                    mCountdownTimer.cancel();
                    mCountdownTimer = null;
                }
                // Countdown mode is chosen when the sale text contains the _COUNTDOWN_TIMER_
                // marker or when the useNewCountdownTimer flag is set. The flag on its own selects
                // the segmented timer, and the marker without the flag updates only the headline
                // text.
                if (ShowpoApplication.getSaleText().contains("_COUNTDOWN_TIMER_") || cache.getBooleanApplication("useNewCountdownTimer")) {
                    if (cache.getBooleanApplication("useNewCountdownTimer")) {
                        if (timerLayout != null) {
                            // Colour strings go through Color.parseColor, which throws
                            // IllegalArgumentException for a format it does not accept, and no
                            // handler surrounds these calls. The four label colours are applied
                            // only when timerTextColor is also set, because the textColor check
                            // sits inside this block.
                            String str = cache.getStringApplication("timerTextColor");
                            if (str != null && !str.isEmpty()) {
                                int timerTextColor = Color.parseColor(str);
                                ((TextView)timerLayout.findViewById(R.id.days_text)).setTextColor(timerTextColor);
                                ((TextView)timerLayout.findViewById(R.id.hrs_text)).setTextColor(timerTextColor);
                                ((TextView)timerLayout.findViewById(R.id.mins_text)).setTextColor(timerTextColor);
                                ((TextView)timerLayout.findViewById(R.id.secs_text)).setTextColor(timerTextColor);
                                String txtColor = cache.getStringApplication("textColor");
                                if (txtColor != null && !txtColor.isEmpty()) {
                                    txtColor = cache.getStringApplication("textColor");
                                    int textColor = Color.parseColor(txtColor);
                                    ((TextView)timerLayout.findViewById(R.id.days_label)).setTextColor(textColor);
                                    ((TextView)timerLayout.findViewById(R.id.hrs_label)).setTextColor(textColor);
                                    ((TextView)timerLayout.findViewById(R.id.mins_label)).setTextColor(textColor);
                                    ((TextView)timerLayout.findViewById(R.id.secs_label)).setTextColor(textColor);
                                }
                            }
                            // The background colour is read independently of the text colours and
                            // is applied only to the four number fields.
                            str = cache.getStringApplication("timerBackgroundColor");
                            if (str != null && !str.isEmpty()) {
                                int timerBackgroundColor = Color.parseColor(str);
                                ((TextView)timerLayout.findViewById(R.id.days_text)).setBackgroundColor(timerBackgroundColor);
                                ((TextView)timerLayout.findViewById(R.id.hrs_text)).setBackgroundColor(timerBackgroundColor);
                                ((TextView)timerLayout.findViewById(R.id.mins_text)).setBackgroundColor(timerBackgroundColor);
                                ((TextView)timerLayout.findViewById(R.id.secs_text)).setBackgroundColor(timerBackgroundColor);
                            }
                            timerLayout.setVisibility(View.VISIBLE);
                        }
                        // The timer ticks every 1000 ms for countdownTime() milliseconds, so 90000
                        // ms gives roughly 90 ticks before onFinish. Each tick fills the four
                        // segments from the days, hours, mins and secs entries of getCountdown,
                        // and fills the headline from convertMillis rendered as HTML.
                        mCountdownTimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                HashMap<String, String> countdown = ShowpoApplication.getCountdown(millisUntilFinished);
                                ((TextView)timerLayout.findViewById(R.id.days_text)).setText(countdown.get("days"));
                                ((TextView)timerLayout.findViewById(R.id.hrs_text)).setText(countdown.get("hours"));
                                ((TextView)timerLayout.findViewById(R.id.mins_text)).setText(countdown.get("mins"));
                                ((TextView)timerLayout.findViewById(R.id.secs_text)).setText(countdown.get("secs"));
                                sv.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                            }

                            // When the countdown ends, the whole banner layout and the label are
                            // hidden.
                            @Override
                            public void onFinish() {
                                ((ViewHolder2) holder).layout.setVisibility(View.GONE);
                                sv.setVisibility(View.GONE);
                            }
                        }.start();
                    } else {
                        // In marker-only mode the same kind of timer updates just the headline
                        // text.
                        mCountdownTimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                sv.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                            }

                            @Override
                            public void onFinish() {
                                ((ViewHolder2) holder).layout.setVisibility(View.GONE);
                                sv.setVisibility(View.GONE);
                            }
                        }.start();
                    }
                } else {
                    // Static sale text is shown with an inline icon when landingIcon names a known
                    // one. Without a known icon the trimmed HTML is shown as plain styled text.
                    // Null or empty sale text hides the label's parent view instead.
                    if (ShowpoApplication.getSaleText() != null && !ShowpoApplication.getSaleText().isEmpty()) {
                        Drawable d = null;
                        String landingIcon = ShowpoApplication.getLandingIcon();
                        // The names are matched case-insensitively, and an unknown name leaves d
                        // null, which sends the text down the plain branch.
                        if (landingIcon != null) {
                            if (landingIcon.equalsIgnoreCase("noun-bag")) {
                                d = context.getDrawable(R.drawable.noun_bag_3407682);
                            } else if (landingIcon.equalsIgnoreCase("tag")) {
                                d = context.getDrawable(R.drawable.tag);
                            } else if (landingIcon.equalsIgnoreCase("announcement")) {
                                d = context.getDrawable(R.drawable.announcement);
                            }
                        }
                        if (d != null) {
                            // A placeholder character is put in front so the ImageSpan has one
                            // character to cover. For example, "<b>50% off</b>" becomes "i<b>50%
                            // off</b>", renders as "i50% off", and the span over range 0 to 1
                            // replaces the "i" with the icon.
                            String finalText = "i" + ShowpoApplication.getSaleText();
                            Spannable span = new SpannableString(Html.fromHtml(finalText, Html.FROM_HTML_MODE_LEGACY));
                            // ImageSpan draws the drawable within its bounds, which are empty
                            // until they are set, so the intrinsic size keeps the icon at its
                            // natural dimensions.
                            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                            span.setSpan(new ImageSpan(d), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sv.setText(span);
                        } else {
                            sv.setText(new SpannableString(Html.fromHtml(ShowpoApplication.getSaleText().trim(), Html.FROM_HTML_MODE_LEGACY)));
                        }

                    } else {
                        ((View) sv.getParent()).setVisibility(View.GONE);
                    }
                }
            } else {
                ((ViewHolder2) holder).layout.setVisibility(View.GONE);
                sv.setVisibility(View.GONE);
            }

            // A banner tap is wired only when the landing category or the deeplink is non-empty.
            // Otherwise the listener is cleared so that a recycled holder does not keep an old
            // one.
            final boolean showLandingCategory = ShowpoApplication.getLandingCategory() != null && !ShowpoApplication.getLandingCategory().isEmpty();
            final boolean showLandingDeeplink = ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty();
            if (showLandingCategory || showLandingDeeplink) {

                ((ViewHolder2) holder).layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Navigation needs MainActivity, so with any other context the tap does
                        // nothing.
                        if (context instanceof MainActivity) {
                            // Rewards links open the rewards screen instead of a category
                            if (ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty()) {
                                // Deeplinks ending in /rewards or /rewards.html open the rewards
                                // screen and return before any filter keys are written.
                                if (ShowpoApplication.getLandingDeeplink().endsWith("/rewards") || ShowpoApplication.getLandingDeeplink().endsWith("/rewards.html")) {
                                    ShowpoApplication.getInstance().showMyRewards((MainActivity) context);
                                    return;
                                } else {
                                    String filter_link = ShowpoApplication.getLandingDeeplink();
                                    // Every character except : / ? & = , is percent-encoded, so
                                    // the structure of the link survives. For example, /sale/new
                                    // in?x=1 becomes /sale/new%20in?x=1.
                                    filter_link = Uri.encode(filter_link, ":/?&=,");
                                    cache.save("FILTER_LINK", filter_link);
                                }
                            }
                            // Choosing the landing target stores the landing category and the
                            // landing title as the selection. The size, colour and category-path
                            // filters are reset to empty strings before selectShopFragment is
                            // called.
                            String categoryName = ShowpoApplication.getLandingCategory();
                            ((MainActivity) context).callCategoriesFragment();
                            cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                            cache.save("FILTER_CATEGORY_SELECTED", categoryName);
                            cache.save("FILTER_SIZE_SELECTED", "");
                            cache.save("FILTER_COLOUR_SELECTED", "");
                            cache.save("CATEGORY_PATH", "");
                            cache.save("SELECTED_CATEGORY", ShowpoApplication.getLandingTitle());
                            ((MainActivity) context).selectShopFragment();
                        }
                    }
                });
            } else {
                ((ViewHolder2) holder).layout.setOnClickListener(null);
            }
        }
    }

    /**
     * The incoming list is copied first so that passing the adapter's own list still works.
     * Without the copy, data.clear() would empty the source before addAll reads it.
     */
    public void setData(ArrayList<SubCategory> subCategoryArrayList) {
        ArrayList<SubCategory> items = new ArrayList<>(subCategoryArrayList);
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for any index outside 0 to getItemCount()-1.
     */
    public SubCategory getItemAt(int index) {
        return data.get(index);
    }

    /**
     * Receives taps on leaf category rows, along with the position captured when the row was
     * bound.
     */
    public interface AdapterListener {
        void onClickAtItem(int position);
    }

    /**
     * Holder for item_category, which looks each view up once so later binds can skip
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView comment;
        public TextView comment2;
        public View indicator;
        public View parentLayout;
        public View imageContainer;
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            indicator = itemView.findViewById(R.id.select_indicator);
            comment = (TextView) itemView.findViewById(R.id.comment);
            comment2 = (TextView) itemView.findViewById(R.id.comment2);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            imageContainer = itemView.findViewById(R.id.thumbnail);
            image = (ImageView) itemView.findViewById(R.id.thumbnail_image);
        }
    }

    /**
     * Holder for item_vwo_banner. Its colours are read from Cache once, when the holder is built,
     * so later changes to those keys only reach holders created afterwards.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public TextView label;
        public View timer;
        public View layout;

        public ViewHolder2(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.title);
            timer = itemView.findViewById(R.id.timer_layout);
            layout = itemView.findViewById(R.id.vwo_layout);
            // layout2 takes the background colour or gradient, while layout is the banner view
            // that gets hidden and receives clicks.
            View layout2 = itemView.findViewById(R.id.vwo_layout2);
            String bgc = cache.getStringApplication("backgroundColor");
            String txtColor = cache.getStringApplication("textColor");
            if (bgc != null && !bgc.isEmpty()) {
                // A comma selects a two-colour gradient from top to bottom, so "#FF0000,#0000FF"
                // runs from red to blue. Only the first two parts are used. "#FF0000," splits into
                // a single element, so reading split[1] throws, and the exception is logged the
                // same way as a bad colour.
                if (bgc.contains(",")) {
                    try {
                        int color1, color2;
                        int[] colors = new int[2];
                        String[] split = bgc.split(",");
                        color1 = Color.parseColor(split[0]);
                        color2 = Color.parseColor(split[1]);
                        colors[0] = color1; // start color
                        colors[1] = color2; // end color
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                        gradientDrawable.setCornerRadius(0f);
                        layout2.setBackground(gradientDrawable);
                    } catch (Exception e) {
                        Log.e("BGC Warning", e.getMessage());
                    }
                } else {
                    // A single colour gives a flat background, and a value that fails to parse is
                    // logged and leaves the layout's default background.
                    try {
                        int bgColor = Color.parseColor(bgc);
                        layout2.setBackgroundColor(bgColor);
                    } catch (Exception e) {
                        Log.e("BGC Warning", e.getMessage());
                    }
                }
            }
            // Here textColor only affects the headline label, and the four timer labels receive it
            // during bind.
            if (txtColor != null && !txtColor.isEmpty()) {
                try {
                    int textColor = Color.parseColor(txtColor);
                    label.setTextColor(textColor);
                } catch (Exception e) {
                    Log.e("Text Color Warning", e.getMessage());
                }
            }
            // The banner starts out visible, and binding hides it when the countdown is zero or
            // has finished.
            layout.setVisibility(View.VISIBLE);
        }
    }
}
