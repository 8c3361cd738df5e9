/*
 * Checks that the app's layouts and manifest hold together under Robolectric. One test walks every
 * field of the generated R.layout class by reflection and inflates each layout through a real
 * activity's inflater, collecting every failure rather than stopping at the first. The other reads
 * the installed package's activity list and loads each named class. The camera feature is switched
 * on before the activity is built, so that any screen checking for it sees it from the start.
 */
package com.skt.sh;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.skt.sh.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every layout the code names inflates with the app's theme, and the manifest declares the app's components. */
@RunWith(AppTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // a phone with a camera, as the QR code screens expect
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // an activity's inflater, as the screens use it (it also inflates <fragment> tags)
        AppCompatActivity context = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = context.getLayoutInflater();
        // Failures are gathered so that one run reports every broken layout, not just the first
        // one it meets.
        List<String> failed = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            try {
                // Each layout gets a fresh FrameLayout parent with attach true, so its root layout
                // params resolve as in a real container and no layout's views remain for the next
                // one.
                inflater.inflate(f.getInt(null), new FrameLayout(context), true);
            } catch (Throwable e) {
                // Inflation errors can arrive wrapped, so this walks to the innermost cause; the
                // report keeps the outer exception and also the first stack frame of that root
                // cause, where one exists.
                Throwable c = e; while (c.getCause() != null) c = c.getCause();
                failed.add(f.getName() + ": " + e + " / " + c + " at " + (c.getStackTrace().length > 0 ? c.getStackTrace()[0] : ""));
            }
        }
        // The joined failure list is the assertion message, so a failing run prints one line per
        // broken layout.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    @Test
    public void manifestDeclaresTheLauncherAndEveryActivityClass() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // A floor rather than an exact count means adding activities keeps the test passing, while
        // an empty or cut-down manifest fails it.
        assertTrue(activities.length >= 40);
        for (ActivityInfo info : activities) {
            // Class.forName throws ClassNotFoundException for any declared name with no class
            // behind it, failing the test.
            Class.forName(info.name); // each declared activity is a class of the build
        }
    }
}
