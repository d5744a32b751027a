/*
 * Tests three filter screens by giving them the filter attributes that the stub backend returns
 * for a "dress" search. Each test taps one child row in the expandable list and applies the
 * filter. HomeFilterActivity is reached from the home tab and its result is fed back to
 * MainActivity. HomeFilterFragment and FilterActivity are started directly, and their choices are
 * read from the result intent or from the cache. tap() and category() do the list handling and the
 * JSON parsing that all three tests share.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.HomeTestSupport;
import com.elvetia.showpo.R;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.fragment.HomeFragment;
import com.elvetia.showpo.model.FilterCategory;
import com.elvetia.showpo.model.ProductList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The older full-screen filter editors: each lists the categories it is given and returns the choice. */
@RunWith(RobolectricTestRunner.class)
public class FilterScreensTest extends BackendTest {

    /**
     * Runs a keyword search on store 1 synchronously with Retrofit's execute(). Retrofit's body()
     * is null for a non-2xx response, so a failed search shows up later as a NullPointerException.
     */
    private static ProductList dresses() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", "dress");
        params.put("store_id", "1");
        return ApiClient.getClient(RuntimeEnvironment.getApplication(), "").create(ProductsApi.class).getSearchList(params).execute().body();
    }

    /** Expands the group and taps its child at the flat list position. */
    private static void tap(Activity screen, int group, int position, String text) {
        // Positions are flat: group headers count as rows, so with group 0 expanded, position 3 is
        // that group's third child.
        ExpandableListView groups = screen.findViewById(R.id.filter_elv);
        groups.expandGroup(group);
        // A ListView creates child views only during layout, so without this measure and layout
        // getChildAt would return null. The 5000-pixel height leaves room for every row the tests
        // reach.
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 5000);
        // getChildAt counts from the first visible row, which is the top row after a fresh layout,
        // so the view index matches the flat position.
        View child = groups.getChildAt(position);
        // Checking the label first makes a wrong position fail with a clear message instead of
        // tapping the wrong option.
        assertEquals(text, ((TextView) child.findViewById(R.id.category_child_text)).getText().toString());
        // A click on a child row goes to the list's child-click listener, which is how a finger's
        // tap would be handled.
        groups.performItemClick(child, position, groups.getItemIdAtPosition(position));
    }

    private static FilterCategory category(String json, int index) {
        // The anonymous TypeToken subclass keeps the ArrayList element type, so Gson builds
        // FilterCategory objects instead of maps. An index past the end throws.
        ArrayList<FilterCategory> list = new Gson().fromJson(json, new TypeToken<ArrayList<FilterCategory>>() {
        }.getType());
        return list.get(index);
    }

    /** The older home tab's filter button opens HomeFilterActivity; the size picked there comes back and refetches the category. */
    @Test
    public void homeFilterActivityReturnsThePickedSizeToTheHomeTab() throws Exception {
        Cache cache = HomeTestSupport.guestOnStore1();
        cache.saveApplication("SHOW_ONBOARDING_UPDATED", "0");
        // as the start screen caches it
        cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(Map.of("10", "Dresses")));
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shell.get();
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment at once, so getView() is not null on the next line.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, home).commitNow();
        LinearLayout panels = home.getView().findViewById(R.id.top_panel);
        waitFor(() -> panels.getChildCount() == 4);
        // Tapping the first of the four panels loads its category, and the wait below expects
        // three products from it.
        panels.getChildAt(0).findViewById(R.id.image).performClick();
        RecyclerView grid = home.getView().findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);

        home.getView().findViewById(R.id.filter_layout).performClick();
        // The intent is captured but not launched, so the test builds the filter screen itself
        // from the same intent.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // MainActivity is stopped as it would be while the filter screen covers it, so the result
        // is delivered in the same lifecycle order as on a device.
        shell.pause().stop();
        HomeFilterActivity filter = Robolectric.buildActivity(HomeFilterActivity.class, started.intent).setup().get();
        // The third child of group 0 is size "10".
        tap(filter, 0, 3, "10");
        filter.findViewById(R.id.apply_filter_btn).performClick();
        assertTrue(filter.isFinishing());
        // The filter's result code and intent are passed to MainActivity's onActivityResult
        // against the intent it started.
        shadowOf(main).receiveResult(started.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Restarting and resuming MainActivity lets it act on the result and refetch the category
        // with the size filter applied.
        shell.restart().resume();
        // only one dress has a 10 in stock
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
    }

    /** Nothing starts HomeFilterFragment (an activity): started with the extras it reads, it returns the picked colour. */
    @Test
    public void homeFilterFragmentReturnsThePickedColour() throws Exception {
        ProductList found = dresses();
        String attributes = new Gson().toJson(found.getAttributes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeFilterFragment.class)
                .putExtra("minPrice", found.getDetails().getMinPrice()).putExtra("maxPrice", found.getDetails().getMaxPrice())
                .putExtra("filterAttributesJson", attributes).putExtra("tab", "home");
        HomeFilterFragment filter = Robolectric.buildActivity(HomeFilterFragment.class, intent).setup().get();
        // The remove button stays disabled until something is selected.
        assertFalse(filter.findViewById(R.id.remove_filter_btn).isEnabled());
        // With group 1 expanded, flat position 3 is the row labelled "Green".
        tap(filter, 1, 3, "Green");
        assertTrue(filter.findViewById(R.id.remove_filter_btn).isEnabled());
        filter.findViewById(R.id.apply_filter_btn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        // Index 1 of the returned list is the colour category. Within it, filter "5" is Green and
        // filter "1" stays unselected.
        FilterCategory colour = category(result.getStringExtra("filterSelectedJson"), 1);
        assertTrue(colour.getSelected());
        assertTrue(colour.getFilters().get("5").getSelected());
        assertFalse(colour.getFilters().get("1").getSelected());
        // The attributes extra comes back exactly as it was sent, and so does the tab.
        assertEquals(attributes, result.getStringExtra("filterAttributesJson"));
        assertEquals("home", result.getStringExtra("tab"));
    }

    /** Nothing starts FilterActivity: it reads the attributes from the cache and saves the picked size there. */
    @Test
    public void filterActivitySavesThePickedSizeInTheCache() throws Exception {
        ProductList found = dresses();
        Cache cache = HomeTestSupport.guestOnStore1();
        cache.save("FILTER_ATTRIBUTES", new Gson().toJson(found.getAttributes()));
        // The selection and both prices are emptied so that FilterActivity starts with nothing
        // chosen.
        cache.save("FILTER_SELECTED", "");
        cache.save("FILTER_MIN_PRICE", "");
        cache.save("FILTER_MAX_PRICE", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
                .putExtra("minPrice", found.getDetails().getMinPrice()).putExtra("maxPrice", found.getDetails().getMaxPrice());
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        // The second child of group 0 is size "8", while size "6" stays unselected.
        tap(filter, 0, 2, "8");
        filter.findViewById(R.id.apply_filter_btn).performClick();

        assertTrue(filter.isFinishing());
        FilterCategory size = category(cache.getString("FILTER_SELECTED"), 0);
        assertTrue(size.getFilters().get("8").getSelected());
        assertFalse(size.getFilters().get("6").getSelected());
        // The minimum price is never changed by the test, yet applying the filter still saves it
        // under SELECTED_MIN_PRICE as "79.0".
        assertEquals("79.0", cache.getString("SELECTED_MIN_PRICE"));
    }
}
