/*
 * Runs the address step for checkout: the user either picks a saved address from an address-book
 * tab or fills in a new one on a form tab, and the chosen address goes back to the caller as JSON
 * in the "result" extra with RESULT_OK. onCreate loads the country list and region rules in
 * setUpGeneral, then builds the tabs and form in setupTabHost, which starts an asynchronous fetch
 * of the saved addresses. Several fields are shared across the callbacks: result, the autocomplete
 * picks (city, postalCode, stateProvince), regionCase and country_id. When the app-level flag
 * validateUserAddress is on, an address goes through a remote check first. An address that fails
 * the check can be kept with "continue anyway", and it is then remembered in a cached exception
 * list so it is not flagged again.
 */
package com.elvetia.showpo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.AustraliaAutoCompleteAdapter;
import com.elvetia.showpo.adapter.CountrySpinnerAdapter;
import com.elvetia.showpo.adapter.RegionSpinnerAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.MobileApiClient;
import com.elvetia.showpo.api.StarShipitApi;
import com.elvetia.showpo.api.StarShipitClient;
import com.elvetia.showpo.api.UserApi;
import com.elvetia.showpo.api.UserMobileApi;
import com.elvetia.showpo.model.AustraliaRegionObject;
import com.elvetia.showpo.model.CountryModel;
import com.elvetia.showpo.model.CustomerAddress;
import com.elvetia.showpo.model.CustomerAddressData;
import com.elvetia.showpo.model.RegionConfig;
import com.elvetia.showpo.model.RegionData;
import com.elvetia.showpo.model.StarShipitAddress;
import com.elvetia.showpo.model.StarShipitResponse;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.ValidationUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick serves cancel, save, the add-new-address button and the country and state labels.
 * The labels forward the tap to their hidden spinners.
 */
public class HomeAddressActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Form inputs for the "Add New Address" tab. They are all looked up in setupTabHost, so
     * nothing may touch them before that runs.
     */
    private EditText mFirstname, mLastname, mMobile, mStreet, mStreet2, mCity, mPostalCode, mRegionText;
    private Spinner mSpinner, mRegionSpinner;
    private View mCancel, mSave;
    /**
     * Country code of the row currently chosen in the country spinner, taken from countryList. It
     * decides regionCase and is sent as country_id when an address is created.
     */
    private String country_id;
    /**
     * JSON of the chosen CustomerAddressData. It starts as the caller's "addressJson" extra, is
     * replaced when a card is tapped, pre-selected or created, and is returned as the "result"
     * extra.
     */
    private String result;
    /**
     * city, stateProvince and postalCode are set only when an Australian suburb suggestion is
     * picked, and stay empty until then. regionCode comes from the region dropdown.
     */
    private String city = "", stateProvince = "", postalCode = "", regionCode = "";
    /**
     * Checkbox image of the selected card in the default list layout. In the card layout,
     * selectedIcon holds the selected card instead. Both are reset when validation rejects a saved
     * address.
     */
    private ImageView selectedIconOld;
    private TextView mCountrySelect, mRegionSelect;
    private View mFirstnameLayout, mLastnameLayout, mAddressError, mCityError, mStateError, mPostalError, mRegionAutocompleteLayout, mRegionError, mLastNameError, mFirstNameError, mMobileError, mStateSelectError;
    private View mStreetLayout, mCityLayout, mPostalCodeLayout, mRegionTextLayout, mRegionContainer;
    private AutoCompleteTextView mRegionAutoComplete;
    private AustraliaAutoCompleteAdapter autoCompleteAdapter;
    /**
     * Which region input the form shows: 1 is the Australian suburb autocomplete, 2 is a region
     * dropdown from config and 3 is free text. setRegionFields applies it, and validation and
     * address building branch on it.
     */
    private int regionCase = 1;
    private Cache cache;
    /**
     * Set when the fetch returns no saved addresses. Cancel on the form tab then closes the screen
     * instead of going back to an empty list.
     */
    private boolean noAddress = false;
    ArrayList<CountryModel> countryList;
    TabHost tabHost;
    private View mAddAddress;
    private TextView mToolbarTitle;
    private LinearLayout mAddressbookLayout;
    private ProgressDialogUtils pDialog;
    private TextInputLayout mMobileLayout;
    /**
     * Only read, never assigned, in this class. When true, the "_a6" layouts and the
     * MaterialCardView item style are used.
     */
    private boolean mTestEnabled = false;
    private MaterialCardView selectedIcon;
    /**
     * Addresses the user chose to keep despite failed validation. It is loaded from the cache key
     * ADDRESS_LOOKUP as a JSON array and written back whole after each addition. Lookups use
     * contains, so the model's equality decides matches.
     */
    private ArrayList<CustomerAddressData> addressException;
    /**
     * Analytics page name for the tab now on screen. Its time spent is logged as a "page_view"
     * when the tab changes and in onDestroy.
     */
    private String pageName = "";
    private String prefix = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The optional "page" extra becomes the prefix of the analytics page names. A null or
        // empty value is normalised to "", so the names then begin with a space, such as " Address
        // Book".
        if (getIntent() != null && getIntent().getExtras() != null) {
            prefix = getIntent().getExtras().getString("page");
            if (prefix == null || prefix.isEmpty())
                prefix = "";
        }

        pDialog = new ProgressDialogUtils(this);
        ShowpoApplication.getInstance().getOptimizelyUserID();

        // Both layouts must supply the same view ids, since all lookups below are shared.
        if (mTestEnabled) {
            setContentView(R.layout.activity_home_address_autocomplete_a6);
        } else {
            setContentView(R.layout.activity_home_address_autocomplete);
        }
        cache = Cache.getInstance(this);
        // Restores the exception list saved by addException and the continue-anyway handler. A
        // missing or empty entry starts an empty list, so later contains and add calls have a list
        // to work on.
        String savedData = cache.getString("ADDRESS_LOOKUP");

        if (savedData == null || savedData.isEmpty()) {
            addressException = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<CustomerAddressData>>(){}.getType();
            Gson gson = new Gson();
            addressException = gson.fromJson(savedData, type);
        }

        // The previously chosen address, if any. getCustomerAddress parses it and pre-selects the
        // card with the same entity id.
        result = getIntent().getExtras().getString("addressJson");

        // setUpGeneral comes first so countryList exists before any validation looks up country
        // names. The spinner callback it installs calls setRegionFields, which uses layout views
        // that setupTabHost finds.
        setUpGeneral();
        setupTabHost();
    }

    /**
     * Builds the two tabs and binds the form views and their validation listeners. It starts the
     * first address fetch and prepares the suburb autocomplete. Tab 0 is the address list and tab
     * 1 is the form, and other methods branch on these indexes.
     */
    private void setupTabHost() {
        tabHost = findViewById(R.id.tabHost);
        // A TabHost found by id, rather than one owned by a TabActivity, needs setup() before tabs
        // can be added.
        tabHost.setup();

        mAddAddress = findViewById(R.id.add_new_address);
        mAddAddress.setOnClickListener(this);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mToolbarTitle.setText("Address Book");

        mAddressbookLayout = findViewById(R.id.address_layout);
        // Runs before the tab-change listener is registered, so adding the first tab does not
        // trigger a second fetch. The cards are appended when the response arrives.
        getCustomerAddress(0);

        // Each tab's tag is also shown as the toolbar title by onTabChanged, and "Address Book" is
        // the tag that branch compares against.
        TabHost.TabSpec first = tabHost.newTabSpec("Address Book");
        first.setContent(R.id.tab1);
        first.setIndicator("select");
        tabHost.addTab(first);

        TabHost.TabSpec second = tabHost.newTabSpec("Add New Address");
        second.setContent(R.id.tab2);
        second.setIndicator("form");
        tabHost.addTab(second);

        // The form is always shown as the manual entry block, and the finder and manual-toggle
        // sections are hidden.
        findViewById(R.id.manual_address).setVisibility(View.GONE);
        findViewById(R.id.address_finder_layout).setVisibility(View.GONE);
        findViewById(R.id.manual_address_form).setVisibility(View.VISIBLE);

        mFirstname = findViewById(R.id.first_name);
        mFirstnameLayout = findViewById(R.id.first_name_layout);

        mLastname = findViewById(R.id.last_name);
        mLastnameLayout = findViewById(R.id.last_name_layout);

        mMobile = findViewById(R.id.mobile);
        mMobileLayout = findViewById(R.id.mobile_layout);

        mStreet = findViewById(R.id.address);
        mStreet2 = findViewById(R.id.address_2);
        mStreetLayout = findViewById(R.id.address_form_layout);

        mCity = findViewById(R.id.city);
        mCityLayout = findViewById(R.id.city_layout);

        mRegionText = findViewById(R.id.state);
        mRegionTextLayout = findViewById(R.id.state_layout);

        mPostalCode = findViewById(R.id.postalcode);
        mPostalCodeLayout = findViewById(R.id.postalcode_layout);

        mRegionContainer = findViewById(R.id.state_spinner_container);
        mRegionSpinner = findViewById(R.id.state_spinner);
        mRegionSelect = findViewById(R.id.state_selected);

        mRegionAutoComplete = findViewById(R.id.region_autocomplete);
        mRegionAutocompleteLayout = findViewById(R.id.region_autocomplete_layout);

        mFirstNameError = findViewById(R.id.first_name_error);
        mLastNameError = findViewById(R.id.last_name_error);
        mMobileError = findViewById(R.id.mobile_error);
        mAddressError = findViewById(R.id.address_error);
        mCityError = findViewById(R.id.city_error);
        mRegionError = findViewById(R.id.region_error);
        mStateError = findViewById(R.id.state_error);
        mStateSelectError = findViewById(R.id.state_select_error);
        mPostalError = findViewById(R.id.postal_error);

        // The third argument chooses the rule inside ValidationUtils: 0 for names, 4 for mobile
        // and -1 for address fields. validateResult passes the same codes, so the focus checks and
        // the save checks agree.
        ValidationUtils.setOnFocusValidationListener(mFirstname, mFirstNameError, 0, this);
        ValidationUtils.setOnFocusValidationListener(mLastname, mLastNameError, 0, this);
        ValidationUtils.setOnFocusValidationListener(mMobile, mMobileError, 4, this);
        ValidationUtils.setOnFocusValidationListener(mStreet, mAddressError, -1, this);
        ValidationUtils.setOnFocusValidationListener(mCity, mCityError, -1, this);
        ValidationUtils.setOnFocusValidationListener(mRegionText, mStateError, -1, this);
        ValidationUtils.setOnFocusValidationListener(mPostalCode, mPostalError, -1, this);
        // The suburb field gets its own listener because its validity does not depend on its text.
        // On losing focus it counts as valid only if a suggestion was picked and all three of
        // city, postalCode and stateProvince are non-empty.
        mRegionAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                EditText et = (EditText) view;
                if (hasFocus) {
                    et.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    et.setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_green));
                    mRegionError.setVisibility(View.GONE);
                } else {
                    if (city.isEmpty() || postalCode.isEmpty() || stateProvince.isEmpty()) {
                        et.setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_red));
                        et.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                        mRegionError.setVisibility(View.VISIBLE);
                    } else {
                        et.setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_green));
                        et.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_address, 0);
                        mRegionError.setVisibility(View.GONE);
                    }
                }

            }
        });

        mRegionSelect.setOnClickListener(this);

        // Each tab switch first logs the time spent on the page being left. It then renames
        // pageName, and either reloads the list or resets the form.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                mToolbarTitle.setText(tabId);
                if (tabId.equalsIgnoreCase("Address Book")) {
                    // On the first switch pageName is still "", so nothing is logged until a page
                    // has actually been entered.
                    if (pageName != null && !pageName.isEmpty()) {
                        Bundle params = new Bundle();
                        params.putString("page_name", pageName);
                        params.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
                        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params);
                    }
                    pageName = prefix + " Address Book";
                    // Every fetch appends cards, so the old ones are removed first; otherwise
                    // returning to the list would show each address twice.
                    mAddressbookLayout.removeAllViews();
                    getCustomerAddress(0);
                } else {
                    if (pageName != null && !pageName.isEmpty()) {
                        Bundle params = new Bundle();
                        params.putString("page_name", pageName);
                        params.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
                        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params);
                    }
                    pageName = prefix + " Add Address";

                    // The form is re-primed on every visit: the name and phone come from the
                    // cached profile, and every address field is cleared and reset to its neutral
                    // state.
                    country_id = "";
                    mFirstname.setText(cache.getString("FIRST_NAME"));
                    mLastname.setText(cache.getString("LAST_NAME"));
                    // Stores an empty phone when none is cached. The check below then treats a
                    // missing phone and an empty one the same way.
                    if (cache.getString("TELEPHONE") == null) { cache.save("TELEPHONE", ""); }

                    if (cache.getString("TELEPHONE") == null || cache.getString("TELEPHONE").isEmpty()) {
                        mMobile.setText("");
                        // With no phone, the mobile field is focused and given a neutral stroke
                        // rather than an error, since the user has not typed yet.
                        mMobile.requestFocus();
                        mMobileLayout.setBoxStrokeColorStateList(getResources().getColorStateList(R.color.selector_textbox_black));
                    } else {
                        mMobile.setText(cache.getString("TELEPHONE"));
                        // A prefilled phone is validated at once so its error or valid style
                        // matches the value shown.
                        ValidationUtils.validateEditText(mMobile, mMobileError, 4, HomeAddressActivity.this);
                    }
                    ValidationUtils.validateEditText(mLastname, mLastNameError, 0, HomeAddressActivity.this);
                    ValidationUtils.validateEditText(mFirstname, mFirstNameError, 0, HomeAddressActivity.this);
                    mStreet.setText("");
                    mStreet2.setText("");
                    ValidationUtils.resetEditText(mStreet, mAddressError, HomeAddressActivity.this);
                    mCity.setText("");
                    ValidationUtils.resetEditText(mCity, mCityError, HomeAddressActivity.this);
                    mRegionText.setText("");
                    ValidationUtils.resetEditText(mRegionText, mStateError, HomeAddressActivity.this);
                    mPostalCode.setText("");
                    ValidationUtils.resetEditText(mPostalCode, mPostalError, HomeAddressActivity.this);
                    mRegionAutoComplete.setText("");
                    ValidationUtils.resetEditText(mRegionAutoComplete, mRegionError, HomeAddressActivity.this);

                }
            }
        });

        // Must run after mRegionAutoComplete is looked up above, because it attaches the adapter
        // and the pick listener to that view.
        prepareAutoComplete();

    }

    /**
     * Loads the region config and the bundled country list, fills the country spinner and wires
     * the cancel and save buttons. The spinner callback decides which region input the form shows
     * for the chosen country.
     */
    private void setUpGeneral() {
        Gson gs = new Gson();
        // The app-level "config" entry lists the country codes that get a region dropdown
        // (regionCase 2).
        RegionConfig configModel = gs.fromJson(cache.getStringApplication("config"), RegionConfig.class);

        String json = ResourceHelper.loadCountryJSON(this);
        // The order of countryList is the shared index for the spinner positions, the cached
        // CHECKOUT_COUNTRY value and findCountryPosition.
        countryList = gs.fromJson(json, new TypeToken<ArrayList<CountryModel>>() {}.getType());

        mSpinner = findViewById(R.id.country_spinner);
        mCountrySelect = findViewById(R.id.country_selected);
        mCountrySelect.setOnClickListener(this);
        CountrySpinnerAdapter spinnerAdapter = new CountrySpinnerAdapter(this, countryList);
        mSpinner.setAdapter(spinnerAdapter);
        // Restores the country chosen last time. The position is saved back on each selection, so
        // the next visit opens on the same country.
        mSpinner.setSelection(cache.getInt("CHECKOUT_COUNTRY"));
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cache.save("CHECKOUT_COUNTRY", position);
                mCountrySelect.setText(countryList.get(position).getName());
                HomeAddressActivity.this.country_id = countryList.get(position).getCode();
                // Picks the region mode. Australia gets the suburb autocomplete unless the "all"
                // switch is on. In that case it falls through to the config check like any other
                // country: if config lists AU it gets a dropdown, otherwise free text.
                if (country_id.equalsIgnoreCase("AU") && !ShowpoApplication.isSwitchPage("all")) {
                    regionCase = 1;
                    setRegionFields();
                } else if (configModel.getCountryCodes().contains(country_id)) {
                    regionCase = 2;
                    setRegionFields();
                    HashMap<String, RegionData> map;
                    // The regions for the country are cached at app level under its code as a
                    // name-keyed JSON map. Only the values are kept, sorted by name ignoring case,
                    // for example "alabama" before "Alaska".
                    map = new Gson().fromJson(cache.getStringApplication(country_id), new TypeToken<HashMap<String, RegionData>>() {}.getType());
                    ArrayList<RegionData> list = new ArrayList<>(map.values());
                    Collections.sort(list, new Comparator<RegionData>() {
                        @Override
                        public int compare(RegionData o1, RegionData o2) {
                            return o1.getName().compareToIgnoreCase(o2.getName());
                        }
                    });
                    // Position 0 is a "Choose one..." placeholder. validateResult treats that
                    // label as "no region chosen", and the callback below marks it red.
                    RegionData item = new RegionData();
                    item.setName("Choose one...");
                    list.add(0, item);
                    RegionSpinnerAdapter regionSpinnerAdapter = new RegionSpinnerAdapter(getApplicationContext(), list);
                    mRegionSpinner.setAdapter(regionSpinnerAdapter);
                    // A new adapter and listener are installed each time a dropdown country is
                    // chosen. The listener captures that country's sorted list, so pos always
                    // indexes the list now shown.
                    mRegionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                            regionSpinnerAdapter.setSelectedState(pos);
                            mRegionSelect.setText(list.get(pos).getName());
                            // regionCode is updated even for the placeholder, so it always
                            // reflects the row now shown. The save handler prefers it over the
                            // label when it is non-empty.
                            regionCode = list.get(pos).getCode();
                            if (pos != 0) {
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
                } else {
                    regionCase = 3;
                    setRegionFields();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mCancel = findViewById(R.id.cancel);
        mSave = findViewById(R.id.save);
        mCancel.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    /**
     * Shows one region input for regionCase and hides the others. The visibility is part of the
     * logic: validateResult, addAddress, addException and the save handler check which region view
     * is visible to decide where the region value comes from.
     */
    private void setRegionFields() {
        switch (regionCase) {
            case 1: // au suburb autocomplete
                mRegionTextLayout.setVisibility(View.GONE);
                mCityLayout.setVisibility(View.GONE);
                mPostalCodeLayout.setVisibility(View.GONE);
                mRegionAutocompleteLayout.setVisibility(View.VISIBLE);
                mRegionContainer.setVisibility(View.GONE);
                mStateSelectError.setVisibility(View.GONE);
                break;
            case 2: // region dropdown
                mRegionTextLayout.setVisibility(View.GONE);
                mCityLayout.setVisibility(View.VISIBLE);
                mPostalCodeLayout.setVisibility(View.VISIBLE);
                mRegionAutocompleteLayout.setVisibility(View.GONE);
                mRegionContainer.setVisibility(View.VISIBLE);
                break;
            case 3: // free text region
                mRegionTextLayout.setVisibility(View.VISIBLE);
                mCityLayout.setVisibility(View.VISIBLE);
                mPostalCodeLayout.setVisibility(View.VISIBLE);
                mRegionAutocompleteLayout.setVisibility(View.GONE);
                mRegionContainer.setVisibility(View.GONE);
                mStateSelectError.setVisibility(View.GONE);
                break;
            default:break;
        }
    }

    /**
     * Fetches the saved addresses and adds one card per usable address to mAddressbookLayout. A
     * non-2xx response is retried with repeat counting up, so repeat 0 leads to at most four
     * requests (0, 1, 2, 3) before the progress dialog is dismissed.
     */
    private void getCustomerAddress(int repeat) {
        HashMap<String, String> customerAddressMap = new HashMap<>();
        // The customer id is sent under "customer_id" when the "all" switch is on and under "id"
        // otherwise. The token is sent in both cases.
        if (ShowpoApplication.isSwitchPage("all")) {
            customerAddressMap.put("customer_id", cache.getString("CUSTOMER_ID"));
        } else {
            customerAddressMap.put("id", cache.getString("CUSTOMER_ID"));
        }
        customerAddressMap.put("token", cache.getString("API_TOKEN"));

        pDialog.showpoDialog();
        Call<CustomerAddress> call = ApiClient.getClient(this, "")
                .create(UserApi.class)
                .customerAddressGet(customerAddressMap);
        call.enqueue(new Callback<CustomerAddress>() {
            @Override
            public void onResponse(Call<CustomerAddress> call, Response<CustomerAddress> response) {
                if (response.isSuccessful()) {
                    try {
                        // Gson writes the trimmed status as a quoted JSON string and the regex
                        // strips the outer quotes. For example, success becomes "success" and then
                        // success again, ready for the equals checks further down.
                        String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                        ArrayList<CustomerAddressData> customerAddressData = response.body().getData();
                        // With nothing to show, the screen jumps to the form tab, which resets the
                        // form through the tab listener. noAddress makes Cancel close the screen
                        // from there.
                        if (customerAddressData == null || customerAddressData.isEmpty()) {
                            // No saved addresses: go straight to the add address form
                            tabHost.setCurrentTab(1);
                            noAddress = true;
                        } else {
                            CustomerAddressData address = null;
                            if (result != null && !result.isEmpty()) {
                                address = new Gson().fromJson(result, CustomerAddressData.class);
                            }
                            for (CustomerAddressData data : customerAddressData) {
                                // Addresses with an empty city, country id or region get no card,
                                // so they cannot be chosen.
                                if (data.getCity().isEmpty() || data.getCountryId().isEmpty() || data.getRegion().isEmpty()) {
                                } else {
                                    View itemView = getLayoutInflater().inflate(R.layout.checkout_select_address_item, null);
                                    if (mTestEnabled) {
                                        itemView = getLayoutInflater().inflate(R.layout.checkout_select_address_item_a6, null);
                                    }

                                    if (mTestEnabled) {
                                        ImageView selectedCheck = itemView.findViewById(R.id.selected_check);
                                        TextView name = itemView.findViewById(R.id.name);
                                        TextView street = itemView.findViewById(R.id.street);
                                        TextView street2 = itemView.findViewById(R.id.street_2);
                                        TextView telephone = itemView.findViewById(R.id.telephone);
                                        TextView cityRegion = itemView.findViewById(R.id.city_state);
                                        TextView country = itemView.findViewById(R.id.country);
                                        MaterialCardView cvItem = itemView.findViewById(R.id.card_view_item);

                                        StringBuilder sb = new StringBuilder();
                                        sb.append(data.getFirstname());
                                        sb.append(" ");
                                        sb.append(data.getLastname());
                                        name.setText(sb.toString());

                                        // The street array is joined with commas and no spaces, so
                                        // {"1 Main St", "Level 2"} shows as "1 Main St,Level 2".
                                        String streetData = TextUtils.join(",", Arrays.asList(data.getStreet()));
                                        street.setText(streetData);

                                        if (data.getAddress2() == null || data.getAddress2().isEmpty()) {
                                            street2.setVisibility(View.GONE);
                                        } else {
                                            street2.setText(data.getAddress2());
                                            street2.setVisibility(View.VISIBLE);
                                        }
                                        String regionStr = data.getCity() + ", " + data.getRegion() + ", " + data.getPostcode();
                                        cityRegion.setText(regionStr);
                                        // A Locale built from only a country code gives the
                                        // country's name in the device language; for example, "AU"
                                        // shows as "Australia" on an English device.
                                        String countryName = new Locale("", data.getCountryId()).getDisplayCountry();
                                        country.setText(countryName);

                                        String tel = "Tel: " + data.getTelephone();
                                        telephone.setText(tel);
                                        // Tapping a card stores its JSON as result and moves the
                                        // black stroke and active check from the old card to this
                                        // one. It then either validates the address remotely or
                                        // returns it at once.
                                        cvItem.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                result = new Gson().toJson(data);
                                                if (selectedIcon != null) {
                                                    selectedIcon.setStrokeColor(getColor(R.color.cloudy));
                                                    selectedIcon.findViewById(R.id.selected_check).setBackground(getResources().getDrawable(R.drawable.rounded_checkbox_inactive));
                                                    selectedIcon.findViewById(R.id.icon_arrow).setBackground(getDrawable(R.drawable.icon_arrow_right_black));
                                                }
                                                cvItem.setStrokeColor(getColor(R.color.black));
                                                selectedCheck.setBackground(getResources().getDrawable(R.drawable.rounded_checkbox_active));
                                                cvItem.findViewById(R.id.icon_arrow).setBackground(getDrawable(R.drawable.icon_arrow_right_black));
                                                selectedIcon = cvItem;
                                                // The app-level flag validateUserAddress decides
                                                // whether a tapped saved address goes through
                                                // validateAddress(data) before it is returned.
                                                if (cache.getBooleanApplication("validateUserAddress")) {
                                                    validateAddress(data);
                                                } else {
                                                    Intent i = new Intent();
                                                    i.putExtra("result", result);
                                                    setResult(RESULT_OK, i);
                                                    HomeAddressActivity.this.finish();
                                                }
                                            }
                                        });
                                        // Pre-selects the card whose entity id matches the
                                        // caller's address and sets result. Save on the list tab
                                        // can then return it without a tap.
                                        if (address != null) {
                                            if (address.getEntityId().equals(data.getEntityId())) {
                                                cvItem.setStrokeColor(getColor(R.color.black));
                                                selectedCheck.setBackground(getResources().getDrawable(R.drawable.rounded_checkbox_active));
                                                cvItem.findViewById(R.id.icon_arrow).setBackground(getDrawable(R.drawable.icon_arrow_right_black));
                                                selectedIcon = cvItem;
                                                result = new Gson().toJson(data);
                                            }
                                        }

                                    } else {
                                        ImageView selectedCheck = itemView.findViewById(R.id.selected_check);
                                        TextView name = itemView.findViewById(R.id.name);
                                        TextView street = itemView.findViewById(R.id.street);
                                        TextView street2 = itemView.findViewById(R.id.street_2);
                                        TextView telephone = itemView.findViewById(R.id.telephone);
                                        TextView cityRegion = itemView.findViewById(R.id.city_state);
                                        TextView country = itemView.findViewById(R.id.country);

                                        name.setText(data.getFirstname() + " " + data.getLastname());
                                        String streetData = TextUtils.join(",", Arrays.asList(data.getStreet()));
                                        street.setText(streetData);

                                        if (data.getAddress2() == null || data.getAddress2().isEmpty()) {
                                            street2.setVisibility(View.GONE);
                                        } else {
                                            street2.setText(data.getAddress2());
                                            street2.setVisibility(View.VISIBLE);
                                        }
                                        String regionStr = data.getCity() + ", " + data.getRegion() + ", " + data.getPostcode();
                                        cityRegion.setText(regionStr);
                                        String countryName = new Locale("", data.getCountryId()).getDisplayCountry();
                                        country.setText(countryName);

                                        String tel = "Tel: " + data.getTelephone();
                                        telephone.setText(tel);
                                        // In the default layout the whole row is clickable, and
                                        // only the checkbox image tracks the selection.
                                        itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                result = new Gson().toJson(data);
                                                if (selectedIconOld != null) {
                                                    selectedIconOld.setBackground(getResources().getDrawable(R.drawable.rounded_checkbox_inactive));
                                                }
                                                selectedCheck.setBackground(getResources().getDrawable(R.drawable.rounded_checkbox_active));
                                                selectedIconOld = selectedCheck;
                                                if (cache.getBooleanApplication("validateUserAddress")) {
                                                    validateAddress(data);
                                                } else {
                                                    Intent i = new Intent();
                                                    i.putExtra("result", result);
                                                    setResult(RESULT_OK, i);
                                                    HomeAddressActivity.this.finish();
                                                }
                                            }
                                        });
                                        if (address != null) {
                                            if (address.getEntityId().equals(data.getEntityId())) {
                                                selectedCheck.setBackground(getResources().getDrawable(R.drawable.rounded_checkbox_active));
                                                selectedIconOld = selectedCheck;
                                                result = new Gson().toJson(data);
                                            }
                                        }
                                    }
                                    mAddressbookLayout.addView(itemView);
                                }
                            }

                        }
                        // An error status is reported after any cards are built. The message comes
                        // from the body's messages and the title from the error map's "title" key;
                        // both stay "" when missing.
                        if (status.equals("error")) {
                            String message = "";
                            String title = "";
                            if (response.body().getMessages() != null) {
                                message = response.body().getMessages();
                                if (response.body().getError() != null) {
                                    if (response.body().getError().containsKey("title")) {
                                        title = (String) response.body().getError().get("title");
                                    }
                                }
                            }
                            ShowpoApplication.getInstance().createAlertDialog(title, message, HomeAddressActivity.this);
                            Log.d("TAG", "GET CUSTOMER ADDRESS |SUCCESS| >> ERROR ");
                        } else if (status.equals("success")) {
                            Log.d("TAG", "GET CUSTOMER ADDRESS |SUCCESS| >> SUCCESS ");
                        }
                        pDialog.dismissShowpoDialogNew();
                    } catch (Exception e) {
                        pDialog.dismissShowpoDialogNew();
                        Log.e("Exception  ** ", "GET CUSTOMER ADDRESS " + e.toString());
                    }
                } else {
                    // Only unsuccessful HTTP responses are retried, and each retry shows the
                    // progress dialog again.
                    if (repeat < 3) {
                        getCustomerAddress(repeat + 1);
                    } else {
                        pDialog.dismissShowpoDialogNew();
                    }
                }
            }

            @Override
            public void onFailure(Call<CustomerAddress> call, Throwable t) {
                // A transport failure is not retried; the dialog is dismissed and the list stays
                // as it is.
                pDialog.dismissShowpoDialogNew();
                Log.d("TAG", "onFailure");
                Log.d("TAG", "error getcustomer address >> " + t);
            }
        });

    }

    /**
     * Returns whether Save may go ahead. On the list tab a selection must exist. On the form tab
     * each check adds its error count to code, and any positive total blocks the save; all checks
     * still run, so every field shows its state. For example, an empty city alone gives code 1,
     * which returns false.
     */
    private boolean validateResult() {
        if (tabHost.getCurrentTab() == 0) {
            if (result == null || result.isEmpty()) {
                ShowpoApplication.getInstance().createAlertDialog("", "No Address Selected", this);
                return false;
            }
            return true;
        } else {
            int code = 0;
            // In autocomplete mode the city and postcode inputs are hidden, so only the picked
            // suggestion fields, street, mobile and names are checked.
            if (regionCase == 1) {
                if (city.isEmpty() || postalCode.isEmpty() || stateProvince.isEmpty()) {
                    code = code + 1;
                    mRegionAutoComplete.setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_red));
                    mRegionAutoComplete.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    mRegionError.setVisibility(View.VISIBLE);
                } else {
                    mRegionAutoComplete.setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_green));
                    mRegionAutoComplete.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_address, 0);
                    mRegionError.setVisibility(View.GONE);
                }

                code = code + ValidationUtils.validateEditText(mStreet, mAddressError, -1, HomeAddressActivity.this);
                code = code + ValidationUtils.validateEditText(mMobile, mMobileError, 4, HomeAddressActivity.this);
                code = code + ValidationUtils.validateEditText(mLastname, mLastNameError, 0, HomeAddressActivity.this);
                code = code + ValidationUtils.validateEditText(mFirstname, mFirstNameError, 0, HomeAddressActivity.this);
            } else {
                // The region check follows whichever region input setRegionFields made visible. A
                // dropdown still showing the placeholder label adds 1.
                if (mRegionTextLayout.getVisibility() == View.VISIBLE) {
                    code = code + ValidationUtils.validateEditText(mRegionText, mStateError, -1, HomeAddressActivity.this);
                } else if (mRegionContainer.getVisibility() == View.VISIBLE) {
                    if (mRegionSelect.getText().toString().equalsIgnoreCase("Choose one...")) {
                        code = code + 1;
                    }
                }
                code = code + ValidationUtils.validateEditText(mPostalCode, mPostalError, -1, HomeAddressActivity.this);
                code = code + ValidationUtils.validateEditText(mCity, mCityError, -1, HomeAddressActivity.this);
                code = code + ValidationUtils.validateEditText(mStreet, mAddressError, -1, HomeAddressActivity.this);
                code = code + ValidationUtils.validateEditText(mMobile, mMobileError, 4, HomeAddressActivity.this);
                code = code + ValidationUtils.validateEditText(mLastname, mLastNameError, 0, HomeAddressActivity.this);
                code = code + ValidationUtils.validateEditText(mFirstname, mFirstNameError, 0, HomeAddressActivity.this);
            }
            if (code > 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Creates an address from the form fields. paramToCreate and addressMap are the two arguments
     * of createNewCustomerAddress, and the token and customer id swap between them depending on
     * the "all" switch. A matching CustomerAddressData is built alongside and returned as result
     * when creation succeeds.
     */
    private void addAddress() {
        HashMap<String, String> paramToCreate = new HashMap<>();
        CustomerAddressData data = new CustomerAddressData();
        if (ShowpoApplication.isSwitchPage("all")) {
            paramToCreate.put("token", cache.getString("API_TOKEN"));
        } else {
            paramToCreate.put("id", cache.getString("CUSTOMER_ID"));
        }
        ArrayList<String> st = new ArrayList<>();
        st.add(mStreet.getText().toString());
        HashMap<String, Object> addressMap = new HashMap<>();
        if (ShowpoApplication.isSwitchPage("all")) {
            addressMap.put("id", cache.getString("CUSTOMER_ID"));
        } else {
            addressMap.put("token", cache.getString("API_TOKEN"));
        }
        Editable et = mStreet2.getText();
        // address2 is sent only when it is non-empty, so an empty second line never reaches the
        // request.
        if (et != null && !et.toString().isEmpty()) { // Address 2
            addressMap.put("address2", et.toString());
            data.setAddress2(et.toString());
        }
        // The entity id is generated locally and placed in both the request and the returned data,
        // so the caller can match the new address by id.
        String entityId = ShowpoApplication.getInstance().generateHash();

        addressMap.put("entity_id", entityId);
        addressMap.put("firstname", mFirstname.getText().toString());
        addressMap.put("lastname", mLastname.getText().toString());
        addressMap.put("telephone", mMobile.getText().toString());
        addressMap.put("country_id", country_id);
        data.setEntityId(entityId);
        data.setFirstname(mFirstname.getText().toString());
        data.setLastname(mLastname.getText().toString());
        data.setTelephone(mMobile.getText().toString());
        data.setCountryId(country_id);
        addressMap.put("street", st);
        data.setStreet(st.toArray(new String[0]));
        // In autocomplete mode the location comes from the picked suggestion. Otherwise it comes
        // from the city and postcode inputs, with the region taken from the free-text field or the
        // dropdown label, whichever is visible.
        if (regionCase == 1) {
            addressMap.put("city", city);
            addressMap.put("region", stateProvince);
            addressMap.put("postcode", postalCode);
            data.setCity(city);
            data.setRegion(stateProvince);
            data.setPostcode(postalCode);
        } else {
            addressMap.put("city", mCity.getText().toString());
            data.setCity(mCity.getText().toString());
            if (mRegionTextLayout.getVisibility() == View.VISIBLE) {
                addressMap.put("region", mRegionText.getText().toString());
                data.setRegion(mRegionText.getText().toString());
            } else {
                addressMap.put("region", mRegionSelect.getText().toString());
                data.setRegion(mRegionSelect.getText().toString());
            }
            addressMap.put("postcode", mPostalCode.getText().toString());
            data.setPostcode(mPostalCode.getText().toString());
        }
        // New addresses are never marked as the default shipping or billing address.
        addressMap.put("is_default_shipping", 0);
        addressMap.put("is_default_billing", 0);
        data.setIsDefaultShipping(0);
        data.setIsDefaultBilling(0);

        pDialog.showpoDialog();

        Call<CustomerAddress> responseCall = ApiClient.getClient(this, "").create(UserApi.class).createNewCustomerAddress(paramToCreate, addressMap);
        responseCall.enqueue(new Callback<CustomerAddress>() {
            @Override
            public void onResponse(Call<CustomerAddress> call, Response<CustomerAddress> response) {
                // On success the locally built data is returned rather than anything from the
                // response body. Any other status shows the server's message and leaves the form
                // open for another try.
                if (response.body().getStatus().equalsIgnoreCase("success")) {
                    result = new Gson().toJson(data);
                    Intent i = new Intent();
                    i.putExtra("result", result);
                    setResult(RESULT_OK, i);
                    HomeAddressActivity.this.finish();
                } else {
                    ShowpoApplication.getInstance().createAlertDialog("", response.body().getMessages(), HomeAddressActivity.this);
                }
                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<CustomerAddress> call, Throwable t) {
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", HomeAddressActivity.this);
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Creates an address from a suggestion returned by the validator. The street, city, state,
     * postcode and country come from the suggestion; the names and phone come from the form. The
     * form's second address line is not included.
     */
    private void addAddress(StarShipitAddress item) {
        HashMap<String, String> paramToCreate = new HashMap<>();
        CustomerAddressData data = new CustomerAddressData();
        String entityId = ShowpoApplication.getInstance().generateHash();
        if (ShowpoApplication.isSwitchPage("all")) {
            paramToCreate.put("token", cache.getString("API_TOKEN"));
        } else {
            paramToCreate.put("id", cache.getString("CUSTOMER_ID"));
        }
        ArrayList<String> st = new ArrayList<>();
        st.add(item.getStreet());
        HashMap<String, Object> addressMap = new HashMap<>();
        if (ShowpoApplication.isSwitchPage("all")) {
            addressMap.put("id", cache.getString("CUSTOMER_ID"));
        } else {
            addressMap.put("token", cache.getString("API_TOKEN"));
        }

        addressMap.put("entity_id", entityId);
        addressMap.put("firstname", mFirstname.getText().toString());
        addressMap.put("lastname", mLastname.getText().toString());
        addressMap.put("telephone", mMobile.getText().toString());
        addressMap.put("country_id", item.getCountryCode());
        data.setEntityId(entityId);
        data.setFirstname(mFirstname.getText().toString());
        data.setLastname(mLastname.getText().toString());
        data.setTelephone(mMobile.getText().toString());
        data.setCountryId(item.getCountryCode());
        addressMap.put("street", st);
        data.setStreet(st.toArray(new String[0]));
        // Australian suggestions carry the locality as suburb, which is stored as the city.
        if (item.getCountryCode().equalsIgnoreCase("AU")) {
            addressMap.put("city", item.getSuburb());
            data.setCity(item.getSuburb());
        } else {
            addressMap.put("city", item.getCity());
            data.setCity(item.getCity());
        }
        // The suggestion's state is mapped through ResourceHelper.findState for its country, so
        // the stored region matches the app's own region values.
        String state = ResourceHelper.findState(this, item.getState(), item.getCountryCode());
        addressMap.put("region", state);
        addressMap.put("postcode", item.getPost_code());
        data.setRegion(state);
        data.setPostcode(item.getPost_code());
        addressMap.put("is_default_shipping", 0);
        addressMap.put("is_default_billing", 0);
        data.setIsDefaultShipping(0);
        data.setIsDefaultBilling(0);

        pDialog.showpoDialog();

        Call<CustomerAddress> responseCall = ApiClient.getClient(this, "").create(UserApi.class).createNewCustomerAddress(paramToCreate, addressMap);
        responseCall.enqueue(new Callback<CustomerAddress>() {
            @Override
            public void onResponse(Call<CustomerAddress> call, Response<CustomerAddress> response) {
                if (response.body().getStatus().equalsIgnoreCase("success")) {
                    result = new Gson().toJson(data);
                    Intent i = new Intent();
                    i.putExtra("result", result);
                    setResult(RESULT_OK, i);
                    HomeAddressActivity.this.finish();
                } else {
                    ShowpoApplication.getInstance().createAlertDialog("", response.body().getMessages(), HomeAddressActivity.this);
                }
                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<CustomerAddress> call, Throwable t) {
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", HomeAddressActivity.this);
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Loads the Australian locality list from the bundled asset into the suburb autocomplete. With
     * a threshold of 1, suggestions appear after the first typed character.
     */
    private void prepareAutoComplete() {
        Gson gson = new Gson();
        String json = ResourceHelper.loadJSONFromAsset(this,"autocomplete_au.json");
        ArrayList<AustraliaRegionObject> mRegionObject = gson.fromJson(json, new TypeToken<ArrayList<AustraliaRegionObject>>(){}.getType());
        mRegionAutoComplete.setThreshold(1);

        autoCompleteAdapter = new AustraliaAutoCompleteAdapter(this, R.layout.activity_main, R.id.lbl_name, new ArrayList<>(mRegionObject));
        mRegionAutoComplete.setAdapter(autoCompleteAdapter);
        mRegionAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is resolved through the adapter's getSuggestedObject, and
                // the result supplies the three fields the suburb checks rely on.
                AustraliaRegionObject selectedPoi = ((AustraliaAutoCompleteAdapter) mRegionAutoComplete.getAdapter()).getSuggestedObject(i);

                //Set region and postcode info after user select the address
                city = selectedPoi.getCity();
                postalCode = selectedPoi.getPostalCode();
                stateProvince = selectedPoi.getState();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is disabled; the cancel button closes the screen
    }

    @Override
    public void onClick(View view) {
        // Ids are compared against the views registered in setupTabHost and setUpGeneral; any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.cancel:
                // Cancel on the form goes back to the list unless there were no saved addresses,
                // in which case it closes the screen. Cancel on the list always closes it, with no
                // result set.
                int tabPos = tabHost.getCurrentTab();
                switch (tabPos) {
                    case 0:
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
                break;
            // Save on the list returns the current selection. Save on the form either sends the
            // address to remote validation or creates it directly, depending on the
            // validateUserAddress flag.
            case R.id.save:
                Intent intent = new Intent();
                int pos = tabHost.getCurrentTab();
                switch (pos) {
                    case 0:
                        if (validateResult()) {
                            intent.putExtra("result", result);
                            setResult(RESULT_OK, intent);
                            HomeAddressActivity.this.finish();
                        }
                        break;
                    case 1:
                        if (validateResult()) {
                            if (cache.getBooleanApplication("validateUserAddress")) {
                                String street1 = mStreet.getText().toString();
                                // The validator receives a single street line, made of the first
                                // line plus a space and the second line when one was entered.
                                if (mStreet2.getText() != null && !mStreet2.getText().toString().isEmpty()) {
                                    street1 = street1 + " " + mStreet2.getText().toString();
                                }
                                String country;
                                // US and UK get fixed country names. Every other code is looked up
                                // in countryList, and the name chosen decides whether the
                                // validator receives a suburb or a city.
                                if (country_id.equalsIgnoreCase("US")) {
                                    country = "United States";
                                } else if (country_id.equalsIgnoreCase("UK")) {
                                    country = "United Kingdom";
                                } else {
                                    country = countryList.get(findCountryPosition(country_id)).getName();
                                }
                                // In autocomplete mode the validator gets the picked suggestion's
                                // values. Otherwise the state is the free text, or for the
                                // dropdown the region code when set and the displayed name when
                                // not.
                                if (regionCase == 1) {
                                    validateAddress(street1, city, stateProvince, postalCode, country);
                                } else {
                                    String state = "";
                                    if (mRegionTextLayout.getVisibility() == View.VISIBLE) {
                                        state = mRegionText.getText().toString();
                                    } else {
                                        if (regionCode != null && !regionCode.isEmpty()) {
                                            state = regionCode;
                                        } else {
                                            state = mRegionSelect.getText().toString();
                                        }
                                    }
                                    validateAddress(street1, mCity.getText().toString(), state, mPostalCode.getText().toString(), country);
                                }
                            } else {
                                addAddress();
                            }

                        }
                        break;
                    default:break;

                }

                break;
            case R.id.add_new_address:
                tabHost.setCurrentTab(1);
                break;
            case R.id.country_selected:
                mSpinner.performClick();
                break;
            case R.id.state_selected:
                mRegionSpinner.performClick();
            default:break;
        }
    }

    /**
     * Scans the whole list, so the last entry whose code equals the argument wins. It returns 0
     * when nothing matches, which means the first country's name is used.
     */
    private int findCountryPosition(String code) {
        int index = 0;
        for (CountryModel item : countryList) {
            if (item.getCode().equals(code)) {
                index = countryList.indexOf(item);
            }
        }
        return index;
    }

    /**
     * Validates a newly entered address. Australia is sent as "suburb", every other country as
     * "city". A valid result calls addAddress(), which rebuilds the address from the form rather
     * than from these arguments. An invalid result opens the suggestion sheet in mode 1, and an
     * unsuccessful HTTP response just closes the progress dialog.
     */
    private void validateAddress(String street, String suburb, String state, String postCode, String country) {
        HashMap<String, String> data = new HashMap<>();
        data.put("street", street);
        if (country.equalsIgnoreCase("Australia")) {
            data.put("suburb", suburb);
        } else {
            data.put("city", suburb);
        }
        data.put("state", state);
        data.put("post_code", postCode);
        data.put("country", country);
        pDialog.showpoDialog();
        StarShipitClient.getClient()
                .create(StarShipitApi.class)
                .getValidateAddress(data)
                .enqueue(new Callback<StarShipitResponse>() {
                    @Override
                    public void onResponse(Call<StarShipitResponse> call, Response<StarShipitResponse> response) {
                        if (response.isSuccessful()) {
                            StarShipitResponse obj = response.body();
                            if (obj.isValid()) {
                                addAddress();
                            } else {
                                if (obj.getSuggestions() != null && !obj.getSuggestions().isEmpty()) {
                                    showBottomSuggestionDialog(obj.getSuggestions(), 1);
                                } else {
                                    showBottomSuggestionDialog(obj.getSuggestions(), 1);
                                }
                            }
                        }
                        pDialog.dismissShowpoDialogNew();
                    }

                    @Override
                    public void onFailure(Call<StarShipitResponse> call, Throwable t) {
                        // On transport failure the address is not created; an alert is shown and
                        // the form stays open.
                        ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", HomeAddressActivity.this);
                        pDialog.dismissShowpoDialogNew();
                    }
                });
    }

    /**
     * Validates a saved address the user tapped. It is returned at once if it is valid or already
     * in the exception list. Otherwise the suggestion sheet opens in mode 2, and the card's
     * selection styling is cleared when there are no suggestions.
     */
    private void validateAddress(CustomerAddressData data) {
        String street = TextUtils.join(",", Arrays.asList(data.getStreet()));
        if (data.getAddress2() != null && !data.getAddress2().isEmpty()) {
            street = street + " " + data.getAddress2();
        }
        String country;
        if (data.getCountryId().equalsIgnoreCase("US")) {
            country = "United States";
        } else if (data.getCountryId().equalsIgnoreCase("UK")) {
            country = "United Kingdom";
        } else {
            country = countryList.get(findCountryPosition(data.getCountryId())).getName();
        }
        HashMap<String, String> dataToVerify = new HashMap<>();
        dataToVerify.put("street", street);
        if (country.equalsIgnoreCase("Australia")) {
            dataToVerify.put("suburb", data.getCity());
        } else {
            dataToVerify.put("city", data.getCity());
        }

        dataToVerify.put("state", data.getRegion());
        dataToVerify.put("post_code", data.getPostcode());
        dataToVerify.put("country", country);
        pDialog.showpoDialog();
        StarShipitClient.getClient()
                .create(StarShipitApi.class)
                .getValidateAddress(dataToVerify)
                .enqueue(new Callback<StarShipitResponse>() {
                    @Override
                    public void onResponse(Call<StarShipitResponse> call, Response<StarShipitResponse> response) {
                        if (response.isSuccessful()) {
                            StarShipitResponse obj = response.body();
                            if (obj.isValid()) {
                                result = new Gson().toJson(data);
                                Intent i = new Intent();
                                i.putExtra("result", result);
                                setResult(RESULT_OK, i);
                                HomeAddressActivity.this.finish();
                            } else {
                                // An address the user already chose to keep despite a failed check
                                // skips the suggestion sheet.
                                if (addressException.contains(data)) {
                                    result = new Gson().toJson(data);
                                    Intent i = new Intent();
                                    i.putExtra("result", result);
                                    setResult(RESULT_OK, i);
                                    HomeAddressActivity.this.finish();
                                } else {
                                    if (obj.getSuggestions() != null && !obj.getSuggestions().isEmpty()) {
                                        showBottomSuggestionDialog(obj.getSuggestions(), 2);
                                    } else {
                                        showBottomSuggestionDialog(obj.getSuggestions(), 2);
                                        if (selectedIcon != null) {
                                            selectedIcon.setStrokeColor(getColor(R.color.cloudy));
                                            selectedIcon.findViewById(R.id.selected_check).setBackground(getResources().getDrawable(R.drawable.rounded_checkbox_inactive));
                                            selectedIcon.findViewById(R.id.icon_arrow).setBackground(getDrawable(R.drawable.icon_arrow_point_right));
                                        }
                                        if (selectedIconOld != null) {
                                            selectedIconOld.setBackground(getResources().getDrawable(R.drawable.rounded_checkbox_inactive));
                                        }
                                    }
                                }
                            }
                        }
                        pDialog.dismissShowpoDialogNew();
                    }

                    @Override
                    public void onFailure(Call<StarShipitResponse> call, Throwable t) {
                        // If the validator cannot be reached, the saved address is returned
                        // unvalidated instead of blocking the user.
                        result = new Gson().toJson(data);
                        Intent i = new Intent();
                        i.putExtra("result", result);
                        setResult(RESULT_OK, i);
                        HomeAddressActivity.this.finish();
                        pDialog.dismissShowpoDialogNew();
                    }
                });
    }

    /**
     * Sends a saved address with fields replaced by a chosen suggestion to the mobile API's update
     * call, including its address_id and its existing default flags. result is set to the edited
     * data and the screen finishes on any response. An error status shows the server's message.
     */
    private void editAddress(CustomerAddressData data) {
        HashMap<String, String> paramToCreate = new HashMap<>();
        paramToCreate.put("token", cache.getString("API_TOKEN"));
        paramToCreate.put("id", cache.getString("CUSTOMER_ID"));
        HashMap<String, Object> addressMap = new HashMap<>();
        addressMap.put("entity_id", data.getEntityId());
        addressMap.put("address_id", data.getAddressID());
        addressMap.put("id", cache.getString("CUSTOMER_ID"));
        addressMap.put("firstname", data.getFirstname());
        addressMap.put("lastname", data.getLastname());
        addressMap.put("telephone", data.getTelephone());
        addressMap.put("country_id", data.getCountryId());
        addressMap.put("street", data.getStreet());
        // address2 is sent only when present, so an empty second line is left out of the update.
        if (data.getAddress2() == null || data.getAddress2().isEmpty()) {
        } else {
            addressMap.put("address2", data.getAddress2());
        }
        addressMap.put("city", data.getCity());
        addressMap.put("region", data.getRegion());
        addressMap.put("postcode", data.getPostcode());
        addressMap.put("is_default_billing", data.getIsDefaultBilling());
        addressMap.put("is_default_shipping", data.getIsDefaultShipping());

        pDialog.showpoDialog();
        Call<CustomerAddress> customerAddressCall = MobileApiClient.getClient(this, "").create(UserMobileApi.class).customerAddressPut(paramToCreate, addressMap);
        customerAddressCall.enqueue(new Callback<CustomerAddress>() {
            @Override
            public void onResponse(Call<CustomerAddress> call, Response<CustomerAddress> response) {
                try {
                    result = new Gson().toJson(data);
                    Intent i = new Intent();
                    i.putExtra("result", result);
                    setResult(RESULT_OK, i);
                    HomeAddressActivity.this.finish();
                    if (response.body().getStatus().equalsIgnoreCase("error")) {
                        showDialog(response.body().getMessages());
                    }
                    pDialog.dismissShowpoDialogNew();
                } catch (Exception e) {
                    showDialog("We're sorry, there was a problem updating the address. Pleasy try again.");
                    pDialog.dismissShowpoDialogNew();
                }
            }

            @Override
            public void onFailure(Call<CustomerAddress> call, Throwable t) {
                showDialog("We're sorry, there was a problem updating the address. Pleasy try again.");
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Only mode 1 (a new address from the form) is recorded here. It stores the country, street
     * lines and location fields taken the same way addAddress takes them, without names or phone,
     * and saves the whole list to the cache.
     */
    private void addException(int state) {
        if (state == 1) {
            CustomerAddressData data = new CustomerAddressData();
            data.setCountryId(country_id);
            String address2 = mStreet2.getText().toString();
            if (address2 != null) {
                data.setAddress2(address2);
            }
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(mStreet.getText().toString());
            data.setStreet(arrayList.toArray(new String[arrayList.size()]));

            if (regionCase == 1) {
                data.setCity(city);
                data.setRegion(stateProvince);
                data.setPostcode(postalCode);
            } else {
                data.setCity(mCity.getText().toString());
                if (mRegionTextLayout.getVisibility() == View.VISIBLE) {
                    data.setRegion(mRegionText.getText().toString());
                } else {
                    data.setRegion(mRegionSelect.getText().toString());
                }
                data.setPostcode(mPostalCode.getText().toString());
            }

            if (!addressException.contains(data)) {
                addressException.add(data);
            }
            cache.save("ADDRESS_LOOKUP", new Gson().toJson(addressException));
        }
    }

    /**
     * Shows the validator's outcome in a bottom sheet. Mode 1 handles a new form address and mode
     * 2 a tapped saved address. Picking a suggestion creates the address (mode 1) or rewrites and
     * updates the saved one (mode 2). "Continue anyway" keeps the address as entered and records
     * it as an exception.
     */
    private void showBottomSuggestionDialog(ArrayList<StarShipitAddress> list, int state) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.cart_bottom_dialog_2);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In mode 2, dismissing clears the card's selected styling, because the tapped
                // address was not accepted.
                if (state == 2) {
                    if (selectedIcon != null) {
                        selectedIcon.setStrokeColor(getColor(R.color.cloudy));
                        selectedIcon.findViewById(R.id.selected_check).setBackground(getResources().getDrawable(R.drawable.rounded_checkbox_inactive));
                        selectedIcon.findViewById(R.id.icon_arrow).setBackground(getDrawable(R.drawable.icon_arrow_point_right));
                    }
                    if (selectedIconOld != null) {
                        selectedIconOld.setBackground(getResources().getDrawable(R.drawable.rounded_checkbox_inactive));
                    }
                }
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.continue_anyway).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 records the form address as an exception and then creates it. Mode 2
                // records the parsed saved address and returns it without changes.
                if (state == 1) {
                    addException(state);
                    addAddress();
                } else if (state == 2) {
                    CustomerAddressData data = new Gson().fromJson(result, CustomerAddressData.class);
                    if (!addressException.contains(data)) {
                        addressException.add(data);
                    }
                    cache.save("ADDRESS_LOOKUP", new Gson().toJson(addressException));
                    Intent i = new Intent();
                    i.putExtra("result", result);
                    setResult(RESULT_OK, i);
                    HomeAddressActivity.this.finish();
                }
                dialog.dismiss();
            }
        });
        LinearLayout layout = dialog.findViewById(R.id.address_suggestions);
        // A null suggestion list shows only the "not recognised" text and hides the suggestion
        // section. A non-null list adds one tappable row per suggestion.
        if (list != null) {
            TextView message = dialog.findViewById(R.id.message);
            String msg = "Sorry, we don’t recognise your address.\n Did you mean:";
            message.setText(msg);
            dialog.findViewById(R.id.has_suggestion).setVisibility(View.VISIBLE);
            for (StarShipitAddress item : list) {
                String suggestion = "";
                View view = getLayoutInflater().inflate(R.layout.item_string, null);
                if (item.getCountryCode().equalsIgnoreCase("AU")) {
                    // Each row reads street, locality, state, postcode, country, with the suburb
                    // used as the locality for Australia and the city otherwise.
                    suggestion = item.getStreet() + ", " + item.getSuburb() + ", " + item.getState() + ", " + item.getPost_code() + ", " + item.getCountry();
                } else {
                    suggestion = item.getStreet() + ", " + item.getCity() + ", " + item.getState() + ", " + item.getPost_code() + ", " + item.getCountry();
                }
                TextView address = view.findViewById(R.id.comment);
                address.setText(suggestion);
                address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (state == 1) {
                            addAddress(item);
                        } else {
                            // Mode 2 starts from the saved address in result and replaces its
                            // country, street, city, region and postcode with the suggestion's.
                            // The names, phone, ids and default flags are kept for the update.
                            CustomerAddressData data = new Gson().fromJson(result, CustomerAddressData.class);
                            data.setCountryId(item.getCountryCode());
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(item.getStreet());
                            data.setStreet(arrayList.toArray(new String[arrayList.size()]));
                            if (item.getCountryCode().equalsIgnoreCase("AU")) {
                                data.setCity(item.getSuburb());
                            } else {
                                data.setCity(item.getCity());
                            }
                            data.setRegion(ResourceHelper.findState(HomeAddressActivity.this, item.getState(), item.getCountryCode()));
                            data.setPostcode(item.getPost_code());
                            editAddress(data);
                        }
                        dialog.dismiss();
                    }
                });

                layout.addView(view);
            }
        } else {
            TextView tv = dialog.findViewById(R.id.message);
            String msg = "Sorry, we don’t recognise your address.";
            tv.setText(msg);
            dialog.findViewById(R.id.has_suggestion).setVisibility(View.GONE);
        }
        dialog.show();
    }

    /**
     * A blocking error alert that can only be closed with OK.
     */
    private void showDialog(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Error");
        alert.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Logs the time spent on whichever page was last shown, since no further tab change will
        // log it.
        if (pageName != null && !pageName.isEmpty()) {
            Bundle params = new Bundle();
            params.putString("page_name", pageName);
            params.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params);
        }
        // Dismisses any progress dialog still showing before the activity is torn down.
        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }
        super.onDestroy();
    }

}
