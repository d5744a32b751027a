/*
 * Stand-in for the Play Store's in-app update service under Robolectric: AppUpdateManagerFactory
 * hands out Play Core's own FakeAppUpdateManager, which reports the version published with
 * publish() as available (none by default). Use with @Config(shadows = PlayStoreUpdates.class,
 * instrumentedPackages = "com.google.android.play.core.appupdate").
 */
package com.elvetia.showpo;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AppUpdateManagerFactory.class)
public class PlayStoreUpdates {
    private static int available;

    public static void publish(int versionCode) {
        available = versionCode;
    }

    @Implementation
    protected static AppUpdateManager create(Context context) {
        FakeAppUpdateManager manager = new FakeAppUpdateManager(context);
        if (available > 0) manager.setUpdateAvailable(available);
        return manager;
    }
}
