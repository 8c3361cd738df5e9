/*
 * Drives the device-registration activity from a sensor's registration link and checks, through
 * the member's device list on the server, how the flow depends on the number of hubs the member
 * owns. Each test signs up a fresh member, builds the activity with open(), and waits on the shown
 * screen with until(), which reads the activity field that open() sets, so open() must come first.
 * registeredId reads the hub screen's private field by reflection, so a test can wait for the
 * server's answer before pressing Next.
 */
package com.skt.sh.ui.control.regist;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.DeviceRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static com.skt.sh.testing.Drive.screen;
import static org.junit.Assert.assertEquals;

/** Z-Wave: a Z-Wave sensor joins through the home's hub; without a hub the app shows the hub guide instead; with two
 *  the member picks the hub from their list. */
@RunWith(AppTestRunner.class)
public class DeviceRegistFlowMainSlaveFragmentTest {
    private DeviceRegisterActivity activity;

    @Test
    public void sensorJoinsThroughTheHubAndWithoutOneTheHubGuideShows() {
        Member.signUp("zwave9@example.com", "01090000097").logIn();
        open();
        // With no hub the flow stops at the hub guide and registers nothing, so the device list is
        // still empty.
        until(() -> screen(activity) instanceof DeviceRegistBrgGuideFragment);
        assertEquals(List.of(), models());

        Member.register("DVC9000010"); // the home's Z-Wave hub
        // A second open() builds a new activity and replaces the field, so the waits below watch
        // the new screen, not the guide.
        open();
        // After the hub alone the list holds one device; a count of two means the sensor is
        // already on the server while the hub screen shows, before Next is pressed.
        until(() -> screen(activity) instanceof DeviceRegistFlowMainSlaveFragment && models().size() == 2
                && !registeredId(screen(activity)).isEmpty()); // the app has the server's answer (Next doesn't wait)
        screen(activity).getView().findViewById(R.id.next).performClick();
        until(() -> screen(activity) instanceof DeviceRegistCompleteFragment);
        // The order is the server's listing order: the hub registered first, then the sensor.
        assertEquals(List.of("DVC9000010", "DVC9000021"), models());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text as a phone measures it, so that the hubs' rows stand where the finger goes
    public void withTwoHubsTheSensorJoinsThroughThePickedOne() {
        Member.signUp("zwave10@example.com", "01090000098").logIn();
        Member.register("DVC9000010");
        String second = Member.register("DVC9000010");
        open();
        // Three rows are the header and the two hubs; row 0 is the header and row 2 the second
        // hub, as the two checks below read them.
        until(() -> screen(activity) instanceof DeviceRegistBridgeListFragment && screen(activity).getView() != null
                && ((ListView) screen(activity).getView().findViewById(R.id.list)).getChildCount() == 3);
        ListView hubs = screen(activity).getView().findViewById(R.id.list);
        assertEquals("등록된 브릿지 2개", ((TextView) hubs.getChildAt(0).findViewById(R.id.header_title)).getText().toString());
        assertEquals("허브 2", ((TextView) hubs.getChildAt(2).findViewById(R.id.title)).getText().toString());
        // Row 2 is the second hub registered, whose id Member.register returned into second.
        Drive.tap(hubs.getChildAt(2));
        until(() -> screen(activity) instanceof DeviceRegistFlowMainSlaveFragment && !registeredId(screen(activity)).isEmpty());
        // Index 2 is the sensor, listed after the two hubs.
        ReqDeviceDeviceListForGroup.DeviceListData sensor = Member.devices().get(2);
        assertEquals("DVC9000021", sensor.dvcCd);
        // masterId names the hub that was tapped, not the first one registered.
        assertEquals(second, sensor.masterId);
    }

    /** The device's registration link: the catalogue's Z-Wave door sensor. */
    private void open() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=021&dvcCd=DVC9000021"))
                .setClass(RuntimeEnvironment.getApplication(), DeviceRegisterActivity.class);
        activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
    }

    /** The device id that the server's registration answer gave the hub's screen (empty before it comes). */
    static String registeredId(Object slave) {
        try {
            // The field is looked up by name, so renaming mRegiDvcId in the fragment fails here at
            // run time with an AssertionError, not at compile time.
            java.lang.reflect.Field f = DeviceRegistFlowMainSlaveFragment.class.getDeclaredField("mRegiDvcId");
            f.setAccessible(true);
            return (String) f.get(slave);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The dvcCd of each of the member's devices, as the server lists them. */
    public static List<String> models() {
        List<String> dvcCds = new ArrayList<>();
        for (ReqDeviceDeviceListForGroup.DeviceListData d : Member.devices()) dvcCds.add(d.dvcCd);
        return dvcCds;
    }

    private void until(java.util.function.BooleanSupplier done) {
        Member.waitFor(activity, done);
    }
}
