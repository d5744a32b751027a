/*
 * Binds the item_address_display layout, a RelativeLayout root with six address-line TextViews, to
 * typed final fields. It has the same fields and lookup order as ItemAddressDisplayBillingBinding
 * but inflates a different layout resource. inflate creates the view tree and forwards its root to
 * bind. bind resolves each id in turn and returns only when all six are found; otherwise it throws
 * with the resource name of the first missing one.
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

public final class ItemAddressDisplayBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final TextView line1;

  @NonNull public final TextView line2;

  @NonNull public final TextView line22;

  @NonNull public final TextView line3;

  @NonNull public final TextView line4;

  @NonNull public final TextView line5;

  /**
   * Private, so instances exist only through bind, after every view has passed its null check.
   */
  private ItemAddressDisplayBinding(@NonNull RelativeLayout rootView, @NonNull TextView line1,
      @NonNull TextView line2, @NonNull TextView line22, @NonNull TextView line3,
      @NonNull TextView line4, @NonNull TextView line5) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.line22 = line22;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no parent to derive layout parameters
    // from; callers add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_address_display, parent, false);
    // Attachment happens here instead of in the inflater so that root stays the inflated row;
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressDisplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Field line22 comes from id line2_2; a layout that renames that id fails at this check.
      id = R.id.line2_2;
      TextView line22 = ViewBindings.findChildViewById(rootView, id);
      if (line22 == null) {
        break missingId;
      }

      id = R.id.line3;
      TextView line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      TextView line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      TextView line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      return new ItemAddressDisplayBinding((RelativeLayout) rootView, line1, line2, line22, line3,
          line4, line5);
    }
    // Only reached via break: turns the failed id into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
