package com.skt.sh.ui.control;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.network.model.ReqDeviceRegistDevice;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.control.home.HomeFragment;
import com.skt.sh.ui.control.regist.DeviceRegistFlowGuideFragment;
import com.skt.sh.ui.control.regist.DeviceRegistFlowMainSlaveDeleteFragment;
import com.skt.sh.ui.control.regist.DeviceRegistFlowMainSlaveFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

import static com.skt.sh.testing.Drive.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the drawer, device management renames a device (a name with a symbol refused first) and deletes another
 *  through the delete polling, a set-top box through its own request, a Z-Wave sensor after the guide pages of its
 *  exclusion from the hub; the server holds the result. */
@RunWith(AppTestRunner.class)
public class DeviceManageFragmentTest {
    /**
     * Set by manage; null until it has run.
     */
    private HomeActivity home;
    /**
     * root is the activity's decor view; page is the device management fragment's view.
     */
    private View root, page;

    @Test
    public void renameAndDeleteFromTheDrawer() throws Exception {
        // The intent returned by logIn is the one manage starts HomeActivity with.
        Intent started = Member.signUp("manage10@example.com", "01070000010").logIn();
        Member.register("DVC9000008");
        Member.register("DVC9000004");
        manage(started, "플러그", "공기청정기");

        // The option control switches the list into editing, which brings out each row's pencil
        // and close controls.
        page.findViewById(R.id.option).performClick();
        Member.idle();
        row(page, "플러그").findViewById(R.id.pencil).performClick();
        Member.idle();
        // The first shown view with that id is the editor opened by the pencil; the id is spelled
        // as it appears in the layout.
        SimpleEditText name = (SimpleEditText) visible(page, R.id.deivce_name).get(0);
        name.setText("거실 플러그!");
        visible(page, R.id.save).get(0).performClick();
        Member.idle();
        // A name with a symbol is refused with a toast, and the field is emptied instead of being
        // saved.
        assertEquals(home.getString(R.string.error_input_device_valid), toast());
        assertEquals("", name.getText());
        name.setText("거실 플러그");
        visible(page, R.id.save).get(0).performClick();
        // The rename goes through the server, so the list is polled until the new title shows.
        waitFor(home, () -> titles(page, R.id.title).contains("거실 플러그"));

        row(page, "공기청정기").findViewById(R.id.close).performClick();
        Member.idle();
        // The close control only opens a confirmation; the delete happens after its confirm
        // button.
        Drive.dialogView(home, R.id.popup_confirm).performClick();
        waitFor(home, () -> !titles(page, R.id.title).contains("공기청정기"));

        // The server is asked directly, so the check does not depend on what the screen shows.
        ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup list = (ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup)
                Member.send(new ReqDeviceDeviceListForGroup());
        assertEquals(1, list.resultList.size());
        assertEquals("거실 플러그", list.resultList.get(0).dvcNickNm);
        // Back home, the home lists the renamed device alone.
        page.findViewById(R.id.back).performClick();
        // Back returns to the home, whose device list must equal exactly the renamed device.
        waitFor(home, () -> top(home) instanceof HomeFragment && titles(root, R.id.device_name).equals(List.of("거실 플러그")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text as a phone measures it, so that the rows stand where the finger goes
    public void setTopBoxIsDeleted() {
        Intent started = Member.signUp("manage11@example.com", "01070000011").logIn();
        Member.register("DVC9000022");
        Member.register("DVC0003193");
        manage(started, "보일러", "TV");
        // delete taps through the option, close and confirm controls, waiting for each one to
        // show.
        delete("TV");
        waitFor(home, () -> !titles(page, R.id.title).contains("TV"));
        assertTrue(titles(page, R.id.title).contains("보일러"));
        // The toast joins the device name and the delete guide text.
        assertEquals("TV" + home.getString(R.string.device_delete_guide), toast());
        // Only the boiler's model is left after the set-top box's own delete request.
        assertEquals(List.of("DVC9000022"), DeviceRegistFlowMainSlaveFragmentTest.models());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void zwaveSensorIsDeletedAfterItsGuidePages() throws Exception {
        Intent started = Member.signUp("manage12@example.com", "01070000012").logIn();
        ReqDeviceRegistDevice sensor = new ReqDeviceRegistDevice();
        sensor.dvcCd = "DVC9000021";
        // The sensor is tied to the hub through the hub's device id, which register returns.
        sensor.brdgDvcId = Member.register("DVC9000010");
        Member.send(sensor);
        manage(started, "허브", "센서");
        delete("센서"); // the popup tells that the hub lets the sensor go too
        // The guide indicator has one child per page, so five children means the whole guide has
        // loaded.
        waitFor(home, () -> top(home) instanceof DeviceRegistFlowMainSlaveDeleteFragment && top(home).getView() != null
                && ((ViewGroup) top(home).getView().findViewById(R.id.guide)).getChildCount() == 5); // a point a page
        View flow = top(home).getView();
        List<String> pages = new ArrayList<>();
        // Starting from null lets the first guidePage call accept any visible guide page.
        Fragment page = null;
        for (int i = 0; i < 5; i++) {
            // Next is tapped from the second page on; guidePage then waits for a page other than
            // the previous one.
            if (i > 0) Drive.tap(flow.findViewById(R.id.next));
            page = guidePage(page);
            pages.add(((TextView) page.getView().findViewById(R.id.title)).getText().toString());
            ImageView image = page.getView().findViewById(R.id.image);
            // The stand-in's image, not the placeholder (waited for without moving the phone's clock: the delete polling comes
            // 20 s after the delete).
            assertTrue(Drive.until(() -> image.getDrawable() instanceof GlideBitmapDrawable));
        }
        assertEquals(home.getString(R.string.device_regist_flow_zwave_guide), pages.get(0)); // then the sensor's steps
        assertEquals(Collections.nCopies(4, home.getString(R.string.device_regist_flow_zwave_slave_guide)), pages.subList(1, 5));
        // On the last page Next is disabled; a tap on Pre must enable it again.
        assertFalse(flow.findViewById(R.id.next).isEnabled()); // the last page
        Drive.tap(flow.findViewById(R.id.pre));
        assertTrue(flow.findViewById(R.id.next).isEnabled());
        // The delete polling finds the sensor gone and returns to device management, which lists the hub alone.
        waitFor(home, () -> top(home) instanceof DeviceManageFragment && !titles(top(home).getView(), R.id.title).contains("센서"));
        assertTrue(titles(top(home).getView(), R.id.title).contains("허브"));
        assertEquals(List.of("DVC9000010"), DeviceRegistFlowMainSlaveFragmentTest.models());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void zwaveSensorWhoseGuideLacksTheFirstImageIsDeleted() throws Exception {
        Intent started = Member.signUp("manage13@example.com", "01070000013").logIn();
        ReqDeviceRegistDevice sensor = new ReqDeviceRegistDevice();
        sensor.dvcCd = "DVC9000021";
        sensor.brdgDvcId = Member.register("DVC9000010");
        String sensorId = ((ReqDeviceRegistDevice.ResDeviceRegistDevice) Member.send(sensor)).resultDvcId;
        // The server is given only four guide images, so four pages are expected instead of five.
        StandInServer.shared().setDeleteGuide(sensorId, 12, 13, 14, 15); // no deleteImg11
        manage(started, "허브", "센서");
        delete("센서");
        waitFor(home, () -> top(home) instanceof DeviceRegistFlowMainSlaveDeleteFragment && top(home).getView() != null
                && ((ViewGroup) top(home).getView().findViewById(R.id.guide)).getChildCount() == 4);
        // The first page still shows its step (the placeholder for the missing image); Next brings the sensor's step.
        Fragment first = guidePage(null);
        assertEquals(home.getString(R.string.device_regist_flow_zwave_guide), ((TextView) first.getView().findViewById(R.id.title)).getText().toString());
        Drive.tap(top(home).getView().findViewById(R.id.next));
        Fragment second = guidePage(first);
        assertEquals(home.getString(R.string.device_regist_flow_zwave_slave_guide), ((TextView) second.getView().findViewById(R.id.title)).getText().toString());
        ImageView image = second.getView().findViewById(R.id.image);
        // The second page's image comes from the server, unlike the first page's placeholder.
        assertTrue(Drive.until(() -> image.getDrawable() instanceof GlideBitmapDrawable));
        waitFor(home, () -> top(home) instanceof DeviceManageFragment && !titles(top(home).getView(), R.id.title).contains("센서"));
    }

    /** Signs the member's home in, then opens device management from the drawer's menu and waits for the devices. */
    private void manage(Intent started, String... devices) {
        // The phone's user has allowed the location too, so the home shows no permission notice first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // setup runs the activity through its lifecycle up to resumed.
        home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        root = home.getWindow().getDecorView();
        // The home lists one name per requested device before the menu is used.
        waitFor(home, () -> titles(root, R.id.device_name).size() == devices.length);

        root.findViewById(R.id.ic_global_menu).performClick();
        waitFor(home, () -> ((DrawerLayout) root.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.RIGHT));
        root.findViewById(R.id.sub_manage_device).performClick();
        // Also waits until the drawer is no longer visible, so it cannot cover the rows that later
        // taps aim at.
        waitFor(home, () -> top(home) instanceof DeviceManageFragment && top(home).getView() != null && titles(top(home).getView(), R.id.title).containsAll(List.of(devices))
                && !((DrawerLayout) root.findViewById(R.id.drawer_layout)).isDrawerVisible(Gravity.RIGHT));
        page = top(home).getView();
    }

    /** 편집, the device's delete control, then the popup's confirm, each once it shows. */
    private void delete(String device) {
        Drive.tap(page.findViewById(R.id.option));
        waitFor(home, () -> shows(row(page, device).findViewById(R.id.close)));
        Drive.tap(row(page, device).findViewById(R.id.close));
        waitFor(home, () -> shows(Drive.dialogView(home, R.id.popup_confirm)));
        Drive.tap(Drive.dialogView(home, R.id.popup_confirm));
    }

    private static boolean shows(View v) {
        // A width above zero requires the view to have been laid out, so a tap lands on a measured
        // view.
        return v != null && v.isShown() && v.getWidth() > 0;
    }

    /** The guide page that came last, once it shows: another than the one before. */
    private Fragment guidePage(Fragment before) {
        // A one-element array lets the lambda store the page it found.
        Fragment[] page = new Fragment[1];
        Member.waitFor(home, () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // The last guide fragment in the manager's list wins, which is the page most
                // recently added.
                if (f instanceof DeviceRegistFlowGuideFragment) page[0] = f;
            }
            // Waits until a page other than the given one is found and visible.
            return page[0] != before && page[0].isVisible();
        });
        return page[0];
    }

    /**
     * Finds the shown title with the given text, then walks up its parents to the first view that
     * contains a close control, which is the row.
     */
    private static View row(View page, String title) {
        for (View v : visible(page, R.id.title)) {
            if (title.equals(((TextView) v).getText().toString())) {
                View row = v;
                while (row.findViewById(R.id.close) == null) row = (View) row.getParent();
                return row;
            }
        }
        // A missing title fails the test with the title named.
        throw new AssertionError("no row " + title);
    }

    private static List<String> titles(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : visible(root, id)) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /**
     * Walks the tree depth-first in child order and keeps only matching views that are shown, so
     * hidden rows are ignored.
     */
    private static List<View> visible(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id && view.isShown()) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(visible(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    /**
     * Returns the navigation's current fragment of the first HomeFragment found, or null while
     * there is none.
     */
    public static Fragment top(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return ((HomeFragment) f).getNavigationFragment().getCurrentFragment();
        }
        return null;
    }

    /** Member.waitFor(activity, done), the clock moving faster. */
    public static void waitFor(HomeActivity home, BooleanSupplier done) {
        Member.waitFor(home, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the delete polls every 6 s
            return done.getAsBoolean();
        });
    }
}
