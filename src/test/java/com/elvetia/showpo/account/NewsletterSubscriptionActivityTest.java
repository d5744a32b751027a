/*
 * Checks that turning off the general newsletter subscription is saved. The screen is opened from
 * the account tab, the box is toggled and the update sent, and the screen is opened again to show
 * the new state. open waits until the box carries a tag, which reads "true" or "false" for the
 * subscription.
 */
package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.NewsletterSubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsletterSubscriptionActivityTest extends AccountTestBase {

    private NewsletterSubscriptionActivity open(MainActivity main) throws Exception {
        main.findViewById(R.id.newsletter_subscription).performClick();
        NewsletterSubscriptionActivity screen = next(main, NewsletterSubscriptionActivity.class);
        View box = screen.findViewById(R.id.general_subscription_status);
        // The tag stays null until the status is set, so it marks the screen as loaded.
        waitFor(() -> box.getTag() != null);
        return screen;
    }

    @Test
    public void unsubscribesAndShowsItNextTime() throws Exception {
        login("jane@example.com", "Password1!");
        MainActivity main = openTab("TAB_ACCOUNT");
        NewsletterSubscriptionActivity screen = open(main);
        View box = screen.findViewById(R.id.general_subscription_status);
        assertEquals("true", box.getTag());

        box.performClick();
        screen.findViewById(R.id.updateBtn).performClick();
        // The screen closes after a successful update, so its finishing marks the save as done
        // before the toast is read.
        waitFor(screen::isFinishing);
        assertEquals("Success! You are now unsubscribed to our newsletter.", ShadowToast.getTextOfLatestToast());

        assertEquals("false", open(main).findViewById(R.id.general_subscription_status).getTag());
    }
}
