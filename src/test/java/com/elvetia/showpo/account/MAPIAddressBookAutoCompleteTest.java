/*
 * Exercises the address book that includes the address finder, opened from the account tab with
 * AddressFinderAccountToggle set to true in the cache. One test types into the finder and expects
 * no suggestions for a short query and two once the query is longer. The other test fills in the
 * manual form with a Queensland address and waits for it to appear in the saved list. openAddForm
 * waits for the saved addresses to load before pressing add, so the form opens over a filled list.
 */
package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MAPIAddressBookAutoComplete;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.model.RegionData;
import com.elvetia.showpo.utils.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MAPIAddressBookAutoCompleteTest extends AccountTestBase {

    /** Account tab → Address book (the finder's book) → add, once the saved addresses are listed. */
    private MAPIAddressBookAutoComplete openAddForm() throws Exception {
        MainActivity main = openTab("TAB_ACCOUNT");
        main.findViewById(R.id.address_book).performClick();
        MAPIAddressBookAutoComplete book = next(main, MAPIAddressBookAutoComplete.class);
        ViewGroup list = book.findViewById(R.id.address_layout);
        waitFor(() -> list.getChildCount() > 0);
        book.findViewById(R.id.add_new_address).performClick();
        idle();
        return book;
    }

    @Test
    public void addressFinderSuggestsPlacesOnceTheQueryIsLongEnough() throws Exception {
        login("jane@example.com", "Password1!");
        // remote config's AddressFinderAccountToggle, as the splash screen keeps it
        cache.saveApplication("AddressFinderAccountToggle", true);
        MAPIAddressBookAutoComplete book = openAddForm();
        EditText finder = book.findViewById(R.id.address_finder);
        ListView suggestions = book.findViewById(R.id.address_finder_listview);
        finder.setText("George");
        // The real-time sleep lets any delayed search finish before the adapter is checked, so an
        // empty adapter means "George" produced no suggestions.
        Thread.sleep(1500);
        idle();
        assertEquals(0, suggestions.getAdapter().getCount());

        // setText replaces the text, so the query becomes " George St" with its leading space, and
        // two suggestions are expected.
        finder.setText(" George St");
        waitFor(() -> book.findViewById(R.id.address_finder_suggestions).getVisibility() == View.VISIBLE
                && suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 2);
    }

    @Test
    public void returningUserAddsAnAddress() throws Exception {
        login("jane@example.com", "Password1!");
        cache.saveApplication("AddressFinderAccountToggle", true);
        // the phone, the phone countries (a blank one first) and the pages remote config switches on, as the start screen
        // keeps them for a customer still logged in
        cache.save("TELEPHONE", "412345678");
        cache.save("PCC", "AU");
        String phoneCountries = ResourceHelper.loadPhoneCountryJSON(RuntimeEnvironment.getApplication()).trim();
        // A blank country is placed first by writing a new opening entry and dropping the file's
        // own "[", which trim makes the first character. For example, [{A}] becomes
        // [{"code":""},{A}].
        cache.saveApplication("phoneCountryListJSON", "[{\"code\":\"\"}," + phoneCountries.substring(1));
        ShowpoApplication.parseSwitchParams(ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("switchPages"));
        MAPIAddressBookAutoComplete book = openAddForm();
        View form = book.findViewById(R.id.tab2);
        // This switches the form to manual entry, so the address, city and postcode fields are the
        // ones that get saved.
        form.findViewById(R.id.manual_address).performClick();
        ((EditText) form.findViewById(R.id.address)).setText("8 Queen St");
        ((EditText) form.findViewById(R.id.city)).setText("Brisbane");
        ((EditText) form.findViewById(R.id.postalcode)).setText("4000");
        Spinner states = form.findViewById(R.id.state_spinner);
        // Queensland is chosen by name because its position depends on the region list; the
        // spinner's items are RegionData.
        for (int i = 0; i < states.getCount(); i++) {
            if ("Queensland".equals(((RegionData) states.getItemAtPosition(i)).getName())) states.setSelection(i);
        }
        // frames lets the spinner report its selection before save is pressed.
        frames();
        book.findViewById(R.id.save_changes).performClick();
        // The new address is waited for in the saved list, which shows the save reached the
        // backend.
        waitFor(() -> withText(book.findViewById(R.id.address_layout), "8 Queen St") != null);
    }
}
