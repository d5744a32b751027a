/*
 * Binds the picture_bottom_sheet layout to typed fields. Its root is a LinearLayout, also exposed
 * as mainLayout. It has four children found by id in this order: payment_selection,
 * scroll_view_dialog, take_photo and upload_photo. Both inflate overloads inflate detached,
 * optionally add the view to the parent, and pass the root to bind. bind constructs the object
 * only when every child exists; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class PictureBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  
  public final LinearLayout mainLayout;

  @NonNull
  
  public final LinearLayout paymentSelection;

  @NonNull
  
  public final ScrollView scrollViewDialog;

  @NonNull
  
  public final TextView takePhoto;

  @NonNull
  
  public final TextView uploadPhoto;

  private PictureBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull LinearLayout paymentSelection,
      @NonNull ScrollView scrollViewDialog, @NonNull TextView takePhoto,
      @NonNull TextView uploadPhoto) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.paymentSelection = paymentSelection;
    this.scrollViewDialog = scrollViewDialog;
    this.takePhoto = takePhoto;
    this.uploadPhoto = uploadPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off here and done by addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.picture_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root before any lookup makes a non-LinearLayout root fail with
      // ClassCastException, even when children are also missing.
      LinearLayout mainLayout = (LinearLayout) rootView;

      // id holds the current lookup's id, so after a break it names the view that was not found.
      id = R.id.payment_selection;
      LinearLayout paymentSelection = ViewBindings.findChildViewById(rootView, id);
      if (paymentSelection == null) {
        break missingId;
      }

      id = R.id.scroll_view_dialog;
      ScrollView scrollViewDialog = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewDialog == null) {
        break missingId;
      }

      id = R.id.take_photo;
      TextView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.upload_photo;
      TextView uploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhoto == null) {
        break missingId;
      }

      // Reached only after all four lookups returned a view.
      return new PictureBottomSheetBinding((LinearLayout) rootView, mainLayout, paymentSelection,
          scrollViewDialog, takePhoto, uploadPhoto);
    }
    // Resolves the int id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
