/*
 * Opens the older product page for one product and checks its review count. Adding to the bag must
 * first show a size warning; once the second of the three sizes is chosen, the add must raise the
 * cached cart count to "1".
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

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest extends BackendTest {

    @Test
    public void addsTheChosenSizeToTheBag() {
        ProductDetailActivity pdp = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("entityId", "1001")).setup().get();
        waitFor(() -> "Aria Maxi Dress".contentEquals(((TextView) pdp.findViewById(R.id.product_description)).getText()));
        // The count is shown in brackets, so three reviews read as "(3)".
        assertEquals("(3)", ((TextView) pdp.findViewById(R.id.review_count)).getText().toString());
        Cache cache = Cache.getInstance(pdp);

        pdp.findViewById(R.id.add_to_cart_button).performClick();
        waitFor(() -> pdp.findViewById(R.id.select_size_warning).getVisibility() == View.VISIBLE); // no size chosen

        ViewGroup sizes = pdp.findViewById(R.id.sizes_layout);
        assertEquals(3, sizes.getChildCount());
        // Exactly three size views are expected, and the click goes to the middle one.
        sizes.getChildAt(1).performClick();
        pdp.findViewById(R.id.add_to_cart_button).performClick();
        // The cart count is cached as a string, so "1" is compared as text.
        waitFor(() -> "1".equals(cache.getString("CART_ITEM_COUNT")));
    }
}
