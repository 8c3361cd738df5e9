/*
 * Base Drawable for time-driven motions. run() reschedules itself about every 16 ms and turns the
 * time since the pass began into a progress from 0 to 1 over activeDuration. Each draw() sends the
 * interpolated progress to draw(Canvas, float). When the raw progress reaches 1, draw() counts the
 * pass and either repeats or ends, reporting start, cancel, repeat and end to an optional
 * onMotionListener. In immediate mode the first draw starts the motion, and setVisible(true)
 * starts it. Every other setVisible call stops it.
 */
package com.skplanet.beanstalk.motionidentity.mi;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * MI 시퀀스를 기반으로 Animation 을 구성합니다.
 */
public abstract class MIDrawable extends Drawable implements Animatable, Runnable {

    /**
     * Used as repeatCount, this value makes the motion repeat until stop() is called.
     */
    public static final int REPEAT_INFINITE = -1;

    private static final String TAG = MIDrawable.class.getSimpleName();

    /**
     * Copied from duration at each start(), so a setDuration call during a run takes effect at the
     * next start.
     */
    protected int activeDuration;
    protected Interpolator interpolator;
    /**
     * When true, the first draw and setVisible(true) start the motion without an explicit start().
     */
    private boolean immediateMode;
    /**
     * True until the first draw. It lets draw start the motion once, and it makes setVisible leave
     * that start to draw.
     */
    private boolean pendingStart;
    /**
     * Tells run() to take a new startTime. It is set at construction, at the end of each pass and
     * by stop().
     */
    private boolean pendingRestart;
    private onMotionListener listener;

    private boolean running = false;
    /**
     * Written by run() and setCurrentNormalizedTime and read by draw(), always through the
     * synchronized accessors.
     */
    private float progress;
    private long startTime;

    private int repeatCount;
    /**
     * Counts the finished passes. stop() resets it, and so does reaching repeatCount.
     */
    private int repeatsDone;
    private int duration;

    public MIDrawable() {
        this(500);
    }

    public MIDrawable(int duration) {
        this(duration, 0);
    }

    public MIDrawable(int duration, int repeatCount) {
        this.duration = duration;
        setRunning(false);
        pendingRestart = true;
        this.repeatCount = repeatCount;
        interpolator = new LinearInterpolator();
        immediateMode = true;
        pendingStart = true;
    }

    /**
     * @return 재생중인 모션의 진행도.
     */
    private synchronized float getProgress() {
        return progress;
    }

    /**
     * 모션의 진행도를 설정합니다.
     *
     * @param progress 진행도
     */
    private synchronized void setProgress(float progress) {
        this.progress = progress;
    }

    private synchronized void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the first draw gets here, so an immediate-mode motion does not start until
        // something actually draws the drawable.
        if (pendingStart) {
            pendingStart = false;
            if (immediateMode) {
                start();
            }
        }
        // The raw value decides whether the pass is over; only the interpolated value goes to the
        // frame.
        float elapsed = getProgress();
        draw(canvas, getInterpolator().getInterpolation(elapsed));

        boolean repeatEnd = false;
        // Check to see if we are done running the animation
        if (isRunning() && (elapsed >= 1f)) {
            repeatsDone++;
            if (repeatsDone >= repeatCount) {
                // With REPEAT_INFINITE, repeatsDone is always at least -1, so the count resets
                // after each pass and repeatEnd stays false.
                repeatEnd = (repeatCount != REPEAT_INFINITE);
                repeatsDone = 0;
            }
            if (repeatEnd) {
                setRunning(false);
                if (listener != null) {
                    listener.onEnd(this);
                }
            } else {
                if (listener != null) {
                    listener.onRepeat(this);
                }
            }
            // Runs after every finished pass, whether the motion repeats or ends.
            onDone();
        }
    }

    /**
     * Draws one frame of the motion; unless overridden, the frame goes to onMakeDrawableMotion.
     */
    public void draw(Canvas canvas, float interpolatedTime) {
        onMakeDrawableMotion(canvas, interpolatedTime);
    }

    /**
     * Frame hook for subclasses that keep draw(Canvas, float) as it is; draws nothing by default.
     */
    public void onMakeDrawableMotion(Canvas canvas, float interpolatedTime) {
    }

    public final int getDuration() {
        return duration;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    @Override
    public int getIntrinsicHeight() {
        // Zero-sized bounds report -1, which Drawable uses to mean that there is no intrinsic
        // size; getIntrinsicWidth follows the same rule.
        int height = getBounds().height();
        return height == 0 ? -1 : height;
    }

    @Override
    public int getIntrinsicWidth() {
        int width = getBounds().width();
        return width == 0 ? -1 : width;
    }

    @Override
    public int getOpacity() {
        // The value 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    @Override
    public synchronized boolean isRunning() {
        return running;
    }

    @Override
    protected abstract void onBoundsChange(Rect bounds);

    public void onDone() {
    }

    public void onPreStart() {
        if (listener != null) {
            listener.onStart(this);
        }
    }

    public void onPreStop() {
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    @Override
    public void run() {
        // Removes any callback that is still queued, so that calling run() directly from start()
        // does not leave two callbacks scheduled.
        unscheduleSelf(this);

        if (pendingRestart) {
            startTime = SystemClock.uptimeMillis();
            pendingRestart = false;
        }

        // Example: with an activeDuration of 500, a call 250 ms after startTime gives 0.5.
        float elapsed = (float) (SystemClock.uptimeMillis() - startTime) / (float) activeDuration;

        boolean finished = elapsed >= 1;
        // Clamping makes the last frame exactly 1, which is the value draw() tests to detect the
        // end of a pass.
        elapsed = Math.min(elapsed, 1f);
        setProgress(elapsed);

        if (finished) {
            // The next run() then begins a new pass that is timed from that moment.
            pendingRestart = true;
            invalidateSelf();

            // When this is the last pass, scheduling stops; draw() then sees progress 1, counts
            // the pass and ends the motion. Example: repeatCount 2 with repeatsDone 1 gives 2 >=
            // 2, so the callback is not rescheduled.
            if ((repeatCount != REPEAT_INFINITE) && ((repeatsDone + 1) >= repeatCount)) {
                return;
            }
            // 16 ms between frames is close to 60 frames per second.
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        } else {
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Ignore
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Ignore
    }

    /**
     * 재생중이 아닌 경우에만 normalized time 을 설정합니다.
     */
    public void setCurrentNormalizedTime(float time) {
        // While the motion runs, run() would overwrite the value on its next tick, so the value is
        // applied only when idle.
        if (!isRunning()) {
            float elapsed = Math.min(time, 1);
            setProgress(elapsed);
            invalidateSelf();
        }
    }

    public void setCurrentTime(float time) {
        // Clamped to the range 0 to duration. Example: with a duration of 500, a time of 750
        // becomes 500 and then 1.0.
        float currentTime = Math.max(Math.min(time, getDuration()), 0);
        setCurrentNormalizedTime(currentTime / getDuration());
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImmediateMode(boolean immediateMode) {
        this.immediateMode = immediateMode;
    }

    public void setOnMotionListener(onMotionListener listener) {
        this.listener = listener;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean visibleChanged = super.setVisible(visible, restart);
        if (visible && immediateMode) {
            if (isRunning()) {
                if (!restart) {
                    return visibleChanged;
                }

                // start() does nothing while running, so a restart has to stop first for a new run
                // to begin from zero.
                stop();
            }

            // Before the first draw, the start is left to draw() so that it happens only once.
            if (pendingStart) {
                return visibleChanged;
            }

            start();
        } else {
            stop();
        }
        return visibleChanged;
    }

    @Override
    public void start() {
        if (!isRunning()) {
            activeDuration = getDuration();

            onPreStart();

            // Schedule this as a recurring event
            setRunning(true);
            run();
        }
    }

    @Override
    public void stop() {
        if (isRunning()) {
            onPreStop();

            // With pendingRestart set and repeatsDone cleared, the next start() begins a fresh
            // pass count from zero.
            pendingRestart = true;
            setRunning(false);
            repeatsDone = 0;
            unscheduleSelf(this);
        }
    }

    @Override
    public void unscheduleSelf(Runnable what) {
        super.unscheduleSelf(what);
    }

    public interface onMotionListener {
        void onCancel(MIDrawable drawable);

        void onEnd(MIDrawable drawable);

        void onRepeat(MIDrawable drawable);

        void onStart(MIDrawable drawable);
    }
}
