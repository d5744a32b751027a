/*
 * Binds the see-similar dialog layout, which has a RelativeLayout root, to four typed child views.
 * inflate creates the view tree from the layout resource and hands its root to bind. bind looks up
 * close, dismiss, image and see_similar_dialog in that order and returns a holder of final
 * references, or throws an exception naming the first id it could not find.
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

public final class DialogSeeSimilarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout close;

  @NonNull
  public final TextView dismiss;

  /**
   * Despite its name, this is bound as a RelativeLayout container rather than an ImageView.
   */
  @NonNull
  public final RelativeLayout image;

  @NonNull
  public final ImageView seeSimilarDialog;

  /**
   * Reached only from bind, once all four children are known to be non-null.
   */
  private DialogSeeSimilarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout close, @NonNull TextView dismiss, @NonNull RelativeLayout image,
      @NonNull ImageView seeSimilarDialog) {
    this.rootView = rootView;
    this.close = close;
    this.dismiss = dismiss;
    this.image = image;
    this.seeSimilarDialog = seeSimilarDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeeSimilarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  /**
   * parent.addView is called only when attachToParent is true, so that combination needs a
   * non-null parent. Inflation itself never attaches, because false is always passed to the
   * inflater.
   */
  @NonNull
  public static DialogSeeSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_see_similar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root has to be a RelativeLayout, because it is cast when the holder is built.
   */
  @NonNull
  public static DialogSeeSimilarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      // The lookup result is cast through its declared type, so a view whose id matches but whose
      // class differs throws ClassCastException at this point.
      RelativeLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dismiss;
      TextView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.image;
      RelativeLayout image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Example: if only this view is missing, the first three checks pass, id is left at
      // R.id.see_similar_dialog, and the thrown message names that id.
      id = R.id.see_similar_dialog;
      ImageView seeSimilarDialog = ViewBindings.findChildViewById(rootView, id);
      if (seeSimilarDialog == null) {
        break missingId;
      }

      return new DialogSeeSimilarBinding((RelativeLayout) rootView, close, dismiss, image,
          seeSimilarDialog);
    }
    // getResourceName converts the int id of the failed lookup into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
