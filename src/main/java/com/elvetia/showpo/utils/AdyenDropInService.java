/*
 * Connects the Adyen Drop-in checkout to the store's own backend: the SDK calls makePaymentsCall,
 * makeDetailsCall and removeStoredPaymentMethod, and each of these builds a parameter map from
 * cached session values and posts it through ProductsApi. Payment and details requests run
 * synchronously with Retrofit execute and return a DropInServiceResult directly, while card
 * removal is enqueued and answers later through sendRecurringResult. The cache key ORDER_ORDER_ID
 * is the shared state between calls: a backend reply carrying order_no stores it, a reply carrying
 * order clears it, and a cancel request clears it. When a new payment arrives while that key is
 * non-empty, the pending order is cancelled before the order is finalised again.
 */
package com.elvetia.showpo.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod;
import com.adyen.checkout.dropin.service.DropInService;
import com.adyen.checkout.dropin.service.DropInServiceResult;
import com.adyen.checkout.dropin.service.RecurringDropInServiceResult;
import com.adyen.checkout.redirect.RedirectComponent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.CustomerAddressData;
import com.elvetia.showpo.model.FinaliseResponse;
import com.elvetia.showpo.model.FinalizeAddressData;
import com.elvetia.showpo.model.GeneralResponse;
import com.elvetia.showpo.model.ParcelPointAddress;
import com.elvetia.showpo.model.RegionData;
import com.elvetia.showpo.model.RemoveCardResponse;

import java.util.Collection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdyenDropInService extends DropInService {
    /**
     * Source of the API token, store id, pending order number, addresses and attribution values
     * read by every request below.
     */
    Cache cache;

    public AdyenDropInService() {
        // Obtained once per service instance with the service as context, and reused by all calls.
        cache = Cache.getInstance(this);
    }

    @Override
    public void removeStoredPaymentMethod(@NonNull final StoredPaymentMethod storedPaymentMethod, JSONObject jsonObject) {
        // Only the stored method's id is passed on; the result reaches Drop-in asynchronously via
        // sendRecurringResult, not through this method.
        initRemoveCard(storedPaymentMethod.getId());

    }

    private void initRemoveCard(final String id) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        String adyenAPIVersion = cache.getStringApplication("adyenAPIVersion");
        // When no API version is cached at application level, the integer 67 is sent instead, so
        // this entry holds a String in one branch and an Integer in the other.
        if(adyenAPIVersion != null && !adyenAPIVersion.isEmpty()){
            params.put("adyen_api_version",adyenAPIVersion);
        } else {
            params.put("adyen_api_version",67);
        }
        params.put("identifier",id);
        // enqueue runs the request asynchronously; both callbacks below end in
        // sendRecurringResult, so Drop-in gets an answer whether the request succeeds or fails.
        Call<RemoveCardResponse> call = ApiClient.getClient(this, "").create(ProductsApi.class).removeStoredCard(params);

        call.enqueue(new Callback<RemoveCardResponse>() {
            @Override
            public void onResponse(Call<RemoveCardResponse> call, Response<RemoveCardResponse> response) {
                // Retrofit gives a null body for non-2xx responses, which the handler treats the
                // same as a network failure.
                sendRecurringResult(handleRemoveStoredPaymentMethodResult(response.body(), id));
            }

            @Override
            public void onFailure(Call<RemoveCardResponse> call, Throwable t) {
                sendRecurringResult(handleRemoveStoredPaymentMethodResult(null, id));
            }
        });
    }

    /**
     * Maps the backend reply to a Drop-in result: null reply gives an IOException error, null data
     * a Null Data error, a missing result key a Null Result error, and result true a
     * PaymentMethodRemoved for the given id; result false gives a generic error.
     */
    @NonNull
    private RecurringDropInServiceResult handleRemoveStoredPaymentMethodResult(RemoveCardResponse rsp, final String id) {

        if(rsp != null){
            Log.v("TAG", "removeStoredPaymentMethod response - ${jsonResponse.toStringPretty()}");

            if(rsp.getData() != null){

                HashMap<String, Object> data = rsp.getData();
                if(data.get("result") != null){
                    // The cast requires the backend to send result as a JSON boolean.
                    Boolean result = (Boolean) data.get("result");
                    if(result){
                        return new RecurringDropInServiceResult.PaymentMethodRemoved(id);
                    } else {
                        return new RecurringDropInServiceResult.Error("There was a problem processing your request","API Unsuccessful",false);
                    }
                } else {
                    return new RecurringDropInServiceResult.Error("Null Result " + rsp.getMessage(),"Null Result",false);
                }
            } else {
                return new RecurringDropInServiceResult.Error(rsp.getMessage(),"Null Data",false);
            }
        } else {
            return new RecurringDropInServiceResult.Error("Failed to process your request","IOException",false);
        }
    }



    @Override
    public DropInServiceResult makeDetailsCall(JSONObject jsonObject) {
        // The details payload that Drop-in produces after an action is forwarded unchanged as
        // action_data.
        return this.callActionData(jsonObject);
    }

    /**
     * Chooses the path from the payload's keys: an action is returned to Drop-in without any
     * backend call, and a paymentMethod leads to finalising, preceded by a cancel when an order
     * number is still cached. Any other payload, or a failure reading the action, ends as a
     * REFUSED error.
     */
    @Override
    public DropInServiceResult makePaymentsCall(JSONObject jsonObject) {
        if(jsonObject.has("action")){
            try {
                return new DropInServiceResult.Action(jsonObject.get("action").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(jsonObject.has("paymentMethod")){
            // A non-empty order number means an earlier finalise or details reply created an order
            // that never reached the order state, so it is cancelled first.
            if(cache.getString("ORDER_ORDER_ID") != null && !cache.getString("ORDER_ORDER_ID").isEmpty()){
                return this.callCancelOrder(cache.getString("ORDER_ORDER_ID"), jsonObject);
            } else {
                return this.callFinalizeOrder(jsonObject);
            }
        }
        // Also reached when reading the action throws JSONException, since the catch block only
        // logs.
        return new DropInServiceResult.Error(null,"REFUSED",false);
    }

    /**
     * Posts the Drop-in details payload together with the token, store id, delivery comments,
     * cached order number, API version, optional SMS opt-in and attribution data, then converts
     * the reply with the same rules as callFinalizeOrder.
     */
    private DropInServiceResult callActionData(JSONObject jsonObject){
        HashMap<String,Object> params = new HashMap<>();
        Gson gson = new Gson();
        // Gson reads the payload into a generic map; with Object as the value type JSON numbers
        // become Double, so a field sent as 1 is re-sent as 1.0.
        HashMap<String,Object> actionData = gson.fromJson(jsonObject.toString(), new TypeToken<HashMap<String, Object>>() {}.getType());
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("delivery_comments", cache.getString("ORDER_DELIVERY_COMMENTS"));
        params.put("order_no", cache.getString("ORDER_ORDER_ID"));
        String adyenAPIVersion = cache.getStringApplication("adyenAPIVersion");
        if(adyenAPIVersion != null && !adyenAPIVersion.isEmpty()){
            params.put("adyen_api_version",adyenAPIVersion);
        } else {
            params.put("adyen_api_version",67);
        }
        params.put("action_data",actionData);
        // The SMS block is added only when the opt-in flag is set; here both country codes come
        // from application-level cache values.
        if(cache.getBooleanApplication("SMS_MARKETING")){
            HashMap<String, Object> sms_marketing = new HashMap<>();
            sms_marketing.put("sms_marketing", true);
            sms_marketing.put("phone_country_code", cache.getStringApplication("PHONE_CC"));
            sms_marketing.put("country_code", cache.getStringApplication("SMS_CC"));
            params.put("yotpo_sms",sms_marketing);
        }

        // Attribution and UTM tracking data
        HashMap<String, String> utmData = new HashMap<>();
        // Each attribution value falls back to an empty string, so utm_data always carries all
        // nine keys even when no value was recorded.
        if(cache.getStringApplication("sessionReferrer") != null && !cache.getStringApplication("sessionReferrer").isEmpty()){
            utmData.put("utm_referrer",cache.getStringApplication("sessionReferrer"));
        } else {
            utmData.put("utm_referrer","");
        }
        if(cache.getStringApplication("RanLandingTime") != null && !cache.getStringApplication("RanLandingTime").isEmpty()){
            utmData.put("landTime",cache.getStringApplication("RanLandingTime"));
        } else {
            utmData.put("landTime","");
        }
        if(cache.getStringApplication("RanSiteID") != null && !cache.getStringApplication("RanSiteID").isEmpty()){
            utmData.put("siteID",cache.getStringApplication("RanSiteID"));
        } else {
            utmData.put("siteID","");
        }
        if(cache.getStringApplication("RanMerchantID") != null && !cache.getStringApplication("RanMerchantID").isEmpty()){
            utmData.put("merchantID",cache.getStringApplication("RanMerchantID"));
        } else {
            utmData.put("merchantID","");
        }
        if(cache.getStringApplication("sessionSource") != null && !cache.getStringApplication("sessionSource").isEmpty()){
            utmData.put("utm_source",cache.getStringApplication("sessionSource"));
        } else {
            utmData.put("utm_source","");
        }
        if(cache.getStringApplication("sessionMedium") != null && !cache.getStringApplication("sessionMedium").isEmpty()){
            utmData.put("utm_medium",cache.getStringApplication("sessionMedium"));
        } else {
            utmData.put("utm_medium","");
        }
        if(cache.getStringApplication("sessionCampaign") != null && !cache.getStringApplication("sessionCampaign").isEmpty()){
            utmData.put("utm_campaign",cache.getStringApplication("sessionCampaign"));
        } else {
            utmData.put("utm_campaign","");
        }
        if(cache.getStringApplication("sessionTerm") != null && !cache.getStringApplication("sessionTerm").isEmpty()){
            utmData.put("utm_term",cache.getStringApplication("sessionTerm"));
        } else {
            utmData.put("utm_term","");
        }
        if(cache.getStringApplication("sessionContent") != null && !cache.getStringApplication("sessionContent").isEmpty()){
            utmData.put("utm_content",cache.getStringApplication("sessionContent"));
        } else {
            utmData.put("utm_content","");
        }
        params.put("utm_data",utmData);

        Call<GeneralResponse> call = ApiClient.getClient(this, "").create(ProductsApi.class).postAction(params);
        try {
            // Runs on the calling thread; a null body makes the status read below throw, which the
            // catch turns into a default error.
            Response<GeneralResponse> response = call.execute();
            if(response.body().getStatus().equalsIgnoreCase("success")){
                // The data object is re-serialised and parsed with org.json so its keys can be
                // tested with has and read with getString.
                JSONObject response_object = new JSONObject(new Gson().toJson(response.body().getData()));
                if(response_object.has("order_no")){
                    // Saved before the action check so that, if this attempt does not finish, the
                    // next payment cancels this order first.
                    cache.save("ORDER_ORDER_ID",response_object.getString("order_no"));
                }
                if(response_object.has("action")){
                    return new DropInServiceResult.Action(response_object.getString("action"));
                } else if(response_object.has("order")){
                    // An order key marks a completed order; the cached number is cleared so the
                    // next payment does not cancel it, and Drop-in receives the whole data object
                    // as JSON.
                    cache.save("ORDER_ORDER_ID","");
                    return new DropInServiceResult.Finished(new Gson().toJson(response.body().getData()));
                }
                // A success status with neither action nor order still counts as a failure, using
                // the backend message for both fields.
                return new DropInServiceResult.Error(response.body().getMessage(),response.body().getMessage(),false);
            } else {
                return new DropInServiceResult.Error(null,"REFUSED",false);
            }
        } catch (Exception e) {
            // Network errors, a null body and JSON parsing errors all end here as a default error.
            return  new DropInServiceResult.Error();
        }
    }

    /**
     * Builds the finalise request from the Drop-in payment payload, the cart and order fields in
     * the cache, the shipping, parcel and billing addresses, SMS opt-in and attribution data, then
     * maps the reply to Action, Finished or Error.
     */
    private DropInServiceResult callFinalizeOrder(JSONObject jsonObject) {
        HashMap<String, Object> params = new HashMap<>();

        HashMap<String, Object> payment = new HashMap<>();
        Gson gson = new Gson();
        HashMap<String,Object> paymentObjects = gson.fromJson(jsonObject.toString(), new TypeToken<HashMap<String, Object>>() {}.getType());
        HashMap<String, String> adyen_payment_data = new HashMap<>();
        // The nested paymentMethod object is copied into its own map so the top-level
        // storePaymentMethod flag can be added to it; for example paymentMethod {type: scheme}
        // with storePaymentMethod true is sent as adyen_payment_data {type: scheme,
        // storePaymentMethod: true}.
        if(paymentObjects.get("paymentMethod") != null){

            String jsonPayments = new Gson().toJson(paymentObjects.get("paymentMethod"));
            HashMap<String, Object> paymentMethodParams = gson.fromJson(jsonPayments, new TypeToken<HashMap<String, Object>>() {}.getType());
            // Add the StoreMethod if applicable
            paymentMethodParams.put("storePaymentMethod",paymentObjects.get("storePaymentMethod"));
            payment.put("adyen_payment_data",paymentMethodParams);
        } else {
            // Without a paymentMethod this stores null under adyen_payment_data.
            payment.put("adyen_payment_data", paymentObjects.get("paymentMethod"));
        }


        params.put("payment", payment);
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("cart_entity_id", cache.getString("ORDER_CART_ENTITY_ID"));
        params.put("delivery_comments", cache.getString("ORDER_DELIVERY_COMMENTS"));

        params.put("customer_ip", ShowpoApplication.getInstance().getIPAddress(true));

        String adyenAPIVersion = cache.getStringApplication("adyenAPIVersion");
        if(adyenAPIVersion != null && !adyenAPIVersion.isEmpty()){
            params.put("adyen_api_version",adyenAPIVersion);
        } else {
            params.put("adyen_api_version",67);
        }
        // The return URL Adyen's redirect component supplies for this app, sent so redirect-based
        // payments can come back to it.
        params.put("return_url",RedirectComponent.getReturnUrl(this));
        // Get Shipping Address
        String customer_address_json = cache.getString("ORDER_CART_SHIPPING_ADDRESS");
        String parcel_address_json = cache.getString("ORDER_PARCEL_ADDRESS");
        // Get Billing Address
        String billing_address_json = cache.getString(("ORDER_BILLING_ADDRESS"));
        // A saved shipping address takes priority; the parcel point address is used only when the
        // shipping address is null or empty.
        if(customer_address_json != null && !customer_address_json.isEmpty()){
            CustomerAddressData customerAddress = new Gson().fromJson(customer_address_json, new TypeToken<CustomerAddressData>() {}.getType());
            // Replace the region name with its region code
            if(cache.getStringApplication(customerAddress.getCountryId()) != null){
                HashMap<String, RegionData> region_array = gson.fromJson(cache.getStringApplication(customerAddress.getCountryId()), new TypeToken<HashMap<String, RegionData>>() {}.getType());
                HashMap<String, String> regions = new HashMap<>();
                if(region_array != null) {
                    for (RegionData regionData : region_array.values()) {
                        regions.put(regionData.getName(), regionData.getCode());
                    }
                }
                // A region name that is not in the list becomes null, because the map lookup finds
                // no entry.
                customerAddress.setRegion(regions.get(customerAddress.getRegion()));
            }
            FinalizeAddressData shipping_address = new FinalizeAddressData();
            shipping_address.convertAddressData(customerAddress);
            params.put("shipping_address", shipping_address);
        } else if(parcel_address_json != null && !parcel_address_json.isEmpty()){
            // If there is no valid shipping address, check if parcel location exists
            HashMap<String,Object> parcel_address = new HashMap<>();
            ParcelPointAddress parcelPointAddress = new Gson().fromJson(parcel_address_json, new TypeToken<ParcelPointAddress>() {}.getType());
            String parcelPointAddressCountry =  parcelPointAddress.getCountry();
            // A parcel point with no country is sent with Australia as its country.
            if(parcelPointAddressCountry == null || parcelPointAddressCountry.isEmpty()){
                parcelPointAddress.setCountry("Australia");
            }
            parcel_address.put("parcelpoint",parcelPointAddress);
            params.put("shipping_address",parcel_address);
            if(cache.getBooleanApplication("SMS_MARKETING")){
                HashMap<String, Object> sms_marketing = new HashMap<>();
                sms_marketing.put("sms_marketing", true);
                sms_marketing.put("phone_country_code", cache.getStringApplication("PHONE_CC"));
                sms_marketing.put("country_code", "AU");
                params.put("yotpo_sms",sms_marketing);
            }
        }
        // The billing address gets the same region-code conversion independently of the shipping
        // address and is omitted when nothing is cached.
        if(billing_address_json != null && !billing_address_json.isEmpty()){
            CustomerAddressData customerAddress = new Gson().fromJson(billing_address_json, new TypeToken<CustomerAddressData>() {}.getType());
            if(cache.getStringApplication(customerAddress.getCountryId()) != null){
                HashMap<String, RegionData> region_array = gson.fromJson(cache.getStringApplication(customerAddress.getCountryId()), new TypeToken<HashMap<String, RegionData>>() {}.getType());

                HashMap<String, String> regions = new HashMap<>();
                if(region_array != null) {
                    for (RegionData regionData : region_array.values()) {
                        regions.put(regionData.getName(), regionData.getCode());
                    }
                }
                customerAddress.setRegion(regions.get(customerAddress.getRegion()));
            }
            FinalizeAddressData billing_address = new FinalizeAddressData();
            billing_address.convertAddressData(customerAddress);
            params.put("billing_address", billing_address);
        }

        // This block reads the phone and SMS country codes with getString, whereas callActionData
        // reads them at application level.
        if(cache.getBooleanApplication("SMS_MARKETING")){
            HashMap<String, Object> sms_marketing = new HashMap<>();
            sms_marketing.put("sms_marketing", true);
            sms_marketing.put("phone_country_code", cache.getString("PHONE_CC"));
            sms_marketing.put("country_code", cache.getString("SMS_CC"));
            params.put("yotpo_sms",sms_marketing);
        }

        // Attribution and UTM tracking data
        HashMap<String, String> utmData = new HashMap<>();
        if(cache.getStringApplication("sessionReferrer") != null && !cache.getStringApplication("sessionReferrer").isEmpty()){
            utmData.put("utm_referrer",cache.getStringApplication("sessionReferrer"));
        } else {
            utmData.put("utm_referrer","");
        }
        if(cache.getStringApplication("RanLandingTime") != null && !cache.getStringApplication("RanLandingTime").isEmpty()){
            utmData.put("landTime",cache.getStringApplication("RanLandingTime"));
        } else {
            utmData.put("landTime","");
        }
        if(cache.getStringApplication("RanSiteID") != null && !cache.getStringApplication("RanSiteID").isEmpty()){
            utmData.put("siteID",cache.getStringApplication("RanSiteID"));
        } else {
            utmData.put("siteID","");
        }
        if(cache.getStringApplication("RanMerchantID") != null && !cache.getStringApplication("RanMerchantID").isEmpty()){
            utmData.put("merchantID",cache.getStringApplication("RanMerchantID"));
        } else {
            utmData.put("merchantID","");
        }
        if(cache.getStringApplication("sessionSource") != null && !cache.getStringApplication("sessionSource").isEmpty()){
            utmData.put("utm_source",cache.getStringApplication("sessionSource"));
        } else {
            utmData.put("utm_source","");
        }
        if(cache.getStringApplication("sessionMedium") != null && !cache.getStringApplication("sessionMedium").isEmpty()){
            utmData.put("utm_medium",cache.getStringApplication("sessionMedium"));
        } else {
            utmData.put("utm_medium","");
        }
        if(cache.getStringApplication("sessionCampaign") != null && !cache.getStringApplication("sessionCampaign").isEmpty()){
            utmData.put("utm_campaign",cache.getStringApplication("sessionCampaign"));
        } else {
            utmData.put("utm_campaign","");
        }
        if(cache.getStringApplication("sessionTerm") != null && !cache.getStringApplication("sessionTerm").isEmpty()){
            utmData.put("utm_term",cache.getStringApplication("sessionTerm"));
        } else {
            utmData.put("utm_term","");
        }
        if(cache.getStringApplication("sessionContent") != null && !cache.getStringApplication("sessionContent").isEmpty()){
            utmData.put("utm_content",cache.getStringApplication("sessionContent"));
        } else {
            utmData.put("utm_content","");
        }
        params.put("utm_data",utmData);

        Call<FinaliseResponse> call = ApiClient.getClient(this, "").create(ProductsApi.class).finaliseOrder(params);
        try {
            Response<FinaliseResponse> response = call.execute();
            // Ensure the order was finalised successfully
            if(response.body().getStatus().equalsIgnoreCase("success")){
                // Parsed with org.json, as in callActionData, so the reply keys can be checked one
                // by one.
                JSONObject response_object = new JSONObject(new Gson().toJson(response.body().getData()));

                if(response_object.has("order_no")){
                    // Saved so that a payment that stops at an action and is retried later cancels
                    // this order before finalising again.
                    cache.save("ORDER_ORDER_ID",response_object.getString("order_no"));
                }
                if(response_object.has("action")){
                    return new DropInServiceResult.Action(response_object.getString("action"));
                } else if(response_object.has("order")){
                    // Cleared on completion so the next checkout goes straight to finalising
                    // without a cancel.
                    cache.save("ORDER_ORDER_ID","");
                    return new DropInServiceResult.Finished(new Gson().toJson(response.body().getData()));
                }
                // A success status that has neither action nor order is returned as an error
                // carrying the backend message.
                return new DropInServiceResult.Error(response.body().getMessage(),"",false);
            } else if(response.body().getStatus().equalsIgnoreCase("error")){
                return new DropInServiceResult.Error(response.body().getMessage(),"",false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new DropInServiceResult.Error("","REFUSED",false);
    }

    /**
     * Cancels the pending order, then on success finalises again with the same payment payload; an
     * error status returns the backend message as the error reason.
     */
    private DropInServiceResult callCancelOrder(String order_no, JSONObject jsonObject){
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("order_no", order_no);
        Call<GeneralResponse> call = ApiClient.getClient(this, "").create(ProductsApi.class).postCancelOrder(params);
        try {
            Response<GeneralResponse> response = call.execute();
            // Cleared as soon as the request returns, before the status is read, so even an error
            // reply leaves no order number to cancel on the next attempt.
            cache.save("ORDER_ORDER_ID","");
            if(response.body().getStatus().equalsIgnoreCase("error")){
                return new DropInServiceResult.Error("",response.body().getMessage(),false);
            } else if(response.body().getStatus().equalsIgnoreCase("success")){
                // callFinalizeOrder never calls back into the cancel path, so a payment causes at
                // most one cancel.
                return callFinalizeOrder(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on exceptions and on status values other than error and success.
        return new DropInServiceResult.Error(null,"REFUSED",false);
    }

}
