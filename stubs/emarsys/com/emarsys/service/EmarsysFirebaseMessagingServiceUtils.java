// Plain stand-in for emarsys-firebase (not served): handles no message itself, so the app shows every push.
package com.emarsys.service;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public final class EmarsysFirebaseMessagingServiceUtils {
    private EmarsysFirebaseMessagingServiceUtils() {
    }

    public static boolean handleMessage(Context context, RemoteMessage remoteMessage) {
        return false;
    }
}
