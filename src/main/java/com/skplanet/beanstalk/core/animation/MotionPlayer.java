/*
 * Plays an ordered list of Motion objects one after another through a single AbsObjectAnimator,
 * driving each motion with a 0-to-1 interpolated time. The animator calls back into this class.
 * setInterpolatedTime receives each frame's value and passes it to the current motion's
 * onMakeAMotion. The onAnimation* callbacks move an integer status through the STATUS_ constants,
 * switch hardware layers on and off, and post the next motion's start onto its view. setMotionList
 * or addMotion must run before start. pause, resume and reverse depend on savedPlayTime and on the
 * PAUSED status that a cancel produces.
 */
package com.skplanet.beanstalk.core.animation;

import android.animation.ValueAnimator;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;

public class MotionPlayer
    implements AbsObjectAnimator.AnimatorCallback {

    /**
     * One shared instance that onAnimationEnd posts to the next motion's view. motionIndex is
     * written just before posting, and run() copies it into currentMotionIndex before calling
     * start() on the UI thread.
     */
    private class StartMotionRunnable implements Runnable {
        public int motionIndex;

        @Override
        public void run() {
            MotionPlayer.this.currentMotionIndex = this.motionIndex;
            MotionPlayer.this.start();
        }
    }

    public static interface MotionPlayerListener {
        public void onPause(MotionPlayer player);

        public void onResume(MotionPlayer player);

        public void onStart(MotionPlayer player);

        public void onStop(MotionPlayer player);
    }

    /**
     * 아무것도 준비되지 않은 상태
     */
    public static final int STATUS_NONE = 0;

    /**
     * 재생 요청 전
     */
    public static final int STATUS_START_REQUESTED = 1;

    /**
     * 재생 준비 완료
     */
    public static final int STATUS_PREPARED = STATUS_START_REQUESTED + 1;

    /**
     * 재생 중
     */
    public static final int STATUS_PLAYING = STATUS_PREPARED + 1;

    /**
     * 일시정지
     */
    public static final int STATUS_PAUSED = STATUS_PLAYING + 1;

    /**
     * 정지 요청
     */
    public static final int STATUS_STOP_REQUESTED = STATUS_PAUSED + 1;

    /**
     * 정지 완료
     */
    public static final int STATUS_STOPPED = STATUS_STOP_REQUESTED + 1;

    /**
     * The STATUS_ values are consecutive from 0, and start() compares with < STATUS_PREPARED, so
     * their order is part of the logic.
     */
    private int status = STATUS_NONE;

    /**
     * Play time captured by pause() and used by resume(). reverse() replaces it with the mirrored
     * time, and the end of the last motion clears it to 0.
     */
    private long savedPlayTime;
    private float interpolatedTime;

    StartMotionRunnable startRunnable = new StartMotionRunnable();
    private MotionPlayerListener motionListener;

    private Motion currentMotion;
    private int currentMotionIndex = -1;
    /**
     * Defaults to true from API 11, where View layer types exist. When true, each motion's view
     * gets a hardware layer while it animates.
     */
    private boolean hwAccelerated = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? true
                                                                                          : false;

    /**
     * When true, setInterpolatedTime maps t to 1 - t. It is toggled on each repeat of a REVERSE
     * motion and set by reverse().
     */
    private boolean playingBackward;

    private ArrayList motionList = new ArrayList();
    private AbsObjectAnimator animator = null;

    public MotionPlayer() {
        animator = AbsObjectAnimator.createAnimator(this);
        animator.setCallback(this);
    }

    /**
     * Cancels any running animation and rewinds the index to 0 before appending. A null motion is
     * ignored and leaves the status unchanged.
     */
    public void addMotion(Motion motion) {
        if (motion != null) {
            animator.cancel();
            currentMotionIndex = 0;
            this.motionList.add(motion);
            setStatus(STATUS_PREPARED);
        }
    }

    public void cancel() {
        animator.cancel();
    }

    /**
     * Empties the list and marks no current motion, but leaves the status and any running
     * animation as they are.
     */
    public void clearMotionList() {
        if (this.motionList != null) {
            this.motionList.clear();
        }
        currentMotionIndex = -1;
    }

    public void enableHWAccelerated(boolean enable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            hwAccelerated = enable;
        } else {
            hwAccelerated = false;
        }
    }

    public void end() {
        if (status != STATUS_PLAYING) {
            return;
        }
        animator.end();

        setStatus(STATUS_STOP_REQUESTED);
    }

    public int getCurrentMotionIndex() {
        return currentMotionIndex;
    }

    public long getCurrentPlayTime() {
        return animator.getCurrentPlayTime();
    }

    public float getInterpolatedTime() {
        return interpolatedTime;
    }

    public Motion getMotion() {
        return currentMotion;
    }

    public int getMotionListCount() {
        return motionList.size();
    }

    public int getStatus() {
        return status;
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    /**
     * Runs when the animator is cancelled, including through pause(). It lets the current motion
     * react, drops its hardware layer and redraws it. It then records PAUSED so resume() can
     * continue from savedPlayTime.
     */
    @Override
    public void onAnimationCancel(AbsObjectAnimator animator) {
        if (currentMotionIndex == -1 || currentMotionIndex >= motionList.size()) {
            return;
        }
        Motion motion = (Motion)motionList.get(currentMotionIndex);
        motion.onCancel();

        if (hwAccelerated) {
            View view = motion.getView();
            if (view != null) {
                if (view.getLayerType() != View.LAYER_TYPE_NONE) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }
                view.postInvalidate();
            }
        }

        setStatus(STATUS_PAUSED);
        if (motionListener != null) {
            motionListener.onPause(this);
        }
    }

    @Override
    public void onAnimationEnd(AbsObjectAnimator animator) {
        // Android animators report onAnimationEnd after onAnimationCancel when cancelled. Because
        // onAnimationCancel has already set PAUSED, this check drops that end, so a pause does not
        // advance to the next motion.
        if (status != STATUS_PLAYING &&
            status != STATUS_STOP_REQUESTED) {
            return;
        }
        interpolatedTime = 0;

        if (currentMotionIndex == -1) {
            return;
        }
        if (currentMotionIndex < motionList.size()) {
            Motion motion = (Motion)motionList.get(currentMotionIndex);
            motion.onEnd();

            if (hwAccelerated) {
                View view = motion.getView();
                if (view != null) {
                    if (view.getLayerType() != View.LAYER_TYPE_NONE) {
                        view.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                    view.postInvalidate();
                }
            }
        }

        // With a later motion in the list, the index advances and the shared runnable is posted to
        // that motion's view, so its start() runs after this callback returns. If that view is
        // null, nothing is posted and the sequence halts without onStop. Example: with 3 motions
        // at index 0, the index becomes 1 and motion 1 starts next.
        if (motionList.size() > currentMotionIndex + 1) {
            currentMotionIndex++;
            Motion nextMotion = (Motion)motionList.get(currentMotionIndex);
            startRunnable.motionIndex = currentMotionIndex;

            View nextTargetView = nextMotion.getView();
            if (nextTargetView != null) {
                nextTargetView.post(startRunnable);
                nextTargetView.postInvalidate();
            }
        } else if (motionList.size() == currentMotionIndex + 1) {
            currentMotionIndex = -1;
            savedPlayTime = 0;

            setStatus(STATUS_STOPPED);
            if (motionListener != null) {
                motionListener.onStop(this);
            }
        }
    }

    @Override
    public void onAnimationRepeat(AbsObjectAnimator animator) {
        if (currentMotionIndex == -1) {
            return;
        }
        Motion motion = (Motion)motionList.get(currentMotionIndex);
        // The animator replays a REVERSE motion as RESTART (see start()). Flipping playingBackward
        // here makes setInterpolatedTime mirror every other pass. Example: repeatCount 1 draws 0
        // to 1, then 1 to 0.
        if (motion.repeatMode == Animation.REVERSE) {
            playingBackward = !playingBackward;
        }
        motion.onRepeat();
    }

    @Override
    public void onAnimationStart(AbsObjectAnimator animator) {
        if (currentMotionIndex == -1) {
            return;
        }

        // start motion
        Motion motion = (Motion)motionList.get(currentMotionIndex);
        motion.onStart();

        // Promotes the view to a hardware layer for the length of the motion. End and cancel set
        // it back to LAYER_TYPE_NONE.
        if (hwAccelerated) {
            View view = motion.getView();
            if (view != null) {
                if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }
        // Listener calls and PLAYING are applied only for the first motion or a restart after a
        // pause. A restart after a pause reports onResume instead of onStart.
        if (currentMotionIndex == 0 || status == STATUS_PAUSED) {
            if (motionListener != null) {
                if (status == STATUS_PAUSED) {
                    motionListener.onResume(this);
                } else {
                    motionListener.onStart(this);
                }
            }
            setStatus(STATUS_PLAYING);
        }
    }

    public void pause() {
        if (status != STATUS_PLAYING) {
            return;
        }

        // The position is saved before cancelling, because the cancel callback only switches the
        // status to PAUSED.
        savedPlayTime = getCurrentPlayTime();
        cancel();
    }

    /**
     * From any status other than PAUSED, this starts the current motion instead. From PAUSED, the
     * animator is restarted and seeked to savedPlayTime, and onAnimationStart then reports
     * onResume.
     */
    public void resume() {
        if (status != STATUS_PAUSED) {
            start();
            return;
        }
        animator.start();
        animator.setCurrentPlayTime(savedPlayTime);
    }

    public void reverse() {
        // While playing, the elapsed time is mirrored around the motion's duration before resuming
        // backward. Example, with a linear interpolator: duration 1000 and 300 ms elapsed resumes
        // at 700 ms with playingBackward true, so the drawn value runs back down from 0.3.
        if (status == STATUS_PLAYING) {
            if (currentMotionIndex == -1) {
                currentMotionIndex = 0;
            }

            Motion motion = (Motion)motionList.get(currentMotionIndex);
            pause();
            setCurrentPlayTime(motion.duration - savedPlayTime);
            playingBackward = true;
            resume();
        } else {
            // start() clears playingBackward, so the flag has to be set after it.
            start();
            playingBackward = true;
        }
    }

    public void setCurrentPlayTime(long playTime) {
        this.savedPlayTime = playTime;
    }

    public void setInterpolatedTime(float interpolatedTime) {
        // Example: playing backward, an animator value of 0.25 is stored and drawn as 0.75.
        this.interpolatedTime = playingBackward ? 1 - interpolatedTime : interpolatedTime;
        if (currentMotion == null) {
            return;
        }
        View targetView = currentMotion.getView();
        if (targetView == null) {
            return;
        }
        currentMotion.onMakeAMotion(targetView, this.interpolatedTime);
        // The motion's own invalidate target is used first, then the target view's parent. With
        // neither, the frame is only logged and nothing is redrawn.
        View viewToInvalidate = currentMotion.getViewToInvalidate();
        if (viewToInvalidate == null) {
            viewToInvalidate = (View)targetView.getParent();
            if (viewToInvalidate == null) {
                Log.d("MotionPlayer", "setInterpolatedTime parentView is null");
                return;
            }
        }
        ViewCompat.postInvalidateOnAnimation(viewToInvalidate);
    }

    /**
     * Replaces the list with the given elements, cancels any animation and marks the player
     * PREPARED at motion 0.
     */
    public void setMotionList(ArrayList motionList) {
        clearMotionList();
        animator.cancel();
        currentMotionIndex = 0;
        this.motionList.addAll(motionList);
        setStatus(STATUS_PREPARED);
    }

    public void setMotionListener(MotionPlayerListener listener) {
        this.motionListener = listener;
    }

    public void setPlayingBackward(boolean playingBackward) {
        this.playingBackward = playingBackward;
    }

    protected void setStatus(int status) {
        if (this.status != status) {
            this.status = status;
        }
    }

    public void start() {
        // Before any motion list is set, the request is only recorded as START_REQUESTED and
        // nothing plays.
        if (status < STATUS_PREPARED) {
            setStatus(STATUS_START_REQUESTED);
            return;
        }

        if (motionList.size() <= 0) {
            return;
        }
        // -1 means no current motion, as after the last motion ended, so playback restarts from
        // the first.
        if (currentMotionIndex == -1) {
            currentMotionIndex = 0;
        }
        Motion motion = (Motion)motionList.get(currentMotionIndex);
        if (motion.getView() == null) {
            return;
        }

        // Switching to a different motion cancels the animator before the new one becomes current.
        if (currentMotion != motion) {
            cancel();
            currentMotion = motion;
        }
        playingBackward = false;

        int repeatMode = motion.repeatMode;
        // The animator always repeats with RESTART. Reversal for REVERSE motions is done by
        // onAnimationRepeat flipping playingBackward.
        if (repeatMode == Animation.REVERSE) {
            repeatMode = ValueAnimator.RESTART;

        }
        long duration = motion.duration;
        long startDelay = motion.startDelay;
        boolean reverse = motion.reverse;
        int repeatCount = motion.repeatCount;

        animator.setDuration(duration);
        // Only the end value 1.0 is given. An object animator with a single value takes its start
        // from the target property when it starts.
        animator.setFloatValues(1.0f);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(currentMotion.getInterpolator());
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(repeatMode);

        // A motion flagged reverse runs the animator backward, while playingBackward stays false.
        if (reverse) {
            animator.reverse();
        } else {
            animator.start();
        }
    }

    public void startFrom(long startTime) {
        start();
        animator.setCurrentPlayTime(startTime);
    }
}
