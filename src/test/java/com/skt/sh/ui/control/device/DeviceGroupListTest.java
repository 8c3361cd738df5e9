/*
 * Registers a two-socket plug as one group and checks its group list. Opening the plug's home tile
 * gives DeviceSmartGroupListFragment, whose rows are the DeviceSmartGroupGroupLayout views
 * gathered by rows, each named through name. Tapping the second row's icon switches on only that
 * plug, and the test reads the server state through the registration's resultDvcId. The action
 * bar's option button, checked while any plug is on, then switches them all off. Rows are fetched
 * anew on every check, and each wait also requires two rows, because the list reloads after each
 * control.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceRegistDevice;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Smart plug group: two plugs registered together make a group; a plug's home tile opens the group list (not a
 *  plug screen), which lists both with their power; the second's switch turns it on, the first stays off; the
 *  screen's power-all then turns them all off. */
@RunWith(AppTestRunner.class)
public class DeviceGroupListTest {

    @Test
    public void groupTileOpensListAndSwitchesOnlyThePlugTapped() {
        Intent intent = DeviceScreens.logIn("group8@example.com", "01085000008");
        ReqDeviceRegistDevice req = new ReqDeviceRegistDevice(); // a two-socket plug registers as one group
        req.dvcCd = "DVC9000008";
        req.stsRequestRegi = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ReqDeviceRegistDevice.DeviceData socket = new ReqDeviceRegistDevice.DeviceData();
            socket.dvcCd = "DVC9000008";
            req.stsRequestRegi.add(socket);
        }
        // The cast gives access to resultDvcId, the id the later server-state checks read.
        ReqDeviceRegistDevice.ResDeviceRegistDevice res = (ReqDeviceRegistDevice.ResDeviceRegistDevice) Member.send(req);
        assertEquals(1, res.resultCd);
        // Two devices are awaited, one for each socket of the group.
        HomeActivity home = DeviceScreens.home(intent, 2);

        // The tile named for the plug leads to the group list rather than a single plug screen, so
        // the group fragment is the one expected.
        DeviceSmartGroupListFragment group = DeviceScreens.open(home, "플러그", DeviceSmartGroupListFragment.class);
        DeviceScreens.waitFor(home, () -> rows(group).size() == 2);
        assertEquals("플러그", name(rows(group).get(0)));
        // The second socket gets the same name with the suffix " 2".
        assertEquals("플러그 2", name(rows(group).get(1)));
        assertFalse(rows(group).get(1).mIcon.isChecked());

        DeviceScreens.tap(rows(group).get(1).mIcon);
        DeviceScreens.waitFor(home, () -> rows(group).size() == 2 && rows(group).get(1).mIcon.isChecked());
        assertFalse(rows(group).get(0).mIcon.isChecked()); // as the reloaded list shows the server's state
        // After the tap, the server state read through resultDvcId reports power on.
        assertEquals("on", DeviceScreens.state(res.resultDvcId).power);

        View all = group.getView().findViewById(R.id.action_bar).findViewById(R.id.option); // power-all: on when any is
        DeviceScreens.waitFor(home, () -> ((SmartHomeButton) all).isChecked());
        DeviceScreens.tap(all); // all off
        DeviceScreens.waitFor(home, () -> rows(group).size() == 2 && !rows(group).get(1).mIcon.isChecked());
        // After power-all, the same server state reports power off.
        assertEquals("off", DeviceScreens.state(res.resultDvcId).power);
    }

    private static List<DeviceSmartGroupGroupLayout> rows(DeviceSmartGroupListFragment group) {
        List<DeviceSmartGroupGroupLayout> rows = new ArrayList<>();
        // Only rows that are currently laid out under the list are collected, so the count tells
        // whether the list has loaded.
        for (View v : DeviceScreens.all(group.getView().findViewById(R.id.list), DeviceSmartGroupGroupLayout.class)) {
            rows.add((DeviceSmartGroupGroupLayout) v);
        }
        return rows;
    }

    private static String name(DeviceSmartGroupGroupLayout row) {
        View item = row;
        while (!(item.getParent() instanceof ExpandableListView)) item = (View) item.getParent();
        return ((TextView) item.findViewById(R.id.parents_name)).getText().toString();
    }
}
