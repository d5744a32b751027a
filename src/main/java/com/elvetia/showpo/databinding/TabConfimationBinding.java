/*
 * Builds a typed holder for the confirmation tab's views, either by inflating its layout or by
 * wrapping a root that is already inflated. Both inflate paths end in bind, which looks up seven
 * child views by id and requires every one of them. The first view that is not found stops the
 * lookup and raises a NullPointerException naming that id. The resulting object only holds
 * references and exposes the root through getRoot.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

/**
 * Instances come only from bind, so every field is non-null once the object exists.
 */
public final class TabConfimationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView confirmationEmail;

  @NonNull
  public final TextView confirmationText;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout orderMessageLayout;

  @NonNull
  public final TextView orderMessageText;

  @NonNull
  public final TextView orderMessageTitle;

  @NonNull
  public final TextView orderNumber;

  private TabConfimationBinding(@NonNull ScrollView rootView, @NonNull TextView confirmationEmail,
      @NonNull TextView confirmationText, @NonNull TextView name,
      @NonNull LinearLayout orderMessageLayout, @NonNull TextView orderMessageText,
      @NonNull TextView orderMessageTitle, @NonNull TextView orderNumber) {
    this.rootView = rootView;
    this.confirmationEmail = confirmationEmail;
    this.confirmationText = confirmationText;
    this.name = name;
    this.orderMessageLayout = orderMessageLayout;
    this.orderMessageText = orderMessageText;
    this.orderMessageTitle = orderMessageTitle;
    this.orderNumber = orderNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabConfimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabConfimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards, because LayoutInflater
    // returns the parent rather than the inflated view when asked to attach, and bind needs the
    // inflated root itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_confimation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabConfimationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; only when all
    // seven views are found does the return inside it run.
    missingId: {
      id = R.id.confirmation_email;
      TextView confirmationEmail = ViewBindings.findChildViewById(rootView, id);
      if (confirmationEmail == null) {
        break missingId;
      }

      id = R.id.confirmation_text;
      TextView confirmationText = ViewBindings.findChildViewById(rootView, id);
      if (confirmationText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.order_message_layout;
      LinearLayout orderMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderMessageLayout == null) {
        break missingId;
      }

      id = R.id.order_message_text;
      TextView orderMessageText = ViewBindings.findChildViewById(rootView, id);
      if (orderMessageText == null) {
        break missingId;
      }

      id = R.id.order_message_title;
      TextView orderMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderMessageTitle == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      // The cast requires the given root to be a ScrollView; any other view type fails here with
      // ClassCastException even if all children were found.
      return new TabConfimationBinding((ScrollView) rootView, confirmationEmail, confirmationText,
          name, orderMessageLayout, orderMessageText, orderMessageTitle, orderNumber);
    }
    // id still holds the value set just before the failed lookup. For example, if the name view is
    // absent, the message carries the resource name for R.id.name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
