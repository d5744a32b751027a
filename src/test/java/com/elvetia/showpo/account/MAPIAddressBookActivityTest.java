/*
 * Checks the plain address book, reached from the account tab while AccountTestBase keeps the
 * finder toggle off. Two saved addresses are listed, one is edited and deleted, and saving an
 * empty new address shows an error without adding a row. The switch pages from remote config are
 * parsed first, as the start screen does.
 */
package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MAPIAddressBookActivity;
import com.elvetia.showpo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MAPIAddressBookActivityTest extends AccountTestBase {

    @Test
    public void listsDeletesAndRefusesAnEmptyNewAddress() throws Exception {
        login("jane@example.com", "Password1!");
        // the pages remote config switches on, as the start screen keeps them
        ShowpoApplication.parseSwitchParams(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("switchPages"));
        MainActivity main = openTab("TAB_ACCOUNT");
        main.findViewById(R.id.address_book).performClick();
        MAPIAddressBookActivity book = next(main, MAPIAddressBookActivity.class);
        ViewGroup list = book.findViewById(R.id.address_layout);
        waitFor(() -> list.getChildCount() == 2);

        // The loop climbs from the matching text to the list's direct child, the row that holds
        // its edit button.
        View row = withText(list, "25 Collins St");
        while (row.getParent() != list) row = (View) row.getParent();
        row.findViewById(R.id.edit_address).performClick();
        // frames lets the state spinner report its selection before the state label is read.
        frames();
        assertEquals(View.VISIBLE, book.findViewById(R.id.delete_address).getVisibility());
        // the edited address keeps its state
        assertEquals("Victoria", ((TextView) book.findViewById(R.id.state_selected)).getText().toString());
        book.findViewById(R.id.delete_address).performClick();
        waitFor(() -> list.getChildCount() == 1 && withText(list, "1 George St") != null);

        book.findViewById(R.id.add_new_address).performClick();
        idle();
        book.findViewById(R.id.save_changes).performClick();
        idle();
        assertEquals(View.VISIBLE, book.findViewById(R.id.address_error).getVisibility());
        // The short real-time sleep and the idle give any late save reply time to add a row before
        // the count is checked.
        Thread.sleep(200);
        idle();
        assertEquals(1, list.getChildCount());
    }
}
