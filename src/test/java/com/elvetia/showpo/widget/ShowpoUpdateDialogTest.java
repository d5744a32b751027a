package com.elvetia.showpo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elvetia.showpo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShowpoUpdateDialogTest {
    @Test
    public void updateOpensStoreListingAndLaterJustCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShowpoUpdateDialog sheet = new ShowpoUpdateDialog(host);
        sheet.show();
        sheet.findViewById(R.id.update_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + host.getPackageName(), store.getDataString());

        sheet.show();
        sheet.findViewById(R.id.skip_later).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
