/*
 * Binds the tracking-login dialog layout, which has a LinearLayout root, to its checkout and
 * not-now texts, its message text and its close image. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind resolves the four ids in order and either
 * returns an immutable holder or throws an exception naming the first id it could not find.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class DialogTrackingLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkout;

  /**
   * Here close is bound as an ImageView, so a layout that gives this id to another kind of view
   * fails at the cast in bind.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final TextView notNow;

  /**
   * Private; bind is the only caller, and it passes only views it has found.
   */
  private DialogTrackingLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView checkout,
      @NonNull ImageView close, @NonNull TextView dialogText, @NonNull TextView notNow) {
    this.rootView = rootView;
    this.checkout = checkout;
    this.close = close;
    this.dialogText = dialogText;
    this.notNow = notNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackingLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the root itself; addView does that afterwards, which requires a
   * non-null parent.
   */
  @NonNull
  public static DialogTrackingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tracking_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root holding all four ids. A root of another class fails only at the
   * final cast.
   */
  @NonNull
  public static DialogTrackingLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.checkout;
      TextView checkout = ViewBindings.findChildViewById(rootView, id);
      if (checkout == null) {
        break missingId;
      }

      id = R.id.close;
      // The assignment casts to ImageView, so a matching id on another view class throws
      // ClassCastException instead of the missing-view error.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      // Example: if not_now is the only missing view, the three earlier checks pass, id is left at
      // R.id.not_now, and that name appears in the message.
      id = R.id.not_now;
      TextView notNow = ViewBindings.findChildViewById(rootView, id);
      if (notNow == null) {
        break missingId;
      }

      return new DialogTrackingLoginBinding((LinearLayout) rootView, checkout, close, dialogText,
          notNow);
    }
    // This line runs only after a break, so id identifies the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
