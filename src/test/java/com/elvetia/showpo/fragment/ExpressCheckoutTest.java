package com.elvetia.showpo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.BackendTestBase;
import com.elvetia.showpo.activity.LoginActivity;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.widget.ExpressDialogBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J42: Google Pay express from the cart: a guest logs in first, then the express sheet takes the default address,
 * picks the cheapest delivery method and prices the order; the Google Pay stand-in answers not paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressCheckoutTest extends BackendTestBase {
    @Test
    public void guestLogsInThenTheSheetPricesTheOrderForGooglePay() throws Exception {
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        // the pages remote config switches on, and the states the address screens keep
        ShowpoApplication.parseSwitchParams(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("switchPages"));
        cache.saveApplication("AU", get("api/checkout/region-json?store_id=1").getAsJsonObject("data").get("AU").toString());
        addToCart(cache, "10018");
        addToCart(cache, "20016");
        cache.save("CART_ITEM_COUNT", "2");
        cache.save("CART_DATA_STRING", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", "TAB_CART")).setup().get();
        CartMainFragmentKotlin cart = (CartMainFragmentKotlin) main.getSupportFragmentManager().findFragmentByTag("cart");
        waitFor(() -> cache.getString("CART_DATA_STRING") != null && cache.getString("CART_DATA_STRING").contains("20016"));

        // what the express button runs: a guest is sent to log in first
        cart.startGooglePay();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("express", false));

        login(cache, "jane@example.com", "Password1!");
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
        waitFor(() -> cart.getExpressDialog() != null && cart.getExpressDialog().findViewById(R.id.order_summary).getVisibility() == View.VISIBLE);
        ExpressDialogBox sheet = cart.getExpressDialog();

        // the guest's bag joined Jane's: 89.95 + 59.95, free standard shipping from 100
        assertEquals("$149.90", ((TextView) sheet.findViewById(R.id.total_price)).getText().toString());
        assertEquals("FREE", ((TextView) sheet.findViewById(R.id.shipping_price)).getText().toString());

        // express, then standard again: the address keeps its state
        ViewGroup methods = sheet.findViewById(R.id.parcel_1_methods);
        methods.getChildAt(1).findViewById(R.id.card_view_item).performClick();
        waitFor(() -> ((TextView) sheet.findViewById(R.id.total_price)).getText().toString().equals("$164.90"));
        methods.getChildAt(0).findViewById(R.id.card_view_item).performClick();
        waitFor(() -> sheet.findViewById(R.id.order_summary).getVisibility() == View.VISIBLE);
        assertEquals("$149.90", ((TextView) sheet.findViewById(R.id.total_price)).getText().toString());

        sheet.findViewById(R.id.googlepay_place_order).performClick();
        waitFor(() -> true);
        assertTrue(cache.getString("express_address").contains("Sydney"));
        assertTrue(cache.getString("express_address").contains("\"region\":\"NSW\""));
        assertTrue(cache.getString("express_shipping").contains("standard"));
        // not paid: the sheet's loading closes (the cart tab gets Google Pay's answer), no order was placed
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(sheet.isShowing());
        assertTrue(cache.getString("CART_DATA_STRING").contains("10018") && cache.getString("CART_DATA_STRING").contains("20016"));
    }
}
