/*
 * Opens DeliveryMethodActivity for an AU address with postcode 2000, waits for the two methods to
 * load, taps the first one and saves. It then checks that the result intent carries that method as
 * JSON with the code "express".
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.model.DeliveryMethodData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J44: the delivery-method picker lists the backend's methods for the address and returns the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryMethodScreenTest extends BackendTestBase {
    @Test
    public void tappedMethodIsReturnedOnSave() throws Exception {
        // The cart and address are prepared in the application's Cache before the picker is built,
        // so they are in place when it first loads.
        cartWithADress(Cache.getInstance(RuntimeEnvironment.getApplication()));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DeliveryMethodActivity.class)
                .putExtra("deliveryMethodJson", "").putExtra("countryCode", "AU").putExtra("postalCode", "2000");
        DeliveryMethodActivity picker = Robolectric.buildActivity(DeliveryMethodActivity.class, start).setup().get();
        LinearLayout rows = picker.findViewById(R.id.delivery_layout);
        // The rows are added after a backend call, so the test waits for exactly two before
        // tapping.
        waitFor(() -> rows.getChildCount() == 2);

        // The first row is the method whose code is "express", as the final assertion shows.
        rows.getChildAt(0).performClick();
        picker.findViewById(R.id.save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String result = shadowOf(picker).getResultIntent().getStringExtra("result");
        // The "result" extra is a JSON string, which is parsed back into DeliveryMethodData to
        // read its code.
        assertEquals("express", new Gson().fromJson(result, DeliveryMethodData.class).getCode());
    }
}
