/*
 * Searches for "dress" in SearchActivity2, opens the search's filter sheet through its filter
 * button, and checks the sheet before and after a size is picked. The picked size flows back to
 * the search, which refetches, leaving one product in the grid and "Filter (1)" on its label.
 */
package com.elvetia.showpo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceTabHost.class)
public class FilterBottomSheetFragmentTest extends BackendTest {

    /**
     * Taps the filter button, waits until a FilterBottomSheetFragment is attached with a view, and
     * returns that view; the wait is what lets findFirst().get() find it.
     */
    private static View openSheet(SearchActivity2 search) {
        search.findViewById(R.id.filter_layout).performClick();
        waitFor(() -> search.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FilterBottomSheetFragment && f.getView() != null));
        return search.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FilterBottomSheetFragment).findFirst().get().getView();
    }

    /** The search grid's filter sheet lists the result's sizes; picking one hands it back to the search, which refetches. */
    @Test
    public void sizePickedInTheSheetFiltersTheSearchResults() {
        SearchActivity2 search = Robolectric.buildActivity(SearchActivity2.class).setup().get();
        EditText query = search.findViewById(R.id.search_query);
        query.setText("dress");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView grid = search.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);

        View sheet = openSheet(search);
        // With nothing picked yet, the remove button starts disabled.
        assertFalse(sheet.findViewById(R.id.remove_filter_btn).isEnabled());
        ExpandableListView groups = sheet.findViewById(R.id.filter_elv);
        // The group view is built straight from the adapter, so group 0's label can be read before
        // any layout pass.
        assertEquals("Size", ((TextView) groups.getExpandableListAdapter().getGroupView(0, false, null, groups).findViewById(R.id.category_parent_text)).getText().toString());
        // Expanding and laying out by hand gives the list child views; flat position 0 is the Size
        // header, so 6, 8 and 10 sit at 1, 2 and 3.
        groups.expandGroup(0);
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 5000);
        // sizes 6, 8, 10 after the header; only one dress has a 10 in stock
        View ten = groups.getChildAt(3);
        assertEquals("10", ((TextView) ten.findViewById(R.id.category_child_text)).getText().toString());
        groups.performItemClick(ten, 3, groups.getItemIdAtPosition(3));
        sheet.findViewById(R.id.apply_filter_btn).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Filter (1)", ((TextView) search.findViewById(R.id.filter_count)).getText().toString());
    }
}
