/*
 * Binds the refund-information dialog layout, which has a LinearLayout root, to a checkout text
 * and a close image. inflate builds the view tree from the layout resource and passes its root to
 * bind. bind resolves the two ids in order and returns an immutable holder, or throws an exception
 * naming the first id it could not find.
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

public final class DialogWhatIsRefundidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkout;

  @NonNull
  public final ImageView close;

  /**
   * Private; only bind creates instances, and only after both lookups succeed.
   */
  private DialogWhatIsRefundidBinding(@NonNull LinearLayout rootView, @NonNull TextView checkout,
      @NonNull ImageView close) {
    this.rootView = rootView;
    this.checkout = checkout;
    this.close = close;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhatIsRefundidBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true calls parent.addView after inflation, so parent must be non-null in that
   * case.
   */
  @NonNull
  public static DialogWhatIsRefundidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_what_is_refundid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a LinearLayout root containing both ids. A root of another class fails only at the
   * final cast.
   */
  @NonNull
  public static DialogWhatIsRefundidBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.checkout;
      TextView checkout = ViewBindings.findChildViewById(rootView, id);
      if (checkout == null) {
        break missingId;
      }

      id = R.id.close;
      // Example: if checkout is found but close is not, id holds R.id.close when the break runs,
      // and the error names that id.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      return new DialogWhatIsRefundidBinding((LinearLayout) rootView, checkout, close);
    }
    // id is the last one assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
