package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest extends AccountTestBase {

    @Test
    public void wishlistShowsItemsAndDeletesTheSelectedOne() throws Exception {
        login("jane@example.com", "Password1!");
        MainActivity main = openTab("TAB_FAVORITES");
        RecyclerView list = main.findViewById(R.id.faveProductList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        main.findViewById(R.id.edit_button).performClick();
        idle();
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_selected).performClick();
        main.findViewById(R.id.delete_button).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());

        RecyclerView reopened = openTab("TAB_FAVORITES").findViewById(R.id.faveProductList);
        waitFor(() -> reopened.getAdapter() != null && reopened.getAdapter().getItemCount() == 1);
    }
}
