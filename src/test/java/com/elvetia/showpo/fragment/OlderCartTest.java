/*
 * Adds two products to the guest's bag through the backend, then hosts CartMainFragment in
 * MainActivity's fragment container and waits for its list. Checkout as a guest starts
 * MAPILoginActivity with the checkout flag. After logging in, the same button starts
 * CheckoutActivityA6 carrying the cached cart total.
 */
package com.elvetia.showpo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.BackendTestBase;
import com.elvetia.showpo.activity.CheckoutActivityA6;
import com.elvetia.showpo.activity.MAPILoginActivity;
import com.elvetia.showpo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J41: the older cart, hosted in the tab shell's container as it expects, lists the bag; checkout asks a guest to log in first. */
@RunWith(RobolectricTestRunner.class)
public class OlderCartTest extends BackendTestBase {
    @Test
    public void cartListsTheBagAndChecksOutAfterLogIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Cache cache = Cache.getInstance(main);
        // Items are added before the fragment is attached, so its first load sees both.
        addToCart(cache, "10018");
        addToCart(cache, "20016");

        CartMainFragment cart = new CartMainFragment();
        // commitNow makes the fragment's view available at once for the lookup below.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, cart).commitNow();
        RecyclerView list = cart.getView().findViewById(R.id.cartProductList);
        // both items (and a free-shipping note when there is one)
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("2", cache.getString("CART_ITEM_COUNT"));

        cart.getView().findViewById(R.id.checkoutBtn).performClick();
        // getNextStartedActivity takes the intent off the queue, so the next call sees only what
        // the second tap starts.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(MAPILoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("checkout", false));

        // No new fragment is built after logging in: a second tap on the same button goes to
        // checkout.
        login(cache, "jane@example.com", "Password1!");
        cart.getView().findViewById(R.id.checkoutBtn).performClick();
        Intent checkout = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckoutActivityA6.class.getName(), checkout.getComponent().getClassName());
        assertEquals(cache.getString("CART_TOTAL_PRICE"), checkout.getStringExtra("cart_total"));
    }
}
