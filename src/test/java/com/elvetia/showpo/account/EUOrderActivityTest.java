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
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class EUOrderActivityTest extends AccountTestBase {

    /** Remote config turns the EU order check on, next to the app's defaults. */
    private static void enableEuOrderCheck() throws Exception {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, FirebaseRemoteConfigValue> e : config.getAll().entrySet()) values.put(e.getKey(), e.getValue().asString());
        values.put("enableCheckEUROrders", "true");
        AtomicBoolean done = new AtomicBoolean();
        config.setDefaultsAsync(values).addOnCompleteListener(Runnable::run, t -> done.set(true));
        waitFor(done::get);
    }

    @Test
    public void euStoreCustomerOpensHerEuOrdersAndTracksOne() throws Exception {
        enableEuOrderCheck();
        login("sam@example.com", "Secret123");
        cache.save("PASSWORD", "Secret123");
        // the EU store (5) chosen, as the country switch keeps it
        cache.save("WEBSITE_ID", "5");
        cache.saveApplication("StoreConfig", "{\"website_id\":\"5\",\"url\":\"" + backend.baseUrl() + "\",\"header\":\"Bearer showpo-eu\","
                + "\"name\":\"Europe\",\"currency\":\"EUR\",\"server\":\"MAPI\",\"currency_display\":\"€\",\"country_code\":\"EU\"}");
        ShowpoApplication.getInstance().setStoreConfig();

        MainActivity main = openTab("TAB_ACCOUNT");
        main.findViewById(R.id.my_order).performClick();
        OrderActivity orders = next(main, OrderActivity.class);
        View euOrders = orders.findViewById(R.id.order_button);
        waitFor(() -> euOrders.getVisibility() == View.VISIBLE);
        euOrders.performClick();

        EUOrderActivity eu = next(orders, EUOrderActivity.class);
        RecyclerView list = eu.findViewById(R.id.order_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        // newest first: the processing order, then the delivered one
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.order_layout).performClick();
        TextView title = eu.findViewById(R.id.toolbar_text);
        waitFor(() -> title.getText().toString().startsWith("ORDER #"));
        assertEquals("ORDER #300008101", title.getText().toString());
        assertEquals("2 items", ((TextView) eu.findViewById(R.id.detail_order_count)).getText().toString());

        View link = withText(eu.getWindow().getDecorView(), "TRACK THIS PARCEL");
        while (((View) link.getParent()).getId() != R.id.detail_tracking_layout) link = (View) link.getParent();
        link.performClick();
        TrackingActivity tracking = next(eu, TrackingActivity.class);
        TextView number = tracking.findViewById(R.id.tracking_number);
        waitFor(() -> "DHL7700112233".contentEquals(number.getText()));
        assertEquals("Delivered", ((TextView) tracking.findViewById(R.id.tracking_status)).getText().toString());
    }
}
