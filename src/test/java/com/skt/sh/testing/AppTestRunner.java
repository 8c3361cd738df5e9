package com.skt.sh.testing;

import android.content.pm.PackageInfo;

import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric, with the server stand-in (package stubs.server) loaded once for the whole JVM outside the sandboxes,
 * so that every test and the app under it talk to one server that the tests can also drive directly; the device has
 * Google Play services installed, as the phones the app runs on do (see ShadowGoogleApiAvailability).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubs.server")
                .build();
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        Class<?>[] shadows = Arrays.copyOf(super.getExtraShadows(method), super.getExtraShadows(method).length + 1);
        shadows[shadows.length - 1] = ShadowGoogleApiAvailability.class;
        return shadows;
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return PlayServicesInstalled.class;
    }

    /** Installs the Play services package, at the version the app's library asks for, before each test. */
    public static class PlayServicesInstalled extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            PackageInfo gms = new PackageInfo();
            gms.packageName = ShadowGoogleApiAvailability.PACKAGE;
            gms.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        }
    }
}
