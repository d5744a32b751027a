/*
 * Shows a full-width list of comment choices pinned to the bottom of the screen, with one
 * selection marker, and on done hands the chosen text to the checkout activity. onCreate builds
 * one row per choice and marks the row matching the starting value ignoring case; row taps move
 * the marker and overwrite result. Only done reports back; cancel just closes.
 */
package com.elvetia.showpo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.activity.CheckoutActivity2;

import java.util.ArrayList;

// comment dialog
public class CommentDialogBox extends Dialog implements View.OnClickListener {
	
    public Activity mActivity;
    public Dialog d;
    public TextView done, cancel;
    /**
     * Marker of the currently chosen row; stays null until a row matches the starting value or is
     * tapped, hence the null check in the row handler.
     */
    private View selectedComment;
    private LinearLayout mCommentLayout;
    private String result;
    private ArrayList<String> selection;

    public CommentDialogBox(Activity activity, ArrayList<String> selection, String result) {
    	super(activity);
        this.mActivity = activity;
        this.selection = selection;
        this.result = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comment_dialog);
        
        mCommentLayout = findViewById(R.id.comment_selection);
        for (String selectComment : selection) {
        	final View commentItem = getLayoutInflater().inflate(R.layout.item_comment, null);
        	final TextView commentText = commentItem.findViewById(R.id.comment);
        	final ImageView indicator = commentItem.findViewById(R.id.select_indicator);
        	commentText.setText(selectComment);
        	// equalsIgnoreCase returns false for a null result, so then no row starts marked.
        	if (selectComment.equalsIgnoreCase(result)) {
        		selectedComment = indicator;
        		indicator.setVisibility(View.VISIBLE);
        	}
        	
            commentItem.setOnClickListener(new View.OnClickListener() {
    	       	@Override
    	       	public void onClick(View v) {
    	       		// Hiding the previous marker first keeps a single marker visible after each
    	       		// tap.
    	       		if (selectedComment != null) {
    	       			selectedComment.setVisibility(View.INVISIBLE);
    	       		}
    	       		indicator.setVisibility(View.VISIBLE);
    	       		selectedComment = indicator;
    	           	// result now holds the tapped row's text and is what done reports.
    	           	result = commentText.getText().toString();
    	       	}
            });
            mCommentLayout.addView(commentItem);
        }
        
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.verticalMargin = 0;
        lp.horizontalMargin = 0;
        dialogWindow.setAttributes(lp);
        
        
        cancel = findViewById(R.id.cancel);
        done = findViewById(R.id.done);
  
        cancel.setOnClickListener(this);
        done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.done) {
	       		// A choice containing "Other", such as "Other reason", is reported as an empty
	       		// string, while any other text is passed as is; with a different host activity
	       		// done only closes.
	       		if (mActivity instanceof CheckoutActivity2) {
	       			if (!result.contains("Other")) {
	       				((CheckoutActivity2) mActivity).setComment(result);
	       			} else {
	       				((CheckoutActivity2) mActivity).setComment("");
	       			}
	       			dismiss();
	       		} else {
	       			dismiss();
	       		}
        }
    }
}
