/*
 * Links the happy community from settings through DeviceManageFragmentTest's top and waitFor. The
 * number "000000" is refused with a please_check_happy_community_tid popup, and the option button
 * stays disabled. Once that popup is closed, a number issued by StandInServer.shared() is
 * certified, which enables the option. The option's terms dialog is then ticked and confirmed.
 * Back on settings, the success toast and the happyCertNo read back from the server confirm the
 * link.
 */
package com.skt.sh.ui.control;

import android.Manifest;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqHappyCommunityCertNoInfo;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

import static com.skt.sh.testing.Drive.toast;
import static com.skt.sh.ui.control.DeviceManageFragmentTest.top;
import static com.skt.sh.ui.control.DeviceManageFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Settings' happy-community link: a wrong certificate number is refused, the issued one is checked, its terms
 *  agreed and the link stored on the server. */
@RunWith(AppTestRunner.class)
public class SilverManagerFragmentTest {

    @Test
    public void linkTheHappyCommunity() {
        Member member = Member.signUp("happy21@example.com", "01070000321");
        Intent started = member.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        View root = home.getWindow().getDecorView();
        root.findViewById(R.id.ic_global_menu).performClick();
        waitFor(home, () -> ((DrawerLayout) root.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.RIGHT));
        root.findViewById(R.id.setting_btn).performClick();
        waitFor(home, () -> top(home) instanceof SettingFragment && top(home).getView() != null);
        top(home).getView().findViewById(R.id.happy_community).performClick();
        waitFor(home, () -> top(home) instanceof SilverManagerFragment && top(home).getView() != null);
        View page = top(home).getView();
        EditText number = page.findViewById(R.id.service_input_edittext);
        // The option control is the step's done button and must stay disabled until a number has
        // been certified.
        View done = page.findViewById(R.id.option);

        // "000000" is not a number the server issued, so the certification is refused.
        number.setText("000000");
        page.findViewById(R.id.certify_btn).performClick();
        waitFor(home, () -> Drive.dialogTexts(home).contains(home.getString(R.string.please_check_happy_community_tid)));
        assertFalse(done.isEnabled());
        Drive.dialogView(home, R.id.popup_confirm).performClick();
        // The popup must be gone before the next attempt, or the later dialog lookups would still
        // find it.
        waitFor(home, () -> Drive.dialogTexts(home).isEmpty());

        // The number comes from the shared server's issueCommunityCertNo, so the certification
        // request can succeed.
        String certNo = StandInServer.shared().issueCommunityCertNo();
        number.setText(certNo);
        page.findViewById(R.id.certify_btn).performClick();
        waitFor(home, done::isEnabled);
        done.performClick();
        // The terms dialog only appears after the option tap, so its checkbox is waited for before
        // the tick and the confirm.
        waitFor(home, () -> Drive.dialogView(home, R.id.checkbox) != null);
        Drive.dialogView(home, R.id.checkbox).performClick();
        Drive.dialogView(home, R.id.confirm).performClick();
        waitFor(home, () -> top(home) instanceof SettingFragment);
        assertEquals(home.getString(R.string.successed_happy_community_certify), toast());
        // The stored number is read back with a new request and must equal the one that was
        // certified.
        assertEquals(certNo, ((ReqHappyCommunityCertNoInfo.ResHappyCommunityCertNoInfo)
                Member.send(new ReqHappyCommunityCertNoInfo())).happyCertNo);
    }
}
