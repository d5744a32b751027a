package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.MAPIAddressBookAutoComplete;
import com.elvetia.showpo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MAPIAddressBookAutoCompleteTest extends AccountTestBase {

    @Test
    public void addressFinderSuggestsPlacesOnceTheQueryIsLongEnough() throws Exception {
        login("jane@example.com", "Password1!");
        // remote config's AddressFinderAccountToggle, as the splash screen keeps it
        cache.saveApplication("AddressFinderAccountToggle", true);
        MainActivity main = openTab("TAB_ACCOUNT");
        main.findViewById(R.id.address_book).performClick();
        MAPIAddressBookAutoComplete book = next(main, MAPIAddressBookAutoComplete.class);
        ViewGroup list = book.findViewById(R.id.address_layout);
        waitFor(() -> list.getChildCount() == 2);

        book.findViewById(R.id.add_new_address).performClick();
        idle();
        EditText finder = book.findViewById(R.id.address_finder);
        ListView suggestions = book.findViewById(R.id.address_finder_listview);
        finder.setText("George");
        Thread.sleep(1500);
        idle();
        assertEquals(0, suggestions.getAdapter().getCount());

        finder.setText(" George St");
        waitFor(() -> book.findViewById(R.id.address_finder_suggestions).getVisibility() == View.VISIBLE
                && suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 2);
    }
}
