/*
 * Follows a UK-store customer from the account tab through their orders, the EU order list and one
 * order's details to its parcel tracking. The store is chosen from the remote config served by the
 * RemoteConfigServer shadow, written into the cache and applied before login, so every order
 * screen runs under that store. Each screen is reached by clicking its entry and building the
 * started activity with next. Every state that depends on backend data is waited for, because that
 * data loads after the screen is set up.
 */
package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.EUOrderActivity;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.OrderActivity;
import com.elvetia.showpo.activity.TrackingActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

import stubbackend.RemoteConfigServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteConfigServer.class, instrumentedPackages = "com.google.firebase.remoteconfig")
public class EUOrderActivityTest extends AccountTestBase {

    /** The console's published config in force (as the start screen fetches it), and its store named United Kingdom chosen as the country switch keeps it. */
    private void chooseUnitedKingdomOfThePublishedConfig() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        AtomicBoolean done = new AtomicBoolean();
        // With Runnable::run as the executor, the listener runs on whichever thread completes the
        // task, so done is set without idling the main looper. The complete listener fires on
        // failure too, so waitFor returns once the fetch has finished either way.
        config.fetchAndActivate().addOnCompleteListener(Runnable::run, t -> done.set(true));
        waitFor(done::get);
        // currencyConfigJSON holds an array of store objects, each with a name and a website_id.
        // Every store named United Kingdom is saved, so if several match, the last one wins.
        for (JsonElement store : JsonParser.parseString(config.getString("currencyConfigJSON")).getAsJsonArray()) {
            if (!"United Kingdom".equals(store.getAsJsonObject().get("name").getAsString())) continue;
            cache.save("WEBSITE_ID", store.getAsJsonObject().get("website_id").getAsString());
            cache.saveApplication("StoreConfig", store.toString());
        }
        // This is applied only after both the website id and the store config are in the cache.
        ShowpoApplication.getInstance().setStoreConfig();
    }

    @Test
    public void ukStoreCustomerOpensHisEuOrdersAndTracksOne() throws Exception {
        chooseUnitedKingdomOfThePublishedConfig();
        login("sam@example.com", "Secret123");
        // The password is stored under PASSWORD as well, which keepSession does not do.
        cache.save("PASSWORD", "Secret123");

        MainActivity main = openTab("TAB_ACCOUNT");
        main.findViewById(R.id.my_order).performClick();
        OrderActivity orders = next(main, OrderActivity.class);
        View euOrders = orders.findViewById(R.id.order_button);
        // The EU orders button is clicked only once it has become visible.
        waitFor(() -> euOrders.getVisibility() == View.VISIBLE);
        euOrders.performClick();

        EUOrderActivity eu = next(orders, EUOrderActivity.class);
        RecyclerView list = eu.findViewById(R.id.order_recycler_view);
        // The customer has two EU orders, and the test waits until both are in the adapter.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Without a layout pass the list has no bound holders, and
        // findViewHolderForAdapterPosition would return null.
        layOut(list);
        // newest first: the processing order, then the delivered one
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.order_layout).performClick();
        TextView title = eu.findViewById(R.id.toolbar_text);
        waitFor(() -> title.getText().toString().startsWith("ORDER #"));
        // The detail view replaces the toolbar title in the same activity, so the order number is
        // read from there.
        assertEquals("ORDER #300008101", title.getText().toString());
        assertEquals("2 items", ((TextView) eu.findViewById(R.id.detail_order_count)).getText().toString());

        // The loop climbs from the matching text view to the view directly under
        // detail_tracking_layout, which is the one clicked. It throws if the text is not found or
        // that layout is not an ancestor.
        View link = withText(eu.getWindow().getDecorView(), "TRACK THIS PARCEL");
        while (((View) link.getParent()).getId() != R.id.detail_tracking_layout) link = (View) link.getParent();
        link.performClick();
        TrackingActivity tracking = next(eu, TrackingActivity.class);
        TextView number = tracking.findViewById(R.id.tracking_number);
        waitFor(() -> "DHL7700112233".contentEquals(number.getText()));
        assertEquals("Delivered", ((TextView) tracking.findViewById(R.id.tracking_status)).getText().toString());
    }
}
