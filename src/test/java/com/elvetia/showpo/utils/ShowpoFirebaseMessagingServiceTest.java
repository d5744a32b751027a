/*
 * Drives the push-message service under Robolectric and checks what it posts and what it stores. A
 * stub backend is started once for the whole class, and its base URL is published through the
 * showpo.server_url system property before any test runs. After the last test the property is
 * cleared and the backend stopped. Two tests feed data messages to onMessageReceived and read the
 * resulting notifications back from the shadow NotificationManager. The third hands a token to
 * onNewToken and then polls the Cache for it, rather than asserting right after the call.
 */
package com.elvetia.showpo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.ApplinkActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubbackend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class ShowpoFirebaseMessagingServiceTest {
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start(0);
        // The property is process-wide, so stopBackend clears it before stopping the server; later
        // test classes in the same JVM then never see the URL of a stopped backend.
        System.setProperty("showpo.server_url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("showpo.server_url");
        backend.stop();
    }

    @Test
    public void pushesBecomeNotificationsOpeningTheirLinks() {
        // Each test builds its own service through Robolectric's lifecycle controller, so onCreate
        // has run before any message is delivered.
        ShowpoFirebaseMessagingService service = Robolectric.buildService(ShowpoFirebaseMessagingService.class).create().get();
        // This message carries all five data keys, including appVersion, which the loop below
        // expects to find copied onto the opening intent.
        service.onMessageReceived(new RemoteMessage.Builder("showpo@fcm.googleapis.com")
                .addData("title", "Summer sale").addData("body", "Dresses 30% off")
                .addData("expandedText", "All <i>dresses</i> 30% off").addData("deepLink", "https://www.showpo.com/au/dresses")
                .addData("appVersion", "5.0").build());
        // An empty expanded text falls back to the body.
        service.onMessageReceived(new RemoteMessage.Builder("showpo@fcm.googleapis.com")
                .addData("title", "Your order").addData("body", "It has shipped").addData("expandedText", "")
                .addData("deepLink", "https://www.showpo.com/au/orders").build());

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // The count is 2 only if the two pushes post under different ids or tags; reusing one
        // would make the second replace the first.
        assertEquals(2, posted.size());
        for (Notification n : posted) {
            // The shadow gives back the Intent wrapped in the notification's PendingIntent, so its
            // target, data and extras can be checked directly.
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(ApplinkActivity.class.getName(), open.getComponent().getClassName());
            assertTrue(open.getBooleanExtra("from_push", false));
            // Notifications are told apart by title, not by their position in the list.
            if ("Summer sale".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                assertEquals(Uri.parse("https://www.showpo.com/au/dresses"), open.getData());
                assertEquals("5.0", open.getStringExtra("appVersion"));
                // The big text is the title, a newline, then the expanded text as plain
                // characters: "All <i>dresses</i> 30% off" reads "All dresses 30% off".
                assertEquals("Summer sale\nAll dresses 30% off", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
            } else {
                // The second push set no appVersion, so only its link and big text are checked.
                assertEquals(Uri.parse("https://www.showpo.com/au/orders"), open.getData());
                assertEquals("Your order\nIt has shipped", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
            }
        }
        // Only the first posted notification's channel is asserted.
        assertEquals("ems_messages", posted.get(0).getChannelId());
    }

    @Test
    public void pushWithoutDeepLinkStillBecomesANotification() {
        ShowpoFirebaseMessagingService service = Robolectric.buildService(ShowpoFirebaseMessagingService.class).create().get();
        // Only title and body are sent: no deepLink, expandedText or appVersion.
        service.onMessageReceived(new RemoteMessage.Builder("showpo@fcm.googleapis.com")
                .addData("title", "Hello").addData("body", "New arrivals are in").build());

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // Only the title is checked; the intent of a link-less push is not inspected here.
        assertEquals("Hello", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void newTokenIsRegisteredWithTheBackendAndKept() throws Exception {
        ShowpoApplication.getInstance().resetApiClient();
        // The guest token is fetched on a separate thread and joined, so that work is complete
        // before the service is created.
        Thread guest = new Thread(ShowpoApplication.getInstance()::generateGuestToken);
        guest.start();
        guest.join();
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());

        Robolectric.buildService(ShowpoFirebaseMessagingService.class).create().get().onNewToken("fcm-token-1");
        // The deadline is 10 seconds. Each pass runs whatever is queued on the main looper, then
        // sleeps 20 ms before checking the Cache again.
        long end = System.currentTimeMillis() + 10_000;
        while (!"fcm-token-1".equals(cache.getStringApplication("TokenFCM")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Repeated after the loop so that running out of time fails with the expected and actual
        // token values.
        assertEquals("fcm-token-1", cache.getStringApplication("TokenFCM"));
    }
}
