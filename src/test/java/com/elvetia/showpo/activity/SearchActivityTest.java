/*
 * Reaches the older search screen the way a guest would: through the categories tab, the bridal
 * category and its landing page. There it checks a keyword that finds products and one that finds
 * none. The tab helper waits until a fragment with the given tag has a view. The list helper lays
 * a list out in a fixed box so that its rows exist as children to click. Each step depends on the
 * fragment tags the main screen uses.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.DeviceTabHost;
import com.elvetia.showpo.HomeTestSupport;
import com.elvetia.showpo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubbackend.RemoteConfigServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, RemoteConfigServer.class}, instrumentedPackages = "com.google.firebase.remoteconfig")
public class SearchActivityTest extends BackendTest {

    // Waits until the fragment with that tag is attached and has created its view, then returns
    // the view. A fragment without a view would have no children to click.
    private static View tab(MainActivity main, String tag) {
        waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    // The list is measured and laid out in a 1080 by 20000 box, which makes it create child views
    // for the rows that fit. The tall box lets getChildAt reach rows far down.
    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The bridal page's search box opens the older search; a keyword fills its results grid, a miss shows the empty state. */
    @Test
    public void bridalSearchFindsProductsByKeyword() throws Exception {
        Cache cache = HomeTestSupport.launchedAsGuestOnStore1();
        // Saved before MainActivity is built, so the screen starts with the switch already on.
        cache.saveApplication("bridalSwitch", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", "TAB_CATEGORIES")).setup().get();
        HomeTestSupport.categoryRow(list(tab(main, "categories"), R.id.recycler_view), "Bridal").performClick();
        // Taken at index 2 of the expandable list: the third row's parent layout is clicked to
        // reach the bridal landing page.
        list(tab(main, "shop_categories"), R.id.expandableListView).getChildAt(2).findViewById(R.id.parentLayout).performClick();
        tab(main, "bridal_landing_page").findViewById(R.id.search).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        EditText query = search.findViewById(R.id.search_query);
        query.setText("dress");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView grid = search.findViewById(R.id.recycler_view);
        // The keyword must produce exactly three products, and the count label must show the same
        // number as text.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("3", ((TextView) search.findViewById(R.id.product_count)).getText().toString());

        query.setText("tuxedo");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A miss shows the blank container and leaves the adapter with zero items, so the earlier
        // three results are not kept.
        waitFor(() -> search.findViewById(R.id.search_blank_container).getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
