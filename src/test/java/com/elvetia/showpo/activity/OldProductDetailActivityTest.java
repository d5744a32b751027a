/*
 * Tests OldProductDetailActivity against the stub backend. One test adds a product to the bag: it
 * first refuses without a size, then succeeds once the second of three sizes is chosen, raising
 * CART_ITEM_COUNT to "1". The other checks that a bridal gown fills its bridal-details section
 * from the product's bridal details. Each test seeds TAB_SELECTED before building the screen and
 * waits for the product name before checking anything.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OldProductDetailActivityTest extends BackendTest {

    @Test
    public void addsTheChosenSizeToTheBag() {
        // the tab the dashboard leaves selected
        Cache.getInstance(RuntimeEnvironment.getApplication()).save("TAB_SELECTED", "TAB_DASHBOARD");
        OldProductDetailActivity pdp = Robolectric.buildActivity(OldProductDetailActivity.class,
                new Intent().putExtra("entityId", "1002")).setup().get();
        // The product loads asynchronously, so the wait for its name comes before every other
        // check.
        waitFor(() -> "Lola Mini Dress".contentEquals(((TextView) pdp.findViewById(R.id.product_description)).getText()));
        // The review count is shown in brackets, here "(1)" for product 1002.
        assertEquals("(1)", ((TextView) pdp.findViewById(R.id.review_count)).getText().toString());
        Cache cache = Cache.getInstance(pdp);

        pdp.findViewById(R.id.add_to_cart_button).performClick();
        waitFor(() -> pdp.findViewById(R.id.select_size_warning).getVisibility() == View.VISIBLE); // no size chosen

        ViewGroup sizes = pdp.findViewById(R.id.sizes_layout);
        // Product 1002 offers three sizes, and the second one is tapped.
        assertEquals(3, sizes.getChildCount());
        sizes.getChildAt(1).performClick();
        pdp.findViewById(R.id.add_to_cart_button).performClick();
        // The cart count is saved as a string once the backend accepts the item.
        waitFor(() -> "1".equals(cache.getString("CART_ITEM_COUNT")));
    }

    /** A bridal gown's BRIDAL DETAILS section shows its bridal details, not its general description. */
    @Test
    public void bridalDetailsShowTheBridalDetails() {
        // TAB_SELECTED is seeded again because each test builds its own screen.
        Cache.getInstance(RuntimeEnvironment.getApplication()).save("TAB_SELECTED", "TAB_DASHBOARD");
        OldProductDetailActivity pdp = Robolectric.buildActivity(OldProductDetailActivity.class,
                new Intent().putExtra("entityId", "4001")).setup().get();
        waitFor(() -> "Grace Bridesmaid Gown".contentEquals(((TextView) pdp.findViewById(R.id.product_description)).getText()));
        assertEquals(View.VISIBLE, pdp.findViewById(R.id.bridal_details_heading).getVisibility());
        // The section shows the bridal-details text, not the gown's general description.
        assertEquals("Made to order in 6 weeks.", ((TextView) pdp.findViewById(R.id.bridal_details_text)).getText().toString());
    }
}
