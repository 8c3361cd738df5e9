/*
 * Registers a plug through the EasyLink path. The shared WifiMistakes helpers open the flow and
 * enter the home Wi-Fi. A SoftApDevice listens at the plug's address and records what the app
 * sends over TCP. The test keeps posting the device's EasyLink answer to the phone's port 8000
 * until the app's listener takes it. After that, the complete screen, the single message the plug
 * received and the server's device list show that the plug was registered under its MAC.
 */
package com.skt.sh.ui.control.regist;

import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.DeviceRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import stubs.device.SoftApDevice;

import static com.skt.sh.testing.Drive.screen;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.homeWifi;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.next;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.open;
import static org.junit.Assert.assertEquals;

/** EasyLink (MXCHIP module): from the guide the app sends the home Wi-Fi with EasyLink and listens; the plug that
 *  joined posts its address and MAC, the app hands it the server over TCP and registers it under its MAC. */
@RunWith(AppTestRunner.class)
public class DeviceRegisterFlowEasyLinkTest {

    @Test
    public void plugAnswersEasyLinkAndIsRegistered() throws Exception {
        Member.signUp("easy9@example.com", "01090000291").logIn();
        // open and homeWifi come from DeviceRegisterFlowWifiMistakesTest and leave the flow at the
        // guide with the home password entered.
        DeviceRegisterActivity activity = open("008", "DVC9000029");
        homeWifi(activity, "homepass1");
        // The plug has joined the home network at its own address, where it takes the server over TCP.
        try (SoftApDevice plug = SoftApDevice.start("127.0.0.29", 5000, "DVC9000029", "-", "HomeNet", "homepass1")) {
            next(activity); // the guide: EasyLink runs until a device answers
            String answer = "{\"ip\":\"127.0.0.29\",\"mac\":\"c89346aabb01\"}";
            // The post is retried until the app's listener accepts it, because the listener starts
            // only after the guide's Next.
            Member.waitFor(activity, () -> post(answer));
            Member.waitFor(activity, () -> screen(activity) instanceof DeviceRegistCompleteFragment);
            // The plug must receive exactly one TCP message from the app.
            assertEquals(Collections.singletonList("DP1200"), plug.received);
        }
        ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup res = (ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup)
                Member.send(new ReqDeviceDeviceListForGroup());
        assertEquals(1, res.resultList.size());
        // The MAC from the answer becomes the device's registration serial.
        assertEquals("c89346aabb01", res.resultList.get(0).regSerialNo);
    }

    /** The device's EasyLink answer: an HTTP post of its details to the phone's port 8000; false while nobody listens. */
    private static boolean post(String json) {
        // A raw HTTP/1.1 request is written by hand; Content-Length is the body's byte count in
        // UTF-8, not its character count.
        try (Socket s = new Socket("127.0.0.1", 8000)) {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(("POST / HTTP/1.1\r\nContent-Type: application/json\r\nContent-Length: " + body.length + "\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            out.write(body);
            out.flush();
            // Any response byte counts as accepted, while an immediate close returns -1 and is
            // treated as not taken.
            return s.getInputStream().read() != -1;
        } catch (IOException notListening) {
            return false;
        }
    }
}
