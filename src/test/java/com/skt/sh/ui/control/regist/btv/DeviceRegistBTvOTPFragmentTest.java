/*
 * Registers a B tv set-top box by typing its one-time code on DeviceRegistBTvOTPFragment's keypad,
 * reached from the B tv main screen through a deep link. The test first types a code the
 * StandInServer does not know and waits for the refusal popup. It then types the box's code and
 * checks that the member's device list gains the device. The helpers press keypad buttons digit by
 * digit and read the current fragment, which is null while the first screen is still loading.
 */
package com.skt.sh.ui.control.regist.btv;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.DeviceRegisterActivity;
import com.skt.sh.ui.control.regist.DeviceRegistCompleteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** B tv set-top box: the user types the code the TV shows; a wrong code is refused with a popup, the right one
 *  pairs the box through the pairing server and registers it as the member's device. */
@RunWith(AppTestRunner.class)
public class DeviceRegistBTvOTPFragmentTest {
    /**
     * Indexed by digit value, so the order must run from 0 to 9: the character '4' gives KEYS[4],
     * which is btn_4.
     */
    private static final int[] KEYS = {R.id.device_regist_btv_otp_btn_0, R.id.device_regist_btv_otp_btn_1, R.id.device_regist_btv_otp_btn_2,
            R.id.device_regist_btv_otp_btn_3, R.id.device_regist_btv_otp_btn_4, R.id.device_regist_btv_otp_btn_5,
            R.id.device_regist_btv_otp_btn_6, R.id.device_regist_btv_otp_btn_7, R.id.device_regist_btv_otp_btn_8,
            R.id.device_regist_btv_otp_btn_9};

    @Test
    public void codeFromTheTvRegistersTheSetTopBox() {
        Member.signUp("btv9@example.com", "01090000093").logIn();
        // Only 482913 is registered for the box, so the 123456 typed first has no match.
        StandInServer.shared().registerSetTopBox("STB-LIVING-1", "482913", Map.of("stb_mac_address", "00:1A:2B:3C:4D:5E"));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=050&dvcCd=DVC0003193"))
                .setClass(RuntimeEnvironment.getApplication(), DeviceRegisterActivity.class);
        DeviceRegisterActivity activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
        Member.waitFor(activity, () -> current(activity) instanceof DeviceRegistBTvMainFragment && current(activity).isVisible());
        // The OTP button on the main screen leads to the keypad fragment that is awaited next.
        activity.findViewById(R.id.device_regist_btv_main_btn_otp).performClick();
        Member.waitFor(activity, () -> current(activity) instanceof DeviceRegistBTvOTPFragment && current(activity).isVisible());
        View otp = current(activity).getView();

        type(otp, "123456");
        Member.waitFor(activity, () -> Drive.dialogTexts(activity).contains(activity.getString(R.string.invalid_opt_number)));
        // The first entry dot is not selected after the refusal, so the second code is typed from
        // an empty entry.
        assertTrue(!otp.findViewById(R.id.device_regist_btv_otp_dot1).isSelected());

        type(otp, "482913");
        // Reaching DeviceRegistCompleteFragment is the sign that pairing and registration
        // finished.
        Member.waitFor(activity, () -> current(activity) instanceof DeviceRegistCompleteFragment);
        ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup res = (ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup)
                Member.send(new ReqDeviceDeviceListForGroup());
        // Exactly one device, so the refused code registered nothing.
        assertEquals(1, res.resultList.size());
        assertEquals("DVC0003193", res.resultList.get(0).dvcCd);
    }

    private static void type(View otp, String code) {
        // The code must contain digits only; any other character gives an index outside KEYS. For
        // example, '8' - '0' is 8.
        for (char c : code.toCharArray()) otp.findViewById(KEYS[c - '0']).performClick();
        // Runs the work posted by the clicks, so the sixth digit's submission is in flight when
        // the method returns.
        Member.idle();
    }

    private static Fragment current(DeviceRegisterActivity activity) {
        try {
            return activity.navigationFragment.getCurrentFragment();
        } catch (RuntimeException notYet) { // the first screen comes with the catalogue's answer
            return null;
        }
    }
}
