/*
 * Places home-screen widgets through WidgetHost, which runs the configuration screen and the app's
 * widget services. It then taps the widget's views and checks the result both on the StandInServer
 * and in the drawn widget. Each tap's effect is awaited with host.until, which keeps running newly
 * started services, because widget updates and controls pass through them. The three tests cover a
 * confirmed power-on, a device that triggers the payment popup and leaves power unchanged, and a
 * mode run from its popup.
 */
package com.skt.sh.ui.control.widget;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqWidgetSetVillageList;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.network.model.v2.ReqModeManageUpdate;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.popup.WidgetDeviceConfirmPopup;
import com.skt.sh.ui.popup.WidgetListPopup;
import com.skt.sh.ui.control.widget.provider.WidgetProvider2x1;
import com.skt.sh.ui.control.widget.provider.WidgetProvider4x1;
import com.skt.sh.ui.control.widget.provider.WidgetProvider4x4;
import com.skt.sh.ui.popup.over.DeviceEmergencyPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.skt.sh.ui.control.widget.WidgetHost.background;
import static com.skt.sh.ui.control.widget.WidgetHost.clickable;
import static com.skt.sh.ui.control.widget.WidgetHost.texts;
import static com.skt.sh.ui.control.widget.WidgetHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A home-screen widget configured with two devices shows them, and a tap on one controls it on the server;
 *  a device not paid for is not controlled but offers the payment; a smart mode runs from its popup. */
@RunWith(AppTestRunner.class)
public class AppWidgetTest {
    /**
     * JUnit makes a new instance for each test method, so the host's running services never carry
     * over between tests.
     */
    private final WidgetHost host = new WidgetHost();

    @Test
    public void widgetOfTwoDevicesShowsThemAndATapPowersOne() {
        Member.signUp("widget13@example.com", "01070001013").logIn();
        // Only the plug's id is kept, because it is the only device whose power is read back.
        String plug = Member.register("DVC9000008");
        Member.register("DVC9000004");
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
        // Cycle 0 leaves the update cycle unchanged; the names select which of the two registered
        // devices go on the widget.
        int id = host.place(WidgetProvider2x1.class, R.layout.widget_layout_2x1, 0, "플러그", "공기청정기");
        // Polls until both name views are drawn; until also runs the update service that fills
        // them.
        host.until(() -> texts(launcher.getViewFor(id), R.id.widget_item_device_name).size() == 2);
        assertTrue(texts(launcher.getViewFor(id), R.id.widget_item_device_name).containsAll(List.of("플러그", "공기청정기")));
        // Before any tap, the plug's icon background comes from the off drawable.
        assertEquals(R.drawable.bg_appwidget_icon_off, background(launcher.getViewFor(id), "플러그"));

        // A tap on the plug asks for confirmation first; the confirmed control powers it on.
        clickable(withText(launcher.getViewFor(id), R.id.widget_item_device_name, "플러그")).performClick();
        // The tap is not sent straight to the server; the confirmation dialog must appear first.
        host.until(() -> ShadowDialog.getLatestDialog() instanceof WidgetDeviceConfirmPopup && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.popup_confirm).performClick();
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = plug;
        // Polls the server's display info until the plug reports on, while services keep running.
        host.until(() -> "on".equals(((ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) Member.send(req)).power));
        // The server change and the widget redraw are awaited separately, because the widget
        // updates only after its service runs again.
        host.until(() -> background(launcher.getViewFor(id), "플러그") == R.drawable.bg_appwidget_icon_on);
        // Only the tapped device changes; the air purifier stays off.
        assertEquals(R.drawable.bg_appwidget_icon_off, background(launcher.getViewFor(id), "공기청정기"));
    }

    @Test
    public void tapOnADeviceNotPaidForShowsThePaymentPopupAndControlsNothing() {
        Member.signUp("widget13p@example.com", "01070001014").logIn();
        // The air conditioner is the device this test taps.
        String aircon = Member.register("DVC9000003");
        Member.register("DVC9000008");
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
        // The 4x1 provider and layout, with the air conditioner first and the plug second.
        int id = host.place(WidgetProvider4x1.class, R.layout.widget_layout_4x1, 0, "에어컨", "플러그");
        host.until(() -> withText(launcher.getViewFor(id), R.id.widget_item_device_name, "에어컨") != null);
        // Comparing with a List checks both the order and that no tile is repeated.
        assertEquals(List.of("에어컨", "플러그"), texts(launcher.getViewFor(id), R.id.widget_item_device_name)); // each tile once

        clickable(withText(launcher.getViewFor(id), R.id.widget_item_device_name, "에어컨")).performClick();
        // The tap ends in DeviceEmergencyPopup instead of a control confirmation.
        host.until(() -> ShadowDialog.getLatestDialog() instanceof DeviceEmergencyPopup && ShadowDialog.getLatestDialog().isShowing());
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The popup's message views include the payment recommendation text.
        assertTrue(texts(popup, R.id.message).contains(app.getString(R.string.payment_recommend_info)));
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = aircon;
        // Read once, right after the popup shows, so power is still off.
        assertEquals("off", ((ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) Member.send(req)).power);
    }

    @Test
    public void tapOnASmartModeRunsItAfterTheModePopup() {
        Member.signUp("widget13m@example.com", "01070001018").logIn();
        String plug = Member.register("DVC9000008");
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // The widget holds a mode named 외출 and the plug.
        int id = host.place(WidgetProvider4x4.class, R.layout.widget_layout_4x4, 0, "외출", "플러그");
        host.until(() -> withText(launcher.getViewFor(id), R.id.widget_item_device_name, "외출") != null);
        // The member's mode "외출" powers the plug on.
        ReqModeManageUpdate mode = new ReqModeManageUpdate();
        // The mode's serial comes from the widget's stored entries: the entry named 외출 gives
        // widgetId. If there is no such entry, modeSer stays unset.
        for (ReqWidgetSetVillageList.UserDeviceData d : AppWidgetStorage.INSTANCE.getAllDevicesOf(id)) {
            if ("외출".equals(d.widgetNm)) mode.modeSer = d.widgetId;
        }
        DeviceData on = new DeviceData();
        on.dvcId = plug;
        on.modeRelYn = "Y";
        on.power = "on";
        mode.dvcList.add(on);
        // A resultCd of 1 confirms that the mode now powers the plug on.
        assertEquals(1, Member.send(mode).resultCd);

        clickable(withText(launcher.getViewFor(id), R.id.widget_item_device_name, "외출")).performClick();
        // A mode tile opens WidgetListPopup instead of the device confirmation.
        host.until(() -> ShadowDialog.getLatestDialog() instanceof WidgetListPopup && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.popup_confirm).performClick();
        // Waits for the popup to close before polling the plug's power.
        host.until(() -> !popup.isShowing());
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = plug;
        host.until(() -> "on".equals(((ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) Member.send(req)).power));
    }
}
