/*
 * Drives GeofenceIntentService directly with intents shaped like Play services geofence events.
 * Robolectric shadows switch the network and doze state, and the main looper's clock is advanced
 * to fire the retry message on AppInitializer.mHandler. Results are read from StandInServer's
 * stored geofence state for each member, from the event kept in Preferences, and from broadcasts
 * recorded by the application's shadow. Each test signs up and logs in its own member first.
 */
package com.skt.sh.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PowerManager;

import com.google.android.gms.location.Geofence;
import com.skt.sh.network.model.ReqMemberUpdateMemberAddress;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.util.AppInitializer;
import com.skt.sh.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A home in/out transition from Play services reaches the server; one sent without network is retried after ten
 *  minutes, or when doze ends. */
@RunWith(AppTestRunner.class)
public class GeofenceIntentServiceTest {

    private static final String ID = "fence16@example.com";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow removes and restores the active network so that sends fail on demand.
     */
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

    @Test
    public void transitionsReachTheServerAndFailuresAreRetried() throws Exception {
        Member.signUp(ID, "01016000016").logIn();
        setHome();
        transition("1500 in", Geofence.GEOFENCE_TRANSITION_ENTER);
        Member.waitFor(() -> "in".equals(StandInServer.shared().geoFence(ID)));
        settle(); // the app hears the answer

        // with no network (as in doze) the "out" transition fails: it is kept and retried ten minutes later
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        transition("1500 out", Geofence.GEOFENCE_TRANSITION_EXIT);
        Member.waitFor(() -> "out".equals(Preferences.getGeofenceEvent()));
        shadowOf(cm).setActiveNetworkInfo(online);
        // Nothing may arrive after nine minutes, while the tenth minute sends, which places the
        // retry delay between nine and ten minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        // Real time and idling let a send triggered by those nine minutes reach the server before
        // the check.
        Thread.sleep(500);
        Member.idle();
        assertEquals("nothing is retried before ten minutes", "in", StandInServer.shared().geoFence(ID));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Member.waitFor(() -> "out".equals(StandInServer.shared().geoFence(ID)));
        settle();

        // a transition kept while the phone dozes is sent when doze ends (the idle-mode broadcast)
        shadowOf(cm).setActiveNetworkInfo(null);
        transition("1500 in", Geofence.GEOFENCE_TRANSITION_ENTER);
        Member.waitFor(() -> "in".equals(Preferences.getGeofenceEvent()));
        shadowOf(cm).setActiveNetworkInfo(online);
        // Ends doze by turning idle mode off, then sends the broadcast the service reacts to.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsDeviceIdleMode(false);
        app.sendBroadcast(new Intent(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
        Member.waitFor(() -> "in".equals(StandInServer.shared().geoFence(ID)));
        settle(); // kept until the app hears the answer
        assertEquals("the kept event is used up", "", Preferences.getGeofenceEvent());
    }

    @Test
    public void aFailedTransitionIsRetriedThreeTimesTenMinutesApart() {
        Member.signUp("retry16@example.com", "01016000019").logIn();
        shadowOf(cm).setActiveNetworkInfo(null);
        transition("1500 in", Geofence.GEOFENCE_TRANSITION_ENTER);
        Member.waitFor(() -> "in".equals(Preferences.getGeofenceEvent()));
        // Each pass waits until the failed send has armed the retry message, then advances ten
        // minutes; the count of "in" request broadcasts must equal the pass number, so each step
        // sends exactly one.
        for (int retry = 1; retry <= 3; retry++) {
            Member.waitFor(() -> AppInitializer.mHandler.hasMessages(AppInitializer.MESSAGE_RETRY_GEOFENCE)); // failed: armed again
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
            assertEquals(retry, retries());
        }
        Member.waitFor(() -> AppInitializer.mHandler.hasMessages(AppInitializer.MESSAGE_RETRY_GEOFENCE));
        // An hour past the third retry, the count is still three.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        assertEquals("no fourth retry", 3, retries());
    }

    @Test
    public void aKeptTransitionThatFailsWhenDozeEndsIsKeptAndRetried() {
        Member.signUp("doze16@example.com", "01016000020").logIn();
        shadowOf(cm).setActiveNetworkInfo(null);
        transition("1500 out", Geofence.GEOFENCE_TRANSITION_EXIT);
        Member.waitFor(() -> "out".equals(Preferences.getGeofenceEvent()));
        AppInitializer.mHandler.removeMessages(AppInitializer.MESSAGE_RETRY_GEOFENCE); // its retries have run out
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsDeviceIdleMode(false);
        app.sendBroadcast(new Intent(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)); // doze ends, still no network
        // Failing again when doze ends arms a new retry instead of dropping the event.
        Member.waitFor(() -> AppInitializer.mHandler.hasMessages(AppInitializer.MESSAGE_RETRY_GEOFENCE));
        Member.waitFor(() -> "out".equals(Preferences.getGeofenceEvent())); // kept for that retry
    }

    /** Lets the answers already on their way reach the app. */
    private static void settle() throws InterruptedException {
        // Ten rounds of a 30 ms sleep followed by idling, about 300 ms in all.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            Member.idle();
        }
    }

    private int retries() {
        int n = 0;
        // Counts every broadcast recorded since the test began; only "in" requests match.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.skt.sh.ACTION_IDLE_GEOFENCE_API_REQUEST".equals(i.getAction()) && "in".equals(i.getStringExtra("event"))) n++;
        }
        return n;
    }

    /** Starts the app's geofence service with the event as Play services hands it over: the triggering fence parcelled. */
    private void transition(String requestId, int type) {
        // A 1500 m circle around 37.56, 126.97, the same point that setHome stores.
        Geofence fence = new Geofence.Builder().setRequestId(requestId).setCircularRegion(37.56, 126.97, 1500)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(type).build();
        // The fence is marshalled to bytes and passed as a list, the form this test hands the
        // geofence-list extra to the service.
        Parcel p = Parcel.obtain();
        ((Parcelable) fence).writeToParcel(p, 0);
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(p.marshall());
        p.recycle();
        Intent intent = new Intent(app, GeofenceIntentService.class)
                .putExtra("com.google.android.location.intent.extra.transition", type)
                .putExtra("com.google.android.location.intent.extra.geofence_list", list);
        // Creates and starts a fresh service instance for each transition.
        Robolectric.buildService(GeofenceIntentService.class, intent).create().startCommand(0, 1);
    }

    /** The member sets the home location (the address page's request). */
    private static void setHome() {
        ReqMemberUpdateMemberAddress home = new ReqMemberUpdateMemberAddress();
        home.rsdcDefltAddr = "Seoul";
        home.rsdcLatLoca = "37.56";
        home.rsdcLongLoca = "126.97";
        // The address request must return resultCd 1 before any transition is sent.
        assertEquals(1, Member.send(home).resultCd);
    }
}
