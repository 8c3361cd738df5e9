/*
 * A JUnit runner that extends RobolectricTestRunner in three ways. It keeps stubs.server out of
 * the sandbox class loaders, adds two shadows, and swaps in a lifecycle that makes each test start
 * like a fresh app process. Before each test that lifecycle installs the Play services package and
 * nulls the app's static singletons. After each test it releases the tracker if one was made.
 * Tests opt in with @RunWith(AppTestRunner.class).
 */
package com.skt.sh.testing;

import android.arch.lifecycle.ViewModelProvider;
import android.content.pm.PackageInfo;

import com.google.android.gms.common.GoogleApiAvailability;
import com.skt.sh.tracker.TrackerManager;
import com.skt.sh.util.AppInitializer;
import com.skt.sh.util.LocationTracker;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric, with the server stand-in (package stubs.server) loaded once for the whole JVM outside the sandboxes,
 * so that every test and the app under it talk to one server that the tests can also drive directly; the device has
 * Google Play services installed, as the phones the app runs on do (see ShadowGoogleApiAvailability), and a wallpaper
 * (ShadowHomeWallpaper). Each test starts as a new process of the app would: the singletons that keep the application
 * of an earlier test are cleared, and the tracker service that a Home bound is released after the test.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // A package that is not acquired is loaded by the ordinary class loader and not by each
        // sandbox, so StandInServer's static state is one for the whole JVM.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubs.server")
                .build();
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        // The base shadows are copied into an array two entries longer, and the last two slots
        // take the added shadows.
        Class<?>[] shadows = Arrays.copyOf(super.getExtraShadows(method), super.getExtraShadows(method).length + 2);
        shadows[shadows.length - 2] = ShadowGoogleApiAvailability.class;
        shadows[shadows.length - 1] = ShadowHomeWallpaper.class;
        return shadows;
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        // Robolectric creates this lifecycle class for each test, so beforeTest and afterTest run
        // around every test method.
        return NewProcess.class;
    }

    /** Before each test: installs the Play services package, at the version the app's library asks for, and clears what
     *  an earlier test's application left in static fields; after it: releases the tracker service. */
    public static class NewProcess extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            // A package named ShadowGoogleApiAvailability.PACKAGE at
            // GOOGLE_PLAY_SERVICES_VERSION_CODE lets the library's version check see the version
            // it asks for.
            PackageInfo gms = new PackageInfo();
            gms.packageName = ShadowGoogleApiAvailability.PACKAGE;
            gms.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
            // These static fields would otherwise keep objects bound to the previous test's
            // Application.
            clear(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
            clear(LocationTracker.class, "sInstance");
            clear(AppInitializer.class, "mContext");
        }

        @Override
        public void afterTest(Method method) {
            try {
                // The field is read directly, and release is called only when an instance already
                // exists.
                Field tracker = TrackerManager.class.getDeclaredField("instance");
                tracker.setAccessible(true);
                if (tracker.get(null) != null) TrackerManager.getInstance().release(false);
            } catch (ReflectiveOperationException e) {
                // If a field cannot be found or read, the test fails here instead of running with
                // an earlier test's state.
                throw new AssertionError(e);
            }
            super.afterTest(method);
        }

        private static void clear(Class<?> cls, String field) {
            try {
                Field f = cls.getDeclaredField(field);
                f.setAccessible(true);
                // The first null is the receiver, which a static field ignores; the second null is
                // the value stored.
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }
}
