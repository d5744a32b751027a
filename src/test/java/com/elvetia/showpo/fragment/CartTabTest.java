/*
 * Seeds the app-wide Cache, then opens MainActivity straight on the cart tab through the "tab"
 * extra and waits for the tab to fetch the guest's cart from the backend. One test checks the
 * cached cart data and the first row; the other applies a coupon on the backend before the tab
 * opens and checks the discounted total.
 */
package com.elvetia.showpo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.BackendTestBase;
import com.elvetia.showpo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J40: the cart tab loads the guest's cart from the backend and keeps it for checkout. */
@RunWith(RobolectricTestRunner.class)
public class CartTabTest extends BackendTestBase {
    @Test
    public void cartTabShowsTheCartItems() throws Exception {
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        cartWithADress(cache);
        // Emptied so that the wait below passes only once the tab has written a fresh copy of the
        // cart.
        cache.save("CART_DATA_STRING", "");
        // as adding to the bag leaves it: the cart tab opens only with items in the bag
        cache.save("CART_ITEM_COUNT", "1");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", "TAB_CART")).setup().get();
        RecyclerView list = main.findViewById(R.id.cartProductList);
        waitFor(() -> !cache.getString("CART_DATA_STRING").isEmpty());

        assertTrue(cache.getString("CART_DATA_STRING").contains("10018"));
        assertTrue(list.getAdapter().getItemCount() >= 1);
        // an ordinary item's row leaves out the gift card lines
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.gc_recipient_name).getVisibility());
    }

    @Test
    public void totalTakesThePromoCodeOff() throws Exception {
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        addToCart(cache, "10018");
        addToCart(cache, "20016");
        // The coupon goes straight to the backend with the guest's cached token, so the tab's
        // first load already carries it.
        post("api/checkout/apply-coupon-card", "{\"token\":\"" + cache.getString("API_TOKEN") + "\",\"store_id\":\"1\",\"code\":\"SUMMER20\"}");
        cache.save("CART_DATA_STRING", "");
        cache.save("CART_ITEM_COUNT", "2");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", "TAB_CART")).setup().get();
        // The promo row turning visible marks the priced cart as arrived; 149.90 less 29.98 (its
        // 20%) gives 119.92.
        waitFor(() -> main.findViewById(R.id.applied_promo_layout).getVisibility() == View.VISIBLE);

        // 89.95 + 59.95 less 20%
        assertEquals("$119.92", ((TextView) main.findViewById(R.id.total_item_price)).getText().toString());
    }
}
