/*
 * Shows one user-generated gallery item (an image or a video) full screen, with left and right
 * arrows that step through a list of items and a strip of products tagged in it. The item, the
 * list, the product key and the total count all arrive as intent extras in onCreate, and
 * updateModal redraws the same views whenever the current item changes. Stepping right past the
 * last loaded item fetches the next page with getYotpoGallery, which appends it to the list.
 * Picking a tagged product and pressing buy now ends the screen and returns that product's key as
 * the activity result.
 */
package com.elvetia.showpo.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.YotpoCollection;
import com.elvetia.showpo.model.YotpoProductData;
import com.elvetia.showpo.model.YotpoProductImageData;
import com.elvetia.showpo.model.YotpoUGCResponse;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.widget.CustomRatingBarBig;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Also acts as the click listener for the close button and the two arrows, so onClick handles all
 * three by view id.
 */
public class YotpoImageGalleryActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Set only in onCreate when a payload is present; getYotpoGallery reads the store id and API
     * token from it, so that method relies on onCreate having reached that branch.
     */
    Cache cache;
    /**
     * The item on screen; its getIndex() is its position in the whole gallery, and the arrow logic
     * and image callbacks all read it from here.
     */
    YotpoProductImageData mProductImageData;
    private ProgressDialogUtils pDialog;
    private String productId = "";
    /**
     * The item_bg layout of the tagged-product card drawn as selected, kept so the next selection
     * can reset its border and selected flag.
     */
    View mCurrentSelected = null;
    /**
     * Total number of items in the gallery, first from the "limit" extra and later replaced by the
     * collection total of each fetched page; the right arrow is hidden when the current index
     * reaches limit - 1.
     */
    int limit = 0;
    /**
     * Items looked up by position equal to their gallery index, so the list must hold items in
     * index order starting at zero; pages fetched later are appended to the end.
     */
    ArrayList<YotpoProductImageData> images = new ArrayList<>();
    /**
     * Reads the extras, draws the chosen item and its tagged products, and closes at once with the
     * slide-down transition when there are no extras or no "payload" extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yotpo_image_gallery);
        pDialog = new ProgressDialogUtils(this);
        // Stays visible until an image load or video preparation finishes and hides it.
        findViewById(R.id.loader).setVisibility(View.VISIBLE);
        findViewById(R.id.close_btn).setOnClickListener(this);
        findViewById(R.id.left).setOnClickListener(this);
        findViewById(R.id.right).setOnClickListener(this);
        // Expected extras: "payload" (JSON of the current item), "images" (JSON array of items),
        // "product_id" and "limit".
        if (getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            if (bundle.get("payload") != null) {
                if (bundle.get("images") != null){
                    try {
                        // The TypeToken keeps the generic element type, so Gson builds
                        // YotpoProductImageData objects rather than untyped maps.
                        images = new Gson().fromJson(getIntent().getExtras().getString("images"), new TypeToken<ArrayList<YotpoProductImageData>>() {}.getType());
                    } catch (Exception e){
                        // Malformed JSON leaves an empty list instead of crashing; the arrows then
                        // have nothing to step to, and the right arrow falls through to fetching a
                        // page.
                        images = new ArrayList<>();
                    }
                }

                cache = Cache.getInstance(this);
                String data = getIntent().getExtras().getString("payload");
                productId = getIntent().getExtras().getString("product_id");
                // Bundle.getInt returns 0 when the key is absent, so limit - 1 is -1 and the check
                // below never hides the right arrow.
                limit = getIntent().getExtras().getInt("limit");
                mProductImageData = new Gson().fromJson(data, YotpoProductImageData.class);
                // The first item has nothing to its left; for example, index 0 hides the left
                // arrow, and index 4 with limit 5 hides the right one.
                if (mProductImageData.getIndex() == 0){
                    findViewById(R.id.left).setVisibility(View.INVISIBLE);
                }
                if (mProductImageData.getIndex() == limit - 1){
                    findViewById(R.id.right).setVisibility(View.INVISIBLE);
                }
                // Any media type other than "video", in any letter case, is drawn as a still
                // image.
                if (!mProductImageData.getMediaType().equalsIgnoreCase("video")) {
                    final int width = getResources().getDisplayMetrics().widthPixels;
                    findViewById(R.id.yotpo_video).setVisibility(View.GONE);

                    ImageView iv = (ImageView) findViewById(R.id.yotpo_image);
                    RelativeLayout rl = (RelativeLayout) findViewById(R.id.yotpo_image_layout);
                    // Makes the media container a square as wide as the screen; for example, a
                    // 1080-pixel-wide display gives a 1080 by 1080 box.
                    rl.getLayoutParams().height = (width);
                    rl.getLayoutParams().width = (width);
                    ShowpoApplication.getInstance().getPicasso();
                    // First tries Picasso's local cache only (NetworkPolicy.OFFLINE); the error
                    // callback then repeats the request with the network allowed.
                    Picasso.get().load(mProductImageData.getImage_url())
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .fit()
                            .centerInside()
                            .placeholder(R.color.black)
                            .into(iv, new Callback() {
                                @Override
                                public void onSuccess() {
                                    findViewById(R.id.loader).setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(Exception e) {
                                    // Second attempt, with the network allowed; on success it
                                    // hides the loader.
                                    ShowpoApplication.getInstance().getPicasso();
                                    Picasso.get().load(mProductImageData.getImage_url())
                                            .fit()
                                            .centerInside()
                                            .placeholder(R.color.black)
                                            .into(iv, new Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    findViewById(R.id.loader).setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    // If the network attempt fails too, the loader is
                                                    // hidden and one last request is made with no
                                                    // callback, so its outcome is not observed.
                                                    findViewById(R.id.loader).setVisibility(View.GONE);
                                                    ShowpoApplication.getInstance().getPicasso();
                                                    Picasso.get().load(mProductImageData.getImage_url())
                                                            .fit()
                                                            .centerInside()
                                                            .placeholder(R.color.black)
                                                            .into(iv);
                                                }
                                            });

                                }
                            });
                } else {
                    final int width = getResources().getDisplayMetrics().widthPixels;
                    findViewById(R.id.yotpo_image).setVisibility(View.GONE);
                    VideoView vv = (VideoView) findViewById(R.id.yotpo_video);
                    RelativeLayout rl = (RelativeLayout) findViewById(R.id.yotpo_image_layout);
                    rl.getLayoutParams().height = (width);
                    rl.getLayoutParams().width = (width);
                    // Video items use getMedia_url(), while images use getImage_url().
                    vv.setVideoURI(Uri.parse(mProductImageData.getMedia_url()));
                    MediaController mc = new MediaController(YotpoImageGalleryActivity.this);
                    mc.setBackgroundColor(getColor(R.color.transparent_white));
                    // Playback starts only once the media is prepared; this also hides the loader
                    // and shows the controller.
                    vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            findViewById(R.id.loader).setVisibility(View.GONE);
                            vv.requestFocus();
                            vv.start();
                            mc.show();
                        }
                    });
                    // Links the controller and the VideoView both ways so the controller's buttons
                    // drive this player.
                    vv.setMediaController(mc);
                    mc.setMediaPlayer(vv);
                }

                LinearLayout l1 = (LinearLayout) findViewById(R.id.tagged_linear_layout);
                // Clears cards left from an earlier item before adding one card per tagged
                // product.
                l1.removeAllViews();
                if (mProductImageData.getTaggedProducts() != null && mProductImageData.getTaggedProducts().size() > 0) {
                    boolean hasBuyNowButton = false;
                    for (final YotpoProductData item: mProductImageData.getTaggedProducts()){
                        // Inflated with a null parent, so the card's own root layout parameters
                        // are not applied until addView below.
                        final View child =  getLayoutInflater().inflate(R.layout.list_single_card_dashboard_60dp, null);
                        ImageView productImage = (ImageView) child.findViewById(R.id.itemImage);
                        ShowpoApplication.getInstance().loadImageFromUrlIntoView(item.getImageUrl(), productImage, 6);
                        LinearLayout l = (LinearLayout) child.findViewById(R.id.item_bg);
                        l.setBackground(getDrawable(R.drawable.background_border_e3));
                        // A card already marked selected ignores taps, so tapping the current
                        // choice again does not redo the panel.
                        child.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!child.findViewById(R.id.item_bg).isSelected()) {
                                    setupBuyNow(item, child);
                                }
                            }
                        });
                        // Compared without regard to case against the product key this screen was
                        // opened with; the matching card is preselected and fills the buy-now
                        // panel.
                        if (productId.equalsIgnoreCase(item.getDomainKey())) {
                            findViewById(R.id.buy_now).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent returnIntent = new Intent();
                                    // An empty product_id in the result stands for the product the
                                    // screen was opened for, while setupBuyNow returns the chosen
                                    // product's own key.
                                    returnIntent.putExtra("product_id", "");
                                    setResult(Activity.RESULT_OK, returnIntent);
                                    finish();
                                    overridePendingTransition(R.anim.stay, R.anim.slide_down_2);
                                }
                            });

                            CustomRatingBarBig rb = findViewById(R.id.rating_bar);
                            TextView rating_score = findViewById(R.id.review_score);
                            // Hides the rating row when either the score or the review count is
                            // zero, so a score with no reviews is not shown.
                            if (item.getScore() == 0 || item.getReviewsCount() == 0) {
                                (findViewById(R.id.review_bar_layout)).setVisibility(View.GONE);
                            } else {
                                rb.setCurrentValue(item.getScore());
                                // One decimal place in the default locale; for example, 3.76
                                // becomes "3.8", and some locales use a comma as separator.
                                rating_score.setText(String.format("%.1f", item.getScore()));
                                (findViewById(R.id.review_bar_layout)).setVisibility(View.VISIBLE);
                            }
                            ImageView iv = findViewById(R.id.product_image);
                            ShowpoApplication.getInstance().loadImageFromUrlIntoView(item.getImageUrl(), iv, 5);
                            TextView product_name = (TextView) findViewById(R.id.product_name);
                            product_name.setText(item.getName());
                            // Black border marks the preselected card; setupBuyNow later resets it
                            // through mCurrentSelected.
                            l.setBackground(getDrawable(R.drawable.background_border_black));
                            mCurrentSelected = l;
                            l.setSelected(true);
                            (findViewById(R.id.buy_now_layout)).setVisibility(View.VISIBLE);
                            hasBuyNowButton = true;
                        }
                        // Runs for every card: the panel is hidden for each card handled before a
                        // match, and once a match sets the flag it stays visible for the rest of
                        // the loop.
                        if (!hasBuyNowButton){
                            (findViewById(R.id.buy_now_layout)).setVisibility(View.GONE);
                        }
                        l1.addView(child);
                    }
                    // The heading and horizontal strip appear only with two or more tagged
                    // products; with exactly one, its card is added but the strip stays hidden.
                    if (mProductImageData.getTaggedProducts().size() > 1){
                        (findViewById(R.id.tagged_heading)).setVisibility(View.VISIBLE);
                        (findViewById(R.id.tagged_hsv)).setVisibility(View.VISIBLE);
                    } else {
                        (findViewById(R.id.tagged_heading)).setVisibility(View.GONE);
                        (findViewById(R.id.tagged_hsv)).setVisibility(View.GONE);
                    }
                } else {
                    (findViewById(R.id.buy_now_layout)).setVisibility(View.GONE);
                    (findViewById(R.id.tagged_heading)).setVisibility(View.GONE);
                    (findViewById(R.id.tagged_hsv)).setVisibility(View.GONE);
                }

            } else {
                // Nothing to show without a payload, so the screen closes with the same slide-down
                // transition as the close button.
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_down_2);
            }
        } else {
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_down_2);
        }
    }

    /**
     * Moves the selection to the tapped card: resets the previous card's border and selected flag,
     * rebinds buy now to return this product's key, and fills the rating, image and name in the
     * panel.
     */
    public void setupBuyNow(final YotpoProductData item, View child){
        // Null before any card has been selected, for instance when no tagged product matched the
        // opening product key.
        if (mCurrentSelected != null) {
            mCurrentSelected.setBackground(getDrawable(R.drawable.background_border_e3));
            mCurrentSelected.setSelected(false);
        }
        findViewById(R.id.buy_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                // The caller receives this product's key under "product_id" with RESULT_OK.
                returnIntent.putExtra("product_id", item.getDomainKey());
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_down_2);
            }
        });
        CustomRatingBarBig rb = findViewById(R.id.rating_bar);
        TextView rating_score = findViewById(R.id.review_score);
        // Same rule as in onCreate: a zero score or zero review count hides the rating row.
        if (item.getScore() == 0 || item.getReviewsCount() == 0) {
            (findViewById(R.id.review_bar_layout)).setVisibility(View.GONE);
        } else {
            rb.setCurrentValue(item.getScore());
            rating_score.setText(String.format("%.1f", item.getScore()));
            (findViewById(R.id.review_bar_layout)).setVisibility(View.VISIBLE);
        }
        ImageView iv = findViewById(R.id.product_image);
        ShowpoApplication.getInstance().loadImageFromUrlIntoView(item.getImageUrl(), iv, 5);
        TextView product_name = (TextView) findViewById(R.id.product_name);
        product_name.setText(item.getName());
        // The selected flag on item_bg is what the card click listener checks to ignore repeat
        // taps.
        LinearLayout l = (LinearLayout) child.findViewById(R.id.item_bg);
        l.setBackground(getDrawable(R.drawable.background_border_black));
        mCurrentSelected = l;
        l.setSelected(true);
        (findViewById(R.id.buy_now_layout)).setVisibility(View.VISIBLE);
    }

    /**
     * Redraws the screen for another item, repeating onCreate's media and tagged-product steps
     * without the extras parsing; the caller sets the arrow visibility.
     */
    public void updateModal(final YotpoProductImageData item){
        // Assigned first because the arrow logic and the image callbacks below read the field, not
        // the parameter.
        mProductImageData = item;
        if (!item.getMediaType().equalsIgnoreCase("video")) {
            final int width = getResources().getDisplayMetrics().widthPixels;
            findViewById(R.id.yotpo_video).setVisibility(View.GONE);

            ImageView iv = (ImageView) findViewById(R.id.yotpo_image);
            // Made visible again because a video item shown before may have hidden the image view.
            iv.setVisibility(View.VISIBLE);
            RelativeLayout rl = (RelativeLayout) findViewById(R.id.yotpo_image_layout);
            rl.getLayoutParams().height = (width);
            rl.getLayoutParams().width = (width);
            ShowpoApplication.getInstance().getPicasso();
            Picasso.get().load(mProductImageData.getImage_url())
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .fit()
                    .centerInside()
                    .placeholder(R.color.black)
                    .into(iv, new Callback() {
                        @Override
                        public void onSuccess() {
                            findViewById(R.id.loader).setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            // The retries read mProductImageData when they run, so they load
                            // whichever item is current at that moment.
                            ShowpoApplication.getInstance().getPicasso();
                            Picasso.get().load(mProductImageData.getImage_url())
                                    .fit()
                                    .centerInside()
                                    .placeholder(R.color.black)
                                    .into(iv, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            findViewById(R.id.loader).setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            findViewById(R.id.loader).setVisibility(View.GONE);
                                            ShowpoApplication.getInstance().getPicasso();
                                            Picasso.get().load(mProductImageData.getImage_url())
                                                    .fit()
                                                    .centerInside()
                                                    .placeholder(R.color.black)
                                                    .into(iv);
                                        }
                                    });

                        }
                    });
        } else {
            final int width = getResources().getDisplayMetrics().widthPixels;
            findViewById(R.id.yotpo_image).setVisibility(View.GONE);
            final VideoView vv = (VideoView) findViewById(R.id.yotpo_video);
            // Made visible again because an image item shown before may have hidden the video
            // view.
            vv.setVisibility(View.VISIBLE);
            RelativeLayout rl = (RelativeLayout) findViewById(R.id.yotpo_image_layout);
            rl.getLayoutParams().height = (width);
            rl.getLayoutParams().width = (width);
            vv.setVideoURI(Uri.parse(mProductImageData.getMedia_url()));
            final MediaController mc = new MediaController(YotpoImageGalleryActivity.this);
            mc.setBackgroundColor(getColor(R.color.transparent_white));
            vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    findViewById(R.id.loader).setVisibility(View.GONE);
                    vv.requestFocus();
                    vv.start();
                    mc.show();
                }
            });
            vv.setMediaController(mc);
            mc.setMediaPlayer(vv);
        }

        LinearLayout l = (LinearLayout) findViewById(R.id.tagged_linear_layout);
        // Removes the previous item's cards; mCurrentSelected may still point at a removed card
        // until the next selection.
        l.removeAllViews();
        if (mProductImageData.getTaggedProducts() != null && mProductImageData.getTaggedProducts().size() > 0) {
            boolean hasBuyNowButton = false;
            for (final YotpoProductData product: mProductImageData.getTaggedProducts()){
                final View child =  getLayoutInflater().inflate(R.layout.list_single_card_dashboard_60dp, null);
                ImageView productImage = (ImageView) child.findViewById(R.id.itemImage);
                ShowpoApplication.getInstance().loadImageFromUrlIntoView(product.getImageUrl(), productImage, 6);
                LinearLayout ll = (LinearLayout) child.findViewById(R.id.item_bg);
                ll.setBackground(getDrawable(R.drawable.background_border_e3));
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!child.findViewById(R.id.item_bg).isSelected()) {
                            setupBuyNow(product, child);
                        }
                    }
                });
                // Same preselection as in onCreate: the card whose key matches the opening product
                // key is selected and buy now returns an empty product_id.
                if (productId.equalsIgnoreCase(product.getDomainKey())) {
                    findViewById(R.id.buy_now).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("product_id", "");
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                            overridePendingTransition(R.anim.stay, R.anim.slide_down_2);
                        }
                    });
                    CustomRatingBarBig rb = findViewById(R.id.rating_bar);
                    TextView rating_score = findViewById(R.id.review_score);
                    if (product.getScore() == 0 || product.getReviewsCount() == 0) {
                        (findViewById(R.id.review_bar_layout)).setVisibility(View.GONE);
                    } else {
                        rb.setCurrentValue(product.getScore());
                        rating_score.setText(String.format("%.1f", product.getScore()));
                        (findViewById(R.id.review_bar_layout)).setVisibility(View.VISIBLE);
                    }
                    ImageView iv = findViewById(R.id.product_image);
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView(product.getImageUrl(), iv, 6);
                    TextView product_name = (TextView) findViewById(R.id.product_name);
                    product_name.setText(product.getName());
                    ll.setBackground(getDrawable(R.drawable.background_border_black));
                    mCurrentSelected = ll;
                    hasBuyNowButton = true;
                    ll.setSelected(true);
                    (findViewById(R.id.buy_now_layout)).setVisibility(View.VISIBLE);
                }
                // As in onCreate, the panel is hidden for each card handled before a match and
                // left visible after one.
                if (!hasBuyNowButton){
                    (findViewById(R.id.buy_now_layout)).setVisibility(View.GONE);
                }
                l.addView(child);
            }
            if (mProductImageData.getTaggedProducts().size() > 1){
                (findViewById(R.id.tagged_heading)).setVisibility(View.VISIBLE);
                (findViewById(R.id.tagged_hsv)).setVisibility(View.VISIBLE);
            } else {
                (findViewById(R.id.tagged_heading)).setVisibility(View.GONE);
                (findViewById(R.id.tagged_hsv)).setVisibility(View.GONE);
            }
        } else {
            (findViewById(R.id.buy_now_layout)).setVisibility(View.GONE);
            (findViewById(R.id.tagged_heading)).setVisibility(View.GONE);
            (findViewById(R.id.tagged_hsv)).setVisibility(View.GONE);
        }
    }

    /**
     * Fetches one page of gallery items for productKey and, on success, appends it to images,
     * updates limit and the arrows, and shows the page's first item.
     */
    public void getYotpoGallery(String productKey, int page, int pageSize, int widgetIndex){
        // Handed to getYotpoUGC as its parameter map; page and limit are stored as Integer values,
        // the rest as strings.
        HashMap<String, Object> headerParams = new HashMap<>();
        if (productKey.equalsIgnoreCase("outside-the-line-two-piece-set-in-mocha")
                || productKey.equalsIgnoreCase("outside-the-line-two-piece-set-in-white")) {
            headerParams.put("product_id", productKey);
        }  else {
            headerParams.put("product_id", productKey);
        }
        // cache is set only in onCreate's payload branch, so this method must not run before it.
        headerParams.put("store_id", cache.getString("WEBSITE_ID"));
        headerParams.put("token", cache.getString("API_TOKEN"));
        headerParams.put("page", page);
        headerParams.put("limit", pageSize);
        ProductsApi api = ApiClient.getClient(this, "").create(ProductsApi.class);
        // The progress dialog is dismissed in both callbacks below.
        pDialog.showpoDialog();
        api.getYotpoUGC(headerParams).enqueue(new retrofit2.Callback<YotpoUGCResponse>() {
            @Override
            public void onResponse(Call<YotpoUGCResponse> call, Response<YotpoUGCResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getData() != null) {
                        ArrayList<YotpoProductImageData> data = response.body().getData();
                        if (response.body().getCollection() != null) {
                            YotpoCollection collection = response.body().getCollection();
                            // The collection total replaces the count given in the intent, so
                            // later arrow checks use the server's figure.
                            limit = collection.getTotal();
                            // True when the page's first item is the last item overall; for
                            // example, page 3 with size 5 and total 11 gives 10 == 10, so only the
                            // left arrow shows.
                            if ((page - 1) * pageSize == limit - 1) {
                                findViewById(R.id.left).setVisibility(View.VISIBLE);
                                findViewById(R.id.right).setVisibility(View.INVISIBLE);
                            } else if (page == 1) {
                                findViewById(R.id.left).setVisibility(View.INVISIBLE);
                                findViewById(R.id.right).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.left).setVisibility(View.VISIBLE);
                                findViewById(R.id.right).setVisibility(View.VISIBLE);
                            }
                        }
                        // Appends in page order; images.get(index) in onClick depends on these
                        // items landing at positions equal to their indexes.
                        if (data != null && !data.isEmpty()) {
                            images.addAll(data);
                            // Shows the first item of the fetched page, which is the next item
                            // when the page boundary was just crossed.
                            updateModal(data.get(0));
                        }
                    } else {
                        // A successful response with no body or no data shows an alert with an
                        // empty title and message.
                        ShowpoApplication.getInstance().createAlertDialog("", "", YotpoImageGalleryActivity.this);
                    }
                }
                // Runs for successful and unsuccessful responses alike, so the dialog always
                // closes.
                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<YotpoUGCResponse> call, Throwable t) {
                // On a network failure the loader and dialog are hidden and the current item stays
                // on screen.
                Log.e("FAIL", "FAIL: " + t.getMessage());
                findViewById(R.id.loader).setVisibility(View.GONE);
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Close ends the screen; the arrows step one item through images, fetching a page when the
     * next item is not loaded yet.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.close_btn:
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_down_2);
                break;
            case (R.id.left):
                findViewById(R.id.loader).setVisibility(View.VISIBLE);
                // No-op at index 0, though the loader has already been made visible.
                if (mProductImageData.getIndex() > 0) {
                    // Moving to index 0 hides the left arrow; for example, from index 1 the target
                    // is 0, so only the right arrow shows.
                    if (mProductImageData.getIndex() - 1 == 0) {
                        findViewById(R.id.left).setVisibility(View.INVISIBLE);
                        findViewById(R.id.right).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.left).setVisibility(View.VISIBLE);
                        findViewById(R.id.right).setVisibility(View.VISIBLE);
                    }
                    // Reads images by position, so it assumes the item one before is already in
                    // the list.
                    updateModal(images.get(mProductImageData.getIndex() - 1));
                }
                break;
            case (R.id.right):
                findViewById(R.id.loader).setVisibility(View.VISIBLE);
                // True when the next item, at index + 1, is already loaded; for example, index 3
                // needs at least 5 items in images.
                if (images.size() > mProductImageData.getIndex() + 1) {
                    // index + 2 == limit means the next item is the last; for example, with limit
                    // 7, moving from index 5 to 6 hides the right arrow.
                    if (mProductImageData.getIndex() + 2 == limit){
                        findViewById(R.id.left).setVisibility(View.VISIBLE);
                        findViewById(R.id.right).setVisibility(View.INVISIBLE);
                    } else {
                        findViewById(R.id.left).setVisibility(View.VISIBLE);
                        findViewById(R.id.right).setVisibility(View.VISIBLE);
                    }
                    updateModal(images.get(mProductImageData.getIndex() + 1));
                } else if (mProductImageData.getIndex() < limit - 1) {
                    // Pages hold 5 items each; fetch the page containing the next item
                    int page = (mProductImageData.getIndex() + 1) / 5 + 1;
                    // Worked example: from index 4, page = 5 / 5 + 1 = 2, and the fetched page's
                    // first item, index 5, is then shown.
                    getYotpoGallery(productId, page, 5, 0);
                }
                break;
        }
    }
}
