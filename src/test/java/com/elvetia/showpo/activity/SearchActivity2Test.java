/*
 * Opens the newer search screen and submits a keyword through the keyboard's search action. The
 * test passes once the results grid has an adapter holding at least one item; the exact count is
 * not checked.
 */
package com.elvetia.showpo.activity;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.DeviceTabHost;
import com.elvetia.showpo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceTabHost.class)
public class SearchActivity2Test extends BackendTest {

    @Test
    public void keywordSearchFillsTheResultsGrid() {
        SearchActivity2 search = Robolectric.buildActivity(SearchActivity2.class).setup().get();
        waitFor(() -> true);
        EditText query = search.findViewById(R.id.search_query);
        query.setText("dress");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The grid is looked up on each check, and the null check on the adapter comes first,
        // before its item count is read.
        waitFor(() -> {
            RecyclerView grid = search.findViewById(R.id.recycler_view);
            return grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0;
        });
    }
}
