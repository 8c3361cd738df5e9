/*
 * Drives the air-conditioner engine through ACEService. It loads a codeset resource, presses power
 * and then temperature-up twice, and checks that each press returns 0 and yields a different IR
 * pattern. The engine's state string is read from AirConEngine directly in the middle of the test,
 * and once more from ACEngineStop. The engine must be started with the codeset before any key is
 * processed.
 */
package com.elvora.control;

import com.elvora.ace.AirConEngine;
import com.elvora.control.keys.KeyLabels;
import com.skt.sh.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class AirConSdkTest {

    @Test
    public void keyPressesChangeStateAndIrPattern() throws Exception {
        AirConSDKManager.initialize(RuntimeEnvironment.getApplication());
        try (InputStream in = getClass().getResourceAsStream("/elvora/aircon-codeset.xml")) {
            // A return value of 0 means success here, as it does for ACProcessKey below. The
            // codeset bytes must be read before the stream is closed.
            assertEquals(0, ACEService.ACEngineStart(in.readAllBytes(), "Z1234", true));
        }
        // Key ids are looked up by label rather than hard-coded.
        int power = KeyLabels.getAcKeyId("PW"), tempUp = KeyLabels.getAcKeyId("EC.FN.TP.+");

        assertEquals(0, ACEService.ACProcessKey(power));
        byte[] on = ACEService.ACGetLastKeyPatternData();
        assertEquals(0, ACEService.ACProcessKey(tempUp));
        byte[] at19 = ACEService.ACGetLastKeyPatternData();
        assertEquals("0-Cool#1-1#2-1#", AirConEngine.getInstance().getCurrentDescriptor().getCurrentStates());
        assertEquals(0, ACEService.ACProcessKey(tempUp));
        byte[] at20 = ACEService.ACGetLastKeyPatternData();

        assertNotNull(on);
        assertFalse(Arrays.equals(on, at19));
        assertFalse(Arrays.equals(at19, at20));
        // ACEngineStop returns the final state string, so this also checks the state after the
        // last key press.
        assertEquals("0-Cool#1-1#2-2#", ACEService.ACEngineStop());
    }
}
