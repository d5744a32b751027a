package com.elvetia.showpo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mindorks.editdrawabletext.DrawablePosition;
import com.mindorks.editdrawabletext.EditDrawableText;
import com.mindorks.editdrawabletext.onDrawableClickListener;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.AustraliaAutoCompleteAdapter;
import com.elvetia.showpo.adapter.CountryPhoneSpinnerAdapter;
import com.elvetia.showpo.adapter.CountrySpinnerAdapter;
import com.elvetia.showpo.adapter.GooglePlacesAutoCompleteAdapter;
import com.elvetia.showpo.adapter.RegionSpinnerAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.api.MobileApiClient;
import com.elvetia.showpo.api.StarShipitApi;
import com.elvetia.showpo.api.StarShipitClient;
import com.elvetia.showpo.api.UserMobileApi;
import com.elvetia.showpo.model.AustraliaRegionObject;
import com.elvetia.showpo.model.CountryModel;
import com.elvetia.showpo.model.CreateAddressM2;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick, dispatched on view id, serves the bottom tab bar, toolbar back, save, add-address,
 * the country and state pickers and the manual-entry button; its listeners are attached in
 * setupBottomTabs, setUpGeneral and setupTabHost, so each works only once that method has run.
 */
public class MAPIAddressBookAutoComplete extends AppCompatActivity implements View.OnClickListener {
    private EditText mRegionText, mStreet, mCity, mFirstname, mLastname, mAddressName, mPostalCode, mStreet2;
    private TextView mSave, mToolbarTitle, mCountrySelect;
    private Spinner mSpinner, mPhoneSpinner;
    /**
     * Layout wrappers and error labels; each error view is handed to ValidationUtils together with
     * its input, or is shown and hidden directly by the validation and spinner code below.
     */
    private View mAddAddress, mStreetLayout, mFirstnameLayout, mLastnameLayout, mMobileLayout,
            mCityLayout, mRegionTextLayout, mPostalCodeLayout, mAddressNameLayout,
            mAddressError, mAddressError2, mFirstnameError, mLastnameError, mMobileError, mCityError, mStateError,
            mPostalError, mAddressNameError, mDisableBilling, mDisableShipping;
    private View mDeleteAddress;
    private LinearLayout mAddressbookLayout;
    private ScrollView mAddressScroll;
    private String result;
    private Cache cache;
    private ProgressDialogUtils pDialog;
    /**
     * regionName holds the saved region of the address being edited so the region spinner can be
     * preselected by name; country_id is the code of the chosen country, set by the country
     * spinner and by prepareForm, and it restricts the Places queries.
     */
    private String regionName, country_id, countryListJson, phoneCountryListJson;
    private ArrayList<CountryModel> countryList, phonecountryList;
    private Spinner mRegionSpinner;
    private TextView mRegionSelect;
    private View mRegionContainer, mRegionAutocompleteLayout, mRegionError,
            mCancel, mCartFragment, mFavoritesFragment, mDashboardFragment, mShopFragment, mStateSelectError;
    private AutoCompleteTextView mRegionAutoComplete;
    /**
     * Suburb records parsed from the autocomplete_au.json asset; findAutoCompleteObject searches
     * them by postcode.
     */
    private ArrayList<AustraliaRegionObject> autocompleteList;
    private EditDrawableText mMobile;
    private AustraliaAutoCompleteAdapter autoCompleteAdapter;
    /**
     * Tab 0 is the address list and tab 1 the add/edit form; the code moves between them with
     * setCurrentTab.
     */
    TabHost tabHost;
    /**
     * Address whose edit button was tapped; its entity id and default billing and shipping flags
     * are carried into the edited record, and it is cleared whenever the list tab is shown.
     */
    private CustomerAddressData selectedAddressData;
    private EditText mAddressFinder;
    /**
     * Created on the first query of a search and reused by every later prediction request and by
     * the fetchPlace call, then set back to null once that fetch succeeds or fails, so the next
     * typing starts a new session.
     */
    private AutocompleteSessionToken sessionToken;
    /**
     * Text of the last autocomplete query; after a suggestion is picked it is used to rebuild the
     * street line from what the customer typed.
     */
    private String mQuery;
    private GooglePlacesAutoCompleteAdapter mAddressFinderAdapter;
    /**
     * Debounce timer; afterTextChanged replaces it on every edit because a cancelled
     * java.util.Timer cannot schedule again.
     */
    private Timer timer = new Timer();
    PlacesClient placesClient;
    private String gRegionCode = "";

    /**
     * Addresses the customer kept despite a failed validation, loaded from the ADDRESS_LOOKUP
     * cache entry in onCreate and written back by addException.
     */
    private ArrayList<CustomerAddressData> addressException;
    /**
     * Debounce delay in milliseconds and minimum query length for the address finder, read from
     * the application cache in onCreate with defaults 3000 and 10.
     */
    private Long mDelay = 0L, mCharCount = 0L;
    /**
     * Parsed from the cached config entry; its country codes decide which countries get a region
     * spinner, and it stays null until the region call has cached that entry.
     */
    private RegionConfig regionConfig;
    /**
     * False straight after prepareForm so the country selection it triggers keeps the fields just
     * filled; the country listener sets it true after each run, so a later change of country by
     * the customer clears the address fields.
     */
    private boolean resetFields = false;
    /**
     * city, stateProvince and postalCode hold the suburb picked from the region autocomplete and
     * are what regionCase 1 validates and saves; any edit of that field empties all three until a
     * suggestion is picked again.
     */
    private String city = "";
    private String stateProvince = "";
    private String postalCode = "";
    /**
     * 1 shows only the suburb autocomplete, 2 shows city, postcode and the region spinner, 3 shows
     * city, postcode and a free-text region; setRegionFields applies the layout.
     */
    private int regionCase = 1;
    /**
     * Code of the state picked in the region spinner, empty for the placeholder entry; sent to
     * address validation instead of the state label when set.
     */
    private String regionCode = "";
    /**
     * Case last passed to prepareForm: 1 for a new address, 2 or 3 for an edit; the tab listener
     * prefills name and phone only for 1.
     */
    private int state = 0;
    /**
     * True when the address list came back empty, so back from the form closes the screen rather
     * than showing an empty list.
     */
    private boolean noAddress = false;
    /**
     * Analytics page currently shown; logged with its time spent whenever the tab changes and when
     * the activity is destroyed.
     */
    private String pageName = "";

    /**
     * Handles a tap on a Places suggestion: fetches that place's address components and spreads
     * them over the form fields that the current regionCase shows.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A chosen suggestion gives enough to save, so Save is enabled without going through
            // the manual-entry button.
            mSave.setEnabled(true);
            gRegionCode = "";
            final String placeId = mAddressFinderAdapter.getItem(position).getPlaceId();
            // The suggestion panel and the manual-entry prompt are hidden because the form is
            // about to be filled and shown.
            findViewById(R.id.address_finder_suggestions).setVisibility(View.GONE);
            findViewById(R.id.manual_address).setVisibility(View.GONE);
            // The watcher is detached while the full suggestion text is written, so that write
            // does not schedule another autocomplete query.
            mAddressFinder.removeTextChangedListener(mTextWatcher);
            mAddressFinder.setText(mAddressFinderAdapter.getItem(position).getFullText(null));
            mAddressFinder.addTextChangedListener(mTextWatcher);


            // Asks only for id, name, address and components, and passes the same session token
            // used for the predictions so the fetch closes that autocomplete session.
            final FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, Arrays.asList(Place.Field.ID,
                    Place.Field.NAME, Place.Field.ADDRESS, Place.Field.ADDRESS_COMPONENTS))
                    .setSessionToken(sessionToken)
                    .build();

            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                Bundle bundle = new Bundle();
                ShowpoApplication.mFirebaseAnalytics.logEvent("address_finder_suggestion_clicked", bundle);
            }
            // Listeners added without an executor run on the main thread, so they can touch the
            // views directly.
            placesClient.fetchPlace(request)
                    .addOnSuccessListener((response) -> {
                        sessionToken = null;
                        String route = "";
                        String streetNumber = "";
                        String state = "";
                        String stateCode = "";
                        String postCode = "";
                        String suburb = "";
                        // Clearing the finder goes through the reattached watcher; the debounced
                        // task then sees empty text and does nothing.
                        mAddressFinder.setText("");
                        Place place = response.getPlace();
                        Log.d("TAG", "Place found: " + new Gson().toJson(place));
                        // Each component feeds at most one of the street, suburb, state or
                        // postcode branches, first match winning, while a route also sets route.
                        // Example: street_number 12, route Example St, locality Springfield,
                        // administrative_area_level_1 Example State with short name ES, and
                        // postal_code 1234 give streetNumber "12 Example St ", suburb "Springfield
                        // ", state "Example State", stateCode "ES" and postCode "1234".
                        for (AddressComponent addressComponent : place.getAddressComponents().asList()) {
                            if (addressComponent.getTypes().contains("route")) {
                                route = addressComponent.getName();
                            }
                            if (addressComponent.getTypes().contains("subpremise") || addressComponent.getTypes().contains("street_number") || addressComponent.getTypes().contains("route")) {
                                streetNumber = streetNumber + addressComponent.getName() + " ";
                            } else if (addressComponent.getTypes().contains("postal_town") || addressComponent.getTypes().contains("sublocality_level_1") || addressComponent.getTypes().contains("locality")) {
                                suburb = suburb + addressComponent.getName() + " ";
                            } else if (addressComponent.getTypes().contains("administrative_area_level_1")) {
                                state = addressComponent.getName();
                                stateCode = addressComponent.getShortName();
                                gRegionCode = stateCode;
                            } else if (addressComponent.getTypes().contains("postal_code_prefix") || addressComponent.getTypes().contains("postal_code") || addressComponent.getTypes().contains("postal_code_suffix")) {
                                // A postal_code always replaces what was found, while a prefix or
                                // suffix is only kept when nothing was set yet, and empty names
                                // are ignored; so the full postcode wins whatever order the
                                // components arrive in.
                                if ((postCode == null || postCode.isEmpty()) || addressComponent.getTypes().contains("postal_code")) {
                                    if (addressComponent.getName() != null && !addressComponent.getName().isEmpty()) {
                                        postCode = addressComponent.getName();
                                    }
                                }
                            }
                        }
                        // Rebuilds the street from the typed query. If the lowercased query
                        // contains the suburb, the street is the text typed before it plus route
                        // and suburb; otherwise, if it contains the route, it is the text before
                        // the route plus the route. Example: query "3/12 Example St" without the
                        // suburb, route "Example St" found at index 5, gives "3/12 Example St".
                        // The suburb keeps its trailing space, so it only matches when a space
                        // follows it in the query; an empty suburb matches at index 0.
                        String placemQuery = mQuery.toLowerCase();
                        if (placemQuery.contains(suburb.toLowerCase())) {
                            Integer num = placemQuery.indexOf(suburb.toLowerCase());
                            streetNumber = mQuery.substring(0, num).trim() + " " + route + " " + suburb;
                        } else if (placemQuery.contains(route.toLowerCase())) {
                            Integer num = placemQuery.indexOf(route.toLowerCase());
                            streetNumber = mQuery.substring(0, num).trim() + " " + route;
                        }

                        // Drops one trailing comma; it runs before the trim below, so a comma
                        // followed by a space is left in place.
                        if (streetNumber.endsWith(",")) {
                            streetNumber = streetNumber.substring(0, streetNumber.length() - 1);
                        }

                        // The form is shown first; each field below is filled only when visible,
                        // which the current regionCase layout decides.
                        findViewById(R.id.manual_address_form).setVisibility(View.VISIBLE);
                        // Focus is requested on each filled field in turn, so it ends on the
                        // postcode when that is visible.
                        if (mStreet.getVisibility() == View.VISIBLE) {
                            mStreet.setText(streetNumber.trim());
                            mStreet.requestFocus();
                        }

                        if (mCity.getVisibility() == View.VISIBLE) {
                            mCity.setText(suburb.trim());
                            mCity.requestFocus();
                        }

                        // A free-text region gets the full state name; a region spinner is matched
                        // on the component's short name against each state code, ignoring case and
                        // skipping index 0, the placeholder. Example: short name ES selects the
                        // entry whose code is es.
                        if (mRegionTextLayout.getVisibility() == View.VISIBLE) {
                            mRegionText.setText(state.trim());
                        } else if (mRegionContainer.getVisibility() == View.VISIBLE) {
                            // The spinner is only searched when it holds a RegionSpinnerAdapter,
                            // which the country listener installs for countries listed in
                            // regionConfig.
                            if (mRegionSpinner.getAdapter() instanceof RegionSpinnerAdapter) {
                                final ArrayList<RegionData> states = ((RegionSpinnerAdapter) mRegionSpinner.getAdapter()).getStates();
                                for (int i = 1; i < states.size(); i++) {
                                    if (states.get(i).getCode().equalsIgnoreCase(stateCode)) {
                                        final int pos = i;
                                        // The selection is posted to the spinner's message queue
                                        // rather than applied at once; the spinner listener then
                                        // updates regionCode and the state label.
                                        mRegionSpinner.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mRegionSpinner.setSelection(pos);
                                            }
                                        });
                                    }
                                }
                            }
                        }

                        if (mPostalCode.getVisibility() == View.VISIBLE) {
                            mPostalCode.setText(postCode.trim());
                            mPostalCode.requestFocus();
                        }
                    })
                    .addOnFailureListener((e) -> {
                        sessionToken = null;
                        ShowpoApplication.getInstance().createAlertDialog("", "", MAPIAddressBookAutoComplete.this);
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            int statusCode = apiException.getStatusCode();
                        }
                    });
        }
    };

    /**
     * Debounces the address finder: each edit cancels the pending task and schedules a new one
     * mDelay milliseconds later, so only a pause in typing sends a query.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(final Editable s) {
            timer.cancel();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the work hops back to the UI
                    // thread before reading views or calling Places.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // s is the field's live Editable, so the text checked here is what the
                            // field holds when the timer fires. With the default minimum of 10,
                            // "12 Example" (10 characters) is queried while "12 Exampl" (9) just
                            // hides the suggestion panel.
                            if (s != null && !s.toString().isEmpty()) {
                                if (s.toString().length() >= mCharCount && s.toString().length() > 0) {
                                    // The token survives across keystrokes until a place is
                                    // fetched, so all predictions of one search share it.
                                    if (sessionToken == null) {
                                        sessionToken = AutocompleteSessionToken.newInstance();
                                    }
                                    mQuery = s.toString();
                                    // Predictions are limited to the selected country and to
                                    // address results, and carry the shared session token.
                                    FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                                            .setCountry(country_id)
                                            .setTypeFilter(TypeFilter.ADDRESS)
                                            .setSessionToken(sessionToken)
                                            .setQuery(s.toString()).build();

                                    if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                                        Bundle bundle = new Bundle();
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("address_finder_places_api_called", bundle);
                                    }
                                    // A non-empty result shows the suggestion panel; an empty one
                                    // hides it but still passes the list to the adapter and
                                    // refreshes it.
                                    placesClient.findAutocompletePredictions(request).addOnSuccessListener((response) -> {
                                        List<AutocompletePrediction> predictionsList = response.getAutocompletePredictions();
                                        if (predictionsList != null && !predictionsList.isEmpty()) {
                                            findViewById(R.id.address_finder_suggestions).setVisibility(View.VISIBLE);
                                            mAddressFinderAdapter.setQuery(s.toString());
                                            mAddressFinderAdapter.setData(predictionsList);
                                            mAddressFinderAdapter.notifyDataSetChanged();
                                        } else {
                                            findViewById(R.id.address_finder_suggestions).setVisibility(View.GONE);
                                            mAddressFinderAdapter.setData(predictionsList);
                                            mAddressFinderAdapter.notifyDataSetChanged();
                                        }
                                    })
                                        .addOnFailureListener((e) -> {
                                            ShowpoApplication.getInstance().createAlertDialog("", "", MAPIAddressBookAutoComplete.this);
                                            if (e instanceof ApiException) {
                                                ApiException apiException = (ApiException) e;
                                                Log.e("MAPIAutocomplete", "Place not found: " + apiException.getStatusCode());
                                                Log.e("MAPIAutocomplete", "Place not found: " + apiException.getMessage());
                                            }
                                        });
                                } else {
                                    findViewById(R.id.address_finder_suggestions).setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
            }, mDelay);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    };

    /**
     * Loads settings and static data, sets up Places, then starts the region request; the form and
     * list are only built when that request returns, through setUpGeneral.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileApiClient.clearRetrofit();
        pDialog = new ProgressDialogUtils(this);
        setContentView(R.layout.activity_address_book_autocomplete);
        cache = Cache.getInstance(this);
        // Finder debounce delay and minimum length come from the application cache, falling back
        // to 3000 ms and 10 characters.
        mDelay = cache.getLongApplication("AutoCompleteDelay", 3000L);
        mCharCount = cache.getLongApplication("AutoCompleteCharCount", 10L);
        phoneCountryListJson = ResourceHelper.loadPhoneCountryJSON(this);
        // A TypeToken keeps the generic ArrayList<CountryModel> type that Gson needs, since a
        // class literal alone would lose it.
        Type phoneCountryListType = new TypeToken<ArrayList<CountryModel>>() {
        }.getType();
        phonecountryList = new Gson().fromJson(phoneCountryListJson, phoneCountryListType);
        countryListJson = ResourceHelper.loadCountryJSON(this);
        Type type = new TypeToken<ArrayList<CountryModel>>() {
        }.getType();
        countryList = new Gson().fromJson(countryListJson, type);
        // Gson returns null for a null string, so regionConfig stays null until the region call
        // has cached config.
        regionConfig = new Gson().fromJson(cache.getStringApplication("config"), RegionConfig.class);
        regionName = "";
        country_id = "";
        // Previously kept addresses; an absent or empty entry starts an empty list.
        String addressStringCache = cache.getString("ADDRESS_LOOKUP");
        if (addressStringCache != null && !addressStringCache.isEmpty()) {
            Type addressListType = new TypeToken<ArrayList<CustomerAddressData>>() {
            }.getType();

            addressException = new Gson().fromJson(addressStringCache, addressListType);
        } else {
            addressException = new ArrayList<>();
        }

        // Uses the cached Android autocomplete key when present and non-empty, otherwise a fixed
        // literal.
        String apiKey = (cache.getStringApplication("AutoCompleteApiKeyAndroid") != null && !cache.getStringApplication("AutoCompleteApiKeyAndroid").isEmpty()) ? cache.getStringApplication("AutoCompleteApiKeyAndroid") : "YOUR_PLACES_API_KEY";

        // Initialize the SDK
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), apiKey);
        }

        // Create a new Places client instance
        if (placesClient == null) {
            placesClient = Places.createClient(this);
        }
        // Starts at attempt 0; its callback drives the rest of the screen setup.
        callRegionAPI(0);
        // The bottom tab bar does not depend on the region data, so it is wired straight away.
        setupBottomTabs();
    }


    /**
     * Wires the bottom tab bar to onClick, marks the account tab selected and shows cart and
     * favourite counts from the cache, capped at 99 (a count of 150 shows 99) and hidden at zero.
     */
    public void setupBottomTabs() {
        ImageView accountImageView = findViewById(R.id.account);
        if (accountImageView != null) {
            ShowpoApplication.getInstance().setAccountImage(accountImageView);
        }

        mDashboardFragment = findViewById(R.id.tab_home);
        mShopFragment = findViewById(R.id.tab_categories);
        mCartFragment = findViewById(R.id.tab_cart);
        mFavoritesFragment = findViewById(R.id.tab_favorites);

        mDashboardFragment.setOnClickListener(this);
        mShopFragment.setOnClickListener(this);
        mCartFragment.setOnClickListener(this);
        mFavoritesFragment.setOnClickListener(this);
        findViewById(R.id.tab_account).setOnClickListener(this);
        findViewById(R.id.tab_account).setSelected(true);

        TextView txtCartBadge = findViewById(R.id.cart_badge);
        if (cache.getString("CART_ITEM_COUNT") != null) {
            // The cart count is stored as a string and parsed here; a missing entry hides the
            // badge.
            int i = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));

            if (txtCartBadge != null) {
                if (i == 0) {
                    if (txtCartBadge.getVisibility() != View.GONE) {
                        txtCartBadge.setVisibility(View.GONE);
                    }
                } else {
                    txtCartBadge.setText(String.valueOf(Math.min(i, 99)));
                    if (txtCartBadge.getVisibility() != View.VISIBLE) {
                        txtCartBadge.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else
        if (txtCartBadge.getVisibility() != View.GONE) {
            txtCartBadge.setVisibility(View.GONE);
        }

        // The favourites badge is hidden for any count of zero or below.
        int fave_count = cache.getInt("FAVE_ITEM_COUNT");

        TextView faveCount = findViewById(R.id.favorites_badge);
        if (faveCount != null) {
            if (fave_count <= 0) {
                if (faveCount.getVisibility() != View.GONE) {
                    faveCount.setVisibility(View.GONE);
                }
            } else {
                faveCount.setText(String.valueOf(Math.min(fave_count, 99)));
                if (faveCount.getVisibility() != View.VISIBLE) {
                    faveCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Builds the two tabs and looks up every form view, attaching focus validators, the address
     * finder, the region autocomplete and the tab change listener. It is called at the end of
     * setUpGeneral, after the spinners and mSave exist.
     */
    private void setupTabHost() {
        tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        mAddAddress = findViewById(R.id.add_new_address);
        mAddAddress.setOnClickListener(this);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_text);
        mToolbarTitle.setText("Address Book");
        mAddressbookLayout = (LinearLayout) findViewById(R.id.address_layout);

        // The address request is asynchronous, so its response arrives after both tabs below have
        // been added.
        getCustomerAddress();
        TabHost.TabSpec spec = tabHost.newTabSpec("Address Book");
        spec.setContent(R.id.tab1);
        spec.setIndicator("select");
        tabHost.addTab(spec);

        TabHost.TabSpec formSpec = tabHost.newTabSpec("Add New Address");
        formSpec.setContent(R.id.tab2);
        formSpec.setIndicator("form");
        tabHost.addTab(formSpec);

        mAddressName = (EditText) findViewById(R.id.address_name);
        mAddressNameLayout = findViewById(R.id.address_name_layout);
        mAddressNameError = findViewById(R.id.address_name_error);

        mFirstname = (EditText) findViewById(R.id.first_name);
        mFirstnameLayout = findViewById(R.id.first_name_layout);
        mFirstnameError = findViewById(R.id.first_name_error);
        // ValidationUtils checks the field when it loses focus, with the rule number passed for
        // that kind of field.
        ValidationUtils.setOnFocusValidationListener(mFirstname, mFirstnameError, 12, this);

        mLastname = (EditText) findViewById(R.id.last_name);
        mLastnameLayout = findViewById(R.id.last_name_layout);
        mLastnameError = findViewById(R.id.last_name_error);
        ValidationUtils.setOnFocusValidationListener(mLastname, mLastnameError, 12, this);

        mMobile = (EditDrawableText) findViewById(R.id.mobile);
        // Tapping the left drawable of the mobile field hides the keyboard and opens the
        // phone-country spinner.
        mMobile.setDrawableClickListener(new onDrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                if (target.equals(DrawablePosition.LEFT)) {
                    if (mPhoneSpinner != null) {
                        hideKeyboard();
                        mPhoneSpinner.performClick();
                    }
                }
            }
        });
        mMobileLayout = findViewById(R.id.mobile_layout);
        mMobileError = findViewById(R.id.mobile_error);
        ValidationUtils.setOnFocusValidationListener(mMobile, mMobileError, 9, this);

        mStreet = (EditText) findViewById(R.id.address);
        mStreet2 = (EditText) findViewById(R.id.address_2);
        mStreetLayout = findViewById(R.id.address_form_layout);
        mAddressError = findViewById(R.id.address_error);
        mAddressError2 = findViewById(R.id.address_error2);

        // The address warning is always shown on the form.
        findViewById(R.id.address_warning).setVisibility(View.VISIBLE);

        ValidationUtils.setOnFocusValidationListener(mStreet2, mAddressError2, 14, this);

        mCity = (EditText) findViewById(R.id.city);
        mCityLayout = findViewById(R.id.city_layout);
        mCityError = findViewById(R.id.city_error);
        ValidationUtils.setOnFocusValidationListener(mCity, mCityError, 11, this);

        mRegionText = (EditText) findViewById(R.id.state);
        mRegionTextLayout = findViewById(R.id.state_layout);
        mStateError = findViewById(R.id.state_error);
        mStateSelectError = findViewById(R.id.state_select_error);
        ValidationUtils.setOnFocusValidationListener(mRegionText, mStateError, 11, this);

        mPostalCode = (EditText) findViewById(R.id.postalcode);
        mPostalCodeLayout = findViewById(R.id.postalcode_layout);
        mPostalError = findViewById(R.id.postalcode_error);

        // Applies the postcode rule for the current country; the country spinner applies it again
        // on each selection.
        setPostalValidation(country_id);

        mAddressFinder = (EditText) findViewById(R.id.address_finder);
        // The finder watcher is attached here; onItemClickListener detaches and reattaches it
        // around its own text change.
        mAddressFinder.addTextChangedListener(mTextWatcher);
        // Losing focus hides the suggestion panel.
        mAddressFinder.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    findViewById(R.id.address_finder_suggestions).setVisibility(View.GONE);
                }
            }
        });

        // Suggestions are listed through GooglePlacesAutoCompleteAdapter, and a tap goes to
        // onItemClickListener.
        final ListView listView = (ListView) findViewById(R.id.address_finder_listview);
        mAddressFinderAdapter = new GooglePlacesAutoCompleteAdapter(this, R.layout.item_autocomplete);
        listView.setAdapter(mAddressFinderAdapter);
        listView.setOnItemClickListener(onItemClickListener);


        mRegionContainer = findViewById(R.id.state_spinner_container);
        mRegionSpinner = (Spinner) findViewById(R.id.state_spinner);
        mRegionSelect = (TextView) findViewById(R.id.state_selected);

        mRegionAutoComplete = (AutoCompleteTextView) findViewById(R.id.region_autocomplete);
        mRegionAutocompleteLayout = findViewById(R.id.region_autocomplete_layout);
        mRegionError = findViewById(R.id.region_error);
        // Focus gives a plain green border. On losing focus the field turns green with a check
        // only when a suggestion has filled city, postcode and state; otherwise it turns red and
        // shows the error label.
        mRegionAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText txt = (EditText) v;
                if (hasFocus) {
                    txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    txt.setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_green));
                    mRegionError.setVisibility(View.GONE);
                } else if (!city.isEmpty() && !postalCode.isEmpty() && !stateProvince.isEmpty()) {
                    txt.setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_green));
                    txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
                    mRegionError.setVisibility(View.GONE);
                } else {
                    txt.setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_red));
                    txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mRegionError.setVisibility(View.VISIBLE);
                }
            }
        });

        // Any edit clears the picked suburb values. AutoCompleteTextView writes the chosen text
        // before calling its item click listener, so picking a suggestion clears them first and
        // the listener from prepareAutoComplete sets them again.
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


        mAddressScroll = (ScrollView) findViewById(R.id.address_scroll);


        mRegionSelect.setOnClickListener(this);

        findViewById(R.id.manual_address).setOnClickListener(this);

        // Each tab change first logs the page being left, with its time spent, then names the new
        // page. Showing the list resets the edit state and reloads the addresses, which is how
        // every successful save refreshes the list.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equalsIgnoreCase("Address Book")) {
                    if (pageName != null && !pageName.isEmpty()) {
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                            Bundle bundle = new Bundle();
                            bundle.putString("page_name", pageName);
                            bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
                            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
                        }

                    }
                    pageName = "Account Address Book";
                    mToolbarTitle.setText(tabId);
                    regionName = "";
                    selectedAddressData = null;
                    getCustomerAddress();
                } else {
                    // On the form tab the title defaults to EDIT ADDRESS; when prepareForm last
                    // ran with case 1 it becomes ADD NEW ADDRESS and the names and phone are
                    // prefilled from the customer's cached profile.
                    if (pageName != null && !pageName.isEmpty()) {
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                            Bundle bundle = new Bundle();
                            bundle.putString("page_name", pageName);
                            bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
                            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
                        }

                    }
                    mToolbarTitle.setText("EDIT ADDRESS");
                    mStateSelectError.setVisibility(View.GONE);
                    if (state == 1) {
                        pageName = "Account Add Address";
                        mToolbarTitle.setText("ADD NEW ADDRESS");
                        mFirstname.setText(cache.getString("FIRST_NAME"));
                        mLastname.setText(cache.getString("LAST_NAME"));
                        // An absent TELEPHONE entry is stored as an empty string.
                        if (cache.getString("TELEPHONE") == null) {
                            cache.save("TELEPHONE", "");
                        }

                        ValidationUtils.validateEditText(mLastname, mLastnameError, 0, MAPIAddressBookAutoComplete.this);
                        mLastname.clearFocus();
                        ValidationUtils.validateEditText(mFirstname, mFirstnameError, 0, MAPIAddressBookAutoComplete.this);
                        mFirstname.clearFocus();
                        // Address fields start without error marks so a new form does not open
                        // red.
                        ValidationUtils.resetEditText(mStreet, mAddressError, MAPIAddressBookAutoComplete.this);
                        ValidationUtils.resetEditText(mStreet2, mAddressError2, MAPIAddressBookAutoComplete.this);
                        ValidationUtils.resetEditText(mCity, mCityError, MAPIAddressBookAutoComplete.this);
                        ValidationUtils.resetEditText(mRegionText, mStateError, MAPIAddressBookAutoComplete.this);
                        ValidationUtils.resetEditText(mPostalCode, mPostalError, MAPIAddressBookAutoComplete.this);
                        ValidationUtils.resetEditText(mRegionAutoComplete, mRegionError, MAPIAddressBookAutoComplete.this);
                        // A cached phone number is filled in and validated; otherwise the field is
                        // reset and given a transparent left drawable.
                        if (cache.getString("TELEPHONE") != null && !cache.getString("TELEPHONE").isEmpty()) {
                            mMobile.setText(cache.getString("TELEPHONE"));
                            ValidationUtils.validateEditText(mMobile, mMobileError, 9, MAPIAddressBookAutoComplete.this);
                            mMobile.clearFocus();
                        } else {
                            ValidationUtils.resetEditText(mMobile, mMobileError, MAPIAddressBookAutoComplete.this);
                            mMobile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.transparent_100_50_dp, 0, 0, 0);
                        }
                    } else {
                        pageName = "Account Edit Address";
                    }
                }
            }
        });

        // Needs mRegionAutoComplete, which is looked up above.
        prepareAutoComplete();

    }


    /**
     * Wires the country and phone spinners and the save and back buttons, then calls setupTabHost.
     * With calledOnStart true and no region country codes, it only wires back and asks for the
     * region data once more through recallRegionAPI(3); starting at 3 leaves no retry for an HTTP
     * error. That call comes back here with false, which skips the check.
     */
    private void setUpGeneral(boolean calledOnStart) {

        if (calledOnStart && (regionConfig == null || regionConfig.getCountryCodes() == null)) {
            recallRegionAPI(3);
            mCancel = findViewById(R.id.back_toolbar);
            mCancel.setOnClickListener(this);
            return;
        }
        mSpinner = (Spinner) findViewById(R.id.country_spinner);
        mPhoneSpinner = (Spinner) findViewById(R.id.spinner);

        mCountrySelect = (TextView) findViewById(R.id.country_selected);
        mCountrySelect.setOnClickListener(this);
        // Both spinner adapters get a separator index computed from their country list by
        // ResourceHelper.findDuplicateIndex.
        final CountrySpinnerAdapter customAdapter = new CountrySpinnerAdapter(this, countryList);
        customAdapter.setSeperatorIndex(ResourceHelper.findDuplicateIndex(countryList));
        final CountryPhoneSpinnerAdapter customPhoneAdapter = new CountryPhoneSpinnerAdapter(this, phonecountryList);
        customPhoneAdapter.setSeperatorIndex(ResourceHelper.findDuplicateIndex(phonecountryList));
        mPhoneSpinner.setAdapter(customPhoneAdapter);
        // Shows the selected phone country's flag and dial code beside the mobile field.
        mPhoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                customPhoneAdapter.setSelected(position);
                CountryModel item = customPhoneAdapter.getItem(position);
                Drawable drawable = customPhoneAdapter.drawableWithFlag(MAPIAddressBookAutoComplete.this, item.getCode().toLowerCase(Locale.ROOT));
                ((ImageView) findViewById(R.id.flag)).setImageDrawable(drawable);
                ((TextView) findViewById(R.id.dial_code)).setText(item.getDialCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinner.setAdapter(customAdapter);
        // Runs on each country selection, including the ones set from code by prepareForm and the
        // first one after the adapter is attached, and chooses the region layout for that country.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is treated as no country and marked red.
                if (findViewById(R.id.country_error) != null) {
                    if (position == 0) {
                        findViewById(R.id.country_error).setVisibility(View.VISIBLE);
                        findViewById(R.id.country_box_1).setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_red));
                        findViewById(R.id.country_box_2).setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_red));
                    } else {
                        findViewById(R.id.country_error).setVisibility(View.GONE);
                        findViewById(R.id.country_box_1).setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_green));
                        findViewById(R.id.country_box_2).setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_green));
                    }
                }

                // Clears the finder and address fields and returns to the manual-entry prompt,
                // except on the first selection after prepareForm, which must keep the fields it
                // filled.
                if (resetFields) {
                    mAddressFinder.setText("");
                    mStreet.setText("");
                    mStreet2.setText("");
                    mRegionText.setText("");
                    mCity.setText("");
                    mPostalCode.setText("");

                    findViewById(R.id.address_finder_suggestions).setVisibility(View.GONE);
                    findViewById(R.id.manual_address_form).setVisibility(View.GONE);
                    findViewById(R.id.manual_address).setVisibility(View.VISIBLE);
                    mSave.setEnabled(false);
                }
                resetFields = true;
                customAdapter.setSelected(position);
                // The chosen position is kept in the cache under CHECKOUT_COUNTRY.
                cache.save("CHECKOUT_COUNTRY", position);

                mCountrySelect.setText(countryList.get(position).getName());
                country_id = countryList.get(position).getCode();

                setPostalValidation(country_id);


                // AU uses the region spinner layout unless ShowpoApplication.isSwitchPage("all")
                // is true; this branch installs no new region adapter.
                if (country_id.equalsIgnoreCase("AU") && !ShowpoApplication.isSwitchPage("all")) {
                    regionCase = 2;
                    setRegionFields();
                } else {

                    // Countries listed in regionConfig get a region spinner built from the state
                    // map that the region call cached under the country code.
                    if (regionConfig != null && regionConfig.getCountryCodes() != null && regionConfig.getCountryCodes().contains(country_id)) {
                        regionCase = 2;
                        setRegionFields();
                        HashMap<String, RegionData> map = new Gson().fromJson(cache.getStringApplication(country_id), new TypeToken<HashMap<String, RegionData>>() {
                        }.getType());
                        // States are sorted by name ignoring case, and an empty-coded Choose
                        // one... entry is put first; validateResult counts that label as a missing
                        // region.
                        final ArrayList<RegionData> states = new ArrayList<RegionData>(map.values());
                        Collections.sort(states, new Comparator<RegionData>() {
                            public int compare(RegionData o1, RegionData o2) {
                                return o1.getName().compareToIgnoreCase(o2.getName());
                            }
                        });
                        RegionData emptyState = new RegionData();
                        emptyState.setName("Choose one...");
                        emptyState.setCode("");
                        states.add(0, emptyState);
                        final RegionSpinnerAdapter regionSpinnerAdapter = new RegionSpinnerAdapter(MAPIAddressBookAutoComplete.this, states);
                        mRegionSpinner.setAdapter(regionSpinnerAdapter);
                        mRegionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Records the state code and label; index 0 turns the boxes red,
                                // and the error label is only shown while the spinner container is
                                // on screen.
                                regionSpinnerAdapter.setSelectedState(position);
                                mRegionSelect.setText(states.get(position).getName());
                                regionCode = states.get(position).getCode();
                                if (position != 0) {
                                    mStateSelectError.setVisibility(View.GONE);
                                    findViewById(R.id.state_spinner_container).setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_green));
                                    findViewById(R.id.state_spinner_container_2).setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_green));
                                } else {
                                    if (mRegionContainer.getVisibility() == View.VISIBLE) {
                                        mStateSelectError.setVisibility(View.VISIBLE);
                                    }
                                    findViewById(R.id.state_spinner_container).setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_red));
                                    findViewById(R.id.state_spinner_container_2).setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_red));
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // When editing, preselects the saved region by name; findRegionPosition
                        // falls back to 0, the placeholder.
                        if (!regionName.isEmpty()) {
                            mRegionSpinner.setSelection(findRegionPosition(regionName, states));
                        }
                    } else {
                        // Any other country gets a free-text region.
                        regionCase = 3;
                        setRegionFields();

                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Save and back are wired before setupTabHost, whose address request can lead to
        // prepareForm, which uses mSave.
        mSave = (TextView) findViewById(R.id.save_changes);
        mSave.setOnClickListener(this);
        setupTabHost();
        mCancel = findViewById(R.id.back_toolbar);
        mCancel.setOnClickListener(this);
    }

    /**
     * Shows the region inputs for regionCase, as described on that field. Case 2 leaves the state
     * error label to the region spinner listener.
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

    /**
     * Fetches the customer's addresses with the cached token and customer id and rebuilds the list
     * tab, or opens an empty add form when there are none.
     */
    private void getCustomerAddress() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", cache.getString("API_TOKEN"));
        param.put("customer_id", cache.getString("CUSTOMER_ID"));
        pDialog.showpoDialog();
        Call<CustomerAddress> call = MobileApiClient.getClient(MAPIAddressBookAutoComplete.this, "").create(UserMobileApi.class).customerAddressGet(param);
        call.enqueue(new Callback<CustomerAddress>() {
            @Override
            public void onResponse(Call<CustomerAddress> call, Response<CustomerAddress> response) {

                try {
                    // Gson's toJson quotes the trimmed status and the regex strips the outer
                    // quotes again: " success " becomes success.
                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                    ArrayList<CustomerAddressData> customerAddress = response.body().getData();
                    // With no addresses the form opens for a new one, and noAddress makes back
                    // close the screen.
                    if (customerAddress == null || customerAddress.isEmpty()) {
                        country_id = "";
                        regionName = "";
                        prepareForm(1, null);
                        tabHost.setCurrentTab(1);
                        noAddress = true;
                    } else {
                        if (result != null && !result.isEmpty()) {
                            CustomerAddressData data = new Gson().fromJson(result, CustomerAddressData.class);
                        }

                        // Rows are rebuilt from scratch on each load.
                        mAddressbookLayout.removeAllViews();
                        for (final CustomerAddressData data : customerAddress) {
                            // A scroll to the top is posted for each entry so the list opens at
                            // its start after the rows are added.
                            new Handler().post(new Runnable() {
                                public void run() {
                                    mAddressScroll.smoothScrollTo(0, 0);
                                }
                            });
                            // Entries without region, city or country are not listed
                            if (data.getRegion().isEmpty() || data.getCity().isEmpty() || data.getCountryId().isEmpty()) {
                                continue;
                            }
                            View v = getLayoutInflater().inflate(R.layout.item_address_book, null);

                            ImageView check = (ImageView) v.findViewById(R.id.selected_check);

                            TextView mName = (TextView) v.findViewById(R.id.address_name);
                            TextView fullname = (TextView) v.findViewById(R.id.fullname);
                            TextView address = (TextView) v.findViewById(R.id.address);
                            TextView address2 = (TextView) v.findViewById(R.id.address_2);
                            TextView state_province_postal = (TextView) v.findViewById(R.id.state_province_postal);
                            TextView country = (TextView) v.findViewById(R.id.country);
                            TextView mobile = (TextView) v.findViewById(R.id.mobile);

                            String mStrName = data.getEntityId();
                            String mStrFirstName = data.getFirstname();
                            String mStrLastName = data.getLastname();

                            String mStrFullname = mStrFirstName + " " + mStrLastName;
                            // Street lines are joined with a comma and a space for display.
                            String mStrStreet = TextUtils.join(", ", data.getStreet());
                            String mStrAddress2 = data.getAddress2();
                            String mStrRegions = data.getRegion() + ", " + data.getCity() + ", " + data.getPostcode();
                            // findCountryPosition returns 0 for an unknown code, which shows the
                            // first country's name.
                            String mStrCountry = countryList.get(findCountryPosition(data.getCountryId())).getName();

                            String mStrMobile = data.getTelephone();

                            if (mStrAddress2 != null && !mStrAddress2.isEmpty()) {
                                address2.setText(mStrAddress2);
                                address2.setVisibility(View.VISIBLE);
                            } else {
                                address2.setVisibility(View.GONE);
                            }
                            mName.setText(mStrName);
                            // The entity id is set as the row name but kept hidden.
                            mName.setVisibility(View.GONE);
                            fullname.setText(mStrFullname);
                            address.setText(mStrStreet);
                            state_province_postal.setText(mStrRegions);
                            country.setText(mStrCountry);
                            mobile.setText(mStrMobile);

                            View mEditAddress = v.findViewById(R.id.edit_address);
                            // Editing keeps the address and its region name for prepareForm, then
                            // switches to the form tab, whose listener sets the title.
                            mEditAddress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    selectedAddressData = data;
                                    regionName = data.getRegion();
                                    if (data.getCountryId().equalsIgnoreCase("AU")) {
                                        prepareForm(2, data);
                                    } else {
                                        prepareForm(2, data);
                                    }
                                    tabHost.setCurrentTab(1);
                                }
                            });

                            // Both billing views are hidden whichever value the flag has.
                            if (data.getIsDefaultBilling() == 0) {
                                View mDefaultBilling = v.findViewById(R.id.default_billing_address);
                                View mSetBilling = v.findViewById(R.id.set_billing_address);
                                mDefaultBilling.setVisibility(View.GONE);
                                mSetBilling.setVisibility(View.GONE);
                                mSetBilling.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        data.setIsDefaultBilling(1);
                                        editAddress(data);
                                    }
                                });

                            } else {
                                View mDefaultBilling = v.findViewById(R.id.default_billing_address);
                                View mSetBilling = v.findViewById(R.id.set_billing_address);
                                mDefaultBilling.setVisibility(View.GONE);
                                mSetBilling.setVisibility(View.GONE);
                            }

                            // A non-default address shows a set-as-default-shipping button;
                            // tapping it swaps the badges at once and sends the change through
                            // editAddress, which reloads the list because the list tab is current.
                            if (data.getIsDefaultShipping() == 0) {
                                View mDefaultShipping = v.findViewById(R.id.default_shipping_address);
                                View mSetShipping = v.findViewById(R.id.set_shipping_address);
                                mDefaultShipping.setVisibility(View.GONE);
                                mSetShipping.setVisibility(View.VISIBLE);
                                mSetShipping.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mDefaultShipping.setVisibility(View.VISIBLE);
                                        mSetShipping.setVisibility(View.GONE);
                                        data.setIsDefaultShipping(1);
                                        editAddress(data);
                                    }
                                });
                            } else {
                                View mDefaultShipping = v.findViewById(R.id.default_shipping_address);
                                View mSetShipping = v.findViewById(R.id.set_shipping_address);
                                mDefaultShipping.setVisibility(View.VISIBLE);
                                mSetShipping.setVisibility(View.GONE);
                            }

                            mAddressbookLayout.addView(v);
                        }

                    }

                    // An error status shows the server messages as JSON in a toast.
                    if (status.equals("error")) {
                        Toast.makeText(getApplicationContext(), (new Gson().toJson(response.body().getMessages())), Toast.LENGTH_SHORT).show();
                        Log.d("TAG", "UPDATE CUSTOMER ADDRESS |SUCCESS| >> ERROR ");
                    } else if (status.equals("success")) {
                        Log.d("TAG", "UPDATE CUSTOMER ADDRESS |SUCCESS| >> SUCCESS ");
                    }
                    pDialog.dismissShowpoDialogNew();
                } catch (Exception e) {
                    // Any exception in handling, including a missing body, closes the progress
                    // dialog and tells the user.
                    pDialog.dismissShowpoDialogNew();
                    Log.e("Exception  ** ", "UPDATE CUSTOMER ADDRESS " + e.toString());
                    Toast.makeText(getApplicationContext(), "Unable to load your addresses. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            // A network failure only closes the progress dialog; the list keeps its previous rows.
            @Override
            public void onFailure(Call<CustomerAddress> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
                Log.d("TAG", "onFailure");
                Log.d("TAG", "error getcustomer address >> " + t);
            }
        });
    }

    /**
     * Returns whether the current tab can be saved. On the form tab every check runs, without
     * stopping at the first failure, so all invalid fields are marked at once; each
     * ValidationUtils call adds its count to errorNum and the form passes only when the total is
     * zero or less.
     */
    private boolean validateResult() {
        // On the list tab success depends on the result field being set.
        if (tabHost.getCurrentTab() == 0) {
            if (result != null && !result.isEmpty()) {
                return true;
            } else {
                Toast.makeText(MAPIAddressBookAutoComplete.this, "No address selected", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            int errorNum = 0;
            // regionCase 1 relies on the three values picked from the suburb autocomplete instead
            // of the city, region and postcode fields.
            if (regionCase == 1) {
                if (city.isEmpty() || postalCode.isEmpty() || stateProvince.isEmpty()) {
                    errorNum++;
                    mRegionAutoComplete.setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_red));
                    mRegionAutoComplete.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mRegionError.setVisibility(View.VISIBLE);
                } else {
                    mRegionAutoComplete.setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_green));
                    mRegionAutoComplete.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
                    mRegionError.setVisibility(View.GONE);
                }
                if (country_id == null || country_id.isEmpty()) {
                    errorNum++;
                    findViewById(R.id.country_error).setVisibility(View.VISIBLE);
                    findViewById(R.id.country_box_1).setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_red));
                    findViewById(R.id.country_box_2).setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_red));
                }
                errorNum += ValidationUtils.validateEditText(mStreet, mAddressError, 11, MAPIAddressBookAutoComplete.this);
                errorNum += ValidationUtils.validateEditText(mStreet2, mAddressError2, 14, MAPIAddressBookAutoComplete.this);
                errorNum += ValidationUtils.validateEditText(mMobile, mMobileError, 9, MAPIAddressBookAutoComplete.this);
                errorNum += ValidationUtils.validateEditText(mLastname, mLastnameError, 12, MAPIAddressBookAutoComplete.this);
                errorNum += ValidationUtils.validateEditText(mFirstname, mFirstnameError, 12, MAPIAddressBookAutoComplete.this);
                return errorNum <= 0;
            } else {
                // A free-text region is validated like the other fields; a region spinner still
                // showing Choose one... adds one error, its red state having been set by the
                // spinner listener.
                if (mRegionTextLayout.getVisibility() == View.VISIBLE) {
                    errorNum += ValidationUtils.validateEditText(mRegionText, mStateError, 11, MAPIAddressBookAutoComplete.this);
                } else {
                    if (mRegionContainer.getVisibility() == View.VISIBLE) {
                        if (mRegionSelect.getText().toString().equalsIgnoreCase("Choose one...")) {
                            errorNum++;
                        }
                    }
                }
                if (country_id == null || country_id.isEmpty()) {
                    errorNum++;
                    findViewById(R.id.country_error).setVisibility(View.VISIBLE);
                    findViewById(R.id.country_box_1).setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_red));
                    findViewById(R.id.country_box_2).setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_red));
                }

                // US postcodes use a different rule number from every other country, matching
                // setPostalValidation.
                if (country_id != null && country_id.equalsIgnoreCase("US")) {
                    errorNum += ValidationUtils.validateEditText(mPostalCode, mPostalError, 7, MAPIAddressBookAutoComplete.this);
                } else {
                    errorNum += ValidationUtils.validateEditText(mPostalCode, mPostalError, 8, MAPIAddressBookAutoComplete.this);
                }

                errorNum += ValidationUtils.validateEditText(mCity, mCityError, 11, MAPIAddressBookAutoComplete.this);
                errorNum += ValidationUtils.validateEditText(mStreet, mAddressError, 11, MAPIAddressBookAutoComplete.this);
                errorNum += ValidationUtils.validateEditText(mStreet2, mAddressError2, 14, MAPIAddressBookAutoComplete.this);
                errorNum += ValidationUtils.validateEditText(mMobile, mMobileError, 9, MAPIAddressBookAutoComplete.this);
                errorNum += ValidationUtils.validateEditText(mLastname, mLastnameError, 12, MAPIAddressBookAutoComplete.this);
                errorNum += ValidationUtils.validateEditText(mFirstname, mFirstnameError, 12, MAPIAddressBookAutoComplete.this);
                return errorNum <= 0;
            }
        }

    }

    /**
     * Sends a full update of one address with the cached token and customer id. From the list tab
     * (a default change) it reloads the addresses, leaving the progress dialog for
     * getCustomerAddress to close; from the form an error status shows the messages, and success
     * returns to the list, whose listener reloads it.
     */
    private void editAddress(final CustomerAddressData address) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", cache.getString("API_TOKEN"));
        param.put("id", cache.getString("CUSTOMER_ID"));

        HashMap<String, Object> addressMap = new HashMap<>();
        addressMap.put("entity_id", address.getEntityId());
        addressMap.put("address_id", address.getAddressID());
        addressMap.put("id", cache.getString("CUSTOMER_ID"));
        addressMap.put("firstname", address.getFirstname().trim());
        addressMap.put("lastname", address.getLastname().trim());
        addressMap.put("telephone", address.getTelephone());
        addressMap.put("phone_country_code", address.getPhoneCountryCode());
        addressMap.put("phone_country_dial_code", address.getPhoneCountryDialCode());
        addressMap.put("country_id", address.getCountryId());
        addressMap.put("street", address.getStreet());

        // A null second address line is sent as an empty string.
        if (address.getAddress2() != null) {
            addressMap.put("address2", address.getAddress2());
        } else {
            addressMap.put("address2", "");
        }

        addressMap.put("city", address.getCity());
        addressMap.put("region", address.getRegion());
        addressMap.put("postcode", address.getPostcode());
        addressMap.put("is_default_billing", address.getIsDefaultBilling());
        addressMap.put("is_default_shipping", address.getIsDefaultShipping());
        pDialog.showpoDialog();
        Call<CustomerAddress> call = MobileApiClient.getClient(MAPIAddressBookAutoComplete.this, "").create(UserMobileApi.class).customerAddressPut(param, addressMap);
        call.enqueue(new Callback<CustomerAddress>() {
            @Override
            public void onResponse(Call<CustomerAddress> call, Response<CustomerAddress> response) {
                try {
                    if (tabHost.getCurrentTab() == 0) {
                        getCustomerAddress();
                    } else {
                        if (response.body().getStatus().equalsIgnoreCase("error")) {
                            showDialog(response.body().getMessages());
                        } else {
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

    /**
     * Scans the whole list and keeps the index of the last entry whose code matches exactly;
     * returns 0 when none do, so callers fall back to the first country.
     */
    private int findCountryPosition(String string) {
        int mPos = 0;
        for (CountryModel mCountry : countryList) {
            if (mCountry.getCode().equals(string)) {
                mPos = countryList.indexOf(mCountry);
            }
        }
        return mPos;
    }

    /**
     * Same scan over the phone-country list by country code; 0 when nothing matches.
     */
    private int findPhoneCountryPosition(String string) {
        int mPos = 0;
        for (CountryModel mCountry : phonecountryList) {
            if (mCountry.getCode().equals(string)) {
                mPos = phonecountryList.indexOf(mCountry);
            }
        }
        return mPos;
    }

    /**
     * Same scan by dial code, used with the cached PCC value.
     */
    private int findPhoneCountryCodePosition(String string) {
        int mPos = 0;
        for (CountryModel mCountry : phonecountryList) {
            if (mCountry.getDialCode().equals(string)) {
                mPos = phonecountryList.indexOf(mCountry);
            }
        }
        return mPos;
    }

    /**
     * Matches state names ignoring case; returns 0, the placeholder entry, when nothing matches.
     */
    private int findRegionPosition(String string, ArrayList<RegionData> states) {
        int mPos = 0;
        for (RegionData region : states) {
            if (region.getName().equalsIgnoreCase(string)) {
                mPos = states.indexOf(region);
            }
        }

        return mPos;
    }

    /**
     * Returns the last suburb record with the given postcode, or a new empty record when none has
     * it.
     */
    private AustraliaRegionObject findAutoCompleteObject(String string) {
        AustraliaRegionObject mObject = new AustraliaRegionObject();
        for (AustraliaRegionObject object : autocompleteList) {
            if (object.getPostalCode().equalsIgnoreCase(string)) {
                mObject = object;
            }
        }
        return mObject;
    }

    /**
     * Creates an address from the form fields. The entity id comes from generateAddressName, the
     * street is a one-element list, both default flags are 0, and city, region and postcode come
     * from the picked suburb for regionCase 1 or from the visible inputs otherwise.
     */
    private void addAddress() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", cache.getString("API_TOKEN"));

        ArrayList<String> streetList = new ArrayList<>();
        streetList.add(mStreet.getText().toString());

        HashMap<String, Object> addressMap = new HashMap<>();
        addressMap.put("id", cache.getString("CUSTOMER_ID"));
        addressMap.put("entity_id", ShowpoApplication.getInstance().generateAddressName());
        addressMap.put("firstname", mFirstname.getText().toString().trim());
        addressMap.put("lastname", mLastname.getText().toString().trim());
        addressMap.put("telephone", mMobile.getText().toString());
        // Phone country code and dial code are taken from the phone spinner adapter's selected
        // entry.
        addressMap.put("phone_country_code", ((CountryPhoneSpinnerAdapter) mPhoneSpinner.getAdapter()).getSelected().getCode());
        addressMap.put("phone_country_dial_code", ((CountryPhoneSpinnerAdapter) mPhoneSpinner.getAdapter()).getSelected().getDialCode());
        addressMap.put("country_id", country_id);
        addressMap.put("street", streetList);

        if (mStreet2.getText() != null && !mStreet2.getText().toString().isEmpty()) {
            addressMap.put("address2", mStreet2.getText().toString());
        } else {
            addressMap.put("address2", "");
        }

        if (regionCase == 1) {
            addressMap.put("city", city);
            addressMap.put("region", stateProvince);
            addressMap.put("postcode", postalCode);
        } else {
            addressMap.put("city", mCity.getText().toString());

            // The region is the free-text value when that field is shown, else the region
            // spinner's label.
            if (mRegionTextLayout.getVisibility() == View.VISIBLE) {
                addressMap.put("region", mRegionText.getText().toString());
            } else {
                addressMap.put("region", mRegionSelect.getText().toString());
            }
            addressMap.put("postcode", mPostalCode.getText().toString());
        }

        addressMap.put("is_default_shipping", 0);
        addressMap.put("is_default_billing", 0);
        pDialog.showpoDialog();
        Call call;
        // A store whose server is MAPI-UK uses the M2 create call, whose response carries a single
        // message; other stores use the call returning a messages field. Success returns to the
        // list tab, which reloads.
        if (ShowpoApplication.getInstance().getStoreConfig().getServer().equalsIgnoreCase("MAPI-UK")) {
            call = MobileApiClient.getClient(MAPIAddressBookAutoComplete.this, "").create(UserMobileApi.class).createNewCustomerAddressM2(param, addressMap);
            call.enqueue(new Callback<CreateAddressM2>() {
                @Override
                public void onResponse(Call<CreateAddressM2> call, Response<CreateAddressM2> response) {
                    try {
                        if (response.body().getStatus().equalsIgnoreCase("error")) {
                            showDialog(response.body().getMessage());
                        } else {
                            tabHost.setCurrentTab(0);
                        }
                        pDialog.dismissShowpoDialogNew();
                    } catch (Exception e) {
                        pDialog.dismissShowpoDialogNew();
                    }
                }

                @Override
                public void onFailure(Call<CreateAddressM2> call, Throwable t) {
                    pDialog.dismissShowpoDialogNew();
                }
            });
        } else {
            call = MobileApiClient.getClient(MAPIAddressBookAutoComplete.this, "").create(UserMobileApi.class).createNewCustomerAddress(param, addressMap);
            call.enqueue(new Callback<CustomerAddress>() {
                @Override
                public void onResponse(Call<CustomerAddress> call, Response<CustomerAddress> response) {
                    try {
                        if (response.body().getStatus().equalsIgnoreCase("error")) {
                            showDialog(response.body().getMessages());
                        } else {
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
    }

    /**
     * Deletes an address by id. An HTTP error retries while count is below 3, so a first call with
     * 0 makes up to four attempts, each showing the dialog again; success returns to the list tab,
     * which reloads, and a network failure stops at once.
     */
    private void deleteAddress(final String address_id, int count) {
        HashMap<String, String> param = new HashMap<>();
        param.put("address_id", address_id);
        param.put("token", cache.getString("API_TOKEN"));
        param.put("customer_id", cache.getString("CUSTOMER_ID"));
        pDialog.showpoDialog();
        Call<GeneralResponse> call = MobileApiClient.getClient(MAPIAddressBookAutoComplete.this, "").create(UserMobileApi.class).deleteCustomerAddress(param);
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (response.isSuccessful()) {
                    tabHost.setCurrentTab(0);
                } else if (count < 3) {
                    deleteAddress(address_id, count + 1);
                } else {
                    pDialog.dismissShowpoDialogNew();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Loads the suburb list from the asset and attaches it to the region autocomplete, which
     * suggests from the first typed character. The adapter gets its own copy of the list, so its
     * filtering leaves autocompleteList, which findAutoCompleteObject searches, as loaded.
     */
    private void prepareAutoComplete() {
        String auJsonString = ResourceHelper.loadJSONFromAsset(this, "autocomplete_au.json");
        Type type = new TypeToken<ArrayList<AustraliaRegionObject>>() {
        }.getType();
        autocompleteList = new Gson().fromJson(auJsonString, type);
        mRegionAutoComplete.setThreshold(1);
        autoCompleteAdapter = new AustraliaAutoCompleteAdapter(this, R.layout.activity_main,
                R.id.lbl_name, new ArrayList<AustraliaRegionObject>(autocompleteList));
        mRegionAutoComplete.setAdapter(autoCompleteAdapter);
        // Picking a suggestion copies its city, postcode and state into the values validated and
        // saved for regionCase 1.
        mRegionAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
            AustraliaAutoCompleteAdapter autoAdapter = (AustraliaAutoCompleteAdapter) mRegionAutoComplete.getAdapter();
            AustraliaRegionObject autoCompleteObject = autoAdapter.getSuggestedObject(position);
            city = autoCompleteObject.getCity();
            postalCode = autoCompleteObject.getPostalCode();
            stateProvince = autoCompleteObject.getState();
        });
    }

    /**
     * Checks the address through StarShipitClient. Australian addresses send the locality as
     * suburb and others as city; the country goes as a full name. A valid answer saves through
     * saveAddress, an invalid one opens the suggestion sheet, and an HTTP error or network failure
     * shows a try-again message.
     */
    private void validateAddress(String street, String suburb, String state, String post_code, String country) {
        HashMap<String, String> param = new HashMap<>();
        param.put("street", street);
        if (country.equalsIgnoreCase("Australia")) {
            param.put("suburb", suburb);
        } else {
            param.put("city", suburb);
        }
        param.put("state", state);
        param.put("post_code", post_code);
        param.put("country", country);
        pDialog.showpoDialog();
        Call<StarShipitResponse> call = StarShipitClient.getClient().create(StarShipitApi.class).getValidateAddress(param);
        call.enqueue(new Callback<StarShipitResponse>() {
            @Override
            public void onResponse(Call<StarShipitResponse> call, Response<StarShipitResponse> response) {
                if (response.isSuccessful()) {
                    StarShipitResponse body = response.body();
                    if (body.isValid()) {
                        saveAddress();
                    } else {
                        // Both branches open the sheet; it shows a plain message when the
                        // suggestions are null.
                        if (body.getSuggestions() != null && !body.getSuggestions().isEmpty()) {
                            showBottomSuggestionDialog(body.getSuggestions());
                        } else {
                            showBottomSuggestionDialog(body.getSuggestions());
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
     * Routes a save by the button label: Save, set by prepareForm case 1, adds a new address; any
     * other label builds an updated record from the form and sends it through editAddress, keeping
     * the edited address's entity id and default flags.
     */
    public void saveAddress() {
        if ("Save".equalsIgnoreCase(mSave.getText().toString())) {
            addAddress();
        } else {
            CustomerAddressData data = new CustomerAddressData();
            data.setEntityId(selectedAddressData.getEntityId());
            // mAddressName holds the entity id that prepareForm filled in, sent here as the
            // address id.
            data.setAddressID(mAddressName.getText().toString());
            data.setFirstname(mFirstname.getText().toString().trim());
            data.setLastname(mLastname.getText().toString().trim());
            data.setTelephone(mMobile.getText().toString());
            data.setPhoneCountryCode(((CountryPhoneSpinnerAdapter) mPhoneSpinner.getAdapter()).getSelected().getCode());
            data.setPhoneCountryDialCode(((CountryPhoneSpinnerAdapter) mPhoneSpinner.getAdapter()).getSelected().getDialCode());
            data.setCountryId(country_id);

            if (mStreet2.getText().toString() != null) {
                data.setAddress2(mStreet2.getText().toString());
            } else {
                data.setAddress2("");
            }

            ArrayList<String> streetList = new ArrayList<>();
            streetList.add(mStreet.getText().toString());
            data.setStreet(streetList.toArray(new String[streetList.size()]));

            // regionCase 1 takes the picked suburb values; the other cases read the visible city,
            // region and postcode inputs.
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

            data.setIsDefaultBilling(selectedAddressData.getIsDefaultBilling());
            data.setIsDefaultShipping(selectedAddressData.getIsDefaultShipping());
            editAddress(data);
        }
    }

    /**
     * Creates a new address from a validation suggestion: name and phone come from the form, while
     * street, country, city, region and postcode come from the suggestion. Australian suggestions
     * use the suburb as city, the region is resolved through ResourceHelper.findState, and no
     * second address line is sent.
     */
    public void addAddress(StarShipitAddress body) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", cache.getString("API_TOKEN"));

        ArrayList<String> streetList = new ArrayList<>();
        streetList.add(body.getStreet());

        HashMap<String, Object> addressMap = new HashMap<>();
        addressMap.put("id", cache.getString("CUSTOMER_ID"));
        addressMap.put("entity_id", ShowpoApplication.getInstance().generateAddressName());
        addressMap.put("firstname", mFirstname.getText().toString().trim());
        addressMap.put("lastname", mLastname.getText().toString().trim());
        addressMap.put("telephone", mMobile.getText().toString());
        addressMap.put("phone_country_code", ((CountryPhoneSpinnerAdapter) mPhoneSpinner.getAdapter()).getSelected().getCode());
        addressMap.put("phone_country_dial_code", ((CountryPhoneSpinnerAdapter) mPhoneSpinner.getAdapter()).getSelected().getDialCode());
        addressMap.put("country_id", body.getCountryCode());
        addressMap.put("street", streetList);
        if (body.getCountryCode().equalsIgnoreCase("AU")) {
            addressMap.put("city", body.getSuburb());
        } else {
            addressMap.put("city", body.getCity());
        }
        addressMap.put("region", ResourceHelper.findState(this, body.getState(), body.getCountryCode()));
        addressMap.put("postcode", body.getPost_code());
        addressMap.put("is_default_shipping", 0);
        addressMap.put("is_default_billing", 0);
        pDialog.showpoDialog();
        Call call;
        // Chooses the create call by store server in the same way as the form-based addAddress.
        if (ShowpoApplication.getInstance().getStoreConfig().getServer().equalsIgnoreCase("MAPI-UK")) {
            call = MobileApiClient.getClient(MAPIAddressBookAutoComplete.this, "").create(UserMobileApi.class).createNewCustomerAddressM2(param, addressMap);
            call.enqueue(new Callback<CreateAddressM2>() {
                @Override
                public void onResponse(Call<CreateAddressM2> call, Response<CreateAddressM2> response) {
                    try {
                        if (response.body().getStatus().equalsIgnoreCase("error")) {
                            showDialog(response.body().getMessage());
                        } else {
                            tabHost.setCurrentTab(0);
                        }
                        pDialog.dismissShowpoDialogNew();
                    } catch (Exception e) {
                        pDialog.dismissShowpoDialogNew();
                    }
                }

                @Override
                public void onFailure(Call<CreateAddressM2> call, Throwable t) {
                    pDialog.dismissShowpoDialogNew();
                }
            });
        } else {
            call = MobileApiClient.getClient(MAPIAddressBookAutoComplete.this, "").create(UserMobileApi.class).createNewCustomerAddress(param, addressMap);
            call.enqueue(new Callback<CustomerAddress>() {
                @Override
                public void onResponse(Call<CustomerAddress> call, Response<CustomerAddress> response) {
                    try {
                        if (response.body().getStatus().equalsIgnoreCase("error")) {
                            showDialog(response.body().getMessages());
                        } else {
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
    }

    /**
     * From the form, back returns to the list unless there were no addresses, in which case the
     * screen closes just as it does from the list.
     */
    @Override
    public void onBackPressed() {
        if (tabHost != null) {
            switch (tabHost.getCurrentTab()) {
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
        } else {
            finish();
        }
    }

    /**
     * Bottom-tab clicks return RESULT_OK with a tab extra naming the destination and close the
     * screen with a slide transition.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tab_account:
                intent.putExtra("tab", "account");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            case R.id.tab_home:
                intent.putExtra("tab", "home");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            case R.id.tab_categories:
                intent.putExtra("tab", "shop");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            case R.id.tab_cart:
                intent.putExtra("tab", "cart");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            case R.id.tab_favorites:
                intent.putExtra("tab", "fave");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            case R.id.state_selected:
                mRegionSpinner.performClick();
                break;
            // Save only acts on the form tab and after validateResult passes. When the cached
            // validateUserAddress flag is on, the address is first checked through
            // validateAddress; otherwise it is saved at once, as new or edited by the button
            // label.
            case R.id.save_changes:
                if (tabHost.getCurrentTab() == 1) {
                    if (validateResult()) {
                        if (cache.getBooleanApplication("validateUserAddress")) {
                            if ("Save".equalsIgnoreCase(mSave.getText().toString())) {
                                CustomerAddressData data = new CustomerAddressData();
                                // For validation the second address line is appended to the street
                                // with a space.
                                String street = mStreet.getText().toString();
                                if (mStreet2.getText() != null && !mStreet2.getText().toString().isEmpty()) {
                                    street = street + " " + mStreet2.getText().toString();
                                }
                                String countryTxt;
                                // US and UK map to fixed country names; other codes use the name
                                // in countryList.
                                if (country_id.equalsIgnoreCase("US")) {
                                    countryTxt = "United States";
                                } else {
                                    if (country_id.equalsIgnoreCase("UK")) {
                                        countryTxt = "United Kingdom";
                                    } else {
                                        countryTxt = countryList.get(findCountryPosition(country_id)).getName();
                                    }
                                }

                                if (regionCase == 1) {
                                    validateAddress(street, city, stateProvince, postalCode, countryTxt);
                                } else {
                                    String regionTxt;
                                    // Region for validation: free text when shown, else the picked
                                    // state code, else the spinner label.
                                    if (mRegionTextLayout.getVisibility() == View.VISIBLE) {
                                        regionTxt = mRegionText.getText().toString();
                                    } else {
                                        if (regionCode != null && !regionCode.isEmpty()) {
                                            regionTxt = regionCode;
                                        } else {
                                            regionTxt = mRegionSelect.getText().toString();
                                        }
                                    }
                                    validateAddress(street, mCity.getText().toString(), regionTxt, mPostalCode.getText().toString(), countryTxt);
                                }
                            } else {
                                // The edit path builds the same validation request as the
                                // new-address path above.
                                String street = mStreet.getText().toString();
                                if (mStreet2.getText() != null && !mStreet2.getText().toString().isEmpty()) {
                                    street = street + " " + mStreet2.getText().toString();
                                }
                                String countryTxt;
                                if (country_id.equalsIgnoreCase("US")) {
                                    countryTxt = "United States";
                                } else {
                                    if (country_id.equalsIgnoreCase("UK")) {
                                        countryTxt = "United Kingdom";
                                    } else {
                                        countryTxt = countryList.get(findCountryPosition(country_id)).getName();
                                    }
                                }

                                if (regionCase == 1) {
                                    validateAddress(street, city, stateProvince, postalCode, countryTxt);
                                } else {
                                    String regionTxt;
                                    if (mRegionTextLayout.getVisibility() == View.VISIBLE) {
                                        regionTxt = mRegionText.getText().toString();
                                    } else {
                                        if (regionCode != null && !regionCode.isEmpty()) {
                                            regionTxt = regionCode;
                                        } else {
                                            regionTxt = mRegionSelect.getText().toString();
                                        }
                                    }

                                    validateAddress(street, mCity.getText().toString(), regionTxt, mPostalCode.getText().toString(), countryTxt);
                                }
                            }
                        } else {
                            // Without validation the save goes straight to addAddress or, for an
                            // edit, to editAddress with a record built from the form and the
                            // edited address's entity id and default flags.
                            if ("Save".equalsIgnoreCase(mSave.getText().toString())) {
                                addAddress();
                            } else {
                                CustomerAddressData data = new CustomerAddressData();
                                data.setEntityId(selectedAddressData.getEntityId());
                                data.setAddressID(mAddressName.getText().toString());
                                data.setFirstname(mFirstname.getText().toString());
                                data.setLastname(mLastname.getText().toString());
                                data.setTelephone(mMobile.getText().toString());
                                data.setPhoneCountryCode(((CountryPhoneSpinnerAdapter) mPhoneSpinner.getAdapter()).getSelected().getCode());
                                data.setPhoneCountryDialCode(((CountryPhoneSpinnerAdapter) mPhoneSpinner.getAdapter()).getSelected().getDialCode());
                                data.setCountryId(country_id);

                                if (mStreet2.getText().toString() != null) {
                                    data.setAddress2(mStreet2.getText().toString());
                                } else {
                                    data.setAddress2("");
                                }

                                ArrayList<String> streetList = new ArrayList<>();
                                streetList.add(mStreet.getText().toString());
                                data.setStreet(streetList.toArray(new String[streetList.size()]));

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

                                data.setIsDefaultBilling(selectedAddressData.getIsDefaultBilling());
                                data.setIsDefaultShipping(selectedAddressData.getIsDefaultShipping());
                                editAddress(data);
                            }
                        }
                    }
                }
                break;
            // Clears country and region so no earlier edit's region is preselected, then opens a
            // blank form on the form tab.
            case R.id.add_new_address:
                country_id = "";
                regionName = "";
                prepareForm(1, null);
                tabHost.setCurrentTab(1);
                break;
            // Same back behaviour as onBackPressed.
            case R.id.back_toolbar:
                if (tabHost != null) {
                    switch (tabHost.getCurrentTab()) {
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
                } else {
                    finish();
                }
                break;
            case R.id.country_selected:
                mSpinner.performClick();
                break;
            // Enter manually reveals the form and enables Save; the event is logged for analytics
            // when the build enables it.
            case R.id.manual_address:
                mSave.setEnabled(true);
                findViewById(R.id.manual_address).setVisibility(View.GONE);
                findViewById(R.id.manual_address_form).setVisibility(View.VISIBLE);
                if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                    Bundle bundle = new Bundle();
                    ShowpoApplication.mFirebaseAnalytics.logEvent("address_finder_enter_manually_clicked", bundle);
                }
        }
    }

    /**
     * Called before opening the phone spinner from the mobile field.
     */
    private void hideKeyboard() {
        // Only hide the keyboard when a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Re-registers the postcode focus validator with the US rule or the rule for every other
     * country; does nothing until setupTabHost has looked up the postcode views.
     */
    private void setPostalValidation(String country) {
        if (mPostalCode != null && mPostalError != null) {
            if (country != null && country.equalsIgnoreCase("US")) {
                ValidationUtils.setOnFocusValidationListener(mPostalCode, mPostalError, 7, this);
            } else {
                ValidationUtils.setOnFocusValidationListener(mPostalCode, mPostalError, 8, this);
            }
        }
    }

    /**
     * Fills or clears the form before the form tab is shown. Case 1 prepares a new address, case 2
     * loads an address for editing with the regular region inputs, case 3 loads one through the
     * suburb autocomplete. resetFields is cleared first so the country spinner callback that
     * follows keeps these values.
     */
    private void prepareForm(int case_id, final CustomerAddressData data) {
        state = case_id;
        resetFields = false;
        switch (case_id) {
            case 1:
                mSave.setEnabled(false);
                // The store's WEBSITE_ID chooses the default country: 1 gives AU, 2 US, 4 NZ and 3
                // none.
                if (cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
                    country_id = "AU";
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                    country_id = "US";
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
                    country_id = "";
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
                    country_id = "NZ";
                }

                mSpinner.setSelection(findCountryPosition(country_id));
                int pos = 0;
                // A cached PCC dial code is used when a phone number is also cached; otherwise the
                // phone country follows the store.
                if (cache.getString("PCC") != null && cache.getString("TELEPHONE") != null && !cache.getString("TELEPHONE").isEmpty()) {
                    pos = findPhoneCountryCodePosition(cache.getString("PCC"));
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
                    pos = findPhoneCountryPosition("AU");
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                    pos = findPhoneCountryPosition("US");
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
                    pos = findPhoneCountryPosition("");
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
                    pos = findPhoneCountryPosition("NZ");
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("5")) {
                    pos = findPhoneCountryPosition("");
                }
                mPhoneSpinner.setSelection(pos);

                findViewById(R.id.manual_address).setVisibility(View.VISIBLE);
                findViewById(R.id.manual_address_form).setVisibility(View.GONE);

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
                city = "";
                stateProvince = "";
                postalCode = "";
                // The Save label marks the form as new for saveAddress and the save click.
                mSave.setText("Save");
                mDeleteAddress.setVisibility(View.GONE);
                mDisableShipping.setVisibility(View.GONE);
                mDisableBilling.setVisibility(View.GONE);

                break;
            case 2:
                mSave.setEnabled(true);
                findViewById(R.id.manual_address).setVisibility(View.GONE);
                findViewById(R.id.manual_address_form).setVisibility(View.VISIBLE);
                country_id = data.getCountryId();
                // If the country spinner already shows this country, setSelection would not call
                // its listener, so resetFields is set here and the region is reselected directly;
                // otherwise the listener runs later with resetFields false, rebuilds the regions
                // and preselects regionName.
                if (mSpinner.getSelectedItemPosition() == findCountryPosition(data.getCountryId())) {
                    resetFields = true;
                    if (mRegionSpinner.getAdapter() != null) {
                        mRegionSpinner.setSelection(findRegionPosition(regionName, ((RegionSpinnerAdapter) mRegionSpinner.getAdapter()).getStates()));
                    }
                } else {
                    mSpinner.setSelection(findCountryPosition(data.getCountryId()));
                }
                mAddressName.setText(data.getEntityId());
                mFirstname.setText(data.getFirstname());
                ValidationUtils.validateEditText(mFirstname, mFirstnameError, 12, this);
                mLastname.setText(data.getLastname());
                ValidationUtils.validateEditText(mLastname, mLastnameError, 12, this);
                mMobile.setText(data.getTelephone());

                ValidationUtils.validateEditText(mMobile, mMobileError, 9, MAPIAddressBookAutoComplete.this);

                if (data.getPhoneCountryCode() == null || data.getPhoneCountryCode().isEmpty()) {
                    mPhoneSpinner.setSelection(findPhoneCountryPosition(country_id));
                } else {
                    mPhoneSpinner.setSelection(findPhoneCountryPosition(data.getPhoneCountryCode()));
                }
                // Several street lines are joined into the single street field with a comma and a
                // space.
                mStreet.setText(TextUtils.join(", ", data.getStreet()));
                if (data.getAddress2() != null) {
                    mStreet2.setText(data.getAddress2());
                } else {
                    mStreet2.setText("");
                }

                ValidationUtils.validateEditText(mStreet, mAddressError, 11, MAPIAddressBookAutoComplete.this);
                ValidationUtils.validateEditText(mStreet2, mAddressError2, 14, MAPIAddressBookAutoComplete.this);

                mCity.setText(data.getCity());
                ValidationUtils.validateEditText(mCity, mCityError, 11, MAPIAddressBookAutoComplete.this);

                // The saved region goes into the free-text field unless the country has a region
                // spinner, which is set from regionName instead.
                if ((mRegionTextLayout.getVisibility() == View.VISIBLE) || regionConfig == null || regionConfig.getCountryCodes() == null || !regionConfig.getCountryCodes().contains(country_id)) {
                    mRegionText.setText(data.getRegion());
                    ValidationUtils.validateEditText(mRegionText, mStateError, 11, MAPIAddressBookAutoComplete.this);
                }

                mPostalCode.setText(data.getPostcode());
                if (country_id != null && country_id.equalsIgnoreCase("US")) {
                    ValidationUtils.validateEditText(mPostalCode, mPostalError, 7, MAPIAddressBookAutoComplete.this);
                } else {
                    ValidationUtils.validateEditText(mPostalCode, mPostalError, 8, MAPIAddressBookAutoComplete.this);
                }

                mSave.setText("Save Changes");
                mDeleteAddress.setVisibility(View.VISIBLE);
                // Delete uses the entity id of the address loaded into the form, starting at
                // attempt 0.
                mDeleteAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAddress(data.getEntityId(), 0);
                    }
                });


                // Default shipping or billing addresses cannot be deleted here; only the shipping
                // message is shown, the billing one stays hidden.
                if (data.getIsDefaultShipping() > 0) {
                    mDeleteAddress.setVisibility(View.GONE);
                    mDisableShipping.setVisibility(View.VISIBLE);
                } else {
                    mDisableShipping.setVisibility(View.GONE);
                }

                if (data.getIsDefaultBilling() > 0) {
                    mDeleteAddress.setVisibility(View.GONE);
                    mDisableBilling.setVisibility(View.GONE);
                } else {
                    mDisableBilling.setVisibility(View.GONE);
                }
                break;
            // Case 3 restores the suburb autocomplete from the address's postcode, setting its
            // text and the three picked values and marking it valid.
            case 3:
                findViewById(R.id.manual_address).setVisibility(View.GONE);
                findViewById(R.id.manual_address_form).setVisibility(View.VISIBLE);
                country_id = data.getCountryId();
                mSpinner.setSelection(findCountryPosition(data.getCountryId()));
                mAddressName.setText(data.getEntityId());
                ValidationUtils.validateEditText(mAddressName, mAddressNameError, 5, MAPIAddressBookAutoComplete.this);
                mFirstname.setText(data.getFirstname());
                ValidationUtils.validateEditText(mFirstname, mFirstnameError, 0, MAPIAddressBookAutoComplete.this);
                mLastname.setText(data.getLastname());
                ValidationUtils.validateEditText(mLastname, mLastnameError, 0, MAPIAddressBookAutoComplete.this);
                mMobile.setText(data.getTelephone());

                ValidationUtils.validateEditText(mMobile, mMobileError, 9, MAPIAddressBookAutoComplete.this);

                mStreet.setText(TextUtils.join(", ", data.getStreet()));
                if (data.getAddress2() != null) {
                    mStreet2.setText(data.getAddress2());
                } else {
                    mStreet2.setText("");
                }

                ValidationUtils.validateEditText(mStreet, mAddressError, 11, MAPIAddressBookAutoComplete.this);
                ValidationUtils.validateEditText(mStreet2, mAddressError2, 14, MAPIAddressBookAutoComplete.this);

                mCity.setText(data.getCity());
                ValidationUtils.validateEditText(mCity, mCityError, 11, MAPIAddressBookAutoComplete.this);
                mSave.setText("Save Changes");
                AustraliaRegionObject object = findAutoCompleteObject(data.getPostcode());
                mRegionAutoComplete.setText(object.addressString());
                mRegionAutoComplete.setBackground(getResources().getDrawable(R.drawable.custom_border_edittext_green));
                mRegionAutoComplete.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
                mRegionError.setVisibility(View.GONE);

                city = object.getCity();
                postalCode = object.getPostalCode();
                stateProvince = object.getState();

                mDeleteAddress.setVisibility(View.VISIBLE);
                mDeleteAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAddress(data.getEntityId(), 0);
                    }
                });


                if (data.getIsDefaultShipping() > 0) {
                    mDeleteAddress.setVisibility(View.GONE);
                    mDisableShipping.setVisibility(View.VISIBLE);
                } else {
                    mDisableShipping.setVisibility(View.GONE);
                }

                if (data.getIsDefaultBilling() > 0) {
                    mDeleteAddress.setVisibility(View.GONE);
                    mDisableBilling.setVisibility(View.GONE);
                } else {
                    mDisableBilling.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Loads region data for the store and caches each top-level key of the response under its own
     * name, including config and the per-country state maps read by the country listener. It then
     * reparses regionConfig and calls setUpGeneral(true). HTTP errors and network failures retry
     * while count is below 3, so up to four attempts from 0; only a final network failure shows a
     * toast.
     */
    private void callRegionAPI(int count) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", cache.getString("API_TOKEN"));
        param.put("store_id", cache.getString("WEBSITE_ID"));
        pDialog.showpoDialog();
        Call<RegionResponse> call = ApiClient.getClient(this, "").create(CategoryApi.class).getRegionJson(param);
        call.enqueue(new Callback<RegionResponse>() {
            @Override
            public void onResponse(Call<RegionResponse> call, Response<RegionResponse> response) {
                if (response.isSuccessful()) {
                    // When the body is null the dialog closes and setUpGeneral is not called, so
                    // the form is not built.
                    if (response != null) {
                        if (response.body() != null) {
                            Log.d("TAG", "GET REGION JSON >> BODY " + new Gson().toJson(response.body()));
                            Log.d("TAG", "GET REGION JSON >> DATA " + new Gson().toJson(response.body().getData()));
                            Log.d("TAG", "GET REGION JSON >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                            HashMap<String, Object> result = response.body().getData();
                            for (String key : result.keySet()) {
                                cache.saveApplication(key, new Gson().toJson(result.get(key)));
                            }
                            regionConfig = new Gson().fromJson(cache.getStringApplication("config"), RegionConfig.class);
                            setUpGeneral(true);
                        }
                    }
                    pDialog.dismissShowpoDialogNew();
                } else {
                    // HTTP failures are retried here, and network failures in onFailure below are
                    // retried the same way.
                    if (count < 3) {
                        callRegionAPI(count + 1);
                    } else {
                        pDialog.dismissShowpoDialogNew();
                    }
                }
            }

            @Override
            public void onFailure(Call<RegionResponse> call, Throwable t) {
                if (count < 3) {
                    callRegionAPI(count + 1);
                } else {
                    pDialog.dismissShowpoDialogNew();
                    Toast.makeText(getApplicationContext(), "Unable to load address data. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Second region fetch used by setUpGeneral when config had no country codes; it caches the
     * same way, then builds the screen with setUpGeneral(false). A network failure ends without
     * retry.
     */
    private void recallRegionAPI(int count) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", cache.getString("API_TOKEN"));
        param.put("store_id", cache.getString("WEBSITE_ID"));
        pDialog.showpoDialog();
        Call<RegionResponse> call = ApiClient.getClient(this, "").create(CategoryApi.class).getRegionJson(param);
        call.enqueue(new Callback<RegionResponse>() {
            @Override
            public void onResponse(Call<RegionResponse> call, Response<RegionResponse> response) {
                if (response.isSuccessful()) {
                    if (response != null) {
                        if (response.body() != null) {
                            Log.d("TAG", "GET REGION JSON >> BODY " + new Gson().toJson(response.body()));
                            Log.d("TAG", "GET REGION JSON >> DATA " + new Gson().toJson(response.body().getData()));
                            Log.d("TAG", "GET REGION JSON >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                            HashMap<String, Object> result = response.body().getData();
                            for (String key : result.keySet()) {
                                cache.saveApplication(key, new Gson().toJson(result.get(key)));
                            }
                            regionConfig = new Gson().fromJson(cache.getStringApplication("config"), RegionConfig.class);
                            setUpGeneral(false);
                        }
                    }
                    pDialog.dismissShowpoDialogNew();
                } else {
                    if (count < 3) {
                        recallRegionAPI(count + 1);
                    } else {
                        pDialog.dismissShowpoDialogNew();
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
     * Stores the current address, without name or phone, in the kept-address list unless contains
     * finds an equal record, then writes the list back to ADDRESS_LOOKUP. Both branches build the
     * same fields from the form.
     */
    private void addException() {
        if ("Save".equalsIgnoreCase(mSave.getText().toString())) {
            CustomerAddressData data = new CustomerAddressData();
            ArrayList<String> streetList = new ArrayList<>();
            streetList.add(mStreet.getText().toString());
            data.setStreet(streetList.toArray(new String[streetList.size()]));

            data.setCountryId(country_id);

            if (mStreet2.getText() != null) {
                data.setAddress2(mStreet2.getText().toString());
            } else {
                data.setAddress2("");
            }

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
        } else {
            CustomerAddressData data = new CustomerAddressData();
            data.setCountryId(country_id);

            if (mStreet2.getText().toString() != null) {
                data.setAddress2(mStreet2.getText().toString());
            } else {
                data.setAddress2("");
            }

            ArrayList<String> streetList = new ArrayList<>();
            streetList.add(mStreet.getText().toString());
            data.setStreet(streetList.toArray(new String[streetList.size()]));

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
     * Bottom sheet shown when validation rejects the address. Cancel closes it; continue anyway
     * records the address with addException and saves it as typed.
     */
    private void showBottomSuggestionDialog(final ArrayList<StarShipitAddress> suggestions) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.cart_bottom_dialog_2);
        bottomSheetDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.findViewById(R.id.continue_anyway).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addException();
                saveAddress();
                bottomSheetDialog.dismiss();
            }
        });

        LinearLayout container = (LinearLayout) bottomSheetDialog.findViewById(R.id.address_suggestions);

        if (suggestions != null) {

            ((TextView) bottomSheetDialog.findViewById(R.id.message)).setText("Sorry, we don’t recognise your address.\n Did you mean:");
            bottomSheetDialog.findViewById(R.id.has_suggestion).setVisibility(View.VISIBLE);
            // Each suggestion row reads street, locality, state, postcode and country, using the
            // suburb for AU and the city elsewhere.
            for (final StarShipitAddress suggestion : suggestions) {

                View suggestionView = getLayoutInflater().inflate(R.layout.item_string, null);
                String address;
                if (suggestion.getCountryCode().equalsIgnoreCase("AU")) {
                    address = suggestion.getStreet() + ", " + suggestion.getSuburb() + ", " + suggestion.getState() + ", " + suggestion.getPost_code() + ", " + suggestion.getCountry();
                } else {
                    address = suggestion.getStreet() + ", " + suggestion.getCity() + ", " + suggestion.getState() + ", " + suggestion.getPost_code() + ", " + suggestion.getCountry();
                }
                ((TextView) suggestionView.findViewById(R.id.comment)).setText(address);
                suggestionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a row saves that suggestion: as a new address, or for an edit as
                        // an update that keeps the form's name and phone and the edited address's
                        // entity id and default flags.
                        if ("Save".equalsIgnoreCase(mSave.getText().toString())) {
                            addAddress(suggestion);
                        } else {
                            CustomerAddressData data = new CustomerAddressData();
                            data.setEntityId(selectedAddressData.getEntityId());
                            data.setAddressID(mAddressName.getText().toString());
                            data.setFirstname(mFirstname.getText().toString());
                            data.setLastname(mLastname.getText().toString());
                            data.setTelephone(mMobile.getText().toString());
                            data.setPhoneCountryCode(((CountryPhoneSpinnerAdapter) mPhoneSpinner.getAdapter()).getSelected().getCode());
                            data.setPhoneCountryDialCode(((CountryPhoneSpinnerAdapter) mPhoneSpinner.getAdapter()).getSelected().getDialCode());
                            data.setCountryId(suggestion.getCountryCode());

                            ArrayList<String> streetList = new ArrayList<>();
                            streetList.add(suggestion.getStreet());
                            data.setStreet(streetList.toArray(new String[streetList.size()]));

                            if (suggestion.getCountryCode().equalsIgnoreCase("AU")) {
                                data.setCity(suggestion.getSuburb());
                            } else {
                                data.setCity(suggestion.getCity());
                            }
                            data.setRegion(ResourceHelper.findState(MAPIAddressBookAutoComplete.this, suggestion.getState(), suggestion.getCountryCode()));
                            data.setPostcode(suggestion.getPost_code());

                            data.setIsDefaultBilling(selectedAddressData.getIsDefaultBilling());
                            data.setIsDefaultShipping(selectedAddressData.getIsDefaultShipping());
                            editAddress(data);
                        }
                        bottomSheetDialog.dismiss();
                    }
                });
                // Rows are added to the sheet's suggestion container in the order the service
                // returned them.
                container.addView(suggestionView);
            }
        } else {
            ((TextView) bottomSheetDialog.findViewById(R.id.message)).setText("Sorry, we don’t recognise your address.");
            bottomSheetDialog.findViewById(R.id.has_suggestion).setVisibility(View.GONE);
        }

        bottomSheetDialog.show();
    }


    /**
     * Modal error dialog that can only be closed with OK.
     */
    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Error");
        builder.setMessage(message).setCancelable(
                false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Logs the last page view, closes any progress dialog and cancels the debounce timer so a
     * pending autocomplete task does not run after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (pageName != null && !pageName.isEmpty()) {
            if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
                Bundle bundle = new Bundle();
                bundle.putString("page_name", pageName);
                bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
                ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
            }
        }
        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }
        timer.cancel();
        super.onDestroy();
    }
}
