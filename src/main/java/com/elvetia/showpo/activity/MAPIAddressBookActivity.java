/*
 * Runs an address book screen: it fetches region data into the application cache, builds a country
 * and region form, and lists, adds, edits and deletes the customer's saved addresses. Startup goes
 * onCreate, then callRegionAPI, whose response calls setUpGeneral, which wires the country spinner
 * and then setupTabHost, which loads the list through getCustomerAddress. A TabHost holds the list
 * on tab 0 and the form on tab 1. The field regionCase (1 autocomplete, 2 region spinner, 3 free
 * text) decides which region widgets show, how the form is validated and where city, region and
 * postcode are read from. The save button's text, "Save" or not, separates adding from updating,
 * and an optional lookup service can check or replace the address first.
 */
package com.elvetia.showpo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.AustraliaAutoCompleteAdapter;
import com.elvetia.showpo.adapter.CountrySpinnerAdapter;
import com.elvetia.showpo.adapter.RegionSpinnerAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.api.MobileApiClient;
import com.elvetia.showpo.api.StarShipitApi;
import com.elvetia.showpo.api.StarShipitClient;
import com.elvetia.showpo.api.UserMobileApi;
import com.elvetia.showpo.model.AustraliaRegionObject;
import com.elvetia.showpo.model.CountryModel;
import com.elvetia.showpo.model.CustomerAddress;
import com.elvetia.showpo.model.CustomerAddressData;
import com.elvetia.showpo.model.GeneralResponse;
import com.elvetia.showpo.model.RegionConfig;
import com.elvetia.showpo.model.RegionData;
import com.elvetia.showpo.model.RegionResponse;
import com.elvetia.showpo.model.StarShipitAddress;
import com.elvetia.showpo.model.StarShipitResponse;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.ValidationUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MAPIAddressBookActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Progress dialog shown before each network request in this class and dismissed from that
     * request's callbacks; onDestroy also dismisses it.
     */
    private ProgressDialogUtils pDialog;
    /**
     * Shared key-value store. Plain keys hold the API token, customer id, name, phone and badge
     * counts. The "Application" variants hold the region data that callRegionAPI saves under each
     * country code and under "config".
     */
    private Cache cache;
    private View mCancel;
    private TextView mSave;
    /**
     * When non-empty, validateResult accepts tab 0 as valid, and getCustomerAddress parses it as a
     * JSON CustomerAddressData.
     */
    private String result;
    /**
     * Tab 0 is the address list and tab 1 the add/edit form; many methods branch on getCurrentTab.
     * It stays null until setupTabHost runs, which is why the toolbar back handler checks it for
     * null.
     */
    TabHost tabHost;

    private EditText mFirstname, mLastname, mMobile, mStreet, mStreet2, mCity, mRegionText, mPostalCode, mAddressName;
    private View mAddAddress, mFirstnameLayout, mLastnameLayout, mMobileLayout, mStreetLayout, mAddressNameLayout;
    private View mFirstnameError, mLastnameError, mMobileError, mAddressError, mAddressNameError;
    private View mCityLayout, mRegionTextLayout, mPostalCodeLayout, mRegionAutocompleteLayout, mRegionError, mStateSelectError;
    private View mCityError, mStateError, mPostalError;
    private View mRegionContainer;
    private Spinner mSpinner, mRegionSpinner;
    private ScrollView mAddressScroll;
    private AutoCompleteTextView mRegionAutoComplete;

    private LinearLayout mAddressbookLayout;
    private TextView mToolbarTitle, mRegionSelect, mCountrySelect;
    private AustraliaAutoCompleteAdapter autoCompleteAdapter;

    private View mDashboardFragment, mFavoritesFragment, mShopFragment, mCartFragment, mDeleteAddress, mDisableShipping, mDisableBilling;


    /**
     * city, stateProvince and postalCode are the three values picked from the Australian suburb
     * autocomplete and are read when regionCase is 1. A suggestion pick or prepareForm case 3
     * fills them, and any text change in the autocomplete field clears all three.
     */
    private String city = "", stateProvince = "", postalCode = "", countryListJson;
    /**
     * Parsed from the cached "config" entry. getCountryCodes lists the countries whose regions
     * come from the cache and are shown in the region spinner. It is null when nothing is cached
     * yet, and setUpGeneral then refetches instead of building the form.
     */
    private RegionConfig regionConfig;
    /**
     * Region input mode used by setRegionFields, validateResult, addAddress, saveAddress and
     * addException: 1 uses the suburb autocomplete, 2 the region spinner plus city and postcode
     * fields, 3 a free-text region plus city and postcode. The country selection listener sets it
     * to 2 or 3.
     */
    private int regionCase = 1;
    /**
     * Mode of the last prepareForm call. The tab change listener pre-fills name and phone from the
     * cache only when this is 1, that is, for a new address.
     */
    private int state = 0;
    /**
     * country_id is the code of the selected country sent with saves. regionName is the region of
     * the address being edited, used to preselect the region spinner. regionCode is the code of
     * the selected spinner entry, empty for the placeholder.
     */
    private String country_id, regionName, regionCode = "";
    /**
     * Countries from the bundled JSON resource. The country spinner adapter is built from this
     * list, so a spinner position and an index here name the same country.
     */
    private ArrayList<CountryModel> countryList;

    /**
     * Australian suburb entries from autocomplete_au.json; findAutoCompleteObject searches this
     * list by postcode.
     */
    private ArrayList<AustraliaRegionObject> autocompleteList;
    /**
     * Address whose edit button was tapped. Update paths copy its entity id and default
     * billing/shipping flags, so they assume it is set whenever the save button does not read
     * "Save". Returning to tab 0 clears it.
     */
    private CustomerAddressData selectedAddressData;
    /**
     * Addresses the user chose to keep after the lookup service did not recognise them.
     * addException adds to it and persists it as JSON under ADDRESS_LOOKUP, which onCreate reads
     * back.
     */
    private ArrayList<CustomerAddressData> addressException;

    /**
     * Set when the server returned no addresses. The toolbar back button then finishes the
     * activity from the form instead of returning to an empty list.
     */
    private boolean noAddress = false;


    /**
     * Only the bottom navigation is wired here. The form, tabs and address list wait for the
     * region request to return, because setUpGeneral needs the region config that the request
     * stores in the cache.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pDialog = new ProgressDialogUtils(this);
        setContentView(R.layout.activity_address_book_autocomplete);

        cache = Cache.getInstance(this);

        countryListJson = ResourceHelper.loadCountryJSON(MAPIAddressBookActivity.this);
        // Gson needs a TypeToken to keep the element type of a generic list; a plain
        // ArrayList.class would give LinkedTreeMap elements instead of CountryModel.
        countryList = new Gson().fromJson(countryListJson, new TypeToken<ArrayList<CountryModel>>() {
        }.getType());
        // On a first run the "config" entry may not be cached yet, which leaves regionConfig null;
        // setUpGeneral checks for that and fetches the region data again.
        regionConfig = new Gson().fromJson(cache.getStringApplication("config"), RegionConfig.class);
        regionName = "";
        country_id = "";

        //get previous valid address input for additional query
        String adrLkp = cache.getString("ADDRESS_LOOKUP");
        // A missing or empty stored value starts an empty list, so addException can add to it
        // without a null check.
        if (adrLkp == null || adrLkp.isEmpty()){
            addressException = new ArrayList<>();
        }else {
            Type addressListType = new TypeToken<ArrayList<CustomerAddressData>>(){}.getType();
            addressException = new Gson().fromJson(adrLkp, addressListType);
        }

        // Starts the region fetch with a retry counter of 0. Its successful response is what calls
        // setUpGeneral and builds the rest of the screen.
        callRegionAPI(0);
        setupBottomTabs();
    }

    /**
     * Marks the account tab as selected and makes each bottom tab report back to onClick, which
     * returns the chosen tab to the caller. Cart and favourite counts above 99 are shown as 99,
     * and a count of 0 hides its badge.
     */
    public void setupBottomTabs(){

        ImageView accountImage = findViewById(R.id.account);
        if (accountImage != null)
            ShowpoApplication.getInstance().setAccountImage(accountImage);

        mDashboardFragment  = findViewById(R.id.tab_home);
        mShopFragment = findViewById(R.id.tab_categories);
        mCartFragment = findViewById(R.id.tab_cart);
        mFavoritesFragment = findViewById(R.id.tab_favorites);
        mDashboardFragment.setOnClickListener(this);
        mShopFragment.setOnClickListener(this);
        mCartFragment.setOnClickListener(this);
        mFavoritesFragment.setOnClickListener(this);
        findViewById(R.id.tab_account).setOnClickListener(this);
        findViewById(R.id.tab_account).setSelected(true);

        TextView badge = findViewById(R.id.cart_badge);
        // The cart count is stored as a string and parsed with Integer.parseInt, so a stored value
        // that is not a base-10 integer throws NumberFormatException here.
        if (cache.getString("CART_ITEM_COUNT") != null) {
            int badgeCount = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));
            if (badge != null) {
                if (badgeCount == 0) {
                    if (badge.getVisibility() != View.GONE) {
                        badge.setVisibility(View.GONE);
                    }
                } else {
                    // Caps the displayed number at two digits: a count of 150 is shown as "99", a
                    // count of 7 as "7".
                    badgeCount = Math.min(badgeCount, 99);
                    badge.setText(String.valueOf(badgeCount));
                    if (badge.getVisibility() != View.VISIBLE) {
                        badge.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if (badge.getVisibility() != View.GONE) {
                badge.setVisibility(View.GONE);
            }
        }

        // Favourites are stored as an int. Zero or a negative value hides the badge, and any
        // positive value is shown capped at 99.
        int faves = cache.getInt("FAVE_ITEM_COUNT");

        badge = findViewById(R.id.favorites_badge);
        if (badge != null) {
            if (faves > 0) {
                badge.setText(String.valueOf(Math.min(faves, 99)));
                if (badge.getVisibility() != View.VISIBLE) {
                    badge.setVisibility(View.VISIBLE);
                }
            } else {
                if (badge.getVisibility() != View.GONE) {
                    badge.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Must run after setUpGeneral has found mSpinner and mSave. The address list response calls
     * prepareForm, which uses both of them.
     */
    private void setupTabHost() {
        tabHost = findViewById(R.id.tabHost);
        tabHost.setup();
        mAddAddress = findViewById(R.id.add_new_address);//add new button
        mAddAddress.setOnClickListener(this);
        mToolbarTitle = findViewById(R.id.toolbar_text);
        mToolbarTitle.setText("Address Book");
        mAddressbookLayout = findViewById(R.id.address_layout);//address list container
        // The request is asynchronous, and Retrofit on Android delivers callbacks on the main
        // thread. Its response therefore runs only after this method has finished finding the form
        // fields and adding the tabs that the response handler uses.
        getCustomerAddress();


        // The tab tags matter: the tab change listener compares the tag with "Address Book"
        // case-insensitively to tell the list tab from the form tab, so renaming this tag changes
        // that behaviour.
        TabHost.TabSpec spec = tabHost.newTabSpec("Address Book");
        spec.setContent(R.id.tab1);
        spec.setIndicator("select");
        tabHost.addTab(spec);
        spec = tabHost.newTabSpec("Add New Address");
        spec.setContent(R.id.tab2);
        spec.setIndicator("form");
        tabHost.addTab(spec);

        // Only the manual form is used on this screen; the manual-address toggle and the address
        // finder layout are hidden.
        findViewById(R.id.manual_address).setVisibility(View.GONE);
        findViewById(R.id.address_finder_layout).setVisibility(View.GONE);
        findViewById(R.id.manual_address_form).setVisibility(View.VISIBLE);

        //assign form fields
        mAddressName = findViewById(R.id.address_name);//label
        mAddressNameLayout = findViewById(R.id.address_name_layout);
        mAddressNameError = findViewById(R.id.address_name_error);

        // The number selects a rule inside ValidationUtils. The same number is passed for this
        // field in validateResult and prepareForm, so the focus-out check and the submit check
        // agree: 5 for the label, 0 for names, 4 for mobile and -1 for street, city, region text
        // and postcode.
        ValidationUtils.setOnFocusValidationListener(mAddressName, mAddressNameError, 5, this);

        mFirstname = findViewById(R.id.first_name);
        mFirstnameLayout = findViewById(R.id.first_name_layout);
        mFirstnameError = findViewById(R.id.first_name_error);

        ValidationUtils.setOnFocusValidationListener(mFirstname, mFirstnameError, 0, this);

        mLastname = findViewById(R.id.last_name);
        mLastnameLayout = findViewById(R.id.last_name_layout);
        mLastnameError = findViewById(R.id.last_name_error);

        ValidationUtils.setOnFocusValidationListener(mLastname, mLastnameError, 0, this);

        mMobile = findViewById(R.id.mobile);
        mMobileLayout = findViewById(R.id.mobile_layout);
        mMobileError = findViewById(R.id.mobile_error);

        ValidationUtils.setOnFocusValidationListener(mMobile, mMobileError, 4, this);

        mStreet = findViewById(R.id.address);
        mStreet2 = findViewById(R.id.address_2);
        mStreetLayout = findViewById(R.id.address_form_layout);
        mAddressError = findViewById(R.id.address_error);

        ValidationUtils.setOnFocusValidationListener(mStreet, mAddressError, -1, this);

        mCity = findViewById(R.id.city);
        mCityLayout = findViewById(R.id.city_layout);
        mCityError = findViewById(R.id.city_error);

        ValidationUtils.setOnFocusValidationListener(mCity, mCityError, -1, this);

        mRegionText = findViewById(R.id.state);
        mRegionTextLayout = findViewById(R.id.state_layout);
        mStateError = findViewById(R.id.state_error);
        mStateSelectError = findViewById(R.id.state_select_error);

        ValidationUtils.setOnFocusValidationListener(mRegionText, mStateError, -1, this);

        mPostalCode = findViewById(R.id.postalcode);
        mPostalCodeLayout = findViewById(R.id.postalcode_layout);
        mPostalError = findViewById(R.id.postalcode_error);

        ValidationUtils.setOnFocusValidationListener(mPostalCode, mPostalError, -1, this);

        mRegionContainer = findViewById(R.id.state_spinner_container);
        mRegionSpinner = findViewById(R.id.state_spinner);
        mRegionSelect = findViewById(R.id.state_selected);//repurposed textview for rounded edittext for selection
        mRegionAutoComplete = findViewById(R.id.region_autocomplete);
        mRegionAutocompleteLayout = findViewById(R.id.region_autocomplete_layout);
        mRegionError = findViewById(R.id.region_error);

        // The autocomplete box is valid only when a suggestion has filled city, postcode and
        // state. On focus loss, text typed without picking a suggestion shows the red border and
        // the region error, and a complete pick shows a green border with a check icon.
        mRegionAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                EditText editText = (EditText) view;
                if (hasFocus) {
                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    editText.setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_green));
                    mRegionError.setVisibility(View.GONE);
                } else {
                    if (city.isEmpty() || postalCode.isEmpty() || stateProvince.isEmpty()) {
                        editText.setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_red));
                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        mRegionError.setVisibility(View.VISIBLE);
                    } else {
                        editText.setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_green));
                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
                        mRegionError.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Any edit of the autocomplete text discards the previous pick, so text that no longer
        // matches a suggestion cannot be saved with stale values. Code that sets the text and the
        // three values, as prepareForm case 3 does, has to set the text first.
        mRegionAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                city = "";
                postalCode = "";
                stateProvince = "";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mDeleteAddress = findViewById(R.id.delete_address);
        mDisableShipping = findViewById(R.id.default_shipping_message);
        mDisableBilling = findViewById(R.id.default_billing_message);

        mAddressScroll = findViewById(R.id.address_scroll);
        mRegionSelect.setOnClickListener(this);
        // Switching to the list tab clears regionName and selectedAddressData and reloads the
        // list. That is how saves and deletes refresh it: they only call setCurrentTab(0).
        // Switching to the form keeps its fields, except that new-address mode pre-fills name and
        // phone from the cache.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){
            @Override
            public void onTabChanged(String s) {
                if (s.equalsIgnoreCase("Address Book")) {
                    mToolbarTitle.setText(s);
                    regionName = "";
                    selectedAddressData = null;
                    getCustomerAddress();
                } else {
                    mToolbarTitle.setText("EDIT ADDRESS");
                    mStateSelectError.setVisibility(View.GONE);
                    // state is set by prepareForm, and callers run prepareForm before
                    // setCurrentTab(1). Edit mode (2) therefore keeps the loaded address instead
                    // of having its names replaced by the cached ones.
                    if (state == 1) {
                        mToolbarTitle.setText("ADD NEW ADDRESS");
                        mFirstname.setText(cache.getString("FIRST_NAME"));
                        mLastname.setText(cache.getString("LAST_NAME"));

                        // Stores an empty phone number when none is cached, so the checks below
                        // can read TELEPHONE without it being null.
                        if (cache.getString("TELEPHONE") == null) {
                            cache.save("TELEPHONE", "");
                        }
                        // A cached phone number is validated with rule 3, while the mobile field
                        // elsewhere uses rule 4. Without a cached number the field is reset to its
                        // neutral state rather than shown as an error.
                        if (cache.getString("TELEPHONE") != null && !cache.getString("TELEPHONE").isEmpty()) {
                            mMobile.setText(cache.getString("TELEPHONE"));
                            ValidationUtils.validateEditText(mMobile, mMobileError, 3, MAPIAddressBookActivity.this);
                        } else {
                            ValidationUtils.resetEditText(mMobile, mMobileError, MAPIAddressBookActivity.this);
                        }

                        //reset off error state
                        ValidationUtils.validateEditText(mLastname, mLastnameError, 0, MAPIAddressBookActivity.this);
                        ValidationUtils.validateEditText(mFirstname, mFirstnameError, 0, MAPIAddressBookActivity.this);
                        ValidationUtils.validateEditText(mAddressName, mAddressNameError, 5, MAPIAddressBookActivity.this);
                        ValidationUtils.resetEditText(mAddressName, mAddressNameError, MAPIAddressBookActivity.this);
                        // Clears error styling on the address fields of a fresh form, so an empty
                        // new form does not open already marked red.
                        ValidationUtils.resetEditText(mStreet, mAddressError, MAPIAddressBookActivity.this);
                        ValidationUtils.resetEditText(mCity, mCityError, MAPIAddressBookActivity.this);
                        ValidationUtils.resetEditText(mRegionText, mStateError, MAPIAddressBookActivity.this);
                        ValidationUtils.resetEditText(mPostalCode, mPostalError, MAPIAddressBookActivity.this);
                        ValidationUtils.resetEditText(mRegionAutoComplete, mRegionError, MAPIAddressBookActivity.this);
                    }
                }
            }
        });

        // Needs mRegionAutoComplete, which is found above; it attaches the suburb suggestions to
        // that field.
        prepareAutoComplete();
    }

    /**
     * Builds the country spinner, the save button and then the tabs, but only when regionConfig
     * and its country codes exist. Otherwise it triggers recallRegionAPI. The toolbar back button
     * is wired in both branches, so the user can leave even when the form was never built.
     */
    private void setUpGeneral() {
        if (regionConfig != null && regionConfig.getCountryCodes() != null) {
        mSpinner = findViewById(R.id.country_spinner);
        mCountrySelect = findViewById(R.id.country_selected);
        mCountrySelect.setOnClickListener(this);
        CountrySpinnerAdapter spinnerAdapter = new CountrySpinnerAdapter(this, countryList);
        mSpinner.setAdapter(spinnerAdapter);
        // Choosing a country stores its spinner position under CHECKOUT_COUNTRY, updates the proxy
        // TextView and country_id, and picks the region mode. It uses mode 2 for AU when
        // isSwitchPage("all") is false or for a country in the config list, and mode 3 otherwise.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cache.save("CHECKOUT_COUNTRY", position);
                mCountrySelect.setText(countryList.get(position).getName());

                country_id = countryList.get(position).getCode();
                if (country_id.equalsIgnoreCase("AU") && !ShowpoApplication.isSwitchPage("all")) {

                    // For AU with the switch off, this branch sets regionCase to 2 and shows the
                    // spinner container without building a region list, so the spinner keeps
                    // whatever adapter it already had.
                    regionCase = 2;
                    setRegionFields();

                } else {
                    if (regionConfig.getCountryCodes().contains(country_id)) {
                        regionCase = 2;
                        setRegionFields();

                        Type type = new TypeToken<HashMap<String, RegionData>>() {
                        }.getType();
                        // Regions for a configured country are read from the application cache
                        // under its country code, the key under which callRegionAPI stored that
                        // part of the server data, and are parsed as a map of RegionData.
                        HashMap<String, RegionData> regionHash = new Gson().fromJson(cache.getStringApplication(country_id), type);
                        final ArrayList<RegionData> states = new ArrayList<>(regionHash.values());

                        // Sorts regions by display name, ignoring case, so "new south wales" and
                        // "Queensland" sort as "n" before "q".
                        Collections.sort(states, new Comparator<RegionData>() {
                            @Override
                            public int compare(RegionData o1, RegionData o2) {
                                return o1.getName().compareToIgnoreCase(o2.getName());
                            }
                        });
                        // Index 0 becomes a placeholder with an empty code. The region listener
                        // treats position 0 as no choice, and validateResult matches its text
                        // "Choose one..." exactly, so the three must stay in step.
                        RegionData defaultData = new RegionData();
                        defaultData.setName("Choose one...");
                        defaultData.setCode("");
                        states.add(0, defaultData);

                        final RegionSpinnerAdapter regionSpinnerAdapter = new RegionSpinnerAdapter(MAPIAddressBookActivity.this, states);
                        mRegionSpinner.setAdapter(regionSpinnerAdapter);

                        // Picking a real region turns both spinner containers green and hides the
                        // error. Landing on the placeholder turns them red and shows the error,
                        // and regionCode becomes "".
                        mRegionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                regionSpinnerAdapter.setSelectedState(position);
                                mRegionSelect.setText(states.get(position).getName());

                                regionCode = states.get(position).getCode();
                                if (position != 0) {
                                    mStateSelectError.setVisibility(View.GONE);
                                    findViewById(R.id.state_spinner_container).setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_green));
                                    findViewById(R.id.state_spinner_container_2).setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_green));
                                } else {
                                    mStateSelectError.setVisibility(View.VISIBLE);
                                    findViewById(R.id.state_spinner_container).setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_red));
                                    findViewById(R.id.state_spinner_container_2).setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_red));
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });


                        // While editing, the edit button has set regionName to the saved region.
                        // Once the new list is attached the spinner jumps to the matching name;
                        // findRegionPosition returns 0, the placeholder, when no name matches.
                        if (!regionName.isEmpty()) {
                            mRegionSpinner.setSelection(findRegionPosition(regionName, states));
                            mRegionError.setVisibility(View.GONE);
                        }
                    } else {
                        regionCase = 3;
                        setRegionFields();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // mSave's text ("Save" or "Save Changes") is set by prepareForm and later read to choose
        // between adding and updating.
        mSave = findViewById(R.id.save_changes);
        mSave.setOnClickListener(this);

        setupTabHost();
        } else {
            // Without the config or its country list the form cannot be built. The region data is
            // fetched again, and a response that carries the config calls back into this method.
            recallRegionAPI(0);
        }
        mCancel = findViewById(R.id.back_toolbar);
        mCancel.setOnClickListener(this);
    }

    /**
     * Shows one set of region inputs for the current regionCase. Mode 1 hides city, postcode and
     * region text in favour of the suburb autocomplete. Mode 2 shows city, postcode and the region
     * spinner. Mode 3 shows city, postcode and a free-text region. Any other value leaves
     * visibility unchanged.
     */
    private void setRegionFields() {

        switch (regionCase) {
            case 1:
                mRegionTextLayout.setVisibility(View.GONE);
                mCityLayout.setVisibility(View.GONE);
                mPostalCodeLayout.setVisibility(View.GONE);

                mRegionAutocompleteLayout.setVisibility(View.VISIBLE);
                mRegionContainer.setVisibility(View.GONE);
                mStateSelectError.setVisibility(View.GONE);
                break;

            case 2:
                mRegionTextLayout.setVisibility(View.GONE);

                mCityLayout.setVisibility(View.VISIBLE);
                mPostalCodeLayout.setVisibility(View.VISIBLE);
                mRegionAutocompleteLayout.setVisibility(View.GONE);

                mRegionContainer.setVisibility(View.VISIBLE);
                break;

            case 3:
                mRegionTextLayout.setVisibility(View.VISIBLE);
                mCityLayout.setVisibility(View.VISIBLE);
                mPostalCodeLayout.setVisibility(View.VISIBLE);
                mRegionAutocompleteLayout.setVisibility(View.GONE);

                mRegionContainer.setVisibility(View.GONE);
                mStateSelectError.setVisibility(View.GONE);
                break;
        }
    }

    //get the customers current address
    private void getCustomerAddress() {

        // The list request sends the API token and customer id as a parameter map and shows the
        // progress dialog, which the response or failure callback dismisses.
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("customer_id", cache.getString("CUSTOMER_ID"));
        pDialog.showpoDialog();
        Call<CustomerAddress> call = MobileApiClient.getClient(MAPIAddressBookActivity.this, "")
                .create(UserMobileApi.class)
                .customerAddressGet(params);

        call.enqueue(new Callback<CustomerAddress>() {
            @Override
            public void onResponse(Call<CustomerAddress> call, Response<CustomerAddress> response) {
                try {
                    // Gson wraps a string in JSON quotes, and the regex removes one quote at each
                    // end. A status of " success " is trimmed to "success", serialised as
                    // "\"success\"" and stripped back to "success" for the comparisons below.
                    String responseType = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");

                    final ArrayList<CustomerAddressData> addressData = response.body().getData();
                    // An empty or missing list opens the form in new-address mode with AU
                    // selected. noAddress is set so the toolbar back button leaves the activity
                    // instead of showing an empty list.
                    if (addressData == null || addressData.isEmpty()) {
                        //no address book yet
                        country_id = "";
                        regionName = "";
                        prepareForm(1, null);
                        tabHost.setCurrentTab(1);
                        noAddress = true;
                    } else {
                        noAddress = false;
                        CustomerAddressData addressToSelect = null;

                        if (result != null && !result.isEmpty()) {
                            addressToSelect = new Gson().fromJson(result, CustomerAddressData.class);
                        }
                        // Clears the rows from the previous load, because the list is rebuilt on
                        // every switch back to tab 0.
                        mAddressbookLayout.removeAllViews();

                        for (final CustomerAddressData address : addressData) {
                            //inflate an address book item for each complete address
                            if (!address.getRegion().isEmpty() && !address.getCity().isEmpty() && !address.getCountryId().isEmpty()) {

                                View view = getLayoutInflater().inflate(R.layout.item_address_book, null);
                                ImageView selected = view.findViewById(R.id.selected_check);

                                TextView label = view.findViewById(R.id.address_name);
                                TextView fullname = view.findViewById(R.id.fullname);
                                TextView streets = view.findViewById(R.id.address);
                                TextView streets2 = view.findViewById(R.id.address_2);
                                TextView regionCity = view.findViewById(R.id.state_province_postal);
                                TextView country = view.findViewById(R.id.country);
                                TextView mobileNum = view.findViewById(R.id.mobile);

                                String addressID = address.getEntityId();
                                String fullName = address.getFirstname() + " " + address.getLastname();
                                String streetName = TextUtils.join(", ", address.getStreet());
                                String street2 = address.getAddress2();
                                String regCityPostal = address.getRegion() + ", " + address.getCity() + ", " + address.getPostcode();
                                // findCountryPosition returns 0 for an unknown country code, so
                                // such a row shows the name of the first country in the list.
                                String countryName = countryList.get(findCountryPosition(address.getCountryId())).getName();
                                String mobile = address.getTelephone();

                                if (street2 != null && !street2.isEmpty()) {
                                    streets2.setText(street2);
                                    streets2.setVisibility(View.VISIBLE);
                                } else {
                                    streets2.setVisibility(View.GONE);
                                }

                                // The label shows the entity id; addAddress sends the address name
                                // field as entity_id, so this is the name the user gave the
                                // address.
                                label.setText(addressID);
                                fullname.setText(fullName);
                                streets.setText(streetName);
                                regionCity.setText(regCityPostal);
                                country.setText(countryName);
                                mobileNum.setText(mobile);

                                View edit = view.findViewById(R.id.edit_address);
                                // The edit button stores the row's address and its region name
                                // before calling prepareForm(2), which reads regionName to
                                // preselect the region spinner. Switching tabs comes last so the
                                // tab listener sees state 2 and keeps the loaded fields.
                                edit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //create a form from data
                                        selectedAddressData = address;
                                        regionName = address.getRegion();
                                        if (address.getCountryId().equalsIgnoreCase("AU")) {
                                            prepareForm(2, address);
                                        } else {
                                            prepareForm(2, address);
                                        }

                                        tabHost.setCurrentTab(1);

                                    }
                                });


                                if (address.getIsDefaultBilling() == 0) {

                                    final View defaultBilling = view.findViewById(R.id.default_billing_address);
                                    final View setBilling = view.findViewById(R.id.set_billing_address);
                                    defaultBilling.setVisibility(View.GONE);
                                    setBilling.setVisibility(View.GONE);

                                    setBilling.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            address.setIsDefaultBilling(1);
                                            editAddress(address);
                                        }
                                    });
                                } else {
                                    final View defaultBilling = view.findViewById(R.id.default_billing_address);
                                    final View setBilling = view.findViewById(R.id.set_billing_address);
                                    defaultBilling.setVisibility(View.GONE);
                                    setBilling.setVisibility(View.GONE);
                                }

                                //BUTTON - set as default shipping address
                                if (address.getIsDefaultShipping() == 0) {
                                    final View defaultShipping = view.findViewById(R.id.default_shipping_address);
                                    final View setShipping = view.findViewById(R.id.set_shipping_address);
                                    defaultShipping.setVisibility(View.GONE);
                                    setShipping.setVisibility(View.VISIBLE);

                                    setShipping.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            defaultShipping.setVisibility(View.VISIBLE);
                                            setShipping.setVisibility(View.GONE);
                                            address.setIsDefaultShipping(1);
                                            editAddress(address);
                                        }
                                    });
                                } else {
                                    final View defaultShipping = view.findViewById(R.id.default_shipping_address);
                                    final View setShipping = view.findViewById(R.id.set_shipping_address);
                                    defaultShipping.setVisibility(View.VISIBLE);
                                    setShipping.setVisibility(View.GONE);
                                }

                                // Only complete addresses reach this point, so the number of rows
                                // can be smaller than the number of addresses returned.
                                mAddressbookLayout.addView(view);
                            }

                            // The scroll is posted to the main thread queue, so it runs after the
                            // rows just added have been laid out.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    mAddressScroll.smoothScrollTo(0, 0);
                                }
                            });
                        }

                    }
                    // The status string only decides whether the server's messages are shown as a
                    // JSON toast. Either way the list has already been rebuilt from whatever data
                    // came back.
                    if(responseType.equals("error")) {
                        Toast.makeText(getApplicationContext(), new Gson().toJson(response.body().getMessages()), Toast.LENGTH_SHORT).show();
                        Log.d("TAG", "UPDATE CUSTOMER ADDRESS |SUCCESS| >> ERROR ");

                    }else  if(responseType.equals("success")){
                        Log.d("TAG", "UPDATE CUSTOMER ADDRESS |SUCCESS| >> SUCCESS ");

                    }
                    pDialog.dismissShowpoDialogNew();

                } catch (Exception e) {
                    pDialog.dismissShowpoDialogNew();
                    Log.e("Exception  ** ",  "UPDATE CUSTOMER ADDRESS " + e.toString());
                    Toast.makeText(getApplicationContext(), "Unable to load your addresses. Please try again.", Toast.LENGTH_SHORT).show();


                }
            }

            // A transport failure only dismisses the dialog and logs, so the list keeps its
            // previous rows.
            @Override
            public void onFailure(Call<CustomerAddress> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
                Log.d("TAG", "onFailure");
                Log.d("TAG", "error getcustomer address >> " + t);


            }
        });
    }

    //validate form for valid form inputing
    private boolean validateResult(){
        if(tabHost.getCurrentTab() == 0){
            if(this.result == null || this.result.isEmpty()){
                Toast.makeText(this, "No address selected", Toast.LENGTH_SHORT).show();
                return false;
            }else {
                return true;
            }

        }else {
            int error = 0;

            switch (regionCase) {
                // Suburb autocomplete mode needs all three picked values; city and postcode have
                // no separate fields here. The method returns straight from this case, so the
                // shared checks below the switch do not run for it.
                case 1:
                    if(city.isEmpty() || postalCode.isEmpty() || stateProvince.isEmpty()) {
                        error++;
                        mRegionAutoComplete.setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_red));
                        mRegionAutoComplete.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                        mRegionError.setVisibility(View.VISIBLE);
                    } else {
                        mRegionAutoComplete.setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_green));
                        mRegionAutoComplete.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.rounded_checkbox_active,0);
                        mRegionError.setVisibility(View.GONE);
                    }
                    //city and postcode come from the autocomplete, so they are not validated here
                    error = error + ValidationUtils.validateEditText(mStreet, mAddressError, -1, MAPIAddressBookActivity.this);
                    error = error + ValidationUtils.validateEditText(mMobile, mMobileError, 4, MAPIAddressBookActivity.this);
                    error = error + ValidationUtils.validateEditText(mLastname, mLastnameError, 0, MAPIAddressBookActivity.this);
                    error = error + ValidationUtils.validateEditText(mFirstname, mFirstnameError, 0, MAPIAddressBookActivity.this);
                    error = error + ValidationUtils.validateEditText(mAddressName, mAddressNameError, 5, MAPIAddressBookActivity.this);
                    return error <= 0;
                default:
                    // In modes 2 and 3, whichever region input is visible is checked. A free-text
                    // region uses the -1 rule, and a spinner still showing the placeholder text
                    // adds one error; its red styling is already applied by the region selection
                    // listener.
                    if(mRegionTextLayout.getVisibility() == View.VISIBLE) {
                        error = error + ValidationUtils.validateEditText(mRegionText, mStateError, -1, MAPIAddressBookActivity.this);

                    }else {
                        if(mRegionContainer.getVisibility() == View.VISIBLE) {

                            if(mRegionSelect.getText().toString().equalsIgnoreCase("Choose one...")) {
                                error++;
                            }
                        }
                    }
                    break;
            }

            // Checks shared by modes 2 and 3. Every call runs even after an error is found, so
            // each invalid field shows its error at the same time.
            error = error + ValidationUtils.validateEditText(mPostalCode, mPostalError, -1, MAPIAddressBookActivity.this);
            error = error + ValidationUtils.validateEditText(mCity, mCityError, -1, MAPIAddressBookActivity.this);
            error = error + ValidationUtils.validateEditText(mStreet, mAddressError, -1, MAPIAddressBookActivity.this);
            error = error + ValidationUtils.validateEditText(mMobile, mMobileError, 4, MAPIAddressBookActivity.this);
            error = error + ValidationUtils.validateEditText(mLastname, mLastnameError, 0, MAPIAddressBookActivity.this);
            error = error + ValidationUtils.validateEditText(mFirstname, mFirstnameError, 0, MAPIAddressBookActivity.this);
            error = error + ValidationUtils.validateEditText(mAddressName, mAddressNameError, 5, MAPIAddressBookActivity.this);

            if(error > 0){
                return false;
            }

            return true;
        }
    }

    //api call to update customer info
    private void editAddress(CustomerAddressData data) {

        final HashMap<String, String> header = new HashMap<>();
        header.put("token", cache.getString("API_TOKEN"));
        header.put("id", cache.getString("CUSTOMER_ID"));

        final HashMap<String, Object> params = new HashMap<String, Object>();
        // The object's entity id is the edited address's id, and its address id is the name field
        // as set in saveAddress; both go to the server under these keys.
        params.put("entity_id", data.getEntityId());
        params.put("address_id", data.getAddressID());
        params.put("id", cache.getString("CUSTOMER_ID"));
        params.put("firstname", data.getFirstname());
        params.put("lastname", data.getLastname());
        params.put("telephone", data.getTelephone());
        params.put("country_id", data.getCountryId());
        params.put("street", data.getStreet());
        // address2 is left out of the body when the object has none.
        if(data.getAddress2() != null) {
            params.put("address2", data.getAddress2());
        }
        params.put("city", data.getCity());
        params.put("region", data.getRegion());
        params.put("postcode", data.getPostcode());
        params.put("is_default_billing", data.getIsDefaultBilling());
        params.put("is_default_shipping", data.getIsDefaultShipping());

        pDialog.showpoDialog();
        Call<CustomerAddress> call = MobileApiClient.getClient(MAPIAddressBookActivity.this, "")
                .create(UserMobileApi.class)
                .customerAddressPut(header, params);

        call.enqueue(new Callback<CustomerAddress>() {
            @Override
            public void onResponse(Call<CustomerAddress> call, Response<CustomerAddress> response) {
                try {
                    // From the list tab the list is reloaded with getCustomerAddress, which shows
                    // the progress dialog again and dismisses it in its own callbacks.
                    if(tabHost.getCurrentTab() == 0){ //updated from the address book list, reload it
                        getCustomerAddress();
                    }else {
                        // From the form, an error status shows the server's messages in a modal
                        // dialog and keeps the form open. Success switches to tab 0, whose
                        // listener reloads the list.
                        if (response.body().getStatus().equalsIgnoreCase("error")) {
                            showDialog(response.body().getMessages());

                        } else {
                            //go back to addressbook then reload
                            tabHost.setCurrentTab(0);
                        }
                        pDialog.dismissShowpoDialogNew();
                    }

                } catch (Exception e) {
                    pDialog.dismissShowpoDialogNew();
                }
            }

            @Override
            public void onFailure(Call<CustomerAddress> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });

    }

    //get specific country in list
    private int findCountryPosition(String id){
        int position = 0;
        for(CountryModel country : countryList){
            if(country.getCode().equals(id)){
                position = countryList.indexOf(country);
            }
        }
        return position;
    }

    //get specific region in list
    private int findRegionPosition(String regionId, ArrayList<RegionData> regionList){
        int position = 0;
        for(RegionData region : regionList){
            if(region.getName().equalsIgnoreCase(regionId)){
                position = regionList.indexOf(region);
            }
        }
        return position;
    }

    //get autocomplete entry by postal code
    private AustraliaRegionObject findAutoCompleteObject(String postalCode){
        AustraliaRegionObject object = new AustraliaRegionObject();
        for(AustraliaRegionObject region : autocompleteList){
            if(region.getPostalCode().equalsIgnoreCase(postalCode)){
                object = region;
            }
        }
        return object;
    }

    //add new address to address book
    private void addAddress(){
        final HashMap<String, String> header = new HashMap<>();
        header.put("token",  cache.getString("API_TOKEN"));

        final HashMap<String, Object> params = new HashMap<>();

        ArrayList<String> streets = new ArrayList<>();
        streets.add(mStreet.getText().toString());

        params.put("id", cache.getString("CUSTOMER_ID"));
        params.put("entity_id", mAddressName.getText().toString());
        params.put("firstname", mFirstname.getText().toString());
        params.put("lastname", mLastname.getText().toString());
        params.put("telephone", mMobile.getText().toString());
        params.put("country_id", country_id);
        params.put("street", streets);

        if(mStreet2.getText() != null && !mStreet2.getText().toString().isEmpty()) {
            params.put("address2", mStreet2.getText().toString());
        }

        // City, region and postcode come from the autocomplete pick in mode 1. Otherwise they come
        // from the fields: the region is the free text when that field is visible, or the
        // displayed spinner name.
        if(regionCase == 1){
            params.put("city", city);
            params.put("region", stateProvince);
            params.put("postcode", postalCode);

        }else {
            params.put("city", mCity.getText().toString());

            if(mRegionTextLayout.getVisibility() == View.VISIBLE){
                params.put("region", mRegionText.getText().toString());

            }else {
                params.put("region", mRegionSelect.getText().toString());
            }

            params.put("postcode", mPostalCode.getText().toString());
        }

        params.put("is_default_shipping", 0);
        params.put("is_default_billing", 0);


        pDialog.showpoDialog();
        Call<CustomerAddress> call = MobileApiClient.getClient(MAPIAddressBookActivity.this, "")
                .create(UserMobileApi.class)
                .createNewCustomerAddress(header, params);

        call.enqueue(new Callback<CustomerAddress>() {
            @Override
            public void onResponse(Call<CustomerAddress> call, Response<CustomerAddress> response) {
                try {
                    if (response.body().getStatus().equalsIgnoreCase("error")) {
                        //show error messages
                        showDialog(response.body().getMessages());
                    } else {
                        //go back to the address book tab
                        tabHost.setCurrentTab(0);
                    }
                    pDialog.dismissShowpoDialogNew();

                } catch (Exception e) {
                    pDialog.dismissShowpoDialogNew();
                }
            }

            @Override
            public void onFailure(Call<CustomerAddress> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Deletes by address id. A non-2xx reply is retried while tries is below 3, so from 0 the
     * request runs at most four times before the failure toast. A transport failure is not
     * retried. Success returns to tab 0, whose listener reloads the list.
     */
    private void deleteAddress(String addressID, int tries){

        final HashMap<String, String> params = new HashMap<>();
        params.put("address_id", addressID);
        params.put("token", cache.getString("API_TOKEN"));
        params.put("customer_id", cache.getString("CUSTOMER_ID"));

        pDialog.showpoDialog();
        Call<GeneralResponse> call = MobileApiClient.getClient(MAPIAddressBookActivity.this,
                "").create(UserMobileApi.class).deleteCustomerAddress(params);

        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {

                // The dialog is dismissed before any retry, and the retried call shows it again.
                pDialog.dismissShowpoDialogNew();
                if (response.isSuccessful()) {
                    tabHost.setCurrentTab(0);

                } else if (tries < 3) {
                    deleteAddress(addressID, tries+1);
                } else {
                    Toast.makeText(getApplicationContext(), "Unable to delete address", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
                Toast.makeText(getApplicationContext(), "Unable to delete address", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Suggestions appear after one typed character. The adapter gets its own copy of the suburb
     * list, so filtering inside the adapter does not change autocompleteList, which
     * findAutoCompleteObject searches.
     */
    private void prepareAutoComplete() {
        String autocomplete_json = ResourceHelper.loadJSONFromAsset(this, "autocomplete_au.json");
        Type listType = new TypeToken<ArrayList<AustraliaRegionObject>>(){}.getType();
        autocompleteList = new Gson().fromJson(autocomplete_json, listType);

        mRegionAutoComplete.setThreshold(1);
        autoCompleteAdapter = new AustraliaAutoCompleteAdapter(this, R.layout.activity_main, R.id.lbl_name, new ArrayList<AustraliaRegionObject>(autocompleteList));
        mRegionAutoComplete.setAdapter(autoCompleteAdapter);

        mRegionAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position refers to the adapter's current filtered suggestions, so the
                    // entry is taken from the adapter rather than from autocompleteList.
                    AustraliaRegionObject object = ((AustraliaAutoCompleteAdapter)mRegionAutoComplete.getAdapter()).getSuggestedObject(position);

                    city = object.getCity();
                    postalCode = object.getPostalCode();
                    stateProvince = object.getState();
            }
        });
    }

    // api call to validate customer address
    private void validateAddress(String street, String city, String state, String postcode, String country) {
        HashMap<String, String> params = new HashMap<>();
        params.put("street", street);

        // The country is passed as a display name, so the comparison uses "Australia". For it the
        // city goes under the key "suburb", and for other countries under "city".
        if (country.equalsIgnoreCase("Australia")) {
            params.put("suburb", city);
        } else {
            params.put("city", city);
        }

        params.put("state", state);
        params.put("post_code", postcode);
        params.put("country", country);

        pDialog.showpoDialog();
        Call<StarShipitResponse> call = StarShipitClient.getClient().create(StarShipitApi.class)
                .getValidateAddress(params);

        call.enqueue(new Callback<StarShipitResponse>() {
            @Override
            public void onResponse(Call<StarShipitResponse> call, Response<StarShipitResponse> response) {
                if(response.isSuccessful()) {
                    StarShipitResponse starShipitResponse = response.body();
                    if (starShipitResponse.isValid()) {
                        //save new address
                        saveAddress();

                    } else {
                        if (starShipitResponse.getSuggestions() == null || starShipitResponse.getSuggestions().isEmpty()) {
                            showBottomSuggestionDialog(starShipitResponse.getSuggestions());
                        } else {
                            showBottomSuggestionDialog(starShipitResponse.getSuggestions());
                        }
                    }
                } else {
                    showDialog("We couldn't verify your address. Please try again.");
                }
                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<StarShipitResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
                showDialog("We couldn't verify your address. Please try again.");
            }
        });
    }

    /**
     * Dispatches on the button text. "Save" creates an address from the form. Any other text
     * updates selectedAddressData with the form's values and keeps its default billing and
     * shipping flags, so an edit does not change which address is default.
     */
    public void saveAddress() {
        if ("Save".equalsIgnoreCase(mSave.getText().toString())) {
            addAddress();
        } else {
            //UPDATING EXISTING
            CustomerAddressData infoChanges = new CustomerAddressData();

            infoChanges.setEntityId(selectedAddressData.getEntityId());
            // The update stores the name field as address id, while the entity id stays that of
            // the edited address.
            infoChanges.setAddressID(mAddressName.getText().toString());
            infoChanges.setFirstname(mFirstname.getText().toString());
            infoChanges.setLastname(mLastname.getText().toString());
            infoChanges.setTelephone(mMobile.getText().toString());
            infoChanges.setCountryId(country_id);

            if (mStreet2.getText().toString() != null) {
                infoChanges.setAddress2(mStreet2.getText().toString());
            }

            ArrayList<String> streets = new ArrayList<>();
            streets.add(mStreet.getText().toString());
            infoChanges.setStreet(streets.toArray(new String[streets.size()]));

            if (regionCase == 1) {
                infoChanges.setCity(city);
                infoChanges.setRegion(stateProvince);
                infoChanges.setPostcode(postalCode);
            } else {
                infoChanges.setCity(mCity.getText().toString());
                if (mRegionTextLayout.getVisibility() == View.VISIBLE) {
                    infoChanges.setRegion(mRegionText.getText().toString());
                } else {
                    infoChanges.setRegion(mRegionSelect.getText().toString());
                }

                infoChanges.setPostcode(mPostalCode.getText().toString());
            }

            infoChanges.setIsDefaultBilling(selectedAddressData.getIsDefaultBilling());
            infoChanges.setIsDefaultShipping(selectedAddressData.getIsDefaultShipping());

            editAddress(infoChanges);
        }
    }

    /**
     * Creates an address from a lookup suggestion. Street, country, city, postcode and region come
     * from the suggestion, and the label, names and phone from the form. For AU the suburb is used
     * as the city, and ResourceHelper.findState maps the state for the country. No second street
     * line is sent.
     */
    public void addAddress(StarShipitAddress object) {
        final HashMap<String, String> header = new HashMap<>();
        header.put("token",  cache.getString("API_TOKEN"));

        final HashMap<String, Object> params = new HashMap<>();

        ArrayList<String> streets = new ArrayList<>();
        streets.add(object.getStreet());

        params.put("id", cache.getString("CUSTOMER_ID"));
        params.put("entity_id", mAddressName.getText().toString());
        params.put("firstname", mFirstname.getText().toString());
        params.put("lastname", mLastname.getText().toString());
        params.put("telephone", mMobile.getText().toString());
        params.put("country_id", object.getCountryCode());
        params.put("street", streets);

        if (object.getCountryCode().equalsIgnoreCase("AU"))
            params.put("city", object.getSuburb());
        else
            params.put("city", object.getCity());

        params.put("region", ResourceHelper.findState(this, object.getState(), object.getCountryCode()));
        params.put("postcode", object.getPost_code());
        params.put("is_default_shipping", 0);
        params.put("is_default_billing", 0);


        pDialog.showpoDialog();
        Call<CustomerAddress> call = MobileApiClient.getClient(MAPIAddressBookActivity.this, "")
                .create(UserMobileApi.class)
                .createNewCustomerAddress(header, params);

        call.enqueue(new Callback<CustomerAddress>() {
            @Override
            public void onResponse(Call<CustomerAddress> call, Response<CustomerAddress> response) {
                try {
                    if (response.body().getStatus().equalsIgnoreCase("error")) {
                        //show error messages
                        showDialog(response.body().getMessages());
                    } else {
                        //go back to the address book tab
                        tabHost.setCurrentTab(0);
                    }
                    pDialog.dismissShowpoDialogNew();

                } catch (Exception e) {
                    pDialog.dismissShowpoDialogNew();
                }
            }

            @Override
            public void onFailure(Call<CustomerAddress> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Handles every click registered with this as its listener: toolbar back, save, add new, the
     * two spinner proxies and the five bottom tabs.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.back_toolbar:
                // tabHost is null when the form was never built, for example while the region
                // config is missing; back then simply finishes. From the form it returns to the
                // list unless the list was empty.
                if (tabHost != null) {

                    int position = tabHost.getCurrentTab();
                    switch (position) {
                        case 0:
                            //address selector | tab_1
                            finish();
                            break;
                        case 1:
                            if (noAddress) {
                                finish();
                            } else {
                                tabHost.setCurrentTab(0);
                            }
                            break;
                        default:
                            finish();
                            break;
                    }

                } else {
                    finish();
                }
                break;

            // Save only acts on the form tab and only after validateResult passes. With the
            // application flag validateUserAddress set, the address goes to the lookup service
            // first. Otherwise it is added or updated directly.
            case R.id.save_changes:
                if (tabHost.getCurrentTab() == 1) {
                    if (validateResult()) {
                        //validate the address with the lookup service before saving
                        if(cache.getBooleanApplication("validateUserAddress") == true) {
                            if("Save".equalsIgnoreCase(mSave.getText().toString())){//ADDING NEW

                                CustomerAddressData infoChanges = new CustomerAddressData();

                                // The lookup gets one street string with the second line appended
                                // after a space: "12 Main St" and "Unit 3" become "12 Main St Unit
                                // 3".
                                final String streetName = mStreet.getText().toString();
                                String fullStreet = "";
                                if(mStreet2.getText() != null && !mStreet2.getText().toString().isEmpty()){
                                    fullStreet = streetName + " " + mStreet2.getText().toString();
                                }else {
                                    fullStreet = streetName;
                                }

                                // US and UK use fixed display names, and other codes take the name
                                // from countryList. Australian addresses therefore pass
                                // "Australia", which validateAddress checks to decide whether to
                                // send the city as a suburb.
                                String countryName = "";
                                if(country_id.equalsIgnoreCase("US")){
                                    countryName = "United States";
                                }else{ if(country_id.equalsIgnoreCase("UK")){
                                    countryName = "United Kingdom";
                                }else {
                                    countryName = countryList.get(findCountryPosition(country_id)).getName();
                                }
                                }

                                final String street = fullStreet;
                                final String country = countryName;

                                // Mode 1 sends the picked suburb values. Other modes send the city
                                // and postcode fields and a region taken from the free text, else
                                // the selected spinner entry's code when non-empty, else its
                                // displayed name.
                                if (regionCase == 1) {
                                    //auto complete fields
                                    validateAddress(street, city, stateProvince, postalCode, country);

                                } else {
                                    String regionName = "";
                                    if(mRegionTextLayout.getVisibility() == View.VISIBLE){
                                        regionName = mRegionText.getText().toString();
                                    }else {
                                        if (regionCode != null && !regionCode.isEmpty())
                                            regionName = regionCode;
                                        else
                                            regionName = mRegionSelect.getText().toString();
                                    }

                                    validateAddress(street, mCity.getText().toString(),
                                            regionName, mPostalCode.getText().toString(), country);
                                }

                            } else { // UPDATING EXISTING


                                final String streetName = mStreet.getText().toString();
                                String fullStreet = "";
                                if(mStreet2.getText() != null && !mStreet2.getText().toString().isEmpty()){
                                    fullStreet = streetName + " " + mStreet2.getText().toString();
                                }else {
                                    fullStreet = streetName;
                                }

                                String countryName = "";
                                if(country_id.equalsIgnoreCase("US")){
                                    countryName = "United States";
                                }else{
                                    if(country_id.equalsIgnoreCase("UK")){
                                        countryName = "United Kingdom";
                                    }else {
                                        countryName = countryList.get(findCountryPosition(country_id)).getName();
                                    }
                                }

                                final String street = fullStreet;
                                final String country = countryName;

                                if (regionCase == 1) {
                                    //auto complete fields
                                    validateAddress(street, city, stateProvince, postalCode, country);

                                } else {
                                    String regionName = "";
                                    if(mRegionTextLayout.getVisibility() == View.VISIBLE){
                                        regionName = mRegionText.getText().toString();
                                    }else {
                                        if (regionCode != null && !regionCode.isEmpty())
                                            regionName = regionCode;
                                        else
                                            regionName = mRegionSelect.getText().toString();
                                    }

                                    validateAddress(street, mCity.getText().toString(),
                                            regionName, mPostalCode.getText().toString(), country);
                                }
                            }
                        } else {
                            //create customer address object
                            if ("Save".equalsIgnoreCase(mSave.getText().toString())) {
                                // Without the lookup the form saves directly. The update branch
                                // only sets address2 when the second line is non-empty, and keeps
                                // the edited address's default flags.
                                addAddress();
                            } else {
                                //UPDATING EXISTING
                                CustomerAddressData infoChanges = new CustomerAddressData();

                                infoChanges.setEntityId(selectedAddressData.getEntityId());
                                infoChanges.setAddressID(mAddressName.getText().toString());
                                infoChanges.setFirstname(mFirstname.getText().toString());
                                infoChanges.setLastname(mLastname.getText().toString());
                                infoChanges.setTelephone(mMobile.getText().toString());
                                infoChanges.setCountryId(country_id);

                                if(mStreet2.getText().toString() != null && !mStreet2.getText().toString().isEmpty()) {
                                    infoChanges.setAddress2(mStreet2.getText().toString());
                                }

                                ArrayList<String> streets = new ArrayList<>();
                                streets.add(mStreet.getText().toString());
                                infoChanges.setStreet(streets.toArray(new String[streets.size()]));

                                if (regionCase == 1) {
                                    infoChanges.setCity(city);
                                    infoChanges.setRegion(stateProvince);
                                    infoChanges.setPostcode(postalCode);

                                } else {
                                    infoChanges.setCity(mCity.getText().toString());

                                    if (mRegionTextLayout.getVisibility() == View.VISIBLE) {
                                        infoChanges.setRegion(mRegionText.getText().toString());

                                    } else {
                                        infoChanges.setRegion(mRegionSelect.getText().toString());
                                    }

                                    infoChanges.setPostcode(mPostalCode.getText().toString());
                                }

                                infoChanges.setIsDefaultBilling(selectedAddressData.getIsDefaultBilling());
                                infoChanges.setIsDefaultShipping(selectedAddressData.getIsDefaultShipping());

                                editAddress(infoChanges);
                            }
                        }
                    }
                }


                break;

            // Resets the country and region name, then prepares an empty form before switching
            // tabs, so the tab listener sees state 1 and pre-fills name and phone.
            case R.id.add_new_address:
                country_id = "";
                regionName = "";
                prepareForm(1, null);
                tabHost.setCurrentTab(1);
                break;

            // The visible region and country boxes are TextViews styled as inputs; a tap opens the
            // hidden Spinner's popup.
            case R.id.state_selected:
                //the blank fake spinner
                mRegionSpinner.performClick();
                break;

            case R.id.country_selected:
                //the blank fake spinner
                mSpinner.performClick();
                break;

            // Each bottom tab returns RESULT_OK with a "tab" extra naming the destination ("home",
            // "shop", "cart", "fave" or "account"), finishes and plays the slide animation.
            case R.id.tab_home:
                intent.putExtra("tab", "home");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;

            case R.id.tab_categories:
                intent.putExtra("tab", "shop");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;

            case R.id.tab_cart:
                intent.putExtra("tab", "cart");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;

            case R.id.tab_favorites:
                intent.putExtra("tab", "fave");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;

            case R.id.tab_account:
                intent.putExtra("tab", "account");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;
        }
    }


    /**
     * Fills the form for mode 1 (new address), 2 (edit an address from the list) or 3 (edit with
     * the suburb autocomplete), stores the mode in state and sets the save button text that later
     * selects the add or update path. Callers switch to tab 1 after this.
     */
    private void prepareForm(int state, final CustomerAddressData data) {

        this.state = state;

        switch (state) {
            case 1: //for new address
                findViewById(R.id.manual_address).setVisibility(View.GONE);
                findViewById(R.id.manual_address_form).setVisibility(View.VISIBLE);
                // New addresses default to AU. country_id is set directly because the spinner's
                // selection listener only runs later, and only when the position actually changes.
                country_id = "AU";
                mSpinner.setSelection(findCountryPosition("AU"));

                mFirstname.setText("");
                mLastname.setText("");
                mAddressName.setText("");
                mMobile.setText("");
                mStreet.setText("");
                mStreet2.setText("");
                mCity.setText("");
                mRegionText.setText("");
                mPostalCode.setText("");
                mRegionAutoComplete.setText("");

                // Clears the picked suburb values as well as the fields, so validateResult rejects
                // mode 1 until a new suggestion is chosen.
                city = "";
                stateProvince = "";
                postalCode = "";

                mSave.setText("Save");

                //deleteaddress
                mDeleteAddress.setVisibility(View.GONE);
                mDisableShipping.setVisibility(View.GONE);
                mDisableBilling.setVisibility(View.GONE);

                break;
            case 2: //from existing address
                findViewById(R.id.manual_address).setVisibility(View.GONE);
                findViewById(R.id.manual_address_form).setVisibility(View.VISIBLE);

                // country_id comes from the saved address. The region spinner is filled when the
                // country selection listener runs for that country.
                country_id = data.getCountryId();

                //determine if region spinner or edittext
                if(mSpinner.getSelectedItemPosition() == findCountryPosition(data.getCountryId())) {
                    //check stored region code
                    if(this.mRegionSpinner.getAdapter() != null){
                        mRegionSpinner.setSelection(findRegionPosition(regionName, ((RegionSpinnerAdapter)mRegionSpinner.getAdapter()).getStates()));
                    }

                } else {
                    mSpinner.setSelection(findCountryPosition(data.getCountryId()));
                }

                mAddressName.setText(data.getEntityId());
                ValidationUtils.validateEditText(mAddressName, mAddressNameError, 5, MAPIAddressBookActivity.this);

                mFirstname.setText(data.getFirstname());
                ValidationUtils.validateEditText(mFirstname, mFirstnameError, 0, MAPIAddressBookActivity.this);

                mLastname.setText(data.getLastname());
                ValidationUtils.validateEditText(mLastname, mLastnameError, 0, MAPIAddressBookActivity.this);

                mMobile.setText(data.getTelephone());
                ValidationUtils.validateEditText(mMobile, mMobileError, 4, MAPIAddressBookActivity.this);

                // A saved address with several street lines is shown joined by ", " in the one
                // street field, and saving sends that text back as a single line.
                mStreet.setText(TextUtils.join(", ",  data.getStreet()));

                if(data.getAddress2() != null) {
                    mStreet2.setText(data.getAddress2());
                } else {
                    mStreet2.setText("");
                }

                ValidationUtils.validateEditText(mStreet, mAddressError, -1, MAPIAddressBookActivity.this);

                mCity.setText(data.getCity());
                ValidationUtils.validateEditText(mCity, mCityError, -1, MAPIAddressBookActivity.this);

                // The region text is filled when the free-text field is visible or the country has
                // no configured region list; configured countries use the spinner selection
                // instead.
                if(mRegionTextLayout.getVisibility() == View.VISIBLE || !regionConfig.getCountryCodes().contains(country_id)) {
                    mRegionText.setText(data.getRegion());
                    ValidationUtils.validateEditText(mRegionText, mStateError, -1, MAPIAddressBookActivity.this);
                }

                mPostalCode.setText(data.getPostcode());
                ValidationUtils.validateEditText(mPostalCode, mPostalError, -1, MAPIAddressBookActivity.this);

                // Any text other than "Save" sends saveAddress, onClick, addException and the
                // suggestion sheet down their update paths, which need selectedAddressData.
                mSave.setText("Save Changes");

                mDeleteAddress.setVisibility(View.VISIBLE);
                mDeleteAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletion sends the entity id, the same id that identifies the address in
                        // the list and in update requests.
                        deleteAddress(data.getEntityId(), 0);
                    }
                });

                // Delete is hidden for the default shipping or default billing address; a default
                // shipping address also shows the notice explaining why.
                if(data.getIsDefaultShipping() > 0) {
                    mDeleteAddress.setVisibility(View.GONE);
                    mDisableShipping.setVisibility(View.VISIBLE);
                } else {
                    mDisableShipping.setVisibility(View.GONE);
                }
                if(data.getIsDefaultBilling() > 0) {
                    mDeleteAddress.setVisibility(View.GONE);
                    mDisableBilling.setVisibility(View.GONE);
                } else {
                    mDisableBilling.setVisibility(View.GONE);
                }



                break;
            case 3: //USING AUTOFILL FORM

                // Mode 3 restores the suburb autocomplete instead of the city and region fields.
                // The matching suburb is found by the saved postcode.
                country_id = data.getCountryId();
                mSpinner.setSelection(findCountryPosition(data.getCountryId()));

                mAddressName.setText(data.getEntityId());
                ValidationUtils.validateEditText(mAddressName, mAddressNameError, 5, MAPIAddressBookActivity.this);

                mFirstname.setText(data.getFirstname());
                ValidationUtils.validateEditText(mFirstname, mFirstnameError, 0, MAPIAddressBookActivity.this);

                mLastname.setText(data.getLastname());
                ValidationUtils.validateEditText(mLastname, mLastnameError, 0, MAPIAddressBookActivity.this);

                mMobile.setText(data.getTelephone());
                ValidationUtils.validateEditText(mMobile, mMobileError, 4, MAPIAddressBookActivity.this);

                mStreet.setText(TextUtils.join(", ", data.getStreet()));

                if(data.getAddress2() != null) {
                    mStreet2.setText(data.getAddress2());
                } else {
                    mStreet2.setText("");
                }

                ValidationUtils.validateEditText(mStreet, mAddressError, -1, MAPIAddressBookActivity.this);

                mCity.setText(data.getCity());
                ValidationUtils.validateEditText(mCity, mCityError, -1, MAPIAddressBookActivity.this);

                mSave.setText("Save Changes");

                AustraliaRegionObject object = findAutoCompleteObject(data.getPostcode());
                // Setting the text fires the text watcher, which clears city, postcode and state,
                // so the three values are assigned only after this call. Swapping the order would
                // leave them empty and fail validation.
                mRegionAutoComplete.setText(object.addressString());
                mRegionAutoComplete.setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_green));
                mRegionAutoComplete.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.rounded_checkbox_active,0);
                mRegionError.setVisibility(View.GONE);

                // With an unknown postcode, findAutoCompleteObject returns an unfilled object, so
                // these values and the displayed text come from that empty object.
                city = object.getCity();
                postalCode = object.getPostalCode();
                stateProvince = object.getState();

                //delete address

                mDeleteAddress.setVisibility(View.VISIBLE);
                mDeleteAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAddress(data.getEntityId(), 0);
                    }
                });

                if(data.getIsDefaultShipping() > 0) {
                    mDeleteAddress.setVisibility(View.GONE);
                    mDisableShipping.setVisibility(View.VISIBLE);
                } else {
                    mDisableShipping.setVisibility(View.GONE);
                }
                if(data.getIsDefaultBilling() > 0) {
                    mDeleteAddress.setVisibility(View.GONE);
                    mDisableBilling.setVisibility(View.GONE);
                } else {
                    mDisableBilling.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Fetches region data for the stored website id. Each top-level key of the response data is
     * written to the application cache as JSON, including "config" and the per-country region
     * maps. regionConfig is then re-read from the cache and setUpGeneral builds the screen.
     */
    private void callRegionAPI(final int tries){
        final HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        pDialog.showpoDialog();
        Call<RegionResponse> call = ApiClient.getClient(MAPIAddressBookActivity.this, "").create(CategoryApi.class).getRegionJson(params);
        call.enqueue(new Callback<RegionResponse>() {
            @Override
            public void onResponse(Call<RegionResponse> call, Response<RegionResponse> response) {
                if (response.isSuccessful()) {
                    if (response != null && response.body() != null) {
                        Log.d("TAG", "GET REGION JSON >> BODY " + new Gson().toJson(response.body()));
                        Log.d("TAG", "GET REGION JSON >> DATA " + new Gson().toJson(response.body().getData()));
                        Log.d("TAG", "GET REGION JSON >> MESSAGE " + new Gson().toJson(response.body().getMessages()));

                        HashMap<String, Object> data = response.body().getData();
                        for(String code: data.keySet()){
                            // setUpGeneral reads country region maps back from the cache under
                            // these same keys, so the map for a country is only available after
                            // this loop has run.
                            cache.saveApplication(code, new Gson().toJson(data.get(code)));
                        }

                        regionConfig = new Gson().fromJson(cache.getStringApplication("config"), RegionConfig.class);
                        setUpGeneral();
                    }

                    pDialog.dismissShowpoDialogNew();

                }else {
                    // A non-2xx reply is retried while tries is below 3, so starting from 0 the
                    // request runs at most four times. A transport failure in onFailure is retried
                    // the same way.
                    pDialog.dismissShowpoDialogNew();
                    if(tries < 3) {
                        callRegionAPI(tries + 1);
                    } else {
                        Toast.makeText(getApplicationContext(), "Unable to load regions", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<RegionResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
                if(tries < 3) {
                    callRegionAPI(tries + 1);
                } else {
                    Toast.makeText(getApplicationContext(), "Unable to load regions", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same request as callRegionAPI, made when setUpGeneral found no usable config. It calls
     * setUpGeneral only when the new config has country codes, because setUpGeneral would
     * otherwise call this method again at once.
     */
    private void recallRegionAPI(final int tries){
        final HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        pDialog.showpoDialog();
        Call<RegionResponse> call = ApiClient.getClient(MAPIAddressBookActivity.this, "").create(CategoryApi.class).getRegionJson(params);
        call.enqueue(new Callback<RegionResponse>() {
            @Override
            public void onResponse(Call<RegionResponse> call, Response<RegionResponse> response) {
                if (response.isSuccessful()) {
                    if (response != null && response.body() != null) {
                        Log.d("TAG", "GET REGION JSON >> BODY " + new Gson().toJson(response.body()));
                        Log.d("TAG", "GET REGION JSON >> DATA " + new Gson().toJson(response.body().getData()));
                        Log.d("TAG", "GET REGION JSON >> MESSAGE " + new Gson().toJson(response.body().getMessages()));

                        HashMap<String, Object> data = response.body().getData();
                        for(String code: data.keySet()){
                            cache.saveApplication(code, new Gson().toJson(data.get(code)));
                        }

                        regionConfig = new Gson().fromJson(cache.getStringApplication("config"), RegionConfig.class);
                        if (regionConfig != null && regionConfig.getCountryCodes() != null) {
                            setUpGeneral();
                        }
                    }

                    pDialog.dismissShowpoDialogNew();

                }else {
                    // At most four attempts from tries 0, with no retry after onFailure.
                    pDialog.dismissShowpoDialogNew();
                    if(tries < 3) {
                        recallRegionAPI(tries + 1);
                    } else {
                        Toast.makeText(getApplicationContext(), "Unable to load regions", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<RegionResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();

            }
        });
    }

    /**
     * Records the current form address as one the user kept despite the lookup, with only the
     * location fields: street, second line, country, city, region and postcode. The whole list is
     * written back to ADDRESS_LOOKUP so it survives restarts.
     */
    private void addException() {

        if ("Save".equalsIgnoreCase(mSave.getText().toString())) {//ADDING NEW

            CustomerAddressData infoChanges = new CustomerAddressData();

            ArrayList<String> streets = new ArrayList<>();
            streets.add(mStreet.getText().toString());
            infoChanges.setStreet(streets.toArray(new String[streets.size()]));
            infoChanges.setCountryId(country_id);

            if(mStreet2.getText() != null) {
                infoChanges.setAddress2(mStreet2.getText().toString());
            }

            if(regionCase == 1){
                infoChanges.setCity(city);
                infoChanges.setRegion(stateProvince);
                infoChanges.setPostcode(postalCode);

            }else {
                infoChanges.setCity(mCity.getText().toString());
                if(mRegionTextLayout.getVisibility() == View.VISIBLE){
                    infoChanges.setRegion(mRegionText.getText().toString());
                }else {
                    infoChanges.setRegion(mRegionSelect.getText().toString());
                }
                infoChanges.setPostcode(mPostalCode.getText().toString());
            }

            // Duplicates are detected with CustomerAddressData.equals through contains; the list
            // is saved again whether or not a new entry was added.
            if(!addressException.contains(infoChanges)){
                addressException.add(infoChanges);
            }

            //save new exception list
            cache.save("ADDRESS_LOOKUP", new Gson().toJson(addressException));

        } else { // UPDATING EXISTING
            CustomerAddressData infoChanges = new CustomerAddressData();

            infoChanges.setCountryId(country_id);

            if (mStreet2.getText().toString() != null) {
                infoChanges.setAddress2(mStreet2.getText().toString());
            }

            ArrayList<String> streets = new ArrayList<>();
            streets.add(mStreet.getText().toString());
            infoChanges.setStreet(streets.toArray(new String[streets.size()]));

            if (regionCase == 1) {
                infoChanges.setCity(city);
                infoChanges.setRegion(stateProvince);
                infoChanges.setPostcode(postalCode);

            } else {
                infoChanges.setCity(mCity.getText().toString());

                if (mRegionTextLayout.getVisibility() == View.VISIBLE) {
                    infoChanges.setRegion(mRegionText.getText().toString());

                } else {
                    infoChanges.setRegion(mRegionSelect.getText().toString());
                }

                infoChanges.setPostcode(mPostalCode.getText().toString());
            }

            if(!addressException.contains(infoChanges)){
                addressException.add(infoChanges);
            }

            //save new exception list
            cache.save("ADDRESS_LOOKUP", new Gson().toJson(addressException));

        }
    }

    /**
     * Bottom sheet shown when the lookup rejects the address. Cancel closes it without saving.
     * Continue anyway records the typed address as an exception and saves it as typed. Tapping a
     * suggestion saves that suggestion instead.
     */
    private void showBottomSuggestionDialog(ArrayList<StarShipitAddress> starShipitAddresses) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.cart_bottom_dialog_2);

        View cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        View continueAnyWay = dialog.findViewById(R.id.continue_anyway);
        continueAnyWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //remember this address as an accepted exception, then save it
                addException();
                saveAddress();
                dialog.dismiss();
            }
        });

        LinearLayout suggestionListView = dialog.findViewById(R.id.address_suggestions);
        // A non-null list shows the "Did you mean" header and one row per suggestion; an empty
        // list shows the header with no rows. A null list shows only the not-recognised message
        // and hides the suggestion area.
        if (starShipitAddresses != null) {
            TextView msg = dialog.findViewById(R.id.message);
            msg.setText("Sorry, we \u2019t recognise your address.\n Did you mean:".replace("we \u2019t", "don\u2019t").replace("Sorry, don", "Sorry, we don"));

            View suggestions = dialog.findViewById(R.id.has_suggestion);
            suggestions.setVisibility(View.VISIBLE);


            for(StarShipitAddress address: starShipitAddresses){
                //init suggestion view
                final View suggestionOption = getLayoutInflater().inflate(R.layout.item_string, null);

                String strAddress = "";
                // Rows join street, locality, state, postcode and country with ", ", using the
                // suburb as the locality for AU and the city for other countries.
                if (address.getCountryCode().equalsIgnoreCase("AU")) {
                    strAddress = address.getStreet() + ", " +
                            address.getSuburb() + ", " + address.getState() + ", " +
                            address.getPost_code() + ", " + address.getCountry();
                } else {
                    strAddress = address.getStreet() + ", " +
                            address.getCity() + ", " + address.getState() + ", " +
                            address.getPost_code() + ", " + address.getCountry();
                }

                TextView comment = suggestionOption.findViewById(R.id.comment);
                comment.setText(strAddress);

                final StarShipitAddress suggestedAddress = address;
                suggestionOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //the selected suggestion is validated
                        if ("Save".equalsIgnoreCase(mSave.getText().toString())) {
                            addAddress(suggestedAddress);
                        } else {
                            //UPDATING EXISTING
                            CustomerAddressData infoChanges = new CustomerAddressData();

                            infoChanges.setEntityId(selectedAddressData.getEntityId());
                            infoChanges.setAddressID(mAddressName.getText().toString());
                            infoChanges.setFirstname(mFirstname.getText().toString());
                            infoChanges.setLastname(mLastname.getText().toString());
                            infoChanges.setTelephone(mMobile.getText().toString());
                            infoChanges.setCountryId(suggestedAddress.getCountryCode());

                            ArrayList<String> streets = new ArrayList<>();
                            streets.add(suggestedAddress.getStreet());
                            infoChanges.setStreet(streets.toArray(new String[streets.size()]));

                            if (suggestedAddress.getCountryCode().equalsIgnoreCase("AU")) {
                                infoChanges.setCity(suggestedAddress.getSuburb());
                            } else {
                                infoChanges.setCity(suggestedAddress.getCity());
                            }

                            // The state from the suggestion is passed through
                            // ResourceHelper.findState with its country code before being stored
                            // as the region, as addAddress does for new addresses.
                            String state = ResourceHelper.findState(MAPIAddressBookActivity.this,
                                    suggestedAddress.getState(),
                                    suggestedAddress.getCountryCode());
                            infoChanges.setRegion(state);

                            infoChanges.setPostcode(suggestedAddress.getPost_code());

                            infoChanges.setIsDefaultBilling(selectedAddressData.getIsDefaultBilling());
                            infoChanges.setIsDefaultShipping(selectedAddressData.getIsDefaultShipping());

                            editAddress(infoChanges);
                        }

                        dialog.dismiss();

                    }
                });

                suggestionListView.addView(suggestionOption);
            }


        } else {
            TextView msg = dialog.findViewById(R.id.message);
            msg.setText("Sorry, we don\u2019t recognise your address.");

            View suggestions = dialog.findViewById(R.id.has_suggestion);
            suggestions.setVisibility(View.GONE);
        }

        dialog.show();
    }


    /**
     * Modal error dialog: it cannot be dismissed by tapping outside or pressing back, only with
     * OK.
     */
    private void showDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Error");
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The system back button does nothing here, so the toolbar back button and the bottom tabs are
     * the only ways to leave.
     */
    @Override
    public void onBackPressed() {}

    @Override
    protected void onDestroy() {
        // Closes a progress dialog that a request still in flight may have left open, so it does
        // not outlive the activity's window.
        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }
        super.onDestroy();
    }
}
