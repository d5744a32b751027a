/*
 * Walks the customer-photo flow from the product page. The test turns the photo switch on in the
 * cache, waits for the page's photo list and opens the gallery for the first photo. It then steps
 * through photos and tagged products and sends the gallery's buy result back to the product page.
 * The gallery is built from the exact intent the page started for a result, so the final
 * receiveResult answers that same request.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.DeviceTabHost;
import com.elvetia.showpo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceTabHost.class)
public class YotpoImageGalleryActivityTest extends BackendTest {

    @Test
    public void buyingATaggedProductOpensIt() {
        // the remote switch for customer photos, as the start screen keeps it
        Cache.getInstance(RuntimeEnvironment.getApplication()).saveApplication(Cache.SWITCH_YOTPO_UGC, true);
        ProductDetailActivity2 pdp = Robolectric.buildActivity(ProductDetailActivity2.class,
                new Intent().putExtra("entityId", "1001")).setup().get();
        // The stub gives entity 1001 three photos; the wait also covers the case where the adapter
        // is not yet set.
        waitFor(() -> ((RecyclerView) pdp.findViewById(R.id.yotpo_listview)).getAdapter() != null
                && ((RecyclerView) pdp.findViewById(R.id.yotpo_listview)).getAdapter().getItemCount() == 3);
        RecyclerView photos = pdp.findViewById(R.id.yotpo_listview);
        // RecyclerView creates its item views only on layout, so the list is measured and laid out
        // at 1080 by 600 before its first child is clicked.
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1080, 600);
        photos.getChildAt(0).findViewById(R.id.itemImage).performClick();

        ShadowActivity.IntentForResult started = shadowOf(pdp).getNextStartedActivityForResult();
        YotpoImageGalleryActivity gallery = Robolectric.buildActivity(YotpoImageGalleryActivity.class, started.intent).setup().get();
        assertEquals("Aria Maxi Dress", ((TextView) gallery.findViewById(R.id.product_name)).getText().toString());
        // the photo fills the square frame the code sizes to the screen's width
        assertEquals(gallery.getResources().getDisplayMetrics().widthPixels, gallery.findViewById(R.id.yotpo_image).getHeight());
        // The left arrow is hidden on the first photo and shown after a step to the right.
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.left).getVisibility());
        gallery.findViewById(R.id.right).performClick();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.left).getVisibility());

        ViewGroup tagged = gallery.findViewById(R.id.tagged_linear_layout);
        assertEquals(3, tagged.getChildCount());
        // Clicking the second tagged product replaces the product name shown.
        tagged.getChildAt(1).performClick();
        assertEquals("Lola Mini Dress", ((TextView) gallery.findViewById(R.id.product_name)).getText().toString());
        gallery.findViewById(R.id.buy_now).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());

        // Feeds the gallery's result code and intent back to the product page, which the wait
        // below expects to switch to the chosen product.
        shadowOf(pdp).receiveResult(started.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        waitFor(() -> "Lola Mini Dress".contentEquals(((TextView) pdp.findViewById(R.id.product_description)).getText()));
    }
}
