/*
 * Binds the onboarding dialog layout, which has a RelativeLayout root, to six typed child views.
 * inflate builds the view tree from the layout resource and passes its root to bind. bind resolves
 * the ids one after another and either returns a holder of final fields or throws an exception
 * naming the first id it did not find.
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

/**
 * Instances are immutable. Each field is assigned once in the private constructor and never
 * reassigned, so the references stay valid as long as the binding is held.
 */
public final class DialogQvOnboardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout close;

  @NonNull
  public final TextView dismiss;

  @NonNull
  public final RelativeLayout image;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView seeSimilarDialog;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, after all six lookups have succeeded.
   */
  private DialogQvOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout close, @NonNull TextView dismiss, @NonNull RelativeLayout image,
      @NonNull ImageView imageIcon, @NonNull ImageView seeSimilarDialog, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.dismiss = dismiss;
    this.image = image;
    this.imageIcon = imageIcon;
    this.seeSimilarDialog = seeSimilarDialog;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQvOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  /**
   * Attachment happens after inflation through parent.addView, so attachToParent set to true with
   * a null parent fails at that call.
   */
  @NonNull
  public static DialogQvOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_qv_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. Otherwise the cast at the end throws ClassCastException,
   * even after all six children were found.
   */
  @NonNull
  public static DialogQvOnboardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      // Each lookup searches the root's descendants. The declared local type makes the result
      // cast, so a view with the right id but the wrong class throws ClassCastException rather
      // than being treated as missing.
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

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.see_similar_dialog;
      ImageView seeSimilarDialog = ViewBindings.findChildViewById(rootView, id);
      if (seeSimilarDialog == null) {
        break missingId;
      }

      // The order of the checks only decides which id the error names. Example: if both image and
      // title are missing, the message names image, because image is checked first and the break
      // skips the rest.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogQvOnboardingBinding((RelativeLayout) rootView, close, dismiss, image,
          imageIcon, seeSimilarDialog, title);
    }
    // id still holds the failed id here, because every break happens right after that id is
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
