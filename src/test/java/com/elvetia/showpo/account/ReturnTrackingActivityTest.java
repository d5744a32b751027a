/*
 * Checks the return tracking screen, which is started directly with either a tracking number or an
 * order number extra. Both lookups must show the same checkpoints and a delivered status. An order
 * that has not shipped shows the empty state instead.
 */
package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.ReturnTrackingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReturnTrackingActivityTest extends AccountTestBase {

    /** Nothing in the app opens this screen: it is started with the extra its code reads, and waits for its answer. */
    private static ReturnTrackingActivity open(String extra, String value) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnTrackingActivity.class).putExtra(extra, value);
        ReturnTrackingActivity tracking = Robolectric.buildActivity(ReturnTrackingActivity.class, intent).setup().get();
        // The unshipped case also passes this wait, so the scroll view is shown for the empty
        // state as well as for checkpoints.
        waitFor(() -> tracking.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        return tracking;
    }

    /**
     * Shared by both lookups, so a tracking number and the order it belongs to must give the same
     * number, two rows, first row time and status.
     */
    private static void assertCheckpoints(ReturnTrackingActivity tracking) {
        assertEquals("AP123456789", ((TextView) tracking.findViewById(R.id.tracking_number)).getText().toString());
        ViewGroup history = tracking.findViewById(R.id.tracking_history_layout);
        assertEquals(2, history.getChildCount());
        assertEquals("2nd December 02.00 PM", ((TextView) history.getChildAt(0).findViewById(R.id.line2)).getText().toString());
        assertEquals("Delivered", ((TextView) tracking.findViewById(R.id.tracking_status)).getText().toString());
        assertEquals(View.GONE, tracking.findViewById(R.id.empty_tracking).getVisibility());
    }

    @Test
    public void tracksByTrackingNumberAndByOrderNumber() throws Exception {
        // Logs in before any screen starts, so every lookup runs in the customer's session.
        login("jane@example.com", "Password1!");
        assertCheckpoints(open("tracking_number", "AP123456789"));
        assertCheckpoints(open("order_number", "100008001"));

        // an order not yet shipped has nothing to track
        ReturnTrackingActivity unshipped = open("order_number", "100008002");
        assertEquals(View.VISIBLE, unshipped.findViewById(R.id.empty_tracking).getVisibility());
        // With nothing to track, the tracking view is hidden entirely, not just left empty.
        assertEquals(View.GONE, unshipped.findViewById(R.id.tracking_view).getVisibility());
    }
}
