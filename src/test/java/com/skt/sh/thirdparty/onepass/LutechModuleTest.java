/*
 * Exercises the Lutech module's start rules through the OnePass singleton and reads back the
 * service starts Robolectric recorded. Each check calls initModule with a household and then
 * startService; the household and permissions in force at that moment decide whether a start
 * happens. doorService drains the shadow application's queue of started services, so each check
 * sees only the starts made since the previous one. The second test builds a LutechModule directly
 * and fakes a still-running PersistentService through the ActivityManager shadow to check that a
 * restart waits for the old service to disappear.
 */
package com.skt.sh.thirdparty.onepass;

import android.Manifest;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pritavio.smapsdk.services.PersistentService;
import com.skt.sh.data.ResidentialInfo;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the Lutech door module (which also hears the parking CCTVs): its service starts only with location
 *  allowed and a complete household (apartment, building, sub-building and unit all above zero), and then carries the
 *  household's auth code: apartment, building * 10 + sub-building, unit, sequence. */
@RunWith(AppTestRunner.class)
public class LutechModuleTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void doorServiceStartsOnlyForACompleteHouseholdWithLocation() {
        // The adapter is switched on before any start, so the three starts below differ only in
        // permission and household.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ResidentialInfo household = new ResidentialInfo("4548", "101", "2", "1203");

        // initModule comes before every startService; each start uses the household given to the
        // latest init.
        OnePass.INSTANCE.initModule(app, LutechModule.MODULE_NAME, household);
        OnePass.INSTANCE.startService();
        assertNull("started without location", doorService());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Location is now granted, but the empty sub-building leaves the household incomplete, so
        // no start is expected.
        OnePass.INSTANCE.initModule(app, LutechModule.MODULE_NAME, new ResidentialInfo("4548", "101", "", "1203"));
        OnePass.INSTANCE.startService();
        assertNull("started without the sub-building", doorService());

        OnePass.INSTANCE.initModule(app, LutechModule.MODULE_NAME, household);
        OnePass.INSTANCE.startService();
        Intent start = doorService();
        // The auth code travels as a parcelable extra, and the module's own maker turns it into
        // the string.
        PersistentService.AuthCodeMaker code = start.getParcelableExtra("INTENT_SETTING_AUTHCODE");
        // The whole string is compared at once; per the class rule its second part is built from
        // building 101 * 10 + sub-building 2 = 1012.
        assertEquals("A11C403F404B300", code.toAuthCode());
        // A default of 0 makes a missing extra fail here instead of passing by chance.
        assertEquals(-82, start.getIntExtra("INTENT_SETTING_THRESHOLD", 0));
    }

    @Test
    public void restartWhoseStopTakesLongerThanHalfASecondStillEndsWithTheServiceRunning() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PersistentService.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // With the service listed as running, the module sees the old instance as not yet stopped.
        shadowOf(am).setServices(List.of(running));
        LutechModule module = new LutechModule(app);
        module.init(new ResidentialInfo("4548", "101", "2", "1203"));

        module.startService();
        // 600 ms covers more than the half second the test name refers to, yet the fake service is
        // still listed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull("started again while the old service still runs", doorService());

        // An empty list stands for the stop having finished; another 600 ms lets the module's
        // pending restart go through.
        shadowOf(am).setServices(List.of());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotNull("no service left after the restart", doorService());
    }

    /** The door service's start the module asked the system for, if any. */
    private Intent doorService() {
        // Pending work runs first, so the starts it queues reach the shadow before the queue is
        // read.
        Member.idle();
        // Each read removes an intent from the queue, and starts of other components are dropped;
        // the loop returns at the first door-service start and leaves any later ones queued.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && PersistentService.class.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }
}
