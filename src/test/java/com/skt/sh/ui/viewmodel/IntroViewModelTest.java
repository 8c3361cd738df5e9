/*
 * Drives IntroActivity under Robolectric through its two stops. launch starts it fresh from a
 * launcher intent. answer plays the part of the system permission dialog by feeding a result
 * straight into onRequestPermissionsResult, because Robolectric shows no such dialog. The first
 * test refuses, sees the notice, asks again and grants, then expects the guide screen to start.
 * The second test takes the Play services package off the phone and expects a shown dialog, no
 * started activity, and a finishing intro once that dialog is cancelled.
 */
package com.skt.sh.ui.viewmodel;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.skt.sh.R;
import com.skt.sh.SmartHomeConstants;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.ui.activity.IntroActivity;
import com.skt.sh.ui.activity.IntroGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Arrays;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The intro's stops: the permission guide and its refusal notice, and a phone without Google Play services. */
@RunWith(AppTestRunner.class)
public class IntroViewModelTest {

    /**
     * The shared server is fetched only for its effect, before the activity exists, and
     * Settings.canDrawOverlays is made to answer true before every launch.
     */
    private static IntroActivity launch() {
        StandInServer.shared();
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        return Drive.start(IntroActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, IntroActivity.class));
    }

    /** Answers the intro's permission request as the user does in the system dialog. */
    private static void answer(IntroActivity intro, int result) {
        // The request the intro made last. Code 11 is checked here and sent back below, so a
        // request made under any other code fails the test at once instead of being answered under
        // the wrong code.
        ShadowActivity.PermissionsRequest asked = shadowOf(intro).getLastRequestedPermission();
        assertEquals(11, asked.requestCode);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        // Only a grant is recorded on the application, so later permission checks see it; a
        // refusal leaves the permissions ungranted.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Once refused, Android lets the app ask again with a rationale.
        for (String p : asked.requestedPermissions) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, result != PackageManager.PERMISSION_GRANTED);
        }
        // Delivered directly, as Android would after the user answers, with one result per
        // requested permission.
        intro.onRequestPermissionsResult(11, asked.requestedPermissions, results);
    }

    @Test
    public void refusedPermissionsGetTheNoticeThenGrantingGoesOnToTheGuide() throws Exception {
        IntroActivity intro = launch();
        Drive.until(() -> Drive.dialogView(intro, R.id.confirm_button) != null);
        // The confirm button of the first dialog is what makes the intro ask, so the test waits
        // for a request to exist before answering it.
        Drive.dialogView(intro, R.id.confirm_button).performClick();
        Drive.until(() -> shadowOf(intro).getLastRequestedPermission() != null);
        answer(intro, PackageManager.PERMISSION_DENIED);
        assertTrue(Drive.until(() -> Drive.dialogTexts(intro).contains("앱을 사용하려면 필수 권한을 허용해 주세요.")));

        // The notice's positive button asks again; answer then reads that newer request from the
        // shadow.
        Drive.dialogView(intro, R.id.positive_btn).performClick();
        answer(intro, PackageManager.PERMISSION_GRANTED);
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the loop steps the main looper
        // 100 ms at a time and passes over started intents that name no component until one does.
        assertTrue(Drive.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next[0] = shadowOf(intro).getNextStartedActivity(); // skipping the system's permission dialogs
            return next[0] != null && next[0].getComponent() != null;
        }));
        assertEquals(IntroGuideActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void withoutPlayServicesTheIntroShowsGooglesDialogAndGoesNoFurther() throws Exception {
        // The required permissions are granted beforehand, so no permission request stands before
        // the check for the removed package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.google.android.gms");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmartHomeConstants.REQUIRED_PERMISSION);
        IntroActivity intro = launch();
        // Two seconds of main-looper time let the intro reach that check and show its dialog; by
        // then no activity may have started, and cancelling the dialog must finish the intro.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no Play services dialog", dialog != null && dialog.isShowing());
        assertNull(shadowOf(intro).getNextStartedActivity());
        dialog.cancel();
        assertTrue(Drive.until(intro::isFinishing));
    }
}
