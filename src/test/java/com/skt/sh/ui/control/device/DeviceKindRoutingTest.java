/*
 * Checks where home tiles lead for device kinds that are routed away from native screens. The
 * first test registers four devices and drains the activities started by the log-in, then taps
 * each tile through tapUntil. The maker's uninstalled app sends the member to a market intent, a
 * maker with no app gets a dialog, and the tracker with terms not agreed gets a toast instead of a
 * hybrid hand-off. The meter is handed to WebViewManager with view type "dc". The second test
 * expects DeviceMainSkMagicWebFragment for one tile and, for security, a BaseWebViewFragment whose
 * url argument is the village web server's emergency path.
 */
package com.skt.sh.ui.control.device;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ServerEnvironmentKt;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.ui.webview.BaseWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Routing of the kinds with no native screen, from their home tiles as DeviceUtils.createDeviceMainFragment
 *  routes them: "Ext" opens the maker's app's market page (or says the maker has no app), "Web" hands the device to
 *  the hybrid view (a tracker only once its terms are agreed), "MagicWeb" opens the appliance maker's page and security (999) the emergency page. */
@RunWith(AppTestRunner.class)
public class DeviceKindRoutingTest {

    @Test
    public void extAndWebTilesOpenTheMakersAppOrTheHybridView() {
        Intent intent = DeviceScreens.logIn("route8@example.com", "01087000008");
        Application app = RuntimeEnvironment.getApplication();
        String meter = Member.register("DVC9000034"); // Web
        Member.register("DVC9000290"); // Ext, the maker's app com.example.homecam
        Member.register("DVC9000291"); // Ext, no app
        String tracker = Member.register("DVC0000244"); // Web, a tracker: the member hasn't agreed to its terms
        // The package manager is made to report Bluetooth LE support for the rest of the test.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        HomeActivity home = DeviceScreens.home(intent, 4);
        while (shadowOf(app).getNextStartedActivity() != null) ; // what the log-in started

        // The one-slot array lets the lambda store the intent it captures, since a lambda can only
        // write through an effectively final reference.
        Intent[] market = new Intent[1]; // the app isn't installed: its market page
        // Each poll takes one started activity off the queue; the first one found is expected to
        // be the market intent.
        tapUntil(home, "CCTV", () -> (market[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("market://details?id=com.example.homecam", market[0].getDataString());

        String noApp = home.getString(R.string.popup_cctv_no_packageurl, "도어캠");
        tapUntil(home, "도어캠", () -> Drive.dialogTexts(home).contains(noApp));
        // No activity is started when the maker has no app; only the dialog appears.
        assertNull(shadowOf(app).getNextStartedActivity());

        String disagreed = home.getString(R.string.popup_agreement_tracker_sos_disagree);
        // getLatestToast stays null until a toast shows, so the null check comes before reading
        // its message view.
        tapUntil(home, "트래커", () -> ShadowToast.getLatestToast() != null && disagreed.contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText()));
        // The hybrid view's device id must not be the tracker's, so the toast came instead of a
        // hand-off.
        assertNotEquals(tracker, WebViewManager.getInstance().getDvcId()); // not handed to the hybrid view

        tapUntil(home, "에너지미터", () -> meter.equals(WebViewManager.getInstance().getDvcId()));
        assertEquals("dc", WebViewManager.getInstance().getViewType());
    }

    @Test
    public void magicWebAndSecurityTilesOpenTheirPages() {
        Intent intent = DeviceScreens.logIn("route9@example.com", "01087000009");
        Member.register("DVC9000088"); // MagicWeb
        Member.register("DVC9000999"); // security
        HomeActivity home = DeviceScreens.home(intent, 2);

        tapUntil(home, "정수기", () -> find(home.getSupportFragmentManager(), DeviceMainSkMagicWebFragment.class) != null);
        home.onBackPressed();
        // The page must be gone before the next tile tap, or the tap would land on it instead of
        // on Home.
        DeviceScreens.waitFor(home, () -> find(home.getSupportFragmentManager(), DeviceMainSkMagicWebFragment.class) == null);

        Fragment[] sos = new Fragment[1];
        tapUntil(home, "보안", () -> (sos[0] = find(home.getSupportFragmentManager(), BaseWebViewFragment.class)) != null);
        // The emergency page's address arrives as the fragment's url argument.
        assertEquals(ServerEnvironmentKt.getVillageWebServer() + "/emergency/main", sos[0].getArguments().getString("url"));
    }

    /** Taps the tile until the app has done what it should (Home ignores a tap while it refreshes its devices). */
    private static void tapUntil(HomeActivity home, String name, BooleanSupplier done) {
        // The counter sits in an array so the lambda can change it.
        int[] turns = {0};
        DeviceScreens.waitFor(home, () -> {
            // The tile is tapped on the first poll and every 20th after it (0, 20, 40, ...), so a
            // tap ignored during a refresh is retried without tapping on every poll.
            if (turns[0]++ % 20 == 0) DeviceScreens.open(home, name);
            return done.getAsBoolean();
        });
    }

    private static Fragment find(FragmentManager fm, Class<?> cls) {
        // Fragments are searched depth-first, and a fragment that is not added counts neither as a
        // match nor as a place to look for children.
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.isAdded()) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        // Returns null when no added fragment of the class exists yet, which the callers' waits
        // treat as not done.
        return null;
    }
}
