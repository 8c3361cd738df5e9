package com.evtavik.nps.android.sdk;

import android.os.Looper;

import com.evtavik.nps.android.sdk.listener.NPSAuthListener;
import com.evtavik.nps.android.sdk.listener.NPSPairingListener;
import com.evtavik.nps.android.sdk.listener.NPSStbInfoListener;
import com.evtavik.nps.android.sdk.model.HostDeviceInfo;
import com.evtavik.nps.android.sdk.model.NPSEvent;
import com.evtavik.nps.android.sdk.model.NPSStbInfo;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class NPSManagerTest {
    /**
     * Shared by all three listeners and by await. Its order is the order in which the callbacks
     * ran.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void pairByCodeReadStbInfoAndUnpair() throws Exception {
        StandInServer.shared().registerSetTopBox("STB-TEST-1", "555123",
                Map.of("stb_mac_address", "00:11:22:33:44:55", "stb_ui_version", "5.2.1"));
        NPSManager m = new NPSManager(RuntimeEnvironment.getApplication());
        m.setAuthListener(new NPSAuthListener() {
            public void onAuthCompleted() { events.add("paired"); }
            public void onAuthFailed(NPSEvent e) { events.add("auth failed " + e.getErrorCode()); }
        });
        m.setStbInfoListener(new NPSStbInfoListener() {
            public void onStbInfoReceived(NPSStbInfo i) { events.add(i.getMacAddress() + " ui " + ((HostDeviceInfo) i).getUiVersion()); }
            public void onStbInfoReceived(Collection<NPSStbInfo> c) { events.add("stbs " + c.size()); }
            public void onStbInfoFailed(NPSEvent e) { events.add("stb info failed " + e.getErrorCode()); }
        });
        m.setPairingListener(new NPSPairingListener() {
            public void onPaired(boolean b) { events.add("pairing status " + b); }
            public void onUnpairingCompleted(NPSStbInfo i) { events.add("unpaired " + ((HostDeviceInfo) i).getHostDeviceID()); }
            public void onPairedFailed(NPSEvent e) { events.add("unpairing failed " + e.getErrorCode()); }
        });
        // The first argument is the guest id that comes back in the unpairing callback, "unpaired
        // guest-test-1".
        m.init("guest-test-1", "ga", "sid");

        // 111111 is not the registered code, so the first event must be an INVALID_AUTHCODE_ERROR
        // failure.
        m.requestAuth("111111");
        await(1);
        m.requestAuth("555123");
        await(2);
        m.requestStbInfo();
        await(3);
        m.requestUnpairing();
        await(4);
        // After unpairing, the same request must fail with NOT_PAIRED_ERROR, which shows that
        // unpairing cleared the pairing.
        m.requestStbInfo();
        await(5);
        // One assertion over the whole sequence checks both the content and the order of the
        // callbacks.
        assertEquals(List.of("auth failed INVALID_AUTHCODE_ERROR", "paired", "00:11:22:33:44:55 ui 5.2.1",
                "unpaired guest-test-1", "stb info failed NOT_PAIRED_ERROR"), events);
        m.destroy();
    }

    /** Runs the main looper until the listeners have heard n events (the requests answer on other threads). */
    private void await(int n) throws InterruptedException {
        for (long end = System.currentTimeMillis() + Drive.WAIT_MILLIS; events.size() < n && System.currentTimeMillis() < end; ) {
            Thread.sleep(25);
            // Callbacks posted to the main looper run only when it is idled, so sleeping alone
            // would never deliver them.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
