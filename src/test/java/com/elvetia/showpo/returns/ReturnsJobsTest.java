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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryActivity;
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
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start(0);
        System.setProperty("showpo.server_url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("showpo.server_url");
        backend.stop();
    }

    @Before
    public void logIn() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "api/customer/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write("{\"email\":\"jane@example.com\",\"password\":\"Password1!\",\"store_id\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject login = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        cache.save("API_TOKEN", login.getAsJsonObject("data").get("api_token").getAsString());
        cache.save("WEBSITE_ID", "1");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createReturnListsTheShippedItemsAndAsksForAReason() throws Exception {
        ReturnsActivity3 activity = Robolectric.buildActivity(ReturnsActivity3.class).setup().get();
        RecyclerView items = activity.findViewById(R.id.return_rv);
        await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        assertEquals(1, items.getAdapter().getItemCount());

        ((ReturnableViewModel) activity.getViewModel().getData().getValue().get(0)).onClick();
        // the tapped row is outlined black, as a picked one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(Color.BLACK, ((MaterialCardView) items.getChildAt(0).findViewById(R.id.card_view_item)).getStrokeColor());
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent reason = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReasonForReturnsActivity.class.getName(), reason.getComponent().getClassName());
    }

    /** Picks the shipped item, gives it a reason and continues to the refund options. */
    public static LinearLayout refundOptions(ReturnsActivity3 activity) throws Exception {
        await(() -> !activity.getViewModel().getData().getValue().isEmpty());
        ReturnableViewModel item = (ReturnableViewModel) activity.getViewModel().getData().getValue().get(0);
        item.onClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent reason = new Intent().putExtra("order_id", item.getOrderId()).putExtra("reason", "Too small").putExtra("position", item.getPosition())
                .putExtra("results", "{\"reasonId\":\"1\",\"level1ReasonId\":\"1\",\"reasonIdText\":\"Too small\"}");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, reason);
        await(() -> activity.getViewModel().getData().getValue().get(0) instanceof SubmitReturnViewModel);

        activity.findViewById(R.id.continue_btn).performClick();
        LinearLayout options = activity.findViewById(R.id.refund_header_layout);
        await(() -> options.getChildCount() == 2);
        return options;
    }

    @Test
    public void aRefundWithoutShippingPaymentGoesStraightToSubmit() throws Exception {
        ReturnsActivity3 activity = Robolectric.buildActivity(ReturnsActivity3.class).setup().get();
        refundOptions(activity).getChildAt(0).findViewById(R.id.refund_type).performClick();
        assertEquals("SUBMIT RETURN (1 ITEMS)", ((TextView) activity.findViewById(R.id.continue_refund_btn)).getText().toString());

        // booked: the store credit row the code hides takes its amount with it
        activity.findViewById(R.id.continue_refund_btn).performClick();
        await(() -> activity.findViewById(R.id.thank_you_layout).getVisibility() == View.VISIBLE);
        assertTrue(activity.findViewById(R.id.return_number).isShown());
        assertTrue(((TextView) activity.findViewById(R.id.sc_refund_amount_confirmation)).getText().length() > 0);
        assertFalse(activity.findViewById(R.id.sc_refund_amount_confirmation).isShown());
    }

    @Test
    public void returnsWithoutRefundidIsInjectedAndListsTheShippedItems() throws Exception {
        ReturnsActivity2 activity = Robolectric.buildActivity(ReturnsActivity2.class).setup().get();
        RecyclerView items = activity.findViewById(R.id.return_rv);
        await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        assertEquals(1, items.getAdapter().getItemCount());
    }

    /** Opens the reason screen for an item, as the items step starts it, once its reasons are listed. */
    private static ReasonForReturnsActivity openReasons() throws InterruptedException {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ReasonForReturnsActivity.class).putExtra("image", "").putExtra("price", "$59.95").putExtra("order_id", "90002").putExtra("position", 0);
        ReasonForReturnsActivity activity = Robolectric.buildActivity(ReasonForReturnsActivity.class, start).setup().get();
        LinearLayout reasons = activity.findViewById(R.id.reason_choices);
        await(() -> reasons.getChildCount() > 0);
        return activity;
    }

    /** Taps the reason in the given row and waits for its page. */
    private static void chooseReason(ReasonForReturnsActivity activity, int row) {
        ((LinearLayout) activity.findViewById(R.id.reason_choices)).getChildAt(row).findViewById(R.id.card_view_item).performClick();
        View form = activity.findViewById(R.id.page_form);
        for (int i = 0; i < 20 && form.getVisibility() != View.VISIBLE; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aFaultyReasonWithCommentAndPhotoComesBackWithItsRefundType() throws Exception {
        ReasonForReturnsActivity activity = openReasons();
        LinearLayout reasons = activity.findViewById(R.id.reason_choices);
        assertEquals(3, reasons.getChildCount());
        chooseReason(activity, 2);
        ((EditText) activity.findViewById(R.id.comment_text)).setText("Seam split");

        activity.findViewById(R.id.upload_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_photo).performClick();
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        View add = activity.findViewById(R.id.continue_btn);
        await(add::isEnabled);
        add.performClick();
        LinearLayout refunds = activity.findViewById(R.id.refund_layout);
        refunds.getChildAt(1).findViewById(R.id.refund_type).performClick();
        activity.findViewById(R.id.continue_btn_2).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("90002", result.getStringExtra("order_id"));
        assertEquals("Faulty", result.getStringExtra("reason"));
        JsonObject chosen = JsonParser.parseString(result.getStringExtra("results")).getAsJsonObject();
        assertEquals("3", chosen.get("reasonId").getAsString());
        assertEquals("Seam split", chosen.get("comment").getAsString());
        assertEquals(1, chosen.getAsJsonArray("images").size());
        assertEquals("2", chosen.get("refundTypeId").getAsString());
    }

    /** The reason screen shows one page at a time: a reason without photos hides the upload controls, the refund page hides the comment page's button. */
    @Test
    public void aReasonWithoutPhotosShowsItsPageThenTheRefundPage() throws Exception {
        ReasonForReturnsActivity activity = openReasons();
        assertFalse(activity.findViewById(R.id.continue_btn).isShown());
        chooseReason(activity, 0);
        assertTrue(activity.findViewById(R.id.continue_btn).isShown());
        assertFalse(activity.findViewById(R.id.upload_button).isShown());
        assertFalse(activity.findViewById(R.id.continue_btn_2).isShown());

        activity.findViewById(R.id.continue_btn).performClick();
        assertFalse(activity.findViewById(R.id.continue_btn).isShown());
        assertTrue(activity.findViewById(R.id.continue_btn_2).isShown());
    }

    @Test
    public void reasonForReturn2ShowsTheReasonsOfTheItem() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ReasonForReturnsActivity2.class).putExtra("image", "").putExtra("price", "$59.95").putExtra("order_id", "90002").putExtra("position", 0);
        ReasonForReturnsActivity2 activity = Robolectric.buildActivity(ReasonForReturnsActivity2.class, start).setup().get();
        LinearLayout reasons = activity.findViewById(R.id.reason_choices);
        await(() -> reasons.getChildCount() > 0);
        assertEquals(3, reasons.getChildCount());
    }

    @Test
    public void returnHistoryOpensTheDetailsAndTheirLabel() throws Exception {
        ReturnHistoryActivity activity = Robolectric.buildActivity(ReturnHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.return_history_recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.return_history_layout).performClick();
        TextView number = activity.findViewById(R.id.my_return_details).findViewById(R.id.return_number);
        await(() -> number.getText().length() > 0);
        assertEquals("Return #: RMA100", number.getText().toString());

        activity.findViewById(R.id.download_label_details).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        assertTrue(new String(activity.getContentResolver().openInputStream(view.getData()).readAllBytes(), StandardCharsets.UTF_8).contains("Return label RMA100"));
    }
}
