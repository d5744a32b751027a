/*
 * Wraps the fragment_maintenance root in a holder exposing the root, through getRoot and again as
 * fragmentContainer, plus the register_button and toolbar views. inflate loads the layout and
 * hands it to bind, which checks both ids in order and throws naming the first one not found.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class FragmentMaintenanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final RelativeLayout registerButton;

  @NonNull
  public final RelativeLayout toolbar;

  private FragmentMaintenanceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentContainer, @NonNull RelativeLayout registerButton,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.registerButton = registerButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only supplies layout params here; the view is added to it
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaintenanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before either id is checked.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.register_button;
      RelativeLayout registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the same root object fills both rootView and
      // fragmentContainer.
      return new FragmentMaintenanceBinding((LinearLayout) rootView, fragmentContainer,
          registerButton, toolbar);
    }
    // Example: with register_button present and toolbar absent, id is R.id.toolbar here and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
