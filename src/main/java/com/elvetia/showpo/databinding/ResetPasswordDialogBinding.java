/*
 * Gives typed references into an inflated reset_password_dialog tree. It exposes two EditTexts,
 * new_password and confirm_new_password, each paired by name with an error TextView, plus a close
 * ImageView, an update_password TextView, and the RelativeLayout root, which is also exposed as
 * dialogLayout. inflate creates the tree and hands its root to bind. bind looks up each child by
 * id and either returns a complete binding or throws.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ResetPasswordDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final EditText confirmNewPassword;

  @NonNull
  public final TextView confirmNewPasswordError;

  /**
   * This is an alias of the root rather than a looked-up child, so it is always present once the
   * cast in bind succeeds.
   */
  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final TextView newPasswordError;

  @NonNull
  public final TextView updatePassword;

  private ResetPasswordDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeDialog, @NonNull EditText confirmNewPassword,
      @NonNull TextView confirmNewPasswordError, @NonNull RelativeLayout dialogLayout,
      @NonNull EditText newPassword, @NonNull TextView newPasswordError,
      @NonNull TextView updatePassword) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.confirmNewPassword = confirmNewPassword;
    this.confirmNewPasswordError = confirmNewPasswordError;
    this.dialogLayout = dialogLayout;
    this.newPassword = newPassword;
    this.newPasswordError = newPasswordError;
    this.updatePassword = updatePassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because otherwise addView is called on
   * it.
   */
  @NonNull
  public static ResetPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reset_password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.confirm_new_password;
      EditText confirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPassword == null) {
        break missingId;
      }

      id = R.id.confirm_new_password_error;
      TextView confirmNewPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordError == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A non-RelativeLayout root is noticed only after
      // close_dialog, confirm_new_password and confirm_new_password_error have been found; if one
      // of those is absent, the missing-view error is thrown instead.
      RelativeLayout dialogLayout = (RelativeLayout) rootView;

      id = R.id.new_password;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.new_password_error;
      TextView newPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordError == null) {
        break missingId;
      }

      // update_password is the sixth and last lookup. If, say, new_password_error and
      // update_password are both absent, id still holds new_password_error when the block is left,
      // so only that name reaches the message.
      id = R.id.update_password;
      TextView updatePassword = ViewBindings.findChildViewById(rootView, id);
      if (updatePassword == null) {
        break missingId;
      }

      return new ResetPasswordDialogBinding((RelativeLayout) rootView, closeDialog,
          confirmNewPassword, confirmNewPasswordError, dialogLayout, newPassword, newPasswordError,
          updatePassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
