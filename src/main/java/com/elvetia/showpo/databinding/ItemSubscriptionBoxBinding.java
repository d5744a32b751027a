/*
 * Binds the item_subscription_box layout: a LinearLayout root holding a RelativeLayout button with
 * its text, an EditText for an email, and two text lines. Callers go through inflate or call bind
 * on an already inflated root. bind looks the five views up in a fixed order and builds the
 * binding only when all are present; otherwise it throws an exception naming the first missing id.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemSubscriptionBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout button;

  @NonNull
  public final TextView buttonText;

  /**
   * Typed as EditText, so the view with id email must be an EditText or a subclass. A view of
   * another type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final EditText email;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  private ItemSubscriptionBoxBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout button, @NonNull TextView buttonText, @NonNull EditText email,
      @NonNull TextView line1, @NonNull TextView line2) {
    this.rootView = rootView;
    this.button = button;
    this.buttonText = buttonText;
    this.email = email;
    this.line1 = line1;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below rather than to the inflater, so the return is
    // always the LinearLayout root. A null parent with attachToParent true throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_subscription_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionBoxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button;
      RelativeLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      TextView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new ItemSubscriptionBoxBinding((LinearLayout) rootView, button, buttonText, email,
          line1, line2);
    }
    // id still holds the failing lookup. For instance, with button and button_text found but email
    // absent, the message names email, and line1 and line2 are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
