/*
 * Checks the parcel tracking screen reached from an order's details. openTracking uses
 * OrderActivityTest's helpers to open the order history, opens the second order, taps its tracking
 * link and waits for the tracking number. One test reads the checkpoints and the status. The other
 * puts basket recommendations in the cache first, then taps the first recommended tile and expects
 * a product screen for that product.
 */
package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.OrderActivity;
import com.elvetia.showpo.activity.ProductDetailActivity2;
import com.elvetia.showpo.activity.TrackingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackingActivityTest extends AccountTestBase {

    /** Taps TRACK THIS PARCEL on Jane's shipped order and waits for the parcel's tracking. */
    private TrackingActivity openTracking() throws Exception {
        OrderActivity orders = OrderActivityTest.openOrders(this);
        // Row 1 is the shipped order; row 0, order 100008002, has not shipped and has nothing to
        // track.
        OrderActivityTest.openDetails(orders, 1);
        View link = withText(orders.getWindow().getDecorView(), "TRACK THIS PARCEL");
        while (((View) link.getParent()).getId() != R.id.detail_tracking_layout) link = (View) link.getParent();
        link.performClick();

        TrackingActivity tracking = next(orders, TrackingActivity.class);
        TextView number = tracking.findViewById(R.id.tracking_number);
        waitFor(() -> "AP123456789".contentEquals(number.getText()));
        return tracking;
    }

    @Test
    public void shippedOrderShowsCourierCheckpoints() throws Exception {
        TrackingActivity tracking = openTracking();
        ViewGroup history = tracking.findViewById(R.id.tracking_history_layout);
        assertTrue(history.getChildCount() >= 2);
        // newest on top, at the time of its event
        assertEquals("02nd December 02.00 PM", ((TextView) history.getChildAt(0).findViewById(R.id.line2)).getText().toString());
        assertEquals("Delivered", ((TextView) tracking.findViewById(R.id.tracking_status)).getText().toString());
    }

    @Test
    public void aRecommendedTileOpensItsProductWhenTapped() throws Exception {
        // the basket recommendations the start screen keeps
        JsonObject recommendations = get("api/recommendations/empty-basket-recommendations?store_id=1&max_count=8").getAsJsonObject("data");
        // The response's data object is stored as a string under BASKET_RECOMMENDATIONS in the
        // application cache before the tracking screen opens.
        cache.saveApplication("BASKET_RECOMMENDATIONS", recommendations.toString());
        TrackingActivity tracking = openTracking();
        ViewGroup row = tracking.findViewById(R.id.emarsys_picture_layout_2);
        waitFor(() -> row.getChildCount() > 0);
        frames();
        ScrollView page = tracking.findViewById(R.id.scroll_view);
        // tap sends the touch through the window at the picture's position, so the recommendations
        // section is scrolled into view first.
        page.scrollTo(0, tracking.findViewById(R.id.emarsys_layout_2).getTop());

        // a finger on the first tile's picture, through the window
        View picture = row.getChildAt(0).findViewById(R.id.image_view);
        tap(tracking.getWindow().getDecorView(), picture);
        Intent product = shadowOf(tracking).getNextStartedActivity();
        assertEquals(ProductDetailActivity2.class.getName(), product.getComponent().getClassName());
        // The product screen must get the first recommended product's entity_id as its entityId
        // extra.
        assertEquals(recommendations.getAsJsonArray("products").get(0).getAsJsonObject().get("entity_id").getAsString(), product.getStringExtra("entityId"));
    }
}
