package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.OrderActivity;
import com.elvetia.showpo.activity.TrackingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackingActivityTest extends AccountTestBase {

    @Test
    public void shippedOrderShowsCourierCheckpoints() throws Exception {
        OrderActivity orders = OrderActivityTest.openOrders(this);
        OrderActivityTest.openDetails(orders, 1);
        View link = withText(orders.getWindow().getDecorView(), "TRACK THIS PARCEL");
        while (((View) link.getParent()).getId() != R.id.detail_tracking_layout) link = (View) link.getParent();
        link.performClick();

        TrackingActivity tracking = next(orders, TrackingActivity.class);
        TextView number = tracking.findViewById(R.id.tracking_number);
        waitFor(() -> "AP123456789".contentEquals(number.getText()));
        ViewGroup history = tracking.findViewById(R.id.tracking_history_layout);
        assertTrue(history.getChildCount() >= 2);
        // newest on top, at the time of its event
        assertEquals("02nd December 02.00 PM", ((TextView) history.getChildAt(0).findViewById(R.id.line2)).getText().toString());
        assertEquals("Delivered", ((TextView) tracking.findViewById(R.id.tracking_status)).getText().toString());
    }
}
