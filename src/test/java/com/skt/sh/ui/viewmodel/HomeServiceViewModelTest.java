/*
 * Checks the order of the village's services on Home. ShadowPageView is installed so web views
 * return a main-looper handler. The member is then put in a village with a door and a parking
 * camera, and a fresh home is opened. labels reads the shown texts of the service tiles in order;
 * the test waits for three and checks them. Clicking the edit tile opens the edit web page, whose
 * JavaScript interface is called by reflection. getEstate returns the services as JSON, setEstate
 * takes them back reordered, and historyBack closes the page. A refresh broadcast then reloads the
 * model, and the reordered labels must remain.
 */
package com.skt.sh.ui.viewmodel;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.databinding.LayoutHomeVillageServiceBinding;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.ui.webview.BaseWebViewFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The village's services on Home. The edit button opens the village's edit page, which reads the services from
 *  the app and hands back the order the resident chose; Home shows that order, and keeps it over a reload. */
@RunWith(AppTestRunner.class)
@Config(shadows = HomeServiceViewModelTest.ShadowPageView.class)
public class HomeServiceViewModelTest {

    /** The web view as the phone has it: its handler is the UI thread's (the host's web view hands out none). */
    @Implements(WebView.class)
    public static class ShadowPageView extends ShadowWebView {
        @Implementation
        protected Handler getHandler() {
            // A handler on the main looper makes posts from the page run on the UI thread that the
            // test's waits drive.
            return new Handler(Looper.getMainLooper());
        }
    }

    @Test
    public void residentReordersTheVillageServices() throws Exception {
        String id = "svc19@example.com";
        Intent home = Member.signUp(id, "01070000819").logIn();
        StandInServer.shared().joinVillage(id, "하늘마을", "101", "1203");
        StandInServer.shared().installCommonDoor("하늘마을", "BISKIT");
        StandInServer.shared().installParkingCctv("하늘마을");
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        View root = activity.getWindow().getDecorView();
        // labels returns an empty list while the list is missing or hidden, so this wait also
        // covers the home still loading.
        Member.waitFor(activity, () -> labels(root).size() == 3);
        assertEquals(List.of("관리비", "공동현관", "주차위치"), labels(root));

        // The edit page reads the services from the app, and hands back the resident's order.
        ViewGroup body = (ViewGroup) DataBindingUtil.findBinding(root.findViewById(R.id.service_list)).getRoot().findViewById(R.id.content_body);
        // The first child of content_body is clicked as the edit entry; the next wait confirms
        // this by the page's URL.
        body.getChildAt(0).performClick();
        WebView[] page = new WebView[1];
        Member.waitFor(activity, () -> (page[0] = Drive.webView(root, url -> url.contains("estate/edit"))) != null);
        // The interface object is fetched by its registered name, and its methods are called
        // reflectively, as the page's script would call them.
        Object web = shadowOf(page[0]).getJavascriptInterface(BaseWebViewFragment.JS_INTERFACE_NAME);
        JSONArray services = new JSONArray((String) web.getClass().getMethod("getEstate").invoke(web));
        assertEquals(3, services.length());
        // This moves the third service to the front: for services A, B and C the chosen order is
        // C, A, B, which matches the labels expected below.
        JSONArray chosen = new JSONArray().put(services.get(2)).put(services.get(0)).put(services.get(1));
        web.getClass().getMethod("setEstate", String.class).invoke(web, chosen.toString());
        web.getClass().getMethod("historyBack").invoke(web);
        // The page closing and the new order must both hold in the same poll.
        Member.waitFor(activity, () -> Drive.webView(root, url -> url.contains("estate/edit")) == null && List.of("주차위치", "관리비", "공동현관").equals(labels(root)));

        // A reload from the server (which lists them in its own order) keeps the resident's order.
        HomeViewModel model = ViewModelProviders.of(activity).get(HomeViewModel.class);
        // The value is kept for an identity check, so only a newly published home value ends the
        // next wait.
        Object before = model.getHomeData().getValue();
        activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME_NEW"));
        Member.waitFor(activity, () -> model.getHomeData().getValue() != before);
        // Five waits on a condition that always holds give the list further turns to rebind before
        // the order is read.
        for (int i = 0; i < 5; i++) Member.waitFor(activity, () -> true);
        assertEquals(List.of("주차위치", "관리비", "공동현관"), labels(root));
    }

    /** The labels of the village's service tiles, in the order shown. */
    private static List<String> labels(View root) {
        List<String> out = new ArrayList<>();
        RecyclerView list = root.findViewById(R.id.service_list);
        // Returns an empty list when the list is absent or hidden.
        if (list == null || !list.isShown()) return out;
        // Only attached children of the RecyclerView are read, so a tile scrolled out of view
        // would be left out.
        for (int i = 0; i < list.getChildCount(); i++) texts(list.getChildAt(i), out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        // Empty texts are skipped, so a blank TextView in a tile adds no entry.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}
