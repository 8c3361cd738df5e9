/*
 * Registers a B tv set-top box through DeviceRegistBTvQRFragment by calling its QRCodeView's read
 * callback directly with decoded text. The test declares a camera, opens the QR screen from the B
 * tv main screen and feeds it a code that no box on the StandInServer shows, then checks the popup
 * and that no device was added. It then feeds the box's code and checks that the member's device
 * list holds the registered device.
 */
package com.skt.sh.ui.control.regist.btv;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.evtavik.nps.android.sdk.view.QRCodeView;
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
import static org.robolectric.Shadows.shadowOf;

/** B tv set-top box by QR: the phone's camera reads the code the TV shows (the reader's decoding is played by handing its result on); a code no box shows is refused with the QR
 *  popup, the box's code pairs it through the pairing server and registers it as the member's device. */
@RunWith(AppTestRunner.class)
public class DeviceRegistBTvQRFragmentTest {

    @Test
    public void qrFromTheTvRegistersTheSetTopBox() {
        Member.signUp("btvqr9@example.com", "01090000094").logIn();
        // Declares a camera feature on the package manager before the flow starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // 730155 is the only code tied to a box, so the 111111 read first matches nothing.
        StandInServer.shared().registerSetTopBox("STB-ROOM-2", "730155", Map.of("stb_mac_address", "00:1A:2B:3C:4D:60"));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=050&dvcCd=DVC0003193"))
                .setClass(RuntimeEnvironment.getApplication(), DeviceRegisterActivity.class);
        DeviceRegisterActivity activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
        Member.waitFor(activity, () -> current(activity) instanceof DeviceRegistBTvMainFragment && current(activity).isVisible());
        activity.findViewById(R.id.device_regist_btv_main_btn_qr).performClick();
        Member.waitFor(activity, () -> current(activity) instanceof DeviceRegistBTvQRFragment && current(activity).isVisible());
        // Calling onQRCodeRead on this view plays the reader's decoding; the null second argument
        // is all the fragment gets besides the text.
        QRCodeView camera = current(activity).getView().findViewById(R.id.device_regist_btv_qr_qrcodeview);

        // The camera's reader decodes a QR code that no set-top box shows.
        camera.onQRCodeRead("111111", null);
        Member.waitFor(activity, () -> Drive.dialogTexts(activity).contains(activity.getString(R.string.invalid_qr_code)));
        // Zero devices after the popup shows that the refused code registered nothing.
        assertEquals(0, devices().resultList.size());

        camera.onQRCodeRead("730155", null);
        Member.waitFor(activity, () -> current(activity) instanceof DeviceRegistCompleteFragment);
        ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup res = devices();
        assertEquals(1, res.resultList.size());
        assertEquals("DVC0003193", res.resultList.get(0).dvcCd);
    }

    /**
     * A fresh request each time, so every call reads the server's current state.
     */
    private static ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup devices() {
        return (ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup) Member.send(new ReqDeviceDeviceListForGroup());
    }

    private static Fragment current(DeviceRegisterActivity activity) {
        try {
            return activity.navigationFragment.getCurrentFragment();
        } catch (RuntimeException notYet) { // the first screen comes with the catalogue's answer
            return null;
        }
    }
}
