/*
 * Opens the newer product page against the backend test base and checks what it shows and what it
 * starts: the payment-option lines, the size guide, the reviews screen, a back-in-stock form for a
 * sold-out size, and a gift card going to the bag. The open helper builds the page from an intent
 * carrying the product id, then waits until the description view holds exactly the product name.
 * Every test therefore starts from a loaded product.
 */
package com.elvetia.showpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.KotlinSizeGuideActivity;
import com.elvetia.showpo.R;
import com.elvetia.showpo.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivity2Test extends BackendTest {

    /**
     * contentEquals compares the view's CharSequence directly, so styled text still matches a
     * plain name.
     */
    private ProductDetailActivity2 open(String id, String name) {
        Intent open = new Intent().putExtra("entityId", id).putExtra("isVisual", false);
        ProductDetailActivity2 pdp = Robolectric.buildActivity(ProductDetailActivity2.class, open).setup().get();
        waitFor(() -> name.contentEquals(((TextView) pdp.findViewById(R.id.product_description)).getText()));
        return pdp;
    }

    @Test
    public void loadsTheProductAndOpensItsSizeGuide() {
        ProductDetailActivity2 pdp = open("1001", "Aria Maxi Dress");
        // the Australian store offers Afterpay: Klarna's sentence and its "Learn more" stay hidden
        assertTrue(pdp.findViewById(R.id.payment_type).isShown());
        assertFalse(pdp.findViewById(R.id.payment_type_klarna).isShown());

        pdp.findViewById(R.id.size_guide).performClick();
        // Only the started intent is inspected; the size guide itself is never launched.
        Intent started = shadowOf(pdp).getNextStartedActivity();
        assertEquals(KotlinSizeGuideActivity.class.getName(), started.getComponent().getClassName());
        // The size guide receives this product's category, "dresses", under the "brand" extra.
        assertEquals("dresses", started.getStringExtra("brand"));
    }

    @Test
    public void theReviewsHeadingOpensTheReviewsOfAReviewedProduct() {
        ProductDetailActivity2 pdp = open("1001", "Aria Maxi Dress");

        pdp.findViewById(R.id.review_details_heading).performClick();
        Intent started = shadowOf(pdp).getNextStartedActivity();
        assertEquals(ProductReviewActivity.class.getName(), started.getComponent().getClassName());
        // The rating travels as a double extra and is compared within 0.05. A missing extra reads
        // as the default 0 and fails.
        assertEquals(4.3, started.getDoubleExtra("Rating", 0), 0.05);
    }

    @Test
    public void anOutOfStockSizeTakesAnEmailAndThanks() {
        ProductDetailActivity2 pdp = open("1001", "Aria Maxi Dress");

        ViewGroup sizes = pdp.findViewById(R.id.sizes_layout);
        sizes.getChildAt(2).performClick(); // size 10 has none left
        // The click opens the form synchronously, so the latest dialog is read without a wait.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.email)).setText("new@example.com");
        form.findViewById(R.id.email_me).performClick();
        // Submitting replaces the form with a thank-you. The form is expected to be GONE, not
        // merely INVISIBLE.
        waitFor(() -> form.findViewById(R.id.thank_you).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.bis_form).getVisibility());
    }

    @Test
    public void aFilledGiftCardGoesToTheBag() throws Exception {
        ProductDetailActivity2 pdp = open("9001", "Gift Card");

        ((EditText) pdp.findViewById(R.id.sender_name)).setText("Jane");
        ((EditText) pdp.findViewById(R.id.sender_email)).setText("jane@example.com");
        ((EditText) pdp.findViewById(R.id.recipient_name)).setText("Mia");
        ((EditText) pdp.findViewById(R.id.recipient_email)).setText("mia@example.com");
        // The sender and recipient fields are filled before adding, which is what the test expects
        // a gift card to need.
        pdp.findViewById(R.id.add_to_cart_button).performClick();
        // The SHOW_BAG_POP_UP flag marks the add as done. The bag is then read straight from the
        // backend with the cached API token.
        waitFor(() -> Cache.getInstance().getBoolean("SHOW_BAG_POP_UP"));
        String bag = get("api/shopping-cart/list?store_id=1&token=" + Cache.getInstance().getString(Cache.API_TOKEN)).toString();
        // The whole response is passed as the assertion message, so a failure prints the bag's
        // contents.
        assertTrue(bag, bag.contains("\"product_id\":\"9001\""));
    }
}
