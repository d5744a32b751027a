/*
 * Binds the filter_price_layout layout: a RelativeLayout root with a CrystalRangeSeekbar from the
 * CrystalRangeSeekbar library and two text views beside it. inflate builds the tree and passes the
 * root to bind, which finds the three children by ID and stores them in an immutable holder.
 * Callers read the bar and the two texts through the public fields.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.elvetia.showpo.R;

public final class FilterPriceLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CrystalRangeSeekbar rangeSeekbar;

  @NonNull
  public final TextView textMax1;

  @NonNull
  public final TextView textMin1;

  private FilterPriceLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CrystalRangeSeekbar rangeSeekbar, @NonNull TextView textMax1,
      @NonNull TextView textMin1) {
    this.rootView = rootView;
    this.rangeSeekbar = rangeSeekbar;
    this.textMax1 = textMax1;
    this.textMin1 = textMin1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPriceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPriceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; the add to parent happens below when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.filter_price_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPriceLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // On a break, id still holds the ID whose lookup returned null, and the code after the block
    // reports it.
    missingId: {
      id = R.id.rangeSeekbar;
      // findChildViewById is generic, so a view with this ID but of another class throws
      // ClassCastException at this assignment rather than producing the missing-view error.
      CrystalRangeSeekbar rangeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekbar == null) {
        break missingId;
      }

      id = R.id.textMax1;
      TextView textMax1 = ViewBindings.findChildViewById(rootView, id);
      if (textMax1 == null) {
        break missingId;
      }

      id = R.id.textMin1;
      TextView textMin1 = ViewBindings.findChildViewById(rootView, id);
      if (textMin1 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new FilterPriceLayoutBinding((RelativeLayout) rootView, rangeSeekbar, textMax1,
          textMin1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
