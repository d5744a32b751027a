/*
 * Opens each size guide screen through Robolectric with a brand extra and checks that at least one
 * of the chart tables it may fill gains rows. The open helper builds and sets up the activity, and
 * hasRows is the condition handed to waitFor. Each test lists the table ids that its screen can
 * fill.
 */
package com.elvetia.showpo.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.elvetia.showpo.BackendTest;
import com.elvetia.showpo.KotlinSizeGuideActivity;
import com.elvetia.showpo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The size guides build their tables from the size chart the product names ("brand" extra). */
@RunWith(RobolectricTestRunner.class)
public class SizeGuideTest extends BackendTest {

    /**
     * Returns true as soon as any listed table exists and has a child. An id that a screen's
     * layout lacks gives null and is skipped, so one id list can cover layouts that differ.
     */
    private static boolean hasRows(Activity activity, int... tables) {
        for (int id : tables) {
            ViewGroup table = activity.findViewById(id);
            if (table != null && table.getChildCount() > 0) return true;
        }
        return false;
    }

    private static <T extends Activity> T open(Class<T> type, String brand) {
        return Robolectric.buildActivity(type, new Intent().putExtra("brand", brand)).setup().get();
    }

    @Test
    public void kotlinSizeGuideBuildsTheChartTables() {
        KotlinSizeGuideActivity guide = open(KotlinSizeGuideActivity.class, "dresses");
        waitFor(() -> hasRows(guide, R.id.cm_layout, R.id.conversion_chart_table, R.id.brand_layout));
    }

    @Test
    public void olderClothesGuideFillsItsTable() {
        SizeGuideActivity guide = open(SizeGuideActivity.class, "dresses");
        waitFor(() -> hasRows(guide, R.id.brand_layout, R.id.cm_layout));
    }

    @Test
    public void olderShoeGuideFillsItsTable() {
        ShoeSizeGuideActivity guide = open(ShoeSizeGuideActivity.class, "shoes");
        waitFor(() -> hasRows(guide, R.id.brand_layout, R.id.in_layout));
    }
}
