package com.skt.sh.ui.control.home;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.testing.ShadowLeAdvertiser;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.ui.viewmodel.HomeViewModel;
import com.skt.sh.ui.webview.BaseWebViewFragment;
import com.zendeno.onepasslibrary.OnePassGateManager;
import com.zendeno.onepasslibrary.OnePassService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.Arrays;

import stubs.server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The common door. A resident of a village whose door has a BLE reader opens the service from Home; the door page
 *  turns the pass on (refused while location is withheld, then granted), opens the door by advertising the household,
 *  and files a fault report with the server. */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowLeAdvertiser.class)
public class OnePassFragmentTest {

    @Test
    public void residentTurnsThePassOnOpensTheDoorAndReportsAFault() throws Exception {
        String id = "door19@example.com";
        Intent home = Member.signUp(id, "01070000119").logIn();
        // Building 101, unit 1203: these values come back as the advertised household bytes below.
        StandInServer.shared().joinVillage(id, "하늘마을", "101", "1203");
        StandInServer.shared().installCommonDoor("하늘마을", "BISKIT");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Bluetooth on and GPS on; location permission is still withheld.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Closes a home web view left open by an earlier test.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        HomeViewModel model = ViewModelProviders.of(activity).get(HomeViewModel.class);
        // The service list must contain the door before its tile can appear.
        Member.waitFor(() -> model.getServiceViewModel().getServiceOf("COMMON_DOOR") != null);
        // Draws the window on every poll so layout runs and the tile's text becomes visible.
        Member.waitFor(() -> { draw(activity); return withText(activity.getWindow().getDecorView(), "공동현관") != null; });

        // The service tile on Home opens the door page, which loads.
        View tile = withText(activity.getWindow().getDecorView(), "공동현관");
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        WebView[] page = new WebView[1];
        // The door page is the web view whose last URL contains commondoor.
        Member.waitFor(() -> (page[0] = doorPage(activity.getWindow().getDecorView())) != null);
        // The shadow web view loads nothing, so the page-finished callback is invoked by hand.
        shadowOf(page[0]).getWebViewClient().onPageFinished(page[0], shadowOf(page[0]).getLastLoadedUrl());
        Object door = shadowOf(page[0]).getJavascriptInterface(BaseWebViewFragment.JS_INTERFACE_NAME);

        // The pass is on by default but location is withheld: the page asks for it on entry; not now.
        answer(activity, R.id.popup_cancel);

        // The page turns the pass on: the app asks again; declined, the page hears E04.
        call(door, "executeDoorControl", "{\"run\":true}");
        // The second refusal is what makes the page receive E04 for executeDoorControl.
        answer(activity, R.id.popup_cancel);
        Member.waitFor(() -> lastEvent(page[0]).contains("executeDoorControl") && lastEvent(page[0]).contains("E04"));

        // Again, and the resident grants location: the pass runs with the door reader's service.
        bindOnePassService(app);
        call(door, "executeDoorControl", "{\"run\":true}");
        answer(activity, R.id.popup_confirm);
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // The activity's permission result callback is called directly with both permissions
        // granted; 17 is the request code passed here.
        activity.onRequestPermissionsResult(17, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The pattern allows up to four characters between result and :true, to cover escaped
        // quotes such as result\":true.
        Member.waitFor(() -> lastEvent(page[0]).contains("executeDoorControl") && lastEvent(page[0]).matches(".*result.{0,4}:true.*"));

        // The door opens: the phone advertises the household (building 101, unit 03 of 1203).
        ShadowLeAdvertiser.sent.clear();
        call(door, "requestDoorOpen", null);
        Member.waitFor(() -> lastEvent(page[0]).contains("requestDoorOpen"));
        byte[] sent = ShadowLeAdvertiser.sent.get(0).getManufacturerSpecificData().get(89);
        // Bytes 6 to 9 of the data under key 89 (copyOfRange excludes 10): building 101 as 0 and
        // 0x65, then 0 and 3 from the last digits of unit 1203.
        assertArrayEquals(new byte[]{0, 0x65, 0, 3}, Arrays.copyOfRange(sent, 6, 10));

        // A fault report reaches the server with the phone's state (action 900).
        call(door, "doorControlBugReport", null);
        String[] report = new String[1];
        Member.waitFor(() -> {
            // Scans every logged action; if several 900 entries exist, the last one's detail wins.
            for (String[] a : StandInServer.shared().doorActions(id)) if ("900".equals(a[0])) report[0] = a[1];
            return report[0] != null;
        });
        // The report's JSON sits inside another string, so its quotes arrive escaped and the
        // expected fragments include backslashes.
        assertTrue(report[0], report[0].contains("bluetooth_on\\\":\\\"on") && report[0].contains("location_auth\\\":\\\"always")
                && report[0].contains("supported\\\":\\\"true"));
        // The door library's service state reached the server through the app's event logger.
        assertTrue(StandInServer.shared().doorActions(id).stream().anyMatch(a -> "102".equals(a[0])));
    }

    /** The system's part of binding the door library's service: the service the app binds to. */
    private static void bindOnePassService(Context app) {
        // The bind intent carries the user info the gate manager holds statically, as the
        // library's service expects.
        Intent bind = new Intent(app, OnePassService.class).putExtra("OnePassUserInfo", OnePassGateManager.mUserInfo);
        // Robolectric returns this binder to any bindService call for the door library's service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(app, OnePassService.class),
                Robolectric.buildService(OnePassService.class, bind).create().get().onBind(bind));
    }

    /** The user presses the button of the popup shown, which closes. */
    private static void answer(HomeActivity activity, int button) {
        // Waits until the button is in a dialog and shown, taps it, then waits until it is gone or
        // hidden.
        Member.waitFor(() -> Drive.dialogView(activity, button) != null && Drive.dialogView(activity, button).isShown());
        Drive.dialogView(activity, button).performClick();
        Member.waitFor(() -> Drive.dialogView(activity, button) == null || !Drive.dialogView(activity, button).isShown());
    }

    /** The page's call into the fragment, as the web view makes it. */
    private static void call(Object door, String name, String param) throws Exception {
        // A null param picks the no-argument overload, anything else the overload that takes one
        // String.
        Method m = param == null ? door.getClass().getMethod(name) : door.getClass().getMethod(name, String.class);
        m.setAccessible(true);
        if (param == null) m.invoke(door);
        else m.invoke(door, param);
        // Runs the work the call posted before the caller checks the page.
        Member.idle();
    }

    private static String lastEvent(WebView page) {
        // String.valueOf turns a null URL into "null", so contains and matches checks on it never
        // throw.
        return String.valueOf(shadowOf(page).getLastLoadedUrl());
    }

    private static WebView doorPage(View v) {
        if (v instanceof WebView && String.valueOf(shadowOf((WebView) v).getLastLoadedUrl()).contains("commondoor")) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = doorPage(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private static void draw(HomeActivity activity) {
        View d = activity.getWindow().getDecorView();
        // Before layout the decor view can be zero-sized, and Math.max(1, …) keeps the bitmap at
        // least 1 by 1.
        d.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, d.getWidth()), Math.max(1, d.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
        Member.idle();
    }

    private static View withText(View v, String text) {
        // Any view that is not VISIBLE is pruned with its whole subtree; a match must equal the
        // text exactly, and the first depth-first match is returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View w = withText(((ViewGroup) v).getChildAt(i), text);
                if (w != null) return w;
            }
        }
        return null;
    }
}
