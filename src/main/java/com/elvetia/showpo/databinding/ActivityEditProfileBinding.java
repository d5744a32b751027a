/*
 * Gives typed access to the root and the named views of the edit-profile layout, so callers can
 * use them without their own lookups or null checks. Either inflate overload inflates
 * R.layout.activity_edit_profile and passes the new root to bind. bind searches the tree for each
 * required id in a fixed order, then either builds the object through the private constructor or
 * throws on the first id it cannot find. Instances hold no state beyond these final references,
 * all fixed at construction.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.mindorks.editdrawabletext.EditDrawableText;
import com.elvetia.showpo.R;

public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout at the fragmentContainer
   * step. A root of another type therefore fails there with ClassCastException, unless an earlier
   * id was already missing and the missing-view exception came first.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final EditText birthDate;

  @NonNull
  public final TextInputLayout birthDateLayout;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final LinearLayout confirmPasswordError;

  @NonNull
  public final TextView confirmPasswordErrorText;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final LinearLayout currentPasswordError;

  @NonNull
  public final TextView currentPasswordErrorText;

  @NonNull
  public final TextView dialCode;

  @NonNull
  public final EditText email;

  /**
   * A RelativeLayout, while the other error containers here are LinearLayouts; the element at this
   * id in the layout has to match whichever type is declared here.
   */
  @NonNull
  public final RelativeLayout emailError;

  @NonNull
  public final TextView emailErrorText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final LinearLayout firstNameError;

  @NonNull
  public final TextView firstNameErrorText;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final ImageView flag;

  /**
   * Not searched for by id: bind assigns the root view itself to this field, so fragmentContainer
   * and rootView always refer to the same object.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final LinearLayout lastNameError;

  @NonNull
  public final TextView lastNameErrorText;

  @NonNull
  public final TextInputLayout lastNameLayout;

  /**
   * Declared as EditDrawableText rather than EditText, so the view at R.id.mobile must be that
   * class or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final EditDrawableText mobile;

  @NonNull
  public final LinearLayout mobileError;

  @NonNull
  public final TextView mobileErrorText;

  @NonNull
  public final TextInputLayout mobileLayout;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final LinearLayout newPasswordError;

  @NonNull
  public final TextView newPasswordErrorText;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  @NonNull
  public final EditText oldPassword;

  @NonNull
  public final TextInputLayout oldPasswordLayout;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final RelativeLayout tabs;

  /**
   * This is the appcompat Toolbar, not android.widget.Toolbar, so the layout must use the androidx
   * class at this id or bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarLogo;

  @NonNull
  public final TextView updateBtn;

  @NonNull
  public final RelativeLayout view;

  private ActivityEditProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView backToolbar,
      @NonNull EditText birthDate, @NonNull TextInputLayout birthDateLayout,
      @NonNull EditText confirmPassword, @NonNull LinearLayout confirmPasswordError,
      @NonNull TextView confirmPasswordErrorText, @NonNull TextInputLayout confirmPasswordLayout,
      @NonNull LinearLayout currentPasswordError, @NonNull TextView currentPasswordErrorText,
      @NonNull TextView dialCode, @NonNull EditText email, @NonNull RelativeLayout emailError,
      @NonNull TextView emailErrorText, @NonNull TextInputLayout emailLayout,
      @NonNull EditText firstName, @NonNull LinearLayout firstNameError,
      @NonNull TextView firstNameErrorText, @NonNull TextInputLayout firstNameLayout,
      @NonNull ImageView flag, @NonNull LinearLayout fragmentContainer, @NonNull EditText lastName,
      @NonNull LinearLayout lastNameError, @NonNull TextView lastNameErrorText,
      @NonNull TextInputLayout lastNameLayout, @NonNull EditDrawableText mobile,
      @NonNull LinearLayout mobileError, @NonNull TextView mobileErrorText,
      @NonNull TextInputLayout mobileLayout, @NonNull EditText newPassword,
      @NonNull LinearLayout newPasswordError, @NonNull TextView newPasswordErrorText,
      @NonNull TextInputLayout newPasswordLayout, @NonNull EditText oldPassword,
      @NonNull TextInputLayout oldPasswordLayout, @NonNull Spinner spinner,
      @NonNull RelativeLayout tabs, @NonNull Toolbar toolbar, @NonNull TextView toolbarLogo,
      @NonNull TextView updateBtn, @NonNull RelativeLayout view) {
    this.rootView = rootView;
    this.backToolbar = backToolbar;
    this.birthDate = birthDate;
    this.birthDateLayout = birthDateLayout;
    this.confirmPassword = confirmPassword;
    this.confirmPasswordError = confirmPasswordError;
    this.confirmPasswordErrorText = confirmPasswordErrorText;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.currentPasswordError = currentPasswordError;
    this.currentPasswordErrorText = currentPasswordErrorText;
    this.dialCode = dialCode;
    this.email = email;
    this.emailError = emailError;
    this.emailErrorText = emailErrorText;
    this.emailLayout = emailLayout;
    this.firstName = firstName;
    this.firstNameError = firstNameError;
    this.firstNameErrorText = firstNameErrorText;
    this.firstNameLayout = firstNameLayout;
    this.flag = flag;
    this.fragmentContainer = fragmentContainer;
    this.lastName = lastName;
    this.lastNameError = lastNameError;
    this.lastNameErrorText = lastNameErrorText;
    this.lastNameLayout = lastNameLayout;
    this.mobile = mobile;
    this.mobileError = mobileError;
    this.mobileErrorText = mobileErrorText;
    this.mobileLayout = mobileLayout;
    this.newPassword = newPassword;
    this.newPasswordError = newPasswordError;
    this.newPasswordErrorText = newPasswordErrorText;
    this.newPasswordLayout = newPasswordLayout;
    this.oldPassword = oldPassword;
    this.oldPasswordLayout = oldPasswordLayout;
    this.spinner = spinner;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
    this.updateBtn = updateBtn;
    this.view = view;
  }

  /**
   * Returns the same object as fragmentContainer; the LinearLayout return type spares callers a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the root element have no container
   * to be resolved against; use the three-argument form when a parent is known.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater with attachToRoot false, so it only supplies layout
   * parameters. Attaching is done afterwards with addView, so bind still receives the inflated
   * root rather than the parent. Because addView is called on parent directly, attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one from inflate, and builds a new binding on
   * each call; it either returns with all views present or throws, never a partly filled object.
   */
  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block
    // with its id, which is reported in the exception below.
    int id;
    // The labelled block lets any failed check jump straight to the error path while id still
    // holds the id that failed. For example, if both email and mobile were absent, email is
    // checked first, so email is the one reported.
    missingId: {
      id = R.id.back_toolbar;
      // ViewBindings.findChildViewById searches the children of rootView and returns null when
      // nothing matches. Its generic result is cast to the declared local type, so a view of the
      // wrong class throws ClassCastException here instead of reaching the missing-id path.
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.birth_date;
      EditText birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.birth_date_layout;
      TextInputLayout birthDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthDateLayout == null) {
        break missingId;
      }

      id = R.id.confirm_password;
      EditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.confirm_password_error;
      LinearLayout confirmPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordError == null) {
        break missingId;
      }

      id = R.id.confirm_password_error_text;
      TextView confirmPasswordErrorText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordErrorText == null) {
        break missingId;
      }

      id = R.id.confirm_password_layout;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.current_password_error;
      LinearLayout currentPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordError == null) {
        break missingId;
      }

      id = R.id.current_password_error_text;
      TextView currentPasswordErrorText = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordErrorText == null) {
        break missingId;
      }

      id = R.id.dial_code;
      TextView dialCode = ViewBindings.findChildViewById(rootView, id);
      if (dialCode == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_error;
      RelativeLayout emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.email_error_text;
      TextView emailErrorText = ViewBindings.findChildViewById(rootView, id);
      if (emailErrorText == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.first_name_error;
      LinearLayout firstNameError = ViewBindings.findChildViewById(rootView, id);
      if (firstNameError == null) {
        break missingId;
      }

      id = R.id.first_name_error_text;
      TextView firstNameErrorText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameErrorText == null) {
        break missingId;
      }

      id = R.id.first_name_layout;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      // The lookup helper looks only at rootView's descendants, so the root is taken by a cast
      // instead of a search. This is also where a root that is not a LinearLayout first fails with
      // ClassCastException.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.last_name_error;
      LinearLayout lastNameError = ViewBindings.findChildViewById(rootView, id);
      if (lastNameError == null) {
        break missingId;
      }

      id = R.id.last_name_error_text;
      TextView lastNameErrorText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameErrorText == null) {
        break missingId;
      }

      id = R.id.last_name_layout;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.mobile;
      EditDrawableText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.mobile_error;
      LinearLayout mobileError = ViewBindings.findChildViewById(rootView, id);
      if (mobileError == null) {
        break missingId;
      }

      id = R.id.mobile_error_text;
      TextView mobileErrorText = ViewBindings.findChildViewById(rootView, id);
      if (mobileErrorText == null) {
        break missingId;
      }

      id = R.id.mobile_layout;
      TextInputLayout mobileLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileLayout == null) {
        break missingId;
      }

      id = R.id.new_password;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.new_password_error;
      LinearLayout newPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordError == null) {
        break missingId;
      }

      id = R.id.new_password_error_text;
      TextView newPasswordErrorText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordErrorText == null) {
        break missingId;
      }

      id = R.id.new_password_layout;
      TextInputLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.old_password;
      EditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.old_password_layout;
      TextInputLayout oldPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tabs;
      RelativeLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      TextView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.updateBtn;
      TextView updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      id = R.id.view;
      RelativeLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root goes in twice, once as rootView and
      // once as fragmentContainer.
      return new ActivityEditProfileBinding((LinearLayout) rootView, backToolbar, birthDate,
          birthDateLayout, confirmPassword, confirmPasswordError, confirmPasswordErrorText,
          confirmPasswordLayout, currentPasswordError, currentPasswordErrorText, dialCode, email,
          emailError, emailErrorText, emailLayout, firstName, firstNameError, firstNameErrorText,
          firstNameLayout, flag, fragmentContainer, lastName, lastNameError, lastNameErrorText,
          lastNameLayout, mobile, mobileError, mobileErrorText, mobileLayout, newPassword,
          newPasswordError, newPasswordErrorText, newPasswordLayout, oldPassword, oldPasswordLayout,
          spinner, tabs, toolbar, toolbarLogo, updateBtn, view);
    }
    // Turns the numeric id of the first missing view into its resource name, such as one ending in
    // id/email, so the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception at bind time, so a broken layout fails at once instead of leaving a
    // null field to be hit later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
