/*
 * Checks that the device-detail deep link reaches the plug's screen. The test logs in, registers
 * one plug, and fires the link through UriSchemeLauncher with a VIEW intent carrying dvcKindCd and
 * dvcCd. It then builds Home from the log-in intent and waits for the plug screen to show its
 * maker text.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.net.Uri;

import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.activity.UriSchemeLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Sktsmarthome://native/device-detail opens the device's screen once the home has loaded. */
@RunWith(AppTestRunner.class)
public class DeviceDeepLinkTest {

    @Test
    public void deviceDetailLinkOpensPlugScreen() {
        Intent intent = DeviceScreens.logIn("link8@example.com", "01082000008");
        Member.register("DVC9000008");
        // The launcher is set up before Home exists, so the test expects the device screen only
        // after DeviceScreens.home has loaded the one registered device.
        Robolectric.buildActivity(UriSchemeLauncher.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("sktsmarthome://native/device-detail?dvcKindCd=008&dvcCd=DVC9000008"))).setup();
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainSmartPlugBFragment screen = DeviceScreens.find(home, DeviceMainSmartPlugBFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "다원DNS"));
    }
}
