// Plain stand-in for Google Pay's AutoResolveHelper: reports the task's end straight to the activity's
// onActivityResult as CANCELED or RESULT_ERROR (the stand-in client never pays).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }

    public static <T> void resolveTask(Task<T> task, final Activity activity, final int requestCode) {
        task.addOnCompleteListener(activity, done -> {
            // Unlike Google Pay's helper, a successful task is never reported as RESULT_OK with
            // its data: any end that is not a cancel, success included, gives RESULT_ERROR.
            int resultCode = done.isCanceled() ? Activity.RESULT_CANCELED : RESULT_ERROR;
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, new Intent());
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : new Status(CommonStatusCodes.ERROR);
    }
}
