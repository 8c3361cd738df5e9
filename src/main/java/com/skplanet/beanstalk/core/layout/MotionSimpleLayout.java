/*
 * Extends SimpleLayout so child views can be animated by MotionPlayer instances kept in a map
 * keyed by child. BaseViewMotion turns rotation, scale and translation parameters into the Matrix
 * held by a child's LayoutParams at each interpolated time. One internal listener relays player
 * callbacks to an optional outside listener and keeps a playing flag, which makes the layout
 * swallow touch events while a motion runs. setViewMotion must be called for a child before
 * playMotion or restore can do anything for it.
 */
package com.skplanet.beanstalk.core.layout;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.skplanet.beanstalk.core.animation.Motion;
import com.skplanet.beanstalk.core.animation.MotionPlayer;
import com.skplanet.beanstalk.core.animation.MotionPlayer.MotionPlayerListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MotionSimpleLayout extends SimpleLayout {
    /**
     * Copies each non-null parameter object at construction. It takes the Matrix from the view's
     * LayoutParams, which must already be this layout's LayoutParams type or the cast fails.
     */
    public static abstract class ViewMotion extends Motion {

        private RotateViewMotionParams rotateInfo = null;
        private ScaleViewMotionParams scaleInfo = null;
        private TranslateViewMotionParams translateInfo = null;

        public ViewMotion(View view, long duration, TranslateViewMotionParams translateInfo,
                          ScaleViewMotionParams scaleInfo, RotateViewMotionParams rotateInfo) {
            super(view, duration);

            if (translateInfo != null) {
                this.translateInfo = new TranslateViewMotionParams(translateInfo);
            }

            if (scaleInfo != null) {
                this.scaleInfo = new ScaleViewMotionParams(scaleInfo);
            }

            if (rotateInfo != null) {
                this.rotateInfo = new RotateViewMotionParams(rotateInfo);
            }

            LayoutParams params = (LayoutParams)(view.getLayoutParams());
            matrix = params.matrix;
        }

        public RotateViewMotionParams getRotateInfo() {
            return rotateInfo;
        }

        public ScaleViewMotionParams getScaleInfo() {
            return scaleInfo;
        }

        public TranslateViewMotionParams getTranslateInfo() {
            return translateInfo;
        }

        /**
         * The same Matrix object the view's LayoutParams holds, so changing it here changes what
         * those params carry.
         */
        protected Matrix matrix;
    }

    public static class BaseViewMotion extends ViewMotion {

        public BaseViewMotion(View view, long duration, RotateViewMotionParams rotateInfo) {
            this(view, duration, null, null, rotateInfo);
        }

        public BaseViewMotion(View view, long duration, ScaleViewMotionParams scaleInfo) {
            this(view, duration, null, scaleInfo, null);
        }

        public BaseViewMotion(View view, long duration, TranslateViewMotionParams translateInfo) {
            this(view, duration, translateInfo, null, null);
        }

        public BaseViewMotion(View view, long duration, TranslateViewMotionParams translateInfo,
                              ScaleViewMotionParams scaleInfo, RotateViewMotionParams rotateInfo) {
            super(view, duration, translateInfo, scaleInfo, rotateInfo);
        }

        private final Matrix rotateMatrix = new Matrix();
        private final Matrix scaleMatrix = new Matrix();
        private final Matrix translateMatrix = new Matrix();

        /**
         * Rebuilds the matrix from identity on each frame by concatenating rotation, then scale,
         * then translation, each linearly interpolated. Example: rotation 0 to 90 at t 0.5 gives
         * 45 degrees, and scale 1 to 2 at t 0.5 gives 1.5.
         */
        @Override
        public void onMakeAMotion(View view, float interpolatedTime) {
            RotateViewMotionParams rotInfo = getRotateInfo();
            ScaleViewMotionParams scaleInfo = getScaleInfo();
            TranslateViewMotionParams transInfo = getTranslateInfo();
            int currX = view.getLeft();
            int currY = view.getTop();

            // Resetting first makes each frame depend only on interpolatedTime, not on earlier
            // frames.
            matrix.reset();

            // Rotation and scale are concatenated before the translation, so both act about the
            // matrix origin rather than the moved position.
            if (rotInfo != null) {
                rotateMatrix.reset();

                double rotation = rotInfo.getFromRotation()
                                  + (rotInfo.getToRotation() - rotInfo.getFromRotation()) * interpolatedTime;

                rotateMatrix.setRotate((float)rotation);
                matrix.postConcat(rotateMatrix);
            }

            if (scaleInfo != null) {
                scaleMatrix.reset();
                float fromScaleFactor = scaleInfo.getFromScaleFactor();
                float toScaleFactor = scaleInfo.getToScaleFactor();
                float scaleFactor = fromScaleFactor + (toScaleFactor - fromScaleFactor) * interpolatedTime;

                scaleMatrix.setScale(scaleFactor, scaleFactor);
                matrix.postConcat(scaleMatrix);
            }

            // The from and to points are positions in the parent, so subtracting the view's
            // current left and top turns them into offsets. Example: left 100, from x 100, to x
            // 300, t 0.5 gives fromX 0, toX 200, moveX 100.
            if (transInfo != null) {
                translateMatrix.reset();
                float fromX = transInfo.getFromPoint().x - currX;
                float toX = transInfo.getToPoint().x - currX;
                float fromY = transInfo.getFromPoint().y - currY;
                float toY = transInfo.getToPoint().y - currY;

                float moveX = fromX + ((toX) - (fromX)) * interpolatedTime;
                float moveY = fromY + ((toY) - (fromY)) * interpolatedTime;

                translateMatrix.setTranslate(moveX, moveY);
                matrix.postConcat(translateMatrix);
            }
        }
    }

    /**
     * Immutable rotation angles in degrees, as Matrix.setRotate reads them. The two-argument
     * constructor sets the X and Y values to 0.
     */
    public static final class RotateViewMotionParams {

        private final double fromRotation;
        private final double fromRotationX;
        private final double fromRotationY;
        private final double toRotation;
        private final double toRotationX;
        private final double toRotationY;

        public RotateViewMotionParams(double fromRotation, double toRotation) {
            this(fromRotation, toRotation, 0.0d, 0.0d, 0, 0);
        }

        public RotateViewMotionParams(double fromRotation, double toRotation,
                                      double fromRotationX, double toRotationX,
                                      double fromRotationY, double toRotationY) {
            super();
            this.fromRotation = fromRotation;
            this.toRotation = toRotation;
            this.fromRotationX = fromRotationX;
            this.toRotationX = toRotationX;
            this.fromRotationY = fromRotationY;
            this.toRotationY = toRotationY;
        }

        public RotateViewMotionParams(RotateViewMotionParams rotateInfo) {
            this(rotateInfo.getFromRotation(), rotateInfo.getToRotation(),
                 rotateInfo.getFromRotationX(), rotateInfo.getToRotationX(), rotateInfo.getFromRotationY(),
                 rotateInfo.getToRotationY());
        }

        public final double getFromRotation() {
            return fromRotation;
        }

        public final double getFromRotationX() {
            return fromRotationX;
        }

        public final double getFromRotationY() {
            return fromRotationY;
        }

        public final double getToRotation() {
            return toRotation;
        }

        public final double getToRotationX() {
            return toRotationX;
        }

        public final double getToRotationY() {
            return toRotationY;
        }
    }

    /**
     * Immutable start and end factors, which BaseViewMotion applies equally to x and y.
     */
    public static final class ScaleViewMotionParams {

        private final float fromScaleFactor;
        private final float toScaleFactor;

        public ScaleViewMotionParams(float fromScaleFactor, float toScaleFactor) {
            this.fromScaleFactor = fromScaleFactor;
            this.toScaleFactor = toScaleFactor;
        }

        public ScaleViewMotionParams(ScaleViewMotionParams scaleInfo) {
            this(scaleInfo.fromScaleFactor, scaleInfo.getToScaleFactor());
        }

        public final float getFromScaleFactor() {
            return fromScaleFactor;
        }

        public final float getToScaleFactor() {
            return toScaleFactor;
        }

    }

    /**
     * Stores copies of the given points, so later changes to the caller's Point objects have no
     * effect. The getters return those stored copies themselves.
     */
    public static final class TranslateViewMotionParams {

        private final Point fromPoint;
        private final Point toPoint;

        public TranslateViewMotionParams(Point fromPoint, Point toPoint) {
            super();
            this.fromPoint = new Point(fromPoint);
            this.toPoint = new Point(toPoint);
        }

        public TranslateViewMotionParams(TranslateViewMotionParams transInfo) {
            this(transInfo.getFromPoint(), transInfo.getToPoint());
        }

        public final Point getFromPoint() {
            return fromPoint;
        }

        public final Point getToPoint() {
            return toPoint;
        }
    }

    /**
     * Reused by the single-motion setViewMotion, which clears it on each call.
     * MotionPlayer.setMotionList adds its elements into the player's own list, so reuse does not
     * alter earlier players.
     */
    private final ArrayList motionList = new ArrayList();
    /**
     * Maps each child View to the MotionPlayer that setViewMotion created for it. A later call for
     * the same view replaces the entry.
     */
    private final HashMap playerMap = new HashMap();
    /**
     * Applied to a player each time playMotion starts it. It stays false until enableHWAccelerated
     * is called.
     */
    private boolean hwAccelerated;
    private MotionPlayerListener motionListener;

    /**
     * Set by internalListener and read by dispatchTouchEvent. It is shared by all players, so the
     * latest callback from any of them decides its value.
     */
    private boolean playing = false;

    /**
     * Every player created here gets this listener. It updates playing, then forwards the call to
     * motionListener when one is set.
     */
    private MotionPlayerListener internalListener = new MotionPlayerListener() {

        @Override
        public void onPause(MotionPlayer player) {
            playing = false;
            if (motionListener != null) {
                motionListener.onPause(player);
            }
        }

        @Override
        public void onResume(MotionPlayer player) {
            playing = true;
            if (motionListener != null) {
                motionListener.onResume(player);
            }
        }

        @Override
        public void onStart(MotionPlayer player) {
            playing = true;
            if (motionListener != null) {
                motionListener.onStart(player);
            }
        }

        @Override
        public void onStop(MotionPlayer player) {
            playing = false;
            if (motionListener != null) {
                motionListener.onStop(player);
            }
        }
    };

    public MotionSimpleLayout(Context context) {
        super(context);
    }

    public MotionSimpleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotionSimpleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a motion plays, every touch event is consumed here and never reaches the children.
        if (playing) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void enableHWAccelerated(boolean enabled) {
        this.hwAccelerated = enabled;
    }

    /**
     * Checks children in order and returns true at the first whose player is running. A child with
     * no player gives a null lookup, and the resulting NullPointerException is caught, so that
     * child counts as not running.
     */
    public boolean isRunning() {
        int childCount = getChildCount();
        boolean running = false;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            try {
                MotionPlayer motionPlayer = (MotionPlayer)playerMap.get(child);
                running = motionPlayer.isRunning();
                if (running) {
                    break;
                }
            } catch (NullPointerException e) {
                // do nothing
            }
        }
        return running;
    }

    public void playMotion(int index) {
        // getChildAt gives null for an out-of-range index, and playMotion(View) then looks that
        // null up like any other key.
        View view = getChildAt(index);
        playMotion(view);
    }

    public void playMotion(View view) {
        MotionPlayer player = (MotionPlayer)playerMap.get(view);
        if (player != null) {
            // The layout's setting is applied just before start. On API levels below 11 the player
            // keeps it false anyway.
            player.enableHWAccelerated(hwAccelerated);
            player.start();
        }
    }

    public void restore(int index) {
        View view = getChildAt(index);
        restore(view);
    }

    /**
     * Plays the view's motion backward through MotionPlayer.reverse(). A view without a player
     * raises a NullPointerException that is caught and ignored.
     */
    public void restore(View view) {
        try {
            MotionPlayer player = (MotionPlayer)playerMap.get(view);
            player.reverse();
        } catch (NullPointerException e) {
            // do nothing
        }
    }

    public void setMotionListener(MotionPlayerListener listener) {
        this.motionListener = listener;
    }

    /**
     * Wraps one motion in the shared list and delegates, so the view gets a player with only that
     * motion.
     */
    public void setViewMotion(View view, Motion motion) {
        motionList.clear();
        motionList.add(motion);
        setViewMotion(view, motionList);
    }

    public void setViewMotion(View view, ArrayList motionList) {
        // Each call builds a new player, fills it from the list with status PREPARED, attaches
        // internalListener and stores it under the view.
        MotionPlayer player = new MotionPlayer();
        player.setMotionList(motionList);
        player.setMotionListener(internalListener);
        playerMap.put(view, player);
    }
}
