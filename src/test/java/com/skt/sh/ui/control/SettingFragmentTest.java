/*
 * Opens settings from the drawer using DeviceManageFragmentTest's top and waitFor, then checks
 * each control against the server's first message-area record, read fresh by areas(). The steps
 * share one captured page view and run in order: the air notification is switched off, marketing
 * is agreed, quick connect is opened and closed with back, and the PIN switch is pressed. That
 * last step uses a tap helper that sends down and up touch events with idling in between, instead
 * of performClick.
 */
package com.skt.sh.ui.control;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqMemberMsgAreaInfo;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.AppPasswordSetActivity;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.skt.sh.ui.control.DeviceManageFragmentTest.top;
import static com.skt.sh.ui.control.DeviceManageFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** From the drawer's settings, a notification area switched off reaches the server; the quick-connect entry
 *  opens its screen, the marketing agreement (shown with its day) reaches the server and the app PIN switch opens the
 *  PIN setting. */
@RunWith(AppTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void settingsReachTheServer() {
        Member member = Member.signUp("setting21@example.com", "01070000121");
        Intent started = member.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        View root = home.getWindow().getDecorView();
        root.findViewById(R.id.ic_global_menu).performClick();
        waitFor(home, () -> ((DrawerLayout) root.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.RIGHT));
        root.findViewById(R.id.setting_btn).performClick();
        // Waiting for the air switch to be checked means the server's settings have been loaded
        // into the page before it is touched.
        waitFor(home, () -> top(home) instanceof SettingFragment && top(home).getView() != null
                && ((CompoundButton) top(home).getView().findViewById(R.id.air_noti_check)).isChecked());
        View page = top(home).getView();
        CompoundButton air = page.findViewById(R.id.air_noti_check);

        air.performClick();
        // msgAirYn turns to "N" while msgEventYn stays "Y", so only the area that was switched
        // changed.
        waitFor(home, () -> "N".equals(areas().msgAirYn));
        assertEquals("Y", areas().msgEventYn);
        waitFor(home, () -> !air.isChecked());

        assertEquals("N", areas().mktAgrYn);
        // The date uses today's date in the default locale, so the text matches only when the
        // sign-up and the check fall on the same day.
        assertEquals(new SimpleDateFormat("yyyy년 MM월 dd일").format(new Date()) + " 수신거부", // since the sign-up
                ((TextView) page.findViewById(R.id.receiving_ad_info_guide2_txt)).getText().toString());
        page.findViewById(R.id.agree_rb).performClick();                 // agrees to the marketing messages
        waitFor(home, () -> "Y".equals(areas().mktAgrYn));

        page.findViewById(R.id.quick_connect).performClick();
        waitFor(home, () -> top(home) instanceof SettingQuickConnectFragment);
        // Back returns to settings, and the page captured earlier is used again for the PIN step.
        home.onBackPressed();
        waitFor(home, () -> top(home) instanceof SettingFragment);

        // The icon gets a touch sequence through tap; the started intent is then read from the
        // home's shadow.
        tap(page.findViewById(R.id.app_pw_setting).findViewById(R.id.icon));
        Intent pin = shadowOf(home).getNextStartedActivity();
        assertEquals(AppPasswordSetActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals("setting", pin.getStringExtra("app_password"));
    }

    private static ReqMemberMsgAreaInfo.NotiData areas() {
        // Each call sends a new request, so the values reflect the server's state at that moment,
        // not a cached copy.
        return ((ReqMemberMsgAreaInfo.ResMsgAreaInfoList) Member.send(new ReqMemberMsgAreaInfo())).msgAreaInfoList.get(0);
    }

    /** A finger's tap on the switch: down, held while its press motion runs, up. */
    private static void tap(View v) {
        // Both events share t as their down time. The up event's time is read after the idling, so
        // it comes later than the down.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Fifty idle rounds between down and up let the switch's press motion run while the touch
        // is held.
        for (int i = 0; i < 50; i++) Member.idle();
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Member.idle();
    }
}
