/*
 * Drives MainActivity's categories, shop-category, product-list and bridal landing tabs against
 * the test backend and the RemoteConfigServer shadow. Each test starts as a guest on store 1 with
 * the bridal switch on, opens the categories tab through the "tab" extra and taps rows, finding
 * each tab's fragment by its tag once it has a view. Lists are measured and laid out by hand so
 * their rows exist as child views. Some tests destroy the activity while a delayed opening or a
 * network answer is still pending, and pass if the late work throws nothing.
 */
package com.elvetia.showpo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.HomeTestSupport;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.adapter.DashboardRecyclerViewAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.google.android.gms.tasks.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.OkHttpClient;

import stubbackend.RemoteConfigServer;

/**
 * The remote config package is instrumented so that Robolectric can apply the RemoteConfigServer
 * shadow to its classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteConfigServer.class, instrumentedPackages = "com.google.firebase.remoteconfig")
public class ShopTabsTest extends BackendTest {
    private Cache cache;

    @Before
    public void setUp() throws Exception {
        cache = HomeTestSupport.launchedAsGuestOnStore1();
        // Saved in setUp, before any test builds MainActivity.
        cache.saveApplication("bridalSwitch", true);
    }

    @After
    public void unpublish() {
        // Values published by one test would otherwise carry over to the next.
        RemoteConfigServer.reset();
    }

    /**
     * Waits until the fragment with this tag is attached and has a view, then returns that view's
     * root.
     */
    private static View tab(MainActivity activity, String tag) throws InterruptedException {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f.getView();
    }

    /**
     * Measures unconstrained and lays out 1080 wide by 20000 tall, so the short lists here get a
     * child view for each row and getChildAt(i) lines up with adapter position i.
     */
    private static RecyclerView list(View root, int id) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private MainActivity openCategories() throws Exception {
        Intent intent = new Intent().putExtra("tab", "TAB_CATEGORIES");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Taps the Bridal row in the categories tab and returns the shop tab once its children have
     * come from the server.
     */
    private View openBridalCategory(MainActivity activity) throws Exception {
        RecyclerView categories = list(tab(activity, "categories"), R.id.recycler_view);
        HomeTestSupport.categoryRow(categories, "Bridal").performClick();
        return shopCategory(activity);
    }

    /** The shop tab's category once its children, fetched from the server, are listed. */
    private static View shopCategory(MainActivity activity) throws InterruptedException {
        View shop = tab(activity, "shop_categories");
        RecyclerView children = shop.findViewById(R.id.expandableListView);
        waitFor(() -> children.getAdapter() != null && children.getAdapter().getItemCount() > 0);
        return shop;
    }

    @Test
    public void categoriesTabListsTheCachedCategoriesAndOpensAParent() throws Exception {
        MainActivity activity = openCategories();
        View shop = openBridalCategory(activity);
        // The tap stores the parent's id in the cache as a string.
        assertEquals("40", cache.getString("PARENT_CATEGORY"));
        assertEquals("Bridal", ((TextView) shop.findViewById(R.id.category_text)).getText().toString());
    }

    @Test
    public void shopCategoryListsChildrenAndOpensTheBridalPage() throws Exception {
        MainActivity activity = openCategories();
        RecyclerView children = list(openBridalCategory(activity), R.id.expandableListView);
        // There are three children; the third, Wedding Shop, is the one the bridal tests tap to
        // reach the landing page.
        assertEquals(3, children.getAdapter().getItemCount());
        assertEquals("All Bridal", ((TextView) children.getChildAt(0).findViewById(R.id.comment)).getText().toString());
        assertEquals("Bridesmaid Dresses", ((TextView) children.getChildAt(1).findViewById(R.id.comment)).getText().toString());
        assertEquals("Wedding Shop", ((TextView) children.getChildAt(2).findViewById(R.id.comment)).getText().toString());
        children.getChildAt(2).findViewById(R.id.parentLayout).performClick();
        LinearLayout bridal = tab(activity, "bridal_landing_page").findViewById(R.id.bridal_layout);
        // The landing page adds its sections after its data arrives, so more than three children
        // marks it as built.
        waitFor(() -> bridal.getChildCount() > 3);
        assertTrue(bridal.getChildCount() > 3);
    }

    /** Shop tab, Dresses, All Dresses: the product list once its three dresses are in. */
    private View openAllDresses(MainActivity activity) throws Exception {
        // Taps Dresses, checks its first two children, then taps All Dresses and waits for the
        // three-product grid.
        HomeTestSupport.categoryRow(list(tab(activity, "categories"), R.id.recycler_view), "Dresses").performClick();
        RecyclerView children = list(shopCategory(activity), R.id.expandableListView);
        assertEquals("All Dresses", ((TextView) children.getChildAt(0).findViewById(R.id.comment)).getText().toString());
        assertEquals("Maxi Dresses", ((TextView) children.getChildAt(1).findViewById(R.id.comment)).getText().toString());
        children.getChildAt(0).findViewById(R.id.parentLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the tap opens the list 100 ms later
        View plp = tab(activity, "categories_product");
        RecyclerView grid = plp.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        return plp;
    }

    @Test
    public void childlessCategoryListsItsProductsUnderThePlainKeysAndSortsThem() throws Exception {
        // The order of these options fixes the spinner indexes used below: 0 featured, 1 newest, 2
        // price high to low.
        cache.saveApplication("SORT_OPTIONS", "[{\"id\":\"featured\",\"label\":\"Featured\"},{\"id\":\"newest\",\"label\":\"Newest\"},"
                + "{\"id\":\"price-high-to-low\",\"label\":\"Price high to low\"}]");
        MainActivity activity = openCategories();
        View plp = openAllDresses(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("categories_product") instanceof DashboardFragment);
        RecyclerView grid = list(plp, R.id.recycler_view);
        // Opening All Dresses leaves the category id "10" as the selected filter category.
        assertEquals("10", cache.getString("FILTER_CATEGORY_SELECTED"));
        assertEquals("Dresses", ((TextView) plp.findViewById(R.id.category_text)).getText().toString());
        // Under the default order, product 1001 comes first.
        assertEquals("1001", ((DashboardRecyclerViewAdapter) grid.getAdapter()).getItem(0).getEntity_id());
        // its reviews' average out of five, as the cell shows it
        assertEquals("4.3 ", ((TextView) grid.getChildAt(0).findViewById(R.id.review_score)).getText().toString());

        // The spinner reports a choice once laid out, a frame later; its first report is the preselection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((Spinner) plp.findViewById(R.id.sort_spinner)).setSelection(1);
        // This lets the spinner report the new selection, which stores "newest" and refetches; the
        // wait then expects 1002 first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> "newest".equals(cache.getString("SELECTED_SORTING")) && grid.getAdapter().getItemCount() == 3
                && "1002".equals(((DashboardRecyclerViewAdapter) grid.getAdapter()).getItem(0).getEntity_id()));

        // "Price high to low" reads $99.95, $89.95, $79.95 (the app re-sorts each page it gets)
        ((Spinner) plp.findViewById(R.id.sort_spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DashboardRecyclerViewAdapter adapter = (DashboardRecyclerViewAdapter) grid.getAdapter();
        waitFor(() -> "price-high-to-low".equals(cache.getString("SELECTED_SORTING")) && adapter.getItemCount() == 3);
        // The three ids are joined so that one assertion checks the whole order.
        assertEquals("1003 1001 1002", adapter.getItem(0).getEntity_id() + " " + adapter.getItem(1).getEntity_id() + " " + adapter.getItem(2).getEntity_id());
    }

    /** A leaf tapped just before the shopper leaves the app: its delayed opening finds no activity. */
    @Test
    public void leafTappedRightBeforeLeavingTheAppOpensNothing() throws Exception {
        // The controller is kept so the activity can be paused, stopped and destroyed mid-flow.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("tab", "TAB_CATEGORIES")).setup();
        HomeTestSupport.categoryRow(list(tab(controller.get(), "categories"), R.id.recycler_view), "Dresses").performClick();
        // Tapping All Dresses schedules its opening 100 ms later, and the activity is destroyed
        // before that runs.
        list(shopCategory(controller.get()), R.id.expandableListView).getChildAt(0).findViewById(R.id.parentLayout).performClick();
        controller.pause().stop().destroy();
        // There is no assertion: the test passes if the delayed opening runs without throwing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // threw a NullPointerException
    }

    /** With image search on (remote config enableVisenze), a product's see-similar icon shows and opens the similar-items panel. */
    @Test
    public void seeSimilarIconOpensTheSimilarItemsPanel() throws Exception {
        // The value is published through RemoteConfigServer, then fetched and activated by the
        // app's own remote config before the activity is built, so the grid's cells see image
        // search on.
        RemoteConfigServer.publish("enableVisenze", "true");
        Task<Boolean> fetch = ShowpoApplication.getInstance().getFirebaseRemoteConfig().fetchAndActivate();
        waitFor(fetch::isComplete);
        MainActivity activity = openCategories();
        RecyclerView grid = list(openAllDresses(activity), R.id.recycler_view);
        ImageView similar = grid.getChildAt(0).findViewById(R.id.see_similar_icon);
        // The icon must be shown, laid out with a width and given an image, so it is really on
        // screen and not just present.
        assertTrue(similar.isShown() && similar.getWidth() > 0 && similar.getDrawable() != null);
        // The similar-items panel starts hidden and shows after the tap.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.nested_scroll).getVisibility());
        similar.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nested_scroll).getVisibility());
    }

    @Test
    public void bridalPageShowsStaffReviewsAndSignsUpForTheWeddingNewsletter() throws Exception {
        MainActivity activity = openCategories();
        RecyclerView children = list(openBridalCategory(activity), R.id.expandableListView);
        children.getChildAt(2).findViewById(R.id.parentLayout).performClick();
        View page = tab(activity, "bridal_landing_page");
        // The spinner layout appearing marks the page's sections as built.
        waitFor(() -> page.findViewById(R.id.spinner_layout) != null);

        ViewPager reviews = page.findViewById(R.id.pager);
        assertEquals(2, reviews.getAdapter().getCount());
        LinearLayout sections = page.findViewById(R.id.bridal_layout);
        // The newsletter form is the page's last section.
        View form = sections.getChildAt(sections.getChildCount() - 1);
        View submit = form.findViewById(R.id.button);
        EditText name = form.findViewById(R.id.name);
        EditText email = form.findViewById(R.id.email);
        // An empty form shows the name error and keeps the date field hidden.
        submit.performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.name_error).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.date_layout).getVisibility());

        name.setText("Jane");
        email.setText("jane@example.com");
        // A valid name and email reveal the date field, and the next submit sends the sign-up.
        submit.performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.date_layout).getVisibility());
        ((EditText) form.findViewById(R.id.date)).setText("12/12/2027");
        submit.performClick();
        TextView line2 = form.findViewById(R.id.line2);
        waitFor(() -> line2.getText().toString().startsWith("KEEP AN EYE"));
        assertEquals("KEEP AN EYE ON YOUR INBOX FOR ALL THE LATEST IN BRIDAL.", line2.getText().toString());
        // On success, the confirmation fills the second line and the submit button goes invisible.
        assertEquals(View.INVISIBLE, submit.getVisibility());
    }

    /** A bridal tile whose link ends in "/-dresses.html": the tap asks the server, whose answer (no such page) closes the loading dialog. */
    @Test
    public void bridalTileWithAHyphenLedLinkAsksTheServer() throws Exception {
        MainActivity activity = openCategories();
        RecyclerView children = list(openBridalCategory(activity), R.id.expandableListView);
        children.getChildAt(2).findViewById(R.id.parentLayout).performClick();
        View page = tab(activity, "bridal_landing_page");
        waitFor(() -> page.findViewById(R.id.spinner_layout) != null);
        LinearLayout sections = page.findViewById(R.id.bridal_layout);
        View tile = null;
        // Keeps the last section whose link text reads Bridal Dresses; sections without a
        // link_text view are skipped, and if none matches, tile stays null and the tap below
        // fails.
        for (int i = 0; i < sections.getChildCount(); i++) {
            TextView label = sections.getChildAt(i).findViewById(R.id.link_text);
            if (label != null && "Bridal Dresses".contentEquals(label.getText())) tile = sections.getChildAt(i);
        }
        tile.findViewById(R.id.itemImage).performClick(); // threw a StringIndexOutOfBoundsException
        // The loading dialog the tap opened is the latest dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing()); // the answer without data threw a NullPointerException
        // After the answer, TAB_BRIDAL is still the cached selected tab.
        assertEquals("TAB_BRIDAL", cache.getString("TAB_SELECTED"));
    }

    /** The app closed while the bridal page's sections are on their way: their late answer builds nothing. */
    @Test
    public void bridalPageClosedBeforeItsSectionsArriveBuildsNothing() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("tab", "TAB_CATEGORIES")).setup();
        RecyclerView children = list(openBridalCategory(controller.get()), R.id.expandableListView);
        children.getChildAt(2).findViewById(R.id.parentLayout).performClick();
        // The sections layout is captured before the activity goes away.
        LinearLayout sections = controller.get().getSupportFragmentManager().findFragmentByTag("bridal_landing_page")
                .getView().findViewById(R.id.bridal_layout);
        controller.pause().stop().destroy();
        // ApiClient's call factory is cast to OkHttpClient to watch its dispatcher; no running
        // calls means the sections' answer has come back.
        OkHttpClient client = (OkHttpClient) ApiClient.getClient(controller.get(), "").callFactory();
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        // Idling then runs that answer's callback on the main looper against the destroyed
        // activity.
        shadowOf(Looper.getMainLooper()).idle(); // threw an IllegalStateException (no inflater once detached)
        assertEquals(0, sections.getChildCount());
    }
}
