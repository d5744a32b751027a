/*
 * Binds the item_bridal_email layout, a LinearLayout root holding EditText, TextInputLayout,
 * Spinner, RelativeLayout and TextView children, to one object whose public final fields point at
 * each view. inflate creates the tree, may attach it to a parent, and passes the root to bind.
 * bind looks up eighteen children by id in a fixed order and stops at the first one that is
 * absent, throwing with that id's resource name; the object is built only when every lookup
 * succeeds. The fields are set once in the private constructor, so a binding stays tied to the
 * views it was bound to.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.elvetia.showpo.R;

public final class ItemBridalEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout button;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final EditText date;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final EditText email;

  @NonNull
  public final RelativeLayout emailError;

  @NonNull
  public final TextView emailErrorText;

  /**
   * Typed as the material TextInputLayout, so the view under R.id.email_layout must be that class
   * or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final EditText name;

  @NonNull
  public final RelativeLayout nameError;

  @NonNull
  public final TextView nameErrorText;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final RelativeLayout spinnerLayout;

  @NonNull
  public final TextView titleDate;

  @NonNull
  public final TextView titleSpinner;

  /**
   * Each argument is stored as given; bind is the only caller shown, and it passes the views only
   * after every lookup has returned non-null.
   */
  private ItemBridalEmailBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout button,
      @NonNull TextView buttonText, @NonNull EditText date, @NonNull RelativeLayout dateLayout,
      @NonNull EditText email, @NonNull RelativeLayout emailError,
      @NonNull TextView emailErrorText, @NonNull TextInputLayout emailLayout,
      @NonNull TextView line1, @NonNull TextView line2, @NonNull EditText name,
      @NonNull RelativeLayout nameError, @NonNull TextView nameErrorText,
      @NonNull TextInputLayout nameLayout, @NonNull Spinner spinner,
      @NonNull RelativeLayout spinnerLayout, @NonNull TextView titleDate,
      @NonNull TextView titleSpinner) {
    this.rootView = rootView;
    this.button = button;
    this.buttonText = buttonText;
    this.date = date;
    this.dateLayout = dateLayout;
    this.email = email;
    this.emailError = emailError;
    this.emailErrorText = emailErrorText;
    this.emailLayout = emailLayout;
    this.line1 = line1;
    this.line2 = line2;
    this.name = name;
    this.nameError = nameError;
    this.nameErrorText = nameErrorText;
    this.nameLayout = nameLayout;
    this.spinner = spinner;
    this.spinnerLayout = spinnerLayout;
    this.titleDate = titleDate;
    this.titleSpinner = titleSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no container to build layout params from, so the
   * layout_ attributes on the root element are not applied.
   */
  @NonNull
  public static ItemBridalEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBridalEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attachToParent is true, so inflate returns this layout's
    // root rather than the parent; addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bridal_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBridalEmailBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      // Lookups follow declaration order, so if button and spinner were both missing, only button
      // would be reported, since the first null breaks out.
      id = R.id.button;
      RelativeLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.date;
      EditText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_layout;
      RelativeLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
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

      // findChildViewById is generic, so the TextInputLayout type is enforced only by the cast on
      // assignment; a view of another type under this id throws ClassCastException and does not
      // break out.
      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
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

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_error;
      RelativeLayout nameError = ViewBindings.findChildViewById(rootView, id);
      if (nameError == null) {
        break missingId;
      }

      id = R.id.name_error_text;
      TextView nameErrorText = ViewBindings.findChildViewById(rootView, id);
      if (nameErrorText == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      RelativeLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.title_date;
      TextView titleDate = ViewBindings.findChildViewById(rootView, id);
      if (titleDate == null) {
        break missingId;
      }

      id = R.id.title_spinner;
      TextView titleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (titleSpinner == null) {
        break missingId;
      }

      // The root cast comes after all eighteen lookups, so a missing child is reported before a
      // wrong root type could surface.
      return new ItemBridalEmailBinding((LinearLayout) rootView, button, buttonText, date,
          dateLayout, email, emailError, emailErrorText, emailLayout, line1, line2, name, nameError,
          nameErrorText, nameLayout, spinner, spinnerLayout, titleDate, titleSpinner);
    }
    // For example, if every child up to email_layout is found but line1 is not, id is R.id.line1
    // here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
