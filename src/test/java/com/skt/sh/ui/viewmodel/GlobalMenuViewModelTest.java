/*
 * Checks the drawer's village menus. It logs a member in, gives the village a parking camera
 * through StandInServer and opens a fresh HomeActivity. Its HomeViewModel is polled until the home
 * data loads and the parking menu is hidden. After the server places the member in that village, a
 * refresh broadcast makes the model publish new data. The test then waits for a new value and a
 * visible parking menu, checks the door menu and the label, clicks the menu and waits for a web
 * view on the parking page.
 */
package com.skt.sh.ui.viewmodel;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.hybrid.WebViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;

/** The drawer's village menus follow the village's services. A member with no village sees none; once a
 *  resident of a village with a car park (and no door reader), the drawer shows the parking location but not the
 *  common door, and the parking menu opens the parking page. */
@RunWith(AppTestRunner.class)
public class GlobalMenuViewModelTest {

    @Test
    public void drawerShowsTheVillageServicesOffered() {
        String id = "menu19@example.com";
        Intent home = Member.signUp(id, "01070000919").logIn();
        StandInServer.shared().installParkingCctv("하늘마을");
        // A web view left in the shared WebViewManager by an earlier test is destroyed, so the new
        // home builds its own.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        HomeViewModel model = ViewModelProviders.of(activity).get(HomeViewModel.class);
        Member.waitFor(activity, () -> model.getHomeData().getValue() != null);
        Member.waitFor(activity, () -> activity.findViewById(R.id.sub_parking_location) != null
                && activity.findViewById(R.id.sub_parking_location).getVisibility() == View.GONE);

        // The office approves the household; the home reloads.
        StandInServer.shared().joinVillage(id, "하늘마을", "101", "1203");
        // The value is kept for an identity check: the wait below needs the model to publish a new
        // object, not just any non-null value.
        Object before = model.getHomeData().getValue();
        activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME_NEW"));
        Member.waitFor(activity, () -> model.getHomeData().getValue() != before
                && activity.findViewById(R.id.sub_parking_location).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.sub_public_door_control).getVisibility());
        assertEquals("주차위치", ((TextView) activity.findViewById(R.id.sub_parking_location)).getText().toString());

        activity.findViewById(R.id.sub_parking_location).performClick();
        // endsWith makes only the parking main page count, not another village page that happens
        // to be open.
        Member.waitFor(activity, () -> Drive.webView(activity.getWindow().getDecorView(), url -> url.endsWith("/town-web/village/parking/main")) != null);
    }
}
