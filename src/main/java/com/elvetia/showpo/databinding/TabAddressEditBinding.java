/*
 * Holds direct references to the views of the address edit layout, so callers read fields instead
 * of searching the view tree. Instances come only from bind, which both inflate overloads reach
 * after inflating the layout. bind looks up each child by id in a fixed order, stops with an
 * exception at the first one absent, and passes the found views to the private constructor. The
 * root LinearLayout is kept for getRoot and is also exposed as tab2. All fields are final, so a
 * binding never changes after it is built.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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

/**
 * Implements ViewBinding so code that only knows that interface can still reach the root through
 * getRoot, while code that knows this type reads the typed fields.
 */
public final class TabAddressEditBinding implements ViewBinding {
  /**
   * Same object as tab2, because bind casts the bound view to LinearLayout; a layout whose root is
   * another view type fails in bind with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * address and address2 are separate inputs, each inside its own TextInputLayout
   * (addressFormLayout and addressFormLayout2); only address has a matching error row and error
   * text.
   */
  @NonNull
  public final EditText address;

  @NonNull
  public final EditText address2;

  /**
   * Most inputs here come with a RelativeLayout error row and a TextView for its message, for
   * example cityError with cityErrorText; they are separate fields, so code that changes one does
   * not change the other.
   */
  @NonNull
  public final RelativeLayout addressError;

  @NonNull
  public final TextView addressErrorText;

  @NonNull
  public final TextInputLayout addressFormLayout;

  @NonNull
  public final TextInputLayout addressFormLayout2;

  @NonNull
  public final EditText addressName;

  @NonNull
  public final RelativeLayout addressNameError;

  @NonNull
  public final TextView addressNameErrorText;

  @NonNull
  public final TextInputLayout addressNameLayout;

  @NonNull
  public final EditText city;

  @NonNull
  public final RelativeLayout cityError;

  @NonNull
  public final TextView cityErrorText;

  @NonNull
  public final LinearLayout cityLayout;

  /**
   * countrySelected and countrySpinner are both required, so the layout must contain both views
   * for bind to succeed.
   */
  @NonNull
  public final TextView countrySelected;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final TextView defaultBillingMessage;

  @NonNull
  public final TextView defaultShippingMessage;

  @NonNull
  public final TextView deleteAddress;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final RelativeLayout firstNameError;

  @NonNull
  public final TextView firstNameErrorText;

  @NonNull
  public final TextInputLayout firstNameLayout;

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

  /**
   * Named with the prefix postal rather than postalcode, unlike its row postalcodeError, so a
   * search for the postalcode prefix misses it.
   */
  @NonNull
  public final TextView postalErrorText;

  @NonNull
  public final EditText postalcode;

  @NonNull
  public final RelativeLayout postalcodeError;

  @NonNull
  public final LinearLayout postalcodeLayout;

  /**
   * Typed as AutoCompleteTextView rather than EditText, so callers can attach a suggestions
   * adapter without a cast.
   */
  @NonNull
  public final AutoCompleteTextView regionAutocomplete;

  @NonNull
  public final LinearLayout regionAutocompleteLayout;

  @NonNull
  public final RelativeLayout regionError;

  @NonNull
  public final TextView regionErrorText;

  @NonNull
  public final TextView saveChanges;

  /**
   * The free-text state input has its own pair stateError and stateErrorText, while
   * stateSelectError and stateSelectErrorText form a second, separate pair next to stateSpinner
   * and stateSelected.
   */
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

  /**
   * A RelativeLayout, while stateSpinnerContainer is a LinearLayout; the ids differ only by the _2
   * suffix, and a type that no longer matches the layout makes bind throw ClassCastException at
   * that lookup.
   */
  @NonNull
  public final RelativeLayout stateSpinnerContainer2;

  /**
   * Not found by id: bind takes it from the bound root by cast.
   */
  @NonNull
  public final LinearLayout tab2;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check. The
   * parameter order must match the argument order in bind's call. Many parameters share a type
   * (TextView, EditText, RelativeLayout), so swapping two of them still compiles but binds the
   * wrong view to a field.
   */
  private TabAddressEditBinding(@NonNull LinearLayout rootView, @NonNull EditText address,
      @NonNull EditText address2, @NonNull RelativeLayout addressError,
      @NonNull TextView addressErrorText, @NonNull TextInputLayout addressFormLayout,
      @NonNull TextInputLayout addressFormLayout2, @NonNull EditText addressName,
      @NonNull RelativeLayout addressNameError, @NonNull TextView addressNameErrorText,
      @NonNull TextInputLayout addressNameLayout, @NonNull EditText city,
      @NonNull RelativeLayout cityError, @NonNull TextView cityErrorText,
      @NonNull LinearLayout cityLayout, @NonNull TextView countrySelected,
      @NonNull Spinner countrySpinner, @NonNull TextView defaultBillingMessage,
      @NonNull TextView defaultShippingMessage, @NonNull TextView deleteAddress,
      @NonNull EditText firstName, @NonNull RelativeLayout firstNameError,
      @NonNull TextView firstNameErrorText, @NonNull TextInputLayout firstNameLayout,
      @NonNull EditText lastName, @NonNull RelativeLayout lastNameError,
      @NonNull TextView lastNameErrorText, @NonNull TextInputLayout lastNameLayout,
      @NonNull LinearLayout mainLayout, @NonNull EditText mobile,
      @NonNull RelativeLayout mobileError, @NonNull TextView mobileErrorText,
      @NonNull TextInputLayout mobileLayout, @NonNull TextView postalErrorText,
      @NonNull EditText postalcode, @NonNull RelativeLayout postalcodeError,
      @NonNull LinearLayout postalcodeLayout, @NonNull AutoCompleteTextView regionAutocomplete,
      @NonNull LinearLayout regionAutocompleteLayout, @NonNull RelativeLayout regionError,
      @NonNull TextView regionErrorText, @NonNull TextView saveChanges, @NonNull EditText state,
      @NonNull RelativeLayout stateError, @NonNull TextView stateErrorText,
      @NonNull LinearLayout stateLayout, @NonNull RelativeLayout stateSelectError,
      @NonNull TextView stateSelectErrorText, @NonNull TextView stateSelected,
      @NonNull Spinner stateSpinner, @NonNull LinearLayout stateSpinnerContainer,
      @NonNull RelativeLayout stateSpinnerContainer2, @NonNull LinearLayout tab2) {
    this.rootView = rootView;
    this.address = address;
    this.address2 = address2;
    this.addressError = addressError;
    this.addressErrorText = addressErrorText;
    this.addressFormLayout = addressFormLayout;
    this.addressFormLayout2 = addressFormLayout2;
    this.addressName = addressName;
    this.addressNameError = addressNameError;
    this.addressNameErrorText = addressNameErrorText;
    this.addressNameLayout = addressNameLayout;
    this.city = city;
    this.cityError = cityError;
    this.cityErrorText = cityErrorText;
    this.cityLayout = cityLayout;
    this.countrySelected = countrySelected;
    this.countrySpinner = countrySpinner;
    this.defaultBillingMessage = defaultBillingMessage;
    this.defaultShippingMessage = defaultShippingMessage;
    this.deleteAddress = deleteAddress;
    this.firstName = firstName;
    this.firstNameError = firstNameError;
    this.firstNameErrorText = firstNameErrorText;
    this.firstNameLayout = firstNameLayout;
    this.lastName = lastName;
    this.lastNameError = lastNameError;
    this.lastNameErrorText = lastNameErrorText;
    this.lastNameLayout = lastNameLayout;
    this.mainLayout = mainLayout;
    this.mobile = mobile;
    this.mobileError = mobileError;
    this.mobileErrorText = mobileErrorText;
    this.mobileLayout = mobileLayout;
    this.postalErrorText = postalErrorText;
    this.postalcode = postalcode;
    this.postalcodeError = postalcodeError;
    this.postalcodeLayout = postalcodeLayout;
    this.regionAutocomplete = regionAutocomplete;
    this.regionAutocompleteLayout = regionAutocompleteLayout;
    this.regionError = regionError;
    this.regionErrorText = regionErrorText;
    this.saveChanges = saveChanges;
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
    this.tab2 = tab2;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers can use layout methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so layout_ attributes on the root are not turned into layout
   * params until the root is added to a parent.
   */
  @NonNull
  public static TabAddressEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabAddressEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params;
    // attaching, when asked for, happens in the explicit addView below, and the returned root is
    // what gets bound.
    View root = inflater.inflate(R.layout.tab_address_edit, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a root with a LinearLayout type that contains every id looked up below. Lookups run in
   * the same order as the field declarations, so when several views are absent only the first in
   * that order is reported. For example, with city and mobile both absent the block stops at
   * R.id.city, and the message names city.
   */
  @NonNull
  public static TabAddressEditBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block with its id.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id of the
      // view that was not found.
      id = R.id.address;
      // findChildViewById is generic, so the result is cast at this assignment; a view with this
      // id that is not an EditText throws ClassCastException here instead of taking the missing-id
      // path.
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_2;
      EditText address2 = ViewBindings.findChildViewById(rootView, id);
      if (address2 == null) {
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

      id = R.id.address_form_layout_2;
      TextInputLayout addressFormLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (addressFormLayout2 == null) {
        break missingId;
      }

      id = R.id.address_name;
      EditText addressName = ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      id = R.id.address_name_error;
      RelativeLayout addressNameError = ViewBindings.findChildViewById(rootView, id);
      if (addressNameError == null) {
        break missingId;
      }

      id = R.id.address_name_error_text;
      TextView addressNameErrorText = ViewBindings.findChildViewById(rootView, id);
      if (addressNameErrorText == null) {
        break missingId;
      }

      id = R.id.address_name_layout;
      TextInputLayout addressNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressNameLayout == null) {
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

      // Must be a Spinner; another widget type under country_spinner fails at this assignment
      // rather than at the null check.
      id = R.id.country_spinner;
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.default_billing_message;
      TextView defaultBillingMessage = ViewBindings.findChildViewById(rootView, id);
      if (defaultBillingMessage == null) {
        break missingId;
      }

      id = R.id.default_shipping_message;
      TextView defaultShippingMessage = ViewBindings.findChildViewById(rootView, id);
      if (defaultShippingMessage == null) {
        break missingId;
      }

      id = R.id.delete_address;
      TextView deleteAddress = ViewBindings.findChildViewById(rootView, id);
      if (deleteAddress == null) {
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

      // Looked up before postalcode and postalcode_error because it is declared before them, which
      // decides which id is reported when several of these are absent.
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

      id = R.id.postalcode_error;
      RelativeLayout postalcodeError = ViewBindings.findChildViewById(rootView, id);
      if (postalcodeError == null) {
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

      id = R.id.save_changes;
      TextView saveChanges = ViewBindings.findChildViewById(rootView, id);
      if (saveChanges == null) {
        break missingId;
      }

      // From here on the lookups cover the state views: the text input, its error pair, the select
      // error pair, the selected label, the spinner and both containers.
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

      id = R.id.state_spinner_container_2;
      RelativeLayout stateSpinnerContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinnerContainer2 == null) {
        break missingId;
      }

      // Runs only after every child lookup has passed, so a non-LinearLayout root fails with
      // ClassCastException here, after all the ids were found.
      LinearLayout tab2 = (LinearLayout) rootView;

      // rootView is passed twice, once as the root and once as tab2, which is why getRoot and tab2
      // return the same view.
      return new TabAddressEditBinding((LinearLayout) rootView, address, address2, addressError,
          addressErrorText, addressFormLayout, addressFormLayout2, addressName, addressNameError,
          addressNameErrorText, addressNameLayout, city, cityError, cityErrorText, cityLayout,
          countrySelected, countrySpinner, defaultBillingMessage, defaultShippingMessage,
          deleteAddress, firstName, firstNameError, firstNameErrorText, firstNameLayout, lastName,
          lastNameError, lastNameErrorText, lastNameLayout, mainLayout, mobile, mobileError,
          mobileErrorText, mobileLayout, postalErrorText, postalcode, postalcodeError,
          postalcodeLayout, regionAutocomplete, regionAutocompleteLayout, regionError,
          regionErrorText, saveChanges, state, stateError, stateErrorText, stateLayout,
          stateSelectError, stateSelectErrorText, stateSelected, stateSpinner, stateSpinnerContainer,
          stateSpinnerContainer2, tab2);
    }
    // Reached only through a break, when id holds the absent view's id; getResourceName turns it
    // into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
