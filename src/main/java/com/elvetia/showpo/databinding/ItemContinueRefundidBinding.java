/*
 * Binds the item_continue_refundid layout, whose LinearLayout root contains three RelativeLayout
 * buttons and a nested LinearLayout. Both inflate overloads end in bind, which finds the four
 * children by id. It returns a binding only if all of them exist and otherwise throws with the
 * missing id's resource name.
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

public final class ItemContinueRefundidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cancelReturnButton;

  @NonNull
  public final RelativeLayout continueReturnButton;

  @NonNull
  public final RelativeLayout editReturnButton;

  @NonNull
  public final LinearLayout imageLayout;

  /**
   * Private; bind is the only caller, so all four children are non-null once the binding is
   * constructed.
   */
  private ItemContinueRefundidBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cancelReturnButton, @NonNull RelativeLayout continueReturnButton,
      @NonNull RelativeLayout editReturnButton, @NonNull LinearLayout imageLayout) {
    this.rootView = rootView;
    this.cancelReturnButton = cancelReturnButton;
    this.continueReturnButton = continueReturnButton;
    this.editReturnButton = editReturnButton;
    this.imageLayout = imageLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContinueRefundidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContinueRefundidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, if any, only provides layout parameters; the addView
    // below then attaches the view when requested.
    View root = inflater.inflate(R.layout.item_continue_refundid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContinueRefundidBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run cancel, continue, edit, then image layout; id holds the current one so a break
      // reports exactly which child was absent.
      id = R.id.cancel_return_button;
      RelativeLayout cancelReturnButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelReturnButton == null) {
        break missingId;
      }

      id = R.id.continue_return_button;
      RelativeLayout continueReturnButton = ViewBindings.findChildViewById(rootView, id);
      if (continueReturnButton == null) {
        break missingId;
      }

      id = R.id.edit_return_button;
      RelativeLayout editReturnButton = ViewBindings.findChildViewById(rootView, id);
      if (editReturnButton == null) {
        break missingId;
      }

      id = R.id.image_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching getRoot's return type, or this cast throws
      // ClassCastException.
      return new ItemContinueRefundidBinding((LinearLayout) rootView, cancelReturnButton,
          continueReturnButton, editReturnButton, imageLayout);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
