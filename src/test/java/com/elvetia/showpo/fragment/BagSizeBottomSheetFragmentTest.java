/*
 * Runs a keyword search in SearchActivity2 against the test backend, then builds
 * BagSizeBottomSheetFragment's arguments from a second, direct fetch of the same search and shows
 * the sheet over the search activity. A colour picked and applied in the sheet must reach the
 * search, shrinking its grid from three products to one and updating the filter count label.
 */
package com.elvetia.showpo.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.DeviceTabHost;
import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.SearchActivity2;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.ProductList;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceTabHost.class)
public class BagSizeBottomSheetFragmentTest extends BackendTest {

    /** Nothing in the app opens this sheet: it is shown on a search host it answers, with the filter arguments the hosts pass. */
    @Test
    public void colourPickedInTheSheetFiltersTheHostsSearch() throws Exception {
        SearchActivity2 search = Robolectric.buildActivity(SearchActivity2.class).setup().get();
        EditText query = search.findViewById(R.id.search_query);
        query.setText("dress");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView grid = search.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);

        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", "dress");
        params.put("store_id", "1");
        // This is a blocking Retrofit call on the test thread with keyword "dress" and store 1, so
        // the price range and attributes handed to the sheet describe the same results the grid
        // shows.
        ProductList list = ApiClient.getClient(search, "").create(ProductsApi.class).getSearchList(params).execute().body();
        Bundle args = new Bundle();
        args.putFloat("minPrice", list.getDetails().getMinPrice());
        args.putFloat("maxPrice", list.getDetails().getMaxPrice());
        // The attribute list travels as a Gson JSON string under filterAttributesJson, beside the
        // two float price bounds.
        args.putString("filterAttributesJson", new Gson().toJson(list.getAttributes()));
        BagSizeBottomSheetFragment sheet = new BagSizeBottomSheetFragment();
        sheet.setArguments(args);
        sheet.show(search.getSupportFragmentManager(), null);
        // show() commits its transaction asynchronously, so the sheet's view exists only after the
        // main looper has run it.
        waitFor(() -> sheet.getView() != null);

        ExpandableListView groups = sheet.getView().findViewById(R.id.filter_elv);
        // Group 1 is expanded and the list is measured and laid out by hand, 1080 by 5000, so its
        // rows exist as child views that getChildAt can reach.
        groups.expandGroup(1);
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 5000);
        // Size, Colour, then its Black, Green, Pink
        View green = groups.getChildAt(3);
        assertEquals("Green", ((TextView) green.findViewById(R.id.category_child_text)).getText().toString());
        groups.performItemClick(green, 3, groups.getItemIdAtPosition(3));
        sheet.getView().findViewById(R.id.apply_filter_btn).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Filter (1)", ((TextView) search.findViewById(R.id.filter_count)).getText().toString());
    }
}
