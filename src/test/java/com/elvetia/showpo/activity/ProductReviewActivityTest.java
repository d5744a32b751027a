/*
 * Goes from a product page to its reviews, checks the fit percentages, then writes a review. As a
 * guest, the review button prompts a log-in; once logged in, the form takes a rating, text, a
 * nickname and a fit. The intent that opened the reviews is kept, so that a fresh reviews screen
 * can be built afterwards and the new review seen in the counts. The DeviceTabHost shadow is in
 * force because the screen's tabs are read through a TabHost.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.DeviceTabHost;
import com.elvetia.showpo.R;
import com.elvetia.showpo.account.AccountTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceTabHost.class)
public class ProductReviewActivityTest extends AccountTestBase {

    @Test
    public void showsTheFitFiguresAndWritesAReviewOnceLoggedIn() throws Exception {
        ProductDetailActivity pdp = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("entityId", "1001")).setup().get();
        waitFor(() -> "Aria Maxi Dress".contentEquals(((TextView) pdp.findViewById(R.id.product_description)).getText()));
        pdp.findViewById(R.id.review_details_heading).performClick();
        // The intent is only peeked, so next() can still take it, and the same intent reopens the
        // reviews screen at the end.
        Intent open = shadowOf(pdp).peekNextStartedActivity();
        ProductReviewActivity screen = next(pdp, ProductReviewActivity.class);
        RecyclerView list = screen.findViewById(R.id.productReviewList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // two of three reviews say true to size, one runs large
        assertEquals("66%", ((TextView) screen.findViewById(R.id.true_percentage)).getText().toString());
        // The percentages are truncated rather than rounded: 2 of 3 is 66.7 and shows "66%", and 1
        // of 3 shows "33%".
        assertEquals("33%", ((TextView) screen.findViewById(R.id.large_percentage)).getText().toString());

        // a guest is sent to log in
        screen.findViewById(R.id.review_button).performClick();
        // The guest prompt is a plain AlertDialog whose message is checked word for word.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You must login first to leave a review.", shadowOf(prompt).getMessage().toString());
        // Accepting the prompt is expected to start the log-in screen. idle is called before
        // next() looks for it.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        next(screen, LoginActivity.class);

        // The log-in goes through the test base while the reviews screen stays open, so the second
        // tap finds a logged-in customer.
        login("jane@example.com", "Password1!");
        screen.findViewById(R.id.review_button).performClick();
        // The form is treated as ready only once the fifth star has a tag and the three fit
        // options exist. Clicking earlier would find no fit choice to pick.
        waitFor(() -> screen.findViewById(R.id.star_5).getTag() != null && ((ViewGroup) screen.findViewById(R.id.fit_selection)).getChildCount() == 3);
        screen.findViewById(R.id.star_5).performClick();
        ((EditText) screen.findViewById(R.id.edit_text_review_description)).setText("Fits well, lovely fabric.");
        // Submit stays disabled while the nickname is empty, even with a rating and text given. It
        // turns on once the nickname and a fit are set.
        assertFalse("no nickname yet", screen.findViewById(R.id.submit_review).isEnabled());
        ((EditText) screen.findViewById(R.id.edit_text_nickname)).setText("Jane");
        ((ViewGroup) screen.findViewById(R.id.fit_selection)).getChildAt(0).performClick();
        assertTrue(screen.findViewById(R.id.submit_review).isEnabled());
        screen.findViewById(R.id.submit_review).performClick();
        TabHost tabs = screen.findViewById(R.id.tabHost);
        // A successful submit switches the screen back to its first tab.
        waitFor(() -> tabs.getCurrentTab() == 0);

        ProductReviewActivity again = Robolectric.buildActivity(ProductReviewActivity.class, open).setup().get();
        RecyclerView all = again.findViewById(R.id.productReviewList);
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 4);
        // With four reviews, one counted as small gives 25%. The new review's fit, the first
        // option, is therefore the one counted as small.
        assertEquals("25%", ((TextView) again.findViewById(R.id.small_percentage)).getText().toString());
    }
}
