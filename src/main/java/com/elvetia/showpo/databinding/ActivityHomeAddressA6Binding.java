/*
 * Binds the views of the activity_home_address_a6 layout to typed, non-null fields: a name,
 * address, city, state, region, postal code and mobile form with error rows, country and state
 * spinners, tabs and a toolbar. Callers use one of the inflate overloads, which inflate the layout
 * and pass its root to bind, or call bind directly on a view they already inflated. bind looks up
 * each required child by ID in a fixed order and hands them all to the private constructor, which
 * only stores them. The first ID that cannot be found stops the lookups and raises a
 * NullPointerException naming that resource, so no instance ever has an unset view.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.elvetia.showpo.R;

/**
 * Instances come only from bind, since the constructor is private, and bind constructs one only
 * after every lookup has returned a view. So every public field is non-null for the lifetime of
 * the binding, and callers can use the fields without null checks.
 */
public final class ActivityHomeAddressA6Binding implements ViewBinding {
  /**
   * Holds the exact view passed to bind, cast to LinearLayout, and is what getRoot returns. It is
   * the same object as fragmentContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addNewAddress;

  @NonNull
  public final EditText address;

  @NonNull
  public final EditText address2;

  @NonNull
  public final TextInputLayout address2FormLayout;

  @NonNull
  public final RelativeLayout addressError;

  @NonNull
  public final TextView addressErrorText;

  @NonNull
  public final TextInputLayout addressFormLayout;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final RelativeLayout cancel;

  @NonNull
  public final EditText city;

  @NonNull
  public final RelativeLayout cityError;

  @NonNull
  public final TextView cityErrorText;

  @NonNull
  public final LinearLayout cityLayout;

  @NonNull
  public final TextView countrySelected;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final RelativeLayout firstNameError;

  @NonNull
  public final TextView firstNameErrorText;

  @NonNull
  public final TextInputLayout firstNameLayout;

  /**
   * Not found by ID like the other fields: bind assigns the root view itself here. Reading
   * fragmentContainer and calling getRoot therefore give the same LinearLayout instance.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final RelativeLayout lastNameError;

  @NonNull
  public final TextView lastNameErrorText;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final RelativeLayout mobileError;

  @NonNull
  public final TextView mobileErrorText;

  @NonNull
  public final TextInputLayout mobileLayout;

  @NonNull
  public final RelativeLayout postalError;

  @NonNull
  public final TextView postalErrorText;

  @NonNull
  public final EditText postalcode;

  @NonNull
  public final LinearLayout postalcodeLayout;

  @NonNull
  public final AutoCompleteTextView regionAutocomplete;

  @NonNull
  public final LinearLayout regionAutocompleteLayout;

  @NonNull
  public final RelativeLayout regionError;

  @NonNull
  public final TextView regionErrorText;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView selectAddress;

  @NonNull
  public final EditText state;

  @NonNull
  public final RelativeLayout stateError;

  @NonNull
  public final TextView stateErrorText;

  @NonNull
  public final LinearLayout stateLayout;

  @NonNull
  public final RelativeLayout stateSelectError;

  @NonNull
  public final TextView stateSelectErrorText;

  @NonNull
  public final TextView stateSelected;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final LinearLayout stateSpinnerContainer;

  @NonNull
  public final RelativeLayout stateSpinnerContainer2;

  @NonNull
  public final LinearLayout tab1;

  @NonNull
  public final LinearLayout tab2;

  @NonNull
  public final TabHost tabHost;

  /**
   * bind finds this child by the framework ID android.R.id.tabcontent rather than by an app ID,
   * because TabHost setup looks for its content frame under that framework ID.
   */
  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Looked up by the framework ID android.R.id.tabs, which TabHost setup expects for its tab
   * strip. Renaming it to an app ID in the layout would make bind throw for this view.
   */
  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Called only from bind, with arguments in the same order as the field declarations. Many
   * parameters share a type: address and address2 are both EditText, and the error rows are all
   * RelativeLayout. Reordering parameters here or at the call in bind would compile but silently
   * swap views between fields.
   */
  private ActivityHomeAddressA6Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addNewAddress, @NonNull EditText address, @NonNull EditText address2,
      @NonNull TextInputLayout address2FormLayout, @NonNull RelativeLayout addressError,
      @NonNull TextView addressErrorText, @NonNull TextInputLayout addressFormLayout,
      @NonNull LinearLayout addressLayout, @NonNull RelativeLayout cancel, @NonNull EditText city,
      @NonNull RelativeLayout cityError, @NonNull TextView cityErrorText,
      @NonNull LinearLayout cityLayout, @NonNull TextView countrySelected,
      @NonNull Spinner countrySpinner, @NonNull EditText firstName,
      @NonNull RelativeLayout firstNameError, @NonNull TextView firstNameErrorText,
      @NonNull TextInputLayout firstNameLayout, @NonNull LinearLayout fragmentContainer,
      @NonNull EditText lastName, @NonNull RelativeLayout lastNameError,
      @NonNull TextView lastNameErrorText, @NonNull TextInputLayout lastNameLayout,
      @NonNull LinearLayout mainLayout, @NonNull EditText mobile,
      @NonNull RelativeLayout mobileError, @NonNull TextView mobileErrorText,
      @NonNull TextInputLayout mobileLayout, @NonNull RelativeLayout postalError,
      @NonNull TextView postalErrorText, @NonNull EditText postalcode,
      @NonNull LinearLayout postalcodeLayout, @NonNull AutoCompleteTextView regionAutocomplete,
      @NonNull LinearLayout regionAutocompleteLayout, @NonNull RelativeLayout regionError,
      @NonNull TextView regionErrorText, @NonNull TextView save,
      @NonNull TextView selectAddress, @NonNull EditText state,
      @NonNull RelativeLayout stateError, @NonNull TextView stateErrorText,
      @NonNull LinearLayout stateLayout, @NonNull RelativeLayout stateSelectError,
      @NonNull TextView stateSelectErrorText, @NonNull TextView stateSelected,
      @NonNull Spinner stateSpinner, @NonNull LinearLayout stateSpinnerContainer,
      @NonNull RelativeLayout stateSpinnerContainer2, @NonNull LinearLayout tab1,
      @NonNull LinearLayout tab2, @NonNull TabHost tabHost, @NonNull FrameLayout tabcontent,
      @NonNull TabWidget tabs, @NonNull RelativeLayout toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.addNewAddress = addNewAddress;
    this.address = address;
    this.address2 = address2;
    this.address2FormLayout = address2FormLayout;
    this.addressError = addressError;
    this.addressErrorText = addressErrorText;
    this.addressFormLayout = addressFormLayout;
    this.addressLayout = addressLayout;
    this.cancel = cancel;
    this.city = city;
    this.cityError = cityError;
    this.cityErrorText = cityErrorText;
    this.cityLayout = cityLayout;
    this.countrySelected = countrySelected;
    this.countrySpinner = countrySpinner;
    this.firstName = firstName;
    this.firstNameError = firstNameError;
    this.firstNameErrorText = firstNameErrorText;
    this.firstNameLayout = firstNameLayout;
    this.fragmentContainer = fragmentContainer;
    this.lastName = lastName;
    this.lastNameError = lastNameError;
    this.lastNameErrorText = lastNameErrorText;
    this.lastNameLayout = lastNameLayout;
    this.mainLayout = mainLayout;
    this.mobile = mobile;
    this.mobileError = mobileError;
    this.mobileErrorText = mobileErrorText;
    this.mobileLayout = mobileLayout;
    this.postalError = postalError;
    this.postalErrorText = postalErrorText;
    this.postalcode = postalcode;
    this.postalcodeLayout = postalcodeLayout;
    this.regionAutocomplete = regionAutocomplete;
    this.regionAutocompleteLayout = regionAutocompleteLayout;
    this.regionError = regionError;
    this.regionErrorText = regionErrorText;
    this.save = save;
    this.selectAddress = selectAddress;
    this.state = state;
    this.stateError = stateError;
    this.stateErrorText = stateErrorText;
    this.stateLayout = stateLayout;
    this.stateSelectError = stateSelectError;
    this.stateSelectErrorText = stateSelectErrorText;
    this.stateSelected = stateSelected;
    this.stateSpinner = stateSpinner;
    this.stateSpinnerContainer = stateSpinnerContainer;
    this.stateSpinnerContainer2 = stateSpinnerContainer2;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tabHost = tabHost;
    this.tabcontent = tabcontent;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the root LinearLayout that bind was given. This is the view an activity would pass to
   * setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attachToParent false. The layout's root is therefore returned
   * detached, and no parent supplies layout params for it.
   */
  @NonNull
  public static ActivityHomeAddressA6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the root is added
   * to it with addView. With parent null and attachToParent true, the call fails with a
   * NullPointerException before bind runs.
   */
  @NonNull
  public static ActivityHomeAddressA6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. With true,
    // LayoutInflater.inflate returns the parent rather than the layout's own root, and bind would
    // then be handed the wrong view. The parent is still passed so that the root gets layout
    // params generated from it.
    View root = inflater.inflate(R.layout.activity_home_address_a6, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps the result the same as inflating with attach true,
      // while root stays the layout's own top view.
      parent.addView(root);
    }
    // bind does the ID lookups. A layout missing any required view fails here, after the root may
    // already have been added to the parent.
    return bind(root);
  }

  /**
   * Looks up every required child of rootView in the order the fields are declared. It stops at
   * the first view it cannot find. Because rootView is cast to LinearLayout, it must be a
   * LinearLayout; any other type throws ClassCastException when the cast is reached.
   */
  @NonNull
  public static ActivityHomeAddressA6Binding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the ID that failed. The message
    // after the block then names exactly that view. For example, if address_error is absent, id
    // holds R.id.address_error when control reaches the throw.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the return, so control reaches
    // the throw only when some lookup returned null. When every view is found, the return inside
    // the block exits the method, and the code after the block never runs.
    missingId: {
      id = R.id.add_new_address;
      // findChildViewById searches the descendants of rootView for the ID and returns null when
      // none matches, which triggers the break. The result is typed by the variable it is assigned
      // to. A view that has the right ID but a different class therefore fails with
      // ClassCastException rather than with the missing-view error.
      RelativeLayout addNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (addNewAddress == null) {
        break missingId;
      }

      id = R.id.address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      // IDs use underscores that the field names drop, for example address_2 feeds address2.
      // Renaming an ID in the layout needs the matching change here.
      id = R.id.address_2;
      EditText address2 = ViewBindings.findChildViewById(rootView, id);
      if (address2 == null) {
        break missingId;
      }

      id = R.id.address_2_form_layout;
      TextInputLayout address2FormLayout = ViewBindings.findChildViewById(rootView, id);
      if (address2FormLayout == null) {
        break missingId;
      }

      id = R.id.address_error;
      RelativeLayout addressError = ViewBindings.findChildViewById(rootView, id);
      if (addressError == null) {
        break missingId;
      }

      id = R.id.address_error_text;
      TextView addressErrorText = ViewBindings.findChildViewById(rootView, id);
      if (addressErrorText == null) {
        break missingId;
      }

      id = R.id.address_form_layout;
      TextInputLayout addressFormLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressFormLayout == null) {
        break missingId;
      }

      id = R.id.address_layout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      RelativeLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.city;
      EditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.city_error;
      RelativeLayout cityError = ViewBindings.findChildViewById(rootView, id);
      if (cityError == null) {
        break missingId;
      }

      id = R.id.city_error_text;
      TextView cityErrorText = ViewBindings.findChildViewById(rootView, id);
      if (cityErrorText == null) {
        break missingId;
      }

      id = R.id.city_layout;
      LinearLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.country_selected;
      TextView countrySelected = ViewBindings.findChildViewById(rootView, id);
      if (countrySelected == null) {
        break missingId;
      }

      id = R.id.country_spinner;
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.first_name_error;
      RelativeLayout firstNameError = ViewBindings.findChildViewById(rootView, id);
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

      // No ID lookup and no null check: the root view itself fills this field. The cast throws
      // ClassCastException if the root is not a LinearLayout. That happens only after the eighteen
      // lookups above have all succeeded.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.last_name_error;
      RelativeLayout lastNameError = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.mobile;
      EditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.mobile_error;
      RelativeLayout mobileError = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.postal_error;
      RelativeLayout postalError = ViewBindings.findChildViewById(rootView, id);
      if (postalError == null) {
        break missingId;
      }

      id = R.id.postal_error_text;
      TextView postalErrorText = ViewBindings.findChildViewById(rootView, id);
      if (postalErrorText == null) {
        break missingId;
      }

      id = R.id.postalcode;
      EditText postalcode = ViewBindings.findChildViewById(rootView, id);
      if (postalcode == null) {
        break missingId;
      }

      id = R.id.postalcode_layout;
      LinearLayout postalcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (postalcodeLayout == null) {
        break missingId;
      }

      id = R.id.region_autocomplete;
      AutoCompleteTextView regionAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (regionAutocomplete == null) {
        break missingId;
      }

      id = R.id.region_autocomplete_layout;
      LinearLayout regionAutocompleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (regionAutocompleteLayout == null) {
        break missingId;
      }

      id = R.id.region_error;
      RelativeLayout regionError = ViewBindings.findChildViewById(rootView, id);
      if (regionError == null) {
        break missingId;
      }

      id = R.id.region_error_text;
      TextView regionErrorText = ViewBindings.findChildViewById(rootView, id);
      if (regionErrorText == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.select_address;
      TextView selectAddress = ViewBindings.findChildViewById(rootView, id);
      if (selectAddress == null) {
        break missingId;
      }

      id = R.id.state;
      EditText state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.state_error;
      RelativeLayout stateError = ViewBindings.findChildViewById(rootView, id);
      if (stateError == null) {
        break missingId;
      }

      id = R.id.state_error_text;
      TextView stateErrorText = ViewBindings.findChildViewById(rootView, id);
      if (stateErrorText == null) {
        break missingId;
      }

      id = R.id.state_layout;
      LinearLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.state_select_error;
      RelativeLayout stateSelectError = ViewBindings.findChildViewById(rootView, id);
      if (stateSelectError == null) {
        break missingId;
      }

      id = R.id.state_select_error_text;
      TextView stateSelectErrorText = ViewBindings.findChildViewById(rootView, id);
      if (stateSelectErrorText == null) {
        break missingId;
      }

      id = R.id.state_selected;
      TextView stateSelected = ViewBindings.findChildViewById(rootView, id);
      if (stateSelected == null) {
        break missingId;
      }

      id = R.id.state_spinner;
      Spinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinner == null) {
        break missingId;
      }

      id = R.id.state_spinner_container;
      LinearLayout stateSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinnerContainer == null) {
        break missingId;
      }

      // state_spinner_container_2 is a RelativeLayout, while state_spinner_container above is a
      // LinearLayout. The layout must keep these two types for the casts to succeed.
      id = R.id.state_spinner_container_2;
      RelativeLayout stateSpinnerContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinnerContainer2 == null) {
        break missingId;
      }

      // tab1, tab2 and tabHost use app IDs, unlike tabcontent and tabs below, which use framework
      // IDs.
      id = R.id.tab1;
      LinearLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      LinearLayout tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tabHost;
      TabHost tabHost = ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

      // The ID comes from android.R rather than the app's R. The error message for a missing view
      // would name the resource in the android package.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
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

      // Reached only when all lookups succeeded, so every argument is non-null. rootView is cast
      // to LinearLayout again, and this is the same object already stored as fragmentContainer.
      return new ActivityHomeAddressA6Binding((LinearLayout) rootView, addNewAddress, address,
          address2, address2FormLayout, addressError, addressErrorText, addressFormLayout,
          addressLayout, cancel, city, cityError, cityErrorText, cityLayout, countrySelected,
          countrySpinner, firstName, firstNameError, firstNameErrorText, firstNameLayout,
          fragmentContainer, lastName, lastNameError, lastNameErrorText, lastNameLayout, mainLayout,
          mobile, mobileError, mobileErrorText, mobileLayout, postalError, postalErrorText,
          postalcode, postalcodeLayout, regionAutocomplete, regionAutocompleteLayout, regionError,
          regionErrorText, save, selectAddress, state, stateError, stateErrorText, stateLayout,
          stateSelectError, stateSelectErrorText, stateSelected, stateSpinner, stateSpinnerContainer,
          stateSpinnerContainer2, tab1, tab2, tabHost, tabcontent, tabs, toolbar, toolbarTitle);
    }
    // getResourceName turns the integer ID into its full package:type/entry name, so the message
    // names the missing view readably rather than by number. If the ID had no resource entry, this
    // call would itself throw Resources.NotFoundException instead of the intended error.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended to a fixed prefix. Callers
    // see a failed bind as a runtime exception, never as a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
