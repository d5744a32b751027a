/*
 * Checks the product reviews screen opened from the account tab: it lists one review by the
 * customer and two orders still to review, and its second tab shows that review's title and time
 * text.
 */
package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.DeviceTabHost;
import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.MyProductreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The DeviceTabHost shadow is applied for this test, since the screen's tabs sit in a TabHost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceTabHost.class)
public class MyProductreviewActivityTest extends AccountTestBase {

    @Test
    public void listsOwnReviewsAndTheOrdersToReview() throws Exception {
        login("jane@example.com", "Password1!");
        MainActivity main = openTab("TAB_ACCOUNT");
        main.findViewById(R.id.my_product_reviews).performClick();
        MyProductreviewActivity screen = next(main, MyProductreviewActivity.class);
        RecyclerView reviews = screen.findViewById(R.id.review_recycler_view);
        RecyclerView orders = screen.findViewById(R.id.order_recycler_view);
        // Both lists fill from the backend, so the test waits for their exact counts, one review
        // and two orders.
        waitFor(() -> reviews.getAdapter().getItemCount() == 1 && orders.getAdapter().getItemCount() == 2);
        layOut(orders);

        // the My Reviews tab, as its indicator's tap selects it, shows jane's own review
        ((TabHost) screen.findViewById(R.id.tabHost)).setCurrentTab(1);
        // Switching to tab 1 must make the review list shown. It is laid out next, because its
        // view holders exist only after layout.
        assertTrue(reviews.isShown());
        layOut(reviews);
        assertEquals("Lovely colour", ((TextView) reviews.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.review_title)).getText().toString());
        assertEquals("05/12/2026", ((TextView) reviews.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.time_elapsed)).getText().toString());
    }
}
