package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.KotlinSizeGuideActivity;
import com.elvetia.showpo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivity2Test extends BackendTest {

    @Test
    public void loadsTheProductAndOpensItsSizeGuide() {
        Intent open = new Intent().putExtra("entityId", "1001").putExtra("isVisual", false);
        ProductDetailActivity2 pdp = Robolectric.buildActivity(ProductDetailActivity2.class, open).setup().get();
        waitFor(() -> "Aria Maxi Dress".contentEquals(((TextView) pdp.findViewById(R.id.product_description)).getText()));

        pdp.findViewById(R.id.size_guide).performClick();
        Intent started = shadowOf(pdp).getNextStartedActivity();
        assertEquals(KotlinSizeGuideActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dresses", started.getStringExtra("brand"));
    }
}
