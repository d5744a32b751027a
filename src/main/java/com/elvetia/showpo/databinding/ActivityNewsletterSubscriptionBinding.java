/*
 * Binds the newsletter subscription layout, whose root is a RelativeLayout, to typed fields for
 * its toolbar, a subscription row with status image and text, and an update button. The inflate
 * methods load the layout and pass the root to bind. bind looks up eight views by id in a fixed
 * order and reuses the root as fragmentContainer. The first view not found causes a
 * NullPointerException that names its id, so no binding is built with a null field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ActivityNewsletterSubscriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backToolbar;

  /**
   * Assigned from the root by a cast in bind, so it is the same view as getRoot returns.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final RelativeLayout generalSubscription;

  @NonNull
  public final ImageView generalSubscriptionStatus;

  @NonNull
  public final TextView generalSubscriptionText;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final TextView updateBtn;

  /**
   * Private and without checks; it is only reached from bind after every view lookup has returned
   * non-null.
   */
  private ActivityNewsletterSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backToolbar, @NonNull RelativeLayout fragmentContainer,
      @NonNull RelativeLayout generalSubscription, @NonNull ImageView generalSubscriptionStatus,
      @NonNull TextView generalSubscriptionText, @NonNull View line, @NonNull RelativeLayout tabs,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarText, @NonNull TextView updateBtn) {
    this.rootView = rootView;
    this.backToolbar = backToolbar;
    this.fragmentContainer = fragmentContainer;
    this.generalSubscription = generalSubscription;
    this.generalSubscriptionStatus = generalSubscriptionStatus;
    this.generalSubscriptionText = generalSubscriptionText;
    this.line = line;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsletterSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false; parent only supplies layout params, and with
   * attachToParent true the root is added through addView, which needs a non-null parent.
   */
  @NonNull
  public static ActivityNewsletterSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_newsletter_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsletterSubscriptionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named below.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the constructor call and falling
    // through to the throw with id still set.
    missingId: {
      id = R.id.back_toolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      // No id is assigned here, so a failure at the next lookup is reported as
      // general_subscription.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      id = R.id.general_subscription;
      RelativeLayout generalSubscription = ViewBindings.findChildViewById(rootView, id);
      if (generalSubscription == null) {
        break missingId;
      }

      id = R.id.general_subscription_status;
      ImageView generalSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (generalSubscriptionStatus == null) {
        break missingId;
      }

      id = R.id.general_subscription_text;
      TextView generalSubscriptionText = ViewBindings.findChildViewById(rootView, id);
      if (generalSubscriptionText == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tabs;
      RelativeLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      // Declared as TextView, so the view under the updateBtn id may be a TextView or any subclass
      // of it, such as a Button.
      id = R.id.updateBtn;
      TextView updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field and is also passed as
      // fragmentContainer, so both refer to one view.
      return new ActivityNewsletterSubscriptionBinding((RelativeLayout) rootView, backToolbar,
          fragmentContainer, generalSubscription, generalSubscriptionStatus,
          generalSubscriptionText, line, tabs, toolbar, toolbarText, updateBtn);
    }
    // Example: if general_subscription_status is missing, id is R.id.general_subscription_status
    // here, and the message ends with that entry's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
