/*
 * Seeds the cached customer name and phone, opens the pickup-point picker against the stub
 * backend, narrows its list by a keyboard search, and checks the JSON the picker returns when a
 * point is chosen. Rows are counted as children of a plain LinearLayout: three points appear
 * before the search and one after.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J45: a searched pickup point is returned with the customer's name and country. */
@RunWith(RobolectricTestRunner.class)
public class ParcelPointScreenTest extends BackendTestBase {
    @Test
    public void searchedPointIsReturnedWithTheCustomersName() throws Exception {
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        cache.save("FIRST_NAME", "Jane");
        cache.save("LAST_NAME", "Citizen");
        cache.save("TELEPHONE", "412345678");
        ParcelPointActivity picker = Robolectric.buildActivity(ParcelPointActivity.class).setup().get();
        LinearLayout rows = picker.findViewById(R.id.pickup_location_layout);
        waitFor(() -> rows.getChildCount() == 3); // the first resume lists every point
        EditText query = picker.findViewById(R.id.query_text);
        query.setText("Surry Hills");
        // Calling onEditorAction with the search action stands in for pressing the keyboard's
        // search key.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows.getChildCount() == 1);

        rows.getChildAt(0).findViewById(R.id.select_store).performClick();

        // Choosing a point finishes the picker with RESULT_OK and a JSON string under "result".
        // That object carries the point's own name, the cached first name, and the country as a
        // full name rather than a code.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        JsonObject point = JsonParser.parseString(shadowOf(picker).getResultIntent().getStringExtra("result")).getAsJsonObject();
        assertEquals("Newsagency Surry Hills", point.get("name").getAsString());
        assertEquals("Jane", point.get("firstname").getAsString());
        assertEquals("Australia", point.get("country").getAsString());
    }
}
