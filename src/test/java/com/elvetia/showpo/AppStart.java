package com.elvetia.showpo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import stubbackend.RemoteConfigServer;
import stubbackend.StubBackend;

/**
 * The start command: `mvn -B -o test -Dtest=AppStart`. Starts the stub backend, launches the
 * manifest's launcher activity through the manifest's application, lets it run against the backend
 * and follows each screen it starts, leaving a PNG of each under target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = RemoteConfigServer.class, instrumentedPackages = "com.google.firebase.remoteconfig")
public class AppStart {
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start(0);
        System.setProperty("showpo.server_url", backend.baseUrl());
        // Retrofit delivers callbacks on the main thread only on Android's VM, as on a device
        System.setProperty("java.vm.name", "Dalvik");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("showpo.server_url");
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; next != null && next.getComponent() != null && screen <= 8; screen++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            Activity activity = controller.get();
            next = run(activity, 20000);
            // pictures the screen fetches (the splash's launch image) arrive a moment later
            for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            String name = screen + "_" + type.getSimpleName();
            shoot(activity, name);
            System.out.println("Screen " + name);
        }
    }

    /** Runs the main looper, its clock keeping pace with real time, until the activity starts another one, or the time runs out. */
    public static Intent run(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                // the last one started is on top; the ones under it are dropped
                while (shadowOf(activity).getNextStartedActivity() != null) ;
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    public static void shoot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
