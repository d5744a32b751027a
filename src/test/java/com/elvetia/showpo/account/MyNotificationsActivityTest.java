package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.MyNotificationsActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class MyNotificationsActivityTest extends AccountTestBase {

    /** The push categories remote config offers (appPushSettings), next to the app's defaults. */
    private static void offerPushCategories() throws Exception {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, FirebaseRemoteConfigValue> e : config.getAll().entrySet()) values.put(e.getKey(), e.getValue().asString());
        values.put("appPushSettings", "[{\"id\":\"order-updates\",\"title\":\"Order updates\",\"description\":\"Shipping and delivery\"},"
                + "{\"id\":\"new-arrivals\",\"title\":\"New arrivals\",\"description\":\"The latest styles\"}]");
        AtomicBoolean done = new AtomicBoolean();
        config.setDefaultsAsync(values).addOnCompleteListener(Runnable::run, t -> done.set(true));
        waitFor(done::get);
    }

    private MyNotificationsActivity open() throws Exception {
        MainActivity main = openTab("TAB_ACCOUNT");
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_notifications).getVisibility());
        main.findViewById(R.id.my_notifications).performClick();
        MyNotificationsActivity screen = next(main, MyNotificationsActivity.class);
        ViewGroup rows = screen.findViewById(R.id.push_setting_items);
        waitFor(() -> rows.getChildCount() == 2 && rows.findViewWithTag("order-updates").getVisibility() == View.VISIBLE
                && rows.findViewWithTag("new-arrivals").getVisibility() == View.VISIBLE);
        return screen;
    }

    private static SwitchCompat switchOf(MyNotificationsActivity screen, String id) {
        return ((ViewGroup) screen.findViewById(R.id.push_setting_items)).findViewWithTag(id).findViewById(R.id.push_setting_switch);
    }

    @Test
    public void newCategoriesStartOnAndASwitchedOffOneStaysOff() throws Exception {
        offerPushCategories();
        login("jane@example.com", "Password1!");
        MyNotificationsActivity screen = open();
        assertTrue(switchOf(screen, "order-updates").isChecked());
        assertTrue(switchOf(screen, "new-arrivals").isChecked());

        switchOf(screen, "new-arrivals").setChecked(false);
        idle();
        Thread.sleep(300);
        idle();

        MyNotificationsActivity again = open();
        assertTrue(switchOf(again, "order-updates").isChecked());
        assertFalse(switchOf(again, "new-arrivals").isChecked());
    }
}
