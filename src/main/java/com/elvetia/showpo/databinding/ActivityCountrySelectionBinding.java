/*
 * Gives typed access to the views of the activity_country_selection layout: a back button, a
 * country ListView, a divider view and a RelativeLayout toolbar under a LinearLayout root. inflate
 * creates the tree and passes it to bind, which finds each view by id and either returns the
 * binding or throws with the name of the first missing id.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ActivityCountrySelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ListView countryListview;

  @NonNull
  public final View line;

  /**
   * This is a RelativeLayout, even though the checkout binding uses an androidx Toolbar under the
   * same R.id.toolbar, so its type depends on the layout and not on the id.
   */
  @NonNull
  public final RelativeLayout toolbar;

  private ActivityCountrySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull ListView countryListview, @NonNull View line,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.countryListview = countryListview;
    this.line = line;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountrySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountrySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false here and calling addView below only when asked keeps the
    // same result as the other bindings: the root still gets its layout parameters from parent.
    View root = inflater.inflate(R.layout.activity_country_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountrySelectionBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The lookup returns whatever view type is declared, so if the view with this id is not a
      // ListView, assigning it fails with a ClassCastException, not the missing-view error.
      id = R.id.country_listview;
      ListView countryListview = ViewBindings.findChildViewById(rootView, id);
      if (countryListview == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all four lookups succeed.
      return new ActivityCountrySelectionBinding((LinearLayout) rootView, backButton, countryListview,
          line, toolbar);
    }
    // Here id is the last id assigned before the break; for example, if line is absent, the
    // message names id/line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
