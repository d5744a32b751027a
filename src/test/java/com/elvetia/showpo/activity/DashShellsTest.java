/*
 * Tests the two activity shells that host the "categories_product" product list, starting them
 * from an intent or from cached category values. Each test checks the cache keys, product counts
 * and navigation that result. setUp launches a guest on store 1 and keeps the Cache that the tests
 * seed and read. products() waits until the fragment is attached and its grid has been filled
 * before any counting.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.HomeTestSupport;
import com.elvetia.showpo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubbackend.RemoteConfigServer;

/**
 * Firebase Remote Config classes are instrumented so that the RemoteConfigServer shadow can
 * replace them while the activities start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteConfigServer.class, instrumentedPackages = "com.google.firebase.remoteconfig")
public class DashShellsTest extends BackendTest {
    /**
     * This is the Cache returned by the guest launch, so values the activities save here can be
     * read back directly.
     */
    private Cache cache;

    @Before
    public void setUp() throws Exception {
        cache = HomeTestSupport.launchedAsGuestOnStore1();
    }

    /**
     * The helper waits in two stages because the fragment is added after setup() returns, and the
     * grid's adapter is filled only after the fragment's view exists.
     */
    private static RecyclerView products(androidx.fragment.app.FragmentActivity activity) throws InterruptedException {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("categories_product") != null);
        Fragment list = activity.getSupportFragmentManager().findFragmentByTag("categories_product");
        // The grid can be looked up only once the fragment has been found, because both the
        // fragment and its view come from the earlier wait.
        RecyclerView grid = list.getView().findViewById(R.id.recycler_view);
        // The grid counts as ready only with more than one item, so a list of zero or one items
        // keeps the test waiting.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        return grid;
    }

    @Test
    public void categoryLinkOpensTheCategorysProductsAndTabsHandOffToMainActivity() throws Exception {
        // As ProductDetailActivity2's category link starts it; an empty title falls back to "title".
        Intent intent = new Intent().putExtra("tab", "TAB_PLP").putExtra("cid", "10").putExtra("ctitle", "");
        DashActivity activity = Robolectric.buildActivity(DashActivity.class, intent).setup().get();
        RecyclerView grid = products(activity);
        // A "cid" extra of "10" is copied into FILTER_CATEGORY_SELECTED2, and the empty "ctitle"
        // ends up as "title" in SELECTED_CATEGORY2.
        assertEquals("10", cache.getString("FILTER_CATEGORY_SELECTED2"));
        assertEquals("title", cache.getString("SELECTED_CATEGORY2"));
        assertEquals(3, grid.getAdapter().getItemCount());

        // Tapping the home tab does not switch fragments here; it starts MainActivity with
        // "TAB_DASHBOARD" as the tab.
        activity.findViewById(R.id.tab_home).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TAB_DASHBOARD", next.getStringExtra("tab"));
    }

    @Test
    public void categoryLinksListOffersTheDevicesCountryStoreOverFilterAndSort() throws Exception {
        // The device is in the US and the store is AU: the strip over Filter | Sort offers the US store.
        Intent intent = new Intent().putExtra("tab", "TAB_PLP").putExtra("cid", "20").putExtra("ctitle", "Tops");
        DashActivity activity = Robolectric.buildActivity(DashActivity.class, intent).setup().get();
        products(activity);
        // The banner is read from the fragment's own view, after products() has confirmed that the
        // list loaded.
        TextView banner = activity.getSupportFragmentManager().findFragmentByTag("categories_product").getView().findViewById(R.id.new_banner_title);
        assertTrue(banner.isShown());
        assertEquals("Shopping from United States? Visit our United States store", banner.getText().toString());
    }

    @Test
    public void dashboardShellListsProductsWithoutAStaleCategory() throws Exception {
        // A category is seeded in the cache so the test can show that DashboardActivity clears it.
        cache.save("FILTER_CATEGORY_SELECTED2", "20");
        cache.save("SELECTED_CATEGORY2", "Tops");
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView grid = products(activity);
        // Outside the categories tab the stale category is dropped and every listed product shows.
        assertEquals("", cache.getString("FILTER_CATEGORY_SELECTED2"));
        // Seven items is the full unfiltered list, compared with three for category "10" in the
        // first test.
        assertEquals(7, grid.getAdapter().getItemCount());
    }
}
