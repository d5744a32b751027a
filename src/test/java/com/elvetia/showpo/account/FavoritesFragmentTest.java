/*
 * Exercises the favourites tab against the stub backend: listing and deleting wishlist items,
 * moving one to the bag, liking a product on its page, and stopping the sale countdown once the
 * activity is destroyed. Each test logs in or registers through AccountTestBase, so the tab loads
 * that customer's wishlist, and then waits for the adapter counts that the backend calls produce.
 * Changes are checked in a newly built MainActivity or through the backend itself, so they are
 * confirmed as stored and not only as shown.
 */
package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.ProductDetailActivity2;
import com.elvetia.showpo.adapter.FavoritesRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;


@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest extends AccountTestBase {

    @Test
    public void wishlistShowsItemsAndDeletesTheSelectedOne() throws Exception {
        login("jane@example.com", "Password1!");
        MainActivity main = openTab("TAB_FAVORITES");
        RecyclerView list = main.findViewById(R.id.faveProductList);
        // The adapter is null until the fragment has its data, so it is checked before the count
        // is read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        main.findViewById(R.id.edit_button).performClick();
        idle();
        // Edit mode adds the selection controls, and the layout pass then binds the holders so the
        // first row's checkbox can be clicked.
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_selected).performClick();
        main.findViewById(R.id.delete_button).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());

        // A freshly built MainActivity loads the wishlist again, so a count of 1 shows the delete
        // reached the backend.
        RecyclerView reopened = openTab("TAB_FAVORITES").findViewById(R.id.faveProductList);
        waitFor(() -> reopened.getAdapter() != null && reopened.getAdapter().getItemCount() == 1);
    }

    @Test
    public void movingAFavouriteToTheBagPutsItInTheBag() throws Exception {
        register("mia@example.com", "Mia", "Lane");
        // The item is added straight through the backend with the new account's token, so the tab
        // loads it from there.
        post("api/customer/wishlist", "{\"token\":\"" + cache.getString(Cache.API_TOKEN) + "\",\"product_id\":\"1002\",\"store_id\":\"1\"}");
        MainActivity main = openTab("TAB_FAVORITES");
        RecyclerView list = main.findViewById(R.id.faveProductList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fave_add_to_cart).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.comment_selection)).getChildAt(0).performClick();
        // frames advances the clock by 100 ms, so work posted with a short delay after the size
        // choice can run.
        frames();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The bag is checked at the backend, which expects exactly one item once the row has left
        // the wishlist.
        assertEquals(1, get("api/basket/items-count?store_id=1&token=" + cache.getString(Cache.API_TOKEN)).getAsJsonObject("data").get("count").getAsInt());
    }

    @Test
    public void aProductLikedOnItsPageShowsInTheTab() throws Exception {
        register("noa@example.com", "Noa", "Hart");
        ProductDetailActivity2 pdp = Robolectric.buildActivity(ProductDetailActivity2.class,
                new Intent().putExtra("entityId", "1001").putExtra("isVisual", false)).setup().get();
        // The fave button is clicked only after the product has loaded, so the like applies to
        // product 1001.
        waitFor(() -> "Aria Maxi Dress".contentEquals(((TextView) pdp.findViewById(R.id.product_description)).getText()));
        pdp.findViewById(R.id.fave_button).performClick();

        MainActivity main = openTab("TAB_FAVORITES");
        RecyclerView list = main.findViewById(R.id.faveProductList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void leavingTheWishlistStopsItsSaleCountdown() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The sale runs from an hour before now to an hour after, so it is active with less than a
        // day left, which is why the label starts with "Ends in 00D".
        long now = System.currentTimeMillis();
        // the sale as the start screen parses it from remote config
        ShowpoApplication.parseSaleParams("{\"start_date\":\"" + format.format(new Date(now - 3_600_000L)) + "\",\"end_date\":\""
                + format.format(new Date(now + 3_600_000L)) + "\",\"sale_text\":\"Ends in _COUNTDOWN_TIMER_\"}");
        try {
            register("ivy@example.com", "Ivy", "Moss");
            post("api/customer/wishlist", "{\"token\":\"" + cache.getString(Cache.API_TOKEN) + "\",\"product_id\":\"1002\",\"store_id\":\"1\"}");
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", "TAB_FAVORITES")).setup();
            RecyclerView list = main.get().findViewById(R.id.faveProductList);
            // One wishlist item gives two rows here, and position 0 is read as the ViewHolder2
            // that holds the sale label.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
            layOut(list);
            idle();
            TextView label = ((FavoritesRecyclerAdapter.ViewHolder2) list.findViewHolderForAdapterPosition(0)).label;
            assertTrue(label.getText().toString().startsWith("Ends in 00D"));

            // After destroy, three seconds of looper time pass; an unchanged label shows no
            // countdown ticks were left running.
            main.pause().stop().destroy();
            String left = label.getText().toString();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(left, label.getText().toString());
        } finally {
            // This runs even when the test fails, so the sale parsed above is reset before other
            // tests run.
            ShowpoApplication.parseSaleParams(null);
        }
    }
}
