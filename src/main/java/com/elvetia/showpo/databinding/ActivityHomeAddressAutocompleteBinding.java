/*
 * Binds the views of the activity_home_address_autocomplete layout to typed, final fields, so
 * callers can use them without doing their own id lookups. A caller either inflates the layout
 * through one of the two inflate methods, both of which end in bind, or hands an already inflated
 * root straight to bind. bind resolves each id beneath the root in a fixed order and stops at the
 * first one it cannot find, throwing a NullPointerException that names that resource. If every id
 * resolves, bind passes all the views to the private constructor. After that the object holds only
 * these references, and getRoot returns the LinearLayout root, which is the same object as the
 * fragmentContainer field.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.mindorks.editdrawabletext.EditDrawableText;
import com.elvetia.showpo.R;

public final class ActivityHomeAddressAutocompleteBinding implements ViewBinding {
  /**
   * This is the root that was inflated or supplied, cast to LinearLayout inside bind. A root of
   * any other type makes that cast throw ClassCastException, so no binding is ever built around a
   * non-LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view that bind found for one id. The field's declared type is the
   * type the layout must give that view, because the generic lookup result is cast to it on
   * assignment. Only the presence of each id somewhere below the root is checked; how the views
   * are nested is not checked.
   */
  @NonNull
  public final RelativeLayout addNewAddress;

  @NonNull
  public final EditText address;

  @NonNull
  public final EditText address2;

  @NonNull
  public final TextInputLayout address2FormLayout;

  /**
   * addressError and addressError2 are separate containers, each with its own text view field.
   * bind looks up every one of the four independently, so nothing in this class links a text view
   * to the container its name suggests.
   */
  @NonNull
  public final LinearLayout addressError;

  @NonNull
  public final LinearLayout addressError2;

  @NonNull
  public final TextView addressErrorText;

  @NonNull
  public final TextView addressErrorText2;

  /**
   * The four fields named addressFinder, addressFinderLayout, addressFinderListview and
   * addressFinderSuggestions have four different view types. Changing any of their classes in the
   * layout requires changing the matching field type here, or bind will fail with
   * ClassCastException.
   */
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
  public final EditText addressName;

  @NonNull
  public final LinearLayout addressNameError;

  @NonNull
  public final TextView addressNameErrorText;

  @NonNull
  public final TextInputLayout addressNameLayout;

  @NonNull
  public final ScrollView addressScroll;

  @NonNull
  public final LinearLayout addressWarning;

  @NonNull
  public final TextView addressWarningText;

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

  /**
   * countryBox1 is a LinearLayout while countryBox2 is a RelativeLayout. A layout edit that swaps
   * their classes breaks binding even though both ids still exist.
   */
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
   * countrySpinner and spinner are distinct Spinner fields bound from different ids, so each
   * refers to its own view.
   */
  @NonNull
  public final Spinner countrySpinner;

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

  /**
   * This field is not looked up by id. bind assigns it the root view itself, so fragmentContainer
   * and getRoot() return the same LinearLayout object, and a change made through one is seen
   * through the other.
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

  /**
   * Typed as EditDrawableText from the editdrawabletext library, so the view with id mobile in the
   * layout must be declared with that class or a subclass of it.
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
  public final LinearLayout postalError;

  @NonNull
  public final TextView postalErrorText;

  @NonNull
  public final EditText postalcode;

  @NonNull
  public final LinearLayout postalcodeLayout;

  /**
   * An AutoCompleteTextView rather than a plain EditText, so any adapter or threshold calls on
   * this field use the AutoCompleteTextView API.
   */
  @NonNull
  public final AutoCompleteTextView regionAutocomplete;

  @NonNull
  public final LinearLayout regionAutocompleteLayout;

  /**
   * Unlike every other field whose name ends in Error, which are all LinearLayouts, regionError is
   * a RelativeLayout. The region_error view in the layout must be a RelativeLayout for bind to
   * succeed.
   */
  @NonNull
  public final RelativeLayout regionError;

  @NonNull
  public final TextView regionErrorText;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView selectAddress;

  @NonNull
  public final CheckBox smsMarketing;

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

  /**
   * stateSelectError and stateError are bound from different ids, so they are two separate views,
   * each with its own text view field.
   */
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

  /**
   * stateSpinnerContainer2 is a RelativeLayout while stateSpinnerContainer is a LinearLayout. Both
   * are required, so removing either one from the layout makes bind throw.
   */
  @NonNull
  public final RelativeLayout stateSpinnerContainer2;

  @NonNull
  public final LinearLayout tab1;

  @NonNull
  public final LinearLayout tab2;

  /**
   * This id comes from the app's own R class, whereas tabs and tabcontent below use platform ids
   * from android.R.
   */
  @NonNull
  public final TabHost tabHost;

  /**
   * Bound from android.R.id.tabcontent, the id that TabHost.setup() uses to find its content
   * frame. This field therefore refers to the same FrameLayout that the TabHost manages.
   */
  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Bound from android.R.id.tabs, the id that TabHost.setup() uses to find its TabWidget. A layout
   * that renamed this view would fail both here and in TabHost.setup().
   */
  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tos;

  /**
   * The constructor only stores references and checks nothing, relying on bind to have rejected
   * every null first. Its parameter order must match the argument order in the call inside bind.
   * Many neighbouring parameters share a type, for example the EditTexts address and address2, so
   * swapping two of them would still compile but would bind the wrong views.
   */
  private ActivityHomeAddressAutocompleteBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addNewAddress, @NonNull EditText address, @NonNull EditText address2,
      @NonNull TextInputLayout address2FormLayout, @NonNull LinearLayout addressError,
      @NonNull LinearLayout addressError2, @NonNull TextView addressErrorText,
      @NonNull TextView addressErrorText2, @NonNull EditText addressFinder,
      @NonNull TextInputLayout addressFinderLayout, @NonNull ListView addressFinderListview,
      @NonNull LinearLayout addressFinderSuggestions, @NonNull TextInputLayout addressFormLayout,
      @NonNull LinearLayout addressLayout, @NonNull EditText addressName,
      @NonNull LinearLayout addressNameError, @NonNull TextView addressNameErrorText,
      @NonNull TextInputLayout addressNameLayout, @NonNull ScrollView addressScroll,
      @NonNull LinearLayout addressWarning, @NonNull TextView addressWarningText,
      @NonNull RelativeLayout cancel, @NonNull EditText city, @NonNull LinearLayout cityError,
      @NonNull TextView cityErrorText, @NonNull LinearLayout cityLayout,
      @NonNull LinearLayout countryBox1, @NonNull RelativeLayout countryBox2,
      @NonNull LinearLayout countryError, @NonNull TextView countryErrorText,
      @NonNull TextView countrySelected, @NonNull Spinner countrySpinner, @NonNull TextView dialCode,
      @NonNull EditText firstName, @NonNull LinearLayout firstNameError,
      @NonNull TextView firstNameErrorText, @NonNull TextInputLayout firstNameLayout,
      @NonNull ImageView flag, @NonNull LinearLayout fragmentContainer,
      @NonNull RelativeLayout googleAddress, @NonNull TextView googleAddressCity,
      @NonNull TextView googleAddressCountry, @NonNull TextView googleAddressEdit,
      @NonNull LinearLayout googleAddressLayout, @NonNull TextView googleAddressPostalCode,
      @NonNull TextView googleAddressRegion, @NonNull TextView googleAddressStreet,
      @NonNull EditText lastName, @NonNull LinearLayout lastNameError,
      @NonNull TextView lastNameErrorText, @NonNull TextInputLayout lastNameLayout,
      @NonNull LinearLayout mainLayout, @NonNull TextView manualAddress,
      @NonNull LinearLayout manualAddressForm, @NonNull EditDrawableText mobile,
      @NonNull LinearLayout mobileError, @NonNull TextView mobileErrorText,
      @NonNull TextInputLayout mobileLayout, @NonNull LinearLayout postalError,
      @NonNull TextView postalErrorText, @NonNull EditText postalcode,
      @NonNull LinearLayout postalcodeLayout, @NonNull AutoCompleteTextView regionAutocomplete,
      @NonNull LinearLayout regionAutocompleteLayout, @NonNull RelativeLayout regionError,
      @NonNull TextView regionErrorText, @NonNull TextView save, @NonNull TextView selectAddress,
      @NonNull CheckBox smsMarketing, @NonNull Spinner spinner, @NonNull EditText state,
      @NonNull LinearLayout stateError, @NonNull TextView stateErrorText,
      @NonNull LinearLayout stateLayout, @NonNull LinearLayout stateSelectError,
      @NonNull TextView stateSelectErrorText, @NonNull TextView stateSelected,
      @NonNull Spinner stateSpinner, @NonNull LinearLayout stateSpinnerContainer,
      @NonNull RelativeLayout stateSpinnerContainer2, @NonNull LinearLayout tab1,
      @NonNull LinearLayout tab2, @NonNull TabHost tabHost, @NonNull FrameLayout tabcontent,
      @NonNull TabWidget tabs, @NonNull RelativeLayout toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tos) {
    // rootView stays private; callers reach it through getRoot().
    this.rootView = rootView;
    this.addNewAddress = addNewAddress;
    this.address = address;
    this.address2 = address2;
    this.address2FormLayout = address2FormLayout;
    this.addressError = addressError;
    this.addressError2 = addressError2;
    this.addressErrorText = addressErrorText;
    this.addressErrorText2 = addressErrorText2;
    this.addressFinder = addressFinder;
    this.addressFinderLayout = addressFinderLayout;
    this.addressFinderListview = addressFinderListview;
    this.addressFinderSuggestions = addressFinderSuggestions;
    this.addressFormLayout = addressFormLayout;
    this.addressLayout = addressLayout;
    this.addressName = addressName;
    this.addressNameError = addressNameError;
    this.addressNameErrorText = addressNameErrorText;
    this.addressNameLayout = addressNameLayout;
    this.addressScroll = addressScroll;
    this.addressWarning = addressWarning;
    this.addressWarningText = addressWarningText;
    this.cancel = cancel;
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
    this.dialCode = dialCode;
    this.firstName = firstName;
    this.firstNameError = firstNameError;
    this.firstNameErrorText = firstNameErrorText;
    this.firstNameLayout = firstNameLayout;
    this.flag = flag;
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
    this.smsMarketing = smsMarketing;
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
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tabHost = tabHost;
    this.tabcontent = tabcontent;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tos = tos;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, which Java allows as a covariant
   * return. The object returned is the same one held in fragmentContainer.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument overload with no parent and no attaching. LayoutInflater only
   * builds layout params for the inflated root when it is given a parent, so here the root's own
   * layout_ attributes have not yet become LayoutParams.
   */
  @NonNull
  public static ActivityHomeAddressAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call throws NullPointerException after inflation has already happened.
   */
  @NonNull
  public static ActivityHomeAddressAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attachToRoot set to false, even when the caller wants the view
    // attached. Passing parent still lets LayoutInflater build LayoutParams of the parent's type
    // for the root. With true, inflate would return the parent rather than the layout's
    // LinearLayout, and bind would then look up and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_home_address_autocomplete, parent, false);
    // Attaching by hand after inflation adds root as the last child of parent, carrying the layout
    // params built during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs only after the view has been attached. So when attachToParent is true and bind
    // throws, root is already a child of parent even though no binding is returned.
    return bind(root);
  }

  /**
   * Resolves every required view under rootView in the order written below, and the first id not
   * found ends the search. As a result, a layout missing several ids reports only the earliest one
   * in this order. If rootView is not a ViewGroup, the library lookup returns null for every id,
   * so the failure reports add_new_address.
   */
  @NonNull
  public static ActivityHomeAddressAutocompleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every break missingId jumps past the return at the end of this block to the throw below,
    // with id still holding the id that failed. The block cannot simply fall through, because it
    // ends with a return, so reaching the throw always means some lookup broke out.
    missingId: {
      // For example, if the layout lacks add_new_address, id still holds R.id.add_new_address when
      // the break fires. The exception message then ends with that resource's full name, formatted
      // by Resources.getResourceName as package:type/entry.
      id = R.id.add_new_address;
      // findChildViewById searches the children of rootView and their subtrees, but never rootView
      // itself. The generic result is cast to RelativeLayout on assignment, so a view with this id
      // but a different class throws ClassCastException here instead of taking the break.
      RelativeLayout addNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (addNewAddress == null) {
        break missingId;
      }

      id = R.id.address;
      // The library searches the root's children in order, so when an id appears more than once in
      // the layout, the match found in the earliest child subtree is the one bound.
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

      id = R.id.address_scroll;
      ScrollView addressScroll = ViewBindings.findChildViewById(rootView, id);
      if (addressScroll == null) {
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

      id = R.id.country_spinner;
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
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

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      // This step does no lookup and leaves id unchanged. The cast throws ClassCastException if
      // the root is not a LinearLayout, but only after every lookup above has passed.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      // Lookups resume with a fresh id. The cast above never breaks to the throw, so the stale
      // value id held there from R.id.flag never reaches the error message.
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

      // mainLayout is a separate lookup from the root. Even if its name suggests the top-level
      // view, it must be a descendant of rootView with id main_layout, because the root itself is
      // never matched.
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

      // save and selectAddress are bound as TextViews, so any view the layout declares with these
      // ids must be a TextView or a subclass such as Button.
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

      id = R.id.sms_marketing;
      CheckBox smsMarketing = ViewBindings.findChildViewById(rootView, id);
      if (smsMarketing == null) {
        break missingId;
      }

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

      // tabHost uses the app's resource id, so the error message for a missing tabHost names a
      // resource in the app's package.
      id = R.id.tabHost;
      TabHost tabHost = ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

      // This is a platform id from android.R, not the app's R. getResourceName resolves it through
      // the same Resources, so a missing tabcontent is reported under the android package name.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      // Also a platform id. TabHost.setup() expects a TabWidget with exactly this id, and binding
      // it here shares that requirement.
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

      // This is the last required lookup. Getting past it means every id above resolved to a view
      // of the right type, so the constructor call below receives no nulls.
      id = R.id.tos;
      TextView tos = ViewBindings.findChildViewById(rootView, id);
      if (tos == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout a second time here. It is the same object already passed
      // as fragmentContainer, so the binding's private root and its public fragmentContainer field
      // refer to one view.
      return new ActivityHomeAddressAutocompleteBinding((LinearLayout) rootView, addNewAddress,
          address, address2, address2FormLayout, addressError, addressError2, addressErrorText,
          addressErrorText2, addressFinder, addressFinderLayout, addressFinderListview,
          addressFinderSuggestions, addressFormLayout, addressLayout, addressName, addressNameError,
          addressNameErrorText, addressNameLayout, addressScroll, addressWarning, addressWarningText,
          cancel, city, cityError, cityErrorText, cityLayout, countryBox1, countryBox2, countryError,
          countryErrorText, countrySelected, countrySpinner, dialCode, firstName, firstNameError,
          firstNameErrorText, firstNameLayout, flag, fragmentContainer, googleAddress,
          googleAddressCity, googleAddressCountry, googleAddressEdit, googleAddressLayout,
          googleAddressPostalCode, googleAddressRegion, googleAddressStreet, lastName, lastNameError,
          lastNameErrorText, lastNameLayout, mainLayout, manualAddress, manualAddressForm, mobile,
          mobileError, mobileErrorText, mobileLayout, postalError, postalErrorText, postalcode,
          postalcodeLayout, regionAutocomplete, regionAutocompleteLayout, regionError,
          regionErrorText, save, selectAddress, smsMarketing, spinner, state, stateError,
          stateErrorText, stateLayout, stateSelectError, stateSelectErrorText, stateSelected,
          stateSpinner, stateSpinnerContainer, stateSpinnerContainer2, tab1, tab2, tabHost, tabcontent,
          tabs, toolbar, toolbarTitle, tos);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name so
    // the message names the missing view rather than printing a bare integer. For an id these
    // resources do not know, that call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned. Callers of bind, and of both inflate overloads, either
    // get every field set or get this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
