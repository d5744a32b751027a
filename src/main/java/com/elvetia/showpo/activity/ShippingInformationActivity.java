/*
 * Shows shipping options for a destination the user picks: a country spinner built from a bundled
 * country list, an optional region spinner or postal code field, and a list of shipping rates
 * fetched from the store API. onCreate loads the country list and any cached region config, starts
 * the region request and the general-note request, and wires the bottom tabs. The country spinner
 * is built by setUpGeneral, which runs only after a successful region response has been cached.
 * Picking a country sets country_id and regionCase, which setRegionFields turns into the visible
 * inputs, and picking a region sets regionCode. Tapping the shipping-times button runs
 * getShippingInfo, which checks the visible inputs, requests rates and inflates one row per rate
 * and one line per cost, with Retrofit callbacks showing and dismissing the shared progress
 * dialog.
 */
package com.elvetia.showpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.CountrySpinnerAdapter;
import com.elvetia.showpo.adapter.RegionSpinnerAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.model.CountryModel;
import com.elvetia.showpo.model.CustomerAddressData;
import com.elvetia.showpo.model.GeneralInformationResponse;
import com.elvetia.showpo.model.RegionConfig;
import com.elvetia.showpo.model.RegionData;
import com.elvetia.showpo.model.RegionResponse;
import com.elvetia.showpo.model.ShippingCost;
import com.elvetia.showpo.model.ShippingRates;
import com.elvetia.showpo.model.ShippingRatesInformationResponse;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also serves as the click listener for the country and region labels, the back and shipping-times
 * buttons and the bottom tabs, with onClick dispatching on view id.
 */
public class ShippingInformationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Countries parsed from the bundled JSON; spinner positions index straight into this list, so
     * its order decides what a stored position or a label refers to.
     */
    private ArrayList<CountryModel> countryList;
    private ArrayList<CountryModel> phonecountryList;
    private String phoneCountryListJson;
    private String countryListJson;
    private Spinner mSpinner;
    private Spinner mRegionSpinner;
    private TextView mCountrySelect;
    private TextView mRegionSelect;
    /**
     * Code of the selected country, sent as country_code; it stays null until the country
     * spinner's first selection callback has run.
     */
    private String country_id ;
    /**
     * Parsed from the cached "config" entry, so it is null when nothing is cached yet; it is
     * parsed again after each successful region response.
     */
    private RegionConfig regionConfig;
    private Cache cache;
    private ProgressDialogUtils pDialog;
    /**
     * Chooses the destination inputs in setRegionFields: 0 hides both, 1 shows only the postal
     * code and 2 shows only the region spinner. It starts at 1 and is overwritten on every country
     * selection.
     */
    private int regionCase = 1;
    private CustomerAddressData selectedAddressData;
    /**
     * False only until the first country selection callback, so the initial selection keeps any
     * typed postal code while every later change clears it.
     */
    private boolean resetFields = false;
    /**
     * Code of the chosen region; it is empty while the placeholder row is selected, which
     * getShippingInfo treats as no region.
     */
    private String regionCode = "";

    /**
     * Maps a country code to its regionCase value, parsed from remote config JSON; it stays null
     * when that string is empty, and then every country gets regionCase 0.
     */
    HashMap<String, Integer> shippingRateInputType;

    private String regionName;

    private View mRegionContainer;
    private EditText mPostalCode;
    private View mPostalCodeLayout;
    private View mStateError;
    private View mStateSelectError;
    private LinearLayout shippingRatesLayout;

    private View mDashboardFragment;
    private View mShopFragment;
    private View mCartFragment;
    private View mFavoritesFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_shipping_info_page);
        pDialog = new ProgressDialogUtils(this);



        // Initialize cache
        cache = Cache.getInstance(this);
        // The country list comes from a local resource rather than from the region response, so
        // its contents are known before any request returns.
        countryListJson = ResourceHelper.loadCountryJSON(this);
        countryList = new Gson().fromJson(countryListJson, new TypeToken<ArrayList<CountryModel>>() {
        }.getType());

        shippingRatesLayout = findViewById(R.id.shipping_method_layout);

        // Uses whatever config an earlier region response cached; the request started below
        // replaces it once it succeeds.
        regionConfig = new Gson().fromJson(cache.getStringApplication("config"), RegionConfig.class);

        mRegionContainer = findViewById(R.id.state_spinner_container);
        mRegionSpinner = (Spinner) findViewById(R.id.state_spinner);
        mRegionSelect = (TextView) findViewById(R.id.state_selected);
        mPostalCode = (EditText) findViewById(R.id.postalcode);
        mPostalCodeLayout = findViewById(R.id.postalcode_layout);
        mStateSelectError = findViewById(R.id.state_select_error);
        mRegionSelect.setOnClickListener(this);

        findViewById(R.id.back_nav).setOnClickListener(this);
        findViewById(R.id.view_shipping_times).setOnClickListener(this);

        // Starts at attempt 0, so an unsuccessful HTTP response is retried with 1, 2 and 3, giving
        // up to four requests in all.
        callRegionAPI(0);

        // Retrofit delivers its Android callbacks on the main thread, so this map is assigned
        // before the region callback can reach the country listener that reads it.
        String shippingInfoInputTypes = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("shippingInfoInputTypes");
        if(shippingInfoInputTypes != null && !shippingInfoInputTypes.isEmpty())
            shippingRateInputType = new Gson().fromJson(shippingInfoInputTypes,new TypeToken<HashMap<String, Integer>>(){}.getType());

        setupBottomTabs();

        getGeneralShippingInfo();
    }



    /**
     * Sends the same region request as callRegionAPI but, on success, calls setUpGeneral(false) so
     * the missing-config check is not repeated. setUpGeneral calls it with num 3, so an
     * unsuccessful response is not retried, because 3 < 3 is false, and the dialog is just
     * dismissed.
     */
    private void recallRegionAPI(int num){

        HashMap<String, String> params = new HashMap<>();

        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        pDialog.showpoDialog();
        CategoryApi apiService = ApiClient.getClient(this,"").create(CategoryApi.class);

        Call<RegionResponse> call = apiService.getRegionJson(params);

        call.enqueue(new Callback<RegionResponse>() {
                         @Override
                         public void onResponse(Call<RegionResponse> call, Response<RegionResponse> response) {
                             if(response.isSuccessful()) {
                                 if (response != null && response.body() != null) {
                                     Log.d("TAG", "GET REGION JSON >> BODY " + new Gson().toJson(response.body()));
                                     Log.d("TAG", "GET REGION JSON >> DATA " + new Gson().toJson(response.body().getData()));
                                     Log.d("TAG", "GET REGION JSON >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                                     HashMap<String, Object> regionData = response.body().getData();
                                     // Each top-level data key is stored as its own JSON string in
                                     // the application cache; "config" becomes regionConfig, and
                                     // entries keyed by a country code are what the country
                                     // listener later reads as region maps.
                                     for (String key : regionData.keySet()) {
                                         cache.saveApplication(key, new Gson().toJson(regionData.get(key)));
                                     }
                                     regionConfig = new Gson().fromJson(cache.getStringApplication("config"), RegionConfig.class);
                                     setUpGeneral(false);
                                 }
                                 // Dismissed on every successful response, including one with an
                                 // empty body.
                                 pDialog.dismissShowpoDialogNew();
                             }else{
                                 if(num < 3){
                                     recallRegionAPI(num + 1);
                                 }else{
                                     pDialog.dismissShowpoDialogNew();
                                 }
                             }
                         }

                         @Override
                         public void onFailure(Call<RegionResponse> call, Throwable t) {
                             // Network failures only close the dialog; only unsuccessful HTTP
                             // responses are retried.
                             pDialog.dismissShowpoDialogNew();
                         }
                     }
        );
    }

    /**
     * Builds the rates request from the cached token and store id, the selected country and
     * whichever of postal code and region is visible. Validation works through the error views'
     * visibility: an empty visible field shows its error, and the request is sent only when
     * neither error is visible.
     */
    private void getShippingInfo(){
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("country_code", country_id);

        // A hidden postal code field is neither checked nor sent; with regionCase 0, for example,
        // only token, store_id and country_code are sent.
        if (mPostalCodeLayout.getVisibility() == View.VISIBLE) {
            if (mPostalCode.getText().toString() == null || mPostalCode.getText().toString().isEmpty()) {
                findViewById(R.id.postalcode_error).setVisibility(View.VISIBLE);
            }else{
                params.put("postcode", mPostalCode.getText().toString());
                findViewById(R.id.postalcode_error).setVisibility(View.GONE);
            }
        }

        // An empty regionCode means the placeholder or no region is selected. This step shows the
        // state error but never hides it; the region listener and setRegionFields hide it.
        if (mRegionContainer.getVisibility() == View.VISIBLE){
            if(regionCode == null || regionCode.isEmpty()){
                mStateSelectError.setVisibility(View.VISIBLE);
            }else{
                params.put("stateCode", regionCode);
            }
        }
        CategoryApi apiService = ApiClient.getClient(this,"").create(CategoryApi.class);

        Call<ShippingRatesInformationResponse> call = apiService.getShippingRatesInfo(params);

        // Checked after the call object is built but before enqueue, so a failed check sends
        // nothing and shows no progress dialog.
        if(mStateSelectError.getVisibility() == View.VISIBLE || findViewById(R.id.postalcode_error).getVisibility() == View.VISIBLE){
            return;
        }
        pDialog.showpoDialog();
        call.enqueue(new Callback<ShippingRatesInformationResponse>() {
                         @Override
                         public void onResponse(Call<ShippingRatesInformationResponse> call, Response<ShippingRatesInformationResponse> response) {
                             if (response != null && response.body() != null) {

                                 ShippingRatesInformationResponse shippingRatesInformationResponse = response.body();
                                 // The origin line is shown only for a non-empty location; a
                                 // location of "Sydney" gives "Items shipping from Sydney".
                                 String shipfrom = shippingRatesInformationResponse.getData().getLocation();
                                 String delaymessage = shippingRatesInformationResponse.getData().getDelayMessage();
                                 if(shipfrom != null && !shipfrom.isEmpty()){
                                     ((TextView)findViewById(R.id.shipping_from)).setText("Items shipping from "+shipfrom);
                                     findViewById(R.id.shipping_from).setVisibility(View.VISIBLE);
                                 }else{
                                     findViewById(R.id.shipping_from).setVisibility(View.GONE);
                                 }

                                 if(delaymessage != null && !delaymessage.isEmpty()){
                                     ((TextView)findViewById(R.id.delay_message)).setText(delaymessage);
                                     findViewById(R.id.delay_message_layout).setVisibility(View.VISIBLE);
                                 }else{
                                     findViewById(R.id.delay_message_layout).setVisibility(View.GONE);
                                 }

                                 ArrayList<ShippingRates> shippingData = shippingRatesInformationResponse.getData().getData();
                                 Log.e("1", "0:" + new Gson().toJson(shippingRatesInformationResponse));
                                 if (shippingData != null && !shippingData.isEmpty()) {
                                     Log.e("1", "1");
                                     // Previous rate rows are removed only when the new list has
                                     // entries, just before one row per rate is added.
                                     shippingRatesLayout.removeAllViews();
                                     for (ShippingRates rate : shippingData) {
                                         Log.e("2", "2");
                                         // Each rate gets a freshly inflated row whose views are
                                         // looked up inside that row, not in the activity.
                                         View shippingInfo = getLayoutInflater().inflate(R.layout.item_shipping_info, null);
                                         TextView tvShippingType = (TextView) shippingInfo.findViewById(R.id.shipping_label);
                                         TextView tvEstimatedDelivery = (TextView) shippingInfo.findViewById(R.id.estimated_delivery);
                                         TextView tvCutOff = (TextView) shippingInfo.findViewById(R.id.cut_off);
                                         TextView tvCutOffDescription = (TextView) shippingInfo.findViewById(R.id.cut_off_description);
                                         LinearLayout llShippingCost = (LinearLayout) shippingInfo.findViewById(R.id.shipping_cost_layout);

                                         // Type, description, cutoff and cutoff description are
                                         // each shown only when non-empty, so a row can show any
                                         // subset of the four.
                                         if (rate.getType() != null && !rate.getType().isEmpty()) {
                                             tvShippingType.setText(rate.getType());
                                             tvShippingType.setVisibility(View.VISIBLE);
                                         } else {
                                             tvShippingType.setVisibility(View.GONE);
                                         }

                                         if (rate.getDescription() != null && !rate.getDescription().isEmpty()) {
                                             tvEstimatedDelivery.setText(rate.getDescription());
                                             tvEstimatedDelivery.setVisibility(View.VISIBLE);
                                         } else {
                                             tvEstimatedDelivery.setVisibility(View.GONE);
                                         }

                                         if (rate.getCutoff() != null && !rate.getCutoff().isEmpty()) {
                                             tvCutOff.setText(rate.getCutoff());
                                             tvCutOff.setVisibility(View.VISIBLE);
                                         } else {
                                             tvCutOff.setVisibility(View.GONE);
                                         }

                                         if (rate.getCutoffDescription() != null && !rate.getCutoffDescription().isEmpty()) {
                                             tvCutOffDescription.setText(rate.getCutoffDescription());
                                             tvCutOffDescription.setVisibility(View.VISIBLE);
                                         } else {
                                             tvCutOffDescription.setVisibility(View.GONE);
                                         }

                                         if (rate.getShippingCost() != null && !rate.getShippingCost().isEmpty()) {
                                             // Cost lines are rebuilt inside this row only, one
                                             // inflated line per ShippingCost; a rate with no
                                             // costs keeps the layout's default content.
                                             llShippingCost.removeAllViews();
                                             for (ShippingCost shippingCost : rate.getShippingCost()) {
                                                 View costRate = getLayoutInflater().inflate(R.layout.item_shipping_cost, null);
                                                 TextView tvForOrders = (TextView) costRate.findViewById(R.id.for_orders);
                                                 TextView tvCost = (TextView) costRate.findViewById(R.id.cost);

                                                 tvForOrders.setText(shippingCost.getDesc());
                                                 // Only a cost string equal to "0", ignoring case,
                                                 // reads FREE; any other value, such as "0.00" or
                                                 // "10", is shown after the string that
                                                 // StringHelper.getCurrency returns for the response
                                                 // currency.
                                                 if (!shippingCost.getCost().equalsIgnoreCase("0")) {
                                                     tvCost.setText(StringHelper.getCurrency(shippingRatesInformationResponse.getData().getCurrency()) + shippingCost.getCost());
                                                 } else {
                                                     tvCost.setText("FREE");
                                                 }

                                                 llShippingCost.addView(costRate);
                                             }
                                         }

                                         shippingRatesLayout.addView(shippingInfo);
                                     }

                                     // The delivery method section is shown only after at least
                                     // one rate row has been added.
                                     findViewById(R.id.delivery_method_layout).setVisibility(View.VISIBLE);

                                 } else {
                                     findViewById(R.id.delivery_method_layout).setVisibility(View.GONE);
                                 }
                             } else {
                                 // A null response or body hides the delivery method section just
                                 // as an empty rate list does.
                                 findViewById(R.id.delivery_method_layout).setVisibility(View.GONE);
                             }
                             // Reached for every response, so the dialog opened before enqueue is
                             // always closed here or in onFailure.
                             pDialog.dismissShowpoDialogNew();

                         }

                         @Override
                         public void onFailure(Call<ShippingRatesInformationResponse> call, Throwable t) {
                             findViewById(R.id.delivery_method_layout).setVisibility(View.GONE);
                             pDialog.dismissShowpoDialogNew();
                         }
                     }
        );
    }

    /**
     * Fetches the general shipping note and, when its data map has an "html" key, renders that
     * HTML into the note view. Failures and bodies without that key leave the note as the layout
     * set it.
     */
    private void getGeneralShippingInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        CategoryApi apiService = ApiClient.getClient(this, "").create(CategoryApi.class);

        Call<GeneralInformationResponse> call = apiService.getGeneralShippingInformation(params);

        call.enqueue(new Callback<GeneralInformationResponse>() {
                         @Override
                         public void onResponse(Call<GeneralInformationResponse> call, Response<GeneralInformationResponse> response) {
                             if (response.body() != null) {
                                 GeneralInformationResponse shippingInfoResponse = response.body();
                                 // The value is cast to String, so the "html" entry is expected to
                                 // arrive as a JSON string.
                                 if (shippingInfoResponse.getData().containsKey("html")){
                                     ((TextView)findViewById(R.id.note)).setText(Html.fromHtml((String)shippingInfoResponse.getData().get("html"),Html.FROM_HTML_MODE_LEGACY));
                                 }
                             }
                         }

                         @Override
                         public void onFailure(Call<GeneralInformationResponse> call, Throwable t) {

                         }
                     }
        );
    }

    /**
     * Builds the country spinner and its selection logic. With isFirstCall true it first needs a
     * config with country codes; if there is none it makes one more region request, and a
     * successful response calls back here with isFirstCall false, skipping this check.
     */
    private void setUpGeneral(boolean isFirstCall){
        if(isFirstCall){
            if(regionConfig == null || regionConfig.getCountryCodes() == null){
                recallRegionAPI(3);
                return;
            }
        }

        mSpinner = (Spinner) findViewById(R.id.country_spinner);
        mCountrySelect = (TextView) findViewById(R.id.country_selected);
        mCountrySelect.setOnClickListener(this);
        final CountrySpinnerAdapter spinnerAdapter = new CountrySpinnerAdapter(this,countryList);
        // The adapter is given the separator position that ResourceHelper.findDuplicateIndex
        // computes from the country list.
        spinnerAdapter.setSeperatorIndex(ResourceHelper.findDuplicateIndex(countryList));


        mSpinner.setAdapter(spinnerAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Clears the postal code and its error on every selection after the first one, so
                // a code typed for one country is not sent for another.
                if(resetFields) {
                    mPostalCode.setText("");
                    findViewById(R.id.postalcode_error).setVisibility(View.GONE);
                }
                resetFields = true;

                spinnerAdapter.setSelected(position);
                // Stores the spinner position, not the country code, so it stays meaningful only
                // while the bundled list keeps its order.
                cache.save("CHECKOUT_COUNTRY",position);
                mCountrySelect.setText(countryList.get(position).getName());
                country_id =  countryList.get(position).getCode();

                // Australia takes the region-free path unless
                // ShowpoApplication.isSwitchPage("all") is true, so no region list is built for it
                // here even if the config lists it.
                if (country_id.equalsIgnoreCase("AU") && !ShowpoApplication.isSwitchPage("all")) {
                    if (shippingRateInputType != null && shippingRateInputType.containsKey(country_id)) {
                        regionCase = shippingRateInputType.get(country_id);
                    } else {
                        regionCase = 0;
                    }
                    setRegionFields();
                } else {
                    // Other countries get a region list only when the config's country codes
                    // contain them. regionCase still comes from the remote map, so a listed
                    // country with no entry in that map gets 0 and its region spinner stays
                    // hidden.
                    if (regionConfig != null && regionConfig.getCountryCodes() != null && regionConfig.getCountryCodes().contains(country_id)) {
                        if (shippingRateInputType != null && shippingRateInputType.containsKey(country_id)) {
                            regionCase = shippingRateInputType.get(country_id);
                        } else {
                            regionCase = 0;
                        }
                        setRegionFields();


                        // Regions of the selected country, sorted by name
                        HashMap<String, RegionData> regions = new Gson().fromJson(cache.getStringApplication(country_id), new TypeToken<HashMap<String, RegionData>>(){}.getType());
                        // Only the map's RegionData values are kept; the map comes from the cache
                        // entry stored under the country code.
                        ArrayList<RegionData>  regionList = new ArrayList<RegionData>(regions.values());

                        // Sorting ignores case, so names "b", "A" and "c" come out in the order
                        // "A", "b", "c".
                        Collections.sort(regionList, new Comparator<RegionData>() {
                            @Override
                            public int compare(RegionData o1, RegionData o2) {
                                return o1.getName().compareToIgnoreCase(o2.getName());
                            }
                        });

                        // Added after sorting so the placeholder is always position 0, and its
                        // empty code is what getShippingInfo reads as a missing region.
                        RegionData regionAdd = new RegionData();
                        regionAdd.setName("Choose one...");
                        regionAdd.setCode("");
                        regionList.add(0,regionAdd);

                        final RegionSpinnerAdapter regionSpinnerAdapter = new RegionSpinnerAdapter(ShippingInformationActivity.this,regionList);





                        // A new adapter and listener replace the previous ones on every qualifying
                        // country change, so region positions always refer to the current
                        // country's list.
                        mRegionSpinner.setAdapter(regionSpinnerAdapter);
                        mRegionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                regionSpinnerAdapter.setSelectedState(position);
                                mRegionSelect.setText(regionList.get(position).getName());
                                // The position indexes the same regionList the adapter was built
                                // from, so the label and code match the row the user picked.
                                regionCode = regionList.get(position).getCode();

                                // A real region hides the state error; re-selecting the
                                // placeholder hides it only while the region container is visible.
                                if(position != 0){
                                    mStateSelectError.setVisibility(View.GONE);
                                    findViewById(R.id.state_spinner_container);
                                    findViewById(R.id.state_spinner_container_2);

                                }else {
                                    if(mRegionContainer.getVisibility() == View.VISIBLE){
                                        mStateSelectError.setVisibility(View.GONE);
                                    }
                                    findViewById(R.id.state_spinner_container);
                                    findViewById(R.id.state_spinner_container_2);

                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } else {
                        // Countries absent from the config get no region list, only the input
                        // layout that their regionCase selects.
                        if (shippingRateInputType != null && shippingRateInputType.containsKey(country_id)) {
                            regionCase = shippingRateInputType.get(country_id);
                        } else {
                            regionCase = 0;
                        }
                        setRegionFields();
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Returns the position of the last entry whose name equals regionName ignoring case, or 0 when
     * none matches, which in a list built by the country listener is the placeholder. With "Choose
     * one...", "ACT" and "NSW", looking up "nsw" gives 2 and "Tasmania" gives 0; a null name
     * matches nothing and also gives 0.
     */
    private int findRegionPosition(String regionName, ArrayList<RegionData> regionlist){

        int index = 0;

        for(RegionData data : regionlist){
            if(data.getName().equalsIgnoreCase(regionName)){
                index =regionlist.indexOf(data);
            }
        }
        return index;
    }

    /**
     * Turns regionCase into the visibility of the postal code and region inputs and hides the
     * state error for 0, 1 and 2. For example, 2 hides the postal code and shows the region
     * container. Any other value leaves all three views as they were.
     */
    private void setRegionFields() {
        if (regionCase != 1) {
            if (regionCase == 0) {
                mPostalCodeLayout.setVisibility(View.GONE);
                mRegionContainer.setVisibility(View.GONE);
                mStateSelectError.setVisibility(View.GONE);
            } else if (regionCase == 2) {
                mPostalCodeLayout.setVisibility(View.GONE);
                mRegionContainer.setVisibility(View.VISIBLE);
                mStateSelectError.setVisibility(View.GONE);
            }
        } else {
            mPostalCodeLayout.setVisibility(View.VISIBLE);
            mRegionContainer.setVisibility(View.GONE);
            mStateSelectError.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches region data, caches each entry, parses the config again and calls
     * setUpGeneral(true). Unsuccessful responses retry with num + 1 until num reaches 3, and each
     * attempt opens the progress dialog again; a network failure only dismisses it.
     */
    private void callRegionAPI(int num){

        HashMap<String, String> params = new HashMap<>();

        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        pDialog.showpoDialog();
        CategoryApi apiService = ApiClient.getClient(this,"").create(CategoryApi.class);

        Call<RegionResponse> call = apiService.getRegionJson(params);

        call.enqueue(new Callback<RegionResponse>() {
                         @Override
                         public void onResponse(Call<RegionResponse> call, Response<RegionResponse> response) {
                             if(response.isSuccessful()) {
                                 if (response != null && response.body() != null) {
                                     Log.d("TAG", "GET REGION JSON >> BODY " + new Gson().toJson(response.body()));
                                     Log.d("TAG", "GET REGION JSON >> DATA " + new Gson().toJson(response.body().getData()));
                                     Log.d("TAG", "GET REGION JSON >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                                     HashMap<String, Object> regionData = response.body().getData();
                                     for (String key : regionData.keySet()) {
                                         cache.saveApplication(key, new Gson().toJson(regionData.get(key)));
                                     }
                                     // Must run before setUpGeneral(true), which checks
                                     // regionConfig and would otherwise see the value loaded in
                                     // onCreate.
                                     regionConfig = new Gson().fromJson(cache.getStringApplication("config"), RegionConfig.class);
                                     setUpGeneral(true);
                                 }
                                 pDialog.dismissShowpoDialogNew();
                             }else{
                                 if(num < 3){
                                     callRegionAPI(num + 1);
                                 }else{
                                     pDialog.dismissShowpoDialogNew();
                                 }
                             }
                         }

                         @Override
                         public void onFailure(Call<RegionResponse> call, Throwable t) {
                            pDialog.dismissShowpoDialogNew();
                         }
                     }
        );
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            // mSpinner is assigned in setUpGeneral, the same place that registers this listener on
            // the country label, so this case runs only after the spinner exists.
            case R.id.country_selected:
                mSpinner.performClick();
                break;
            // The region label gets its listener in onCreate, so this can open the region spinner
            // before any region adapter has been set.
            case R.id.state_selected:
                mRegionSpinner.performClick();
                break;




            // Uses the superclass back handling directly.
            case R.id.back_nav:
                super.onBackPressed();
                break;

            case R.id.view_shipping_times:
                getShippingInfo();
                break;

            // Each tab case returns RESULT_OK with a "tab" extra naming the destination (home,
            // shop, cart, fave or account) and then finishes this screen.
            case R.id.tab_home:
                intent = new Intent();
                intent.putExtra("tab", "home");
                setResult(RESULT_OK, intent);
                finish(); // finishing activity
                // Called after finish so that the given animations apply to this screen's exit.
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            case R.id.tab_categories:
                intent = new Intent();
                intent.putExtra("tab", "shop");
                setResult(RESULT_OK, intent);
                finish(); // finishing activity
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            case R.id.tab_cart:
                intent = new Intent();
                intent.putExtra("tab", "cart");
                setResult(RESULT_OK, intent);
                finish(); // finishing activity
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            case R.id.tab_favorites:
                intent = new Intent();
                intent.putExtra("tab", "fave");
                setResult(RESULT_OK, intent);
                finish(); // finishing activity
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            case R.id.tab_account:
                intent = new Intent();
                intent.putExtra("tab", "account");
                setResult(RESULT_OK, intent);
                finish(); // finishing activity
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
            default:
                break;
        }
    }

    /**
     * Registers this activity as listener on the five tab views, marks the account tab selected
     * and fills the cart and favourites badges from cached counts.
     */
    public void setupBottomTabs() {
        ImageView profilePictureView = (ImageView) findViewById(R.id.account);
        // A found profile view is passed to the application to set the account image; without it
        // this step is skipped.
        if (profilePictureView != null) {
            ShowpoApplication.getInstance().setAccountImage(profilePictureView);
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

        TextView mCartBadgeView = (TextView) findViewById(R.id.cart_badge);
        if (cache.getString("CART_ITEM_COUNT") != null) {
            // The cart count is cached as a string and parsed; any nonzero value shows at most 99,
            // so 150 shows "99", and 0 hides the badge.
            int cartItemCount = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));
            if (mCartBadgeView != null) {
                if (cartItemCount == 0) {
                    if (mCartBadgeView.getVisibility() != View.GONE) {
                        mCartBadgeView.setVisibility(View.GONE);
                    }
                } else {
                    mCartBadgeView.setText(String.valueOf(Math.min(cartItemCount, 99)));
                    if (mCartBadgeView.getVisibility() != View.VISIBLE) {
                        mCartBadgeView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // With no cached cart count the badge is hidden.
            if (mCartBadgeView.getVisibility() != View.GONE) {
                mCartBadgeView.setVisibility(View.GONE);
            }
        }

        // Favourites use an int cache entry and hide the badge for any value of 0 or below;
        // positive values are capped at 99 like the cart.
        int count = cache.getInt("FAVE_ITEM_COUNT");
        TextView mFavoritesBadgeView = (TextView) findViewById(R.id.favorites_badge);
        if (mFavoritesBadgeView != null) {
            if (count <= 0) {
                if (mFavoritesBadgeView.getVisibility() != View.GONE) {
                    mFavoritesBadgeView.setVisibility(View.GONE);
                }
            } else {
                mFavoritesBadgeView.setText(String.valueOf(Math.min(count, 99)));
                if (mFavoritesBadgeView.getVisibility() != View.VISIBLE) {
                    mFavoritesBadgeView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Hides the soft keyboard for whichever view has focus; with nothing focused there is no
     * window token to pass, so it does nothing.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

}
