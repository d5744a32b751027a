/*
 * Binds the item_vwo_afterpay layout: a RelativeLayout root, also exposed as vwoLayout, with one
 * title TextView beneath it. Both inflate methods end in bind, which either returns the binding or
 * throws an exception naming title as the missing id.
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

import com.elvetia.showpo.R;

public final class ItemVwoAfterpayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Same object as rootView. bind assigns it from the root rather than looking it up, so it cannot
   * be the missing view.
   */
  @NonNull
  public final RelativeLayout vwoLayout;

  private ItemVwoAfterpayBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull RelativeLayout vwoLayout) {
    this.rootView = rootView;
    this.title = title;
    this.vwoLayout = vwoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVwoAfterpayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVwoAfterpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added to parent by hand when asked; a null parent
    // in that case throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_vwo_afterpay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVwoAfterpayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Cast from the root with no lookup, so id still reads title; ClassCastException is thrown
      // if the root is not a RelativeLayout.
      RelativeLayout vwoLayout = (RelativeLayout) rootView;

      return new ItemVwoAfterpayBinding((RelativeLayout) rootView, title, vwoLayout);
    }
    // title is the only id that can be named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
