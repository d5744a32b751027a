/*
 * Gives typed, final references to the views of the activity_splash_login layout. inflate builds
 * the layout, optionally adds it to a parent, and passes the root to bind. bind looks up each of
 * the five required children by id and constructs the binding only when every one is found;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ActivitySplashLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root view, since bind casts the root itself rather than searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final RelativeLayout login;

  @NonNull
  public final RelativeLayout register;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final ImageView splash;

  @NonNull
  public final ImageView splashBg;

  private ActivitySplashLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull RelativeLayout login,
      @NonNull RelativeLayout register, @NonNull TextView skipButton, @NonNull ImageView splash,
      @NonNull ImageView splashBg) {
    this.rootView = rootView;
    this.background = background;
    this.login = login;
    this.register = register;
    this.skipButton = skipButton;
    this.splash = splash;
    this.splashBg = splashBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static ActivitySplashLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView lets the parent supply layout
    // parameters while bind still receives this layout's root; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_splash_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // This cast throws ClassCastException if the layout's root is not a RelativeLayout, before
      // any child is looked up.
      RelativeLayout background = (RelativeLayout) rootView;

      // Children are checked in this order, so when several are missing the message names the
      // earliest; with both login and splash absent it reports login.
      id = R.id.login;
      RelativeLayout login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.register;
      RelativeLayout register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.skip_button;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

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

      return new ActivitySplashLoginBinding((RelativeLayout) rootView, background, login, register,
          skipButton, splash, splashBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
