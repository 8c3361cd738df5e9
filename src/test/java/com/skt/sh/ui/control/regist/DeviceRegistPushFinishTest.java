/*
 * Checks how the connecting screen reacts to the server's regist push, delivered through the app's
 * Firebase messaging service. The connecting helper signs up, registers a hub, opens the
 * door-sensor flow and marks the sensor as not joined on StandInServer, so the screen stays
 * waiting until a push comes. The push helper then starts the service with a JSON payload and
 * waits for the registration-completed broadcast before the test inspects the screen. The activity
 * field links the helpers to the assertions: connecting must run before push.
 */
package com.skt.sh.ui.control.regist;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.network.model.ReqDeviceUpdateRoomInfo;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.DeviceRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

import static com.skt.sh.testing.Drive.screen;
import static com.skt.sh.testing.Drive.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finish by the server's `regist` push: while the connecting screen waits, a push for another device is passed
 *  over; the one for this device completes it, with the room picker only when the server asks for it (regiPlusYn;
 *  back there goes home), or ends on the fail screen, whose buttons call the help desk or cancel the registration. */
@RunWith(AppTestRunner.class)
public class DeviceRegistPushFinishTest {
    /**
     * Supplies the shadow whose broadcast and started-activity queues each test clears and reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by connecting() and read by push() and every assertion, so connecting() must come first.
     */
    private DeviceRegisterActivity activity;

    @Test
    public void registPushCompletesWithTheRoomPicker() {
        String sensor = connecting("pushok9@example.com", "01090000193");
        // A room is stored for the sensor on the server before the push, so the complete screen
        // can show it.
        ReqDeviceUpdateRoomInfo room = new ReqDeviceUpdateRoomInfo();
        room.dvcId = sensor;
        room.roomNo = "05";
        // A resultCd of 1 is what the request returns when the server accepts it.
        assertEquals(1, Member.send(room).resultCd);

        // The service still broadcasts for a push about another dvcId, but the screen must stay on
        // connecting.
        push("{\"code\":\"regist\",\"result\":\"1\",\"dvcId\":\"D-OTHER\",\"cpnAutoYn\":\"N\",\"regiPlusYn\":\"Y\"}");
        assertTrue(screen(activity) instanceof DeviceRegistConnectingFragment);
        push("{\"code\":\"regist\",\"result\":\"1\",\"dvcId\":\"" + sensor + "\",\"cpnAutoYn\":\"N\",\"regiPlusYn\":\"Y\"}");
        Member.waitFor(activity, () -> screen(activity) instanceof DeviceRegistCompleteFragment);
        View done = screen(activity).getView();
        assertEquals(app.getString(R.string.device_regist_complete_select_location), text(done, R.id.title));
        // With regiPlusYn Y the room layout is shown; the other test checks that N hides it.
        assertTrue(done.findViewById(R.id.loaction_setting_layout).isShown());
        Member.waitFor(activity, () -> "현관".equals(text(done, R.id.location_select))); // the room the server holds

        // Done: the new sensor is handed to the home's payment check, and the app goes home.
        shadowOf(app).clearBroadcastIntents();
        done.findViewById(R.id.complete).performClick();
        Member.waitFor(activity::isFinishing);
        // findFirst().get() throws if no payment-mapping broadcast was sent, which fails the test.
        Intent mapping = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.skt.sh.ACTION_PAYMENT_DEVICE_MAPPING".equals(i.getAction())).findFirst().get();
        assertEquals(sensor, mapping.getStringExtra("device_id"));
    }

    @Test
    public void withoutRegistPlusNoRoomPickerAndBackGoesHome() {
        String sensor = connecting("pushback9@example.com", "01090000197");
        push("{\"code\":\"regist\",\"result\":\"1\",\"dvcId\":\"" + sensor + "\",\"cpnAutoYn\":\"N\",\"regiPlusYn\":\"N\"}");
        // isShown is only meaningful after navigation stops transitioning, so the wait also
        // requires the transition to be over.
        Member.waitFor(activity, () -> screen(activity) instanceof DeviceRegistCompleteFragment && !activity.navigationFragment.isTransitioning());
        assertFalse(screen(activity).getView().findViewById(R.id.loaction_setting_layout).isShown());

        // Back on the complete screen does not return to the connecting screen: the app goes home.
        shadowOf(app).clearBroadcastIntents();
        activity.onBackPressed();
        Member.waitFor(activity::isFinishing);
        // The screen stays on complete while the activity finishes, which shows that back did not
        // pop to connecting.
        assertTrue(screen(activity) instanceof DeviceRegistCompleteFragment);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.skt.sh.ACTION_GO_HOME".equals(i.getAction())));
    }

    @Test
    public void failedRegistPushShowsTheFailScreenAndItsButtons() {
        String sensor = connecting("pushfail9@example.com", "01090000194");
        // A result of 0 carries a message that the app shows as a toast.
        push("{\"code\":\"regist\",\"result\":\"0\",\"dvcId\":\"" + sensor + "\",\"message\":\"센서가 응답하지 않습니다.\"}");
        Member.waitFor(activity, () -> screen(activity) instanceof DeviceRegistFailFragment);
        assertEquals("센서가 응답하지 않습니다.", toast());
        View fail = screen(activity).getView();
        // The fail screen's icon title shows the model's name.
        assertEquals("문열림 센서", text(fail, R.id.icon_title));

        fail.findViewById(R.id.to_cs).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:15550123"), dial.getData());
        // Dialling the help desk leaves registration open.
        assertFalse(activity.isFinishing());

        fail.findViewById(R.id.retry).performClick();
        // The retry button, despite its id, shows the cancel-done toast and finishes the activity.
        assertEquals(app.getString(R.string.device_regist_cancel_done), toast());
        assertTrue(activity.isFinishing());
    }

    /** A member with a Z-Wave hub adds the door sensor (DeviceRegistFlowMainSlaveFragment); the sensor has not joined
     *  yet, so after Next the connecting screen waits. Returns the sensor's id. */
    private String connecting(String loginId, String mobile) {
        Member.signUp(loginId, mobile).logIn();
        // The hub must exist first, because the door sensor flow joins it.
        Member.register("DVC9000010");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=021&dvcCd=DVC9000021"))
                .setClass(app, DeviceRegisterActivity.class);
        activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
        // A one-element array lets the lambda store the id it found.
        String[] sensor = new String[1];
        // The sensor is registered on the server, and the screen has the answer (Next before it would wait on no id).
        Member.waitFor(activity, () -> screen(activity) instanceof DeviceRegistFlowMainSlaveFragment && (sensor[0] = sensorId()) != null
                && sensor[0].equals(DeviceRegistFlowMainSlaveFragmentTest.registeredId(screen(activity))));
        // With the sensor marked as not connected, the connecting screen's polls find nothing and
        // it keeps waiting.
        StandInServer.shared().setConnected(loginId, sensor[0], false);
        screen(activity).getView().findViewById(R.id.next).performClick();
        Member.waitFor(activity, () -> screen(activity) instanceof DeviceRegistConnectingFragment);
        // Two hundred idles let several polls run, so the later assertion shows that polling alone
        // does not finish registration.
        for (int i = 0; i < 200; i++) Member.idle(); // a few polls: still waiting
        assertTrue(screen(activity) instanceof DeviceRegistConnectingFragment);
        return sensor[0];
    }

    private static String sensorId() {
        // Returns the dvcId of the first listed device of model DVC9000021, or null while the
        // server lists none.
        for (ReqDeviceDeviceListForGroup.DeviceListData d
                : ((ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup) Member.send(new ReqDeviceDeviceListForGroup())).resultList) {
            if ("DVC9000021".equals(d.dvcCd)) return d.dvcId;
        }
        return null;
    }

    /** Delivers the push as the Firebase stand-in does and waits for the app to hand it on. */
    private void push(String json) {
        // Clearing here means the wait below matches only the broadcast sent for this push.
        shadowOf(app).clearBroadcastIntents();
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("message", json);
        // The app's own service subclass is built and started with flags 0 and start id 1, as the
        // platform would do on a delivery.
        Robolectric.buildService(com.skt.sh.util.FirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // The service sends this broadcast for every regist push, including one for another
        // device.
        Member.waitFor(activity, () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.skt.sh.ACTION_DEVICE_REGISTER_COMPLETED".equals(i.getAction())));
        // Five more idles let the activity handle the broadcast before the caller inspects the
        // screen.
        for (int i = 0; i < 5; i++) Member.idle();
    }

    /**
     * Reads a TextView's text under root; the cast fails if the id names another kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
