/*
 * Feeds a RecyclerView of dashboard rows, where each PanelObject's VWO number is also its view
 * type. getItemViewType returns that number, createHolder picks the layout and holder class from
 * it, and onBindViewHolder fills the row by the same number. setData rebuilds the list: it adds a
 * promo row chosen by the cached "var" value, then one row of type 2 and one of type 5, and puts a
 * sale banner on top while a sale is active. Taps on content images, promo rows and the banner go
 * to the PanelAdapterListener with the bound position. The blog row fills itself from a cached RSS
 * feed and fetches each article's image on a background thread.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prof.rssparser.Article;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.model.PanelObject;
import com.elvetia.showpo.utils.WebClient;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PanelObjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = PanelObjectAdapter.class.getSimpleName();
    /**
     * The constructor stores the caller's list here without copying it, so setData's clear and add
     * calls also change that caller's list.
     */
    private ArrayList<PanelObject> panelList = new ArrayList<>();
    private Context mContext;
    private Cache cache;
    private static LayoutInflater inflater = null;
    private PanelAdapterListener mListener;
    private boolean showBanner = false;

    /**
     * The listener may be null; every tap handler below checks for null before calling it.
     */
    public PanelObjectAdapter(ArrayList<PanelObject> panelList, Context context, @Nullable final PanelAdapterListener listener) {
        this.panelList = panelList;
        this.mContext = context;
        this.cache = Cache.getInstance(context);
        inflater = (LayoutInflater) context.
                getApplicationContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mListener = listener;

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            Date d = start.getTime();
            Date d1 = new Date();
            Date d2 = new Date();
            if (cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
                start.set(2019, 05, 06, 00, 00, 0);
                d1 = start.getTime();
                start.set(2019, 05, 30, 01, 59, 0);
                d2 = start.getTime();
            } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                start.set(2019, 05, 06, 00, 00, 0);
                d1 = start.getTime();
                start.set(2019, 06, 01, 06, 59, 0);
                d2 = start.getTime();
            } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
                start.set(2019, 05, 06, 00, 00, 0);
                d1 = start.getTime();
                start.set(2019, 05, 30, 21, 59, 0);
                d2 = start.getTime();
            } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
                start.set(2019, 05, 06, 00, 00, 0);
                d1 = start.getTime();
                start.set(2019, 05, 30, 11, 59, 0);
                d2 = start.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a view type (a PanelObject's VWO value) to a layout and holder class; for any type
     * other than 0 to 6 it returns null.
     */
    private RecyclerView.ViewHolder createHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (type) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_panel_layout, parent, false);
                holder = new ViewHolder1(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vwo, parent, false);
                holder = new ViewHolder2(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_candid, parent, false);
                holder = new ViewHolder3(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vwo_afterpay, parent, false);
                holder = new ViewHolder4(view);
                break;
            // Types 3 and 4 both use ViewHolder4, which caches no child views, so binding looks up
            // what it needs from itemView.
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vwo_banner, parent, false);
                holder = new ViewHolder4(view);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog, parent, false);
                holder = new ViewHolder5(view);
                break;
            // Type 6 hosts a WebView, which onBindViewHolder configures and loads on every bind.
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.webview_layout2, parent, false);
                holder = new ViewHolder6(view);
                break;
        }
        return holder;
    }

    /**
     * Holds a content row: its image, its caption and a button whose visibility depends on the
     * panel's app-show-button flag.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView label;
        public View button;

        public ViewHolder1(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.label);
            image = (ImageView) itemView.findViewById(R.id.image);
            button = itemView.findViewById(R.id.button);
        }
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public TextView label;
        public View layout;

        public ViewHolder2(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.title);
            layout = itemView.findViewById(R.id.vwo_layout);
        }
    }

    /**
     * Holds the type 2 row; only its button gets a click handler, and only while the nested list
     * has no children.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        public RecyclerView instaListview;
        public View button;

        public ViewHolder3(View itemView) {
            super(itemView);
            instaListview = (RecyclerView) itemView.findViewById(R.id.insta_listview);
            button = itemView.findViewById(R.id.shop_insta);
        }
    }

    public class ViewHolder4 extends RecyclerView.ViewHolder {
        public ViewHolder4(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the blog row; blogListview gets one inflated card per RSS article from getRSSFeed.
     */
    public class ViewHolder5 extends RecyclerView.ViewHolder {
        public LinearLayout blogListview;
        public View button;

        public ViewHolder5(View itemView) {
            super(itemView);
            blogListview = (LinearLayout) itemView.findViewById(R.id.blog_listview);
            button = itemView.findViewById(R.id.read_blog);
        }
    }

    public class ViewHolder6 extends RecyclerView.ViewHolder {
        public ViewHolder6(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called with the adapter position captured when a content image, promo row or sale banner was
     * bound.
     */
    public interface PanelAdapterListener {
        void onClickAtLabel(int Position);
    }

    public void setData(ArrayList<PanelObject> panels) {
        // Copies first because panels may be the same list object as panelList; clearing it before
        // addAll would otherwise leave the adapter empty.
        ArrayList<PanelObject> copy = new ArrayList<>(panels);
        panelList.clear();
        panelList.addAll(copy);
        // All three promo rows are built on every call, but at most one is inserted, depending on
        // the cached "var" value.
        PanelObject pObj = new PanelObject();
        pObj.setVWO(1);
        pObj.setVwoTitle("10% off for students - Register with UNiDAYS");
        PanelObject pObjShipping = new PanelObject();
        pObjShipping.setVWO(1);
        pObjShipping.setVwoTitle("FREE EXPRESS SHIPPING ON ORDERS OVER $50");
        PanelObject pObjAfterpay = new PanelObject();
        pObjAfterpay.setVWO(3);
        String var = cache.getString("var");
        // With data, the promo goes in at index 1, just after the first panel. For example, panels
        // [A, B, C] with var "shipping" become [A, shipping, B, C, type2, type5]. An active sale
        // then adds the banner at index 0, so the promo ends up at index 2.
        if (!panelList.isEmpty()) {
            //We have Valid data
            //Handling A/B
            if (var != null) {
                switch (var) {
                    case "discount":
                        panelList.add(1, pObj);
                        break;
                    case "shipping":
                        panelList.add(1, pObjShipping);
                        break;
                    case "afterpay":
                        panelList.add(1, pObjAfterpay);
                        break;
                }
            }
        } else {
            //Some issue
            //Handle for A/B
            if (var != null) {
                // With no panels, the promo is appended and becomes the first row; a null or
                // unmatched "var" adds no promo at all.
                switch (var) {
                    case "discount":
                        panelList.add(pObj);
                        break;
                    case "shipping":
                        panelList.add(pObjShipping);
                        break;
                    case "afterpay":
                        panelList.add(pObjAfterpay);
                        break;
                }
            }
        }

        // The type 2 and type 5 rows are always appended after the panels and any promo, even when
        // the list was empty.
        PanelObject pObj2 = new PanelObject();
        pObj2.setVWO(2);
        panelList.add(pObj2);
        PanelObject pObj3 = new PanelObject();
        pObj3.setVWO(5);
        panelList.add(pObj3);
        // The banner is inserted last so it stays at index 0, which shifts every other row down by
        // one.
        if (ShowpoApplication.isSaleActive("")) {
            PanelObject pObj4 = new PanelObject();
            pObj4.setVWO(4);
            panelList.add(0, pObj4);
        }
        // The whole list may have changed shape, so a full refresh is signalled instead of ranged
        // updates.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Each branch below casts the holder to the class createHolder made for that view type;
        // the two must stay in step.
        final PanelObject fData = panelList.get(position);

        if (holder.getItemViewType() == 0) {
            final ViewHolder1 vh1 = (ViewHolder1) holder;

            // The image source is picked in order: the app image if set, otherwise img, otherwise
            // getImage.
            if (fData.getAppImage() != null) {
                String url = fData.getAppImage();
                // A URL is sent to Glide when its last three characters are "gif" in any case; for
                // example, "banner.GIF" has length 10 and ends in "GIF". Other URLs go to Picasso.
                if (url.length() > 3 && url.substring(url.length() - 3).equalsIgnoreCase("gif")) {
                    RequestOptions options = new RequestOptions()
                            .fitCenter()
                            .placeholder(R.drawable.dashboard_image_holder_2);

                    Glide.with(mContext).load(url)
                            .apply(options)
                            .into(vh1.image);
                } else {
                    ShowpoApplication.getInstance().getPicasso();
                    // The first attempt uses NetworkPolicy.OFFLINE, so Picasso reads only from its
                    // cache; onError then repeats the load with no policy, which lets it go to the
                    // network.
                    Picasso.get().load(fData.getAppImage())
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .placeholder(R.drawable.square_placeholder)
                            .fit()
                            .centerInside()
                            .into(vh1.image, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError(Exception e) {
                                    //Try again online if cache failed
                                    ShowpoApplication.getInstance().getPicasso();
                                    Picasso.get().load(fData.getAppImage())
                                            .placeholder(R.drawable.square_placeholder)
                                            .fit()
                                            .centerInside()
                                            .into(vh1.image);
                                }
                            });
                }
            } else if (fData.getImg() != null) {
                String url = fData.getImg();
                if (url.length() > 3 && url.substring(url.length() - 3).equalsIgnoreCase("gif")) {
                    RequestOptions options = new RequestOptions()
                            .fitCenter()
                            .placeholder(R.drawable.dashboard_image_holder_2);

                    Glide.with(mContext).load(url)
                            .apply(options)
                            .into(vh1.image);
                } else {
                    ShowpoApplication.getInstance().getPicasso();
                    // This is the same cache-first, then network, sequence as the app-image
                    // branch, applied to the img URL.
                    Picasso.get().load(fData.getImg())
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .placeholder(R.drawable.square_placeholder)
                            .fit()
                            .centerInside()
                            .into(vh1.image, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError(Exception e) {
                                    //Try again online if cache failed
                                    ShowpoApplication.getInstance().getPicasso();
                                    Picasso.get().load(fData.getImg())
                                            .placeholder(R.drawable.square_placeholder)
                                            .fit()
                                            .centerInside()
                                            .into(vh1.image);
                                }
                            });
                }
            } else {
                ShowpoApplication.getInstance().getPicasso();
                // This fallback sets no network policy; on error it simply runs the same request
                // once more.
                Picasso.get().load(fData.getImage())
                        .placeholder(R.drawable.square_placeholder)
                        .fit()
                        .centerInside()
                        .into(vh1.image, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(Exception e) {
                                // Retry the same load once
                                ShowpoApplication.getInstance().getPicasso();
                                Picasso.get().load(fData.getImage())
                                        .placeholder(R.drawable.square_placeholder)
                                        .fit()
                                        .centerInside()
                                        .into(vh1.image);
                            }
                        });
            }

            vh1.label.setText(fData.getLabel());
            // The button is shown unless the flag equals "false" (any case); null, empty or any
            // other value keeps it visible. The image tap goes to the listener either way.
            if ((fData.getAppShowButton() == null) || (fData.getAppShowButton().isEmpty()) || (!fData.getAppShowButton().equalsIgnoreCase("false"))) {
                vh1.button.setVisibility(View.VISIBLE);
                vh1.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) mListener.onClickAtLabel(position);
                    }
                });
            } else {
                vh1.button.setVisibility(View.INVISIBLE);
                vh1.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) mListener.onClickAtLabel(position);
                    }
                });
            }


        } else if (holder.getItemViewType() == 1) {
            final ViewHolder2 vh2 = (ViewHolder2) holder;
            // Promo rows show their stored title, and a tap anywhere on the layout goes to the
            // listener.
            vh2.label.setText(fData.getVwoTitle());
            vh2.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onClickAtLabel(position);
                }
            });
        } else if (holder.getItemViewType() == 3) {
            // Type 3 rows bind nothing; their layout is shown as inflated.
            final ViewHolder4 vh4 = (ViewHolder4) holder;
        } else if (holder.getItemViewType() == 4) {
            final ViewHolder4 vh4 = (ViewHolder4) holder;
            // Visibility is reset first because a recycled holder may have been hidden by the
            // countdown check in an earlier bind.
            vh4.itemView.setVisibility(View.VISIBLE);

            vh4.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onClickAtLabel(position);
                }
            });

            TextView title = vh4.itemView.findViewById(R.id.title);
            // When the countdown is zero or below, the banner is hidden, but its click handler and
            // title are still set.
            if (ShowpoApplication.countdownTime() <= 0) {
                vh4.itemView.setVisibility(View.GONE);
            }

            // The sale text is parsed as HTML, so markup in it shows as styled text.
            title.setText(Html.fromHtml(ShowpoApplication.getSaleText(), Html.FROM_HTML_MODE_LEGACY));

        } else if (holder.getItemViewType() == 5) {
            final ViewHolder5 vh5 = (ViewHolder5) holder;
            // The feed is loaded only when the container is empty, so a rebound holder keeps the
            // cards it already has instead of fetching again.
            if (vh5.blogListview.getChildCount() == 0)
                getRSSFeed(vh5.blogListview);
            vh5.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.fashion-store.example/edit")));
                }
            });
        } else if (holder.getItemViewType() == 6) {
            final ViewHolder6 vh6 = (ViewHolder6) holder;

            // The badge starts invisible, with overview mode, a wide viewport and an initial scale
            // of 10 percent, so the page is zoomed out to fit the row width.
            WebView web = vh6.itemView.findViewById(R.id.webview);
            web.setVisibility(View.INVISIBLE);
            web.setWebViewClient(new WebClient());
            web.getSettings().setJavaScriptEnabled(true);
            web.getSettings().setLoadWithOverviewMode(true);
            web.getSettings().setUseWideViewPort(true);
            web.setBackgroundColor(Color.WHITE);
            web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            web.setInitialScale(10);
            web.loadUrl("https://api.productreview.com.au/api/services/badge/v2/BADGE_ID_PLACEHOLDER?width=480&resolution=hd&theme=light");

        } else {
            // This branch handles type 2, the only remaining type that setData adds; any other
            // type reaching here would fail the cast.
            final ViewHolder3 vh3 = (ViewHolder3) holder;
            // This if has no braces, so only the button handler depends on the child count.
            if (vh3.instaListview.getChildCount() == 0)
                vh3.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.fashion-store.example/")));
                    }
                });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The panel's VWO value is used directly as the view type that createHolder switches on.
        return getItem(position).isVWO();
    }

    public int getItemCount() {
        return panelList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public PanelObject getItem(int pos) {
        return panelList.get(pos);
    }

    /**
     * Rebuilds the blog cards from the RSS JSON held in the application cache: one inflated card
     * per Article, with its title, a relative date and a click that opens the link.
     */
    public void getRSSFeed(LinearLayout blogListview) {
        Gson gson = new Gson();
        String json = cache.getStringApplication("RSSFeed");
        Type type = new TypeToken<ArrayList<Article>>() {
        }.getType();
        ArrayList<Article> blogList = gson.fromJson(json, type);
        // Clears old cards first so that calling this again does not add duplicates.
        blogListview.removeAllViews();
        for (final Article blogData : blogList) {
            String testDate = blogData.getPubDate();
            String title = blogData.getTitle();
            Date d = null;
            // The pattern with a zone field is tried first. The fallback pattern has no zone
            // field; parse reads from the start of the string and ignores trailing text, so an
            // unrecognised suffix does not cause a failure. When both fail, the card shows the
            // current time.
            SimpleDateFormat zonedFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
            Date today = new Date();

            try {
                d = zonedFormat.parse(testDate);
            } catch (ParseException e0) {
                try {
                    d = dateFormat.parse(testDate);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    d = today;
                }
            }
            // Inflating with a null root means the card's own root layout parameters are not
            // applied; addView then uses the LinearLayout's defaults.
            View v = LayoutInflater.from(mContext).inflate(R.layout.list_single_card_article, null);


            final ImageView imageView = v.findViewById(R.id.itemImage);
            TextView time = v.findViewById(R.id.time_elapsed);
            TextView titleTextview = v.findViewById(R.id.title);
            View cardView = v.findViewById(R.id.card_view);
            // Formats the date relative to now at minute resolution; for example, a date 90
            // seconds ago shows as "1 minute ago".
            CharSequence datestr = DateUtils.getRelativeTimeSpanString(d.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
            // Fetch the article page in the background and load its og:image
            Thread uiThread = new Thread(new Runnable() {
                // This runs off the main thread because Jsoup.connect(...).get() does blocking
                // network I/O.
                public void run() {
                    try {
                        Document doc = null;
                        try {
                            doc = Jsoup.connect(blogData.getLink()).get();
                            Elements metas = doc.select("meta");

                            // Every meta tag whose property is og:image posts its own image load,
                            // so a page with several such tags triggers several loads into the
                            // same view.
                            for (final Element e : metas) {
                                if (e.attr("property").equalsIgnoreCase("og:image")) {
                                    ((MainActivity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This runs on the UI thread because it touches an
                                            // ImageView; the cast above requires mContext to be a
                                            // MainActivity.
                                            ShowpoApplication.getInstance().loadImageFromUrlCategory(e.attr("content"), imageView, 4);
                                        }
                                    });
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // One thread is started per article and is never joined, so the card is added and
            // shown before its image arrives.
            uiThread.start();
            time.setText(datestr);
            titleTextview.setText(title);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the article link in whatever app handles ACTION_VIEW for that URI.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(blogData.getLink())));
                }
            });

            blogListview.addView(v);

        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever setData inserts or moves rows.
        return position;
    }
}
