package com.elvetia.showpo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WiringTest {
    @Test
    public void resourceApkLoads() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Showpo", app.getString(R.string.app_name));
    }
}
