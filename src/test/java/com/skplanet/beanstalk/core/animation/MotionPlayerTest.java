/*
 * Checks that a two-motion MotionPlayer paused in its second motion and then resumed plays to the
 * end and stops exactly once. The Choreographer is paused, so frames come only when idle moves the
 * main looper clock. That makes motion time follow the simulated milliseconds. Motions are added
 * before start, and the listener counts onStop calls.
 */
package com.skplanet.beanstalk.core.animation;

import android.app.Activity;
import android.view.View;

import com.skt.sh.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class MotionPlayerTest {

    @Test
    public void aSequencePausedInItsSecondMotionPlaysToTheEndAfterResume() {
        // Frames come only as the clock moves, so a motion lasts its duration.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // Arrays let the anonymous classes write results that the test reads afterwards. reached
        // keeps the last t each motion saw.
        final float[] reached = new float[2];
        final int[] stops = new int[1];
        MotionPlayer player = new MotionPlayer();
        for (int i = 0; i < 2; i++) {
            final int motion = i;
            // Each motion lasts 1000 ms, so the sequence runs 2000 ms in all.
            player.addMotion(new Motion(view, 1000) {
                public void onMakeAMotion(View v, float t) {
                    reached[motion] = t;
                }
            });
        }
        player.setMotionListener(new MotionPlayer.MotionPlayerListener() {
            public void onPause(MotionPlayer p) {}
            public void onResume(MotionPlayer p) {}
            public void onStart(MotionPlayer p) {}
            public void onStop(MotionPlayer p) { stops[0]++; }
        });

        player.start();
        // At 1500 ms the first motion has ended and the second is halfway, so the index is 1.
        idle(1500);
        assertEquals(1, player.getCurrentMotionIndex());
        player.pause();
        player.resume();
        // Only about 500 ms of the second motion remain, so 2000 ms is more than enough to finish
        // it.
        idle(2000);

        assertEquals(1f, reached[1], 0f);
        // The stop count must be exactly 1, so the sequence ends once, after its last motion.
        assertEquals(1, stops[0]);
        assertEquals(MotionPlayer.STATUS_STOPPED, player.getStatus());
    }

    /** A paused Choreographer draws one frame per step, so the clock moves in frame-sized steps. */
    private static void idle(int millis) {
        // Steps of 50 ms: 1500 ms is 30 steps. A value that is not a multiple of 50 is rounded up
        // to the next step.
        for (int t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
