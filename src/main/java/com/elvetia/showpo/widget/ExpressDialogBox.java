/*
 * Runs an express checkout inside a full-screen dialog: it loads the customer's saved addresses,
 * picks the default shipping one, fetches delivery methods for it, auto-selects the cheapest, and
 * sends that choice to the server to get updated cart totals. Each step is a Retrofit callback
 * that starts the next one: getCustomerAddress leads to updateShippingAddress, then
 * getDeliveryMethod, then setDeliveryMethod, whose success binds the place-order button through
 * googlepayPlaceOrder. That button saves the address and method to the cache and passes a payment
 * request to the Google Pay PaymentsClient, whose result goes back to the owning activity. The
 * canPress flag, shared by the delivery cards and the button, blocks taps while a delivery-method
 * update is in flight.
 */
package com.elvetia.showpo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.CardRequirements;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.api.UserApi;
import com.elvetia.showpo.data.remote.model.LineItemObject;
import com.elvetia.showpo.model.CartListData;
import com.elvetia.showpo.model.CartProduct;
import com.elvetia.showpo.model.CustomerAddress;
import com.elvetia.showpo.model.CustomerAddressData;
import com.elvetia.showpo.model.DeliveryMethod;
import com.elvetia.showpo.model.DeliveryMethodData;
import com.elvetia.showpo.model.FinalizeAddressData;
import com.elvetia.showpo.model.GiftCard;
import com.elvetia.showpo.model.RegionData;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dialog that holds the whole express checkout state between callbacks; it must be shown before
 * any other method is used, because the views, the cache field and the layout references are only
 * set up in onCreate.
 */
public class ExpressDialogBox extends Dialog implements View.OnClickListener {
    public Dialog d;
    public TextView cancel;
    public TextView done;

    /**
     * Progress overlay created in the constructor, shown when the payment sheet is launched and
     * dismissed on several error paths or through dismissLoading.
     */
    private ProgressDialogUtils pDialog;

    /**
     * Assigned in onCreate, so setDeliveryMethod, createPaymentDataRequest and the place-order
     * click, which read this field rather than a parameter, depend on onCreate having run.
     */
    private Cache cache;

    public Activity mActivity;
    private MaterialCardView mHomeAddress;

    /**
     * The delivery card currently drawn as selected; a tap on the same card does nothing, and a
     * tap on another card resets this one's stroke and check first.
     */
    private MaterialCardView mSelectedIcon;
    private View selectedComment;
    /**
     * The address the checkout is built around; once set it is not replaced by a later
     * default-shipping address, only by an explicit tap in the address list.
     */
    private CustomerAddressData selectedAddress;

    private LinearLayout mAddressbookLayout;
    private LinearLayout mHomeAddressDetails;
    private LinearLayout mCommentLayout;
    /**
     * Written when a delivery card is tapped, before the server confirms it, again when
     * setDeliveryMethod succeeds, and cleared when no allowed method is found.
     */
    private DeliveryMethodData mDeliveryMethodSelected = null;
    private PaymentsClient mPaymentsClient;
    private String cartID = null, result;
    private ArrayList<String> selection;
    /**
     * False from the moment a delivery-method update is sent until its response or failure
     * arrives; while false, delivery card taps and the place-order tap are ignored.
     */
    private boolean canPress = true;

    /**
     * Only stores the activity and payments client and builds the progress dialog; views and the
     * cache are not touched here because the content view does not exist until onCreate runs on
     * the first show().
     */
    public ExpressDialogBox(Activity a, PaymentsClient paymentsClient) {
        super(a);
        this.mActivity = a;
        this.mPaymentsClient = paymentsClient;
        this.pDialog = new ProgressDialogUtils(a);
    }

    /**
     * Public so the owning activity can close the progress overlay that the place-order tap
     * opened, for example after the payment sheet returns.
     */
    public void dismissLoading() {
        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }
    }

    /**
     * Null until a setDeliveryMethod response succeeds; after that it holds the entity id of the
     * cart returned in that response.
     */
    public String returnCartID() {
        return cartID;
    }

    /**
     * Returns the text between the first "<i>" and the first "</i>", or "" when there is no "<i>".
     * For "Standard<br/><i>2-5 days</i>", "<i>" sits at index 13, so the substring starts at 16
     * and the result is "2-5 days".
     */
    private String getSubDescription(String description) {
        String s = "";
        if (description.contains("<i>")) {
            int openTagIndex = description.indexOf("<i>");
            int closeTagIndex = description.indexOf("</i>");
            // If "<i>" exists but "</i>" does not, indexOf gives -1 and substring throws; in
            // getDeliveryMethod that exception ends up in the outer catch of the response handler.
            s = description.substring(openTagIndex + 3, closeTagIndex);    //<i> = 3 letters
        }
        return s;
    }

    /**
     * Returns the part before "<i>", with "<br/>" removed when the remaining text ends in one. For
     * "Standard<br/><i>2-5 days</i>" the prefix is "Standard<br/>", which becomes "Standard".
     */
    private String getDescription(String description) {
        if (description.contains("<i>")) {
            description = description.substring(0, description.indexOf("<i>"));
            if (description.endsWith("<br/>")) {
                // replace removes every "<br/>" in the text, not only the trailing one, so
                // "A<br/>B<br/>" becomes "AB".
                description = description.replace("<br/>", "");
            }
        } else {
            if (description.endsWith("<br/>")) {
                description = description.replace("<br/>", "");
            }
        }

        return description;
    }

    /**
     * Asks the server for delivery methods for the given address, draws one card per allowed
     * method into parcel_1_methods and then confirms the cheapest through setDeliveryMethod. The
     * address card views are cleared and the loader shown before the request so stale methods from
     * a previous address never stay visible.
     */
    private void getDeliveryMethod(Cache cache, CustomerAddressData addressData) {
        HashMap<String, String> params = new HashMap<>();

        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("delivery_postcode", addressData.getPostcode());
        params.put("delivery_country_code", addressData.getCountryId());
        params.put("click_n_collect", String.valueOf(false));
        findViewById(R.id.loader_delivery).setVisibility(View.VISIBLE);
        LinearLayout parcel1 = findViewById(R.id.parcel_1_methods);
        parcel1.removeAllViews();

        // The region list for the address country is cached as JSON of RegionData values; it is
        // turned into a name-to-code map so the address region name can be sent as a state code.
        if (addressData != null && (cache.getStringApplication(addressData.getCountryId()) != null)) {
            HashMap<String, RegionData> regionDataMap = new Gson().fromJson(cache.getStringApplication(addressData.getCountryId()),
                    new TypeToken<HashMap<String, RegionData>>() {
                    }.getType());
            HashMap<String, String> temp = new HashMap<>();
            if (regionDataMap != null) {
                for (RegionData data : regionDataMap.values()) {
                    temp.put(data.getName(), data.getCode());
                }
            }

            // temp.get returns null when the region text is not one of the cached names, so the
            // state code is then sent as null.
            params.put("delivery_state_code", temp.get(addressData.getRegion()));
            params.put("street_address", TextUtils.join(" ", addressData.getStreet()));
        }

        // The request is asynchronous; every view change below happens later in onResponse or
        // onFailure on the main thread.
        ProductsApi service = ApiClient.getClient(mActivity, "").create(ProductsApi.class);

        service.getDeliveryMethod(params).enqueue(new Callback<DeliveryMethod>() {
            @Override
            public void onResponse(Call<DeliveryMethod> call, Response<DeliveryMethod> response) {
                try {
                    Log.d("TAG", "GET DELIVERY METHOD >> BODY " + new Gson().toJson(response.body()));
                    Log.d("TAG", "GET DELIVERY METHOD >> DATA " + new Gson().toJson(response.body().getData()));
                    Log.d("TAG", "GET DELIVERY METHOD >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                    // Gson wraps the trimmed status in quotes and the regex strips them, so a
                    // status of " success " becomes "success" for the equals checks further down.
                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                    ArrayList<DeliveryMethodData> deliveryMethodList = response.body().getData();
                    response.body().getDelayMessage();
                    LinearLayout parcel1Layout = findViewById(R.id.parcel_1_methods);
                    LinearLayout parcel2Layout = findViewById(R.id.parcel_1_methods);

                    if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                        parcel1Layout.removeAllViews();
                        parcel2Layout.removeAllViews();
                    } else {
                        parcel1Layout.removeAllViews();
                        parcel2Layout.removeAllViews();
                    }

                    findViewById(R.id.delivery_error_bg).setVisibility(View.GONE);
                    findViewById(R.id.delivery_error_bg2).setVisibility(View.GONE);

                    // Placeholder with price "9999" and no code; any allowed method priced lower
                    // replaces it, and if none does its empty code is what the check after the
                    // loop detects.
                    DeliveryMethodData cheapest = new DeliveryMethodData();
                    cheapest.setPrice("9999");
                    MaterialCardView pricestCard = null;
                    // An empty or missing list shows a tappable row that repeats this same request
                    // for the same address, hides the loader and shows an alert; no method is
                    // confirmed in this case.
                    if (deliveryMethodList == null || deliveryMethodList.isEmpty()) {
                        View item = getLayoutInflater().inflate(R.layout.item_comment, null);
                        TextView comment = item.findViewById(R.id.comment);
                        comment.setText("Please select a different delivery address.");
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDeliveryMethod(cache, addressData);
                            }
                        });
                        parcel1Layout.addView(item);

                        findViewById(R.id.loader_delivery).setVisibility(View.GONE);
                        ShowpoApplication.getInstance().createAlertDialog("Sorry!", "We currently have no delivery options available for your country.", mActivity);
                    } else {

                        for (final DeliveryMethodData dat : deliveryMethodList) {
                            final DeliveryMethodData deliveryMethodData = dat;

                            // Methods that are not allowed get no card and are never candidates
                            // for the automatic cheapest choice.
                            if (deliveryMethodData.isAllowed()) {
                                final View item = getLayoutInflater().inflate(R.layout.delivery_method_item_a6, null);

                                final MaterialCardView card_view_item = item.findViewById(R.id.card_view_item);
                                final TextView price = item.findViewById(R.id.price);
                                final TextView title = item.findViewById(R.id.title);
                                final TextView description = item.findViewById(R.id.description);
                                final TextView subDescription = item.findViewById(R.id.sub_description);

                                Double dPrice;
                                String dText;
                                // The price string is parsed as a number; a value above zero is
                                // shown with the store currency and two decimals, for example 7.5
                                // becomes the prefix plus "7.50", and zero or below is shown as
                                // "FREE".
                                dPrice = Double.valueOf(deliveryMethodData.getPrice());
                                if (dPrice > 0) {
                                    // String.format without a locale uses the device default, so
                                    // on a comma-decimal locale the displayed price reads "7,50".
                                    dText = StringHelper.getCurrency(cache.getString("WEBSITE_ID")) + String.format("%.2f", dPrice);
                                } else {
                                    dText = "FREE";
                                }
                                price.setText(dText);
                                title.setText(deliveryMethodData.getTitle());

                                String dDescription = getDescription(deliveryMethodData.getDescription());
                                // Both parts are cut from the same description field: the text
                                // before the italic part becomes the description and the italic
                                // text becomes the sub-description.
                                String dSubDescription = getSubDescription(deliveryMethodData.getDescription());

                                // A non-empty sub-description sent by the server replaces the one
                                // cut from the italic tags.
                                if (deliveryMethodData.getSubDescription() != null && !deliveryMethodData.getSubDescription().isEmpty()) {
                                    dSubDescription = deliveryMethodData.getSubDescription();
                                }

                                if (dDescription == null || dDescription.isEmpty()) {
                                    description.setVisibility(View.GONE);
                                } else {
                                    // Description text may carry HTML, so it is rendered through
                                    // Html.fromHtml instead of being set as plain text.
                                    Spanned fdSpannedToHtml = Html.fromHtml(dDescription.trim(), Html.FROM_HTML_MODE_LEGACY);
                                    description.setText(fdSpannedToHtml);
                                    description.setVisibility(View.VISIBLE);
                                }
                                if (dSubDescription == null || dSubDescription.trim().isEmpty()) {
                                    subDescription.setVisibility(View.GONE);
                                } else {
                                    Spanned fdSpannedToHtml = Html.fromHtml(dSubDescription.trim(), Html.FROM_HTML_MODE_LEGACY);
                                    subDescription.setText(fdSpannedToHtml);
                                    subDescription.setVisibility(View.VISIBLE);
                                }

                                // A method carrying a message is drawn with the message in place
                                // of the price; the price view is made INVISIBLE, not GONE, so the
                                // card keeps its layout.
                                if (deliveryMethodData.getMessage() != null && !deliveryMethodData.getMessage().isEmpty()) {
                                    item.setEnabled(false);
                                    TextView message = item.findViewById(R.id.message);
                                    message.setText(deliveryMethodData.getMessage());
                                    message.setVisibility(View.VISIBLE);
                                    price.setVisibility(View.INVISIBLE);

                                }

                                card_view_item.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Taps are ignored while an update is in flight, so two
                                        // different cards cannot send overlapping
                                        // setDeliveryMethod requests.
                                        if (canPress) {
                                            if (card_view_item != mSelectedIcon) {
                                                if (mSelectedIcon != null) {
                                                    mSelectedIcon.setStrokeColor(mActivity.getColor(R.color.cloudy));
                                                    mSelectedIcon.findViewById(R.id.selected_check).setBackground(mActivity.getDrawable(R.drawable.round_outline));
                                                }

                                                mDeliveryMethodSelected = deliveryMethodData;
                                                // Set before the request is sent so a second tap
                                                // during this same click cycle is also blocked;
                                                // setDeliveryMethod sets it again and the response
                                                // resets it.
                                                canPress = false;
                                                setDeliveryMethod(addressData, deliveryMethodData);

                                                card_view_item.setStrokeColor(mActivity.getColor(R.color.black));
                                                card_view_item.findViewById(R.id.selected_check).setBackground(mActivity.getDrawable(R.drawable.rounded_checkbox_active));
                                                mSelectedIcon = card_view_item;
                                            }


                                        }

                                    }
                                });

                                // Both branches add the card to the same layout.
                                if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                                    parcel1Layout.addView(item);
                                } else {
                                    parcel1Layout.addView(item);
                                }


                                // Remember the cheapest method so it can be selected automatically
                                if (Float.parseFloat(cheapest.getPrice()) > Float.parseFloat(deliveryMethodData.getPrice())) {
                                    // The comparison is strict, so on a tie the earlier method in
                                    // the server list wins: prices "10", "0", "0" pick the first
                                    // "0".
                                    cheapest = deliveryMethodData;
                                    pricestCard = card_view_item;
                                }
                            }

                        }

                        // Still the placeholder means no allowed method was cheaper than it, so
                        // nothing is confirmed and the progress overlay is closed.
                        if (cheapest.getCode() == null || cheapest.getCode().isEmpty()) {
                            mDeliveryMethodSelected = null;

                            ShowpoApplication.getInstance().createAlertDialog("Sorry!", "We currently have no delivery options available for that location.", mActivity);
                            pDialog.dismissShowpoDialogNew();

                        } else {
                            // Confirms the cheapest method on the server without a tap; canPress
                            // becomes false until that update answers.
                            setDeliveryMethod(addressData, cheapest);

                        }

                        // Highlights the auto-chosen card directly instead of through its click
                        // listener, which is why mDeliveryMethodSelected is set only later by the
                        // setDeliveryMethod response.
                        if (pricestCard != null) {

                            pricestCard.setStrokeColor(mActivity.getColor(R.color.black));
                            pricestCard.findViewById(R.id.selected_check).setBackground(mActivity.getResources().getDrawable(R.drawable.rounded_checkbox_active));
                            mSelectedIcon = pricestCard;

                        }

                    }


                    // An "error" status only closes the progress overlay here; cards already drawn
                    // from the data stay on screen.
                    if (status.equals("error")) {
                        pDialog.dismissShowpoDialogNew();
                    } else if (status.equals("success")) {
                        Log.d("TAG", "GET DELIVERY METHOD |SUCCESS| >> SUCCESS ");
                    }

                    // Runs for every parsed response, including the empty-list case: it hides the
                    // order summary and totals and shows the totals loader. Because Retrofit
                    // delivers callbacks on the main thread, the setDeliveryMethod response cannot
                    // arrive before this block, so it is that later response that reveals the
                    // totals again.
                    findViewById(R.id.loader_delivery).setVisibility(View.GONE);
                    findViewById(R.id.order_summary).setVisibility(View.GONE);
                    findViewById(R.id.total_price_layout).setVisibility(View.GONE);
                    findViewById(R.id.loader_total).setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    // Any exception while parsing or drawing, such as a null body or a price that
                    // is not a number, only hides the delivery loader and logs; cards already
                    // added stay.
                    findViewById(R.id.loader_delivery).setVisibility(View.GONE);
                    Log.e("Exception  ** ", "GET DELIVERY METHOD " + e.toString());
                }
                // Runs after both the normal path and the catch, so the delivery section is always
                // shown once a response arrives.
                findViewById(R.id.delivery_tab).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<DeliveryMethod> call, Throwable t) {
                // A network failure leaves no cards and no retry; the user can only trigger a new
                // request by choosing an address again.
                findViewById(R.id.loader_delivery).setVisibility(View.GONE);

                Log.d("TAG", "onFailure");
                Log.d("TAG", "error get delivery method >> " + t);
            }
        });
    }

    /**
     * Sends the chosen method code for the address, and the address itself when
     * isSwitchPage("all") is true, and redraws the whole price summary from the cart the server
     * returns. The value map is typed Object because shipping_address is a FinalizeAddressData
     * object rather than a string.
     */
    private void setDeliveryMethod(CustomerAddressData addressData, DeliveryMethodData deliveryMethodData) {
        canPress = false;
        HashMap<String, Object> params = new HashMap<>();

        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("delivery_postcode", addressData.getPostcode());
        params.put("delivery_country_code", addressData.getCountryId());
        params.put("shipping_method", deliveryMethodData.getCode());

        // Old totals are hidden while the request runs so the summary never shows prices from a
        // previous method.
        findViewById(R.id.order_summary).setVisibility(View.GONE);
        findViewById(R.id.total_price_layout).setVisibility(View.GONE);
        findViewById(R.id.loader_total).setVisibility(View.VISIBLE);

        if (ShowpoApplication.isSwitchPage("all")) {
            if (addressData != null) {
                if (cache.getStringApplication(addressData.getCountryId()) != null) {
                    HashMap<String, RegionData> regionDataMap = new Gson().fromJson(cache.getStringApplication(addressData.getCountryId()),
                            new TypeToken<HashMap<String, RegionData>>() {
                            }.getType());

                    HashMap<String, String> temp = new HashMap<>();
                    if (regionDataMap != null) {
                        for (RegionData data : regionDataMap.values()) {
                            if (data != null) {
                                temp.put(data.getName(), data.getCode());
                            }
                        }
                    }

                    // This overwrites the region on the caller's own address object with its code
                    // when its name is found.
                    // That same object is held as selectedAddress and is later saved as
                    // express_address, so both carry the code rather than the name, and later
                    // lookups by name on this object see the code.
                    if (temp.containsKey(addressData.getRegion())) {
                        addressData.setRegion(temp.get(addressData.getRegion()));
                    }
                }

                FinalizeAddressData finalizeAddressData = new FinalizeAddressData();
                finalizeAddressData.convertAddressData(addressData);
                // The address is only sent under the isSwitchPage("all") mode; otherwise the
                // server gets just postcode, country and method code.
                params.put("shipping_address", finalizeAddressData);
            }
        }

        ProductsApi service = ApiClient.getClient(mActivity, "").create(ProductsApi.class);
        service.updateDeliveryMethod(params).enqueue(new Callback<CartProduct>() {
            @Override
            public void onResponse(Call<CartProduct> call, Response<CartProduct> response) {
                // Re-enabled first so every response path, including the error alerts, lets the
                // user pick a method again.
                canPress = true;
                // A 502 or a missing body is handled before the body is read and shows a generic
                // alert.
                if (response.code() == 502 || response.body() == null) {
                    ShowpoApplication.getInstance().createAlertDialog("Sorry", "", mActivity);
                } else {
                    // Error responses are split three ways: the MissingShippingMethodIdException
                    // name shows the no-options alert and closes the progress overlay; any other
                    // error uses the error map title, or "" without one, with
                    // createAlertDialogFinish; no message at all uses createAlertDialogFinish with
                    // empty texts.
                    if (response.body().getStatus().equalsIgnoreCase("error")) {
                        if (response.body().getMessages() != null) {
                            String message = response.body().getMessages();
                            String title = "";

                            if (response.body().getError() != null) {
                                if (response.body().getError().containsKey("name")) {
                                    String name = (String) response.body().getError().get("name");
                                    if (name != null && name.equalsIgnoreCase("MissingShippingMethodIdException")) {
                                        ShowpoApplication.getInstance().createAlertDialog("Sorry!", "We currently have no delivery options available for your country.", mActivity);
                                        pDialog.dismissShowpoDialogNew();

                                    } else {
                                        if (response.body().getError().containsKey("title")) {
                                            title = (String) response.body().getError().get("title");
                                        }
                                        ShowpoApplication.getInstance().createAlertDialogFinish(title, message, mActivity);
                                    }

                                } else {
                                    if (response.body().getError().containsKey("title")) {
                                        title = (String) response.body().getError().get("title");
                                    }
                                    ShowpoApplication.getInstance().createAlertDialogFinish(title, message, mActivity);
                                }

                            } else {
                                ShowpoApplication.getInstance().createAlertDialogFinish("", message, mActivity);
                            }

                        } else {
                            ShowpoApplication.getInstance().createAlertDialogFinish("", "", mActivity);
                        }

                    } else if (response.body() != null) {
                        // Only a non-empty data list is treated as success; an empty one leaves
                        // the loaders visible and the summary hidden.
                        if (!response.body().getData().isEmpty()) {
                            findViewById(R.id.delivery_error).setVisibility(View.GONE);
                            mDeliveryMethodSelected = deliveryMethodData;

                            // Only the first element of the data list is used, as the cart for
                            // this checkout.
                            CartListData data = (CartListData) response.body().getData().get(0);
                            // The cart JSON is cached under the key that onCreate clears, so it
                            // always reflects the last method confirmed in this dialog.
                            cache.save("CART_DATA_STRING", new Gson().toJson(data));
                            cartID = data.getEntity_id();

                            Float subtotal = data.getSubtotal();
                            Float subtotal_incl_tax = data.getSubtotalIncludingTax();
                            Float adjusted_grand_total = data.getGrand_total();

                            Float grandTotal = adjusted_grand_total;
                            // Tax defaults to the difference between the two subtotals, for
                            // example 110.00 minus 100.00 gives 10.00; a non-empty total tax
                            // string from the server replaces that value.
                            Float tax_amount = subtotal_incl_tax - subtotal;

                            if (data.getTotaltax() != null && !data.getTotaltax().isEmpty()) {
                                tax_amount = Float.parseFloat(data.getTotaltax());
                            }
                            // Line items

                            ArrayList<LineItemObject> arrayLineItems = data.getLineItems();

                            if (arrayLineItems != null) {
                                LinearLayout parent = findViewById(R.id.line_item_layout);
                                // Rows from a previous method are cleared before the new line
                                // items are added, so they do not pile up.
                                parent.removeAllViews();

                                for (LineItemObject obj : arrayLineItems) {
                                    View v = getLayoutInflater().inflate(R.layout.item_order_summary, null);
                                    TextView _label = v.findViewById(R.id.order_tab_subtotal_label);
                                    TextView _price = v.findViewById(R.id.order_tab_subtotal);
                                    _label.setText(obj.getLabel());
                                    _price.setText(obj.getValue());

                                    parent.addView(v);
                                }

                                parent.setVisibility(View.VISIBLE);
                            } else {
                                LinearLayout parent = findViewById(R.id.line_item_layout);
                                parent.setVisibility(View.GONE);
                            }



                            TextView subtotal_label = findViewById(R.id.subtotal_label);
                            TextView subtotal_price = findViewById(R.id.subtotal_price);

                            // The remote config flag pdpShowTax decides the label and the amount:
                            // with the flag on and a cart that excludes tax, the label reads
                            // "SUBTOTAL (EXCL. TAX)" and the amount is the subtotal, for example
                            // 100.00; in every other case the label is "SUBTOTAL" and the amount
                            // is the tax-inclusive one, for example 110.00.
                            if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("pdpShowTax")) {
                                if (data.getIncludeTax()) {
                                    subtotal_label.setText("SUBTOTAL");
                                } else {
                                    subtotal_label.setText("SUBTOTAL (EXCL. TAX)");
                                }
                            } else {
                                subtotal_label.setText("SUBTOTAL");
                            }

                            subtotal_price.setText(cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("pdpShowTax") && !data.getIncludeTax()) ? subtotal : subtotal_incl_tax));

                            TextView select_shipping = findViewById(R.id.select_shipping);
                            TextView shipping_price = findViewById(R.id.shipping_price);
                            // Outside the "all" mode the shipping label is the method title, for
                            // example "Express :"; inside it the label follows the same tax flag
                            // as the subtotal.
                            if (!ShowpoApplication.isSwitchPage("all")) {
                                select_shipping.setText(deliveryMethodData.getTitle() + " :");
                            } else {
                                if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("pdpShowTax")) {

                                    if (data.getIncludeTax()) {
                                        select_shipping.setText("Shipping");
                                    } else {
                                        select_shipping.setText("Shipping (EXCL. TAX)");
                                    }
                                } else {
                                    select_shipping.setText("Shipping");
                                }

                            }
                            // The shipping amount comes from the chosen method, not from the
                            // returned cart; zero or below overrides the label just set with
                            // "Shipping" and shows "FREE".
                            Float shipping = Float.valueOf(deliveryMethodData.getPrice());
                            if (shipping > 0) {
                                shipping_price.setText(cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", shipping));
                            } else {
                                select_shipping.setText("Shipping");
                                shipping_price.setText("FREE");
                            }

                            TextView tax_price = findViewById(R.id.tax_price);
                            // The tax row's parent is hidden, so its label disappears with it, for
                            // virtual carts or when the tax is zero or negative.
                            if (data.isVirtual() || tax_amount <= 0) {
                                ((View) tax_price.getParent()).setVisibility(View.GONE);
                            } else {
                                ((View) tax_price.getParent()).setVisibility(View.VISIBLE);
                                tax_price.setText(cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", tax_amount));
                            }

                            TextView grand_total_text = findViewById(R.id.grand_total_text);
                            findViewById(R.id.total_price_layout).setVisibility(View.VISIBLE);
                            // In "all" mode a GST above zero is added in small text as it came
                            // from the server, unformatted, for example "Total (incl. " + code +
                            // "9.09 TAX)"; outside that mode the layout's own text is left as it
                            // was.
                            if (ShowpoApplication.isSwitchPage("all")) {
                                if (data.getGst() != null && Float.parseFloat(data.getGst()) > 0) {
                                    grand_total_text.setText(Html.fromHtml("Total <small><small>(incl. " + cache.getString("CART_QUOTE_CURRENCY_CODE") + data.getGst() + " TAX) </small></small>", Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    grand_total_text.setText("Total ");
                                }
                            }
                            TextView gt = findViewById(R.id.total_price);
                            // Shows the server's grand total, not a sum of the rows above.
                            gt.setText(cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", grandTotal));

                            View gift_card_price_layout = findViewById(R.id.gift_card_price_layout);
                            TextView gift_card_price = findViewById(R.id.gift_card_price);

                            View loyalty_price_layout = findViewById(R.id.loyalty_price_layout);
                            TextView loyalty_price = findViewById(R.id.loyalty_price);

                            // Gift cards are split by their loyalty flag into two totals, for
                            // example a 20 loyalty card and a 15 gift card give a loyalty row of
                            // minus 20.00 and a gift card row of minus 15.00; each row is hidden
                            // when its total is zero or below.
                            if (data.getGiftCards() != null) {
                                Float card = 0.0f, loyalty = 0.0f;
                                for (GiftCard c : data.getGiftCards()) {
                                    if (c.getFromLoyalty()) {
                                        loyalty += c.getValue();
                                    } else {
                                        card += c.getValue();
                                    }
                                }

                                if (card > 0) {
                                    gift_card_price.setText("-" + cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", card));
                                    gift_card_price_layout.setVisibility(View.VISIBLE);
                                } else {
                                    gift_card_price_layout.setVisibility(View.GONE);
                                }

                                if (loyalty > 0) {
                                    loyalty_price.setText("-" + cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", loyalty));
                                    loyalty_price_layout.setVisibility(View.VISIBLE);
                                } else {
                                    loyalty_price_layout.setVisibility(View.GONE);
                                }

                            } else {
                                gift_card_price.setText("");
                                gift_card_price_layout.setVisibility(View.GONE);

                                loyalty_price.setText("");
                                loyalty_price_layout.setVisibility(View.GONE);
                            }

                            String net_duties = data.getNetDuties();

                            // Duties are shown only when the string parses to more than zero;
                            // null, empty or "0" hide the row, and "3.5" is shown as the currency
                            // code plus "3.50".
                            if (net_duties == null || net_duties.isEmpty() || !(Float.parseFloat(net_duties) > 0)) {
                                findViewById(R.id.duties_layout).setVisibility(View.GONE);
                            } else {
                                TextView txt = (findViewById(R.id.duties_layout)).findViewById(R.id.duties_price);
                                txt.setText(cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", Float.parseFloat(net_duties)));
                                findViewById(R.id.duties_layout).setVisibility(View.VISIBLE);
                            }

                            View discount_layout = findViewById(R.id.discount_layout);
                            TextView discount_price = findViewById(R.id.discount_price);
                            if (data.getPromo() != null) {
                                GiftCard promo = data.getPromo();

                                // The promo value is shown as a discount using its absolute value,
                                // so either -5 or 5 prints as minus 5.00; exactly 0 hides the row.
                                if (promo.getValue() != 0) {
                                    discount_layout.setVisibility(View.VISIBLE);
                                    discount_price.setText("-" + cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", Math.abs(promo.getValue())));
                                } else {
                                    discount_layout.setVisibility(View.GONE);
                                }

                            } else {
                                discount_layout.setVisibility(View.GONE);
                            }
                            //STORE CREDITS
                            View store_credit_price_layout = findViewById(R.id.store_credit_price_layout);
                            TextView store_credit_price = findViewById(R.id.store_credit_price);
                            // Store credit is shown only when a positive amount was used, with a
                            // space after the minus sign, unlike the other deduction rows.
                            if (data.getCustomerBalanceAmountUsed() > 0) {
                                store_credit_price_layout.setVisibility(View.VISIBLE);
                                store_credit_price.setText("- " + cache.getString("CART_QUOTE_CURRENCY_CODE") + String.format("%.2f", data.getCustomerBalanceAmountUsed()));
                            } else {
                                store_credit_price_layout.setVisibility(View.GONE);
                            }

                            // Locale.US forces a dot decimal in the amount handed to the payment
                            // request whatever the device locale, so 123.456 becomes "123.46".
                            final String total = String.format(Locale.US, "%.2f", data.getGrand_total());

                            // The place-order listener is replaced on every successful update, so
                            // the button always carries the total, currency, method and address of
                            // the latest confirmed method.
                            googlepayPlaceOrder(total, data.getQuote_currency_code(), deliveryMethodData, addressData);

                            findViewById(R.id.order_summary).setVisibility(View.VISIBLE);
                            findViewById(R.id.loader_delivery).setVisibility(View.GONE);
                            findViewById(R.id.loader_total).setVisibility(View.GONE);
                            findViewById(R.id.loader_tab).setVisibility(View.GONE);

                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<CartProduct> call, Throwable t) {
                // A failed update only re-enables taps; the totals loader stays visible and the
                // summary stays hidden.
                canPress = true;
            }
        });

    }

    //GOOGLEPAY
    private PaymentDataRequest createPaymentDataRequest(String totalPrice, String currencycode) {
        // Builds the wallet request from the formatted total and the cart currency; the numeric
        // arguments for price status, payment methods and card networks are the library's constant
        // values as written.
        PaymentDataRequest.Builder request =
                PaymentDataRequest.newBuilder()
                        .setTransactionInfo(
                                TransactionInfo.newBuilder()
                                        .setTotalPriceStatus(1)
                                        .setTotalPrice(totalPrice)
                                        .setCurrencyCode(currencycode)
                                        .build())
                        .addAllowedPaymentMethod(1)
                        .addAllowedPaymentMethod(2)
                        .setCardRequirements(
                                CardRequirements.newBuilder()
                                        .addAllowedCardNetworks(Arrays.asList(1, 2, 5, 4))
                                        .build());

        // The gateway merchant identifier depends on the mode and on WEBSITE_ID: under "all" there
        // is one value for "2", one for "1" and one for any other id, and outside "all" the last
        // of these is always used.
        if (ShowpoApplication.isSwitchPage("all")) {
            if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                request.setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters.newBuilder()
                        .setPaymentMethodTokenizationType(1)
                        .addParameter("gateway", "adyen")
                        .addParameter("gatewayMerchantId", "YOUR_ADYEN_MERCHANT_ID_US")
                        .build());
            } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
                request.setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters.newBuilder()
                        .setPaymentMethodTokenizationType(1)
                        .addParameter("gateway", "adyen")
                        .addParameter("gatewayMerchantId", "YOUR_ADYEN_MERCHANT_ID_AU")
                        .build());
            } else {
                request.setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters.newBuilder()
                        .setPaymentMethodTokenizationType(1)
                        .addParameter("gateway", "adyen")
                        .addParameter("gatewayMerchantId", "YOUR_ADYEN_MERCHANT_ID")
                        .build());
            }
        } else {
            request.setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters.newBuilder()
                    .setPaymentMethodTokenizationType(1)
                    .addParameter("gateway", "adyen")
                    .addParameter("gatewayMerchantId", "YOUR_ADYEN_MERCHANT_ID")
                    .build());
        }

        return request.build();
    }

    /**
     * Binds the place-order button to the values captured for this confirmation; the checks run at
     * tap time, not at bind time.
     */
    private void googlepayPlaceOrder(final String grandTotal, final String currencycode, final DeliveryMethodData deliveryMethodData, final CustomerAddressData shippingAddress) {
        findViewById(R.id.googlepay_place_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap during an in-flight delivery update is ignored without any message.
                if (canPress) {
                    PaymentDataRequest request = createPaymentDataRequest(grandTotal, currencycode);

                    if (shippingAddress != null) {
                        if (deliveryMethodData != null) {
                            if (request != null) {
                                // Address and method are cached as JSON before the payment sheet
                                // opens, overwriting the empty values that onCreate stored.
                                cache.save("express_address", new Gson().toJson(shippingAddress));
                                cache.save("express_shipping", new Gson().toJson(deliveryMethodData));

                                // resolveTask shows the payment sheet and returns the outcome to
                                // the activity's onActivityResult under request code 6; this
                                // dialog itself never sees the payment data.
                                AutoResolveHelper.resolveTask(mPaymentsClient.loadPaymentData(request), mActivity, 6);
                                // The progress overlay stays up after the sheet opens; the owner
                                // closes it with dismissLoading.
                                pDialog.showpoDialog();
                            }

                        } else {
                            ShowpoApplication.getInstance().createAlertDialog("Sorry", "It seems like you haven't set a delivery method", mActivity);
                        }

                    } else {
                        ShowpoApplication.getInstance().createAlertDialog("Sorry", "It seems like you haven't set a shipping address", mActivity);
                    }
                }

            }
        });
    }

    /**
     * Public entry point that replaces the shown shipping address and starts a fresh
     * delivery-method request for it. It needs onCreate to have run, since mHomeAddressDetails is
     * only assigned there.
     */
    public void updateShippingAddress(CustomerAddressData address, Cache cache) {
        mHomeAddressDetails.removeAllViews();
        // Totals from the previous address are hidden right away, before its delivery methods are
        // even requested.
        findViewById(R.id.total_price_layout).setVisibility(View.GONE);
        findViewById(R.id.order_summary).setVisibility(View.GONE);
        View v = getLayoutInflater().inflate(R.layout.item_address_display_shipping_a6, null);
        TextView line1 = v.findViewById(R.id.line1);
        TextView line2 = v.findViewById(R.id.line2);
        TextView line2_2 = v.findViewById(R.id.line2_2);
        TextView line3 = v.findViewById(R.id.line3);
        TextView line4 = v.findViewById(R.id.line4);
        TextView line5 = v.findViewById(R.id.line5);

        line1.setText(address.getFirstname() + " " + address.getLastname());
        // Street parts are joined with a comma and no space, for example "12 Main St,Unit 3".
        line2.setText(TextUtils.join(",", Arrays.asList(address.getStreet())));
        if (address.getAddress2() == null || address.getAddress2().isEmpty()) {
            line2_2.setVisibility(View.GONE);
        } else {
            line2_2.setText(address.getAddress2());
            line2_2.setVisibility(View.VISIBLE);

        }

        // A Locale built only from the country code gives the country display name in the device
        // language, for example "AU" gives "Australia" on an English device.
        Locale locale = new Locale("", address.getCountryId());

        line3.setText(address.getCity() + ", " + address.getRegion() + ", " + locale.getDisplayCountry());
        line4.setText(address.getPostcode());

        if (address.getTelephone() == null || address.getTelephone().isEmpty()) {
            line5.setVisibility(View.GONE);
        } else {
            line5.setText(address.getTelephone());
            line5.setVisibility(View.VISIBLE);
        }

        mHomeAddressDetails.addView(v);

        ImageView icon = findViewById(R.id.ha_icon);
        icon.setBackground(mActivity.getResources().getDrawable(R.drawable.home_address_icon));
        icon.setVisibility(View.VISIBLE);
        findViewById(R.id.loader_address).setVisibility(View.GONE);
        findViewById(R.id.ha_arrow).setBackgroundResource(R.drawable.icon_arrow_right_black);
        findViewById(R.id.cnc_arrow).setBackgroundResource(R.drawable.icon_arrow_point_right);
        findViewById(R.id.add_address).setVisibility(View.GONE);

        findViewById(R.id.cnc_text).setVisibility(View.VISIBLE);

        MaterialCardView parent = findViewById(R.id.set_home_address);
        parent.setStrokeColor(mActivity.getColor(R.color.black));

        // Delivery methods are always requested again, even when the same address is shown a
        // second time.
        getDeliveryMethod(cache, address);
    }

    /**
     * Loads the saved addresses and adds a card for each usable one, choosing a default along the
     * way. On an unsuccessful HTTP response it calls itself with retryCount plus one while
     * retryCount is below 3, so starting from 0 gives at most four calls and starting from 2 gives
     * at most two.
     */
    private void getCustomerAddress(Cache cache, int retryCount) {
        HashMap<String, String> params = new HashMap<>();
        // The customer id is sent under a different key depending on the "all" mode.
        if (ShowpoApplication.isSwitchPage("all")) {
            params.put("customer_id", cache.getString("CUSTOMER_ID"));
        } else {
            params.put("id", cache.getString("CUSTOMER_ID"));
        }

        params.put("token", cache.getString("API_TOKEN"));
        findViewById(R.id.loader_address_book).setVisibility(View.VISIBLE);
        UserApi service = ApiClient.getClient(mActivity, "").create(UserApi.class);
        service.customerAddressGet(params).enqueue(new Callback<CustomerAddress>() {
            @Override
            public void onResponse(Call<CustomerAddress> call, Response<CustomerAddress> response) {
                if (response.isSuccessful()) {
                    try {
                        String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                        ArrayList<CustomerAddressData> customerAddressData = response.body().getData();

                        if (customerAddressData != null && !customerAddressData.isEmpty()) {
                            for (CustomerAddressData address : customerAddressData) {
                                // Addresses with an empty city, country or region get no card and
                                // cannot be auto-selected.
                                if (!address.getCity().isEmpty() && !address.getCountryId().isEmpty() && !address.getRegion().isEmpty()) {
                                    // Only the first address flagged as default shipping is
                                    // auto-selected, and only when nothing is selected yet, so a
                                    // re-fetch keeps an address the user picked earlier.
                                    if (selectedAddress == null) {
                                        if (address.getIsDefaultShipping() == 1) {
                                            selectedAddress = address;

                                            updateShippingAddress(selectedAddress, cache);
                                        }
                                    }
                                    View v = getLayoutInflater().inflate(R.layout.checkout_select_address_item, null);
                                    v = getLayoutInflater().inflate(R.layout.checkout_select_address_item_a6, null);
                                    ImageView icon = v.findViewById(R.id.selected_check);
                                    TextView name = v.findViewById(R.id.name);
                                    TextView street = v.findViewById(R.id.street);
                                    TextView street_2 = v.findViewById(R.id.street_2);
                                    TextView city_state = v.findViewById(R.id.city_state);
                                    TextView country = v.findViewById(R.id.country);
                                    TextView telephone = v.findViewById(R.id.telephone);

                                    final MaterialCardView cvItem = v.findViewById(R.id.card_view_item);

                                    name.setText(address.getFirstname() + " " + address.getLastname());
                                    street.setText(TextUtils.join(",", Arrays.asList(address.getStreet())));
                                    if (address.getAddress2() == null || address.getAddress2().isEmpty()) {
                                        street_2.setVisibility(View.GONE);
                                    } else {
                                        street_2.setText(address.getAddress2());
                                        street_2.setVisibility(View.VISIBLE);

                                    }

                                    city_state.setText(address.getCity() + ", " + address.getRegion() + ", " + address.getPostcode());
                                    Locale locale = new Locale("", address.getCountryId());
                                    country.setText(locale.getDisplayCountry());
                                    telephone.setText("Tel: " + address.getTelephone() + "");

                                    cvItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // The tapped address becomes the selection and its
                                            // JSON is kept in result before the display and
                                            // delivery methods are refreshed.
                                            selectedAddress = address;
                                            result = new Gson().toJson(address);

                                            cvItem.setStrokeColor(mActivity.getColor(R.color.black));
                                            icon.setBackground(mActivity.getResources().getDrawable(R.drawable.rounded_checkbox_active));
                                            cvItem.findViewById(R.id.icon_arrow).setBackground(mActivity.getDrawable(R.drawable.icon_arrow_right_black));
                                            findViewById(R.id.delivery_tab).setVisibility(View.VISIBLE);

                                            if (!cache.getBooleanApplication("AddressFinderToggle") && cache.getBooleanApplication("validateUserAddress")) {
                                                updateShippingAddress(selectedAddress, cache);
                                            } else {
                                                updateShippingAddress(selectedAddress, cache);
                                            }

                                        }
                                    });

                                    // Highlights the card of the address already selected, matched
                                    // by entity id, so a re-fetched list shows the current choice.
                                    if (selectedAddress != null && selectedAddress.getEntityId().equals(address.getEntityId())) {
                                        cvItem.setStrokeColor(mActivity.getColor(R.color.black));
                                        icon.setBackground(mActivity.getResources().getDrawable(R.drawable.rounded_checkbox_active));
                                        cvItem.findViewById(R.id.icon_arrow).setBackground(mActivity.getDrawable(R.drawable.icon_arrow_right_black));

                                        result = new Gson().toJson(address);
                                    }

                                    // Cards are appended; the home address tap clears this layout
                                    // before re-fetching, so the list does not repeat.
                                    mAddressbookLayout.addView(v);

                                }

                            }
                        }

                        // An "error" status shows an alert using the message, and the error map
                        // title when present, both "" otherwise; cards already added stay.
                        if (status.equals("error")) {
                            String error_message = "", error_title = "";
                            if (response.body().getMessages() != null) {
                                error_message = response.body().getMessages();

                                if (response.body().getError() != null) {
                                    if (response.body().getError().containsKey("title")) {
                                        error_title = (String) response.body().getError().get("title");
                                    }

                                }
                            }

                            ShowpoApplication.getInstance().createAlertDialog(error_title, error_message, mActivity);

                            Log.d("TAG", "GET CUSTOMER ADDRESS |SUCCESS| >> ERROR ");
                        } else if (status.equals("success")) {
                            Log.d("TAG", "GET CUSTOMER ADDRESS |SUCCESS| >> SUCCESS ");
                        }

                        findViewById(R.id.loader_address_book).setVisibility(View.GONE);

                    } catch (Exception e) {
                        findViewById(R.id.loader_address_book).setVisibility(View.GONE);
                        Log.e("Exception  ** ", "GET CUSTOMER ADDRESS " + e.toString());
                    }
                } else {
                    // Only HTTP-level failures are retried; network failures in onFailure are not.
                    if (retryCount < 3) {
                        int call_count = retryCount + 1;
                        getCustomerAddress(cache, call_count);
                    }
                }
            }

            @Override
            public void onFailure(Call<CustomerAddress> call, Throwable t) {
                // A network failure just hides the loader with no retry and no alert.
                findViewById(R.id.loader_address_book).setVisibility(View.GONE);

                Log.d("TAG", "onFailure");
                Log.d("TAG", "error getcustomer address >> " + t);
            }
        });
    }

    /**
     * Runs on the first show(): it inflates the layout, clears the cached express keys, sets up
     * the buttons, logs the start event and starts the address load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.express_dialog);

        // Every method that reads the cache field depends on this assignment, which is why the
        // dialog must be shown before it is used.
        cache = Cache.getInstance(mActivity);

        // The three keys are reset to "" so values from an earlier checkout are never read before
        // this session confirms a method and taps the button.
        cache.save("express_address", "");
        cache.save("express_shipping", "");
        cache.save("CART_DATA_STRING", "");

        Window window = getWindow();
        // FILL_PARENT on both axes makes the dialog take the whole window, and the zero margins
        // keep it flush with the edges.
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.verticalMargin = 0;
        wlp.horizontalMargin = 0;
        window.setAttributes(wlp);

        // Summary and totals stay hidden until the first successful delivery-method update reveals
        // them.
        findViewById(R.id.loader_tab).setVisibility(View.VISIBLE);
        findViewById(R.id.order_summary).setVisibility(View.GONE);
        findViewById(R.id.total_price_layout).setVisibility(View.GONE);

        findViewById(R.id.delivery_error_bg).setVisibility(View.GONE);
        findViewById(R.id.delivery_error_bg2).setVisibility(View.GONE);


        findViewById(R.id.delivery_tab).setVisibility(View.VISIBLE);

        findViewById(R.id.add_address).setVisibility(View.GONE);
        findViewById(R.id.ha_icon).setVisibility(View.GONE);
        findViewById(R.id.loader_address).setVisibility(View.VISIBLE);
        mHomeAddress = findViewById(R.id.set_home_address);
        // Tapping the home address reopens the address list: it clears the old cards, re-fetches
        // with retryCount 2 so only one retry is allowed, and hides the delivery section while the
        // list is shown.
        mHomeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressbookLayout.removeAllViews();
                getCustomerAddress(cache, 2);

                findViewById(R.id.delivery_tab).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This cancel only shows the delivery section again; it does not close the dialog.
                findViewById(R.id.delivery_tab).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.cancel2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the progress overlay before dismissing so it is not left on screen over
                // the activity.
                dismissLoading();
                dismiss();
            }
        });

        mAddressbookLayout = findViewById(R.id.address_layout);
        mHomeAddressDetails = findViewById(R.id.address_display);

        Bundle bundle = new Bundle();
        // The start event takes currency and total from the cache values written before this
        // dialog opened, not from the cart it later receives.
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, cache.getString("CART_QUOTE_CURRENCY_ANALYTICS"));
        bundle.putString(FirebaseAnalytics.Param.VALUE, cache.getString("CART_GRAND_TOTAL_PRICE"));
        ShowpoApplication.mFirebaseAnalytics.logEvent("googlepay_express_checkout_begin", bundle);

        // Starts the chain; everything else on screen follows from the callbacks of this request.
        getCustomerAddress(cache, 0);

    }

    @Override
    public void onClick(View v) {
        // Dismisses the dialog only for the cancel view id; any other id falls to the default and
        // nothing happens.
        switch (v.getId()) {
            case R.id.cancel: {
                dismiss();
                break;
            }
            default: {
                break;
            }
        }

    }

}
