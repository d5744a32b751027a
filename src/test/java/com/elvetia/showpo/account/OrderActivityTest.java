package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.OrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest extends AccountTestBase {

    /** Opens the account tab's order history with both of Jane's orders listed. */
    static OrderActivity openOrders(AccountTestBase test) throws Exception {
        test.login("jane@example.com", "Password1!");
        MainActivity main = test.openTab("TAB_ACCOUNT");
        main.findViewById(R.id.my_order).performClick();
        return listed(test.next(main, OrderActivity.class), 2);
    }

    /** Waits for the order history's rows, at least count of them, and lays them out. */
    public static OrderActivity listed(OrderActivity orders, int count) {
        RecyclerView list = orders.findViewById(R.id.order_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() >= count);
        layOut(list);
        return orders;
    }

    /** Taps the order row and waits for its details. */
    public static TextView openDetails(OrderActivity orders, int row) throws Exception {
        RecyclerView list = orders.findViewById(R.id.order_recycler_view);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.order_layout).performClick();
        TextView title = orders.findViewById(R.id.toolbar_text);
        waitFor(() -> title.getText().toString().startsWith("ORDER #"));
        return title;
    }

    @Test
    public void newestOrderFirstAndItsDetails() throws Exception {
        OrderActivity orders = openOrders(this);
        assertEquals("MY ORDERS", ((TextView) orders.findViewById(R.id.toolbar_text)).getText().toString());
        // the empty state's button stays hidden under a full list
        assertFalse(orders.findViewById(R.id.shop_whats_new).isShown());
        assertEquals("ORDER #100008002", openDetails(orders, 0).getText().toString());
        assertEquals("1 item", ((TextView) orders.findViewById(R.id.detail_order_count)).getText().toString());
        // an item without a price adjustment shows its price once, not struck beside itself
        assertEquals(View.GONE, orders.findViewById(R.id.detail_cart_sale_total).getVisibility());
        // the total stands once, beside its label: no summary line repeats it
        assertNull(withText(orders.findViewById(R.id.line_item_layout), "Total"));
    }

    @Test
    public void detailRowsAddUpToTheTotal() throws Exception {
        OrderActivity orders = openOrders(this);
        openDetails(orders, 0);
        assertEquals(amount(orders.findViewById(R.id.detail_grandtotal_price)), rows(orders.findViewById(R.id.order_total_layout)), 0.005);
    }

    /** The amounts the shown summary rows read ("AU$15.00", a deduction "- AU$5.00" or a gift card's "-AU$5.00"), added up, the total aside. */
    public static double rows(View view) {
        if (!view.isShown() || view.getId() == R.id.detail_grandtotal_price) return 0;
        double sum = view instanceof TextView ? amount(view) : 0;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sum += rows(((ViewGroup) view).getChildAt(i));
        return sum;
    }

    public static double amount(View view) {
        Matcher m = Pattern.compile("^(- ?)?\\D*(\\d+\\.\\d{2})$").matcher(((TextView) view).getText());
        return !m.find() ? 0 : (m.group(1) == null ? 1 : -1) * Double.parseDouble(m.group(2));
    }
}
