/*
 * Finds every generated binding class by listing the compiled classes folder and calls each
 * class's static inflate(LayoutInflater). Failures are gathered so that one run reports them all.
 */
package com.elvetia.showpo.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.elvetia.showpo.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every binding class in the build inflates its layout and finds all the views it binds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // A context themed with AppTheme, so that layouts using theme attributes resolve as they
        // do in the app.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The path is relative to the working directory, so the test must run from the module root
        // after the classes are compiled.
        File dir = new File("target/classes/com/elvetia/showpo/databinding");
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) continue;
            Class<?> c = Class.forName("com.elvetia.showpo.databinding." + name.replace(".class", ""));
            try {
                // Only failures thrown inside inflate are collected; a class without that method
                // stops the test with the reflection error.
                c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                checked++;
            } catch (InvocationTargetException e) {
                failures.add(c.getSimpleName() + ": " + e.getCause());
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // More than 200 bindings must be checked, so an empty or wrong folder cannot pass with no
        // failures.
        assertTrue(checked > 200);
    }
}
