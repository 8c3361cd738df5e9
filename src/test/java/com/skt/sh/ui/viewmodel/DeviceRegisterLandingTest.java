/*
 * Checks the device_register landing for a member with no devices. All modes are deleted so the
 * widget has nothing to list. A 2x1 widget is then bound in the shadow widget manager and its
 * configuration activity is opened. Pressing the add-device button there must start IntroActivity.
 * A HomeActivity built from the login intent must then start DeviceRegisterActivity with
 * device_lg10 false. A second HomeActivity, idled repeatedly, must start no such activity.
 */
package com.skt.sh.ui.viewmodel;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.network.model.v2.ReqModeList;
import com.skt.sh.network.model.v2.ReqModeManageDel;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.AppWidgetConfigActivity;
import com.skt.sh.ui.activity.DeviceRegisterActivity;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.activity.IntroActivity;
import com.skt.sh.ui.control.widget.provider.WidgetProvider2x1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Entry by the device_register landing: a member with no device places a widget; its set-up screen offers to add
 *  one, which opens the app, and the home that opens goes on to device registration (once: a second home does not). */
@RunWith(AppTestRunner.class)
public class DeviceRegisterLandingTest {

    @Test
    public void widgetWithoutDevicesLeadsHomeToRegistration() {
        Intent home = Member.signUp("land9@example.com", "01090000096").logIn();
        // The member has removed the home's smart modes too: the widget has nothing to show.
        for (com.skt.sh.network.model.v2.ModeData mode : ((ReqModeList.ResModeList) Member.send(new ReqModeList())).resultList) {
            ReqModeManageDel del = new ReqModeManageDel();
            del.modeSer = mode.modeSer;
            // Each deletion must return result code 1, so the widget set-up starts from a home
            // with no modes at all.
            assertEquals(1, Member.send(del).resultCd);
        }
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // createWidget returns the new widget's id. addBoundWidget then records provider info for
        // that id, naming WidgetProvider2x1 and its initial layout.
        int id = launcher.createWidget(WidgetProvider2x1.class, R.layout.widget_layout_2x1);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(RuntimeEnvironment.getApplication(), WidgetProvider2x1.class);
        info.initialLayout = R.layout.widget_layout_2x1;
        launcher.addBoundWidget(id, info);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(RuntimeEnvironment.getApplication(), AppWidgetConfigActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The configure intent carries the widget id in EXTRA_APPWIDGET_ID, the extra a launcher's
        // configure request uses.
        Activity config = Robolectric.buildActivity(AppWidgetConfigActivity.class, configure).setup().get();
        View screen = config.getWindow().getDecorView();
        Member.waitFor(() -> screen.findViewById(R.id.device_add_btn) != null && screen.findViewById(R.id.device_add_btn).isShown());
        screen.findViewById(R.id.device_add_btn).performClick();
        // Idling lets the click's posted work run before the test reads which activity it started.
        Member.idle();
        Intent intro = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The one-slot array lets the lambda keep the intent it took. getNextStartedActivity
        // removes each intent from the queue, so the value cannot be read again afterwards.
        Intent[] next = new Intent[1];
        Member.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && DeviceRegisterActivity.class.getName().equals(next[0].getComponent().getClassName()));
        // The default of true makes this fail when the extra is absent, so the intent must carry
        // device_lg10 set to false.
        assertFalse(next[0].getBooleanExtra("device_lg10", true));

        // The landing is used once: a home opened later stays home.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Nothing is expected to happen here, so there is no event to wait for; fifty idles give
        // the second home time to start whatever it would.
        for (int i = 0; i < 50; i++) Member.idle();
        Intent started;
        // This drains every started intent and fails if any of them targets device registration.
        while ((started = shadowOf(again).getNextStartedActivity()) != null) {
            assertFalse(DeviceRegisterActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }
}
