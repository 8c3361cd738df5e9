/*
 * Checks the pay and usable check for a device that is not controllable. The member is signed in
 * and registers one device kept as aircon plus six more, location is granted and a fresh home
 * opens. The test waits until seven device_name views are shown. tap clicks the row whose name
 * matches, and the dialogs that follow are read through Drive.dialogTexts. With nothing paid, the
 * guide and its button appear, and dismissDialogs cancels every DialogFragment dialog. Once
 * StandInServer marks the member as paid, the same tap shows the one-use guide and press clicks
 * yes. The test then waits for oprAuthYn to turn Y on the server and for one want_value view from
 * the device screen.
 */
package com.skt.sh.ui.viewmodel;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.hybrid.WebViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A paid device that isn't controllable goes through the pay/usable check: with nothing paid the payment guide
 *  shows; once the member has paid (outside the app) the pass is offered for the device and mapped to it. */
@RunWith(AppTestRunner.class)
public class HomeDeviceViewModelTest {

    @Test
    public void uncontrollableDeviceAsksForPaymentThenUsesThePass() {
        Intent home = Member.signUp("pay20@example.com", "01070000020").logIn();
        // The returned id is kept so the server's display info can be read for this device later.
        String aircon = Member.register("DVC9000003");
        // more devices than the list's first rows hold: the page shows every one as it scrolls
        for (int i = 0; i < 6; i++) Member.register("DVC9000008");
        // The member has allowed location, so no location notice queues before the device's popups.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // A home an earlier test left open closes first, as it does when the app starts a new home.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        View root = activity.getWindow().getDecorView();
        // Seven is the kept device plus the six registered in the loop. views counts only shown
        // views, so rows not yet shown do not count.
        Member.waitFor(() -> views(root, R.id.device_name).size() == 7);
        // The device starts at N, so the later change to Y can come only from the mapping the yes
        // answer triggers.
        assertEquals("N", display(aircon).oprAuthYn);

        // Nothing paid: the payment guide.
        tap(root, "에어컨");
        Member.waitFor(() -> Drive.dialogTexts(activity).contains(activity.getString(R.string.btn_device_using_payment)));
        // The dialog texts serve as the assertion message, so a failure shows what was on screen.
        assertTrue(Drive.dialogTexts(activity).toString(), Drive.dialogTexts(activity).contains("이 기기는 이용권이 있어야 사용할 수 있습니다."));
        dismissDialogs(activity);

        // A pass bought outside the app: the check offers it for this device, and yes maps it.
        StandInServer.shared().setPaid("pay20@example.com", "003");
        tap(root, "에어컨");
        Member.waitFor(() -> Drive.dialogTexts(activity).contains(activity.getString(R.string.popup_using_one_guide)));
        press(activity, activity.getString(R.string.yes));
        // The server is polled because the mapping request goes out only after the yes click's
        // work runs.
        Member.waitFor(() -> "Y".equals(display(aircon).oprAuthYn));
        // and the device's own screen opens.
        Member.waitFor(() -> views(root, R.id.want_value).size() == 1);
    }

    /** The member closes the dialogs with the back key. */
    private static void dismissDialogs(HomeActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a dialog are skipped. cancel acts like the back key, so the
            // dialog's cancel listener runs, not just a dismiss.
            if (f instanceof android.support.v4.app.DialogFragment && ((android.support.v4.app.DialogFragment) f).getDialog() != null) {
                ((android.support.v4.app.DialogFragment) f).getDialog().cancel();
            }
        }
        // Idling lets the dismissals finish before the next tap.
        Member.idle();
    }

    private static ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo display(String dvcId) {
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = dvcId;
        return (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) Member.send(req);
    }

    private static void tap(View root, String name) {
        for (View v : views(root, R.id.device_name)) {
            // Names must match exactly, and only the first matching row is tapped.
            if (name.equals(((TextView) v).getText().toString())) {
                View row = v;
                while (!row.hasOnClickListeners()) row = (View) row.getParent();
                // The click goes to the first ancestor with a click listener, found by climbing
                // from the name text.
                row.performClick();
                return;
            }
        }
        // This is reached only when no shown device row carries that name.
        throw new AssertionError("no device " + name);
    }

    /** Presses the dialog button with the text. */
    private static void press(HomeActivity activity, String text) {
        // The loop returns after the first matching view, so only one button is ever clicked.
        for (View v : views(activity.getSupportFragmentManager(), text)) {
            v.performClick();
            Member.idle();
            return;
        }
        // The message lists the dialog texts seen, showing which popup was up instead.
        throw new AssertionError("no button " + text + " in " + Drive.dialogTexts(activity));
    }

    private static List<View> views(android.support.v4.app.FragmentManager fm, String text) {
        List<View> found = new ArrayList<>();
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            if (f instanceof android.support.v4.app.DialogFragment && ((android.support.v4.app.DialogFragment) f).getDialog() != null) {
                collect(((android.support.v4.app.DialogFragment) f).getDialog().getWindow().getDecorView(), text, found);
            }
        }
        return found;
    }

    private static void collect(View v, String text, List<View> out) {
        // isShown also checks ancestors, so text under a hidden parent is never added even though
        // the walk still enters that parent.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
    }

    /**
     * Collects shown views with the id in depth-first order. The walk continues into a match's
     * children, so nested views with the same id are all returned.
     */
    static List<View> views(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id && view.isShown()) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }
}
