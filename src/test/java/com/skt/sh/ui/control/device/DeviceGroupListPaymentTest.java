/*
 * Checks the pay gate on a plug opened from the plug group list. A two-socket registration makes a
 * group of two plugs, and a third plug that is not controllable follows it as the list's third
 * row, which paidRow finds. With nothing paid, tapping that row shows the payment dialog, and
 * cancelling opens the plug screen with its control disabled. After the server records a payment
 * for the member, the same tap offers the pass. Confirming it sets oprAuthYn to Y on that plug and
 * enables the control.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceRegistDevice;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** From the plug group list: a plug of the list that isn't controllable (a paid model) goes through the pay/usable
 *  check: with nothing paid the payment guide shows; once the member has paid, the pass is offered for that plug,
 *  mapped to it, and its screen opens. */
@RunWith(AppTestRunner.class)
public class DeviceGroupListPaymentTest {

    @Test
    public void unpaidPlugInGroupAsksForPaymentThenUsesThePass() {
        String id = "grouppay20@example.com";
        Intent intent = DeviceScreens.logIn(id, "01085002008");
        ReqDeviceRegistDevice req = new ReqDeviceRegistDevice(); // a two-socket plug registers as one group
        req.dvcCd = "DVC9000008";
        req.stsRequestRegi = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ReqDeviceRegistDevice.DeviceData socket = new ReqDeviceRegistDevice.DeviceData();
            socket.dvcCd = "DVC9000008";
            req.stsRequestRegi.add(socket);
        }
        // The group is registered first and must be accepted, so the plug registered next comes
        // after both sockets in the list.
        assertEquals(1, Member.send(req).resultCd);
        String paid = Member.register("DVC9000208"); // listed third; not controllable until paid
        // Three devices are awaited: the two sockets of the group and the paid plug.
        HomeActivity home = DeviceScreens.home(intent, 3);
        // The tile takes clicks two levels above its name view, so the name view's grandparent is
        // clicked.
        View tile = DeviceScreens.views(home.getWindow().getDecorView(), R.id.device_name).get(0); // the group's first plug
        ((View) tile.getParent().getParent()).performClick();
        DeviceSmartGroupListFragment group = DeviceScreens.find(home, DeviceSmartGroupListFragment.class);
        // The group list fills in asynchronously, so the test polls until the third row has a
        // laid-out view.
        DeviceScreens.waitFor(home, () -> paidRow(group) != null);

        DeviceScreens.click(paidRow(group));
        String pay = home.getString(R.string.btn_device_using_payment);
        DeviceScreens.waitFor(home, () -> Drive.dialogTexts(home).contains(pay));
        assertTrue(Drive.dialogTexts(home).toString(), Drive.dialogTexts(home).contains("이 기기는 이용권이 있어야 사용할 수 있습니다."));
        Drive.dialogView(home, R.id.popup_cancel).performClick(); // later: the plug's screen opens, its power off
        DeviceMainSmartPlugBFragment screen = DeviceScreens.find(home, DeviceMainSmartPlugBFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "다원DNS"));
        // A disabled control shows the plug cannot be used while no pass is mapped to it.
        assertFalse(screen.getView().findViewById(R.id.control).isEnabled());
        screen.getView().findViewById(R.id.action_bar).findViewById(R.id.back).performClick();
        // The group list must be visible again before the second tap, or the row's view may not be
        // attached.
        DeviceScreens.waitFor(home, group::isVisible);

        StandInServer.shared().setPaid(id, "008"); // a pass bought outside the app
        // The row view is looked up again, because the list may have rebuilt its views while the
        // plug screen was open.
        DeviceScreens.click(paidRow(group));
        String useOne = home.getString(R.string.popup_using_one_guide);
        DeviceScreens.waitFor(home, () -> Drive.dialogTexts(home).contains(useOne));
        Drive.dialogView(home, R.id.popup_confirm).performClick();
        // holds polls the server's state for the paid plug until oprAuthYn reads Y, which is when
        // the pass has been mapped to it.
        DeviceScreens.waitFor(home, DeviceScreens.holds(paid, s -> s.oprAuthYn, "Y"));
        // The screen is found afresh, since confirming opens a new plug screen rather than reusing
        // the one closed earlier.
        DeviceMainSmartPlugBFragment mapped = DeviceScreens.find(home, DeviceMainSmartPlugBFragment.class);
        DeviceScreens.waitFor(home, () -> mapped.getView().findViewById(R.id.control).isEnabled());
    }

    /** The name of the list's third row (the paid plug), scrolled to; null until the list has it. */
    private static View paidRow(DeviceSmartGroupListFragment group) {
        // Before the fragment has created its view there is nothing to search, so null lets
        // waitFor try again.
        if (group.getView() == null) return null;
        android.widget.ExpandableListView list = group.getView().findViewById(R.id.list);
        // Fewer than three groups means the adapter has not loaded every row yet.
        if (list.getExpandableListAdapter() == null || list.getExpandableListAdapter().getGroupCount() < 3) return null;
        // Only views that are laid out exist for findViewById, so the list is scrolled to make
        // group index 2 produce its row.
        list.setSelectedGroup(2); // the member scrolls to it
        // Each parents_name view is mapped from its flat position to a packed position and then to
        // its group index; for example, the third group's name view yields group 2 and is
        // returned.
        for (View v : DeviceScreens.views(list, R.id.parents_name)) {
            if (list.getPackedPositionGroup(list.getExpandableListPosition(list.getPositionForView(v))) == 2) return v;
        }
        // Returns null while the row is not laid out yet, so the caller's wait keeps polling.
        return null;
    }
}
