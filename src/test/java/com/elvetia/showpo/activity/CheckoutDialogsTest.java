/*
 * Checks two checkout dialogs for a logged-in customer with two items in the bag. The delivery
 * comment dialog stores a picked comment in the cache under ORDER_DELIVERY_COMMENTS and shows it
 * on the checkout, or opens a field for a typed comment. The rewards sheet lists its options from
 * the backend and closes after one is chosen.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.widget.CommentDialogBox;
import com.elvetia.showpo.widget.RedemptionBottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J48: the checkout's delivery comment (CommentDialogBox → setComment) and the loyalty rewards sheet from the backend. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutDialogsTest extends BackendTestBase {
    @Test
    public void commentIsKeptForTheOrderAndRewardsAreOffered() throws Exception {
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        login(cache, "jane@example.com", "Password1!");
        addToCart(cache, "10018");
        addToCart(cache, "20016");
        // The bag is filled on the backend and cached before the activity is built, so the
        // checkout starts with both items.
        CheckoutActivityTest checkout = Robolectric.buildActivity(CheckoutActivityTest.class).setup().get();

        checkout.findViewById(R.id.set_comment).performClick();
        CommentDialogBox comments = (CommentDialogBox) ShadowDialog.getLatestDialog();
        LinearLayout choices = comments.findViewById(R.id.comment_selection);
        // Child 1 of the comment list is the preset that the two asserts below expect in the cache
        // and on screen.
        choices.getChildAt(1).performClick();
        comments.findViewById(R.id.done).performClick();
        assertEquals("Leave at back door", cache.getString("ORDER_DELIVERY_COMMENTS"));
        assertEquals("Leave at back door", ((TextView) checkout.findViewById(R.id.comment_selected)).getText().toString());

        // "Other": the customer types the comment; paying before choosing an address is refused, the comment stays
        checkout.findViewById(R.id.set_comment).performClick();
        comments = (CommentDialogBox) ShadowDialog.getLatestDialog();
        ((LinearLayout) comments.findViewById(R.id.comment_selection)).getChildAt(3).performClick();
        comments.findViewById(R.id.done).performClick();
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.custom_comment_layout).getVisibility());
        ((EditText) checkout.findViewById(R.id.custom_comment)).setText("Ring the bell twice");
        // Payment is tapped with no address chosen. The alert is the refusal, and by then the
        // typed comment must already be in the cache.
        checkout.findViewById(R.id.set_adyen_payment).performClick();
        TextView alert = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Please select a delivery address.", alert.getText().toString());
        assertEquals("Ring the bell twice", cache.getString("ORDER_DELIVERY_COMMENTS"));

        checkout.findViewById(R.id.set_loyalty).performClick();
        // The sheet is not shown at once after the tap, so the test waits until the latest dialog
        // is of its type.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedemptionBottomSheetDialog);
        RedemptionBottomSheetDialog rewards = (RedemptionBottomSheetDialog) ShadowDialog.getLatestDialog();
        // The rewards sheet reuses the comment_selection and comment ids for its options.
        LinearLayout options = rewards.findViewById(R.id.comment_selection);
        assertEquals(2, options.getChildCount());
        assertEquals("$10 off", ((TextView) options.getChildAt(0).findViewById(R.id.comment)).getText().toString());
        options.getChildAt(1).performClick();
        // Advances the main looper's clock by 200 ms so that delayed tasks posted by the tap run
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(rewards.isShowing());
    }
}
