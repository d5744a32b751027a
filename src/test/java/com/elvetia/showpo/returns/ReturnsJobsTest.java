package com.elvetia.showpo.returns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubbackend.StubBackend;

/** The returns screens as the app starts them, injected by the Dagger graph, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class ReturnsJobsTest {
    private static StubBackend backend;

    /**
     * The shop data with the return shapes the app reads: the reasons as the children of the
     * questions' first entry, and request dates with a time of day.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs", "backend", "data", "shop.json"))).getAsJsonObject();
        JsonObject reasons = data.getAsJsonObject("return_reasons");
        if (!reasons.entrySet().iterator().next().getValue().getAsJsonObject().has("children")) {
            JsonObject root = new JsonObject();
            root.addProperty("id", "0");
            root.addProperty("option_text", "Reason for return");
            root.add("children", reasons);
            JsonObject questions = new JsonObject();
            questions.add("0", root);
            data.add("return_reasons", questions);
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            for (JsonElement ret : user.getAsJsonObject().getAsJsonArray("returns")) {
                JsonObject r = ret.getAsJsonObject();
                if (r.get("date_requested").getAsString().length() == 10) r.addProperty("date_requested", r.get("date_requested").getAsString() + " 10:00:00");
            }
        }
        Path file = Files.createTempFile("shop", ".json");
        Files.writeString(file, data.toString());
        backend = StubBackend.start(0, file);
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
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent reason = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReasonForReturnsActivity.class.getName(), reason.getComponent().getClassName());
    }

    @Test
    public void aRefundWithoutShippingPaymentGoesStraightToSubmit() throws Exception {
        ReturnsActivity3 activity = Robolectric.buildActivity(ReturnsActivity3.class).setup().get();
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
        options.getChildAt(0).findViewById(R.id.refund_type).performClick();
        assertEquals("SUBMIT RETURN (1 ITEMS)", ((TextView) activity.findViewById(R.id.continue_refund_btn)).getText().toString());
    }

    @Test
    public void returnsWithoutRefundidIsInjectedAndListsTheShippedItems() throws Exception {
        ReturnsActivity2 activity = Robolectric.buildActivity(ReturnsActivity2.class).setup().get();
        RecyclerView items = activity.findViewById(R.id.return_rv);
        await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        assertEquals(1, items.getAdapter().getItemCount());
    }

    @Test
    public void reasonForReturnShowsTheReasonsOfTheItem() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ReasonForReturnsActivity.class).putExtra("image", "").putExtra("price", "$59.95").putExtra("order_id", "90002").putExtra("position", 0);
        ReasonForReturnsActivity activity = Robolectric.buildActivity(ReasonForReturnsActivity.class, start).setup().get();
        LinearLayout reasons = activity.findViewById(R.id.reason_choices);
        await(() -> reasons.getChildCount() > 0);
        assertEquals(3, reasons.getChildCount());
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
    public void returnHistoryListsTheCustomersReturns() throws Exception {
        ReturnHistoryActivity activity = Robolectric.buildActivity(ReturnHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.return_history_recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() >= 1);
    }
}
