/*
 * Bottom sheet listing redemption options as tappable rows; tapping one shows a check on it and
 * closes the sheet 100 ms later. setOptions must be called before the dialog is first shown,
 * because onCreate reads the list once to build the rows. The list height is capped from the
 * screen height and a padding dimension, and each row label is the option name or, when the name
 * has brackets, its first space-separated word. Nothing here records which option was tapped.
 */
package com.elvetia.showpo.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.CheckoutActivityTest;
import com.elvetia.showpo.data.remote.model.RedemptionOptions;
import com.elvetia.showpo.utils.ResourceHelper;

import java.util.ArrayList;

// bottom sheet for all product options
public class RedemptionBottomSheetDialog extends BottomSheetDialog {

    public Context mActivity;
    /**
     * Starts empty, so showing the sheet without calling setOptions builds no rows; setOptions
     * replaces this reference with the caller's list.
     */
    ArrayList<RedemptionOptions> items = new ArrayList<>();

    public RedemptionBottomSheetDialog(Context activity) {
        super(activity);
        this.mActivity = activity;
    }

    public RedemptionBottomSheetDialog(CheckoutActivityTest activity, int theme) {
        super(activity, theme);
        this.mActivity = activity;
    }

    public void setOptions(ArrayList<RedemptionOptions> options) {
        this.items = options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = mActivity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        //padding
        int paddingBoth = resources.getDimensionPixelSize(R.dimen.fifteen_dp_fixed);

        //total items
        int totalItem = items.size();

        // fix maxHeight by screen %
        float percentage = 0.75f;
        // With a 2000 px tall screen and a padding of 45 px, the cap is 1500 minus 360, which is
        // 1140 px.
        int maxHeight = (int) (displayMetrics.heightPixels * percentage);
        maxHeight -= paddingBoth * 8;

        setContentView(R.layout.cart_bottom_size);
        // The sheet cannot be dragged down, and it opens fully expanded at its content height.
        getBehavior().setDraggable(false);
        // expand bottom sheet dialog
        getBehavior().setFitToContents(true);
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

        final ScrollView commentScrollView = findViewById(R.id.scroll_view_dialog);
        final LinearLayout commentLayout = findViewById(R.id.comment_selection);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // reset comment layout
        commentLayout.removeAllViews();

        // if selection > maxHeight
        if (totalItem * (paddingBoth * 4) > maxHeight) {
            // Each row is estimated at four paddings; with the numbers above, 7 rows estimate 1260
            // px, which exceeds 1140, so the scroll view is fixed at 1140 px and scrolls, while 6
            // rows at 1080 px keep their natural height.
            commentScrollView.getLayoutParams().height = maxHeight;
        }

        // add item into options selection
        if (items != null && !items.isEmpty()) {
            for (RedemptionOptions selectComment : items) {
                final View commentItem = getLayoutInflater().inflate(R.layout.item_size_bs, null);
                // option name
                String optionName = selectComment.getName(), optionLabel;
                final ImageView selector = commentItem.findViewById(R.id.select_indicator);
                // border
                selector.setBackgroundResource(R.drawable.round_outline);
                // add onclick listener to option
                commentItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // checked option
                        selector.setBackgroundResource(R.drawable.round_check);
                        // Posting the dismiss 100 ms later leaves the check visible briefly before
                        // the sheet closes.
                        new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        // dismiss bottom sheet
                                        dismiss();
                                    }
                                },
                                100); // delay 100ms
                    }
                });
                // option label
                final TextView commentText = commentItem.findViewById(R.id.comment);

                // hide out of stock
                View oosView = commentItem.findViewById(R.id.oos);
                oosView.setVisibility(View.INVISIBLE);
                // default text color
                commentText.setTextColor(mActivity.getResources().getColor(R.color.black));

                // label option with the part before the first space when it has brackets
                if (optionName.contains("(") || optionName.contains(")")) {
                    //split the text by spaces
                    String[] tokens = optionName.split(" ");
                    //the first token is the optionLabel
                    optionLabel = tokens[0];
                } else {
                    // A name like "M (AU 10)" is labelled "M", while a name without brackets such
                    // as "Large" is used whole.
                    optionLabel = selectComment.getName();
                }

                // Test if optionLabel is a numeric value
                if (ResourceHelper.isInteger(optionLabel) || ResourceHelper.isFloat(optionLabel)) {
                    commentText.setText(optionLabel);
                } else {
                    commentText.setText(optionLabel);
                }

                // Rows are appended in list order to a layout cleared just before, so rebuilding
                // the sheet does not keep old rows.
                commentLayout.addView(commentItem);
            }
        }
    }
}
