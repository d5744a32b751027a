/*
 * Binds the push-disabled item layout, which has a LinearLayout root and one required child,
 * open_settings. inflate builds the layout and defers to bind, which returns the binding or throws
 * naming the missing ID. The root serves both as getRoot and as fragmentCartBlankContainer.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemPushDisabledBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds the root view itself, not a separate child, so it is identical to getRoot.
   */
  @NonNull
  public final LinearLayout fragmentCartBlankContainer;

  @NonNull
  public final TextView openSettings;

  private ItemPushDisabledBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentCartBlankContainer, @NonNull TextView openSettings) {
    this.rootView = rootView;
    this.fragmentCartBlankContainer = fragmentCartBlankContainer;
    this.openSettings = openSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root keeps no container-derived layout params.
   */
  @NonNull
  public static ItemPushDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPushDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, the view is added manually
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_push_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPushDisabledBinding bind(@NonNull View rootView) {
    // Throws naming the first required child view that is missing.
    int id;
    missingId: {
      // Casting before the lookup means a root of the wrong type throws ClassCastException before
      // open_settings is checked.
      LinearLayout fragmentCartBlankContainer = (LinearLayout) rootView;

      // open_settings is the only ID this bind can report as missing.
      id = R.id.open_settings;
      TextView openSettings = ViewBindings.findChildViewById(rootView, id);
      if (openSettings == null) {
        break missingId;
      }

      // The same root object fills both rootView and fragmentCartBlankContainer.
      return new ItemPushDisabledBinding((LinearLayout) rootView, fragmentCartBlankContainer,
          openSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
