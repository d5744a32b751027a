/*
 * Binds the views of the tab_address_edit_autocomplete layout to typed, non-null fields so callers
 * reach each widget directly instead of looking it up by id. Either inflate overload builds the
 * layout and passes its root to bind, and bind may also be called on a root inflated elsewhere.
 * bind looks up every id below the root in a fixed order and gives up at the first one that is
 * absent, naming that id in the exception. Only when every lookup succeeds does the private
 * constructor run, so a binding never holds a null view. Once built, the binding stores only
 * references to views that the inflated hierarchy owns.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.mindorks.editdrawabletext.EditDrawableText;
import com.elvetia.showpo.R;

/**
 * Immutable holder for the views of one inflated copy of the layout. Each inflation needs its own
 * binding, because the fields point at that copy's views and no other. getRoot fulfils the
 * ViewBinding contract, so generic code can take the root without knowing this class.
 */
public final class TabAddressEditAutocompleteBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy and the value getRoot returns. It is private here, but the same
   * object is also exposed as the public field tab2.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is assigned once in the constructor from a lookup in bind that has
   * already been checked against null, so the field can be read without a null check.
   */
  @NonNull
  public final EditText address;

  /**
   * Lookup id is address_2; the underscore and digit are folded into the field name.
   * address_error2 and address_error_text2 below keep the digit without an underscore.
   */
  @NonNull
  public final EditText address2;

  @NonNull
  public final LinearLayout addressError;

  @NonNull
  public final LinearLayout addressError2;

  @NonNull
  public final TextView addressErrorText;

  @NonNull
  public final TextView addressErrorText2;

  @NonNull
  public final EditText addressFinder;

  @NonNull
  public final TextInputLayout addressFinderLayout;

  /**
   * Typed as a platform ListView, so the lookup in bind fails with a cast error rather than a null
   * if the layout puts a different widget class under this id.
   */
  @NonNull
  public final ListView addressFinderListview;

  @NonNull
  public final LinearLayout addressFinderSuggestions;

  @NonNull
  public final TextInputLayout addressFormLayout;

  @NonNull
  public final TextInputLayout addressFormLayout2;

  @NonNull
  public final EditText addressName;

  @NonNull
  public final LinearLayout addressNameError;

  @NonNull
  public final TextView addressNameErrorText;

  @NonNull
  public final TextInputLayout addressNameLayout;

  @NonNull
  public final LinearLayout addressWarning;

  @NonNull
  public final TextView addressWarningText;

  @NonNull
  public final EditText city;

  @NonNull
  public final LinearLayout cityError;

  @NonNull
  public final TextView cityErrorText;

  @NonNull
  public final LinearLayout cityLayout;

  @NonNull
  public final LinearLayout countryBox1;

  @NonNull
  public final RelativeLayout countryBox2;

  @NonNull
  public final LinearLayout countryError;

  @NonNull
  public final TextView countryErrorText;

  @NonNull
  public final TextView countrySelected;

  /**
   * One of three Spinner fields, the others being spinner and stateSpinner. Each is bound to its
   * own id and none is the same object as another.
   */
  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final TextView defaultBillingMessage;

  @NonNull
  public final TextView defaultShippingMessage;

  @NonNull
  public final TextView deleteAddress;

  @NonNull
  public final TextView dialCode;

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

  @NonNull
  public final EditText lastName;

  @NonNull
  public final LinearLayout lastNameError;

  @NonNull
  public final TextView lastNameErrorText;

  @NonNull
  public final TextInputLayout lastNameLayout;

  /**
   * Looked up by id as a descendant of the root. It is a separate view from rootView and tab2,
   * even though all three are LinearLayouts.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView manualAddress;

  @NonNull
  public final LinearLayout manualAddressForm;

  /**
   * Declared as the library type EditDrawableText rather than EditText, so the view inflated under
   * the mobile id must be that class or a subclass.
   */
  @NonNull
  public final EditDrawableText mobile;

  @NonNull
  public final LinearLayout mobileError;

  @NonNull
  public final TextView mobileErrorText;

  @NonNull
  public final TextInputLayout mobileLayout;

  /**
   * Looked up by the id postal_error_text. Its container is postalcodeError, so the two names do
   * not share a prefix.
   */
  @NonNull
  public final TextView postalErrorText;

  @NonNull
  public final EditText postalcode;

  @NonNull
  public final LinearLayout postalcodeError;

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
  public final TextView saveChanges;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final EditText state;

  @NonNull
  public final LinearLayout stateError;

  @NonNull
  public final TextView stateErrorText;

  @NonNull
  public final LinearLayout stateLayout;

  @NonNull
  public final LinearLayout stateSelectError;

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

  /**
   * Same object as rootView. bind casts the root instead of looking it up, so this field is never
   * a descendant of the root.
   */
  @NonNull
  public final LinearLayout tab2;

  /**
   * Private, so bind is the only way to get an instance. The constructor does no checking of its
   * own and relies on bind having rejected every missing view first. The argument order must match
   * the call in bind exactly, because many parameters share a type and a swap would still compile.
   */
  private TabAddressEditAutocompleteBinding(@NonNull LinearLayout rootView,
      @NonNull EditText address, @NonNull EditText address2, @NonNull LinearLayout addressError,
      @NonNull LinearLayout addressError2, @NonNull TextView addressErrorText,
      @NonNull TextView addressErrorText2, @NonNull EditText addressFinder,
      @NonNull TextInputLayout addressFinderLayout, @NonNull ListView addressFinderListview,
      @NonNull LinearLayout addressFinderSuggestions, @NonNull TextInputLayout addressFormLayout,
      @NonNull TextInputLayout addressFormLayout2, @NonNull EditText addressName,
      @NonNull LinearLayout addressNameError, @NonNull TextView addressNameErrorText,
      @NonNull TextInputLayout addressNameLayout, @NonNull LinearLayout addressWarning,
      @NonNull TextView addressWarningText, @NonNull EditText city,
      @NonNull LinearLayout cityError, @NonNull TextView cityErrorText,
      @NonNull LinearLayout cityLayout, @NonNull LinearLayout countryBox1,
      @NonNull RelativeLayout countryBox2, @NonNull LinearLayout countryError,
      @NonNull TextView countryErrorText, @NonNull TextView countrySelected,
      @NonNull Spinner countrySpinner, @NonNull TextView defaultBillingMessage,
      @NonNull TextView defaultShippingMessage, @NonNull TextView deleteAddress,
      @NonNull TextView dialCode, @NonNull EditText firstName,
      @NonNull LinearLayout firstNameError, @NonNull TextView firstNameErrorText,
      @NonNull TextInputLayout firstNameLayout, @NonNull ImageView flag,
      @NonNull EditText lastName, @NonNull LinearLayout lastNameError,
      @NonNull TextView lastNameErrorText, @NonNull TextInputLayout lastNameLayout,
      @NonNull LinearLayout mainLayout, @NonNull TextView manualAddress,
      @NonNull LinearLayout manualAddressForm, @NonNull EditDrawableText mobile,
      @NonNull LinearLayout mobileError, @NonNull TextView mobileErrorText,
      @NonNull TextInputLayout mobileLayout, @NonNull TextView postalErrorText,
      @NonNull EditText postalcode, @NonNull LinearLayout postalcodeError,
      @NonNull LinearLayout postalcodeLayout, @NonNull AutoCompleteTextView regionAutocomplete,
      @NonNull LinearLayout regionAutocompleteLayout, @NonNull RelativeLayout regionError,
      @NonNull TextView regionErrorText, @NonNull TextView saveChanges, @NonNull Spinner spinner,
      @NonNull EditText state, @NonNull LinearLayout stateError, @NonNull TextView stateErrorText,
      @NonNull LinearLayout stateLayout, @NonNull LinearLayout stateSelectError,
      @NonNull TextView stateSelectErrorText, @NonNull TextView stateSelected,
      @NonNull Spinner stateSpinner, @NonNull LinearLayout stateSpinnerContainer,
      @NonNull RelativeLayout stateSpinnerContainer2, @NonNull LinearLayout tab2) {
    // Only stores references. rootView and tab2 are given the same object by bind, so changing one
    // visibly affects the other.
    this.rootView = rootView;
    this.address = address;
    this.address2 = address2;
    this.addressError = addressError;
    this.addressError2 = addressError2;
    this.addressErrorText = addressErrorText;
    this.addressErrorText2 = addressErrorText2;
    this.addressFinder = addressFinder;
    this.addressFinderLayout = addressFinderLayout;
    this.addressFinderListview = addressFinderListview;
    this.addressFinderSuggestions = addressFinderSuggestions;
    this.addressFormLayout = addressFormLayout;
    this.addressFormLayout2 = addressFormLayout2;
    this.addressName = addressName;
    this.addressNameError = addressNameError;
    this.addressNameErrorText = addressNameErrorText;
    this.addressNameLayout = addressNameLayout;
    this.addressWarning = addressWarning;
    this.addressWarningText = addressWarningText;
    this.city = city;
    this.cityError = cityError;
    this.cityErrorText = cityErrorText;
    this.cityLayout = cityLayout;
    this.countryBox1 = countryBox1;
    this.countryBox2 = countryBox2;
    this.countryError = countryError;
    this.countryErrorText = countryErrorText;
    this.countrySelected = countrySelected;
    this.countrySpinner = countrySpinner;
    this.defaultBillingMessage = defaultBillingMessage;
    this.defaultShippingMessage = defaultShippingMessage;
    this.deleteAddress = deleteAddress;
    this.dialCode = dialCode;
    this.firstName = firstName;
    this.firstNameError = firstNameError;
    this.firstNameErrorText = firstNameErrorText;
    this.firstNameLayout = firstNameLayout;
    this.flag = flag;
    this.lastName = lastName;
    this.lastNameError = lastNameError;
    this.lastNameErrorText = lastNameErrorText;
    this.lastNameLayout = lastNameLayout;
    this.mainLayout = mainLayout;
    this.manualAddress = manualAddress;
    this.manualAddressForm = manualAddressForm;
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
    this.spinner = spinner;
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
   * Returns the root of the hierarchy that bind received, typed as LinearLayout. Callers pass it
   * to setContentView or return it from a fragment's view creation.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater cannot build
   * LayoutParams for the root, so the layout_* attributes on the root element are not applied
   * until the view is added somewhere.
   */
  @NonNull
  public static TabAddressEditAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally adds it to parent, then validates and binds it. Passing
   * attachToParent as true with a null parent fails with a NullPointerException at the addView
   * call.
   */
  @NonNull
  public static TabAddressEditAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout_* attributes become LayoutParams suited to that
    // parent. attachToRoot is always false here so that inflate returns the layout's own root
    // rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.tab_address_edit_autocomplete, parent, false);
    // Attaching is done by hand after inflation, so the view bound below is the inflated root
    // whichever way the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the inflated layout lacks any required id, bind throws here, after the view may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Works for a root from either inflate overload or from any other inflation of this layout. The
   * root must be a LinearLayout, and every id checked below must exist beneath it with a
   * compatible class. Otherwise a NullPointerException names the first missing id, or a
   * ClassCastException is raised for a wrong type.
   */
  @NonNull
  public static TabAddressEditAutocompleteBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed and can be turned into a readable name.
    int id;
    // Labeled block used as a single exit for every failed lookup. Any break jumps past the return
    // to the error path at the end of the method, and falling out of the block normally cannot
    // happen because it ends in a return.
    missingId: {
      // id is assigned before each lookup, never after, so the error path always reports the
      // lookup that actually failed.
      id = R.id.address;
      // findChildViewById searches the children of rootView and returns the first match typed by
      // the assignment target. The unchecked cast happens here, so a view of the wrong class
      // throws at this line, not later.
      EditText address = ViewBindings.findChildViewById(rootView, id);
      // Checks run in declaration order, and the first missing view wins. If both address and city
      // were absent, only address would be reported.
      if (address == null) {
        break missingId;
      }

      id = R.id.address_2;
      EditText address2 = ViewBindings.findChildViewById(rootView, id);
      if (address2 == null) {
        break missingId;
      }

      id = R.id.address_error;
      LinearLayout addressError = ViewBindings.findChildViewById(rootView, id);
      if (addressError == null) {
        break missingId;
      }

      id = R.id.address_error2;
      LinearLayout addressError2 = ViewBindings.findChildViewById(rootView, id);
      if (addressError2 == null) {
        break missingId;
      }

      id = R.id.address_error_text;
      TextView addressErrorText = ViewBindings.findChildViewById(rootView, id);
      if (addressErrorText == null) {
        break missingId;
      }

      id = R.id.address_error_text2;
      TextView addressErrorText2 = ViewBindings.findChildViewById(rootView, id);
      if (addressErrorText2 == null) {
        break missingId;
      }

      id = R.id.address_finder;
      EditText addressFinder = ViewBindings.findChildViewById(rootView, id);
      if (addressFinder == null) {
        break missingId;
      }

      // A TextInputLayout target means this id must resolve to the Material component, not to a
      // plain EditText.
      id = R.id.address_finder_layout;
      TextInputLayout addressFinderLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressFinderLayout == null) {
        break missingId;
      }

      // Bound as a ListView, so an adapter for address suggestions is set on this field by
      // whatever code uses the binding.
      id = R.id.address_finder_listview;
      ListView addressFinderListview = ViewBindings.findChildViewById(rootView, id);
      if (addressFinderListview == null) {
        break missingId;
      }

      id = R.id.address_finder_suggestions;
      LinearLayout addressFinderSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (addressFinderSuggestions == null) {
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
      LinearLayout addressNameError = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.address_warning;
      LinearLayout addressWarning = ViewBindings.findChildViewById(rootView, id);
      if (addressWarning == null) {
        break missingId;
      }

      id = R.id.address_warning_text;
      TextView addressWarningText = ViewBindings.findChildViewById(rootView, id);
      if (addressWarningText == null) {
        break missingId;
      }

      // Same pattern as every lookup: set id, find, break on null. Reordering these blocks changes
      // only which missing id gets reported, not whether binding succeeds.
      id = R.id.city;
      EditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.city_error;
      LinearLayout cityError = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.country_box_1;
      LinearLayout countryBox1 = ViewBindings.findChildViewById(rootView, id);
      if (countryBox1 == null) {
        break missingId;
      }

      id = R.id.country_box_2;
      RelativeLayout countryBox2 = ViewBindings.findChildViewById(rootView, id);
      if (countryBox2 == null) {
        break missingId;
      }

      id = R.id.country_error;
      LinearLayout countryError = ViewBindings.findChildViewById(rootView, id);
      if (countryError == null) {
        break missingId;
      }

      id = R.id.country_error_text;
      TextView countryErrorText = ViewBindings.findChildViewById(rootView, id);
      if (countryErrorText == null) {
        break missingId;
      }

      id = R.id.country_selected;
      TextView countrySelected = ViewBindings.findChildViewById(rootView, id);
      if (countrySelected == null) {
        break missingId;
      }

      // A separate id from spinner and state_spinner, so each of the three Spinner fields gets its
      // own widget.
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

      id = R.id.dial_code;
      TextView dialCode = ViewBindings.findChildViewById(rootView, id);
      if (dialCode == null) {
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

      // Typed as ImageView, so any ImageView subclass under the flag id is accepted by the cast.
      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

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

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.manual_address;
      TextView manualAddress = ViewBindings.findChildViewById(rootView, id);
      if (manualAddress == null) {
        break missingId;
      }

      id = R.id.manual_address_form;
      LinearLayout manualAddressForm = ViewBindings.findChildViewById(rootView, id);
      if (manualAddressForm == null) {
        break missingId;
      }

      // Must be an EditDrawableText or a subclass. A plain EditText under the mobile id fails the
      // cast at this assignment.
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

      // The id lookup is independent of postalcode and postalcode_error below, so each of the
      // three must exist on its own for binding to succeed.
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
      LinearLayout postalcodeError = ViewBindings.findChildViewById(rootView, id);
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

      // The generic id spinner is looked up like any other. Its name says nothing about which form
      // field it serves, so callers must go by the id.
      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.state;
      EditText state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.state_error;
      LinearLayout stateError = ViewBindings.findChildViewById(rootView, id);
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
      LinearLayout stateSelectError = ViewBindings.findChildViewById(rootView, id);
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

      // Last descendant lookup. Reaching the next line means every one of the checked ids was
      // found with a compatible class.
      id = R.id.state_spinner_container_2;
      RelativeLayout stateSpinnerContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinnerContainer2 == null) {
        break missingId;
      }

      // The root itself is used rather than searched for, because findChildViewById looks only
      // among descendants. This cast throws a ClassCastException if the layout root is not a
      // LinearLayout.
      LinearLayout tab2 = (LinearLayout) rootView;

      // The first argument repeats the cast of rootView. The binding's root and tab2 are therefore
      // the same LinearLayout, and every other argument is a non-null view found above.
      return new TabAddressEditAutocompleteBinding((LinearLayout) rootView, address, address2,
          addressError, addressError2, addressErrorText, addressErrorText2, addressFinder,
          addressFinderLayout, addressFinderListview, addressFinderSuggestions, addressFormLayout,
          addressFormLayout2, addressName, addressNameError, addressNameErrorText,
          addressNameLayout, addressWarning, addressWarningText, city, cityError, cityErrorText,
          cityLayout, countryBox1, countryBox2, countryError, countryErrorText, countrySelected,
          countrySpinner, defaultBillingMessage, defaultShippingMessage, deleteAddress, dialCode,
          firstName, firstNameError, firstNameErrorText, firstNameLayout, flag, lastName,
          lastNameError, lastNameErrorText, lastNameLayout, mainLayout, manualAddress,
          manualAddressForm, mobile, mobileError, mobileErrorText, mobileLayout, postalErrorText,
          postalcode, postalcodeError, postalcodeLayout, regionAutocomplete,
          regionAutocompleteLayout, regionError, regionErrorText, saveChanges, spinner, state,
          stateError, stateErrorText, stateLayout, stateSelectError, stateSelectErrorText,
          stateSelected, stateSpinner, stateSpinnerContainer, stateSpinnerContainer2, tab2);
    }
    // Reached only through a break. getResourceName turns the numeric id into the
    // package:type/entry form, so a missing city view reports as "<package>:id/city" instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException to match the non-null contract of the fields. Callers such
    // as inflate do not catch it, so a layout lacking any required id fails at bind time rather
    // than leaving a null field behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
