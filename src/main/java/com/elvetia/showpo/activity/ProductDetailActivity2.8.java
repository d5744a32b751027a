package com.elvetia.showpo.activity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.visenze.datatracking.Tracker;
import com.visenze.datatracking.data.Event;
import com.visenze.visearch.android.ProductSearch;
import com.visenze.visearch.android.ProductSearchByIdParams;
import com.visenze.visearch.android.ViSearch;
import com.visenze.visearch.android.model.ErrorData;
import com.visenze.visearch.android.model.Product;
import com.visenze.visearch.android.model.ProductResponse;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Product detail screen. It shows the add-to-bag and size-warning banners, plays product video in
 * a full-screen dialog, and fills the two recommendation rows from ViSearch lookups by product id.
 */
public class ProductDetailActivity2 extends AppCompatActivity implements View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher {

  private int recommender_variation;
  private LinearLayout mEmarsysLayout3;
  private LinearLayout mEmarsysLayout;
  private LinearLayout mEmarsysContainer;
  private LinearLayout mEmarsysContainer3;
  private HorizontalScrollView mEmarsysScroller;
  private HorizontalScrollView mEmarsysScroller3;

  //Shop the look
  private ProductSearch mProdSearchSTL;
  private ProductSearch mProdSearchYMLT;
  private Tracker mTrackerSTL;
  private Tracker mTrackerYMLT;
  private View mWarningDialog;
  private Cache cache;

  private LinearLayout mAddDialog;

  public void displayAddDialog3() {
    final TextView text = mAddDialog.findViewById(R.id.add_dialog_text);
    text.setText("It's in the bag");
    ((ImageView) findViewById(R.id.cart)).setImageDrawable(getResources().getDrawable(R.drawable.bag_test));
    View view = findViewById(R.id.tab_cart);
    ((View) view.getParent()).setBackgroundColor(getResources().getColor(R.color.black));
    findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background_white));
    ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.black));
    ((TextView) findViewById(R.id.text_cart)).setTextColor(getResources().getColor(R.color.white));


    // Grows the banner vertically from zero height, pivoting on its bottom edge, over 100 ms.
    Animation slide1 = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
    slide1.setDuration(100);

    final AnimationSet animationSet = new AnimationSet(false);
    animationSet.addAnimation(slide1);

    animationSet.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Timeline: the banner shows at 100 ms, starts fading at 1100 ms and is transparent by
        // 2100 ms. fillAfter keeps it transparent even though its visibility stays VISIBLE.
        mAddDialog.setVisibility(View.VISIBLE);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(1000);
            fadeOut.setFillAfter(true);
            mAddDialog.startAnimation(fadeOut);
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {

                ((ImageView) findViewById(R.id.cart)).setImageDrawable(getResources().getDrawable(R.drawable.custom_tab_cart));
                View view = findViewById(R.id.tab_cart);
                ((View) view.getParent()).setBackground(null);
                findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background));
                ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.text_cart)).setTextColor(getResources().getColor(R.color.custom_text_color_cart));
              }
            }, 550);
          }
        }, 1000);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    // new Handler() binds to the calling thread's Looper, so this method must run on a thread that
    // has one. The post starts the animation on the next pass of that loop.
    Handler handler = new Handler();


    handler.post(new Runnable() {
      @Override
      public void run() {
        mAddDialog.startAnimation(animationSet);
      }
    });
  }

  public void displayAddDialog(final int quality) {

    final TextView text = (TextView) mAddDialog.findViewById(R.id.add_dialog_text);


    // Only 1 sets the text. Any other value keeps whatever text the banner already holds.
    if (quality == 1) {
      text.setText("It's in the bag");
    }

    Animation slide1 = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
    slide1.setDuration(100);

    final AnimationSet animationSet = new AnimationSet(false);
    animationSet.addAnimation(slide1);

    animationSet.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        mAddDialog.setVisibility(View.VISIBLE);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(1000);
            fadeOut.setFillAfter(true);
            mAddDialog.startAnimation(fadeOut);
          }
        }, 1000);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    Handler handler = new Handler();

    handler.post(new Runnable() {
      @Override
      public void run() {
        mAddDialog.startAnimation(animationSet);
      }
    });

  }

  public void displayAddDialog2() {

    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_add_to_bag);
    dialog.setCancelable(true);
    TextView continue_shopping = dialog.findViewById(R.id.continue_shopping);
    TextView checkOut = dialog.findViewById(R.id.checkout);
    View close = dialog.findViewById(R.id.close);

    // setResult comes before finish so the caller sees RESULT_CANCELED.
    // overridePendingTransition(0, 0) removes the switch animation to the cart tab.
    checkOut.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(ProductDetailActivity2.this, MainActivity.class);
        intent.putExtra("tab", "TAB_CART");
        startActivity(intent);
        setResult(Activity.RESULT_CANCELED);
        finish();
        overridePendingTransition(0, 0);
        dialog.dismiss();
      }
    });

    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    continue_shopping.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.show();
  }

  public void displaySizeWarningDialog() {

    Animation fadein = AnimationUtils.
        loadAnimation(getApplicationContext(), R.anim.fade_in);
    final Animation fadeOut = AnimationUtils.
        loadAnimation(getApplicationContext(), R.anim.fade_out);
    fadeOut.setFillAfter(true);

    final AnimationSet animationSet = new AnimationSet(false);
    animationSet.addAnimation(fadein);

    animationSet.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

        // The spacer is shown together with the warning so layout makes room for it.
        mWarningDialog.setVisibility(View.VISIBLE);
        findViewById(R.id.free_shipping_message_spacer).setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        final Handler handler = new Handler();
        // The warning stays for 3000 ms after fading in. The spacer is removed 1500 ms after the
        // fade-out starts. fillAfter on fadeOut keeps the warning hidden while its visibility
        // remains VISIBLE.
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
    });

    Handler handler = new Handler();

    handler.post(new Runnable() {
      @Override
      public void run() {
        mWarningDialog.startAnimation(animationSet);
      }
    });

  }

  public void expand(final View v) {
    boolean autoshow = cache.getBoolean("FREE_SHIPPING_SHOW");
    if (autoshow) {
      v.setVisibility(View.VISIBLE);

      final View spacer = findViewById(R.id.free_shipping_message_spacer);
      spacer.setVisibility(View.VISIBLE);

      Animation fadeOut = AnimationUtils.
          loadAnimation(getApplicationContext(), R.anim.fade_out);
      fadeOut.setFillAfter(true);

      final Handler handler = new Handler();
      // After 3000 ms both the view and the spacer are hidden with GONE, so they stop taking
      // space.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          v.setVisibility(View.GONE);
          spacer.setVisibility(View.GONE);
        }
      }, 3000);

      cache.save("FREE_SHIPPING_SHOW", false);
    }
  }

  private void playVideo(final String video_url) {
    // Wrapped in runOnUiThread so callers may invoke this from a background thread. The dialog and
    // VideoView must be built on the UI thread.
    runOnUiThread(new Runnable() {
      public void run() {


        final Dialog dialog = new Dialog(ProductDetailActivity2.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vimeoview_layout);
        dialog.show();
        final VideoView mVimeoViewWeb = (VideoView) dialog.findViewById(R.id.videoview);
        RelativeLayout carousel_layout = dialog.findViewById(R.id.carousel_layout);

        carousel_layout.requestDisallowInterceptTouchEvent(false);
        carousel_layout.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            // Returning true on ACTION_DOWN is what gets ACTION_UP delivered here. The release
            // then closes the player.
            switch (event.getAction()) {
              case MotionEvent.ACTION_DOWN:
                return true; // if you want to handle the touch event
              case MotionEvent.ACTION_UP:
                // do when user release the touch
                dialog.dismiss();
                break;
            }
            return false;
          }
        });

        // A colour value of 0 is fully transparent.
        mVimeoViewWeb.setBackgroundColor(0);
        mVimeoViewWeb.setVideoURI(Uri.parse(video_url));
        // This Handler is shared by the controller auto-hide below and the completion listener.
        final Handler handler = new Handler();
        mVimeoViewWeb.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(final MediaPlayer mp) {
            mVimeoViewWeb.requestFocus();
            mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
              @Override
              public void onVideoSizeChanged(MediaPlayer player, int arg1, int arg2) {
                final MediaController mc = new MediaController(ProductDetailActivity2.this);
                Runnable myRunnable = new Runnable() {
                  @Override
                  public void run() {
                    if (mc != null) {
                      mc.setVisibility(View.INVISIBLE);
                    }
                  }
                };
                // The controller is taken out of its current parent and added to videoViewWrapper
                // so it draws inside the dialog. It starts hidden.
                mVimeoViewWeb.setMediaController(mc);
                FrameLayout anchor = dialog.findViewById(R.id.videoViewWrapper);

                mc.setAnchorView(mVimeoViewWeb);
                ViewGroup vg = (ViewGroup) mc.getParent();
                vg.removeView(mc);
                anchor.addView(mc);
                mc.setVisibility(View.INVISIBLE);

                mVimeoViewWeb.setOnTouchListener(new View.OnTouchListener() {
                  @Override
                  public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                      if (mc != null) {
                        mc.setVisibility(View.VISIBLE);
                        // Each tap first removes any pending hide, so the 3000 ms timer restarts
                        // from the latest tap.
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
            // Playback starts only once the media is prepared.
            mVimeoViewWeb.start();
          }
        });
        /* close the player dialog once the video playing is completed. */
        mVimeoViewWeb.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
            handler.removeCallbacks(null);
            dialog.dismiss();
          }
        });
      }
    });
  }

  private void getShopTheLook(final String productID) {
    TimeZone tz = Calendar.getInstance().getTimeZone();
    long unixtime = Calendar.getInstance(TimeZone.getDefault()).getTime().getTime();
    // Adding the zone offset before dividing gives local wall-clock seconds, not UTC. At UTC+10
    // the offset is 36,000,000 ms, so 1,000,000,000,000 ms becomes (1,000,000,000,000 +
    // 36,000,000) / 1000 = 1,000,036,000.
    unixtime = (unixtime + tz.getOffset(unixtime)) / 1000;

    Map<String, String> filters = new HashMap<>();

    // A remote value of 1 filters on availability. Any other value, including an unset key,
    // filters goLiveAt to the range from 0 to the local time above.
    long checkFilter = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("vsFilter");
    if (checkFilter == 1) {
      filters.put("available", "true");
    } else {
      filters.put("goLiveAt", "0," + unixtime);
    }

    // Only exceptions thrown while building or sending the request land here. Search failures come
    // back through ErrorData in the callback.
    try {
      ProductSearchByIdParams params = new ProductSearchByIdParams(productID);
      params.setPage(1);
      params.setFilters(filters);
      params.setLimit(25);
      mProdSearchSTL.searchById(params, new ProductSearch.ResultListener() {
        @Override
        public void onSearchResult(ProductResponse response, ErrorData error) {
          if (error == null) {
            // The result-load event is sent only on a successful response, and only when a tracker
            // exists.
            if (mTrackerSTL != null) {
              String reqId = response.getReqId();
              mTrackerSTL.sendEvent(Event.createResultLoadEvent(reqId, productID));
            }

            if (!response.getProducts().isEmpty()) {
              ArrayList<String> loyaltyResp = new ArrayList<String>();
              List<Product> visearchReco = response.getProducts();
              int setAltIdSize = 0;
              // Primary ids go first in response order. setAltIdSize ends as the longest
              // alternatives list, which bounds the next loop.
              for (Product reco : visearchReco) {
                loyaltyResp.add(reco.getProductId());
                if (reco.getAlternatives() != null) {
                  setAltIdSize = Math.max(setAltIdSize, reco.getAlternatives().size());
                }
              }
              // Alternatives are interleaved by position, not appended per product. If A has [a1,
              // a2] and B has [b1], the list is A, B, a1, b1, a2.
              for (int i = 0; i < setAltIdSize; i++) {
                for (Product reco : visearchReco) {
                  if (reco != null && reco.getAlternatives() != null) {
                    if (!reco.getAlternatives().isEmpty()) {
                      if (i < reco.getAlternatives().size()) {
                        Product setAltId = reco.getAlternatives().get(i);
                        loyaltyResp.add(setAltId.getProductId());
                      }
                    }
                  }
                }
              }

              // All three variations make the same call. Any other value of recommender_variation
              // leaves the row untouched.
              if (recommender_variation == 0) {
                TextView recommenderTitle = findViewById(R.id.recommender_title);
                getBatchProductsSTL(loyaltyResp, response.getPage(), 3, mEmarsysContainer, mEmarsysLayout, recommenderTitle, mEmarsysScroller);
              } else if (recommender_variation == 1) {
                TextView recommenderTitle = findViewById(R.id.recommender_title);
                getBatchProductsSTL(loyaltyResp, response.getPage(), 3, mEmarsysContainer, mEmarsysLayout, recommenderTitle, mEmarsysScroller);
              } else if (recommender_variation == 2) {
                TextView recommenderTitle = findViewById(R.id.recommender_title);
                getBatchProductsSTL(loyaltyResp, response.getPage(), 3, mEmarsysContainer, mEmarsysLayout, recommenderTitle, mEmarsysScroller);
              }
            } else {
              if (recommender_variation == 0) {
                mEmarsysContainer.setVisibility(View.GONE);
              } else if (recommender_variation == 1) {
                mEmarsysContainer.setVisibility(View.GONE);
              } else if (recommender_variation == 2) {
                mEmarsysContainer.setVisibility(View.GONE);
              }
            }
          } else {

            if (recommender_variation == 0) {
              mEmarsysContainer.setVisibility(View.GONE);
            } else if (recommender_variation == 1) {
              mEmarsysContainer.setVisibility(View.GONE);
            } else if (recommender_variation == 2) {
              mEmarsysContainer.setVisibility(View.GONE);
            }
          }
        }
      });
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().setCustomKey("Visenze", "shop_the_look");
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  /**
   * Same lookup and id ordering as getShopTheLook. It uses its own search and tracker, fills the
   * "_3" row and passes 1 instead of 3.
   */
  private void getYMLT(final String productID) {
    TimeZone tz = Calendar.getInstance().getTimeZone();
    long unixtime = Calendar.getInstance(TimeZone.getDefault()).getTime().getTime();
    unixtime = (unixtime + tz.getOffset(unixtime)) / 1000;

    Map<String, String> filters = new HashMap<>();

    long checkFilter = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getLong("vsFilter");
    if (checkFilter == 1) {
      filters.put("available", "true");
    } else {
      filters.put("goLiveAt", "0," + unixtime);
    }

    try {
      ProductSearchByIdParams params = new ProductSearchByIdParams(productID);
      params.setPage(1);
      params.setFilters(filters);
      params.setLimit(25);
      mProdSearchYMLT.searchById(params, new ProductSearch.ResultListener() {
        @Override
        public void onSearchResult(ProductResponse response, ErrorData error) {
          if (error == null) {
            if (mTrackerYMLT != null) {
              String reqId = response.getReqId();
              mTrackerYMLT.sendEvent(Event.createResultLoadEvent(reqId, productID));
            }

            if (!response.getProducts().isEmpty()) {
              ArrayList<String> loyaltyResp = new ArrayList<String>();
              List<Product> psearchReco = response.getProducts();
              int setAltIdSize = 0;
              for (Product reco : psearchReco) {
                loyaltyResp.add(reco.getProductId());
                if (reco.getAlternatives() != null) {
                  setAltIdSize = Math.max(setAltIdSize, reco.getAlternatives().size());
                }
              }
              for (int i = 0; i < setAltIdSize; i++) {
                for (Product reco : psearchReco) {
                  if (reco != null && reco.getAlternatives() != null) {
                    if (!reco.getAlternatives().isEmpty()) {
                      if (i < reco.getAlternatives().size()) {
                        Product setAltId = reco.getAlternatives().get(i);
                        loyaltyResp.add(setAltId.getProductId());
                      }
                    }
                  }
                }
              }


              // All three variations make the same call. Any other value of recommender_variation
              // leaves the row untouched.
              if (recommender_variation == 0) {
                TextView recommenderTitle = findViewById(R.id.recommender_title_3);
                getBatchProductsYMLT(loyaltyResp, response.getPage(), 1, mEmarsysContainer3, mEmarsysLayout3, recommenderTitle, mEmarsysScroller3);
              } else if (recommender_variation == 1) {
                TextView recommenderTitle = findViewById(R.id.recommender_title_3);
                getBatchProductsYMLT(loyaltyResp, response.getPage(), 1, mEmarsysContainer3, mEmarsysLayout3, recommenderTitle, mEmarsysScroller3);
              } else if (recommender_variation == 2) {
                TextView recommenderTitle = findViewById(R.id.recommender_title_3);
                getBatchProductsYMLT(loyaltyResp, response.getPage(), 1, mEmarsysContainer3, mEmarsysLayout3, recommenderTitle, mEmarsysScroller3);
              }
            } else {
              if (recommender_variation == 0) {
                mEmarsysContainer3.setVisibility(View.GONE);
              } else if (recommender_variation == 1) {
                mEmarsysContainer3.setVisibility(View.GONE);
              } else if (recommender_variation == 2) {
                mEmarsysContainer3.setVisibility(View.GONE);
              }
            }
          } else {
            if (recommender_variation == 0) {
              mEmarsysContainer3.setVisibility(View.GONE);
            } else if (recommender_variation == 1) {
              mEmarsysContainer3.setVisibility(View.GONE);
            } else if (recommender_variation == 2) {
              mEmarsysContainer3.setVisibility(View.GONE);
            }
          }
        }
      });
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().setCustomKey("Visenze", "shop_the_look");
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }
}
