/*
 * Shows and hides loading and bag-style progress dialogs, plus a simple OK alert. The instance
 * methods build one dialog of each kind lazily for the injected context and reuse it across calls.
 * The static methods share one loading dialog and one bag dialog across the whole app, replacing
 * whichever is showing. Each static show without a cancelable flag posts a 45-second timer that
 * makes the dialog cancelable if it is still up, and the dismiss paths clear pending timers first.
 * The loading and bag show methods cast their context to Activity and skip showing while that
 * activity is finishing.
 */
package com.elvetia.showpo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.elvetia.showpo.widget.ShowpoBagDialog;
import com.elvetia.showpo.widget.ShowpoBagDialog2;
import com.elvetia.showpo.widget.ShowpoLoadingDialog;

import javax.inject.Inject;

public class ProgressDialogUtils {

    /**
     * showpoDialog and bagDialog cast this to Activity, so any other kind of context throws
     * ClassCastException there.
     */
    private Context mContext;

    private AlertDialog mAlertDialog;
    private ShowpoLoadingDialog mShowpoDialog2;
    private ShowpoBagDialog mBagDialog;
    /**
     * These static dialogs and their timer handlers are shared by every caller, so a show from one
     * screen replaces a dialog that another screen opened.
     */
    private static ShowpoLoadingDialog mShowpoDialog;
    private static ShowpoBagDialog2 mBagDialog2;
    private static Handler mHandler;
    private static Handler mHandler2;

    @Inject
    public ProgressDialogUtils(Context context) {
        mContext = context;
    }

    /**
     * The dialog is made non-cancelable only when it is first built, so one that
     * showpoDialog(true) earlier made cancelable keeps that setting here.
     */
    public void showpoDialog() {
        if (mShowpoDialog2 == null) {
            mShowpoDialog2 = new ShowpoLoadingDialog(mContext);
            mShowpoDialog2.setCancelable(false);
        }
        if (!((Activity) mContext).isFinishing()) {
            mShowpoDialog2.show();
        }
    }

    /**
     * Unlike the no-argument form, this sets cancelability on every call, including on a dialog
     * that was already built.
     */
    public void showpoDialog(boolean cancelable) {
        if (mShowpoDialog2 == null) {
            mShowpoDialog2 = new ShowpoLoadingDialog(mContext);
        }
        mShowpoDialog2.setCancelable(cancelable);
        if (!((Activity) mContext).isFinishing()) {
            mShowpoDialog2.show();
        }
    }

    public void dismissShowpoDialogNew() {
        if (mShowpoDialog2 != null && mShowpoDialog2.isShowing()) {
            mShowpoDialog2.dismiss();
        }
    }

    public void bagDialog() {
        if (mBagDialog == null) {
            mBagDialog = new ShowpoBagDialog(mContext);
            mBagDialog.setCancelable(false);
        }
        if (!((Activity) mContext).isFinishing()) {
            // create() runs the dialog's setup before its window background is made transparent,
            // and the background is set once more after show().
            mBagDialog.create();
            mBagDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mBagDialog.show();
            mBagDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Leaves the window background as it is, unlike bagDialog().
     */
    public void bagDialog(boolean cancelable) {
        if (mBagDialog == null) {
            mBagDialog = new ShowpoBagDialog(mContext);
        }
        mBagDialog.setCancelable(cancelable);
        if (!((Activity) mContext).isFinishing()) {
            mBagDialog.show();
        }
    }

    public void dismissBagDialog() {
        if (mBagDialog != null && mBagDialog.isShowing()) {
            mBagDialog.dismiss();
        }
    }

    public void showAlertDialog(String title, String message) {
        // Builds a new dialog on each call and overwrites the field, so dismissAlertDialog only
        // reaches the latest one.
        mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.setTitle(title);
        mAlertDialog.setMessage(message);
        mAlertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        mAlertDialog.show();
    }

    public void dismissAlertDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Dismisses any showing shared dialog and cancels its pending timer before building a fresh
     * one.
     */
    public static void showpoDialog(Context context) {
        if (mShowpoDialog != null && mShowpoDialog.isShowing()) {
            if(mHandler != null)
                mHandler.removeCallbacksAndMessages(null);
            mShowpoDialog.dismiss();
        }
        mShowpoDialog = new ShowpoLoadingDialog(context);
        mShowpoDialog.setCancelable(false);
        if(!((Activity) context).isFinishing()) {
            mShowpoDialog.show();
            // new Handler() binds to the current thread's Looper, so the first call must come from
            // a thread that has one, such as the main thread.
            if(mHandler == null)
                mHandler = new Handler();
            // Allow the user to cancel the dialog once it has been showing for a while
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mShowpoDialog != null && mShowpoDialog.isShowing())
                        mShowpoDialog.setCancelable(true);
                }
            }, 45000);
        }
    }

    /**
     * Clears pending timers up front, even when no dialog is showing, and posts none, so
     * cancelability stays as passed.
     */
    public static void showpoDialog(Context context, boolean cancelable) {
        if(mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (mShowpoDialog != null && mShowpoDialog.isShowing()) {
            mShowpoDialog.dismiss();
        }
        mShowpoDialog = new ShowpoLoadingDialog(context);
        mShowpoDialog.setCancelable(cancelable);
        if(!((Activity) context).isFinishing()) {
            mShowpoDialog.show();
        }
    }

    /**
     * Uses the same replace-then-time pattern as showpoDialog(Context), but with the bag dialog
     * and its own handler.
     */
    public static void showpoBagDialog(Context context) {
        if (mBagDialog2 != null && mBagDialog2.isShowing()) {
            mHandler2.removeCallbacksAndMessages(null);
            mBagDialog2.dismiss();
        }
        mBagDialog2 = new ShowpoBagDialog2(context);
        mBagDialog2.setCancelable(false);
        if(!((Activity) context).isFinishing()) {
            mBagDialog2.show();
            if(mHandler2 == null)
                mHandler2 = new Handler();
            // Allow the user to cancel the dialog once it has been showing for a while
            mHandler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mBagDialog2 != null && mBagDialog2.isShowing())
                        mBagDialog2.setCancelable(true);
                }
            }, 45000);
        }
    }

    /**
     * Closes both static dialogs, each only if it is showing, and stops its timer first so the
     * timer cannot later make a newer dialog cancelable.
     */
    public static void dismissShowpoDialog() {
        if (mShowpoDialog != null && mShowpoDialog.isShowing()) {
            if(mHandler != null)
                mHandler.removeCallbacksAndMessages(null);
            mShowpoDialog.dismiss();
        }
        if (mBagDialog2 != null && mBagDialog2.isShowing()) {
            if(mHandler2 != null)
                mHandler2.removeCallbacksAndMessages(null);
            mBagDialog2.dismiss();
        }
    }

    /**
     * Same body as dismissShowpoDialog: both static dialogs are closed.
     */
    public static void dismissShowpoBagDialog() {
        if (mShowpoDialog != null && mShowpoDialog.isShowing()) {
            if(mHandler != null)
                mHandler.removeCallbacksAndMessages(null);
            mShowpoDialog.dismiss();
        }
        if (mBagDialog2 != null && mBagDialog2.isShowing()) {
            if(mHandler2 != null)
                mHandler2.removeCallbacksAndMessages(null);
            mBagDialog2.dismiss();
        }
    }
}
