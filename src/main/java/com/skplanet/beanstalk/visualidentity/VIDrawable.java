/*
 * Plays its frames once through the platform AnimationDrawable and adds start and end notices.
 * start calls onProgressStart only when the animation goes from stopped to running. The end is a
 * runnable scheduled one frame duration after the last frame appears, and stop cancels that
 * pending runnable. Starting with no frames does nothing.
 */
package com.skplanet.beanstalk.visualidentity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * One-shot frame animation built from a list of drawable resources shown evenly over the given
 * duration. The listener hears when it starts and when its last frame has been shown for its
 * time.
 */
public class VIDrawable extends AnimationDrawable {

    public interface AnimationDrawableListener {
        void onProgressStart();

        void onProgressEnd();
    }

    private AnimationDrawableListener listener;
    /**
     * Time of each frame, and also the delay after the last frame before onProgressEnd.
     */
    private int frameDuration;

    private final Runnable endNotifier = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onProgressEnd();
            }
        }
    };

    /**
     * @param resIds   drawable resource ids (Integer), in frame order; null for no frames
     * @param duration time of the whole animation in ms
     */
    public VIDrawable(Context context, ArrayList resIds, int duration) {
        setOneShot(true);
        if (resIds != null && !resIds.isEmpty()) {
            Resources res = context.getResources();
            // Example: 1000 ms over 3 frames gives 333 ms each. The minimum of 1 ms gives each
            // frame some time even when the duration is zero or shorter than the frame count.
            frameDuration = Math.max(1, duration / resIds.size());
            for (Object id : resIds) {
                // Each element must be an Integer resource id; any other type throws
                // ClassCastException.
                Drawable frame = res.getDrawable((Integer) id);
                addFrame(frame, frameDuration);
            }
        }
    }

    @Override
    public void run() {
        // The base class moves to the next frame; after that, the current frame is compared with
        // the last one to see if it has just come up.
        super.run();
        // The last frame stays up for its own time before the animation counts as ended.
        if (getNumberOfFrames() > 0 && getCurrent() == getFrame(getNumberOfFrames() - 1)) {
            scheduleSelf(endNotifier, SystemClock.uptimeMillis() + frameDuration);
        }
    }

    public void setAnimationListener(AnimationDrawableListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        if (getNumberOfFrames() == 0) {
            return;
        }
        // Read before super.start, so starting an animation that is already running does not
        // announce it again.
        boolean wasRunning = isRunning();
        super.start();
        if (!wasRunning && listener != null) {
            listener.onProgressStart();
        }
        if (getNumberOfFrames() == 1) {
            // A single frame is never advanced, so its end is scheduled here.
            scheduleSelf(endNotifier, SystemClock.uptimeMillis() + frameDuration);
        }
    }

    @Override
    public void stop() {
        // Cancels a pending end, so a stopped animation reports no end.
        unscheduleSelf(endNotifier);
        super.stop();
    }
}
