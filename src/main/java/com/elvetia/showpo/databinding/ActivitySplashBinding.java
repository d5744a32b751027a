/*
 * Builds a typed holder for the activity_splash layout. inflate expands the layout and passes its
 * root to bind, which looks up three required ImageViews by id and hands them to the private
 * constructor. The root RelativeLayout is reused as background instead of being found by id. If
 * any image is missing, bind throws and names it.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Root of the bound tree; background is this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageView splash;

  @NonNull
  public final ImageView splashBg;

  @NonNull
  public final ImageView splashBg2;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull ImageView splash, @NonNull ImageView splashBg,
      @NonNull ImageView splashBg2) {
    this.rootView = rootView;
    this.background = background;
    this.splash = splash;
    this.splashBg = splashBg;
    this.splashBg2 = splashBg2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The root itself serves as background, so it is never reported missing. The cast runs
      // before any lookup, so a root that is not a RelativeLayout fails at once with
      // ClassCastException.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.splash;
      ImageView splash = ViewBindings.findChildViewById(rootView, id);
      if (splash == null) {
        break missingId;
      }

      id = R.id.splash_bg;
      ImageView splashBg = ViewBindings.findChildViewById(rootView, id);
      if (splashBg == null) {
        break missingId;
      }

      id = R.id.splash_bg_2;
      ImageView splashBg2 = ViewBindings.findChildViewById(rootView, id);
      if (splashBg2 == null) {
        break missingId;
      }

      // Only reached once all three images are found; the root is passed both as rootView and as
      // background.
      return new ActivitySplashBinding((RelativeLayout) rootView, background, splash, splashBg,
          splashBg2);
    }
    // Maps the id left by the failed step to its resource name. For example, a missing splash_bg_2
    // gives a message naming R.id.splash_bg_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
