package com.skt.sh.ui.control;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.control.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.skt.sh.testing.Drive.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10: from the drawer, device management renames a device (a name with a symbol refused first) and deletes another
 *  through the delete polling; the server holds the result. */
@RunWith(AppTestRunner.class)
public class DeviceManageFragmentTest {

    @Test
    public void renameAndDeleteFromTheDrawer() throws Exception {
        Member member = Member.signUp("manage10@example.com", "01070000010");
        Intent started = member.logIn();
        Member.register("DVC9000008");
        Member.register("DVC9000004");
        // The phone's user has allowed the location too, so the home shows no permission notice first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        View root = home.getWindow().getDecorView();
        waitFor(home, () -> titles(root, R.id.device_name).size() == 2);

        root.findViewById(R.id.ic_global_menu).performClick();
        waitFor(home, () -> ((DrawerLayout) root.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.RIGHT));
        root.findViewById(R.id.sub_manage_device).performClick();
        waitFor(home, () -> top(home) instanceof DeviceManageFragment && top(home).getView() != null && titles(top(home).getView(), R.id.title).containsAll(List.of("플러그", "공기청정기")));
        View page = top(home).getView();

        page.findViewById(R.id.option).performClick();
        Member.idle();
        row(page, "플러그").findViewById(R.id.pencil).performClick();
        Member.idle();
        SimpleEditText name = (SimpleEditText) visible(page, R.id.deivce_name).get(0);
        name.setText("거실 플러그!");
        visible(page, R.id.save).get(0).performClick();
        Member.idle();
        assertEquals(home.getString(R.string.error_input_device_valid), toast());
        assertEquals("", name.getText());
        name.setText("거실 플러그");
        visible(page, R.id.save).get(0).performClick();
        waitFor(home, () -> titles(page, R.id.title).contains("거실 플러그"));

        row(page, "공기청정기").findViewById(R.id.close).performClick();
        Member.idle();
        Drive.dialogView(home, R.id.popup_confirm).performClick();
        waitFor(home, () -> !titles(page, R.id.title).contains("공기청정기"));

        ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup list = (ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup)
                Member.send(new ReqDeviceDeviceListForGroup());
        assertEquals(1, list.resultList.size());
        assertEquals("거실 플러그", list.resultList.get(0).dvcNickNm);
        // Back home, the home lists the renamed device alone.
        page.findViewById(R.id.back).performClick();
        waitFor(home, () -> top(home) instanceof HomeFragment && titles(root, R.id.device_name).equals(List.of("거실 플러그")));
    }

    private static View row(View page, String title) {
        for (View v : visible(page, R.id.title)) {
            if (title.equals(((TextView) v).getText().toString())) {
                View row = v;
                while (row.findViewById(R.id.close) == null) row = (View) row.getParent();
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static List<String> titles(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : visible(root, id)) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    private static List<View> visible(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id && view.isShown()) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(visible(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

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
