/*
 * Lets the user pick a pickup location and hands it back to the calling activity as JSON, together
 * with the first name, last name and phone typed on this screen. The first onResume loads
 * locations once, by GPS or with an empty text query. After that, the find_location button reloads
 * by GPS and the search button or keyboard search reloads by text. Each load fills
 * mPickupLocationLayout from ParcelPointApi and, only while the remote-config flag enableAUPost is
 * true, fills mPickupLocationLayoutAuPost from ProductsApi. Tapping a row's select button
 * validates the three fields, then finishes with RESULT_OK. All four request methods share pDialog
 * and the cached contact fields.
 */
package com.elvetia.showpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ParcelPointApi;
import com.elvetia.showpo.api.ParcelPointClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.ParcelPointAddress;
import com.elvetia.showpo.model.ParcelPointResponse;
import com.elvetia.showpo.utils.LocationHelper;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that a single onClick handles the five views registered in
 * onCreate: cancel, find_location, search_location and the two tabs.
 */
public class ParcelPointActivity extends AppCompatActivity implements View.OnClickListener {

    private View mCancel;
    private View mSearchLocation;
    private View mFindLocation;
    private View mFirstnameError;
    private View mLastnameError;
    private View mPhoneError;
    private View mCurrentSelected;

    private EditText mFirstname;
    private EditText mLastname;
    private EditText mPhone;
    private EditText mQueryText;

    private LinearLayout mPickupLocationLayout;
    private LinearLayout mPickupLocationLayoutAuPost;

    private Cache cache;
    /**
     * Assigned only when a row is selected and validation passes. It points at the response object
     * itself, which is then mutated and serialized as the result.
     */
    private ParcelPointAddress selectedAddress;
    private LocationHelper mLocation;
    /**
     * Gates every AU Post request and the tab visibility. It is read in onCreate and read again on
     * every onResume.
     */
    private Boolean enableAuPost = false;
    /**
     * True only until the end of the first onResume, so the automatic location load runs once per
     * activity instance.
     */
    private Boolean isCreated = true;
    /**
     * A single dialog shared by every request. Each request method shows it before enqueueing and
     * dismisses it in both callbacks.
     */
    private ProgressDialogUtils pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pDialog = new ProgressDialogUtils(this);
        setContentView(R.layout.activity_parcel_point);
        // Read here as well as in onResume so the keyboard search listener and button clicks have
        // a value from the start.
        enableAuPost = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableAUPost");
        cache = Cache.getInstance(this);
        mCancel = findViewById(R.id.cancel);
        mFindLocation = findViewById(R.id.find_location);
        mSearchLocation = findViewById(R.id.search_location);
        mFirstname = findViewById(R.id.first_name);
        mLastname = findViewById(R.id.last_name);
        mPhone = findViewById(R.id.phone);
        mQueryText = findViewById(R.id.query_text);
        mFirstnameError = findViewById(R.id.first_name_error);
        mLastnameError = findViewById(R.id.last_name_error);
        mPhoneError = findViewById(R.id.phone_error);
        // These listeners validate a field when its focus changes. The numeric arguments are
        // passed to ValidationUtils unchanged, and the same numbers appear in the initial checks
        // below and in validateInput, so all three places must be changed together.
        ValidationUtils.setOnFocusValidationListener(mFirstname, mFirstnameError, 12, this);
        ValidationUtils.setOnFocusValidationListener(mLastname, mLastnameError, 12, this);
        ValidationUtils.setOnFocusValidationListener(mPhone, mPhoneError, 4, this);
        // Prefills the contact fields from the cache so the user does not retype details that are
        // already stored.
        mFirstname.setText(cache.getString("FIRST_NAME"));
        mLastname.setText(cache.getString("LAST_NAME"));
        // Stores "" under TELEPHONE when nothing is cached, so the read on the next line and later
        // reads return an empty string rather than null.
        if(cache.getString("TELEPHONE") == null){
            cache.save("TELEPHONE", "");
        }

        mPhone.setText(cache.getString("TELEPHONE"));
        // Validates once right after prefilling, so the error views match the cached values when
        // the screen first appears, for example an empty cached last name.
        ValidationUtils.validateEditText(mFirstname, mFirstnameError, 12, this);
        ValidationUtils.validateEditText(mLastname, mLastnameError, 12, this);
        ValidationUtils.validateEditText(mPhone, mPhoneError, 4, this);
        // These are the two result containers. Only the ParcelPoint methods write to the first,
        // and only the AU Post methods write to the second.
        mPickupLocationLayout = findViewById(R.id.pickup_location_layout);
        mPickupLocationLayoutAuPost = findViewById(R.id.aupost_pickup_location_layout);

        mCancel.setOnClickListener(this);
        mFindLocation.setOnClickListener(this);
        mSearchLocation.setOnClickListener(this);


        findViewById(R.id.click_and_collect_tab).setOnClickListener(this);
        findViewById(R.id.au_post_tab).setOnClickListener(this);

        // Shared by onClick and onResume, which both ask it for permission state, location state
        // and coordinates.
        mLocation = new LocationHelper(this);

        // The keyboard's search action does the same as the search_location button: a ParcelPoint
        // text query, plus an AU Post query when the flag is on.
        mQueryText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String query = mQueryText.getText().toString();
                    callParcelPointQuery(query);
                    if (enableAuPost) {
                        callAuPostQuery(query);
                    }
                    // Returning true consumes the search action. Any other action returns false,
                    // so the default editor handling still runs.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Adds up the three ValidationUtils results. Only a sum of 0 is treated as valid input, and
     * every caller checks for exactly 0 before returning a result; any nonzero sum counts as
     * failure.
     */
    private int validateInput() {
        return ValidationUtils.validateEditText(mFirstname, mFirstnameError, 12, this) +
                ValidationUtils.validateEditText(mLastname, mLastnameError, 12, this) +
                ValidationUtils.validateEditText(mPhone, mPhoneError, 4, this);
    }

    /**
     * Uses a map of Object values so the features list and the double lat/lng go to
     * getPickUpLocations unconverted. callAuPostGPS, by contrast, sends only strings.
     */
    private void callParcelPointGPS(double lat, double lng) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("apiKey", "YOUR_PARCEL_POINT_API_KEY");
        HashMap<String, Object> params = new HashMap<>();
        ArrayList<String> features = new ArrayList<>();
        // Sends a one-element list holding "ALL" as the features parameter.
        features.add("ALL");
        params.put("features", features);
        params.put("lat", lat);
        params.put("lng", lng);

        // The result count comes from the remote-config key clickAndCollectMax and is sent as a
        // string without parsing, so "50" is sent as "50". A null or empty value falls back to
        // "30".
        String maxRemoteConfig = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("clickAndCollectMax");
        if(maxRemoteConfig == null || maxRemoteConfig.isEmpty()){
            params.put("max", "30");
        }
        else{
            params.put("max", maxRemoteConfig);
        }


        // Shown before the request is enqueued. It is dismissed in onResponse whatever the HTTP
        // status, and in onFailure, so every callback path closes it.
        pDialog.showpoDialog();

        // The request runs asynchronously. The callbacks update views, which relies on Retrofit
        // delivering callbacks on the Android main thread.
        ParcelPointClient.getClient().create(ParcelPointApi.class).getPickUpLocations(headers, params).enqueue(new Callback<ParcelPointResponse>() {
            @Override
            public void onResponse(Call<ParcelPointResponse> call, Response<ParcelPointResponse> response) {
                // A non-success status skips the list update entirely, so the rows from the
                // previous load stay on screen.
                if (response.isSuccessful()) {
                    // Debug logging of the body, the HTTP message and the success flag, each
                    // serialized through Gson.
                    Log.d("TAG", "PARCEL POINT >> BODY " + new Gson().toJson(response.body()));
                    Log.d("TAG", "PARCEL POINT >> DATA " + new Gson().toJson(response.message()));
                    Log.d("TAG", "PARCEL POINT >> MESSAGE " + new Gson().toJson(response.isSuccessful()));
                    ArrayList<ParcelPointAddress> results = response.body().getResults();
                    // Clears the old rows before adding new ones, so each load replaces the list.
                    // If results is null, the list is left empty.
                    mPickupLocationLayout.removeAllViews();
                    if(results != null){
                        for(final ParcelPointAddress address: results){
                            // The GPS variants drop any address whose state is null or empty. The
                            // text-query variants show every result.
                            if(address.getState() == null || address.getState().isEmpty()){
                                continue;
                            }
                            // Inflated with a null parent because the row is attached afterwards
                            // by addView.
                            View itemView = getLayoutInflater().inflate(R.layout.item_parcel_point, null);
                            TextView nameText = itemView.findViewById(R.id.name_text);
                            TextView addressText = itemView.findViewById(R.id.address_text);
                            TextView cityStatePostText = itemView.findViewById(R.id.city_state_post);
                            TextView openText = itemView.findViewById(R.id.open_text);
                            View selectButton = itemView.findViewById(R.id.select_store);
                            TextView distanceText = itemView.findViewById(R.id.distance);
                            // The distance appears only when it is positive, for example 850
                            // becomes "850M". Zero or a negative value uses GONE so the row takes
                            // no space for it.
                            if(address.getDistanceInt() > 0){
                                distanceText.setText(Integer.toString(address.getDistanceInt()) + "M");
                                distanceText.setVisibility(View.VISIBLE);
                            }
                            else{
                                distanceText.setVisibility(View.GONE);
                            }
                            nameText.setText(address.getName());
                            addressText.setText(address.getAddress());
                            cityStatePostText.setText(address.getCityStatePostcode());
                            openText.setText(address.getOpen());
                            // The listener captures this row's final address, so every row returns
                            // its own location.
                            selectButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // When validation fails, this GPS variant does nothing further
                                    // here. The text-query variants show an alert instead.
                                    if(validateInput() == 0){
                                        selectedAddress = address;
                                        Intent intent = new Intent();
                                        // Copies the typed contact details onto the chosen address
                                        // so the returned JSON carries both the location and the
                                        // recipient.
                                        selectedAddress.setFirstname(mFirstname.getText().toString());
                                        selectedAddress.setLastname(mLastname.getText().toString());
                                        selectedAddress.setTelephone(mPhone.getText().toString());

                                        // Normalizes the country. null, "" and "AU" in any letter
                                        // case, such as "au", become "Australia"; any other value,
                                        // such as "NZ", is kept as is.
                                        if(selectedAddress.getCountry() == null || selectedAddress.getCountry().isEmpty() || selectedAddress.getCountry().equalsIgnoreCase("AU")){
                                            selectedAddress.setCountry("Australia");
                                        }

                                        // The caller receives the whole address as JSON under the
                                        // "result" extra. setResult must come before finish for
                                        // the calling activity to receive it with RESULT_OK.
                                        intent.putExtra("result", new Gson().toJson(selectedAddress));
                                        setResult(RESULT_OK, intent);
                                        finish();



                                    }
                                }
                            });
                            // Rows are appended in the order the response lists them.
                            mPickupLocationLayout.addView(itemView);
                        }
                    }




                }
                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<ParcelPointResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Authenticates with the cached API_TOKEN as a parameter instead of an apiKey header.
     * Coordinates are converted with Double.toString, so -33.86 is sent as "-33.86".
     */
    private void callAuPostGPS(double lat, double lng) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("lat", Double.toString(lat));
        params.put("lng", Double.toString(lng));

        // Same max rule as callParcelPointGPS: clickAndCollectMax from remote config, with "30"
        // when it is null or empty.
        String maxRemoteConfig = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("clickAndCollectMax");
        if(maxRemoteConfig == null || maxRemoteConfig.isEmpty()){
            params.put("max", "30");
        }
        else{
            params.put("max", maxRemoteConfig);
        }


        pDialog.showpoDialog();

        // Goes through ApiClient with an empty second argument, and the response is parsed into
        // the same ParcelPointResponse type as the ParcelPoint calls.
        ApiClient.getClient(this, "").create(ProductsApi.class).getAUPostLocations(params).enqueue(new Callback<ParcelPointResponse>() {
            @Override
            public void onResponse(Call<ParcelPointResponse> call, Response<ParcelPointResponse> response) {
                if (response.isSuccessful()) {
                    Log.d("TAG", "PARCEL POINT >> BODY " + new Gson().toJson(response.body()));
                    Log.d("TAG", "PARCEL POINT >> DATA " + new Gson().toJson(response.message()));
                    Log.d("TAG", "PARCEL POINT >> MESSAGE " + new Gson().toJson(response.isSuccessful()));
                    ArrayList<ParcelPointAddress> results = response.body().getResults();
                    // Clears only the AU Post container, so the two lists are refreshed
                    // independently and one request cannot wipe the other's rows.
                    mPickupLocationLayoutAuPost.removeAllViews();

                    if(results != null){
                        for(final ParcelPointAddress address: results){
                            // The same state filter as callParcelPointGPS applies to AU Post
                            // results found by GPS.
                            if(address.getState() == null || address.getState().isEmpty()){
                                continue;
                            }
                            View itemView = getLayoutInflater().inflate(R.layout.item_parcel_point, null);
                            TextView nameText = itemView.findViewById(R.id.name_text);
                            TextView addressText = itemView.findViewById(R.id.address_text);
                            TextView cityStatePostText = itemView.findViewById(R.id.city_state_post);
                            TextView openText = itemView.findViewById(R.id.open_text);
                            View selectButton = itemView.findViewById(R.id.select_store);
                            TextView distanceText = itemView.findViewById(R.id.distance);
                            if(address.getDistanceInt() > 0){
                                distanceText.setText(Integer.toString(address.getDistanceInt()) + "M");
                                distanceText.setVisibility(View.VISIBLE);
                            }
                            else{
                                distanceText.setVisibility(View.GONE);
                            }
                            nameText.setText(address.getName());
                            addressText.setText(address.getAddress());
                            cityStatePostText.setText(address.getCityStatePostcode());
                            openText.setText(address.getOpen());
                            selectButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // A failed validation is silently ignored, as in
                                    // callParcelPointGPS.
                                    if(validateInput() == 0){
                                        selectedAddress = address;
                                        Intent intent = new Intent();
                                        selectedAddress.setFirstname(mFirstname.getText().toString());
                                        selectedAddress.setLastname(mLastname.getText().toString());
                                        selectedAddress.setTelephone(mPhone.getText().toString());

                                        if(selectedAddress.getCountry() == null || selectedAddress.getCountry().isEmpty() || selectedAddress.getCountry().equalsIgnoreCase("AU")){
                                            selectedAddress.setCountry("Australia");
                                        }

                                        intent.putExtra("result", new Gson().toJson(selectedAddress));
                                        setResult(RESULT_OK, intent);
                                        finish();



                                    }
                                }
                            });
                            mPickupLocationLayoutAuPost.addView(itemView);
                        }
                    }




                }
                // Closes the shared dialog even when the status is not successful.
                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<ParcelPointResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Sends the typed text instead of coordinates. onResume calls this with "" when location
     * services are off.
     */
    private void callParcelPointQuery(String query) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("apiKey", "YOUR_PARCEL_POINT_API_KEY");
        HashMap<String, Object> params = new HashMap<>();
        params.put("query", query);
        ArrayList<String> features = new ArrayList<>();
        features.add("ALL");
        params.put("features", features);

        String maxRemoteConfig = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("clickAndCollectMax");

        if(maxRemoteConfig == null || maxRemoteConfig.isEmpty()){
            params.put("max", "30");
        }
        else{
            params.put("max", maxRemoteConfig);
        }

        pDialog.showpoDialog();

        ParcelPointClient.getClient().create(ParcelPointApi.class).getPickUpLocations(headers, params).enqueue(new Callback<ParcelPointResponse>() {
            @Override
            public void onResponse(Call<ParcelPointResponse> call, Response<ParcelPointResponse> response) {
                if (response.isSuccessful()) {
                    Log.d("TAG", "PARCEL POINT >> BODY " + new Gson().toJson(response.body()));
                    Log.d("TAG", "PARCEL POINT >> DATA " + new Gson().toJson(response.message()));
                    Log.d("TAG", "PARCEL POINT >> MESSAGE " + new Gson().toJson(response.isSuccessful()));
                    ArrayList<ParcelPointAddress> results = response.body().getResults();
                    // Clears the ParcelPoint list before the null check, so a null results field
                    // leaves that list empty.
                    mPickupLocationLayout.removeAllViews();
                    if(results != null){
                        for(final ParcelPointAddress address: results){
                            // No state filter here, unlike the GPS variants, so rows without a
                            // state are listed.
                            View itemView = getLayoutInflater().inflate(R.layout.item_parcel_point, null);
                            TextView nameText = itemView.findViewById(R.id.name_text);
                            TextView addressText = itemView.findViewById(R.id.address_text);
                            TextView cityStatePostText = itemView.findViewById(R.id.city_state_post);
                            TextView openText = itemView.findViewById(R.id.open_text);
                            View selectButton = itemView.findViewById(R.id.select_store);
                            TextView distanceText = itemView.findViewById(R.id.distance);
                            if(address.getDistanceInt() > 0){
                                distanceText.setText(Integer.toString(address.getDistanceInt()) + "M");
                                distanceText.setVisibility(View.VISIBLE);
                            }
                            else{
                                distanceText.setVisibility(View.GONE);
                            }
                            nameText.setText(address.getName());
                            addressText.setText(address.getAddress());
                            cityStatePostText.setText(address.getCityStatePostcode());
                            openText.setText(address.getOpen());
                            selectButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 0 returns the address. 1 and every other nonzero sum show an
                                    // alert, and the two texts differ only by a trailing period.
                                    int validation = validateInput();
                                    switch (validation){
                                        case 0:
                                            selectedAddress = address;
                                            Intent intent = new Intent();
                                            selectedAddress.setFirstname(mFirstname.getText().toString());
                                            selectedAddress.setLastname(mLastname.getText().toString());
                                            selectedAddress.setTelephone(mPhone.getText().toString());

                                            if(selectedAddress.getCountry() == null || selectedAddress.getCountry().isEmpty() || selectedAddress.getCountry().equalsIgnoreCase("AU")){
                                                selectedAddress.setCountry("Australia");
                                            }


                                            intent.putExtra("result", new Gson().toJson(selectedAddress));
                                            setResult(RESULT_OK, intent);
                                            finish();
                                            // The break is still needed after finish, because
                                            // finish does not leave onClick.
                                            break;
                                        case 1:
                                            ShowpoApplication.getInstance().createAlertDialog("", "Please fill-up your details.", ParcelPointActivity.this);
                                            break;
                                        default:
                                            ShowpoApplication.getInstance().createAlertDialog("", "Please fill-up your details", ParcelPointActivity.this);
                                            break;

                                    }

                                }
                            });
                            mPickupLocationLayout.addView(itemView);
                        }

                    }



                }
                // Dismissed on every response, successful or not.
                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<ParcelPointResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * This is the text-query counterpart of callAuPostGPS. It fills the AU Post list from
     * the same endpoint.
     */
    private void callAuPostQuery(String query) {

        // All values are strings: the cached token, the raw query text and the max value.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("query", query);
        String maxRemoteConfig = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("clickAndCollectMax");
        if(maxRemoteConfig == null || maxRemoteConfig.isEmpty()){
            params.put("max", "30");
        }
        else{
            params.put("max", maxRemoteConfig);
        }


        pDialog.showpoDialog();

        ApiClient.getClient(this, "").create(ProductsApi.class).getAUPostLocations(params).enqueue(new Callback<ParcelPointResponse>() {
            @Override
            public void onResponse(Call<ParcelPointResponse> call, Response<ParcelPointResponse> response) {
                if (response.isSuccessful()) {
                    Log.d("TAG", "PARCEL POINT >> BODY " + new Gson().toJson(response.body()));
                    Log.d("TAG", "PARCEL POINT >> DATA " + new Gson().toJson(response.message()));
                    Log.d("TAG", "PARCEL POINT >> MESSAGE " + new Gson().toJson(response.isSuccessful()));
                    ArrayList<ParcelPointAddress> results = response.body().getResults();

                    // The AU Post list is cleared only when results is non-null. A null result
                    // therefore leaves the earlier rows in place, unlike the other three request
                    // methods.
                    if (results != null) {
                        mPickupLocationLayoutAuPost.removeAllViews();
                        for(final ParcelPointAddress address: results){

                            // No state filter here either, so text-query results are all listed.
                            View itemView = getLayoutInflater().inflate(R.layout.item_parcel_point, null);
                            TextView nameText = itemView.findViewById(R.id.name_text);
                            TextView addressText = itemView.findViewById(R.id.address_text);
                            TextView cityStatePostText = itemView.findViewById(R.id.city_state_post);
                            TextView openText = itemView.findViewById(R.id.open_text);
                            View selectButton = itemView.findViewById(R.id.select_store);
                            TextView distanceText = itemView.findViewById(R.id.distance);
                            if (address.getDistanceInt() > 0) {
                                distanceText.setText(Integer.toString(address.getDistanceInt()) + "M");
                                distanceText.setVisibility(View.VISIBLE);
                            } else {
                                distanceText.setVisibility(View.GONE);
                            }
                            nameText.setText(address.getName());
                            addressText.setText(address.getAddress());
                            cityStatePostText.setText(address.getCityStatePostcode());
                            openText.setText(address.getOpen());
                            selectButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Uses the same validation switch as callParcelPointQuery,
                                    // with an alert on any nonzero sum.
                                    int validation = validateInput();
                                    switch (validation){
                                        case 0:
                                            selectedAddress = address;
                                            Intent intent = new Intent();
                                            selectedAddress.setFirstname(mFirstname.getText().toString());
                                            selectedAddress.setLastname(mLastname.getText().toString());
                                            selectedAddress.setTelephone(mPhone.getText().toString());

                                            if(selectedAddress.getCountry() == null || selectedAddress.getCountry().isEmpty() || selectedAddress.getCountry().equalsIgnoreCase("AU")){
                                                selectedAddress.setCountry("Australia");
                                            }


                                            intent.putExtra("result", new Gson().toJson(selectedAddress));
                                            setResult(RESULT_OK, intent);
                                            finish();
                                            break;
                                        case 1:
                                            ShowpoApplication.getInstance().createAlertDialog("", "Please fill-up your details.", ParcelPointActivity.this);
                                            break;
                                        default:
                                            ShowpoApplication.getInstance().createAlertDialog("", "Please fill-up your details", ParcelPointActivity.this);
                                            break;

                                    }

                                }
                            });
                            mPickupLocationLayoutAuPost.addView(itemView);
                        }
                    }


                }
                // Dismissed whether or not the response succeeded.
                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<ParcelPointResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only defers to the default back handling. Unlike the cancel button, it sets no custom
        // transition.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for the five views this activity registered as their click
        // listener.
        switch (v.getId()){
            // Shows the AU Post underline and list and hides the other. INVISIBLE keeps the hidden
            // list's layout space, whereas GONE on the underline removes it.
            case R.id.au_post_tab:
                findViewById(R.id.au_post_line).setVisibility(View.VISIBLE);
                findViewById(R.id.click_and_collect_line).setVisibility(View.GONE);
                findViewById(R.id.pickup_location_layout).setVisibility(View.INVISIBLE);
                findViewById(R.id.aupost_pickup_location_layout).setVisibility(View.VISIBLE);
                break;
            // Finishes without calling setResult, so the caller gets the default cancelled result.
            case R.id.cancel:
                finish();
                // Called right after finish so the slide animations replace the default exit
                // transition.
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            case R.id.click_and_collect_tab:
                findViewById(R.id.au_post_line).setVisibility(View.GONE);
                findViewById(R.id.click_and_collect_line).setVisibility(View.VISIBLE);
                findViewById(R.id.pickup_location_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.aupost_pickup_location_layout).setVisibility(View.INVISIBLE);
                break;
            case R.id.find_location:
                // Does nothing here when the permission check fails. checkIfLocationAvailable runs
                // before the coordinates are read, and both requests use the same latitude and
                // longitude.
                if (LocationHelper.checkPermission(this)) {
                    if (mLocation.isLocationEnabled()) {
                        mLocation.checkIfLocationAvailable();
                        callParcelPointGPS(mLocation.getLatitude(), mLocation.getLongitude());
                        if (enableAuPost) {
                            callAuPostGPS(mLocation.getLatitude(), mLocation.getLongitude());
                        }
                        Log.d("Location", mLocation.getLatitude()+":"+mLocation.getLongitude());
                    } else {
                        // Location services are off, so the user is prompted to turn them on
                        // instead of searching.
                        mLocation.askToOnLocation();
                    }
                }
                break;
            case R.id.search_location:
                // An empty field is sent as "", the same empty query onResume uses as its
                // fallback.
                String query = mQueryText.getText().toString();
                callParcelPointQuery(query);
                if (enableAuPost) {
                    callAuPostQuery(query);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Re-read on every resume so a changed remote-config value takes effect when the user
        // returns to the screen.
        enableAuPost = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableAUPost");

        // Runs only on the first resume. Later resumes, such as returning after a location prompt,
        // keep the current lists and do not reload.
        if (isCreated) {
            if (mLocation.isLocationEnabled()) {
                mLocation.checkIfLocationAvailable();
                Log.d("Location", mLocation.getLatitude()+":"+mLocation.getLongitude());
                callParcelPointGPS(mLocation.getLatitude(), mLocation.getLongitude());
                if (enableAuPost) {
                    callAuPostGPS(mLocation.getLatitude(), mLocation.getLongitude());
                }
            } else {
                // With location off, an empty text query still fills the lists before the user is
                // asked to enable location.
                callParcelPointQuery("");
                if (enableAuPost) {
                    callAuPostQuery("");
                }
                mLocation.askToOnLocation();
            }
        }

        // Cleared after the first pass, so the block above never runs again for this instance.
        isCreated = false;


        // With AU Post enabled, both tabs appear and the AU Post list is shown first. Otherwise
        // the tabs are hidden and only the ParcelPoint list is visible.
        if (enableAuPost) {
            findViewById(R.id.au_post_tab).setVisibility(View.VISIBLE);
            findViewById(R.id.click_and_collect_tab).setVisibility(View.VISIBLE);
            mPickupLocationLayoutAuPost.setVisibility(View.VISIBLE);
            mPickupLocationLayout.setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.au_post_tab).setVisibility(View.GONE);
            findViewById(R.id.click_and_collect_tab).setVisibility(View.GONE);
            mPickupLocationLayoutAuPost.setVisibility(View.INVISIBLE);
            mPickupLocationLayout.setVisibility(View.VISIBLE);
        }

        // The superclass onResume is called last, after the loads and visibility changes above.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The page_view event is logged only when the build flag is set. Its time_spent comes from
        // the application object, keyed by the same page name it logs.
        if (BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue()) {
            Bundle bundle = new Bundle();
            bundle.putString("page_name", "Click And Collect");
            bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Click And Collect"));

            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
        }
        // Closes any dialog still open from a pending request when the activity is destroyed. The
        // null check covers the case where onCreate never created pDialog.
        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }
        super.onDestroy();
    }
}
