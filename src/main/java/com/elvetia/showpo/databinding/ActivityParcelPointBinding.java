/*
 * Builds typed references for a form layout with a LinearLayout root. Its views include two tab
 * layouts, each with a line view, a query EditText, and first name, last name and phone inputs,
 * each paired with an error container and an error text. The inflate overloads build the tree, and
 * bind resolves twenty-one descendants, then passes them with the root to the private constructor.
 * Any lookup that finds nothing sends control to one shared exit that throws with the missing
 * resource's name. Callers read and drive these public final fields, and the binding holds no
 * logic of its own.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ActivityParcelPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, like clickAndCollectLine, so no widget-specific methods are exposed
   * without a cast.
   */
  @NonNull
  public final View auPostLine;

  @NonNull
  public final RelativeLayout auPostTab;

  @NonNull
  public final LinearLayout aupostPickupLocationLayout;

  @NonNull
  public final RelativeLayout cancel;

  @NonNull
  public final View clickAndCollectLine;

  @NonNull
  public final RelativeLayout clickAndCollectTab;

  @NonNull
  public final ImageView findLocation;

  /**
   * firstName, lastName and phone are EditTexts. Each has a LinearLayout error container and a
   * TextView error text, which bind looks up right after it.
   */
  @NonNull
  public final EditText firstName;

  @NonNull
  public final LinearLayout firstNameError;

  @NonNull
  public final TextView firstNameErrorText;

  /**
   * This is not a child: bind assigns the root LinearLayout here, so this field and getRoot return
   * the same object.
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
  public final EditText phone;

  @NonNull
  public final LinearLayout phoneError;

  @NonNull
  public final TextView phoneErrorText;

  @NonNull
  public final LinearLayout pickupLocationLayout;

  @NonNull
  public final EditText queryText;

  @NonNull
  public final ImageView searchLocation;

  /**
   * Under the id toolbar this is a RelativeLayout, not a Toolbar widget, and the cast in bind
   * depends on that.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The constructor is private. bind is its only caller and has already checked every argument for
   * null.
   */
  private ActivityParcelPointBinding(@NonNull LinearLayout rootView, @NonNull View auPostLine,
      @NonNull RelativeLayout auPostTab, @NonNull LinearLayout aupostPickupLocationLayout,
      @NonNull RelativeLayout cancel, @NonNull View clickAndCollectLine,
      @NonNull RelativeLayout clickAndCollectTab, @NonNull ImageView findLocation,
      @NonNull EditText firstName, @NonNull LinearLayout firstNameError,
      @NonNull TextView firstNameErrorText, @NonNull LinearLayout fragmentContainer,
      @NonNull EditText lastName, @NonNull LinearLayout lastNameError,
      @NonNull TextView lastNameErrorText, @NonNull EditText phone,
      @NonNull LinearLayout phoneError, @NonNull TextView phoneErrorText,
      @NonNull LinearLayout pickupLocationLayout, @NonNull EditText queryText,
      @NonNull ImageView searchLocation, @NonNull RelativeLayout toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.auPostLine = auPostLine;
    this.auPostTab = auPostTab;
    this.aupostPickupLocationLayout = aupostPickupLocationLayout;
    this.cancel = cancel;
    this.clickAndCollectLine = clickAndCollectLine;
    this.clickAndCollectTab = clickAndCollectTab;
    this.findLocation = findLocation;
    this.firstName = firstName;
    this.firstNameError = firstNameError;
    this.firstNameErrorText = firstNameErrorText;
    this.fragmentContainer = fragmentContainer;
    this.lastName = lastName;
    this.lastNameError = lastNameError;
    this.lastNameErrorText = lastNameErrorText;
    this.phone = phone;
    this.phoneError = phoneError;
    this.phoneErrorText = phoneErrorText;
    this.pickupLocationLayout = pickupLocationLayout;
    this.queryText = queryText;
    this.searchLocation = searchLocation;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParcelPointBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParcelPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root, which bind needs. A true
    // attachToParent then adds that root to the parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_parcel_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParcelPointBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names exactly the view that was
    // absent, and the lookups after that one are never attempted.
    missingId: {
      // Lookups run in alphabetical order of id name, with the root-based fragmentContainer placed
      // where its name falls. The first missing id reported is therefore the alphabetically
      // earliest one.
      id = R.id.au_post_line;
      // The generic lookup casts its result to the declared type at this assignment. A layout view
      // of the wrong class throws ClassCastException rather than reaching the missing-id path.
      View auPostLine = ViewBindings.findChildViewById(rootView, id);
      if (auPostLine == null) {
        break missingId;
      }

      id = R.id.au_post_tab;
      RelativeLayout auPostTab = ViewBindings.findChildViewById(rootView, id);
      if (auPostTab == null) {
        break missingId;
      }

      id = R.id.aupost_pickup_location_layout;
      LinearLayout aupostPickupLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (aupostPickupLocationLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      RelativeLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.click_and_collect_line;
      View clickAndCollectLine = ViewBindings.findChildViewById(rootView, id);
      if (clickAndCollectLine == null) {
        break missingId;
      }

      id = R.id.click_and_collect_tab;
      RelativeLayout clickAndCollectTab = ViewBindings.findChildViewById(rootView, id);
      if (clickAndCollectTab == null) {
        break missingId;
      }

      id = R.id.find_location;
      ImageView findLocation = ViewBindings.findChildViewById(rootView, id);
      if (findLocation == null) {
        break missingId;
      }

      // Each of the three inputs follows the same pattern: the input, then its error container,
      // then its error text. A missing error view is reported only once its input has been found.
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

      // This is the root LinearLayout itself, taken without a lookup. A root of another type
      // throws ClassCastException here.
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

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_error;
      LinearLayout phoneError = ViewBindings.findChildViewById(rootView, id);
      if (phoneError == null) {
        break missingId;
      }

      id = R.id.phone_error_text;
      TextView phoneErrorText = ViewBindings.findChildViewById(rootView, id);
      if (phoneErrorText == null) {
        break missingId;
      }

      id = R.id.pickup_location_layout;
      LinearLayout pickupLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickupLocationLayout == null) {
        break missingId;
      }

      id = R.id.query_text;
      EditText queryText = ViewBindings.findChildViewById(rootView, id);
      if (queryText == null) {
        break missingId;
      }

      id = R.id.search_location;
      ImageView searchLocation = ViewBindings.findChildViewById(rootView, id);
      if (searchLocation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // All twenty-one lookups succeeded, so every field is non-null. rootView is passed both as
      // the root and as fragmentContainer.
      return new ActivityParcelPointBinding((LinearLayout) rootView, auPostLine, auPostTab,
          aupostPickupLocationLayout, cancel, clickAndCollectLine, clickAndCollectTab, findLocation,
          firstName, firstNameError, firstNameErrorText, fragmentContainer, lastName, lastNameError,
          lastNameErrorText, phone, phoneError, phoneErrorText, pickupLocationLayout, queryText,
          searchLocation, toolbar, toolbarTitle);
    }
    // The message names the resource, for example "Missing required view with ID:
    // com.elvetia.showpo:id/phone_error_text", so the layout entry to restore can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException signals that the layout no longer matches this binding, and no
    // partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
