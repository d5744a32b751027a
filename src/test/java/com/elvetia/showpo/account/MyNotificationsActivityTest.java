/*
 * Checks that push categories published through remote config start switched on, and that turning
 * one off lasts after the screen is opened again. open goes from the account tab to the
 * notifications screen and waits until its three rows exist with both category rows visible.
 * switchOf finds a category's switch through the row carrying that category as its tag. The remote
 * config is fetched and activated before login, so its categories are in place when the screen
 * builds its rows.
 */
package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.MyNotificationsActivity;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubbackend.RemoteConfigServer;

/**
 * Robolectric applies the RemoteConfigServer shadow only to instrumented classes, so the remote
 * config package is listed for instrumentation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteConfigServer.class, instrumentedPackages = "com.google.firebase.remoteconfig")
public class MyNotificationsActivityTest extends AccountTestBase {

    private MyNotificationsActivity open() throws Exception {
        MainActivity main = openTab("TAB_ACCOUNT");
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_notifications).getVisibility());
        main.findViewById(R.id.my_notifications).performClick();
        MyNotificationsActivity screen = next(main, MyNotificationsActivity.class);
        ViewGroup rows = screen.findViewById(R.id.push_setting_items);
        // findViewWithTag returns null for a missing tag, so the wait also needs both tagged rows
        // to exist before it reads their visibility.
        waitFor(() -> rows.getChildCount() == 3 && rows.findViewWithTag("order-updates").getVisibility() == View.VISIBLE
                && rows.findViewWithTag("new-arrivals").getVisibility() == View.VISIBLE);
        return screen;
    }

    private static SwitchCompat switchOf(MyNotificationsActivity screen, String id) {
        return ((ViewGroup) screen.findViewById(R.id.push_setting_items)).findViewWithTag(id).findViewById(R.id.push_setting_switch);
    }

    @Test
    public void newCategoriesStartOnAndASwitchedOffOneStaysOff() throws Exception {
        // the push categories the backend's remote config publishes (appPushSettings), fetched as the start screen does
        Task<Boolean> config = ShowpoApplication.getInstance().getFirebaseRemoteConfig().fetchAndActivate();
        waitFor(config::isComplete);
        login("jane@example.com", "Password1!");
        MyNotificationsActivity screen = open();
        assertTrue(switchOf(screen, "order-updates").isChecked());
        assertTrue(switchOf(screen, "new-arrivals").isChecked());

        switchOf(screen, "new-arrivals").setChecked(false);
        // The looper runs, real time passes, and the looper runs again, so work started by the
        // switch change can finish and post back before the screen is reopened.
        idle();
        Thread.sleep(300);
        idle();

        // A fresh screen reads the stored state: new-arrivals must stay off while order-updates is
        // still on.
        MyNotificationsActivity again = open();
        assertTrue(switchOf(again, "order-updates").isChecked());
        assertFalse(switchOf(again, "new-arrivals").isChecked());
    }
}
