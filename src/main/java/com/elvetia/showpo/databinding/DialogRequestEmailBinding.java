/*
 * Binds the email-request dialog layout, which has a LinearLayout root, to its title, its two
 * action texts and its EditText. inflate builds the view tree from the layout resource and passes
 * its root to bind. bind checks the four ids in sequence and returns an immutable holder, or
 * throws an exception naming the first id that was absent.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class DialogRequestEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogOk;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Input field. The binding only holds the reference; reading and validating the text is left to
   * the caller.
   */
  @NonNull
  public final EditText email;

  /**
   * Private; bind is the only caller, and it passes only views that were found.
   */
  private DialogRequestEmailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogCancel, @NonNull TextView dialogOk, @NonNull TextView dialogTitle,
      @NonNull EditText email) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogOk = dialogOk;
    this.dialogTitle = dialogTitle;
    this.email = email;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used during inflation only for layout params. addView runs afterwards, so a true
   * flag needs a non-null parent.
   */
  @NonNull
  public static DialogRequestEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_request_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root that contains all four ids below. A root of another class passes
   * the lookups but fails at the final cast.
   */
  @NonNull
  public static DialogRequestEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      TextView dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.email;
      // The assignment casts to EditText, so a view with this id but another class fails here with
      // ClassCastException rather than the missing-view error.
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      return new DialogRequestEmailBinding((LinearLayout) rootView, dialogCancel, dialogOk,
          dialogTitle, email);
    }
    // Only a break reaches this line, so the message always names the id checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
