/*
 * Drives the move of a member's old-generation partner devices to the partner's newer account: the
 * change-target popup, the partner's sign-in page, the per-device choice and the polled result.
 * openLgLogIn prepares the member, reaches the popup either through the registration link's kind
 * list or through a home tile, and returns the activity showing the sign-in web page; logInPage
 * then hands the page's WebViewClient a redirect carrying a code and lets time pass until the
 * selection screen appears. Partner devices are added on the shared server under the member id and
 * a code, so the code sent decides which devices the list offers or whether sign-in is refused.
 * find, row and views search fragment and view trees, since the screens sit nested in child
 * fragment managers.
 */
package com.skt.sh.ui.control.regist;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.DeviceRegisterActivity;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.activity.UriSchemeLauncher;
import com.skt.sh.ui.popup.LgThinQ2ChangeTargetPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LG ThinQ 2.0: a member with two LG 1.0 air conditioners picks LG in the registration list, is asked to move them
 *  to the LG account (change-target popup), signs in on LG's page and picks, for each old device, one of the account's
 *  two; both replace the old ones. From the home's tile of an old device too; there a code that LG refuses leaves the
 *  list empty with LG's message, and so does the list's refresh. */
@RunWith(AppTestRunner.class)
public class DeviceRegistLgThinqTest {

    @Test
    public void lgDevicesMoveToThinq2() throws Exception {
        DeviceRegisterActivity lg = openLgLogIn("lg9@example.com", "01090000131", false);
        // The account's devices are added after the sign-in page opens but before the code is
        // sent, keyed by the member id and the code lg-code-7.
        StandInServer.shared().addPartnerDevice("lg9@example.com", "lg-code-7", "DVC9000131", "LG-AC-001", "거실 에어컨");
        StandInServer.shared().addPartnerDevice("lg9@example.com", "lg-code-7", "DVC9000131", "LG-AC-002", "안방 에어컨");
        logInPage(lg, "lg-code-7");

        // Each old device is a group offering both account devices; one taken in a group is disabled in the other,
        // and freed again when that group takes the other one.
        View list = find(lg, DeviceRegisterFlowLgSelectFragment.class).getView().findViewById(R.id.device_list);
        // Four radios: indexes 0 and 1 are the first group's two choices, 2 and 3 the second
        // group's, in the same device order.
        IntFunction<View> radio = i -> views(list, R.id.device_name_rb).get(i); // groups' choices in a row
        Member.waitFor(lg, () -> views(list, R.id.device_name_rb).size() == 4);
        // Taking the first device in group one disables the same device in group two, radio 2.
        radio.apply(0).performClick();
        Member.waitFor(lg, () -> !radio.apply(2).isEnabled());
        // Switching group one to the second device frees radio 2 and disables radio 3 instead.
        radio.apply(1).performClick();
        Member.waitFor(lg, () -> radio.apply(2).isEnabled() && !radio.apply(3).isEnabled());
        // Group two takes the first device, so group one holds the second one, which the order
        // checked below bears out.
        radio.apply(2).performClick();
        // The confirm is pressed only once it has become enabled.
        Member.waitFor(lg, () -> lg.findViewById(R.id.btn_positive).isEnabled());
        lg.findViewById(R.id.btn_positive).performClick();

        // The group registration is polled until LG reports both devices.
        Drive.passTime(lg, 60, () -> find(lg, DeviceRegisterFlowLgResultFragment.class) != null);
        TextView count = find(lg, DeviceRegisterFlowLgResultFragment.class).getView().findViewById(R.id.result_count_tv);
        // The count reads two of two once the polling has seen both devices.
        Member.waitFor(lg, () -> count.getText().toString().equals("2개/2개"));
        List<String> serials = new ArrayList<>();
        for (ReqDeviceDeviceListForGroup.DeviceListData d : ((ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup)
                Member.send(new ReqDeviceDeviceListForGroup())).resultList) {
            // lg10Yn of N for each device shows that both are no longer old-generation devices.
            serials.add(d.regSerialNo + ":" + d.lg10Yn);
        }
        assertEquals(List.of("LG-AC-002:N", "LG-AC-001:N"), serials); // the first old device took the second one
        lg.findViewById(R.id.btn_positive).performClick(); // the result's confirm closes the registration
        assertTrue(lg.isFinishing());
    }

    @Test
    public void refusedLogInShowsLgMessage() throws Exception {
        // The same path as the first test, but the popup is reached from the home's tile.
        DeviceRegisterActivity lg = openLgLogIn("lg9b@example.com", "01090000132", true);
        StandInServer.shared().addPartnerDevice("lg9b@example.com", "lg-code-8", "DVC9000131", "LG-AC-003", "거실 에어컨");
        ShadowToast.reset();
        // The code lg-code-0 has no devices on the server, unlike lg-code-8 above, and sign-in is
        // refused.
        logInPage(lg, "lg-code-0");
        Member.waitFor(lg, () -> ShadowToast.getLatestToast() != null);
        assertEquals("아이디 또는 비밀번호가 일치하지 않습니다.",
                Drive.toast());
        RecyclerView list = find(lg, DeviceRegisterFlowLgSelectFragment.class).getView().findViewById(R.id.device_list);
        // After the refusal the list has no items and the confirm stays disabled.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(!lg.findViewById(R.id.btn_positive).isEnabled());

        // The list's refresh asks LG again, with no list loaded yet.
        ShadowToast.reset();
        find(lg, DeviceRegisterFlowLgSelectFragment.class).getView().findViewById(R.id.refresh_network).performClick();
        Member.waitFor(lg, () -> ShadowToast.getLatestToast() != null);
        // The refresh gives the same refusal message as the first attempt.
        assertEquals("아이디 또는 비밀번호가 일치하지 않습니다.", Drive.toast());
    }

    /** Two LG 1.0 air conditioners at home; the LG row of the home's registration link (or the home's tile of one of
     *  them) asks to move them to LG's account, and the popup's log-in button opens LG's page. */
    private static DeviceRegisterActivity openLgLogIn(String loginId, String mobile, boolean fromTile) {
        Intent home = Member.signUp(loginId, mobile).logIn();
        Member.register("DVC9000131");
        Member.register("DVC9000131");
        // Only on the link path: the launcher takes the link, and the home then starts the
        // registration activity, caught further down.
        if (!fromTile) Robolectric.buildActivity(UriSchemeLauncher.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("sktsmarthome://native/device-register?dvcKindCd=003"))).setup();
        // The user has allowed location all the time: the home's location popup would queue before the others.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // One-element array so the lambdas below can store the intent they catch.
        Intent[] next = new Intent[1];
        // The activity that will host the popup: the home on the tile path, the kind list on the
        // link path.
        FragmentActivity asking = homeActivity;
        if (fromTile) {
            View root = homeActivity.getWindow().getDecorView();
            Member.waitFor(homeActivity, () -> views(root, R.id.device_name).size() == 2);
            View tile = views(root, R.id.device_name).get(0);
            while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
            tile.performClick();
        } else {
            // getNextStartedActivity takes each started intent off the queue, so the wait goes on
            // until one targets DeviceRegisterActivity.
            Member.waitFor(homeActivity, () -> (next[0] = shadowOf(homeActivity).getNextStartedActivity()) != null
                    && DeviceRegisterActivity.class.getName().equals(next[0].getComponent().getClassName()));
            // The link path must mark the request with device_lg10 set to true.
            assertTrue(next[0].getBooleanExtra("device_lg10", false));
            DeviceRegisterActivity kinds = Robolectric.buildActivity(DeviceRegisterActivity.class, next[0]).setup().get();
            Member.waitFor(kinds, () -> find(kinds, DeviceRegisterDetailListFragment.class) != null && row(kinds, "LG 휘센 에어컨") != null);
            row(kinds, "LG 휘센 에어컨").performClick();
            asking = kinds;
        }
        // Effectively final copy of asking, for use in the lambdas.
        FragmentActivity popupHost = asking;
        Member.waitFor(popupHost, () -> find(popupHost, LgThinQ2ChangeTargetPopup.class) != null);
        find(popupHost, LgThinQ2ChangeTargetPopup.class).getDialog().findViewById(R.id.login_btn).performClick();
        Member.waitFor(popupHost, () -> (next[0] = shadowOf(popupHost).getNextStartedActivity()) != null
                && DeviceRegisterActivity.class.getName().equals(next[0].getComponent().getClassName()));
        DeviceRegisterActivity lg = Robolectric.buildActivity(DeviceRegisterActivity.class, next[0]).setup().get();
        // The returned activity shows the sign-in web page, which logInPage needs.
        Member.waitFor(lg, () -> find(lg, DeviceRegisterStoSLGEFragment.class) != null);
        return lg;
    }

    /** LG's page sends the browser back to the redirect address with the account's code; the app then waits 30 s for
     *  the partner's push (none comes to the host) and goes on to the list. */
    private static void logInPage(DeviceRegisterActivity lg, String code) throws InterruptedException {
        WebView page = find(lg, DeviceRegisterStoSLGEFragment.class).getView().findViewById(R.id.webview);
        // The redirect address is read from the page's current URL, so the test follows whatever
        // the app sent.
        String redirect = Uri.parse(page.getUrl()).getQueryParameter("redirect_uri");
        // true means the WebViewClient took over the redirect rather than letting the page load
        // it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect + "?code=" + code));
        // Sixty turns of passing time cover the 30 s wait before the list.
        Drive.passTime(lg, 60, () -> find(lg, DeviceRegisterFlowLgSelectFragment.class) != null);
    }

    /** The shown fragment (or dialog) of the class, in the activity or nested in its screens. */
    static <T> T find(FragmentActivity activity, Class<T> cls) {
        // A copy, as the loop appends child fragments to it; the search goes breadth-first,
        // activity level first.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            // Dialog fragments are taken even when isVisible is false; other fragments only when
            // visible.
            if (cls.isInstance(f) && (f.isVisible() || f instanceof DialogFragment)) return cls.cast(f);
            // Only added fragments have their child fragments read.
            if (f.isAdded()) all.addAll(f.getChildFragmentManager().getFragments());
        }
        // null when no shown fragment of the class is found; callers wait for non-null.
        return null;
    }

    private static View row(DeviceRegisterActivity activity, String name) {
        // Matches the name text, then climbs to the ListView's direct child, the row that takes
        // the click.
        for (View v : views(find(activity, DeviceRegisterDetailListFragment.class).getView(), R.id.device_name)) {
            if (!name.equals(((TextView) v).getText().toString())) continue;
            while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
            return v;
        }
        return null;
    }

    private static List<View> views(View view, int id) {
        List<View> found = new ArrayList<>();
        // Only shown views count, so hidden ones are skipped; children are searched depth-first in
        // layout order.
        if (view.getId() == id && view.isShown()) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }
}
