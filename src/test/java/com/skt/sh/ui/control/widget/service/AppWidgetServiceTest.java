package com.skt.sh.ui.control.widget.service;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqWidgetSetVillageList;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.control.widget.AppWidgetStorage;
import com.skt.sh.ui.control.widget.WidgetHost;
import com.skt.sh.ui.control.widget.provider.WidgetProvider4x1;
import com.skt.sh.ui.popup.WidgetDeviceConfirmPopup;
import com.skt.sh.util.AppWidgetUtilKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

import static com.skt.sh.ui.control.widget.WidgetHost.clickable;
import static com.skt.sh.ui.control.widget.WidgetHost.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The wallpad's elevator call. A resident of a village with wallpads puts the elevator beside a wallpad device on a
 *  widget; a tap calls the elevator for the home through the wallpad's maker; a second tap while it comes is refused.
 *  A refresh of every widget reads a set-top box's power anew. */
@RunWith(AppTestRunner.class)
public class AppWidgetServiceTest {
    private final WidgetHost host = new WidgetHost();

    @Test
    public void tapOnTheElevatorCallsItOnceForTheHome() {
        String id = "lift19@example.com";
        Member.signUp(id, "01070000219").logIn();
        Member.register("DVC9000008");
        StandInServer.shared().joinVillage(id, "푸른마을", "102", "801");
        StandInServer.shared().installWallpad("푸른마을", "036");
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int widget = host.place(WidgetProvider4x1.class, R.layout.widget_layout_4x1, 0, "엘리베이터", "플러그");
        host.until(() -> withText(launcher.getViewFor(widget), R.id.widget_item_device_name, "엘리베이터") != null);
        String homeId = null;
        for (ReqWidgetSetVillageList.UserDeviceData d : AppWidgetStorage.INSTANCE.getAllDevicesOf(widget)) {
            if ("E".equals(d.svcType)) homeId = d.widgetId;
        }

        tap(launcher, widget);
        String address = "elevator:" + homeId;
        host.until(() -> StandInServer.shared().lastMessage(address) != null);
        assertEquals("엘리베이터 호출 (036)", StandInServer.shared().lastMessage(address));

        // A second tap while the elevator comes is refused with the app's notice.
        tap(launcher, widget);
        String busy = RuntimeEnvironment.getApplication().getString(R.string.on_device_control);
        host.until(() -> busy.equals(toast()));
    }

    @Test
    public void refreshOfEveryWidgetStoresTheSetTopBoxPowerAnew() {
        String id = "box19@example.com";
        Member.signUp(id, "01070000229").logIn();
        String box = Member.register("DVC0003193");
        Member.register("DVC9000008");
        Application app = RuntimeEnvironment.getApplication();
        int widget = host.place(WidgetProvider4x1.class, R.layout.widget_layout_4x1, 0, "TV", "플러그");
        host.until(() -> "꺼짐".equals(AppWidgetStorage.INSTANCE.getDeviceOf(box).widgetStatusTemp));

        // The box is turned on with its own remote; the next refresh, for every widget (no widget id), reads it.
        StandInServer.shared().deviceReport(id, box, "power", "on");
        AppWidgetUtilKt.startAppWidgetService(app, new Intent("com.skt.sh.AUTO_REFRESH"), null);
        host.until(() -> "on".equals(AppWidgetStorage.INSTANCE.getDeviceOf(box).widgetControlFncStauts));
        assertEquals("채널 1", AppWidgetStorage.INSTANCE.getDeviceOf(box).widgetStatusTemp);
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
        host.until(() -> withText(launcher.getViewFor(widget), R.id.widget_item_device_status, "채널 1") != null);
    }

    /** A tap on the widget's elevator, confirmed when the app asks. */
    private void tap(ShadowAppWidgetManager launcher, int widget) {
        Dialog before = ShadowDialog.getLatestDialog();
        clickable(withText(launcher.getViewFor(widget), R.id.widget_item_device_name, "엘리베이터")).performClick();
        host.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof WidgetDeviceConfirmPopup
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_confirm).performClick();
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null || t.getView() == null ? ShadowToast.getTextOfLatestToast() : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }
}
