/*
 * Opens Home with one plug and waits for the smart-mode cards: four modes plus the add card. It
 * scrolls to the add card, taps it and takes the mode choice fragment's web page and bridge.
 * Calling the bridge directly, a MASHUP choice must raise the dialog asking the user to register a
 * device, and a SIMPLE choice must open ModeMainFragment.
 */
package com.skt.sh.ui.control.mode;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.webview.BaseWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.find;
import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.until;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add card after the Home smart-mode cards opens the mode choice page; the page's choice opens the mode
 *  screens, and a kind the home has no device for asks for a device first. */
@RunWith(AppTestRunner.class)
public class ModeChoiceFragmentTest {

    @Test
    public void choicePageOpensSimpleModesAndAsksForADetailModeDevice() {
        Intent home = Member.signUp("modes5@example.com", "01020000115").logIn();
        Member.register("DVC9000008");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions( // location always allowed: no notice on Home
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        FragmentActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().visible().get();
        until(activity, () -> activity.findViewById(R.id.smart_modes) != null
                && ((RecyclerView) activity.findViewById(R.id.smart_modes)).getAdapter().getItemCount() == 5); // 4 modes + add
        RecyclerView cards = activity.findViewById(R.id.smart_modes);
        // Position 4 may not be bound yet after scrolling, so the click waits until its view
        // holder exists.
        cards.scrollToPosition(4);
        until(activity, () -> cards.findViewHolderForAdapterPosition(4) != null);
        cards.findViewHolderForAdapterPosition(4).itemView.performClick();

        ModeChoiceFragment choice = find(activity, ModeChoiceFragment.class);
        ShadowWebView page = shadowOf(choice.getCurrentWebView());
        // The loaded URL is the assertion message, so a wrong page shows up in the failure.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().endsWith("/smartmode"));
        // The bridge's type is known here, so it is cast and called directly rather than by
        // reflection.
        ModeChoiceFragment.WebViewInterface bridge =
                (ModeChoiceFragment.WebViewInterface) page.getJavascriptInterface(BaseWebViewFragment.JS_INTERFACE_NAME);

        // The home holds only a plug, so the detail-mode choice must stop at the
        // device-registration dialog instead of opening a screen.
        bridge.selectSmartMode("{\"mode\":\"MASHUP\"}"); // no device of the detail modes in this home
        String ask = activity.getString(R.string.popup_detail_mode_using_device_regist_info_title);
        until(activity, () -> Drive.dialogTexts(activity).contains(ask));

        bridge.selectSmartMode("{\"mode\":\"SIMPLE\"}");
        // find() only returns once the fragment's view is shown, so this call is itself the check
        // that SIMPLE opened the mode list.
        find(activity, ModeMainFragment.class);
    }
}
