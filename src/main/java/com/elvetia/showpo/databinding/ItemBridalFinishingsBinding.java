/*
 * Gives typed access to the item_bridal_finishings layout: inflate builds the LinearLayout tree,
 * may attach it, and passes it to bind, which finds finishingLayout and then title by id. A
 * missing child stops binding and throws with that child's resource name.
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

public final class ItemBridalFinishingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout finishingLayout;

  @NonNull
  public final TextView title;

  private ItemBridalFinishingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout finishingLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.finishingLayout = finishingLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBridalFinishingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBridalFinishingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The manual addView keeps the returned root as this layout's own LinearLayout; attaching
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bridal_finishings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBridalFinishingsBinding bind(@NonNull View rootView) {
    // After a break, id holds R.id.finishing_layout or R.id.title, whichever lookup returned null
    // first.
    int id;
    missingId: {
      id = R.id.finishing_layout;
      LinearLayout finishingLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishingLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only once both children are found, so a root of the wrong type shows up
      // as ClassCastException only when no child is missing.
      return new ItemBridalFinishingsBinding((LinearLayout) rootView, finishingLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
