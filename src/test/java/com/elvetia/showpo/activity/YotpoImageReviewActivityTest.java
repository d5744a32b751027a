/*
 * Checks that a review with photos opens in full from the product page. The test waits for the
 * stub's three reviews of entity 1001 and checks that the first has no click listener on its
 * images. It then clicks the second and opens the started intent as the review screen, to read its
 * text and second image.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.DeviceTabHost;
import com.elvetia.showpo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceTabHost.class)
public class YotpoImageReviewActivityTest extends BackendTest {

    @Test
    public void aReviewWithPhotosOpensInFull() {
        ProductDetailActivity2 pdp = Robolectric.buildActivity(ProductDetailActivity2.class,
                new Intent().putExtra("entityId", "1001")).setup().get();
        ViewGroup reviews = pdp.findViewById(R.id.reviews_linear_layout);
        waitFor(() -> reviews.getChildCount() == 3);
        // the first review has no photos: it does not open
        assertFalse(reviews.getChildAt(0).findViewById(R.id.images_layout).hasOnClickListeners());

        // The second review's images open the full review through a plain startActivity, which is
        // read back from the shadow.
        reviews.getChildAt(1).findViewById(R.id.images_layout).performClick();
        Intent started = shadowOf(pdp).getNextStartedActivity();
        assertEquals(YotpoImageReviewActivity.class.getName(), started.getComponent().getClassName());
        YotpoImageReviewActivity review = Robolectric.buildActivity(YotpoImageReviewActivity.class, started).setup().get();
        assertEquals("Gorgeous", ((TextView) review.findViewById(R.id.title)).getText().toString());
        assertEquals("Kate", ((TextView) review.findViewById(R.id.reviewer_name)).getText().toString());
        assertEquals("28/11/26", ((TextView) review.findViewById(R.id.review_date)).getText().toString());
        // The second image is waited for, not asserted, since it is set after setup returns.
        waitFor(() -> ((ImageView) review.findViewById(R.id.image_2)).getDrawable() != null);
    }
}
