/*
 * Shows the delivery options for a postcode and country and returns the chosen one to the caller
 * as JSON. onCreate reads any previous choice and the address codes from the intent extras, then
 * getDeliveryMethod fetches the options asynchronously and inflates one row per allowed option,
 * sorted by code. A row tap, or a row whose code matches the previous choice, stores that option's
 * JSON in result and moves the check mark, using selectedIcon to clear the old one. Save returns
 * result with RESULT_OK; Cancel finishes without setting a result.
 */
package com.elvetia.showpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.DeliveryMethod;
import com.elvetia.showpo.model.DeliveryMethodData;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryMethodActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout mDeliveryLayout;
    private View mSave, mCancel;
    /**
     * result starts as the caller's JSON and is replaced whenever a row is chosen, so Save hands
     * back the caller's original value if no row matched and nothing was tapped.
     */
    private String result,countryCode,postalCode;
    private ProgressDialogUtils pDialog;
    private Cache cache;
    /**
     * Check icon of the row currently marked as chosen, kept so the next choice can reset it to
     * the outline drawable; null until a row is chosen.
     */
    private View selectedIcon;

    @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pDialog = new ProgressDialogUtils(this);
        setContentView(R.layout.activity_delivery_method);
        cache = Cache.getInstance(this);
        // The launching intent must carry extras; a missing or empty deliveryMethodJson means
        // there is no previous choice to preselect.
        result = getIntent().getExtras().getString("deliveryMethodJson");
        countryCode = getIntent().getExtras().getString("countryCode");
        postalCode = getIntent().getExtras().getString("postalCode");
        mDeliveryLayout = findViewById(R.id.delivery_layout);
        mSave =  findViewById(R.id.save);
        mCancel =  findViewById(R.id.cancel);

        mSave.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        getDeliveryMethod();
    }
    private void getDeliveryMethod(){
        HashMap<String, String> query = new HashMap<>();
        // Token and store id come from the shared cache, so both must have been saved before this
        // screen opens.
        query.put("token", cache.getString("API_TOKEN"));
        query.put("store_id", cache.getString("WEBSITE_ID"));
        query.put("delivery_postcode", postalCode);
        query.put("delivery_country_code", countryCode);
        pDialog.showpoDialog();
        ProductsApi api  = ApiClient.getClient(this,"").create(ProductsApi.class);
        Call<DeliveryMethod> call = api.getDeliveryMethod(query);
        call.enqueue(new Callback<DeliveryMethod>() {
            @Override
            public void onResponse(Call<DeliveryMethod> call, Response<DeliveryMethod> response) {
                try {
                    Log.d("TAG", "GET DELIVERY METHOD >> BODY "+ new Gson().toJson(response.body()));
                    Log.d("TAG", "GET DELIVERY METHOD >> DATA "+ new Gson().toJson(response.body().getData()));
                    Log.d("TAG", "GET DELIVERY METHOD >> MESSAGE "+ new Gson().toJson(response.body().getMessages()));
                    // trim() runs first, then Gson turns the string into a quoted JSON string and
                    // the regex strips the outer quotes, so " success " becomes "\"success\"" and
                    // then "success".
                    String status =new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                    ArrayList<DeliveryMethodData> listData = response.body().getData();
                    DeliveryMethodData currentData = null;
                    // The previous choice is parsed only when the caller supplied one; otherwise
                    // no row is preselected.
                    if(result != null && !result.isEmpty()){
                        currentData = new Gson().fromJson(result, DeliveryMethodData.class);
                    }
                    DeliveryMethodData finalCurrentData = currentData;

                    // Sorts the response list in place, ascending by code and ignoring case; a
                    // null list or null code throws, and the catch block below reports it.
                    Collections.sort(listData, new Comparator<DeliveryMethodData>() {
                        @Override
                        public int compare(DeliveryMethodData model1, DeliveryMethodData model2) {
                            //using compareToIgnoreCase to compare names and this will sort in ascending order
                            return model1.getCode().compareToIgnoreCase(model2.getCode());
                        }
                    });

                    for(DeliveryMethodData data : listData){
                        // Options that are not allowed get no row, so a previous choice that is no
                        // longer allowed leaves result at the caller's value.
                        if(data.isAllowed()){
                            View view = getLayoutInflater().inflate(R.layout.delivery_method_item, null);
                            final ImageView icon = view.findViewById(R.id.selected_check);
                            final TextView priceText = view.findViewById(R.id.price);
                            final TextView title = view.findViewById(R.id.title);
                            final TextView description =  view.findViewById(R.id.description);
                            final TextView subDescription =  view.findViewById(R.id.sub_description);
                            // The price string is parsed as a number; zero or less shows FREE,
                            // while "9.5" shows the store currency prefix followed by "9.50". Text
                            // that is not a number throws and falls to the catch block.
                            Double price= Double.valueOf(data.getPrice());
                            String value = "FREE";
                            if(price>0){
                               value = StringHelper.getCurrency(cache.getString("WEBSITE_ID"))+String.format("%.2f", price);
                            }
                            priceText.setText(value);
                            title.setText(data.getTitle());
                            description.setText(data.getDescription());
                            if(data.getSubDescription() != null && !data.getSubDescription().isEmpty()){
                                subDescription.setText(data.getSubDescription());
                                subDescription.setVisibility(View.VISIBLE);
                            }else{
                                subDescription.setVisibility(View.GONE);
                            }
                            // Captures this row's option, so a tap serializes exactly that option
                            // into result before the check mark moves here.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    result = new Gson().toJson(data);
                                    if(selectedIcon != null){
                                        selectedIcon.setBackground(getResources().getDrawable(R.drawable.round_outline));
                                    }
                                    icon.setBackground(getResources().getDrawable(R.drawable.rounded_checkbox_checkout_selected));
                                    selectedIcon = icon;
                                }
                            });
                            // Preselects the row whose code equals the previous choice and
                            // re-serializes it from the fresh response, so the returned JSON
                            // carries the server's current fields rather than the caller's copy.
                            if(finalCurrentData != null && finalCurrentData.getCode().equals(data.getCode())){
                                icon.setBackground(getResources().getDrawable(R.drawable.rounded_checkbox_checkout_selected));
                                selectedIcon = icon;
                                result = new Gson().toJson(data);
                            }
                            mDeliveryLayout.addView(view);
                        }
                    }
                    // Status is checked only after the rows are built, so an error response still
                    // shows any options it contained, plus an alert. The title is read from the
                    // error map only when a message is present.
                    if(status.equals("error")){
                        String message ="", title ="";
                        if (response.body().getMessages() != null) {
                            message = response.body().getMessages();
                            if (response.body().getErrorMap() != null && response.body().getErrorMap().containsKey("title")) {
                                title = (String) response.body().getErrorMap().get("title");
                            }
                        }

                        ShowpoApplication.getInstance().createAlertDialog(title,  message, DeliveryMethodActivity.this);
                        Log.d("TAG", "GET DELIVERY METHOD |SUCCESS| >> ERROR ");
                    }else  if(status.equals("success")){
                        Log.d("TAG", "GET DELIVERY METHOD |SUCCESS| >> SUCCESS ");
                    }

                    pDialog.dismissShowpoDialogNew();
                } catch (Exception e) {
                    pDialog.dismissShowpoDialogNew();
                    Log.e("Exception  ** ", "GET DELIVERY METHOD " + e.toString());
                    ShowpoApplication.getInstance().createAlertDialog("", "Unable to load delivery methods. Please try again.", DeliveryMethodActivity.this);
                }
            }
            @Override
            public void onFailure(Call<DeliveryMethod> call, Throwable t) {
                // A transport failure only closes the progress dialog and logs; no alert is shown
                // and the list stays empty.
                ProgressDialogUtils.dismissShowpoDialog();
                Log.d("TAG", "onFailure");
                Log.d("TAG", "error get delivery method >> "+t);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                Intent returnIntent = new Intent();
                // result can still be null here when there was no previous choice and no row was
                // tapped.
                returnIntent.putExtra("result",result);
                setResult(android.app.Activity.RESULT_OK,returnIntent);
                finish();
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // Closes the progress dialog so it does not stay attached to this window if the activity
        // ends before the response arrives.
        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }
        super.onDestroy();
    }
}
