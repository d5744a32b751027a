package com.elvetia.showpo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.BatchProductDetailsResponse;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.utils.StringHelper;
import com.visenze.visearch.android.ViSearch;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailActivity extends AppCompatActivity

        implements View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher {
    private Cache cache;
    private LinearLayout mAddDialog;
    private View mWarningDialog;
    private ViewTreeObserver.OnScrollChangedListener mVisibilityListener2;
    private HorizontalScrollView mEmarsysScroller2;
    private LinearLayout mEmarsysLayout2;
    private LinearLayout mEmarsysContainer;
    private LinearLayout mEmarsysContainer2;
    private LinearLayout mEmarsysContainer3;
    private ScrollView mActivityScroller;
    ArrayList<String> productHistory = new ArrayList<>();


    private String entityId = "";
    private String entityName = "";

    public void displayAddDialog3() {
        TextView mAddDialogText = (TextView) mAddDialog.findViewById(R.id.add_dialog_text);
        mAddDialogText.setText("It's in the bag");
        // While the dialog shows, the cart tab uses an inverted palette: black background, white
        // badge, and the bag_test icon. The delayed runnable below puts back the normal drawables
        // and colours.
        ImageView cartImage = (ImageView) findViewById(R.id.cart);
        cartImage.setImageDrawable(getResources().getDrawable(R.drawable.bag_test));

        ((View) findViewById(R.id.tab_cart).getParent()).setBackgroundColor(getResources().getColor(R.color.black));
        findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background_white));
        ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.black));
        ((TextView) findViewById(R.id.text_cart)).setTextColor(getResources().getColor(R.color.white));

        // The Y scale goes from 0 to 1 and the X scale stays at 1. The pivot is relative to the
        // view itself (type 1) at x 0, y 1.0, so the dialog grows upward from its bottom edge over
        // 100 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F, 1, 0.0F, 1, 1.0F);
        scaleAnimation.setDuration(100L);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(scaleAnimation);

        animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {

                    mAddDialog.setVisibility(LinearLayout.VISIBLE);

                    // Timeline after the 100 ms scale: the dialog stays for 1000 ms, then fades
                    // over 1000 ms. The cart tab is restored 550 ms into the fade, about 1550 ms
                    // after the scale ends.
                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                            alphaAnimation.setDuration(1000L);
                            // fillAfter keeps the view at alpha 0 when the fade ends. Its
                            // visibility stays VISIBLE, so it is transparent rather than hidden.
                            alphaAnimation.setFillAfter(true);
                            mAddDialog.startAnimation(alphaAnimation);


                            // This reuses the same handler, so the restore delay counts from the
                            // start of the fade, not from the scale.
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ImageView cartImage = (ImageView) findViewById(R.id.cart);
                                    cartImage.setImageDrawable(getResources().getDrawable(R.drawable.custom_tab_cart));

                                    ((View) findViewById(R.id.tab_cart).getParent()).setBackground(null);
                                    findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background));
                                    ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.white));
                                    ((TextView) findViewById(R.id.text_cart)).setTextColor(getResources().getColor(R.color.custom_text_color_cart));
                                }
                            }, 550L);




                        }
                    }, 1000L);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            }
        );

        (new Handler()).post(new Runnable() {
            @Override
            public void run() {
                mAddDialog.startAnimation(animation);
            }
        });
    }

    public void displayAddDialog(int key) {

        TextView mAddDialogText = (TextView) mAddDialog.findViewById(R.id.add_dialog_text);

        // Only key 1 sets the text. Any other key keeps whatever text the dialog already holds.
        if (key == 1) {
            mAddDialogText.setText("It's in the bag");
        }

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F, 1, 0.0F, 1, 1.0F);
        scaleAnimation.setDuration(100L);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(scaleAnimation);

        animation.setAnimationListener(new Animation.AnimationListener() {
                                           @Override
                                           public void onAnimationStart(Animation animation) {
                                           }

                                           @Override
                                           public void onAnimationEnd(Animation animation) {
                                               mAddDialog.setVisibility(LinearLayout.VISIBLE);

                                               Handler handler1 = new Handler();
                                               handler1.postDelayed(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       // Same 1000 ms hold and 1000 ms fade as
                                                       // displayAddDialog3, without the cart tab
                                                       // recolouring.
                                                       AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                                                       alphaAnimation.setDuration(1000L);
                                                       alphaAnimation.setFillAfter(true);
                                                       mAddDialog.startAnimation(alphaAnimation);
                                                   }
                                               }, 1000L);
                                           }

                                           @Override
                                           public void onAnimationRepeat(Animation animation) {

                                           }
                                       }
        );

        (new Handler()).post(new Runnable() {
            @Override
            public void run() {
                mAddDialog.startAnimation(animation);
            }
        });
    }

    /**
     * Modal alternative to the inline add-to-bag banner. Close and continue-shopping only dismiss
     * the dialog; checkout leaves this screen.
     */
    public void displayAddDialog2() {
        // Display Dialog
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_to_bag);
        dialog.setCancelable(true);

        final TextView continueShoppingTextView = (TextView) dialog.findViewById(R.id.continue_shopping);
        final TextView checkoutTextView = (TextView) dialog.findViewById(R.id.checkout);
        final View closeTextButton = (View) dialog.findViewById(R.id.close);

        checkoutTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity on the cart tab through the "tab" extra.
                Intent intent = new Intent(ProductDetailActivity.this, MainActivity.class);
                intent.putExtra("tab", "TAB_CART");
                startActivity(intent);
                // The result is set before finish so that the caller receives RESULT_CANCELED.
                ProductDetailActivity.this.setResult(RESULT_CANCELED);
                finish();
                // Zero transition ids turn off the exit animation for this finish.
                overridePendingTransition(0, 0);
                dialog.dismiss();
            }
        });

        closeTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        continueShoppingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Fades the warning in and shows the spacer at the start of the fade. The view is held for
     * 3000 ms after the fade-in ends, then faded out, and the spacer is removed 1500 ms into that
     * fade-out.
     */
    public void displaySizeWarningDialog() {
        Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        final Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        // Keeps the warning at its faded-out state afterwards. Its visibility is never reset to
        // GONE here.
        fadeOut.setFillAfter(true);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);

        animation.setAnimationListener(new Animation.AnimationListener() {
                                           @Override
                                           public void onAnimationStart(Animation animation) {
                                               mWarningDialog.setVisibility(LinearLayout.VISIBLE);

                                               findViewById(R.id.free_shipping_message_spacer).setVisibility(View.VISIBLE);
                                           }

                                           @Override
                                           public void onAnimationEnd(Animation animation) {
                                               final Handler handler = new Handler();
                                               handler.postDelayed(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       mWarningDialog.startAnimation(fadeOut);

                                                       handler.postDelayed(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               findViewById(R.id.free_shipping_message_spacer).setVisibility(View.GONE);
                                                           }
                                                       }, 1500);
                                                   }
                                               }, 3000);
                                           }

                                           @Override
                                           public void onAnimationRepeat(Animation animation) {

                                           }
                                       }
        );

        (new Handler()).post(new Runnable() {
            @Override
            public void run() {
                mWarningDialog.startAnimation(animation);
                return;
            }
        });
    }

    /**
     * One-shot banner. It shows only while FREE_SHIPPING_SHOW is true and then saves false, so
     * later calls do nothing until that flag is set again. The banner and spacer are hidden after
     * 3000 ms.
     */
    public void expand(final View v) {
        if (cache.getBoolean("FREE_SHIPPING_SHOW")) {
            v.setVisibility(View.VISIBLE);
            findViewById(R.id.free_shipping_message_spacer).setVisibility(View.VISIBLE);
            Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
            fadeOut.setFillAfter(true);
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setVisibility(View.GONE);
                    findViewById(R.id.free_shipping_message_spacer).setVisibility(View.GONE);
                }
            }, 3000);
            cache.save("FREE_SHIPPING_SHOW", false);
        }
    }

    /**
     * Runs on the UI thread, so it may be called from a background thread. The video plays in a
     * full-screen translucent dialog.
     */
    private void playVideo(final String videoUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(ProductDetailActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.vimeoview_layout);
                dialog.show();
                final VideoView videoview = (VideoView) dialog.findViewById(R.id.videoview);
                RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.carousel_layout);
                layout.requestDisallowInterceptTouchEvent(false);
                layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            // ACTION_DOWN must return true for this view to receive the matching
                            // ACTION_UP, which then closes the dialog.
                            case MotionEvent.ACTION_DOWN:
                                return true;
                            case MotionEvent.ACTION_UP:
                                dialog.dismiss();
                                return false;
                        }
                        return false;
                    }
                });
                // Colour 0 is fully transparent.
                videoview.setBackgroundColor(0);
                videoview.setVideoURI(Uri.parse(videoUrl));
                final Handler handler = new Handler();
                videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videoview.requestFocus();
                        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                // A new MediaController is built on every size-change callback for
                                // this player.
                                final MediaController mc = new MediaController(ProductDetailActivity.this);
                                final Runnable myRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mc != null) {
                                            mc.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                };

                                videoview.setMediaController(mc);
                                final FrameLayout videoViewWrapper = (FrameLayout) dialog.findViewById(R.id.videoViewWrapper);
                                mc.setAnchorView(videoview);
                                ((ViewGroup) mc.getParent()).removeView(mc);
                                videoViewWrapper.addView(mc);
                                // The controller starts hidden and appears only when the video is
                                // tapped.
                                mc.setVisibility(View.INVISIBLE);


                                videoview.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                            if (mc != null) {
                                                mc.setVisibility(View.VISIBLE);
                                                // Each tap cancels the pending hide and restarts the
                                                // 3000 ms timer, so the controls stay up for 3 s
                                                // after the last tap.
                                                handler.removeCallbacks(myRunnable);
                                                handler.postDelayed(myRunnable, 3000);
                                            }
                                            return true;
                                        }
                                        return false;
                                    }
                                });


                            }
                        });
                        videoview.start();
                    }
                });
                videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        handler.removeCallbacks(null);
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Fetches "Style with" items for productId, using the API token and store id from the cache.
     */
    private void getShopTheLook(String productId) {
        HashMap<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("token", cache.getString("API_TOKEN"));
        jsonParams.put("store_id", cache.getString("WEBSITE_ID"));
        jsonParams.put("product_id", productId);

        ProductsApi productApi = ApiClient.getClient(this, "").create(ProductsApi.class);
        Call<BatchProductDetailsResponse> callShopTheLook = productApi.getShopTheLook(jsonParams);

        callShopTheLook.enqueue(new Callback<BatchProductDetailsResponse>() {
            @Override
            public void onResponse(Call<BatchProductDetailsResponse> call, Response<BatchProductDetailsResponse> response) {
                if (response.body().getStatus().equalsIgnoreCase("success")) {
                    final ArrayList<ProductListData> products = response.body().getData();

                    final ArrayList<String> productIds = new ArrayList<>();

                    // An empty list hides the section and returns before the old tiles are
                    // cleared.
                    if (products.isEmpty()) {
                        mEmarsysContainer2.setVisibility(LinearLayout.GONE);
                        return;
                    }



                    // remove all views
                    mEmarsysLayout2.removeAllViews();
                    ((TextView) findViewById(R.id.recommender_title_2)).setText("Style with");


                    for (final ProductListData item: products) {
                        productIds.add(item.getEntity_id());
                        View view = getLayoutInflater().inflate(R.layout.item_gridview_product_einstein_gray, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
                        TextView description = (TextView) view.findViewById(R.id.prod_description);
                        TextView price = (TextView) view.findViewById(R.id.prod_price);
                        TextView saleTextView = (TextView) view.findViewById(R.id.sale_price);
                        LikeButton likeButton = (LikeButton) view.findViewById(R.id.fave_action);

                        View transparentBg = view.findViewById(R.id.transparent_bg);
                        transparentBg.setVisibility(View.GONE);

                        setFavoriteActiveItem(item.getEntity_id(),likeButton);
                        likeButton.setOnLikeListener(new OnLikeListener() {
                            @Override
                            public void liked(LikeButton likeButton) {
                                addItemToFavorites(item);
                            }

                            @Override
                            public void unLiked(LikeButton likeButton) {
                                removeItemFromFavorites(item);
                            }
                        });

                        // The price uses two decimals after the currency prefix. For example, 49.5
                        // becomes "49.50".
                        price.setText(StringHelper.getCurrency(item.getCurrency()) + "" + String.format("%.2f", item.getPrice()));

                        if (item.isOnSale()) {
                            price.setTextColor(getResources().getColor(R.color.graphite));
                            // OR and AND-NOT toggle only the strike-through bit and keep the other
                            // paint flags. Tiles on sale show the struck-out price plus the
                            // special price.
                            price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            saleTextView.setText(StringHelper.getCurrency(item.getCurrency()) + "" + String.format("%.2f", item.getSpecialPrice()));
                            saleTextView.setVisibility(View.VISIBLE);
                        } else {
                            price.setTextColor(getResources().getColor(R.color.solidblack));
                            price.setPaintFlags(price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                            saleTextView.setVisibility(View.GONE);
                        }
                        ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), imageView, 5);
                        description.setText(item.getName());

                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The current product id is pushed to the history before the
                                // tapped product is requested.
                                productHistory.add(entityId);

                                Bundle firebaseEventParams = new Bundle();
                                firebaseEventParams.putString("recommendation_product_id", item.getEntity_id());
                                firebaseEventParams.putString("recommendation_product_name", item.getName());
                                firebaseEventParams.putString("source_product_id", entityId);
                                firebaseEventParams.putString("source_product_name", entityName);
                                ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_click", firebaseEventParams);

                                getProductDetails(item.getEntity_id(), 0, false);
                            }
                        });

                        mEmarsysLayout2.addView(view);
                    }

                    mEmarsysContainer2.setVisibility(LinearLayout.VISIBLE);

                    // Background banding depends on the other two containers. If both are visible,
                    // only container 3 is offwhite. If exactly one is visible, both get offwhite.
                    // If neither is visible, both are cleared.
                    if (mEmarsysContainer.getVisibility() == View.VISIBLE && mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                        mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.offwhite));
                        mEmarsysContainer.setBackground(null);
                    } else {
                        if (mEmarsysContainer.getVisibility() == View.VISIBLE || mEmarsysContainer3.getVisibility() == View.VISIBLE) {
                            mEmarsysContainer.setBackgroundColor(getResources().getColor(R.color.offwhite));
                            mEmarsysContainer3.setBackgroundColor(getResources().getColor(R.color.offwhite));
                        } else {
                            mEmarsysContainer.setBackground(null);
                            mEmarsysContainer3.setBackground(null);
                        }
                    }

                    // event for visibility scroll
                    mVisibilityListener2 = new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            if (mEmarsysContainer2.isShown()) {
                                Rect scrollBounds = new Rect();
                                mEmarsysContainer2.getGlobalVisibleRect(scrollBounds);

                                // Share of the container's area on screen, as a percentage. For
                                // example, a 1000x400 container with 1000x200 visible gives 200000
                                // * 100.0 / 400000 = 50.0. The view event fires only when the
                                // value is strictly between 49 and 100.
                                double visiblePercentage = scrollBounds.width() * scrollBounds.height() * 100.0 / (mEmarsysContainer2.getWidth() * mEmarsysContainer2.getHeight());
                                if (visiblePercentage > 49.0 && visiblePercentage < 100) {
                                    BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                                    Bundle firebaseEventParams = new Bundle();
                                    firebaseEventParams.putString("recommender_name", "visenze");
                                    firebaseEventParams.putString("source_product_id", entityId);
                                    firebaseEventParams.putString("source_product_name", entityName);
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_view", firebaseEventParams);

                                    if (mActivityScroller != null) {
                                        // The listener unregisters itself after logging, so
                                        // "style_with_pdp_view" is sent at most once per
                                        // registration.
                                        mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                    }
                                }
                            } else {
                                // If the container is not shown, the listener is dropped without
                                // logging anything, and no later scroll will report a view.
                                if (mActivityScroller != null) {
                                    mActivityScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
                                }
                            }
                        }
                    };

                    // Each successful non-empty response registers a new listener on the page
                    // scroller.
                    mActivityScroller.getViewTreeObserver().addOnScrollChangedListener(mVisibilityListener2);

                    mEmarsysScroller2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            // Scrolling is logged only once the row has actually moved
                            // horizontally. A touch with scrollX still at 0 does nothing here.
                            if (view.getScrollX() > 0) {
                                BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                                Bundle firebaseEventParams = new Bundle();
                                firebaseEventParams.putString("recommender_name", "visenze");
                                firebaseEventParams.putString("source_product_id", entityId);
                                firebaseEventParams.putString("source_product_name", entityName);
                                ShowpoApplication.mFirebaseAnalytics.logEvent("style_with_pdp_scroll", firebaseEventParams);

                                // Detaching the touch listener limits "style_with_pdp_scroll" to
                                // one event per response.
                                mEmarsysScroller2.setOnTouchListener(null);
                            }

                            // Returning false leaves the touch unconsumed, so the
                            // HorizontalScrollView still handles its own scrolling.
                            return false;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<BatchProductDetailsResponse> call, Throwable t) {
                // On failure the error is only logged, and the section keeps its current state.
                Log.e("Error", "Error: " + t.getMessage());
            }
        });
    }
}
