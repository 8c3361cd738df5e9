/*
 * Covers the home-location page and the location terms that come before it. The first test stores
 * a home position in Preferences, builds the location activity and checks the page's start URL. It
 * then calls the page bridge's getCurrentLocation three times: without permission a notice shows,
 * with permission but both providers off a GPS notice shows, and with GPS on and a fix fed to the
 * location tracker the coordinates go back to the page. The second test starts setting the home
 * from the home screen and checks that accepting the terms both opens the location fragment and
 * records the agreement on the server and in Preferences.
 */
package com.skt.sh.ui.control.home;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqMemberInfo;
import com.skt.sh.network.model.ServerEnvironmentKt;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.activity.LocationSettingActivity;
import com.skt.sh.util.LocationTracker;
import com.skt.sh.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting the home asks for the location terms first; the home-location page opens at the stored home, and its
 *  getCurrentLocation call checks permission and GPS. */
@RunWith(AppTestRunner.class)
public class HomeLocationSettingFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void locationPageAndItsCurrentLocationCall() throws Exception {
        Member.signUp("where16@example.com", "01016000017").logIn();
        // Stored as strings; the page URL is built from them with longitude before latitude.
        Preferences.setUserLatitude("37.56");
        Preferences.setUserLongitude("126.97");
        // Built with no intent; the stored position is all it needs.
        LocationSettingActivity activity = Robolectric.buildActivity(LocationSettingActivity.class).setup().get();
        // Runs the pending work so the web view has loaded its first URL.
        Member.idle();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(ServerEnvironmentKt.getVillageWebServer() + "/search/address/?longitude=126.97&latitude=37.56",
                shadowOf(web).getLastLoadedUrl());

        // the page asks for the current location: without "always allow" the app asks for it first
        call(web);
        // The permission notice is found by its text among the dialogs shown.
        assertTrue(Drive.dialogTexts(activity).contains(app.getString(R.string.popup_permission_notice_location_over_10)));

        // allowed, but with GPS off: the app tells the user to switch it on
        activity.dismissAllDialog();
        // Both foreground and background location are granted, as "always allow" needs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The network provider is switched off too, so no provider is enabled and only the GPS
        // notice can follow.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        call(web);
        assertTrue(Drive.dialogTexts(activity).contains(app.getString(R.string.popup_gps_notice_mode)));

        // with GPS on, the last fix (as the fused location provider delivered it) goes back to the page
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location("fused");
        fix.setLatitude(37.4);
        fix.setLongitude(127.1);
        // The fix goes into the tracker's shared instance, the same one the bridge reads.
        LocationTracker.getInstance(app).onLocationChanged(fix);
        call(web);
        // Both coordinates go back as quoted strings inside a JSON argument.
        assertEquals("javascript:window.OnNativeEvent('getCurrentLocation', '{\"latitude\": \"37.4\", \"longitude\": \"127.1\"}')",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void homeLocationAsksForTheLocationTermsFirst() {
        Intent intent = Member.signUp("terms16@example.com", "01016000018").logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Waits until the home fragment is somewhere in the fragment tree, nested fragments
        // included.
        Member.waitFor(() -> fragments(home.getSupportFragmentManager()).contains("HomeFragment"));

        // the home page's "set my home" (callNativeView appoint_location): the location terms come first
        home.onStartNativeView("appoint_location", null, null);
        Member.waitFor(() -> Drive.dialogView(home, R.id.confirm) != null);
        // Confirming the terms dialog gives consent.
        Drive.dialogView(home, R.id.confirm).performClick();
        Member.waitFor(() -> fragments(home.getSupportFragmentManager()).contains("HomeLocationSettingFragment"));
        // The agreement is checked both on the server and in the local preference.
        assertEquals("Y", ((ReqMemberInfo.ResMemberInfo) Member.send(new ReqMemberInfo())).locAgrYn);
        assertTrue(Preferences.getLocAgrYn());
    }

    /**
     * Walks each fragment and then its child fragment manager, so the list holds simple class
     * names of the whole tree in pre-order.
     */
    private static List<String> fragments(FragmentManager fm) {
        List<String> out = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            out.add(f.getClass().getSimpleName());
            out.addAll(fragments(f.getChildFragmentManager()));
        }
        return out;
    }

    /** The page's script calling the app's bridge (SmartHomeApp.getCurrentLocation()). */
    private static void call(WebView web) throws Exception {
        // The bridge is registered under SmartHomeApp; its class is only reached through
        // reflection.
        Object bridge = shadowOf(web).getJavascriptInterface("SmartHomeApp");
        Method m = bridge.getClass().getMethod("getCurrentLocation");
        // Lets the public method be invoked even when the bridge's class itself is not public.
        m.setAccessible(true);
        m.invoke(bridge);
        // Runs the posted work so the dialogs and page URL are settled before asserting.
        Member.idle();
    }
}
