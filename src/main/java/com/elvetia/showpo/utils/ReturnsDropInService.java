/*
 * Handles the payment steps of the Adyen drop-in flow for a product return. Both entry points end
 * in a synchronous submit-returns call built from values the app saved earlier in Cache: items,
 * token, store id, shipping code, store credit, refund amount, billing address and return id. The
 * drop-in data is nested under payment.adyen. The server's returnId is written back to Cache so
 * later calls in the same flow send it again. Each response becomes an Action for drop-in to carry
 * out, a Finished result holding the response data, or an Error.
 */
package com.elvetia.showpo.utils;

import com.adyen.checkout.dropin.service.DropInService;
import com.adyen.checkout.dropin.service.DropInServiceResult;
import com.adyen.checkout.redirect.RedirectComponent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.data.remote.model.ReturnBillingAddress;
import com.elvetia.showpo.data.remote.model.SubmitReturnItem;
import com.elvetia.showpo.model.GeneralResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ReturnsDropInService extends DropInService {
    /**
     * Cache values are read fresh on every call rather than copied, so values saved mid-flow, such
     * as RETURN_ID, reach the next request.
     */
    Cache cache = Cache.getInstance(this);
    @Override
    public DropInServiceResult makeDetailsCall(JSONObject actionComponentData) {
        return this.callActionData(actionComponentData);
    }

    @Override
    public DropInServiceResult makePaymentsCall(JSONObject paymentComponentData) {
        if (paymentComponentData.has("action")) {
            try {
                return new DropInServiceResult.Action(paymentComponentData.get("action").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (paymentComponentData.has("paymentMethod")) {
            // Both branches send the same request, since callCancelOrder passes only the JSON on
            // to callFinalizeOrder.
            if (cache.getString("ORDER_ORDER_ID") != null && !cache.getString("ORDER_ORDER_ID").isEmpty()) {
                return callCancelOrder(cache.getString("ORDER_ORDER_ID"), paymentComponentData);
            } else
                return callFinalizeOrder(paymentComponentData);
        }
        // Invalid request
        return new DropInServiceResult.Error(null, "REFUSED", false);
    }

    /**
     * Builds the same request as callFinalizeOrder, except that it carries actionData instead of
     * paymentData and sends no customer_ip; a Finished result here needs only responseId.
     */
    private DropInServiceResult callActionData(JSONObject object) {
        HashMap<String, Object> reqMap = new HashMap<>();
        ArrayList<SubmitReturnItem> returnItems = new Gson().fromJson(cache.getString("RETURN_ITEMS"), new TypeToken<ArrayList<SubmitReturnItem>>() {
        }.getType());;
        reqMap.put("items", returnItems);
        reqMap.put("token", cache.getString("API_TOKEN"));
        reqMap.put("store_id", cache.getString("WEBSITE_ID"));
        reqMap.put("shipping_code", cache.getString("RETURN_SHIPPING_CODE"));
        HashMap<String, Object> paymentReq = new HashMap<>();
        // Store credit is sent only when the cached text passes isFloat and is above zero, so
        // "12.5" goes out as 12.5 while "0" is left out.
        if(cache.getString("SC_AMOUNT") != null && ResourceHelper.isFloat(cache.getString("SC_AMOUNT"))) {
            Double scAmount = Double.parseDouble(cache.getString("SC_AMOUNT"));
            if(scAmount > 0)
                paymentReq.put("storeCreditAmount", scAmount);
        }
        // Unlike store credit, the refund amount is sent even when it is zero.
        if(cache.getString("RETURN_AMOUNT") != null && ResourceHelper.isFloat(cache.getString("RETURN_AMOUNT")))
            paymentReq.put("amount", Double.parseDouble(cache.getString("RETURN_AMOUNT")));
        if(cache.getString("RETURN_BILLING_ADDRESS") != null && !cache.getString("RETURN_BILLING_ADDRESS").isEmpty()) {
            ReturnBillingAddress address = new Gson().fromJson(cache.getString("RETURN_BILLING_ADDRESS"), new TypeToken<ReturnBillingAddress>() {}.getType());;
            paymentReq.put("billingAddress", address);
        }
        HashMap<String, Object> adyenReq = new HashMap<>();
        // A cached version is sent as the string it was stored as; without one the integer 67 is
        // sent, so the JSON type of this field depends on the cache.
        String adyenAPIVersion = cache.getStringApplication("adyenAPIVersion");
        if (adyenAPIVersion != null && !adyenAPIVersion.isEmpty()) {
            adyenReq.put("adyen_api_version", adyenAPIVersion);
        } else {
            adyenReq.put("adyen_api_version", 67);
        }
        // Passes the redirect component's return URL so that redirect-based payment methods lead
        // back into the app.
        adyenReq.put("return_url", RedirectComponent.getReturnUrl(this));
        if(cache.getString("RETURN_ID") != null && !cache.getString("RETURN_ID").isEmpty()) {
            adyenReq.put("returnId", cache.getString("RETURN_ID"));
        }
        // The action data is converted to a plain map so that Gson writes it as a nested object
        // instead of the JSONObject's internal fields.
        HashMap<String, Object> actionData = new Gson().fromJson(object.toString(), new TypeToken<HashMap<String, Object>>() {
        }.getType());
        adyenReq.put("actionData", actionData);
        paymentReq.put("adyen", adyenReq);
        reqMap.put("payment", paymentReq);
        reqMap.put("include_details", true);
        ProductsApi dataProvider = ApiClient.getClient(this, "").create(ProductsApi.class);
        Call<GeneralResponse> submitReturnApi = dataProvider.postSubmitReturns(reqMap);
        try {
            // execute() waits for the HTTP response on the current thread.
            Response<GeneralResponse> submitReturnResponse = submitReturnApi.execute();
            // body() is null for a non-2xx response; the resulting NullPointerException lands in
            // the catch below as a generic error.
            if (submitReturnResponse.body().getStatus().equalsIgnoreCase("success")) {
                JSONObject submitResponseObj = new JSONObject(new Gson().toJson(submitReturnResponse.body().getData()));
                // The returnId is saved before the result is chosen, so a follow-up details call
                // sends the same id.
                if (submitResponseObj.has("returnId")) {
                    cache.save("RETURN_ID", submitResponseObj.getString("returnId"));
                }
                if (submitResponseObj.has("action")) {
                    return new DropInServiceResult.Action(submitResponseObj.getString("action"));
                } else if (submitResponseObj.has("responseId")) {
                    return new DropInServiceResult.Finished(new Gson().toJson(submitReturnResponse.body().getData()));
                } else {
                    // Invalid request
                    return new DropInServiceResult.Error(submitReturnResponse.body().getMessage(), submitReturnResponse.body().getMessage(), false);
                }
            } else {
                // Invalid request
                return new DropInServiceResult.Error(null, "REFUSED", false);
            }
        } catch (Exception e) {
            // Network failures, a missing body and JSON parse errors all end here.
            return new DropInServiceResult.Error();
        }
    }

    /**
     * Submits the shopper's chosen payment method for the return.
     */
    private DropInServiceResult callFinalizeOrder(JSONObject object) {
        HashMap<String, Object> reqMap = new HashMap<>();
        HashMap<String, Object> adyenReq = new HashMap<>();
        HashMap<String, Object> paymentReq = new HashMap<>();
        HashMap<String, Object> data = new Gson().fromJson(object.toString(), new TypeToken<HashMap<String, Object>>() {
        }.getType());
        ArrayList<SubmitReturnItem> returnItems = new Gson().fromJson(cache.getString("RETURN_ITEMS"), new TypeToken<ArrayList<SubmitReturnItem>>() {
        }.getType());;
        reqMap.put("items", returnItems);
        reqMap.put("token", cache.getString("API_TOKEN"));
        reqMap.put("store_id", cache.getString("WEBSITE_ID"));
        reqMap.put("shipping_code", cache.getString("RETURN_SHIPPING_CODE"));
        HashMap<String, Object> payment = new HashMap<>();

        // The paymentMethod object is copied into a new map through a Gson round trip so that
        // storePaymentMethod can sit beside its fields; when paymentMethod is absent, paymentData
        // is sent as null.
        if(data.get("paymentMethod") != null) {
            HashMap<String, Object> paymentDataReq = new HashMap<>();
            String json = new Gson().toJson(data.get("paymentMethod"));
            paymentDataReq = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            paymentDataReq.put("storePaymentMethod", data.get("storePaymentMethod"));
            adyenReq.put("paymentData", paymentDataReq);
        } else
            adyenReq.put("paymentData", data.get("paymentMethod"));

        String adyenAPIVersion = cache.getStringApplication("adyenAPIVersion");
        if (adyenAPIVersion != null && !adyenAPIVersion.isEmpty()) {
            adyenReq.put("adyen_api_version", adyenAPIVersion);
        } else {
            adyenReq.put("adyen_api_version", 67);
        }
        adyenReq.put("return_url", RedirectComponent.getReturnUrl(this));
        if(cache.getString("RETURN_ID") != null && !cache.getString("RETURN_ID").isEmpty()) {
            adyenReq.put("returnId", cache.getString("RETURN_ID"));
        }
        paymentReq.put("adyen", adyenReq);
        if(cache.getString("SC_AMOUNT") != null && ResourceHelper.isFloat(cache.getString("SC_AMOUNT"))) {
            Double scAmount = Double.parseDouble(cache.getString("SC_AMOUNT"));
            if(scAmount > 0)
                paymentReq.put("storeCreditAmount", scAmount);
        }
        if(cache.getString("RETURN_AMOUNT") != null && ResourceHelper.isFloat(cache.getString("RETURN_AMOUNT")))
            paymentReq.put("amount", Double.parseDouble(cache.getString("RETURN_AMOUNT")));
        if(cache.getString("RETURN_BILLING_ADDRESS") != null && !cache.getString("RETURN_BILLING_ADDRESS").isEmpty()) {
            ReturnBillingAddress address = new Gson().fromJson(cache.getString("RETURN_BILLING_ADDRESS"), new TypeToken<ReturnBillingAddress>() {}.getType());;
            paymentReq.put("billingAddress", address);
        }
        // Only this path sends the customer IP.
        reqMap.put("customer_ip", ShowpoApplication.getInstance().getIPAddress(true));
        reqMap.put("payment", paymentReq);
        reqMap.put("include_details", true);
        ProductsApi dataProvider = ApiClient.getClient(this, "").create(ProductsApi.class);
        Call<GeneralResponse> submitReturnApi = dataProvider.postSubmitReturns(reqMap);
        try {
            Response<GeneralResponse> submitReturnResponse = submitReturnApi.execute();
            if (submitReturnResponse.body().getStatus().equalsIgnoreCase("success")) {
                JSONObject submitResponseObj = new JSONObject(new Gson().toJson(submitReturnResponse.body().getData()));
                if (submitResponseObj.has("returnId")) {
                    cache.save("RETURN_ID", submitResponseObj.getString("returnId"));
                }
                if (submitResponseObj.has("action")) {
                    return new DropInServiceResult.Action(submitResponseObj.getString("action"));
                } else if (submitResponseObj.has("responseId") && submitResponseObj.has("requestId")) {
                    return new DropInServiceResult.Finished(new Gson().toJson(submitReturnResponse.body().getData()));
                } else {
                    return new DropInServiceResult.Error(submitReturnResponse.body().getMessage(), "", false);
                }
            } else if(submitReturnResponse.body().getStatus().equalsIgnoreCase("error"))
                return new DropInServiceResult.Error(submitReturnResponse.body().getMessage(), "", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the status is neither success nor error, or when the call throws; a network
        // failure, for example, prints its trace and returns this REFUSED error.
        return new DropInServiceResult.Error("", "REFUSED", false);
    }

    /**
     * orderNo is not used, so this call is identical to callFinalizeOrder(object).
     */
    private DropInServiceResult callCancelOrder(String orderNo, JSONObject object) {
        return callFinalizeOrder(object);
    }
}
