/*
 * Checks that a member can leave an experience village from its card. The member is signed in and
 * enrolled in the village through StandInServer, location is granted, and a fresh home is opened.
 * The card appears only after layout, so each wait calls draw, which renders the decor view into a
 * bitmap and idles. stop finds the clickable ancestor of the card's stop text, and answer clicks a
 * showing DialogFragment's button by its text. The no answer must leave the stop button in place,
 * while yes must make it disappear.
 */
package com.skt.sh.ui.viewmodel;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.hybrid.WebViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The experience village. A member trying a village out sees its card on the village tab; the card's stop asks
 *  first (no: the card stays), and yes leaves the village on the server, after which the home no longer shows it. */
@RunWith(AppTestRunner.class)
public class HomeCardViewModelTest {

    @Test
    public void memberLeavesTheExperienceVillageFromItsCard() {
        String id = "exp19@example.com";
        Intent home = Member.signUp(id, "01070000319").logIn();
        StandInServer.shared().joinExperienceVillage(id, "체험마을");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // draw runs inside each poll so the view tree is laid out and drawn again before the tab
        // button is checked.
        Member.waitFor(() -> {
            draw(activity);
            return activity.findViewById(R.id.smart_village_tab_button) != null && activity.findViewById(R.id.smart_village_tab_button).isShown();
        });
        activity.findViewById(R.id.smart_village_tab_button).performClick();
        Member.waitFor(() -> { draw(activity); return stop(activity) != null; });

        // Stop, then no: the member stays in the village.
        stop(activity).performClick();
        answer(activity, activity.getString(R.string.no));
        // Five draws give any change from the no answer time to reach the screen before the card
        // is checked.
        for (int i = 0; i < 5; i++) draw(activity);
        assertNotNull(stop(activity));

        // Stop, then yes: the server lets the member go and the home, reloaded, shows the card no more.
        stop(activity).performClick();
        answer(activity, activity.getString(R.string.yes));
        Member.waitFor(() -> { draw(activity); return stop(activity) == null; });
    }

    /** The card's stop button, when the card is shown. */
    private static View stop(HomeActivity activity) {
        View text = activity.findViewById(R.id.stop_exp_mode_text);
        // Null for an absent or hidden text is how the final wait tells the card has gone.
        // Otherwise the walk climbs to the nearest ancestor with a click listener; if none has
        // one, it reaches a parent that is not a View and the cast throws.
        if (text == null || !text.isShown()) return null;
        while (!text.hasOnClickListeners()) text = (View) text.getParent();
        return text;
    }

    /** The user presses the button of the text in the popup shown. */
    private static void answer(HomeActivity activity, String button) {
        // The one-element array lets the lambda keep the view it found for use after the wait.
        View[] found = new View[1];
        Member.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                // Only DialogFragments with a showing dialog are searched. A match in a later
                // fragment overwrites one from an earlier fragment.
                if (d != null && d.isShowing()) found[0] = withText(d.getWindow().getDecorView(), button);
            }
            return found[0] != null;
        });
        View v = found[0];
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Idling lets the work from the click run before the caller goes on.
        Member.idle();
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

    private static void draw(HomeActivity activity) {
        View d = activity.getWindow().getDecorView();
        // Width and height are at least 1 because Bitmap.createBitmap rejects zero sizes, which a
        // decor view has before its first layout.
        d.draw(new Canvas(Bitmap.createBitmap(Math.max(1, d.getWidth()), Math.max(1, d.getHeight()), Bitmap.Config.ARGB_8888)));
        Member.idle();
    }
}
