/*
 * Checks residential registration from Home. A fresh home is opened for a member without a
 * village, and the test waits through registerCard for the register card's binding and a shown
 * touch area. Clicking it must open a web view whose last URL is StandInServer's register list.
 * The server then puts the member in a village, and the page's historyBack closes it. The home
 * data still has no village until pull drags the SwipeRefreshLayout, checks that it is refreshing
 * and calls its stored listener. The test then waits for a village in the model and for the
 * village name on the village tab.
 */
package com.skt.sh.ui.viewmodel;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.databinding.LayoutHomeVillageRegisterBinding;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.ui.webview.BaseWebViewFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Residential authentication. A member with no village taps the register card on Home: the village web's
 *  register page opens (choosing the apartment, building and unit, and the request, are the page's own, on the web).
 *  The office approves the household, the page closes, and the member's pull on Home brings the village in. */
@RunWith(AppTestRunner.class)
public class HomeVillageRegisterViewModelTest {

    @Test
    public void memberRegistersTheHouseholdThroughTheVillagePage() throws Exception {
        String id = "reg19@example.com";
        Intent home = Member.signUp(id, "01070000519").logIn();
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        View root = activity.getWindow().getDecorView();
        LayoutHomeVillageRegisterBinding[] card = new LayoutHomeVillageRegisterBinding[1];
        // The array keeps the binding found inside the lambda so its touch area can be clicked
        // below.
        Member.waitFor(activity, () -> (card[0] = registerCard(root)) != null && card[0].touchArea.isShown());

        // The card opens the register page of the village web.
        card[0].touchArea.performClick();
        WebView[] page = new WebView[1];
        Member.waitFor(activity, () -> (page[0] = Drive.webView(root, url -> url.contains("aptregister"))) != null);
        // The full URL is compared against the server's base, so the from=main query is checked
        // too.
        assertEquals(StandInServer.shared().url() + "/town-web/village/aptregister/list?from=main", shadowOf(page[0]).getLastLoadedUrl());

        // On the page the member asks for building 101, unit 1203 of 하늘마을, and the office approves; the page goes back.
        StandInServer.shared().joinVillage(id, "하늘마을", "101", "1203");
        Object web = shadowOf(page[0]).getJavascriptInterface(BaseWebViewFragment.JS_INTERFACE_NAME);
        // historyBack is invoked reflectively on the page's JavaScript interface, the way the page
        // script goes back.
        web.getClass().getMethod("historyBack").invoke(web);
        Member.waitFor(activity, () -> Drive.webView(root, url -> url.contains("aptregister")) == null);

        // The member pulls Home down: the home reloads, and the village tab shows the household's resident card.
        HomeViewModel model = ViewModelProviders.of(activity).get(HomeViewModel.class);
        // The village joined on the server is not in the home data yet; only a reload brings it,
        // and that reload is what the pull has to trigger.
        assertEquals(null, model.getHomeData().getValue().getVillage());
        pull((SwipeRefreshLayout) refreshLayout(root));
        Member.waitFor(activity, () -> model.getHomeData().getValue().getVillage() != null);
        activity.findViewById(R.id.smart_village_tab_button).performClick();
        Member.waitFor(activity, () -> withText(root, "하늘마을") != null);
    }

    /** The pull: a finger drags Home down (the spinner shows), and the layout calls its refresh listener as it does
     *  when the spinner settles (under the host the spinner's view animation never reports its end). */
    private static void pull(SwipeRefreshLayout v) throws Exception {
        // All events share the down time t. The moves run from y=30 to y=1200 in 30 px steps, 40
        // moves stamped 30 ms apart, and the up comes at t+1300.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 1200; y += 30) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
        // The drag must pass the layout's trigger distance for the spinner to report refreshing.
        assertTrue(v.isRefreshing());
        // mListener is read by reflection so the test can call onRefresh itself, without waiting
        // for the spinner animation to end.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(v)).onRefresh();
    }

    private static LayoutHomeVillageRegisterBinding registerCard(View v) {
        // Only a view with the ic_add id whose binding is the register card's layout counts. The
        // search is depth-first and returns the first match.
        if (v.getId() == R.id.ic_add) {
            ViewDataBinding b = DataBindingUtil.findBinding(v);
            if (b instanceof LayoutHomeVillageRegisterBinding) return (LayoutHomeVillageRegisterBinding) b;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                LayoutHomeVillageRegisterBinding b = registerCard(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    private static View withText(View v, String text) {
        // contentEquals compares with the CharSequence directly, so styled text matches without a
        // toString copy.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View w = withText(((ViewGroup) v).getChildAt(i), text);
                if (w != null) return w;
            }
        }
        return null;
    }

    private static View refreshLayout(View v) {
        // Returns the first shown SwipeRefreshLayout in depth-first order, so the outermost one
        // wins if they nest.
        if (v instanceof SwipeRefreshLayout && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View w = refreshLayout(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
