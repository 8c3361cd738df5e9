package com.skt.aidev.libnog;

import android.content.Context;
import android.os.Looper;

import com.skt.aidev.libnog.database.NogDaoImpl;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class NogTest {

    @Test
    public void insertedLogsAreKeptUntilUploadedThenDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.shared();
        String first = "{\"event\":\"nog-test\",\"n\":1}", second = "{\"event\":\"nog-test\",\"n\":2}";

        // A baseline, because the database may already hold rows.
        int stored = new NogDaoImpl(context).getLogs(0).size();
        // Port 1 on the loopback address has no listener, so the upload fails and the rows must
        // stay.
        Nog offline = new Nog(context, "http://127.0.0.1:1/nog/api/collector");
        offline.insert(first);
        offline.insert(second);
        offline.upload();
        // Gives the failed upload time to finish before the rows are counted.
        Thread.sleep(500);
        assertEquals("kept while the collector can't be reached", stored + 2, new NogDaoImpl(context).getLogs(0).size());

        Nog nog = new Nog(context, System.getProperty("sh.server") + "/nog/api/collector");
        // The 200 interval matches the 200 ms of looper time that await advances per round.
        nog.startAutoUpload(200, null);
        // Also uploads rows left over from before, since success is judged by an empty table.
        await(() -> new NogDaoImpl(context).getLogs(0).isEmpty());
        nog.cancelAutoUpload();
        List<String> received = server.receivedLogs();
        // The message shows what the server got if either log is missing.
        assertTrue(received.toString(), received.contains(first) && received.contains(second));
        assertTrue(new NogDaoImpl(context).getLogs(0).isEmpty());
    }

    /** Runs the main looper (the auto-upload timer) until the condition holds, for up to Drive.WAIT_MILLIS. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Stops when the condition holds or when Drive.WAIT_MILLIS of real time has passed. The
        // looper time and the sleep together let timers and background uploads progress.
        for (long end = System.currentTimeMillis() + Drive.WAIT_MILLIS; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
