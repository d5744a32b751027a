/*
 * Binds the update bottom sheet layout. inflate builds R.layout.bottom_sheet_update, and bind
 * collects six children by id plus the root, which is also exposed as bottomSheetLayout. A missing
 * child stops the lookups and throws NullPointerException naming it, so a returned binding holds
 * each looked-up view non-null.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class BottomSheetUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomSheetLayout;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final TextView skipLater;

  @NonNull
  public final TextView updateNow;

  /**
   * Only bind calls this, so the argument order must match the call at the end of bind.
   */
  private BottomSheetUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomSheetLayout, @NonNull RelativeLayout dialogLayout,
      @NonNull ImageView image, @NonNull TextView line1, @NonNull TextView line2,
      @NonNull TextView skipLater, @NonNull TextView updateNow) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.dialogLayout = dialogLayout;
    this.image = image;
    this.line1 = line1;
    this.line2 = line2;
    this.skipLater = skipLater;
    this.updateNow = updateNow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attachment is done next and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root doubles as bottomSheetLayout. A root of another class throws ClassCastException
      // here, before any id is checked.
      RelativeLayout bottomSheetLayout = (RelativeLayout) rootView;

      // Setting id before each lookup keeps it pointing at the view that failed. If dialog_layout
      // and image are found but line1 is not, the message names line1.
      id = R.id.dialog_layout;
      RelativeLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      id = R.id.skip_later;
      TextView skipLater = ViewBindings.findChildViewById(rootView, id);
      if (skipLater == null) {
        break missingId;
      }

      id = R.id.update_now;
      TextView updateNow = ViewBindings.findChildViewById(rootView, id);
      if (updateNow == null) {
        break missingId;
      }

      return new BottomSheetUpdateBinding((RelativeLayout) rootView, bottomSheetLayout, dialogLayout,
          image, line1, line2, skipLater, updateNow);
    }
    // Only a break reaches here, and getResourceName gives the readable name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
