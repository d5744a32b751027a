/*
 * Opens the product page for entity 1001, waits until its view-all control exists and has a click
 * listener, then clicks it. The started intent is opened as the review list screen, which must
 * fill at least two reviews and show its review button.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YotpoReviewsTest extends BackendTest {

    @Test
    public void viewAllOpensThePagedReviewList() {
        ProductDetailActivity2 pdp = Robolectric.buildActivity(ProductDetailActivity2.class,
                new Intent().putExtra("entityId", "1001")).setup().get();
        // The control may be absent or have no listener until the reviews arrive, so both checks
        // are part of the wait.
        waitFor(() -> pdp.findViewById(R.id.view_all) != null && pdp.findViewById(R.id.view_all).hasOnClickListeners());
        pdp.findViewById(R.id.view_all).performClick();

        Intent started = shadowOf(pdp).getNextStartedActivity();
        // The click must start the review list screen itself, checked by class name before that
        // screen is built.
        assertEquals(YotpoReviewActivity.class.getName(), started.getComponent().getClassName());
        YotpoReviewActivity reviews = Robolectric.buildActivity(YotpoReviewActivity.class, started).setup().get();
        waitFor(() -> {
            RecyclerView list = reviews.findViewById(R.id.productReviewList);
            return list.getAdapter() != null && list.getAdapter().getItemCount() >= 2;
        });
        assertEquals(View.VISIBLE, reviews.findViewById(R.id.review_button).getVisibility());
    }
}
