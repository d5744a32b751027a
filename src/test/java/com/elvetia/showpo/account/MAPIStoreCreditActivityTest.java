/*
 * Checks the store credit screen opened from the account tab after the test customer logs in: the
 * balance, three history rows, a visible history label and the validity text the backend sends.
 */
package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.MAPIStoreCreditActivity;
import com.elvetia.showpo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MAPIStoreCreditActivityTest extends AccountTestBase {

    @Test
    public void showsBalanceAndHistory() throws Exception {
        login("jane@example.com", "Password1!");
        MainActivity main = openTab("TAB_ACCOUNT");
        // The same id names the account tab's store credit row here and the balance text on the
        // credit screen below.
        main.findViewById(R.id.store_credit).performClick();
        MAPIStoreCreditActivity credit = next(main, MAPIStoreCreditActivity.class);
        RecyclerView history = credit.findViewById(R.id.credit_recycler_view);
        // The adapter is still null until the history is set, so the test waits for it before
        // reading the screen.
        waitFor(() -> history.getAdapter() != null);
        assertEquals("$35.50", ((TextView) credit.findViewById(R.id.store_credit)).getText().toString());
        assertEquals(3, history.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, credit.findViewById(R.id.history_label).getVisibility());
        // the server's dates, not today's
        assertEquals("It is valid until 05/10/2027", ((TextView) credit.findViewById(R.id.validity)).getText().toString());
        // RecyclerView creates view holders only during layout; without this,
        // findViewHolderForAdapterPosition(0) returns null.
        layOut(history);
        assertEquals("05/10/2026", ((TextView) history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.credit_date)).getText().toString());
    }
}
