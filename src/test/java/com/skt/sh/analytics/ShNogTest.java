/*
 * Drives ShNog's buffered logging end to end against the shared StandInServer. The test records
 * two distinct logs and one repeated screen, then checks that nothing has arrived yet. It advances
 * the main looper's clock by one upload period and polls until the server holds the records.
 * records() narrows the server's received logs to this test's marker, so logs from other tests
 * sharing the server are never counted.
 */
package com.skt.sh.analytics;

import android.os.Looper;

import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ShNog buffers the app's screen and event logs and its auto-upload posts them to the Nog collector. */
@RunWith(AppTestRunner.class)
public class ShNogTest {

    @Test
    public void logsAreBufferedThenUploadedToTheCollector() throws Exception {
        StandInServer server = StandInServer.shared();
        ShNog.INSTANCE.logScreen("NOG_TEST_SCREEN", "");
        ShNog.INSTANCE.logEvent("NOG_TEST_EVENT", "pressed", "home");
        ShNog.INSTANCE.logScreen("NOG_TEST_SCREEN", ""); // the same screen again is dropped
        // A real half-second wait gives any upload that started early on another thread time to
        // land, so the zero check below would catch it.
        Thread.sleep(500);
        assertEquals(0, records(server, "NOG_TEST_").size()); // buffered until the upload period ends

        // idleFor advances Robolectric's scheduler clock, so the delayed upload fires without ten
        // real minutes passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10)); // one auto-upload period
        long end = System.currentTimeMillis() + Drive.WAIT_MILLIS;
        // The upload's post completes away from the main looper, so the loop keeps idling and
        // sleeping until both records arrive or Drive.WAIT_MILLIS runs out.
        while (records(server, "NOG_TEST_").size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        List<String> sent = records(server, "NOG_TEST_");
        // Exactly two records means the screen and the event; a third would mean the repeated
        // screen was sent as well.
        assertEquals(2, sent.size());
        assertTrue(sent.stream().anyMatch(r -> r.contains("\"source_id\":\"NOG_TEST_SCREEN\"") && r.contains("\"log_typ_cd\":\"E01001\"")));
        assertTrue(sent.stream().anyMatch(r -> r.contains("\"log_cd\":\"NOG_TEST_EVENT\"") && r.contains("\"log_ct\":\"pressed\"")));
    }

    private static List<String> records(StandInServer server, String mark) {
        List<String> all = server.receivedLogs();
        // The list returned by receivedLogs is filtered in place, keeping only records that
        // contain the mark.
        all.removeIf(r -> !r.contains(mark));
        return all;
    }
}
