/*
 * Signs a member up, registers two devices and gives each a name on StandInServer for this member.
 * It then opens HomeActivity, goes through the right-hand drawer to DeviceManageFragment and opens
 * NuguAliasListActivity for a result from the list footer's button. The alias screen must show a
 * count of 2, leave no progress dialog showing, and allow only "거실 콘센트" to be taken; the other row
 * shows the duplicate mark. Taking the name sets RESULT_OK, and passing that result back to Home
 * makes the device list show the new name and no longer the old one. top and waitFor come from
 * DeviceManageFragmentTest.
 */
package com.skt.sh.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.control.DeviceManageFragment;
import com.skt.sh.ui.model.SmartHomeProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

import static com.skt.sh.ui.control.DeviceManageFragmentTest.top;
import static com.skt.sh.ui.control.DeviceManageFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device management's NUGU footer lists the NUGU names; one is taken as the device's name, the other is
 *  refused for it names another device already. */
@RunWith(AppTestRunner.class)
public class NuguAliasListActivityTest {

    @Test
    public void takeANuguNameFromDeviceManagement() {
        Member member = Member.signUp("nugu10@example.com", "01070000210");
        Intent started = member.logIn();
        String plug = Member.register("DVC9000008");
        String purifier = Member.register("DVC9000004");
        // The two names set here are the ones the alias screen must list.
        StandInServer.shared().setNuguNickname(member.loginId, plug, "거실 콘센트");
        StandInServer.shared().setNuguNickname(member.loginId, purifier, "플러그");
        // Granted before Home is built, so Home starts with location access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        View root = home.getWindow().getDecorView();
        // Opens the drawer, which must report itself open on the right-hand side before its entry
        // is clicked.
        root.findViewById(R.id.ic_global_menu).performClick();
        waitFor(home, () -> ((DrawerLayout) root.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.RIGHT));
        root.findViewById(R.id.sub_manage_device).performClick();
        // Waits until the top fragment is DeviceManageFragment and its list is shown, so the
        // page's views exist.
        waitFor(home, () -> top(home) instanceof DeviceManageFragment && top(home).getView() != null
                && top(home).getView().findViewById(R.id.list).isShown());
        View page = top(home).getView();
        // Waits for more than two rows in the device list before the page is used.
        Member.waitFor(() -> ((ListView) page.findViewById(R.id.list)).getAdapter().getCount() > 2);
        page.findViewById(R.id.option).performClick();
        page.findViewById(R.id.footer).findViewById(R.id.button).performClick();
        // Kept so the result can be delivered to Home later with the same intent.
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        NuguAliasListActivity nugu = Robolectric.buildActivity(NuguAliasListActivity.class, forResult.intent).setup().get();

        TextView count = nugu.findViewById(R.id.activity_nugu_alias_list_tv_title);
        // The title must read current_nugu_alias_count filled with 2, once per loaded name.
        Member.waitFor(() -> count.getText().toString().equals(nugu.getString(R.string.current_nugu_alias_count, 2)));
        assertFalse("the loading popup stays over the loaded list", ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof SmartHomeProgressDialog && d.isShowing()));
        ListView rows = nugu.findViewById(R.id.activity_nugu_alias_list_listview);
        View taken = null;
        for (int i = 0; i < 2; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            String nick = ((TextView) row.findViewById(R.id.row_nugu_alias_item_tv_nugu_nick)).getText().toString();
            boolean free = row.findViewById(R.id.row_nugu_alias_item_btn_change).isEnabled();
            // The change button is enabled exactly for "거실 콘센트"; the name itself is the failure
            // message.
            assertEquals(nick, nick.equals("거실 콘센트"), free);
            // The duplicate mark is visible exactly when the button is disabled.
            assertEquals(!free, row.findViewById(R.id.row_nugu_alias_item_tv_duplicate).getVisibility() == View.VISIBLE);
            if (free) taken = row;
        }
        // taken holds the single free row; the assertions above guarantee there is one.
        taken.findViewById(R.id.row_nugu_alias_item_btn_change).performClick();
        // Taking a name sets RESULT_OK before the screen is closed with option.
        Member.waitFor(() -> shadowOf(nugu).getResultCode() == Activity.RESULT_OK);
        nugu.findViewById(R.id.option).performClick();
        assertTrue(nugu.isFinishing());

        // The alias screen's result reaches Home by hand, as the system would deliver it.
        shadowOf(home).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        waitFor(home, () -> texts(page).contains("거실 콘센트"));
        assertFalse(texts(page).contains("플러그"));
    }

    /**
     * Reads only the list's current child views and their shown titles, so rows outside the
     * laid-out range are not included.
     */
    private static java.util.List<String> texts(View page) {
        java.util.List<String> out = new java.util.ArrayList<>();
        ListView list = page.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null && title.isShown()) out.add(title.getText().toString());
        }
        return out;
    }
}
