/*
 * Robolectric tests drive the returns screens, the reason screens and the return history against a
 * stub backend that is started once per class, with its base URL published as a system property.
 * Before each test, a login is posted straight to the backend and its token and store id are saved
 * in the app's Cache, so the screens act for a logged-in shopper. The helpers chain into the app's
 * flow: pickItem taps the first returnable row, openReasons and chooseReason work the reason
 * screen, and continueWithReason hands a reason back and opens the refund options. Bookings stay
 * in the shared backend, so some tests cancel what they book to keep the item returnable for later
 * ones.
 */
package com.elvetia.showpo.returns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.RefundidWebviewActivity;
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryActivity;
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryAdapter;
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryData;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubbackend.StubBackend;

/** The returns screens as the app starts them, injected by the Dagger graph, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class ReturnsJobsTest {
    /**
     * Shared by every test in the class. It is set in startBackend, and post and the Refundid URL
     * check build their URLs from it.
     */
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start(0);
        // The URL is given as a system property for the code under test. stopBackend clears it so
        // it does not outlive this class.
        System.setProperty("showpo.server_url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // The property is cleared before the backend stops, so nothing is left pointing at a
        // closed server.
        System.clearProperty("showpo.server_url");
        backend.stop();
    }

    /**
     * Posts JSON with a plain HttpURLConnection rather than the app's client, and parses the reply
     * as a JSON object. The path is appended to baseUrl with no separator, so it is given
     * relative, as in "api/...". An error status makes getInputStream throw, which fails the
     * calling test or setup.
     */
    private static JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Before
    public void logIn() throws Exception {
        // Logs in again before every test, so each test starts with a fresh token.
        JsonObject login = post("api/customer/login", "{\"email\":\"jane@example.com\",\"password\":\"Password1!\",\"store_id\":\"1\"}");
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        cache.save("API_TOKEN", login.getAsJsonObject("data").get("api_token").getAsString());
        // The website id matches the store_id "1" that the login and cancel bodies send.
        cache.save("WEBSITE_ID", "1");
    }

    /** Cancels a booked return, so that its item can be returned again in the tests after. */
    private static void cancel(String requestId) throws Exception {
        // The request id and the token are spliced into the JSON as they are, so both must be
        // plain text without quotes.
        post("api/returns/refundid-cancel", "{\"store_id\":\"1\",\"request_id\":\"" + requestId + "\",\"token\":\""
                + Cache.getInstance(RuntimeEnvironment.getApplication()).getString("API_TOKEN") + "\"}");
    }

    /**
     * Waits for a condition for up to 200 rounds. Each round idles the main looper and then sleeps
     * 25 ms, which gives background work about 200 × 25 = 5000 ms of real time. A timeout returns
     * quietly, so the caller's next assertion is what fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle runs whatever the finished background work posted to the main thread, even
        // when the condition turned true before any round ran.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createReturnListsTheShippedItemsAndAsksForAReason() throws Exception {
        ReturnsActivity3 activity = Robolectric.buildActivity(ReturnsActivity3.class).setup().get();
        RecyclerView items = activity.findViewById(R.id.return_rv);
        await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        // The stub lists exactly one shipped item, so index 0 in the view model data is that item.
        assertEquals(1, items.getAdapter().getItemCount());

        ((ReturnableViewModel) activity.getViewModel().getData().getValue().get(0)).onClick();
        // the tapped row is outlined black, as a picked one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(Color.BLACK, ((MaterialCardView) items.getChildAt(0).findViewById(R.id.card_view_item)).getStrokeColor());
        // peek leaves the intent queued, so getNextStartedActivity can take it on the next line.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent reason = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReasonForReturnsActivity.class.getName(), reason.getComponent().getClassName());
    }

    /** Picks the shipped item, gives it the reason "Too big" on the reason screen, as the app does, and continues to the refund options. */
    public static LinearLayout refundOptions(ReturnsActivity3 activity) throws Exception {
        Intent start = pickItem(activity);
        ReasonForReturnsActivity reasons = openReasons(start);
        chooseReason(reasons, 1);
        // The "Too big" reason in row 1 asks for no photo, so the upload button stays hidden on
        // its page.
        assertFalse(reasons.findViewById(R.id.upload_button).isShown());
        reasons.findViewById(R.id.continue_btn).performClick();
        // no refund question: the reason comes back at once, its refund left to the refund tab
        Intent reason = shadowOf(reasons).getResultIntent();
        assertEquals("", JsonParser.parseString(reason.getStringExtra("results")).getAsJsonObject().get("refundTypeId").getAsString());
        // The start intent is passed on with the reason, because receiveResult pairs the result
        // with the request that started it.
        return continueWithReason(activity, start, reason);
    }

    /** The same with the reason as the reason screen gives it back (results: its chosen options). */
    private static LinearLayout refundOptions(ReturnsActivity3 activity, String text, String results) throws Exception {
        // Skips the reason screen: the result is built by hand from the start intent's extras,
        // plus the given reason text and results JSON.
        Intent start = pickItem(activity);
        // its order and position echoed from the start, as the reason screen does
        return continueWithReason(activity, start, new Intent().putExtras(start).putExtra("reason", text).putExtra("results", results));
    }

    /** Taps the first shipped item and gives back the reason screen it starts. */
    private static Intent pickItem(ReturnsActivity3 activity) throws Exception {
        // Waits until the view model has listed the returnable items before tapping the first one.
        await(() -> !activity.getViewModel().getData().getValue().isEmpty());
        ((ReturnableViewModel) activity.getViewModel().getData().getValue().get(0)).onClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // Taking the intent removes it from the queue, so a later peekNextStartedActivityForResult
        // only sees screens started after this one.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static LinearLayout continueWithReason(ReturnsActivity3 activity, Intent start, Intent reason) throws Exception {
        // Hands the reason to the items screen as if the reason screen had finished with
        // RESULT_OK.
        shadowOf(activity).receiveResult(start, Activity.RESULT_OK, reason);
        // An accepted reason turns the first row from a ReturnableViewModel into a
        // SubmitReturnViewModel. That change of type is the signal that the reason was taken.
        await(() -> activity.getViewModel().getData().getValue().get(0) instanceof SubmitReturnViewModel);

        // Continue leads on to the refund step, whose options are filled in asynchronously, hence
        // the wait for a first child.
        activity.findViewById(R.id.continue_btn).performClick();
        LinearLayout options = activity.findViewById(R.id.refund_header_layout);
        await(() -> options.getChildCount() > 0);
        // Callers use the options by position: 0 is a store credit refund booked without payment,
        // 1 needs its return shipping paid, and 2 continues with Refundid.
        return options;
    }

    @Test
    public void aRefundWithoutShippingPaymentGoesStraightToSubmit() throws Exception {
        ReturnsActivity3 activity = Robolectric.buildActivity(ReturnsActivity3.class).setup().get();
        refundOptions(activity).getChildAt(0).findViewById(R.id.refund_type).performClick();
        // The button counts the single picked item.
        assertEquals("SUBMIT RETURN (1 ITEMS)", ((TextView) activity.findViewById(R.id.continue_refund_btn)).getText().toString());

        // booked: the store credit row the code hides takes its amount with it
        activity.findViewById(R.id.continue_refund_btn).performClick();
        // Booking shows the thank-you layout once the backend answers.
        await(() -> activity.findViewById(R.id.thank_you_layout).getVisibility() == View.VISIBLE);
        assertTrue(activity.findViewById(R.id.return_number).isShown());
        assertTrue(((TextView) activity.findViewById(R.id.sc_refund_amount_confirmation)).getText().length() > 0);
        assertFalse(activity.findViewById(R.id.sc_refund_amount_confirmation).isShown());
        assertEquals("Use the prepaid label we emailed you", ((TextView) activity.findViewById(R.id.header_body)).getText().toString());
        LinearLayout steps = activity.findViewById(R.id.confirmation_message_layout);
        // Child 1 of the confirmation list is step 2 of "what happens next".
        assertEquals("The refund goes to your store credit.", ((TextView) steps.getChildAt(1).findViewById(R.id.body_description)).getText().toString());
    }

    /** The booked page's "what happens next" for a faulty item, and for one the shopper posts, having paid its return shipping. */
    @Test
    public void aFaultyReturnAndAPostedOneEachShowTheirWhatHappensNext() throws Exception {
        ReturnsActivity3 faulty = Robolectric.buildActivity(ReturnsActivity3.class).setup().get();
        // a faulty item with its refund chosen on the reason screen is booked at once
        refundOptions(faulty, "Faulty", "{\"reasonId\":\"3\",\"level1ReasonId\":\"0\",\"reasonIdText\":\"Faulty\",\"trigger_ticket_creation\":\"1\",\"refundTypeId\":\"2\"}");
        // refundTypeId "2" was already chosen on the reason screen, so no refund tab is used
        // before the thank-you page.
        await(() -> faulty.findViewById(R.id.thank_you_layout).isShown());
        assertEquals("We will review your faulty item", ((TextView) faulty.findViewById(R.id.header_body)).getText().toString());
        // the faulty answer stands for either refund the shopper chose: its step 2 names neither
        assertEquals("The refund goes the way you chose.", ((TextView) ((LinearLayout) faulty.findViewById(R.id.confirmation_message_layout)).getChildAt(1).findViewById(R.id.body_description)).getText().toString());
        // Cancels by the request id the view model holds, which frees the same item for the second
        // half of this test.
        cancel(faulty.getViewModel().getRid().getValue());

        ReturnsActivity3 posted = Robolectric.buildActivity(ReturnsActivity3.class).setup().get();
        // Option 1 needs paid return shipping, so a payment page follows the refund tab.
        refundOptions(posted).getChildAt(1).findViewById(R.id.refund_type).performClick();
        posted.findViewById(R.id.continue_refund_btn).performClick();
        View credit = posted.findViewById(R.id.store_credits);
        await(credit::isShown);
        // Store credit pays the return shipping, and continue_payment_btn then books the return.
        credit.performClick();
        posted.findViewById(R.id.continue_payment_btn).performClick();
        await(() -> posted.findViewById(R.id.thank_you_layout).isShown());
        assertEquals("Post your parcel to our returns address", ((TextView) posted.findViewById(R.id.header_body)).getText().toString());
        // The posted return's "what happens next" has two steps only.
        assertEquals(2, ((LinearLayout) posted.findViewById(R.id.confirmation_message_layout)).getChildCount());
        // Cancelled so later tests can return the item again.
        cancel(posted.getViewModel().getRid().getValue());
    }

    @Test
    public void aRefundidReturnOpensTheRefundidPageAndIsCancelledFromTheReturnsList() throws Exception {
        ReturnsActivity3 activity = Robolectric.buildActivity(ReturnsActivity3.class).setup().get();
        refundOptions(activity).getChildAt(2).findViewById(R.id.refund_type).performClick();
        TextView book = activity.findViewById(R.id.continue_refund_btn);
        // The Refundid option relabels the booking button.
        assertEquals("CONTINUE WITH REFUNDID", book.getText().toString());
        book.performClick();
        // The Refundid page is started for a result, so that the items screen hears when it
        // closes.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        String url = page.getStringExtra("url");
        // The URL must begin with the backend's refundid page for this booking's request id. The
        // message argument shows the actual URL if the check fails.
        assertTrue(url, url.startsWith(backend.baseUrl() + "refundid?request_id=" + activity.getViewModel().getRid().getValue()));
        // The web view screen is built from the very intent the items screen sent, and it must
        // load that URL unchanged.
        RefundidWebviewActivity web = Robolectric.buildActivity(RefundidWebviewActivity.class, page).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // closed before the refund: the return waits in the returns list, and is cancelled there
        shadowOf(activity).receiveResult(page, Activity.RESULT_CANCELED, null);
        LinearLayout waiting = activity.findViewById(R.id.refundid_layout);
        // The return closed before its refund shows as one waiting row in refundid_layout.
        await(() -> waiting.getChildCount() == 1);
        // Its image strip holds one image, one for the single item in the return.
        assertEquals(1, ((LinearLayout) waiting.getChildAt(0).findViewById(R.id.image_layout)).getChildCount());
        waiting.getChildAt(0).findViewById(R.id.cancel_return_button).performClick();
        await(() -> waiting.getChildCount() == 0);
        assertEquals(0, waiting.getChildCount());
        // After the cancel, the first row is returnable again, so the item went back to the list.
        assertTrue(activity.getViewModel().getData().getValue().get(0) instanceof ReturnableViewModel);

        // and is no longer in the return history
        ReturnHistoryActivity history = Robolectric.buildActivity(ReturnHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.return_history_recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The return number was given at booking and starts with "RMA".
        String number = activity.getViewModel().getReturnNumber().getValue();
        assertTrue(number, number.startsWith("RMA"));
        // Every history row that was loaded is checked, so the cancelled return must be absent
        // from all of them.
        for (ReturnHistoryData row : ((ReturnHistoryAdapter) list.getAdapter()).getItemViewModels()) assertFalse(number.equals(row.getReturn_number()));
    }

    /** A waiting Refundid return already cancelled elsewhere: the list's cancel is answered with an error, and the loading ends. */
    @Test
    public void cancellingARefundidReturnNoLongerOpenEndsTheLoading() throws Exception {
        ReturnsActivity3 activity = Robolectric.buildActivity(ReturnsActivity3.class).setup().get();
        refundOptions(activity).getChildAt(2).findViewById(R.id.refund_type).performClick();
        activity.findViewById(R.id.continue_refund_btn).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        LinearLayout waiting = activity.findViewById(R.id.refundid_layout);
        await(() -> waiting.getChildCount() == 1);
        // Cancelled straight through the backend first, so the list's own cancel meets a return
        // that is no longer open.
        cancel(activity.getViewModel().getRid().getValue());
        waiting.getChildAt(0).findViewById(R.id.cancel_return_button).performClick();
        // The cancel loading flag must go back to false even though the backend answered with an
        // error.
        await(() -> !activity.getViewModel().getCrLoading().getValue());
        assertFalse(activity.getViewModel().getCrLoading().getValue());
        // The latest dialog shown must have been closed as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void returnsWithoutRefundidIsInjectedAndListsTheShippedItems() throws Exception {
        // ReturnsActivity2 lists the same single shipped item through its own screen.
        ReturnsActivity2 activity = Robolectric.buildActivity(ReturnsActivity2.class).setup().get();
        RecyclerView items = activity.findViewById(R.id.return_rv);
        await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        assertEquals(1, items.getAdapter().getItemCount());
    }

    /** Opens the reason screen for an item as the items step starts it (start: its intent), once its reasons are listed. */
    private static ReasonForReturnsActivity openReasons(Intent start) throws InterruptedException {
        ReasonForReturnsActivity activity = Robolectric.buildActivity(ReasonForReturnsActivity.class, start).setup().get();
        LinearLayout reasons = activity.findViewById(R.id.reason_choices);
        // Reasons are fetched asynchronously, so the screen is returned only once at least one
        // reason row exists.
        await(() -> reasons.getChildCount() > 0);
        return activity;
    }

    /** Taps the reason in the given row and waits for its page. */
    private static void chooseReason(Activity activity, int row) {
        ((LinearLayout) activity.findViewById(R.id.reason_choices)).getChildAt(row).findViewById(R.id.card_view_item).performClick();
        // Waits for page_form in up to 20 steps of 100 ms, so at most 2000 ms of looper time.
        // idleFor advances the looper clock instead of sleeping, which lets delayed transitions
        // run without real waiting.
        View form = activity.findViewById(R.id.page_form);
        for (int i = 0; i < 20 && form.getVisibility() != View.VISIBLE; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aFaultyReasonWithCommentAndPhotoComesBackWithItsRefundType() throws Exception {
        // The extras match what the items step passes to this screen for the stub's order.
        ReasonForReturnsActivity activity = openReasons(new Intent(RuntimeEnvironment.getApplication(), ReasonForReturnsActivity.class)
                .putExtra("image", "").putExtra("price", "$59.95").putExtra("order_id", "90002").putExtra("position", 0));
        LinearLayout reasons = activity.findViewById(R.id.reason_choices);
        // The stub offers three reasons. Row 2 is the faulty one, whose reasonId "3" is checked
        // below.
        assertEquals(3, reasons.getChildCount());
        chooseReason(activity, 2);
        ((EditText) activity.findViewById(R.id.comment_text)).setText("Seam split");

        activity.findViewById(R.id.upload_button).performClick();
        // Tapping upload_photo in the upload dialog starts a picker for a result. It is answered
        // with a three-byte file written to the cache dir.
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_photo).performClick();
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        View add = activity.findViewById(R.id.continue_btn);
        // Continue is enabled once the photo has been taken in, so the test waits for that.
        await(add::isEnabled);
        add.performClick();
        // the refund page replaces the comment page's button with its own
        assertFalse(add.isShown());
        assertTrue(activity.findViewById(R.id.continue_btn_2).isShown());
        LinearLayout refunds = activity.findViewById(R.id.refund_layout);
        // The second refund option gives the refundTypeId "2" that is checked in the result.
        refunds.getChildAt(1).findViewById(R.id.refund_type).performClick();
        // back to the comment page and on again: the refund chosen is shown and can be added at once
        activity.findViewById(R.id.back_button).performClick();
        add.performClick();
        assertTrue(activity.findViewById(R.id.continue_btn_2).isEnabled());
        activity.findViewById(R.id.continue_btn_2).performClick();

        // The screen finishes with RESULT_OK, and echoes the order id with the reason and its
        // chosen options.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("90002", result.getStringExtra("order_id"));
        assertEquals("Faulty", result.getStringExtra("reason"));
        JsonObject chosen = JsonParser.parseString(result.getStringExtra("results")).getAsJsonObject();
        assertEquals("3", chosen.get("reasonId").getAsString());
        assertEquals("Seam split", chosen.get("comment").getAsString());
        // The one uploaded photo comes back as one image entry.
        assertEquals(1, chosen.getAsJsonArray("images").size());
        assertEquals("2", chosen.get("refundTypeId").getAsString());
    }

    @Test
    public void aReasonChosenAgainAfterThreePhotosCanTakePhotos() throws Exception {
        ReasonForReturnsActivity activity = openReasons(new Intent(RuntimeEnvironment.getApplication(), ReasonForReturnsActivity.class)
                .putExtra("image", "").putExtra("price", "$59.95").putExtra("order_id", "90002").putExtra("position", 0));
        chooseReason(activity, 2);
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Three uploads, each awaited until getFilePaths reaches i. photos copies i because the
        // lambda needs an effectively final variable.
        for (int i = 1; i <= 3; i++) {
            activity.findViewById(R.id.upload_button).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.upload_photo).performClick();
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            int photos = i;
            await(() -> activity.getFilePaths().size() == photos);
        }
        // After three photos the upload button is disabled.
        assertFalse(activity.findViewById(R.id.upload_button).isEnabled());

        // back to the reasons: the photos go, and the reason chosen again takes new ones
        activity.findViewById(R.id.back_button).performClick();
        // Back returns to the reason list. The wait is for that list to become visible again.
        await(() -> activity.findViewById(R.id.reason_choices).getVisibility() == View.VISIBLE);
        chooseReason(activity, 2);
        // Choosing the faulty reason again after going back enables uploads again.
        assertTrue(activity.findViewById(R.id.upload_button).isEnabled());
    }

    @Test
    public void reasonForReturn2ShowsTheReasonsOfTheItem() throws Exception {
        // ReasonForReturnsActivity2 is started with the same extras as the first reason screen.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ReasonForReturnsActivity2.class).putExtra("image", "").putExtra("price", "$59.95").putExtra("order_id", "90002").putExtra("position", 0);
        ReasonForReturnsActivity2 activity = Robolectric.buildActivity(ReasonForReturnsActivity2.class, start).setup().get();
        LinearLayout reasons = activity.findViewById(R.id.reason_choices);
        await(() -> reasons.getChildCount() > 0);
        // It lists the same three reasons for the item.
        assertEquals(3, reasons.getChildCount());

        // the faulty reason, then back and a reason that needs no comment, photo or refund: it is added at once
        chooseReason(activity, 2);
        activity.findViewById(R.id.back_button).performClick();
        await(() -> reasons.getVisibility() == View.VISIBLE);
        // Row 1's reason needs no comment, photo or refund, so continue is enabled at once.
        chooseReason(activity, 1);
        assertTrue(activity.findViewById(R.id.continue_btn).isEnabled());
        activity.findViewById(R.id.continue_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries reasonId "2" for that row, not the faulty reason picked before.
        assertEquals("2", JsonParser.parseString(shadowOf(activity).getResultIntent().getStringExtra("results")).getAsJsonObject().get("reasonId").getAsString());
    }

    @Test
    public void returnHistoryOpensTheDetailsAndTheirLabel() throws Exception {
        ReturnHistoryActivity activity = Robolectric.buildActivity(ReturnHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.return_history_recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The stub history holds one return.
        assertEquals(1, list.getAdapter().getItemCount());
        // The RecyclerView creates no row views until it is measured and laid out. A 1080×1920
        // layout gives it room for its first row, so getChildAt(0) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.return_history_layout).performClick();
        TextView number = activity.findViewById(R.id.my_return_details).findViewById(R.id.return_number);
        await(() -> number.getText().length() > 0);
        // The details page shows the return number once the details request answers.
        assertEquals("Return #: RMA100", number.getText().toString());

        // Downloading the label starts a viewer for a PDF.
        activity.findViewById(R.id.download_label_details).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        // The PDF is read back through its content URI, and its text must name the same return.
        assertTrue(new String(activity.getContentResolver().openInputStream(view.getData()).readAllBytes(), StandardCharsets.UTF_8).contains("Return label RMA100"));
    }
}
