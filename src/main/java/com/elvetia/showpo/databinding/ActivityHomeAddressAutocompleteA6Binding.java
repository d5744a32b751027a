/*
 * Gives typed, ready-made references to the views of the activity_home_address_autocomplete_a6
 * layout, so calling code can use them without repeated lookups. An instance comes from one of the
 * two inflate methods, which build the layout and hand its root to bind, or from bind used
 * directly on a root that is already inflated. bind looks up each view by resource ID in a fixed
 * order. It then either passes them all to the private constructor or throws, naming the first ID
 * it could not find. After construction the object only hands back the references it was given and
 * holds no other state.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
 * The constructor is private, so bind is the only way to build an instance. A binding therefore
 * exists only when every lookup in bind succeeded, and no instance is ever partly filled.
 */
public final class ActivityHomeAddressAutocompleteA6Binding implements ViewBinding {
  /**
   * The inflated layout's root, returned by getRoot. bind stores the same object in
   * fragmentContainer, so the two fields always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and assigned once in the constructor. Reading one never
   * triggers a lookup; it returns the view bind found when the binding was made.
   */
  @NonNull
  public final RelativeLayout addNewAddress;

  @NonNull
  public final EditText address;

  @NonNull
  public final EditText address2;

  @NonNull
  public final TextInputLayout address2FormLayout;

  @NonNull
  public final LinearLayout addressError;

  @NonNull
  public final TextView addressErrorText;

  @NonNull
  public final EditText addressFinder;

  @NonNull
  public final TextInputLayout addressFinderLayout;

  @NonNull
  public final ListView addressFinderListview;

  @NonNull
  public final LinearLayout addressFinderSuggestions;

  @NonNull
  public final TextInputLayout addressFormLayout;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final ScrollView addressScroll;

  @NonNull
  public final RelativeLayout cancel;

  @NonNull
  public final EditText city;

  @NonNull
  public final LinearLayout cityError;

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
  public final LinearLayout firstNameError;

  @NonNull
  public final TextView firstNameErrorText;

  @NonNull
  public final TextInputLayout firstNameLayout;

  /**
   * Not found by ID like the other fields. bind casts the root view itself into this field, so it
   * is the same object as rootView and getRoot().
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final RelativeLayout googleAddress;

  @NonNull
  public final TextView googleAddressCity;

  @NonNull
  public final TextView googleAddressCountry;

  @NonNull
  public final TextView googleAddressEdit;

  @NonNull
  public final LinearLayout googleAddressLayout;

  @NonNull
  public final TextView googleAddressPostalCode;

  @NonNull
  public final TextView googleAddressRegion;

  @NonNull
  public final TextView googleAddressStreet;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final LinearLayout lastNameError;

  @NonNull
  public final TextView lastNameErrorText;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView manualAddress;

  @NonNull
  public final LinearLayout manualAddressForm;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final LinearLayout mobileError;

  @NonNull
  public final TextView mobileErrorText;

  @NonNull
  public final TextInputLayout mobileLayout;

  @NonNull
  public final LinearLayout postalError;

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

  @NonNull
  public final LinearLayout tab1;

  @NonNull
  public final LinearLayout tab2;

  /**
   * The TabHost looked up by the app's own ID. The two fields after it use framework IDs instead.
   */
  @NonNull
  public final TabHost tabHost;

  /**
   * Bound through android.R.id.tabcontent rather than an app ID, because a TabHost expects its
   * content frame to carry that framework ID.
   */
  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Bound through android.R.id.tabs, the framework ID a TabHost expects on its tab strip.
   */
  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Stores each reference as given, with no null or type checks of its own; it relies on bind
   * having resolved every argument first. Many parameters share a type, such as several EditText
   * or LinearLayout in a row, so arguments in the wrong order would still compile but bind the
   * wrong views.
   */
  private ActivityHomeAddressAutocompleteA6Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addNewAddress, @NonNull EditText address,
      @NonNull EditText address2, @NonNull TextInputLayout address2FormLayout,
      @NonNull LinearLayout addressError, @NonNull TextView addressErrorText,
      @NonNull EditText addressFinder, @NonNull TextInputLayout addressFinderLayout,
      @NonNull ListView addressFinderListview, @NonNull LinearLayout addressFinderSuggestions,
      @NonNull TextInputLayout addressFormLayout, @NonNull LinearLayout addressLayout,
      @NonNull ScrollView addressScroll, @NonNull RelativeLayout cancel, @NonNull EditText city,
      @NonNull LinearLayout cityError, @NonNull TextView cityErrorText,
      @NonNull LinearLayout cityLayout, @NonNull TextView countrySelected,
      @NonNull Spinner countrySpinner, @NonNull EditText firstName,
      @NonNull LinearLayout firstNameError, @NonNull TextView firstNameErrorText,
      @NonNull TextInputLayout firstNameLayout, @NonNull LinearLayout fragmentContainer,
      @NonNull RelativeLayout googleAddress, @NonNull TextView googleAddressCity,
      @NonNull TextView googleAddressCountry, @NonNull TextView googleAddressEdit,
      @NonNull LinearLayout googleAddressLayout, @NonNull TextView googleAddressPostalCode,
      @NonNull TextView googleAddressRegion, @NonNull TextView googleAddressStreet,
      @NonNull EditText lastName, @NonNull LinearLayout lastNameError,
      @NonNull TextView lastNameErrorText, @NonNull TextInputLayout lastNameLayout,
      @NonNull LinearLayout mainLayout, @NonNull TextView manualAddress,
      @NonNull LinearLayout manualAddressForm, @NonNull EditText mobile,
      @NonNull LinearLayout mobileError, @NonNull TextView mobileErrorText,
      @NonNull TextInputLayout mobileLayout, @NonNull LinearLayout postalError,
      @NonNull TextView postalErrorText, @NonNull EditText postalcode,
      @NonNull LinearLayout postalcodeLayout, @NonNull AutoCompleteTextView regionAutocomplete,
      @NonNull LinearLayout regionAutocompleteLayout, @NonNull RelativeLayout regionError,
      @NonNull TextView regionErrorText, @NonNull TextView save, @NonNull TextView selectAddress,
      @NonNull EditText state, @NonNull LinearLayout stateError, @NonNull TextView stateErrorText,
      @NonNull LinearLayout stateLayout, @NonNull LinearLayout stateSelectError,
      @NonNull TextView stateSelectErrorText, @NonNull TextView stateSelected,
      @NonNull Spinner stateSpinner, @NonNull LinearLayout stateSpinnerContainer,
      @NonNull RelativeLayout stateSpinnerContainer2, @NonNull LinearLayout tab1,
      @NonNull LinearLayout tab2, @NonNull TabHost tabHost, @NonNull FrameLayout tabcontent,
      @NonNull TabWidget tabs, @NonNull RelativeLayout toolbar, @NonNull TextView toolbarTitle) {
    // The assignments are independent of each other, so their order does not matter. Only the
    // matching of each parameter to its field does.
    this.rootView = rootView;
    this.addNewAddress = addNewAddress;
    this.address = address;
    this.address2 = address2;
    this.address2FormLayout = address2FormLayout;
    this.addressError = addressError;
    this.addressErrorText = addressErrorText;
    this.addressFinder = addressFinder;
    this.addressFinderLayout = addressFinderLayout;
    this.addressFinderListview = addressFinderListview;
    this.addressFinderSuggestions = addressFinderSuggestions;
    this.addressFormLayout = addressFormLayout;
    this.addressLayout = addressLayout;
    this.addressScroll = addressScroll;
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
    this.googleAddress = googleAddress;
    this.googleAddressCity = googleAddressCity;
    this.googleAddressCountry = googleAddressCountry;
    this.googleAddressEdit = googleAddressEdit;
    this.googleAddressLayout = googleAddressLayout;
    this.googleAddressPostalCode = googleAddressPostalCode;
    this.googleAddressRegion = googleAddressRegion;
    this.googleAddressStreet = googleAddressStreet;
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
   * Returns the root typed as LinearLayout. This narrows the View return type of ViewBinding, and
   * the cast behind it was already checked in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the object that was passed into bind. When inflate was used, it is the view the
    // inflater produced.
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching. The returned root
   * has no parent, so the caller must place getRoot() into a view hierarchy before it is shown.
   */
  @NonNull
  public static ActivityHomeAddressAutocompleteA6Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is only allowed here because attachToParent is false; the addView branch is
    // never reached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and, if asked, adds its root to parent. The parent is passed to the
   * inflater even when not attaching, so the root's layout parameters can come from it. A null
   * parent is accepted only when attachToParent is false.
   */
  @NonNull
  public static ActivityHomeAddressAutocompleteA6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The inflater then returns the layout's own root rather
    // than the parent, and that root is what bind needs. Attaching is done by hand on the next
    // lines instead.
    View root = inflater.inflate(R.layout.activity_home_address_autocomplete_a6, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      // The view is added before bind runs. If bind then throws for a missing view, the root stays
      // attached to parent.
      parent.addView(root);
    }
    // Any exception from bind passes straight to the caller, so inflate either returns a complete
    // binding or throws.
    return bind(root);
  }

  /**
   * Builds a binding from an existing root view. It resolves each child view by ID in a fixed
   * order, then calls the constructor once all are found. The root must be a LinearLayout, because
   * it is cast both for fragmentContainer and for the constructor's rootView argument.
   */
  @NonNull
  public static ActivityHomeAddressAutocompleteA6Binding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, naming its resource ID.
    int id;
    // Each step assigns id before its lookup. So when a break leaves this block, id still holds
    // the ID that failed. The success path returns from inside the block, so the code after it
    // runs only when a view is missing. For example, if add_new_address is found but address is
    // not, the break happens with id equal to R.id.address, and no later lookup is tried.
    missingId: {
      id = R.id.add_new_address;
      // findChildViewById searches the descendants of rootView, not rootView itself. The type is
      // inferred from the variable it is assigned to. A view of a different class under this ID
      // throws ClassCastException here instead of taking the break path.
      RelativeLayout addNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (addNewAddress == null) {
        break missingId;
      }

      id = R.id.address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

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
      LinearLayout addressError = ViewBindings.findChildViewById(rootView, id);
      if (addressError == null) {
        break missingId;
      }

      id = R.id.address_error_text;
      TextView addressErrorText = ViewBindings.findChildViewById(rootView, id);
      if (addressErrorText == null) {
        break missingId;
      }

      id = R.id.address_finder;
      EditText addressFinder = ViewBindings.findChildViewById(rootView, id);
      if (addressFinder == null) {
        break missingId;
      }

      id = R.id.address_finder_layout;
      TextInputLayout addressFinderLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressFinderLayout == null) {
        break missingId;
      }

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

      id = R.id.address_layout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.address_scroll;
      ScrollView addressScroll = ViewBindings.findChildViewById(rootView, id);
      if (addressScroll == null) {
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

      // Taken from the root by a cast, not by a lookup, so there is no null check and no break
      // path. A root that is not a LinearLayout fails here with ClassCastException before the
      // remaining lookups run.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.google_address;
      RelativeLayout googleAddress = ViewBindings.findChildViewById(rootView, id);
      if (googleAddress == null) {
        break missingId;
      }

      id = R.id.google_address_city;
      TextView googleAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (googleAddressCity == null) {
        break missingId;
      }

      id = R.id.google_address_country;
      TextView googleAddressCountry = ViewBindings.findChildViewById(rootView, id);
      if (googleAddressCountry == null) {
        break missingId;
      }

      id = R.id.google_address_edit;
      TextView googleAddressEdit = ViewBindings.findChildViewById(rootView, id);
      if (googleAddressEdit == null) {
        break missingId;
      }

      id = R.id.google_address_layout;
      LinearLayout googleAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (googleAddressLayout == null) {
        break missingId;
      }

      id = R.id.google_address_postal_code;
      TextView googleAddressPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (googleAddressPostalCode == null) {
        break missingId;
      }

      id = R.id.google_address_region;
      TextView googleAddressRegion = ViewBindings.findChildViewById(rootView, id);
      if (googleAddressRegion == null) {
        break missingId;
      }

      id = R.id.google_address_street;
      TextView googleAddressStreet = ViewBindings.findChildViewById(rootView, id);
      if (googleAddressStreet == null) {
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

      // Lookups continue in the same order as the constructor's parameters. Adding a view means
      // adding a step here, a field, a constructor parameter and an argument in the final call,
      // all kept in step.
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

      id = R.id.mobile;
      EditText mobile = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.postal_error;
      LinearLayout postalError = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.state_spinner_container_2;
      RelativeLayout stateSpinnerContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinnerContainer2 == null) {
        break missingId;
      }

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

      // Only the TabHost itself is found by an app ID. Its tab strip and content frame are looked
      // up next through framework IDs.
      id = R.id.tabHost;
      TabHost tabHost = ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

      // id switches to a framework resource ID here. If this lookup fails, the error message names
      // the android package rather than the app's.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      // A failure here would report the name android:id/tabs, because getResourceName resolves
      // framework IDs to the android package.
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

      // rootView is cast again for the constructor. This cast cannot fail here, because the same
      // cast already succeeded for fragmentContainer. The arguments are positional and must match
      // the constructor's order exactly.
      return new ActivityHomeAddressAutocompleteA6Binding((LinearLayout) rootView, addNewAddress,
          address, address2, address2FormLayout, addressError, addressErrorText, addressFinder,
          addressFinderLayout, addressFinderListview, addressFinderSuggestions, addressFormLayout,
          addressLayout, addressScroll, cancel, city, cityError, cityErrorText, cityLayout,
          countrySelected, countrySpinner, firstName, firstNameError, firstNameErrorText,
          firstNameLayout, fragmentContainer, googleAddress, googleAddressCity, googleAddressCountry,
          googleAddressEdit, googleAddressLayout, googleAddressPostalCode, googleAddressRegion,
          googleAddressStreet, lastName, lastNameError, lastNameErrorText, lastNameLayout,
          mainLayout, manualAddress, manualAddressForm, mobile, mobileError, mobileErrorText,
          mobileLayout, postalError, postalErrorText, postalcode, postalcodeLayout,
          regionAutocomplete, regionAutocompleteLayout, regionError, regionErrorText, save,
          selectAddress, state, stateError, stateErrorText, stateLayout, stateSelectError,
          stateSelectErrorText, stateSelected, stateSpinner, stateSpinnerContainer,
          stateSpinnerContainer2, tab1, tab2, tabHost, tabcontent, tabs, toolbar, toolbarTitle);
    }
    // Reached only through a break, when id holds the first ID whose view was missing.
    // getResourceName turns that number into a readable name such as android:id/tabs, so the
    // message points to the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, not a checked exception, so callers of bind and
    // inflate get no compile-time prompt to handle it. No binding object exists when it is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
