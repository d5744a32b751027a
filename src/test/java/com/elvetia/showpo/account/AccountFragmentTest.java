/*
 * Drives the account tab of MainActivity under Robolectric against the stub backend and checks
 * where each of its rows leads. Each test starts from AccountTestBase's guest session, logs in
 * where a member is needed, builds the tab and clicks rows. assertOpens and assertOpensWithSession
 * read the intent a click started from the activity's shadow and compare its component class. The
 * webview rows are also launched, to check that the logged-in customer's id reaches the cookie jar
 * for the page's url. The help rows are checked against UK store paths after the website id is
 * switched.
 */
package com.elvetia.showpo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.LoginActivity;
import com.elvetia.showpo.activity.LoyaltyWebviewActivity;
import com.elvetia.showpo.activity.MAPIAddressBookActivity;
import com.elvetia.showpo.activity.MAPIEditProfileKotlin;
import com.elvetia.showpo.activity.MAPIStoreCreditActivity;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.MyNotificationsActivity;
import com.elvetia.showpo.activity.NewsletterSubscriptionActivity;
import com.elvetia.showpo.activity.OrderActivity;
import com.elvetia.showpo.activity.ReturnsWebviewActivity;
import com.elvetia.showpo.activity.ShippingInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest extends AccountTestBase {

    /**
     * Clicks the row and drains the main looper so the click handler runs, then takes the next
     * started intent. A null intent is compared as a null class name, so a row that starts nothing
     * fails the assertion instead of throwing a NullPointerException.
     */
    private static void assertOpens(Activity main, int entry, Class<?> screen) {
        main.findViewById(entry).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so the next call in the same test
        // does not see this row's intent again.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
    }

    @Test
    public void memberEntriesOpenTheirScreens() throws Exception {
        // The member rows need a session, and login stores the token and customer id in the cache
        // before the tab is built.
        login("jane@example.com", "Password1!");
        MainActivity main = openTab("TAB_ACCOUNT");
        assertOpens(main, R.id.my_order, OrderActivity.class);
        assertOpens(main, R.id.my_profile, MAPIEditProfileKotlin.class);
        assertOpens(main, R.id.address_book, MAPIAddressBookActivity.class);
        assertOpens(main, R.id.store_credit, MAPIStoreCreditActivity.class);
        assertOpens(main, R.id.newsletter_subscription, NewsletterSubscriptionActivity.class);
        assertOpens(main, R.id.shipping, ShippingInformationActivity.class);
        assertOpens(main, R.id.my_notifications, MyNotificationsActivity.class);
    }

    /**
     * Unlike assertOpens, the intent is waited for instead of being read after a single idle, so a
     * start that comes after more looper work still counts.
     */
    private static void assertOpensWithSession(MainActivity main, int entry, Class<? extends Activity> page, String customerId) {
        main.findViewById(entry).performClick();
        Intent[] started = new Intent[1];
        // The lambda stores each polled intent in the one-element array, so the intent that made
        // the condition true is kept for the checks. A local variable could not be assigned inside
        // the lambda.
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(page.getName(), started[0].getComponent().getClassName());
        // The page is built and set up before the cookie jar is read, so the check covers what the
        // activity writes for the url it was given.
        Robolectric.buildActivity(page, started[0]).setup();
        // getCookie returns every cookie for the url joined into one string, so the check looks
        // for the customer_id pair inside it.
        assertTrue(CookieManager.getInstance().getCookie(started[0].getStringExtra("url")).contains("customer_id=" + customerId));
    }

    @Test
    public void termsAndRewardsOpenWithSessionCookies() throws Exception {
        login("jane@example.com", "Password1!");
        MainActivity main = openTab("TAB_ACCOUNT");
        // This is the customer id that keepSession stored from the login response.
        String customer = cache.getString(Cache.CUSTOMER_ID);
        assertOpensWithSession(main, R.id.terms, ReturnsWebviewActivity.class, customer);
        assertOpensWithSession(main, R.id.my_rewards, LoyaltyWebviewActivity.class, customer);
    }

    @Test
    public void recommendationsShowOnlyUnderTheirHeader() throws Exception {
        login("jane@example.com", "Password1!");
        // the recommendations the start screens keep
        cache.saveApplication("BASKET_RECOMMENDATIONS", get("api/recommendations/empty-basket-recommendations?store_id=1&max_count=8").get("data").toString());
        MainActivity main = openTab("TAB_ACCOUNT");
        // A non-zero child count shows the recommendations were inflated even though their section
        // ends up hidden.
        assertTrue(((ViewGroup) main.findViewById(R.id.emarsys_layout_2)).getChildCount() > 0);
        // the store's settings hide the header, and with it its strip
        assertEquals(View.GONE, main.findViewById(R.id.ymlt).getVisibility());
        // isShown is false when the view or any ancestor is not visible, so this holds whether the
        // strip itself or a parent is gone.
        assertFalse(main.findViewById(R.id.emarsys_scroll_view_2).isShown());
    }

    @Test
    public void helpRowsOpenTheirPagesInTheUkStore() throws Exception {
        cache.save(Cache.WEBSITE_ID, "5"); // United Kingdom, as the store list saves it
        // This is called after the website id is saved and before the tab is built, so the tab
        // opens under the UK store.
        ShowpoApplication.getInstance().setStoreConfig();
        MainActivity main = openTab("TAB_ACCOUNT");
        // rows and pages are parallel arrays: clicking rows[i] must open a url ending in pages[i].
        int[] rows = {R.id.contact_us, R.id.returns};
        String[] pages = {"/uk/contact", "/uk/returns"};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent[] started = new Intent[1];
            waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertEquals(ReturnsWebviewActivity.class.getName(), started[0].getComponent().getClassName());
            // Only the path is checked, so the host is left to the store's settings.
            assertTrue(started[0].getStringExtra("url").endsWith(pages[i]));
        }
    }

    @Test
    public void guestSeesLogIn() throws Exception {
        // There is no login here, so the tab opens under the guest session that AccountTestBase
        // set up.
        MainActivity main = openTab("TAB_ACCOUNT");
        assertOpens(main, R.id.login_button, LoginActivity.class);
    }
}
